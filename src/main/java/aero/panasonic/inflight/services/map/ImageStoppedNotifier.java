package aero.panasonic.inflight.services.map;

import aero.panasonic.inflight.services.utils.Log;

/**
 * Simple class to notify the user that the images has stopped coming through.
 */
final class ImageStoppedNotifier implements Runnable {

    private BroadcastMapController owner;

    ImageStoppedNotifier(BroadcastMapController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, so if it was cleared after posting, no call is
        // made.
        if (owner.stoppedReceivingImageListener != null) {
            Log.v(BroadcastMapController.TAG, "notify client receiving image stopped");
            owner.stoppedReceivingImageListener.onFlightMapImageStoppedReceivingImageListener();
        }
    }
}
