/*
 * Sends playback commands to the first seat media controller of a pairing manager and relays
 * controller info changes as a local broadcast. Each command looks up the controller again and is
 * skipped when none is present. Results go to a listener from SeatListenerFactory, not back to the
 * caller.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatMediaRemoteController
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.SeatListenerFactory

open class SeatRemoteControl(
    private val seatPairingServiceFacade: SeatPairingManager,
    localBroadcastManager: LocalBroadcastManager
) {

    companion object {
        /**
         * The intent carries no extras and drops controller, infoId and infoValue, so receivers must read the
         * state again themselves.
         */
        private fun broadcastInfoChanged(localBroadcastManager: LocalBroadcastManager, controller: SeatMediaRemoteController, infoId: Int, infoValue: Int) {
            localBroadcastManager.sendBroadcast(Intent("SEAT_REMOTE_CONTROLLER_INFO_CHANGED"))
        }
    }

    init {
        // Registered in init, so broadcasts start as soon as the object exists.
        seatPairingServiceFacade
            .setRemoteControllerInfoChangedListener { controller, infoId, infoValue ->
                broadcastInfoChanged(localBroadcastManager, controller, infoId, infoValue)
            }
    }

    fun skipBackward() {
        getController()?.sendSkipBackwardCmd(SeatListenerFactory.seatMediaRemoteControlListener())
    }

    fun skipForward() {
        getController()?.sendSkipForwardCmd(SeatListenerFactory.seatMediaRemoteControlListener())
    }

    /**
     * A null or empty controller list gives null, and with several controllers only index 0 is
     * used. The method is open so subclasses can supply a different controller.
     */
    open fun getController(): SeatMediaRemoteController? {
        return seatPairingServiceFacade
            .getSeatMediaControllers()
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)
    }

    fun pause() {
        getController()?.sendPauseMediaItemCmd(SeatListenerFactory.seatMediaRemoteControlListener())
    }

    fun play() {
        getController()?.sendPlayMediaItemCmd(SeatListenerFactory.seatMediaRemoteControlListener())
    }

    fun playPrevious() {
        getController()?.sendPlayPreviousTrackCmd(SeatListenerFactory.seatMediaRemoteControlListener())
    }

    fun playNext() {
        getController()?.sendPlayNextTrackCmd(SeatListenerFactory.seatMediaRemoteControlListener())
    }

    /**
     * positionSec, like setVolume's volume, is passed through with no range check here.
     */
    fun seekTo(positionSec: Int) {
        getController()?.sendSeekToCmd(positionSec, SeatListenerFactory.seatMediaRemoteControlListener())
    }

    fun setVolume(volume: Int) {
        getController()?.sendSetVolumeCmd(volume, SeatListenerFactory.seatMediaRemoteControlListener())
    }

}
