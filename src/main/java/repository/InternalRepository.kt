/*
 * Wraps the PaxDatabase DAOs in one repository for catalogs, items, media, visuals, item groups,
 * download infos, components and analytics events. Most methods pass one call to one DAO and are
 * marked for a worker thread. The writes that span several tables (saveCompleteItem,
 * saveItemWithGroups), the pending-event load and the session cleanup run inside
 * database.runInTransaction, so their steps commit or roll back together. insertInfo and
 * refreshComponents copy the returned row id back onto the object passed in. Failure handling
 * differs by method: some log and rethrow, some log and carry on, some return empty lists, and
 * some drop the error silently.
 */
package repository

import androidx.annotation.WorkerThread
import app.catalog.db.ApxCatalog
import app.catalog.db.ApxComponent
import app.catalog.db.ApxDownloadInfo
import app.catalog.db.ItemEntity
import app.catalog.db.ItemGroupEntity
import app.catalog.db.ItemGroupLinkEntity
import app.catalog.db.LanguageEntity
import app.catalog.db.MediaEntity
import app.catalog.db.VisualEntity
import app.event.model.InteractionEvent
import app.event.model.SessionEvent
import app.log.GlobalLogger
import com.tornemex.paxsdk.internal.repository.PaxDatabase
import com.tornemex.paxsdk.model.APXMedia
import com.tornemex.paxsdk.model.APXMediaCategory
import com.tornemex.paxsdk.model.APXMediaOpenMode

class InternalRepository(private val database: PaxDatabase) {

    @WorkerThread
    fun saveCatalog(catalog: ApxCatalog) {
        // The existence check on catalogId chooses between update and insert, so saving a catalog
        // twice with the same catalogId updates it instead of adding a second row.
        val catalogExistInDB = database.getItemDao().exists(catalog.catalogId)
        if (catalogExistInDB) {
            database.getItemDao().update(catalog)
            GlobalLogger.info(
                "InternalRepository",
                "Current catalog ${catalog.url} exist in DB: $catalogExistInDB, need to update it"
            )
        } else {
            database.getItemDao().insert(catalog)
            GlobalLogger.info(
                "InternalRepository",
                "Current catalog ${catalog.url} doesn't exist in DB: $catalogExistInDB, need to insert it"
            )
        }
    }

    @WorkerThread
    fun getAllItems(): List<ItemEntity> {
        return database.getInteractDao().findByCriteria("1")
    }

    fun getAllInfos(): List<ApxDownloadInfo> {
        return database.getActionDao().findActive()
    }

    @WorkerThread
    fun insertItem(item: ItemEntity) {
        database.getInteractDao().insert(item)
    }

    @WorkerThread
    fun insertInfo(info: ApxDownloadInfo) {
        // Writes the generated row id back onto the info, so its later writes replace that row.
        info.downloadId = database.getActionDao().insert(info)
    }

    @WorkerThread
    fun getFirstItem(itemId: String): ItemEntity? {
        // Only the first row from findByUuidLike is returned. Later matches are ignored, and no
        // match gives null.
        return database.getInteractDao().findByUuidLike(itemId).firstOrNull()
    }

    /**
     * Picks, from the item's visuals in the given category, a width close to targetWidth,
     * preferring one at or above it. An empty DAO result gives null. The first row seeds the pick,
     * so the outcome depends on the DAO's row order.
     */
    @WorkerThread
    fun getClosestVisual(itemId: String, category: String, targetWidth: Int): VisualEntity? {
        val visualDao = database.getSettingDao()
        val visuals = visualDao.findByItemIdAndCategoryWithoutMedia(itemId, category)
        var current: VisualEntity? = null
        // Placeholder only: the first entity always overwrites it before any comparison is made.
        var currentWidth = 1

        // Example with target 300 and widths 100, 400, 350, 200. 100 is seeded. 400 replaces it
        // (upscaling). 350 replaces 400 because it is still at least 300. 200 is skipped because
        // it falls below the target. The result is 350.
        visuals.forEachIndexed { i, entity ->
            if (i == 0) {
                current = entity
                currentWidth = entity.width
            } else {
                // While the pick is narrower than the target, any wider visual replaces it. Once
                // it is wider, only a narrower visual that still reaches the target does. A pick
                // exactly equal to the target matches neither branch and is kept.
                if (currentWidth < targetWidth && entity.width > currentWidth) { // Upscaling
                    currentWidth = entity.width
                    current = entity

                } else if (currentWidth > targetWidth && entity.width >= targetWidth && entity.width < currentWidth) { // Downscaling
                    currentWidth = entity.width
                    current = entity
                }
            }
        }

        return current
    }

