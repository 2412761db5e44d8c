/*
 * Holds a parsed forecast list and hands it to the listener's onForecastWeatherReceived when run;
 * where it is posted decides the delivering thread.
 */
package aero.panasonic.inflight.services.weather;

import java.util.List;

final class ForecastWeatherResultRunnable implements Runnable {
    private WeatherV1.ForecastWeatherRequestListener listener;
    private List forecasts;

    ForecastWeatherResultRunnable(WeatherV1.ForecastWeatherRequestListener listener, List forecasts) {
        this.listener = listener;
        this.forecasts = forecasts;
    }

    @Override
    public final void run() {
        this.listener.onForecastWeatherReceived(forecasts);
    }
}
