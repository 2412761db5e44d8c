/*
 * Runs on the controller's main-looper handler and tells the weather update listener, if one is
 * set when it runs, that an update arrived.
 */
package aero.panasonic.inflight.services.weather;

final class IfeServiceUpdateRunnable implements Runnable {

    private IfeServiceUpdateCallback callback;

    IfeServiceUpdateRunnable(IfeServiceUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback.ifeServiceConnection.weatherController.weatherUpdateListener != null) {
            this.callback.ifeServiceConnection.weatherController.weatherUpdateListener.onWeatherUpdated();
        }
    }
}
