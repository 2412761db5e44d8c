/*
 * Shows the user's saved favorites grouped by category, and also acts as a share target that turns
 * shared text into a new favorite. onCreate takes its collaborators from the application component
 * and loads favoriteList from the repository. It then shows either the empty area or a ListView
 * backed by TimelineFavoriteCategoryAdapter. When launched with ACTION_SEND, it fetches OGP data
 * for the shared text; ogpCallback then shows the add dialog, whose onSaveFavorite appends,
 * persists and redraws. favoriteList is shared by every path and kept oldest-first, and the
 * adapter always receives it reversed, so the newest entry is shown first.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.TimelineFavoriteListBinding
import app.checkin.flight.AccessibilityHelper
import app.logger.ReservationLogger
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class TimelineFavoriteListActivity : AppCompatActivity() {

    private lateinit var binding: TimelineFavoriteListBinding
    lateinit var favoriteListListView: ListView
    private lateinit var toolbar: Toolbar
    lateinit var favoriteListNoFavoriteArea: LinearLayout
    lateinit var aboutFavoriteLinkTextView: TextView

    private lateinit var connectivityInfo: ConnectivityInfo
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource
    private lateinit var loggerPresenter: ReservationLogger
    private lateinit var ogpInfoGenerator: OgpFetcher
    private lateinit var favoriteRegistrationManager: FavoriteListRepository
    private lateinit var timelineAddFavoriteDialog: TimelineAddFavoriteDialog
    private lateinit var sharedPreferences: SharedPreferences

    var detailStartTime = 0L
    var seeAllStartTime = 0L

    lateinit var favoriteList: List<OgpData>
    lateinit var favoriteListAdapter: TimelineFavoriteCategoryAdapter

    /**
     * Save callback handed to the add dialog. The isEmpty check must run before saveFavorite,
     * which makes the list non-empty. An empty list means the list view is hidden and no adapter
     * exists yet, so populateFavoriteList builds one. Otherwise the existing adapter only needs
     * fresh categories and the reversed list.
     */
    val onSaveFavorite: (OgpData) -> Unit = { ogpData: OgpData ->
        loggerPresenter.logEvent(
            "EVENT_TIMELINE_SAVE_FAVORITE",
            "/FAVORITE_TITLE:${ogpData.title}, " +
                    "/FAVORITE_URL:${ogpData.url}, " +
                    "/CATEGORY:${ogpData.category}"
        )
        CustomToast(
            this,
            R.string.timeline_add_to_favorites_toast_message,
            1
        ).show()
        if (favoriteList.isEmpty()) {
            saveFavorite(ogpData)
            populateFavoriteList()
        } else {
            saveFavorite(ogpData)
            val categories = getFavoriteCategories()
            favoriteListAdapter.categoryList = categories
            favoriteListAdapter.favoriteList = favoriteList.reversed()
            favoriteListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The tap is acted on only when timeIfDebounceElapsed returns a timestamp. That timestamp
     * becomes detailStartTime, so the next tap is measured against it. Request code 1 is the one
     * onActivityResult handles for this screen.
     */
    private val onOpenDetail: (OgpData) -> Unit = { ogpData: OgpData ->
        val timeStamp = timeIfDebounceElapsed(timeSource, detailStartTime)
        timeStamp?.let {
            analytics.track(R.string.analytics_timeline_favorite_detail)
            detailStartTime = it
            val intent = Intent(this, TimelineFavoriteDetailActivity::class.java)
            intent.putExtra("FAVORITE_ITEM", ogpData)
            intent.putExtra("FROM_BROWSER", isSendIntent)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Same debounce pattern as onOpenDetail, using seeAllStartTime and request code 2. The
     * favoriteList parameter shadows the field and holds only the tapped category's items. An
     * ArrayList copy of it is placed in the extras, and the screen is opened in EDIT_FAVORITE
     * mode.
     */
    private val onSeeAll: (TimelineFavoriteCategoryEnum, List<OgpData>) -> Unit =
        { categoryName: TimelineFavoriteCategoryEnum, favoriteList: List<OgpData> ->
            val timeStamp = timeIfDebounceElapsed(timeSource, seeAllStartTime)

            timeStamp?.let {
                seeAllStartTime = it
                val favoritesToSend = favoriteList.toCollection(ArrayList())
                val intent = Intent(this, TimelineFavoriteSeeAllActivity::class.java)
                intent.putExtra("CATEGORY_NAME", categoryName)
                intent.putExtra("FAVORITE_LIST", favoritesToSend)
                intent.putExtra(
                    "FAVORITE_SCREEN_TYPE",
                    TimelineFavoriteScreenType.EDIT_FAVORITE
                )
                intent.putExtra("FROM_BROWSER", isSendIntent)
                startActivityForResult(intent, 2)
            }
        }

    /**
     * When OGP data loads, the add dialog opens wired to onSaveFavorite. A reported HTTP status
     * ends in the save-failure toast.
     */
    private val ogpCallback = object : OgpFetcher.OgpListener {
        override fun onOgpLoaded(ogpData: OgpData) {
            if (ogpData != null) {
                val dialog = timelineAddFavoriteDialog.createDialog(
                    this@TimelineFavoriteListActivity,
                    ogpData,
                    onSaveFavorite
                )
                dialog.show()
            } else {
                showSaveErrorMessage()
            }
        }

        // No status code is inspected: every call to this method produces the same failure toast.
        override fun onHttpStatus(httpStatusCode: Int) {
            showSaveErrorMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineFavoriteListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // bind must come first, because setupToolbar and setSupportActionBar use the toolbar it
        // assigns.
        bind()
        setupToolbar()
        setSupportActionBar(toolbar)
        window.statusBarColor = getColor(R.color.timeline_detail_background_color)

        val serviceLocator = ANAApplication.getAppComponent(this)
        connectivityInfo = serviceLocator.connectivityInfo
        ogpInfoGenerator = serviceLocator.ogpDataGenerator
        favoriteRegistrationManager = serviceLocator.favoriteListRepository
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics
        loggerPresenter = serviceLocator.loggerPresenter
        timelineAddFavoriteDialog = serviceLocator.timelineAddFavoriteDialog

        sharedPreferences = SharedPreferencesProvider.getPreferences(applicationContext)

        // Loaded before the share handling below, because onSaveFavorite reads favoriteList to
        // decide how to redraw.
        favoriteList = favoriteRegistrationManager.getFavoriteList()

        if (favoriteList.isEmpty()) {
            showEmptyState()
        } else {
            populateFavoriteList()
        }

        // The share is handled only on a fresh launch. On recreation savedInstanceState is
        // non-null, so a rotation does not fetch again or reopen the dialog. Missing extras or no
        // connectivity show the failure toast, and a missing EXTRA_TEXT is fetched as an empty
        // string.
        intent.takeIf { savedInstanceState == null && it?.action == Intent.ACTION_SEND }?.let {
            val bundle = it.extras
            bundle?.let { bundleWithText ->
                if (connectivityInfo.isConnected) {
                    val text = bundleWithText.getCharSequence(Intent.EXTRA_TEXT) ?: ""
                    ogpInfoGenerator.fetch(text.toString(), ogpCallback, this)
                } else {
                    showSaveErrorMessage()
                }
            } ?: run {
                showSaveErrorMessage()
            }
        }
    }

    private fun bind() {
        toolbar = binding.timelineFavoriteListToolbar
        favoriteListListView = binding.timelineFavoriteListListView
        favoriteListNoFavoriteArea = binding.timelineFavoriteListNoFavoriteArea
        aboutFavoriteLinkTextView = binding.timelineFavoriteListAboutFavoriteLinkTextView

        aboutFavoriteLinkTextView.setOnClickListener {
            openAboutFavoriteLink()
        }
    }

    private fun setupToolbar() {
        toolbar.title = ""
        toolbar.setNavigationContentDescription(R.string.accessibility_close)
        toolbar.setNavigationIcon(R.drawable.cmn_ic_headerclose)

        // 204 of 255 makes the toolbar background about 80% opaque.
        toolbar.background.alpha = 204
        toolbar.bringToFront()
        toolbar.requestFocus()
    }

    /**
     * Both child screens report here. RESULT_OK reloads the list and passes RESULT_OK on to this
     * activity's caller, so it also learns that favorites changed. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1, 2 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        refreshFavorites()
                        setResult(resultCode)
                    }
                }
            }
        }
    }

    /**
     * Called when the first favorite is shown, either from onCreate or from the first save. It
     * inflates a header, adds it to the list, and builds a new adapter from the reversed list.
     */
    private fun populateFavoriteList() {
        favoriteListNoFavoriteArea.visibility = View.GONE
        favoriteListListView.visibility = View.VISIBLE
        val header = LayoutInflater.from(this)
            .inflate(R.layout.timeline_favorite_list_header, null, false)
        favoriteListListView.addHeaderView(header)
        val categories = getFavoriteCategories()
        favoriteListAdapter =
            TimelineFavoriteCategoryAdapter(
                this,
                categories,
                favoriteList.reversed(),
                onOpenDetail,
                onSeeAll,
            )
        favoriteListListView.adapter = favoriteListAdapter
        AccessibilityHelper.configureAccessibility(header)
        AccessibilityHelper.configureAccessibility(favoriteListListView)
    }

    /**
     * HashSet.add returns false for a category already seen, so only the first item of each
     * category is kept. filterCategories then orders the result by enum declaration. Example:
     * items in categories [B, A, B] give unique items [B, A], which come out as [A, B] when A is
     * declared first.
     */
    private fun getFavoriteCategories(): List<TimelineFavoriteCategoryEnum> {
        //Get a unique list of urls that don't share a category
        val uniqueList = ArrayList<OgpData>()
        val categories = HashSet<TimelineFavoriteCategoryEnum>()
        val citiesSortedByCategory = favoriteList
        for (city in citiesSortedByCategory) {
            if (categories.add(city.category)) {
                uniqueList.add(city)
            }
        }
        return filterCategories(uniqueList)
    }

    /**
     * Returns true at the first matching item. An empty list yields false.
     */
    private fun containsCategory(
        categoryItems: List<OgpData>,
        tfce: TimelineFavoriteCategoryEnum
    ): Boolean {
        var hasCategory = false
        categoryItems.forEach {
            if (it.category == tfce) {
                return true
            }
        }
        return hasCategory
    }

    /**
     * Walking the enum values rather than the items makes the output follow declaration order,
     * with each present category appearing once.
     */
    private fun filterCategories(categoryItems: List<OgpData>): List<TimelineFavoriteCategoryEnum> {
        val filteredCategories = ArrayList<TimelineFavoriteCategoryEnum>()
        TimelineFavoriteCategoryEnum.values().forEach {
            if (containsCategory(categoryItems, it)) {
                filteredCategories.add(it)
            }
        }
        return filteredCategories
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * True when this screen was launched as a share target. It is forwarded to both child screens
     * as FROM_BROWSER.
     */
    val isSendIntent: Boolean
        get() = intent?.action == Intent.ACTION_SEND

    /**
     * Works on a copy because favoriteList is read-only. The new item goes last, which makes it
     * first once the adapter gets the reversed list. The whole list is then persisted.
     */
    private fun saveFavorite(favorite: OgpData) {
        val list = favoriteList.toMutableList()
        list.add(favorite)
        favoriteList = list.toList()
        favoriteRegistrationManager.saveFavoriteList(favoriteList)
    }

    /**
     * Reloads from the repository rather than trusting the in-memory list, since a child screen
     * may have changed the stored favorites. It uses favoriteListAdapter, which exists when the
     * call comes from a screen opened through the adapter's callbacks. If the list became empty,
     * the empty area is shown instead of notifying the adapter.
     */
    open fun refreshFavorites() {
        favoriteList = favoriteRegistrationManager.getFavoriteList()
        val categories = getFavoriteCategories()
        favoriteList.let {
            favoriteListAdapter.categoryList = categories
            favoriteListAdapter.favoriteList = favoriteList.reversed()

            if (favoriteList.isEmpty()) {
                showEmptyState()
            } else {
                favoriteListAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun showEmptyState() {
        favoriteListNoFavoriteArea.visibility = View.VISIBLE
        favoriteListListView.visibility = View.GONE
    }

    /**
     * Opens the in-app web view on the address held in a string resource, passed under the "url"
     * extra.
     */
    private fun openAboutFavoriteLink() {
        analytics.track(R.string.analytics_timeline_favorite_link)
        val myIntent = Intent(this, WebViewActivity::class.java)
        val uri = getString(R.string.WEBVIEW_TIMELINE_ABOUT_FAVORITE_LINK)
        myIntent.putExtra("url", uri)
        startActivity(myIntent)
    }

    private fun showSaveErrorMessage() {
        CustomToast(
            this@TimelineFavoriteListActivity,
            R.string.timeline_failed_to_save_to_favorites,
            1
        ).show()
    }

    companion object
}
