/*
 * Drives the app's own IfeDataService end to end. Each test gives one or more service types a
 * plain-HTTP queue to a local OnboardServer with IfesdkInstalledApp.serve, binds the service
 * through ownDataService, and registers a callback under a numeric client id. It then enqueues a
 * ServiceRequest that carries that same id, and IfesdkInstalledApp.await spins the main looper
 * until the callback fills the test's one-element slot. Every callback writes to its slot on both
 * success and error, so a wrong path ends the wait at once and the assertion shows what came back
 * instead of timing out.
 */
package aero.panasonic.inflight.services.service;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.ifedataservice.aidl.ICatalogCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICrewOrderCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICrewSessionCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IEPGCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IParentalControlCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPayPerViewCallback;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own IfeDataService hands each on-board server answer to the callback its client
 * registered for that kind of request: the program guide's (IEPGCallback, as EPGController
 * registers it), the news' (ILiveTextNewsCallback, as NewsController registers it), pay-per-view's
 * (IPayPerViewCallback, as PayPerViewController registers it), crew order's, catalog's, crew
 * session's and parental control's. The paths
 * of these requests are hidden values this build does not decode, so the requests are queued as
 * the service queues them, with a path of the on-board server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class IfeDataServiceIfesdkTest {

    @Test
    public void programGuideAndNewsAnswersReachTheCallbacksOfTheirOwnClients() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setValues("/epg/programs", new JSONObject().put("channels", 2));
            server.setValues("/ltn/providers", new JSONObject().put("providers", 3));
            // serve has to run before ownDataService binds, because for any type that has no queue
            // the service would set up its TLS queue.
            IfesdkInstalledApp.serve(ServiceType.SERVICE_EPG, server);
            IfesdkInstalledApp.serve(ServiceType.SERVICE_LIVE_TEXT_NEWS, server);
            IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
            Object[] guide = new Object[1];
            Object[] news = new Object[1];
            // Client id 11 ties this callback to the EPG request enqueued below with the same id.
            // News uses 12, so each answer has to be routed by id to land in the right slot.
            service.registerEPG(new IEPGCallback.Stub() {
                @Override
                public void onEPGRequestSuccess(String requestId, Bundle data) {
                    guide[0] = requestId + " " + data.getString("data_response");
                }

                @Override
                public void onEPGRequestError(String requestId, int errorId, String message) {
                    guide[0] = errorId;
                }
            }, 11);
            service.registerLiveTextNewsCallback(new ILiveTextNewsCallback.Stub() {
                @Override
                public void onLiveTextNewsRequestSuccess(String requestId, Bundle data) {
                    // News answers are read under KEY_RESPONSE_JSON_STRING, not under
                    // data_response as the other callbacks read them.
                    news[0] = requestId + " " + data.getString("KEY_RESPONSE_JSON_STRING");
                }

                @Override
                public void onLiveTextNewsRequestError(String requestId, Bundle data) {
                    news[0] = data;
                }
            }, 12);

            // ServiceRequest arguments in order are client id, request id, URL, request type,
            // parameters (none here) and service type. The request id comes back as the callback's
            // first argument.
            FileUpload.enqueue(new ServiceRequest(11, "epg-1", "https://127.0.0.1/epg/programs",
                    RequestType.REQUEST_EPG_GET_PROGRAMS, null, ServiceType.SERVICE_EPG));
            FileUpload.enqueue(new ServiceRequest(12, "ltn-1", "https://127.0.0.1/ltn/providers",
                    RequestType.REQUEST_LTN_PROVIDER, null, ServiceType.SERVICE_LIVE_TEXT_NEWS));

            // The expected value is the request id, a space, then the JSON the server holds for
            // the path: "epg-1" + " " + {"channels":2}.
            assertEquals("epg-1 {\"channels\":2}", IfesdkInstalledApp.await(guide));
            assertEquals("ltn-1 {\"providers\":3}", IfesdkInstalledApp.await(news));
        }
    }

    @Test
    public void payPerViewCrewOrderAndCatalogAnswersReachTheCallbacksOfTheirOwnClients() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setValues("/ppv/purchase", new JSONObject().put("required", true));
            server.setValues("/crew/order", new JSONObject().put("orders", 4));
            server.setValues("/shopping/catalogs", new JSONObject().put("catalogs", 5));
            // SERVICE_APP_LOG gets a queue here too, though no request below names it, as it does
            // in the crew-session test. A type without a queue would have the service set up its
            // TLS queue.
            for (ServiceType type : new ServiceType[] {ServiceType.SERVICE_PAYMENT_CLIENT,
                    ServiceType.SERVICE_CREW_ORDER, ServiceType.SERVICE_CATALOG, ServiceType.SERVICE_APP_LOG}) {
                IfesdkInstalledApp.serve(type, server);
            }
            IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
            Object[] ppv = new Object[1];
            Object[] order = new Object[1];
            Object[] catalog = new Object[1];
            // Ids 13, 14 and 15 are distinct, so any mix-up in routing pay-per-view, crew order
            // and catalog answers puts one answer in another's slot.
            service.registerPayPerView(new IPayPerViewCallback.Stub() {
                @Override
                public void onPayPerViewRequestSuccess(String requestId, Bundle data) {
                    ppv[0] = requestId + " " + data.getString("data_response");
                }

                @Override
                public void onPayPerViewRequestError(String requestId, int errorId, String message) {
                    ppv[0] = errorId;
                }
            }, 13);
            service.registerCrewOrder(new ICrewOrderCallback.Stub() {
                @Override
                public void onCrewOrderRequestSuccess(String requestId, Bundle data) {
                    order[0] = requestId + " " + data.getString("data_response");
                }

                @Override
                public void onCrewOrderRequestError(String requestId, int errorId, String message) {
                    order[0] = errorId;
                }
            }, 14);
            service.registerCatalog(new ICatalogCallback.Stub() {
                @Override
                public void onCatalogRequestSuccess(String requestId, Bundle data) {
                    catalog[0] = requestId + " " + data.getString("data_response");
                }

                @Override
                public void onCatalogRequestError(String requestId, int errorId, String message) {
                    catalog[0] = errorId;
                }
            }, 15);

            FileUpload.enqueue(new ServiceRequest(13, "ppv-1", "https://127.0.0.1/ppv/purchase",
                    RequestType.REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED, null, ServiceType.SERVICE_PAYMENT_CLIENT));
            FileUpload.enqueue(new ServiceRequest(14, "order-1", "https://127.0.0.1/crew/order",
                    RequestType.REQUEST_CREW_ORDER_GET_ORDER, null, ServiceType.SERVICE_CREW_ORDER));
            FileUpload.enqueue(new ServiceRequest(15, "catalog-1", "https://127.0.0.1/shopping/catalogs",
                    RequestType.REQUEST_SHOPPING_CATALOGS, null, ServiceType.SERVICE_CATALOG));

            // The slots are awaited in enqueue order, but each wait stands alone. An answer that
            // already sits in its slot returns at once.
            assertEquals("ppv-1 {\"required\":true}", IfesdkInstalledApp.await(ppv));
            assertEquals("order-1 {\"orders\":4}", IfesdkInstalledApp.await(order));
            assertEquals("catalog-1 {\"catalogs\":5}", IfesdkInstalledApp.await(catalog));
        }
    }

    @Test
    public void crewSessionPostsItsParametersAsAForm() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setItems("/crew/session");
            IfesdkInstalledApp.serve(ServiceType.SERVICE_SESSION, server);
            IfesdkInstalledApp.serve(ServiceType.SERVICE_APP_LOG, server);
            IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
            Object[] session = new Object[1];
            service.registerCrewSession(new ICrewSessionCallback.Stub() {
                @Override
                public void onSessionRequestSuccess(String requestId, Bundle data) {
                    session[0] = data.getString("data_response");
                }

                @Override
                public void onSessionRequestError(String requestId, int errorId, String message) {
                    session[0] = errorId;
                }
            }, 16);

            // The parameter map {crew_id: "A 1"} is posted as a form. URL form encoding turns the
            // space into '+', which gives crew_id=A+1.
            FileUpload.enqueue(new ServiceRequest(16, "session-1", "https://127.0.0.1/crew/session",
                    RequestType.REQUEST_CREW_SESSION, Collections.singletonMap("crew_id", "A 1"), ServiceType.SERVICE_SESSION));

            // The success body is JSON, and the assertion reads the posted body back from its
            // "request" field, so it checks the form encoding itself.
            assertEquals("crew_id=A+1", new JSONObject((String) IfesdkInstalledApp.await(session)).getString("request"));
        }
    }

    @Test
    public void aFailedParentalControlSetReachesItsClientAsAnError() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            // No value is set for /parental/rating, and the test expects this request to end on
            // the error callback.
            IfesdkInstalledApp.serve(ServiceType.SERVICE_PARENTAL_CONTROL, server);
            IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
            Object[] rating = new Object[1];
            service.registerParentalControl(new IParentalControlCallback.Stub() {
                @Override
                public void onParentalControlDataSuccess(String requestId, Bundle data) {
                    rating[0] = data;
                }

                @Override
                public void onParentalControlDataError(String requestId, int errorId, String message) {
                    // The error path records the request id, so the assertion checks that the
                    // failure reached client 17 under "rating-1".
                    rating[0] = requestId;
                }
            }, 17);

            FileUpload.enqueue(new ServiceRequest(17, "rating-1", "https://127.0.0.1/parental/rating",
                    RequestType.REQUEST_PARENTAL_CONTROL_SET_RATING, null, ServiceType.SERVICE_PARENTAL_CONTROL));

            assertEquals("rating-1", IfesdkInstalledApp.await(rating));
        }
    }

    @Test
    public void aRequestThatFindsNoConnectionReportsTheNoConnectionError() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        // The queue that serve registered keeps rewriting URLs to this server's port after the try
        // block closes the server.
        try (OnboardServer server = new OnboardServer()) {
            IfesdkInstalledApp.serve(ServiceType.SERVICE_PARENTAL_CONTROL, server);
        }
        IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
        Object[] error = new Object[1];
        service.registerParentalControl(new IParentalControlCallback.Stub() {
            @Override
            public void onParentalControlDataSuccess(String requestId, Bundle data) {
                error[0] = data;
            }

            @Override
            public void onParentalControlDataError(String requestId, int errorId, String message) {
                // Storing the error id lets the assertion compare it with
                // DATA_ERROR_NO_CONNECTION_ERROR's id. A success would leave a Bundle in the slot
                // and fail the assertion instead of waiting.
                error[0] = errorId;
            }
        }, 18);

        // The server has closed, so the request finds no one listening on its port.
        FileUpload.enqueue(new ServiceRequest(18, "rating-2", "https://127.0.0.1/parental/rating",
                RequestType.REQUEST_PARENTAL_CONTROL_SET_RATING, null, ServiceType.SERVICE_PARENTAL_CONTROL));

        assertEquals(DataError.DATA_ERROR_NO_CONNECTION_ERROR.getErrorId(), IfesdkInstalledApp.await(error));
    }
}
