package app.info

import app.catalog.db.ApxDownloadInfo
import repository.RepositoryPool

/**
 * Run on the download executor before a download task is built: reads the item's download info
 * for the media category from the internal repository, storing a new one when there is none, and
 * hands it to the callback.
 */
class InfoJob(
    private val itemId: String,
    private val mediaCategory: String,
    private val callback: Callback
) : Runnable {

    interface Callback {
        fun onInfoReady(info: ApxDownloadInfo)
    }

    override fun run() {
        val repository = RepositoryPool.getInternalRepository()
        val info = repository.getFirstInfo(itemId, mediaCategory)
            ?: ApxDownloadInfo(itemId, mediaCategory).also { repository.insertInfo(it) }
        callback.onInfoReady(info)
    }
}
