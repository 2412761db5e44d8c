/*
 * Runs player-control requests one at a time on a Handler and applies them to the PlayerRegistry
 * reached through host.playerRegistry, handing the active state (1) from one registered player to
 * another. Codes 4001 and 4003 add and remove registry entries, and 4005 clears a player's
 * bandwidth flag. Codes 4002 and 4004 work as a pair: 4002 deactivates every other active player
 * through its remote callback and records the requester in currentRefId. Only when no other player
 * had to be deactivated does 4002 activate the requester at once; otherwise a later 4004 activates
 * it. Entries whose callback throws RemoteException are dropped from the registry's own list.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>Class which handles the message to control the player.</p>
 */
class MediaPlayerHandler extends Handler {

    /**
     * Constants.
     */
    private static final String TAG = "aero.panasonic.inflight.services.ifeservice.isUiRunningTest";
    /**
     * List of players taken from the player registry.
     */
    private ArrayList<PlayerEntry> activePlayers;
    /**
     * Host of the service.
     */
    private MultiPlayerListManager host;
    /**
     * refId of the player that last requested the other players to be deactivated.
     */
    private int currentRefId;

    /**
     * Constructor.
     */
    MediaPlayerHandler(final MultiPlayerListManager host) {
        this.host = host;
    }

    /**
     * <p>Handles the player control messages.</p>
     * 
     * @param msg
     *            A {@link Message Message} object
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 4001: { // MSG_REGISTER_MEDIAPLAYER_CLIENT
            Log.v(TAG, "Received MSG_REGISTER_MEDIAPLAYER_CLIENT");
            // msg.obj must hold an IMediaPlayerCallback, arg1 the refId and arg2 the player type;
            // any other object in obj makes this cast throw ClassCastException.
            IMediaPlayerCallback callback = (IMediaPlayerCallback) msg.obj;
            Log.v(TAG, "Callback received is: " + callback);
            Log.v(TAG, "Registering Mediacontroller: " + msg.arg1);
            // When arg1 is already registered, addPlayer only sets its bandwidth flag to 1, so the
            // callback and type from the first registration stay in place.
            host.playerRegistry.addPlayer(msg.arg1, msg.arg2, callback);
            // New entries also get bandwidth status 1 here; a 4005 message later sets it back to
            // 0.
            host.playerRegistry.updateBandwidthStatus(msg.arg1, 1);
            break;
        }
        case 4002: { // MSG_DEACTIVATE_OTHER_MEDIAPLAYER_CLIENT
            // Becomes true once any other player is sent deactivatePlayer; it decides whether the
            // requester is activated now or left for 4004.
            boolean sent = false;
            Log.d(TAG, "Received MSG_DEACTIVATE_OTHER_MEDIAPLAYER_CLIENT");
            // getListenerDetails returns the registry's own list, not a copy, so iterator.remove()
            // below deletes the entry from the registry itself.
            activePlayers = host.playerRegistry.getListenerDetails();
            if (null != activePlayers) {
                Iterator<PlayerEntry> iterator = activePlayers.iterator();
                while (iterator.hasNext()) {
                    PlayerEntry mediaplayer = iterator.next();
                    Log.v(TAG, "mediaplayer.getRefId(): " + mediaplayer.getRefId());
                    Log.v(TAG, "msg.arg1: " + msg.arg1);
                    Log.v(TAG, "mediaplayer.getPlayerState(): " + mediaplayer.getPlayerState());
                    // deactivate every other player that is currently active (state 1)
                    if (mediaplayer.getRefId() != msg.arg1
                            && mediaplayer.getPlayerState() == 1) {
                        Log.d(TAG, "Send deactivate player ");
                        try {
                            host.playerRegistry.updatePlayerState(mediaplayer.getRefId(), 0);
                            Log.v(TAG, "VIEWPORT: Deactivate sent to: " + mediaplayer.getCallback());
                            Log.d(TAG, "VIEWPORT: Deactivate sent to: " + mediaplayer.getRefId());
                            Log.d(TAG, "VIEWPORT: Deactivate sent to: " + mediaplayer.getMediaType());
                            mediaplayer.getCallback().deactivatePlayer();
                            sent = true;
                        } catch (RemoteException e) {
                            Log.exception(e);
                            Log.v(TAG, "Removing MediaPlayer " + mediaplayer.getRefId());
                            // A RemoteException means the remote callback could not be reached;
                            // removing through the iterator drops the entry without breaking the
                            // loop.
                            iterator.remove();
                        }
                    } else {
                        // Reached for the requester and for other players that are not active;
                        // both store the same msg.arg1, so currentRefId names the requester
                        // whenever the list holds at least one such entry.
                        currentRefId = msg.arg1;
                    }
                }

                // Example: entries refId 5 (state 1) and 7 (state 0) with arg1 7. Player 5 is set
                // to 0 and told to deactivate, currentRefId becomes 7, and handling stops here,
                // leaving player 7 for a later 4004.
                if (sent) {
                    break;
                }
            }

            // No other player was active, so the requester is activated right away: with only
            // refId 7 registered, arg1 7 sets its state to 1 and calls activatePlayerDone.
            Iterator<PlayerEntry> iterator = activePlayers.iterator();
            while (iterator.hasNext()) {
                PlayerEntry mediaplayer = iterator.next();
                Log.v(TAG, "mediaplayer.getRefId(): " + mediaplayer.getRefId());
                Log.v(TAG, "msg.arg1: " + msg.arg1);
                if (mediaplayer.getRefId() == msg.arg1) {
                    Log.d(TAG, "Send activate player done");
                    try {
                        host.playerRegistry.updatePlayerState(mediaplayer.getRefId(), 1);
                        Log.v(TAG, "VIEWPORT: activate sent to: " + mediaplayer.getCallback());
                        Log.d(TAG, "VIEWPORT: activate sent to: " + mediaplayer.getRefId());
                        Log.d(TAG, "VIEWPORT: activate sent to: " + mediaplayer.getMediaType());
                        mediaplayer.getCallback().activatePlayerDone();
                    } catch (RemoteException e) {
                        Log.v(TAG, "Removing MediaPlayer " + mediaplayer.getRefId());
                        iterator.remove();
                        Log.exception(e);
                    }
                }

            }
            break;
        }
        case 4003: { // MSG_UNREGISTER_MEDIAPLAYER_CLIENT
            Log.v(TAG, "Received MSG_UNREGISTER_MEDIAPLAYER_CLIENT: " + msg.arg1);

            // Removes only the first entry with this refId; an unknown refId leaves the list
            // unchanged.
            host.playerRegistry.removePlayer(msg.arg1);
            break;
        }

        // Finishes a deferred hand-over by activating the entry whose refId the last 4002 stored.
        // Before any 4002 has run, currentRefId is 0.
        case 4004: // MSG_ACTIVATE_CURRENT_MEDIAPLAYER_CLIENT
            Log.d(TAG, "Received MSG_ACTIVATE_CURRENT_MEDIAPLAYER_CLIENT");
            activePlayers = host.playerRegistry.getListenerDetails();
            if (null != activePlayers) {
                Iterator<PlayerEntry> iterator = activePlayers.iterator();
                while (iterator.hasNext()) {
                    PlayerEntry mediaplayer = iterator.next();
                    if (mediaplayer.getRefId() == currentRefId) {
                        Log.v(TAG, "Send activate player done");
                        try {
                            host.playerRegistry.updatePlayerState(mediaplayer.getRefId(), 1);
                            Log.v(TAG, "VIEWPORT: activate done sent to: " + mediaplayer.getCallback());
                            Log.d(TAG, "VIEWPORT: activate done sent to: " + mediaplayer.getRefId());
                            Log.d(TAG, "VIEWPORT: activate done sent to: " + mediaplayer.getMediaType());
                            // A null callback still leaves the player marked active; only the
                            // remote call is skipped.
                            if (null != mediaplayer.getCallback()) {
                                mediaplayer.getCallback().activatePlayerDone();
                            }
                        } catch (RemoteException e) {
                            Log.exception(e);

                            Log.v(TAG, "Removing MediaPlayer " + mediaplayer.getRefId());

                            iterator.remove();
                        }
                    }
                }
            }
            break;

        case 4005: // MSG_UPDATE_MEDIAPLAYER_CLIENT_BW
            Log.v(TAG, "Received MSG_UPDATE_MEDIAPLAYER_CLIENT_BW for: " + msg.arg1);
            // Clears the flag that registration set to 1; PlayerRegistry.getMediaTypes lists only
            // entries whose flag is 1.
            host.playerRegistry.updateBandwidthStatus(msg.arg1, 0);
            break;

        // Unknown codes are logged and otherwise ignored.
        default:
            Log.d(TAG, "Received Unknown msg");
            break;
        }
    }
}
