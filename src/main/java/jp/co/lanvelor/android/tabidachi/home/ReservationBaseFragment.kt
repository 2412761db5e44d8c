/*
 * Base fragment for the reservation card screens: it builds the listeners that turn search, card,
 * transit, delete and menu taps into analytics events, bottom sheets or activities started for a
 * result, and then routes returned results to the reservation delegate or the three-button
 * handlers. onCreate fills every lateinit service field and creates the two web view starters and
 * both action handlers, so no listener may fire before it has run. Between onResume and onPause a
 * one-second repeating executor calls refreshSegmentList while the shared segment set is
 * non-empty. LiveData events observed from onViewCreated trigger the tutorial check and the PNR
 * update.
 */
package jp.co.lanvelor.android.tabidachi.home

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import analytics2.AnalyticsTracker
import app.melvavel.DomesticCardClickListener
import app.melvavel.DomesticCardLongClickListener
import app.melvavel.DomesticConnectionClickListener
import app.melvavel.InternationalCardClickListener
import app.melvavel.InternationalCardLongClickListener
import app.melvavel.ReservationCardMenuListener
import app.melvavel.ReservationSearchClickListener
import app.melvavel.SegmentClickListener
import app.executor.ScheduledExecutorFactory
import app.mybooking.segment.CongestionGuideLauncher
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalBoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.TransitAreaBottomSheetFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalSegmentActionHandler
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationActionHandler
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSearchTabBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentDeleteBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TutorialActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.CardMenuBottomSheet
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopFragment
import jp.co.lanvelor.android.tabidachi.galdevan.mybooking.MyBookingCheckinHelper
import jp.co.lanvelor.android.tabidachi.push.AppFlag
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.timeline.timeIfDebounceElapsed
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter
import jp.co.lanvelor.android.tabidachi.webview.InternationalWebViewLauncher
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Subclasses supply the two delegates, homeActivity, isHomeScreen and the refresh hooks;
 * isHomeScreen decides which analytics ids and cid values the shared listeners use.
 */
abstract class ReservationBaseFragment : Fragment() {

    /**
     * These four are assigned in onCreate, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var serviceLocator: ServiceLocator
    protected lateinit var sharedPreferences: SharedPreferences
    protected lateinit var analytics: AnalyticsTracker
    protected lateinit var timeSource: TimeSource

    /**
     * Supplies the check-in, seat map and mobile ticket handlers that launchGaldeVanDelegate calls
     * after a boarding timeline result.
     */
    abstract val galdeVanDelegate: MyBookingCheckinHelper

    /**
     * Receives result intents through updateTargetPNR and is put into the delete sheet's Bundle
     * with putSerializable, so the delete sheet works through this same delegate.
     */
    abstract val reservationBaseDelegate: ReservationBaseDelegate

    /**
     * Created in onCreate with this fragment passed in; the two starters are handed to the action
     * handlers and are also used directly by openReservationDetailWebView.
     */
    lateinit var domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter
    lateinit var internationalSeamlessWebViewStarter: InternationalWebViewLauncher
    lateinit var onDomesticMostImportantActionAreaClickListener: DomesticCardLongClickListener
    lateinit var onInternationalMostImportantActionAreaClickListener: InternationalCardLongClickListener

    /**
     * Taken from the service locator in onCreate; used only by vacanListener.
     */
    private lateinit var vacanDelegate: CongestionGuideLauncher
    private lateinit var reservationRepository: ReservationRepository
    /**
     * Factory that builds a new executor on every onResume.
     */
    private lateinit var scheduledThreadPoolExecutorWrapper: ScheduledExecutorFactory
    /**
     * Null until the first onResume, and replaced on each later resume; onPause shuts down
     * whichever instance is current.
     */
    private var scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor? = null
    /**
     * The last values accepted by timeIfDebounceElapsed for domestic and international card taps;
     * both start at 0, and that 0 is what the first tap passes in.
     */
    private var domesticSegmentId: Long = 0
    private var internationalSegmentId: Long = 0

    /**
     * Acts only when consume() returns non-null, so an event already consumed is not handled
     * again; the Boolean payload is never read, only its presence.
     */
    private val showTutorialObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { liveDataEvent ->
        val event = liveDataEvent.consume()
        if (event != null) {
            showTutorialIfNeeded()
        }
    }
    /**
     * Passes the event's Intent, which may be null, to updateTargetPnr.
     */
    private val resultIntentObserver = Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.LiveDataIntent>> { liveDataEvent ->
        val event = liveDataEvent.consume()
        if (event != null) {
            updateTargetPnr(event.value)
        }
    }

