package aero.panasonic.inflight.services.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import aero.panasonic.inflight.services.service.IfesdkInstalledApp;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * NewsV1 as NewsServiceClient starts it: initService, then the provider list. The bound data
 * service is played by the test: it answers each live text news request, later, with the
 * providers the test gives, or with the error the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class NewsIfesdkmediaTest {

    /** IDataApi of the test's data service; errorId below 0 answers with data, else with that error. */
    private static IDataApi dataService(JSONArray providers, int errorId) {
        ILiveTextNewsCallback[] registered = new ILiveTextNewsCallback[1];
        int[] sent = new int[1];
        Binder binder = new Binder();
        Handler later = new Handler(Looper.getMainLooper());
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "registerLiveTextNewsCallback":
                            registered[0] = (ILiveTextNewsCallback) args[0];
                            return null;
                        case "sendLiveTextNewsRequest":
                            LtnRequestParcelable request = (LtnRequestParcelable) args[0];
                            assertEquals(RequestType.REQUEST_LTN_PROVIDER, request.getRequestType());
                            String requestId = "ltn-" + sent[0]++;
                            Bundle bundle = new Bundle();
                            later.post(() -> {
                                try {
                                    if (errorId < 0) {
                                        bundle.putString("KEY_RESPONSE_JSON_STRING", providers.toString());
                                        registered[0].onLiveTextNewsRequestSuccess(requestId, bundle);
                                    } else {
                                        bundle.putInt("KEY_ERROR_CODE", errorId);
                                        registered[0].onLiveTextNewsRequestError(requestId, bundle);
                                    }
                                } catch (Exception e) {
                                    throw new AssertionError(e);
                                }
                            });
                            return requestId;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi");
        return api;
    }

    private static NewsV1 start(IDataApi dataApi) {
        Application app = RuntimeEnvironment.getApplication();
        ((IfesdkInstalledApp) app).bindData(dataApi.asBinder());
        NewsV1[] ready = new NewsV1[1];
        NewsV1.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (NewsV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        assertNotNull(ready[0]);
        return ready[0];
    }

    private static void idle(Object[] until) {
        for (int i = 0; i < 100 && until[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void providersComeFromTheDataService() throws Exception {
        JSONArray providers = new JSONArray().put(new JSONObject()
                .put("id", "p1").put("name", "World News").put("lang", "eng")
                .put("categories_url", "/ltn/p1/categories"));
        NewsV1 news = start(dataService(providers, -1));

        Object[] received = new Object[1];
        news.getProvider(new NewsV1.ProviderRequestListener() {
            @Override
            public void onProviderReceived(List<ProviderV1> list) {
                received[0] = list;
            }

            @Override
            public void onLiveTextNewsError(NewsV1.Error error) {
                received[0] = error;
            }
        });
        idle(received);

        @SuppressWarnings("unchecked")
        List<ProviderV1> list = (List<ProviderV1>) received[0];
        assertEquals(1, list.size());
        assertEquals("World News", list.get(0).getName());
        assertEquals("/ltn/p1/categories", list.get(0).getCategoriesUrl());
    }

    @Test
    public void aTimeoutReachesTheListenerAsAConnectionError() {
        NewsV1 news = start(dataService(new JSONArray(), DataError.DATA_ERROR_TIMEOUT.getErrorId()));

        Object[] received = new Object[1];
        news.getProvider(new NewsV1.ProviderRequestListener() {
            @Override
            public void onProviderReceived(List<ProviderV1> list) {
                received[0] = list;
            }

            @Override
            public void onLiveTextNewsError(NewsV1.Error error) {
                received[0] = error;
            }
        });
        idle(received);

        assertEquals(NewsV1.Error.LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR, received[0]);
    }
}
