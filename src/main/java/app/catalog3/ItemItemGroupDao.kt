package app.catalog3

import androidx.room.Dao
import app.catalog.db.ItemGroupEntity
import app.catalog.db.ItemGroupLinkEntity

/** Room DAO for table apx_item_itemgroup (which item is in which group). */
@Dao
abstract class ItemItemGroupDao {
    abstract fun findByItemId(itemId: String): List<ItemGroupLinkEntity>

    /** The groups of category [itemSlug] that the item is in. */
    abstract fun findByCategoryAndItem(itemSlug: String, itemId: String): List<ItemGroupEntity>

    abstract fun insertAll(links: List<ItemGroupLinkEntity>)

    abstract fun deleteAll(links: List<ItemGroupLinkEntity>)
}
