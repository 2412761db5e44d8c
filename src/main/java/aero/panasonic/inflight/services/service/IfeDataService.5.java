package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.flightdata.FlightDataV1Info;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.dynamiclogging.IDynamicLoggingService;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound Android service that owns the callback lists, the worker thread and handler, and the
 * binder link to the remote IFE service. Most state is static, so it is shared by every instance
 * and reset by whichever instance is destroyed.
 */
public class IfeDataService extends Service {

    private static final String TAG;

    private static Context appContext = null;
    static ServiceHandler handler = null;

    private static SeatClassFilePathCallbackList seatClassFilePath = null;

    private List<Integer> subscribedFlights;
    private static CatalogFilterCallbackList catalogFilterParcelable = null;
    private FlightDataServiceConnection flightDataConnection;
    /**
     * Keyed by client id. Each value must be a ServiceType, because onDestroy casts it when
     * unregistering; any other value throws ClassCastException there.
     */
    private Map<Integer, Object> pendingTasks = new HashMap<>();
    private ClientRegistry fileUpload = null;
    private static TitleStartOffsetCallbackList titleStartOffset = null;
    private static AdjustmentCallbackList adjustment = null;
    private static SkuCallbackList sku = null;

    private static SeatClassCallbackList seatClass = null;
    private static TitleCallbackList title = null;
    private static CategoryIdCallbackList categoryId = null;
    private static ServiceHandlerThread workerThread = null;
    private static ImageUrlVersionCallbackList imageUrlVersion = null;
    private static CategoryUiCallbackList categoryUiRunning = null;
    private static ScreenLanguageCodeCallbackList screenLanguageCode = null;
    private static CatalogSessionCallbackList catalogSessionId = null;
    private static ItemIdsSeatCallbackList itemIdsSeat = null;
    private static ImageUrlCallbackList imageUrl = null;
    private static ScreenContentCallbackList screenContent = null;
    private static ScreenCategoryCallbackList screenCategoryPart = null;
    private static LanguageCodeCallbackList languageCodeOp = null;
    private static AnalyticsRequestCallbackList analyticsRequestParcelable = null;
    private static RequestScreenDurationCallbackList requestScreenDuration = null;
    private static RequestDurationCallbackList requestDurationList = null;
    private static AnalyticsFilterCallbackList analyticsFilterParcelable = null;
    private static CatalogIdCallbackList catalogId = null;
    private static ItemIdsCallbackList itemIds = null;

