/*
 * Stores a named, categorised group of items as a Room row keyed by its url and converts it to an
 * ItemGroup model. It also offers two ways to compare a stored row with an incoming one. The
 * group's member items are linked through apx_item_itemgroup, not held here.
 */
package app.catalog.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import app.log.GlobalLogger

import translation.ModelTranslator

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.ItemGroup

/**
 * Unlike items, groups are removed together with their catalog.
 */
@Entity(tableName = "apx_item_group",
    indices = [Index(name="index_itemgroup_catalogId_fk", value = ["catalogId"], unique = false)],
    foreignKeys = [
        ForeignKey(entity = ApxCatalog::class,
        onDelete = ForeignKey.CASCADE,
        parentColumns = ["catalogId"],
        childColumns = ["catalogId"])
    ])
/**
 * inCatalog is stored in the catalogId column, which the foreign key above refers to.
 */
class ItemGroupEntity(
    @PrimaryKey @ColumnInfo(name = "url")
    val url: String,
    val slug : String,
    val name : String,
    val category : String,
    @ColumnInfo(name = "catalogId") val inCatalog : String?) : ModelTranslator<Any?> {



  /**
   * A null or non-list bundle skips the check and still yields a group. A list must be non-empty
   * with an APXItem first, and only that first element is examined. The items themselves aren't
   * put into the ItemGroup.
   */
  override fun toModel(bundle: Any?) : Any? {

      if (bundle != null && bundle is List<*>) {
          val list = bundle as List<*>
          if (list.isEmpty() || list.first() !is APXItem) {
              GlobalLogger.logInfo("APXItemGroup", "Missing additional data to create the item group")
              return null
          }
      }

      return ItemGroup(url, slug, name, category, inCatalog)
  }

  /**
   * url isn't compared, and text is compared ignoring case. The result is false only when slug,
   * name and category match and both sides have a non-null catalog id that matches. A group with a
   * null catalog id therefore always counts as different.
   */
  fun isDifferentFrom(other : ItemGroupEntity): Boolean {
      return !(this.slug.compareTo(other.slug, ignoreCase = true) == 0 &&
        this.name.compareTo(other.name, ignoreCase = true) == 0 &&
        this.category.compareTo(other.category, ignoreCase = true) == 0 &&
        this.inCatalog != null && other.inCatalog != null && other.inCatalog.compareTo(this.inCatalog, true) == 0)
  }

    override fun toString(): String {
        return "url: $url, slug: $slug, name: $name, category: $category, inCatalog: $inCatalog"
    }

    /**
     * The same group (same url) whose stored fields differ from [other]'s, so the stored row has
     * to be replaced by [other].
     */
    fun isDuplicateOf(other: ItemGroupEntity): Boolean =
        url == other.url && (slug != other.slug || name != other.name || category != other.category || inCatalog != other.inCatalog)
}
