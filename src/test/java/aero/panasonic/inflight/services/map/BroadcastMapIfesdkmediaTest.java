package aero.panasonic.inflight.services.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightMapImageCallback;

import aero.panasonic.inflight.services.service.IfesdkInstalledApp;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BroadcastMapV1 the way FlightMapController drives it: the offered resolutions arrive, the first
 * is chosen, and the image downloaded at that resolution reaches the ready listener. The bound
 * data service is played by the test; it serves the resolutions and the image the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class BroadcastMapIfesdkmediaTest {

    /** IDataApi of the test's data service; a null image answers downloads with an empty bundle. */
    private static IDataApi dataService(JSONObject resolutions, Bitmap image, List<String> downloaded) {
        IFlightMapImageCallback[] registered = new IFlightMapImageCallback[1];
        Binder binder = new Binder();
        Handler later = new Handler(Looper.getMainLooper());
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "registerFlightMapImage":
                            registered[0] = (IFlightMapImageCallback) args[0];
                            return null;
                        case "getAvailableFlightMapImageResolutions": {
                            Bundle bundle = new Bundle();
                            bundle.putString("data_response", resolutions.toString());
                            later.post(() -> {
                                try {
                                    registered[0].onFlightMapImageResolutionAvailable(bundle);
                                } catch (Exception e) {
                                    throw new AssertionError(e);
                                }
                            });
                            return null;
                        }
                        case "downloadFlightMapImage": {
                            downloaded.add(((Bundle) args[1]).getString("fmi_image_filter"));
                            Bundle bundle = new Bundle();
                            if (image != null) {
                                bundle.putParcelable("data_response", image);
                            }
                            later.post(() -> {
                                try {
                                    registered[0].onFlightMapImageDownloadComplete(bundle);
                                } catch (Exception e) {
                                    throw new AssertionError(e);
                                }
                            });
                            return null;
                        }
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi");
        return api;
    }

    /** Starts the map as FlightMapController does and returns what the ready listener got. */
    private static Object[] run(IDataApi dataApi) {
        Application app = RuntimeEnvironment.getApplication();
        ((IfesdkInstalledApp) app).bindData(dataApi.asBinder());
        BroadcastMapV1[] ready = new BroadcastMapV1[1];
        BroadcastMapV1.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (BroadcastMapV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        BroadcastMapV1 map = ready[0];
        assertNotNull(map);

        Object[] received = new Object[1];
        map.setFlightMapImageAvailableResolutionChangedListener(
                new BroadcastMapV1.FlightMapImageAvailableResolutionChangedListener() {
                    @Override
                    public void onFlightMapError(BroadcastMapV1.Error error) {
                    }

                    @Override
                    public void onFlightMapImageAvailableResolutionChanged(ArrayList<BroadcastMapV1.FlightMapImageResolution> list) {
                        map.setFlightMapImageCurrentResolution(list.get(0));
                    }
                });
        map.setFlightMapImageReadyListener(new BroadcastMapV1.FlightMapImageReadyListener() {
            @Override
            public void onFlightMapImageReady(Bitmap bitmap) {
                received[0] = bitmap;
            }

            @Override
            public void onFlightMapError(BroadcastMapV1.Error error) {
                received[0] = error;
            }
        });
        map.setFlightMapImageUpdatesRcvEnabled(true);
        for (int i = 0; i < 100 && received[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received;
    }

    private static JSONObject resolutions() throws Exception {
        return new JSONObject().put("file_path", new JSONArray()
                .put(new JSONObject().put("width", 800).put("height", 600).put("src", "/map/800x600.png"))
                .put(new JSONObject().put("width", 400).put("height", 300).put("src", "/map/400x300.png")));
    }

    @Test
    public void theImageAtTheChosenResolutionReachesTheReadyListener() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        List<String> downloaded = new ArrayList<>();

        Object[] received = run(dataService(resolutions(), image, downloaded));

        assertSame(image, received[0]);
        assertEquals(1, downloaded.size());
        assertEquals("/map/800x600.png", downloaded.get(0));
    }

    @Test
    public void aDownloadWithoutAnImageIsReportedAsMissingField() throws Exception {
        Object[] received = run(dataService(resolutions(), null, new ArrayList<>()));

        assertEquals(BroadcastMapV1.Error.ERROR_REQUIRED_FIELD_MISSING, received[0]);
    }
}
