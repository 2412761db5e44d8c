/*
 * Public entry point for the weather service. initService checks compatibility through InFlight
 * and, only when that check passes, builds an instance whose private constructor creates the
 * WeatherController that binds the services. The instance reaches the caller solely through
 * onInitServiceComplete. Each get call builds a new request object around the shared controller
 * and executes it asynchronously, with results or errors returned through the listener interfaces
 * declared here.
 */
package aero.panasonic.inflight.services.weather;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;

import android.content.Context;

import java.util.List;

public class WeatherV1 {
    public static final String SDK_VERSION = "04.11.00.5";
    private WeatherController weatherController;

    /**
     * No icao code is set, so the current-weather response comes back unfiltered.
     */
    public void getCurrentWeather(CurrentWeatherRequestListener listener) {
        new CurrentWeatherRequest(this.weatherController, listener).executeAsync();
    }

    /**
     * A null or empty code behaves like the one-argument overload, because the request filters
     * only when the code is non-empty.
     */
    public void getCurrentWeather(final String icaoCode, CurrentWeatherRequestListener listener) {
        final CurrentWeatherRequest currentWeatherRequest = new CurrentWeatherRequest(this.weatherController, listener);
        currentWeatherRequest.setIcaoCode(icaoCode);
        currentWeatherRequest.executeAsync();
    }

    /**
     * The code reaches the service inside the request parcel; the forecast response is not
     * filtered on the client.
     */
    public void getForecastWeather(final String icaoCode, ForecastWeatherRequestListener listener) {
        final ForecastWeatherRequest futureWeatherRequest = new ForecastWeatherRequest(this.weatherController, listener);
        futureWeatherRequest.setIcaoCode(icaoCode);
        futureWeatherRequest.executeAsync();
    }

    private WeatherV1(Context context) {
        weatherController = new WeatherController(context);
    }

    /**
     * A null inFlight is replaced by a new InFlight, so callers may omit it. If checkCompatibility
     * returns false, no instance is created and this method makes no callback. With a null
     * callback, the created instance is not handed to anyone.
     */
    public static void initService(Context context, IInFlightCallback iInFlightCallback, InFlight inFlight) {
        String serviceName = InFlightServices.WEATHER.getServiceName();
        //initialize inflight object
        if (inFlight == null) {
            inFlight = new InFlight();
        }

        if (inFlight.checkCompatibility(context, serviceName, SDK_VERSION, iInFlightCallback)) {

            WeatherV1 weatherV1 = new WeatherV1(
                    context.getApplicationContext());

            if (iInFlightCallback != null) {
                iInFlightCallback.onInitServiceComplete(weatherV1, serviceName);
            }
        }
    }

    public void setWeatherUpdateListener(WeatherUpdateListener weatherUpdateListener) {
        weatherController.setWeatherUpdateListener(weatherUpdateListener);
    }

    /**
     * Each constant carries a numeric code, 1000 to 1005 in declaration order, returned by
     * getErrorCode; toString gives the description instead of the constant name.
     */
    public enum Error {
        WEATHER_ERROR_UNKNOWN(1000),
        WEATHER_ERROR_BAD_REQUEST(1001),
        /**
         * The request has failed because the service is unavailable.
         */
        WEATHER_ERROR_SERVICE_NOT_FOUND(1002),
        /**
         * The request has failed because of an internal error.
         */
        WEATHER_ERROR_INTERNAL_ERROR(1003),
        /**
         * The response cannot be parsed.
         */
        WEATHER_ERROR_BAD_RESPONSE(1004),
        WEATHER_ERROR_CONNECTION_ERROR(1005);
        private int mErrorCode;

        Error(int errorCode) {
            this.mErrorCode = errorCode;
        }

        /**
         * get error description according to error code raised
         *
         * @param error which has error code
         * @return string containing error description
         */
        public static String getErrorDescription(Error error) {
            // WEATHER_ERROR_UNKNOWN has no case of its own and falls to default, as would any
            // constant added without a case. A null argument throws NullPointerException from the
            // switch.
            switch (error) {
                case WEATHER_ERROR_BAD_REQUEST:
                    return "The request has missing or incorrect parameters.";

                case WEATHER_ERROR_SERVICE_NOT_FOUND:
                    return "The request has failed because the service is unavailable.";

                case WEATHER_ERROR_INTERNAL_ERROR:
                    return "The request has failed because of unexpected internal error.";

                case WEATHER_ERROR_BAD_RESPONSE:
                    return "The request has failed because the server returned an unexpected response.";

                case WEATHER_ERROR_CONNECTION_ERROR:
                    return "The request has failed due to a network connection error.";

                default:
                    return "The request has failed due to an unknown error.";
            }
        }

        /**
         * gets the error code enclosed in an Error object
         *
         * @return error code
         */
        public final int getErrorCode() {
            return mErrorCode;
        }

        @Override
        public final String toString() {
            return getErrorDescription(this);
        }
    }

    /**
     * Base of every weather listener, so each request type reports an Error through the same
     * callback.
     */
    public interface Listener {
        void onWeatherError(Error error);
    }

    public interface CurrentWeatherRequestListener extends Listener {
        /**
         * Interface method for current weather received
         *
         * @param currentWeatherV1List is the list of weather conditions at airports.
         */
        void onCurrentWeatherReceived(List<CurrentWeatherV1> currentWeatherV1List);
    }

    public interface ForecastWeatherRequestListener extends Listener {
        /**
         * Interface method for forecast weather received
         *
         * @param forecastWeatherV1List is the list of weather conditions at airports.
         */
      void onForecastWeatherReceived(List<ForecastWeatherV1> forecastWeatherV1List);
    }

    /**
     * Called on the main thread through IfeServiceUpdateRunnable when the IFE service signals an
     * update; the callback takes no arguments and carries no weather data.
     */
    interface WeatherUpdateListener extends Listener {
        void onWeatherUpdated();
    }
}
