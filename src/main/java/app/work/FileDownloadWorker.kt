/*
 * Downloads component.filePath into the local file named by component.label, resuming from the
 * current file length when possible. call checks label and hands the file to download. download
 * compares the file length with component.duration to choose between resuming, skipping and
 * starting over, then streams the body to disk. component.sizeBytes is updated in place before
 * each onProgress call, so the listener reads progress from the component itself.
 */
package app.work

import app.catalog.db.ApxComponent
import app.log.GlobalLogger
import app.util.ConnectionFactory
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class FileDownloadWorker constructor(
    private val component: ApxComponent,
    private val listener: DownloadListener,
    private val applicationId: String,
    private val mode: Int
) : BaseWorker<File>() {

    /**
     * onProgress is called inside the read loop once per pass, including the final pass where read
     * returns -1 and nothing is written.
     */
    interface DownloadListener {
        fun onProgress(component: ApxComponent)
    }

    @Throws(Exception::class)
    override fun call(): File {
        GlobalLogger.debug(TAG, "call start")
        if (component.label == null) throw APXException(
            "tempLocalPath should not be null at this point.",
            APXErrorKind.DATA_FORMAT_ERROR
        )
        checkInterrupted()
        val file = File(component.label!!)
        download(file, file.length())

        return file
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(Exception::class)
    private fun download(file: File, fileLength: Long) {
        var resumeData: Pair<String, String>? = null
        var downloadedSize = fileLength

        when {
            // File.length() is 0 for a missing file, so no Range is sent in that case. With 4096
            // bytes on disk and duration 10000, the header is "bytes=4096-". A length above
            // duration also starts over.
            downloadedSize in 1 until component.duration ->
                resumeData = Pair("Range", "bytes=$downloadedSize-")
            downloadedSize == component.duration ->
                if (file.canRead() && file.exists()) return else file.delete()
        }

        checkInterrupted()
        val downloadURL = URL(component.filePath)
        val urlConnection = ConnectionFactory.openConnection(downloadURL, applicationId, mode)

        // The header must be added before responseCode is read, because reading it sends the
        // request.
        if (resumeData != null) urlConnection.addRequestProperty(resumeData.first, resumeData.second)

        if (urlConnection.responseCode in 200..299) {
            val inputStream = urlConnection.inputStream

            // Appends only when the server answers a resume with partial content; otherwise existing
            // content is overwritten.
            val resumed = resumeData != null && urlConnection.responseCode == 206
            // Without a 206 the body is the whole file, so counting restarts at zero.
            if (!resumed) downloadedSize = 0
            val fileOutputStream = FileOutputStream(file, resumed)

            val buffer = ByteArray(16 * 1024)
            var bytesRead = 0
            try {
            while (bytesRead != -1) {
                checkInterrupted()
                bytesRead = inputStream.read(buffer)
                if (bytesRead > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    // downloadedSize includes the resumed offset: 4096 bytes on disk plus a
                    // 16384-byte read gives 20480.
                    downloadedSize += bytesRead
                }

                component.sizeBytes = downloadedSize
                listener.onProgress(component)
            }
            } finally {
            // Errors while closing are ignored.
            try {
                inputStream.close()
                fileOutputStream.close()
                urlConnection.disconnect()

            } catch (e: Exception) {
            }
            }
            GlobalLogger.debug(TAG, "call end")
        } else
            if (urlConnection.responseCode == 401 || urlConnection.responseCode == 403) {
                throw APXException(
                    "User session expired.",
                    APXErrorKind.INVALID_TOKEN_ERROR
                )
            } else throw APXException(
                "Download request failed with http code " + urlConnection.responseCode,
                APXErrorKind.NETWORK_ERROR
            )
    }

    companion object {
        private const val TAG: String = "DownloadComponentWorker"
    }
}
