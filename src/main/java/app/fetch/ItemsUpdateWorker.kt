/*
 * Writes the server's item order onto stored items of a catalog and builds items from their
 * fetched JSON. run() first updates catalogIndex on stored items and then passes each JSON to
 * ItemFactory. Last, it calls cleanupItemGroups and reports to the listener. The orderedUuids and
 * JSON items fit the orderedItemUuids and itemsToBeFetched that CatalogUpdateWorker puts in its
 * FetchPlan.
 */
package app.fetch

import android.util.Log
import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep
import app.catalog.db.ApxCatalog
import app.catalog2.ItemFactory
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import org.json.JSONArray
import org.json.JSONObject
import repository.RepositoryPool

class ItemsUpdateWorker(
    private val catalog: ApxCatalog,
    private val orderedUuids: List<String>,
    private val itemsWithMedias: List<JSONObject>,
    listener: FetchWorker.FetchListener
) :
    FetchWorker(listener) {
    override fun getTaskType(): RefreshStep = RefreshStep.UPDATE_ITEMS

    private fun persistItems(itemsWithMedias: List<JSONObject>) {
        itemsWithMedias.forEach { currentObject ->
            if (!currentObject.has("uuid") || currentObject.isNull("uuid")) {
                GlobalLogger.error("UpdateItemsWorker", "We have detect and internal server error. We have an item without uuid")
                return@forEach
            }

            val currentItemUuid = currentObject.getString("uuid")
            // indexOf gives -1 when the uuid is absent from orderedUuids, and that -1 is passed on
            // as the item's index.
            val currentIndex = orderedUuids.indexOf(currentItemUuid)

            val currentItemGroupUuids = mutableListOf<String>()
            // A missing or JSON null "groups" value gives an empty group list instead of an error.
            if (currentObject.has("groups") && !currentObject.isNull("groups")) {
                val itemGroupsJson: JSONArray = currentObject.getJSONArray("groups")
                for (i in 0 until itemGroupsJson.length()) {
                    currentItemGroupUuids.add(itemGroupsJson.getString(i))
                }
            }

            // Defaults to an empty array, so an item without "mediasExtended" still reaches
            // createItem.
            var mediasExtendedArray = JSONArray()
            val hasMediasExtendedObject = currentObject.has("mediasExtended") && !currentObject.isNull("mediasExtended")
            if (hasMediasExtendedObject) {
                mediasExtendedArray = currentObject.getJSONArray("mediasExtended")
                Log.d("UpdateItemsWorker", "Count medias: " + mediasExtendedArray.length())
            }

            // The return value is not used.
            ItemFactory.createItem(currentObject, mediasExtendedArray, currentIndex, catalog.catalogId, currentItemGroupUuids)
        }
    }

    override fun run() {
        super.run()
        GlobalLogger.debug("UpdateItemsWorker", "run start")
        try {
            checkInterrupted()

            // Each stored item of the catalog gets its position in orderedUuids. For example, with
            // order [x,y], item y gets 1 and an item not in the list gets -1. Only changed indexes
            // are written.
            RepositoryPool.internalRepository.getItemsByCatalog(catalog.catalogId)
                .forEach { itemEntity ->
                    val index = orderedUuids.indexOf(itemEntity.uuid)
                    if (itemEntity.catalogIndex != index) {
                        itemEntity.catalogIndex = index
                        RepositoryPool.internalRepository.updateItem(itemEntity)
                    }
                }

            // Runs after re-indexing, so items built here take their index from persistItems, not
            // from the loop above.
            persistItems(itemsWithMedias)

            // Called only after every item has been handled. An exception earlier in the run skips
            // this call.
            RepositoryPool.internalRepository.cleanupItemGroups()
            listener.onStepDone(this, RefreshStep.UPDATE_ITEMS, RefreshStep.UPDATE_ITEMS.success(), Thread.currentThread())
        } catch (ex: InterruptedException) {
            GlobalLogger.debug("UpdateItemsWorker", "run interrupted")
        } catch (ex: Exception) {
            GlobalLogger.debug("UpdateItemsWorker", "run ended with exception: $ex")
            result = PaxError("Update items step failed.", APXErrorKind.INTERNAL_ERROR, ex)
            listener.onStepDone(this, RefreshStep.UPDATE_ITEMS, RefreshStep.UPDATE_ITEMS.failure(), Thread.currentThread())
        } finally {
            GlobalLogger.debug("UpdateItemsWorker", "run ended.")
            Thread.interrupted()
        }
    }
}
