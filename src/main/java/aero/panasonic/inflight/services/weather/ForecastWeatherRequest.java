/*
 * Builds a forecast request whose parcel carries the request type and the icao code, and converts
 * the JSON array in the response bundle into ForecastWeatherV1 objects. The controller's worker
 * thread calls onResponse. The resulting list, or a bad-response error when the JSON cannot be
 * read, is posted to the request's handler for delivery to the listener.
 */
package aero.panasonic.inflight.services.weather;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class ForecastWeatherRequest extends RequestBase<WeatherV1.ForecastWeatherRequestListener> {
    /**
     * Sent to the data service through toParcelable. Unlike the current-weather request, the
     * response is not filtered by it on the client.
     */
    private String icaoCode;

    /**
     * Constructor to initialize global variables
     */
    ForecastWeatherRequest(WeatherController weatherController,
                           WeatherV1.ForecastWeatherRequestListener forecastWeatherRequestListener) {
        super(weatherController, RequestType.REQUEST_LTN_FORECAST_WEATHER, forecastWeatherRequestListener);
    }

    @Override
    final void onResponse(Bundle data) {
        // Without a listener nothing is parsed or posted.
        WeatherV1.ForecastWeatherRequestListener weatherReqListener = super.listener;
        if (weatherReqListener != null) {
            try {
                String jsonString = data.getString("KEY_RESPONSE_JSON_STRING");
                JSONArray jsonRootObject = new JSONArray(jsonString);
                List<ForecastWeatherV1> forecastWeatherList = new ArrayList<>();
                for (int i = 0; i < jsonRootObject.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object. One
                    // bad entry therefore discards the whole response, and the listener receives
                    // the error instead of a partial list.
                    ForecastWeatherV1 forecastWeatherV1 = ForecastWeatherV1.fromJson(jsonRootObject.getJSONObject(i));
                    forecastWeatherList.add(forecastWeatherV1);
                }
                ForecastWeatherResultRunnable forecastWeatherResultRunnable = new ForecastWeatherResultRunnable(weatherReqListener, forecastWeatherList);
                if (handler != null) {
                    handler.post(forecastWeatherResultRunnable);
                }

            } catch (JSONException j) {
                j.printStackTrace();
                final WeatherV1.Error error = WeatherV1.Error.WEATHER_ERROR_BAD_RESPONSE;
                ErrorRunnable streamErrorRunnable = new ErrorRunnable(this, error);
                if (handler != null) {
                    handler.post(streamErrorRunnable);
                }
            }
        }
    }

    public final void setIcaoCode(String icaoCode) {
        this.icaoCode = icaoCode;
    }

    @Override
    protected final LtnRequestParcelable toParcelable() {
        LtnRequestParcelable ltnRequestParcelable = new LtnRequestParcelable();
        ltnRequestParcelable.setRequestType(requestType);
        ltnRequestParcelable.setIcaoCode(this.icaoCode);
        return ltnRequestParcelable;
    }

}
