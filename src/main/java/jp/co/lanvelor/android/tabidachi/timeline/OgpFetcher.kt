/*
 * Downloads a web page on a new thread with jsoup, pulls its Open Graph title and image, and
 * passes the result to an OgpListener on the main thread. fetch runs fetchAndNotify, which calls
 * fetchDocument, checks the status, then calls buildOgpData. A non-200 status goes to
 * onHttpStatus, while any exception only shows a toast on the given activity.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.util.UUID

open class OgpFetcher(private val context: Context) {
    /**
     * At most one callback fires per fetch, always on the main thread, and none fires when the
     * fetch throws.
     */
    interface OgpListener {
        /**
         * HTTPステータスコード200以外の場合に、このコールバックが呼び出される
         */
        fun onHttpStatus(httpStatusCode: Int)

        /**
         * HTTPステータスコード200の場合の成功時に、このコールバックが呼び出される
         */
        fun onOgpLoaded(ogpData: OgpData)
    }

    /**
     * This main-looper handler makes posts from the worker thread run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun fetchAndNotify(
        activity: Activity,
        url: String,
        listener: OgpListener
    ) {
        try {
            val response = fetchDocument(activity, url)

            val status = response.statusCode()
            // A 404, for example, arrives here rather than throwing because fetchDocument ignores
            // HTTP errors.
            if (status != 200) {
                handler.post {
                    reportHttpStatus(listener, status)
                }
                return
            }

            val document = response.parse()!!
            val ogpData = buildOgpData(url, document)

            handler.post {
                reportOgpData(listener, ogpData)
            }
        } catch (e: Exception) {
            activity.runOnUiThread {
                showSaveFailedToast(activity)
            }
        }
    }

    private fun reportHttpStatus(listener: OgpListener, status: Int) {
        listener.onHttpStatus(status)
    }

    private fun reportOgpData(
        listener: OgpListener,
        ogpData: OgpData
    ) {
        listener.onOgpLoaded(ogpData)
    }

    private fun showSaveFailedToast(activity: Activity) {
        CustomToast(
            activity,
            R.string.timeline_failed_to_save_to_favorites,
            Toast.LENGTH_LONG
        ).show()
    }

    open fun buildOgpData(
        url: String,
        document: Document
    ): OgpData {
        // The id is a fresh random UUID, so fetching one URL twice gives two entries with
        // different ids.
        return OgpData(
            url,
            extractTitle(document),
            extractImageUrl(document, url),
            TimelineFavoriteCategoryEnum.UNCATEGORIZED,
            createRandomId()
        )
    }

    @Throws(IOException::class)
    open fun fetchDocument(activity: Activity, url: String): Connection.Response {
        // ignoreHttpErrors lets non-2xx responses return normally so fetchAndNotify can report
        // their status.
        return Jsoup.connect(url)
            .timeout(5000)
            .ignoreHttpErrors(true)
            .execute()
    }

    @VisibleForTesting
    open fun resolveImageUrl(imagePathString: String?, ogpUrlString: String): String? {
        var url: String? = imagePathString
        if (imagePathString!!.indexOf("http://") == 0 || imagePathString.indexOf("https://") == 0) {
            return url
        }
        // 相対パスのときは絶対パスに変換する
        try {
            // Relative paths resolve against the page URL: on a page at /news/item.html, img/a.png
            // becomes /news/img/a.png on the same host. A malformed page URL or path gives null.
            val imagePath = URI(ogpUrlString)
            url = imagePath.resolve(imagePathString).toString()
        } catch (e: URISyntaxException) {
            url = null
        } catch (e: IllegalArgumentException) {
            url = null
        }
        return url
    }

    @VisibleForTesting
    open fun extractImageUrl(document: Document, url: String): String {
        // With several og:image tags, attr reads the first one that has content. No tag, or a path
        // that cannot be resolved, gives an empty string.
        val imageOgpElement = document.getElementsByAttributeValue("property", "og:image")
        return if (imageOgpElement.hasAttr("content")) {
            val imagePathString = imageOgpElement.attr("content")
            resolveImageUrl(imagePathString, url) ?: ""
        } else ""
    }

    @VisibleForTesting
    open fun extractTitle(document: Document): String {
        // Falls back to the document's title element when no og:title tag has content.
        val titleOgpElement = document.getElementsByAttributeValue("property", "og:title")

        return if (titleOgpElement.hasAttr("content")) titleOgpElement.attr("content")
        else document.title() ?: ""
    }

    @VisibleForTesting
    open fun createRandomId(): String {
        return UUID.randomUUID().toString()
    }

    open fun createFetchTask(
        url: String,
        listener: OgpListener,
        activity: Activity
    ): Runnable {
        return Runnable {
            fetchAndNotify(activity, url, listener)
        }
    }

    /**
     * Each call starts its own thread, and nothing deduplicates or cancels fetches.
     */
    open fun fetch(url: String, listener: OgpListener, activity: Activity) {
        val task = createFetchTask(url, listener, activity)
        val th = Thread(task)
        th.start()
    }
}
