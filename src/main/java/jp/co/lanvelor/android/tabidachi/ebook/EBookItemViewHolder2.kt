/*
 * Holds one row of a downloaded e-book list: bind shows the title, clears the thumbnail and asks
 * EBookSdkFacade to download the item with its cover. The cover callbacks compare boundUuid with
 * the uuid captured at bind time, so a result arriving after the row was recycled for another item
 * is dropped instead of landing on the wrong row. A cover error sets a default cover drawable and
 * logs the failure through the reservation logger. Click and key listeners are attached separately
 * after bind and replace those from an earlier binding.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PaxError
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXVisual
import app.binding.EBookDownloadedItemBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

class EBookItemViewHolder2(binding: EBookDownloadedItemBinding, activity: Activity) :
    RecyclerView.ViewHolder(binding.root) {
    private val itemArea = binding.eBookItemArea
    private val thumbnailImageView = binding.eBookItemThumbnailImageView
    private val titleTextView = binding.eBookItemTitleTextView
    private val context: Context = binding.root.context
    private val appComponent = ANAApplication.getServiceLocator(activity)
    private val coverLoader: EBookSdkFacade = appComponent.getEBookSdkFacade()
    private val logger = appComponent.reservationLogger
    private var boundUuid: String? = null
    /**
     * Visual updates are ignored; only the bitmap and error callbacks change the row.
     */
    private val visualCallback: (APXVisual?) -> Unit = { }
    private val bitmapCallback: (Bitmap, APXVisual?) -> Unit = { bitmap, _ ->
        thumbnailImageView.setImageBitmap(bitmap)
    }
    private val errorCallback: (PaxError, APXVisual?) -> Unit = { apxError, _ ->
        thumbnailImageView.setImageDrawable(
            DrawableUtils.getDrawable(R.drawable.ic_common_ico_bookcover, context)
        )
        logger.logEvent(
            "ERROR_EBOOK_FAILED_TO_FETCH_COVER",
            "kind: ${apxError.kind}, cause: EBookDownloadedViewHolder ${apxError.message}"
        )
    }

    fun bind(displayItem: APXItem) {
        itemArea.visibility = View.VISIBLE
        titleTextView.text = displayItem.title
        boundUuid = displayItem.uuid
        // Clearing first keeps the previous item's cover from showing while the new one loads.
        thumbnailImageView.setImageDrawable(null)

        // The title is set right away. The thumbnail is cleared, then set only when bitmapCallback or
        // errorCallback runs for the item still bound to this row.
        val uuid = displayItem.uuid
        coverLoader.downloadItemWithCover(
            uuid,
            visualCallback,
            { bitmap, visual -> if (boundUuid == uuid) bitmapCallback(bitmap, visual) },
            { apxError, visual -> if (boundUuid == uuid) errorCallback(apxError, visual) }
        )
    }

    fun getThumbnailImageView(): ImageView {
        return thumbnailImageView
    }

    fun setItemClickListener(displayItem: APXItem, itemClickListener: ItemSelectListener) {
        itemArea.setOnClickListener {
            itemClickListener.onItemSelected(displayItem)
        }

    }

    fun setFocusToolbarListener(focusToolbar: (() -> Unit)?) {
        if (focusToolbar != null) {
            // Only a TAB key-down moves focus to the toolbar and is consumed; every other event
            // returns false so default handling continues.
            itemArea.setOnKeyListener { _, _, event ->
                if (event.keyCode == KeyEvent.KEYCODE_TAB && event.action == KeyEvent.ACTION_DOWN) {
                    focusToolbar()
                    true
                } else
                    false
            }
        } else {
            // With no toolbar callback the listener is removed, so a recycled row keeps no earlier
            // handler.
            itemArea.setOnKeyListener(null)
        }

    }

    fun getContext() = context

}