    /**
     * Null guard shared by the LiveData observer, onActivityResult and the fallback branch of
     * launchGaldeVanDelegate, so the delegate only ever receives a non-null Intent.
     */
    private fun updateTargetPnr(data: Intent?) {
        if (data != null) {
            reservationBaseDelegate.updateTargetPNR(data)
        }
    }

    /**
     * Picks one of four event ids from isHomeScreen and existsCard. For example, on the home
     * screen with a card already shown, the id is analytics_home_reservation_add; on another
     * screen with no card, it is analytics_my_trips_reservation_search.
     */
    val reservationAddSearchListener = object : ReservationSearchClickListener {
        override fun onReservationSearchClick(existsCard: Boolean) {
            if (isHomeScreen) {
                val analyticsStringId = if (existsCard) R.string.analytics_home_reservation_add else R.string.analytics_home_reservation_search
                analytics.trackEvent(analyticsStringId)
            } else {
                val analyticsStringId = if (existsCard) R.string.analytics_my_trips_reservation_add else R.string.analytics_my_trips_reservation_search
                analytics.trackEvent(analyticsStringId)
            }
            // Records which screen opened the search sheet before the sheet is shown; apply()
            // updates the in-memory preferences at once and writes to disk in the background.
            sharedPreferences.edit().putBoolean("IS_FROM_TOP_FRAGMENT", isHomeScreen).apply()
            val reservationSearchBottomSheetDialogFragment = createSearchTabBottomSheet()
            reservationSearchBottomSheetDialogFragment.show(childFragmentManager, null)
        }
    }

    val domesticPassengerGuideListener = object : DomesticCardClickListener {
        override fun onDomesticCardClick(segment: ReservationSegment, viewModel: DomesticReservationSegmentViewModel) {
            // The card opens only when timeIfDebounceElapsed returns non-null. That value is then
            // stored in domesticSegmentId and passed back on the next tap, so a null result drops
            // the tap with no analytics event and no navigation.
            val nextDomesticSegmentId = timeIfDebounceElapsed(timeSource, domesticSegmentId)
            nextDomesticSegmentId?.let { id ->
                val analyticsStringId = if (isHomeScreen) {
                    R.string.analytics_home_dom_card_passenger_guide
                } else {
                    R.string.analytics_my_trips_dom_card_passenger_guide
                }
                analytics.trackEvent(analyticsStringId)
                domesticSegmentId = id
                val boardingTimelineActivityIntent = Intent(activity, BoardingTimelineActivity::class.java).apply {
                    putExtra("BOARDING_TIMELINE_SEGMENT", segment)
                    putExtra("BOARDING_TIMELINE_VIEW_MODEL", viewModel)
                    putExtra("IS_FROM_TOP_OR_RESERVATION_LIST", true)
                }
                // Request code 13 is in the list that onActivityResult forwards to
                // updateTargetPnr.
                startActivityForResult(
                    boardingTimelineActivityIntent,
                    13
                )
            }
        }
    }

    val internationalBoardingTimelineListener = object : InternationalCardClickListener {
        override fun onInternationalCardClick(segment: ReservationSegment, viewModel: InternationalReservationSegmentViewModel, adapterPosition: Int) {
            // Uses the same debounce scheme as the domestic card but with its own stored value, so
            // domestic and international taps do not hold each other back; this path sends no
            // analytics event.
            val nextInternationalSegmentId = timeIfDebounceElapsed(timeSource, internationalSegmentId)
            nextInternationalSegmentId?.let { id ->
                internationalSegmentId = id
                val boardingTimelineActivityIntent = Intent(activity, InternationalBoardingTimelineActivity::class.java).apply {
                    putExtra("INTERNATIONAL_BOARDING_TIMELINE_SEGMENT", segment)
                    putExtra("INTERNATIONAL_BOARDING_TIMELINE_VIEW_MODEL", viewModel)
                    putExtra("INTERNATIONAL_BOARDING_TIMELINE_ADAPTER_POSITION", adapterPosition)
                }
                // Request code 14 makes onActivityResult call launchGaldeVanDelegate with
                // isFromBoardingTimeline set to true, so the three-button action chosen inside the
                // timeline runs here.
                startActivityForResult(
                    boardingTimelineActivityIntent,
                    14
                )
            }
        }
    }

