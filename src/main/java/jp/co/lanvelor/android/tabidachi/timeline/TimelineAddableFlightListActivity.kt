/*
 * Shows a single-choice list of default timelines whose flights are not already in the timeline
 * passed in by intent, and merges the chosen one into that timeline. onCreate reads the timeline
 * and builds the addable list with getAddableTimelines. It then shows either a no-flights message
 * or an adapter that shares selectionMap with this activity. Tapping a row goes through
 * timelineSelectedListener, which clears every selection, marks one row and enables OK. OK runs
 * confirmSelection, which records analytics, merges, may start a Qualtrics intercept and finishes
 * with RESULT_OK.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import analytics2.AnalyticsTracker
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.TimelineAddableFlightListBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.qualtrics.digital.TargetingResult
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.QualtricsManager
import jp.co.lanvelor.android.tabidachi.common.QualtricsUserInfo
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * 追加可能なフライトイベントのリストを表示するActivity
 */
open class TimelineAddableFlightListActivity : AppCompatActivity() {
    private lateinit var binding: TimelineAddableFlightListBinding
    private lateinit var toolbar: Toolbar
    lateinit var timelineNoFlightsTextView: TextView
    lateinit var timelineAddableFlightListView: CustomListView
    lateinit var timelineAddableFlightOKButton: Button

    lateinit var timeline: Timeline

    lateinit var timelineAddableFlightListAdapter: TimelineAddableFlightListAdapter
    lateinit var addableFlightEventList: List<Timeline>

    /**
     * Shared with the adapter, so writes here appear after notifyDataSetChanged; keys are the
     * entries of addableFlightEventList, and the listener keeps at most one value true.
     */
    val selectionMap = mutableMapOf<Timeline, Boolean>()

    private lateinit var timelineRegistrationManager: TimelineListStore
    private lateinit var timelineInfoUpdater: TimelineCache.TimelineEditor
    private lateinit var analytics: AnalyticsTracker
    private lateinit var qualtricsSDKFacade: QualtricsManager

    lateinit var session: UserSession

    /**
     * Keeps the selection to one row: every entry is reset to false before the tapped one is set,
     * e.g. with A, B, C and B tapped the map becomes A=false, B=true, C=false.
     */
    private val timelineSelectedListener = { timeline: Timeline ->
        initSelectionMap()
        selectionMap[timeline] = true
        setOkButtonEnabled(true)
        timelineAddableFlightListAdapter.notifyDataSetChanged()
    }

    /**
     * Runs as the callback of evaluateTargeting; only when targeting passes are the AMC number and
     * membership code stored as properties before the intercept is displayed.
     */
    private val targetingResultListener = { targetingResult: TargetingResult ->
        if (targetingResult.passed()) {
            qualtricsSDKFacade.setProperty(
                getString(R.string.qualtrics_user_info_amc_number_key),
                QualtricsUserInfo.getAmcNumber(this.session)
            )
            qualtricsSDKFacade.setProperty(
                getString(R.string.qualtrics_user_info_amc_type_key),
                QualtricsUserInfo.getMembershipCode(this.session)
            )
            qualtricsSDKFacade.display(this)
        }
    }

