/*
 * Joins items to item groups many-to-many, one row per pair of item uuid and group url.
 */
package app.catalog.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key keeps each pair at most once, and deleting either the item or the group
 * removes its link rows. Each column has its own index for lookups from either side.
 */
@Entity(tableName = "apx_item_itemgroup",
    indices = [
        Index(name="index_itemgroup_itemId_fk", value =["itemId"], unique= false),
        Index(name="index_itemgroup_itemgroupId_fk", value =["itemGroupId"], unique= false)],
    primaryKeys = ["itemGroupId", "itemId"],
    foreignKeys = [
        ForeignKey(entity = ItemEntity::class,
            onDelete = ForeignKey.CASCADE,
            parentColumns = ["uuid"],
            childColumns = ["itemId"]),
        ForeignKey(entity = ItemGroupEntity::class,
            onDelete = ForeignKey.CASCADE,
            parentColumns = ["url"],
            childColumns = ["itemGroupId"])
    ])
class ItemGroupLinkEntity(
    val itemId : String,
    val itemGroupId : String
)
