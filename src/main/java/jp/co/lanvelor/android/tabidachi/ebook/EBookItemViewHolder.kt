/*
 * A RecyclerView holder for one e-book tile, which shows either an item (cover and title) or a
 * "see all" area. bindItem and showSeeAllArea each make one visible and hide the other, and
 * hideAll hides both. bindItem requests the cover through the SDK facade and records boundUuid, so
 * a callback that arrives after the holder has been rebound to another item is ignored. Listeners
 * capture their arguments at bind time, so each bind call must be repeated when the holder is
 * reused. bindFocusNextListener and bindToolbarFocusListener both replace the same key listener on
 * allItemArea, so whichever runs last wins.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXVisual

import app.binding.EBookAllItemBinding
import app.callbacks.PaxError
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class EBookItemViewHolder(binding: EBookAllItemBinding, private val activity: Activity) : RecyclerView.ViewHolder(binding.root) {

    val allItemArea: LinearLayout = binding.allItemArea
    private val allItemSeeAllArea: LinearLayout = binding.seeAllArea
    val thumbnailImageView: ImageView = binding.thumbnailImageView
    private val titleTextView: TextView = binding.titleTextView
    val context: Context = binding.root.context

    /**
     * Resolved once per holder from the activity when the holder is constructed.
     */
    private val appComponent = ANAApplication.getAppComponent(activity)
    private val sdkFacade: EBookSdkFacade = appComponent.getEBookSdkFacade()
    private val logger = appComponent.reservationLogger
    /**
     * The uuid of the item currently shown. The download callbacks compare against it before
     * touching the image.
     */
    private var boundUuid: String? = null

    /**
     * Visual updates are deliberately ignored, and only the bitmap and error callbacks change the
     * view.
     */
    private val visualListener: (APXVisual?) -> Unit = {}
    private val bitmapCallback: ((Bitmap, APXVisual?) -> Unit) = { bitmap, _ ->
        thumbnailImageView.setImageBitmap(bitmap)
    }
    /**
     * Shows the fetch-failed placeholder and logs the error kind and message under a fixed event
     * name.
     */
    private val errorCallback: ((PaxError, APXVisual?) -> Unit) = { apxError, _ ->
        thumbnailImageView.setImageDrawable(
            DrawableUtils.getDrawable(
                R.drawable.no_image_failed_to_fetch,
                context
            )
        )
        val kind = apxError.kind
        val s = apxError.message
        logger.logEvent(
            "ERROR_EBOOK_FAILED_TO_FETCH_COVER",
            "kind: $kind, cause: EBookItemViewHolder $s"
        )
    }

    fun getSeeAllArea(): LinearLayout {
        return allItemSeeAllArea
    }

    fun bindItem(item: APXItem) {
        allItemArea.visibility = View.VISIBLE
        allItemSeeAllArea.visibility = View.GONE

        // The old cover is cleared, and only callbacks for the item still bound here set one.
        boundUuid = item.uuid
        // Cleared before the request so a recycled view does not keep showing the previous item's
        // cover while loading.
        thumbnailImageView.setImageDrawable(null)
        sdkFacade.downloadItemWithCover(item.uuid, visualListener,
            { bitmap, visual -> if (boundUuid == item.uuid) bitmapCallback(bitmap, visual) },
            { apxError, visual -> if (boundUuid == item.uuid) errorCallback(apxError, visual) })

        titleTextView.text = item.title
    }

    fun showSeeAllArea() {
        allItemSeeAllArea.visibility = View.VISIBLE
        allItemArea.visibility = View.GONE
    }

    fun hideAll() {
        allItemSeeAllArea.visibility = View.GONE
        allItemArea.visibility = View.GONE
    }

    fun bindItemClickListener(itemClickListener: ItemSelectListener, item: APXItem) {
        allItemArea.setOnClickListener { itemClickListener.onItemSelected(item) }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindFocusNextListener(position: Int, focusNextItem: (Int) -> Unit) {
        allItemArea.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_TAB &&
                event.action == KeyEvent.ACTION_DOWN
            ) {
                focusNextItem(position + 1)
                true
            } else {
                false
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindToolbarFocusListener(focusToolbar: (() -> Unit)?) {
        if (focusToolbar != null) {
            allItemArea.setOnKeyListener { _, _, event ->
                if (event.keyCode == KeyEvent.KEYCODE_TAB &&
                    event.action == KeyEvent.ACTION_DOWN
                ) {
                    focusToolbar()
                    true
                } else {
                    false
                }
            }
        } else {
            allItemArea.setOnKeyListener(null)
        }
    }

    fun bindSeeAllListener(seeAllClickListener: SeeAllListener, itemList: List<APXItem>) {
        // Hands over the list captured at bind time, not the adapter's current data.
        allItemSeeAllArea.setOnClickListener { seeAllClickListener.onSeeAllSelected(itemList) }
    }
}
