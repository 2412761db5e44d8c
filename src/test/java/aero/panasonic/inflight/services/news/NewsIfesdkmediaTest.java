/*
 * Three tests check the news facade held by the running application: the provider call with data,
 * the provider call with an error, and the categories call. Each test first queues an answer for
 * sendLiveTextNewsRequest through IfesdkInstalledApp.answerLater. That answer looks up the
 * ILiveTextNewsCallback registered under the call's client id and sends the result in a Bundle.
 * The test then calls the facade and waits on a one-slot array that the listener fills with either
 * the list or a NewsV1.Error.
 */
package aero.panasonic.inflight.services.news;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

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
 * News as the app starts it: the news facade (NewsServiceClient) of the ServiceContainer that
 * ANAApplication builds has started NewsV1 with the app; its provider list comes from the bound
 * data service, played by the test: it answers each live text news request, later, with the
 * providers the test gives, or with the error the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class NewsIfesdkmediaTest {

    /** The providers the news facade hands its listener; errorId below 0 answers with data, else with that error. */
    private static Object providers(JSONArray providers, int errorId) {
        // The answer itself checks the request type, so a request of any other type fails the test
        // when it is answered.
        IfesdkInstalledApp.answerLater("sendLiveTextNewsRequest", "ltn-1", args -> {
            assertEquals(RequestType.REQUEST_LTN_PROVIDER, ((LtnRequestParcelable) args[0]).getRequestType());
            ILiveTextNewsCallback callback = (ILiveTextNewsCallback) IfesdkInstalledApp.registered.get("registerLiveTextNewsCallback#" + args[1]);
            Bundle bundle = new Bundle();
            if (errorId < 0) {
                // Live text news answers use their own Bundle keys: the JSON text goes under
                // KEY_RESPONSE_JSON_STRING.
                bundle.putString("KEY_RESPONSE_JSON_STRING", providers.toString());
                callback.onLiveTextNewsRequestSuccess("ltn-1", bundle);
            } else {
                // An error travels as an int in the Bundle under KEY_ERROR_CODE, not as a separate
                // callback argument.
                bundle.putInt("KEY_ERROR_CODE", errorId);
                callback.onLiveTextNewsRequestError("ltn-1", bundle);
            }
        });

        Object[] received = new Object[1];
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        // The listener gets either a list of ProviderV1 or a NewsV1.Error, and received keeps
        // whichever came.
        app.getIfeManager().newsServiceFacade.fetchProviders(new NewsV1.ProviderRequestListener() {
            @Override
            public void onProviderReceived(List<ProviderV1> list) {
                received[0] = list;
            }

            @Override
            public void onLiveTextNewsError(NewsV1.Error error) {
                received[0] = error;
            }
        });
        IfesdkInstalledApp.await(received);
        return received[0];
    }

    @Test
    public void providersComeFromTheDataService() throws Exception {
        JSONArray given = new JSONArray().put(new JSONObject()
                .put("id", "p1").put("name", "World News").put("lang", "eng")
                .put("categories_url", "/ltn/p1/categories"));

        @SuppressWarnings("unchecked")
        List<ProviderV1> list = (List<ProviderV1>) providers(given, -1);
        assertEquals(1, list.size());
        assertEquals("World News", list.get(0).getName());
        // The JSON field categories_url is read back through getCategoriesUrl.
        assertEquals("/ltn/p1/categories", list.get(0).getCategoriesUrl());
    }

    @Test
    public void aTimeoutReachesTheListenerAsAConnectionError() {
        // DATA_ERROR_TIMEOUT from the data service reaches the listener as
        // LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR.
        assertEquals(NewsV1.Error.LIVE_TEXT_NEWS_ERROR_CONNECTION_ERROR,
                providers(new JSONArray(), DataError.DATA_ERROR_TIMEOUT.getErrorId()));
    }

    @Test
    public void categoriesWithoutSubcategoriesOrArticlesReachTheListener() throws Exception {
        // c1 has subcategory ids but no articles, while c2 has a parent and one article but no
        // subcategory ids; the assertions show that each missing list becomes an empty list, not
        // null.
        JSONArray given = new JSONArray()
                .put(new JSONObject().put("id", "c1").put("name", "World").put("subcategory_ids", new JSONArray().put("c2")))
                .put(new JSONObject().put("id", "c2").put("name", "Europe").put("parent_id", "c1")
                        .put("articles", new JSONArray().put(new JSONObject().put("id", "a1").put("headline", "Story"))));
        IfesdkInstalledApp.answerLater("sendLiveTextNewsRequest", "ltn-2", args -> {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_RESPONSE_JSON_STRING", given.toString());
            ((ILiveTextNewsCallback) IfesdkInstalledApp.registered.get("registerLiveTextNewsCallback#" + args[1]))
                    .onLiveTextNewsRequestSuccess("ltn-2", bundle);
        });

        Object[] received = new Object[1];
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        app.getIfeManager().newsServiceFacade.fetchCategoriesByProvider("p1", new NewsV1.CategoriesRequestListener() {
            @Override
            public void onCategoriesReceived(List<CategoryV1> categories) {
                received[0] = categories;
            }

            @Override
            public void onLiveTextNewsError(NewsV1.Error error) {
                received[0] = error;
            }
        });
        IfesdkInstalledApp.await(received);

        @SuppressWarnings("unchecked")
        List<CategoryV1> categories = (List<CategoryV1>) received[0];
        // Categories keep the order of the JSON array: index 0 is c1 and index 1 is c2.
        assertEquals(0, categories.get(0).getArticleAbstracts().size());
        assertEquals(0, categories.get(1).getSubCategoryIds().size());
        assertEquals("Story", categories.get(1).getArticleAbstracts().get(0).getHeadline());
    }
}
