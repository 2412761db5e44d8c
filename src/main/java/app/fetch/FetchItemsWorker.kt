/*
 * Fetches the items array, filtered by media types chosen from the open mode, and keeps it for the
 * listener. Before the request, the open mode selects a list of query pairs. The rest follows the
 * shared fetch-worker flow of interrupt checks, checkResponse, and a success or failure step
 * callback. itemsResult is set before success is reported.
 */
package app.fetch

import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep
import app.log.GlobalLogger
import app.network.JsonRequestCallable
import auth.AuthToken
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.APXMediaOpenMode
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

internal class FetchItemsWorker(
        private val itemsURL: URL,
        private val session: AuthToken?,
        private val applicationId: String,
        private val openModeForMedias: APXMediaOpenMode,
        private val retryCount: Int,
        listener: FetchWorker.FetchListener) : FetchWorker(listener) {

    /**
     * Holds the raw array; items returns its JSONObjects in array order.
     */
    class ItemsResult(private val itemsJSONArray: JSONArray) {
        // built anew from the JSON array on every access
        val items: ArrayList<JSONObject>
            get() {
                val items = ArrayList<JSONObject>()
                val itemsArraySize = itemsJSONArray.length()
                var i = 0
                while (i < itemsArraySize) {
                    items.add(this.itemsJSONArray.getJSONObject(i))
                    ++i
                }
                return items
            }
    }

    companion object {

        /**
         * Each pair reaches the request through setUrlParameters, and all pairs share the same
         * first element.
         */
        private val DOWNLOAD_MEDIA_TYPES = listOf(
                Pair("mf", "documentMedia,pdf"),
                Pair("mf", "articlesMedia,zip"),
                Pair("mf", "imageMedia,image"))

        private val STREAM_MEDIA_TYPES = listOf(
                Pair("mf","tilesMedia,json"),
                Pair("mf","articlesMedia,json"))
    }

    var itemsResult: ItemsResult? = null
        private set

    override fun getTaskType(): RefreshStep { return RefreshStep.FETCH_ITEMS }

    override fun run() {
        super.run()
        try {

            checkInterrupted()

            // DOWNLOAD sends 3 pairs and STREAM sends 2. ALL joins them into 5, with the download
            // types first.
            val types: List<Pair<String, String>> =
                when (openModeForMedias) {
                    APXMediaOpenMode.DOWNLOAD -> DOWNLOAD_MEDIA_TYPES
                    APXMediaOpenMode.STREAM -> STREAM_MEDIA_TYPES
                    // toMutableList makes a new list, so addAll never changes the shared companion
                    // list.
                    APXMediaOpenMode.ALL -> DOWNLOAD_MEDIA_TYPES.toMutableList().run { addAll(STREAM_MEDIA_TYPES); toList() }
                }

            val result = JsonRequestCallable.Builder(itemsURL, "GET", applicationId, retryCount)
                    .setAuthToken(session)
                    .setUrlParameters(types)
                    .build()
                    .call()

            checkInterrupted()
            checkResponse(result)
            // A body that is not an array throws ClassCastException and is reported as an
            // INTERNAL_ERROR failure.
            val itemsArray = result.body as JSONArray
            // Set before onStepDone so the listener can read itemsResult from this worker.
            itemsResult = ItemsResult(itemsArray)

            listener.onStepDone(this, RefreshStep.FETCH_ITEMS, RefreshStep.FETCH_ITEMS.success(), Thread.currentThread())

        } catch (ie: InterruptedException) {
            // No listener callback on interrupt, and both itemsResult and result stay null.
            GlobalLogger.debug("FetchItemsWorker", "run interrupted")
        } catch (ex: Exception) {

            GlobalLogger.debug("FetchItemsWorker", "run ended with exception: $ex")

            // result is the inherited PaxError field, not the response above. Errors that are not
            // APXExceptions get a generic message and INTERNAL_ERROR.
            result = if (ex is APXException) {
                PaxError(ex.message, ex.errorKind, ex)
            } else {
                PaxError("Items fetch step failed.", APXErrorKind.INTERNAL_ERROR, ex)
            }

            listener.onStepDone(this, RefreshStep.FETCH_ITEMS, RefreshStep.FETCH_ITEMS.failure(), Thread.currentThread())

        } finally {

            // Reached on every path. The interrupted() call below clears any flag set after the
            // final check.
            GlobalLogger.debug("FetchItemsWorker", "run ended")

            // clear interrupt status
            Thread.interrupted()
        }
    }
}
