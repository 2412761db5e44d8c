/*
 * Wraps the seat pairing service. Construction starts service initialization, and pairingService
 * and remoteControl stay null until its callback runs. Until then every method quietly does
 * nothing and pairStatus reports unknown. Once the service is ready, each pairing status change is
 * broadcast locally. When the status is PAIRED, the session is handed to the remote control, which
 * supplies the seat media controllers. The queue operations ask the seat to empty its queue before
 * launching or loading media.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.IInFlightCallback
import aero.panasonic.inflight.services.InFlight
import aero.panasonic.inflight.services.seatpairing.Error
import aero.panasonic.inflight.services.seatpairing.SeatMediaRemoteController
import aero.panasonic.inflight.services.seatpairing.SeatPairingV1
import aero.panasonic.inflight.services.seatpairing.SeatPairingV1.PairStatus
import aero.panasonic.inflight.services.seatpairing.SeatPairingV1.SeatPairingCompleteListener
import aero.panasonic.inflight.services.seatpairing.SeatRemoteControlV1
import aero.panasonic.inflight.services.seatpairing.SeatRemoteControlV1.SeatRemoteControllerInfoChangedListener
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1.RepeatModeType
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.json.JSONObject
import app.ui.SeatListenerFactory

class SeatPairingManager(applicationContext: Context, localBroadcastManager: LocalBroadcastManager) {

    /**
     * Set only when initialization delivers a SeatPairingV1. It stays null if initialization fails
     * or returns some other type.
     */
    var pairingService: SeatPairingV1? = null
    var remoteControl: SeatRemoteControlV1? = null

    init {
        SeatPairingV1.initService(
            applicationContext,
            object : IInFlightCallback {
                override fun onInitServiceComplete(
                    service: Any?,
                    message: String?,
                ) {
                    if (service is SeatPairingV1) {
                        pairingService = service
                    }
                    // This is created even when the service has the wrong type, so remoteControl
                    // can be non-null while pairingService is null.
                    remoteControl = SeatRemoteControlV1()
                    // Broadcasts every status change and hands the session to the remote control once paired.
                    pairingService?.let { nonNullSeatPairingService ->
                        nonNullSeatPairingService.setSeatPairingStatusChangedListener {
                            val intent = Intent("SEAT_PAIRING_STATUS_CHANGED")
                            // The extra carries the status as read when the listener fires.
                            intent.putExtra("SEAT_PAIRING_STATUS", nonNullSeatPairingService.pairStatus)
                            localBroadcastManager.sendBroadcast(intent)
                            if (nonNullSeatPairingService.pairStatus == SeatPairingV1.PairStatus.PAIRED) {
                                remoteControl?.setSeatPairingSessionObject(pairingService)
                            }
                        }
                    }
                }

                // A failure is ignored, so both fields stay null and every call on this manager
                // does nothing.
                override fun onInitServiceFailed(
                    message: String?,
                    error: InFlight.Error?,
                ) {
                }
            },
            InFlight(),
        )
    }

    companion object {
    }

    fun getSeatMediaControllers(): ArrayList<SeatMediaRemoteController>? {
        // Returns null before initialization has finished.
        return remoteControl?.seatMediaRemoteControllers
    }

    fun launchTrailer(trailerUri: String) {
        val queueItem = MediaQueueRequestItem(trailerUri)
        // The empty request is sent before the launch request, and each one gets its own listener
        // from the factory.
        pairingService?.seatRemoteMediaQueue?.emptyQueue(SeatListenerFactory.seatRemoteMediaQueueUpdateListener())

        pairingService?.seatRemoteMediaQueue?.launchMedia(
            listOf(queueItem),
            SeatListenerFactory.seatRemoteMediaQueueUpdateListener(),
        )
    }

    fun loadMediaQueue(
        mediaQueueItems: List<MediaQueueRequestItem>,
        startIndex: Int,
        repeatMode: RepeatModeType,
        autoPlay: Boolean,
        listener: SeatRemoteMediaQueueUpdateCommandListener,
    ) {
        // If the service is not initialized, the whole call is skipped and the caller's listener
        // is never invoked.
        pairingService?.let { pairing ->
            val queueEmptyListener = NoOpQueueCommandListener()
            pairing.seatRemoteMediaQueue.emptyQueue(queueEmptyListener)
            pairing.seatRemoteMediaQueue?.emptyQueue(SeatListenerFactory.seatRemoteMediaQueueUpdateListener())
            // Only this load request reports to the caller's listener; the empty requests before
            // it use other listeners.
            pairing.seatRemoteMediaQueue?.loadMediaQueue(
                mediaQueueItems,
                startIndex,
                repeatMode,
                autoPlay,
                listener,
            )
        }
    }

    /**
     * Ignores both the success and the error of a queue command.
     */
    private class NoOpQueueCommandListener : SeatRemoteMediaQueueUpdateCommandListener {
        override fun onSeatRemoteMediaQueueCommandSendError(error: Error?) {
        }

        override fun onSeatRemoteMediaQueueCommandSendSuccess(mediaQueueState: JSONObject?) {
        }
    }

    fun pairWithPasscode(
        code: String,
        callback: SeatPairingCompleteListener,
    ) {
        // Before initialization nothing is sent, and the callback is never called.
        pairingService?.pairWithPasscode(
            code,
            null,
            null,
            null,
            callback,
        )
    }

    val pairStatus: PairStatus get() {
        // If the service is not yet initialized, for example right after construction, this
        // returns PAIR_STATUS_UNKNOWN instead of null.
        return pairingService?.pairStatus ?: PairStatus.PAIR_STATUS_UNKNOWN
    }

    val pairingSeatNumber: String? get() {
        // Null when the service or its pairing status info is absent.
        return pairingService?.pairingStatusInfo?.getmSeatNumber()
    }

    fun setRemoteControllerInfoChangedListener(listener: SeatRemoteControllerInfoChangedListener) {
        // The listener is not stored, so a call made before initialization has no effect.
        remoteControl?.setSeatRemoteControllerInfoChangedListener(listener)
    }

    fun unpair() {
        // No completion listener is passed, so the caller gets no result from this call.
        pairingService?.unpairFromSeat(null)
    }
}
