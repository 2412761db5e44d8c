package jp.co.lanvelor.android.tabidachi.ife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.flightdata.FlightDataV1Info;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.stub.OnboardServer;
import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Flight info as the IFE screens subscribe to it: FlightDataSubscriber starts FlightDataV1 and
 * presets every subscribed field from the first fetch. The bound data service is played by the
 * test and reads the on-board server stand-in.
 */
// ANAApplication does not compile in this branch yet, hence the plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IfeFlightInfoTest {
    private static final String PATH = "/inflight/services/flightdata/v2/flightdata";

    private static IDataApi dataService(OnboardServer server) {
        IFlightDataCallback[] registered = new IFlightDataCallback[1];
        Binder binder = new Binder();
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "getServiceVersion":
                            return "test";
                        case "registerFlightData":
                            registered[0] = (IFlightDataCallback) args[0];
                            return null;
                        case "fetchFlightData":
                            try (InputStream in = new URL("http://" + server.hostAndPort() + PATH).openStream()) {
                                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                Bundle bundle = new Bundle();
                                bundle.putString("data_response", answer.getJSONArray("data").getJSONObject(0).toString());
                                registered[0].onFlightDataSuccess(bundle);
                            }
                            return null;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi");
        return api;
    }

    @Test
    public void subscriberPresetsEachFieldFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setItems(PATH, new JSONObject().put("altitude_feet", 35000).put("flight_number", "NH0010"));
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app.getPackageName(), "aero.panasonic.inflight.services.service.IfeDataService"),
                    dataService(server).asBinder());

            Map<FlightDataV1Info, Object> shown = new LinkedHashMap<>();
            new FlightDataSubscriber().subscribeFlightData(app,
                    new ArrayList<>(Arrays.asList(FlightDataV1Info.FLIGHT_NUMBER, FlightDataV1Info.ALTITUDE)),
                    (flightData, info) -> shown.put(info,
                            info == FlightDataV1Info.ALTITUDE ? (Object) flightData.getAltitude() : flightData.getFlightNumber()));
            for (int i = 0; i < 200 && shown.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertEquals("NH0010", shown.get(FlightDataV1Info.FLIGHT_NUMBER));
            assertEquals(35000, shown.get(FlightDataV1Info.ALTITUDE));
        }
    }
}
