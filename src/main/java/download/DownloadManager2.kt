/*
 * Drives downloads of APXItem media per category: startDownload reads the item's state and, for
 * NotDownloaded or Paused, runs an InfoJob whose ItemInfoCallback builds a DownloadTask and
 * registers it in downloadTasks. Each task reports back through a DownloadTaskListener. The
 * listener records and drops the task's thread, runs repository and file cleanup on the disk-IO
 * executor, delivers listener callbacks on the UI thread and pushes state and progress to the
 * StateManager. pauseDownload and cancelDownload find the live task by item uuid and category, and
 * cancelling an item with no task cleans up its stored downloads directly.
 */
package download

import android.annotation.SuppressLint
import app.callbacks.PaxError
import app.catalog.db.ApxDownloadInfo
import app.crypto.StringEncryptor
import app.jobs.RequestManager
import app.log.GlobalLogger
import app.state.StateManager
import com.tornemex.paxsdk.APXDownloadListener
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMediaOpenMode
import app.info.InfoJob
import repository.RepositoryPool
import java.io.File
import java.util.concurrent.Callable

class DownloadManager2(internal val apxContext: RequestManager, private val apxStateManager: StateManager) {

    /**
     * Maps each known task to the thread running it. The value is null from registration in
     * ItemInfoCallback until onStart supplies the thread, and every insert and removal locks on
     * this map itself.
     */
    internal val downloadTasks: MutableMap<DownloadTask, Thread?> = mutableMapOf()

