/*
 * Reads and deletes catalog items, their media, visuals, item groups and download status through
 * the PaxDatabase DAOs, turning each row into an SDK model with toModel. The synchronous methods
 * marked @WorkerThread run the queries directly. Each callback method submits its work with
 * apxExecutors.executeDiskIo and posts the result back through apxExecutors.uiThread.execute. Item
 * lists are built by addItems, which attaches the media loaded by loadMedias to every item. Many
 * lookups catch exceptions, log through GlobalLogger and fall back to null, an empty or partial
 * list, or NotDownloaded.
 */
package app.repository

import androidx.annotation.WorkerThread
import app.catalog.criteria.AndCriteria
import app.catalog.criteria.CategoryCriteria
import app.catalog.criteria.MediaCategoryCriteria
import app.catalog.criteria.TypeCriteria
import app.jobs.AppExecutors
import app.log.GlobalLogger
import com.tornemex.paxsdk.internal.repository.PaxDatabase
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItem.APXDownloadState
import com.tornemex.paxsdk.model.APXMedia
import com.tornemex.paxsdk.model.APXVisual
import com.tornemex.paxsdk.model.ItemGroup
import com.tornemex.paxsdk.model.items.APXAdvertisementItem
import app.catalog.db.ItemEntity
import app.catalog.db.VisualEntity
import repository.ItemCache

/**
 * Keeps no state beyond the database and the executors, so every result is read fresh from the
 * DAOs on each call.
 */
