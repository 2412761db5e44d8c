/*
 * Shows two lists of notices: a vertical list of special notices and a horizontally paged carousel
 * of application notices. Each list holds only the Japanese or only the English entries, picked by
 * the current locale. Notices are read from the push manager's repository; a refresh asks the
 * presenter model to load them, and its completion runnable rebuilds both lists from the
 * repository and hides the spinners. Refreshes are throttled by a stored last-update time unless
 * forceRefresh is set. Dependencies are set in onCreate, views in onCreateView, and the binding is
 * released in onDestroyView.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.NoticeSpecialNoticeListBinding

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNotice
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNoticeAdapter
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNoticeList
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNoticeLoadingWebViewActivity
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeRepository
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotice
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticeList
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticeListAdapter
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticePresenterModel
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticeTutorialActivity
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.ScrollArrowClickListener
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import org.joda.time.DateTime

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Besides building the lists, tapping any notice logs a page view, opens the notice's data
 * according to its transition type and marks it read.
 */
class NoticeListFragment : Fragment() {

    /**
     * These dependencies are assigned in onCreate only when the fragment has an activity; reading
     * one before then throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster
    private lateinit var specialNotificationRepository: NoticeRepository
    private lateinit var specialNotificationDelegate: SpecialNoticePresenterModel
    /**
     * Non-null only between onCreateView and onDestroyView; bindViews does nothing while it is
     * null.
     */
    private var binding: NoticeSpecialNoticeListBinding? = null

    /**
     * Copied out of the binding by bindViews, so they are usable only after onCreateView has run.
     */
    lateinit var specialNoticeListView: ListView
    lateinit var applicationNoticeRecyclerView: RecyclerView
    lateinit var specialNoticeSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var specialNoticeBackground: LinearLayout
    lateinit var applicationNoticeBackground: LinearLayout

