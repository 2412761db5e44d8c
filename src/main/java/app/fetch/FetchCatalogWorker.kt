/*
 * Fetches the list of catalogs, picks one and keeps its JSON along with its item and group links.
 * run makes one authenticated GET, checks for an interrupt before and after it, and validates the
 * response with the inherited checkResponse. On success, catalog is set before the listener is
 * told the step succeeded. Any other exception becomes a PaxError in the inherited result field
 * and is reported as a failure, while an interrupt ends the run with no step callback.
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
import org.json.JSONObject

internal class FetchCatalogWorker(
        private val catalogUuid: String?,
        private val catalogsURL: URL,
        private val session: AuthToken?,
        private val defaultCatalogUuid: String?,
        private val applicationId: String,
        private val retryCount: Int,
        listener: FetchWorker.FetchListener) : FetchWorker(listener) {

    class CatalogInfo(val catalogJson: JSONObject, val itemsURL: URL, val itemGroupsURL: URL)

    var catalog: CatalogInfo? = null
        private set

    override fun getTaskType(): RefreshStep { return RefreshStep.FETCH_CATALOG }

    override fun run() {
        super.run()

        GlobalLogger.debug("FetchCatalogWorker", "run start")

        try {
            checkInterrupted()

            val result = JsonRequestCallable.Builder(catalogsURL, "GET", applicationId, retryCount)
                    .setAuthToken(session)
                    .build()
                    .call()
            checkInterrupted()
            checkResponse(result)
            // A body that is not a JSON array throws ClassCastException, which the generic catch
            // reports as INTERNAL_ERROR.
            val catalogsArray = result.body as JSONArray
            if (catalogsArray.length() == 0) {
                throw Exception("No catalog has been found.")
            }

            var chosenCatalogJson: JSONObject? = null
            // An explicit catalogUuid takes priority over defaultCatalogUuid; when neither is
            // given, no search is made.
            val uuid = if (catalogUuid != null) {
                catalogUuid
            } else if (defaultCatalogUuid != null) {
                defaultCatalogUuid
            } else {
                ""
            }

            if (uuid != "") {
                run {
                    var i = 0
                    val size = catalogsArray.length()
                    while (i < size) {
                        val jsonObject = catalogsArray.getJSONObject(i)
                        // getString throws if an entry has no "uuid", which fails the whole step.
                        // Example: with ids [a, b, c] and uuid "c", index 2 is chosen.
                        if (jsonObject.getString("uuid") == uuid) {
                            chosenCatalogJson = jsonObject
                            break
                        }
                        i++
                    }
                }
            }
            // Covers both cases where nothing was chosen: no id was requested, or the id matched
            // nothing (uuid "x" against [a, b, c] gives index 0). The empty-array check above
            // keeps index 0 valid.
            if (chosenCatalogJson == null) {
                chosenCatalogJson = catalogsArray.getJSONObject(0)
            }

            // parse the catalog's item and group links
            val jsonLinks = chosenCatalogJson!!.getJSONObject("links")
            val catalogItemsURL = URL(jsonLinks.getString("items"))
            val catalogItemGroupsURL = URL(jsonLinks.getString("groups"))

            catalog = CatalogInfo(chosenCatalogJson!!, catalogItemsURL, catalogItemGroupsURL)

            listener.onStepDone(this, RefreshStep.FETCH_CATALOG, RefreshStep.FETCH_CATALOG.success(), Thread.currentThread())

        } catch (ie: InterruptedException) {
            GlobalLogger.debug("FetchCatalogWorker", "run interrupted")
        } catch (ex: Exception) {

            // Here result is the inherited field, because the response val was scoped to the try
            // block. An APXException keeps its message and kind; anything else becomes
            // INTERNAL_ERROR.
            result = if (ex is APXException) {
                PaxError(ex.message, ex.errorKind, ex)
            } else {
                PaxError("Catalog fetch step failed.", APXErrorKind.INTERNAL_ERROR, ex)
            }

            GlobalLogger.debug("FetchCatalogWorker", "run ended with exception: $ex")

            listener.onStepDone(this, RefreshStep.FETCH_CATALOG, RefreshStep.FETCH_CATALOG.failure(), Thread.currentThread())

        } finally {

            GlobalLogger.debug("FetchCatalogWorker", "run ended")

            // clear interrupt status
            Thread.interrupted()
        }
    }
}
