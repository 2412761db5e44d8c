/*
 * Puts ApxManager behind one class. Each method passes its arguments and callbacks straight to the
 * matching ApxManager call, and the class keeps no state of its own. The fetch methods report
 * through an onSuccess callback, while getCategories and getItemsForCategory return their lists
 * directly.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.graphics.Bitmap
import app.callbacks.ApxManager
import app.callbacks.PaxError
import app.catalog.criteria.ItemGroupCriteria
import com.tornemex.paxsdk.APXDownloadListener
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItemGroupCategory
import com.tornemex.paxsdk.model.APXVisual
import com.tornemex.paxsdk.model.ItemGroup
import reader.EBookLinkListener

/**
 * Facade for the PaxSdk.
 */
class EBookSdkFacade {
    fun initialize(onSuccess: () -> Unit, onFailure: (PaxError) -> Unit) {
        ApxManager.initialize(onSuccess, onFailure)
    }

    fun fetchPurchasedItems(onSuccess: (items: List<APXItem>) -> Unit) {
        ApxManager.fetchPurchasedItems(onSuccess)
    }

    fun getCategories(contentType: APXItemGroupCategory): List<ItemGroup> {
        // Only the category's value reaches ApxManager.
        return ApxManager.getCategories(contentType.value)
    }

    fun fetchDownloadedItems(onSuccess: (items: List<APXItem>) -> Unit) {
        ApxManager.fetchDownloadedItems(onSuccess)
    }

    fun getItemsForCategory(category: ItemGroup): List<APXItem> {
        // The group is wrapped in an ItemGroupCriteria before the lookup.
        return ApxManager.getItems(ItemGroupCriteria(category))
    }

    fun downloadItemWithCover(
        uuid: String,
        downloadStarted: (APXVisual?) -> Unit,
        onSuccess: (image: Bitmap, visual: APXVisual?) -> Unit,
        onFailure: (error: PaxError, visual: APXVisual?) -> Unit
    ) {
        // Forwards to ApxManager.downloadCover for the given uuid. The success callback receives
        // the cover Bitmap with the visual, and the failure callback receives a PaxError with it.
        ApxManager.downloadCover(uuid, downloadStarted, onSuccess, onFailure)
    }

    /**
     * Inverts ApxManager.isOnline, so true means the manager reports no connection.
     */
    fun isOffline(): Boolean = !ApxManager.isOnline()

    fun deleteItem(item: APXItem) {
        ApxManager.deleteItem(item)
    }

    fun startDownload(item: APXItem, downloadListener: APXDownloadListener) {
        ApxManager.startDownload(item, downloadListener)
    }

    fun pauseDownload(item: APXItem) {
        ApxManager.pauseDownload(item)
    }

    fun openReader(itemInfo: APXItem.OpenInfo, readerListener: EBookLinkListener, callerActivity: EBookItemDetailActivity) {
        ApxManager.openReader(itemInfo, readerListener, callerActivity)
    }

    fun authenticate(token: String, onSuccess: () -> Unit, onFailure: (error: PaxError) -> Unit) {
        ApxManager.authenticate(token, onSuccess, onFailure)
    }
}
