/*
 * Reads and changes the repeat and shuffle modes of the paired seat's remote media queue, and
 * registers listeners for changes to them. Every call goes through the pairing service captured at
 * construction. If that service or its queue is null, the getters return UNKNOWN or false and the
 * setters do nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1.RepeatModeType
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1.SeatRemoteMediaQueueRepeatModeChangeListener
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1.SeatRemoteMediaQueueShuffleModeChangeListener
import app.ui.SeatListenerFactory

class RepeatShuffleController(seatPairingServiceFacade: SeatPairingManager) {

    /**
     * Captured once, so later changes to the manager's pairingService are not seen by this
     * instance.
     */
    private val seatPairingService = seatPairingServiceFacade.pairingService

    fun getRepeatMode() : RepeatModeType =
        seatPairingService?.seatRemoteMediaQueue?.repeatMode ?: RepeatModeType.UNKNOWN

    fun isShuffleMode() : Boolean =
        seatPairingService?.seatRemoteMediaQueue?.shuffleMode ?: false

    fun setRepeatMode(repeatMode: RepeatModeType) {
        // The result goes to a listener from SeatListenerFactory, not back to the caller.
        seatPairingService?.seatRemoteMediaQueue?.setRepeatMode(
            repeatMode,
            SeatListenerFactory.seatRemoteMediaQueueListener()
        )
    }

    fun setShuffleMode(isShuffleMode: Boolean) {
        seatPairingService?.seatRemoteMediaQueue?.setShuffleMode(
            isShuffleMode,
            SeatListenerFactory.seatRemoteMediaQueueListener()
        )
    }

    fun setRepeatModeChangeListener(listener: SeatRemoteMediaQueueRepeatModeChangeListener) {
        seatPairingService?.seatRemoteMediaQueue?.setRemoteMediaQueueRepeatModeChangeListener(listener)
    }

    fun setShuffleModeChangeListener(listener: SeatRemoteMediaQueueShuffleModeChangeListener) {
        seatPairingService?.seatRemoteMediaQueue?.setRemoteMediaQueueShuffleModeChangeListener(listener)
    }

}
