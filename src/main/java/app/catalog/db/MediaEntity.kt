/*
 * Stores one media entry of an item as a Room row and converts it to the APX media model named by
 * its type string. Media rows belong to an item through itemId. A list of their models is the
 * bundle that ItemEntity.toModel needs. Extra attributes such as duration and image size are set
 * after construction and used only by the media kinds that need them.
 */
package app.catalog.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import translation.ModelTranslator

import com.tornemex.paxsdk.model.APXMediaProtection
import com.tornemex.paxsdk.model.medias.APXArticleMedia
import com.tornemex.paxsdk.model.medias.APXAudioMedia
import com.tornemex.paxsdk.model.medias.APXContainerMedia
import com.tornemex.paxsdk.model.medias.APXDocumentMedia
import com.tornemex.paxsdk.model.medias.APXImageMedia
import com.tornemex.paxsdk.model.medias.APXThumbsMedia
import com.tornemex.paxsdk.model.medias.APXTileMedia
import com.tornemex.paxsdk.model.medias.APXVideoMedia

/**
 * Deleting an item deletes its media, and changing an item's uuid updates itemId here to match.
 */
@Entity(
    tableName = "apx_media",
    indices = [Index(name = "index_media_itemId_fk", value = ["itemId"], unique = false)],
    foreignKeys = [
        ForeignKey(
            entity = ItemEntity::class,
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
            parentColumns = ["uuid"],
            childColumns = ["itemId"]
        )
    ]
)
class MediaEntity(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    val url: String,
    val category: String,
    val mimeType: String,
    val position: Int,
    val componentUrl : String,
    val variant: String?,
    val itemId: String,
    val type: String,
    val label: String?,
    var caption: String?
) : ModelTranslator<Any?> {

    /**
     * duration reaches only the audio and video models; fileSize isn't passed to any model here.
     */
    var fileSize: Long = 0
    var duration: Long = 0
    /**
     * A null height or width becomes 0 in image models.
     */
    var height : Int? = null
    var width : Int? = null

    init {
        listOf(APXMediaProtection.NONE.protection, APXMediaProtection.POLICY.protection)
    }

    /**
     * bundle is ignored, and url, componentUrl, variant and caption aren't passed to any model. An
     * unrecognised type returns null; types are matched exactly and case-sensitively.
     */
    override fun toModel(bundle: Any?) : Any? {
        return when (type) {
            "DocumentMedia" -> APXDocumentMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId
            )
            "AudioMedia" -> APXAudioMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId,
                duration
            )
            "ContainerMedia" -> APXContainerMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId
            )
            "VideoMedia" -> APXVideoMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId,
                duration
            )
            "ImageMedia" -> APXImageMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId,
                width?:0,
                height?:0)

            "ThumbsMedia" -> APXThumbsMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId
            )
            "TilesMedia" -> APXTileMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId
            )
            "ArticlesMedia" -> APXArticleMedia(
                uuid,
                category,
                mimeType,
                position,
                label,
                itemId
            )
            else -> null
        }
    }

    /**
     * Returns false only for ThumbsMedia and TilesMedia, and true for every other type, including
     * unknown ones.
     */
    fun hasTileLayout() = !(this.type == "ThumbsMedia" || this.type == "TilesMedia")
}
