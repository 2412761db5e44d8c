/*
 * Shows two sets of notices from a repository: a vertical list of special notices with
 * pull-to-refresh, and a horizontal, one-card-per-swipe carousel of application notices, each
 * picked by whether the locale is Japanese. onCreate fetches preferences, time source, analytics,
 * repository and delegate from the activity, and everything later relies on them. onCreateView
 * inflates the binding, copies its views into the lateinit fields, wires the refresh and scroll
 * listeners, then fills both lists from the repository. A pull fetches through the delegate only
 * when isUpdateDue allows, and the delegate runs refreshTask to redraw. Tapping a row tracks it,
 * opens its linkage by transition code and marks it read.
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
import android.widget.LinearLayout
import android.widget.ListView

import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey
import jp.co.lanvelor.android.tabidachi.databinding.NoticeSpecialNoticeBinding
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNotice
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNoticeList
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNoticeListAdapter
import jp.co.lanvelor.android.tabidachi.push.specialNotification.ApplicationNoticeLoadingWebViewActivity
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotice
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticeList
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticeListAdapter
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNoticeTutorialActivity
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotificationDelegate
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotificationRepository
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import org.joda.time.DateTime

/**
 * A fragment class which represents the [SpecialNotice] list, and the [SpecialNoticeTutorialActivity].
 */
open class NoticeSpecialNoticeFragment : Fragment() {

    /**
     * When this value is true, an update of the [SpecialNotice] list is always considered due.
     */
    private var updatedThisSession = false

    /**
     * Wrapper for the View logic in the Special Notification list.
     */
    private var binding: NoticeSpecialNoticeBinding? = null

    /**
     * Assigned by bindViews from the binding; the refresh listener, click handlers and
     * updateNoticeViews all read them, so any of these running before onCreateView throws an
     * uninitialized-property error.
     */
    lateinit var specialNoticeListView: ListView
    lateinit var applicationNoticeRecyclerView: RecyclerView
    lateinit var specialNoticeSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var specialNoticeBackground: LinearLayout
    lateinit var applicationNoticeBackground: LinearLayout

