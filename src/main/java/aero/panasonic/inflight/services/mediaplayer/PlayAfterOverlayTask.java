/*
 * Starts playback through the callback's player when run, logging any exception instead of letting
 * it escape into the handler that runs the task.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

final class PlayAfterOverlayTask implements Runnable{
    private SystemEventCallback callback;

    PlayAfterOverlayTask(SystemEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            callback.player.play();
        }
        catch (Exception exception) {
            Log.e(MediaPlayerController.TAG, "Error while calling play after load after PA " + exception.getMessage());
            Log.exception(exception);
        }
    }
}
