/*
 * Lets the user pick a time difference for the timeline and returns it to the calling screen as an
 * Intent result. The result holds a TimelineTimeOffsetDisplayInfo and a Float offset under fixed
 * keys. onCreate binds the views, then fills two lists: origin airports built from the FlightEvent
 * list passed in, and every TimelineTimeOffsetAreaEnum area. Tapping Japan or an airport sets the
 * result and finishes at once. Tapping an area opens TimelineTimeOffsetRegionListActivity with
 * request code 0, and onActivityResult copies its answer into this screen's result before
 * finishing.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.TimelineTimeOffsetAreaListBinding
import airport.isSupportedAirportCode
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.IntentUtil

open class TimelineTimeOffsetAreaListActivity : AppCompatActivity() {

    private lateinit var binding: TimelineTimeOffsetAreaListBinding

    private lateinit var toolbar: Toolbar
    /**
     * These public lateinit views are assigned only in bind(). Reading them before onCreate has
     * called bind throws UninitializedPropertyAccessException.
     */
    lateinit var japanTextView: TextView
    lateinit var originatingAirportTitle: TextView
    lateinit var originatingAirportListView: CustomListView
    lateinit var timeOffsetAreaListView: CustomListView
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource

    /**
     * The last value returned by timeIfDebounceElapsed is stored here and passed to the next call. A null
     * result drops the tap without setting a result.
     */
    var originatingTime: Long = 0L
    /**
     * Plays the same role as originatingTime, but for area taps. Keeping it separate means each
     * list's check is fed only its own previous tap time.
     */
    var regionTime: Long = 0L

    /**
     * Must run before setupToolbar and buildOriginatingAirportList, which read toolbar and
     * japanTextView. The Japan listener reads analytics only when tapped, so analytics may be
     * assigned later in onCreate.
     */
    private fun bind() {
        toolbar = binding.timelineTimeOffsetAreaToolbar
        japanTextView = binding.timelineTimeOffsetAreaJapanTextView
        originatingAirportTitle = binding.timelineTimeOffsetAreaSelectOriginatingAirportTitle
        originatingAirportListView = binding.timelineTimeOffsetAreaOriginatingAirportListView
        timeOffsetAreaListView = binding.timelineTimeOffsetAreaListView
        japanTextView.setOnClickListener {
            analytics.trackEvent(R.string.analytics_timeline_timezone_area_select_japan)
            // Japan is sent as the JAPAN city entry with no zone id and no airport name. Unlike
            // airport and area taps, this tap does not go through timeIfDebounceElapsed.
            val timeOffsetDisplayInfo = TimelineTimeOffsetDisplayInfo(
                timeZoneId = null,
                majorCityEnum = TimelineTimeOffsetMajorCityEnum.JAPAN,
                airportName = null
            )
            val result = Intent().apply {
                putExtra("TIME_OFFSET_DISPLAY_INFO", timeOffsetDisplayInfo)
                putExtra("SELECTED_TIME_OFFSET", 9F) // 日本標準時はアジア/東京(UTC+09:00)
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    private fun setupToolbar() {
        val title = toolbar.context.getString(R.string.timeline_time_offset_area_list_select_time_difference)
        toolbar.setTitle(title)
        toolbar.setNavigationContentDescription(R.string.accessibility_close)
        toolbar.setNavigationIcon(2131231137)
        toolbar.requestFocus()
    }

    /**
     * GONE removes the Japan row from the layout entirely. This happens whenever the airport list
     * already starts with its own Japan entry.
     */
    private fun setJapanVisible(isDisplay: Boolean) {
        val visibility = if (isDisplay) {
            View.VISIBLE
        } else {
            View.GONE
        }
        japanTextView.visibility = visibility
    }

    /**
     * 日本国内の空港が含まれる場合は日本を先頭に表示し、IATAコードの重複を排除した一覧を返却する。
     */
    open fun buildOriginatingAirportList(
        flightEventList: List<FlightEvent>
    ): List<TimelineOriginatingAirportTimeOffset> {
        // Uses the same 9F offset as the Japan row's tap, so picking this entry or the row sends
        // the same offset.
        val displayJapanAirportInfo =
            TimelineOriginatingAirportTimeOffset(
                iataCode = "",
                airportName = getString(R.string.timeline_time_offset_japan),
                timeOffset = 9F
            )
        val airportList: MutableList<TimelineOriginatingAirportTimeOffset> = mutableListOf()
        // Each flight adds two entries, departure first and then arrival, and each carries the
        // offset of its own end.
        flightEventList.forEach { flightEvent ->
            val segment = flightEvent.segment
            airportList += TimelineOriginatingAirportTimeOffset(
                iataCode = segment.departureIATACode,
                airportName = segment.departureAirportName,
                timeOffset = segment.departureDateTimeOffset
            )
            airportList += TimelineOriginatingAirportTimeOffset(
                iataCode = segment.arrivalIATACode,
                airportName = segment.arrivalAirportName,
                timeOffset = segment.arrivalDateTimeOffset
            )
        }
        // If any entry's code passes isSupportedAirportCode, all such entries are replaced by one
        // Japan entry at index 0. The separate Japan row is then hidden so Japan is not shown
        // twice; otherwise the row is shown.
        val isDomesticAirport = airportList.any { isSupportedAirportCode(it.iataCode) }
        if (isDomesticAirport) {
            airportList.removeAll {
                isSupportedAirportCode(it.iataCode)
            }
            airportList.add(0, displayJapanAirportInfo)
        }
        setJapanVisible(isDisplay = !isDomesticAirport)
        // Keeps only the first entry for each IATA code. For flights A to B and then B to C with
        // no supported codes, the list A, B, B, C becomes A, B, C. B keeps the first flight's
        // arrival offset, and the second flight's departure offset is dropped.
        val displayAirportList: MutableList<TimelineOriginatingAirportTimeOffset> = mutableListOf()
        val airportCodeSet = mutableSetOf<String>()
        airportList.forEach { airport ->
            if (airportCodeSet.add(airport.iataCode)) {
                displayAirportList.add(airport)
            }
        }
        return displayAirportList.toList()
    }

    /**
     * Open so a subclass can change the areas offered. The default returns every constant in
     * declaration order, including AFRICA with its empty city list.
     */
    open fun getTimeOffsetAreas(): List<TimelineTimeOffsetAreaEnum> {
        return TimelineTimeOffsetAreaEnum.values().toList()
    }

    /**
     * A null from timeIfDebounceElapsed skips the whole block: no analytics, no stored time and no
     * result. The reply's display info carries only the airport name, with no zone id or city.
     */
    private val onAirportSelected: (TimelineOriginatingAirportTimeOffset) -> Unit = { selectedAirportInfo ->
        timeIfDebounceElapsed(timeSource, originatingTime)?.also {
            analytics.trackEvent(R.string.analytics_timeline_timezone_area_select_airport)
            originatingTime = it
            val timeOffsetDisplayInfo = TimelineTimeOffsetDisplayInfo(
                timeZoneId = null,
                majorCityEnum = null,
                airportName = selectedAirportInfo.airportName
            )
            val result = Intent().apply {
                putExtra("TIME_OFFSET_DISPLAY_INFO", timeOffsetDisplayInfo)
                putExtra("SELECTED_TIME_OFFSET", selectedAirportInfo.timeOffset)
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Does not finish this screen. The region screen's answer comes back in onActivityResult under
     * request code 0, which must match the code checked there.
     */
    private val onAreaSelected: (TimelineTimeOffsetAreaEnum) -> Unit = { timeOffsetArea ->
        timeIfDebounceElapsed(timeSource, regionTime)?.also {
            analytics.trackEvent(R.string.analytics_timeline_timezone_area_select_region)
            regionTime = it
            val intent = Intent(this, TimelineTimeOffsetRegionListActivity::class.java).apply {
                putExtra("TIME_OFFSET_AREA", timeOffsetArea)
            }
            startActivityForResult(intent, 0)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineTimeOffsetAreaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        setupToolbar()
        setSupportActionBar(toolbar)

        // analytics and timeSource are assigned after bind but before the adapters are attached,
        // so both are set before any list callback can run.
        ANAApplication.getAppComponent(this).let { appComponent ->
            analytics = appComponent.getAnalytics()
            timeSource = appComponent.getTimeSource()
        }

        // A missing extra, or one that is not a List, gives an empty list. An empty list hides the
        // origin section and shows the Japan row instead.
        val flightEventList = with(IntentUtil) {
            intent.getSerializableCompat<Any>(key = "ORIGINATING_AIRPORT_FLIGHT_EVENT_LIST")
        } as? List<FlightEvent> ?: emptyList()
        if (flightEventList.isEmpty()) {
            originatingAirportTitle.visibility = View.GONE
            originatingAirportListView.visibility = View.GONE
            setJapanVisible(true)
        } else {
            originatingAirportTitle.visibility = View.VISIBLE
            originatingAirportListView.visibility = View.VISIBLE
            // Called only after bind, because it changes the visibility of japanTextView.
            val originatingAirportList = buildOriginatingAirportList(flightEventList)
            originatingAirportListView.adapter = TimeOffsetOriginatingAirportAdapter(
                this@TimelineTimeOffsetAreaListActivity,
                originatingAirportList,
                onAirportSelected
            )
        }

        timeOffsetAreaListView.adapter = TimelineTimeOffsetAreaAdapter(
            this@TimelineTimeOffsetAreaListActivity,
            getTimeOffsetAreas(),
            onAreaSelected
        )

        originatingAirportListView.setItemsCanFocus(true)
        timeOffsetAreaListView.setItemsCanFocus(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves this screen open so the user can pick again.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            0 -> {
                if (data != null) {
                    val displayInfo = with(IntentUtil) {
                        data.getSerializableCompat<TimelineTimeOffsetDisplayInfo>(
                            key = "TIME_OFFSET_DISPLAY_INFO"
                        )
                    } ?: return

                    // A missing offset falls back to 0F instead of failing.
                    val selectedTimeOffset = data.getFloatExtra("SELECTED_TIME_OFFSET", 0F)

                    // Rebuilds the result under the same two keys, so the caller reads a region
                    // pick the same way as a Japan or airport pick.
                    val result = Intent().apply {
                        putExtra("TIME_OFFSET_DISPLAY_INFO", displayInfo)
                        putExtra("SELECTED_TIME_OFFSET", selectedTimeOffset)
                    }
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar navigation icon finishes without calling setResult, so the caller
            // receives the Activity's default cancelled result.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
