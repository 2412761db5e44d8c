/*
 * Moves the seek bar to a stored position when run; the long is cast to int, so only values within
 * int range keep their meaning.
 */
package aero.panasonic.inflight.services.shellapp;

final class ProgressUpdater implements Runnable{
    private CustomSkinView screen;
    private long progress;

    ProgressUpdater(CustomSkinView screen, long progress) {
        this.screen = screen;
        this.progress = progress;
    }

    public void run() {

        screen.mProgressSeekBar.setProgress((int) progress);
    }
}
