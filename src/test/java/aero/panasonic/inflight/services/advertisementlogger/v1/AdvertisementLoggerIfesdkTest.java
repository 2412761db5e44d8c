package aero.panasonic.inflight.services.advertisementlogger.v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.AdLoggerRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerService;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad logger as its caller uses it (MediaPlayerController, still out of the build, logs an
 * advertisement's impression through AdvertisementLogger.getInstance): the logger binds the data
 * service, asks it for the ad logger service (INTERNAL) and sends it the impression. The data
 * service and its ad logger service are played by the test, since the path the ad logger service
 * posts to is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class AdvertisementLoggerIfesdkTest {

    @Test
    public void anImpressionLoggedBeforeTheServiceIsBoundIsSentOnceItIs() throws Exception {
        CompletableFuture<AdLoggerRequestParcelable> sent = new CompletableFuture<>();
        IAdLoggerService.Stub adLogger = new IAdLoggerService.Stub() {
            @Override
            public boolean isCompatible(int version, int instanceId) {
                return true;
            }

            @Override
            public void registerAdLoggerCallback(int id, IAdLoggerCallback callback) {
            }

            @Override
            public String sendAdLoggerRequest(int appUuid, AdLoggerRequestParcelable request) {
                sent.complete(request);
                return "LOG_AD_IMPRESSION0";
            }

            @Override
            public void unregisterAdLoggerCallback(int id) {
            }
        };
        IfesdkInstalledApp.answers = (method, args) ->
                method.equals("requestService") && InFlightServices.INTERNAL.name().equals(args[1]) ? adLogger : null;

        AdvertisementLogger.getInstance(RuntimeEnvironment.getApplication())
                .logImpression(new AdvertisementItem("ad-42", "preroll/movies", "media", "Trailer", "en"));
        shadowOf(Looper.getMainLooper()).idle();

        AdLoggerRequestParcelable request = sent.get(10, TimeUnit.SECONDS);
        assertEquals(RequestType.REQUEST_LOG_IMPRESSION, request.getRequestType());
        assertEquals("ad-42", request.getAdId());
        assertEquals("preroll/movies", request.getZonePath());
        assertEquals("en", request.getLanguage());
    }
}
