/*
 * Fetches the item groups array from a URL given at construction and keeps it for the listener. It
 * follows the shared fetch-worker flow: an interrupt check, one authenticated GET, a second
 * interrupt check, response validation, then a success or failure step callback. An interrupt ends
 * the run quietly, with no callback.
 */
package app.fetch

import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep
import app.log.GlobalLogger
import app.network.JsonRequestCallable
import auth.AuthToken
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import java.net.URL
import org.json.JSONArray

internal class FetchItemGroupsWorker(
        private val itemGroupsURL: URL,
        private val session: AuthToken?,
        private val applicationId: String,
        private val retryCount: Int,
        listener: FetchWorker.FetchListener) : FetchWorker(listener) {

    class ItemGroupsResult(val itemGroupsJSONArray: JSONArray)

    var itemGroupsResult: ItemGroupsResult? = null
        private set

    override fun getTaskType(): RefreshStep { return RefreshStep.FETCH_ITEM_GROUPS }

    override fun run() {
        super.run()

        GlobalLogger.debug("FetchItemGroupsWorker", "run start")

        try {
            checkInterrupted()

            val result = JsonRequestCallable.Builder(itemGroupsURL, "GET", applicationId, retryCount)
                    .setAuthToken(session)
                    .build()
                    .call()
            checkInterrupted()
            checkResponse(result)
            // Any body that is not an array, including a JSON object, throws here and is reported
            // as an INTERNAL_ERROR failure.
            val itemGroupsArray = result.body as JSONArray
            // Stored before onStepDone so the listener can read itemGroupsResult from this worker.
            itemGroupsResult = ItemGroupsResult(itemGroupsArray)

            listener.onStepDone(this, RefreshStep.FETCH_ITEM_GROUPS, RefreshStep.FETCH_ITEM_GROUPS.success(), Thread.currentThread())

        } catch (ie: InterruptedException) {
            GlobalLogger.debug("FetchItemGroupsWorker", "run interrupted")
        } catch (ex: Exception) {

            GlobalLogger.debug("FetchItemGroupsWorker", "run ended with exception: $ex")

            // result is the inherited field here. An APXException from checkResponse keeps its
            // kind, so a 401 arrives as INVALID_TOKEN_ERROR.
            result = if (ex is APXException) {
                PaxError(ex.message, ex.errorKind, ex)
            } else {
                PaxError("ItemGroups fetch step failed.", APXErrorKind.INTERNAL_ERROR, ex)
            }

            listener.onStepDone(this, RefreshStep.FETCH_ITEM_GROUPS, RefreshStep.FETCH_ITEM_GROUPS.failure(), Thread.currentThread())

        } finally {

            // Runs on every path, including an interrupt. The interrupted() call below clears any
            // flag set after the last check.
            GlobalLogger.debug("FetchItemGroupsWorker", "run ended")

            // clear interrupt status
            Thread.interrupted()
        }
    }
}
