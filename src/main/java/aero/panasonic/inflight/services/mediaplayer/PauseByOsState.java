/*
 * Holds one boolean flag that starts false. Every read and write of it goes through a lock shared
 * by all instances, so a value set on one thread is seen by readers on another.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

class PauseByOsState {
    private static final String TAG = "onStarted";
    private static volatile Object LOCK = new Object();
    private boolean pausedByOs;

    protected PauseByOsState() {
        synchronized (LOCK) {
            this.pausedByOs = false;
        }
    }

    public final void setPausedByOs(boolean pausedByOs) {
        synchronized (LOCK) {
            Log.d(TAG, "Setting pause by OS state from: " + this.pausedByOs + " to :" + pausedByOs);
            this.pausedByOs = pausedByOs;
        }
    }

    public final boolean isPausedByOS() {
        synchronized (LOCK) {
            return this.pausedByOs;
        }
    }
}
