package aero.panasonic.inflight.services.map;

/**
 * Simple class to encapsulate the OnImageReady callback; the listener only gets the image
 * while image updates are enabled.
 */
final class ReadyNotifier implements Runnable {

    private DownloadCompleteTask task;

    ReadyNotifier(DownloadCompleteTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Both checks run when the task runs. The image is fetched at that moment, not captured
        // when the task was posted.
        if (task.outer.owner.imageUpdatesRcvEnabled && task.outer.owner.imageReadyListener != null) {
            task.outer.owner.imageReadyListener.onFlightMapImageReady(BroadcastMapController.getImage(task.outer.owner));
        }
    }
}
