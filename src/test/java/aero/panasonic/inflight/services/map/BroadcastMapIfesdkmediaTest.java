package aero.panasonic.inflight.services.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightMapImageCallback;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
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
 * The flight map as the app starts it: the map facade (FlightMapController) of the
 * ServiceContainer that ANAApplication builds has started BroadcastMapV1 with the app; the offered
 * resolutions arrive, the first is chosen, and the image downloaded at that resolution reaches the ready listener. The bound
 * data service is played by the test; it serves the resolutions and the image the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class BroadcastMapIfesdkmediaTest {

    /** The test's data service; a null image answers downloads with an empty bundle. */
    private static void dataService(Bitmap image, List<String> downloaded) {
        IfesdkInstalledApp.answerLater("downloadFlightMapImage", null, args -> {
            downloaded.add(((Bundle) args[1]).getString("fmi_image_filter"));
            Bundle bundle = new Bundle();
            if (image != null) {
                bundle.putParcelable("data_response", image);
            }
            ((IFlightMapImageCallback) IfesdkInstalledApp.registered.get("registerFlightMapImage")).onFlightMapImageDownloadComplete(bundle);
        });
    }

    /** Starts the map updates of the app's map facade (FlightMapController) and returns what the ready listener got. */
    private static Object[] run() throws Exception {
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        Object[] received = new Object[1];
        app.getIfeManager().mapServiceFacade.startMapUpdates(new BroadcastMapV1.FlightMapImageReadyListener() {
            @Override
            public void onFlightMapImageReady(Bitmap bitmap) {
                received[0] = bitmap;
            }

            @Override
            public void onFlightMapError(BroadcastMapV1.Error error) {
                received[0] = error;
            }
        });
        // The service answers the resolution request the map made when the app started.
        Bundle bundle = new Bundle();
        bundle.putString("data_response", resolutions().toString());
        ((IFlightMapImageCallback) IfesdkInstalledApp.registered.get("registerFlightMapImage")).onFlightMapImageResolutionAvailable(bundle);
        IfesdkInstalledApp.await(received);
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

        dataService(image, downloaded);
        Object[] received = run();

        assertSame(image, received[0]);
        assertEquals(1, downloaded.size());
        assertEquals("/map/800x600.png", downloaded.get(0));
    }

    @Test
    public void aDownloadWithoutAnImageIsReportedAsMissingField() throws Exception {
        dataService(null, new ArrayList<>());
        Object[] received = run();

        assertEquals(BroadcastMapV1.Error.ERROR_REQUIRED_FIELD_MISSING, received[0]);
    }
}
