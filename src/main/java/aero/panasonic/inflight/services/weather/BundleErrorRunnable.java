package aero.panasonic.inflight.services.weather;

import android.os.Bundle;

/**
 * Converts the data error code held in a bundle into a {@link WeatherV1.Error} and passes it to the request's
 * listener.
 */
final class BundleErrorRunnable implements Runnable {
    private RequestBase request;
    private Bundle bundle;

    /**
     * Creates a {@link BundleErrorRunnable} which calls the {@code request}'s listener onWeatherError
     *
     * @param request the request to handle the data error
     * @param bundle  the bundle containing the error to be converted and dealt with by the request
     */
    BundleErrorRunnable(RequestBase request, Bundle bundle) {
        this.request = request;
        this.bundle = bundle;
    }

    /**
     * The listener is read when this runs, not when it is built, so clearing it beforehand drops
     * the error. A bundle without KEY_ERROR_CODE yields 0, which toWeatherError still converts.
     */
    @Override
    public final void run() {
        WeatherV1.Listener listener = request.listener;
        if (listener != null) {
            listener.onWeatherError(
                    RequestBase.toWeatherError(bundle.getInt("KEY_ERROR_CODE")));
        }
    }
}
