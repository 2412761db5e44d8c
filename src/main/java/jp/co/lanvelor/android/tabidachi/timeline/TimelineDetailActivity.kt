/*
 * Reads the timeline from the extra; showTimeline then swaps in the cached copy with the same id
 * and rebuilds the adapter from scratch. This happens at start and after every change made here or
 * reported by a child screen. Changes go through the timeline editor and store, and each one sets
 * RESULT_OK so the caller knows to reload. A flight tap looks up its reservation segment through
 * the cache and finishes with it; a flight with no matching segment does nothing.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsTracker
import app.binding.TimelineDetailBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.CustomToast

/**
 * One timeline, its flights and own events in time order (TimelineDetailAdapter). Started from
 * the timeline list, My Booking and the boarding timeline with TIMELINE_ITEM, and
 * FROM_CREATE_MY_TIMELINE / IS_FROM_BOARDING_TIMELINE_SEGMENT. From here flights are added
 * (TimelineAddableFlightListActivity), events added (TimelineAddOrEditEventActivity) or opened
 * (TimelineOriginalEventDetailActivity), the title edited and the timeline shared or deleted.
 * A tap on a flight returns its reservation ("pnr_record_locator", "SEGMENT") with RESULT_OK, for
 * My Booking to show; any change made here returns RESULT_OK without data.
 */
class TimelineDetailActivity : AppCompatActivity() {

    private lateinit var binding: TimelineDetailBinding
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource
    private lateinit var mapper: TimelineEventMapper
    private lateinit var timelineInfoUpdater: TimelineCache.TimelineEditor
    private lateinit var timelineRegistrationManager: TimelineListStore
    private lateinit var timelineTitleEditDialog: TimelineTitleEditDialog
    private lateinit var airportAccessNavigation: ReservationUrlBuilder

