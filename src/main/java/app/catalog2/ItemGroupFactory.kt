/*
 * Builds an ItemGroupEntity from one JSON object. The url, category, slug and name fields are each
 * required and read as strings, held briefly in ItemGroupValues, then passed on with the catalog
 * id.
 */
package app.catalog2

import app.catalog.db.ItemGroupEntity
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import org.json.JSONObject

object ItemGroupFactory {

    @Throws(APXException::class)
    fun createItemGroup(json: JSONObject, inCatalogId: String?): ItemGroupEntity {
        GlobalLogger.info("ItemGroupFactory", "validating required fields")
        // Only key presence is checked. A missing key raises APXException with DATA_FORMAT_ERROR,
        // and the first missing field in the order url, category, slug, name is the one reported.
        if (!json.has("url")) {
            throw APXException("ItemGroup url is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val url = json.getString("url")
        if (!json.has("category")) {
            throw APXException("ItemGroup category is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val category = json.getString("category")
        if (!json.has("slug")) {
            throw APXException("ItemGroup slug is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val slug = json.getString("slug")
        if (!json.has("name")) {
            throw APXException("ItemGroup name is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val groupName = json.getString("name")

        val itemGroupValues = ItemGroupValues(url, category, groupName, slug)

        GlobalLogger.info("ItemGroupFactory", "required fields are OK")
        // The positional order differs from ItemGroupValues: url, slug, name, category, then
        // inCatalogId, which may be null.
        return ItemGroupEntity(
            itemGroupValues.url,
            itemGroupValues.slug,
            itemGroupValues.groupName,
            itemGroupValues.category,
            inCatalogId
        )
    }

    private class ItemGroupValues(
        val url: String,
        val category: String,
        val groupName: String,
        val slug: String
    )
}
