/*
 * Shows the user's reservation segments as a scrolling list of cards, or an empty-state layout
 * with user details when there are none. onCreate pulls the shared services from the application's
 * service locator. onCreateView then builds the adapter and presenter, and runs a fixed series of
 * setup steps that read and write SharedPreferences flags. Most data work goes through the
 * presenter, but several methods read the singleton SortedReservationSegmentTreeSet list directly.
 * Between onResume and onPause a scheduled executor re-renders the list every second and three
 * local broadcast receivers are registered. Card clicks reach the fragment through listener
 * objects held in properties, and these open bottom sheets, WebViews or activities.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ScheduledExecutorWrapper
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.ebook.EBookActivity
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntent
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter
import jp.co.lanvelor.android.tabidachi.galdevan.factory.GaldeVanFactory
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.UpdatedTime
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.SessionManager
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.timeline.Timeline
import jp.co.lanvelor.android.tabidachi.timeline.TimelineDetailActivity
import jp.co.lanvelor.android.tabidachi.timeline.TimelineHelper
import jp.co.lanvelor.android.tabidachi.timeline.TimelineDelegate
import jp.co.lanvelor.android.tabidachi.util.GateFormatter
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Open, with open factory methods (createPresenter, createUserDetailsViewHolder, the create…Sheet
 * methods) and open view helpers, so a subclass can swap in its own collaborators.
 */
open class MyBookingFragment : Fragment() {

    /**
     * Optional callback for the hosting activity. It is picked up in onCreate only if the activity
     * implements it, and is called from onActivityResult when request code 1 returns OK with
     * isLoginFailure set.
     */
    interface LoginFailureListener {
        fun onLoginFailed()
    }

    /**
     * Stays null when the host does not implement the interface; the only call site uses ?. so
     * nothing happens then.
     */
    private var loginFailureListener: LoginFailureListener? = null

    /**
     * needsRefresh(sharedPreferences) decides whether loadReservations hits the network and which
     * analytics event the load button logs.
     */
    private lateinit var callAPIController: RefreshPolicy
    /**
     * Public; refreshIfAutoRefreshDue sets every segment's loading status to REAL through it
     * before asking the presenter to retrieve reservations.
     */
    lateinit var treeSetUpdater: ReservationSegmentCache
    private lateinit var analytics: AnalyticsTracker
    private lateinit var session: SessionManager
    private lateinit var timeSource: TimeSource
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var adapter: MyBookingAdapter
    /**
     * Refreshed and then queried for the timeline matching a tapped segment in
     * timelineCardListener.
     */
    private lateinit var timelineDelegate: TimelineDelegate

    /**
     * Starts at 0. It is passed to TimelineHelper.findFocusTimelineId and overwritten with the
     * focus id that call returns.
     */
    var timelineId: Long = 0

    /**
     * Last offset reported by the app bar listener. Pull-to-refresh is allowed only while it is 0,
     * which is the app bar's fully expanded position.
     */
    private var appBarVerticalOffset: Int = 0

    @BindView(R.id.tickets)
    lateinit var myBookingWithReservationLayout: RecyclerView
    @BindView(R.id.no_tickets)
    lateinit var myBookingNoReservationLayout: LinearLayout
    @BindView(R.id.load_reservation_text_view)
    lateinit var loadReservationTextView: TextView
    @BindView(R.id.no_tickets_last_update_time)
    lateinit var noTicketsLastUpdateTimeTextView: TextView
    @BindView(R.id.loading_spinner_view)
    lateinit var loadingSpinnerView: RelativeLayout
    @BindView(R.id.pull_to_refresh_layout)
    lateinit var pullToRefreshLayout: PtrClassicFrameLayout
    @BindView(R.id.corona_information)
    lateinit var coronaInformationArea: CardView
    @BindView(R.id.no_tickets_corona_information)
    lateinit var noTicketsCoronaInformationArea: CardView
    @BindView(R.id.no_card_e_book_button)
    lateinit var eBookButton: Button
    @BindView(R.id.welcome_background_image_view)
    lateinit var backgroundImageView: ImageView
    @BindView(R.id.user_details_layout)
    lateinit var withReservationUserDetailsLayout: LinearLayout
    @BindView(R.id.non_member_add_reservation_button)
    lateinit var nonMemberAddReservationButton: CardView

    /**
     * Created in onCreateView by createPresenter; most methods below assume it is already set.
     */
    lateinit var presenter: MyBookingPresenter

    @BindView(R.id.app_bar_layout)
    lateinit var withReservationUserDetailsAppBarLayout: AppBarLayout

    /**
     * Inflated in onCreate with no parent, then attached by setUpNoReservationUserDetails as the
     * first child of the no-reservation layout.
     */
    lateinit var noReservationUserDetailsLayout: View
    /**
     * Assigned in setUpNoReservationUserDetails; updateViewVisibility and setUserDetails use it,
     * so that setup must run before them.
     */
    lateinit var noTicketsUserDetailsViewHolder: UserDetailsViewHolder

    /**
     * Null until the first onResume; replaced on each resume and shut down in onPause.
     */
    private var refreshExecutor: ScheduledExecutorService? = null
    private lateinit var scheduledThreadPoolExecutorWrapper: ScheduledExecutorWrapper
    /**
     * Built in setUpPullToRefresh and handed to the presenter's refresh runnable when a pull
     * begins.
     */
    private lateinit var refreshComplete: Runnable

    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Each read calls create() on the wrapper. onResume reads it once and keeps the result in
     * refreshExecutor. Open so a subclass can supply a different executor.
     */
    open val scheduledExecutor: ScheduledThreadPoolExecutor?
        get() = scheduledThreadPoolExecutorWrapper.create()

