package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>Maintains details of the registered players.</p>
 */
class PlayerRegistry {

    /**
     * Constants.
     */
    private static final String TAG = "aero.panasonic.inflight.services.ifeservice.setIsSeatBack";
    /**
     * List of players which are to be controlled.
     */
    private ArrayList<PlayerEntry> players;

    /**
     * Constructor registry.
     */
    protected PlayerRegistry() {
        // The list is created once and never replaced, so the null checks below always pass.
        players = new ArrayList<PlayerEntry>();
    }

    /**
     * Add/Update Player to/in the list.
     * 
     * @param refId
     *            refId of the player.
     * @param playerType
     *            media type of the player.
     * @param callback
     *            Callback to the Player to control the state.
     */
    protected final synchronized void addPlayer(int refId, int playerType, IMediaPlayerCallback callback) {
        /**
         * flag to check MediaPlayer Exists.
         */
        boolean playerExists = false;

        // A known refId only has its bandwidth reset to 1. A new refId is appended with its
        // callback and type.
        if (null != players) {
            Log.v(TAG, "Listener details size: " + players.size());
            Iterator<PlayerEntry> mediaplayers = players.iterator();

            while (mediaplayers.hasNext()) {
                PlayerEntry mediaplayer = mediaplayers.next();
                if (null == mediaplayer) {
                    Log.v(TAG, "Create new entry");

                    PlayerEntry player = new PlayerEntry(refId, callback, playerType);

                    if (null != players) {
                        players.add(player);
                    }
                    playerExists = true;
                } else if (mediaplayer.getRefId() == refId) {
                    Log.v(TAG, "MediaPlayer Already exists");
                    // Re-registering keeps the first callback and media type; the new ones are
                    // ignored.
                    mediaplayer.setBandwidthStatus(1);
                    playerExists = true;
                    break;
                }
            }

            if (!playerExists) {
                Log.v(TAG, "Create new entry 1");

                PlayerEntry player = new PlayerEntry(refId, callback, playerType);

                if (null != players) {
                    players.add(player);
                }
            }

            Log.v(TAG, "Listener details size: " + players.size());
        }
    }

    /**
     * Removes from the list of player.
     * 
     * @param refId
     *            referenceId of the MediaPlayer.
     */
    protected final synchronized void removePlayer(int refId) {
        // Only the first entry with this refId is removed, after the loop ends; -1 means not
        // found, and nothing changes.
        int removeIndex = -1;
        if (null != players) {
            Iterator<PlayerEntry> mediaplayerlist = players.iterator();
            int index = 0;
            while (mediaplayerlist.hasNext()) {
                PlayerEntry mediaplayer = mediaplayerlist.next();
                if (mediaplayer.getRefId() == refId) {
                    Log.v(TAG, "Remove mediaPlayer details");
                    removeIndex = index;
                    break;
                }
                index++;
            }

            if (removeIndex >= 0) {
                players.remove(removeIndex);
            }
        }
    }

    /**
     * Returns the List.
     * 
     * @return The list of media players.
     */
    protected final synchronized ArrayList<PlayerEntry> getListenerDetails() {
        // Returns the live list, not a copy; removals made through it by callers change the
        // registry.
        return players;
    }

    /**
     * Updates the state of the player with the given refId.
     * 
     * @param refId
     *            refId of the MediaPlayer.
     * @param state
     *            state of the player.
     */
    protected final synchronized void updatePlayerState(int refId, int state) {
        // Every entry with this refId is updated, and an unknown refId is ignored. The handler
        // uses 1 for active and 0 for deactivated.
        if (null != players) {
            Iterator<PlayerEntry> mediaplayerlist = players.iterator();
            while (mediaplayerlist.hasNext()) {
                PlayerEntry mediaplayer = mediaplayerlist.next();
                if (mediaplayer.getRefId() == refId) {
                    Log.v(TAG, "Updating player state from: " + mediaplayer.getPlayerState() + "to: "
                            + state);
                    mediaplayer.setPlayerState(state);
                }
            }
        }
    }

    /**
     * Update Bw status of player level.
     * 
     * @param refId
     *            refId of the MediaPlayer.
     * @param bw
     *            Bw status.
     */
    protected final synchronized void updateBandwidthStatus(int refId, int bw) {
        // The handler sets 1 on registration and 0 on message 4005; getMediaTypes counts only
        // players with 1.
        if (null != players) {
            Iterator<PlayerEntry> mediaplayerlist = players.iterator();
            while (mediaplayerlist.hasNext()) {
                PlayerEntry mediaplayer = mediaplayerlist.next();
                if (mediaplayer.getRefId() == refId) {
                    Log.v(TAG, "Updating bandwidth state from: " + mediaplayer.getBandwidthStatus()
                            + "to: " + bw);
                    mediaplayer.setBandwidthStatus(bw);
                }
            }
        }
    }

    /**
     * Get the Media players excluding the current references.
     * 
     * @param refId
     *            refId of the MediaPlayer
     * @param sendAll
     *            Incase want to get all players including current.
     * @return Set of MediaType which are running.
     */
    protected final synchronized ArrayList<String> getMediaTypes(int refId, boolean sendAll) {
        // Maps media type 1 to "aod", 2 to "vod", 3 to "tv" and 4 to "radio"; other types are
        // skipped.
        ArrayList<String> mediaTypes = new ArrayList<String>();
        if (null != players) {
            Iterator<PlayerEntry> mediaplayers = players.iterator();
            while (mediaplayers.hasNext()) {
                PlayerEntry mediaplayer = mediaplayers.next();
                if (null != mediaplayer) {
                    Log.v(TAG, "mediaplayer.getRefId(): " + mediaplayer.getRefId());
                    Log.v(TAG, "refId: " + refId);
                    Log.v(TAG, "WGC: mediaplayer.getBandwidthStatus() " + mediaplayer.getBandwidthStatus());
                    // For example, given (refId 5, vod, bw 1), (refId 7, aod, bw 1) and (refId 9,
                    // tv, bw 0), a call with 5 returns ["aod"].
                    if (mediaplayer.getRefId() != refId) {
                        if (mediaplayer.getBandwidthStatus() == 1) {
                            Log.v(TAG, "Added: " + mediaplayer.getMediaType());
                            if (mediaplayer.getMediaType() == 1) {
                                mediaTypes.add("aod");
                            } else if (mediaplayer.getMediaType() == 2) {
                                mediaTypes.add("vod");
                            } else if (mediaplayer.getMediaType() == 3) {
                                mediaTypes.add("tv");
                            } else if (mediaplayer.getMediaType() == 4) {
                                mediaTypes.add("radio");
                            }

                        }
                    } else if (mediaplayer.getRefId() == refId && sendAll) {
                        if (mediaplayer.getBandwidthStatus() == 1) {
                            Log.v(TAG, "Added: " + mediaplayer.getMediaType());
                            if (mediaplayer.getMediaType() == 1) {
                                mediaTypes.add("aod");
                            } else if (mediaplayer.getMediaType() == 2) {
                                mediaTypes.add("vod");
                            } else if (mediaplayer.getMediaType() == 3) {
                                mediaTypes.add("tv");
                            } else if (mediaplayer.getMediaType() == 4) {
                                mediaTypes.add("radio");
                            }

                        }
                    }
                }
            }
        }
        // Duplicates are kept, so two vod players give "vod" twice. The list is empty when no
        // player qualifies.
        return mediaTypes;
    }
}
