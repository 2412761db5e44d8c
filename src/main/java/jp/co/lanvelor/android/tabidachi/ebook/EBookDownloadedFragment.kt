/*
 * Shows the items the SDK reports as downloaded and lets the user open one or delete them all.
 * onCreate takes the facade and analytics from the service locator, onCreateView binds the views,
 * and each onResume asks the facade for the downloaded list. The callback stores that list in
 * downloadedItemList, switches between the grid and the empty-state text, and rebuilds the
 * adapter. Deleting all goes through a confirmation dialog whose OK handler deletes every stored
 * item and fetches again, and the adapter's last row can hand focus back to the toolbar.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsTracker
import app.binding.EBookDownloadedBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import com.tornemex.paxsdk.model.APXItem
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView

/**
 * Displays a list of all downloaded items in a grid.
 */
class EBookDownloadedFragment : Fragment() {

    private lateinit var eBookSDKFacade: EBookSdkFacade
    private lateinit var analytics: AnalyticsTracker
    lateinit var scrollView: ScrollView
    lateinit var allDeleteButton: TextView
    lateinit var downloadedItemListGridView: CustomGridView
    lateinit var noDownloadsTextView: TextView

    lateinit var downloadedItemList: List<APXItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val serviceLocator = ANAApplication.getServiceLocator(activity)
        analytics = serviceLocator.analytics
        eBookSDKFacade = serviceLocator.eBookSDKFacade
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EBookDownloadedBinding.inflate(inflater, container, false)
        val rootView = binding.root

        bindViews(binding)

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Fetching on every resume keeps the grid current after returning from the detail screen
        // or after any other change to downloads.
        eBookSDKFacade.fetchDownloadedItems(downloadedListCallback)
    }

    private fun bindViews(binding: EBookDownloadedBinding) {
        scrollView = binding.scrollView
        allDeleteButton = binding.deleteAllText
        allDeleteButton.setOnClickListener(::onAllDeleteClicked)
        downloadedItemListGridView = binding.downloadedItemGridView
        noDownloadsTextView = binding.noDownloadsText
    }

    private fun onAllDeleteClicked(view: View) {
        showDeleteConfirmDialog()
    }

    private fun showDeleteConfirmDialog() {
        // Fragment.getActivity is null while the fragment is detached, so no dialog is built then.
        if (activity == null) return

        val dialog = AlertDialog.Builder(requireActivity())
            .setView(R.layout.e_book_downloaded_all_delete_dialog)
            .setPositiveButton(
                R.string.ok,
                ::deleteAllDownloads
            )
            .setNegativeButton(
                R.string.cancel,
                null
            )
            .setCancelable(false)
            .create()

        setupDialogShowListener(dialog)
        dialog.show()
    }

    /**
     * Matches the positive-button listener signature; both arguments are unused. It deletes each
     * item from the most recently fetched list, then fetches again so the grid or the empty text
     * shows what remains.
     */
    private fun deleteAllDownloads(dialog: DialogInterface, which: Int) {
        for (item in downloadedItemList) {
            eBookSDKFacade.deleteItem(item)
        }

        eBookSDKFacade.fetchDownloadedItems(downloadedListCallback)
    }

    private fun setupDialogShowListener(dialog: AlertDialog) {
        dialog.setOnShowListener { styleDialogButtons(dialog, it) }
    }

    private fun styleDialogButtons(dialog: AlertDialog, iDialog: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).also {
            it.setTextColor(ColorResolver.getColor(R.color.dark_light_blue, it.context))
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, DisplayUtils.dpToPx(it.context,-2), 0)
            }
            it.textSize = 14f
            it.setTypeface(Typeface.DEFAULT_BOLD)
            it.isAllCaps = false

            // Focus starts on Cancel, so a confirm key press on a freshly opened dialog chooses
            // Cancel rather than OK.
            it.requestFocus()
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).also {
            it.setTextColor(ColorResolver.getColor(R.color.dark_light_blue, it.context))
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, DisplayUtils.dpToPx(it.context,-2), 0)
            }
            it.textSize = 14f
            it.setTypeface(Typeface.DEFAULT_BOLD)
            it.isAllCaps = false
        }

        // Tab pressed on OK makes the dialog's message text focusable and moves focus there.
        // Returning true consumes the key; every other key, and the Tab release, falls through to
        // default handling.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_TAB
                && event.action == KeyEvent.ACTION_DOWN
            ) {
                dialog.findViewById<TextView>(R.id.e_book_downloaded_all_delete_dialog_text)?.apply {
                    isFocusable = true
                    requestFocus()

                }
                true
            } else false
        }
    }

    /**
     * Receives the list from fetchDownloadedItems and keeps it for deleteAllDownloads and the
     * adapter. View changes happen only while the fragment has an activity; an empty list hides
     * the scroll view and shows the no-downloads text.
     */
    private val downloadedListCallback: (List<APXItem>) -> Unit = { downloadedList: List<APXItem> ->
        // Service call has returned downloaded item data.
        downloadedItemList = downloadedList

        activity?.let { activity ->
            if (downloadedItemList.isNotEmpty()) {
                scrollView.visibility = View.VISIBLE
                noDownloadsTextView.visibility = View.GONE
                downloadedItemListGridView.isExpanded = true

                // Redraw the downloaded items once the list is visible
                activity.runOnUiThread { updateAdapter(activity) }
            } else {
                scrollView.visibility = View.GONE
                noDownloadsTextView.visibility = View.VISIBLE
            }
        }
    }

    private fun updateAdapter(activity: FragmentActivity) {
        // A new adapter is built for each fetched list instead of updating the previous one in
        // place.
        downloadedItemListGridView.adapter = EBookDownloadedAdapter(
            activity,
            downloadedItemList,
            itemClickListener,
            focusToolbar)
    }

    /**
     * Logs the detail screen to analytics, then opens EBookItemDetailActivity with the chosen item
     * under the "E_BOOK_ITEM" extra key.
     */
    val itemClickListener = object : ItemSelectListener {
        override fun onItemSelected(item: APXItem) {
            analytics.trackScreen(R.string.analytics_e_book_item_detail)

            val intent = Intent(activity, EBookItemDetailActivity::class.java)
            intent.putExtra("E_BOOK_ITEM", item)
            startActivity(intent)
        }
    }

    /**
     * Called by the adapter from its last row. When hosted by EBookActivity, it scrolls to the top
     * and moves focus to that activity's toolbar; under any other activity it does nothing.
     */
    private val focusToolbar: () -> Unit = {
        val activity = activity
        (activity as? EBookActivity)?.let {
            scrollView.fullScroll(ScrollView.FOCUS_UP)
            it.toolBar.requestFocus()
        }
    }
}
