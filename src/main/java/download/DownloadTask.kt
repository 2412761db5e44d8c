/*
 * Runs one download of an item's media category on a worker thread and reports each stage to a
 * DownloadListener2. run() loads a plan mapping each media to its components, then goes in this
 * order: fetch component lists when needed, download components when any media size is unknown,
 * fetch decryption keys, then unzip and move the files. Every stage blocks on repository writes
 * submitted to the disk-IO executor, so the saved state stays in step with progress. cancel() and
 * run() share the started and cancelled flags under the task's monitor, and an interrupted thread
 * ends as cancelled or paused depending on cancelled.
 */
package download

import android.os.Process
import app.callbacks.PaxError
import app.catalog.db.ApxComponent
import app.catalog.db.ApxDownloadInfo
import app.catalog.db.MediaEntity
import app.crypto.StringEncryptor
import app.jobs.RequestManager
import app.log.GlobalLogger
import app.work.DecryptionKeyWorker
import app.work.FetchMediaWorker
import app.work.FileDownloadWorker
import app.work.MediaCategoryWorker
import app.work.UnzipAndMoveWorker
import app.work.UpdateComponentsWorker
import app.work.UrlCheckWorker
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItem.APXDownloadState
import com.tornemex.paxsdk.model.APXMediaProtection
import java.io.File
import java.net.URL
import java.util.Calendar
import repository.RepositoryPool

