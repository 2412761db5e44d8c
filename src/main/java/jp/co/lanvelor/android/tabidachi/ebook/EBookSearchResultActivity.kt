/*
 * Shows e-book search results for the languages passed in the intent. onCreate takes its
 * dependencies from the app component, binds the views and starts loadSearchResults on a
 * background thread. That method builds the categories through the delegate, then on the UI thread
 * shows either the list with a count header or the zero-results text. Tapping an item opens the
 * detail screen and "see all" opens the see-all screen; both log analytics first.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import analytics2.AnalyticsTracker

import app.binding.EBookSearchResultBinding

import com.tornemex.paxsdk.model.APXItem

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.session.UserSession

/**
 * The class is open, and the open methods loadSearchResults, inflateCountHeader and addCountHeader
 * can be overridden to change how results are built and shown.
 */
open class EBookSearchResultActivity : AppCompatActivity() {

    lateinit var searchResultItemCountZeroTextView: TextView
    lateinit var categoryAndItemListListView: ListView
    private lateinit var toolbar: Toolbar
    private lateinit var sdkFacade: EBookSdkFacade
    private lateinit var session: UserSession
    private lateinit var analytics: AnalyticsTracker
    private lateinit var eBookDelegate: EBookDelegate

    /**
     * Passed to the adapter. The item goes into the intent under "E_BOOK_ITEM", so APXItem must be
     * a type that putExtra accepts.
     */
    private val itemClickListener: ItemSelectListener  = object: ItemSelectListener {
        override fun onItemSelected(item: APXItem) {
            analytics.trackEvent(R.string.analytics_e_book_item_detail)
            Intent(this@EBookSearchResultActivity, EBookItemDetailActivity::class.java).apply {
                putExtra("E_BOOK_ITEM", item)
                startActivity(this)
            }
        }
    }

    private val seeAllListener: SeeAllListener = object: SeeAllListener {
        override fun onSeeAllSelected(itemList: List<APXItem>, isCard: Boolean) {
            analytics.trackEvent(if (isCard) R.string.analytics_e_book_see_all_card else R.string.analytics_e_book_see_all)
            Intent(this@EBookSearchResultActivity, EBookSeeAllActivity::class.java).apply {
                // Copied into an ArrayList because a plain List is not a type that putExtra
                // accepts.
                putExtra("E_BOOK_ITEM_LIST", itemList.toCollection(ArrayList()))
                startActivity(this)
            }
        }
    }

    /**
     * Given to the adapter: it moves focus to the toolbar and then selects position 0, which is
     * the count header once one has been added.
     */
    private val focusFirstItemAction: () -> Unit =  {
        with(toolbar.requestFocus()) { }
        with(categoryAndItemListListView.setSelection(0)) { }
    }

    private fun bindViews(binding: EBookSearchResultBinding) {
        toolbar = binding.toolbar.toolbar
        categoryAndItemListListView = binding.list
        searchResultItemCountZeroTextView = binding.zeroCountText
    }

    /**
     * Sums the item counts of all categories; for example, categories holding 3 and 2 items give
     * "5". It returns a String for use as the format argument.
     */
    private fun countItems(sortedCategoryAndItemsList: List<EBookCategoryAndItems>) =
        sortedCategoryAndItemsList.fold(0) { sum, element -> sum+ element.itemList.size } .toString()

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        title = getString(R.string.e_book_search_result_title)
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_chevron_back_black_24dp)
            with(requestFocus()) { }
        }
    }

    // Runs off the main thread; the views are updated on the UI thread
    open fun loadSearchResults(selectedLanguageList: ArrayList<String>) {

        // Runs on the calling thread, which is the AsyncTask worker when the call comes from
        // onCreate.
        val bindCategories:  List<EBookCategoryAndItems> = eBookDelegate.buildCategories(session, selectedLanguageList)
        // Views may only be changed on the main thread.
        runOnUiThread {
            if (bindCategories.isNotEmpty()) {
                // The header is added before the adapter is set, which ListView requires on API
                // levels below 19.
                addCountHeader(bindCategories)
                categoryAndItemListListView.visibility = View.VISIBLE
                searchResultItemCountZeroTextView.visibility = View.GONE
                categoryAndItemListListView.adapter = EBookCategoryAdapter(this, bindCategories, itemClickListener, seeAllListener, focusFirstItemAction)
                // Lets focusable child views inside the rows take focus, rather than only whole
                // rows.
                categoryAndItemListListView.itemsCanFocus = true
            } else {
                categoryAndItemListListView.visibility = View.GONE
                searchResultItemCountZeroTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inflated with no parent and attachToRoot false; the ListView becomes its parent through
     * addHeaderView.
     */
    open fun inflateCountHeader(): View {
        val inflater = LayoutInflater.from(this)
        return inflater.inflate(R.layout.e_book_search_result_count, null, false)
    }

    /**
     * Each call adds one more header view; loadSearchResults calls it once per load.
     */
    open fun addCountHeader(sortedCategoryAndItemsList: List<EBookCategoryAndItems>) {
        inflateCountHeader().apply {
            val count = countItems(sortedCategoryAndItemsList)
            findViewById<TextView>(R.id.e_book_result_count_text_view).apply {
                text = getString(R.string.e_book_search_result_count, count)
            }
            with(categoryAndItemListListView.addHeaderView(this)) { }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dependencies are assigned before any view or load work, since the listeners and
        // loadSearchResults use them.
        with(applicationContext) {
            val appComponent  = ANAApplication.getAppComponent(this@EBookSearchResultActivity)
            session = appComponent.session
            analytics = appComponent.analytics
            sdkFacade = appComponent.eBookSDKFacade
            eBookDelegate = appComponent.eBookDelegate
        }

        val binding = EBookSearchResultBinding.inflate(layoutInflater)
        val eBookSearchResultView: View = binding.root
        setContentView(eBookSearchResultView)
        bindViews(binding)

        setupToolbar()
        // A missing extra gives an empty list, which is still passed on to the delegate.
        val selectedLanguageList = intent.getStringArrayListExtra("E_BOOK_SEARCH_RESULT_LIST") ?: arrayListOf()
        // Loads off the main thread, so building the categories does not block the UI.
        AsyncTask.execute({ loadSearchResults(selectedLanguageList)})

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's back chevron; it closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
