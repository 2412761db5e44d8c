/*
 * Holds one flag recording whether playback was paused by the OS; it starts false and is read and
 * written only inside a lock.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

class MediaPlayerPauseByOSStateManager {
    private static final String TAG = MediaPlayerPauseByOSStateManager.class.getSimpleName();
    /**
     * The lock is static, so all instances use the same monitor even though each instance keeps
     * its own flag.
     */
    private static volatile Object objLock = new Object();
    private boolean mIsPausedByOS ;

    protected MediaPlayerPauseByOSStateManager() {
        synchronized(objLock) {
            mIsPausedByOS = false;
        }
    }
    public boolean isPausedByOS() {
        synchronized(objLock) {
            return mIsPausedByOS;
        }
    }
    public void setIsPausedByOS(boolean flag) {
        synchronized(objLock) {
            // Logs the old and new values inside the lock, so the logged transition matches what a
            // concurrent reader could observe.
            Log.d(TAG, "Setting pause by OS state from: " + mIsPausedByOS + " to :" + flag);
            mIsPausedByOS = flag;
        }
    }
}
