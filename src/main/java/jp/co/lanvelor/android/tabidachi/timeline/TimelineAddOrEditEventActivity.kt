/*
 * Holds the event being edited as plain fields: a UTC instant, the chosen offset with its display
 * info, and the date and time switches. Each picker turns the instant into the zoned time, changes
 * it and stores it back as UTC, then showDateAndTime redraws both rows. Every edit sets isChanged,
 * which makes back ask before discarding. save hands the fields to the timeline editor and store,
 * and it stores the time switch inverted as the default-time flag.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsTracker
import app.binding.TimelineAddOrEditEventBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Adds an original event to a timeline, or edits one (EVENT_SCREEN_TYPE). Started with
 * TIMELINE_ITEM, and FAVORITE_ITEM when the event comes from a favourite, or ORIGINAL_EVENT_ITEM
 * and ORIGINAL_EVENT_POSITION when an event is edited; NEW_TIMELINE_FLAG says the timeline is a
 * new one that is not stored yet. OK stores the event and returns the timeline under
 * TIMELINE_ITEM with RESULT_OK.
 */
class TimelineAddOrEditEventActivity : AppCompatActivity() {

    private lateinit var binding: TimelineAddOrEditEventBinding
    private val view = TimelineAddOrEditEventView()
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource
    private lateinit var timelineInfoUpdater: TimelineCache.TimelineEditor
    private lateinit var timelineRegistrationManager: TimelineListStore
    private lateinit var discardChangesDialog: DiscardChangesDialog

    private lateinit var timeline: Timeline
    private lateinit var screenType: TimelineEventScreenType
    private var ogpData: OgpData? = null
    private var originalEvent: OriginalEvent? = null
    private var originalEventPosition = 0
    private var isNewTimeline = false

