package aero.panasonic.inflight.services.service;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IEPGCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own IfeDataService hands each on-board server answer to the callback its client
 * registered for that kind of request: the program guide's (IEPGCallback, as EPGController
 * registers it) and the news' (ILiveTextNewsCallback, as NewsController registers it). The paths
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
            IfesdkInstalledApp.serve(ServiceType.SERVICE_EPG, server);
            IfesdkInstalledApp.serve(ServiceType.SERVICE_LIVE_TEXT_NEWS, server);
            IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
            Object[] guide = new Object[1];
            Object[] news = new Object[1];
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
                    news[0] = requestId + " " + data.getString("KEY_RESPONSE_JSON_STRING");
                }

                @Override
                public void onLiveTextNewsRequestError(String requestId, Bundle data) {
                    news[0] = data;
                }
            }, 12);

            FileUpload.enqueue(new ServiceRequest(11, "epg-1", "https://127.0.0.1/epg/programs",
                    RequestType.REQUEST_EPG_GET_PROGRAMS, null, ServiceType.SERVICE_EPG));
            FileUpload.enqueue(new ServiceRequest(12, "ltn-1", "https://127.0.0.1/ltn/providers",
                    RequestType.REQUEST_LTN_PROVIDER, null, ServiceType.SERVICE_LIVE_TEXT_NEWS));

            assertEquals("epg-1 {\"channels\":2}", IfesdkInstalledApp.await(guide));
            assertEquals("ltn-1 {\"providers\":3}", IfesdkInstalledApp.await(news));
        }
    }
}