    @WorkerThread
    fun getFirstInfo(itemId: String, mediaCategory: String): ApxDownloadInfo? {
        // Returns the first matching info, or null when the item has none in that media category.
        val apxDownloadInfoList = database.getActionDao().findByItemAndMediaCategory(itemId, mediaCategory)
        return apxDownloadInfoList.firstOrNull()
    }

    @WorkerThread
    fun findItem(itemId: String): ItemEntity? {
        return database.getInteractDao().findById(itemId)
    }

    @WorkerThread
    fun ensureLanguage(languageCode: String): String {
        // Inserts the code only when it is missing, then returns it unchanged so callers can use
        // the call inline as the stored code.
        if (database.getSolutionDao().findByCode(languageCode) == null) {
            database.getSolutionDao().insert(LanguageEntity(languageCode))
        }
        return languageCode
    }

    @WorkerThread
    fun getItemGroups(itemId: String): List<ItemGroupLinkEntity> {
        val results = arrayListOf<ItemGroupLinkEntity>()
        // Any DAO exception is swallowed and yields an empty list, so callers cannot tell a
        // failure from an item with no group links.
        try {
            results.addAll(database.getStatisticDao().findByItemId(itemId))
        } catch (e: Exception) {
        }
        return results
    }

    @WorkerThread
    fun getRelatedItemGroups(itemId: String, category: String): List<ItemGroupEntity> {
        val results = arrayListOf<ItemGroupEntity>()
        // Same handling as getItemGroups: an exception gives an empty list.
        try {
            results.addAll(
                database.getStatisticDao().findByCategoryAndItem(
                    itemSlug = category, itemId = itemId
                )
            )
        } catch (e: Exception) {
        }
        return results
    }

    @WorkerThread
    fun getItemsByCatalog(catalogId: String): List<ItemEntity> {
        return database.getInteractDao().findByCatalogId(catalogId)
    }

    fun refreshComponents(components: List<ApxComponent>) {
        for (component in components) {
            // The id returned by each insert is written back onto its component, so the object in
            // memory carries the id of the row just written.
            val id = database.getMediaDao().insert(component)
            component.componentId = id
        }
    }

    fun getComponents(mediaId: String): List<ApxComponent> {
        return database.getMediaDao().findByMediaId(mediaId)
    }

    // Every caller changes the component (temp path, local path, size) and hands it here to be
    // written back, so the stored row is updated.
    fun deleteComponent(component: ApxComponent) {
        database.getMediaDao().update(component)
    }

    /**
     * Deletes one component at a time, outside a transaction, so an exception partway leaves the
     * earlier components already deleted.
     */
    fun deleteComponents(components: List<ApxComponent>) {
        for (component in components) {
            database.getMediaDao().delete(component)
        }
    }

    @WorkerThread
    fun deleteItem(itemId: String) {
        // Looks up the stored entity by id first and passes whatever that lookup returns to
        // delete.
        database.getInteractDao().delete(database.getInteractDao().findById(itemId))
    }

    @WorkerThread
    fun updateItem(item: ItemEntity) {
        database.getInteractDao().update(item)
    }

    @WorkerThread
    fun getMedia(mediaId: String): MediaEntity? {
        return database.getParamDao().findById(mediaId)
    }


    @WorkerThread
    fun insertInteractEvent(interactEvent: InteractionEvent) {
        database.getSessionDao().insert(interactEvent)
    }

    @WorkerThread
    fun insertSessionEvent(sessionEvent: SessionEvent) {
        database.getCacheDao().insert(sessionEvent)
    }


    @WorkerThread
    fun saveCompleteItem(
        itemEntity: ItemEntity,
        itemMedias: List<MediaEntity>,
        visualsItemAndMedia: List<VisualEntity>,
        releatedItemGroups: List<ItemGroupLinkEntity>,
    ) {
        try {
            GlobalLogger.info("InternalRepository", "Starting transaction to save all item data and relations")
            // All four inserts share one transaction, so a failure rolls them all back. The
            // exception is logged and passed on to the caller.
            database.runInTransaction {
                database.getInteractDao().insert(itemEntity)
                database.getParamDao().insertAll(itemMedias)
                database.getSettingDao().insertAll(visualsItemAndMedia)
                database.getStatisticDao().insertAll(releatedItemGroups)
            }
        } catch (e: Exception) {
            GlobalLogger.error("InternalRepository", "Error saving a complete item to DB; Error : ${e.localizedMessage}")
            throw e
        } finally {
            // Logged on both success and failure, after the rethrow path as well.
            GlobalLogger.info("InternalRepository", "Finishing transaction to save all item data and relations")
        }
    }

