/*
 * Shows the e-book catalog by chaining asynchronous steps. When the view is created, a token is
 * fetched on an IO coroutine and passed to the SDK facade to authenticate. On success, login
 * initializes the SDK. After login, the categories are built and shown, and the downloaded items
 * are compared with the purchased ones. Work runs on background threads and only reaches the views
 * through runOnUiThread. The progress bar is shown at the start, and each success or error branch
 * hides it again.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.binding.EBookAllBinding
import app.callbacks.PaxError
import app.logger.ReservationLogger
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.model.APXItem
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ebook.api.EBookApiClient
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class EBookFragment : Fragment() {
    lateinit var categoryAndItemListListView: ListView
    lateinit var progressBar: RelativeLayout
    private lateinit var session: UserSession
    private lateinit var analytics: AnalyticsTracker
    private lateinit var eBookSDKFacade: EBookSdkFacade
    private lateinit var eBookAPI: EBookApiClient
    private lateinit var loggerPresenter: ReservationLogger
    private lateinit var eBookDelegate: EBookDelegate
    /**
     * Set by catalogRefreshHandler and read by staleItemRemover. As a lateinit property, reading
     * it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var downloadedItemList: List<APXItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment lifecycle calls onCreate before onCreateView, so these dependencies are
        // ready when loadEBookCatalog runs.
        super.onCreate(savedInstanceState)
        (ANAApplication.getAppComponent(activity)).also { appComponent ->
            session = appComponent.getSession()
            analytics = appComponent.getAnalytics()
            eBookSDKFacade = appComponent.getEBookSDKFacade()
            eBookAPI = appComponent.getEBookAPI()
            loggerPresenter = appComponent.getLoggerPresenter()
            eBookDelegate = appComponent.getEBookDelegate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EBookAllBinding.inflate(inflater, container, false)
        val root = binding.root
        bindViews(binding)
        // The catalog load starts again each time the view is recreated.
        loadEBookCatalog()
        return root
    }

    private fun bindViews(view: EBookAllBinding) {
        categoryAndItemListListView = view.eBookCategoryAndItemListView
        progressBar = view.progressBarView.eBookProgressbar
    }

    private fun loadEBookCatalog() {
        // Nothing is loaded unless the facade reports offline.
        if (eBookSDKFacade.isOffline()) {
            progressBar.visibility = View.VISIBLE
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    // runCatching sends any exception from the await to onFailure. A successful
                    // await still returns a wrapper, which can hold no token.
                    eBookAPI.fetchEBookToken().await()
                }
                    .onSuccess { result ->
                        val tokenResponse = result.getOrNull()
                        // A missing token is handled like a failure: the progress bar is hidden
                        // and the default error toast is shown.
                        if (tokenResponse != null) {
                            // This is called from the IO thread. loginAction continues the chain,
                            // and loginErrorHandler reports failures.
                            eBookSDKFacade.authenticate(tokenResponse.token, loginAction, loginErrorHandler)
                        } else {
                            // Views may only be changed on the main thread. If the fragment is
                            // detached, activity is null and the update is skipped.
                            activity?.runOnUiThread {
                                progressBar.visibility = View.GONE
                                activity?.let { CustomToast(it, getString(R.string.e_book_default_error_message), Toast.LENGTH_LONG).show() }
                            }
                        }
                    }
                    .onFailure { throwable ->
                        activity?.runOnUiThread {
                            progressBar.visibility = View.GONE
                            showThrowableError(throwable)
                        }
                    }
            }
        }
    }

    //region Login

    val loginAction: () -> Unit = {
        login()
    }

    /**
     * The SDK initializes here. A failure goes to refreshErrorHandler, so it is logged as a
     * catalog refresh failure, not a login failure.
     */
    open fun login() {
        eBookSDKFacade.initialize(loginSuccessAction, refreshErrorHandler)
    }

    private val loginSuccessAction: () -> Unit = {
        loggerPresenter.logEvent("EVENT_EBOOK_LOGIN_SUCCESS", "")
        (activity as EBookActivity).also { activity ->
            if (!activity.isFromForcedUpdateScreen) {
                // Both calls run in order on a background executor. loadDownloadedItems blocks
                // while it builds categories.
                AsyncTask.execute {
                    loadDownloadedItems()
                    observeCatalogRefresh()
                }
            } else {
                // In the forced-update case, the second tab (index 1) is selected and restyled,
                // and the catalog is not loaded.
                activity.tabLayout.getTabAt(1)?.select()
                activity.tabLayout.setTabTextColors(ColorResolver.resolve(R.color.online_checkin_primary_with_alpha_35, activity), ColorResolver.resolve(R.color.online_checkin_primary, activity))
                progressBar.visibility = View.GONE
            }
        }
    }

    //endregion

    //region Catalog handling

    private val focusListAction: () -> Unit = {
        (activity as? EBookActivity)?.also { activity ->
            activity.toolBar.requestFocus()
            // Given to the adapter. It moves focus to the toolbar and scrolls the list back to its
            // first row.
            categoryAndItemListListView.setSelection(0)
        }
    }

    private val itemSelectListener = object : ItemSelectListener {
        override fun onItemSelected(item: APXItem) {
            analytics.trackEvent(R.string.analytics_e_book_item_detail)
            startActivity(Intent(activity, EBookItemDetailActivity::class.java).apply {
                putExtra("E_BOOK_ITEM", item)
            })
        }
    }

    private val seeAllListener = object : SeeAllListener {
        override fun onSeeAllSelected(itemList: List<APXItem>, isCard: Boolean) {
            analytics.trackEvent(if (isCard) R.string.analytics_e_book_see_all_card else R.string.analytics_e_book_see_all)
            startActivity(Intent(activity, EBookSeeAllActivity::class.java).apply {
                // A plain List cannot go into an Intent extra, so it is copied into an ArrayList.
                putExtra("E_BOOK_ITEM_LIST", ArrayList(itemList))
            })
        }
    }

    open fun loadDownloadedItems() {
        val sortedCategoryAndItemsList = eBookDelegate.buildCategories(session)
        // With no categories, the spinner is hidden and no adapter is set, so the list stays
        // empty.
        if (sortedCategoryAndItemsList.isEmpty()) {
            activity?.runOnUiThread { progressBar.visibility = View.GONE }
            return
        }
        activity?.let { nonNullActivity ->
            nonNullActivity.runOnUiThread {
                // The adapter gets both listeners and focusListAction, so all navigation from rows
                // comes back to this fragment.
                categoryAndItemListListView.adapter = EBookCategoryAdapter(nonNullActivity, sortedCategoryAndItemsList, itemSelectListener, seeAllListener, focusListAction)
                // This lets child views inside each row take focus, not only the row itself.
                categoryAndItemListListView.itemsCanFocus = true
                progressBar.visibility = View.GONE
            }
        }
    }

    private val refreshErrorHandler: (PaxError) -> Unit = { apxError ->
        activity?.runOnUiThread {
            progressBar.visibility = View.GONE
            showApxError(apxError)
            // The log records the error kind and message, so failures can be told apart.
            loggerPresenter.logEvent("ERROR_EBOOK_FAILED_TO_REFRESH_CATALOG", "kind: ${apxError.kind}, cause: ${apxError.message}")
        }
    }

    //endregion

    //region Catalog refresh handling

    fun observeCatalogRefresh() {
        // The downloaded list arrives later through catalogRefreshHandler.
        eBookSDKFacade.fetchDownloadedItems(catalogRefreshHandler)
    }

    private val catalogRefreshHandler: (List<APXItem>) -> Unit = { downloadedList ->
        downloadedItemList = downloadedList
        AsyncTask.execute {
            removeStaleItems()
        }
    }

    fun removeStaleItems() {
        eBookSDKFacade.fetchPurchasedItems(staleItemRemover)
    }

    // Deletes downloaded items that are no longer in the readable item list.
    private val staleItemRemover: (List<APXItem>) -> Unit = { readableAllItemList ->
        downloadedItemList.forEach { downloadedItem ->
            if (!readableAllItemList.contains(downloadedItem)) {
                eBookSDKFacade.deleteItem(downloadedItem)
            }
        }
    }

    //endregion

    //region Error handling

    val loginErrorHandler: (PaxError) -> Unit = { apxError ->
        activity?.runOnUiThread {
            progressBar.visibility = View.GONE
            showApxError(apxError)
            // Same error path as refreshErrorHandler, but under a separate log event name.
            loggerPresenter.logEvent("ERROR_EBOOK_FAILED_TO_LOGIN", "kind: ${apxError.kind}, cause: ${apxError.message}")
        }
    }

    open fun showThrowableError(throwable: Throwable) {
        // Only UnknownHostException gets the network message; every other throwable gets the
        // default one.
        @StringRes val messageRes = when (throwable) {
            is UnknownHostException -> R.string.e_book_network_error_message
            else -> R.string.e_book_default_error_message
        }
        // The toast is skipped when the fragment has no activity.
        activity?.let { activity ->
            CustomToast(activity, getString(messageRes), Toast.LENGTH_LONG).show()
        }
    }

    open fun showApxError(apxError: PaxError) {
        @StringRes val messageRes = when (apxError.kind) {
            // Only the NETWORK_ERROR kind maps to the network message.
            APXErrorKind.NETWORK_ERROR -> R.string.e_book_network_error_message
            else -> R.string.e_book_default_error_message
        }
        activity?.let { activity ->
            CustomToast(activity, getString(messageRes), Toast.LENGTH_LONG).show()
        }
    }

    //endregion
}
