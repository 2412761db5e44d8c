package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.user.favorites.FavoriteItem
import app.ui.SeatListenerFactory
import org.json.JSONArray
import org.json.JSONObject

/**
 * Helper class to manage Favorites items.
 */
class SeatPairingFavorites(private val seatPairingServiceFacade: SeatPairingManager) {

    /**
     * Load the favorites specified in favoritesList onto the seat.
     *
     * @param favoritesList list of favorites to save to the seat
     */
    fun replaceFavoritesOnSeat(favoritesList: List<FavoriteItem>) {
        // Each favorite becomes one object with media_uri, parent_media_uri and content_type. An
        // empty list sends an empty array.
        val jsonArray = JSONArray()
        for (favorite in favoritesList) {
            jsonArray.put(favorite.toJson())
        }

        // If pairingService or its favoritesTransfer is null, the request is skipped with no error
        // and the listener is never called.
        val pairingService = seatPairingServiceFacade.pairingService
        pairingService?.favoritesTransfer?.requestLoadItemsToSeat(
            jsonArray,
            null,
            SeatListenerFactory.favoritesTransferListener()
        )
    }

    /**
     * Add one item to the favorites on the seat.
     *
     * @param favoritesItem item to be added to seat
     */
    fun addFavoriteToSeat(favoritesItem: FavoriteItem) {
        val favorite = favoritesItem.toJson()

        val jsonArray = JSONArray()
        // A single item is still sent as a one-element array, the same shape as the list methods
        // use.
        jsonArray.put(favorite)

        val pairingService = seatPairingServiceFacade.pairingService
        pairingService?.favoritesTransfer?.requestAddItemsToSeat(
            jsonArray,
            null,
            SeatListenerFactory.favoritesTransferListener()
        )
    }

    /**
     * Add the favorites specified in favoritesList to the seat.
     *
     * @param favoritesList list of favorites to save to the seat
     */
    fun addFavoritesToSeat(favoritesList: List<FavoriteItem>) {
        val jsonArray = JSONArray()
        for (favorite in favoritesList) {
            jsonArray.put(favorite.toJson())
        }

        val pairingService = seatPairingServiceFacade.pairingService
        pairingService?.favoritesTransfer?.requestAddItemsToSeat(
            jsonArray,
            null,
            SeatListenerFactory.favoritesTransferListener()
        )
    }

    /**
     * Remove favorite item from favorites on the seat.
     *
     * @param mediaUri media uri
     */
    fun removeFavoriteFromSeat(mediaUri: String) {
        // Removal identifies the item by media_uri alone, the same key toJson writes.
        val json = JSONObject(mapOf("media_uri" to mediaUri))
        val jsonArray = JSONArray().put(json)

        val pairingService = seatPairingServiceFacade.pairingService
        pairingService?.favoritesTransfer?.requestRemoveItemsFromSeat(
            jsonArray,
            null,
            SeatListenerFactory.favoritesTransferListener()
        )
    }

    private fun FavoriteItem.toJson() = JSONObject(
        mapOf(
            "media_uri" to mediaUri,
            "parent_media_uri" to parentMediaUri,
            "content_type" to contentType
        )
    )
}
