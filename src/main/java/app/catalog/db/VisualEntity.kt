/*
 * Stores an image rendition of an item, with its category, size and quality, as a Room row keyed
 * by its url, and turns it into an APXVisual. It also derives a URL object and a local file path
 * under a data folder from that url.
 */
package app.catalog.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import translation.ModelTranslator

import com.tornemex.paxsdk.model.APXVisual

import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * Both links cascade, so deleting or re-keying the item or the media deletes or updates this row.
 */
@Entity(tableName = "apx_visual",
    indices = [
        Index(name="index_visual_itemId_fk", value = ["itemId"], unique = false),
        Index(name="index_visual_mediaId_fk", value = ["mediaId"], unique = false)
    ],
    foreignKeys = [
        ForeignKey(
        entity = ItemEntity::class,
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE,
        parentColumns = ["uuid"],
        childColumns = ["itemId"]
        ),
        ForeignKey(
            entity = MediaEntity::class,
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
            parentColumns = ["uuid"],
            childColumns = ["mediaId"]
        )
        ,

    ])
/**
 * format is stored in the itemId column and title in mediaId, so those two fields are what the
 * foreign keys above constrain.
 */
class VisualEntity(

    @PrimaryKey
    @ColumnInfo(name="url")
    val url:String,
    val category : String,
    val width: Int,
    val height : Int,
    val quality : Int,
    @ColumnInfo(name="itemId") val format : String?,
    @ColumnInfo(name="mediaId") val title : String?) : ModelTranslator<Any?> {

    /**
     * bundle is ignored; the result is the same as toVisual().
     */
    override fun toModel(bundle: Any?): Any? {
        return APXVisual(category, width, height, url, quality, format, title)
    }

    /**
     * Returns null when format is null or when the last segment of the URL path has no dot after
     * its first character; otherwise it returns dataFolder/format/name. Example: dataFolder
     * "/data", format "hd" and url path "/img/cover.jpg" give "/data/hd/cover.jpg", while a path
     * ending in "/" gives an empty name and null. An invalid url throws MalformedURLException from
     * downloadURL.
     */
    @Throws(MalformedURLException::class)
    fun resolveLocalPath(dataFolder : String): String? {
        return format?.let { format ->
            /* the file name is the last segment of the download URL path */
            val mediaName = downloadURL.path.split("/").lastOrNull()
            if (mediaName != null && mediaName.indexOf(".") > 0) {
                return File(File(dataFolder, format), mediaName).path
            } else null
        }
    }

    /**
     * A new URL is parsed from url on every read, so each access can throw MalformedURLException.
     */
    val downloadURL: URL
        @Throws(MalformedURLException::class)
        get() {
            return URL(url)
        }

    fun toVisual() : APXVisual {
        return APXVisual(category, width, height, url, quality, format, title)
    }
}
