/*
 * An application for tests on board that answers the in-flight SDK from an HTTP server
 * (OnboardServer) and from a seat (SeatbackStandIn). A bind to the app's own data service never
 * reaches the platform: it gets a reflective IDataApi proxy, and the proxy turns each request into
 * a GET on the server and sends the answer to the callback registered for that service area. A
 * bind to the app's IFE service goes through, but its connection is wrapped, so that seat-pairing
 * controller registrations are kept here and receive the seat's events on the main thread.
 * onCreate starts the server before the app's own start-up, and endTest must run after each test
 * to close it.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.service.IfeDataService;
import aero.panasonic.inflight.services.ifeservice.IfeService;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;
import aero.panasonic.inflight.stub.OnboardServer;
import aero.panasonic.inflight.stub.SeatbackStandIn;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app on board an aircraft: binds of the SDK's in-flight data service reach a data service
 * played here, which answers each request from the on-board server stand-in (OnboardServer) over
 * HTTP: service discovery, metadata (path named after the request type, filters as query, an
 * aggregate's children by their parent), flight
 * data, seat pairing by passcode (and unpairing) and news; remote-control messages go to the paired
 * seat's stand-in (SeatbackStandIn), whose events reach the SDK as the IFE service hands seat events on. The SDK's own IfeDataService reads paths this build cannot recover.
 */
public class IfeOnBoardApp extends AppStartTest.InstalledApp {
    /**
     * Tests seed these paths. METADATA and NEWS end with a slash, and the data service adds the
     * request type's name in lower case: a REQUEST_CATEGORY request reads METADATA +
     * "request_category".
     */
    public static final String SERVICES = "/inflight/services/";
    public static final String FLIGHT_DATA = SERVICES + "flightdata/v2/flightdata";
    public static final String SERVICE_DISCOVERY = SERVICES + "servicediscovery/v1/services";
    public static final String METADATA = SERVICES + "metadata/v1/";
    public static final String SEAT_PAIRING = SERVICES + "seatpairing/v1/pairing";
    public static final String NEWS = SERVICES + "livetextnews/v1/";

    /**
     * Set in onCreate, because starting the server can throw.
     */
    public OnboardServer server;
    public final SeatbackStandIn seat = new SeatbackStandIn();
    /**
     * Seat-pairing callbacks keyed by controller id. The map is concurrent because the proxy
     * writes to it on the caller's thread while the main thread reads it.
     */
    private final java.util.Map<Integer, ISeatEventCallback> seatEvents = new java.util.concurrent.ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One counter numbers metadata, seat and news requests alike, so ids run md-1, seat-2, news-3
     * and no two requests share an id.
     */
    private int requests;

