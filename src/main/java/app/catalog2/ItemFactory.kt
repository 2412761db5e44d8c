/*
 * Turns one item JSON object into an ItemEntity and persists it through the internal repository in
 * RepositoriesPool, which must be configured before the first call. createItem first checks and
 * reads the required fields, then fills the optional and type-specific fields via
 * OptionalStringReader. It then looks the item up by uuid. A known item has its item-group links
 * compared with the given list and is saved only when its hash or links changed. A new item gets
 * its medias and visuals built by MediaFactory and VisualFactory and is saved together with all
 * its links.
 */
package app.catalog2

import androidx.annotation.WorkerThread

import app.catalog.db.ItemEntity
import app.catalog.db.ItemGroupLinkEntity
import app.catalog.db.MediaEntity
import app.catalog.db.VisualEntity
import app.log.GlobalLogger

import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException

import java.text.ParseException
import java.text.SimpleDateFormat

import org.json.JSONArray
import org.json.JSONObject

import repository.RepositoryPool as RepositoriesPool

object ItemFactory {
    /**
     * A key that is present but holds JSON null counts as missing and also throws APXException
     * with DATA_FORMAT_ERROR.
     */
    private fun requireField(jsonObject: JSONObject, fieldName: String) {
        if (!jsonObject.has(fieldName) || jsonObject.isNull(fieldName)) {
            throw APXException("$fieldName is missing in item json", APXErrorKind.DATA_FORMAT_ERROR)
        }
    }

    /**
     * Holds the six required values after validation and only feeds the ItemEntity constructor.
     */
    private class ItemFields(val url: String,
                             val uuid: String,
                             val title: String,
                             val date: Long,
                             val hash: String,
                             val type: String)