    @Override
    public void onDestroy() {
        Log.d(TAG, "Service destroy");
        super.onDestroy();
        if (screenCategoryPart != null) {
            screenCategoryPart.kill();
        }
        if (screenLanguageCode != null) {
            screenLanguageCode.kill();
        }
        if (screenContent != null) {
            screenContent.kill();
        }
        if (languageCodeOp != null) {
            languageCodeOp.kill();
        }
        if (analyticsRequestParcelable != null) {
            analyticsRequestParcelable.kill();
        }
        if (requestScreenDuration != null) {
            requestScreenDuration.kill();
        }
        if (requestDurationList != null) {
            requestDurationList.kill();
        }
        if (analyticsFilterParcelable != null) {
            analyticsFilterParcelable.kill();
        }
        if (catalogFilterParcelable != null) {
            catalogFilterParcelable.kill();
        }
        if (catalogSessionId != null) {
            catalogSessionId.kill();
        }
        if (catalogId != null) {
            catalogId.kill();
        }
        if (categoryUiRunning != null) {
            categoryUiRunning.kill();
        }
        if (seatClass != null) {
            seatClass.kill();
        }
        if (seatClassFilePath != null) {
            seatClassFilePath.kill();
            seatClassFilePath = null;
        }
        if (itemIdsSeat != null) {
            itemIdsSeat.kill();
        }
        if (imageUrlVersion != null) {
            imageUrlVersion.kill();
        }
        if (categoryId != null) {
            categoryId.kill();
        }
        if (imageUrl != null) {
            imageUrl.kill();
        }
        if (itemIds != null) {
            itemIds.kill();
            itemIds = null;
        }
        if (sku != null) {
            sku.kill();
            sku = null;
        }
        if (titleStartOffset != null) {
            titleStartOffset.kill();
            titleStartOffset = null;
        }
        if (title != null) {
            title.kill();
            title = null;
        }
        if (adjustment != null) {
            adjustment.kill();
            adjustment = null;
        }
        screenCategoryPart = null;
        screenLanguageCode = null;
        screenContent = null;
        languageCodeOp = null;
        analyticsRequestParcelable = null;
        requestScreenDuration = null;
        requestDurationList = null;
        analyticsFilterParcelable = null;
        catalogFilterParcelable = null;
        catalogSessionId = null;
        catalogId = null;
        categoryUiRunning = null;
        seatClass = null;
        itemIdsSeat = null;
        imageUrlVersion = null;
        categoryId = null;
        imageUrl = null;
        sku = null;
        titleStartOffset = null;
        // A null object matches any message object, so each call drops every queued message with
        // that code, whatever its payload.
        handler.removeMessages(1, null);
        handler.removeMessages(2, null);
        handler.removeMessages(1, null);
        handler.removeMessages(13, null);
        handler.removeMessages(21, null);
        handler.removeMessages(22, null);
        handler.removeMessages(31, null);
        handler.removeMessages(32, null);
        handler.removeMessages(41, null);
        handler.removeMessages(42, null);
        handler.removeMessages(43, null);
        handler.removeMessages(51, null);
        handler.removeMessages(52, null);
        handler.removeMessages(53, null);
        handler.removeMessages(71, null);
        handler.removeMessages(72, null);
        handler.removeMessages(73, null);
        handler.removeMessages(81, null);
        handler.removeMessages(83, null);
        handler.removeMessages(82, null);
        handler.removeMessages(91, null);
        handler.removeMessages(92, null);
        handler.removeMessages(94, null);
        handler.removeMessages(93, null);
        handler.removeMessages(101, null);
        handler.removeMessages(102, null);
        handler.removeMessages(103, null);
        handler.removeMessages(104, null);
        handler.removeMessages(105, null);
        handler.removeMessages(112, null);
        handler.removeMessages(113, null);
        handler.removeMessages(111, null);
        handler.removeMessages(107, null);
        handler.removeMessages(108, null);
        handler.removeMessages(106, null);
        handler.removeMessages(121);
        handler.removeMessages(123);
        handler.removeMessages(122);
        handler.removeMessages(131);
        handler.removeMessages(133);
        handler.removeMessages(132);
        handler.removeMessages(141);
        handler.removeMessages(142);
        handler.removeMessages(143);
        handler.removeMessages(151);
        handler.removeMessages(152);
        handler.removeMessages(153);
        handler.removeMessages(161);
        handler.removeMessages(162);
        handler.removeMessages(163);
        handler.removeMessages(171);
        handler.removeMessages(172);
        handler.removeMessages(173);
        handler.removeMessages(181);
        handler.removeMessages(182);
        handler.removeMessages(183);
        handler.removeMessages(191);
        handler.removeMessages(192);
        handler.removeMessages(193);
        handler.removeMessages(201);
        handler.removeMessages(202);
        handler.removeMessages(203);
        // Queued work is purged and the thread stopped before the handler reference is dropped,
        // because the purge needs the handler.
        workerThread.quit();
        handler = null;
        for (ServiceType serviceType : ServiceType.values()) {
            ServiceRegistry.getInstance().release(serviceType);
        }
        // Every pending client is unregistered with the ServiceType it was stored with. The map is
        // then nulled, so any use of pendingTasks after destruction throws NullPointerException.
        for (Integer key : pendingTasks.keySet()) {
            ServiceType serviceType = (ServiceType) pendingTasks.get(key);
            ClientRegistry.unregister(key.intValue(), serviceType);
        }
        pendingTasks.clear();
        pendingTasks = null;
        // The flight events must be unsubscribed before unregisterAll. unregisterAll clears
        // apiService, and after that unsubscribeFlightData only logs a warning and sends nothing.
        if (flightDataConnection != null) {
            List<FlightDataV1Info> events = new ArrayList<>();
            events.add(FlightDataV1Info.OPEN_FLIGHT);
            events.add(FlightDataV1Info.CLOSE_FLIGHT);
            flightDataConnection.unsubscribeFlightData(events);
            flightDataConnection.unregisterAll();
        }
        if (analyticsFilterParcelable != null) {
            analyticsFilterParcelable.clear();
        }
        fileUpload = null;
        workerThread = null;
        dataApi = null;
        // The connection is unbound, and appContext cleared, only when both the context and the
        // connection are still set.
        if (appContext != null) {
            if (flightDataConnection != null) {
                flightDataConnection.unregisterAll();
                appContext.unbindService(flightDataConnection);
                flightDataConnection = null;
                appContext = null;
            }
        }
    }

