package aero.panasonic.inflight.services.airportinfo;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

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
        IfesdkInstalledApp.answerLater("requestAirportInfoByIcao", "ai-1", args -> {
            Bundle bundle = new Bundle();
            bundle.putString("request_id", "ai-1");
            bundle.putString("request_type", RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS.name());
            bundle.putString("data_response", airports.toString());
            ((IAirportInfoCallback) IfesdkInstalledApp.registered.get("registerAirportInfo#" + args[1])).onAirportInfoSuccess(bundle);
        });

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
}