    val vacanListener = object : SegmentClickListener {
        override fun onSegmentClick(segment: ReservationSegment) {
            // requireActivity() throws IllegalStateException if the fragment is not attached; the
            // guide is opened for the segment's departure airport code.
            vacanDelegate.openCongestionGuide(
                requireActivity(),
                segment.departureIATACode,
                true
            )
        }
    }

    val transitListener = object : DomesticConnectionClickListener {
        override fun onDomesticConnectionClick(viewModel: DomesticReservationSegmentViewModel, segment: ReservationSegment, nextSegment: ReservationSegment) {
            // The event id is logged before the transit sheet is built and shown on the child
            // fragment manager.
            val analyticsStringId = if (isHomeScreen) {
                R.string.analytics_home_dom_transit
            } else {
                R.string.analytics_my_trips_dom_transit
            }
            analytics.trackEvent(analyticsStringId)
            val transitBottomSheet = createTransitBottomSheet(viewModel, segment, nextSegment)
            transitBottomSheet.show(childFragmentManager, null)
        }
    }

    val deleteListener = object : SegmentClickListener {
        override fun onSegmentClick(segment: ReservationSegment) {
            // The event id depends only on whether the parent reservation is international, not on
            // isHomeScreen.
            val isInternational = segment.parentReservation.isInternational
            val analyticsStringId = if (isInternational) {
                R.string.analytics_home_int_delete
            } else {
                R.string.analytics_home_dom_delete
            }
            analytics.trackEvent(analyticsStringId)
            showDeleteDialog(segment)
        }
    }

    val cardMenuListener = object : ReservationCardMenuListener {
        override fun onCardMenuSelected(segment: ReservationSegment, cardMenuType: ReservationCardMenuTypeEnum) {
            val isInternational = segment.parentReservation.isInternational
            // Logs the menu-open event; the separate menu-delete event is logged later by the
            // runnable built in createCardMenuBottomSheetDialogFragment.
            val analyticsStringId = if (isInternational) {
                R.string.analytics_my_trips_int_menu
            } else {
                R.string.analytics_my_trips_dom_menu
            }
            analytics.trackEvent(analyticsStringId)
            val cardMenuBottomSheet = createCardMenuBottomSheetDialogFragment(
                segment,
                cardMenuType
            )
            cardMenuBottomSheet.show(childFragmentManager, null)
        }
    }

    open fun showDeleteDialog(segment: ReservationSegment) {
        // The tag separates international and domestic delete sheets in the child fragment
        // manager; it is shared by the delete listener and the card menu's delete runnable.
        val tag = if (segment.parentReservation.isInternational) {
            "INTERNATIONAL_DELETE_BOTTOM_SHEET"
        } else {
            "DOMESTIC_DELETE_BOTTOM_SHEET"
        }
        createDeleteBottomSheet(segment).show(childFragmentManager, tag)
    }

    abstract fun handleSegmentFlag(reservationSegment: ReservationSegment, appFlag: AppFlag?)

    abstract fun onSegmentsChanged()

    /**
     * The base version only shows the home activity's loading spinner and does nothing when
     * homeActivity is null.
     */
    open fun showHomeActivityTutorial() {
        homeActivity?.showLoadingSpinner()
    }

    open fun showTutorialIfNeeded() {
        // Both keys default to true when absent. On a fresh install the second condition fails, so
        // no tutorial opens until the terms key has been stored as false. After that, the tutorial
        // opens once, because its own key is set to false first.
        if (sharedPreferences.getBoolean("SHOULD_DISPLAY_HOW_TO_DISPLAY_RESERVATION_TUTORIAL_5_0_17", true) &&
            !sharedPreferences.getBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", true)) {
            // Reads the app-wide sorted segment singleton; with no segments the tutorial is not
            // shown and the flag stays set, so a later call can still show it.
            val segments = SortedReservationSegmentTreeSet.getInstance().list
            if (segments.isNotEmpty()) {
                // parentFragmentManager throws IllegalStateException when the fragment is not
                // attached to a manager; this can happen when the dismissRequested observer or
                // onCreate runs at an awkward moment, and in that case the check is skipped
                // without clearing the flag.
                try {
                    //ペアレントが存在するFragmentに対してのみチュートリアル表示
                    parentFragmentManager.fragments.firstOrNull()?.activity?.let {
                        // The flag is cleared before startActivity, so a second trigger arriving
                        // while the tutorial is opening does not launch it again.
                        sharedPreferences.edit().putBoolean("SHOULD_DISPLAY_HOW_TO_DISPLAY_RESERVATION_TUTORIAL_5_0_17", false).apply()
                        val tutorialAcitvityIntent = Intent(it, TutorialActivity::class.java)
                        startActivity(tutorialAcitvityIntent)
                    }
                } catch (ex: IllegalStateException) {
                    //no-op
                }
            }
        }
    }

