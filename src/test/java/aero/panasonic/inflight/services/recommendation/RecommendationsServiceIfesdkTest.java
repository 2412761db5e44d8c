/*
 * One test drives the recommendation service end to end, from the client's binder calls to the
 * HTTP request. An OnboardServer holds three items, and IfesdkInstalledApp.serve attaches it to
 * RECOMMENDATION_V1_SERVICE. The binder from requestService is turned into an
 * IRecommendationService. The client registers its callback and sends a request under the same
 * client id, 7, and the callback completes a CompletableFuture. The test checks both the filtered
 * answer and the request line the server logged.
 */
package aero.panasonic.inflight.services.recommendation;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.IRecommendationCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.IRecommendationService;
import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Recommendations as a client of the SDK gets them (the tree holds no client facade of this
 * service, and the app calls none): IfeDataService hands out the recommendation service for
 * RECOMMENDATION_V1_SERVICE; the client registers its callback and asks for recommendations of a
 * content type without the media it has seen; the on-board server stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class RecommendationsServiceIfesdkTest {

    @Test
    public void recommendationsOfAContentTypeComeFromTheOnboardServer() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        // try-with-resources closes the server when the test ends, whether it passes or fails.
        try (OnboardServer server = new OnboardServer()) {
            // Three items of two content types, so the answer shows both filters at work: content
            // type and blacklist.
            server.setItems("/inflight/services/recommendation/v1/get_recommendations",
                    new JSONObject().put("media_uri", "mid/1").put("content_type", "movie"),
                    new JSONObject().put("media_uri", "mid/2").put("content_type", "movie"),
                    new JSONObject().put("media_uri", "mid/3").put("content_type", "tv"));
            IfesdkInstalledApp.serve(InFlightServices.RECOMMENDATION_V1_SERVICE, server);
            IRecommendationService service = IRecommendationService.Stub.asInterface(app.requestService(InFlightServices.RECOMMENDATION_V1_SERVICE));

            // The callback may run on another thread, so the result passes through a future: the
            // JSON text on success, or the error id on failure.
            CompletableFuture<Object> answer = new CompletableFuture<>();
            service.registerRecommendationCallback(7, new IRecommendationCallback.Stub() {
                @Override
                public void onRecommendationServiceReady() {
                }

                @Override
                public void onRecommendationRequestSuccess(String requestId, Bundle data) {
                    answer.complete(data.getString("data_response"));
                }

                @Override
                public void onRecommendationRequestError(String requestId, int errorId) {
                    answer.complete(errorId);
                }
            });
            RecommendationRequestParcelable request = new RecommendationRequestParcelable(RequestType.REQUEST_RECOMMENDATIONS, "movie");
            request.setBlackListedMediaUris(Arrays.asList("mid/1"));
            // Uses the same client id as the registration, which ties the request to that
            // callback.
            service.sendRecommendationRequest(7, request);

            // Waits at most ten seconds; an error id would fail the String cast here.
            JSONObject data = new JSONObject((String) answer.get(10, TimeUnit.SECONDS));
            // Of the three items, mid/3 is dropped for its content type and mid/1 for being
            // blacklisted, which leaves only mid/2.
            assertEquals(1, data.getJSONArray("data").length());
            assertEquals("mid/2", data.getJSONArray("data").getJSONObject(0).getString("media_uri"));
            // The content type and the blacklist become query parameters of one GET, in this
            // order.
            assertEquals("GET /inflight/services/recommendation/v1/get_recommendations?content_type=movie&blacklist_uris=mid/1",
                    server.requests().get(0));
        }
    }
}