    /**
     * For every media of the item and category opened in DOWNLOAD mode, deletes all of that
     * media's component rows; the info is only read for its item id and category.
     */
    fun syncDownloadInfo(info: ApxDownloadInfo){
        val repo = RepositoryPool.getInternalRepositoryOf(null)
        repo.getMediaByOpenMode(info.itemId, info.mediaCategory, APXMediaOpenMode.DOWNLOAD).forEach {
            RepositoryPool.getInternalRepositoryOf(null)
                .getComponents(mediaId = it.uuid).let {
                RepositoryPool.getInternalRepositoryOf(null).deleteComponents(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun dispatchDownloadState(
        state: APXItem.APXDownloadState,
        item: APXItem,
        mediaCategory: String,
        listener: APXDownloadListener,
        encryptionManager: StringEncryptor,
    ) {
        // NotDownloaded and Paused both start a fresh InfoJob, so a resume goes through the same
        // info lookup as a first start. Downloaded only reports completion, and any other state,
        // Pending for instance, starts no second job.
        when(state){
            APXItem.APXDownloadState.NotDownloaded, APXItem.APXDownloadState.Paused -> {
                val job = InfoJob(item.uuid, mediaCategory,ItemInfoCallback(this, item, mediaCategory, listener, encryptionManager))
                apxContext.executors.executeDownload(job)
            }
            APXItem.APXDownloadState.Downloaded -> {
                apxContext.executors.uiThread.execute(DownloadCompletedRunnable(listener, item, mediaCategory, state))
            }
            else -> {
                apxContext.executors.uiThread.execute(DownloadStateRunnable(state))
            }
        }

    }

    internal fun notifyDownloadState(itemId: String, mediaCategory: String, state: APXItem.APXDownloadState) {
        apxStateManager.notifyStateChanged(itemId, mediaCategory, state)
    }

    /**
     * Linear scan under the map lock, matching on item uuid and media category. It returns the
     * earliest inserted match, since mutableMapOf keeps insertion order, or null when nothing
     * matches.
     */
    private fun findTask(item: APXItem, mediaCategory: String): DownloadTask? {
        synchronized(this.downloadTasks) {
            for (key in this.downloadTasks.keys){
                if(key.item.uuid == item.uuid && key.info.mediaCategory == mediaCategory){
                    return key
                }
            }
        }
        return null
    }

    /**
     * Writes the row through updateInfo; every caller here runs it on the disk-IO executor.
     */
    fun saveInfo(info: ApxDownloadInfo){
        val repo= RepositoryPool.getInternalRepositoryOf(null)
        repo.updateInfo(info)
    }

    /**
     * Each component's label is taken as a file path. Files are deleted before the rows are
     * written back without it, and a null label only skips the file step.
     */
    fun clearDownloadedFiles(info: ApxDownloadInfo) {
        // Only media opened in DOWNLOAD mode are visited, so component rows of other open modes
        // keep their files.
        RepositoryPool.getInternalRepositoryOf(null)
            .getMediaByOpenMode(info.itemId, info.mediaCategory, APXMediaOpenMode.DOWNLOAD).forEach {
            RepositoryPool.getInternalRepositoryOf(null)
                .getComponents(mediaId = it.uuid).let {
                it.forEach { data ->
                    data.label?.let { label->
                        val file = File(label)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    // The label is cleared and the row written back.
                    data.label = null
                    RepositoryPool.getInternalRepositoryOf(null).deleteComponent(data)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun cancelDownload(item: APXItem, mediaCategory: String) {
        // A live task is cancelled, and its thread is interrupted if onStart has already recorded
        // one.
        var task = findTask(item, mediaCategory)
        if(task != null){
            task?.cancel()
            val thread = this.downloadTasks[task]
            thread?.interrupt()
        }else{
            // With no live task, the cleanup runs directly on the disk-IO executor, covering
            // files, component rows and info as onCancelled does. An item without a catalogId is
            // removed externally, and only if that returns true is its data directory deleted and
            // the item inserted internally again.
            apxContext.executors.submitDiskIo(Callable {
                val r = RepositoryPool.getInternalRepositoryOf(null)
                // If no info row exists for the uuid and category, nothing is changed and no state
                // is notified.
                val info= r.getFirstInfo(item.uuid, mediaCategory)
                if (info != null) {
                    clearDownloadedFiles(info)
                    syncDownloadInfo(info)
                    saveInfo(info)
                    r.updateInfo(info)
                    val catalogItem = r.getFirstItem(item.uuid)
                    if (catalogItem != null && catalogItem.catalogId == null) {
                        if (RepositoryPool.getExternalRepository(null).removeItem(catalogItem.uuid) == true) {
                            // response must be non-null here, since !! throws otherwise; the
                            // directory is dataDir/<item uuid>.
                            val downloadContentDir  = File(apxContext.response!!.dataDir, catalogItem.uuid)
                            if (downloadContentDir.exists()) {
                                downloadContentDir.deleteRecursively()
                            }
                            r.insertItem(catalogItem)
                        }
                    }
                    notifyDownloadState(item.uuid, mediaCategory, APXItem.APXDownloadState.NotDownloaded)
                }
            })
        }
    }

    /**
     * The state arrives through the lambda given to getDownloadState and is routed by
     * dispatchDownloadState.
     */
    fun startDownload(item: APXItem, mediaCategory: String, listener: APXDownloadListener, encryptionManager: StringEncryptor) {
            item.getDownloadState {
                dispatchDownloadState(it, item, mediaCategory, listener, encryptionManager)
            }
    }

    /**
     * Does nothing when no task matches. A task still waiting for its thread has null in the map,
     * so only pause is called on it.
     */
    fun pauseDownload(item: APXItem, mediaCategory: String) {
        val task = findTask(item, mediaCategory)
        if(task != null){
            val thread = this.downloadTasks[task]
            thread?.interrupt()
            task.pause()
        }
    }

    /**
     * Inner so it can reach the manager's map, executors and notifyDownloadState. The info given
     * at construction is read only by onDownloadPath, and every other callback uses the info it is
     * passed.
     */
    inner class DownloadTaskListener(val item: APXItem, val mediaCategory: String, val listener: APXDownloadListener, private val info:  ApxDownloadInfo):DownloadTask.DownloadListener2{
        /**
         * The uuid and category come from this call's arguments, which shadow the properties,
         * while the state comes from the constructor's info.
         */
        override fun onDownloadPath(item: APXItem, mediaCategory: String) {
            notifyDownloadState(item.uuid, mediaCategory, APXItem.APXDownloadState.fromValue(this.info.downloadState))
        }
        /**
         * Recording the thread lets pauseDownload and cancelDownload interrupt it.
         */
        override fun onStart(task: DownloadTask, info: ApxDownloadInfo, thread: Thread) {
            synchronized(this@DownloadManager2.downloadTasks) {
                this@DownloadManager2.downloadTasks.put(task, thread)
            }
            apxContext.executors.uiThread.execute(Runnable { listener.onDownloadStarted(item, mediaCategory) })
        }

        override fun onError(task: DownloadTask, info: ApxDownloadInfo, error: PaxError) {
            synchronized(downloadTasks) {
                this@DownloadManager2.downloadTasks.remove(task)
            }
            // get() blocks until files, components and info are handled, so the Error completion
            // and NotDownloaded are reported only after cleanup.
            apxContext.executors.submitDiskIo(Callable {
                clearDownloadedFiles(info)
                syncDownloadInfo(info)
                saveInfo(info)
            }).get()
            apxContext.executors.uiThread.execute(Runnable {
                listener.onDownloadCompleted(item, mediaCategory, APXDownloadListener.CompletionType.Error, error)
            })
            notifyDownloadState(item.uuid, mediaCategory, APXItem.APXDownloadState.NotDownloaded)
        }

        /**
         * Paused is set on the passed info, stored through RemoveInfoCallable and waited for, and
         * then read back from the info for the notification.
         */
        override fun onPaused(task: DownloadTask, info: ApxDownloadInfo) {
            info.downloadState = APXItem.APXDownloadState.Paused.value
            apxContext.executors.submitDiskIo(RemoveInfoCallable(info)).get()
            notifyDownloadState(item.uuid, mediaCategory, APXItem.APXDownloadState.fromValue(info.downloadState))
        }

        /**
         * Item and category are captured before the block for the completion callback. Unlike
         * onError, this callback does not remove the task from downloadTasks.
         */
        override fun onCancelled(task: DownloadTask, info: ApxDownloadInfo) {
            val cancelledItem = task.item
            val cancelledCategory = info.mediaCategory
            apxContext.executors.submitDiskIo(Callable {
                clearDownloadedFiles(info)
                syncDownloadInfo(info)
                saveInfo(info)
                // En caso de borrar información de un item. Se quitan los bytes de los medias
                try{
                    val medias = RepositoryPool.getInternalRepositoryOf(null)
                        .getMediaByOpenMode(task.item.uuid, info.mediaCategory, APXMediaOpenMode.DOWNLOAD)
                    medias.forEach{
                        // Only rows with a positive fileSize are saved again. A failure here is
                        // only logged, and the info update and catalog step below still run.
                        if(it.fileSize > 0){
                            it.fileSize=0
                            RepositoryPool.getInternalRepositoryOf(null)
                                .saveMedia(it)
                        }
                    }
                }catch(e: Exception){
                    GlobalLogger.logWarning("DownloadManager", "error deleting downloaded medias when cancel")
                }
                RepositoryPool.getInternalRepositoryOf(null).updateInfo(info)

                    val catalogItem = RepositoryPool.getInternalRepositoryOf(null)
                            .getFirstItem(cancelledItem.uuid)
                        if (catalogItem != null && catalogItem.catalogId == null) {
                            if (RepositoryPool.getExternalRepository(null).removeItem(catalogItem.uuid)) {
                                val downloadContentDir = File(apxContext.response!!.dataDir, catalogItem.uuid)
                                if (downloadContentDir.exists()) {
                                    downloadContentDir.deleteRecursively()
                                }
                                RepositoryPool.getInternalRepositoryOf(null).insertItem(catalogItem)
                            }
                        }
            }).get()
            apxContext.executors.uiThread.execute(Runnable {
                listener.onDownloadCompleted(cancelledItem, cancelledCategory, APXDownloadListener.CompletionType.Cancelled, null)
            })
            notifyDownloadState(item.uuid, mediaCategory, APXItem.APXDownloadState.NotDownloaded)
        }

        /**
         * Downloaded is set before the blocking save, so the stored row and the later notification
         * agree.
         */
        override fun onFinished(task: DownloadTask, info: ApxDownloadInfo) {
            info.downloadState = APXItem.APXDownloadState.Downloaded.value
            apxContext.executors.submitDiskIo(Callable {
                // Info is saved as Downloaded before the listener hears of completion.
                saveInfo(info)
            }).get()

            apxContext.executors.uiThread.execute(Runnable {
                listener.onDownloadCompleted(
                    item,
                    mediaCategory,
                    APXDownloadListener.CompletionType.Complete,
                    null
                )
            })
            notifyDownloadState(
                item.uuid,
                mediaCategory,
                APXItem.APXDownloadState.Downloaded
            )
        }

        /**
         * Forwards each step straight to the StateManager on the calling thread, using ids from
         * the info rather than the listener's fields.
         */
        override fun onProgress(task: DownloadTask, info: ApxDownloadInfo, progress: Float) {
            apxStateManager.notifyProgress(
                info.itemId,
                info.mediaCategory,
                progress
            )
        }

        /**
         * Removes the task so findTask no longer returns it; onError is the only other removal.
         */
        override fun onEnd(task: DownloadTask, info: ApxDownloadInfo, thread: Thread) {
            synchronized(downloadTasks) {
                downloadTasks.remove(task)
            }
        }

        /**
         * call passes the info to insertInfo and yields Unit, and onPaused only waits on it.
         */
        inner class RemoveInfoCallable(private val info: ApxDownloadInfo) : Callable<Any?> {
            override fun call() {
                RepositoryPool.getInternalRepositoryOf(null).insertInfo(info)
                Unit
            }

        }
    }
}

/**
 * Posted for an item already Downloaded; it reports Complete with no error and starts no task.
 */
private class DownloadCompletedRunnable(private val listener: APXDownloadListener, private val item: APXItem, private val mediaCategory: String, private val state: APXItem.APXDownloadState) : Runnable {
    override fun run() {
        listener.onDownloadCompleted(item, mediaCategory, APXDownloadListener.CompletionType.Complete, null)
    }

}

private class DownloadStateRunnable(private val state: APXItem.APXDownloadState) : Runnable {
    override fun run() {
    }
}
