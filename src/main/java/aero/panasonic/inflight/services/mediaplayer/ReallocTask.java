/*
 * Re-requests bandwidth for the whole playlist when run, pushing the current sound track to the
 * media manager before the reallocation call; nothing happens unless the state machine reads 4015
 * at run time.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

class ReallocTask implements Runnable {

    private static final String TAG = "isSourceReady";
    private MediaPlayerController player;
    protected ReallocTask(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Reallocates the player resources when the player is in state 4015
        if (player.playerStateMachine.getMPCurrentState() == 4015) {
            Log.d(TAG, "Calling Realloc in the thread");
            player.mediaManager.setSoundTrack(player.getSoundTrack());
            player.mediaManager.reallocateBW(player.playlist.getMediaItems(), player.mediaType);
        }
    }
}