    /**
     * 選択した便とデフォルトのタイムラインが重複するかどうかをチェックするメソッド。
     * 選択した便が既にデフォルトのタイムラインに存在する場合は、リストに表示させないようする。
     *
     * @param defaultTimelineEventList デフォルトのタイムラインデータ
     * @param displayedFlightEventList 表示されている便
     * @return 重複が見つかった場合は true、それ以外は false
     */
    private fun hasMatchingFlight(
        defaultTimelineEventList: List<TimelineEvent>,
        displayedFlightEventList: List<FlightEvent>
    ): Boolean {
        // Only flight events are compared, so other event kinds in a default timeline are ignored;
        // the method returns on the first match, and an empty list on either side yields false.
        val defaultFlightEvents = defaultTimelineEventList.filterIsInstance<FlightEvent>()
        for (defaultFlightEvent in defaultFlightEvents) {
            for (displayedFlightEvent in displayedFlightEventList) {
                if (isSameFlight(defaultFlightEvent, displayedFlightEvent)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 選択されたタイムラインを表示中のタイムラインに追加し、画面を閉じる。
     */
    private fun confirmSelection() {
        // Because the listener keeps at most one true value, lastOrNull yields that single
        // timeline, or null when nothing is selected, in which case nothing below runs.
        val selectedTimeline = selectionMap.filterValues { it }.keys.lastOrNull()

        // Null can never be received due to the OK button not being selectable if no Timeline is selected.
        selectedTimeline?.let { nonNullSelectedTimeline ->
            analytics.trackEvent(R.string.analytics_timeline_add_flight_ok)
            // The round-trip event is sent in addition to the plain OK event, not instead of it.
            if (isRoundTrip(nonNullSelectedTimeline)) {
                analytics.trackEvent(R.string.analytics_timeline_add_flight_ok_round_trip)
            }

            // Merging comes before setResult and finish, so RESULT_OK is only set after
            // mergeTimelines returns.
            timelineInfoUpdater.mergeTimelines(timeline, nonNullSelectedTimeline, timelineRegistrationManager)
            displayQualtrics()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 表示対象が1件も存在しない場合、描画処理
     */
    private fun showNoFlights() {
        timelineNoFlightsTextView.visibility = View.VISIBLE
        timelineAddableFlightListView.visibility = View.GONE
        // With nothing to pick, OK stays disabled, so confirmSelection cannot be reached.
        setOkButtonEnabled(false)
    }

    private fun initSelectionMap() {
        // Marks every addable timeline as unselected; this serves both as the initial state and as
        // the way to clear the previous choice.
        for (timeline in addableFlightEventList) {
            selectionMap[timeline] = false
        }
    }

    private fun isRoundTrip(nonNullSelectedTimeline: Timeline): Boolean {
        // 全フライトを取得
        val displayedTimelineFlightEvents = timeline.timelineEventList.filterIsInstance<FlightEvent>()

        // Only the first event of the selected timeline is checked, and a first event that is not
        // a flight means it is not a round trip.
        val newTimelineFlightEvent = nonNullSelectedTimeline.timelineEventList[0] as? FlightEvent ?: return false

        if (displayedTimelineFlightEvents.isEmpty()) {
            return false
        }

        // True when some existing flight runs opposite to the new one, e.g. an existing HND to ITM
        // flight and a new ITM to HND flight; only IATA codes are compared, not dates.
        return displayedTimelineFlightEvents.any {
            it.segment.departureIATACode == newTimelineFlightEvent.segment.arrivalIATACode &&
                    it.segment.arrivalIATACode == newTimelineFlightEvent.segment.departureIATACode
        }
    }

    /**
     * 2つの便が同じかどうかをチェックするメソッド。
     * 同じフライト番号と出発時刻を持つかを比較する。
     *
     * @param defaultTimelineEvent デフォルトのタイムラインの便
     * @param displayedFlightEvent 表示される便
     * @return 同じ便の場合は true、それ以外は false
     */
    private fun isSameFlight(defaultTimelineEvent: FlightEvent, displayedFlightEvent: FlightEvent): Boolean {
        // Both flight ID and UTC departure time must match, so the same flight ID on another day
        // counts as a different flight.
        return (defaultTimelineEvent.segment.flightId == displayedFlightEvent.segment.flightId) &&
                (defaultTimelineEvent.segment.departureUtcDateTime == displayedFlightEvent.segment.departureUtcDateTime)
    }

    private fun bind() {
        toolbar = binding.toolbar
        timelineNoFlightsTextView = binding.noFlightsText
        timelineAddableFlightListView = binding.flightListView
        timelineAddableFlightOKButton = binding.okButton.timelineOkButton
        timelineAddableFlightOKButton.setOnClickListener { confirmSelection() }
    }

    private fun displayQualtrics(){
        // Targeting is only evaluated under a Japanese locale; otherwise no intercept is shown.
        if (LocaleUtil.isJapaneseLocale()) {
            qualtricsSDKFacade.evaluateTargeting(this.targetingResultListener)
        }
    }

    private fun setupToolbar() {
        with(toolbar) {
            title = getString(R.string.timeline_detail_add_flight)
            setNavigationContentDescription(R.string.accessibility_close)
            setNavigationIcon(R.drawable.svg_close)
            requestFocus()
        }
    }

    private fun showAddableFlights(viewModelFactory: TimelineEventMapper) {
        timelineNoFlightsTextView.visibility = View.GONE
        timelineAddableFlightListView.visibility = View.VISIBLE
        initSelectionMap()
        // The adapter gets the same selectionMap instance and the listener, so taps update this
        // activity's state directly.
        timelineAddableFlightListAdapter = TimelineAddableFlightListAdapter(this, addableFlightEventList, viewModelFactory, timelineSelectedListener, selectionMap)
        timelineAddableFlightListView.adapter = timelineAddableFlightListAdapter
        // OK starts disabled until the user taps a row.
        setOkButtonEnabled(false)
    }

    /**
     * OKボタンの活性状態設定
     *
     * @param isEnable 活性化されている場合: true、非活性化されている場合: false
     */
    private fun setOkButtonEnabled(isEnable: Boolean) {
        with(timelineAddableFlightOKButton) {
            // Clickable and enabled are toggled together, and the background and text color are
            // swapped to match the state.
            isClickable = isEnable
            isEnabled = isEnable
            if (isEnable) {
                background = DrawableUtils.getDrawable(
                    R.drawable.timeline_primary_ripple_selected,
                    context
                )
            } else {
                background = DrawableUtils.getDrawable(
                    R.drawable.timeline_primary_ripple_unselected,
                    context
                )
            }
            setTextColor(
                if (isEnable) {
                    ColorResolver.getColor(R.color.online_checkin_primary, context)
                } else {
                    ColorResolver.getColor(R.color.online_checkin_primary_with_alpha_35, context)
                }
            )
        }
    }

    private fun initializeQualtrics(){
        qualtricsSDKFacade.initialize(
            getString(R.string.qualtrics_brand_id),
            getString(R.string.qualtrics_zone_id),
            getString(R.string.qualtrics_timeline_intercept_id),
            this
        )
    }

    /**
     * 表示対象の便と重複しないデフォルトのタイムラインを日時順に取得します。
     * @param displayedFlightEventList 表示対象の便のリスト
     * @return ユーザーが追加可能なタイムラインのリスト
     */
    open fun getAddableTimelines(displayedFlightEventList: List<FlightEvent>): List<Timeline> {
        // Keeps only default timelines with no flight equal to a displayed one under isSameFlight,
        // then orders them by timelineUtcDateTime ascending.
        return TimelineCache.getDefaultTimelines().filter { timeline ->
            !hasMatchingFlight(timeline.timelineEventList, displayedFlightEventList)
        }.sortedBy { it.timelineUtcDateTime }
    }

    fun getTimelineFlightEvents(): List<FlightEvent> {
        return timeline.timelineEventList.filterIsInstance<FlightEvent>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TimelineAddableFlightListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // bind must run first because setupToolbar and later steps use the views it assigns; the
        // toolbar is styled before it becomes the action bar.
        bind()
        setupToolbar()
        setSupportActionBar(toolbar)

        val serviceLocator = ANAApplication.getAppComponent(this)
        val timelineEventMapper = serviceLocator.getTimelineEventMapper()
        timelineInfoUpdater = serviceLocator.getTimelineInfoUpdater()
        timelineRegistrationManager = serviceLocator.getTimelineRegistrationManager()
        analytics = serviceLocator.getAnalytics()
        qualtricsSDKFacade = serviceLocator.getQualtricsSDKFacade()
        session = serviceLocator.getSession()

        // API 33 and above use the typed overload; either way, a missing or non-Timeline extra
        // makes onCreate return here, skipping the list setup and Qualtrics initialization.
        timeline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("TIMELINE_ITEM", Timeline::class.java)
        } else {
            intent.getSerializableExtra("TIMELINE_ITEM")
        } as? Timeline ?: return

        addableFlightEventList = getAddableTimelines(this.getTimelineFlightEvents())

        // An empty result shows the no-flights text instead of the list.
        if (addableFlightEventList.isEmpty()) {
            showNoFlights()
        } else {
            showAddableFlights(timelineEventMapper)
        }

        with(timelineAddableFlightListView) {
            setItemsCanFocus(true)
        }
        // Initialization runs here, before any OK press can call evaluateTargeting through
        // displayQualtrics.
        initializeQualtrics()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            // toolbarの戻るボタンが押された場合
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