    open fun openReservationDetailWebView(position: Int, isFromThreeButton: Boolean, threeButtonType: String, isFromBoardingTimeline: Boolean) {
        // -1 is the no-position value, the same default launchGaldeVanDelegate uses for a missing
        // adapter position.
        if (position == -1) return
        // position must index the list the calling screen displays: TopFragment shows only the
        // segments getShouldTopDisplaySegmentList returns for the current time, while other
        // screens show the full list. Indexing the wrong list would open a different segment.
        val segments = if (this is TopFragment) {
            SortedReservationSegmentTreeSet.getInstance().getShouldTopDisplaySegmentList(timeSource)
        } else {
            SortedReservationSegmentTreeSet.getInstance().list
        }
        val segment = segments[position]

        // Priority is boarding timeline, then three-button, then home screen, then reservation
        // list. For example, "THREE_BUTTON_TYPE_SEAT" with isFromBoardingTimeline false and
        // isFromThreeButton true gives FROM_THREE_BUTTON_SEAT. Any other type string gives null.
        val cidEnum = when (threeButtonType) {
            "THREE_BUTTON_TYPE_CHECK_IN" -> {
                if (isFromBoardingTimeline) InternationalCidEnum.FROM_INT_GUIDE_MOST_START_CKI
                else if (isFromThreeButton) InternationalCidEnum.FROM_THREE_BUTTON_CHECK_IN
                else if (isHomeScreen) InternationalCidEnum.FROM_HOME_MOST_START_CKI
                else InternationalCidEnum.FROM_RESERVATION_LIST_MOST_START_CKI
            }
            "THREE_BUTTON_TYPE_SEAT" -> {
                if (isFromBoardingTimeline) InternationalCidEnum.FROM_INT_GUIDE_MOST_SEAT
                else if (isFromThreeButton) InternationalCidEnum.FROM_THREE_BUTTON_SEAT
                else if (isHomeScreen) InternationalCidEnum.FROM_HOME_MOST_SEAT
                else InternationalCidEnum.FROM_RESERVATION_LIST_MOST_SEAT
            }
            "THREE_BUTTON_TYPE_BP" -> {
                if (isFromBoardingTimeline) InternationalCidEnum.FROM_INT_GUIDE_MOST_BP
                else if (isFromThreeButton) InternationalCidEnum.FROM_THREE_BUTTON_BP
                else if (isHomeScreen) InternationalCidEnum.FROM_HOME_MOST_ISSUE_BP
                else InternationalCidEnum.FROM_RESERVATION_LIST_MOST_ISSUE_BP
            }
            else -> null
        }

        // Request code 17 comes back through onActivityResult to updateTargetPnr.
        internationalSeamlessWebViewStarter.transitionToReservationDetailWebView(
            segment,
            requestCode = 17,
            pnrRecordLocator = segment.parentReservation.pnrRecordLocator,
            internationalCidEnum = cidEnum
        )
    }

    open fun createCardMenuBottomSheetDialogFragment(
        segment: ReservationSegment,
        cardMenuType: ReservationCardMenuTypeEnum
    ): CardMenuBottomSheet {
        // Passed to the sheet through its arguments rather than as a callback field, so it is
        // stored in the Bundle. When the sheet runs it, it logs the menu-delete event and calls
        // this fragment's showDeleteDialog for the captured segment.
        val showDeleteBottomSheetRunnable =
            object : RunnableSerializable {
                override fun run() {
                    val isInternational = segment.parentReservation.isInternational
                    val analyticsStringId = if (isInternational) {
                        R.string.analytics_my_trips_int_menu_delete
                    } else {
                        R.string.analytics_my_trips_dom_menu_delete
                    }
                    analytics.trackEvent(analyticsStringId)
                    showDeleteDialog(segment)
                }
            }
        return CardMenuBottomSheet().apply {
            arguments =
                Bundle().apply {
                    putSerializable("CARD_MENU_RESERVATION_SEGMENT", segment)
                    putSerializable("CARD_MENU_TYPE_ENUM", cardMenuType)
                    putSerializable("SHOW_DELETE_BOTTOM_SHEET_RUNNABLE", showDeleteBottomSheetRunnable)
                }
        }
    }

