package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

final class PlayerStatusUpdater implements Runnable {
    private MediaPlayerCore player;

    PlayerStatusUpdater(MediaPlayerCore player) {
        this.player = player;
    }

    /**
     * Reads isPausedByOS when run. A RemoteException from the remote callback is logged and
     * dropped, so it never leaves run().
     */
    @Override
    public final void run() {
        try {
            if (player.playerStatusCallback != null) {
                player.playerStatusCallback.updatePlayerBWStatus(player.isPausedByOS);
            }
        } catch ( RemoteException re ) {
            Log.exception(re);
        }
    }
}
