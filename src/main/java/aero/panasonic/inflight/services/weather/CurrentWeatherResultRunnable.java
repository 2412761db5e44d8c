/*
 * Carries a parsed current-weather list to its listener's onCurrentWeatherReceived when run, so
 * delivery happens on whatever thread the runnable is posted to.
 */
package aero.panasonic.inflight.services.weather;

import java.util.List;

final class CurrentWeatherResultRunnable implements Runnable {
    private WeatherV1.CurrentWeatherRequestListener listener;
    private List conditions;

    CurrentWeatherResultRunnable(WeatherV1.CurrentWeatherRequestListener listener, List conditions) {
        this.listener = listener;
        this.conditions = conditions;
    }

    @Override
    public final void run() {
        this.listener.onCurrentWeatherReceived(conditions);
    }
}
