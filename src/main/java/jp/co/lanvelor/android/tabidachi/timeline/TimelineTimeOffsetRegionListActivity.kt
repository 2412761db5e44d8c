/*
 * Shows a picker for one time zone inside an area passed in the launching intent and returns the
 * choice to the caller. onCreate reads the area, fills a major-city list and a list of every time
 * zone ID whose name fits that area, and gives both lists, each with its own selection map, to
 * adapters. Tapping an item in either list runs a callback that records selectedDisplayInfo,
 * clears both maps, marks only that item and enables OK, so at most one item across both lists is
 * selected. OK logs an analytics event, turns the choice into a TimeZone and its raw offset in
 * hours, and finishes with both in the result intent. bind must run before any view field is used,
 * and the two item lists must be set before resetSelections runs.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.TimelineTimeOffsetRegionListBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import java.util.TimeZone
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class TimelineTimeOffsetRegionListActivity : AppCompatActivity() {

    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource

    private lateinit var binding: TimelineTimeOffsetRegionListBinding
    private lateinit var toolbar: Toolbar

    lateinit var majorCitiesTitle: TextView
    lateinit var majorCitiesListView: CustomListView
    lateinit var regionListTitle: TextView
    lateinit var regionListView: CustomListView
    lateinit var okButton: Button

    private lateinit var majorCitiesList: List<TimelineTimeOffsetMajorCityEnum>
    lateinit var regionList: List<String>

    var majorCitiesAdapter: MajorCitiesAdapter? = null
        private set
    lateinit var regionListAdapter: TimelineTimeOffsetRegionListAdapter

    /**
     * These map instances are handed to the adapter constructors and are only changed in place,
     * never reassigned, so the callbacks and adapters work on the same entries.
     */
    var majorCitySelections: MutableMap<TimelineTimeOffsetMajorCityEnum, Boolean> = mutableMapOf()
        private set
    var regionSelections: MutableMap<String, Boolean> = mutableMapOf()
        private set

    /**
     * Clearing comes after the info is set and before the tapped item is marked; marking first
     * would let the reset wipe it. Both adapters are refreshed because a pick in one list clears
     * the other list's mark. majorCitiesAdapter may be null when the area has no major cities.
     */
    private val majorCityCallback: (TimelineTimeOffsetMajorCityEnum) -> Unit = {
        selectedDisplayInfo = TimelineTimeOffsetDisplayInfo(null, it, null)
        resetSelections()
        majorCitySelections[it] = true
        setOkButtonEnabled(true)
        majorCitiesAdapter?.notifyDataSetChanged()
        regionListAdapter.notifyDataSetChanged()
    }

    private val regionCallback: (String) -> Unit = {
        selectedDisplayInfo = TimelineTimeOffsetDisplayInfo(it, null, null)
        resetSelections()
        regionSelections[it] = true
        setOkButtonEnabled(true)
        majorCitiesAdapter?.notifyDataSetChanged()
        regionListAdapter.notifyDataSetChanged()
    }

    /**
     * Assigned only by the two callbacks; OK starts disabled and is enabled only after one of them
     * runs, so didClickOkButton can read it.
     */
    lateinit var selectedDisplayInfo: TimelineTimeOffsetDisplayInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineTimeOffsetRegionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        val serviceLocator = ANAApplication.getAppComponent(this)
        analytics = serviceLocator.getAnalytics()
        timeSource = serviceLocator.getTimeSource()

        // API 33 and later use the typed overload; older versions use the deprecated one with a
        // safe cast. A missing or wrong-typed extra ends onCreate after the views are bound, with
        // no toolbar setup, lists or adapters.
        @Suppress("DEPRECATION")
        val area = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("TIME_OFFSET_AREA", TimelineTimeOffsetAreaEnum::class.java)
        } else {
            intent.getSerializableExtra("TIME_OFFSET_AREA") as? TimelineTimeOffsetAreaEnum
        } ?: return

        setupToolbar(area)
        setSupportActionBar(toolbar)

        majorCitiesList = area.majorCitiesList
        // The unsorted list is kept for resetSelections, while the adapter gets a sorted copy;
        // selections are keyed by ID, so the two orders need not match.
        regionList = getTimeZoneIdsForArea(area)
        // Runs before populateLists so every item already has a false entry when the adapters
        // first read the maps.
        resetSelections()
        populateLists(regionList.sortedWith(RegionComparator()))
        setRegionTitle(area.resourceId)

        setOkButtonEnabled(false)

        majorCitiesListView.itemsCanFocus = true
        regionListView.itemsCanFocus = true
    }

    private fun bind() {
        toolbar = binding.timelineTimeOffsetRegionListToolbar
        majorCitiesTitle = binding.timelineTimeOffsetMajorCitiesTitle
        majorCitiesListView = binding.timelineTimeOffsetMajorCitiesListView
        regionListTitle = binding.timelineTimeOffsetRegionListTitle
        regionListView = binding.timelineTimeOffsetRegionListView
        // The OK button comes from a nested binding inside this layout.
        okButton = binding.timelineTimeOffsetRegionListOkButton.timelineOkButton
        okButton.setOnClickListener { didClickOkButton() }
    }

    private fun didClickOkButton() {
        // A region pick stores a null majorCityEnum, so a non-null value means a major city was
        // chosen.
        val isMajorCity = selectedDisplayInfo.majorCityEnum != null
        val analyticsResId = if (isMajorCity) {
            R.string.analytics_timeline_timezone_detail_select_major_city_ok
        } else {
            R.string.analytics_timeline_timezone_detail_select_all_city_ok
        }
        analytics.trackEvent(analyticsResId)

        val timeZone = resolveTimeZone(selectedDisplayInfo)
        val timeOffsetHours = getOffsetHours(timeZone)

        val intent = Intent().apply {
            putExtra("TIME_OFFSET_DISPLAY_INFO", selectedDisplayInfo)
            putExtra("SELECTED_TIME_OFFSET", timeOffsetHours)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A major city holds a string resource for its zone ID, while a region pick holds the ID
     * string itself.
     */
    private fun resolveTimeZone(displayInfo: TimelineTimeOffsetDisplayInfo): TimeZone {
        val timeZoneId = if (displayInfo.majorCityEnum != null) {
            val majorCityEnum = displayInfo.majorCityEnum!!
            getString(majorCityEnum.timeZoneId)
        } else {
            displayInfo.timeZoneId ?: ""
        }
        return TimeZone.getTimeZone(timeZoneId)
    }

    /**
     * rawOffset leaves out daylight saving. Dividing by 3,600,000 as a Float keeps fractions:
     * 19,800,000 ms gives 5.5 and -18,000,000 gives -5.0.
     */
    private fun getOffsetHours(timeZone: TimeZone): Float {
        val offsetMillis = timeZone.rawOffset
        return offsetMillis / (1000 * 60 * 60).toFloat()
    }

    private fun setupToolbar(area: TimelineTimeOffsetAreaEnum) {
        // The navigation icon is the toolbar's home item, which onOptionsItemSelected handles by
        // closing the screen.
        toolbar.setNavigationIcon(R.drawable.common_navigation_close)
        toolbar.title = getString(area.resourceId)
        toolbar.requestFocus()
    }

    private fun setRegionTitle(resourceId: Int) {
        regionListTitle.text = getString(resourceId)
    }

    /**
     * With no major cities, that title and list are hidden and majorCitiesAdapter stays null.
     */
    private fun populateLists(sortedRegionList: List<String>) {
        if (majorCitiesList.isEmpty()) {
            majorCitiesTitle.visibility = View.GONE
            majorCitiesListView.visibility = View.GONE
        } else {
            majorCitiesTitle.visibility = View.VISIBLE
            majorCitiesListView.visibility = View.VISIBLE
            majorCitiesAdapter = MajorCitiesAdapter(this@TimelineTimeOffsetRegionListActivity, majorCitiesList,
                                                    majorCityCallback, majorCitySelections)
            majorCitiesListView.adapter = majorCitiesAdapter
        }
        regionListAdapter = TimelineTimeOffsetRegionListAdapter(
            this@TimelineTimeOffsetRegionListActivity, sortedRegionList, regionCallback, regionSelections
        )
        regionListView.adapter = regionListAdapter
    }

    /**
     * Open so a subclass can supply its own IDs. Each ID from TimeZone.getAvailableIDs is checked
     * once against prefixes read from string resources, so no ID is added twice and the result
     * keeps the platform's order. Hawaii uses exact matches on two IDs, and Australia/Pacific
     * leaves out those same two, so they appear only under Hawaii.
     */
    open fun getTimeZoneIdsForArea(area: TimelineTimeOffsetAreaEnum): List<String> {
        val allTimeZoneIds = TimeZone.getAvailableIDs()
        val targetAmerica = getString(R.string.timeline_time_zone_id_america)
        val targetCanada = getString(R.string.timeline_time_zone_id_canada)
        val targetBrazil = getString(R.string.timeline_time_zone_id_brazil)
        val targetChile = getString(R.string.timeline_time_zone_id_chile)
        val targetMexico = getString(R.string.timeline_time_zone_id_mexico)

        val targetHonolulu = getString(R.string.timeline_time_zone_id_honolulu)
        val targetJohnston = getString(R.string.timeline_time_zone_id_johnston)

        val targetEurope = getString(R.string.timeline_time_zone_id_europe)
        val targetAtlantic = getString(R.string.timeline_time_zone_id_atlantic)

        val targetAfrica = getString(R.string.timeline_time_zone_id_africa)

        val targetAsia = getString(R.string.timeline_time_zone_id_asia)
        val targetIndian = getString(R.string.timeline_time_zone_id_indian)

        val targetAustralia = getString(R.string.timeline_time_zone_id_australia)
        val targetPacific = getString(R.string.timeline_time_zone_id_pacific)

        val filteredAmongAllTimeZoneIds = mutableListOf<String>()

        when (area) {
            TimelineTimeOffsetAreaEnum.AMERICA -> {
                allTimeZoneIds.forEach { itemTimeZoneId ->
                    if (itemTimeZoneId.startsWith(targetAmerica)
                        || itemTimeZoneId.startsWith(targetCanada)
                        || itemTimeZoneId.startsWith(targetBrazil)
                        || itemTimeZoneId.startsWith(targetChile)
                        || itemTimeZoneId.startsWith(targetMexico)) {
                        filteredAmongAllTimeZoneIds.add(itemTimeZoneId)
                    }
                }
            }
            TimelineTimeOffsetAreaEnum.HAWAII -> {
                allTimeZoneIds.forEach { itemTimeZoneId ->
                    if (itemTimeZoneId == targetHonolulu || itemTimeZoneId == targetJohnston) {
                        filteredAmongAllTimeZoneIds.add(itemTimeZoneId)
                    }
                }
            }
            TimelineTimeOffsetAreaEnum.EUROPE_ATLANTIC -> {
                allTimeZoneIds.forEach { itemTimeZoneId ->
                    if (itemTimeZoneId.startsWith(targetEurope) || itemTimeZoneId.startsWith(targetAtlantic)) {
                        filteredAmongAllTimeZoneIds.add(itemTimeZoneId)
                    }
                }
            }
            TimelineTimeOffsetAreaEnum.AFRICA -> {
                allTimeZoneIds.forEach { itemTimeZoneId ->
                    if (itemTimeZoneId.startsWith(targetAfrica)) {
                        filteredAmongAllTimeZoneIds.add(itemTimeZoneId)
                    }
                }
            }
            TimelineTimeOffsetAreaEnum.ASIA_INDIAN -> {
                allTimeZoneIds.forEach { itemTimeZoneId ->
                    if (itemTimeZoneId.startsWith(targetAsia) || itemTimeZoneId.startsWith(targetIndian)) {
                        filteredAmongAllTimeZoneIds.add(itemTimeZoneId)
                    }
                }
            }
            TimelineTimeOffsetAreaEnum.AUSTRALIA_PACIFIC -> {
                allTimeZoneIds.forEach { itemTimeZoneId ->
                    if (itemTimeZoneId.startsWith(targetAustralia)
                        || (itemTimeZoneId.startsWith(targetPacific)
                            && itemTimeZoneId != targetHonolulu && itemTimeZoneId != targetJohnston)) {
                        filteredAmongAllTimeZoneIds.add(itemTimeZoneId)
                    }
                }
            }
        }

        return filteredAmongAllTimeZoneIds
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun resetSelections() {
        majorCitiesList.forEach {
            majorCitySelections[it] = false
        }
        regionList.forEach {
            regionSelections[it] = false
        }
    }

    /**
     * Closing through the navigation icon calls finish without setResult, so the caller receives
     * RESULT_CANCELED and no extras.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Clickability, enabled state, background and text colour all change together so the button
     * looks the way it behaves.
     */
    private fun setOkButtonEnabled(isEnable: Boolean) {
        with(okButton) {
            isClickable = isEnable
            this.isEnabled = isEnable

            if (isEnable) {
                background = DrawableUtils.getDrawable(R.drawable.timeline_primary_ripple_selected, context)
            } else {
                background = DrawableUtils.getDrawable(R.drawable.timeline_primary_ripple_unselected, context)
            }

            setTextColor(
                if (isEnable) {
                    ColorResolver.getColor(R.color.online_checkin_primary, context)
                } else {
                    ColorResolver.getColor(R.color.online_checkin_primary_with_alpha_35, context)
                }
            )

            // isEnabled was set to isEnable just above, so this tests the same condition. Focus
            // moves to OK after a 150 ms delay.
            if (isEnabled) {
                postDelayed({ okButton.requestFocus() }, 150)
            }
        }
    }

    /**
     * Sorts by the text after the first "/", or the whole ID when there is none. For example,
     * "America/New_York" against "America/Argentina/Cordoba" compares "New_York" with
     * "Argentina/Cordoba", which puts Cordoba first. compareValues compares strings
     * case-sensitively.
     */
    class RegionComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            val country1 = o1.substringAfter("/")
            val country2 = o2.substringAfter("/")
            return compareValues(country1, country2)
        }
    }
}