    @Override
    public void onCreate() {
        try {
            // Started before super.onCreate(), so the server already exists for anything the app
            // does while starting.
            server = new OnboardServer();
        } catch (Exception e) {
            // A server that cannot start ends the test at once.
            throw new AssertionError(e);
        }
        // The seat's events reach the SDK's seat controllers as the IFE service hands them on.
        seat.setEventListener(event -> main.post(() -> {
            for (ISeatEventCallback cb : seatEvents.values()) {
                try {
                    // Every registered controller receives each event, with 0 as the first
                    // argument.
                    cb.onSeatEvent(0, event);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }));
        super.onCreate();
    }

    /**
     * Ends a test: closes the on-board stand-in and forgets the broadcast manager, a process
     * singleton, so that the next test's app does not reach this test's screens through their receivers.
     */
    public void endTest() throws Exception {
        // Stops the server; any later request from this app fails.
        server.close();
        // LocalBroadcastManager keeps its instance in the static field mInstance, and setting it
        // to null makes the next getInstance build a new one.
        java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Three cases are handled. The app's own IfeService is bound normally but with a wrapped
     * connection. Any other component, or an intent without one, binds unchanged. The app's own
     * IfeDataService gets the proxy below and never reaches the platform.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Only this app's own data service: no seatback app is installed beside it.
        if (intent.getComponent() != null && getPackageName().equals(intent.getComponent().getPackageName())
                && IfeService.class.getName().equals(intent.getComponent().getClassName())) {
            return super.bindService(intent, ifeService(connection), flags);
        }
        if (intent.getComponent() == null || !getPackageName().equals(intent.getComponent().getPackageName())
                || !IfeDataService.class.getName().equals(intent.getComponent().getClassName())) {
            return super.bindService(intent, connection, flags);
        }
        // Each bind builds a new proxy, and with it a new set of registered callbacks.
        IDataApi api = dataService();
        // Posted, so the connection callback runs after bindService has returned, as with a real
        // bind.
        main.post(() -> connection.onServiceConnected(intent.getComponent(), api.asBinder()));
        return true;
    }

    /**
     * The app's own IFE service, with the seat-pairing event registrations kept here: the seat's
     * events (from the seat stand-in) go to them; every other call reaches the service.
     */
    private ServiceConnection ifeService(ServiceConnection connection) {
        // Wraps the connection so that the app receives a proxy of the IFE service instead of the
        // service's own binder.
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
                // The installed app's service answers no bind whose intent lacks its action (the
                // test app's bind): then the calls other than seat events get empty answers.
                IIfeServiceApi real = IIfeServiceApi.Stub.asInterface(service);
                // A local binder carries the proxy. After attachInterface, the app's own
                // asInterface call on it gets the proxy back directly.
                Binder binder = new Binder();
                IIfeServiceApi api = (IIfeServiceApi) Proxy.newProxyInstance(IIfeServiceApi.class.getClassLoader(),
                        new Class<?>[] {IIfeServiceApi.class}, (proxy, method, args) -> {
                            switch (method.getName()) {
                                case "asBinder":
                                    return binder;
                                case "registerSeatPairingController":
                                    // Keyed by the controller id, so registering again under the
                                    // same id replaces the earlier callback.
                                    seatEvents.put((Integer) args[0], (ISeatEventCallback) args[1]);
                                    return null;
                                case "unregisterSeatPairingController":
                                    seatEvents.remove(args[0]);
                                    return null;
                                case "subscribeSeatPairingEvent":
                                case "unsubscribeSeatPairingEvent":
                                    // Subscribing does nothing here: every registered controller
                                    // receives every seat event.
                                    return null;
                                default:
                                    if (real == null) {
                                        Class<?> type = method.getReturnType();
                                        // The empty answer follows the return type: false for
                                        // boolean, 0 for int, null for everything else, such as a
                                        // String.
                                        return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                                    }
                                    try {
                                        return method.invoke(real, args);
                                    } catch (java.lang.reflect.InvocationTargetException e) {
                                        // The app sees the service's own exception, not the
                                        // reflection wrapper.
                                        throw e.getCause();
                                    }
                            }
                        });
                binder.attachInterface((IInterface) api, IIfeServiceApi.class.getName());
                connection.onServiceConnected(name, binder);
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
                // Disconnects pass straight to the app's connection.
                connection.onServiceDisconnected(name);
            }
        };
    }

