package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

/**
 * Checks the state when run, not when posted, so a state change in between skips the reallocation.
 */
class ReallocTask implements Runnable {

    private static final String TAG = "isSourceReady";
    private MediaPlayerCore player;
    protected ReallocTask(MediaPlayerCore player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Reallocates the player resources when the player is in state 4015
        if (player.stateTracker.getState() == 4015) {
            Log.d(TAG, "Calling Realloc in the thread");
            player.resourceManager.setSoundTrack(player.getSoundTrack());
            // The sound track is handed to the resource manager before reallocate is called.
            player.resourceManager.reallocate(player.mediaConfig.getPropertyByteArray(), player.resumeData);
        }
    }
}
