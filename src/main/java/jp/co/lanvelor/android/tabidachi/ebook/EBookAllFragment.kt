/*
 * Shows the e-book catalog as a list of categories and items, and keeps downloaded items in line
 * with what is still readable. onCreate takes its collaborators from the application's service
 * locator, and onCreateView binds the views and starts loading. When already logged in, the
 * catalog is fetched on an IO coroutine and passed to refreshCatalog. A successful refresh
 * triggers login. A successful login then builds the list adapter and subscribes to downloaded
 * items. Each downloaded list leads to a readable-list subscription, which deletes downloaded
 * items that are no longer readable. Errors along the way hide the progress bar and show a toast.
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
import androidx.fragment.app.Fragment
import com.tornemex.paxsdk.APXError
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.model.APXItem
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.databinding.EBookAllBinding
import jp.co.lanvelor.android.tabidachi.ebook.api.EBookApi
import jp.co.lanvelor.android.tabidachi.logger.ActionLogger
import jp.co.lanvelor.android.tabidachi.session.SessionManager
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class EBookAllFragment : Fragment() {

    lateinit var categoryAndItemListListView: ListView
    lateinit var progressBar: RelativeLayout
    private lateinit var session: SessionManager
    private lateinit var analytics: AnalyticsTracker
    private lateinit var eBookAPI: EBookApi
    private lateinit var eBookSDKFacade: EBookSdkFacade
    private lateinit var loggerPresenter: ActionLogger
    private lateinit var eBookDelegate: EBookDelegate
    /**
     * Set only by downloadedListHandler. readableListHandler reads it, so a readable list arriving
     * before any downloaded list would make this lateinit access throw.
     */
    lateinit var downloadedItemList: List<APXItem>

    /**
     * Passed to refreshCatalog as its success callback, so a successful catalog refresh leads
     * straight into an SDK login.
     */
    val loginAction: () -> Unit = {
        login()
    }

    private val loginSuccessAction: () -> Unit = {
        loggerPresenter.log("EVENT_EBOOK_LOGIN_SUCCESS", "")
        AsyncTask.execute {
            showItems()
            subscribeDownloadedItems()
        }
    }

    val loginErrorHandler: (APXError) -> Unit = { error: APXError ->
        activity?.runOnUiThread {
            progressBar.visibility = View.GONE
            showError(error)
            loggerPresenter.log("ERROR_EBOOK_FAILED_TO_LOGIN", "kind: ${error.b()}, cause: ${error.a()}")
        }
    }

    private val refreshErrorHandler: (APXError) -> Unit = { error: APXError ->
        activity?.runOnUiThread {
            progressBar.visibility = View.GONE
            showError(error)
            loggerPresenter.log("ERROR_EBOOK_FAILED_TO_REFRESH_CATALOG", "kind: ${error.b()}, cause: ${error.a()}")
        }
    }

    private val downloadedListHandler: (List<APXItem>) -> Unit = { downloadedList: List<APXItem> ->
        downloadedItemList = downloadedList
        AsyncTask.execute {
            subscribeReadableList()
        }
    }

    private val readableListHandler: (List<APXItem>) -> Unit = { readableAllItemList: List<APXItem> ->
        downloadedItemList.forEach {
            // ダウンロード済みリストのうち、readableAllItemListに含まれないものを削除
            if (!readableAllItemList.contains(it)) {
                eBookSDKFacade.deleteItem(it)
            }
        }
    }

    private fun loadCatalogIfLoggedIn() {
        // When not logged in, nothing is fetched and the progress bar keeps the visibility set by
        // its layout.
        if (eBookSDKFacade.isLoggedIn()) {
            progressBar.visibility = View.VISIBLE
            GlobalScope.launch(Dispatchers.IO) {
                // runCatching turns any exception from the fetch or the await into the failure
                // branch below. A call that completes without a catalog goes to the null branch
                // instead.
                val result = runCatching { eBookAPI.fetchCatalogAsync().await() }
                result.onSuccess {
                    it.getOrNull()?.let { eBookCatalog ->
                        eBookSDKFacade.refreshCatalog(eBookCatalog.items, loginAction, refreshErrorHandler)
                    } ?: run {
                        // A missing catalog always shows the default error message, never the
                        // network one.
                        activity?.let { context ->
                            context.runOnUiThread {
                                progressBar.visibility = View.GONE
                                MessageToast(
                                    context,
                                    getString(R.string.e_book_default_error_message),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                result.onFailure { throwable ->
                    activity?.let { context ->
                        context.runOnUiThread {
                            progressBar.visibility = View.GONE
                            // Thrown failures are mapped to a message by showThrowableError.
                            showThrowableError(throwable)
                        }
                    }
                }
            }
        }
    }

    open fun login() {
        eBookSDKFacade.login(
            onSuccess = loginSuccessAction,
            onError = loginErrorHandler
        )
    }

    fun subscribeReadableList() {
        eBookSDKFacade.subscribeReadable(readableListHandler)
    }

    open fun showItems() {
        // Runs on a background thread from loginSuccessAction, so every view change below is
        // posted to the UI thread.
        val categoryAndItemList = eBookDelegate.getCategoryAndItemList(session)

        if (categoryAndItemList.isEmpty()) {
            activity?.runOnUiThread {
                progressBar.visibility = View.GONE
            }
            return
        }

        activity?.let { nonNullActivity ->
            nonNullActivity.runOnUiThread {
                // The adapter receives the navigators and the focus action, which are built when
                // the fragment is constructed.
                val eBookAdapter = EBookAdapter(
                    nonNullActivity,
                    categoryAndItemList,
                    itemDetailNavigator,
                    seeAllNavigator,
                    toolbarFocusAction
                )
                categoryAndItemListListView.adapter = eBookAdapter
                categoryAndItemListListView.isItemsCanFocus = true
                progressBar.visibility = View.GONE
            }
        }

    }

    fun subscribeDownloadedItems() {
        eBookSDKFacade.subscribeDownloaded(downloadedListHandler)
    }

    val itemDetailNavigator: ItemDetailNavigator = object : ItemDetailNavigator {
        override fun openItemDetail(item: APXItem) {
            analytics.track(R.string.analytics_e_book_item_detail)
            val intent = Intent(activity, EBookItemDetailActivity::class.java)
            intent.putExtra("E_BOOK_ITEM", item)
            startActivity(intent)
        }
    }

    val seeAllNavigator: SeeAllNavigator = object : SeeAllNavigator {
        override fun openSeeAll(itemList: List<APXItem>, isRecommended: Boolean) {
            if (isRecommended) {
                analytics.track(R.string.analytics_e_book_see_all_card)
            } else {
                analytics.track(R.string.analytics_e_book_see_all)
            }
            // Intent.putExtra accepts an ArrayList because it is Serializable, but not a plain
            // List.
            val items = itemList.toCollection(ArrayList())
            val intent = Intent(activity, EBookSeeAllActivity::class.java)
            intent.putExtra("E_BOOK_ITEM_LIST", items)
            startActivity(intent)
        }
    }

    private val toolbarFocusAction: () -> Unit = {
        (activity as? EBookActivity)?.let {
            it.toolBar.requestFocus()
            categoryAndItemListListView.setSelection(0)
        }
    }

    open fun showError(error: APXError) {
        // Only the NETWORK_ERROR kind gets the network message; every other kind falls back to the
        // default.
        val errorMessageId = when (error.b()) {
            APXErrorKind.NETWORK_ERROR -> R.string.e_book_network_error_message
            else -> R.string.e_book_default_error_message
        }
        activity?.let {
            MessageToast(it, getString(errorMessageId), Toast.LENGTH_LONG).show()
        }
    }

    open fun showThrowableError(throwable: Throwable) {
        // Only UnknownHostException counts as a network problem here. Other IO failures, such as
        // timeouts, get the default message.
        val errorMessageId = when (throwable) {
            is UnknownHostException -> R.string.e_book_network_error_message
            else -> R.string.e_book_default_error_message
        }
        activity?.let {
            MessageToast(it, getString(errorMessageId), Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every collaborator is lateinit and assigned here, so any handler or navigator used
        // before onCreate would throw.
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        session = serviceLocator.session
        analytics = serviceLocator.analytics
        eBookSDKFacade = serviceLocator.eBookSDKFacade
        eBookAPI = serviceLocator.eBookAPI
        loggerPresenter = serviceLocator.loggerPresenter
        eBookDelegate = serviceLocator.eBookDelegate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = EBookAllBinding.inflate(inflater, container, false)
        bindViews(binding)
        // The whole load chain starts here and runs again each time the view is recreated.
        loadCatalogIfLoggedIn()
        return binding.root
    }

    private fun bindViews(binding: EBookAllBinding) {
        categoryAndItemListListView = binding.eBookCategoryAndItemListListView
        progressBar = binding.eBookAllProgressBarView.eBookProgressbar
    }

}
