/*
 * Defers a bandwidth reallocation: when run, it reads the state of the shared MediaController's
 * player and, only if that state is still 4015 at that moment, passes the current playlist info
 * and player type to the media manager controller's reallocateBW.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

class ReallocThread implements Runnable {

    private static final String TAG = ReallocThread.class.getSimpleName();
    private MediaController mMediaController;

    protected ReallocThread(MediaController mc) {
        mMediaController = mc;
    }

    public void run() {
        // If the player is still in state 4015, reallocate bandwidth for the current playlist
        if (mMediaController.mMediaPlayerStateMgr
                .getMPCurrentState() == 4015) {
            Log.d(TAG, "Calling Realloc in the thread");
            mMediaController.mMediaManagerController.reallocateBW(
                    mMediaController.mPlayListManager.playlistGetInfo(), mMediaController.mPlayerType);
        }
    }
}
