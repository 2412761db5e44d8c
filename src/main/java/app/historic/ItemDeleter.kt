/*
 * Removes an item's downloaded content on a background thread and reports the outcome on the UI
 * thread. deleteItem queues one disk-IO task that first runs deleteDownloads, which clears
 * repository rows and then deletes the files, and then deleteItemFiles, which either purges an
 * item with no catalog id or marks a catalog item as not downloaded. The optional listener gets
 * true only if both steps finish.
 */
package app.historic

import app.jobs.RequestManager
import app.log.GlobalLogger
import app.state.StateManager
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMediaOpenMode
import com.tornemex.paxsdk.model.items.APXAdvertisementItem
import java.io.File
import java.util.concurrent.Callable
import repository.RepositoryPool

/**
 * apxContext supplies the data directory and the executors; apxStateManager receives
 * download-state changes for items still in the catalog.
 */
class ItemDeleter(private val apxContext: RequestManager,
                           private val apxStateManager: StateManager) {

    /**
     * File paths are gathered first and removed from disk only after every component row is
     * cleared and every media saved.
     */
    private fun deleteDownloads(item: APXItem, mediaCategory: String) = let {
        val paths = mutableListOf<String>()
        val medias = RepositoryPool.internalRepository.getMediaByOpenMode(item.uuid, mediaCategory, APXMediaOpenMode.ALL)
        medias.forEach { media ->
            val components = RepositoryPool.internalRepository.getComponents(media.uuid)
            // Each component's title is taken as its on-disk path: the path is collected, then the
            // title and size are cleared and the row is deleted.
            components.forEach { component ->
                component.title?.let { path ->
                    paths.add(path)
                    component.title = null
                }
                component.sizeBytes = 0
                RepositoryPool.internalRepository.deleteComponent(component)
            }
            // The media row itself is kept and saved with fileSize -1, while its component rows
            // are deleted.
            media.fileSize = -1
            RepositoryPool.internalRepository.saveMedia(media)
        }

        paths.forEach {
            val file = File(it)
            file.deleteRecursively()

            try {
                // For a PDF, a sibling folder named after the file without its extension is
                // removed too, e.g. /d/a.pdf also removes /d/a. Failures here are ignored so the
                // remaining paths are still processed.
                if (file.extension.compareTo("pdf") == 0) {
                    val thumbsDir = File(file.parentFile, file.nameWithoutExtension)
                    if (thumbsDir.exists()) {
                        thumbsDir.deleteRecursively()
                        GlobalLogger.debug("HistoricManager", "Thumbs were deleted")
                    }
                }
            } catch (e: Exception) {
                // Do nothing
            }

            GlobalLogger.debug("HistoricManager", "Deleted content $it")
        }
    }

    private fun deleteItemFiles(item: APXItem, mediaCategory: String) {
        // With no catalog id, the item's database row (if any) and its folder under the data
        // directory, named by its uuid, are removed.
        if (item.catalogId == null) {
            val existingItem = RepositoryPool.internalRepository.getFirstItem(item.uuid)
            existingItem?.let {
                RepositoryPool.internalRepository.deleteItem(existingItem.uuid)
            }

            val contentFolder = File(apxContext.response!!.dataDir, item.uuid)
            if (contentFolder.exists()) {
                contentFolder.deleteRecursively()
            }

            GlobalLogger.debug("HistoricManager", "Deleted item ${item.title} is no longer in catalog. Removing it from database and deleting downloaded visuals")
        } else {
            // Catalog items stay in the database; only non-advertisement items get a NotDownloaded
            // state change for this category.
            if(item !is APXAdvertisementItem) {
                apxStateManager.notifyStateChanged(item.uuid, mediaCategory, APXItem.APXDownloadState.NotDownloaded)
            }
        }
    }

    fun deleteItem(item: APXItem, mediaCategory: String, listener:((Boolean) -> Unit)?) {
        try {
            GlobalLogger.debug("HistoricManager", "Deleting item ${item.title}")
            // Any exception from either step is caught inside the task and reported as false on
            // the UI thread.
            apxContext.executors.submitDiskIo(object: Callable<Unit> {
                override fun call() {
                    try {
                        deleteDownloads(item, mediaCategory)
                        deleteItemFiles(item, mediaCategory)
                        GlobalLogger.debug("HistoricManager", "Item ${item.title} was deleted")
                        listener?.let { apxContext.executors.uiThread.execute { it(true) } }
                    } catch (e:Exception) {
                        GlobalLogger.debug("HistoricManager", "Error deleting the item ${item.title}")
                        apxContext.executors.uiThread.execute { listener?.invoke(false) }
                    }
                }
            })
        } catch (e:Exception) {
            GlobalLogger.debug("HistoricManager", "Error deleting the item ${item.title}")
            apxContext.executors.uiThread.execute({
                listener?.invoke(false)
            })
        }
    }
}