class DatabaseItemRepository(
    private val database: PaxDatabase,
    private val apxExecutors: AppExecutors
) : ItemCache {
    override fun fetchItem(
        itemId: String,
        callback: (APXItem?) -> Unit
    ) {
        // The outer catch only covers executeDiskIo throwing while the task is submitted. Errors
        // inside the task are handled by the inner catch, and in both cases the callback receives
        // null on the UI thread.
        try {
            apxExecutors.executeDiskIo {
                try {
                    val item = getItem(itemId)
                    apxExecutors.uiThread.execute { callback(item) }
                } catch (ex: Exception) {
                    GlobalLogger.logInfo("APXExtRepository", "Error getting item from BD. Error : ${ex.localizedMessage}")
                    apxExecutors.uiThread.execute { callback(null) }
                }

            }
        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error getting item from BD. Error : ${ex.localizedMessage}")
            apxExecutors.uiThread.execute { callback(null) }
        }
    }
    override fun getVisualTypes(
        itemId: String,
        callback: (List<String>) -> Unit
    ) {
        // There is no error handling here: if the DAO throws, the task fails on the disk thread
        // and the callback is never called.
        apxExecutors.executeDiskIo {
            val visualTypes = database.getSettingDao().listItemCategories(itemId)
            apxExecutors.uiThread.execute { callback(visualTypes) }
        }
    }
    @WorkerThread
    @Throws(Exception::class)
    override fun findItems(
        criteriaQuery: String
    ): List<APXItem> {
        // Rewrites the query so it carries the TypeCriteria form built with the true flag. If the
        // form without the flag is present, its ' and '-joined occurrence is cut out and the
        // flagged form is put in front. If neither form is present, the flagged form is prefixed.
        // For example, with A as the flagged SQL and B as the other, 'x and B' becomes 'A and x',
        // and 'x' also becomes 'A and x'.
        var cSql: String = criteriaQuery

        val APXAdvertisementItemCriteria = TypeCriteria(APXAdvertisementItem::class.java, true)
        val sOR = APXAdvertisementItemCriteria.toSql(null)

        val andWknown = TypeCriteria(APXAdvertisementItem::class.java).toSql(null)

        if (cSql.contains(andWknown)) {
            cSql = sOR + " and " + cSql.replace(" and " + andWknown.trimStart(), "")
        } else if (!cSql.contains(sOR)) {
            cSql = sOR + " and " + cSql.trimStart()
        }
        return queryItemList(cSql)
    }

    @WorkerThread
    @Throws(Exception::class)
    override fun getItemsByCategory(
        mediaCategory: String
    ): List<APXItem> {
        // Combines the media category with the flagged advertisement-item TypeCriteria in a single
        // AND, whereas loadCategoryItems uses CategoryCriteria.
        val mediaCategoryCriteria = MediaCategoryCriteria(mediaCategory)
        val typeCriteria = TypeCriteria(APXAdvertisementItem::class.java, true)
        val query = AndCriteria(listOf(mediaCategoryCriteria, typeCriteria)).toSql(null)
        return queryItemList(query)
    }


    @WorkerThread
    override fun getVisuals(
        itemId: String,
        catalogUuid: String?
    ): List<APXVisual> = try {
        // A null catalogUuid lists every visual of the item; otherwise only the visuals in that
        // category are listed. Any exception, including a failed cast of a converted row, gives an
        // empty list rather than a partial one.
        val rawVisuals = mutableListOf<VisualEntity>()
        if (catalogUuid == null) {
            rawVisuals.addAll(database.getSettingDao().findByItemIdWithoutMedia(itemId))
        } else {
            rawVisuals.addAll(database.getSettingDao().findByItemIdAndCategoryWithoutMedia(itemId, catalogUuid))
        }
        rawVisuals.map {
            it.toModel(null) as APXVisual
        }
    } catch (ex: Exception) {
        emptyList()
    }

    @WorkerThread
    override fun getItem(itemId: String): APXItem? {
        return try {
            val itemGroupsList = ArrayList<APXItem>()
            // Only the first row returned by the uuid lookup is used. The result is null when
            // there is no row, when addItems skips its conversion, or when the query throws.
            val dItem = database.getInteractDao().findByUuidLike(itemId).firstOrNull()
            if (dItem != null) {
                addItems(arrayListOf(dItem), itemGroupsList)
            }
            itemGroupsList.firstOrNull()
        } catch (ex: Exception) {
            GlobalLogger.logInfo(
                "APXExtRepository", "Error getting item from BD. Error : ${ex.localizedMessage}")
            null
        }
    }

    @WorkerThread
    override fun getGroups(itemId: String, selectedApid: String?): List<ItemGroup> {
        val itemGroupsList = ArrayList<ItemGroup>()
        try {
            // With no selectedApid, the item's statistic rows are resolved one by one to event
            // rows through itemGroupId. With a selectedApid, the statistic rows for that category
            // are converted directly. Rows that convert to null are dropped.
            for (iig in if (selectedApid == null) database.getStatisticDao().findByItemId(itemId).map { database.getEventDao().findById(it.itemGroupId) } else
                database.getStatisticDao().findByCategoryAndItem(selectedApid, itemId)) {
                val itemGroup = iig.toModel(null) as ItemGroup?
                if (itemGroup != null) {
                    itemGroupsList.add(itemGroup)
                }
            }

        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error getting the list of item groups for item $itemId. Error: ${ex.localizedMessage}")
        } finally {
            // Returning from finally hands back the groups gathered before any failure, so an
            // error partway through the loop yields a partial list instead of an exception.
            return itemGroupsList
        }
    }

    override fun loadLibraryItems(catalogId: String, callback: (List<APXItem>) -> Unit) {
        try {
            apxExecutors.executeDiskIo {
                val items = ArrayList<APXItem>()
                try {
                    // On failure the callback still runs with the items added before the error.
                    // Only a failure to submit the task gives an empty list.
                    val downloadingItems = database.getInteractDao().findByCatalogId(catalogId)
                    addItems(downloadingItems, items)

                    apxExecutors.uiThread.execute { callback(items) }
                } catch (ex: Exception) {
                    GlobalLogger.logInfo("APXExtRepository", "Error getting or sending the list of downloading items")
                    apxExecutors.uiThread.execute { callback(items) }
                }
            }
        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error executing the getDownloading items")
            apxExecutors.uiThread.execute { callback(emptyList()) }
        }
    }


    override fun getDownloadState(itemId: String, mediaCategory: String): APXDownloadState {
        try {
            // Check if there is a recorded state for the item
            val actionDbs = database.getActionDao().findByItemAndMediaCategory(itemId, mediaCategory)
            // Only the first recorded action is used, and fromValue maps its stored downloadState
            // value.
            if (actionDbs.isNotEmpty()) {
                return APXDownloadState.Companion.fromValue(actionDbs.first().downloadState)
            } else {
                // check if it's on DB already downloaded
                val medias = database.getParamDao().findByItemId(itemId)
                // The category match ignores case. Downloaded requires every matching media to
                // have a positive fileSize: with three matches where two have a size, the count 2
                // differs from 3 and the state falls through to NotDownloaded.
                val mediasFilter = medias.filter { x -> x.category.compareTo(mediaCategory, true) == 0 }

                if (mediasFilter.isNotEmpty()) {
                    if (mediasFilter.count { x -> x.fileSize > 0 } == mediasFilter.size)
                        return APXDownloadState.Downloaded
                }
            }
        } catch (ex: Exception) {
            GlobalLogger.logWarning("APXExtRepository", "Using the default value for state to solve exception")
            return APXDownloadState.NotDownloaded
        }


        // If there is no media in DB or not all of them have a file size, consider the state as not downloaded
        return APXDownloadState.NotDownloaded
    }

    /**
     * Runs on the calling thread with no catch, so DAO errors reach the caller. True means at
     * least one action row or one media row exists for the item, whether or not the download
     * finished.
     */
    override fun isCached(itemId: String): Boolean {
        val actionsDbs = database.getActionDao().findByItemId(itemId)
        if (actionsDbs.isNotEmpty()) return true
        val medias = database.getParamDao().findByItemId(itemId)
        if (medias.isNotEmpty()) return true
        return false
    }

    @WorkerThread
    override fun getItemGroups(catalogId: String, selectedApid: String?): ArrayList<ItemGroup> {
        val itemGroupsList = ArrayList<ItemGroup>()
        try {
            // selectedApid is passed to the DAO as given, including null. The same rules as
            // getGroups apply: null conversions are dropped and the list is returned from finally.
            val catalogItemGroups = database.getEventDao().findByCatalogAndCategory(catalogId, selectedApid)
            for (iig in catalogItemGroups) {
                val itemGroup = iig.toModel(null) as ItemGroup?
                if (itemGroup != null) {
                    itemGroupsList.add(itemGroup)
                }
            }
        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error getting the list of items groups. Error: ${ex.localizedMessage}")
        } finally {
            return itemGroupsList
        }
    }

    /*Call on background thread , Call callback on UI Thread*/

    override fun observeDownloadState(itemId: String, mediaCategory: String, callback: ((APXDownloadState) -> Unit)) {
        // Reads the state once and delivers it once, so later database changes are not reported.
        apxExecutors.executeDiskIo {
            val state = getDownloadState(itemId, mediaCategory)
            apxExecutors.uiThread.execute { callback(state) }
        }
    }

    override fun getVisuals(mediaId: String, catalogUuid: String?, callback: ((List<APXVisual>) -> Unit)) {
        // Looks up visuals by media id, unlike getVisuals, which looks them up by item id. There
        // is no catch here, so a failing query or cast ends the task without calling the callback.
        apxExecutors.executeDiskIo {
            val rawVisuals = mutableListOf<VisualEntity>()
            if (catalogUuid == null) {
                rawVisuals.addAll(database.getSettingDao().findByMediaId(mediaId))
            } else {
                rawVisuals.addAll(database.getSettingDao().findByMediaIdAndCategory(mediaId, catalogUuid))
            }

            rawVisuals.map {
                it.toModel(null) as APXVisual
            }.also {
                apxExecutors.uiThread.execute { callback(it) }
            }
        }
    }

    override fun fetchGroups(
        itemId: String,
        selectedApid: String?,
        callback: (List<ItemGroup>) -> Unit
    ) {
        try {
            // getGroups already swallows its own errors, so this catch only matters if submitting
            // the task throws.
            apxExecutors.executeDiskIo {
                val res = getGroups(itemId, selectedApid)
                apxExecutors.uiThread.execute { callback(res) }
            }
        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error getting the list of item groups for item $itemId. Error: ${ex.localizedMessage}")
            apxExecutors.uiThread.execute { callback(emptyList()) }
        }

    }

    override fun fetchVisuals(itemId: String, catalogUuid: String?, callback: (List<APXVisual>) -> Unit) {
        apxExecutors.executeDiskIo {
            // The synchronous getVisuals already turns errors into an empty list.
            val res = getVisuals(itemId, catalogUuid)

            apxExecutors.uiThread.execute {
                callback(res)
            }
        }
    }

    override fun observeProgress(itemId: String, mediaCategory: String, callback: (Float) -> Unit) {
        apxExecutors.executeDiskIo {
            var progress = 0f
            val mediaDbList = database.getParamDao().findByItemIdAndCategory(itemId, mediaCategory)
            if (mediaDbList.isEmpty()) {
                GlobalLogger.logDebug("APXExtRepository", "No medias where found to the provided item")
            } else {
                // Progress is the sum of sizeBytes divided by the sum of duration, taken over
                // every media resource of each media row in the category. For example, resources
                // with durations 100 and 300 and sizeBytes 50 and 150 give 200 / 400 = 0.5. With
                // no rows or a zero total the value stays 0f. It is not clamped, so it exceeds 1
                // when sizeBytes outgrows duration.
                var totalSize = 0L
                var currentSize = 0L

                mediaDbList.forEach { mediaDb ->
                    database.getMediaDao().findByMediaId(mediaDb.uuid).forEach { mediaResourceDb ->
                        totalSize += mediaResourceDb.duration
                        currentSize += mediaResourceDb.sizeBytes
                    }
                }

                if (totalSize > 0)
                    progress = currentSize.toFloat().div(totalSize)
            }

            apxExecutors.uiThread.execute {
                callback(progress)
            }
        }
    }

    @WorkerThread
    override fun removeItem(itemId: String): Boolean {
        // Deletes only the first row matched by the uuid lookup, and returns false when nothing
        // matched. DAO errors propagate to the caller.
        val item = database.getInteractDao().findByUuidLike(itemId).firstOrNull() ?: return false
        database.getInteractDao().delete(item)
        return true
    }

    override fun getMediaVisualTypes(mediaId: String, callback: (List<String>) -> Unit) {
        apxExecutors.executeDiskIo {
            val res = database.getSettingDao().listMediaCategories(mediaId)
            apxExecutors.uiThread.execute { callback(res) }
        }
    }

    override fun loadCategoryItems(mediaCategory: String, callback: (List<APXItem>) -> Unit) {
        try {
            apxExecutors.executeDiskIo {
                try {
                    // Uses CategoryCriteria where getItemsByCategory uses MediaCategoryCriteria.
                    // queryItemList already catches query errors, so the inner catch mainly guards
                    // building the criteria SQL and posting the callback.
                    val categoryCriteria = CategoryCriteria(mediaCategory)
                    val typeCriteria = TypeCriteria(APXAdvertisementItem::class.java, true)
                    val query = AndCriteria(listOf(categoryCriteria, typeCriteria)).toSql(null)
                    val items: List<APXItem> = queryItemList(query)
                    GlobalLogger.logDebug("APXExtRepository", "All downloaded items in db, size : ${items.size}")
                    apxExecutors.uiThread.execute { callback(items) }
                } catch (ex: Exception) {
                    GlobalLogger.logInfo("APXExtRepository", "Error getting or sending the list of downloaded items")
                    apxExecutors.uiThread.execute { callback(emptyList()) }
                }
            }
        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error executing the getAllDownloadedItems items")
            apxExecutors.uiThread.execute { callback(emptyList()) }
        }
    }


    private fun addItems(items: List<ItemEntity>, fillingList: ArrayList<APXItem>) {
        for (dItem in items) {
            // Each row is converted inside its own try, so a failing row is logged and skipped
            // while the others are still added in query order. Rows whose toModel returns null are
            // dropped as well.
            try {
                val medias = loadMedias(dItem.uuid)
                val apiItem = dItem.toModel(medias)
                if (apiItem != null) fillingList.add(apiItem)
            } catch (ex: Exception) {
                GlobalLogger.logInfo("APXExtRepository", "error getting item ${dItem.title}")
            }
        }
    }

    @WorkerThread
    private fun loadMedias(itemUuid: String): List<com.tornemex.paxsdk.model.APXMedia> {
        return try {
            // Any failure gives an empty list, so the item is still built, only without media.
            database.getParamDao().findByItemId(itemUuid).map { it.toModel(null) as APXMedia }
        } catch (ex: Exception) {
            emptyList()
        }
    }

    @WorkerThread
    private fun queryItemList(sql: String): List<APXItem> {
        val itemGroupsList = ArrayList<APXItem>()
        try {
            // findByCriteria receives the SQL string exactly as the criteria classes built it. Any
            // failure is logged, and the items added so far are returned from finally.
            addItems(database.getInteractDao().findByCriteria(sql), itemGroupsList)
        } catch (ex: Exception) {
            GlobalLogger.logInfo("APXExtRepository", "Error getting the list of items with criterias. Error: ${ex.localizedMessage}")
        } finally {
            return itemGroupsList
        }
    }

}
