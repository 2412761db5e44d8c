/*
 * Reports whether a GET request to path returns a 2xx status, releasing the response stream and
 * the connection either way.
 */
package app.work

import app.util.ConnectionFactory
import java.net.URL

class UrlCheckWorker constructor(private val path: String, private val applicationId: String, private val mode: Int) :
    BaseWorker<Boolean>() {

    override fun call(): Boolean {
        val reachableUrl = URL(path)
        val urlConnection =
            ConnectionFactory.openConnection(reachableUrl, applicationId, mode)
        urlConnection.requestMethod = "GET"
        // Redirects are not followed, so a 301 or 302 yields false instead of the target's status.
        urlConnection.instanceFollowRedirects = false
        urlConnection.useCaches = false

        try {
            urlConnection.connect()

            val responseCode = urlConnection.responseCode
            val result = 200 <= responseCode && 299 >= responseCode

            checkInterrupted()
            // errorStream can be null, hence the safe call.
            if (result) urlConnection.inputStream.close() else urlConnection.errorStream?.close()
            return result

        } finally {
            urlConnection.disconnect()
        }
    }
}