    /**
     * Every dependency is assigned inside activity?.let. Without an attached activity all these
     * lateinit fields stay unset, and the later lifecycle methods would then throw on first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { nonNullActivity ->
            val serviceLocator = ANAApplication.getServiceLocator(nonNullActivity)
            timeSource = serviceLocator.timeSource
            session = serviceLocator.session
            callAPIController = serviceLocator.callAPIController
            treeSetUpdater = serviceLocator.treeSetUpdater
            scheduledThreadPoolExecutorWrapper = serviceLocator.scheduledThreadPoolExecutorWrapper
            localBroadcastManager = serviceLocator.localBroadcastManager
            analytics = serviceLocator.analytics
            timelineDelegate = serviceLocator.timelineDelegate
            // The same preferences instance backs every flag this fragment reads and writes.
            sharedPreferences = SharedPreferencesProvider.getPreferences(nonNullActivity)

            if (nonNullActivity is LoginFailureListener) {
                loginFailureListener = nonNullActivity
            }

            // No parent is given here; onCreateView attaches the view after removing it from any
            // earlier parent.
            noReservationUserDetailsLayout = nonNullActivity.layoutInflater.inflate(R.layout.user_details_layout, null)
        }
    }

    /**
     * Steps run in a fixed order. Views are bound first. The adapter and presenter are built
     * before anything that calls the presenter. The cache is loaded before any check of whether
     * the list is empty, and the no-reservation header is set up before updateViewVisibility
     * refreshes its holder. If the activity is missing, the crash is recorded and the bound view
     * is returned without adapter or presenter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.my_booking, container, false)
        ButterKnife.bind(this, view)

        val activity = activity ?: run {
            FirebaseCrashlytics.getInstance().recordException(Exception("MyBookingFragment#onCreateView: getActivity is null"))
            return view
        }
        // The listener properties passed in through createSegmentListeners and
        // createBookingListeners are initialized when the fragment is constructed, so they are
        // non-null here even though they are declared further down.
        adapter = MyBookingAdapter(
                this,
                timeSource,
                createSegmentListeners(),
                createBookingListeners()
        )
        presenter = createPresenter(adapter)

        setUpRecyclerView(activity, adapter)

        // The key defaults to false, so the relogin runs unless that flag has been explicitly
        // stored as true.
        if (!sharedPreferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.SHOULD_NOT_AUTO_REFRESH_FROM_IRGL_OR_SFDC_PUSH.name,
                false)) {
            presenter.reloginToConfirmLoginInfo()
        }

        // Fills the shared list from the cache so that the label, visibility, bottom-sheet and
        // tutorial checks below see current data.
        presenter.updateAllReservationWithCache()
        updateNonMemberMode()
        // Must come before updateViewVisibility, which calls refresh() on the holder this step
        // creates.
        setUpNoReservationUserDetails()
        setUpAppBarListener()
        setUpPullToRefresh()
        updateLastUpdatedLabel()
        updateViewVisibility()
        refreshIfIrregularPush()
        showBottomSheetForFirstPendingSegment()
        showTutorialIfNeeded()
        // Defaults to true, so both information cards show until closeCoronaInformation stores
        // false under this same key. Both cards always share one visibility.
        val shouldShowCoronaInformation = this.sharedPreferences.getBoolean("SHOULD_SHOW_CORONA_INFORMATION_4_3_13", true)
        coronaInformationArea.visibility = if (shouldShowCoronaInformation) View.VISIBLE else View.GONE
        noTicketsCoronaInformationArea.visibility = if (shouldShowCoronaInformation) View.VISIBLE else View.GONE
        // One-shot flag: it is read, then removed on the next line, so the scroll happens only
        // once each time the flag is set.
        if(sharedPreferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.TIMELINE_DETAIL_FOCUS.name, false)) scrollToTargetCard()
        sharedPreferences.edit().remove(SharedPreferencesProvider.SharedPreferencesKey.TIMELINE_DETAIL_FOCUS.name).apply()
        return view
    }

    /**
     * A View can have only one parent. When onCreateView runs again for the same fragment
     * instance, this view may still be attached to the previous layout, so it is detached before
     * being re-added at index 0. Otherwise addView would throw.
     */
    private fun setUpNoReservationUserDetails() {
        noTicketsUserDetailsViewHolder = createUserDetailsViewHolder(noReservationUserDetailsLayout)
        noTicketsUserDetailsViewHolder.refresh()
        noReservationUserDetailsLayout.setOnClickListener {
            presenter.navigateToAppropriateMileageActivity()
        }
        (noReservationUserDetailsLayout.parent as? ViewGroup)?.removeView(noReservationUserDetailsLayout)
        myBookingNoReservationLayout.addView(noReservationUserDetailsLayout, 0)
        setUserDetails(session.user)
    }

