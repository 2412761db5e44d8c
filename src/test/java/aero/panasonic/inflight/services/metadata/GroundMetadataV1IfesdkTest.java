/*
 * Two Robolectric tests drive the ground metadata facade held by the running application, and
 * check both what its listener gets and the request the data service was sent. Each test first
 * queues an answer for sendMetadataRequest through IfesdkInstalledApp.answerLater, and only then
 * calls the facade, so the answer is in place before the request goes out. That answer records the
 * call's arguments and calls back the IMetadataCallback registered under the call's client id. The
 * test waits on the one-slot array that the listener fills, then checks the answer and the
 * recorded flight filter.
 */
package aero.panasonic.inflight.services.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.ife.GroundFlightMetadataProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Ground metadata as the app uses it when no on-board server is found (IfeCategoryFragment): the
 * ground metadata facade (GroundFlightMetadataProvider) of the ServiceContainer that ANAApplication
 * builds has started GroundMetadataV1; it is given the travel date, then asked for a root
 * category's categories. The data service, played by the test, gets a ground request naming the
 * flight and answers with the categories it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class GroundMetadataV1IfesdkTest {

    @Test
    public void categoriesOfTheGroundFlightComeFromTheDataService() throws Exception {
        // One category, whose title is checked at the end; the answer carries the array as JSON
        // text under data_response.
        JSONArray given = new JSONArray().put(new JSONObject().put("id", "movies").put("title", "Movies"));
        // Holds the argument array of each sendMetadataRequest call: index 0 is the request
        // parcelable, index 1 the client id joined into the callback key, and index 2 a flag that
        // is asserted true below.
        List<Object[]> sent = new ArrayList<>();
        // The id given here is also the one passed to onMetadataSuccess, so the callback names the
        // request that was answered.
        IfesdkInstalledApp.answerLater("sendMetadataRequest", "gmd-1", args -> {
            sent.add(args);
            Bundle bundle = new Bundle();
            bundle.putString("data_response", given.toString());
            ((IMetadataCallback) IfesdkInstalledApp.registered.get("registerMetadata#" + args[1])).onMetadataSuccess("gmd-1", bundle);
        });

        // The facade is taken from the application's IfeManager rather than built here, so the
        // test goes through the wiring the app set up itself.
        GroundFlightMetadataProvider ground = ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager().groundMetadataServiceFacade;
        // A six-digit date; the filter checked below carries it with "01" appended, so "261216"
        // becomes "26121601".
        ground.setTravelDate("261216");
        // One slot, so the anonymous listener can store its result: the JSONArray on success or
        // the Error otherwise; after an error, the cast in the first assertion fails.
        Object[] received = new Object[1];
        ground.requestCategories("video", new MetadataV1.CategoryResponseListener() {
            @Override
            public void onCategoryReceived(JSONArray list) {
                received[0] = list;
            }

            @Override
            public void onMetadataError(MetadataV1.Error error) {
                received[0] = error;
            }
        });
        // await gets the same array the listener writes to, so the assertions see the answer that
        // was sent back later.
        IfesdkInstalledApp.await(received);

        assertEquals("Movies", ((JSONArray) received[0]).getJSONObject(0).getString("title"));
        MetadataRequestParcelable request = (MetadataRequestParcelable) sent.get(0)[0];
        assertEquals(RequestType.REQUEST_CATEGORY, request.getRequestType());
        // The third argument of the call is asserted true for this ground request.
        assertTrue((Boolean) sent.get(0)[2]);
        MetadataFilterParcelable filter = request.getMetadataFilterParcelable();
        assertEquals("26121601", filter.getGrdTravelDate());
        // The test gives only the date; origin, destination and flight number are filled in by the
        // facade itself.
        assertEquals("hnd", filter.getGrdOrigin());
        assertEquals("bkk", filter.getGrdDestination());
        assertEquals("847", filter.getGrdFlightNumber());
    }

    /**
     * There is no setTravelDate call here, so the facade uses today's date.
     */
    @Test
    public void theGroundFlightIsTodaysFlightBeforeAnyTravelDateIsGiven() throws Exception {
        List<Object[]> sent = new ArrayList<>();
        IfesdkInstalledApp.answerLater("sendMetadataRequest", "gmd-2", args -> {
            sent.add(args);
            Bundle bundle = new Bundle();
            bundle.putString("data_response", new JSONArray().toString());
            ((IMetadataCallback) IfesdkInstalledApp.registered.get("registerMetadata#" + args[1])).onMetadataSuccess("gmd-2", bundle);
        });

        Object[] received = new Object[1];
        ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager().groundMetadataServiceFacade.requestCategories("video",
                new MetadataV1.CategoryResponseListener() {
                    @Override
                    public void onCategoryReceived(JSONArray list) {
                        received[0] = list;
                    }

                    @Override
                    public void onMetadataError(MetadataV1.Error error) {
                        received[0] = error;
                    }
                });
        IfesdkInstalledApp.await(received);

        MetadataFilterParcelable filter = ((MetadataRequestParcelable) sent.get(0)[0]).getMetadataFilterParcelable();
        // The expected value is built with Joda-Time in the same yyMMdd form, plus "01".
        assertEquals(org.joda.time.DateTime.now().toString("yyMMdd") + "01", filter.getGrdTravelDate());
        assertEquals("847", filter.getGrdFlightNumber());
    }
}
