/*
 * Room DAO for item-group rows in apx_item_group, keyed by url, adding catalog lookups and cleanup
 * deletes to BaseDao's operations. Each query is built as a SimpleSQLiteQuery and run through the
 * inherited raw hooks. The cleanup methods return the Int that rawUpdateQuery yields.
 */
package app.catalog3

import androidx.room.Dao
import androidx.sqlite.db.SimpleSQLiteQuery
import app.catalog.db.ItemGroupEntity

@Dao
abstract class GroupDao : BaseDao<ItemGroupEntity>() {

    override fun getTableName(): String {
        return "apx_item_group"
    }

    override fun getIdColumn(): String {
        return "url"
    }

    fun findByCatalogAndCategory(inCatalogId: String, category: String?): List<ItemGroupEntity> {
        // A null category drops the category filter, so ("c1", null) returns every group whose
        // catalogId is c1.
        if(category==null){
            return rawQueryList(SimpleSQLiteQuery("select * from apx_item_group where catalogId = :catalogId", arrayOf(inCatalogId)))
        }else{
            return rawQueryList(SimpleSQLiteQuery("select * from apx_item_group where catalogId = :catalogId and category = :category", arrayOf(inCatalogId, category)))
        }
    }

    /**
     * Deletes groups that are not linked to any item.
     */
    fun deleteOrphanGroups(): Int {
        // The left join keeps groups that have no matching apx_item_itemgroup row; those come back
        // with null link columns and are the ones deleted.
        return rawUpdateQuery(SimpleSQLiteQuery("delete from apx_item_group WHERE url in (SELECT url from apx_item_group LEFT JOIN apx_item_itemgroup ON itemGroupId = url where itemId IS NULL and itemGroupId IS NULL)"))
    }

    fun deleteUncatalogued(): Int{
        // Removes every group with no catalog id, whatever its item links are.
        return rawUpdateQuery(SimpleSQLiteQuery("delete from apx_item_group where catalogId IS NULL"))
    }
}
