/*
 * Builds a current-weather request whose parcel carries the request type and an optional icao
 * code, and turns the JSON array returned for it into CurrentWeatherV1 objects. The controller's
 * worker thread calls onResponse with the response bundle. The parsed list, or a bad-response
 * error if the JSON cannot be read, is posted to the request's handler, so the listener is called
 * there and not on the worker thread.
 */
package aero.panasonic.inflight.services.weather;

import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class CurrentWeatherRequest extends RequestBase<WeatherV1.CurrentWeatherRequestListener> {
    /**
     * Optional filter set before execution. Null or empty keeps every entry of the response;
     * otherwise only entries whose getIcaoCode() equals it exactly are kept.
     */
    private String icaoCode;

    /**
     * Constructor to initialize global variables
     */
    CurrentWeatherRequest(WeatherController weatherController,
                          WeatherV1.CurrentWeatherRequestListener currentWeatherRequestListener) {
        super(weatherController, RequestType.REQUEST_LTN_CURRENT_WEATHER, currentWeatherRequestListener);
    }

    @Override
    final void onResponse(Bundle data) {
        // With no listener the response is dropped without parsing, and neither a result nor an
        // error is posted.
        WeatherV1.CurrentWeatherRequestListener weatherReqListener = super.listener;
        if (weatherReqListener != null) {
            try {
                String jsonString = data.getString("KEY_RESPONSE_JSON_STRING");
                JSONArray jsonRootObject = new JSONArray(jsonString);
                List<CurrentWeatherV1> currentWeatherList = new ArrayList<>();
                int i;
                // Example: with the code set and a three-element array whose entries carry that
                // code, another code, then that code again, the list gets two entries; with no
                // code set, all three are kept.
                if (this.icaoCode == null || this.icaoCode.equals("")) {
                    // If icaoCode is null or not passed by the user then fetch all the available data
                    for (i = 0; i < jsonRootObject.length(); i++) {
                        CurrentWeatherV1 currentWeatherV1 = CurrentWeatherV1.fromJson(jsonRootObject.optJSONObject(i));
                        currentWeatherList.add(currentWeatherV1);
                    }
                } else {
                    // If icaoCode data is present then fetch its corresponding weather data
                    for (i = 0; i < jsonRootObject.length(); i++) {
                        CurrentWeatherV1 currentWeatherV1 = CurrentWeatherV1.fromJson(jsonRootObject.optJSONObject(i));
                        if (currentWeatherV1.getIcaoCode().equals(this.icaoCode))
                            currentWeatherList.add(currentWeatherV1);
                    }
                }
                // An empty list is still delivered when nothing matches or the array is empty; it
                // is not treated as an error.
                CurrentWeatherResultRunnable currentWeatherResultRunnable = new CurrentWeatherResultRunnable(weatherReqListener, currentWeatherList);
                if (handler != null) {
                    handler.post(currentWeatherResultRunnable);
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
