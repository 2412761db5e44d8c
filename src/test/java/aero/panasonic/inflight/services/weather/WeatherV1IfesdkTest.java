/*
 * Asks the app's weather facade for current weather while the test plays the data service.
 * currentWeather() queues a reply to sendLiveTextNewsRequest that checks the request's type and
 * ICAO code. The reply then answers through the callback the client registered, with either the
 * given airports or the given error code. The listener's result, a list or an error, is awaited
 * and returned for the caller to cast. The last test builds a request itself, cancels it at once
 * and checks that no live text news request ever leaves.
 */
package aero.panasonic.inflight.services.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Looper;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Weather as the app asks for it (FlightInfoFragment, MyFlightFragment): the weather facade
 * (IfeWeatherClient) of the ServiceContainer that ANAApplication builds has started WeatherV1 with
 * the app and asks for the current weather at the destination's ICAO code; the data service,
 * played by the test, answers the live text news request with the airports it is given, or with
 * the error it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class WeatherV1IfesdkTest {

    private static Object currentWeather(String icao, JSONArray airports, int errorId) {
        // The queued answer returns w-1 as the request id, and the reply uses that same id when it
        // answers.
        IfesdkInstalledApp.answerLater("sendLiveTextNewsRequest", "w-1", args -> {
            LtnRequestParcelable request = (LtnRequestParcelable) args[0];
            assertEquals(RequestType.REQUEST_LTN_CURRENT_WEATHER, request.getRequestType());
            assertEquals(icao, request.getIcaoCode());
            // The callback is looked up by a registration key built from the request's second
            // argument, which ties the reply to the client's own registration.
            ILiveTextNewsCallback callback = (ILiveTextNewsCallback) IfesdkInstalledApp.registered.get("registerLiveTextNewsCallback#" + args[1]);
            Bundle bundle = new Bundle();
            // A negative errorId selects the success path and sends the airports as a JSON string;
            // any other value is sent as the error code.
            if (errorId < 0) {
                bundle.putString("KEY_RESPONSE_JSON_STRING", airports.toString());
                callback.onLiveTextNewsRequestSuccess("w-1", bundle);
            } else {
                bundle.putInt("KEY_ERROR_CODE", errorId);
                callback.onLiveTextNewsRequestError("w-1", bundle);
            }
        });

        // Holds either the weather list or the error, so the result's type shows which listener
        // method ran.
        Object[] received = new Object[1];
        ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager().weatherServiceFacade.requestCurrentWeather(icao,
                new WeatherV1.CurrentWeatherRequestListener() {
                    @Override
                    public void onCurrentWeatherReceived(List<CurrentWeatherV1> list) {
                        received[0] = list;
                    }

                    @Override
                    public void onWeatherError(WeatherV1.Error error) {
                        received[0] = error;
                    }
                });
        IfesdkInstalledApp.await(received);
        return received[0];
    }

    @Test
    public void theDestinationsWeatherComesFromTheDataService() throws Exception {
        JSONArray airports = new JSONArray()
                .put(new JSONObject().put("icao_code", "VTBS").put("name", "Bangkok").put("current_temp", 31))
                .put(new JSONObject().put("icao_code", "RJTT").put("name", "Tokyo").put("current_temp", 12));

        @SuppressWarnings("unchecked")
        List<CurrentWeatherV1> list = (List<CurrentWeatherV1>) currentWeather("VTBS", airports, -1);

        // Both airports are in the reply, but only the one matching the requested ICAO code is
        // kept: asking for VTBS gives one item, Bangkok at 31.
        assertEquals(1, list.size());
        assertEquals("Bangkok", list.get(0).getName());
        assertEquals(31, list.get(0).getCurrentTemp());
    }

    @Test
    public void aMissingServiceReachesTheListenerAsServiceNotFound() {
        // The data service's service-not-found code maps to the matching weather error; the empty
        // array is unused on the error path.
        assertEquals(WeatherV1.Error.WEATHER_ERROR_SERVICE_NOT_FOUND,
                currentWeather("VTBS", new JSONArray(), DataError.DATA_ERROR_SERVICE_NOT_FOUND.getErrorId()));
    }

    @Test
    public void aRequestCancelledBeforeTheServiceBindsIsNeverSent() throws Exception {
        // Drains work queued at app start so it cannot run during the check below.
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] sent = new boolean[1];
        // Replaces every answer. It records whether sendLiveTextNewsRequest is ever called, and |=
        // keeps the flag set once it is.
        IfesdkInstalledApp.answers = (name, args) -> {
            sent[0] |= name.equals("sendLiveTextNewsRequest");
            return "w-2";
        };
        // Built directly with a null listener, apart from the app's facade.
        CurrentWeatherRequest request = new CurrentWeatherRequest(new WeatherController(RuntimeEnvironment.getApplication()), null);
        request.setIcaoCode("VTBS");
        request.executeAsync();
        // Cancelled right after executeAsync, before any bind can complete.
        request.cancel();
        // The sleeps and the idle give background threads and main-looper tasks time to run, so a
        // request sent despite the cancel would be recorded.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertFalse(sent[0]);
    }
}
