package aero.panasonic.inflight.services.servicediscovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ServiceDiscoveryV1 as the app starts it (ServiceDiscoveryServiceFacade): initService, then the
 * state of each service. The bound data service is played by the test and answers with the list
 * the on-board server stand-in serves; a name not in the list is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceDiscoveryV1IfesdkTest {

    private static final String PATH = "/inflight/services/servicediscovery/v1/services";

    private static IDataApi dataService(OnboardServer server) {
        IServiceDiscoveryCallback[] registered = new IServiceDiscoveryCallback[1];
        Binder binder = new Binder();
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "registerServiceDiscovery":
                            registered[0] = (IServiceDiscoveryCallback) args[0];
                            return null;
                        case "getAvailableServices":
                            try (InputStream in = new URL("http://" + server.hostAndPort() + PATH).openStream()) {
                                JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                                        .getJSONArray("data");
                                Bundle bundle = new Bundle();
                                bundle.putString("data_response", data.toString());
                                registered[0].onServiceDiscoverySuccess(bundle);
                            }
                            return "1";
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi");
        return api;
    }

    @Test
    public void initServiceGivesTheServerServiceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setItems(PATH,
                    new JSONObject().put("name", "seatpairing").put("state", "ENABLED")
                            .put("capability", new JSONArray().put("fromped")),
                    new JSONObject().put("name", "weather").put("state", "DISABLED"));
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app.getPackageName(), "aero.panasonic.inflight.services.service.IfeDataService"),
                    dataService(server).asBinder());

            ServiceDiscoveryV1[] ready = new ServiceDiscoveryV1[1];
            ServiceDiscoveryV1.initService(app, new IInFlightCallback() {
                @Override
                public void onInitServiceComplete(Object service, String serviceName) {
                    ready[0] = (ServiceDiscoveryV1) service;
                }

                @Override
                public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                    throw new AssertionError(error);
                }
            }, new InFlight());
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull(ready[0]);
            assertEquals(ServiceDiscoveryV1.ServiceState.ENABLED, ready[0].getServiceState("seatpairing"));
            assertEquals(ServiceDiscoveryV1.ServiceState.DISABLED, ready[0].getServiceState("weather"));
            assertEquals(2, ready[0].getAvailableServices().size());
        }
    }

    @Test(expected = ServiceDiscoveryInvalidServiceNameException.class)
    public void unknownServiceNameIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setItems(PATH, new JSONObject().put("name", "seatpairing").put("state", "ENABLED"));
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app.getPackageName(), "aero.panasonic.inflight.services.service.IfeDataService"),
                    dataService(server).asBinder());
            ServiceDiscoveryV1[] ready = new ServiceDiscoveryV1[1];
            ServiceDiscoveryV1.initService(app, new IInFlightCallback() {
                @Override
                public void onInitServiceComplete(Object service, String serviceName) {
                    ready[0] = (ServiceDiscoveryV1) service;
                }

                @Override
                public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                }
            }, new InFlight());
            shadowOf(Looper.getMainLooper()).idle();

            ready[0].getServiceState("no_such_service");
        }
    }
}
