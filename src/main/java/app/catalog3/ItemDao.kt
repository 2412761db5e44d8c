/*
 * Room DAO for apx_item rows keyed by uuid, adding catalog lookups, media counts, criteria search
 * and a read flag to BaseDao's operations. List queries sort by catalogIndex, so items come back
 * in catalog order. Media state is read from apx_media, where a row counts as downloaded when
 * downloadedAt is above zero.
 */
package app.catalog3

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.catalog.db.ItemEntity

@Dao
abstract class ItemDao : BaseDao<ItemEntity>() {

    override fun getTableName(): String {
        return "apx_item"
    }

    override fun getIdColumn(): String {
        return "uuid"
    }

    /**
     * The like match lets the argument carry SQL wildcards, so "cat%" returns items of every
     * catalog whose id starts with cat.
     */
    @Query("select * from apx_item where catalogId like :catalogId order by catalogIndex")
    abstract fun findByCatalogId(catalogId: String): List<ItemEntity>

    /**
     * Uses like as well, so a pattern can match several uuids and the result is a list.
     */
    @Query("select * from apx_item where uuid like :itemId")
    abstract fun findByUuidLike(itemId: String): List<ItemEntity>

    /**
     * Counts only the media rows of this item in the given category whose downloadedAt is above
     * zero.
     */
    @Query("select count(itemId) from apx_media where itemId = :itemId and apx_media.category = :category and downloadedAt > 0")
    abstract fun countDownloadedMedia(itemId: String, category: String): Int

    @RawQuery
    protected abstract fun rawQueryItems(query: SupportSQLiteQuery): List<ItemEntity>

    /**
     * The criteria are inserted as raw SQL into the where clause.
     */
    @RawQuery
    fun findByCriteria(criteriaQuery: String): List<ItemEntity> {
        // The criteria text goes in verbatim after where and must be a full SQL condition; passing
        // "isRead = 0" returns unread items in catalog order.
        return rawQueryItems(SimpleSQLiteQuery("select * from apx_item where $criteriaQuery order by catalogIndex asc"))
    }

    /**
     * Items without a catalog that have no downloaded media.
     */
    @Query("select * from apx_item where catalogId IS null and (select count(*) from apx_media where itemId = apx_item.uuid and downloadedAt > 0) == 0 order by catalogIndex")
    abstract fun findUngrouped(): List<ItemEntity>

    /**
     * An unknown uuid matches no row, so nothing changes.
     */
    @Query("update apx_item set isRead = 1 where uuid = :itemId")
    abstract fun markRead(itemId: String)
}
