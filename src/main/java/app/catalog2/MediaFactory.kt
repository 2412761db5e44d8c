/*
 * Turns one media JSON object into a MediaEntity for a given item. Common fields are checked and
 * read first, then type-specific values are added: image dimensions, or a duration for audio and
 * video. Parsed values pass through MediaValues before the entity is built, and width, height and
 * duration are set on the entity after construction.
 */
package app.catalog2

import app.catalog.db.MediaEntity
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import org.json.JSONObject

object MediaFactory {

    @Throws(APXException::class)
    private fun requireField(json: JSONObject, fieldName: String) {
        if (!json.has(fieldName) || json.isNull(fieldName)) {
            throw APXException("$fieldName is missing in media json", APXErrorKind.DATA_FORMAT_ERROR)
        }
    }

    @Throws(APXException::class)
    fun createMedia(json: JSONObject, itemId: String): MediaEntity {
        requireField(json, "type")
        val type = json.getString("type")
        requireField(json, "url")
        val url = json.getString("url")
        requireField(json, "uuid")
        val uuid = json.getString("uuid")
        requireField(json, "category")
        val category = json.getString("category")
        requireField(json, "mimeType")
        val mimeType = json.getString("mimeType")
        requireField(json, "size")
        val size = json.getInt("size")
        requireField(json, "links")
        val links = json.getJSONObject("links")
        // Inside links only components is required; key below is optional and becomes a null
        // variant when it is absent or JSON null.
        requireField(links, "components")
        val component = links.getString("components")
        val key = if (!links.has("key") || links.isNull("key")) null else links.getString("key")

        val mediaValues = MediaValues(url, uuid, category, mimeType, size, component, type, key)


        GlobalLogger.info("MediaFactory", "required fields are OK")

        // These defaults stay for any type other than the three handled below, and for the fields
        // a type does not use. For example, an AudioMedia entity keeps width and height at 0.
        var duration = 0L
        var width = 0
        var height = 0
        GlobalLogger.info("MediaFactory", "Parsing the specific media type: ${mediaValues.getType()} details")

        fun getDimension(jsonKeyDimension: String): Int {
            // A missing dimension is logged, not fatal, so an ImageMedia without imageHeight gets
            // height 0.
            if (!json.has(jsonKeyDimension) || json.isNull(jsonKeyDimension)) {
                GlobalLogger.warn("MediaFactory", "Media dimension $jsonKeyDimension is missing")
                return 0
            }
            return json.getInt(jsonKeyDimension)
        }

        fun getDuration() {
            // Unlike the dimensions, a missing duration aborts the whole media with APXException.
            // This local function writes the captured duration var rather than returning a value.
            if (!json.has("duration")) {
                throw APXException("Media duration is missing", APXErrorKind.DATA_FORMAT_ERROR)
            }
            duration = json.getLong("duration")
        }


        when (mediaValues.getType()) {
            "ImageMedia" -> {
                width = getDimension("imageWidth")
                height = getDimension("imageHeight")
            }
            "AudioMedia" -> {
                getDuration()
            }
            "VideoMedia" -> {
                getDuration()
            }
        }
        // This field is optional and its value goes into label, while caption is set to null here.
        val protection = if (json.has("protection")) {
            json.getString("protection")
        } else {
            null
        }

        val mediaEntity = MediaEntity(
            uuid = mediaValues.getUuid(),
            url = mediaValues.getUrl(),
            category = mediaValues.getCategory(),
            mimeType = mediaValues.getMimeType(),
            position = mediaValues.getSize(),
            componentUrl = mediaValues.getComponent(),
            variant = mediaValues.getKey(),
            itemId = itemId,
            type = mediaValues.getType(),
            label = protection,
            caption = null
        )
        // This always starts at 0, whatever the size field says, because that size goes to
        // position (the totalSize column); fileSize marks a finished download.
        mediaEntity.fileSize = 0
        mediaEntity.duration = duration
        mediaEntity.width = width
        mediaEntity.height = height
        return mediaEntity
    }

    class MediaValues(
        private val url: String,
        private val uuid: String,
        private val category: String,
        private val mimeType: String,
        private val size: Int,
        private val component: String,
        private val type: String,
        private val key: String?,
    ) {
        fun getUrl(): String = url

        fun getUuid(): String = uuid

        fun getCategory(): String = category

        fun getType(): String = type

        fun getMimeType(): String = mimeType

        fun getSize(): Int = size

        fun getKey(): String? = key

        fun getComponent(): String = component
    }
}
