/*
 * Parses visual JSON into VisualEntity rows tied to a catalog id and an item id, either of which
 * may be null. createVisual requires url, category, size, width and height and stops at the first
 * missing one. createVisuals applies it to every array element and keeps only those that parse.
 */
package app.catalog2

import app.catalog.db.VisualEntity
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import org.json.JSONArray
import org.json.JSONObject

object VisualFactory {

    @Throws(APXException::class)
    fun createVisual(json: JSONObject, catalogId: String?, itemId: String?): VisualEntity {
        // Only presence is checked, so a present value that cannot be read as an int makes getInt
        // throw the JSON library's exception rather than APXException.
        if (!json.has("url")) {
            throw APXException("Visual url is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val url = json.getString("url")
        if (!json.has("category")) {
            throw APXException("Visual category is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val category = json.getString("category")
        if (!json.has("size")) {
            throw APXException("Visual size is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val size = json.getInt("size")
        if (!json.has("width")) {
            throw APXException("Visual width is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val width = json.getInt("width")
        if (!json.has("height")) {
            throw APXException("Visual height is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val height = json.getInt("height")

        val visualValues = VisualValues(url, category, size, width, height)


        // The positional order is url, category, height, width, size, then the two ids, with
        // height coming before width.
        return VisualEntity(
            visualValues.getUrl(),
            visualValues.getCategory(),
            visualValues.getHeight(),
            visualValues.getWidth(),
            visualValues.getSize(),
            catalogId,
            itemId,
        )
    }

    @Throws(APXException::class)
    fun createVisuals(jsonArray: JSONArray, catalogId: String?, itemId: String?): List<VisualEntity> {
        val entityList: MutableList<VisualEntity> = mutableListOf()
        val length = jsonArray.length()
        for (i in 0 until length) {
            // getJSONObject runs outside the try, so an element that is not an object ends the
            // whole call. A failed createVisual only logs and skips that element: three elements
            // with the second lacking width give a two-item list.
            val json = jsonArray.getJSONObject(i)
            try {
                val entity: VisualEntity = createVisual(json, catalogId, itemId)
                entityList.add(entity)
            } catch (e: Exception) {
                GlobalLogger.error("VisualFactory", "Error parsing a visual. Error: ${e.localizedMessage}")
            }

        }
        return entityList
    }

    private class VisualValues(
        private val url: String,
        private val category: String,
        private val size: Int,
        private val width: Int,
        private val height: Int,
    ) {
        fun getUrl(): String = url

        fun getCategory(): String = category

        fun getSize(): Int = size

        fun getWidth(): Int = width

        fun getHeight(): Int = height
    }
}