class DownloadTask(
    val info: ApxDownloadInfo,
    val item: APXItem,
    private val encryptionManager: StringEncryptor,
    private val listener: DownloadListener2,
    private val apxContext: RequestManager,
) : Runnable {

    /**
     * Read outside the lock in run's catch block, so writes from cancel() on another thread must
     * be visible.
     */
    @Volatile
    private var started = false
    @Volatile
    private var cancelled = false
    /**
     * Only run's thread changes this. Order in a run: Initial, FetchingComponents,
     * DownloadingComponents, FetchingDecryption, MovingFiles.
     */
    private var state = DownloadState.Initial

    private val rootPath get() = apxContext.response!!.applicationId
    private val connectionCount get() = apxContext.response!!.requestTimeoutMillis

    /**
     * Dispatches only on a real change of internal state, then persists and notifies only if the
     * public state changes too. For example, Initial to FetchingComponents both map to
     * PreparingDownload, so nothing is saved or reported.
     */
    private fun setState(newState: DownloadState) {
        val shouldDispatch = newState != state
        state = newState

        if (!shouldDispatch) {
            return
        }

        val publicState = when (newState) {
            DownloadState.Initial -> APXDownloadState.PreparingDownload
            DownloadState.FetchingComponents -> APXDownloadState.PreparingDownload
            DownloadState.DownloadingComponents -> APXDownloadState.Downloading
            DownloadState.MovingFiles -> APXDownloadState.Finalizing
            DownloadState.FetchingDecryption -> APXDownloadState.Finalizing
        }

        if (this.info.downloadState != publicState.value) {
            this.info.downloadState = publicState.value
            // get() blocks until the info row is written, so the listener never hears of a state
            // that is not yet stored.
            apxContext.executors.submitDiskIo {
                RepositoryPool.getInternalRepository().insertInfo(info)
            }.get()
            listener.onDownloadPath(this.item, info.mediaCategory)
        }
    }

    private fun downloadComponents(medias: HashMap<MediaEntity, List<ApxComponent>>) {
        setState(DownloadState.DownloadingComponents)
        GlobalLogger.debug("DownloadTask", "downloading components")
        val components = mutableListOf<ApxComponent>()
        // Sum of every component's duration field, used as the denominator for progress.
        var estimatedSize = 0L
        medias.keys.forEach { media ->
            medias[media]!!.forEach { component ->
                components.add(component)
                estimatedSize += component.duration
            }
        }
        medias.keys.forEach { media ->
            medias[media]!!.forEach { component ->
                if (component.label == null) {
                    val filePath = component.filePath!!
                    // Example: "a/b/c.ts?x=1#f" gives "c.ts" after the split on '?' and '#', and
                    // the label becomes the temp dir path, the separator, then "c.ts".
                    val fullFileName = filePath.substring(filePath.lastIndexOf('/') + 1)
                    val fileName = fullFileName.split("?")[0].split("#")[0]
                    component.label = "${apxContext.response!!.tempDir.path}${File.separator}$fileName"
                    apxContext.executors.submitDiskIo {
                        RepositoryPool.getInternalRepository().deleteComponent(component)
                    }.get()
                }
                var downloaded = 0L
                var progress = 0f
                val downloadWorker = FileDownloadWorker(component, object : FileDownloadWorker.DownloadListener {
                    override fun onProgress(oldComponent: ApxComponent) {
                        // Sums sizeBytes over all components, not only the current one, so
                        // progress covers the whole category.
                        downloaded = components.map { c -> c.sizeBytes }.sum()
                        val newProgress = downloaded.toFloat()/estimatedSize.toFloat()
                        // Reports only when the whole percent changes. With estimatedSize 200, 50
                        // gives 0.25; a later 50.2 gives 25 again and is skipped.
                        if ((newProgress * 100).toInt() != (progress * 100).toInt()) {
                            progress = newProgress
                            listener.onProgress(
                                this@DownloadTask,
                                info,
                                progress
                            )
                            // Not awaited, unlike the other repository writes here.
                            apxContext.executors.submitDiskIo {
                                RepositoryPool.getInternalRepository().deleteComponent(oldComponent)
                            }
                        }
                    }
                }, rootPath, connectionCount)
                // Downloads synchronously, so components are fetched one after another on this
                // thread.
                downloadWorker.call()
                GlobalLogger.debug("DownloadTask", "Component downloaded")
            }
        }
    }

    private fun hasUnknownSizes(medias: Map<MediaEntity, List<ApxComponent>>): Boolean {
        return medias.keys.any { media ->
            media.fileSize <= 0L
        }
    }

    private fun fetchComponents(medias: HashMap<MediaEntity, List<ApxComponent>>) {
        setState(DownloadState.FetchingComponents)
        GlobalLogger.debug("DownloadTask", "fetching components")
        // toList() copies the keys, so writes into medias inside the loop do not touch the
        // collection being iterated.
        medias.keys.toList().forEach { media ->
            val fetchWorker = FetchMediaWorker(
                media,
                apxContext.listener,
                rootPath,
                connectionCount
            )
            val result = fetchWorker.call().mediaComponentsJSONArray
            val updatedWorker = UpdateComponentsWorker(result)
            val afterUpdate = apxContext.executors.submitDiskIo(updatedWorker).get()
            val cleanMedia = (afterUpdate as UpdateComponentsWorker.ComponentsResult).componentsForMedia
            // Replaces the component list for the media the update returns; if that media is not
            // equal to an existing key, the map gains an entry.
            medias[cleanMedia.first] = cleanMedia.second
        }
    }

    /**
     * Returns true at the first media with no components, or with a size of zero or less whose
     * components do not all pass the URL check. all() stops at the first failing check.
     */
    private fun needsComponentFetch(medias: Map<MediaEntity, List<ApxComponent>>): Boolean {
        medias.entries.forEach {
            if (it.value.isEmpty()) {
                return true
            } else {
                // In case the file size is unknown, verify that the component is already downloaded
                if (it.key.fileSize <= 0L) {
                    val alreadyDownloaded = it.value.all { component ->
                        val checkWorker = UrlCheckWorker(
                            component.filePath!!,
                            rootPath,
                            connectionCount
                        )
                        checkWorker.call()
                    }
                    if (!alreadyDownloaded) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun fetchDecryptionKeys(medias: HashMap<MediaEntity, List<ApxComponent>>) {
        setState(DownloadState.FetchingDecryption)
        GlobalLogger.debug("DownloadTask", "fetching decryption")
        // Skips media with no variant, with a caption already set (so a rerun does not fetch
        // again), or with the POLICY protection label.
        medias.keys.forEach { media ->
            if (media.variant != null && media.caption == null &&
                media.label != APXMediaProtection.POLICY.protection) {
                val decryptWorker = DecryptionKeyWorker(
                    URL(media.variant),
                    apxContext.listener,
                    rootPath,
                    connectionCount
                )
                val result = decryptWorker.call().keys
                // Uses the first key of the result; an empty result throws, which run reports as
                // INTERNAL_ERROR.
                media.caption = encryptionManager.encrypt(result.values.first())
                apxContext.executors.submitDiskIo {
                    RepositoryPool.getInternalRepository().saveMedia(media)
                }.get()
            }
        }
    }

    /**
     * Must run after fetchDecryptionKeys, since the key for each component comes from the media's
     * caption stored there.
     */
    private fun moveFiles(medias: HashMap<MediaEntity, List<ApxComponent>>) {
        setState(DownloadState.MovingFiles)
        GlobalLogger.debug("DownloadTask", "moving files")
        medias.keys.forEach { media ->
            val components = medias[media]!!
            components.forEach { component ->
                if (component.title == null) {
                    val decryptionKey: String? = if (media.caption != null) {
                        encryptionManager.decrypt(media.caption!!)
                    } else {
                        null
                    }
                    val moveWorker = UnzipAndMoveWorker(
                        component,
                        item.uuid,
                        media.uuid,
                        apxContext.response!!.dataDir,
                        decryptionKey
                    )
                    // title then holds the local path and label is cleared, so later runs see the
                    // component as moved.
                    component.title = moveWorker.call().localPath
                    component.label = null
                    apxContext.executors.submitDiskIo {
                        RepositoryPool.getInternalRepository().deleteComponent(component)
                    }.get()
                }
            }
            // The now-positive size also makes hasUnknownSizes false for this media, and lets
            // needsComponentFetch skip its URL checks on later runs.
            media.fileSize = Calendar.getInstance().timeInMillis // Mark the move as done
            apxContext.executors.submitDiskIo {
                RepositoryPool.getInternalRepository().saveMedia(media)
            }.get()
        }
    }

    /**
     * Thread.interrupted() also clears the flag, so each interrupt is thrown at most once here.
     */
    private fun checkInterrupted() {
        if (Thread.interrupted()) {
            throw InterruptedException()
        }
    }

    /**
     * Setting cancelled under the same lock as run's start check means either run skips the task,
     * or run has started and will report onCancelled when it catches an interrupt. Only the
     * not-started case is reported here.
     */
    fun cancel() {
        GlobalLogger.debug("DownloadTask", "cancelling")
        val notStarted = synchronized(this) {
            cancelled = true
            !started
        }
        if (notStarted) {
            listener.onCancelled(this, info)
        }
    }

    /**
     * Tasks are equal when itemId and mediaCategory match, whatever the item or listener, so
     * duplicate requests for the same category collapse in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DownloadTask) {
            other.info.itemId == info.itemId &&
                    other.info.mediaCategory == info.mediaCategory
        } else false
    }

    /**
     * Built from the same two fields as equals, so equal tasks always hash alike.
     */
    override fun hashCode(): Int {
        var result = info.itemId.hashCode()
        result = 31 * result + info.mediaCategory.hashCode()
        return result
    }

    /**
     * Changes no flag. A task that has not started is reported as cancelled, while a running one
     * ends as paused only if it is interrupted.
     */
    fun pause() {
        GlobalLogger.debug("DownloadTask", "pausing")
        val notStarted = synchronized(this) { !started }
        if (notStarted) {
            listener.onCancelled(this, info)
        }
    }

    override fun run() {
        // The cancelled check and setting started happen together, so cancel() cannot slip in
        // between them.
        synchronized(this) {
            if (cancelled) {
                GlobalLogger.debug("DownloadTask", "task skipped as it was cancelled")
                return
            }
            started = true
        }
        GlobalLogger.debug("DownloadTask", "run start")
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        try {
            listener.onStart(this, info, Thread.currentThread())
            checkInterrupted()
            val planWorker = MediaCategoryWorker(item, info.mediaCategory)
            // Blocks until the plan is read on the disk-IO executor; the map it returns is changed
            // in place by every later stage.
            val plan = apxContext.executors.submitDiskIo(planWorker).get()
            val plannedMedias = plan.mediasAndComponentsMap
            GlobalLogger.debug("DownloadTask", "medias to download: ${plannedMedias.keys}")
            if (needsComponentFetch(plannedMedias)) {
                fetchComponents(plannedMedias)
                checkInterrupted()
            }
            // The download stage runs only if some media has a size of zero or less, and then it
            // downloads the components of every media.
            if (hasUnknownSizes(plannedMedias)) {
                downloadComponents(plannedMedias)
            }
            fetchDecryptionKeys(plannedMedias)
            moveFiles(plannedMedias)
            listener.onFinished(this, info)
        } catch (e: InterruptedException) {
            GlobalLogger.debug("DownloadTask", "run interrupted")
            // Tells cancel from pause: only cancel() sets cancelled before the thread is
            // interrupted.
            if (cancelled) {
                listener.onCancelled(this, info)
            } else {
                listener.onPaused(this, info)
            }
        } catch (e: APXException) {
            listener.onError(
                this, info,
                PaxError(
                    e.message,
                    e.errorKind,
                    e
                )
            )
        } catch (e: Exception) {
            listener.onError(
                this, info,
                PaxError(
                    "Download failed with exception $e",
                    APXErrorKind.INTERNAL_ERROR,
                    e
                )
            )
        } finally {
            GlobalLogger.debug("DownloadTask", "run end")
            // Called for every run that got past the start check, including errors and interrupts.
            listener.onEnd(this, info, Thread.currentThread())

            // Clear any pending interrupted status of this thread.
            Thread.interrupted()
        }
    }

    /**
     * onStart and onEnd bracket each run and pass the worker thread. Exactly one of onFinished,
     * onCancelled, onPaused or onError comes between them.
     */
    interface DownloadListener2 {
        fun onDownloadPath(item: APXItem, mediaCategory: String)
        fun onFinished(task: DownloadTask, downloadInfo: ApxDownloadInfo)
        fun onCancelled(task: DownloadTask, downloadInfo: ApxDownloadInfo)
        fun onProgress(task: DownloadTask, downloadInfo: ApxDownloadInfo, progress: Float)
        fun onStart(task: DownloadTask, downloadInfo: ApxDownloadInfo, thread: Thread)
        fun onEnd(task: DownloadTask, downloadInfo: ApxDownloadInfo, thread: Thread)
        fun onError(task: DownloadTask, downloadInfo: ApxDownloadInfo, error: PaxError)
        fun onPaused(task: DownloadTask, downloadInfo: ApxDownloadInfo)
    }

    /**
     * Declared in a different order from the order of a run; setState maps each value to a public
     * download state.
     */
    enum class DownloadState {
        Initial,
        FetchingComponents,
        DownloadingComponents,
        MovingFiles,
        FetchingDecryption
    }
}
