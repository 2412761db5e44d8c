/*
 * Drives airport info through the app's facade and through AirportInfoV1 directly, with the data
 * service's answers scripted through IfesdkInstalledApp. The scripts decide what each
 * requestAirportInfoByIcao call returns. They then look up the callback the client registered
 * under registerAirportInfo# plus its id and deliver either a success Bundle or an error to it.
 * Results land in one-element arrays that the tests hand to IfesdkInstalledApp.await before
 * asserting.
 */
package aero.panasonic.inflight.services.airportinfo;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.Collections;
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
 * Airport info as the app asks for it: the airport info facade (AirportInfoClient) of the
 * ServiceContainer that ANAApplication builds starts AirportInfoV1 and asks for the city names of
 * an ICAO code; the data service, played by the test, answers with the airports it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class AirportInfoIfesdkTest {

    @Test
    public void cityNamesOfTheIcaoComeFromTheDataService() throws Exception {
        JSONArray airports = new JSONArray().put(new JSONObject().put("icao", "RJTT").put("city", "Tokyo"));
        // The answer is tied to request id ai-1. The Bundle repeats that id, the ICAO request type
        // name and the airports as a JSON string under data_response, which is the shape the
        // client reads a success from.
        IfesdkInstalledApp.answerLater("requestAirportInfoByIcao", "ai-1", args -> {
            Bundle bundle = new Bundle();
            bundle.putString("request_id", "ai-1");
            bundle.putString("request_type", RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS.name());
            bundle.putString("data_response", airports.toString());
            ((IAirportInfoCallback) IfesdkInstalledApp.registered.get("registerAirportInfo#" + args[1])).onAirportInfoSuccess(bundle);
        });

        // Either listener method fills the slot, so an error answer shows up as a failed cast in
        // the final assertion.
        Object[] received = new Object[1];
        ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager().airportInfoServiceFacade.requestAirportInfo("RJTT",
                new AirportInfoV1.AirportInfoResponseListener() {
                    @Override
                    public void onAirportInfoReceived(JSONArray jsonArray, List<String> requestedIcaos) {
                        received[0] = jsonArray;
                    }

                    @Override
                    public void onAirportInfoError(AirportInfoV1.AirportInfoError error) {
                        received[0] = error;
                    }
                });
        IfesdkInstalledApp.await(received);

        assertEquals("Tokyo", ((JSONArray) received[0]).getJSONObject(0).getString("city"));
    }

    /**
     * One AirportInfoV1 asked twice: the data service reports an error for the first code, and
     * the second code is still sent and answered.
     */
    @Test
    public void aCodeAskedAfterAnErrorIsStillAnswered() throws Exception {
        JSONArray airports = new JSONArray().put(new JSONObject().put("icao", "RJAA").put("city", "Narita"));
        int[] calls = new int[1];
        // Numbers the requests. The first call gets ai-1 and an error answer; every later call
        // gets its own id and a success answer with Narita.
        IfesdkInstalledApp.answers = (method, args) -> {
            if (!method.equals("requestAirportInfoByIcao")) return null;
            String requestId = "ai-" + (++calls[0]);
            // args[1] is the id the client registered its callback under; the lookup runs on the
            // calling thread, before the answering thread starts.
            IAirportInfoCallback callback = (IAirportInfoCallback) IfesdkInstalledApp.registered.get("registerAirportInfo#" + args[1]);
            // The service answers on a binder thread, once the call has returned its id.
            new Thread(() -> {
                try {
                    Thread.sleep(200);
                    if (requestId.equals("ai-1")) {
                        callback.onAirportInfoError(requestId, DataError.DATA_ERROR_SERVICE_NOT_FOUND.getErrorId(), "not found");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("request_id", requestId);
                        bundle.putString("request_type", RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS.name());
                        bundle.putString("data_response", airports.toString());
                        callback.onAirportInfoSuccess(bundle);
                    }
                } catch (Exception e) {
                    // An exception here ends only the answering thread, not the test thread.
                    throw new AssertionError(e);
                }
            }).start();
            return requestId;
        };
        // The test reads service[0] right after initService returns, so it relies on
        // onInitServiceComplete having run by then.
        AirportInfoV1[] service = new AirportInfoV1[1];
        AirportInfoV1.initService(RuntimeEnvironment.getApplication(), new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object started, String serviceName) {
                service[0] = (AirportInfoV1) started;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        Object[] error = new Object[1];
        Object[] received = new Object[1];
        service[0].setAirportInfoResponseListener(new AirportInfoV1.AirportInfoResponseListener() {
            @Override
            public void onAirportInfoReceived(JSONArray jsonArray, List<String> requestedIcaos) {
                received[0] = jsonArray;
            }

            @Override
            public void onAirportInfoError(AirportInfoV1.AirportInfoError e) {
                error[0] = e;
            }
        });

        // The first code fails with DATA_ERROR_SERVICE_NOT_FOUND, which reaches the listener as
        // AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND. The second is sent only after that error has
        // arrived.
        service[0].requestCityNamesByIcao(Collections.singletonList("RJTT"));
        IfesdkInstalledApp.await(error);
        service[0].requestCityNamesByIcao(Collections.singletonList("RJAA"));
        IfesdkInstalledApp.await(received);

        assertEquals(AirportInfoV1.AirportInfoError.AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND, error[0]);
        assertEquals("Narita", ((JSONArray) received[0]).getJSONObject(0).getString("city"));
    }
}
