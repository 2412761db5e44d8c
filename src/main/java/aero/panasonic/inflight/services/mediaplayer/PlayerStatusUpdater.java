package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.RemoteException;

final class PlayerStatusUpdater implements Runnable {
    private MediaPlayerController player;

    PlayerStatusUpdater(MediaPlayerController player) {
        this.player = player;
    }

    /**
     * Reads the service and the instance id when run. A RemoteException from the remote callback is logged and
     * dropped, so it never leaves run().
     */
    @Override
    public final void run() {
        try {
            if (player.ifeService != null) {
                player.ifeService.updatePlayerBWStatus(player.instanceId);
            }
        } catch ( RemoteException re ) {
            Log.exception(re);
        }
    }
}