    /**
     * Reads the whole response body as UTF-8. A 404 from the server makes HttpURLConnection throw
     * FileNotFoundException, which becomes null, meaning "not found"; other I/O errors propagate.
     */
    private String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://" + server.hostAndPort() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The filter's set fields as a query; mediaUriKey names the filter's one media uri (an
     * aggregate's is its children's parent).
     */
    private static String query(MetadataFilterParcelable filter, String mediaUriKey) {
        // Builds the query in a fixed order: media_uri list, the filter's one uri under
        // mediaUriKey, parent_media_uri, root_category. A uri list of /a and /b with root "movies"
        // gives "?media_uri=%2Fa%2C%2Fb&root_category=movies".
        StringBuilder q = new StringBuilder();
        // A request without a filter reads the bare path.
        if (filter == null) return "";
        List<String> uris = filter.getMediaUriList();
        if (uris != null) param(q, "media_uri", String.join(",", uris));
        param(q, mediaUriKey, filter.getMediaUri());
        param(q, "parent_media_uri", filter.getParentMediaUri());
        param(q, "root_category", filter.getRootCategory());
        // substring(1) drops the '&' that param puts in front of the first pair; with no pairs the
        // query is empty, with no '?'.
        return q.length() == 0 ? "" : "?" + q.substring(1);
    }

    private static void param(StringBuilder q, String name, String value) {
        // Null and empty values are left out, and values are URL-encoded as UTF-8.
        if (value != null && !value.isEmpty()) q.append('&').append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /**
     * Every data answer travels in the bundle under "data_response".
     */
    private static Bundle answer(String body) {
        Bundle bundle = new Bundle();
        bundle.putString("data_response", body);
        return bundle;
    }

    private IDataApi dataService() {
        // Slots for the registered callbacks: 0 discovery, 1 metadata, 2 flight data, 3 seat, 4
        // news. A request finds its callback only if the matching register call came first.
        Object[] callbacks = new Object[5];
        Binder binder = new Binder();
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "getServiceVersion":
                            return "test";
                        case "registerServiceDiscovery":
                            callbacks[0] = args[0];
                            return null;
                        case "getAvailableServices": {
                            // Discovery is answered during the call itself, not posted.
                            String body = get(SERVICE_DISCOVERY);
                            IServiceDiscoveryCallback cb = (IServiceDiscoveryCallback) callbacks[0];
                            // With no discovery seeded, the server answers 404, and the callback
                            // gets an error instead of an empty list.
                            if (body == null) cb.onServiceDiscoveryError(404, "no server");
                            else cb.onServiceDiscoverySuccess(answer(new JSONObject(body).getJSONArray("data").toString()));
                            return null;
                        }
                        case "registerMetadata":
                            callbacks[1] = args[0];
                            return null;
                        case "sendMetadataRequest": {
                            MetadataRequestParcelable request = (MetadataRequestParcelable) args[0];
                            // The id is made before the answer and returned at the end of the
                            // call, so the caller holds it before the posted answer arrives.
                            String id = "md-" + (++requests);
                            // Path from the type name and query from the filter: a
                            // REQUEST_MEDIA_METADATA_LIST request reads METADATA +
                            // "request_media_metadata_list". For an aggregate, the filter's media
                            // uri is sent as parent_media_uri.
                            String body = get(METADATA + request.getRequestType().name().toLowerCase() + query(request.getMetadataFilterParcelable(),
                                    request.getRequestType() == RequestType.REQUEST_MEDIA_AGGREGATE ? "parent_media_uri" : "media_uri"));
                            IMetadataCallback cb = (IMetadataCallback) callbacks[1];
                            // The server is read on the caller's thread, and only the callback is
                            // posted to the main looper.
                            main.post(() -> {
                                try {
                                    if (body == null) {
                                        cb.onMetadataError(id, 404, "not found");
                                    } else {
                                        // Lists answer as the server sends them ({"data": [...]}), one medium as
                                        // its item, the rest as the array.
                                        JSONObject json = new JSONObject(body);
                                        String type = request.getRequestType().name();
                                        cb.onMetadataSuccess(id, answer(type.endsWith("_LIST") ? json.toString()
                                                : type.equals("REQUEST_MEDIA_METADATA") ? json.getJSONArray("data").getJSONObject(0).toString()
                                                : json.getJSONArray("data").toString()));
                                    }
                                } catch (Exception e) {
                                    // An answer that does not parse as JSON fails the test.
                                    throw new AssertionError(e);
                                }
                            });
                            return id;
                        }
                        case "registerFlightData":
                        case "registerFlightDataV2":
                            // Version 1 and version 2 registrations share one slot, so the later
                            // one wins.
                            callbacks[2] = args[0];
                            return null;
                        case "fetchFlightData":
                        case "fetchFlightDataV2": {
                            String body = get(FLIGHT_DATA);
                            // Without seeded flight data or a registered callback nothing is
                            // answered, and no error is reported either.
                            if (body != null && callbacks[2] != null) {
                                ((IFlightDataCallback) callbacks[2]).onFlightDataSuccess(
                                        answer(new JSONObject(body).getJSONArray("data").getJSONObject(0).toString()));
                            }
                            return null;
                        }
                        case "registerSeatPairing":
                            // The seat callback is the second argument of this registration.
                            callbacks[3] = args[1];
                            return null;
                        case "initiateSeatPairing":
                        case "initiateSeatPairingWithPasscode": {
                            // The seat whose passcode was entered pairs.
                            SeatPairingRequestParcelable request = (SeatPairingRequestParcelable) args[0];
                            String id = "seat-" + (++requests);
                            // Unpairing completes (2006); a status request finds the device unpaired (2004).
                            JSONObject answer = new JSONObject().put("code", request.getRequestType() == RequestType.REQUEST_UNPAIR ? 2006 : 2004);
                            // Only a passcode request reads the server. Other requests keep the
                            // fixed code chosen above.
                            if (request.getRequestType() == RequestType.REQUEST_INITIATE_PAIRING_WITH_PASSCODE) {
                                // The passcode is sent as text, whatever its type, and is
                                // URL-encoded.
                                String body = get(SEAT_PAIRING + "?passcode=" + URLEncoder.encode(String.valueOf(request.getPasscode()), StandardCharsets.UTF_8));
                                JSONArray seats = body == null ? new JSONArray() : new JSONObject(body).getJSONArray("data");
                                // No matching seat, whether an empty "data" or a 404, gives code
                                // 4001. Otherwise the answer is code 2000 with the first seat's
                                // number and class, and optString gives "" when no class was
                                // seeded.
                                answer = seats.length() == 0 ? new JSONObject().put("code", 4001)
                                        : new JSONObject().put("code", 2000).put("seat_number", seats.getJSONObject(0).getString("seat_number"))
                                                .put("seat_class", seats.getJSONObject(0).optString("seat_class"));
                            }
                            Bundle bundle = answer(answer.toString());
                            // Posted like the other answers, so it arrives after the caller has
                            // its id.
                            main.post(() -> {
                                try {
                                    ((ISeatCallback) callbacks[3]).onSeatDataSuccess(id, bundle);
                                } catch (Exception e) {
                                    throw new AssertionError(e);
                                }
                            });
                            return id;
                        }
                        case "sendRemoteControlMessageSync":
                        case "sendRemoteControlMessage": {
                            // Remote-control messages go to the paired seat, which answers each
                            // and sends its events through the IFE service.
                            String id = "seat-" + (++requests);
                            // The seat's reply is computed during the call; only its delivery is
                            // posted.
                            String reply = seat.answer((String) args[0]);
                            main.post(() -> {
                                try {
                                    ((ISeatCallback) callbacks[3]).onSeatDataSuccess(id, answer(reply));
                                } catch (Exception e) {
                                    throw new AssertionError(e);
                                }
                            });
                            return id;
                        }
                        case "registerLiveTextNewsCallback":
                            callbacks[4] = args[0];
                            return null;
                        case "sendLiveTextNewsRequest": {
                            // Providers, a provider's categories (provider_id) or one article (id).
                            LtnRequestParcelable request = (LtnRequestParcelable) args[0];
                            String id = "news-" + (++requests);
                            // An article id takes precedence over a provider id, and a request
                            // with neither reads the bare path, which is the provider list.
                            String q = request.getArticleId() != null ? "?id=" + URLEncoder.encode(request.getArticleId(), StandardCharsets.UTF_8)
                                    : request.getProviderId() != null ? "?provider_id=" + URLEncoder.encode(request.getProviderId(), StandardCharsets.UTF_8) : "";
                            String body = get(NEWS + request.getRequestType().name().toLowerCase() + q);
                            Bundle bundle = new Bundle();
                            // On a 404 the bundle stays empty and goes to the error callback.
                            if (body != null) {
                                JSONArray data = new JSONObject(body).getJSONArray("data");
                                // An article answer is its first item, and the other news answers
                                // pass the whole "data" array.
                                bundle.putString("KEY_RESPONSE_JSON_STRING", request.getRequestType() == RequestType.REQUEST_LTN_ARTICLE
                                        ? data.getJSONObject(0).toString() : data.toString());
                            }
                            main.post(() -> {
                                try {
                                    ILiveTextNewsCallback cb = (ILiveTextNewsCallback) callbacks[4];
                                    if (body == null) cb.onLiveTextNewsRequestError(id, bundle);
                                    else cb.onLiveTextNewsRequestSuccess(id, bundle);
                                } catch (Exception e) {
                                    throw new AssertionError(e);
                                }
                            });
                            return id;
                        }
                        default:
                            // Every other call gets an empty answer by return type, as in the IFE
                            // service proxy.
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        // Attaching the proxy to its binder makes IDataApi.Stub.asInterface(binder) return the
        // proxy directly.
        binder.attachInterface((IInterface) api, IDataApi.class.getName());
        return api;
    }
}
