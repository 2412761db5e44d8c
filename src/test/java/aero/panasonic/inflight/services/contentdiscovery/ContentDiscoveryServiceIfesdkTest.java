/*
 * Asks IfeDataService's content discovery service for movie items with a tag value, with an
 * OnboardServer serving the items endpoint, and checks what the registered callback gets. The
 * items helper points the service at the server, binds it, registers a callback, sends one
 * REQUEST_CD_ITEM request and waits up to ten seconds. A success yields the data_response string
 * and an error yields its id, so the tests tell the two apart by type.
 */
package aero.panasonic.inflight.services.contentdiscovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery.IContentDiscoveryCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery.IContentDiscoveryService;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Content discovery as a client of the SDK asks for it (no client facade of it stands in the tree
 * and the app calls none): IfeDataService hands out the content discovery service for
 * CONTENT_DISCOVERY; the client registers its callback and asks for the items of a content type
 * with a tag value; the on-board server stand-in answers, or has no such service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class ContentDiscoveryServiceIfesdkTest {

    /**
     * Uses genre=drama, the tag the first test's items are filtered on.
     */
    private static Object items(OnboardServer server) throws Exception {
        return items(server, "genre=drama");
    }

    private static Object items(OnboardServer server, String tags) throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        // Points CONTENT_DISCOVERY at this server before the service is requested from the app.
        IfesdkInstalledApp.serve(InFlightServices.CONTENT_DISCOVERY, server);
        IContentDiscoveryService service = IContentDiscoveryService.Stub.asInterface(app.requestService(InFlightServices.CONTENT_DISCOVERY));
        CompletableFuture<Object> answer = new CompletableFuture<>();
        service.registerContentDiscovery(new IContentDiscoveryCallback.Stub() {
            @Override
            public void onContentDiscoverySuccess(String requestId, Bundle data) {
                answer.complete(data.getString("data_response"));
            }

            @Override
            public void onContentDiscoveryError(String requestId, int errorId) {
                answer.complete(errorId);
            }
        }, 5);
        ContentDiscoveryRequestParcelable request = new ContentDiscoveryRequestParcelable(RequestType.REQUEST_CD_ITEM, "economy");
        request.setContentType("movie");
        request.setTags(tags);
        service.sendContentDiscoveryRequest(request, 5, false);
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void itemsWithTheTagValueComeFromTheOnboardServer() throws Exception {
        try (OnboardServer server = new OnboardServer()) {
            // Of the three items only cd/1 is both a movie and drama: cd/2 fails the tag and cd/3
            // the content type, so exactly one entry comes back.
            server.setItems("/inflight/services/content_discovery/v1/items_by_tag_value",
                    new JSONObject().put("uri", "cd/1").put("content_type", "movie").put("genre", "drama"),
                    new JSONObject().put("uri", "cd/2").put("content_type", "movie").put("genre", "comedy"),
                    new JSONObject().put("uri", "cd/3").put("content_type", "tv").put("genre", "drama"));

            JSONArray data = new JSONObject((String) items(server)).getJSONArray("data");

            assertEquals(1, data.length());
            assertEquals("cd/1", data.getJSONObject(0).getString("uri"));
            // The tag also appears in the request the server recorded, not only in the filtered
            // result.
            assertTrue(server.requests().get(0).contains("genre=drama"));
        }
    }

    @Test
    public void aTagValueWithASpaceAndAnAccentReachesTheServerAsSent() throws Exception {
        try (OnboardServer server = new OnboardServer()) {
            server.setItems("/inflight/services/content_discovery/v1/items_by_tag_value",
                    new JSONObject().put("uri", "cd/1").put("content_type", "movie").put("genre", "comédie musicale"),
                    new JSONObject().put("uri", "cd/2").put("content_type", "movie").put("genre", "drama"));

            // The single match shows the space and the accented letter arrived unchanged; a
            // changed value would match neither item.
            JSONArray data = new JSONObject((String) items(server, "genre=comédie musicale")).getJSONArray("data");

            assertEquals(1, data.length());
            assertEquals("cd/1", data.getJSONObject(0).getString("uri"));
        }
    }

    @Test
    public void aMissingServiceReachesTheClientAsServiceNotFound() throws Exception {
        // No items are set, so the server has no such service and the callback receives
        // DATA_ERROR_SERVICE_NOT_FOUND's id as an Integer instead of a string.
        try (OnboardServer server = new OnboardServer()) {
            assertEquals(DataError.DATA_ERROR_SERVICE_NOT_FOUND.getErrorId(), items(server));
        }
    }
}
