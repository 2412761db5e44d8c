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

/**
 * Locks and pauses on decompression, PA or network loss. Decompression and PA each restore only
 * when the other is clear; network restore needs both clear.
 */
class SystemEventCallback extends ISystemEventCallback.Stub {

    final MediaPlayerCore player;

    SystemEventCallback(MediaPlayerCore player) {
        this.player = player;
    }


    /**
     * This is IFE callback method. Here corresponding events are handled.
     */
    @Override
    public void onSystemEvent(List<EventDetail> eventData) throws RemoteException {
        Log.v(MediaPlayerCore.TAG, "EventDetail list size: " + eventData.size());
        // Without a state tracker the whole batch is dropped.
        if(player.stateTracker == null) {
            return;
        }

        // Events run in list order, so later events in one batch see flags set by earlier ones.
        for (EventDetail data : eventData) {

            Log.v(MediaPlayerCore.TAG, "Callback received with eventID: " + data.myEventId);
            if (data.myEventId == SystemV1Events.DECOMPRESSION) {
                // The cast relies on myEventId matching the detail subclass; a mismatch throws
                // ClassCastException.
                FlightDataDecompressionEventDetail eventDetail = (FlightDataDecompressionEventDetail) data;
                Log.i(MediaPlayerCore.TAG, "System event decompression received");

                if (eventDetail.getState()) {

                    Log.d(MediaPlayerCore.TAG, "decompression is ON. Pause the mediaPlayer and set the state to LOCKED");
                    // Set before the later checks so a PA or network restore in the same batch
                    // stays blocked.
                    player.isDecompression = true;

                    // Lock the player state
                    if(player.stateTracker != null)
                        player.stateTracker.lock();

                    // Pause the media player
                    if (player.playbackController != null) {
                        player.playbackController.pause();
                    }

                    // release temporary resources
                    player.releaseResources();

                } else if (!eventDetail.getState()) {

                    Log.d(MediaPlayerCore.TAG, "decompression is OFF. set the state to Previous state");
                    // An OFF with no earlier ON is ignored, so duplicate OFF events do nothing. A
                    // saved state of 4001 is never restored from here.
                    if (player.stateTracker.getSavedState() != 4001 &&
                            !player.isPA && player.isDecompression) {
                        // Restore the mIsDecompression state to false
                        player.isDecompression = false;

                        if(player.stateTracker != null) {
                            // restore the previous state
                            player.stateTracker.restoreState();

                            // start or resume the playback
                            if (player.stateTracker.getState() == 4008 ||
                                    player.stateTracker.getState() == 4007) {
                                // In preview state playback resumes directly; otherwise the
                                // overlay and custom view are brought back instead.
                                if (player.preview_mState()) {
                                    if (player.playbackController != null) {
                                        player.playbackController.resume();
                                    }
                                } else {
                                    player.showOverlayView();
                                    player.registerCustomView();
                                }
                            }
                        }
                    }
                }

            } else if (data.myEventId == SystemV1Events.PA) {
                Log.i(MediaPlayerCore.TAG, "System event PA received");

                FlightDataPAEventDetail event = (FlightDataPAEventDetail) data;
                // PA states other than 1 and 0 are ignored.
                if (event.getState() == 1) {
                    player.isPA = true;
                    Log.d(MediaPlayerCore.TAG, "PA is ON. Pause the mediaPlayer and set the state to LOCKED");

                    if (player.stateTracker != null)
                        player.stateTracker.lock();

                    if (player.playbackController != null) {
                        player.playbackController.pause();
                    }

                    // release temporary resources
                    player.releaseResources();

                } else if (event.getState() == 0) {

                    Log.v(MediaPlayerCore.TAG, "mIsDecompression " + player.isDecompression + " mIsPA " + player.isPA);
                    // Needs a PA ON first, so duplicate OFF events do nothing; while decompression
                    // is on, the state stays locked.
                    if (player.stateTracker.getSavedState() != 4001 &&
                            !player.isDecompression && player.isPA) {
                        Log.d(MediaPlayerCore.TAG, "PA is OFF. set the state to Previous state: "
                                + player.stateTracker.getState());
                        player.isPA = false;

                        // restore the previous state
                        player.stateTracker.restoreState();

                        // decide the resume is required  or not
                        if (player.enabled()) {
                            Log.v(MediaPlayerCore.TAG, "Resume is needed");
                            if (player.preview_mState()) {
                                player.playbackController.resume();
                            } else {
                                player.showOverlayView();
                                player.registerCustomView();
                            }
                        } else {
                            // When not enabled but paused by the OS, the state is forced to 4010.
                            if (player.pauseStatus.isPausedByOS()) {
                                // Reset the state to paused
                                player.onMPStateUpdate(4010);
                            }
                        }

                        if (player.stateTracker.getState() == 4005) {
                            // Skips only the rest of this event; later events in the list are
                            // still handled.
                            if (player.skipPlayAfterPa)
                                continue;
                            Log.v(MediaPlayerCore.TAG, "Starting playback after PA.");

                            // Audio focus is taken before play is posted. Play runs later through
                            // the view's queue, and never if playerView is null.
                            player.requestAudioFocus();
                            if (player.playerView != null) {
                                player.playerView.post(new PlayAfterOverlayTask(this));
                            }
                        }
                    }
                }
            } else if (data.myEventId == SystemV1Events.LOCAL_NETWORK_AVAILABILITY) {
                Log.i(MediaPlayerCore.TAG, "System event LOCAL_NETWORK_AVAILABILITY received");
                NetworkConnectivityEventDetail event = (NetworkConnectivityEventDetail) data;
                // When set, both loss and return are dropped and isNetworkLost keeps its value.
                if (!player.ignoreNetworkEvents) {
                    if (!event.getState()) {

                        player.stateTracker.lock();

                        player.playbackController.pause();

                        // local network availability State is Unavailabe
                        player.isNetworkLost = true;

                        // release temporary resources
                        player.releaseResources();

                    } else if (event.getState() && !player.isPA && !player.isDecompression && player.isNetworkLost) {

                        Log.d(MediaPlayerCore.TAG, "Network is Available. set the state to Previous state");
                        // restore the previous state
                        player.stateTracker.restoreState();
                        // local network availability State is available
                        player.isNetworkLost = false;
                        if (player.enabled()) {
                            if (player.preview_mState()) {
                                player.playbackController.resume();
                            } else {
                                player.showOverlayView();
                                player.registerCustomView();
                            }

                        } else {
                            if (player.pauseStatus.isPausedByOS()) {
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
        Log.v(MediaPlayerCore.TAG, "Unsubscribe Done");

        // When the player does not handle system events itself, state 4012 is restored once
        // unsubscribing completes.
        if ((!player.playerConfig.handleSystemEvents) && (player.stateTracker.getState() == 4012)) {
            if (player.stateTracker != null)
                player.stateTracker.restoreState();
        }
    }


    /**
     * Left empty; PA and decompression are acted on in onSystemEvent.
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
