/*
 * Produces a cover bitmap for one URL. It prefers a decodable file already at destinationPath, and
 * otherwise downloads the image with CoverDownloader and decodes the result. The listener gets
 * onDownloadStarted only before a network fetch, then onBitmapLoaded or onLoadFailed. A task
 * cancelled before it runs returns without calling the listener.
 */
package app.cover

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Process
import app.callbacks.PaxError
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import java.io.File
import java.net.URL

internal class CoverDownloadTask(
        private val visualURL: URL,
        private val destinationPath: String,
        private val applicationId: String,
        private val mode: Int,
        private val listener: CoverDownloadListener) : Runnable {
    private var started = false
    private var active = true

    internal interface CoverDownloadListener {
        fun onBitmapLoaded(task: CoverDownloadTask, bitmap: Bitmap)
        fun onDownloadStarted(task: CoverDownloadTask)
        fun onLoadFailed(task: CoverDownloadTask, error: PaxError)
    }

    fun cancel() {
        // Once run has set started, cancel has no effect.
        if(!started) active = false
    }

    override fun run() {
        try {
            if (!active) {
                GlobalLogger.debug(TAG, "the current task was cancelled before start")
                return
            }

            GlobalLogger.debug(TAG, "run start")
            started = true
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            val destinationFile = File(destinationPath)
            if (destinationFile.canRead()) {
                // A readable file that fails to decode is deleted, and the task falls through to a
                // fresh download.
                val bitmap = BitmapFactory.decodeFile(destinationFile.absolutePath)
                if (bitmap != null) {
                    GlobalLogger.debug(TAG, "Getting visual $visualURL from file system")
                    listener.onBitmapLoaded(this, bitmap)
                    return
                }
                destinationFile.delete()
            }
            // Removes an existing but unreadable file so the download starts from an empty target.
            if (destinationFile.exists()) {
                destinationFile.delete()
            }
            listener.onDownloadStarted(this)
            GlobalLogger.debug(TAG, "Getting visual $visualURL from server")

            val coverDownloader = CoverDownloader(visualURL, destinationPath, applicationId, mode)
            val result = coverDownloader.call()
            when {
                // A decode failure is reported as FETCH_DATA_ERROR, which CoverTaskListener takes
                // as the cue to delete the file.
                result.file != null -> {
                    val bitmap = BitmapFactory.decodeFile(result.file.absolutePath)
                    when {
                        bitmap != null -> listener.onBitmapLoaded(this, bitmap)
                        else -> listener.onLoadFailed(this, PaxError("Impossible to create a bitmap from downloaded url. $visualURL", APXErrorKind.FETCH_DATA_ERROR, null))
                    }
                }
                result.error != null -> listener.onLoadFailed(this, result.error)
                else -> throw Exception("Missing result from download cover worker.")
            }
        } catch (t: Exception) {
            // This also catches exceptions thrown by the listener callbacks and reports them as
            // INTERNAL_ERROR.
            listener.onLoadFailed(this, PaxError(t.localizedMessage, APXErrorKind.INTERNAL_ERROR, t))
        }

    }

    companion object {
        private const val TAG = "CoverDownloadTask"
    }
}
