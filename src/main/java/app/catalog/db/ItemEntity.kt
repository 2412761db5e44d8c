/*
 * Stores one catalog item as a Room row in apx_item and rebuilds the matching APX item model from
 * it. The row keeps the fields shared by every kind of item, plus nullable columns that only some
 * kinds use. The type string chooses which model class toModel builds and which of those columns
 * it passes along. The caller supplies the item's media list as the bundle, because media rows
 * live in their own table. toModel then copies read state, catalog position, revision and text
 * direction onto the built model.
 */
package app.catalog.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import app.log.GlobalLogger

import translation.ModelTranslator

import com.tornemex.paxsdk.model.APXAdvertisementActionType
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMedia
import com.tornemex.paxsdk.model.items.APXAdvertisementItem
import com.tornemex.paxsdk.model.items.APXAudioItem
import com.tornemex.paxsdk.model.items.APXBookItem
import com.tornemex.paxsdk.model.items.APXComicItem
import com.tornemex.paxsdk.model.items.APXEpisodeItem
import com.tornemex.paxsdk.model.items.APXGameItem
import com.tornemex.paxsdk.model.items.APXMovieItem
import com.tornemex.paxsdk.model.items.APXMusicItem
import com.tornemex.paxsdk.model.items.APXPressItem
import com.tornemex.paxsdk.model.items.APXTravelGuideItem
import com.tornemex.paxsdk.model.items.APXVideoItem

import java.util.Date

/**
 * Deleting a catalog keeps its items but sets their catalogId to null. The index on catalogId lets
 * SQLite find these child rows by that column.
 */
@Entity(tableName = "apx_item",
    indices = [Index(name="index_item_catalogId_fk", value = ["catalogId"], unique = false)],
    foreignKeys = [
        ForeignKey(entity = ApxCatalog::class,
            onDelete = ForeignKey.SET_NULL,
            parentColumns = ["catalogId"],
            childColumns = ["catalogId"])
    ])
/**
 * type must be one of the exact, case-sensitive strings matched in toModel, for example
 * "ComicsItem" rather than "ComicItem". Any other value makes toModel return null.
 */
class ItemEntity (@PrimaryKey @ColumnInfo(name = "uuid")
                  val uuid : String,
                  val url : String,
                  val title : String,
                  val publishDate : Long,
                  val hash : String,
                  var catalogIndex : Int,
                  val type : String) : ModelTranslator<APXItem> {

    /**
     * Nullable to match the SET_NULL rule above; every model receives it as is.
     */
    var catalogId : String? = null
    var description: String? = null

    /**
     * Not handed to any model constructor; toModel sets revision and read on the built model after
     * construction.
     */
    var revision : Long = 0
    var read : Boolean = false

    /* SPECIFIC METADATA support */

    /* AUDIO - MUSIC - COMICS - BOOK */
    var creator: String? = null

    /* MUSIC */
    var artist: String? = null
    var album: String? = null

    /* GAME - MOVIE - TRAVELGUIDE - PRESS - BOOK */
    var platform: String? = null

    /* BOOK */
    var publisher: String? = null

    /* COMICS - EPISODE */
    var issue: String? = null

    var subtitle: String? = null

    /* MOVIE - VIDEO - EPISODE */
    var director: String? = null
    var studio: String? = null
    var rating: String? = null

    /* EPISODE */
    var genre: String? = null


    var sourceUrl : String? = null

    /**
     * Stored under the explicit column name isRTL and copied to the model's isRtl.
     */
    @ColumnInfo(name = "isRTL")
    var isRTL: Boolean = false

    /* ADVERTISMENT */
    var actionType: String? = null
    var actionTarget: String? = null

    /**
     * Wraps publishDate, a millisecond timestamp as java.util.Date expects, in a new Date for each
     * model constructor.
     */
    private fun resolvePublishDate(): Date {
        return this.publishDate?.let { Date(it) } ?: run {
            (GlobalLogger.logError("ItemEntity",
                "Using the default date value, missing publishDate"))

            Date(System.currentTimeMillis())
        }
    }

    /**
     * Returns null when bundle isn't a list, holds any element that isn't APXMedia, or type is
     * unknown. An empty list passes, since any() on no elements is false, and gives an item with
     * no media.
     */
    override fun toModel(bundle: Any?): APXItem? {
        val list = bundle as? List<*>
        if (list == null || list.any { it !is APXMedia }) {
            GlobalLogger.logInfo("ItemEntity", "")
            return null
        }

        // Each branch passes the common fields in the same order, then only the columns its kind
        // uses. For AdvertisementItem, a null actionType falls back to the NONE value. The element
        // check above is what lets each unchecked cast of bundle to List<APXMedia> hold.
        val item =  when (type) {
            "AudioItem" -> APXAudioItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>,creator)
            "MusicItem"-> APXMusicItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, creator, artist, album)
            "GameItem" -> APXGameItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, platform)
            "MovieItem" -> APXMovieItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, director, studio, rating, platform)
            "TravelGuideItem" -> APXTravelGuideItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, platform)
            "VideoItem" -> APXVideoItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, director, studio, rating)
            "ComicsItem" -> APXComicItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, creator, issue)
            "AdvertisementItem" -> APXAdvertisementItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, actionType
                ?: APXAdvertisementActionType.NONE.value, actionTarget)
            "EpisodeItem" -> APXEpisodeItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, director, studio, rating, issue, genre)
            "PressItem" -> APXPressItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, platform)
            "BookItem" -> APXBookItem(
                uuid, url, title, description, resolvePublishDate(), hash, catalogId, bundle as List<APXMedia>, creator, platform, publisher)
            else -> null
        }

        // These row-state fields aren't constructor arguments, so they are set after construction,
        // and only when a model was built.
        item?.let {
            it.isRead = this.read
        }
        item?.let {
            it.catalogIndex = this.catalogIndex
        }
        item?.let {
            it.revision = this.revision
        }
        item?.let {
            it.isRtl = this.isRTL
        }

        return item
    }

    /**
     * Lists the shared columns only; kind-specific metadata and row state such as read and
     * revision are left out.
     */
    override fun toString(): String {
        return "uuid : $uuid, url: $url, title: $title, description: $description, publishDate :$publishDate, hash: $hash, catalogId : $catalogId, type : $type"
    }
}
