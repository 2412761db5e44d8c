/*
 * Shows a full-screen grid of e-book items passed in by intent and opens a detail screen when an
 * item is picked. onCreate inflates the binding, assigns the views, sets up the toolbar and reads
 * the item list from the intent. It then gives the grid an EBookDownloadedAdapter with the click
 * listener and a callback that scrolls back to the top. The toolbar's home button closes the
 * screen.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.EBookSeeAllBinding
import com.tornemex.paxsdk.model.APXItem
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView

class EBookSeeAllActivity : AppCompatActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var scrollView: ScrollView
    lateinit var downloadedItemListGridView: CustomGridView

    /**
     * Opens EBookItemDetailActivity with the selected item under the "E_BOOK_ITEM" extra.
     */
    private val itemClickListener = object : ItemSelectListener {
        override fun onItemSelected(item: APXItem) {
            Intent(this@EBookSeeAllActivity, EBookItemDetailActivity::class.java).also {
                it.putExtra("E_BOOK_ITEM", item)
                startActivity(it)
            }
        }
    }

    private fun bindViews(binding: EBookSeeAllBinding) = with(binding) {
        this@EBookSeeAllActivity.toolbar = this.toolbar.toolbar
        this@EBookSeeAllActivity.scrollView = this.scrollView
        downloadedItemListGridView = this.gridView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EBookSeeAllBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)
        bindViews(binding)

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.navigationbar_arrow_back_white)
        title = ""

        // API 33 and later use the typed lookup. Older versions use the deprecated one. In both
        // cases the result is cast to a list of APXItem, and a missing or non-list extra becomes
        // an empty list.
        val list = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "E_BOOK_ITEM_LIST",
                Serializable::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("E_BOOK_ITEM_LIST") as? List<*>
        }) as? List<APXItem> ?: emptyList()

        downloadedItemListGridView.isExpanded = true
        downloadedItemListGridView.adapter =
            EBookDownloadedAdapter(this, list, itemClickListener, scrollToTopAction)
    }

    /**
     * This property is initialised when the object is constructed, so it is already set when
     * onCreate passes it to the adapter, even though it is declared below onCreate. It scrolls the
     * outer ScrollView to the top and focuses the toolbar.
     */
    private val scrollToTopAction: () -> Unit = {
        scrollView.fullScroll(View.FOCUS_UP)
        toolbar.requestFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's navigation arrow arrives as android.R.id.home and simply finishes this
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
