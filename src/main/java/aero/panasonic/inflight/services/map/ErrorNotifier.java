/*
 * Runnable that reports ERROR_REQUIRED_FIELD_MISSING to the image-ready listener held by
 * task.outer.owner, reading that listener when it runs and doing nothing if none is registered.
 */
package aero.panasonic.inflight.services.map;

/**
 * Simple class to call listener with error event.
 */
final class ErrorNotifier implements Runnable {

    private DownloadCompleteTask task;

    ErrorNotifier(DownloadCompleteTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.outer.owner.imageReadyListener != null) {
            task.outer.owner.imageReadyListener.onFlightMapError(BroadcastMapV1.Error.ERROR_REQUIRED_FIELD_MISSING);
        }
    }
}
