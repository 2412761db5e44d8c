/*
 * Turns one catalog JSON and its item list into stored catalog metadata and a FetchPlan for the
 * later refresh steps. run() parses and saves the catalog, then partitionItems() splits the items
 * into those needing a fetch and records every valid uuid in server order. Stored items of the
 * catalog missing from that order are then detached. The plan is published through plan before the
 * listener is told the step succeeded, so readers must wait for that callback.
 */
package app.fetch

import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep
import app.catalog.db.ApxCatalog
import app.catalog.db.ItemEntity
import app.catalog2.CatalogParser
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import org.json.JSONArray
import org.json.JSONObject
import repository.RepositoryPool
import java.io.File

class CatalogUpdateWorker(
    private val catalogJson: JSONObject,
    itemsJSONObjects: List<JSONObject>,
    private val dataFolder: File,
    listener: FetchWorker.FetchListener
) : FetchWorker(listener) {
    /**
     * Hand-off to later steps: the item JSONs that must be fetched, the uuids of all items that
     * had a uuid (in server order), and the parsed catalog.
     */
    class FetchPlan(
        val itemsToBeFetched: List<JSONObject>,
        val orderedItemUuids: List<String>,
        val catalog: ApxCatalog
    )

    override fun getTaskType() = RefreshStep.UPDATE_CATALOG

    /**
     * Null until run() completes without error; stays null if the run is interrupted or throws.
     */
    var plan: FetchPlan? = null
        private set
    private val items = itemsJSONObjects

    /**
     * Fills both lists from items in one pass: each item with a non-null uuid adds that uuid to
     * uuids, and is added to itemsToFetch unless a stored item has the same hash and the same
     * groups.
     */
    private fun partitionItems(
        uuids: ArrayList<String>,
        itemsToFetch: ArrayList<JSONObject>
    ) {
        items.forEach { currentObject: JSONObject ->
            if (!currentObject.has("uuid") || currentObject.isNull("uuid")) {
                GlobalLogger.error("UpdateItemsWorker", "We have detect and internal server error. We have an item without uuid")
                return@forEach
            }
            // Items without a uuid were skipped above, so they appear in neither list and are
            // later neither indexed nor detached by uuid.
            val uuid = currentObject.getString("uuid")
            uuids.add(uuid)
            val itemAlreadyInDb: ItemEntity? = RepositoryPool.internalRepository.getFirstItem(uuid)
            // Hashes are compared ignoring case. A missing "hash" key makes getString throw, which
            // escapes partitionItems and fails the whole step through run()'s catch.
            val hashesMatch =
                itemAlreadyInDb != null && itemAlreadyInDb.hash.compareTo(currentObject.getString("hash"), ignoreCase = true) == 0
            if (hashesMatch) {
                // Same hash and no "groups" key counts as unchanged, whatever groups are stored.
                if (!currentObject.has("groups")) {
                    return@forEach
                }
                try {
                    // The !! holds because hashesMatch is only true when itemAlreadyInDb is
                    // non-null.
                    val itemGroupUUIDs: List<String> = RepositoryPool.internalRepository.getItemGroups(itemAlreadyInDb!!.uuid)
                        .map { it.itemGroupId }
                    val itemGroupUUIDsFromNetwork: List<String?> = mutableListOf<String?>().apply {
                        val array: JSONArray = currentObject.getJSONArray("groups")
                        for (i in 0 until array.length()) {
                            this.add(array.getString(i))
                        }
                    }
                    // Unchanged item with the same groups: nothing to fetch
                    if ((itemGroupUUIDsFromNetwork.isEmpty() && itemGroupUUIDs.isEmpty()) || (itemGroupUUIDs.size == itemGroupUUIDsFromNetwork.size && itemGroupUUIDs.intersect(
                            itemGroupUUIDsFromNetwork
                        ).isNotEmpty() && (itemGroupUUIDs.intersect(itemGroupUUIDsFromNetwork).size == itemGroupUUIDsFromNetwork.size || itemGroupUUIDs.intersect(
                            itemGroupUUIDsFromNetwork
                        ).size == itemGroupUUIDs.size))
                    ) {
                        // intersect returns a set, so duplicates matter: stored [a,b] against
                        // network [b,a] gives an intersection of size 2 and is skipped, while
                        // stored [a,a] against network [a,a] gives size 1 against 2 and is
                        // fetched.
                        return@forEach
                    }
                } catch (ex: Exception) {
                    // Any failure while comparing groups, such as a JSON null "groups" making
                    // getJSONArray throw, is only logged, and the item falls through to be
                    // fetched.
                    GlobalLogger.info("UpdateAndCleanCatalogWorker", ex.localizedMessage ?: "")
                }
            }
            // Reached when no item is stored, the hash differs, or the groups differ.
            itemsToFetch.add(currentObject)
        }
    }


    override fun run() {
        super.run()
        GlobalLogger.debug("FetchItemGroupsWorker", "run start")
        try {
            checkInterrupted()
            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "parsing catalog metadata")

            val catalogObj: ApxCatalog = CatalogParser.parseCatalog(catalogJson)

            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "save or updating catalog metadata")
            RepositoryPool.internalRepository.saveCatalog(catalogObj)

            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "cleaning old items")
            // Reads every stored item and writes the same list back through insertItems; no item
            // is filtered out here.
            val itemsToSet = RepositoryPool.internalRepository.getAllItems()

            RepositoryPool.internalRepository.insertItems(itemsToSet)

            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "listing items to be fetched")
            val itemsToBeFetched = ArrayList<JSONObject>()
            val orderedItemsUuids = ArrayList<String>()
            // Must run before the detach loop below, which reads orderedItemsUuids to decide which
            // stored items are gone from the server.
            partitionItems(orderedItemsUuids, itemsToBeFetched)
            checkInterrupted()

            // Handles stored items of this catalog that are absent from the server list. Cached
            // ones lose their media folder and are re-inserted detached. Uncached ones are detached by
            // clearing catalogId, and are written only if it was not already null.
            RepositoryPool.internalRepository.getItemsByCatalog(catalogObj.catalogId)
                .forEach { itemEntity ->
                    if (!orderedItemsUuids.contains(itemEntity.uuid)) {
                        if (RepositoryPool.externalRepository.isCached(itemEntity.uuid)) {
                            val mediasFolder = File(dataFolder, itemEntity.uuid)
                            if (mediasFolder.exists()) mediasFolder.deleteRecursively()

                            itemEntity.catalogId = null
                            RepositoryPool.internalRepository.insertItem(itemEntity)
                        } else {
                            if (itemEntity.catalogId != null) {
                                itemEntity.catalogId = null
                                RepositoryPool.internalRepository.updateItem(itemEntity)
                            }
                        }
                    }
                }
            // Assigned before onStepDone so the listener can read the plan in its callback.
            plan = FetchPlan(itemsToBeFetched, orderedItemsUuids, catalogObj)
            listener.onStepDone(this, RefreshStep.UPDATE_CATALOG, RefreshStep.UPDATE_CATALOG.success(), Thread.currentThread())
        } catch (ex: InterruptedException) {
            // On interrupt no onStepDone is sent and plan stays null.
            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "run interrupted")
        } catch (ex: Exception) {
            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "run ended with exception: $ex")
            // result carries the error for the failure callback sent on the next line.
            result = PaxError("Update/Clean catalog step failed.", APXErrorKind.INTERNAL_ERROR, ex)
            listener.onStepDone(this, RefreshStep.UPDATE_CATALOG, RefreshStep.UPDATE_CATALOG.failure(), Thread.currentThread())
        } finally {
            GlobalLogger.debug("UpdateAndCleanCatalogWorker", "run ended")
            // Clears this thread's interrupt flag so it does not carry over to later work on the
            // same thread.
            Thread.interrupted()
        }
    }
}