    /**
     * Assigned in onCreate only when the activity is non-null; isUpdateDue, onResume and the click
     * handlers read them without a check.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker

    private lateinit var specialNotificationRepository: SpecialNotificationRepository
    private lateinit var specialNotificationDelegate: SpecialNotificationDelegate

    /**
     * Kept so onDestroyView can remove the exact listener instance that onCreateView registered.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Passed to the delegate on refresh; updates the views and ends the refresh indicator.
     */
    private val refreshTask = Runnable {
        // Reloads from the repository before hiding the spinner, so the indicator stops only once
        // the lists show the fetched data.
        updateNoticeViews()
        specialNoticeSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * The task to handle this fragment's refresh.
     * Also, it handle the pull-to-refresh action.
     */
    private class PullRefreshListener(
        private val activity: FragmentActivity,
        private val fragment: NoticeSpecialNoticeFragment
    ) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            // The spinner is shown before the due check, so a pull within the interval shows it
            // and the else branch clears it at once.
            fragment.specialNoticeSwipeRefreshLayout.isRefreshing = true
            if (fragment.isUpdateDue()) {
                fragment.analytics.trackEvent(R.string.analytics_notification_notice_pulltorefresh)
                // refreshTask is handed to the delegate along with the activity and a true flag;
                // the views update only when the delegate runs it.
                fragment.specialNotificationDelegate.fetchNotices(fragment.refreshTask, activity, true)
            } else {
                fragment.specialNoticeSwipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * The click handler when the row for [SpecialNotice] has selected.
     */
    private val specialNoticeClickHandler: (SpecialNotice, Int) -> Unit =
        { specialNotice: SpecialNotice, position: Int ->
            analytics.trackNotice(specialNotice.analyticsLabel)
            when (TransitionType.fromCode(specialNotice.transitionCode)) {
                // For special notices only WEB_VIEW and CUSTOM_TABS navigate; HTML and BROWSER
                // codes still track the tap and mark the notice read.
                TransitionType.WEB_VIEW -> openWebViewUrl(specialNotice.linkage)
                TransitionType.HTML -> { /* nothing */ }
                TransitionType.CUSTOM_TABS -> launchCustomTabUrl(specialNotice.linkage)
                TransitionType.BROWSER -> { /* nothing */ }
            }

            if (specialNotice.isUnread) {
                // position indexes the locale-selected list the adapter was built from; true here
                // and false in the other handler tell the repository which kind of notice it is.
                // The adapter item is then set read in any case, so the row shows as read without
                // a reload.
                specialNotificationRepository.markAsRead(position, true, LocaleUtil.isJapanese())
            }
            val adapter = specialNoticeListView.adapter as SpecialNoticeListAdapter
            (adapter.notices[position] as SpecialNotice).isUnread = false
        }

    /**
     * The click handler when the row for [ApplicationNotice] has selected.
     */
    private val applicationNoticeClickHandler: (ApplicationNotice, Int) -> Unit =
        { applicationNotice: ApplicationNotice, position: Int ->
            analytics.trackNotice(applicationNotice.analyticsLabel)
            when (TransitionType.fromCode(applicationNotice.transitionCode)) {
                TransitionType.WEB_VIEW -> openWebViewUrl(applicationNotice.linkage)
                // Here the linkage is passed on as HTML content and, unlike the other three
                // routes, is not checked for emptiness.
                TransitionType.HTML -> showHtmlInFragment(applicationNotice.linkage)
                TransitionType.CUSTOM_TABS -> launchCustomTabUrl(applicationNotice.linkage)
                TransitionType.BROWSER -> launchViewIntent(applicationNotice.linkage)
            }

            if (applicationNotice.isUnread) {
                // Same as for special notices, but with false for an application notice; the
                // carousel adapter's item is cleared so its row no longer shows as unread.
                specialNotificationRepository.markAsRead(position, false, LocaleUtil.isJapanese())
            }
            val anotherAdapter = applicationNoticeRecyclerView.adapter as ApplicationNoticeListAdapter
            (anotherAdapter.notices[position] as ApplicationNotice).isUnread = false
        }

    /**
     * Binds the view objects.
     */
    private fun bindViews() {
        binding?.apply {
            // applicationNoticeList is a nested binding, so the carousel and its empty view come
            // from that inner layout.
            specialNoticeListView = specialNoticeList
            applicationNoticeRecyclerView = applicationNoticeList.applicationNoticeRecyclerView
            specialNoticeSwipeRefreshLayout = swipeRefreshSpecialNotice
            specialNoticeBackground = noSpecialNoticeBody
            applicationNoticeBackground = applicationNoticeList.noApplicationNoticeBody
        }
    }

    private fun launchViewIntent(notice: String) {
        // An empty linkage means no destination, so nothing is launched; launchCustomTabUrl and
        // openWebViewUrl apply the same rule.
        if (notice.isEmpty()) {
            return
        }

        Uri.parse(notice).also {
            val intent = Intent(Intent.ACTION_VIEW, it)
            // When the fragment is detached, activity is null and the intent is not started.
            activity?.startActivity(intent)
        }
    }

    private fun launchCustomTabUrl(notice: String) {
        if (notice.isEmpty()) {
            return
        }

        // The custom tab needs a context both to resolve the toolbar colour and to launch; without
        // one the call returns quietly.
        val context = context ?: return
        CustomTabsIntent.Builder()
            .setToolbarColor(ColorResolver.resolve(R.color.primary, context))
            .build().apply {
                val uri = Uri.parse(notice)
                launchUrl(context, uri)
            }
    }

    private fun showHtmlInFragment(notice: String) {
        // The HTML string travels as an intent extra to a dedicated loading activity instead of a
        // URL.
        Intent(activity, ApplicationNoticeLoadingWebViewActivity::class.java).apply {
            putExtra("APPLICATION_NOTICE_HTML", notice)
            startActivity(this)
        }
    }

    private fun openWebViewUrl(notice: String) {
        if (notice.isEmpty()) {
            return
        }

        // WebViewActivity receives the linkage under the "url" extra key.
        Intent(activity, WebViewActivity::class.java).apply {
            putExtra("url", notice)
            startActivity(this)
        }

    }

    /**
     * Judges whether this fragment's list view needs to update, with the following conditions:
     * 1. This fragment has been updated this session.
     * 2. The list has never been updated, or not within the last 30 seconds.
     */
    @VisibleForTesting
    open fun isUpdateDue(): Boolean {
        // When the flag is set, the timestamp check is skipped and a refresh is always allowed.
        if (updatedThisSession) {
            return true
        }

        // The last update time is read as a DateTime-parsable string; an absent key yields the
        // empty default and counts as due. This method only reads it and never stores a new time.
        val now = timeSource.utcNow().millis
        val lastUpdateTime = sharedPreferences
            .getString(SharedPreferencesKey.NOTIFICATION_LAST_UPDATE_TIME.name, "").orEmpty()
        if (lastUpdateTime.isEmpty()) {
            return true
        }

        // A stored value that DateTime.parse cannot read makes it throw IllegalArgumentException.
        val lastUpdateMillis = DateTime.parse(lastUpdateTime).millis

        // Example: stored 10:00:00.000, now 10:00:29.999 gives 29,999 ms, not due; at 10:00:30.000
        // the gap is exactly 30,000 ms and counts as due.
        return isUpdateIntervalElapsed(now, lastUpdateMillis)
    }

    /**
     * Judges whether at least 30 seconds have passed since the last [SpecialNotice] list request.
     */
    private fun isUpdateIntervalElapsed(currentMillis: Long, lastUpdateMillis: Long): Boolean =
        currentMillis - lastUpdateMillis >= 30000L

    /**
     * Decides the [ApplicationNotice] or [SpecialNotice] to be displayed.
     */
    @VisibleForTesting
    open fun selectApplicationNotices(applicationNoticeList: ApplicationNoticeList): List<ApplicationNotice> =
        if (LocaleUtil.isJapanese()) applicationNoticeList.japaneseNotices else applicationNoticeList.englishNotices

    /**
     * Same locale rule as selectApplicationNotices; open so tests can supply their own selection.
     */
    @VisibleForTesting
    open fun selectSpecialNotices(specialNoticeList: SpecialNoticeList): List<SpecialNotice> =
        if (LocaleUtil.isJapanese()) specialNoticeList.japaneseNotices else specialNoticeList.englishNotices

    /**
     * Checks the data of in SpecialNotificationRepository.
     * View size shall refer to the following:
     * 1. When there are no [ApplicationNotice] are in the List, this view presents an empty background view, rather than the recycler view.
     * 2. When there are no [SpecialNotice] are in the List, this view presents an empty background view, rather than the list view.
     */
    @VisibleForTesting
    open fun updateNoticeViews() {
        // If the fragment is detached or the repository has nothing loaded, the views are left
        // exactly as they were.
        val activity = activity ?: return
        val holder = specialNotificationRepository.loadNotices() ?: return

        val selectedNotices = selectSpecialNotices(holder.specialNoticeList)
        if (selectedNotices.isNotEmpty()) {
            specialNoticeListView.visibility = View.VISIBLE
            specialNoticeBackground.visibility = View.GONE
            // A new adapter is built on each call, so the click handlers' casts and positions
            // always refer to the list chosen here.
            specialNoticeListView.adapter = SpecialNoticeListAdapter(activity, selectedNotices, specialNoticeClickHandler)
        } else {
            specialNoticeListView.visibility = View.GONE
            specialNoticeBackground.visibility = View.VISIBLE
        }

        val selectedApplicationNotices = selectApplicationNotices(holder.applicationNoticeList)
        if (selectedApplicationNotices.isNotEmpty()) {
            applicationNoticeRecyclerView.visibility = View.VISIBLE
            applicationNoticeBackground.visibility = View.GONE

            // Horizontal orientation turns the recycler view into a side-scrolling carousel.
            val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            applicationNoticeRecyclerView.layoutManager = linearLayoutManager

            val anotherAdapter =
                ApplicationNoticeListAdapter(activity, selectedApplicationNotices, applicationNoticeClickHandler)
            applicationNoticeRecyclerView.adapter = anotherAdapter
            // attachToRecyclerView throws IllegalStateException when a fling listener is already
            // set, and the previous PagerSnapHelper installed one, so clearing it first lets
            // repeat refreshes attach again.
            applicationNoticeRecyclerView.onFlingListener = null

            val snapHelper: SnapHelper = PagerSnapHelper()
            // The pager snap stops each fling on a single card, one notice per swipe.
            snapHelper.attachToRecyclerView(applicationNoticeRecyclerView)
        } else {
            applicationNoticeRecyclerView.visibility = View.GONE
            applicationNoticeBackground.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no activity attached the lateinit fields stay unset and later reads of them throw.
        activity?.let {
            sharedPreferences = SharedPreferencesProvider.getSharedPreferences(it)
            val serviceLocator = ANAApplication.getServiceLocator(it)
            timeSource = serviceLocator.timeSource
            analytics = serviceLocator.analytics

            val applicationComponent = ANAApplication.getApplicationComponent(it.application)
            specialNotificationRepository = applicationComponent.specialNotificationRepository()
            specialNotificationDelegate = applicationComponent.specialNotificationDelegate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = NoticeSpecialNoticeBinding.inflate(inflater, container, false)
        binding?.apply {
            // Bailing out with null from the labelled onCreateView leaves the fragment without a
            // view.
            val nullSafeRoot = root ?: return@onCreateView null
            bindViews()

            activity?.let {
                specialNoticeSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.accent)
                specialNoticeSwipeRefreshLayout.setOnRefreshListener(PullRefreshListener(it, this@NoticeSpecialNoticeFragment))
                // getChildAt(0) is the first child currently laid out, so refresh is enabled only
                // for an empty list or when that child sits at top 0. Example: scrolled so the
                // first child's top is -40, the pull gesture is disabled.
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    val firstVisibleItem = specialNoticeListView.getChildAt(0)
                    val isTopOfList = firstVisibleItem == null || firstVisibleItem.top == 0
                    specialNoticeSwipeRefreshLayout.isEnabled = isTopOfList
                }
                scrollChangedListener = listener
                // Registered on the list's own observer; onDestroyView removes it through the
                // window's observer.
                specialNoticeListView.viewTreeObserver.addOnScrollChangedListener(listener)
            }

            // Shows whatever the repository already holds; no fetch happens until the user pulls.
            updateNoticeViews()
            return nullSafeRoot
        }
        return null
    }

    override fun onDestroyView() {
        // The view has already left the window here, so the listener is removed from the
        // window's observer, into which the view's observer was merged.
        scrollChangedListener?.let { listener ->
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(listener)
        }
        // Cleared so a later view recreation starts without a stale listener reference.
        scrollChangedListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The key defaults to true and this fragment never writes it, so the tutorial opens on
        // every resume until something else stores false. The first fragment's activity is used
        // both for the null check and as the intent's context.
        if (sharedPreferences.getBoolean(SharedPreferencesKey.SHOULD_SHOW_SPECIAL_NOTICE_TUTORIAL_4_4_1.name, true)
            && parentFragmentManager.fragments.first().activity != null) {

            val intent = Intent(parentFragmentManager.fragments.first().activity, SpecialNoticeTutorialActivity::class.java)
            startActivity(intent)
        }
    }
}
