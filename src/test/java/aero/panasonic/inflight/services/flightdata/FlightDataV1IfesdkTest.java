package aero.panasonic.inflight.services.flightdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FlightDataV1 as the app starts it (FlightDataSubscriber): initService, then the values of the
 * first fetch. The bound data service is played by the test: it answers fetchFlightData with what
 * the on-board server stand-in serves for the flight data path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightDataV1IfesdkTest {

    private static final String PATH = "/inflight/services/flightdata/v2/flightdata";

    /** IDataApi of the test's data service: register and fetch flight data, nothing else. */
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
                            URL url = new URL("http://" + server.hostAndPort() + PATH);
                            try (InputStream in = url.openStream()) {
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
    public void initServiceHandsOverFlightDataFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setItems(PATH, new JSONObject()
                    .put("altitude_feet", 35000)
                    .put("flight_number", "NH0010")
                    .put("ground_speed_knots", 480));
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app.getPackageName(), "aero.panasonic.inflight.services.service.IfeDataService"),
                    dataService(server).asBinder());

            FlightDataV1[] ready = new FlightDataV1[1];
            FlightDataV1.initService(app, new IInFlightCallback() {
                @Override
                public void onInitServiceComplete(Object service, String serviceName) {
                    ready[0] = (FlightDataV1) service;
                }

                @Override
                public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                    throw new AssertionError(error);
                }
            }, new InFlight());

            for (int i = 0; i < 200 && ready[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertNotNull(ready[0]);
            assertEquals(35000, ready[0].getAltitude());
            assertEquals("NH0010", ready[0].getFlightNumber());
            assertEquals(1, server.requests().size());
        }
    }
}