    /**
     * Open factory methods, so tests and subclasses can substitute their own sheets.
     */
    @VisibleForTesting
    open fun createSearchTabBottomSheet(): ReservationSearchTabBottomSheetDialogFragment {
        return ReservationSearchTabBottomSheetDialogFragment()
    }

    @VisibleForTesting
    open fun createDeleteBottomSheet(segment: ReservationSegment): ReservationSegmentDeleteBottomSheetDialogFragment {
        val reservationSegmentDeleteBottomSheetDialogFragment =
            ReservationSegmentDeleteBottomSheetDialogFragment()
        // The sheet receives the delegate as its presenter together with the segment to delete.
        val deleteBottomSheetBundle =
            Bundle().apply {
                putSerializable(
                    "RESERVATION_SEGMENT_DELETE_PRESENTER",
                    reservationBaseDelegate
                )
                putSerializable("RESERVATION_SEGMENT_DELETE_RESERVATION_SEGMENT", segment)
            }
        reservationSegmentDeleteBottomSheetDialogFragment.arguments = deleteBottomSheetBundle
        return reservationSegmentDeleteBottomSheetDialogFragment
    }

    @VisibleForTesting
    open fun createTransitBottomSheet(viewModel: DomesticReservationSegmentViewModel, segment: ReservationSegment, nextSegment: ReservationSegment?): TransitAreaBottomSheetFragment {
        // The transit sheet reaches this fragment as its parent, since it is shown on this
        // fragment's child manager, and gets everything else from its arguments.
        val transitAreaBottomSheetFragment = TransitAreaBottomSheetFragment()
        val transitSheetBundle =
            Bundle().apply {
                putSerializable("TRANSIT_BOTTOM_SHEET_VIEW_MODEL", viewModel)
                putSerializable("TRANSIT_BOTTOM_SHEET_SEGMENT", segment)
                // nextSegment may be null here, although transitListener always passes a non-null
                // one.
                putSerializable("TRANSIT_BOTTOM_SHEET_NEXT_SEGMENT", nextSegment)
            }
        transitAreaBottomSheetFragment.arguments = transitSheetBundle
        return transitAreaBottomSheetFragment
    }