    /**
     * Builds one analytics log entry for a request and sends it as REQUEST_APP_LOG under this
     * service's hash code. If a JSON or name lookup exception occurs, the partly built object is
     * still sent.
     */
    public void tagging(Bundle data) {
        Log.v(TAG, "tagging");
        Map<String, String> params = new HashMap<>();
        params.put("appname", "androidcrewsdk");
        JSONObject json = new JSONObject();
        try {
            // Throws IllegalArgumentException, caught below, when the stored name is not a
            // RequestType constant. The payload then has none of the fields.
            RequestType type = RequestType.valueOf(data.getString("request_type"));
            String api;
            // Keyed on the ordinal of the request type
            switch (type.ordinal()) {
                case 38:
                    api = "requestCatalogItem";
                    break;
                case 39:
                    api = "requestCatalogItems";
                    break;
                case 40:
                    api = "requestEnabledItems";
                    break;
                case 41:
                    api = "requestEnabledCatalogs";
                    break;
                case 42:
                    api = "adjustCatalogItemCount";
                    break;
                case 43:
                case 44:
                    api = "pushInventory";
                    break;
                case 45:
                    api = "loginWithCredentials";
                    break;
                case 46:
                    api = "uploadComponent";
                    break;
                case 48:
                    api = "testing";
                    break;
                case 72:
                    api = "getOrders";
                    break;
                case 73:
                    api = "initiateOrderProcessing";
                    break;
                case 74:
                    api = "revertOrder";
                    break;
                case 75:
                case 76:
                    api = "completeOrder";
                    break;
                case 77:
                    api = "fulfillItems";
                    break;
                case 78:
                    api = "cancelOrder";
                    break;
                case 79:
                    api = "refundOrder";
                    break;
                case 80:
                    api = "convertToCart";
                    break;
                case 126:
                    api = "getCarts";
                    break;
                case 127:
                    api = "createCart";
                    break;
                case 128:
                    api = "submitCart";
                    break;
                case 129:
                    api = "emptyCart";
                    break;
                case 130:
                    api = "updateCart";
                    break;
                default:
                    api = "";
                    break;
            }
            json.put("api", api);
            // Crew session requests never carry their params in the log entry.
            if (type != RequestType.REQUEST_CREW_SESSION) {
                json.put("params", data.getString("params"));
            }
            // A missing is_error reads as false and is logged as success. When it is true, a
            // missing error code reads as 0.
            if (data.getBoolean("is_error")) {
                json.put("error", DataError.getDataErrorById(data.getInt("error")));
            } else {
                json.put("success", true);
            }
            // JSONObject stores the Timestamp as an object and writes it out through its toString
            // form.
            json.put("timestamp", new Timestamp(System.currentTimeMillis()));
            // Requires appContext to be set; it is null before it is assigned and after onDestroy
            // has unbound the connection.
            json.put("did", Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            Log.v(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        params.put("payload", json.toString());
        sendRequest(hashCode(), RequestType.REQUEST_APP_LOG, params);
    }

    /**
     * Binder connection to the remote IFE service. Every register, subscribe and unregister call
     * uses the outer service's hash code as the client key, so those calls must keep using the
     * same key to match.
     */
    final class FlightDataServiceConnection implements ServiceConnection {

        private IIfeServiceApi apiService = null;

        private FlightDataServiceConnection() {}

        FlightDataServiceConnection(byte b) {
            this();
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "IfeDataService.onRemoteServiceConnected(" + name + ")");
            // asInterface returns null for a null binder, in which case nothing is registered.
            apiService = IIfeServiceApi.Stub.asInterface(service);
            if (apiService != null) {
                Log.v(TAG, "bind to IfeRemoteService succeed");
                // A RemoteException from any call skips all the registrations after it on this
                // connection.
                try {
                    apiService.registerFlightDataEventController(IfeDataService.this.hashCode(), flightDataEventCallback);
                    // The ordinals are appended on every connect, without checking what the list
                    // already holds.
                    subscribedFlights.add(FlightDataV1Info.OPEN_FLIGHT.ordinal());
                    subscribedFlights.add(FlightDataV1Info.CLOSE_FLIGHT.ordinal());
                    if (subscribedFlights.size() > 0) {
                        apiService.subscribeFlightDataEvent(subscribedFlights, IfeDataService.this.hashCode(), flightDataEventCallback);
                    }
                    apiService.registerPacInternalEvent(IfeDataService.this.hashCode(), pacInternalEventCallback);
                    apiService.subscribeLoggingUpdateEvent(IfeDataService.this.hashCode());
                    IDynamicLoggingService loggingService = IDynamicLoggingService.Stub.asInterface(apiService.requestService(InFlightServices.INTERNAL.name()));
                    if (loggingService != null) {
                        // The remote level is used as an index into LOG_LEVEL.values(). A value
                        // outside that range throws ArrayIndexOutOfBoundsException, which is not
                        // caught here.
                        Log.v(TAG, "Current log level: " + Log.LOG_LEVEL.values()[loggingService.getLogLevel()]);
                        PacInternalEventHelper.setCurrentLogLevel(Log.LOG_LEVEL.values()[loggingService.getLogLevel()]);
                    }
                    apiService.registerIfeSystemEvent(IfeDataService.this.hashCode(), ifeServiceEventCallback);
                    apiService.subscribeSystemServiceEvent(IfeDataService.this.hashCode());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "FlightDataEventController.onServiceDisconnected(" + name + ")");
            // This drops only the local reference; registrations held by the remote side are not
            // undone here. Afterwards unregisterAll and unsubscribeFlightData do nothing remotely.
            apiService = null;
        }

        /**
         * If any call throws RemoteException, the remaining unregistrations are skipped.
         * apiService is cleared either way.
         */
        public final void unregisterAll() {
            if (apiService != null) {
                try {
                    apiService.unregisterFlightDataEventController(IfeDataService.this.hashCode());
                    apiService.unsubscribeLoggingUpdateEvent(IfeDataService.this.hashCode());
                    apiService.unregisterPacInternalEvent(IfeDataService.this.hashCode());
                    apiService.unregisterIfeSystemEvent(IfeDataService.this.hashCode());
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "FlightDataServiceConnection.onServiceConnected() error!");
                }
                apiService = null;
            }
        }

        /**
         * When apiService is null, this neither sends a request nor changes the local subscription
         * list.
         */
        public final void unsubscribeFlightData(List<FlightDataV1Info> events) {

            if (apiService != null) {
                try {
                    List<Integer> pollingEvents = new ArrayList<>();
                    for (FlightDataV1Info event : events) {
                        pollingEvents.add(event.ordinal());
                        if (subscribedFlights.contains(event.ordinal())) {
                            // The entry is removed by its index because remove(int) takes a
                            // position. Only the first matching entry goes.
                            subscribedFlights.remove(subscribedFlights.indexOf(event.ordinal()));
                        }
                    }
                    Log.i(TAG, "start unsubscribing: " + pollingEvents.toString());
                    // The full requested list is sent, including events that were not in the local
                    // list.
                    apiService.unsubscribeFlightDataEvent(pollingEvents, IfeDataService.this.hashCode(), flightDataEventCallback);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.w(TAG, "mIfeServiceApi is null");
            }
        }
    }
}
