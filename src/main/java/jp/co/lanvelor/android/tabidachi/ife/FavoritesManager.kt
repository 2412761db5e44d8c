/*
 * Keeps the passenger's favorites in a FavoritesListV1 that arrives asynchronously from the
 * in-flight service, and mirrors every change to the seat through SeatPairingFavorites. The list
 * field stays null until the init callback stores it. Because every list operation uses a safe
 * call, adds and removes made before then change nothing locally, yet the seat delegate is still
 * told about them. Each add or single remove updates the list, saves it to disk and then notifies
 * the delegate, in that order.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.user.favorites.FavoriteItem
import aero.panasonic.inflight.services.user.favorites.FavoritesListV1

import android.content.Context

import org.json.JSONObject

class FavoritesManager(
    private val applicationContext: Context,
    private val favoriteTransferDelegate: SeatPairingFavorites
) {

    /**
     * Null until onInitServiceComplete delivers a FavoritesListV1 or setFavoritesList is called;
     * until then getItems and getItemsByContentType return null.
     */
    private var favoritesList: FavoritesListV1? = null

    init {
        FavoritesListV1.initService(applicationContext, object : IInFlightCallback {
            override fun onInitServiceComplete(service: Any?, serviceName: String?) {
                // Any other service object is ignored, which leaves the list null.
                if (service is FavoritesListV1) {
                    setFavoritesList(service)
                }
            }

            override fun onInitServiceFailed(serviceName: String?, error: InFlight.Error?) {}
        }, InFlight())
    }

    fun addFavorite(rootCategory: String, mediaUri: String) {

        val json = JSONObject(
            mapOf(
                Pair("media_uri", mediaUri),
                Pair("content_type", rootCategory)
            )
        )

        val favoriteItem = FavoriteItem(json)

        favoritesList?.add(favoriteItem)
        favoritesList?.saveToDisk(applicationContext)
        favoriteTransferDelegate.addFavoriteToSeat(favoriteItem)
    }

    /**
     * Like addFavorite but also records parent_media_uri, and the delegate receives a one-element
     * list instead of the single item.
     */
    fun addChildFavorite(rootCategory: String, childMediaMetadata: ChildMediaMetadata) {

        val json = JSONObject(
            mapOf(
                "media_uri" to childMediaMetadata.mediaUri,
                "parent_media_uri" to childMediaMetadata.parentMediaUri,
                "content_type" to rootCategory
            )
        )

        val favoriteItem = FavoriteItem(json)

        favoritesList?.add(favoriteItem)
        favoritesList?.saveToDisk(applicationContext)
        favoriteTransferDelegate.addFavoritesToSeat(listOf(favoriteItem))
    }

    fun addChildFavorites(rootCategory: String, childMediaMetadataList: List<ChildMediaMetadata>) {

        // Builds one FavoriteItem per entry, all with the same content_type; three entries yield
        // three items, added and sent to the seat as one batch.
        val favoriteItems = ArrayList(childMediaMetadataList.map { metadata ->

            val json = JSONObject(
                mapOf(
                    "media_uri" to metadata.mediaUri,
                    "parent_media_uri" to metadata.parentMediaUri,
                    "content_type" to rootCategory
                )
            )

            FavoriteItem(json)
        })

        favoritesList?.add(favoriteItems)
        favoritesList?.saveToDisk(applicationContext)
        favoriteTransferDelegate.addFavoritesToSeat(favoriteItems)
    }

    fun getItems(): List<FavoriteItem>? {
        return favoritesList?.items
    }

    fun getItemsByContentType(rootCategory: String): ArrayList<FavoriteItem>? {
        return favoritesList?.getItemsByContentType(rootCategory)
    }

    fun removeFavorite(mediaUri: String) {
        favoritesList?.remove(mediaUri)
        favoritesList?.saveToDisk(applicationContext)
        favoriteTransferDelegate.removeFavoriteFromSeat(mediaUri)
    }

    /**
     * Removes and notifies the seat once per URI but saves to disk only once, after the loop; an
     * empty list still causes one save.
     */
    fun removeFavorites(mediaUris: List<String>) {
        mediaUris.forEach {
            favoritesList?.remove(it)
            favoriteTransferDelegate.removeFavoriteFromSeat(it)
        }

        favoritesList?.saveToDisk(applicationContext)
    }

    fun setFavoritesList(favoritesList: FavoritesListV1?) {
        this.favoritesList = favoritesList
    }

}
