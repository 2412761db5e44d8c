package aero.panasonic.inflight.services.servicediscovery;

/**
 * <h1>StatusNotifier</h1>
 * Passes the server availability to the task's callback.
 */

final class StatusNotifier implements Runnable {
    private ServiceDiscoveryTask task;
    private boolean available;

    StatusNotifier(ServiceDiscoveryTask task, boolean status) {
        this.task = task;
        this.available = status;
    }

    /**
     * This method is use for invoking the callback.
     */
    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.isServerAvailable(available);
        }
    }
}
