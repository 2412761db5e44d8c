/*
 * Receives system events from the service through a binder callback and drives the media player
 * controller from them. Decompression, PA and loss of the local network each lock the state
 * machine, pause playback and report bandwidth status, while the matching end event unlocks and
 * resumes. hasPendingLoad, pendingStart and waitingForPause on the controller record which lock is
 * active; decompression and PA each wait for the other to clear, and network recovery waits for
 * both. Resume goes straight to the player when bandwidth is still allocated, otherwise it sets
 * resumeNeeded and asks for reallocation.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.ifeservice.FlightDataDecompressionEventDetail;
import aero.panasonic.inflight.services.ifeservice.FlightDataPAEventDetail;
import aero.panasonic.inflight.services.ifeservice.NetworkConnectivityEventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

import java.util.List;

class SystemEventCallback extends ISystemEventCallback.Stub {

    /**
     * Shared with PlayAfterOverlayTask, which reaches the player through this field.
     */
    final MediaPlayerController player;

    SystemEventCallback(MediaPlayerController player) {
        this.player = player;
    }


    /**
     * This is IFE callback method. Here corresponding events are handled.
     */
    @Override
    public void onSystemEvent(List<EventDetail> eventData) throws RemoteException {
        Log.v(MediaPlayerController.TAG, "EventDetail list size: " + eventData.size());
        // Without a state machine the whole batch is dropped, flags included, so events arriving
        // before it exists have no effect.
        if(player.playerStateMachine == null) {
            return;
        }

        // Events are handled in list order, so an ON followed by an OFF in one batch can lock and
        // then unlock.
        for (EventDetail data : eventData) {

            Log.v(MediaPlayerController.TAG, "Callback received with eventID: " + data.myEventId);
            if (data.myEventId == SystemV1Events.DECOMPRESSION) {
                // The event id alone selects the cast, so the detail object has to be the
                // decompression subclass.
                FlightDataDecompressionEventDetail eventDetail = (FlightDataDecompressionEventDetail) data;
                Log.i(MediaPlayerController.TAG, "System event decompression received");

                if (eventDetail.getState()) {

                    Log.d(MediaPlayerController.TAG, "decompression is ON. Pause the mediaPlayer and set the state to LOCKED");
                    // Marks the decompression lock; the PA-off branch refuses to unlock while this
                    // is true.
                    player.hasPendingLoad = true;

                    // Lock the player state
                    if(player.playerStateMachine != null)
                        player.playerStateMachine.setStateLocked();

                    // Pause the media player
                    if (player.mediaPlayer != null) {
                        player.mediaPlayer.pause();
                    }

                    // tell the service about the bandwidth use (90 s later)
                    player.updatePlayerBWStatus();

                } else if (!eventDetail.getState()) {

                    // When PA is still on, nothing changes here and hasPendingLoad stays true.
                    Log.d(MediaPlayerController.TAG, "decompression is OFF. set the state to Previous state");
                    // An OFF with no earlier ON is ignored, so duplicate OFF events do nothing.
                    if (!player.pendingStart && player.hasPendingLoad) {
                        // Restore the mIsDecompression state to false
                        player.hasPendingLoad = false;

                        // Only states 4008 and 4007 lead to a resume here; in any other state the
                        // unlock alone is done.
                        if(player.playerStateMachine != null) {
                            // restore the previous state
                            player.playerStateMachine.setStateUnlocked();

                            // start or resume the playback
                            if (player.playerStateMachine.getMPCurrentState() == 4008 ||
                                    player.playerStateMachine.getMPCurrentState() == 4007) {
                                // With bandwidth still allocated playback resumes directly; otherwise
                                // it is reallocated first and resumeNeeded completes the resume.
                                if (player.isBandwidthAllocated()) {
                                    if (player.mediaPlayer != null) {
                                        player.mediaPlayer.resume();
                                    }
                                } else {
                                    player.resumeNeeded = true;
                                    player.reallocateBandwidth();
                                }
                            }
                        }
                    }
                }

            } else if (data.myEventId == SystemV1Events.PA) {
                Log.i(MediaPlayerController.TAG, "System event PA received");

                FlightDataPAEventDetail event = (FlightDataPAEventDetail) data;
                // The PA state is an int: 1 locks, 0 may unlock, and any other value is ignored.
                if (event.getState() == 1) {
                    // Set first so that a decompression OFF in this or a later batch will not
                    // unlock while PA is on.
                    player.pendingStart = true;
                    Log.d(MediaPlayerController.TAG, "PA is ON. Pause the mediaPlayer and set the state to LOCKED");

                    if (player.playerStateMachine != null)
                        player.playerStateMachine.setStateLocked();

                    if (player.mediaPlayer != null) {
                        player.mediaPlayer.pause();
                    }

                    // tell the service about the bandwidth use (90 s later)
                    player.updatePlayerBWStatus();

                } else if (event.getState() == 0) {

                    Log.v(MediaPlayerController.TAG, "mIsDecompression " + player.hasPendingLoad + " mIsPA " + player.pendingStart);
                    // Unlocking needs PA to have been on and no decompression lock; a repeated PA
                    // OFF finds pendingStart false and does nothing.
                    if (!player.hasPendingLoad && player.pendingStart) {
                        Log.d(MediaPlayerController.TAG, "PA is OFF. set the state to Previous state: "
                                + player.playerStateMachine.getMPCurrentState());
                        player.pendingStart = false;

                        // restore the previous state
                        player.playerStateMachine.setStateUnlocked();

                        // decide the resume is required  or not
                        if (player.isActive()) {
                            // Unlike the decompression path, the resume decision here comes from
                            // isActive rather than from the state numbers.
                            Log.v(MediaPlayerController.TAG, "Resume is needed");
                            if (player.isBandwidthAllocated()) {
                                player.mediaPlayer.resume();
                            } else {
                                player.resumeNeeded = true;
                                player.reallocateBandwidth();
                            }
                        } else {
                            // An inactive player is reported as paused again only when the OS
                            // paused it; otherwise no state update is sent.
                            if (player.playbackStatus.isPausedByOS()) {
                                // Reset the state to paused
                                player.onMPStateUpdate(4010);
                            }
                        }

                        // Checked after the resume attempt, so it sees the state left by unlocking
                        // and resuming.
                        if (player.playerStateMachine.getMPCurrentState() == 4005) {
                            // An autoplay already honoured skips the rest of this event; later
                            // events in the list are still handled.
                            if (player.autoPlayAllowed)
                                continue;
                            Log.v(MediaPlayerController.TAG, "Starting playback after PA.");

                            // Marked honoured before play is posted. Play runs later on the caller's
                            // handler, and never if mainHandler is null.
                            player.autoPlayAllowed = true;
                            if (player.mainHandler != null) {
                                player.mainHandler.post(new PlayAfterOverlayTask(this));
                            }
                        }
                    }
                }
            } else if (data.myEventId == SystemV1Events.LOCAL_NETWORK_AVAILABILITY) {
                Log.i(MediaPlayerController.TAG, "System event LOCAL_NETWORK_AVAILABILITY received");
                NetworkConnectivityEventDetail event = (NetworkConnectivityEventDetail) data;
                // Seatback players ignore network availability events entirely.
                if (!player.isSeatback) {
                    // Loss of the network locks unconditionally, even when PA or decompression has
                    // already locked the player.
                    if (!event.getState()) {

                        player.playerStateMachine.setStateLocked();

                        if (player.mediaPlayer != null) {
                            player.mediaPlayer.pause();
                        }

                        // local network availability State is Unavailabe
                        player.waitingForPause = true;

                        // tell the service about the bandwidth use (90 s later)
                        player.updatePlayerBWStatus();

                    } else if (event.getState() && !player.pendingStart && !player.hasPendingLoad && player.waitingForPause) {

                        // Recovery unlocks only when this path set waitingForPause and neither PA
                        // nor decompression is active; otherwise the flag stays set and the player
                        // stays locked.
                        Log.d(MediaPlayerController.TAG, "Network is Available. set the state to Previous state");
                        // restore the previous state
                        player.playerStateMachine.setStateUnlocked();
                        // local network availability State is available
                        player.waitingForPause = false;
                        // Same resume rule as the PA path: active players resume or reallocate,
                        // and inactive ones paused by the OS go back to 4010.
                        if (player.isActive()) {
                            if (player.isBandwidthAllocated()) {
                                player.mediaPlayer.resume();
                            } else {
                                player.resumeNeeded = true;
                                player.reallocateBandwidth();
                            }

                        } else {
                            if (player.playbackStatus.isPausedByOS()) {
                                // Reset the state to paused
                                player.onMPStateUpdate(4010);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUnsubscribeDone() throws RemoteException {
        Log.v(MediaPlayerController.TAG, "Unsubscribe Done");

        // When the request does not handle system events and the state machine reads 4012,
        // finishing the unsubscribe unlocks it; any other state is left alone.
        if ((!player.playbackRequest.handleSystemEvents) && (player.playerStateMachine != null)
                && (player.playerStateMachine.getMPCurrentState() == 4012)) {
            if (player.playerStateMachine != null)
                player.playerStateMachine.setStateUnlocked();
        }
    }


    /**
     * These status callbacks take no action; PA and decompression are handled from the event list
     * in onSystemEvent.
     */
    @Override
    public void onPaStatusChanged(int paState) throws RemoteException {
    }

    @Override
    public void onSubscribeDone() throws RemoteException {
    }

    @Override
    public void onDecompressionStatusChanged(boolean decompressionState) throws RemoteException {
    }
}
