/*
 * Keeps decoded cover bitmaps in an in-memory LRU cache keyed by download URL string, and starts a
 * CoverDownloadTask when a cover is not cached. requestCover moves the lookup onto the disk I/O
 * executor and passes the closest cover entity to fetchCover. fetchCover either answers from the
 * cache or adds a task to pendingTasks and submits it to the cover executor. CoverTaskListener
 * later fills the cache and removes the task, locking on this same instance. As component
 * callbacks, it empties or trims the cache when the system reports memory pressure.
 */
package app.cover

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.LruCache
import androidx.annotation.WorkerThread
import app.callbacks.VisualListener
import app.catalog.db.VisualEntity
import app.jobs.RequestManager
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.APXVisualCategory
import repository.RepositoryPool
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The cover manager has to be able to:
 *
 *  - Download an image if necessary.
 *  - Store the image on disk to be reused any other time.
 *  - Keep an in-memory cache of the decoded images.
 *  - Clean the cache if memory warning happens.
 *
 * The image will be not manipulated. It will be downloaded, stored on disk and notified as is.
 */
internal class CoverCache(private val apxContext: RequestManager) : ComponentCallbacks2 {
    private val maxSize: Int
    /**
     * False only when maxSize works out to 0; cache then stays null and every request takes the
     * file or network path.
     */
    internal val enabled: Boolean
    /**
     * Both CoverCache and CoverTaskListener read and write this while synchronized on this
     * instance.
     */
    internal var cache: LruCache<String?, Bitmap>? = null
    /**
     * Tasks stay here until CoverTaskListener removes them, so cancelPendingTasks can reach them.
     */
    val pendingTasks = ConcurrentLinkedQueue<CoverDownloadTask>()

    /**
     * Computes the default cache size: an eighth of the maximum heap, in kilobytes.
     */
    companion object CacheConfig {
        private fun defaultMaxSize(): Int {
            // For example, a 256 MB heap gives 262144 KB, and a result of 32768 KB.
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            return maxMemory / 8
        }
    }

    init {
        apxContext.response?.application?.registerComponentCallbacks(this)

        maxSize = defaultMaxSize()
        enabled = maxSize > 0
        if (enabled) {
            cache = object : LruCache<String?, Bitmap>(maxSize) {
                // Counts entries in kilobytes to match maxSize. A 1000000-byte bitmap counts as
                // 976, and one under 1024 bytes counts as 0.
                override fun sizeOf(key: String?, bitmap: Bitmap): Int {
                    return bitmap.byteCount / 1024
                }
            }
        }
    }

    @WorkerThread
    fun cancelPendingTasks() {
        // Cancelling stops only tasks that have not started running. Exceptions during the walk
        // are swallowed.
        try {
            if(pendingTasks.isNotEmpty()) {
                pendingTasks.forEach { task ->
                    task.cancel()
                }
            }
        }
        catch (ignore: Exception) { }
    }

    @Throws(java.lang.Exception::class)
    fun requestCover(itemId: String, mode: Int, listener: VisualListener) {
        // requestCover only schedules the work. Exceptions from the lookup or from fetchCover are
        // raised on the executor thread, not to the caller.
        apxContext.executors.executeDiskIo(Runnable {
            if (RepositoryPool
                    .instance
                    .internalRepository == null || RepositoryPool
                    .instance
                    .externalRepository == null) {
                GlobalLogger.error("RepositoriesPool", "You need to configure the Repository Pool before use it")
            }

            val repository = RepositoryPool.instance.internalRepository!!
            val entity = repository.getClosestVisual(itemId, APXVisualCategory.COVER.value, mode)
            fetchCover(entity, listener)
        })
    }

    @Throws(java.lang.Exception::class)
    private fun fetchCover(entity: VisualEntity?, listener: VisualListener) {
        // Both a missing entity and an entity without a format end here.
        if (entity?.format == null) {
            throw APXException("No visual found on media for the provided category.", APXErrorKind.INTERNAL_ERROR)
        }

        val downloadURL = entity.downloadURL
        val visual = entity.toVisual()!!

        // A hit notifies the listener at once, with no file or network access.
        synchronized(this) {
            if (cache != null) {
                val bitmap = cache!![downloadURL.toString()]
                if (bitmap != null) {
                    listener.onVisualRendered(bitmap, visual)
                    return
                }
            }
        }

        val rootFilePath = apxContext.response?.dataDir?.absolutePath
        val filePath = entity.resolveLocalPath(rootFilePath!!) ?:
        throw APXException("No local path for given download url. " + entity.downloadURL, APXErrorKind.DATA_FORMAT_ERROR)

        val targetFolder = File(rootFilePath, entity.format)
        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }

        val applicationId = apxContext.response!!.applicationId
        val timeout = apxContext.response!!.requestTimeoutMillis
        val taskListener = CoverTaskListener(this, downloadURL, listener, visual, filePath)
        val downloadTask = CoverDownloadTask(downloadURL, filePath, applicationId, timeout, taskListener)
        // The task is added before it is submitted, so a cancel issued in between still finds it.
        pendingTasks.add(downloadTask)
        apxContext.executors.submitCover(downloadTask)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {
        if (!enabled || cache == null) {
            return
        }
        (cache as LruCache<String?, Bitmap>).evictAll()
    }

    override fun onTrimMemory(level: Int) {
        if (!enabled || cache == null) {
            return
        }
        // Moderate or higher clears everything; background trims to maxSize / 2, e.g. 32768
        // gives 16384 KB.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            (cache as LruCache<String?, Bitmap>).evictAll()
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            (cache as LruCache<String?, Bitmap>).trimToSize(maxSize / 2)
        }
    }
}
