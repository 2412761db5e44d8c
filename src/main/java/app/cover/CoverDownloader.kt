/*
 * Downloads one URL into a local file and reports the outcome as a DownloadResult instead of
 * throwing. A connection from ConnectionFactory is checked for a 2xx status, then its body is
 * streamed to localPath. 401 and 403 become INVALID_TOKEN_ERROR, other statuses become
 * NETWORK_ERROR, and any other exception becomes INTERNAL_ERROR.
 */
package app.cover

import app.callbacks.PaxError
import app.util.ConnectionFactory
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

internal class CoverDownloader(
        private val downloadURL: URL,
        private val localPath: String,
        private val applicationId: String,
        private val retryCount: Int) : Callable<CoverDownloader.DownloadResult> {

    @Throws(IOException::class)
    override fun call(): DownloadResult {
        var connection: HttpURLConnection? = null

        return try {
            val localFile = File(localPath)

            // retryCount is passed to ConnectionFactory as given.
            connection = ConnectionFactory.openConnection(downloadURL, applicationId, retryCount)
            val responseCode = connection.responseCode
            // The range is inclusive from 200 to 299, so a 204 also counts as success and leaves
            // an empty file.
            if (SUCCESS_MIN_RANGE_CODE <= responseCode && SUCCESS_MAX_RANGE_CODE >= responseCode) {
                val inputStream = connection.inputStream
                val outputStream = FileOutputStream(localFile)
                val buffer = ByteArray(16384)
                var len = 0
                try {
                    // read returns -1 at the end of the stream, and only positive counts are
                    // written.
                    do {
                        len = inputStream.read(buffer)
                        if (len > 0) outputStream.write(buffer, 0, len)
                    } while (len != -1)
                } finally {
                    // The output file is closed even when a read throws. That exception then
                    // reaches the generic catch.
                    outputStream.close()
                }
                inputStream.close()
                connection.disconnect()
                DownloadResult(localFile, null)
            } else if (connection.responseCode == 401 || connection.responseCode == 403) {
                throw APXException("User session expired.", APXErrorKind.INVALID_TOKEN_ERROR)
            } else {
                throw APXException("Download request failed with http code " + connection.responseCode, APXErrorKind.NETWORK_ERROR)
            }
        } catch (e: APXException) {
            // An error response has no readable input stream; ignore the failure to open it.
            try {
                connection?.inputStream?.close()
            } catch (ignored: IOException) {
            }
            connection?.disconnect()
            // Keeps the error kind chosen above, so session expiry stays distinct from network
            // failure.
            DownloadResult(null, PaxError(e.message, e.errorKind, e))
        } catch (e: Exception) {
            try {
                connection?.inputStream?.close()
            } catch (ignored: IOException) {
            }
            connection?.disconnect()
            DownloadResult(null, PaxError(e.localizedMessage, APXErrorKind.INTERNAL_ERROR, e))
        }
    }

    /**
     * call always fills exactly one of file or error.
     */
    class DownloadResult(val file: File?, val error: PaxError?)

    companion object {
        private const val SUCCESS_MIN_RANGE_CODE = 200
        private const val SUCCESS_MAX_RANGE_CODE = 299
    }
}