    private lateinit var timeline: Timeline
    private var adapter: TimelineDetailAdapter? = null
    private var boardingTimelineSegment: BoardingTimelineSegment? = null
    private var cachedMobileTicketViewModels: List<MobileTicketViewModel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.baggage_note_tool_bar_back_button)

        val serviceLocator = ANAApplication.getAppComponent(this)
        mapper = serviceLocator.getTimelineEventMapper()
        timeSource = serviceLocator.getTimeSource()
        analytics = serviceLocator.getAnalytics()
        timelineTitleEditDialog = serviceLocator.getTimelineTitleEditDialog()
        timelineInfoUpdater = serviceLocator.getTimelineInfoUpdater()
        timelineRegistrationManager = serviceLocator.getTimelineRegistrationManager()
        airportAccessNavigation = serviceLocator.getAirportAccessNavigationDelegate()

        // A missing timeline ends the screen before any listener or adapter is set up.
        timeline = (intent.getSerializableExtra("TIMELINE_ITEM") as? Timeline) ?: return finish()
        // Present only when the screen comes from the boarding timeline. It picks the flight row
        // to focus on and is handed to the adapter.
        boardingTimelineSegment = intent.getSerializableExtra("IS_FROM_BOARDING_TIMELINE_SEGMENT") as? BoardingTimelineSegment

        binding.deleteMyTimelineButton.setOnClickListener { confirmDeleteTimeline() }
        // The title in the toolbar is edited by tapping it.
        binding.toolbar.setOnClickListener { editTitle() }
        showTimeline()

        // A timeline just made from the list starts with its title dialog.
        if (intent.getBooleanExtra("FROM_CREATE_MY_TIMELINE", false)) editTitle()
    }

    private fun showTimeline() {
        // The cache holds the stored copy; the extra may be older.
        TimelineCache.getTimelines().find { it.timelineId == timeline.timelineId }?.let { timeline = it }
        supportActionBar?.title = timeline.title
        val isEmpty = timeline.timelineEventList.isEmpty()
        binding.noEventTextView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // Delete is offered only for an empty timeline that is not the default one, and the blank
        // view under it follows the same visibility.
        binding.deleteMyTimelineButton.visibility = if (isEmpty && !timeline.defaultFlag) View.VISIBLE else View.GONE
        binding.deleteBlankView.visibility = binding.deleteMyTimelineButton.visibility
        // The focus is the index of the first flight whose flightId matches the boarding
        // segment's. No match gives -1, which takeIf turns into null, and a missing segment also
        // gives null.
        val focus = boardingTimelineSegment?.let { segment ->
            timeline.timelineEventList.indexOfFirst {
                it is FlightEvent && it.segment.flightId == segment.flightId
            }.takeIf { it >= 0 }
        }
        adapter = TimelineDetailAdapter(
            this,
            timeline,
            mapper,
            ::openAirportAccess,
            ::openOriginalEvent,
            ::confirmDeleteFlightEvent,
            cachedMobileTicketViewModels,
            { viewModel, _ ->
                timeline.timelineEventList.filterIsInstance<FlightEvent>()
                    .firstOrNull { it.segment.flightId == viewModel?.flightId }?.let { returnFlight(it) }
            },
            ::returnFlight,
            ::returnFlight,
            focus,
            timeSource.utcNow(),
            boardingTimelineSegment
        )
        binding.timelineListView.adapter = adapter
    }

    /**
     * Segments are looked up in the timeline cache, and null tells each caller to stop.
     */
    private fun reservationSegmentOf(event: TimelineEvent): ReservationSegment? =
        TimelineCache.findSegmentForTimelineEvent(event)

    private fun openAirportAccess(segment: TimelineSegment, isArrival: Boolean) {
        // The segment is matched by equality among flight events. With no such event or no
        // reservation segment, the tap is ignored.
        val event = timeline.timelineEventList.firstOrNull { it is FlightEvent && it.segment == segment } ?: return
        val reservationSegment = reservationSegmentOf(event) ?: return
        airportAccessNavigation.openAirportAccess(this, airportAccessNavigation.toSegmentInfo(reservationSegment), isArrival)
    }

    private fun openOriginalEvent(event: OriginalEvent, position: Int) {
        val intent = Intent(this, TimelineOriginalEventDetailActivity::class.java)
        intent.putExtra("TIMELINE_ITEM", timeline)
        intent.putExtra("ORIGINAL_EVENT_ITEM", event)
        intent.putExtra("ORIGINAL_EVENT_POSITION", position)
        // A RESULT_OK from the event screen comes back through onActivityResult and redraws this
        // timeline.
        startActivityForResult(intent, REQUEST_CODE_CHANGE)
    }

    private fun confirmDeleteFlightEvent(event: TimelineEvent) {
        AlertDialog.Builder(this)
            .setMessage(R.string.timeline_delete_text)
            .setPositiveButton(R.string.timeline_delete_text) { dialog, _ ->
                analytics.trackEvent(R.string.analytics_timeline_event_delete)
                // The removal goes to the editor and store first, then showTimeline rebuilds the
                // list from the cached timeline.
                timelineInfoUpdater.removeTimelineEvent(timeline, event, timelineRegistrationManager)
                dialog.dismiss()
                CustomToast(this, R.string.timeline_delete_toast_message, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_OK)
                showTimeline()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun confirmDeleteTimeline() {
        AlertDialog.Builder(this)
            .setMessage(R.string.timeline_delete_text)
            .setPositiveButton(R.string.timeline_delete_text) { dialog, _ ->
                analytics.trackEvent(R.string.analytics_timeline_my_timeline_dialog_delete_list)
                // The timeline itself is gone, so the screen closes instead of redrawing, and
                // RESULT_OK tells the caller its list changed.
                timelineInfoUpdater.removeTimeline(timeline, timelineRegistrationManager)
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun returnFlight(event: FlightEvent) {
        // If the flight has no reservation segment, no result is set and the screen stays open.
        reservationSegmentOf(event)?.let { returnSegment(it) }
    }

    private fun returnSegment(segment: ReservationSegment) {
        val data = Intent()
        // The locator comes from the segment's parent reservation and is null when it has none.
        data.putExtra("pnr_record_locator", segment.parentReservation?.pnrRecordLocator)
        data.putExtra("SEGMENT", segment)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun editTitle() {
        // When the dialog calls back, the new title is stored, the result is set, and the toolbar
        // and list are redrawn.
        timelineTitleEditDialog.createDialog(this, timeline.title) { title ->
            timelineInfoUpdater.updateTimelineTitle(timeline, title, timelineRegistrationManager)
            setResult(Activity.RESULT_OK)
            showTimeline()
        }.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The items get ids 1 to 3, which onOptionsItemSelected matches.
        menu.add(Menu.NONE, MENU_ADD_FLIGHT, Menu.NONE, R.string.timeline_detail_add_flight)
        menu.add(Menu.NONE, MENU_ADD_EVENT, Menu.NONE, R.string.timeline_add_or_edit_event_add_from_favorite)
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.timeline_open_a_photo_app)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes without setting a result here, because any earlier change has already set
            // RESULT_OK.
            android.R.id.home -> finish()
            MENU_ADD_FLIGHT -> startActivityForResult(
                Intent(this, TimelineAddableFlightListActivity::class.java).putExtra("TIMELINE_ITEM", timeline),
                REQUEST_CODE_CHANGE
            )
            // Opens the event screen in add mode, and its RESULT_OK is treated like any other
            // change.
            MENU_ADD_EVENT -> startActivityForResult(
                Intent(this, TimelineAddOrEditEventActivity::class.java)
                    .putExtra("TIMELINE_ITEM", timeline)
                    .putExtra("EVENT_SCREEN_TYPE", TimelineEventScreenType.ADD_EVENT),
                REQUEST_CODE_CHANGE
            )
            MENU_SHARE -> TimelineShareBottomSheetDialog().show(supportFragmentManager, null)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every child screen uses the same request code, so any OK result reloads without telling
        // the screens apart.
        if (requestCode == REQUEST_CODE_CHANGE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            showTimeline()
        }
    }

    companion object {
        /**
         * Request codes and menu ids are matched in separate places, so sharing the value 1 does
         * not clash.
         */
        private const val REQUEST_CODE_CHANGE = 1
        private const val MENU_ADD_FLIGHT = 1
        private const val MENU_ADD_EVENT = 2
        private const val MENU_SHARE = 3
    }
}