    /**
     * Only records the offset; checkCanDoRefresh reads it later.
     */
    private fun setUpAppBarListener() {
        withReservationUserDetailsAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            appBarVerticalOffset = verticalOffset
        })
    }

    /**
     * checkCanDoRefresh allows a pull only if three things hold: the list cannot scroll further
     * up, the app bar offset is 0, and the library's default check passes. For example, with the
     * list scrolled down one card, canScrollVertically(-1) is true and the pull is refused.
     * onRefreshBegin posts the presenter's runnable on the frame instead of running it inline.
     */
    private fun setUpPullToRefresh() {
        refreshComplete = Runnable { pullToRefreshLayout.w() }
        pullToRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                frame.post(presenter.onRefreshBeginRunnable(refreshComplete))
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                //R.id.tickets is the content view
                val contentView = frame.contentView
                val mRecyclerView = contentView.findViewById<RecyclerView>(R.id.tickets)
                val canChildScrollUp = mRecyclerView.canScrollVertically(-1)
                return !canChildScrollUp && appBarVerticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }
        })
    }

    /**
     * Only the empty state shows this label. The time shown is the current local time, converted
     * to a string and parsed back into a DateTime before formatting with the resource pattern.
     * When the list is not empty the label is hidden instead.
     */
    private fun updateRefreshTimeLabel() {
        if (presenter.isTreeSetEmpty()) {
            noTicketsLastUpdateTimeTextView.visibility = View.VISIBLE
            val dateFormat = DateTime.parse(timeSource.localNow().toString())
            val formatPattern = getString(R.string.refresh_time_dateformatter_pattern)

            setRefreshTimeText(getString(R.string.refresh_time_prefix) + " " + dateFormat.format(formatPattern))
        } else {
            noTicketsLastUpdateTimeTextView.visibility = View.GONE
        }
    }

    /**
     * Uses the presenter's stored UpdatedTime, whose lastUpdatedTime string must be parseable by
     * DateTime.parse. With no stored time the label text is cleared. Visibility is not changed
     * here.
     */
    private fun updateLastUpdatedLabel() {
        val updatedTime: UpdatedTime? = presenter.retrieveUpdatedTime()
        if (updatedTime != null) {
            val lastUpdatedTime = DateTime.parse(updatedTime.lastUpdatedTime)
            val formatPattern = getString(R.string.refresh_time_dateformatter_pattern)

            setRefreshTimeText(getString(R.string.refresh_time_prefix) + " " + lastUpdatedTime.format(formatPattern))
        } else {
            setRefreshTimeText("")
        }
    }

    private fun setRefreshTimeText(text: String) {
        noTicketsLastUpdateTimeTextView.text = text
    }

    /**
     * The irregularPushUpdate flag is only read here, not cleared. loadReservations still checks
     * needsRefresh before any network call.
     */
    private fun refreshIfIrregularPush() {
        if (sharedPreferences.getBoolean("irregularPushUpdate", false)) {
            loadReservations()
        }
    }

    /**
     * Stores false under the key onCreateView reads, so the cards stay hidden on later views. It
     * also deletes two other preference keys. Each change uses its own editor and apply().
     */
    private fun closeCoronaInformation() {
        analytics.trackEvent(R.string.analytics_my_booking_ana_care_promise_close)
        coronaInformationArea.visibility = View.GONE
        noTicketsCoronaInformationArea.visibility = View.GONE
        sharedPreferences.edit().putBoolean("SHOULD_SHOW_CORONA_INFORMATION_4_3_13", false).apply()
        sharedPreferences.edit().remove("SHOULD_SHOW_CORONA_INFORMATION").apply()
        sharedPreferences.edit().remove("SHOULD_SHOW_CORONA_INFORMATION_4_3_12").apply()
    }

    /**
     * Does nothing if the fragment is detached.
     */
    private fun openCoronaInformation() {
        activity?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra("url", getString(R.string.WEBVIEW_CORONA_INFORMATION))
            startActivity(intent)
        }
    }

    /**
     * The presenter picks the flight, and targetPNR is passed through to it. At most one sheet is
     * shown, chosen in priority order: auto-exchanged first, then flight cancellation, then
     * self-reacc. If the presenter returns null or no condition matches, nothing is shown. Only
     * the auto-exchanged sheet gets a tag.
     */
    open fun showBottomSheet(targetPNR: String? = null) {
        presenter.findFirstFlightDisplayingBottomSheet(targetPNR)?.apply {
            when {
                details.isAutoExchanged -> {
                    createAutoExchangedSheet(this).show(childFragmentManager,
                            "AUTO_EXCHANGED_BOTTOM_SHEET")
                }
                presenter.isFlightCancellation(this) -> {
                    createFlightCancellationSheet(this).show(childFragmentManager, null)
                }
                details.isSelfReacc -> {
                    createSelfReaccSheet(this).show(childFragmentManager, null)
                }
            }
        }
    }

    /**
     * Acts only in non-member mode; for members it does nothing. It takes the first segment in the
     * sorted list that is auto-exchanged, cancelled or self-reacc, and shows the sheet for that
     * segment's reservation PNR. Example: in a list [normal, cancelled (PNR X), self-reacc (PNR
     * Y)], X is used.
     */
    fun showBottomSheetForFirstPendingSegment() {
        val isNonMember = sharedPreferences.getBoolean("NON_MEMBER_MODE", false)
        if (isNonMember) {
            val targetPNR = SortedReservationSegmentTreeSet.getInstance().list.firstOrNull {
                it.details.isAutoExchanged
                        || presenter.isFlightCancellation(it)
                        || it.details.isSelfReacc
            }?.parentReservation?.pnrRecordLocator

            targetPNR?.let {
                showBottomSheet(it)
            }
            return
        }
    }

    open fun showLoadingSpinner() {
        loadingSpinnerView.visibility = View.VISIBLE
    }

    open fun hideLoadingSpinner() {
        loadingSpinnerView.visibility = View.GONE
    }

    /**
     * Re-applies non-member mode and refreshes the empty-state header first. It then switches
     * between the two layouts based on presenter.isTreeSetEmpty(). Pull-to-refresh is disabled in
     * the empty state.
     */
    open fun updateViewVisibility() {
        updateNonMemberMode()
        noTicketsUserDetailsViewHolder.refresh()
        if (presenter.isTreeSetEmpty()) {
            myBookingWithReservationLayout.visibility = View.GONE
            myBookingNoReservationLayout.visibility = View.VISIBLE
            withReservationUserDetailsLayout.visibility = View.GONE
            pullToRefreshLayout.isEnabled = false
            backgroundImageView.visibility = View.VISIBLE
        } else {
            myBookingWithReservationLayout.visibility = View.VISIBLE
            myBookingNoReservationLayout.visibility = View.GONE
            withReservationUserDetailsLayout.visibility = View.VISIBLE
            pullToRefreshLayout.isEnabled = true
            backgroundImageView.visibility = View.GONE
        }
    }

    /**
     * True when UTC now is later than the parent reservation's lastUpdatedTime plus
     * refreshInterval hours. withZone changes only the zone, not the instant compared. Example:
     * updated 10:00Z, interval 24, now 10:01Z the next day gives true.
     */
    fun isUpdateOutdated(segment: ReservationSegment, refreshInterval: Int): Boolean {
        return timeSource.utcNow().isAfter(DateTime.parse(segment.parentReservation.lastUpdatedTime).plusHours(refreshInterval).withZone(
                DateTimeZone.UTC))
    }

    /**
     * Returns true while the arrival instant has not yet passed. The arrival used is the estimated
     * arrival when details has one, otherwise the scheduled one. Example: arrival 15:00Z and now
     * 14:00Z gives true; now 15:30Z gives false.
     */
    fun hasArrived(segment: ReservationSegment): Boolean {
        val arrivalDateTimeComparison = if (segment.details?.estimatedArrivalDateTime != null) segment.details.estimatedArrivalDateTime
        else segment.arrivalDateTime
        return !timeSource.utcNow().isAfter(arrivalDateTimeComparison.withZone(DateTimeZone.UTC))
    }

    /**
     * -1 (RecyclerView.NO_POSITION) is ignored. Any other value must be a valid index into the
     * shared sorted list.
     */
    fun openInternationalDetailAt(position: Int) {
        if (position == -1) {
            return
        }
        val reservationSegment = SortedReservationSegmentTreeSet.getInstance().list[position]
        presenter.transitionToInternationalReservationDetailWebView(reservationSegment)
    }

    /**
     * Posts through the with-reservation header view's handler.
     */
    open fun postDelayedOnLayout(action: Runnable, delayMillis: Long) {
        withReservationUserDetailsLayout.postDelayed(action, delayMillis)
    }

    /**
     * Sets the "updating" text and shows the spinner before retrieving. The spinner is hidden
     * later by finishPullToRefresh or hideLoadingSpinner.
     */
    open fun refreshReservations() {
        setRefreshTimeText(getString(R.string.updating))
        loadingSpinnerView.visibility = View.VISIBLE
        presenter.retrieveReservations()
        updateViewVisibility()
    }

    /**
     * Clears the AUTO_REFRESH flag that refreshIfAutoRefreshDue sets, hides the spinner, then
     * updates the label and last-retrieval time through onReservationsRefreshed.
     */
    open fun finishPullToRefresh(isSuccessful: Boolean) {
        sharedPreferences.edit()
                .putBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name, false)
                .apply()
        pullToRefreshLayout.w()
        this.loadingSpinnerView.visibility = View.GONE
        this.onReservationsRefreshed(isSuccessful)
    }

    /**
     * needsRefresh decides between a full refresh and only updating the views.
     */
    open fun loadReservations() {
        if (callAPIController.needsRefresh(sharedPreferences)) {
            refreshReservations()
        } else {
            pullToRefreshLayout.w()
            updateViewVisibility()
        }
    }

    /**
     * A null user leaves both headers unchanged. Each call binds the empty-state holder and a
     * newly created holder on the with-reservation header.
     */
    open fun setUserDetails(user: User?) {
        user?.let {
            val userDetails = UserDetails(it, activity)

            noTicketsUserDetailsViewHolder.bind(userDetails)
            createUserDetailsViewHolder(withReservationUserDetailsLayout).bind(userDetails)
        }
    }

    /**
     * When the presenter returns -1 for the target card, the user gets either the presenter's
     * error toast or a "not found" toast, and nothing scrolls.
     */
    open fun scrollToTargetCard() {
        val reservationSegmentList = SortedReservationSegmentTreeSet.getInstance().list
        val position = presenter.targetCardPosition(reservationSegmentList)
        if (position == -1) {
            if (presenter.hasErrorMessage()) {
                presenter.showErrorMessageToast()
            } else {
                activity?.let {
                    MessageToast(it, R.string.target_card_not_found, 1)
                            .show()
                }
            }
            return
        }
        // Nothing to scroll when there is a single card or the target is already the first one
        if (reservationSegmentList.size == 1 || position == 0) return
        // Collapse the app bar without animation before scrolling to the target card
        withReservationUserDetailsAppBarLayout.setExpanded(false, false)
        myBookingWithReservationLayout.scrollToPosition(position)
    }

    /**
     * notifyDataSetChanged makes the adapter render whatever the shared list holds at this point.
     */
    open fun setUpRecyclerView(context: Context, adapter: MyBookingAdapter) {
        myBookingWithReservationLayout.layoutManager = LinearLayoutManager(context)
        myBookingWithReservationLayout.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * NON_MEMBER_MODE defaults to false. In non-member mode the header shows passenger names from
     * the reservations and the add-reservation button is shown. Otherwise the header shows the
     * session user and taps open the mileage screen.
     */
    private fun updateNonMemberMode() {
        val isNonMember = sharedPreferences.getBoolean("NON_MEMBER_MODE", false)
        if (isNonMember) {
            updateUserDetails()
            nonMemberAddReservationButton.visibility = View.VISIBLE
        } else {
            setUpWithReservationUserDetails()
            nonMemberAddReservationButton.visibility = View.GONE
        }
    }

    /**
     * Does nothing without a session user, leaving any earlier binding and click listener in
     * place.
     */
    private fun setUpWithReservationUserDetails() {
        session.user?.let { user ->
            createUserDetailsViewHolder(withReservationUserDetailsLayout).bind(UserDetails(user, activity))
            withReservationUserDetailsLayout.setOnClickListener {
                presenter.navigateToAppropriateMileageActivity()
            }
        }
    }

    /**
     * With an empty list it broadcasts RESERVATION_SIZE and leaves the header untouched. Otherwise
     * the first international segment supplies the international passenger name and the first
     * domestic segment supplies the domestic one, and a slot with no matching segment is hidden.
     * Example: [domestic A, international B] shows B's name as international and A's as domestic.
     * The header click listener is then cleared.
     */
    fun updateUserDetails() {
        val segmentList = SortedReservationSegmentTreeSet.getInstance().list
        if (segmentList.isEmpty()) {
            localBroadcastManager.sendBroadcast(BroadcastIntent("RESERVATION_SIZE"))
            return
        }
        val userDetailsViewHolder = createUserDetailsViewHolder(withReservationUserDetailsLayout)
        val intlSegment = segmentList.firstOrNull { it.parentReservation.isInternational }
        val domSegment = segmentList.firstOrNull { it.parentReservation.isDomestic }
        if (intlSegment != null) {
            userDetailsViewHolder.setPassengerName(intlSegment.parentReservation.paxFirstName,
                    intlSegment.parentReservation.paxLastName,
                    isDom = false)
        } else {
            userDetailsViewHolder.hidePassengerName(isDom = false)
        }

        if (domSegment != null) {
            userDetailsViewHolder.setPassengerName(domSegment.parentReservation.paxFirstName,
                    domSegment.parentReservation.paxLastName,
                    isDom = true)
        } else {
            userDetailsViewHolder.hidePassengerName(isDom = true)
        }

        withReservationUserDetailsLayout.setOnClickListener(null)
    }

    /**
     * On success the label is updated and lastRetrieval is stored as UTC epoch milliseconds. On
     * failure the label text is cleared.
     */
    open fun onReservationsRefreshed(isSuccessful: Boolean) {
        if (isSuccessful) {
            updateRefreshTimeLabel()
            val lastRetrievalTime = timeSource.utcNow().millis
            sharedPreferences.edit()
                    .putLong("lastRetrieval", lastRetrievalTime)
                    .apply()
        } else {
            setRefreshTimeText("")
        }
    }

    /**
     * Runs only when the terms-of-use flag has been stored as false (it defaults to true), the
     * tutorial flag is still true (it defaults to true), and the list has at least one segment.
     * The tutorial is started from the activity of the first fragment in the parent manager. This
     * method does not clear either flag.
     */
    open fun showTutorialIfNeeded() {
        if (!sharedPreferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_3_25.name, true) && sharedPreferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.SHOULD_SHOW_TUTORIAL_4_3_25.name, true)) {
            val shouldShowTutorial = SortedReservationSegmentTreeSet.getInstance().list.isNotEmpty()
            if (shouldShowTutorial) {
                val firstStackFragment = parentFragmentManager.fragments.first()
                firstStackFragment.activity?.let {
                    val tutorialIntent = Intent(it, TutorialActivity::class.java)
                    startActivity(tutorialIntent)
                }
            }
        }
    }

    /**
     * The interval is in hours and defaults to 24. A refresh starts if any segment has not yet
     * arrived and was last updated longer ago than the interval. Example: interval 24, arrival
     * tomorrow, last update 25 hours ago gives a refresh. AUTO_REFRESH is stored as true until
     * finishPullToRefresh clears it.
     */
    open fun refreshIfAutoRefreshDue() {
        val refreshInterval = sharedPreferences
            .getInt(
                SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH_INTERVAL.name,
                24
            )
        // -1 disables the automatic refresh
        if (refreshInterval == -1) {
            return
        }
        val segmentList = SortedReservationSegmentTreeSet.getInstance().list
        val isUpdateOutdatedBySegment = segmentList.any { segment -> hasArrived(segment) && isUpdateOutdated(segment, refreshInterval) }

        if (isUpdateOutdatedBySegment) {
            analytics.trackEvent(R.string.analytics_my_booking_back_fore_auto_refresh)
            sharedPreferences.edit()
                    .putBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name, true)
                    .apply()
            treeSetUpdater.setAllLoadingStatus(LoadingStatus.REAL)
            presenter.retrieveReservations()
        }
    }

    /**
     * With SHOULD_LOGIN set, each notificationID triggers retrieveAMCInfo at most once per
     * fragment instance, because HashSet.add returns false for a repeat. Intents without the extra
     * all use id 0, so only the first of them triggers. Without SHOULD_LOGIN, the auto-refresh
     * check runs instead.
     */
    fun onBackToForeground(intent: Intent) {
        val shouldLogin = intent.getBooleanExtra("SHOULD_LOGIN", false)
        if (shouldLogin) {
            val notificationID = intent.getIntExtra("notificationID", 0)
            if (handledNotificationIds.add(notificationID)) {
                presenter.retrieveAMCInfo()
            }
        } else {
            refreshIfAutoRefreshDue()
        }
    }

    /**
     * In memory only and never cleared here, so repeats are suppressed for the life of this
     * fragment instance.
     */
    private val handledNotificationIds = HashSet<Int>()
    /**
     * Registered for BACK_TO_FORE in onResume and unregistered in onPause, so it only receives
     * while the fragment is resumed.
     */
    val backToForegroundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBackToForeground(intent)
        }
    }

    /**
     * Registered for DISMISS_NON_MEMBER_BOTTOM_SHEET; it re-checks for a pending segment sheet,
     * which only has an effect in non-member mode.
     */
    private val dismissNonMemberReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showBottomSheetForFirstPendingSegment()
        }
    }

    /**
     * Registered for UPDATE_USER_DETAILS; it rebuilds the header from the reservation passenger
     * names.
     */
    private val userDetailsUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateUserDetails()
        }
    }

    /**
     * Stops the one-second ticker before the presenter stops updating and stores reservations.
     * Each receiver registered in onResume is unregistered here, keeping registrations paired.
     */
    override fun onPause() {
        super.onPause()
        refreshExecutor?.shutdown()
        presenter.ceaseUpdating()
        presenter.storeRetrieveReservations()
        presenter.disposeSubscriber()
        localBroadcastManager.unregisterReceiver(backToForegroundReceiver)
        localBroadcastManager.unregisterReceiver(dismissNonMemberReceiver)
        localBroadcastManager.unregisterReceiver(userDetailsUpdateReceiver)
    }

    /**
     * Repeats the presenter cleanup from onPause before the fragment is destroyed.
     */
    override fun onDestroy() {
        presenter.ceaseUpdating()
        presenter.storeRetrieveReservations()
        presenter.disposeSubscriber()
        super.onDestroy()
    }

    /**
     * Each resume takes a fresh executor that, after one second and every second after that, posts
     * notifyDataSetChanged to the UI thread. Views may only be touched there. The isInitialized
     * check skips the refresh when onCreateView returned early without a presenter.
     */
    override fun onResume() {
        super.onResume()
        refreshExecutor = scheduledExecutor
        refreshExecutor?.scheduleAtFixedRate({
            activity?.runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        }, 1, 1, TimeUnit.SECONDS)
        if (this::presenter.isInitialized) {
            presenter.adapter?.notifyDataSetChanged()
            updateViewVisibility()
            setUserDetails(session.user)
        }
        localBroadcastManager.registerReceiver(backToForegroundReceiver, BroadcastIntentFilter("BACK_TO_FORE"))
        localBroadcastManager.registerReceiver(dismissNonMemberReceiver, BroadcastIntentFilter("DISMISS_NON_MEMBER_BOTTOM_SHEET"))
        localBroadcastManager.registerReceiver(userDetailsUpdateReceiver, BroadcastIntentFilter("UPDATE_USER_DETAILS"))
    }

    /**
     * The add-reservation sheet gets no arguments.
     */
    @OnClick(R.id.non_member_add_reservation_button)
    fun didClickAddReservationButton() {
        createAddReservationSheet().show(childFragmentManager, null)
        analytics.trackEvent(R.string.analytics_my_booking_int_add)
    }

    /**
     * The analytics event depends on needsRefresh. loadReservations then checks needsRefresh again
     * to choose between a refresh and a view update.
     */
    @OnClick(R.id.load_reservation_button)
    fun didClickLoadReservationButton() {
        if (callAPIController.needsRefresh(sharedPreferences)) {
            analytics.trackEvent(R.string.analytics_my_booking_load_reservation)
        } else {
            analytics.trackEvent(R.string.analytics_my_booking_load_reservation_30)
        }

        loadReservations()
    }

    @OnClick(R.id.no_card_e_book_button)
    fun didClickEBookButton() {
        analytics.trackEvent(R.string.analytics_e_book_my_booking)
        val intent = Intent(activity, EBookActivity::class.java)
        startActivity(intent)
    }

    /**
     * This card and the card on the with-reservation layout use the same analytics event and URL.
     */
    @OnClick(R.id.no_tickets_corona_information_link)
    fun didClickNoTicketsCoronaInformationLink() {
        analytics.trackEvent(R.string.analytics_my_booking_ana_care_promise)
        openCoronaInformation()
    }

    /**
     * Closing either card hides both and records the choice.
     */
    @OnClick(R.id.no_tickets_corona_information_close)
    fun didClickNoTicketsCoronaInformationCloseButton() {
        closeCoronaInformation()
    }

    @OnClick(R.id.corona_information_link)
    fun didClickCoronaInformationLink() {
        analytics.trackEvent(R.string.analytics_my_booking_ana_care_promise)
        openCoronaInformation()
    }

    @OnClick(R.id.corona_information_close)
    fun didClickCoronaInformationCloseButton() {
        closeCoronaInformation()
    }

    /**
     * Positional arguments: their order must match the SegmentClickListeners constructor
     * parameters.
     */
    open fun createSegmentListeners() = SegmentClickListeners(
            timelineCardListener,
            domesticDetailListener,
            singleUpdateListener,
            autoExchangedListener,
            flightCancellationListener,
            securityGateClickListener,
            airportMapListener,
            accessNavigationListener,
            eBookListener,
            cardMenuListener,
            transitAirportMapListener,
            transitAccessListener,
            transitTimeListener,
            deleteListener
    )

    /**
     * The GaldeVan listeners come from a factory given this fragment. The last five arguments are
     * positional after the named ones and must keep their order.
     */
    open fun createBookingListeners(): BookingListeners {
        val galdeVanClickListerFactory = GaldeVanFactory(this)
        return BookingListeners(
            internationalApplicable = internationalDetailListener,
            selfReaccListener = selfReaccListener,
            galdeVanListener = galdeVanClickListerFactory.createGaldeVanListener(),
            standbyReservationInfoListener = galdeVanClickListerFactory.createStandbyReservationInfoListener(),
            seatMapListener = galdeVanClickListerFactory.createSeatMapListener(),
            galdeVanEnqueteListener = galdeVanClickListerFactory.createGaldeVanEnqueteListener(),
            airportMapListener,
            accessNavigationListener,
            eBookListener,
            singleUpdateListener,
            deleteListener
        )
    }

    /**
     * Does nothing when no focus timeline id is found. Otherwise it logs the event, stores the id
     * in timelineId and refreshes the delegate. The detail activity opens only if a timeline
     * matches the segment; with no match the analytics and timelineId update have still happened.
     */
    private val timelineCardListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            val timelineFocusId = TimelineHelper.findFocusTimelineId(timeSource, timelineId)
            if (timelineFocusId != null) {
                val timelineFocusIdLong: Long = timelineFocusId.toLong()
                analytics.trackEvent(R.string.analytics_timeline_dom_my_booking)
                timelineId = timelineFocusIdLong
                timelineDelegate.refresh()
                val timeline: Timeline? = timelineDelegate.findTimeline(segment)
                timeline?.run {
                    val intent = Intent(activity, TimelineDetailActivity::class.java)
                    intent.putExtra("TIMELINE_ITEM", this)
                    startActivity(intent)
                }
            }
        }
    }

    private val domesticDetailListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            presenter.transitionToDomesticReservationDetailWebView(segment)
        }
    }

    private val internationalDetailListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            presenter.transitionToInternationalReservationDetailWebView(segment)
        }
    }

    /**
     * Shows the sheet with a tag, then has the presenter record the segment under
     * DISPLAYED_SEGMENTS_INFO_SET.
     */
    private val autoExchangedListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            createAutoExchangedSheet(segment).show(childFragmentManager, "AUTO_EXCHANGED_BOTTOM_SHEET")
            presenter.storeDisplayedSegmentsInfoSet(segment, "DISPLAYED_SEGMENTS_INFO_SET")
            analytics.trackEvent(R.string.analytics_my_booking_dom_irgl)
        }
    }

    /**
     * Same pattern as the auto-exchanged listener, but the segment is recorded under the
     * flight-cancellation key.
     */
    private val flightCancellationListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            analytics.trackEvent(R.string.analytics_my_booking_dom_cnl)
            createFlightCancellationSheet(segment).show(childFragmentManager, null)
            presenter.storeDisplayedSegmentsInfoSet(segment, SharedPreferencesProvider.SharedPreferencesKey.DISPLAYED_FLIGHT_CANCELLATION_SEGMENTS_INFO_SET.name)
        }
    }

    /**
     * Opens the WebView with SSO and URL password protection both turned off. Does nothing if the
     * fragment is detached.
     */
    private val securityGateClickListener = View.OnClickListener {
        analytics.trackEvent(R.string.analytics_my_booking_security_gate_waiting_time)
        activity?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra("url", it.getString(R.string.WEBVIEW_SECURITY_WAITING_TIME_DOMESTIC))
            intent.putExtra("withSSO", false)
            intent.putExtra("isUrlPasswordProtected", false)
            startActivity(intent)
        }
    }

    /**
     * A null item or a detached fragment does nothing. A departure gate is computed only for HND
     * departures; every other airport gets "". If the formatter returns the half-width hyphen
     * resource text, the gate is treated as empty. While the inside-map flag is true (the default)
     * a sheet is shown; otherwise the map activity opens with the gate and the gate analytics are
     * logged. An HND event is logged in both branches.
     */
    private val airportMapListener = object : AirportMapListener {
        override fun onClick(item: ReservationSegment?, isTransit: Boolean) {
            if (item == null) {
                return
            }
            activity?.let {
                fun getDepartureGate(): String {
                    return when (item.departureIATACode) {
                        "HND" -> {
                            item.details.let {
                                // Uses maybeGate() when departureGate is null, otherwise
                                // maybeDepartureGate().
                                val depGate = if (it.departureGate == null) it.maybeGate() else it.maybeDepartureGate()
                                GateFormatter.format(depGate).takeUnless { it == getString(R.string.half_width_hyphen) } ?: ""
                            }
                        }
                        else -> ""
                    }
                }

                val departureGate = getDepartureGate()
                if (sharedPreferences.getBoolean("SHOULD_SHOW_INSIDE_MAP_BOTTOM_SHEET_4_3_12", true)) {
                    createInsideMapSheet(departureGate).show(childFragmentManager, "INSIDE_MAP_BOTTOM_SHEET")
                } else {
                    val insideMapIntent = Intent(it, InsideMapActivity::class.java)
                    insideMapIntent.putExtra("INSIDE_MAP_DEPARTURE_GATE", departureGate)
                    startActivity(insideMapIntent)
                    updateAirportMapAnalytics(item, departureGate, isTransit)
                }
                if (item.parentReservation.isInternational) {
                    analytics.trackEvent(R.string.analytics_my_booking_int_airport_map_hnd)
                } else {
                    analytics.trackEvent(
                        if (isTransit) R.string.analytics_transit_airport_map_hnd
                        else R.string.analytics_my_booking_dom_airport_map_hnd
                    )
                }
            }
        }
    }

    /**
     * The tag marks the sheet as opened from a card; the transit listener uses a different tag.
     */
    private val accessNavigationListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            createAccessNavigationSheet(segment).show(childFragmentManager, "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_CARD")
            analytics.trackEvent(if (segment.parentReservation.isInternational) R.string.analytics_my_booking_int_airport_access else R.string.analytics_my_booking_dom_airport_access)
        }
    }

    private val eBookListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            analytics.trackEvent(if (segment.parentReservation.isInternational) R.string.analytics_e_book_my_booking_int else R.string.analytics_e_book_my_booking_dom)
            val intent = Intent(activity, EBookActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Records the segment under the self-reacc key after showing its sheet.
     */
    private val selfReaccListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            analytics.trackEvent(R.string.analytics_selfreacc_alter_flight)
            createSelfReaccSheet(segment).show(childFragmentManager, null)
            presenter.storeDisplayedSegmentsInfoSet(segment, SharedPreferencesProvider.SharedPreferencesKey.DISPLAYED_SELF_REACC_SEGMENTS_INFO_SET.name)
        }
    }

    /**
     * Receives a whole Reservation rather than a segment.
     */
    private val singleUpdateListener = object : ReservationActionListener {
        override fun onClick(reservation: Reservation) {
            presenter.onClickSingleUpdateButton(reservation)
        }
    }

    private val cardMenuListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            analytics.trackEvent(R.string.analytics_my_booking_dom_menu)
            createCardMenuSheet(segment).show(childFragmentManager, null)
        }
    }

    /**
     * The international flag picks both the analytics event and the sheet tag.
     */
    private val deleteListener = object : SegmentClickListener {
        override fun onClick(segment: ReservationSegment) {
            val isIntl = segment.parentReservation.isInternational
            analytics.trackEvent(if (isIntl) R.string.analytics_my_booking_int_delete else R.string.analytics_my_booking_dom_delete)
            val tag = if (isIntl) "INTERNATIONAL_DELETE_BOTTOM_SHEET" else "DOMESTIC_DELETE_BOTTOM_SHEET"
            createDeleteSheet(segment).show(childFragmentManager, tag)
        }
    }

    /**
     * airportMapURL holds a string resource id, which is resolved with getString. When it is null,
     * only the analytics event is logged.
     */
    private val transitAirportMapListener = object : TransitAirportListener {
        override fun onClick(item: TransitAirport?) {
            item ?: return
            analytics.trackEvent(R.string.analytics_transit_airport_map)
            item.airportMapURL?.let { airportMapURL ->
                @StringRes val airportMapURLId: Int = airportMapURL
                val airportMapIntent = Intent(activity, WebViewActivity::class.java)
                airportMapIntent.putExtra("url", getString(airportMapURLId))
                startActivity(airportMapIntent)
            }
        }
    }

    /**
     * next and type may be null and are stored in the bundle as is.
     */
    private val transitAccessListener = object : TransitAccessListener {
        override fun onClick(segment: ReservationSegment, next: ReservationSegment?, type: TransitType?) {
            analytics.trackEvent(R.string.analytics_transit_airport_access)
            createTransitAccessSheet(segment, next, type).show(childFragmentManager, "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_TRANSIT_AREA")
        }
    }

    /**
     * Uses ACTION_VIEW, so the link opens in whatever app handles the URI rather than in the
     * in-app WebView.
     */
    private val transitTimeListener = object : TransitTimeListener {
        override fun onClick() {
            analytics.trackEvent(R.string.analytics_transit_time)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.WEBVIEW_TRANSIT_AREA_LINK)))
            startActivity(intent)
        }
    }

    /**
     * International segments ignore isTransit and only check whether a gate exists. Domestic
     * segments choose among four events. Example: domestic, transit, gate "" logs
     * analytics_transit_airport_map_no_depgate.
     */
    private fun updateAirportMapAnalytics(item: ReservationSegment, depGate: String, isTransit: Boolean) {
        if (item.parentReservation.isInternational) {
            analytics.trackEvent(if (depGate.isEmpty()) R.string.analytics_airport_int_map_no_depgate else R.string.analytics_airport_int_map_add_depgate)
        } else {
            if (depGate.isEmpty()) {
                analytics.trackEvent(if (isTransit) R.string.analytics_transit_airport_map_no_depgate else R.string.analytics_airport_dom_map_no_depgate)
            } else {
                analytics.trackEvent(if (isTransit) R.string.analytics_transit_airport_map_add_depgate else R.string.analytics_airport_dom_map_add_depgate)
            }
        }
    }

    /**
     * Each create…Sheet method passes its data in an arguments Bundle under fixed keys, which the
     * receiving sheet must read with the same keys.
     */
    open fun createAccessNavigationSheet(segment: ReservationSegment) = AirportAccessNavigationBottomSheetDialogFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("ACCESS_NAVIGATION_RESERVATION_SEGMENT", segment)
        }
    }

    open fun createTransitAccessSheet(segment: ReservationSegment, next: ReservationSegment?, type: TransitType?) =
            AirportAccessNavigationBottomSheetDialogFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable("ACCESS_NAVIGATION_RESERVATION_SEGMENT", segment)
                    it.putSerializable("ACCESS_NAVIGATION_RESERVATION_NEXT_SEGMENT", next)
                    it.putSerializable("ACCESS_NAVIGATION_TRANSIT_TYPE", type)
                }
            }

    /**
     * Passing presenter to putSerializable compiles only because MyBookingPresenter is
     * Serializable.
     */
    open fun createAutoExchangedSheet(segment: ReservationSegment) = AutoExchangedBottomSheetFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("AUTO_EXCHANGED_MY_BOOKING_PRESENTER", presenter)
            it.putSerializable("AUTO_EXCHANGED_RESERVATION_SEGMENT", segment)
        }
    }

    open fun createCardMenuSheet(segment: ReservationSegment) = CardMenuBottomSheetDialogFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("CARD_MENU_RESERVATION_SEGMENT", segment)
        }
    }

    open fun createDeleteSheet(segment: ReservationSegment) = ReservationSegmentDeleteBottomSheetDialogFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("RESERVATION_SEGMENT_DELETE_MY_BOOKING_PRESENTER", presenter)
            it.putSerializable("RESERVATION_SEGMENT_DELETE_RESERVATION_SEGMENT", segment)
        }
    }

    /**
     * The gate string is stored with putSerializable under the same key the map activity intent
     * uses.
     */
    open fun createInsideMapSheet(departureGate: String) = InsideMapBottomSheetFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("INSIDE_MAP_DEPARTURE_GATE", departureGate)
        }
    }

    open fun createSelfReaccSheet(segment: ReservationSegment) = SelfReaccBottomSheetFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("SELF_REACC_RESERVATION_SEGMENT", segment)
            it.putSerializable("SELF_REACC_MY_BOOKING_PRESENTER", presenter)
        }
    }

    open fun createAddReservationSheet() = ReservationSearchTabBottomSheetDialogFragment().apply {
    }

    /**
     * otherwise = 2 is VisibleForTesting.PRIVATE: outside tests this method is meant to be treated
     * as private.
     */
    @VisibleForTesting(otherwise = 2)
    open fun createFlightCancellationSheet(segment: ReservationSegment) = FlightCancellationBottomSheetFragment().apply {
        arguments = Bundle().also {
            it.putSerializable("FLIGHT_CANCELLATION_MY_BOOKING_PRESENTER", presenter)
            it.putSerializable("FLIGHT_CANCELLATION_RESERVATION_SEGMENT", segment)
        }
    }

    open fun createPresenter(adapter: MyBookingAdapter): MyBookingPresenter {
        return MyBookingPresenter(this, adapter)
    }

    /**
     * Each call wraps the layout in a new holder, so several holders can end up bound to the same
     * header view.
     */
    open fun createUserDetailsViewHolder(layout: View): UserDetailsViewHolder {
        return UserDetailsViewHolder(layout)
    }

    /**
     * Hides the spinner for every result before looking at the request code. The first group needs
     * data and hands it to presenter.updateTargetPNR, ignoring a null intent. The second group
     * starts a full refresh. Code 1 needs RESULT_OK and data, may report a login failure to the
     * host, then rebinds user details. Any other code only hides the spinner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideLoadingSpinner()
        when (requestCode) {
            500, 503, 510, 2, 3, 4 -> {
                if (data == null) {
                    return
                }
                presenter.updateTargetPNR(data)
            }

            5, 6, 7 -> {
                refreshReservations()
            }

            1 -> if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("isLoginFailure", false)) loginFailureListener?.onLoginFailed()
                setUserDetails(session.user)
            }
        }
    }

}
