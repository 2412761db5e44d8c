package aero.panasonic.inflight.services.weather;

/**
 * Passes a {@link WeatherV1.Error} to the request's listener.
 */
final class ErrorRunnable implements Runnable {
    private RequestBase request;
    private WeatherV1.Error error;

    /**
     * Creates a {@link ErrorRunnable} which calls the {@code request}'s listener onWeatherError
     *
     * @param request the request to handle the error
     * @param error   the error to pass to the listener
     */
    ErrorRunnable(RequestBase request, WeatherV1.Error error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        // The listener is read at run time rather than captured at construction. If it is null by
        // then, the error is dropped with no callback.
        WeatherV1.Listener listener = request.listener;
        if (listener != null) {
            listener.onWeatherError(error);
        }
    }
}