    /**
     * pos becomes catalogIndex, and catalogId is used only when the item is new. itemGroups is the
     * full set of group ids the item should be linked to after the call. Throws APXException when
     * a required field is missing.
     */
    @WorkerThread
    @Throws(APXException::class)
    fun createItem(jsonObject: JSONObject,
                   mediasJson: JSONArray,
                   pos: Int,
                   catalogId: String,
                   itemGroups: List<String>): ItemEntity {

        GlobalLogger.info("ItemFactory", "validating required fields")

        // common APIx Item field requirements
        requireField(jsonObject, "type")
        /**
         * Each requireField call comes before its getString, so a missing field raises
         * APXException rather than a JSON exception.
         */
        val type = jsonObject.getString("type")
        requireField(jsonObject, "url")
        val url = jsonObject.getString("url")
        requireField(jsonObject, "uuid")
        val uuid = jsonObject.getString("uuid")
        requireField(jsonObject, "title")
        val title = jsonObject.getString("title")
        requireField(jsonObject, "hash")
        val hash = jsonObject.getString("hash")
        requireField(jsonObject, "publicationDate")
        val strDate = jsonObject.getString("publicationDate")

        /**
         * A new formatter is made on every call and uses the default locale and time zone. Only
         * the year-month-day prefix is read, so the result is midnight of that day in the default
         * zone.
         */
        val regex = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Stays 0 when the date does not parse. The failure is only logged, and the item is still
         * built and saved.
         */
        var date : Long = 0
        try {
            val parsed = regex.parse(strDate)
            if(parsed != null){
                date = parsed.time
            }
        }
        catch (ex : ParseException){
            GlobalLogger.error("ItemFactory", "parsing date was failed. Error: $ex")
        }

        val fields = ItemFields(url, uuid, title, date, hash, type)

        GlobalLogger.info("ItemFactory", "required fields are OK")

        // common optional field reading
        val result = ItemEntity(uuid = fields.uuid,
                url = fields.url,
                title = fields.title,
                publishDate = fields.date,
                hash = fields.hash,
                catalogIndex = pos,
                type = fields.type)
        /**
         * An absent or null description gives null.
         */
        result.description = OptionalStringReader.invoke(jsonObject, "description")

        /**
         * When isRtl is absent or null, the entity keeps its own default for isRTL.
         */
        if (jsonObject.has("isRtl") && !jsonObject.isNull("isRtl")) {
            result.isRTL = jsonObject.getBoolean("isRtl")
        }

        GlobalLogger.info("ItemFactory", "Parsing the specific item type: ${result.type} details")

        // Specific Item Types
        when(result.type){
            "AudioItem" ->  {
                result.creator = OptionalStringReader.invoke(jsonObject, "author")
            }

            "MusicItem" ->  {
                result.artist = OptionalStringReader.invoke(jsonObject, "album")
                result.album = OptionalStringReader.invoke(jsonObject, "trackNumber")
                result.creator = OptionalStringReader.invoke(jsonObject, "author")
            }

            "GameItem" ->  {
                result.platform = OptionalStringReader.invoke(jsonObject, "edition")
            }

            "MovieItem" ->  {
                result.sourceUrl = OptionalStringReader.invoke(jsonObject, "director")
            }

            "TravelGuideItem" ->  {
                result.subtitle = OptionalStringReader.invoke(jsonObject, "destination")
            }

            "ComicsItem" ->  {
                result.creator = OptionalStringReader.invoke(jsonObject, "author")
                result.issue = OptionalStringReader.invoke(jsonObject, "episode")
            }

            "AdvertisementItem" ->  {
                result.actionType = OptionalStringReader.invoke(jsonObject, "actionType")
                result.actionTarget = OptionalStringReader.invoke(jsonObject, "actionValue")
            }

            "EpisodeItem" ->  {
                result.genre = OptionalStringReader.invoke(jsonObject, "season")
                result.issue = OptionalStringReader.invoke(jsonObject, "episode")
                result.director = OptionalStringReader.invoke(jsonObject, "destination")
                result.studio = OptionalStringReader.invoke(jsonObject, "ratings")
                result.rating = OptionalStringReader.invoke(jsonObject, "synopsis")
            }

            "PressItem" ->  {
                result.platform = OptionalStringReader.invoke(jsonObject, "edition")
            }

            "BookItem" ->  {
                result.creator = OptionalStringReader.invoke(jsonObject, "author")
                result.platform = OptionalStringReader.invoke(jsonObject, "edition")
                result.publisher = OptionalStringReader.invoke(jsonObject, "tome")
            }
            else -> {
                // An unknown type is not an error. The item keeps only the common fields and still
                // goes on to the repository.
                GlobalLogger.warn("ItemFactory", "the given item type: ${result.type} is unknown")
            }
        }

        GlobalLogger.info("ItemFactory", "item ${result.uuid} parsed Ok")

        GlobalLogger.info("ItemFactory", "searching item ${result.uuid} in DB")

        /**
         * This check and the identical ones below only log. A null internalRepository makes the
         * following `!!` throw NullPointerException.
         */
        if (RepositoriesPool.internalRepository == null ||
                RepositoriesPool.externalRepository == null) {
            GlobalLogger.error("RepositoriesPool", "You need to configure the Repository Pool before use it")
        }

        // Update or insert the item
        val existingItem = RepositoriesPool.internalRepository!!.findItem(result.uuid)
        /**
         * A uuid that is already stored takes the update path. Any other uuid is inserted with its
         * medias, visuals and links.
         */
        if(existingItem != null){
            GlobalLogger.info("ItemFactory", "Item ${result.uuid} exist in DB")

            if (RepositoriesPool.internalRepository == null ||
                    RepositoriesPool.externalRepository == null) {
                GlobalLogger.error("RepositoriesPool", "You need to configure the Repository Pool before use it")
            }

            // These are the links currently stored for this item, and they are compared with
            // itemGroups in both directions below.
            val itemGroupsInDb = RepositoriesPool.internalRepository!!.getItemGroups(existingItem.uuid)

            // Determining the relationships to delete
            val relationsToDelete = ArrayList<ItemGroupLinkEntity>()
            // Example: stored links to groups A and B, with itemGroups [B, C], put A on the delete
            // list here and C on the add list in the next loop.
            for (groupRelation: ItemGroupLinkEntity in itemGroupsInDb) {
                // indexOf compares with equals, so a group id must match exactly, case included.
                val foundBeforeAt = itemGroups.indexOf(groupRelation.itemGroupId)
                if (foundBeforeAt < 0) {
                    // The item group was found in DB but was not found in the response,
                    // so the relation should be deleted
                    relationsToDelete.add(groupRelation)
                    GlobalLogger.info("ItemFactory", "Added item: ${groupRelation.itemId} group:${groupRelation.itemGroupId} relationship to delete list")
                }
            }

            // Determining the relationships to add
            val relationsToAdd = ArrayList<String>()
            // A group id that is repeated in itemGroups and missing from the stored links is added
            // once for each repeat.
            for (groupRelationId: String in itemGroups) {
                val found = itemGroupsInDb.find {
                    // compareTo returning 0 means the two strings are equal.
                    it.itemGroupId.compareTo(groupRelationId) == 0
                }

                if (found == null) {
                    // The relation was not found in DB,
                    // so the relation should be added
                    GlobalLogger.info("ItemFactory", "Added item group:$groupRelationId relationship to add list")
                    relationsToAdd += groupRelationId
                }
            }

            val itemGroupLinkEntities = if (relationsToAdd.isEmpty()) {
                emptyList()
            } else {
                // Every new link carries the item's uuid as itemId.
                val itemId = result.uuid
                relationsToAdd.map { itemGroupId: String -> ItemGroupLinkEntity(itemId, itemGroupId) }
            }

            // Any removed or added link forces a save even when the content hash is unchanged.
            val hasItemGroupChanges = !relationsToDelete.isEmpty() || !itemGroupLinkEntities.isEmpty()

            // When the hash matches and no link changed, nothing is written and the stored item
            // stays as it is.
            if(existingItem.hash.compareTo(result.hash) != 0
                    || hasItemGroupChanges){ // Is marked for updating
                // The stored catalogId and read values are copied onto the parsed entity before
                // saving, so the catalogId argument has no effect on an existing item.
                GlobalLogger.info("ItemFactory", "Updating item ${result.uuid}")
                // Keep if running or not
                result.catalogId = existingItem.catalogId
                result.read = existingItem.read
                GlobalLogger.info("ItemFactory", "Saving the item ${result.uuid} in DB")
                if (RepositoriesPool.internalRepository == null ||
                        RepositoriesPool.externalRepository == null) {
                    GlobalLogger.error("RepositoriesPool", "You need to configure the Repository Pool before use it")
                }
                // Medias and visuals are not rebuilt on this path. The item, the links to drop and
                // the links to add are passed in one call.
                RepositoriesPool.internalRepository!!.saveItemWithGroups(
                        result, relationsToDelete, itemGroupLinkEntities)
                GlobalLogger.info("ItemFactory", "Finishing createOrUpdateAPXItemEntity")
            }
        }
        else{
            // A new item takes the catalogId argument.
            result.catalogId = catalogId
            val medias = ArrayList<MediaEntity>()
            val visuals = ArrayList<VisualEntity>()

            // Common Medias and visual metadata
            for(i in 0 until mediasJson.length()){
                // getJSONObject throws a JSON exception if an element is not an object.
                val mediaJson = mediasJson.getJSONObject(i)

                val media = MediaFactory.createMedia(mediaJson,
                        result.uuid)
                medias.add(media)
                // Visuals nested in a media get both the item uuid and that media's uuid.
                if(mediaJson.has("visuals")){
                    val mediaVisuals = mediaJson.getJSONArray("visuals")
                    visuals.addAll(VisualFactory.createVisuals(mediaVisuals,
                            result.uuid,
                            media.uuid))
                }
            }

            // Item level visual metadata
            if(jsonObject.has("visuals")){
                val visualsJson = jsonObject.getJSONArray("visuals")
                // Item-level visuals pass null as the media id, which separates them from the
                // visuals attached to a media.
                visuals.addAll(VisualFactory.createVisuals(visualsJson,
                        result.uuid,
                        null))
            }

            val itemId = result.uuid
            // A new item has no stored links yet, so every group id becomes a link, duplicates
            // included.
            val itemGroupLinkEntities = itemGroups.map { ItemGroupLinkEntity(itemId, it) }

            if (RepositoriesPool.internalRepository == null ||
                    RepositoriesPool.externalRepository == null) {
                GlobalLogger.error("RepositoriesPool", "You need to configure the Repository Pool before use it")
            }

            // Inserting everything to the DB
            RepositoriesPool.internalRepository!!.saveCompleteItem(result, medias, visuals, itemGroupLinkEntities)
            GlobalLogger.info("ItemFactory", "Finishing createOrUpdateAPXItemEntity")
        }
        /**
         * Returns the parsed entity on every path, including an update that wrote nothing.
         */
        return result
    }
}