    lateinit var pageIndicator: ScrollingPagerIndicator
    lateinit var pageIndicatorArea: RelativeLayout
    lateinit var leftPageIndicatorArea: LinearLayout
    lateinit var rightPageIndicatorArea: LinearLayout
    lateinit var leftPageIndicatorImage: ImageView
    lateinit var rightPageIndicatorImage: ImageView
    lateinit var updateButton : TextView
    lateinit var loadingSpinnerView: ConstraintLayout
    /**
     * When true, shouldUpdate skips the stored-time check entirely.
     */
    private var forceRefresh: Boolean = false
    /**
     * Kept so setUpPagerScrolling can remove the previous listener, since updateNoticeList can
     * rebuild the carousel many times.
     */
    private var pagerScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Held in a field so the same instance can later be passed to removeOnScrollChangedListener.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onScrollChanged() }
    private val fragmentActivity = activity
    /**
     * Handed to loadNotices as the completion callback for both the button refresh and
     * pull-to-refresh.
     */
    private val refreshRunnable: Runnable = Runnable {
        onRefreshFinished()
    }

    /**
     * Given to SpecialNoticeListAdapter; position is the index in the adapter's list and is also
     * the index passed to the repository. The adapter item's flag is cleared locally so the row
     * shows as read without reloading the list.
     */
    private val specialNoticeClickHandler = { specialNotice: SpecialNotice, position: Int ->
        analytics.trackPage(specialNotice.analyticsPageName)
        when (TransitionType.fromCode(specialNotice.transitionType)) {
            // Only custom tabs and web views are handled here; any other type still gets tracked
            // and marked read but opens nothing.
            TransitionType.CUSTOM_TABS -> openCustomTab(specialNotice.data)
            TransitionType.WEB_VIEW -> openWebView(specialNotice.data)
            else -> {
                // do nothing
            }
        }
        if (specialNotice.isUnreadNotice) {
            // The second argument is true here, where the application-notice handler passes false.
            specialNotificationRepository.markNoticeRead(
                position,
                true,
                LocaleUtil.isJapaneseLocale()
            )
        }
        (specialNoticeListView.adapter as SpecialNoticeListAdapter).specialNoticeList[position].isUnreadNotice =
            false
    }

    /**
     * Works like specialNoticeClickHandler but for the carousel, and also supports the external
     * browser and inline HTML transitions.
     */
    private val applicationNoticeClickHandler = { applicationNotice: ApplicationNotice, position: Int ->
        analytics.trackPage(applicationNotice.analyticsPageName)
        when (TransitionType.fromCode(applicationNotice.transitionType)) {
            TransitionType.CUSTOM_TABS -> openCustomTab(applicationNotice.data)
            TransitionType.WEB_VIEW -> openWebView(applicationNotice.data)
            TransitionType.BROWSER -> openInBrowser(applicationNotice.data)
            TransitionType.HTML -> openHtmlNotice(applicationNotice.data)
            else -> {
                // do nothing
            }
        }
        if (applicationNotice.unreadNotice) {
            specialNotificationRepository.markNoticeRead(
                position,
                false,
                LocaleUtil.isJapaneseLocale()
            )
        }
        (applicationNoticeRecyclerView.adapter as ApplicationNoticeAdapter).applicationNoticeList[position].unreadNotice =
            false
    }

    /**
     * Passed to SpecialNoticeListAdapter so the list can start the same refresh as the update
     * button.
     */
    private val refreshHandler: () -> Unit = {
        refreshNotices()
    }

    /**
     * Empty URLs are ignored; the implicit ACTION_VIEW intent is skipped when the fragment is
     * detached.
     */
    private fun openInBrowser(url: String) {
        if (url.isEmpty()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity?.startActivity(intent)
    }

    /**
     * Needs a context for both the toolbar colour and the launch, so it returns quietly when the
     * fragment is detached.
     */
    private fun openCustomTab(url: String) {
        if (url.isEmpty()) {
            return
        }
        val context = context ?: return
        val builder = CustomTabsIntent.Builder()

        val customTabsIntent = builder
                .setToolbarColor(ColorResolver.resolveColor(R.color.white, context))
                .build()
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    /**
     * Unlike the URL openers there is no empty check; the HTML text itself travels as the intent
     * extra.
     */
    private fun openHtmlNotice(html: String) {
        val intent = Intent(activity, ApplicationNoticeLoadingWebViewActivity::class.java)
        intent.putExtra("APPLICATION_NOTICE_HTML", html)
        startActivity(intent)
    }

    private fun openWebView(url: String) {
        if (url.isEmpty()) {
            return
        }
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Must run before any view field is read, which is why onCreateView calls it first.
     */
    private fun bindViews() {
        binding?.let { binding ->

            specialNoticeListView = binding.specialNoticeListView
            applicationNoticeRecyclerView = binding.noticeAnnouncementsBinding.applicationNoticeRecyclerView
            specialNoticeSwipeRefreshLayout = binding.specialNoticeSwipeRefreshLayout
            specialNoticeBackground = binding.noticeListSpecialNoticeBackground
            applicationNoticeBackground = binding.noticeAnnouncementsBinding.noticeListAnnouncementsBackground
            pageIndicatorArea = binding.noticeAnnouncementsBinding.noticeAreaPageIndicator.rootArea
            pageIndicator = binding.noticeAnnouncementsBinding.noticeAreaPageIndicator.pageIndicator
            leftPageIndicatorArea = binding.noticeAnnouncementsBinding.noticeAreaPageIndicator.leftPageIndicatorArea
            rightPageIndicatorArea = binding.noticeAnnouncementsBinding.noticeAreaPageIndicator.rightPageIndicatorArea
            leftPageIndicatorImage = binding.noticeAnnouncementsBinding.noticeAreaPageIndicator.leftPageIndicatorImage
            rightPageIndicatorImage = binding.noticeAnnouncementsBinding.noticeAreaPageIndicator.rightPageIndicatorImage
            updateButton = binding.updateButton
            loadingSpinnerView = binding.specialNoticeLoadingSpinnerBinding.layout

            updateButton.apply {
                // The update button goes through refreshNotices, which also shows the loading
                // overlay, unlike pull-to-refresh.
                setOnClickListener{ refreshNotices() }
            }
        }
    }

    /**
     * Shows the loading overlay before deciding whether to load, then hides it at once if the
     * throttle says no update is due. When a load starts, the overlay stays until refreshRunnable
     * calls onRefreshFinished.
     */
    private fun refreshNotices() {
        analytics.trackEvent(R.string.analytics_notification_notice_pulltorefresh)
        val activity =  activity ?: return
        loadingSpinnerView.visibility = View.VISIBLE
        loadingSpinnerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.notification_page_loader_background_color))

        if (shouldUpdate()) {
            // The third argument is false here and true from onPullToRefresh.
            specialNotificationDelegate.loadNotices(refreshRunnable, activity, false)
        } else {
            loadingSpinnerView.visibility = View.GONE
        }
    }

    /**
     * Looks the dependencies up from the app component and the push manager; with no activity all
     * of them stay uninitialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            sharedPreferences = SharedPreferencesProvider.getSharedPreferences(it)
            ANAApplication.getAppComponent(it).apply {
                this@NoticeListFragment.timeSource = getTimeSource()
                this@NoticeListFragment.analytics = getAnalytics()
                this@NoticeListFragment.liveDataUpdater = getLiveDataUpdater()
            }
            ANAApplication.getPushManager(it.application).apply {
                this@NoticeListFragment.specialNotificationRepository = this.specialNotificationRepository
                this@NoticeListFragment.specialNotificationDelegate = this.specialNotificationDelegate
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as the fragment host adds the returned root
        // itself.
        binding = NoticeSpecialNoticeListBinding.inflate(inflater, container, false)
        binding?.root?.let { rootView ->
            bindViews()
            activity?.let {
                specialNoticeSwipeRefreshLayout.setColorSchemeResources(
                        R.color.colorPrimary,
                        R.color.accent
                )
                // The listener captures the activity that was present when the view was created.
                specialNoticeSwipeRefreshLayout.setOnRefreshListener { onPullToRefresh(it) }
                specialNoticeListView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
            }
            // Fills the lists from whatever the repository already holds, before any network
            // refresh.
            updateNoticeList()
            return rootView
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        // The tutorial opens on every resume while this flag reads true, and a missing flag counts
        // as true.
        if (sharedPreferences.getBoolean(
                "SHOULD_SHOW_SPECIAL_NOTICE_TUTORIAL_4_4_1",
                true
            )
        ) {
            // Starts the tutorial from the activity of the first fragment in the parent fragment
            // manager.
            parentFragmentManager.fragments.first().activity?.let {
                startActivity(
                    Intent(
                        it,
                        SpecialNoticeTutorialActivity::class.java
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view has already left the window, whose observer holds the listener.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        // Releasing the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        binding = null
    }

    /**
     * Returns true once at least 30 seconds have passed. For example, current 100000 and last
     * 75000 give 25000, so no update; last 70000 gives 30000, so an update is due. A negative
     * difference, with the clock behind the stored time, always gives false.
     */
    private fun isUpdateDue(
        currentTimeInMillis: Long,
        lastUpdatedTimeInMillis: Long
    ): Boolean {
        val difference = currentTimeInMillis - lastUpdatedTimeInMillis
        // at least 30 seconds since the last update
        return difference >= 30000L
    }

    /**
     * Rebuilds the lists first, then clears both refresh indicators and posts that a dialog is
     * visible through the LiveData poster.
     */
    private fun onRefreshFinished() {
        updateNoticeList()
        specialNoticeSwipeRefreshLayout.isRefreshing = false
        liveDataUpdater.postDialogVisible()
        loadingSpinnerView.visibility = View.GONE
    }

    /**
     * The spinner is turned on before the throttle check, so it must be turned off again when no
     * update is due, or it would keep spinning.
     */
    private fun onPullToRefresh(nonNullActivity: FragmentActivity) {
        specialNoticeSwipeRefreshLayout.isRefreshing = true

        if (shouldUpdate()) {
            analytics.trackEvent(R.string.analytics_notification_notice_pulltorefresh)
            specialNotificationDelegate.loadNotices(refreshRunnable, nonNullActivity, true)
        } else {
            specialNoticeSwipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Allows pull-to-refresh only when the first visible row sits at the very top; an empty list
     * counts as at the top. For example, a first child with top -40 disables refresh until the
     * list is scrolled back.
     */
    private fun onScrollChanged() {
        val child = specialNoticeListView.getChildAt(0)
        val topOfFirstItem = if (child == null) true else child.top == 0
        specialNoticeSwipeRefreshLayout.isEnabled = topOfFirstItem
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setUpPagerScrolling() {
        // Replaces the layout manager that updateNoticeList just set with an equivalent horizontal
        // one.
        applicationNoticeRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        pagerScrollListener?.let { applicationNoticeRecyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The left-end check comes first, so with a single page, where neither direction
                // can scroll, only the left arrow is updated.
                if (!recyclerView.canScrollHorizontally(-1)) {
                    leftPageIndicatorImage.setImageResource(R.drawable.bg_notice_left_end)
                    leftPageIndicatorArea.contentDescription = context?.getString(R.string.accessibility_to_the_back_button_disable)
                } else if (!recyclerView.canScrollHorizontally(1)) {
                    rightPageIndicatorImage.setImageResource(R.drawable.bg_notice_right_end)
                    rightPageIndicatorArea.contentDescription = context?.getString(R.string.accessibility_to_the_next_button_disable)
                } else {
                    leftPageIndicatorImage.setImageResource(R.drawable.bg_notice_focus_left)
                    rightPageIndicatorImage.setImageResource(R.drawable.bg_notice_focus_right)
                    leftPageIndicatorArea.contentDescription = context?.getString(R.string.accessibility_to_the_back_button)
                    rightPageIndicatorArea.contentDescription = context?.getString(R.string.accessibility_to_the_next_button)
                }
            }
        }
        pagerScrollListener = listener
        applicationNoticeRecyclerView.addOnScrollListener(listener)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun shouldUpdate(): Boolean {
        if (forceRefresh) {
            return true
        }
        val currentTime: Long = timeSource.getCurrentTime().millis
        val lastUpdateString = sharedPreferences.getString("NOTIFICATION_LAST_UPDATE_TIME", "") ?: ""
        // No stored time, or an empty one, means there has never been an update, so one is always
        // due.
        if (lastUpdateString.isEmpty()) {
            return true
        }
        val lastUpdateTime: Long = DateTime.parse(lastUpdateString).millis
        return isUpdateDue(currentTime, lastUpdateTime)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun filterApplicationNotices(applicationNoticeList: ApplicationNoticeList): List<ApplicationNotice> {
        return if (LocaleUtil.isJapaneseLocale()) {
            applicationNoticeList.japaneseNotices
        } else {
            applicationNoticeList.englishNotices
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun filterSpecialNotices(specialNoticeList: SpecialNoticeList): List<SpecialNotice> {
        return if (LocaleUtil.isJapaneseLocale()) {
            specialNoticeList.ja
        } else {
            specialNoticeList.en
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updateNoticeList() {
        val activity = activity ?: return
        specialNotificationRepository.loadNoticeList()?.let { noticeList ->
            val specialNotices = filterSpecialNotices(noticeList.specialNoticeList)
            if (specialNotices.isNotEmpty()) {
                specialNoticeListView.visibility = View.VISIBLE
                specialNoticeBackground.visibility = View.GONE
                specialNoticeListView.adapter =
                    SpecialNoticeListAdapter(
                        activity,
                        specialNotices,
                        specialNoticeClickHandler,
                        refreshHandler
                    )
            } else {
                specialNoticeListView.visibility = View.GONE
                specialNoticeBackground.visibility = View.VISIBLE
            }

            val applicationNotices = filterApplicationNotices(noticeList.applicationNoticeList)
            if (applicationNotices.isNotEmpty()) {
                applicationNoticeRecyclerView.visibility = View.VISIBLE
                applicationNoticeBackground.visibility = View.GONE
                applicationNoticeRecyclerView.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                applicationNoticeRecyclerView.adapter =
                    ApplicationNoticeAdapter(
                        activity,
                        applicationNotices,
                        applicationNoticeClickHandler
                    )
                // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an
                // OnFlingListener is already set, so the one from the previous rebuild is cleared
                // first.
                applicationNoticeRecyclerView.onFlingListener = null
                pageIndicator.attachToRecyclerView(applicationNoticeRecyclerView)
                // Wires the arrows before setUpPagerScrolling starts updating their images.
                updatePageIndicator(applicationNotices.size)
                setUpPagerScrolling()
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(applicationNoticeRecyclerView)
            } else {
                applicationNoticeRecyclerView.visibility = View.GONE
                applicationNoticeBackground.visibility = View.VISIBLE
                // With no application notices, the arrows lose their click listeners as well as
                // their visibility.
                hidePageIndicators()
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updatePageIndicator(noticeListSize: Int) {
        if (noticeListSize == 1) {
            hidePageIndicators()
        } else {
            pageIndicatorArea.visibility = View.VISIBLE
            leftPageIndicatorArea.setOnClickListener(
                ScrollArrowClickListener(applicationNoticeRecyclerView, noticeListSize, true, false)
            )
            rightPageIndicatorArea.setOnClickListener(
                ScrollArrowClickListener(applicationNoticeRecyclerView, noticeListSize, false, false)
            )
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun hidePageIndicators() {
        pageIndicatorArea.visibility = View.GONE
        leftPageIndicatorArea.setOnClickListener(null)
        rightPageIndicatorArea.setOnClickListener(null)
    }

}
