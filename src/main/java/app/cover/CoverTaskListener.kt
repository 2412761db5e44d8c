/*
 * Connects one CoverDownloadTask to the caller's VisualListener and to the owning CoverCache.
 * Finished tasks are removed from pendingTasks. Loaded bitmaps are stored under the same URL
 * string that fetchCover looks up. The visual is passed back with every callback.
 */
package app.cover

import android.graphics.Bitmap
import app.callbacks.PaxError
import app.callbacks.VisualListener
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.model.APXVisual
import java.io.File
import java.net.URL

internal class CoverTaskListener(
        private val manager: CoverCache,
        private val visualURL: URL,
        private val callback: VisualListener,
        private val visual: APXVisual, private val path: String) : CoverDownloadTask.CoverDownloadListener {

    override fun onBitmapLoaded(task: CoverDownloadTask, bitmap: Bitmap) {
        manager.pendingTasks.remove(task)
        if (manager.enabled) {
            // Uses the same lock as the lookup in CoverCache.fetchCover.
            synchronized(manager) {
                if (manager.cache != null) {
                    manager.cache!!.put(visualURL.toString(), bitmap)
                }
            }
        }
        callback.onVisualRendered(bitmap, visual)
    }

    /**
     * The task stays in pendingTasks here; only a final success or failure removes it.
     */
    override fun onDownloadStarted(task: CoverDownloadTask) {
        GlobalLogger.info(TAG, "Starting download cover for ${visualURL.path}")
        callback.onVisualLoaded(visual)
    }

    override fun onLoadFailed(task: CoverDownloadTask, error: PaxError) {
        manager.pendingTasks.remove(task)
        // FETCH_DATA_ERROR marks a downloaded file that could not be decoded, so the file is
        // removed rather than read again later.
        if (error.kind == APXErrorKind.FETCH_DATA_ERROR) {
            try {
                val file = File(path)
                file.delete() //No need to check the result. It can fail if the file has been deleted..
            }
            catch (e: Exception) { //This error is swallowed; the failure is still reported to the callback.
                GlobalLogger.error(TAG, "Silent error when deleted the downloaded cover file. Error : " + e.localizedMessage)
            }
        }
        callback.onVisualFailed(error, visual)
    }

    companion object {
        private const val TAG = "VisualManager"
    }
}
