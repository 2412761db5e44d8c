/*
 * Drives the crew cart service end to end through its AIDL interface against a local test server.
 * The test registers a callback, waits for readiness, requests one seat's carts, then posts an
 * update. It checks both the answers delivered to the callback and the HTTP requests the server
 * recorded.
 */
package aero.panasonic.inflight.crew.services.crewcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.CrewCartRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The crew cart as a crew client of the SDK uses it (no client facade of it stands in the tree and
 * the app calls none): IfeDataService hands out the crew cart service for CREW_CART_V1_SERVICE;
 * the client registers its callback, shows the carts of a seat, then updates that seat's cart; the
 * on-board server stand-in answers both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class CrewCartServiceIfesdkTest {

    @Test
    public void theCartsOfASeatAreShownAndItsCartUpdated() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        // try-with-resources closes the server even when an assertion fails.
        try (OnboardServer server = new OnboardServer()) {
            // The show path holds two carts for different seats, so the single result checked
            // below shows the reply is narrowed to seat 12A.
            server.setItems("/inflight/services/cmi/catalogs/shopping/carts/v1/show",
                    new JSONObject().put("cart_id", "cart-1").put("seat", "12A"),
                    new JSONObject().put("cart_id", "cart-2").put("seat", "30C"));
            server.setItems("/inflight/services/cmi/catalogs/shopping/carts/v1/modify", new JSONObject().put("cart_id", "cart-1"));
            // Hands the server to the crew cart service; the requests checked later are read back
            // from this server's log.
            IfesdkInstalledApp.serve(InFlightServices.CREW_CART_V1_SERVICE, server);
            ICrewCartService service = ICrewCartService.Stub.asInterface(app.requestService(InFlightServices.CREW_CART_V1_SERVICE));
            // One queue takes all callback traffic, mixing Strings with an Integer error code, so
            // each poll below expects one particular kind in a fixed order.
            BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
            // Registers under client id 3, the same id both requests below pass.
            service.registerCrewCartCallback(3, new ICrewCartCallback.Stub() {
                @Override
                public void onCrewCartRequestSuccess(String requestId, Bundle data) {
                    answers.add(data.getString("data"));
                }

                @Override
                public void onCrewCartsReady() {
                    answers.add("ready");
                }

                @Override
                public void onError(String requestId, int error) {
                    answers.add(error);
                }
            });
            // Requests go out only after readiness; a data or error answer arriving first would
            // fail this check.
            assertEquals("ready", answers.poll(10, TimeUnit.SECONDS));

            service.sendCrewCartRequest(3, new CrewCartRequestParcelable(RequestType.REQUEST_CREW_CART_LIST,
                    new CrewCartFilterParcelable(RequestType.REQUEST_CREW_CART_LIST, "12A", "C1", "en", null, null, false, null)));
            // The cast assumes a success payload: a timed-out poll gives null and an error gives
            // an Integer, and both fail here.
            JSONArray shown = new JSONObject((String) answers.poll(10, TimeUnit.SECONDS)).getJSONArray("data");
            assertEquals(1, shown.length());
            assertEquals("cart-1", shown.getJSONObject(0).getString("cart_id"));
            // Exact match: the query carries catalog_id, seat and lang in that order, from the
            // filter's C1, 12A and en. Being at index 0 means nothing was recorded before it.
            assertEquals("GET /inflight/services/cmi/catalogs/shopping/carts/v1/show?catalog_id=C1&seat=12A&lang=en", server.requests().get(0));

            JSONArray items = new JSONArray().put(new JSONObject().put("item_id", "tea").put("quantity", 2));
            service.sendCrewCartRequest(3, new CrewCartRequestParcelable(RequestType.REQUEST_CREW_CART_UPDATE,
                    new CrewCartFilterParcelable(RequestType.REQUEST_CREW_CART_UPDATE, "12A", "C1", "en", null, null, false, items)));
            // The update reply echoes the sent request as a JSON string whose params carry the
            // seat and items.
            JSONObject updated = new JSONObject((String) answers.poll(10, TimeUnit.SECONDS));
            JSONObject posted = new JSONObject(updated.getString("request")).getJSONObject("params");
            assertEquals("12A", posted.getString("seat"));
            assertEquals(2, posted.getJSONArray("items").getJSONObject(0).getInt("quantity"));
            // Index 1 places the update after the show request; only the method and path prefix
            // are checked.
            assertTrue(server.requests().get(1).startsWith("POST /inflight/services/cmi/catalogs/shopping/carts/v1/modify"));
        }
    }
}
