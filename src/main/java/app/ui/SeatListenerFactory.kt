/*
 * Supplies listeners for the seat pairing SDK's media queue, queue update, remote control and
 * favorites transfer commands, for callers that must pass a listener but act on no result. Each
 * function builds a new anonymous object on every call, and none of them keeps state or passes
 * anything on, so the success data and errors these callbacks receive go nowhere.
 */
package app.ui

import aero.panasonic.inflight.services.seatpairing.FavoritesTransferV1
import aero.panasonic.inflight.services.seatpairing.SeatMediaRemoteController
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import org.json.JSONObject

/*
 * Listeners for the inflight seat pairing SDK whose callbacks do nothing.
 */
object SeatListenerFactory {

/**
 * Because a new object is returned each time, two callers never share one listener instance.
 */
fun seatRemoteMediaQueueListener() : SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener {
    return object : SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener {
        override fun onSeatRemoteMediaQueueCommandSendError(error: aero.panasonic.inflight.services.seatpairing.Error?) {
            // Errors are ignored
        }

        override fun onSeatRemoteMediaQueueCommandSendSuccess() {

        }
    }
}

fun seatRemoteMediaQueueUpdateListener() : SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener {
    return object : SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener {
        override fun onSeatRemoteMediaQueueCommandSendError(error: aero.panasonic.inflight.services.seatpairing.Error?) {
            // Errors are ignored
        }

        /**
         * The JSON data that comes with a successful update is not read.
         */
        override fun onSeatRemoteMediaQueueCommandSendSuccess(data: JSONObject?) {

        }
    }
}

fun seatMediaRemoteControlListener() : SeatMediaRemoteController.SeatMediaRemoteControlListener {
    return object : SeatMediaRemoteController.SeatMediaRemoteControlListener {
        override fun onSeatMediaRemoteControlCommandSendSuccess() {

        }

        override fun onSeatMediaRemoteControlCommandSendError(error: SeatMediaRemoteController.Error?) {
            // Errors are ignored
        }
    }
}

fun favoritesTransferListener() : FavoritesTransferV1.FavoritesTransferListener {
    return object : FavoritesTransferV1.FavoritesTransferListener {
        /**
         * The transferred favorites data is not read or stored.
         */
        override fun onFavoritesTransferSuccess(data: JSONObject?) {

        }

        override fun onFavoritesTransferError(error: aero.panasonic.inflight.services.seatpairing.Error?) {
            // Errors are ignored
        }
    }
}
}
