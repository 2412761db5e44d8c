/*
 * Persists favorite OgpData entries as one JSON string in SessionStore under a fixed key, using
 * Jackson with Joda time support. Every read method reloads from storage before answering, so a
 * list written by saveFavoriteList is seen on the next read. The in-memory list is only returned
 * unchanged when storage holds nothing or cannot be read.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import java.io.IOException
import jp.co.lanvelor.android.tabidachi.session.SessionStore

class FavoriteListRepository {
    private val fileStorage: SessionStore
    private var favoriteList: List<OgpData> = listOf()
    private var objectMapper: ObjectMapper

    constructor(fileStorage: SessionStore) {
        this.fileStorage = fileStorage
        objectMapper = ObjectMapper()
        objectMapper.registerModule(JodaModule())
        // Lets a stored single JSON object deserialize as a list, so one object becomes a list of
        // size 1.
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
    }

    private fun loadFavoriteList() {
        try {
            val json = fileStorage.read(FAVORITE_LIST)
            // When nothing is stored, favoriteList stays as it was: empty on a fresh instance,
            // otherwise the last list that loaded.
            if (json.isPresent) {
                favoriteList =
                    objectMapper.readValue(json.get(), FavoriteListTypeReference())
            }
        } catch (ignored: IOException) {
            // Unreadable stored data leaves the previously loaded list in place.
        }
    }

    fun getFavoriteList(): List<OgpData> {
        loadFavoriteList()
        return favoriteList
    }

    fun getFavoritesByCategory(categoryEnum: TimelineFavoriteCategoryEnum): List<OgpData> {
        loadFavoriteList()
        return favoriteList.filter { it.category == categoryEnum }
    }

    /**
     * Overwrites the stored value as a whole without touching the cached favoriteList, which
     * catches up on the next get call.
     */
    fun saveFavoriteList(favoriteList: List<OgpData>) {
        val json = objectMapper.writeValueAsString(favoriteList)
        fileStorage.write(FAVORITE_LIST, json)
    }

    /**
     * Keeps the List element type at runtime so Jackson builds OgpData objects instead of generic
     * maps.
     */
    internal class FavoriteListTypeReference : TypeReference<List<OgpData>>()

    companion object {
        private const val FAVORITE_LIST = "TIMELINE_FAVORITE_LIST"
    }
}