    @WorkerThread
    fun saveMedia(media: MediaEntity) {
        database.getParamDao().update(media)
    }

    @WorkerThread
    fun saveItemWithGroups(
        itemEntity: ItemEntity,
        relatedItemGroupsToDelete: List<ItemGroupLinkEntity>,
        relatedItemGroupsToAdd: List<ItemGroupLinkEntity>,
    ) {
        try {
            GlobalLogger.info("InternalRepository", "Starting transaction to save all item data and relations")
            // Runs the item update, then the link deletions, then the link insertions in one
            // transaction. A link present in both lists is deleted and then inserted, so it ends
            // up stored. An empty list skips both its DAO call and its log line.
            database.runInTransaction {
                // Update the item first
                database.getInteractDao().update(itemEntity)
                // Remove relations
                if (relatedItemGroupsToDelete.isNotEmpty()) {
                    database.getStatisticDao().deleteAll(relatedItemGroupsToDelete)
                    GlobalLogger.info("InternalRepository", "items groups to delete: ${relatedItemGroupsToDelete.size} for item: ${itemEntity.title}")
                }
                // Add new relations
                if (relatedItemGroupsToAdd.isNotEmpty()) {
                    database.getStatisticDao().insertAll(relatedItemGroupsToAdd)
                    GlobalLogger.info("InternalRepository", "items groups to add: ${relatedItemGroupsToAdd.size} for item: ${itemEntity.title}")
                }
            }
        } catch (e: Exception) {
            // Any failure rolls back all three steps, is logged with the same message
            // saveCompleteItem uses, and is rethrown.
            GlobalLogger.error("InternalRepository", "Error saving a complete item to DB; Error : ${e.localizedMessage}")
            throw e
        } finally {
            GlobalLogger.info("InternalRepository", "Finishing transaction to save all item data and relations")
        }
    }

    @WorkerThread
    fun insertItems(itemEntities: List<ItemEntity>) {
        // Each item is inserted by its own call, not in a shared transaction, so an exception
        // stops the loop with the earlier items already stored.
        itemEntities.forEach { insertItem(it) }
    }

    @WorkerThread
    fun getMediaByOpenMode(
        itemId: String,
        mediaCategory: String,
        openMode: APXMediaOpenMode,
    ): List<MediaEntity> {
        val medias = database.getParamDao().findByItemIdAndCategory(itemId, mediaCategory)
        val filteredMedias = arrayListOf<MediaEntity>()
        // ALL returns every media for the item and category unfiltered. Any other mode keeps only
        // medias whose mimeType is in the list mapped to openMode.mode, and DOWNLOAD also requires
        // hasTileLayout(). A mode with no mapped list, or an empty one, returns an empty list.
        if (openMode != APXMediaOpenMode.ALL) {
            val allowedTypes = APXMedia.getMimeTypesByOpenMode()[openMode.mode]
            if (!allowedTypes.isNullOrEmpty()) {
                filteredMedias.addAll(medias.filter { media ->
                    if (openMode == APXMediaOpenMode.DOWNLOAD) {
                        media.hasTileLayout() && allowedTypes.contains(media.mimeType)
                    } else {
                        allowedTypes.contains(media.mimeType)
                    }
                })
            }
        } else {
            filteredMedias.addAll(medias)
        }
        return filteredMedias
    }

    fun hasItemInCategory(itemId: String, category: String = APXMediaCategory.MAIN.category): Boolean {
        // The category defaults to MAIN. The result is true as soon as the count reaches one.
        return database.getInteractDao().countDownloadedMedia(itemId, category) > 0
    }

