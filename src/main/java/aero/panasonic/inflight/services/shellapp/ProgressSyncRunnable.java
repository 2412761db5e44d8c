/*
 * Sends the seek bar's current position back through updateProgress of the given CustomSkinView,
 * doing nothing when the view or its bar is null.
 */
package aero.panasonic.inflight.services.shellapp;

final class ProgressSyncRunnable implements Runnable {
    private CustomSkinView screen;

    ProgressSyncRunnable(CustomSkinView screen) {
        this.screen = screen;
    }

    public void run() {
        if (screen != null) {
            if (screen.mProgressSeekBar != null) {
                screen.updateProgress(screen.mProgressSeekBar.getProgress());
            }
        }
    }
}