    /**
     * When this is null, the spinner calls in showHomeActivityTutorial, showProgress and
     * refreshHomeActivity do nothing.
     */
    abstract val homeActivity: HomeActivity?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The spinner is hidden for every result, including request codes that the when below
        // ignores.
        refreshHomeActivity()
        when (requestCode) {
            // These codes only hand the returned data to the reservation delegate. Code 14 instead
            // replays a three-button action, and any other code is dropped after the spinner is
            // hidden.
            2, 3, 4, 8, 9, 10, 11, 13, 17, 500, 503, 510 -> updateTargetPnr(data)

            14 -> launchGaldeVanDelegate(data, true)
            else -> {
            }
        }
    }

    open fun refreshHomeActivity() {
        homeActivity?.hideLoadingSpinner()
    }

    // Shown while a segment button's check-in request runs; refreshHomeActivity hides it again.
    open fun showProgress() {
        homeActivity?.showLoadingSpinner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The service locator must be set first because every other field below is read from it;
        // sharedPreferences must be set before showTutorialIfNeeded at the end.
        serviceLocator = ANAApplication.getServiceLocator(requireActivity())
        sharedPreferences = SharedPreferencesProvider.getPreferences(requireContext())
        analytics = serviceLocator.analytics
        timeSource = serviceLocator.timeSource
        scheduledThreadPoolExecutorWrapper = serviceLocator.scheduledThreadPoolExecutorWrapper
        vacanDelegate = serviceLocator.vacanDelegate
        reservationRepository = serviceLocator.reservationRepository
        val userSession = serviceLocator.userSession
        val boardingTimelineDelegate = serviceLocator.boardingTimelineDelegate
        val displayAutoExchangedSegmentIdentifierDelegate = serviceLocator.displayAutoExchangedSegmentIdentifierDelegate
        // Both starters are created before the action handlers, because each handler receives one
        // of them.
        domesticSeamlessWebViewStarter = DomesticSeamlessWebViewStarter(null, this)
        internationalSeamlessWebViewStarter = InternationalWebViewLauncher(null, this)
        onDomesticMostImportantActionAreaClickListener = ReservationActionHandler(
            this,
            session = userSession,
            reservationRepository = reservationRepository,
            boardingTimelineDelegate = boardingTimelineDelegate,
            analytics = analytics,
            timeSource = timeSource,
            domesticSeamlessWebViewStarter = domesticSeamlessWebViewStarter,
            displayAutoExchangedSegmentIdentifierDelegate = displayAutoExchangedSegmentIdentifierDelegate
        )
        onInternationalMostImportantActionAreaClickListener = InternationalSegmentActionHandler(
            this,
            boardingTimelineDelegate = boardingTimelineDelegate,
            session = userSession,
            timeSource = timeSource,
            analytics = analytics,
            internationalSeamlessWebViewStarter = internationalSeamlessWebViewStarter
        )
        showTutorialIfNeeded()
    }

    /**
     * data is null when the launched activity returned no Intent, and then nothing happens.
     * isFromBoardingTimeline is false unless the caller passes true, as onActivityResult does for
     * code 14.
     */
    fun launchGaldeVanDelegate(data: Intent?, isFromBoardingTimeline: Boolean = false) {
        data ?: return
        val tapAction = data.getStringExtra("THREE_BUTTON_TAP_ACTION")
        // Each of the three known actions needs a ReservationSegment extra and an adapter position
        // other than -1, and returns silently when either is missing. A missing or unknown action
        // falls through to updateTargetPnr, so ordinary results still reach the delegate.
        when (tapAction) {
            "TAP_ACTION_CHECK_IN" -> {
                val segment = data.getSerializableExtra("THREE_BUTTON_TAP_ACTION_SEGMENT") as? ReservationSegment ?: return
                val adapterPosition = data.getIntExtra("THREE_BUTTON_TAP_ACTION_ADAPTER_POSITION", -1)
                if (adapterPosition == -1) return
                galdeVanDelegate.getCheckinButtonHandler().onSegmentClick(
                    segment,
                    adapterPosition,
                    false,
                    isFromBoardingTimeline
                )
            }
            "TAP_ACTION_SEAT" -> {
                val segment = data.getSerializableExtra("THREE_BUTTON_TAP_ACTION_SEGMENT") as? ReservationSegment ?: return
                val adapterPosition = data.getIntExtra("THREE_BUTTON_TAP_ACTION_ADAPTER_POSITION", -1)
                if (adapterPosition == -1) return
                galdeVanDelegate.getSeatMapHandler().onSegmentClick(
                    segment,
                    adapterPosition,
                    false,
                    isFromBoardingTimeline
                )
            }
            "TAP_ACTION_BOARDING_PASS" -> {
                val segment = data.getSerializableExtra("THREE_BUTTON_TAP_ACTION_SEGMENT") as? ReservationSegment ?: return
                val adapterPosition = data.getIntExtra("THREE_BUTTON_TAP_ACTION_ADAPTER_POSITION", -1)
                if (adapterPosition == -1) return
                galdeVanDelegate.getMobileTicketHandler().onSegmentClick(
                    segment,
                    adapterPosition,
                    false,
                    isFromBoardingTimeline
                )
            }
            else -> updateTargetPnr(data)
        }
    }

    /**
     * Chooses between the home and my-trips analytics ids and between the home and
     * reservation-list cid values.
     */
    abstract val isHomeScreen: Boolean

    companion object {}

    /**
     * Called from the executor's worker thread, not the main thread, once per second while the
     * shared segment set is non-empty.
     */
    abstract fun refreshSegmentList()

    override fun onPause() {
        super.onPause()
        // shutdown() stops further periodic runs but leaves the field set; onResume replaces it,
        // because a shut-down executor cannot be scheduled again.
        scheduledThreadPoolExecutor?.shutdown()
    }

    override fun onResume() {
        super.onResume()
        // The first run comes one second after resume and repeats every second; a run is skipped
        // when the shared set is empty.
        scheduledThreadPoolExecutor = scheduledThreadPoolExecutorWrapper.createScheduledExecutor()
        scheduledThreadPoolExecutor?.scheduleAtFixedRate(
            Runnable {
                if (SortedReservationSegmentTreeSet.getInstance().size != 0) {
                    refreshSegmentList()
                }
            },
            1,
            1,
            TimeUnit.SECONDS
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both LiveData sources are observed with viewLifecycleOwner, so the observers are removed
        // when the view is destroyed and added again on the next onViewCreated.
        super.onViewCreated(view, savedInstanceState)
        (LiveDataProvider.dismissRequested).observe(viewLifecycleOwner, showTutorialObserver)
        (LiveDataProvider.navigationIntent).observe(viewLifecycleOwner, resultIntentObserver)
    }
}