    @WorkerThread
    fun saveItemGroup(itemGroup: ItemGroupEntity) {
        try {
            GlobalLogger.info("InternalRepository", "Verifying the itemGroup: ${itemGroup.slug}")
            // Looks the group up by url and fetches the row only when exists reports it, so a
            // missing group leaves itemGroupExistInDB null and leads to an insert.
            val itemGroupExistInDB = if (database.getEventDao().exists(itemGroup.url)) database.getEventDao().findById(itemGroup.url) else null
            if (itemGroupExistInDB == null) {
                GlobalLogger.info("InternalRepository", "Adding itemGroup: ${itemGroup.slug}")
                database.getEventDao().insert(itemGroup)
            } else {
                // The stored row is replaced only when isDuplicateOf returns true for the incoming
                // group. Otherwise the stored row stays as it is.
                if (itemGroupExistInDB.isDuplicateOf(itemGroup)) {
                    GlobalLogger.info("InternalRepository", "Updating itemGroup: ${itemGroup.slug}")
                    database.getEventDao().update(itemGroup)
                } else {
                    GlobalLogger.info("InternalRepository", "Nothing to do with itemGroup: ${itemGroup.slug}")
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the caller gets no signal that the
            // group was not saved.
            GlobalLogger.error("InternalRepository", "Error inserting or updating the itemGroup: ${itemGroup.slug}")
        }
    }

    @WorkerThread
    fun loadPendingEvents(): Pair<List<SessionEvent>, List<InteractionEvent>> {
        val pendingEvents = Pair(ArrayList<SessionEvent>(), ArrayList<InteractionEvent>())
        try {
            // Reads and marks in one transaction. Interaction events tied to sessions with unsent
            // interactions are joined with all unsynced events and merged without duplicates. The
            // merged events are marked synced and returned together with those sessions' events.
            // The marking happens here at load time, not after the events are sent.
            database.runInTransaction {
                // Get all session event identifiers
                val all = database.getCacheDao().findSessionIdsWithUnsentInteractions()

                // Get all interact events with those identifiers
                val sentEvents = database.getSessionDao().findByIdentifiers(all)
                // Get all unsent Events
                val unsentEvents = database.getSessionDao().findUnsynced()

                // Merge them two lists removing all duplicates
                val mergedList = LinkedHashSet<InteractionEvent>()
                // LinkedHashSet drops events that compare equal and keeps insertion order, so the
                // session-linked events come first, followed by the remaining unsynced ones.
                mergedList.addAll(sentEvents)
                mergedList.addAll(unsentEvents)

                // Collect the identifiers of the merged events
                val identifiers = mergedList.map { it.identifier }

                // Mark the merged events as synced
                database.getSessionDao().setSynced(identifiers)

                // Get the session events for the collected session identifiers
                val sessionEvents = database.getCacheDao().findByIds(all)
                // Results are copied into the pair only at the end of the block, so an exception
                // raised earlier leaves both lists empty. The catch logs a warning and still
                // returns the pair.
                pendingEvents.first.addAll(sessionEvents)
                pendingEvents.second.addAll(mergedList.toList())
            }
        } catch (e: Exception) {
            GlobalLogger.warn("InternalRepository", e.localizedMessage ?: "Load events fail")
        }

        return pendingEvents
    }

    @WorkerThread
    fun deleteSessionEvents(identifier: Long) {
        runCatching {
            // The lookup and the deletion share one transaction. runCatching drops any exception,
            // so the caller is never told whether sessions were removed.
            database.runInTransaction {
                val identifiers = database.getCacheDao().findSessionIdsWithoutInteractionBefore(identifier)
                database.getCacheDao().deleteByIds(identifiers)
            }
        }
    }

    @WorkerThread
    fun deleteInteractEvents(interactEvents: List<InteractionEvent>) {
        runCatching {
            // Events are matched by identifier alone, and runCatching discards any error from the
            // delete.
            val identifiers = interactEvents.map { it.identifier }
            database.getSessionDao().deleteByIdentifiers(identifiers)
        }
    }

    @WorkerThread
    fun cleanupItemGroups() {
        // The two sweeps run one after the other outside a transaction, and each logs the count
        // its DAO call returns.
        val deletedItemGroupsWithoutCatalog = database.getEventDao().deleteUncatalogued()
        GlobalLogger.info("InternalRepository", "Items groups with catalog null deleted : $deletedItemGroupsWithoutCatalog")

        val deletedItemGroupsEmpty = database.getEventDao().deleteOrphanGroups()
        GlobalLogger.info("InternalRepository", "Items groups with 0 items deleted : $deletedItemGroupsEmpty")
    }


    @WorkerThread
    fun markInteractEventsSynced(interactEvents: List<InteractionEvent>) {
        runCatching {
            // Same shape as deleteInteractEvents: only identifiers are passed, and errors are
            // discarded.
            val identifiers = interactEvents.map { it.identifier }
            database.getSessionDao().markSynced(identifiers)
        }
    }

    @WorkerThread
    fun updateInfo(info: ApxDownloadInfo) {
        database.getActionDao().update(info)
    }

    @WorkerThread
    fun refreshInfo(info: ApxDownloadInfo) {
        // Copies the id of the first stored info with the same itemId and mediaCategory onto info,
        // or 0 when none matches, so info then carries that stored row's id.
        val downloadId = database.getActionDao().findByItemAndMediaCategory(info.itemId, info.mediaCategory).firstOrNull()?.downloadId ?: 0L
        info.downloadId = downloadId
    }

}
