package repository

import androidx.annotation.WorkerThread
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItem.APXDownloadState
import com.tornemex.paxsdk.model.APXVisual
import com.tornemex.paxsdk.model.ItemGroup

/**
 * The content SDK's read side of the local catalogue (RepositoryPool's external repository,
 * implemented by app.repository.DatabaseItemRepository). The fetch/load/observe forms run on the
 * executors and answer on the main thread; the others are blocking.
 */
interface ItemCache {
    fun fetchItem(itemId: String, callback: (APXItem?) -> Unit)

    fun getVisualTypes(itemId: String, callback: (List<String>) -> Unit)

    fun getMediaVisualTypes(mediaId: String, callback: (List<String>) -> Unit)

    @WorkerThread
    fun findItems(criteriaQuery: String): List<APXItem>

    @WorkerThread
    fun getItemsByCategory(mediaCategory: String): List<APXItem>

    @WorkerThread
    fun getVisuals(itemId: String, category: String?): List<APXVisual>

    @WorkerThread
    fun getItem(itemId: String): APXItem?

    @WorkerThread
    fun getGroups(itemId: String, category: String?): List<ItemGroup>

    fun loadLibraryItems(catalogId: String, callback: (List<APXItem>) -> Unit)

    @WorkerThread
    fun getDownloadState(itemId: String, mediaCategory: String): APXDownloadState

    /** Deletes the item from the local catalogue; false when it is not there. */
    @WorkerThread
    fun removeItem(itemId: String): Boolean

    @WorkerThread
    fun isCached(itemId: String): Boolean

    @WorkerThread
    fun getItemGroups(catalogId: String, category: String?): List<ItemGroup>

    fun observeDownloadState(itemId: String, mediaCategory: String, callback: (APXDownloadState) -> Unit)

    fun getVisuals(mediaId: String, category: String?, callback: (List<APXVisual>) -> Unit)

    fun fetchGroups(itemId: String, category: String?, callback: (List<ItemGroup>) -> Unit)

    fun fetchVisuals(itemId: String, category: String?, callback: (List<APXVisual>) -> Unit)

    fun observeProgress(itemId: String, mediaCategory: String, callback: (Float) -> Unit)

    fun loadCategoryItems(mediaCategory: String, callback: (List<APXItem>) -> Unit)
}
