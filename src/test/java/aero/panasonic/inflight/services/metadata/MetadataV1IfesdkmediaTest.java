/*
 * These tests exercise MetadataV1 and the v2 Metadata service against a data service that the test
 * builds from java.lang.reflect.Proxy instances. The proxies record every
 * MetadataRequestParcelable and post their answer to the main looper. dataService builds the
 * IDataApi, and optimized builds the IMetadataService that it returns from requestService. Both
 * forward registration and requests to the same recorder, so one callback gets every answer
 * whichever path was used. start binds that service to the application and runs initService, and
 * categories adds one asynchronous getCategories call. Blocking calls run on their own thread
 * while the test thread idles the main looper, so the posted answers can run.
 */
package aero.panasonic.inflight.services.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.optimizedmetadata.IMetadataService;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import aero.panasonic.inflight.services.service.IfesdkInstalledApp;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.lanvelor.android.tabidachi.ANAApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MetadataV1 as MetadataService2 starts it: initService, then the category list of a seat class.
 * The bound data service is played by the test: it answers each metadata request, later, with the
 * categories the test gives, or with the error the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class MetadataV1IfesdkmediaTest {

    /** IDataApi of the test's data service; errorId below 0 answers with data, else with that error. */
    private static IDataApi dataService(JSONArray categories, int errorId, List<MetadataRequestParcelable> sent) {
        // Only the last callback passed to registerMetadata is kept, and every answer goes to it.
        IMetadataCallback[] registered = new IMetadataCallback[1];
        Binder binder = new Binder();
        // Answers are posted to the main looper, not called inline, so they arrive after
        // sendMetadataRequest has returned its id; under Robolectric they run only when that
        // looper is idled.
        Handler later = new Handler(Looper.getMainLooper());
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "registerMetadata":
                            registered[0] = (IMetadataCallback) args[0];
                            return null;
                        case "sendMetadataRequest":
                            sent.add((MetadataRequestParcelable) args[0]);
                            // Ids count the recorded requests: the first is "md-1", the second
                            // "md-2".
                            String requestId = "md-" + sent.size();
                            later.post(() -> {
                                try {
                                    if (errorId < 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("data_response", categories.toString());
                                        registered[0].onMetadataSuccess(requestId, bundle);
                                    } else {
                                        registered[0].onMetadataError(requestId, errorId, "refused");
                                    }
                                } catch (Exception e) {
                                    // Wrapping a callback exception in AssertionError makes it
                                    // fail the test instead of being dropped.
                                    throw new AssertionError(e);
                                }
                            });
                            return requestId;
                        case "requestService":
                            // Returns the optimized service wrapped around this same proxy, so its
                            // requests land in the same sent list and go to the same callback
                            // slot.
                            return optimized((IDataApi) proxy);
                        default:
                            Class<?> type = method.getReturnType();
                            // A proxy that returns null for a primitive return type throws
                            // NullPointerException on unboxing, so boolean methods get false, int
                            // methods get 0, and every other method gets null.
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        // With the descriptor attached, the binder's queryLocalInterface returns this proxy, so
        // Stub.asInterface in the same process uses it directly.
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi");
        return api;
    }

    /** The optimized metadata service that dataApi hands out; it asks and answers through dataApi. */
    private static IBinder optimized(IDataApi dataApi) {
        Binder binder = new Binder();
        IMetadataService service = (IMetadataService) Proxy.newProxyInstance(IMetadataService.class.getClassLoader(),
                new Class<?>[] {IMetadataService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "registerMetadataCallback":
                            // Registration is passed through to dataApi, so the callback slot in
                            // dataService gets this callback too.
                            dataApi.registerMetadata((IMetadataCallback) args[0], (Integer) args[1], (Boolean) args[2]);
                            return null;
                        case "sendMetadataRequest":
                            return dataApi.sendMetadataRequest((MetadataRequestParcelable) args[0], (Integer) args[1], (Boolean) args[2]);
                        default:
                            return null;
                    }
                });
        binder.attachInterface((IInterface) service, "aero.panasonic.inflight.services.ifedataservice.aidl.optimizedmetadata.IMetadataService");
        return binder;
    }

    private static MetadataV1 start(IDataApi dataApi) {
        Application app = RuntimeEnvironment.getApplication();
        ((IfesdkInstalledApp) app).bindData(dataApi.asBinder());
        MetadataV1[] ready = new MetadataV1[1];
        MetadataV1.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (MetadataV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        // This is checked at once with no waiting, so initService is expected to report completion
        // before it returns here.
        assertNotNull(ready[0]);
        return ready[0];
    }

    /** Starts MetadataV1, asks for the categories of the seat class and returns what the listener got. */
    private static Object categories(IDataApi dataApi, String seatClass) {
        Object[] received = new Object[1];
        // The request is sent with executeAsync; the listener stores either the list or the Error
        // in received.
        start(dataApi).getCategories(seatClass, new MetadataV1.CategoryResponseListener() {
            @Override
            public void onCategoryReceived(JSONArray list) {
                received[0] = list;
            }

            @Override
            public void onMetadataError(MetadataV1.Error error) {
                received[0] = error;
            }
        }).executeAsync();
        IfesdkInstalledApp.await(received);
        return received[0];
    }

    /**
     * As the app starts it: the metadata facade (MetadataService2) of the ServiceContainer that
     * ANAApplication builds has started MetadataV1 with the app, and asks for a root category's
     * categories of every seat class.
     */
    @Test
    public void theAppsMetadataFacadeGetsTheCategoriesOfARootCategory() throws Exception {
        JSONArray given = new JSONArray().put(new JSONObject().put("id", "movies").put("title", "Movies"));
        List<MetadataRequestParcelable> sent = new ArrayList<>();
        // Runs whatever is already queued on the main looper before the test's own service is put
        // in place.
        shadowOf(Looper.getMainLooper()).idle();
        IDataApi played = dataService(given, -1, sent);
        // Every call the application makes to its data service goes through answers; only
        // sendMetadataRequest is handled, and any other method gets null.
        IfesdkInstalledApp.answers = (method, args) -> {
            if (!method.equals("sendMetadataRequest")) return null;
            // Before the request is forwarded, the callback the application registered under this
            // client id is registered with the played service, so the answer reaches the facade's
            // listener.
            played.registerMetadata((IMetadataCallback) IfesdkInstalledApp.registered.get("registerMetadata#" + args[1]), (Integer) args[1], false);
            return played.sendMetadataRequest((MetadataRequestParcelable) args[0], (Integer) args[1], (Boolean) args[2]);
        };

        Object[] received = new Object[1];
        ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager().metadataServiceFacade.requestCategories("video",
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

        assertEquals("Movies", ((JSONArray) received[0]).getJSONObject(0).getString("title"));
        assertEquals(RequestType.REQUEST_CATEGORY, sent.get(0).getRequestType());
        assertEquals("video", sent.get(0).getMetadataFilterParcelable().getRootCategory());
        // The facade was given only the root category, and the seat class it sends is "all".
        assertEquals("all", sent.get(0).getMetadataFilterParcelable().getSeatClass());
    }

    @Test
    public void categoriesOfTheSeatClassComeFromTheDataService() throws Exception {
        JSONArray given = new JSONArray().put(new JSONObject().put("id", "movies").put("title", "Movies"));
        List<MetadataRequestParcelable> sent = new ArrayList<>();

        JSONArray received = (JSONArray) categories(dataService(given, -1, sent), MetadataV1.SeatClass.BUSINESS);

        assertEquals("Movies", received.getJSONObject(0).getString("title"));
        // One getCategories call sends exactly one request.
        assertEquals(1, sent.size());
        assertEquals(RequestType.REQUEST_CATEGORY, sent.get(0).getRequestType());
        assertEquals(MetadataV1.SeatClass.BUSINESS, sent.get(0).getMetadataFilterParcelable().getSeatClass());
    }

    @Test
    public void aRefusedRequestReachesTheListenerAsAnAuthorizationError() {
        // The error id comes from DataError and the seat class is null; the played service answers
        // with onMetadataError.
        Object received = categories(dataService(new JSONArray(),
                DataError.DATA_ERROR_NOT_AUTHORIZED.getErrorId(), new ArrayList<>()), null);

        // The data service's DATA_ERROR_NOT_AUTHORIZED reaches the listener as
        // ERROR_AUTHORIZATION_ERROR.
        assertEquals(MetadataV1.Error.ERROR_AUTHORIZATION_ERROR, received);
    }

    @Test
    public void theBlockingCallWaitsForTheMediaOfTheCategory() throws Exception {
        JSONArray given = new JSONArray().put(new JSONObject().put("media_uri", "mid/7"));
        List<MetadataRequestParcelable> sent = new ArrayList<>();
        MetadataV1 metadata = start(dataService(given, -1, sent));

        Object[] received = new Object[1];
        // getCategoryMediaByCategoryId waits for an answer that is posted to the main looper, so
        // it runs on its own thread while this thread runs the looper.
        Thread caller = new Thread(() -> {
            try {
                received[0] = metadata.getCategoryMediaByCategoryId("movies", null);
            } catch (MetadataV1.MetadataException e) {
                // A thrown MetadataException stores its Error, which then fails the JSONArray cast
                // at the assertion.
                received[0] = e.getError();
            }
        });
        caller.start();
        // Up to 500 rounds, each idling the looper and then waiting 10 ms, about five seconds in
        // all; the loop ends as soon as the caller thread finishes.
        for (int i = 0; i < 500 && caller.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }

        assertEquals("mid/7", ((JSONArray) received[0]).getJSONObject(0).getString("media_uri"));
        assertEquals(RequestType.REQUEST_CATEGORY_MEDIA, sent.get(0).getRequestType());
        // No seat class was given (null), yet the request carries "all".
        assertEquals("all", sent.get(0).getMetadataFilterParcelable().getSeatClass());
    }

    @Test
    public void aSearchByFieldAsksForTheMediaTypeItIsGiven() {
        List<MetadataRequestParcelable> sent = new ArrayList<>();
        SearchFieldAttrs attrs = new SearchFieldAttrs();
        attrs.setTitle("Sky");
        attrs.setMediaType(MediaType.MOVIE);

        Object[] received = new Object[1];
        start(dataService(new JSONArray(), -1, sent)).searchMediaByField(attrs, new MetadataV1.MediaSearchByFieldResponseListener() {
            @Override
            public void onMediaSearchByFieldResponseReceived(JSONObject results) {
                received[0] = results;
            }

            @Override
            public void onMetadataError(MetadataV1.Error error) {
                received[0] = error;
            }
        }).executeAsync();
        IfesdkInstalledApp.await(received);

        assertEquals(RequestType.REQUEST_MEDIA_SEARCH_BY_FIELD, sent.get(0).getRequestType());
        // The enum value MediaType.MOVIE goes into the filter as the lowercase text "movie".
        assertEquals("movie", sent.get(0).getMetadataFilterParcelable().getMediaType());
    }

    @Test
    public void theAdvancedBlockingCallForSeveralMediaAsksForTheRequestedFields() throws Exception {
        List<MetadataRequestParcelable> sent = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        ((IfesdkInstalledApp) app).bindData(dataService(new JSONArray(), -1, sent).asBinder());
        aero.panasonic.inflight.services.metadata.v2.Metadata[] ready = new aero.panasonic.inflight.services.metadata.v2.Metadata[1];
        aero.panasonic.inflight.services.metadata.v2.Metadata.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (aero.panasonic.inflight.services.metadata.v2.Metadata) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());

        Thread caller = new Thread(() -> {
            try {
                // Only one field is requested because the filter carries the fields as one string;
                // with a single field the text is "title" whatever the Set's iteration order.
                ready[0].getAdvancedMetadata().getMediaMetadataByMediaUris(List.of("mid/7", "mid/8"), Set.of("title"), null);
            } catch (aero.panasonic.inflight.services.metadata.v2.Metadata.MetadataException e) {
                // the test's data service answers no media object; only the request is looked at
            }
        });
        caller.start();
        // Same idle-and-join loop as above: at most 500 rounds of 10 ms.
        for (int i = 0; i < 500 && caller.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }

        assertEquals(RequestType.REQUEST_MEDIA_METADATA_LIST, sent.get(0).getRequestType());
        assertEquals("title", sent.get(0).getMetadataFilterParcelable().getRequestedFields());
    }
}