    /** The event's instant (UTC) and the offset it is shown in. */
    private lateinit var selectedDateTime: DateTime
    /**
     * This is the starting offset, which onCreate replaces with the edited event's offset or the
     * timeline's last one when present.
     */
    private var timeOffset = 9f
    private var timeOffsetDisplayInfo = TimelineTimeOffsetDisplayInfo()
    /**
     * A new event starts with the date on and the time off. For an edit, both come from the
     * event's flags.
     */
    private var isDateEnabled = true
    private var isTimeEnabled = false
    private var isChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineAddOrEditEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.baggage_note_tool_bar_back_button)

        ANAApplication.getAppComponent(this).let {
            analytics = it.getAnalytics()
            timeSource = it.getTimeSource()
            timelineInfoUpdater = it.getTimelineInfoUpdater()
            timelineRegistrationManager = it.getTimelineRegistrationManager()
        }
        discardChangesDialog = DiscardChangesDialog(analytics)

        // Without a timeline there is nothing to add to, so return finish() ends onCreate before
        // any view is bound.
        timeline = (intent.getSerializableExtra("TIMELINE_ITEM") as? Timeline) ?: return finish()
        // A missing or wrong-typed extra means add mode.
        screenType = (intent.getSerializableExtra("EVENT_SCREEN_TYPE") as? TimelineEventScreenType)
            ?: TimelineEventScreenType.ADD_EVENT
        ogpData = (intent.getSerializableExtra("FAVORITE_ITEM") as? OgpData)
        originalEvent = (intent.getSerializableExtra("ORIGINAL_EVENT_ITEM") as? OriginalEvent)
        originalEventPosition = intent.getIntExtra("ORIGINAL_EVENT_POSITION", 0)
        isNewTimeline = intent.getBooleanExtra("NEW_TIMELINE_FLAG", false)

        val editedEvent = originalEvent
        // Edit values are used only when the type is EDIT_EVENT and an event was passed; otherwise
        // the add defaults below apply.
        if (screenType == TimelineEventScreenType.EDIT_EVENT && editedEvent != null) {
            selectedDateTime = editedEvent.eventUtcDateTime
            timeOffset = editedEvent.eventDateTimeOffset
            timeOffsetDisplayInfo = editedEvent.eventDateTimeOffsetDisplayInfo
            isDateEnabled = editedEvent.defaultDateFlag
            // The stored flag means the time is unset, so it is inverted here and again in save.
            isTimeEnabled = !editedEvent.defaultTimeFlag
        } else {
            // A new event starts at the last offset chosen in this timeline (Japan when none).
            timeline.lastSelectedOriginalEventTimeOffset?.let { timeOffset = it }
            timeline.lastSelectedOriginalEventTimeOffsetDisplayInfo?.let { timeOffsetDisplayInfo = it }
            // Holds the current instant in UTC, which zonedDateTime shows through the chosen
            // offset.
            selectedDateTime = timeSource.utcNow().withZone(DateTimeZone.UTC)
        }

        view.bind(binding)
        view.render(screenType, zonedDateTime(), ogpData, originalEvent, timeOffsetDisplayName())
        bindListeners()
    }

    private fun zonedDateTime(): DateTime = toZonedDateTime(selectedDateTime, timeOffset)

    /**
     * Falls back from the airport name to the major city's string, then to the raw time-zone id,
     * and finally to empty text when all three are null.
     */
    private fun timeOffsetDisplayName(): String =
        timeOffsetDisplayInfo.airportName
            ?: timeOffsetDisplayInfo.majorCityEnum?.let { getString(it.resourceId) }
            ?: timeOffsetDisplayInfo.timeZoneId
            ?: ""

    private fun bindListeners() {
        // The OK button follows the title and is enabled only while the title is not empty. Each
        // hint shows only while its field is empty.
        view.titleEditText.addTextChangedListener(watcher { view.setTitleHint(it.isEmpty()); view.setOkButtonEnabled(it.isNotEmpty()) })
        view.memoEditText.addTextChangedListener(watcher { view.setMemoHint(it.isEmpty()) })
        view.urlEditText.addTextChangedListener(watcher { view.setUrlHint(it.isEmpty()) })
        view.dateTextView.setOnClickListener { showDatePicker() }
        view.dateUnsetArea.setOnClickListener {
            isChanged = true
            // Turning the date off also turns the time off. Turning the date on leaves the time
            // off.
            isDateEnabled = !isDateEnabled
            if (!isDateEnabled) isTimeEnabled = false
            showDateAndTime()
        }
        view.timeTextView.setOnClickListener {
            TimePickerFragment(zonedDateTime()) { hour, minute ->
                isChanged = true
                // The hour and minute are applied in the shown offset and then converted back. For
                // example, if the zoned time is at +09:00, picking 10:30 stores 01:30 UTC.
                selectedDateTime = zonedDateTime().withTime(hour, minute, 0, 0).withZone(DateTimeZone.UTC)
                isTimeEnabled = true
                showDateAndTime()
            }.show(supportFragmentManager, "timePicker")
        }
        view.timeUnsetArea.setOnClickListener {
            isChanged = true
            // The time can only become on while the date is on; with the date off, this always
            // gives off.
            isTimeEnabled = !isTimeEnabled && isDateEnabled
            showDateAndTime()
        }
        view.timeOffsetTextView.setOnClickListener {
            // Only the timeline's flight events are sent. They are copied into an ArrayList so
            // they go into the intent as a Serializable.
            val flightEvents = ArrayList(timeline.timelineEventList.filterIsInstance<FlightEvent>())
            val intent = Intent(this, TimelineTimeOffsetAreaListActivity::class.java)
            intent.putExtra("ORIGINATING_AIRPORT_FLIGHT_EVENT_LIST", flightEvents)
            startActivityForResult(intent, REQUEST_CODE_TIME_OFFSET)
        }
        view.addFromFavoriteButton.setOnClickListener {
            val intent = Intent(this, TimelineAddFromFavoriteActivity::class.java)
            intent.putExtra("TIMELINE_ITEM", timeline)
            startActivityForResult(intent, REQUEST_CODE_ADD_FROM_FAVORITE)
        }
        view.okButton.setOnClickListener { save() }
    }

    /**
     * Any text change marks the screen changed, even one that restores the old text. The callback
     * gets the new text, or empty text for null.
     */
    private fun watcher(onChanged: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            isChanged = true
            onChanged(s?.toString() ?: "")
        }
    }

    private fun showDatePicker() {
        val current = zonedDateTime()
        DatePickerDialog(this, { _, year, month, day ->
            isChanged = true
            // DatePickerDialog months run 0 to 11 and Joda's run 1 to 12, hence the -1 when
            // opening and the +1 here. The date is set in the shown offset and kept as UTC.
            selectedDateTime = current.withDate(year, month + 1, day).withZone(DateTimeZone.UTC)
            isDateEnabled = true
            showDateAndTime()
        }, current.year, current.monthOfYear - 1, current.dayOfMonth).show()
    }

    private fun showDateAndTime() {
        // Both rows read the same zoned time, and the time row is also given the date switch.
        view.showDate(isDateEnabled, zonedDateTime())
        view.showTime(isTimeEnabled, isDateEnabled, zonedDateTime())
    }

    private fun save() {
        val title = view.titleEditText.text.toString()
        val memo = view.memoEditText.text.toString()
        // A favourite's URL wins over the typed one, and with neither the URL is empty.
        val url = ogpData?.url ?: view.urlEditText.text?.toString() ?: ""
        // In edit mode the editor's returned timeline is used when it is not null; otherwise the
        // timeline passed in is returned.
        val updated: Timeline? = if (screenType == TimelineEventScreenType.EDIT_EVENT) {
            analytics.trackEvent(R.string.analytics_timeline_event_edit)
            timelineInfoUpdater.updateOriginalEvent(
                timeline,
                originalEventPosition,
                TimelineUpdatedOriginalEventInfo(
                    selectedDateTime, timeOffset, timeOffsetDisplayInfo,
                    isDateEnabled, !isTimeEnabled, title, memo, url
                ),
                timelineRegistrationManager
            )
        } else {
            // A timeline not yet stored is appended first, so the event is added to a timeline the
            // store already holds.
            if (isNewTimeline) timelineInfoUpdater.appendTimeline(timeline, timelineRegistrationManager)
            timelineInfoUpdater.addOriginalEventToTimeline(
                timeline,
                OriginalEvent(
                    selectedDateTime, timeOffset, timeOffsetDisplayInfo, isDateEnabled, !isTimeEnabled,
                    title, memo, url, ogpData?.imageUrl
                ),
                timelineRegistrationManager
            )
        }
        // Uses the editor's result when it is not null, otherwise the timeline object that was
        // handed to the editor.
        setResult(Activity.RESULT_OK, Intent().putExtra("TIMELINE_ITEM", updated ?: timeline))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_TIME_OFFSET -> {
                // Without display info the result is ignored. If the float extra is absent, the
                // offset keeps its current value.
                val info = (data?.getSerializableExtra("TIME_OFFSET_DISPLAY_INFO") as? TimelineTimeOffsetDisplayInfo)
                    ?: return
                isChanged = true
                timeOffsetDisplayInfo = info
                timeOffset = data?.getFloatExtra("SELECTED_TIME_OFFSET", timeOffset) ?: timeOffset
                view.updateTimeOffset(timeOffsetDisplayName())
                showDateAndTime()
            }
            // An event was added from a favourite: this screen is done as well.
            REQUEST_CODE_ADD_FROM_FAVORITE -> {
                // The favourite screen's result data is passed up unchanged to this screen's
                // caller.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Unsaved changes are confirmed before the screen closes.
        if (isChanged) {
            discardChangesDialog.createDiscardDialog(this, true).show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Request codes only need to differ from each other within this activity.
         */
        private const val REQUEST_CODE_TIME_OFFSET = 1
        private const val REQUEST_CODE_ADD_FROM_FAVORITE = 2
    }
}
