package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.analytics.AnalyticsTimeInterval;
import aero.panasonic.inflight.services.data.datasourcemanager.IfeFlightdataDataSourceManager;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.utils.Log;

import android.app.Service;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUpload;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadRequest;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadRequestQueue;
import aero.panasonic.inflight.crew.services.crewcart.CrewCartService;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.advertisementlogger.AdLoggerService;
import aero.panasonic.inflight.services.analytics.AnalyticsType;
import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.contentdiscovery.ContentDiscoveryService;
import aero.panasonic.inflight.services.data.datasourcemanager.FileStoreDataSourceManager;
import aero.panasonic.inflight.services.globalcart.GlobalCartService;
import aero.panasonic.inflight.services.ifedataservice.aidl.AdvertisingRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.AirportInfoRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.AnalyticsFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.AnalyticsRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogManagementRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ConnectingGateRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewOrderRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewSessionRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.EPGRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ExConnectRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAdvertisingCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAnalyticsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICatalogCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICatalogManagementCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IComponentCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IConnectingGateCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICrewOrderCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ICrewSessionCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IEPGCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IExConnectCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IExtvMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightMapImageCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IParentalControlCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPassengerDataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPayPerViewCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IRoutesInfoCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ParentalControlRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PassengerDataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.RoutesInfoRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.optimizedmetadata.MetadataService;
import aero.panasonic.inflight.services.recommendation.RecommendationsService;
import aero.panasonic.inflight.services.surveys.SurveysService;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.services.utils.Utils;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.NonNull;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import aero.panasonic.inflight.services.ifeservice.IfeService;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceEventCallback;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreConfigDataSource;
import aero.panasonic.inflight.services.utils.HostNameManager;
import android.content.Intent;
import android.os.Parcelable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import aero.panasonic.inflight.services.flightdata.FlightDataV1Info;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.dynamiclogging.IDynamicLoggingService;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.provider.Settings;
import java.sql.Timestamp;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.RemoteCallbackList;
import android.os.IInterface;
import java.util.Iterator;
import java.util.Set;
import android.os.Handler;
import android.os.Looper;

/**
 * Most shared state is static: the callback lists, the handler, the response thread, the request
 * counter and both contexts. It therefore outlives a single service object, and onBind only
 * creates a piece when it is still null. Per-object state such as serviceTypesById, airlineIds and
 * fileUpload starts fresh with each new instance.
 */
public class IfeDataService extends Service {
    private static final String TAG = "IfeDataService";

    public static final boolean PACDEBUG = true;

    /**
     * The code below writes these keys as string literals, for example "request_type",
     * "data_response", "request_id" and "invalid_icao", so changing a value here without changing
     * those literals would make writer and reader use different keys.
     */
    public static final String BUNDLE_EXTRAS_DATA = "data";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_REQUEST_TYPE = "request_type";
    public static final String KEY_REQUEST_PARAMS = "params";
    public static final String KEY_DATA_RESPONSE = "data_response";
    public static final String KEY_DATABUNDLE_RESPONSE = "databundle_response";
    public static final String KEY_FMI_IMAGE_FILTER = "fmi_image_filter";
    public static final String KEY_IS_ERROR = "is_error";
    public static final String KEY_INVALID_ICAO = "invalid_icao";
    public static final String FLIGHTDATA = "flightdata";
    public static final String ADVERTISING = "advertising";
    public static final String CATALOG = "catalog";
    public static final String ANALYTICS = "analytics";
    public static final String CONTENTDISCOVERY = "contentdiscovery";
    public static final String SERVICEDISCOVERY = "servicediscovery";
    public static final String AIRPORTINFO = "airportinfo";
    public static final String SYSTEMSERVICE = "systemservice";
    public static final String SEATPAIRING = "seatpairing";
    public static final String METADATA = "metadata";
    public static final String PARENTALCONTROL = "parentalcontrol";
    public static final String BROADCASTMAP = "broadcastmap";
    public static final String PASSENGER_DATA = "passenger-data";


    static ServiceHandler sServiceHandler;

    private static ResponseControllerThread sResponseControllerThread;

    private static AtomicInteger sCounter;

    /**
     * Application's context.
     */
    private static Context sContext;

    private AnalyticsTimeInterval mAnalyticsTimeInterval;
    /**
     * Data source manager for flight data.
     */
    private IfeFlightdataDataSourceManager mFlightDataSourceManager;

    /**
     * Handles operations on subscribed callback interface.
     */
    private final IFlightDataEventCallback.Stub mFlightDataEventCallback =
            new IFlightDataEventCallback.Stub() {
                @Override
                public void onConnectionReset() throws RemoteException {
                }

                // Flight data events arrive here for the OPEN_FLIGHT and CLOSE_FLIGHT subscription
                // made in onServiceConnected, keyed by this service's hashCode. They are only
                // logged; no other state in this class reacts to them.
                @Override
                public void onFlightDataEventUpdate(int type, String data) throws RemoteException {

                    Log.i(TAG, "onFlightDataEventUpdate(" + type + ", " + data + ")");
                }

                @Override
                public void onUnsuscribeDone() throws RemoteException {

                    Log.v(TAG, "IFlightDataEventCallback.onUnsuscribeDone()");
                }
            };

    /**
     * Handles PAC internal events.
     */
    private final IPacInternalEventCallback.Stub mPacInternalEventCallback =
            new IPacInternalEventCallback.Stub() {
                @Override
                public void onConnectionReset() throws RemoteException {
                }

                // Registered through registerPacInternalEvent in onServiceConnected. The payload
                // is passed unchanged to PacInternalEventHelper.handleLoggingSet, which works
                // together with the log level read from the dynamic logging service at connect
                // time.
                @Override
                public void onPacInternalEventUpdate(String data) throws RemoteException {
                    Log.v(TAG, "onPacInternalEventUpdate() " + data);
                    PacInternalEventHelper.handleLoggingSet(data);
                }
            };

    /**
     * Created in onCreate only when ServiceUtil.isOnSeatback() is true. Every permission check
     * tests isOnSeatback() first with a short-circuit &&, so this field is read only in the same
     * seatback case in which it was set.
     */
    private PrivilegeChecker mPrivilegeChecker;

    private List<Integer> mIdList;

    private String mText;

    private HashMap<String, String> mStringMap;

    private Map<Integer, String> mStringsById = new HashMap<Integer, String>();

    private Map<Integer, Object> mObjectsById =
            new HashMap<Integer, Object>();


    private aero.panasonic.inflight.services.service.FileUpload mFileUpload = null;

    /**
     * Response controller thread.
     */
    final class ResponseControllerThread extends HandlerThread {
        /**
         * Basic constructor.
         */
        public ResponseControllerThread() {

            super("ResponseController", Process.THREAD_PRIORITY_DEFAULT);
        }

        @Override
        public final void run() {

            super.run();
        }

    }

    /**
     * These per-family lists are created lazily in onBind. Clients can only reach the binder
     * through onBind's return value, which comes after the lists exist, so the setCallback calls
     * in the binder find them non-null.
     */
    private static AirportInfoCallbackList airportInfoCallbacks;
    private static CrewSessionCallbacks crewSessionCallbacks;
    private static PassengerDataCallbackList passengerDataCallbacks;
    private static CatalogCallbacks catalogCallbacks;
    private static ServiceDiscoveryCallbackList serviceDiscoveryCallbacks;
    private static AnalyticsCallbackList analyticsCallbacks;
    private static CrewOrderCallbackList crewOrderCallbacks;
    private static AdvertisingCallbackList advertisingCallbacks;
    private static SystemServiceInfoCallbackList systemServiceInfoCallbacks;
    /**
     * Copied from appContext in onCreate and passed to every ThrottledComponent and
     * RequestQueueManager that a register method creates.
     */
    private static Context context;
    private static FlightMapImageCallbackList flightMapImageCallbacks;
    private static FlightDataCallbackList flightDataCallbacks;
    private static ExtvMetadataCallbackList extvMetadataCallbacks;
    private static ExConnectCallbackList exConnectCallbacks;
    private static ComponentCallbacks componentCallbacks;
    private static ConnectingGateCallbackList connectingGateCallbacks;
    private static PayPerViewCallbackList payPerViewCallbacks;
    private static CatalogManagementCallbackList catalogManagementCallbacks;
    private static MetadataCallbackList metadataCallbacks;
    private static LiveTextNewsCallbacks liveTextNewsCallbacks;
    private static EpgCallbackList epgCallbacks;
    private static RoutesCallbackList routesInfoCallbacks;
    /**
     * Created on the first seatback call to fetchFlightDataV2 and reused afterwards;
     * buildDataBundle reads every field through it.
     */
    private IfeFlightdataDataSourceManager flightDataSource;
    private String seatClass;
    /**
     * Created on the first sendAnalyticsRequest. It collects one timestamp per destination screen
     * of a screen-change event.
     */
    private AnalyticsTimeInterval analyticsTimeInterval;
    /**
     * Maps the request id returned by requestAirportInfoByIcao to the ICAO codes actually sent to
     * the server. IncomingHandler case 42 looks the entry up by msg.obj to parse the matching
     * response.
     */
    private HashMap<String, String> icaoRequestFilters;
    /**
     * Filled only by setAirlineId. The seatback permission checks read it by reference id; an id
     * that was never set yields null for checkPermission.
     */
    private Map<Integer, String> airlineIds = new HashMap<>();
    /**
     * Reference id to ServiceType. Register methods write an entry, unregister methods remove it,
     * and cancelRequest, the handler's removal cases and onDestroy read it to cancel queued work.
     * onDestroy sets the map to null.
     */
    private Map<Integer, Object> serviceTypesById = new HashMap<>();
    /**
     * Assigned in onBind from requestAdapter and cleared in onDestroy. Cancel paths test it for
     * null before cancelling, although the enqueue and most cancel calls go through static methods
     * of the same class.
     */
    private aero.panasonic.inflight.services.service.FileUpload fileUpload = null;

    /**
     * The IDataApi implementation handed to clients by onBind. Methods marked synchronized share
     * this stub's monitor, so they never run at the same time as each other, while the
     * unsynchronized ones can overlap with them.
     */
    private IDataApi.Stub binder = new IDataApi.Stub() {

        // Stores the caller's metadata image callback and attaches a throttled component for
        // SERVICE_METADATA_IMAGE_V2. On the seatback, a reference id without the "avod.metadata"
        // privilege gets onMetadataError with the request id "REQUEST_ID_AUTHORITY" and the method
        // returns without storing anything.
        @Override
        public synchronized void registerMetadataImage(final IMetadataCallback callback, int referId) {
            Log.v(TAG, "Received register call");
            // Off the seatback the privilege check is skipped. On the seatback the airline id
            // stored for referId by setAirlineId decides the result.
            if (ServiceUtil.isOnSeatback() && (!mPrivilegeChecker.checkPermission(airlineIds.get(referId),
                    "avod.metadata"))) {
                if (callback != null) {
                    try {
                        callback.onMetadataError("REQUEST_ID_AUTHORITY", DataError.DATA_ERROR_NOT_AUTHORIZED.getErrorId(),
                                "Request rejected since service not authorized");
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
                return;
            }
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                // The metadata image callback shares metadataCallbacks with plain metadata, so
                // isRequestRegistered accepts image requests from any reference id registered here
                // or in registerMetadata.
                metadataCallbacks.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_METADATA_IMAGE_V2);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            // A component is registered only when the type has none yet, so the first client to
            // register creates it and later clients share it. Metadata families get a
            // ThrottledComponent; the other families below get a RequestQueueManager.
            if (instance.get(ServiceType.SERVICE_METADATA_IMAGE_V2) == null) {
                instance.register(ServiceType.SERVICE_METADATA_IMAGE_V2, new ThrottledComponent(context));
            }
        }

        @Override
        public IBinder asBinder() {
            return super.asBinder();
        }

        @Override
        public String getAvailableServices(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_AVAILABLE_SERVICE_DISCOVERY;
            Log.v(TAG, "Received getAvailableServices call Request Type: " + requestType.name());
            // An empty filter means the URL carries no extra query. The result is the request id,
            // or null when isRequestRegistered refuses the caller or no URL is formed.
            return requestWithGeneratedUrl(referId, requestType, "", false);
        }

        /**
         * Requests the list of available system services.
         *
         * @param referId Reference id
         */
        @Override
        public String getAvailableServiceList(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_AVAILABLE_SYSTEM_SERVICES;
            Log.v(TAG, "Received getAvailableServiceList call Request Type : " + requestType);
            // Same path as getAvailableServices with another request type. The id returned is the
            // one later carried by the response message.
            return requestWithGeneratedUrl(referId, requestType, "", false);
        }

        /**
         * Requests the list of seat services.
         *
         * @param referId Reference id
         */
        @Override
        public String getSeatServiceList(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_SEAT_SERVICES_LIST;
            Log.v(TAG, "Received getSeatServiceList call Request Type : " + requestType);
            return requestWithGeneratedUrl(referId, requestType, "", false);
        }

        @Override
        public synchronized void registerMetadata(IMetadataCallback callback, int referenceId, boolean isGroundApp) {
            Log.v(TAG, "Received register call refId=" + referenceId);
            if (ServiceUtil.isOnSeatback()) {
                // Denial sends the error through the callback passed in, not through any callback
                // stored earlier, and leaves earlier registrations of this id untouched.
                if (!mPrivilegeChecker.checkPermission(airlineIds.get(referenceId), "avod.metadata")) {
                    Log.w(TAG, "permission not granted");
                    if (callback != null) {
                        try {
                            callback.onMetadataError("REQUEST_ID_AUTHORITY",
                                    DataError.DATA_ERROR_NOT_AUTHORIZED.getErrorId(),
                                    "Request rejected since service not authorized");
                        } catch (RemoteException e) {
                            Log.exception(e);
                        }
                    }
                    return;
                }
                Log.v(TAG, "permission granted");
            }
            Log.v(TAG, "callback: " + callback);
            // A null callback is not stored, but the service type is still recorded and the
            // component still attached; isRequestRegistered then refuses metadata requests for the
            // id because metadataCallbacks lacks it.
            if (callback != null) {
                metadataCallbacks.setCallback(referenceId, callback);
            }
            // Update the service cache
            if (isGroundApp) {
                serviceTypesById.put(referenceId, ServiceType.SERVICE_GRND_METADATA);
                // Attach the service
                ComponentRegistry instance = ComponentRegistry.getInstance();
                if (instance.get(ServiceType.SERVICE_GRND_METADATA) == null) {
                    instance.register(ServiceType.SERVICE_GRND_METADATA, new ThrottledComponent(context));
                }
            } else {
                serviceTypesById.put(referenceId, ServiceType.SERVICE_METADATA);
                // Attach the service
                ComponentRegistry instance = ComponentRegistry.getInstance();
                if (instance.get(ServiceType.SERVICE_METADATA) == null) {
                    instance.register(ServiceType.SERVICE_METADATA, new ThrottledComponent(context));
                }
            }
        }

        @Override
        public synchronized void unregisterMetadata(int referId) {
            Log.v(TAG, "Received unregister call" + referId);
            if (ServiceUtil.isOnSeatback() && (!mPrivilegeChecker.checkPermission(airlineIds.get(referId),
                    "avod.metadata"))) {
                // callbacks is a private field of the nested MetadataCallbackList; the enclosing
                // class may read it because nested classes share private access.
                if (metadataCallbacks.callbacks.get(referId) != null) {
                    try {
                        metadataCallbacks.callbacks.get(referId).onMetadataError(
                                "REQUEST_ID_AUTHORITY",
                                DataError.DATA_ERROR_NOT_AUTHORIZED.getErrorId(),
                                "Request rejected since service not authorized");
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
                return;
            }

            // Update the service cache
            metadataCallbacks.setCallback(referId, null);
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized void cancelRequest(int requestId, String reqID) throws RemoteException {
            if (ServiceUtil.isOnSeatback() && (!mPrivilegeChecker.checkPermission(airlineIds.get(requestId),
                    "avod.metadata"))) {
                if (metadataCallbacks.callbacks.get(requestId) != null) {
                    try {
                        metadataCallbacks.callbacks.get(requestId).onMetadataError(
                                "REQUEST_ID_AUTHORITY",
                                DataError.DATA_ERROR_NOT_AUTHORIZED.getErrorId(),
                                "Request rejected since service not authorized");
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
                return;
            }

            if (fileUpload != null) {
                // The type is null when the reference never registered or was already
                // unregistered, and it is passed on as it is.
                ServiceType type = (ServiceType) serviceTypesById.get(requestId);
                // A request id cancels that request only, otherwise all requests of the reference are cancelled
                if (reqID != null && !reqID.isEmpty()) {
                    // Called through the class, not through the fileUpload instance. The null test
                    // on fileUpload only limits cancelling to the time between onBind and
                    // onDestroy.
                    aero.panasonic.inflight.services.service.FileUpload.cancelRequest(type, reqID);
                    return;
                }
                aero.panasonic.inflight.services.service.FileUpload.cancelByRemoteRefId(requestId, type);
            }
        }

        @Override
        public synchronized String getServiceVersion() throws RemoteException {
            // A fixed string; nothing else in the service varies with it.
            return "V1";
        }

        @Override
        public synchronized void registerFlightData(IFlightDataCallback callback, int referId) throws RemoteException {
            Log.v(TAG, "Received register call for FlightData");
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                flightDataCallbacks.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_FLIGHTDATA);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_FLIGHTDATA) == null) {
                instance.register(ServiceType.SERVICE_FLIGHTDATA, new RequestQueueManager(context));
            }
        }

        @Override
        public synchronized void registerFlightDataV2(IFlightDataCallback callback, int referId) throws RemoteException {
            Log.v(TAG, "registerFlightDataV2");
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                flightDataCallbacks.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_FLIGHTDATA);
            // On the seatback the flight data is read locally, so no service is attached
            if (!ServiceUtil.isOnSeatback()) {
                ComponentRegistry instance = ComponentRegistry.getInstance();
                if (instance.get(ServiceType.SERVICE_FLIGHTDATA) == null) {
                    instance.register(ServiceType.SERVICE_FLIGHTDATA, new RequestQueueManager(context));
                }
            }
        }

        @Override
        public synchronized void unregisterFlightData(int referId) throws RemoteException {
            Log.v(TAG, "Received unregister call for FlightData: " + referId);
            flightDataCallbacks.setCallback(referId, null);
            // Update the service cache
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized String fetchFlightData(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_FLIGHT_DATA;
            Log.v(TAG, "Received FlightData request");
            return requestWithGeneratedUrl(referId, requestType, "", false);

        }

        /**
         * Fetches the flight data for the app.
         *
         * @param referId Reference id of the app.
         * @return the request id, or null when the response is posted directly.
         */
        @Override
        public synchronized String fetchFlightDataV2(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_FLIGHT_DATA;
            Log.v(TAG, "fetchFlightDataV2");

            // While UI tests run, answer with test data
            if (aero.panasonic.inflight.TestHelper.isUiRunningTest()) {
                // Code 12 is the flight data response case in IncomingHandler, and arg1 selects
                // the callbacks by reference id. The request id is null here, so the caller cannot
                // match this answer to a returned id.
                Message myMessage = new Message();
                myMessage.what = 12;
                myMessage.arg1 = referId;
                myMessage.setData(aero.panasonic.inflight.TestHelper.buildDataBundle());
                handler.sendMessage(myMessage);
                return null;
            }

            // On the seatback, read the flight data locally
            if (ServiceUtil.isOnSeatback()) {
                // Created on first use and kept. Creating it with the service as context needs
                // onCreate to have run.
                if (flightDataSource == null) {
                    flightDataSource = new IfeFlightdataDataSourceManager(IfeDataService.this);
                }

                // The bundle holds one string per listed field, read synchronously on this binder
                // thread before the message is posted.
                Bundle bundle = buildDataBundle();

                Message myMessage = new Message();
                myMessage.what = 12;
                myMessage.arg1 = referId;

                // Case 12 passes msg.getData() unchanged to onFlightDataSuccess, so on the
                // seatback the client receives the field bundle nested under "databundle_response"
                // rather than at the top level.
                Bundle databundle = new Bundle();
                databundle.putBundle("databundle_response", bundle);
                myMessage.setData(databundle);
                handler.sendMessage(myMessage);

            } else {
                // Off the seatback the request id is returned and the answer arrives later through
                // the queue.
                return requestWithGeneratedUrl(referId, requestType, "", false);
            }

            // Reached after both local paths, which post the answer directly, so null tells the
            // caller that no queued request id exists.
            return null;

        }

        @NonNull
        private Bundle buildDataBundle() {
            Bundle bundle = new Bundle();
            ArrayList<Integer> fieldList = new ArrayList<>();
            fieldList.add(36);
            fieldList.add(37);
            fieldList.add(38);
            fieldList.add(34);
            fieldList.add(158);
            fieldList.add(39);
            fieldList.add(40);
            fieldList.add(46);
            fieldList.add(42);
            fieldList.add(176);
            fieldList.add(35);
            fieldList.add(173);
            fieldList.add(177);
            fieldList.add(29);
            fieldList.add(172);
            fieldList.add(171);
            fieldList.add(44);
            fieldList.add(64);
            fieldList.add(126);
            fieldList.add(25);
            fieldList.add(33);
            fieldList.add(179);
            fieldList.add(180);
            fieldList.add(47);
            fieldList.add(43);
            fieldList.add(32);
            fieldList.add(52);
            fieldList.add(178);
            fieldList.add(26);
            fieldList.add(30);
            fieldList.add(229);
            fieldList.add(28);
            // The list order only sets the order of reads and log lines; the bundle is keyed, so
            // reordering changes nothing the client sees.
            for (int fieldId : fieldList) {
                String field = flightDataSource.getField(fieldId);
                Log.d(TAG, "buildDataBundle: " + field);
                bundle.putString(String.valueOf(fieldId), field);
            }
            return bundle;
        }

        @Override
        public synchronized void downloadFlightMapImage(int referId, Bundle FmiFilter)
                throws RemoteException {
            if (ServiceUtil.isOnSeatback()) {
                FileStoreDataSourceManager sourceManager = FileStoreDataSourceManager.getInstance();
                Bundle errorBundle = new Bundle();
                RequestType requestType = RequestType.REQUEST_FLIGHT_MAP_IMAGE;
                // Case 22 compares this value, ignoring case, with REQUEST_FLIGHT_MAP_IMAGE.name()
                // to call onFlightMapImageDownloadComplete rather than the resolution callback.
                errorBundle.putString("request_type", requestType.toString());
                try {
                    // The "data_response" key holds a Parcelable bitmap here, while most other
                    // paths put a string under that key.
                    errorBundle.putParcelable("data_response",
                            sourceManager.getImage(FmiFilter.getString("fmi_image_filter")).getBitmap());
                    Message myMessage = new Message();
                    myMessage.arg1 = referId;
                    // This id is never returned to the caller; generating it still advances the
                    // shared request counter.
                    myMessage.obj = generateRequestId(requestType);
                    myMessage.what = 22;
                    myMessage.setData(errorBundle);
                    handler.sendMessage(myMessage);

                } catch (IOException e) {
                    Log.exception(e);
                    // The error bundle keeps the request_type entry written above. Case 23 reads
                    // only "error" and turns it into a DataError text.
                    errorBundle.putInt("error", DataError.DATA_ERROR_SERVER_ERROR.getErrorId());
                    Message myMessage = new Message();
                    myMessage.arg1 = referId;
                    myMessage.what = 23;
                    myMessage.setData(errorBundle);
                    handler.sendMessage(myMessage);
                }
            } else {
                // On this path the return value of requestWithGeneratedUrl is dropped, so the
                // client cannot cancel by request id.
                String filter = FmiFilter.getString("fmi_image_filter");
                RequestType requestType = RequestType.REQUEST_FLIGHT_MAP_IMAGE;
                Log.v(TAG, "Received downloadFlightMapImage()");
                requestWithGeneratedUrl(referId, requestType, filter, false);
            }
        }

        @Override
        public synchronized void registerFlightMapImage(IFlightMapImageCallback callback, int referId)
                throws RemoteException {
            Log.v(TAG, "Received register call for FlightMapImage");
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                flightMapImageCallbacks.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_BROADCASTMAP);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_BROADCASTMAP) == null) {
                instance.register(ServiceType.SERVICE_BROADCASTMAP, new RequestQueueManager(context));
            }
        }

        @Override
        public synchronized void unregisterFlightMapImage(int referId) throws RemoteException {
            Log.v(TAG, "Received unregister call for FlightMapImage: " + referId);

            flightMapImageCallbacks.setCallback(referId, null);
            // Update the service cache
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized void getAvailableFlightMapImageResolutions(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION;
            Log.v(TAG, "Received getAvailableFlightMapImageResolutions()");
            requestWithGeneratedUrl(referId, requestType, "", false);
        }

        @Override
        public synchronized String initiateSeatPairing(SeatPairingRequestParcelable seatPairingRequestParcelable,
                                                       int referenceId)
                throws RemoteException {
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + referenceId);
            RequestType requestType = seatPairingRequestParcelable.getRequestType();

            Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, seatPairingRequestParcelable);
            return queueServiceRequest(referenceId, requestType, params);
        }

        @Override
        public synchronized String initiateSeatPairingWithPasscode(SeatPairingRequestParcelable
                                                                           seatPairingRequestParcelable, int
                                                                           referenceId) throws RemoteException {
            RequestType requestType = seatPairingRequestParcelable.getRequestType();
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + requestType);
            Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, seatPairingRequestParcelable);
            return queueServiceRequest(referenceId, requestType, params);
        }

        @Override
        public synchronized void registerSeatPairing(int referId, ISeatCallback callback) throws RemoteException {
            Log.v(TAG, "Received register call" + referId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                seatPairingController.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_SEATPAIRING);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_SEATPAIRING) == null) {
                instance.register(ServiceType.SERVICE_SEATPAIRING, new RequestQueueManager(context));
            }
        }

        @Override
        public synchronized void unregisterSeatPairing(int referId) throws RemoteException {
            seatPairingController.setCallback(referId, null);

            // Update the service cache
            serviceTypesById.remove(referId);
        }

        @Override
        public String sendAnalyticsRequest(AnalyticsRequestParcelable analyticsRequestParcelable, int referId) {
            if (analyticsTimeInterval == null) {
                analyticsTimeInterval = new AnalyticsTimeInterval();
            }

            RequestType requestType = analyticsRequestParcelable.getRequestType();
            AnalyticsFilterParcelable analyticsFilterParcelable = analyticsRequestParcelable.getAnalyticsFilterParcelable();

            // The type string is compared with the enum's name ignoring case, so "screen_change"
            // also matches.
            if (AnalyticsType.SCREEN_CHANGE.name().equalsIgnoreCase(analyticsFilterParcelable.getType())) {
                if (analyticsFilterParcelable.getDestinationScreen() != null) {
                    analyticsTimeInterval.addTimeStamp(analyticsFilterParcelable.getDestinationScreen());
                }
                Log.v(TAG, analyticsFilterParcelable.toString());
            }

            // The filter string is only logged; the server request uses the POST parameters built
            // next.
            String filter = getRequestFilterString(requestType, analyticsFilterParcelable, false);
            Log.v(TAG, "sendAnalyticsRequest: requestType = " + requestType + ", filter = " + filter);
            Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, analyticsFilterParcelable);
            Log.v(TAG, "Analytics post data");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Log.v(TAG, "\t" + entry.getKey() + ": " + entry.getValue());
            }

            // Generating the id still advances the shared counter, though nothing is queued and
            // the parameters are dropped.
            if (ServiceUtil.isOnSeatback()) {
                return generateRequestId(requestType);
            } else {
                return queueServiceRequest(referId, requestType, params);
            }
        }

        @Override
        public synchronized void registerAnalytics(IAnalyticsCallback callback, int referId) throws RemoteException {
            Log.v(TAG, "Received analytics register call: " + referId);
            if (callback != null) {
                analyticsCallbacks.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_ANALYTICS);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_ANALYTICS) == null) {
                instance.register(ServiceType.SERVICE_ANALYTICS, new RequestQueueManager(context));
            }
        }

        @Override
        public synchronized void unregisterAnalytics(int referId) throws RemoteException {
            Log.v(TAG, "Received analytics unregister call: " + referId);
            analyticsCallbacks.setCallback(referId, null);
            serviceTypesById.remove(referId);
        }

        @Override
        public void registerExConnect(IExConnectCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "registerExConnect() refId=" + referenceId + ", callback=" + callback);
            if (callback != null) {
                // The null test is needed because ExConnectCallbackList.setCallback locks on the
                // callback object itself and has no removal branch.
                exConnectCallbacks.setCallback(referenceId, callback);
            }
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_EXCONNECT) == null) {
                instance.register(ServiceType.SERVICE_EXCONNECT, new RequestQueueManager(context));
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_EXCONNECT);
        }

        @Override
        public void unregisterExConnect(int referenceId) throws RemoteException {
            Log.v(TAG, "unregisterExConnect() " + referenceId);
            dropRemoteCallback(exConnectCallbacks, exConnectCallbacks.exConnectCallbacks, referenceId);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void cancelExConnectRequest(int referenceId, String excReqID) throws RemoteException {
            Log.v(TAG, "cancelExConnectRequest() " + referenceId + ", " + excReqID);
            exConnectCallbacks.cancelRequest(excReqID, referenceId);
        }

        @Override
        public String sendExConnectRequest(ExConnectRequestParcelable exConnectRequestParcelable, int referenceId)
                throws RemoteException {
            Log.v(TAG, "sendExConnectRequest() refId=" + referenceId + ", exConnectRequestParcelable=" +
                    exConnectRequestParcelable);
            RequestType requestType = exConnectRequestParcelable.getRequestType();
            String filter = getRequestFilterString(requestType, exConnectRequestParcelable, false);
            Log.v(TAG, "Received sendCatalogRequest call Request Type : " + requestType);
            Log.v(TAG, "Received sendCatalogRequest call with filter : " + filter);

            if (Utils.isExConnectGetRequest(requestType)) {
                return requestWithGeneratedUrl(referenceId, requestType, filter, false);
            } else if (Utils.isExConnectPostRequest(requestType)) {
                // The filter built above is not passed on this path; the request goes out with no
                // POST parameters.
                return queueServiceRequest(referenceId, requestType, null);
            } else {
                return "";
            }
        }

        @Override
        public void registerComponentController(IComponentCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG + ":ComponentManger", "registerComponentController() refId=" + referenceId + ", " +
                    "callback=" + callback);
            if (callback != null) {
                componentCallbacks.setCallback(referenceId, callback);
            }
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_COMPONENT) == null) {
                instance.register(ServiceType.SERVICE_COMPONENT, new RequestQueueManager(context));
            }
            if (instance.get(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new RequestQueueManager(context));
            }

            serviceTypesById.put(referenceId, ServiceType.SERVICE_COMPONENT);
        }

        @Override
        public void unregisterComponentController(int referenceId) throws RemoteException {
            Log.v(TAG, "unregisterComponentController() refId= " + referenceId);
            dropRemoteCallback(componentCallbacks, componentCallbacks.componentCallbacks, referenceId);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void registerCatalog(ICatalogCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG + ":Catalog", "registerCatalog() refId=" + referenceId + ", callback=" + callback);
            if (callback != null) {
                catalogCallbacks.setCallback(referenceId, callback);
            }
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_CATALOG) == null) {
                instance.register(ServiceType.SERVICE_CATALOG, new RequestQueueManager(context));
            }
            if (instance.get(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new RequestQueueManager(context));
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_CATALOG);
        }

        @Override
        public void unregisterCatalog(int referenceId) throws RemoteException {
            Log.v(TAG + ":Catalog", "unregisterCatalog() refId=" + referenceId);
            dropRemoteCallback(catalogCallbacks, catalogCallbacks.catalogCallbacks, referenceId);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void cancelCatalogRequest(int referenceId, String catReqID) throws RemoteException {
            Log.v(TAG + ":Catalog", "cancelCatalogRequest() refId" + referenceId + ", " +
                    "requrstId=" + catReqID);
            catalogCallbacks.cancelRequest(referenceId, catReqID);
        }

        @Override
        public void cancelComponentRequest(int referenceId, String requestId) throws RemoteException {
            Log.v(TAG + ":ComponentManager", "cancelComponentRequest() refId=" + referenceId + " , " +
                    "requestId = " + requestId);
            if (requestId != null) {
                componentCallbacks.cancelRequest(referenceId, requestId);

                FileUploadRequestQueue instance = FileUploadRequestQueue.getInstance();
                if (instance != null) {
                    Log.v(TAG + ":ComponentManager", "cancelComponentRequest() ...1");
                    try {
                        // clearAll works on the queue instance, not on referenceId, so an empty id
                        // from one client reaches uploads queued for any reference id.
                        if (requestId.isEmpty()) {
                            Log.v(TAG + ":ComponentManager", "cancelComponentRequest() ...2");
                            instance.clearAll();
                        } else {
                            Log.v(TAG + ":ComponentManager", "cancelComponentRequest() ...3");
                            instance.removeFromQueue(requestId);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }

        @Override
        public void registerPayPerView(IPayPerViewCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "Received registerPayPerView: " + referenceId);
            if (callback != null) {
                payPerViewCallbacks.setCallback(referenceId, callback);
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_PAYMENT_CLIENT);
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_PAYMENT_CLIENT) == null) {
                instance.register(ServiceType.SERVICE_PAYMENT_CLIENT, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterPayPerView(int referenceId) throws RemoteException {
            Log.v(TAG, "Received payment client unregister call: " + referenceId);
            payPerViewCallbacks.setCallback(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void cancelPayPerViewRequest(int referenceId, String payReqId) throws RemoteException {
            Log.v(TAG, "cancelPayPerViewRequest() refId" + referenceId + ", requestId=" + payReqId);
            payPerViewCallbacks.cancelRequest(referenceId, payReqId);
        }

        @Override
        public void registerCatalogStatusCallback(final ICatalogManagementCallback payloadCallback, int
                referenceId) throws RemoteException {
            Log.v(TAG, "registerShoppingStatusCallback()");

            if (payloadCallback != null) {
                catalogManagementCallbacks.setCallback(referenceId, payloadCallback);
            }

            serviceTypesById.put(referenceId, ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT);
            ComponentRegistry instance = ComponentRegistry.getInstance();

            if (instance.get(ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT) == null) {
                instance.register(ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT, new RequestQueueManager(context));
            }

            if (instance.get(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterCatalogStatusCallback(int referenceId) throws RemoteException {
            catalogManagementCallbacks.setCallback(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void registerServiceDiscovery(IServiceDiscoveryCallback availableServicesCallback,
                                             int referReqID) throws RemoteException {
            Log.v(TAG, "Received register call for Servicediscovery: " + referReqID);

            if (availableServicesCallback != null) {
                serviceDiscoveryCallbacks.setCallback(referReqID, availableServicesCallback);
            }

            // Update the service cache
            serviceTypesById.put(referReqID, ServiceType.SERVICE_SERVICEDISCOVERY);
            ComponentRegistry serviceInstance = ComponentRegistry.getInstance();
            if (serviceInstance.get(ServiceType.SERVICE_SERVICEDISCOVERY) == null) {
                serviceInstance.register(ServiceType.SERVICE_SERVICEDISCOVERY, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterServiceDiscovery(int referReqID) throws RemoteException {
            Log.v(TAG, "Received ServiceDiscovery unregister call: " + referReqID);
            serviceDiscoveryCallbacks.setCallback(referReqID, null);
            serviceTypesById.remove(referReqID);
        }

        @Override
        public synchronized void registerAirportInfo(IAirportInfoCallback callback, int referId)
                throws RemoteException {
            Log.v(TAG, "Received register call for airportInfo" + referId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                airportInfoCallbacks.setCallback(referId, callback);
            }
            AirportCache.getInstance();
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_AIRPORTINFO);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_AIRPORTINFO) == null) {
                instance.register(ServiceType.SERVICE_AIRPORTINFO, new RequestQueueManager(context));
            }
        }

        @Override
        public synchronized void unregisterAirportInfo(int referId) throws RemoteException {
            airportInfoCallbacks.setCallback(referId, null);
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized String requestAirportInfoByIcao(AirportInfoRequestParcelable airportInfoParcel, int refID)
                throws RemoteException {
            RequestType requestType = airportInfoParcel.getRequestType();
            String airportIcao = airportInfoParcel.getIcaoCode();
            Log.v(TAG, "icao filter before cache lookup : " + airportIcao);
            if (AirportCache.getInstance() != null) {
                String[] tempOid = AirportCache.splitCached(airportIcao);
                // A non-empty cached part reaches the client as code 42 with an empty request id,
                // before any server response for the remaining codes.
                if (!tempOid[0].isEmpty()) {
                    sendAirportInfoByIcaosResponse(tempOid[0], refID);
                }
                String cachedIcao = tempOid[1];
                if (cachedIcao != null) {
                    Log.v(TAG, "icao filter after cache lookup : " + cachedIcao);
                    airportInfoParcel.setIcaoCode(cachedIcao);
                }
            }
            String ret = "";
            if (!airportInfoParcel.getIcaoCode().isEmpty()) {
                Log.v(TAG, "Received requestAirportInfoByIcao call Request Type : " + requestType);
                // Created on the first request that needs the server.
                if (icaoRequestFilters == null) {
                    icaoRequestFilters = new HashMap<>();
                }
                String filter = getRequestFilterString(requestType, airportInfoParcel, false);
                ret = requestWithGeneratedUrl(refID, requestType, filter, false);
                // save the request id with its icao code for later use
                icaoRequestFilters.put(ret, airportInfoParcel.getIcaoCode());
            }
            return ret;
        }

        @Override
        public String sendAdvertisingRequest(final AdvertisingRequestParcelable advertisingRequestParcelable,
                                             int referId) {
            RequestType requestType = advertisingRequestParcelable.getRequestType();
            String filter = getRequestFilterString(requestType, advertisingRequestParcelable, false);
            Log.v(TAG, "sendAdvertisingRequest: requestType = " + requestType + ", filter = " + filter);
            return requestWithGeneratedUrl(referId, requestType, filter, false);
        }

        @Override
        public void registerAdvertising(IAdvertisingCallback callback, int referReqID)
                throws RemoteException {
            Log.v(TAG, "Received advertising register call: " + referReqID);
            if (callback != null) {
                advertisingCallbacks.setCallback(referReqID, callback);
            }
            // Update the service cache
            serviceTypesById.put(referReqID, ServiceType.SERVICE_ADVERTISING);
            ComponentRegistry serviceInstance = ComponentRegistry.getInstance();
            if (serviceInstance.get(ServiceType.SERVICE_ADVERTISING) == null) {
                serviceInstance.register(ServiceType.SERVICE_ADVERTISING, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterAdvertising(int referReqID) throws RemoteException {
            Log.v(TAG, "Received advertising unregister call: " + referReqID);
            advertisingCallbacks.setCallback(referReqID, null);
            serviceTypesById.remove(referReqID);
        }

        @Override
        public void registerCrewOrder(ICrewOrderCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "Received registerCrewOrder: " + referenceId);
            if (callback != null) {
                crewOrderCallbacks.setCallback(referenceId, callback);
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_CREW_ORDER);
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_CREW_ORDER) == null) {
                instance.register(ServiceType.SERVICE_CREW_ORDER, new RequestQueueManager(context));
            }
            if (instance.get(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterCrewOrder(int referenceId) throws RemoteException {
            // Only removes; cancelCrewOrderRequest cancels queued orders.
            Log.v(TAG, "Received unregisterCrewOrder: " + referenceId);
            crewOrderCallbacks.setCallback(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public String sendCrewOrderRequest(CrewOrderRequestParcelable crewOrderRequestParcelable, int referId) throws
                RemoteException {
            RequestType requestType = crewOrderRequestParcelable.getRequestType();
            String filter = "";
            Map<String, String> params = null;
            if (requestType == RequestType.REQUEST_CREW_ORDER_GET_ORDER) {
                filter = getRequestFilterString(requestType, crewOrderRequestParcelable, false);
                Log.v(TAG, "sendCrewOrderRequest: requestType = " + requestType + ", filter = " + filter);
                return requestWithGeneratedUrl(referId, requestType, filter, false);
            } else {
                params = ServerRequestGenerator.formPostParam(requestType, crewOrderRequestParcelable);
                Log.v(TAG, "sendCrewOrderRequest: requestType = " + requestType + ", filter = " + params);
                return queueServiceRequest(referId, requestType, params);
            }
        }

        @Override
        public void setAirlineId(int referId, String airlineIdstr) throws RemoteException {
            airlineIds.put(referId, airlineIdstr);
        }

        @Override
        public void registerConnectingGate(IConnectingGateCallback callback, int refId) throws RemoteException {
            Log.v(TAG, "Received registerConnectingGate: " + refId);
            if (callback != null) {
                connectingGateCallbacks.setCallback(refId, callback);
            }
            serviceTypesById.put(refId, ServiceType.SERVICE_CONNECTING_GATE);
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_CONNECTING_GATE) == null) {
                instance.register(ServiceType.SERVICE_CONNECTING_GATE, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterConnectingGate(int refId) throws RemoteException {
            // Removes callback and type; pending requests stay queued until cancelled.
            Log.v(TAG, "Received unregisterConnectingGate: " + refId);
            connectingGateCallbacks.setCallback(refId, null);
            serviceTypesById.remove(refId);
        }

        @Override
        public void cancelConnectingGateRequest(int refId, String requestId) throws RemoteException {
            // An empty or null requestId cancels every connecting gate request of refId.
            Log.v(TAG, "cancelConnectingGateRequest() refId" + refId + ", requestId=" +
                    requestId);
            connectingGateCallbacks.cancelRequest(refId, requestId);
        }

        @Override
        public String sendConnectingGateRequest(ConnectingGateRequestParcelable connectingGate, int refId)
                throws RemoteException {
            RequestType requestType = connectingGate.getRequestType();
            String filter = getRequestFilterString(requestType, connectingGate, false);
            Log.v(TAG, "sendConnectingGateRequest: requestType = " + requestType + ", filter = " + filter);
            return requestWithGeneratedUrl(refId, requestType, filter, false);
        }

        @Override
        public void registerParentalControl(IParentalControlCallback callback, int referenceId) throws
                RemoteException {
            Log.v(TAG, "Received register call for parentalControl" + referenceId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                parentalControlController.setCallback(referenceId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referenceId, ServiceType.SERVICE_PARENTAL_CONTROL);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_PARENTAL_CONTROL) == null) {
                instance.register(ServiceType.SERVICE_PARENTAL_CONTROL, new RequestQueueManager(context));
            }
        }

        @Override
        public String setParentalControlRating(ParentalControlRequestParcelable parentalcontrol, int referId) throws
                RemoteException {
            RequestType requestType = parentalcontrol.getRequestType();
            Log.v(TAG, "Received requestParentalControl call Request Type : " + requestType);
            if (Utils.isParentalControlGetRequest(requestType)) {
                return requestWithGeneratedUrl(referId, requestType, null, false);
            } else if (Utils.isParentalControlSetRequest(requestType)) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, parentalcontrol);
                return queueServiceRequest(referId, requestType, params);
            } else {
                return "";
            }
        }

        @Override
        public void unregisterParentalControl(int referenceId) throws RemoteException {

            parentalControlController.setCallback(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void registerExtvMetadata(IExtvMetadataCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "Received ExtvMetadata register call: " + referenceId);
            if (callback != null) {
                extvMetadataCallbacks.setCallback(referenceId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referenceId, ServiceType.SERVICE_EXTV_METADATA);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_EXTV_METADATA) == null) {
                instance.register(ServiceType.SERVICE_EXTV_METADATA, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterExtvMetadata(int referenceId) throws RemoteException {
            Log.v(TAG, "Received ExtvMetadata unregister call: " + referenceId);
        }

        @Override
        public void cancelExtvMetadataRequest(int referenceId, String reqId) throws RemoteException {
            Log.v(TAG, "cancelExtvMetadataRequest() refId" + referenceId + ", requestId=" +
                    reqId);
            extvMetadataCallbacks.cancelRequest(referenceId, reqId);
        }

        @Override
        public String sendExtvMetadataRequest(ExtvMetadataRequestParcelable extvMetadataRequestParcelable, int
                referenceId) {
            RequestType requestType = extvMetadataRequestParcelable.getRequestType();
            String filter = "";
            if (requestType == RequestType.REQUEST_EXTV_METADATA_STATION_STATUS
                    || requestType == RequestType.REQUEST_EXTV_METADATA_POSTER_IMAGE
                    || requestType == RequestType.REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE) {
                filter = getRequestFilterString(requestType, extvMetadataRequestParcelable, false);
            }
            Log.v(TAG, "sendExtvMetadataRequest: requestType = " + requestType + ", filter = " + filter);
            return requestWithGeneratedUrl(referenceId, requestType, filter, false);
        }

        @Override
        public String sendCatalogRequest(final CatalogRequestParcelable catalogRequestParcelable, int
                referenceId) throws
                RemoteException {
            Log.v(TAG + ":Catalog", "sendCatalogRequest() refId=" + referenceId + ", " +
                    "catalogRequestParcel=" + catalogRequestParcelable);

            RequestType requestType = catalogRequestParcelable.getRequestType();
            String requestStr = getRequestFilterString(requestType, catalogRequestParcelable
                    .getShoppingFilterParcelable(), false);
            Log.v(TAG, "Received sendCatalogRequest call Request Type : " + requestType);
            Log.v(TAG, "Received sendCatalogRequest call with filter : " + requestStr);

            if (Utils.isCatalogRequest(requestType)) {
                return requestWithGeneratedUrl(referenceId, requestType,
                        requestStr, false);
            } else if (Utils.isCatalogAdjustmentRequest(requestType) || Utils.isCatalogPushInventoryRequest
                    (requestType)) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType,
                        catalogRequestParcelable.getShoppingFilterParcelable());
                return queueServiceRequest(referenceId, requestType, params);
            } else {
                return "";
            }
        }

        @Override
        public void registerLiveTextNewsCallback(ILiveTextNewsCallback callback, int referReqId)
                throws RemoteException {
            if (callback != null) {
                liveTextNewsCallbacks.setCallback(referReqId, callback);
            }
            serviceTypesById.put(referReqId, ServiceType.SERVICE_LIVE_TEXT_NEWS);
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_LIVE_TEXT_NEWS) == null) {
                instance.register(ServiceType.SERVICE_LIVE_TEXT_NEWS, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterLiveTextNewsCallback(int id) throws RemoteException {
            liveTextNewsCallbacks.setCallback(id, null);
            serviceTypesById.remove(id);
        }

        @Override
        public void cancelLiveTextNewsRequest(String reqId, int id) throws RemoteException {
            if (reqId != null) {
                liveTextNewsCallbacks.cancelRequest(reqId, id);
            }
        }

        @Override
        public String sendLiveTextNewsRequest(LtnRequestParcelable ltnRequestParcelable, int refReqId)
                throws RemoteException {
            RequestType requestType = ltnRequestParcelable.getRequestType();
            String filter = getRequestFilterString(requestType, ltnRequestParcelable, false);
            return requestWithGeneratedUrl(refReqId, requestType, filter, false);
        }

        @Override
        public void registerEPG(IEPGCallback payloadCallback, int refReqID) throws RemoteException {
            Log.v(TAG, "Received registerEPG: " + refReqID);
            if (payloadCallback != null) {
                epgCallbacks.setCallback(refReqID, payloadCallback);
            }
            serviceTypesById.put(refReqID, ServiceType.SERVICE_EPG);
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_EPG) == null) {
                instance.register(ServiceType.SERVICE_EPG, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterEPG(int refReqID) throws RemoteException {
            Log.v(TAG, "Received unregisterEPG: " + refReqID);
            epgCallbacks.setCallback(refReqID, null);
            serviceTypesById.remove(refReqID);
        }

        @Override
        public String sendEPGRequest(EPGRequestParcelable epgRequestParcelable, int refId)
                throws RemoteException {
            RequestType requestType = epgRequestParcelable.getRequestType();
            String filter = getRequestFilterString(requestType, epgRequestParcelable.getEPGFilterParcelable(), false);
            Log.v(TAG, "sendEPGRequest: refId:  " + refId + ", requestType = " + requestType + ", filter = " +
                    filter);
            return requestWithGeneratedUrl(refId, requestType, filter, false);
        }

        @Override
        public void cancelEPGRequest(int referenceId, String eReqId) throws RemoteException {
            Log.v(TAG, "cancelEPGRequest() refId" + referenceId + ", requestId=" +
                    eReqId);
            epgCallbacks.cancelRequest(referenceId, eReqId);
        }

        @Override
        public void registerPassengerData(IPassengerDataCallback callback, int refId)
                throws RemoteException {
            Log.v(TAG, "registerPassengerData() refId=" + refId + ", callback=" + callback);
            if (callback != null) {
                passengerDataCallbacks.setCallback(refId, callback);
            }
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_PASSENGER_DATA) == null) {
                instance.register(ServiceType.SERVICE_PASSENGER_DATA, new RequestQueueManager(context));
            }
            serviceTypesById.put(refId, ServiceType.SERVICE_PASSENGER_DATA);
        }

        @Override
        public void unregisterPassengerData(int refId) throws RemoteException {
            Log.v(TAG, "unregisterPassengerData() " + refId);
            dropRemoteCallback(passengerDataCallbacks, passengerDataCallbacks.passengerDataCallbacks, refId);
            serviceTypesById.remove(refId);
        }

        @Override
        public String requestPassengerData(PassengerDataRequestParcelable passengerDataRequestParcelable,
                                           int referId) throws RemoteException {
            String filter;
            Log.v(TAG, "requestPassengerData() refId=" + referId + ", PassengerDataRequestParcelable=" +
                    passengerDataRequestParcelable);
            RequestType requestType = passengerDataRequestParcelable.getRequestType();
            filter = getRequestFilterString(requestType, passengerDataRequestParcelable, false);
            Log.v(TAG, "Received sendPassengerDataRequest call Request Type : " + requestType);
            Log.v(TAG, "Received sendPassengerDataRequest call with filter : " + filter);

            if (Utils.isPassengerDataRequest(requestType)) {
                return requestWithGeneratedUrl(referId, requestType,
                        filter, false);
            } else {
                return "";
            }
        }

        @Override
        public String getServerStatus(int referReqId) {
            return "";
        }

        @Override
        public String sendCrewAuthenticationRequest(final CrewSessionRequestParcelable crewAuthenticationRequestParcelable
                , int id) throws RemoteException {
            Log.v(TAG + ":CrewSession", "sendCrewAuthenticationRequest() refId=" + id + ", " +
                    "CrewSessionRequestParcelable=" + crewAuthenticationRequestParcelable);
            RequestType requestType = crewAuthenticationRequestParcelable.getRequestType();
            String requestStr = getRequestFilterString(requestType, crewAuthenticationRequestParcelable
                    .getSessionFilterParcelable(), false);
            Log.v(TAG, "Received sendCrewAuthenticationRequest call Request Type : " + requestType);
            Log.v(TAG, "Received sendCrewAuthenticationRequest call with filter : " + requestStr);

            if (Utils.isSessionRequest(requestType)) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType,
                        crewAuthenticationRequestParcelable.getSessionFilterParcelable());
                return queueServiceRequest(id, requestType, params);
            } else {
                return "";
            }
        }

        @Override
        public void registerCrewSession(ICrewSessionCallback callback, int refReqID)
                throws RemoteException {
            Log.v(TAG + ":Crew Session", "registerCrewSession() refId=" + refReqID + ", " +
                    "callback=" +
                    callback);

            if (callback != null) {
                crewSessionCallbacks.setCallback(refReqID, callback);
            }
            ComponentRegistry instance = ComponentRegistry.getInstance();

            if (instance.get(ServiceType.SERVICE_SESSION) == null) {
                instance.register(ServiceType.SERVICE_SESSION, new RequestQueueManager(context));
            }

            if (instance.get(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new RequestQueueManager(context));
            }

            serviceTypesById.put(refReqID, ServiceType.SERVICE_SESSION);
        }

        @Override
        public void unregisterCrewSession(int refReqId) throws RemoteException {
            Log.v(TAG + ":CrewSession", "unregisterCrewSession() refId=" + refReqId);
            dropRemoteCallback(crewSessionCallbacks, crewSessionCallbacks.crewSessionCallbacks, refReqId);
            serviceTypesById.remove(refReqId);
        }

        @Override
        public void cancelSessionRequest(int referReqId, String crwReqId) throws RemoteException {
            Log.v(TAG + ":CrewSession", "cancelSessionRequest() refId" + referReqId + ", " +
                    "requestId=" + crwReqId);
            crewSessionCallbacks.cancelRequest(referReqId, crwReqId);
        }

        @Override
        public void cancelCrewOrderRequest(int referenceId, String requestId) throws RemoteException {
            Log.v(TAG, "cancelCrewOrderRequest() refId" + referenceId + ", requestId=" +
                    requestId);
            crewOrderCallbacks.cancelRequest(referenceId, requestId);
        }

        @Override
        public void registerSystemServiceInfo(ISystemServiceInfoCallback callback, int refReqId)
                throws RemoteException {
            Log.v(TAG, "Received register call for SystemService" + refReqId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                systemServiceInfoCallbacks.setCallback(refReqId, callback);
            }
            // Update the service cache
            serviceTypesById.put(refReqId, ServiceType.SERVICE_SYSTEMSERVICE);
            // Attach the service
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_SYSTEMSERVICE) == null) {
                instance.register(ServiceType.SERVICE_SYSTEMSERVICE, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterSystemServiceInfo(int refReqId) throws RemoteException {
            serviceTypesById.remove(refReqId);
        }

        @Override
        public IBinder requestService(String s, String referId) throws RemoteException {
            InFlightServices type = InFlightServices.valueOf(referId);
            switch (type) {
                case INTERNAL:
                    return AdLoggerService.getInstance(IfeDataService.this);
                case METADATA_V1_SERVICE:
                    return MetadataService.getInstance(IfeDataService.this);
                case CONTENT_DISCOVERY:
                    return ContentDiscoveryService.getInstance(IfeDataService.this);
                case CREW_CART_V1_SERVICE:
                    return CrewCartService.getInstance(IfeDataService.this);
                case RECOMMENDATION_V1_SERVICE:
                    return RecommendationsService.getInstance(IfeDataService.this);
                case SURVEYS_SERVICE:
                    return SurveysService.getInstance(IfeDataService.this);
                case GLOBAL_CART_V1:
                    return GlobalCartService.getInstance(IfeDataService.this);
            }
            return null;
        }

        @Override
        public synchronized String sendMetadataRequest(MetadataRequestParcelable metadataRequestParcelable, int refId,
                                                       boolean isGroundApp)
                throws RemoteException {
            if (ServiceUtil.isOnSeatback() && (!mPrivilegeChecker.checkPermission(airlineIds.get(refId),
                    "avod.metadata"))) {
                if (metadataCallbacks.callbacks.get(refId) != null) {
                    try {
                        metadataCallbacks.callbacks.get(refId).onMetadataError(
                                "REQUEST_ID_AUTHORITY",
                                DataError.DATA_ERROR_NOT_AUTHORIZED.getErrorId(),
                                "Request rejected since service not authorized");
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
                return "REQUEST_ID_AUTHORITY";
            }
            RequestType requestType = metadataRequestParcelable.getRequestType();
            MetadataFilterParcelable metadataFilterParcelable = metadataRequestParcelable.getMetadataFilterParcelable();
            if (ServiceUtil.isOnSeatback()) {
                Log.d(TAG, "seatclass =" + deviceSeatClass);
                // deviceSeatClass is set in onCreate from the cabin class or from lru.cfg; it is
                // "" when neither gives a value.
                metadataFilterParcelable.setSeatClass(deviceSeatClass);
            }
            String filter = getRequestFilterString(requestType, metadataFilterParcelable, isGroundApp);
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + requestType + " Request " +
                    "Filter : " + filter);
            // The shared HttpAuthConnection instance takes its ground mode from this call's flag,
            // as sendRoutesInfoRequest also does, so the mode reflects whichever of the two ran
            // last.
            HttpAuthConnection.getInstance().setGroundMode(isGroundApp);
            return requestWithGeneratedUrl(refId, requestType, filter, isGroundApp);
        }

        @Override
        public String sendComponentRequest(ComponentRequestParcelable componentRequestParcelable, int id)
                throws RemoteException {
            Log.v(TAG + ":ComponentManager", "sendComponentRequest() refId=" + id + ", " +
                    "ComponentRequestParcelable=" + componentRequestParcelable);
            RequestType requestType = componentRequestParcelable.getRequestType();
            String requestStr = getRequestFilterString(requestType, componentRequestParcelable
                    .getComponentFilterParcelable(), false);
            Log.v(TAG, "Received sendComponentRequest call Request Type : " + requestType);
            Log.v(TAG, "Received sendComponentRequest call with filter : " + requestStr);

            if (Utils.isComponentUploadRequest(requestType)) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType,
                        componentRequestParcelable.getComponentFilterParcelable());

                return queueServiceRequest(id, requestType, params);
            } else {
                Log.v(TAG, "sendComponentRequest() empty reqId");
                return "";
            }
        }

        @Override
        public synchronized String sendGetSeatServiceCapabilityMessage(String remoteControlMessage, String
                messageData, int referId) throws RemoteException {
            Log.v(TAG, "Received IFEDataMetadataRequest call Remote Control Message : " +
                    remoteControlMessage);
            if (remoteControlMessage != null && !remoteControlMessage.isEmpty()) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(remoteControlMessage,
                        messageData);
                return queueServiceRequest(referId,
                        RequestType.REQUEST_GET_SEATSERVICE_CAPABILITY, params);
            }
            return null;
        }

        @Override
        public void startComponentUploadRequest(ComponentRequestParcelable componentRequestParcelable, int id)
                throws RemoteException {
            Log.v(TAG + ":ComponentManager", "startComponentUploadRequest() refId=" + id + ", " +
                    "ComponentRequestParcelable=" + componentRequestParcelable.toString() + ", " +
                    "ComponentFilterParcelable=" + componentRequestParcelable.getComponentFilterParcelable()
                    .toString());

            if (Utils.isComponentUploadRequest(componentRequestParcelable.getRequestType())) {

                FileUploadRequestQueue instance = FileUploadRequestQueue.getInstance();
                if (instance != null) {
                    try {
                        // The files are copied into a new concurrent queue, so the request does
                        // not share the parcel's list.
                        ConcurrentLinkedQueue<FileUpload> spffileUploads = new ConcurrentLinkedQueue<>();
                        spffileUploads.addAll(componentRequestParcelable.getComponentFilterParcelable()
                                .getFileUploads());
                        FileUploadRequest reqObj = new FileUploadRequest(componentRequestParcelable.getRequestId(),
                                componentRequestParcelable.getRequestSizeInBytes(), spffileUploads, id);

                        instance.addToQueue(reqObj);
                    } catch (Exception e) {
                        Log.e(TAG, "startComponentUploadRequest() :" + e.getMessage());
                    }
                }
            }
        }

        @Override
        public void skipCurrentComponent(int id, String requestId) throws RemoteException {
            Log.v(TAG + ":ComponentManager", "skipCurrentComponent() refId=" + id + " , " +
                    "requestId = " + requestId);
            FileUploadRequestQueue instance = FileUploadRequestQueue.getInstance();
            if (instance != null) {
                try {
                    instance.skipCurrentComponent();
                } catch (Exception e) {
                    Log.e(TAG, "skipCurrentComponent() :" + e.getMessage());
                }
            }
        }

        @Override
        public String sendEnableOrderingRequest(CatalogManagementRequestParcelable enableOrderingRequestArgs, int id)
                throws RemoteException {
            RequestType type = enableOrderingRequestArgs.getRequestType();
            return sendCatalogManagementRequest(type, enableOrderingRequestArgs, id);
        }

        @Override
        public String sendGetCatalogStatusRequest(CatalogManagementRequestParcelable getCatalogStatusRequestArgs, int id)
                throws RemoteException {
            return sendCatalogManagementRequest(getCatalogStatusRequestArgs.getRequestType(),
                    getCatalogStatusRequestArgs, id);
        }

        @Override
        public String sendDisableOrderingRequest(CatalogManagementRequestParcelable disableOrderingRequestArgs, int id)
                throws RemoteException {
            return sendCatalogManagementRequest(disableOrderingRequestArgs.getRequestType(),
                    disableOrderingRequestArgs, id);
        }

        @Override
        public String sendEnableCatalogRequest(CatalogManagementRequestParcelable enableCatalogRequestArgs, int id)
                throws RemoteException {
            return sendCatalogManagementRequest(enableCatalogRequestArgs.getRequestType(),
                    enableCatalogRequestArgs, id);
        }

        @Override
        public String sendDisableCatalogRequest(CatalogManagementRequestParcelable disableCatalogRequestArgs, int id)
                throws RemoteException {
            return sendCatalogManagementRequest(disableCatalogRequestArgs.getRequestType(),
                    disableCatalogRequestArgs, id);
        }

        // Enable and disable types are sent as POST parameters; catalog and ordering status types
        // as a URL with a filter. Any other type leaves resId at "", so the caller gets an empty
        // id. Public on the stub but not part of the overridden interface.
        public String sendCatalogManagementRequest(RequestType type, CatalogManagementRequestParcelable
                catalogManagementRequestArgs, int id) throws RemoteException {

            String resId = "";
            Log.v(TAG, "sendCatalogManagementRequest() " + type.name());
            switch (type) {

                case REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG:
                case REQUEST_CATALOG_MANAGEMENT_DISABLE_CATALOG:
                case REQUEST_CATALOG_MANAGEMENT_ENABLE_ORDERING:
                case REQUEST_CATALOG_MANAGEMENT_DISABLE_ORDERING: {
                    Map<String, String> params;
                    params = ServerRequestGenerator.formPostParam(type, catalogManagementRequestArgs);
                    resId = queueServiceRequest(id, type, params);
                }
                break;
                case REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS:
                case REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS: {
                    resId = requestWithGeneratedUrl(id, type, getRequestFilterString(type,
                                    catalogManagementRequestArgs, false),
                            false);
                }
                break;
            }
            return resId;
        }

        /**
         * Initiates a routes info request.
         */
        @Override
        public String sendRoutesInfoRequest(RoutesInfoRequestParcelable routesInfoParcelable, int
                referId) throws RemoteException {
            // getIsGround() equal to 1 selects ground mode. For example 1 gives true for the
            // ground mode, the filter and the URL, while 0 or any other value gives false.
            RequestType type = routesInfoParcelable.getRequestType();
            int groundRequest = routesInfoParcelable.getRoutesFilterParcelable().getIsGround();
            boolean isGroundService = groundRequest == 1;
            HttpAuthConnection.getInstance().setGroundMode(isGroundService);
            String filter = getRequestFilterString(type, routesInfoParcelable.getRoutesFilterParcelable(),
                    isGroundService);
            Log.v(TAG, "sendRoutesInfoRequest: requestType = " + type + ", filter = " + filter);
            return requestWithGeneratedUrl(referId, type, filter,
                    isGroundService);
        }

        @Override
        public void registerRoutesController(IRoutesInfoCallback callback, int refId) throws RemoteException {
            Log.v(TAG, "Received registerRoutesController: " + refId);
            if (callback != null) {
                routesInfoCallbacks.setCallback(refId, callback);
            }
            serviceTypesById.put(refId, ServiceType.SERVICE_ROUTES_INFO);
            ComponentRegistry instance = ComponentRegistry.getInstance();
            if (instance.get(ServiceType.SERVICE_ROUTES_INFO) == null) {
                instance.register(ServiceType.SERVICE_ROUTES_INFO, new RequestQueueManager(context));
            }
        }

        @Override
        public void unregisterRoutesController(int refId) throws RemoteException {
            Log.v(TAG, "Received unregisterRoutesController: " + refId);
            routesInfoCallbacks.setCallback(refId, null);
            serviceTypesById.remove(refId);
        }

        @Override
        public void cancelRoutesInfoRequest(int refId, String requestId) throws RemoteException {
            Log.v(TAG, "cancelRoutesInfoRequest() refId" + refId + ", requestId=" +
                    requestId);
            routesInfoCallbacks.cancelRequest(refId, requestId);
        }

        @Override
        public synchronized String unpairSeatPairing(int referId, SeatPairingRequestParcelable requestParcelable) throws
                RemoteException {
            RequestType requestType = requestParcelable.getRequestType();
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + requestType);
            Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, requestParcelable);
            return queueServiceRequest(referId, requestType, params);
        }

        @Override
        public synchronized String sendRemoteControlMessage(String remoteControlMessage, String messageData, int
                referId) throws RemoteException {
            Log.v(TAG, "Received IFEDataMetadataRequest call Remote Control Message : " +
                    remoteControlMessage);
            if (remoteControlMessage != null && !remoteControlMessage.isEmpty()) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(remoteControlMessage, messageData);
                return queueServiceRequest(referId,
                        RequestType.REQUEST_REMOTE_MESSAGE_ASYNC, params);

            }
            return null;
        }

        @Override
        public synchronized String sendRemoteControlMessageSync(String remoteControlMessage, String messageData, int
                referId) throws RemoteException {
            Log.v(TAG, "Received IFEDataMetadataRequest call Remote Control Message : " +
                    remoteControlMessage);
            if (remoteControlMessage != null && !remoteControlMessage.isEmpty()) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(remoteControlMessage, messageData);
                return queueServiceRequest(referId,
                        RequestType.REQUEST_REMOTE_MESSAGE_SYNC, params);
            }
            return null;
        }

        @Override
        public String sendPayPerViewRequest(PayPerViewRequestParcelable payReq, int refId) throws
                RemoteException {
            if (payReq == null)
                return "";
            RequestType requestType = payReq.getRequestType();
            RequestType subRequestTyoe = payReq.getSubRequestType();
            Log.v(TAG, "sendPayPerViewRequest: requestType = " + requestType);
            if (requestType == RequestType.REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION) {
                String filter = getRequestFilterString(subRequestTyoe, payReq, false);
                Log.v(TAG, "sendPayPerViewRequest: requestType = " + subRequestTyoe + ", filter = " + filter);
                return requestWithGeneratedUrl(refId, subRequestTyoe, filter, false);
            } else {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, payReq);
                Log.v(TAG, "sendPayPerViewRequest: requestType = " + requestType + ", filter = " + params);
                return queueServiceRequest(refId, requestType, params);
            }
        }

    };


	
    
    /**
     * Shared by every instance of the service.
     */
    static ServiceHandler serviceHandler;
    
    // Counter appended to every generated request id
	private static AtomicInteger requestCounter = new AtomicInteger();

    // Forwards IFE service connection changes to the service handler
    private IIfeServiceEventCallback.Stub ifeServiceEventCallback = new IIfeServiceEventCallback.Stub() {
        // status is an IfeServiceEvent ordinal, so a value outside values() throws
        // ArrayIndexOutOfBoundsException on the calling binder thread. RECONNECTION and
        // DISCONNECTION become handler codes 104 and 105, which tell every service discovery
        // callback; other events are ignored.
        @Override
        public void onConnectionStateChange(int status, String msg) throws RemoteException {
            Log.v(TAG, "IfeServiceConnection.onIfeServiceEvent: status = " + status + ", msg = " + msg);

            Message message;
            switch (IfeService.IfeServiceEvent.values()[status]) {
                case RECONNECTION:
                    message = new Message();
                    message.what = 104;
                    // handler is static and must already be assigned when a connection
                    // event arrives, otherwise this throws NullPointerException.
                    handler.sendMessage(message);
                    break;

                case DISCONNECTION:
                    message = new Message();
                    message.what = 105;
                    handler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onIfeServiceEvent(int eventId, String msg) throws RemoteException {
            Log.v(TAG, "IfeServiceConnection.onIfeServiceEvent: eventId = " + eventId + ", msg = " + msg);
        }
    };

	/**
     * Generates an id for a request sent to the IFE server.
     * 
     * @param type - type of the request sent to IFE Server.
     * 
     * @return String - prefix identifying the request type followed by a running counter.
     */
    private static String generateRequestId(RequestType type) {
        // insert at index 0 of an empty builder acts as append; the counter is appended after the
        // switch.
        StringBuilder requestHash = new StringBuilder();
        switch (type) {
        	case REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG:
        		requestHash.insert(0, "cm-ec-");
        		break;
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_CATALOG:
            	requestHash.insert(0, "cm-dc-");
            	break;
            case REQUEST_CATALOG_MANAGEMENT_ENABLE_ORDERING:
            	requestHash.insert(0, "cm-eo-");
            	break;
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_ORDERING:
            	requestHash.insert(0, "cm-do-");
            	break;
            case REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS:
                requestHash.insert(0, "cm-cs-");
                break;
            case REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS:
            	requestHash.insert(0, "cm-os-");
            	break;
            case REQUEST_GROUP_CATEGORY_MEDIA:
            	requestHash.insert(0, "md-group-category-media-");
            	break;
            case REQUEST_CATEGORY_MEDIA:
            	requestHash.insert(0, "md-category-media-");
            	break;
            case REQUEST_CATEGORY:
            case REQUEST_CATEGORY_ROOT:
            	requestHash.insert(0, "md-category-");
            	break;
            case REQUEST_MEDIA_AGGREGATE:
            	requestHash.insert(0, "md-media-aggregate-");
            	break;
            case REQUEST_MEDIA_SEARCH:
            	requestHash.insert(0, "md-media-text-search-");
            	break;
            case REQUEST_MEDIA_SEARCH_BY_FIELD:
            	requestHash.insert(0, "md-media-field-search-");
            	break;
            case REQUEST_MEDIA_META_IMAGE:
            	requestHash.insert(0, "md-image-");
            	break;
            case REQUEST_MEDIA_METADATA:
            	requestHash.insert(0, "md-media-metadata-");
            	break;
            case REQUEST_MEDIA_METADATA_LIST:
            	requestHash.insert(0, "md-media-metadata-list-");
            	break;
            case REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION:
            	requestHash.insert(0, "fmi-avilable-resolution-");
            	break;
            case REQUEST_FLIGHT_MAP_IMAGE:
            	requestHash.insert(0, "fmi-get-image-");
            	break;
            case REQUEST_FLIGHT_DATA:
            	requestHash.insert(0, "fd-get-data-");
            	break;
            case REQUEST_GET_SEATSERVICE_CAPABILITY:
            	// Some prefixes, like this one and the remote message and ExConnect ones, have no
            	// trailing hyphen, so the counter follows directly, for example
            	// "seat-rc-message-sync7".
            	requestHash.insert(0, "seat-get-seatservice-capability");
            	break;
            case REQUEST_INITIATE_PAIRING:
            	requestHash.insert(0, "seat-paring-initiate-");
            	break;
            case REQUEST_SWITCH_PAIR_MODE:
            	requestHash.insert(0, "seat-switch-pair-mode-");
            	break;
            case REQUEST_INITIATE_PAIRING_WITH_PASSCODE:
            	requestHash.insert(0, "seat-pairing-initiate-with-passcode-");
            	break;
            case REQUEST_UNPAIR:
            	requestHash.insert(0, "seat-unpair-");
            	break;
            case REQUEST_REMOTE_MESSAGE_ASYNC:
            	requestHash.insert(0, "seat-rc-message-async");
            	break;
            case REQUEST_REMOTE_MESSAGE_SYNC:
            	requestHash.insert(0, "seat-rc-message-sync");
            	break;
            case REQUEST_SEAT_SERVICES_LIST:
            	requestHash.insert(0, "seat-service-info-");
            	break;           
            case REQUEST_AVAILABLE_SYSTEM_SERVICES:
            	requestHash.insert(0, "system-service-info-");
            	break;
            case REQUEST_AIRPORT_INFO_BY_ICAOS:
            	requestHash.insert(0, "airportinfo-icaos-");
            	break;
            case REQUEST_PARENTAL_CONTROL_SET_RATING:
			case REQUEST_PARENTAL_CONTROL_GET_RATINGS:
			case REQUEST_PARENTAL_CONTROL_RESET_RATING:
			case REQUEST_PARENTAL_CONTROL_GET_RATING:
            	requestHash.insert(0, "parental-control-");
            	break;
            case REQUEST_SHOPPING_CATALOGS:
            case REQUEST_SHOPPING_CATALOG_CATEGORIES:
            case REQUEST_SHOPPING_CATEGORY_ITEMS:
            case REQUEST_SHOPPING_CATALOG_SEARCH:
			case REQUEST_HOSPITALITY_CATALOG_SEARCH:
				requestHash.insert(0, "sh-");
            	break;
            case REQUEST_SHOPPING_CATEGORY_IMAGE:
            	requestHash.insert(0, "sh-image-");
            	break;
            case REQUEST_CREW_SESSION:
				requestHash.insert(0, "crew-session-");
				break;
            case REQUEST_CREW_CATALOG_ITEM_LIST:
				requestHash.insert(0, "sh-invt-items-");
				break;
			case REQUEST_CREW_CATALOG_ENABLED_ITEM_LIST:
				requestHash.insert(0, "sh-invt-enabled-items-");
				break;
			case REQUEST_CREW_CATALOG_ENABLED_CATALOGS:
				requestHash.insert(0, "sh-invt-enabled-catalogs-");
				break;
			case REQUEST_CREW_CATALOG_ITEM:
				requestHash.insert(0, "sh-invt-item-");
				break;
			case REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT:
				requestHash.insert(0, "sh-invt-adjt-");
				break;
			case REQUEST_CREW_INVENTORY_SYNC_TOKEN:
				requestHash.insert(0, "sh-invt-sync-token-");
				break;
			case REQUEST_CREW_PUSH_INVENTORY:
				requestHash.insert(0, "sh-invt-push-");
				break;
			case REQUEST_COMPONENT_UPLOAD:
				requestHash.insert(0, "comp-upload-");
				break;
			case REQUEST_AVAILABLE_SERVICE_DISCOVERY:
				requestHash.insert(0, "service-discovery-");
				break;
			case REQUEST_ANALYTICS:
				requestHash.insert(0, "analytics-");
				break;
			case REQUEST_LTN_ARTICLE:
				requestHash.insert(0, "ltn-article-");
				break;
			case REQUEST_LTN_CATEGORIES:
				requestHash.insert(0, "ltn-category-");
				break;
			case REQUEST_LTN_CURRENT_WEATHER:
				requestHash.insert(0, "ltn-current-weather-");
				break;
			case REQUEST_LTN_FORECAST_WEATHER:
				requestHash.insert(0, "ltn-forecast_weather-");
				break;
			case REQUEST_LTN_IMAGE:
				requestHash.insert(0, "ltn-image-");
				break;
			case REQUEST_LTN_PROVIDER:
				requestHash.insert(0, "ltn-provider-");
				break;
			case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
				requestHash.insert(0, "extv-metadata-commissioning-status-");
				break;
			case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
				requestHash.insert(0, "extv-metadata-stations-");
				break;
			case REQUEST_EXTV_METADATA_STATION_STATUS:
				requestHash.insert(0, "extv-metadata-station-status-");
				break;
			case REQUEST_EXTV_METADATA_POSTER_IMAGE:
				requestHash.insert(0, "extv-metadata-poster-image-");
				break;
			case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:
				requestHash.insert(0, "extv-metadata-synopsis-image-");
				break;
			case REQUEST_ADVERTISING_BANNER:
			case REQUEST_ADVERTISING_INTERSTITIAL:
			case REQUEST_ADVERTISING_VIDEO:
				requestHash.insert(0, "advertising-by-path-");
				break;
			case REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED:
				requestHash.insert(0, "payment-client-is-purchasable-");
				break;
			case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED:
				requestHash.insert(0, "payment-client-is-payment-required-");
				break;
			case REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-start-");
				break;
			case REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM:
				requestHash.insert(0, "payment-client-get-form-");
				break;
			case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-check-payment-status-");
				break;
			case REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-complete-");
				break;
			case REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-cancel-");
				break;
			case REQUEST_CREW_ORDER_GET_ORDER:
				requestHash.insert(0, "crew-order-get-order-");
				break;
			case REQUEST_CREW_ORDER_PROCESS_ORDER:
				requestHash.insert(0, "crew-order-process-order-");
				break;
			case REQUEST_CREW_ORDER_TO_CART:
				requestHash.insert(0, "crew-order-convert-to-cart-");
				break;
			case REQUEST_CREW_ORDER_REVERT_ORDER:
				requestHash.insert(0, "crew-order-revert-order-");
				break;
			case REQUEST_CREW_ORDER_COMPLETE_ORDER:
				requestHash.insert(0, "crew-order-complete-order-");
				break;
			case REQUEST_CREW_ORDER_FORCE_COMPLETE_ORDER:
				requestHash.insert(0, "crew-order-force-complete-order-");
				break;
			case REQUEST_CREW_ORDER_FULFILL_ORDER:
				requestHash.insert(0, "crew-order-fulfill-order-");
				break;
			case REQUEST_CREW_ORDER_CANCEL_ORDER:
				requestHash.insert(0, "crew-order-cancel-order-");
				break;
			case REQUEST_CREW_ORDER_REFUND_ORDER:
				requestHash.insert(0, "crew-order-refund-order-");
				break;
			case REQUEST_EPG_GET_CHANNELS:
				requestHash.insert(0, "epg-get-channels-");
				break;
			case REQUEST_EPG_GET_PROGRAMS:
				requestHash.insert(0, "epg-get-programs-");
				break;
			case REQUEST_EPG_GET_CATEGORIES:
				requestHash.insert(0, "epg-get-category-");
				break;
			case REQUEST_EPG_SEARCH_PROGRAMS:
				requestHash.insert(0, "epg-search-programs-");
				break;
			case REQUEST_EPG_GET_IMAGES:
				requestHash.insert(0, "epg-get-image-");
				break;
			case REQUEST_ROUTES_INFO:
				requestHash.insert(0, "routes-info-");
				break;
			case REQUEST_EXCONNECT_CHECK_CAPTCHA_REQUIREMENT:
				requestHash.insert(0, "exconnect-cr");
				break;
			case REQUEST_EXCONNECT_STATUS:
				requestHash.insert(0, "exconnect-st");
				break;
			case REQUEST_EXCONNECT_WISP:
				requestHash.insert(0, "exconnect-wisp");
				break;
			case REQUEST_EXCONNECT_ENABLE_DEVICE_FOR_WHITELIST:
				requestHash.insert(0, "exconnect-edfw");
				break;
			case REQUEST_PASSENGER_DATA:
				requestHash.insert(0, "passenger-data");
				break;
            case REQUEST_MEDIA_META_IMAGE_V2:
                requestHash.insert(0, "image-fetcher-");
                break;
			case REQUEST_APP_LOG:
				requestHash.insert(0, "app-log-");
				break;
            // Every type without its own case gets this shared prefix, so its ids tell nothing
            // about the type.
            default:
            	requestHash.insert(0, "default-request-");
            	break;
        }

        return requestHash.append(requestCounter.incrementAndGet()).toString();
    }

    /**
     * Builds the request URL and queues the request.
     *
     * @return String - id of the queued request, or null if it was not queued.
     */
    private static String requestWithGeneratedUrl(int callerId, RequestType type, String requestParams, boolean serviceFlag) {
        String requestId = generateRequestId(type);
        String url = ServerRequestGenerator.formReqURL(type, requestParams, serviceFlag);
        Log.d(TAG, "* generated URL: " + url);
        if (!isRequestRegistered(callerId, type)) {
            return null;
        }
        if (url != null && !url.isEmpty()) {
            // Unlike queueServiceRequest, the service type comes from the two-argument
            // getServiceType, so the ground flag can pick a different queue for the same request
            // type.
            ServiceType serviceType = Utils.getServiceType(type, serviceFlag);
            aero.panasonic.inflight.services.service.FileUpload.enqueue(new ServiceRequest(callerId,
                    requestId, url, type, null, serviceType));
            return requestId;
        }
        return null;
    }


    private static Context appContext;
    private static ParentalControlCallbackList parentalControlController;
    private static SeatCallbackList seatPairingController;

    /**
     * Created once in onBind and then reused; handler posts onto this thread's looper.
     */
    private static ResponseThread responseThread;
    /**
     * One per service object, created on the first onBind and then shared through fileUpload.
     */
    private aero.panasonic.inflight.services.service.FileUpload requestAdapter = null;

    /**
     * Set in onCreate on the seatback; sendMetadataRequest copies it into every seatback metadata
     * filter.
     */
    private String deviceSeatClass;
    /**
     * Created in onCreate and bound in onBind; onDestroy reaches it through flightDataConnection.
     */
    private FlightDataServiceConnection serviceConnection;

    /**
     * A HandlerThread named "ResponseController" at default priority. IncomingHandler uses its
     * looper, so callbacks are delivered one message at a time on this thread rather than on
     * binder threads.
     */
    final class ResponseThread extends HandlerThread {
        public ResponseThread() {
            super("ResponseController", Process.THREAD_PRIORITY_DEFAULT);
        }

        @Override
        public final void run() {
            super.run();
        }
    }

    // Checks that the controller handling the request type has the request id registered
    private static boolean isRequestRegistered(int counter, RequestType requestType) {
        // Passing here does not return; a type that matches several first-group predicates must
        // pass each of them.
        if (Utils.isMetadataService(requestType)) {
            if (metadataCallbacks != null) {
                if (!metadataCallbacks.callbacks.containsKey(counter)) {
                    Log.e(TAG, "MetadataController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isFlightDataService(requestType)) {
            if (flightDataCallbacks != null) {
                if (!flightDataCallbacks.callbacks.containsKey(counter)) {
                    Log.e(TAG, "FlightDataController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isBroadcastMapService(requestType)) {
            if (flightMapImageCallbacks != null) {
                if (!flightMapImageCallbacks.callbacks.containsKey(counter)) {
                    Log.e(TAG, "FlightMapImageController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isSeatService(requestType)) {
            if (seatPairingController != null) {
                if (!seatPairingController.callbacks.containsKey(counter)) {
                    Log.e(TAG, "SeatPairingController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isAirportInfoService(requestType)) {
            if (airportInfoCallbacks != null) {
                if (!airportInfoCallbacks.callbacks.containsKey(counter)) {
                    Log.e(TAG, "AirportInfoController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isSystemService(requestType)) {
            if (systemServiceInfoCallbacks != null) {
                if (!systemServiceInfoCallbacks.callbacks.containsKey(counter)) {
                    Log.e(TAG, "SystemServiceInfoController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isParentalControlGetRequest(requestType) ||
                Utils.isParentalControlSetRequest(requestType)) {
            if (parentalControlController != null) {
                if (!parentalControlController.callbacks.containsKey(counter)) {
                    Log.e(TAG, "ParentalControlController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isCatalogRequest(requestType)
                || Utils.isCatalogAdjustmentRequest(requestType)
                || Utils.isCatalogPushInventoryRequest(requestType)) {
            // Unlike the first group, a null catalog list also refuses the request.
            if (catalogCallbacks != null && catalogCallbacks.catalogCallbacks.containsKey(counter)) {
                return true;
            }
            Log.e(TAG, "ShoppingController " + counter + " not registered yet");
            return false;
        } else {
            if (Utils.isSessionRequest(requestType)) {
                if (crewSessionCallbacks != null && crewSessionCallbacks.crewSessionCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "SessionController " + counter + " not registered yet");
                return false;
            }
            if (Utils.isComponentUploadRequest(requestType)) {
                if (componentCallbacks != null && componentCallbacks.componentCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "ComponentController " + counter + " not registered yet");
                return false;
            }
            if (Utils.isServiceDiscoveryRequest(requestType)) {
                if (serviceDiscoveryCallbacks != null
                        && serviceDiscoveryCallbacks.callbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "ServiceDiscovery " + counter + " not registered yet");
                return false;
            }
            if (Utils.isAnalyticsRequest(requestType)) {
                if (analyticsCallbacks != null && analyticsCallbacks.callbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Analytics " + counter + " not registered yet");
                return false;
            }
            if (Utils.isLiveTextNewsRequest(requestType)) {
                // Live text news and catalog status refuse without logging.
                return liveTextNewsCallbacks != null
                        && liveTextNewsCallbacks.liveTextNewsCallbacks.containsKey(counter);
            }
            // From here on, a miss is logged and refused, except for ExConnect and passenger data,
            // where it is only logged and the method ends up returning true.
            if (Utils.isExtvMetadataRequest(requestType)) {
                if (extvMetadataCallbacks != null
                        && extvMetadataCallbacks.extvMetadataCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Extv Metadata " + counter + " not registered yet");
                return false;
            }
            if (Utils.isAdvertisingRequest(requestType)) {
                if (advertisingCallbacks != null && advertisingCallbacks.advertisingCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Advertising " + counter + "not registered yet");
                return false;
            }
            if (Utils.isPayPerViewRequest(requestType)) {
                if (payPerViewCallbacks != null
                        && payPerViewCallbacks.payPerViewCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Payment Client " + counter + "not registered yet");
                return false;
            }
            if (Utils.isCatalogStatusRequest(requestType)) {
                return catalogManagementCallbacks != null
                        && catalogManagementCallbacks.catalogManagementCallbacks.containsKey(counter);
            }
            if (Utils.isConnectingGateRequest(requestType)) {
                if (connectingGateCallbacks != null
                        && connectingGateCallbacks.connectingGateCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Connecting Gate " + counter + "not registered yet");
                return false;
            }
            if (Utils.isCrewOrderRequest(requestType)) {
                if (crewOrderCallbacks != null && crewOrderCallbacks.crewOrderCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Crew Order " + counter + "not registered yet");
                return false;
            }
            if (Utils.isEPGRequest(requestType)) {
                if (epgCallbacks != null && epgCallbacks.epgCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "EPG " + counter + "not registered yet");
                return false;
            }
            if (Utils.isRoutesInfoRequest(requestType)) {
                if (routesInfoCallbacks != null && routesInfoCallbacks.routesCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Routes Info " + counter + "not registered yet");
                return false;
            }
            if (Utils.isExConnectRequest(requestType)) {
                if (exConnectCallbacks != null && exConnectCallbacks.exConnectCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "ExConnect " + counter + " not registered yet");
            }
            if (Utils.isPassengerDataRequest(requestType)) {
                if (passengerDataCallbacks != null
                        && passengerDataCallbacks.passengerDataCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "PassengerData " + counter + " not registered yet");
            }
        }
        // Reached by any type that matches no family check, and by ExConnect and passenger data
        // misses.
        return true;
    }

    // Queues the request when its caller is registered; returns the request token, or null if nothing was queued
    private static String queueServiceRequest(int counter, RequestType requestType, Map<String, String> queryParams) {
        String token = generateRequestId(requestType);
        String fullURL = ServerRequestGenerator.formReqURL(requestType, "", false);
        Log.d(TAG, "* generated URL: " + fullURL);

        if (isRequestRegistered(counter, requestType)) {
            if (fullURL != null && !fullURL.isEmpty()) {
                ServiceType service = Utils.getServiceType(requestType);
                aero.panasonic.inflight.services.service.FileUpload.enqueue(new ServiceRequest(counter, token, fullURL, requestType, queryParams, service));
                return token;
            }
        }

        return null;
    }

    // Posts an airport info response to the response handler
    static void sendAirportInfoByIcaosResponse(String response, int refId) {
        Bundle bundle = new Bundle();
        bundle.putString("data_response", response);
        bundle.putString("request_type", RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS.toString());
        bundle.putString("request_id", "");
        Message message = new Message();
        message.what = 42;
        message.arg1 = refId;
        message.obj = "";
        message.setData(bundle);
        // handler stays null until onBind has run, so calling this earlier throws a
        // NullPointerException.
        handler.sendMessage(message);
    }

    // Removes the callback stored for the reference id from the map and unregisters it from the list
    private static <T extends IInterface> void dropRemoteCallback(RemoteCallbackList<T> list,
            Map<Integer, T> map, int referenceId) {
        T oldCallback;
        synchronized (map) {
            oldCallback = map.remove(referenceId);
        }
        if (oldCallback != null) {
            list.unregister(oldCallback);
        }
    }

    /**
     * null before onCreate; after onDestroy only when the flight data connection was still set.
     */
    protected static Context getAppContext() {
        return appContext;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(TAG, "onBind");
        if (ServiceUtil.isOnSeatback()) {
            HostNameManager.prepare(this);
        }
        IDataApi.Stub stub = binder;
        ServiceUtil serviceUtil = new ServiceUtil(appContext);
        // Binding with serviceConnection leads to onServiceConnected, which subscribes to flight,
        // logging and system events.
        serviceUtil.bindToIfeService(serviceConnection, 73);
        // onDestroy unsubscribes and unbinds through this alias.
        flightDataConnection = serviceConnection;

        // To start response thread
        if (responseThread == null) {
            responseThread = new ResponseThread();
            responseThread.start();
        }

        // Bind the response handler to the response thread's looper
        if (handler == null) {
            if (responseThread != null) {
                // HandlerThread.getLooper waits until the started thread has its looper, so
                // creating the handler right after start() is safe.
                handler = new IncomingHandler(responseThread.getLooper());
            }
        }
        // Adapts Service Request
        if (requestAdapter == null) {
            requestAdapter = new aero.panasonic.inflight.services.service.FileUpload();
        }
        // fileUpload is what cancel paths test, so it must be set before any client gets the
        // binder.
        fileUpload = requestAdapter;

        if (metadataCallbacks == null) {
            metadataCallbacks = new MetadataCallbackList();
        }

        if (flightDataCallbacks == null) {
            flightDataCallbacks = new FlightDataCallbackList();
        }

        if (flightMapImageCallbacks == null) {
            flightMapImageCallbacks = new FlightMapImageCallbackList();
        }

        if (seatPairingController == null) {
            seatPairingController = new SeatCallbackList();
        }

        if (airportInfoCallbacks == null) {
            airportInfoCallbacks = new AirportInfoCallbackList();
        }

        if (systemServiceInfoCallbacks == null) {
            systemServiceInfoCallbacks = new SystemServiceInfoCallbackList();
        }

        if (parentalControlController == null) {
            parentalControlController = new ParentalControlCallbackList();
        }

        if (catalogCallbacks == null) {
            catalogCallbacks = new CatalogCallbacks();
        }

        if (crewSessionCallbacks == null) {
            crewSessionCallbacks = new CrewSessionCallbacks();
        }

        if (componentCallbacks == null) {
            componentCallbacks = new ComponentCallbacks();
        }

        if (serviceDiscoveryCallbacks == null) {
            serviceDiscoveryCallbacks = new ServiceDiscoveryCallbackList();
        }

        if (analyticsCallbacks == null) {
            analyticsCallbacks = new AnalyticsCallbackList();
        }

        if (liveTextNewsCallbacks == null) {
            liveTextNewsCallbacks = new LiveTextNewsCallbacks();
        }

        if (extvMetadataCallbacks == null) {
            extvMetadataCallbacks = new ExtvMetadataCallbackList();
        }

        if (advertisingCallbacks == null) {
            advertisingCallbacks = new AdvertisingCallbackList();
        }

        if (payPerViewCallbacks == null) {
            payPerViewCallbacks = new PayPerViewCallbackList();
        }

        if (catalogManagementCallbacks == null) {
            catalogManagementCallbacks = new CatalogManagementCallbackList();
        }

        if (connectingGateCallbacks == null) {
            connectingGateCallbacks = new ConnectingGateCallbackList();
        }

        if (crewOrderCallbacks == null) {
            crewOrderCallbacks = new CrewOrderCallbackList();
        }

        if (epgCallbacks == null) {
            epgCallbacks = new EpgCallbackList();
        }

        if (routesInfoCallbacks == null) {
            routesInfoCallbacks = new RoutesCallbackList();
        }

        if (exConnectCallbacks == null) {
            exConnectCallbacks = new ExConnectCallbackList();
        }

        if (passengerDataCallbacks == null) {
            passengerDataCallbacks = new PassengerDataCallbackList();
        }

        Log.v(TAG, "After MetaDataQueueManager initInstance:  Request Adapter "
                + requestAdapter);

        return stub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "IfeDataService created");
        appContext = getApplicationContext();
        // The binder's queues are created with the static context field
        context = appContext;
        // The SDK reads its host settings through this context
        HttpAuthConnection.getInstance().init(this);

        // Must exist before onBind passes it to bindToIfeService.
        serviceConnection = new FlightDataServiceConnection();

        // Filled by onServiceConnected and trimmed by unsubscribeFlightData.
        subscribedFlights = new ArrayList<>();

        if (ServiceUtil.isOnSeatback()) {
            HostNameManager.prepare(this);
            mPrivilegeChecker = new PrivilegeChecker(this);
            String seatClass = IICoreConfigDataSource.getInstance(this).getCabinClass();
            // Removes one leading and one trailing double quote; a value of "\"X\"" becomes X, and
            // inner quotes stay.
            seatClass = seatClass.replaceAll("^\"|\"$", "");
            deviceSeatClass = seatClass;
            // When the cabin class is empty the value falls back to lru.cfg, and getSeatClass
            // returns "" if that fails too.
            if (deviceSeatClass == null || deviceSeatClass.isEmpty()) {
                deviceSeatClass = getSeatClass();
            }
            Log.d(TAG, "seatclass=" + deviceSeatClass);
        }
    }

    /**
     * Takes the seat class from the first lru.cfg line containing "Cabin_Class_Name": a trailing
     * ';' is removed, the line is split on single whitespace characters, and the third token is
     * unquoted. For example, Cabin_Class_Name = "X"; gives "X". A missing file or no such line
     * returns "".
     */
    private static String getSeatClass() {
        try {
            Log.d(TAG, "getSeatClass(): Trying to find file...");
            File file = new File("/etc/lru/lru.cfg");
            android.util.Log.v(TAG, "File exists?: " + file.exists());
            if (file.exists()) {
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                android.util.Log.v(TAG, "BufferedReader ready?: " + br.ready());
                String line = " ";
                while ((line = br.readLine() )!= null)
                {
                    if(line.contains("Cabin_Class_Name")) {

                        if (line.length() > 0 && line.charAt(line.length() - 1) == ';') {
                            line = line.substring(0, line.length() - 1);
                        }

                        // Each whitespace character splits, so two spaces produce an empty token:
                        // "Cabin_Class_Name  X" splits into ["Cabin_Class_Name", "", "X"] and
                        // result[2] is "X".
                        String[] result = line.split("\\s");
                        for(int i=0; i<result.length; i++) {
                            android.util.Log.v(TAG, "Value in file: " + result[i]);
                        }
                        // A line with fewer than three tokens throws
                        // ArrayIndexOutOfBoundsException here; the outer catch logs it and the
                        // method returns "".
                        android.util.Log.v(TAG, "Value of result[2]: " + result[2]);

                        String seatClass = result[2];
                        seatClass = seatClass.replaceAll("^\"|\"$", "");
                        return seatClass;
                    }
                }
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "lru.cfg does not exist");
        }
        return "";
    }

    /**
     * Turns a parcelable into the URL query string. Callers pass their ground flag as persistData,
     * and most pass false.
     */
    protected String getRequestFilterString(RequestType requestType, Parcelable params, boolean persistData) {
        return ServerRequestGenerator.formQueryParam(requestType, params, persistData);
    }




    /**
     * Static and assigned once in onBind from the response thread's looper; onDestroy sets it to
     * null. Every posted message, including those from onCallbackDied, goes through it.
     */
    static IncomingHandler handler = null;

    private static SeatClassFilePathCallbackList seatClassFilePath = null;

    private List<Integer> subscribedFlights;
    private static CatalogFilterCallbackList catalogFilterParcelable = null;
    private FlightDataServiceConnection flightDataConnection;
    private Map<Integer, Object> pendingTasks = new HashMap<>();
    private static TitleStartOffsetCallbackList titleStartOffset = null;
    private static AdjustmentCallbackList adjustment = null;
    private static SkuCallbackList sku = null;

    private static TitleCallbackList title = null;
    private static CategoryIdCallbackList categoryId = null;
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
        if (seatClassCallbacks != null) {
            seatClassCallbacks.kill();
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
        seatClassCallbacks = null;
        itemIdsSeat = null;
        imageUrlVersion = null;
        categoryId = null;
        imageUrl = null;
        sku = null;
        titleStartOffset = null;
        // removeMessages(what, null) matches every message with that code whatever its obj, the
        // same as the one-argument form used further down.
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
        // quit stops the looper; messages still queued on it are dropped without being handled.
        responseThread.quit();
        handler = null;
        // Loops over every ServiceType constant, so components that were never registered are
        // unregistered as well.
        for (ServiceType serviceType : ServiceType.values()) {
            ComponentRegistry.getInstance().unregister(serviceType);
        }
        // Every pending client is unregistered with the ServiceType it was stored with. The map is
        // then nulled, so any use of serviceTypesById after destruction throws NullPointerException.
        for (Integer key : serviceTypesById.keySet()) {
            ServiceType serviceType = (ServiceType) serviceTypesById.get(key);
            aero.panasonic.inflight.services.service.FileUpload.cancelByRemoteRefId(key.intValue(), serviceType);
        }
        serviceTypesById.clear();
        serviceTypesById = null;
        // These are the two events subscribed in onServiceConnected.
        if (flightDataConnection != null) {
            List<FlightDataV1Info> events = new ArrayList<>();
            events.add(FlightDataV1Info.OPEN_FLIGHT);
            events.add(FlightDataV1Info.CLOSE_FLIGHT);
            flightDataConnection.unsubscribeFlightData(events);
            // unregisterAll sets apiService to null, so the second call below finds nothing to do
            // before unbindService.
            flightDataConnection.unregisterAll();
        }
        if (analyticsFilterParcelable != null) {
            analyticsFilterParcelable.clear();
        }
        fileUpload = null;
        responseThread = null;
        binder = null;
        if (appContext != null) {
            if (flightDataConnection != null) {
                flightDataConnection.unregisterAll();
                // Unbinding ends the connection that onBind opened with bindToIfeService.
                appContext.unbindService(flightDataConnection);
                flightDataConnection = null;
                appContext = null;
            }
        }
    }

    /**
     * Logs the outcome of a crew request as a JSON payload and queues it as REQUEST_APP_LOG under
     * this service's hashCode. The payload holds the API name, the request params (left out for
     * crew session), success or an error, a timestamp and the device's ANDROID_ID. Called by the
     * handler after delivering crew session, catalog, catalog management, component and crew order
     * results.
     */
    public void tagging(Bundle data) {
        Log.v(TAG, "tagging");
        Map<String, String> params = new HashMap<>();
        // Every tagging payload carries the same appname value.
        params.put("appname", "androidcrewsdk");
        JSONObject json = new JSONObject();
        try {
            // Throws IllegalArgumentException, caught below, when the stored name is missing (the
            // file upload's reports carry none) or not a RequestType constant. The payload then has
            // none of the fields.
            RequestType type = RequestType.valueOf(String.valueOf(data.getString("request_type")));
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
            // Crew session requests are logged without their params.
            if (type != RequestType.REQUEST_CREW_SESSION) {
                json.put("params", data.getString("params"));
            }
            // A missing "is_error" reads as false, so the payload reports success.
            if (data.getBoolean("is_error")) {
                // The error code is read from "error" and stored as the DataError it maps to.
                json.put("error", DataError.getDataErrorById(data.getInt("error")));
            } else {
                json.put("success", true);
            }
            json.put("timestamp", new Timestamp(System.currentTimeMillis()));
            // Settings.Secure.ANDROID_ID identifies the device in the log entry.
            json.put("did", Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            Log.v(TAG, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Added even when building the JSON failed, in which case the payload is "{}" or holds
        // only the fields written before the exception.
        params.put("payload", json.toString());
        // hashCode() is used as the caller id, not a reference id from any client.
        queueServiceRequest(hashCode(), RequestType.REQUEST_APP_LOG, params);
    }

    /**
     * Connection to the IFE service, made in onBind. On connect it registers this service's flight
     * data, internal event and system event callbacks, all keyed by
     * IfeDataService.this.hashCode(), and unregisterAll removes them by that same key.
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
            apiService = IIfeServiceApi.Stub.asInterface(service);
            if (apiService != null) {
                Log.v(TAG, "bind to IfeRemoteService succeed");
                try {
                    apiService.registerFlightDataEventController(IfeDataService.this.hashCode(), mFlightDataEventCallback);
                    // Ordinals are stored rather than enum values because subscribeFlightDataEvent
                    // takes a list of integers.
                    subscribedFlights.add(FlightDataV1Info.OPEN_FLIGHT.ordinal());
                    subscribedFlights.add(FlightDataV1Info.CLOSE_FLIGHT.ordinal());
                    if (subscribedFlights.size() > 0) {
                        apiService.subscribeFlightDataEvent(subscribedFlights, IfeDataService.this.hashCode(), mFlightDataEventCallback);
                    }
                    apiService.registerPacInternalEvent(IfeDataService.this.hashCode(), mPacInternalEventCallback);
                    apiService.subscribeLoggingUpdateEvent(IfeDataService.this.hashCode());
                    // The INTERNAL service binder is read as the dynamic logging service, and its
                    // level, a LOG_LEVEL ordinal, sets the helper's current level so later logging
                    // events start from it.
                    IDynamicLoggingService loggingService = IDynamicLoggingService.Stub.asInterface(apiService.requestService(InFlightServices.INTERNAL.name()));
                    if (loggingService != null) {
                        Log.v(TAG, "Current log level: " + Log.LOG_LEVEL.values()[loggingService.getLogLevel()]);
                        PacInternalEventHelper.setCurrentLogLevel(Log.LOG_LEVEL.values()[loggingService.getLogLevel()]);
                    }
                    // System events go to ifeServiceEventCallback, which turns reconnect and
                    // disconnect into handler codes 104 and 105.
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
            apiService = null;
        }

        /**
         * Unregisters in the order they were registered in onServiceConnected; a RemoteException
         * skips the rest. apiService is set to null either way, so later calls do nothing.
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
         * Converts the events to ordinals, removes one occurrence of each from subscribedFlights,
         * and asks the IFE service to stop sending them.
         */
        public final void unsubscribeFlightData(List<FlightDataV1Info> events) {

            if (apiService != null) {
                try {
                    List<Integer> pollingEvents = new ArrayList<>();
                    for (FlightDataV1Info event : events) {
                        pollingEvents.add(event.ordinal());
                        if (subscribedFlights.contains(event.ordinal())) {
                            // remove is given the index from indexOf on purpose: passing the int
                            // ordinal directly would pick List.remove(int index) and delete by
                            // position instead of by value.
                            subscribedFlights.remove(subscribedFlights.indexOf(event.ordinal()));
                        }
                    }
                    Log.i(TAG, "start unsubscribing: " + pollingEvents.toString());
                    apiService.unsubscribeFlightDataEvent(pollingEvents, IfeDataService.this.hashCode(), mFlightDataEventCallback);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            } else {
                Log.w(TAG, "mIfeServiceApi is null");
            }
        }
    }




    /**
     * Keeps routes callbacks both in the RemoteCallbackList, with the reference id as cookie, and
     * in a HashMap from id to callback that the registration check reads. Responses and errors are
     * delivered to every broadcast entry whose cookie equals the reference id.
     */
    final class RoutesCallbackList extends RemoteCallbackList<IRoutesInfoCallback> {
        private final HashMap<Integer, IRoutesInfoCallback> routesCallbacks;

        private RoutesCallbackList() {
            routesCallbacks = new HashMap<Integer, IRoutesInfoCallback>();
        }

        /**
         * A non-null callback is registered and replaces the map entry; null removes it. The
         * previous callback is unregistered only when its binder differs, because
         * RemoteCallbackList keys entries by binder, and unregistering the same binder would also
         * drop the registration just made.
         */
        public void setCallback(int referenceId, IRoutesInfoCallback callback) {
            Log.d(TAG, "IRoutesInfoCallback.setCallback()");
            IRoutesInfoCallback prevCallback = null;
            synchronized (routesCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register routesCallback");
                    prevCallback = routesCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = routesCallbacks.remove(Integer.valueOf(referenceId));
                }
                if (prevCallback != null && (callback == null || prevCallback.asBinder() != callback.asBinder())) {
                    this.unregister(prevCallback);
                }
            }
        }

        /**
         * Reads the code from the "error" key of result and sends an empty message text. Must run
         * on one thread at a time, since RemoteCallbackList allows only one open broadcast.
         */
        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                // The cookie is the Integer given at registration, so equals against the boxed
                // refId matches by value.
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onRoutesInfoRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            // Each beginBroadcast needs this call before the next broadcast can begin.
            finishBroadcast();
        }

        /**
         * Holds the list's monitor and then the service's, so these cancels never overlap with
         * other cancels that lock the service. An empty or null id cancels every routes request of
         * refId.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_ROUTES_INFO, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_ROUTES_INFO);
                    }
                }
            }
        }

        /**
         * Cancels the queued routes requests of refId once per matching registration; the
         * callbacks themselves stay registered.
         */
        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_ROUTES_INFO);
                }
            }
            finishBroadcast();
        }

        /**
         * The map is emptied and then super.kill unregisters every callback, both under the map
         * lock.
         */
        @Override
        public void kill() {
            synchronized (routesCallbacks) {
                routesCallbacks.clear();
                super.kill();
            }
        }

        /**
         * Called when the client process holding the callback dies. The callback is removed from
         * the map and unregistered, and a message tells the handler about the dead reference id.
         */
        @Override
        public void onCallbackDied(IRoutesInfoCallback callback, Object cookie) {
            final IRoutesInfoCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (routesCallbacks) {
                routesCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            msg.what = 181;
            msg.arg1 = referenceId.intValue();
            handler.sendMessage(msg);
        }

        /**
         * Delivers the result bundle unchanged with the request id to each callback of refId.
         */
        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onRoutesInfoRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * EPG callbacks, kept both in the RemoteCallbackList with the reference id as cookie and in a
     * map read by isRequestRegistered.
     */
    final class EpgCallbackList extends RemoteCallbackList<IEPGCallback> {

        private final HashMap<Integer, IEPGCallback> epgCallbacks;

        private EpgCallbackList() {
            epgCallbacks = new HashMap<Integer, IEPGCallback>();
        }

        /**
         * Replacing a callback with the same binder keeps the registration; a different binder
         * unregisters the old one; null removes it.
         */
        public void setCallback(int referenceId, IEPGCallback callback) {
            Log.d(TAG, "IEPGCallback.setCallback()");
            IEPGCallback prevCallback = null;
            synchronized (epgCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register epgCallback");
                    prevCallback = epgCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = epgCallbacks.remove(Integer.valueOf(referenceId));
                }
                if (prevCallback != null && (callback == null || prevCallback.asBinder() != callback.asBinder())) {
                    this.unregister(prevCallback);
                }
            }
        }

        /**
         * Passes the "error" code with an empty message to every callback of refId.
         */
        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onEPGRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * An empty or null requestId cancels all EPG requests of refId, and otherwise only that
         * one.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_EPG, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_EPG);
                    }
                }
            }
        }

        /**
         * Cancels all queued EPG requests of refId without touching the callbacks; handler code
         * 181 calls this.
         */
        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_EPG);
                }
            }
            finishBroadcast();
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public void kill() {
            synchronized (epgCallbacks) {
                epgCallbacks.clear();
                super.kill();
            }
        }

        /**
         * Code 181 reaches this list's clearCallbackByReferenceId, but by then the dead callback
         * is unregistered, so the broadcast no longer finds its cookie.
         */
        @Override
        public void onCallbackDied(IEPGCallback callback, Object cookie) {
            final IEPGCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (epgCallbacks) {
                epgCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            msg.what = 181;
            msg.arg1 = referenceId.intValue();
            handler.sendMessage(msg);
        }

        /**
         * Passes the response bundle unchanged to each callback of refId.
         */
        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onEPGRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Crew order callbacks; responses and errors (codes 172 and 173) are followed by tagging.
     */
    final class CrewOrderCallbackList extends RemoteCallbackList<ICrewOrderCallback> {

        private final HashMap<Integer, ICrewOrderCallback> crewOrderCallbacks;

        private CrewOrderCallbackList() {
            crewOrderCallbacks = new HashMap<Integer, ICrewOrderCallback>();
        }

        /**
         * Replacing a callback with the same binder keeps the registration; a different binder
         * unregisters the old one; null removes it.
         */
        public void setCallback(int referenceId, ICrewOrderCallback callback) {
            Log.d(TAG, "ICrewOrderCallback.setCallback()");
            ICrewOrderCallback prevCallback = null;
            synchronized (crewOrderCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register crewOrderCallback");
                    prevCallback = crewOrderCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = crewOrderCallbacks.remove(Integer.valueOf(referenceId));
                }
                if (prevCallback != null && (callback == null || prevCallback.asBinder() != callback.asBinder())) {
                    this.unregister(prevCallback);
                }
            }
        }

        /**
         * Passes the "error" code and an empty message text.
         */
        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onCrewOrderRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Per-request cancel when an id is given, otherwise every crew order request of refId.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_CREW_ORDER, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_CREW_ORDER);
                    }
                }
            }
        }

        /**
         * Handler code 171 calls this after a crew order callback dies, to cancel that reference's
         * queued orders.
         */
        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_CREW_ORDER);
                }
            }
            finishBroadcast();
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public void kill() {
            synchronized (crewOrderCallbacks) {
                crewOrderCallbacks.clear();
                super.kill();
            }
        }

        /**
         * Sends code 171 so the queued crew orders of the dead reference are cancelled on the
         * response thread.
         */
        @Override
        public void onCallbackDied(ICrewOrderCallback callback, Object cookie) {
            final ICrewOrderCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (crewOrderCallbacks) {
                crewOrderCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            msg.what = 171;
            msg.arg1 = referenceId.intValue();
            handler.sendMessage(msg);
        }

        /**
         * Passes the response bundle unchanged to each callback of refId.
         */
        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onCrewOrderRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Connecting gate callbacks with the reference id as cookie; responses and errors arrive as
     * codes 162 and 163.
     */
    final class ConnectingGateCallbackList extends RemoteCallbackList<IConnectingGateCallback> {

        private final HashMap<Integer, IConnectingGateCallback> connectingGateCallbacks;

        private ConnectingGateCallbackList() {
            connectingGateCallbacks = new HashMap<Integer, IConnectingGateCallback>();
        }

        /**
         * Passes the "error" code and an empty message to each callback of refId.
         */
        public void sendError(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onConnectingGateRequestError(requestId, result.getInt("error"), "");
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Replacing a callback with the same binder keeps the registration; a different binder
         * unregisters the old one; null removes it.
         */
        public void setCallback(int referenceId, IConnectingGateCallback callback) {
            Log.d(TAG, "IPayPerViewCallback.setCallback()");
            IConnectingGateCallback prevCallback = null;
            synchronized (connectingGateCallbacks) {
                if (callback != null) {
                    this.register(callback, Integer.valueOf(referenceId));
                    Log.v(TAG, "Register connectingGateCallback");
                    prevCallback = connectingGateCallbacks.put(Integer.valueOf(referenceId), callback);
                } else {
                    prevCallback = connectingGateCallbacks.remove(Integer.valueOf(referenceId));
                }
                if (prevCallback != null && (callback == null || prevCallback.asBinder() != callback.asBinder())) {
                    this.unregister(prevCallback);
                }
            }
        }

        /**
         * An empty or null requestId cancels all connecting gate requests of refId.
         */
        public synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    // Cancel by request id when one is given, else everything of this reference
                    if (!(requestId == null || requestId.isEmpty())) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_CONNECTING_GATE, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_CONNECTING_GATE);
                    }
                }
            }
        }

        /**
         * Cancels queued connecting gate requests of refId once per matching registration.
         */
        public void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    // Cancel Request
                    fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_CONNECTING_GATE);
                }
            }
            finishBroadcast();
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public void kill() {
            synchronized (connectingGateCallbacks) {
                connectingGateCallbacks.clear();
                super.kill();
            }
        }

        /**
         * Removes the dead callback from map and list before notifying the handler.
         */
        @Override
        public void onCallbackDied(IConnectingGateCallback callback, Object cookie) {
            final IConnectingGateCallback eroCallback = callback;
            final Integer referenceId = (Integer) cookie;
            synchronized (connectingGateCallbacks) {
                connectingGateCallbacks.remove(referenceId);
            }
            this.unregister(eroCallback);

            // Tell the handler that the client app went away
            Message msg = new Message();
            msg.what = 111;
            msg.arg1 = referenceId.intValue();
            handler.sendMessage(msg);
        }

        /**
         * Passes the response bundle unchanged with the request id.
         */
        public void sendResponse(int refId, String requestId, Bundle result) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            final int count = beginBroadcast();
            for (int i = 0; i < count; i++) {
                Object c = getBroadcastCookie(i);
                if (c.equals(refId)) {
                    try {
                        // send callback
                        getBroadcastItem(i).onConnectingGateRequestSuccess(requestId, result);
                    } catch (RemoteException e) {
                        // The RemoteCallbackList will take care of removing
                        // the dead object for us.
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }
    }




    //IPayPerViewCallback
    final class PayPerViewCallbackList extends RemoteCallbackList<IPayPerViewCallback> {
        // Refid Integer as tag
        private final HashMap<Integer, IPayPerViewCallback> payPerViewCallbacks = new HashMap<>();

        private PayPerViewCallbackList() {}

        /**
         * Handler code 142 calls this with the message's data bundle.
         */
        public final void sendResponse(int refId, String serviceId, Bundle responseBundle) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPayPerViewRequestSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }


        /**
         * Handler code 143 calls this; only the "error" code of the bundle is passed on.
         */
        public final void sendError(int refId, String serviceId, Bundle bundleError) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPayPerViewRequestError(serviceId, bundleError.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * A non-empty requestId cancels that payment request, otherwise all payment requests of
         * refId.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    if (requestId != null && !requestId.isEmpty()) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_PAYMENT_CLIENT, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_PAYMENT_CLIENT);
                    }
                }
            }
        }

        /**
         * Cancels queued payment requests of refId once per matching registration.
         */
        public final void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_PAYMENT_CLIENT);
                }
            }
            finishBroadcast();
        }


        /**
         * Same register and replace rule as the other lists: same binder kept, different binder
         * unregistered, null removes.
         */
        public final void setCallback(int refId, IPayPerViewCallback callback) {
            IPayPerViewCallback old;
            Log.d(TAG, "IPayPerViewCallback.setCallback()");

            synchronized (payPerViewCallbacks) {
                if (callback != null) {
                    register(callback, refId);
                    Log.v(TAG, "Register advertisingCallback");
                    old = payPerViewCallbacks.put(refId, callback);
                } else {
                    old = payPerViewCallbacks.remove(refId);
                }
                if ((old != null) && ((callback == null) || (old.asBinder() != callback.asBinder()))) {
                    unregister(old);
                }
            }
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            synchronized (payPerViewCallbacks) {
                payPerViewCallbacks.clear();
                super.kill();
            }
        }


        @Override
        public final void onCallbackDied(IPayPerViewCallback callback, Object cookie) {
            int refId = (Integer) cookie;
            synchronized (payPerViewCallbacks) {
                payPerViewCallbacks.remove(refId);
            }
            unregister(callback);
            Message msg = new Message();
            // AnalyticsCallbackList sends the same what value, 111, so the handler cannot tell
            // the two apart by what.
            msg.what = 111;
            msg.arg1 = refId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Catalog management callbacks. Unlike most lists, their responses and errors are repackaged
     * by the handler (codes 152 and 153) into bundles keyed
     * "request_id"/"KEY_RESPONSE_JSON_STRING" and "KEY_REQUEST_ID"/"KEY_ERROR_CODE".
     */
    final class CatalogManagementCallbackList extends
            RemoteCallbackList<ICatalogManagementCallback> {
        private final HashMap<Integer, ICatalogManagementCallback> catalogManagementCallbacks
                = new HashMap<>();

        private CatalogManagementCallbackList() {}

        /**
         * Receives the bundle built by handler case 152 and forwards it with the request id.
         */
        final void sendResponse(int refId, final String serviceId,
                                final Bundle responseBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).
                                onCatalogManagementRequestSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * Forwards the whole error bundle from case 153 instead of extracting a code.
         */
        final void sendError(int refId, final String serviceId, final Bundle errorBundle) {
            int i = beginBroadcast();

            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onCatalogManagementRequestError(serviceId,
                                errorBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Cancels the queued catalog management requests of every reference id in the map, then
         * empties the map. The remote callbacks stay registered in the RemoteCallbackList.
         */
        final void clear() {
            Set<Integer> testCallbacks = catalogManagementCallbacks.keySet();

            Iterator itr = testCallbacks.iterator();

            while (itr.hasNext()) {
                Integer refId = (Integer) itr.next();
                fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT);
            }
            catalogManagementCallbacks.clear();
        }

        /**
         * Same replace rule as the other lists; null removes and unregisters the stored callback.
         */
        final void setCallback(int refId, ICatalogManagementCallback callback) {
            ICatalogManagementCallback old;

            synchronized (catalogManagementCallbacks) {
                if (callback != null) {
                    register(callback, refId);
                    old = catalogManagementCallbacks.put(refId, callback);
                } else {
                    old = catalogManagementCallbacks.remove(refId);
                }
                if ((old != null) && ((callback == null) || (old.asBinder() != callback.asBinder()))) {
                    unregister(old);
                }
            }
        }

        /**
         * super.kill runs after the map lock is released, unlike the routes and EPG lists.
         */
        @Override
        public final void kill() {
            synchronized (catalogManagementCallbacks) {
                catalogManagementCallbacks.clear();
            }
            super.kill();
        }

        /**
         * Code 151 makes the handler call clear(), which cancels every reference's catalog
         * management requests, not only those of the dead one.
         */
        @Override
        public final void onCallbackDied(ICatalogManagementCallback callback, Object cookie) {
            int refId = (Integer) cookie;
            synchronized (catalogManagementCallbacks) {
                catalogManagementCallbacks.remove(refId);
            }
            unregister(callback);
            Message msg = new Message();
            msg.what = 151;
            msg.arg1 = refId;
            handler.sendMessage(msg);
        }
    }

    /**
     * ExConnect callbacks with the reference id as cookie; handler codes 202 and 203 repackage
     * results before sendResponse and sendError.
     */
    final class ExConnectCallbackList extends RemoteCallbackList<IExConnectCallback> {
        private final HashMap<Integer, IExConnectCallback> exConnectCallbacks = new HashMap<>();

        private ExConnectCallbackList() {}

        /**
         * Takes the request id first; an empty or null id cancels all ExConnect requests of refId.
         */
        final void cancelRequest(String requestId, int refId) {
            synchronized (exConnectCallbacks) {
                if (fileUpload != null) {
                    if (requestId != null && !requestId.isEmpty()) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_EXCONNECT, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_EXCONNECT);
                    }
                }

            }
        }

        /**
         * Cancels queued ExConnect requests for each id in the map and empties it, without
         * unregistering the remote callbacks.
         */
        final void clear() {
            Set<Integer> testCallbacks = exConnectCallbacks.keySet();


            Iterator itr = testCallbacks.iterator();


            while (itr.hasNext()) {
                Integer refId = (Integer) itr.next();
                fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_EXCONNECT);
            }
            exConnectCallbacks.clear();
        }

        /**
         * Forwards the bundle built by handler case 202.
         */
        final void sendResponse(int refId, final String serviceId,
                                final Bundle responseBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExConnectSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * Empties the map under its lock, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            synchronized (exConnectCallbacks) {
                exConnectCallbacks.clear();
            }
            super.kill();
        }

        /**
         * Code 201 makes the handler call clear() for every ExConnect reference.
         */
        @Override
        public final void onCallbackDied(IExConnectCallback callback, Object cookie) {
            int refId = (Integer) cookie;
            synchronized (exConnectCallbacks) {
                exConnectCallbacks.remove(refId);
            }
            unregister(callback);
            Message msg = new Message();
            msg.what = 201;
            msg.arg1 = refId;
            handler.sendMessage(msg);
        }

        /**
         * Forwards the bundle built by case 203 with KEY_REQUEST_ID and KEY_ERROR_CODE.
         */
        final void sendError(int refId, final String serviceId, final Bundle errorBundle) {
            int i = beginBroadcast();

            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExConnectError(serviceId, errorBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Locks on the callback object, so a null argument throws NullPointerException; callers
         * test for null and remove through dropRemoteCallback. A different previous binder is
         * unregistered.
         */
        final void setCallback(int refId, IExConnectCallback callback) {
            IExConnectCallback old;

            synchronized (callback) {
                register(callback, refId);
                old = exConnectCallbacks.put(refId, callback);
                if ((old != null) && (old.asBinder() != callback.asBinder())) {
                    unregister(old);
                }
            }
        }
    }

    /**
     * Passenger data callbacks with the reference id as cookie; removal goes through
     * dropRemoteCallback, and codes 212 and 213 carry results.
     */
    final class PassengerDataCallbackList extends RemoteCallbackList<IPassengerDataCallback> {
        private final HashMap<Integer, IPassengerDataCallback> passengerDataCallbacks
                = new HashMap<>();

        private PassengerDataCallbackList() {}

        /**
         * Forwards the bundle built by handler case 212.
         */
        final void sendResponse(int refId, final String serviceId,
                                final Bundle responseBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPassengerDataSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * Forwards the error bundle from case 213 unchanged.
         */
        final void sendError(int refId, final String serviceId, final Bundle errorBundle) {
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onPassengerDataError(serviceId, errorBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Cancels queued passenger data requests of every id in the map and empties it; remote
         * registrations stay.
         */
        final void clear() {
            Set<Integer> testCallbacks = passengerDataCallbacks.keySet();
            Iterator itr = testCallbacks.iterator();
            while (itr.hasNext()) {
                Integer refId = (Integer) itr.next();
                fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_PASSENGER_DATA);
            }
            passengerDataCallbacks.clear();
        }

        /**
         * Locks on the callback itself and has no removal branch; unregisterPassengerData uses
         * dropRemoteCallback instead.
         */
        final void setCallback(int refId, IPassengerDataCallback callback) {
            IPassengerDataCallback old;
            synchronized (callback) {
                register(callback, refId);
                old = passengerDataCallbacks.put(refId, callback);
                if ((old != null) && (old.asBinder() != callback.asBinder())) {
                    unregister(old);
                }
            }
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            synchronized (passengerDataCallbacks) {
                passengerDataCallbacks.clear();
            }
            super.kill();
        }

        /**
         * Code 211 leads the handler to clear(), cancelling the passenger data requests of all
         * references.
         */
        @Override
        public final void onCallbackDied(IPassengerDataCallback callback, Object cookie) {
            int refId = (Integer) cookie;
            synchronized (passengerDataCallbacks) {
                passengerDataCallbacks.remove(refId);
            }
            unregister(callback);
            Message msg = new Message();
            msg.what = 211;
            msg.arg1 = refId;
            handler.sendMessage(msg);
        }
    }

    //IExtvMetadataCallback
    final class ExtvMetadataCallbackList extends RemoteCallbackList<IExtvMetadataCallback> {
        // Refid Integer as tag
        private final HashMap<Integer, IExtvMetadataCallback> extvMetadataCallbacks = new HashMap<>();

        private ExtvMetadataCallbackList() {}

        /**
         * Handler code 107 calls this with the message's data bundle.
         */
        public final void sendResponse(int refId, String serviceId, Bundle responseBundle) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExtvMetadataSuccess(serviceId, responseBundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }


        /**
         * Handler code 108 calls this; only the "error" code is forwarded.
         */
        public final void sendError(int refId, String serviceId, Bundle bundleError) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + serviceId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    try {
                        getBroadcastItem(n).onExtvMetadataError(serviceId, bundleError.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
            finishBroadcast();
        }

        /**
         * A non-empty requestId cancels that EXTV request, otherwise all EXTV requests of refId.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    if (requestId != null && !requestId.isEmpty()) {
                        fileUpload.cancelRequest(ServiceType.SERVICE_EXTV_METADATA, requestId);
                    } else {
                        fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_EXTV_METADATA);
                    }
                }
            }
        }

        /**
         * Code 106 calls this after a callback died, once the callback is already unregistered.
         */
        public final void clearCallbackByReferenceId(int refId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + refId);
            int i = beginBroadcast();
            for (int n = 0; n < i; n++) {
                if (getBroadcastCookie(n).equals(refId)) {
                    fileUpload.cancelByRemoteRefId(refId, ServiceType.SERVICE_EXTV_METADATA);
                }
            }
            finishBroadcast();
        }


        /**
         * Locks on the callback object; a null argument throws NullPointerException, which
         * registerExtvMetadata avoids with its null test. There is no removal path.
         */
        public final void setCallback(int refId, IExtvMetadataCallback extvMetadataCallback) {
            IExtvMetadataCallback old;
            Log.d(TAG, "AnalyticsCallbackList.setCallback()");
            synchronized (extvMetadataCallback) {
                register(extvMetadataCallback, refId);
                Log.v(TAG, "Register extvMetadataCallback");
                old = extvMetadataCallbacks.put(refId, extvMetadataCallback);

                if ((old != null) && (old.asBinder() != extvMetadataCallback.asBinder())) {
                    unregister(old);

                }
            }
        }


        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            synchronized (extvMetadataCallbacks) {
                extvMetadataCallbacks.clear();
                super.kill();
            }
        }


        /**
         * Removes the dead callback and posts code 106 for its reference id.
         */
        @Override
        public final void onCallbackDied(IExtvMetadataCallback callback, Object cookie) {
            int refId = (Integer) cookie;
            synchronized (extvMetadataCallbacks) {
                extvMetadataCallbacks.remove(refId);
            }
            unregister(callback);
            Message msg = new Message();
            msg.what = 106;
            msg.arg1 = refId;
            handler.sendMessage(msg);
        }
    }

    /**
     * Declared static, so it cannot reach the instance field fileUpload; cancelling a dead
     * reference's advertising requests happens in handler case 131.
     */
    static final class AdvertisingCallbackList extends RemoteCallbackList<IAdvertisingCallback> {
        // Refid Integer as tag
        private final HashMap<Integer, IAdvertisingCallback> advertisingCallbacks = new HashMap<>();

        private AdvertisingCallbackList() {}

        /**
         * Same replace rule as the other lists; null removes and unregisters the stored callback.
         */
        public final void setCallback(int refId, IAdvertisingCallback advertisingCallback) {
            IAdvertisingCallback old;
            Log.d(TAG, "IAdvertisingCallback.setCallback()");

            synchronized (advertisingCallbacks) {
                if (advertisingCallback != null) {
                    register(advertisingCallback, refId);
                    Log.v(TAG, "Register advertisingCallback");
                    old = advertisingCallbacks.put(refId, advertisingCallback);
                } else {
                    old = advertisingCallbacks.remove(refId);
                }
                if ((old != null) && ((advertisingCallback == null) || (old.asBinder() != advertisingCallback.asBinder()))) {
                    unregister(old);
                }
            }
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            synchronized (advertisingCallbacks) {
                advertisingCallbacks.clear();
                super.kill();
            }
        }

        @Override
        public final void onCallbackDied(IAdvertisingCallback callback, Object cookie) {
            int refId = (Integer) cookie;
            synchronized (advertisingCallbacks) {
                advertisingCallbacks.remove(refId);
            }
            unregister(callback);
            Message msg = new Message();
            // Code 131 is handled by the advertising removal case.
            msg.what = 131;
            msg.arg1 = refId;
            handler.sendMessage(msg);
        }
    }





    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Live text news callbacks; their results are repackaged by handler codes 122 and 123 before
     * delivery.
     */
    final class LiveTextNewsCallbacks extends RemoteCallbackList<ILiveTextNewsCallback> {
        private final HashMap<Integer, ILiveTextNewsCallback> liveTextNewsCallbacks = new HashMap<>();

        private LiveTextNewsCallbacks() {
        }

        /**
         * Cancels queued live text news requests of every id in the map and empties it; handler
         * code 121 calls this after any one callback dies.
         */
        final void clear() {
            Iterator iterator = liveTextNewsCallbacks.keySet().iterator();
            while (iterator.hasNext()) {
                fileUpload.cancelByRemoteRefId(((Integer) iterator.next()).intValue(),ServiceType.SERVICE_LIVE_TEXT_NEWS);
            }
            liveTextNewsCallbacks.clear();
        }

        // Cancels a single request, or every request of the caller when no request id is given.
        final void cancelRequest(String requestId, int referenceId) {
            synchronized (liveTextNewsCallbacks) {
                if (fileUpload != null) {
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelByRemoteRefId(referenceId,ServiceType.SERVICE_LIVE_TEXT_NEWS);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_LIVE_TEXT_NEWS, requestId);
                    }
                }
            }
        }

        /**
         * Same replace rule as the other lists; null removes and unregisters.
         */
        final void setCallback(int referenceId, ILiveTextNewsCallback callback) {
            synchronized (liveTextNewsCallbacks) {
                ILiveTextNewsCallback oldCallback;
                if (callback != null) {
                    register(callback, Integer.valueOf(referenceId));
                    oldCallback = this.liveTextNewsCallbacks.put(referenceId, callback);
                } else {
                    oldCallback = this.liveTextNewsCallbacks.remove(referenceId);
                }
                if (oldCallback != null && (callback == null || oldCallback.asBinder() != callback.asBinder())) {
                    unregister(oldCallback);
                }
            }
        }

        /**
         * super.kill runs after the map lock is released.
         */
        @Override
        public final void kill() {
            synchronized (liveTextNewsCallbacks) {
                liveTextNewsCallbacks.clear();
            }
            super.kill();
        }

        /**
         * Posts code 121, whose handler case clears every live text news reference.
         */
        @Override
        public final void onCallbackDied(ILiveTextNewsCallback callback, Object cookie) {
            int referenceId = (Integer) cookie;
            synchronized (liveTextNewsCallbacks) {
                liveTextNewsCallbacks.remove(referenceId);
            }
            unregister(callback);
            Message message = new Message();
            message.what = 121;
            message.arg1 = referenceId;
            handler.sendMessage(message);
        }

        /**
         * Forwards the bundle built by case 122, which holds either a bitmap with its URL or a
         * JSON string.
         */
        final void sendResponse(int refId, String requestId, Bundle responseData) {
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onLiveTextNewsRequestSuccess(requestId, responseData);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();

        }

        /**
         * Forwards the error bundle from case 123 with KEY_REQUEST_ID and KEY_ERROR_CODE.
         */
        final void sendError(int refId, String requestId, Bundle bundle) {
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onLiveTextNewsRequestError(requestId, bundle);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                        Log.e(TAG, "remote call error");
                    }
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Component upload callbacks. Its own TAG shadows the service's TAG, so its log lines carry
     * this class's simple name.
     */
    private final class ComponentCallbacks extends RemoteCallbackList<IComponentCallback> {
        private final String TAG = ComponentCallbacks.class.getSimpleName();
        private final HashMap<Integer, IComponentCallback> componentCallbacks = new HashMap<>();

        private ComponentCallbacks() {
        }

        /**
         * Sends the "error" code and the whole bundle, so the client also sees any other values in
         * it.
         */
        public final void sendError(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onComponentUploadRequestError(requestId, bundle.getInt("error"), bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Called for handler code 93 with upload progress; no tagging follows.
         */
        public final void sendProgressUpdate(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendProgressUpdate() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onComponentUploadRequestProgressChanged(requestId, bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Registers and replaces by binder like the other lists. registerComponentController
         * passes only non-null callbacks, and unregisterComponentController removes them with
         * dropRemoteCallback.
         */
        public final void setCallback(int refId, IComponentCallback callback) {
            Log.v(TAG, "setCallback(): refId=" + refId + ", callback hashcode=" + callback);
            synchronized (componentCallbacks) {
                IComponentCallback oldCallback;
                if (componentCallbacks != null) {
                    register(callback, Integer.valueOf(refId));
                    Log.v(TAG, "Add Component callback");
                    oldCallback = componentCallbacks.put(refId, callback);
                } else {
                    oldCallback = componentCallbacks.remove(refId);
                }
                if (oldCallback != null && oldCallback.asBinder() != callback.asBinder()) {
                    unregister(oldCallback);
                }
            }
        }

        /**
         * Empties the map under its lock, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            Log.v(TAG, "kill()");
            synchronized (componentCallbacks) {
                componentCallbacks.clear();
            }
            super.kill();
        }

        @Override
        public final void onCallbackDied(IComponentCallback callback, Object cookie) {
            // The cookie is the reference id registered in setCallback; the component uploads of
            // that id are cancelled here.
            Integer referenceId = (Integer) cookie;
            Log.v(TAG, "onCallbackDied() callback hashcode=" + callback.hashCode() + ", refId=" + referenceId);
            synchronized (componentCallbacks) {
                componentCallbacks.remove(referenceId);
            }
            unregister(callback);
            synchronized (IfeDataService.this) {
                if (fileUpload != null) {
                    fileUpload.cancelByRemoteRefId(referenceId, ServiceType.SERVICE_COMPONENT);
                }
            }
        }

        /**
         * Handler code 92 calls this with the message's data bundle.
         */
        public final void sendResponse(int refId, String requestId, Bundle responseData) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onComponentUploadRequestSuccess(requestId, responseData);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * A null or empty requestId cancels all component requests of refId; otherwise only that
         * request.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelByRemoteRefId(refId,ServiceType.SERVICE_COMPONENT);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_COMPONENT, requestId);
                    }
                }
            }
        }

        /**
         * This method cancels all ongoing uploads for the caller
         *
         * @param referenceId caller id
         */
        public final void clearCallbackByReferenceId(int referenceId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + referenceId);
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(referenceId)) {
                    fileUpload.cancelByRemoteRefId(referenceId,ServiceType.SERVICE_COMPONENT);
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Crew session callbacks; a dead callback's session requests are cancelled directly in
     * onCallbackDied rather than through a handler message.
     */
    private final class CrewSessionCallbacks extends RemoteCallbackList<ICrewSessionCallback> {
        private final String TAG = CrewSessionCallbacks.class.getSimpleName();
        private final HashMap<Integer, ICrewSessionCallback> crewSessionCallbacks = new HashMap<>();

        private CrewSessionCallbacks() {
        }

        /**
         * Passes the "error" code and an empty message text.
         */
        public final void sendError(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onSessionRequestError(requestId, bundle.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }


        /**
         * Locks on the callback object and has no removal branch; registerCrewSession checks for
         * null, and unregisterCrewSession uses dropRemoteCallback.
         */
        public final void setCallback(int refId, ICrewSessionCallback callback) {
            Log.v(TAG, "setCallback(): refId=" + refId + ", callback hashcode=" + callback);
            synchronized (callback) {
                ICrewSessionCallback oldCallback;

                register(callback, Integer.valueOf(refId));
                Log.v(TAG, "Add Catalog callback");
                oldCallback = crewSessionCallbacks.put(refId, callback);
                if (oldCallback != null && oldCallback.asBinder() != callback.asBinder()) {
                    unregister(oldCallback);
                }
            }
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            Log.v(TAG, "kill()");
            synchronized (crewSessionCallbacks) {
                crewSessionCallbacks.clear();
            }
            super.kill();
        }

        /**
         * Cancels the dead reference's session requests on the binder death thread, holding the
         * service's monitor while doing so.
         */
        @Override
        public final void onCallbackDied(ICrewSessionCallback callback, Object cookie) {
            Integer referenceId = (Integer) cookie;
            Log.v(TAG, "onCallbackDied() callback hashcode=" + callback.hashCode() + ", refId=" + referenceId);
            synchronized (crewSessionCallbacks) {
                crewSessionCallbacks.remove(referenceId);
            }
            unregister(callback);
            synchronized (IfeDataService.this) {
                if (fileUpload != null) {
                    fileUpload.cancelByRemoteRefId(referenceId, ServiceType.SERVICE_SESSION);
                }
            }

        }

        /**
         * Handler code 82 calls this before tagging the same data.
         */
        public final void sendResponse(int refId, String requestId, Bundle responseData) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);

            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onSessionRequestSuccess(requestId, responseData);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            finishBroadcast();

        }

        /**
         * A null or empty requestId cancels all session requests of refId.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelByRemoteRefId(refId,ServiceType.SERVICE_SESSION);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_SESSION, requestId);
                    }
                }
            }
        }

        /**
         * Cancels queued session requests of referenceId once per matching registration.
         */
        public final void clearCallbackByReferenceId(int referenceId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + referenceId);
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(referenceId)) {
                    fileUpload.cancelByRemoteRefId(referenceId,ServiceType.SERVICE_SESSION);
                }
            }
            finishBroadcast();
        }
    }

    /**
     * Catalog callbacks with the reference id as cookie; handler codes 72 and 73 deliver results
     * and then tag them.
     */
    private final class CatalogCallbacks extends RemoteCallbackList<ICatalogCallback> {
        private final String TAG = CatalogCallbacks.class.getSimpleName();
        private final HashMap<Integer, ICatalogCallback> catalogCallbacks = new HashMap<>();

        private CatalogCallbacks() {
        }

        /**
         * Passes the "error" code and an empty message text.
         */
        public final void sendError(int refId, String requestId, Bundle bundle) {
            Log.v(TAG, "sendError() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();

            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onCatalogRequestError(requestId, bundle.getInt("error"), "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Cancels each stored reference's catalog requests through clearCallbackByReferenceId,
         * which finds only references still registered in the RemoteCallbackList, then empties the
         * map.
         */
        public final void clear() {
            for (Integer refId : catalogCallbacks.keySet()) {
                clearCallbackByReferenceId(refId.intValue());
            }
            catalogCallbacks.clear();
        }

        /**
         * Locks on the callback object and has no removal branch; removal uses dropRemoteCallback.
         */
        public final void setCallback(int refId, ICatalogCallback callback) {
            Log.v(TAG, "setCallback(): refId=" + refId + ", callback hashcode=" + callback);
            synchronized (callback) {
                ICatalogCallback oldCallback;

                register(callback, Integer.valueOf(refId));
                Log.v(TAG, "Add Catalog callback");
                oldCallback = catalogCallbacks.put(refId, callback);
                if (oldCallback != null && oldCallback.asBinder() != callback.asBinder()) {
                    unregister(oldCallback);
                }
            }
        }

        /**
         * Empties the map, then super.kill unregisters every callback.
         */
        @Override
        public final void kill() {
            Log.v(TAG, "kill()");
            synchronized (catalogCallbacks) {
                catalogCallbacks.clear();
            }
            super.kill();
        }

        /**
         * Posts code 71, which makes the handler call clearCallbackByReferenceId for the dead
         * reference id.
         */
        @Override
        public final void onCallbackDied(ICatalogCallback callback, Object cookie) {
            Integer referenceId = (Integer) cookie;
            Log.v(TAG, "onCallbackDied() callback hashcode=" + callback.hashCode() + ", refId=" + referenceId);
            synchronized (catalogCallbacks) {
                catalogCallbacks.remove(referenceId);
            }
            unregister(callback);
            Message message = new Message();
            message.what = 71;
            message.arg1 = referenceId;
            handler.sendMessage(message);
        }

        /**
         * Passes the response bundle unchanged with the request id.
         */
        public final void sendResponse(int refId, String requestId, Bundle responseData) {
            Log.v(TAG, "sendResponse() refId=" + refId + ", requestId=" + requestId);
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(refId)) {
                    try {
                        getBroadcastItem(counter).onCatalogRequestSuccess(requestId, responseData);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * A null or empty requestId cancels all catalog requests of refId.
         */
        public final synchronized void cancelRequest(int refId, String requestId) throws RemoteException {
            synchronized (IfeDataService.this) {
                Log.v(TAG, "cancelRequest() refId=" + refId + ", requestId=" + requestId);
                if (fileUpload != null) {
                    if (requestId == null || requestId.isEmpty()) {
                        fileUpload.cancelByRemoteRefId(refId,ServiceType.SERVICE_CATALOG);
                    } else {
                        fileUpload.cancelRequest(ServiceType.SERVICE_CATALOG, requestId);
                    }
                }
            }
        }

        /**
         * Cancels queued catalog requests of referenceId once per matching registration.
         */
        public final void clearCallbackByReferenceId(int referenceId) {
            Log.v(TAG, "clearCallbackByReferenceId() refId=" + referenceId);
            int count = beginBroadcast();
            for (int counter = 0; counter < count; counter++) {
                if (getBroadcastCookie(counter).equals(referenceId)) {
                    fileUpload.cancelByRemoteRefId(referenceId,ServiceType.SERVICE_CATALOG);
                }
            }
            finishBroadcast();
        }
    }



    private static CatalogFilterCallbackList catalogFilterCallbacks;
    private static AdjustmentCallbackList adjustmentCallbacks;
    private static AnalyticsFilterCallbackList analyticsFilterCallbacks;
    private static ImageUrlCallbackList imageUrlCallbacks;
    private static SeatClassCallbackList seatClassCallbacks;
    private static TitleCallbackList titleCallbacks;
    private static CategoryCallbackList categoryCallbacks;
    private static ImageCallbackList imageCallbacks;
    private static ItemIdCallbackList itemIdCallbacks;

    private static SeatClassBundleCallbackList seatClassBundleCallbacks;
    private static SkuCallbackList skuCallbacks;
    private static ProductTitleCallbackList productTitleCallbacks;

    private HashMap<String, String> skuWithQuantity;
    // service type of each pending request, keyed by reference id
    private Map<Integer, Object> pendingRequests = new HashMap<>();

    /**
     * Dispatches every response, error and removal message on the response thread. arg1 is the
     * reference id, obj the request id or response string, and getData() the payload. Most
     * families use a run of three codes: removal, response and error.
     */
    final class IncomingHandler extends Handler {
        IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {

            int referenceId;
            String requestId;
            String bundleResponse;
            int errorCode;
            // requestParams is the incoming payload; bundle and jsonData start empty for the cases
            // that build a new bundle for the client.
            Bundle requestParams = msg.getData();
            Bundle bundle = new Bundle();
            Bundle jsonData = new Bundle();
            int totalNumberOfCallbacks;
            switch (msg.what) {
                // obj is the response string itself here, and the data bundle is passed on as
                // params.
                case 31: // seat data response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    Bundle params = msg.getData();
                    Log.v(TAG, "SEND_SEATPAIRING_DATA_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_SEATPAIRING_RESPONSE_MSG : Bundle response " + bundleResponse);
                    totalNumberOfCallbacks = seatPairingController.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (seatPairingController.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                ISeatCallback iCallback = seatPairingController.getBroadcastItem(pos);
                                iCallback.onSeatDataSuccess(bundleResponse, params);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    seatPairingController.finishBroadcast();
                    break;
                // obj is the request id, reported back with the "error" code and an empty message.
                case 32: // seat data error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    int responseCode = msg.getData().getInt("error");

                    Log.v(TAG, "SEND_ERROR_MSG Remote Reference received is: " + referenceId);
                    totalNumberOfCallbacks = seatPairingController.beginBroadcast();
                    Log.v(TAG, "SEND_ERROR_MSG Remote Reference received is: " + referenceId + " Count " + totalNumberOfCallbacks);
                    if (totalNumberOfCallbacks > 0) {
                        for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                            if (seatPairingController.getBroadcastCookie(pos).equals(msg.arg1)) {
                                try {
                                    ISeatCallback iCallback = seatPairingController.getBroadcastItem(pos);
                                    iCallback.onSeatDataError(requestId, responseCode, "");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        seatPairingController.finishBroadcast();
                    }
                    break;
                // The whole data bundle becomes the parental control response for each callback of
                // arg1.
                case 62: // parental control response
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    Bundle bundleParentalControlResponse = msg.getData();
                    Log.v(TAG, "MsgSendParentalControlResponse Remote Reference received is : " + referenceId + " for " + requestId);
                    totalNumberOfCallbacks = parentalControlController.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (parentalControlController.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IParentalControlCallback iCallback = parentalControlController.getBroadcastItem(pos);
                                iCallback.onParentalControlDataSuccess(requestId, bundleParentalControlResponse);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    parentalControlController.finishBroadcast();
                    break;


                // The error code comes from the "error" key and is sent with an empty message.
                case 63: // parental control error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    int responseCodeForParentalControl = msg.getData().getInt("error");
                    Log.v(TAG, "MsgSendParentalControlError Remote Reference received is: " + referenceId);
                    totalNumberOfCallbacks = parentalControlController.beginBroadcast();
                    if (totalNumberOfCallbacks > 0) {
                        for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                            if (parentalControlController.getBroadcastCookie(pos).equals(msg.arg1)) {
                                try {
                                    IParentalControlCallback iCallback = parentalControlController.getBroadcastItem(pos);
                                    iCallback.onParentalControlDataError(requestId, responseCodeForParentalControl, "");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        parentalControlController.finishBroadcast();
                    }
                    break;
                case 1: // remove metadata callback
                    totalNumberOfCallbacks = IfeDataService.metadataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (metadataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            // Removal goes through fileUpload once per matching registration, with
                            // the service type stored for this id in serviceTypesById. An id with
                            // no entry passes null as the type.
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    metadataCallbacks.finishBroadcast();
                    break;
                // Looks the callback up in the map by reference id instead of scanning broadcast
                // cookies, so only the one callback stored for arg1 gets the response.
                case 2: // metadata response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    Bundle bundleResponseData = msg.getData();
                    Log.v(TAG, "SEND_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_RESPONSE_MSG : Bundle response " + bundleResponse);

                    totalNumberOfCallbacks = metadataCallbacks.beginBroadcast();
                    IMetadataCallback iCallback = metadataCallbacks.getCallback(referenceId);
                    if (iCallback != null) {
                        try {
                            iCallback.onMetadataSuccess(bundleResponse, bundleResponseData);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    metadataCallbacks.finishBroadcast();
                    break;

                // The error text is the DataError for the code, so the client gets both the code
                // and its name.
                case 3: // metadata error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    errorCode = msg.getData().getInt("error");
                    String error = DataError.getDataErrorById(errorCode).toString();
                    Log.v(TAG, "SEND_ERROR_MSG Remote Reference received is: " + referenceId);


                    totalNumberOfCallbacks = metadataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (metadataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IMetadataCallback callback = metadataCallbacks.getBroadcastItem(pos);
                                callback.onMetadataError(requestId, errorCode, error);

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    metadataCallbacks.finishBroadcast();


                    break;
                // Cancels the dead reference's flight data requests with the type stored in
                // serviceTypesById.
                case 11: // remove flight data callback
                    totalNumberOfCallbacks = IfeDataService.flightDataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightDataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    flightDataCallbacks.finishBroadcast();
                    break;
                // The bundle is delivered whole; on the seatback it is the one built by
                // fetchFlightDataV2.
                case 12: // flight data response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    bundle = msg.getData();
                    Log.v(TAG, "SEND_FLIGHTDATA_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_FLIGHTDATA_RESPONSE_MSG : Bundle response " + bundleResponse);

                    totalNumberOfCallbacks = flightDataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightDataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IFlightDataCallback callback = flightDataCallbacks.getBroadcastItem(pos);
                                callback.onFlightDataSuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    flightDataCallbacks.finishBroadcast();
                    break;

                // Error code and its DataError text go to each flight data callback of arg1.
                case 13: // flight data error
                    referenceId = msg.arg1;
                    errorCode = msg.getData().getInt("error");
                    error = DataError.getDataErrorById(errorCode).toString();
                    Log.v(TAG, "SEND_FLIGHTDATA_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = flightDataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightDataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IFlightDataCallback callback = flightDataCallbacks.getBroadcastItem(pos);
                                callback.onFlightDataError(errorCode, error);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    flightDataCallbacks.finishBroadcast();
                    break;

                // Cancels the dead reference's flight map requests with its stored type.
                case 21: // remove flight map image callback
                    totalNumberOfCallbacks = IfeDataService.flightMapImageCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightMapImageCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    flightMapImageCallbacks.finishBroadcast();
                    break;
                // The "request_type" entry chooses the callback: a resolution answer calls
                // onFlightMapImageResolutionAvailable, an image answer calls
                // onFlightMapImageDownloadComplete, and any other type reaches no callback.
                case 22: // flight map image response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    bundle = msg.getData();
                    String requestTypeName = bundle.getString("request_type");
                    Log.v(TAG, "SEND_FLIGHT_MAP_IMAGE_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_FLIGHT_MAP_IMAGE_RESPONSE_MSG : Bundle response " + bundleResponse + ", RequsetType: " + requestTypeName);

                    totalNumberOfCallbacks = IfeDataService.flightMapImageCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (IfeDataService.flightMapImageCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                if (requestTypeName.equalsIgnoreCase(RequestType.REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION.name())) {
                                    IFlightMapImageCallback callback = IfeDataService.flightMapImageCallbacks.getBroadcastItem(pos);
                                    callback.onFlightMapImageResolutionAvailable(bundle);
                                } else if (requestTypeName.equalsIgnoreCase(RequestType.REQUEST_FLIGHT_MAP_IMAGE.name())) {
                                    IFlightMapImageCallback callback = IfeDataService.flightMapImageCallbacks.getBroadcastItem(pos);
                                    callback.onFlightMapImageDownloadComplete(bundle);
                                }

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.flightMapImageCallbacks.finishBroadcast();
                    break;

                // Seatback image read failures from downloadFlightMapImage arrive here with
                // DATA_ERROR_SERVER_ERROR.
                case 23: // flight map image error
                    referenceId = msg.arg1;
                    errorCode = msg.getData().getInt("error");
                    error = DataError.getDataErrorById(errorCode).toString();
                    Log.v(TAG,
                            "SEND_FLIGHT_MAP_IMAGE_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = IfeDataService.flightMapImageCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightMapImageCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IFlightMapImageCallback callback = IfeDataService.flightMapImageCallbacks.getBroadcastItem(pos);
                                callback.onFlightMapImageError(errorCode, error);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.flightMapImageCallbacks.finishBroadcast();
                    break;

                // Cancels the dead reference's airport info requests with its stored type.
                case 41: // remove airport info callback
                    totalNumberOfCallbacks = airportInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (airportInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    airportInfoCallbacks.finishBroadcast();
                    break;

                // For a server answer, obj holds the request id. The answer is parsed against the
                // ICAO codes saved for that id, and the parsed data is handed to the cache before
                // the bundle is delivered. An empty obj comes from sendAirportInfoByIcaosResponse,
                // and such cached data is delivered unchanged.
                case 42: // airport info response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    bundle = msg.getData();
                    requestTypeName = bundle.getString("request_type");
                    if (!bundleResponse.isEmpty()) {
                        AirportCache sessionCredential = AirportCache.getInstance();
                        if (sessionCredential != null) {
                            if(bundle.containsKey("data_response")){
                                // msg.obj is the request id, the key into icaoRequestFilters here. Index 0 of the
                                // parse result replaces data_response, and index 1 is stored as
                                // invalid_icao.
                                String[]obj=AirportCache.parseResponse(bundle.getString("data_response"),icaoRequestFilters.get(bundleResponse));
                                bundle.remove("data_response");
                                bundle.putString("data_response",obj[0]);
                                bundle.putString("invalid_icao",obj[1]);
                            }
                            // The parsed response is handed to the cache, so later requests for
                            // the same codes can be answered by splitCached without the server.
                            sessionCredential.upload(bundle.getString("data_response"));
                        }
                    }
                    Log.v(TAG, "SEND_AIRPORT_INFO_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_AIRPORT_INFO_RESPONSE_MSG : Bundle response " + bundle + ", RequsetType: " + requestTypeName);

                    totalNumberOfCallbacks = IfeDataService.airportInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (IfeDataService.airportInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAirportInfoCallback callback = IfeDataService.airportInfoCallbacks.getBroadcastItem(pos);
                                callback.onAirportInfoSuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.airportInfoCallbacks.finishBroadcast();
                    break;

                // obj is passed to the callback as the first argument, with the "error" code and
                // an empty message.
                case 43: // airport info error
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    int responseCodeForAirportInfo = msg.getData().getInt("error");
                    Log.v(TAG,
                            "SEND_AIRPORT_INFO_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = IfeDataService.airportInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (IfeDataService.airportInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAirportInfoCallback callback = IfeDataService.airportInfoCallbacks.getBroadcastItem(pos);
                                callback.onAirportInfoError(bundleResponse, responseCodeForAirportInfo, "");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.airportInfoCallbacks.finishBroadcast();
                    break;

                // Cancels the dead reference's system service requests with its stored type.
                case 51: // remove system service info callback
                    totalNumberOfCallbacks = systemServiceInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (systemServiceInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    systemServiceInfoCallbacks.finishBroadcast();
                    break;
                // The whole bundle goes to onSystemServicesListSuccess.
                case 52: // system service info response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    bundle = msg.getData();
                    requestTypeName = bundle.getString("request_type");
                    Log.v(TAG, "SEND_SYSTEM_SERVICE_INFO_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_SYSTEM_SERVICE_INFO_RESPONSE_MSG : Bundle response " + bundleResponse + ", RequsetType: " + requestTypeName);

                    totalNumberOfCallbacks = systemServiceInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (systemServiceInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                ISystemServiceInfoCallback callback = systemServiceInfoCallbacks.getBroadcastItem(pos);
                                callback.onSystemServicesListSuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    systemServiceInfoCallbacks.finishBroadcast();
                    break;
                // The code from "error" and the obj string are passed to the callback.
                case 53: // system service info error
                    referenceId = msg.arg1;
                    int responseCodeForSystemServiceInfo = msg.getData().getInt("error");
                    bundleResponse = (String) msg.obj;
                    Log.v(TAG,
                            "SEND_SYSTEM_SERVICE_INFO_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = systemServiceInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (systemServiceInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                ISystemServiceInfoCallback callback = systemServiceInfoCallbacks.getBroadcastItem(pos);
                                callback.onSystemServicesInfoRequestError(responseCodeForSystemServiceInfo, bundleResponse);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    systemServiceInfoCallbacks.finishBroadcast();
                    break;

                // Cancels the dead reference's service discovery requests with its stored type.
                case 101: // remove service discovery callback
                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (serviceDiscoveryCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;
                // The whole bundle goes to each service discovery callback of arg1.
                case 102: // service discovery response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    bundle = msg.getData();
                    requestTypeName = bundle.getString("request_type");
                    Log.v(TAG, "SEND_SERVICE_DISCOVERY_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_SERVICE_DISCOVERY_RESPONSE_MSG : Bundle response " + bundleResponse + ", RequsetType: " + requestTypeName);

                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (serviceDiscoveryCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IServiceDiscoveryCallback callback = serviceDiscoveryCallbacks.getBroadcastItem(pos);
                                callback.onServiceDiscoverySuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                // Only the error code is passed, with an empty message.
                case 103: // service discovery error
                    referenceId = msg.arg1;
                    errorCode = msg.getData().getInt("error");
                    Log.v(TAG,
                            "SEND_SERVICE_DISCOVERY_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (serviceDiscoveryCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IServiceDiscoveryCallback callback = serviceDiscoveryCallbacks.getBroadcastItem(pos);
                                callback.onServiceDiscoveryError(errorCode, "");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                case 104: // server reconnected: notify every service discovery callback
                    Log.v(TAG, "MsgSendServerReconnectionToServiceDiscovery");
                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        try {
                            IServiceDiscoveryCallback callback = serviceDiscoveryCallbacks.getBroadcastItem(pos);
                            callback.onReconnect();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                // Like 104, every registered callback is told, whatever arg1 holds.
                case 105: // server disconnected: notify every service discovery callback
                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    Log.v(TAG, "MsgSendServerDisconnectionToServiceDiscovery, num = " + totalNumberOfCallbacks);
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        Log.v(TAG, "mServiceDiscoveryCallbackList.getBroadcastCookie(i) = " + serviceDiscoveryCallbacks.getBroadcastCookie(pos));
                        Log.v(TAG, "msg.arg1 = " + msg.arg1);
                        try {
                            IServiceDiscoveryCallback callback = serviceDiscoveryCallbacks.getBroadcastItem(pos);
                            callback.onDisconnect();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                case 81: // remove catalog filter callback
                    // These families remove by reference id through the list itself, without
                    // fileUpload or serviceTypesById.
                    IfeDataService.catalogFilterCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                case 82: // crew session response
                    IfeDataService.crewSessionCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    // tagging runs after delivery, and only for crew session, catalog, catalog
                    // management, component upload and crew order messages. The other families
                    // skip it.
                    tagging(msg.getData());
                    break;

                // Delivery comes first, then the same data is tagged.
                case 83: // crew session error
                    IfeDataService.crewSessionCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                // Cancels the dead reference's catalog requests through the list.
                case 71: // remove catalog callback
                    IfeDataService.catalogCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                // Delivered unchanged to each catalog callback of arg1, then tagged.
                case 72: // catalog response
                    IfeDataService.catalogCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                // The error bundle's "error" code is delivered and the same data is tagged.
                case 73: // catalog error
                    IfeDataService.catalogCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                // Ignores arg1: clear() cancels the catalog management requests of every stored
                // reference.
                case 151: // clear catalog management callbacks
                    IfeDataService.catalogManagementCallbacks.clear();
                    break;
                // The client receives a new bundle holding only the request id and the JSON
                // response string, not the original payload.
                case 152: // catalog management response
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);

                    bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));

                    IfeDataService.catalogManagementCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    tagging(msg.getData());
                    break;
                // The client receives only KEY_REQUEST_ID and KEY_ERROR_CODE, taken from obj and
                // the payload's "error".
                case 153: // catalog management error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    catalogManagementCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    tagging(msg.getData());
                    break;

                // Cancels queued work of the reference with the service type stored for it; one
                // cancel per matching registration.
                case 111: { // remove analytics callback

                    int refId = msg.arg1;
                    Log.v(TAG, "clearCallbackByReferenceId() refId = " + refId);

                    int iCbCount = analyticsCallbacks.beginBroadcast();
                    for (int pos = 0; pos < iCbCount; pos++) {
                        if (analyticsCallbacks.getBroadcastCookie(pos).equals(refId)) {
                            fileUpload.cancelByRemoteRefId(refId, (ServiceType) serviceTypesById.get(refId));
                        }
                    }
                    analyticsCallbacks.finishBroadcast();
                    break;
                }

                // The payload is delivered whole; the request id is only logged.
                case 112: { // analytics response
                    int referenceID = msg.arg1;
                    String requestID = (String) msg.obj;
                    Bundle bundleData = msg.getData();
                    Log.v(TAG, "sendResponse() refId = " + referenceID + ", requestId = " + requestID);

                    int iCbCount = analyticsCallbacks.beginBroadcast();
                    for (int pos = 0; pos < iCbCount; pos++) {
                        if (analyticsCallbacks.getBroadcastCookie(pos).equals(referenceID)) {
                            try {
                                IAnalyticsCallback iString = analyticsCallbacks.getBroadcastItem(pos);
                                iString.onAnalyticsSuccess(bundleData);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    analyticsCallbacks.finishBroadcast();
                    break;
                }
                // Only the "error" code is delivered, with an empty message.
                case 113: { // analytics error
                    final int referenceID = msg.arg1;
                    final String requestID = (String) msg.obj;
                    Bundle bundleData = msg.getData();
                    Log.v(TAG, "sendError() refId = " + referenceID + "' requestId = " + requestID);

                    final int iCbCount = analyticsCallbacks.beginBroadcast();
                    for (int pos = 0; pos < iCbCount; pos++) {
                        if (analyticsCallbacks.getBroadcastCookie(pos).equals(referenceID)) {
                            try {
                                IAnalyticsCallback iString = analyticsCallbacks.getBroadcastItem(pos);
                                int errorCode1 = bundleData.getInt("error");
                                iString.onAnalyticsError(errorCode1, "");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    analyticsCallbacks.finishBroadcast();
                    break;
                }
                // Ignores arg1 and clears every ExConnect reference.
                case 201: // clear ExConnect callbacks
                    exConnectCallbacks.clear();
                    break;

                // The client bundle holds "request_id" and the JSON text under
                // "KEY_RESPONSE_JSON_STRING".
                case 202: // ExConnect response
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);
                    bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));
                    exConnectCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    break;

                // The client bundle holds KEY_REQUEST_ID and KEY_ERROR_CODE.
                case 203: // ExConnect error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    exConnectCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    break;
                // Same action as code 71.
                case 91: // remove catalog callback
                    catalogCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                case 92: // component upload success
                    componentCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;
                case 93: // file upload progress (FileUploadProgressUpdateController)
                    // No tagging follows this call, unlike the component success and error cases.
                    componentCallbacks.sendProgressUpdate(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 94: // file upload failure (FileUploadProgressUpdateController) or component upload error
                    componentCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;
                case 161: // remove category callback
                    categoryCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                // Delivered unchanged; no tagging for connecting gate results.
                case 162: // connecting gate response
                    connectingGateCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 163: // connecting gate error
                    connectingGateCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 141: // remove image callback
                    imageCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                // Delivered unchanged; no tagging for pay-per-view results.
                case 142: // pay-per-view response
                    payPerViewCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 143: // pay-per-view error
                    payPerViewCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                // Ignores arg1 and clears every passenger data reference.
                case 211: // clear passenger data callbacks
                    passengerDataCallbacks.clear();
                    break;
                // The client bundle holds "request_id" and the JSON text under
                // "KEY_RESPONSE_JSON_STRING".
                case 212: // passenger data response
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);
                    bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));
                    passengerDataCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    break;
                // The client bundle holds KEY_REQUEST_ID and KEY_ERROR_CODE.
                case 213: // passenger data error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    passengerDataCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    break;

                // Cancels the dead reference's advertising requests with its stored type, as
                // AdvertisingCallbackList cannot do so itself.
                case 131: // remove advertising callback
                    totalNumberOfCallbacks = advertisingCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (advertisingCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.cancelByRemoteRefId(msg.arg1, (ServiceType) serviceTypesById.get(msg.arg1));
                        }
                    }
                    advertisingCallbacks.finishBroadcast();
                    break;
                // The payload is delivered with the request id from obj.
                case 132: // advertising response
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    Bundle advertisingResponse = msg.getData();
                    Log.v(TAG, "MsgSendAdvertisingResponse refId = " + referenceId + ", requestId = " + requestId);

                    totalNumberOfCallbacks = advertisingCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (advertisingCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAdvertisingCallback callback = advertisingCallbacks.getBroadcastItem(pos);
                                callback.onAdvertisingSuccess(requestId, advertisingResponse);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    advertisingCallbacks.finishBroadcast();
                    break;
                // The "error" code is delivered with the request id and an empty message.
                case 133: // advertising error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    int errorCodeForAdvertising = msg.getData().getInt("error");
                    Log.v(TAG, "MsgSendAdvertisingError remote reference received is: " + referenceId);

                    totalNumberOfCallbacks = advertisingCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (advertisingCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAdvertisingCallback callback = advertisingCallbacks.getBroadcastItem(pos);
                                callback.onAdvertisingError(requestId, errorCodeForAdvertising, "");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    advertisingCallbacks.finishBroadcast();
                    break;

                // Cancels the queued crew orders of the reference through the list.
                case 171: // remove crew order callback
                    crewOrderCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                // Delivered unchanged, then tagged.
                case 172: // crew order response
                    crewOrderCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                case 173: // crew order error
                    crewOrderCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                // Cancels the queued EPG requests of arg1.
                case 181: // remove EPG callback
                    epgCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                // Delivered unchanged; no tagging.
                case 182: // EPG response
                    epgCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 183: // EPG error
                    epgCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                case 191: // remove product title callback
                    productTitleCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                // Delivered unchanged to the routes callbacks of arg1.
                case 192: // routes response
                    routesInfoCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 193: // routes error
                    routesInfoCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                // Cancels the queued EXTV requests of arg1.
                case 106: // remove extv metadata callback
                    IfeDataService.extvMetadataCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                // Delivered unchanged; no tagging.
                case 107: // extv metadata response
                    IfeDataService.extvMetadataCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                case 108: // extv metadata error
                    IfeDataService.extvMetadataCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                // Ignores arg1 and clears every live text news reference.
                case 121: // clear live text news callbacks
                    IfeDataService.liveTextNewsCallbacks.clear();
                    break;
                // The request type decides the bundle shape: image requests get the bitmap under
                // "KEY_RESPONSE_BITMAP" plus "KEY_URL", other types get the JSON text. A payload
                // without a valid "request_type" throws from valueOf.
                case 122: // live text news response, image or JSON
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);
                    RequestType requestType = RequestType.valueOf(requestParams.getString("request_type"));
                    if (Utils.isImageRequest(requestType)) {
                        bundle.putParcelable("KEY_RESPONSE_BITMAP", requestParams.getParcelable("data_response"));
                        bundle.putString("KEY_URL", requestParams.getString("KEY_URL"));
                    } else {
                        bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));
                    }
                    IfeDataService.liveTextNewsCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    break;
                // The client bundle holds KEY_REQUEST_ID and KEY_ERROR_CODE.
                case 123: // live text news error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    IfeDataService.liveTextNewsCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    break;
                // Handler's own handleMessage does nothing, so codes without a case are dropped.
                default:
                    super.handleMessage(msg);
            }
        }
    }

    // Receives a message whenever a registered remote callback dies

    static final class MetadataCallbackList extends RemoteCallbackList<IMetadataCallback> {
        private MetadataCallbackList() {}

        /**
         * Returns the callback stored for id, or null when none is registered.
         */
        public final IMetadataCallback getCallback(int id) {
            return this.callbacks.get(id);
        }

        public final void setCallback(int id, IMetadataCallback callback) {
            synchronized (this.callbacks) {
                IMetadataCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IMetadataCallback> callbacks = new HashMap<Integer, IMetadataCallback>();

        /**
         * Empties the map and unregisters every callback while holding the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Posts code 1, whose handler case cancels the dead reference's metadata requests.
         */
        @Override
        public final void onCallbackDied(IMetadataCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 1;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }



    /**
     * Flight map image callbacks; responses choose their callback method by request type in
     * handler case 22.
     */
    static final class FlightMapImageCallbackList extends RemoteCallbackList<IFlightMapImageCallback> {
        private HashMap<Integer, IFlightMapImageCallback> callbacks = new HashMap<Integer, IFlightMapImageCallback>();

        private FlightMapImageCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(final int id, final IFlightMapImageCallback callback) {
            synchronized (this.callbacks) {
                final IFlightMapImageCallback unsetCallback;
                if (callback != null) {
                    register(callback, id);
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(id);
                }

                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        /**
         * Posts code 21 so the dead reference's map requests are cancelled on the response thread.
         */
        @Override
        public final void onCallbackDied(IFlightMapImageCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 21;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }

        /**
         * After clearing and killing, the map reference itself is set to null.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
            this.callbacks = null;
        }
    }

    /**
     * Seat pairing callbacks; responses and errors arrive as handler codes 31 and 32.
     */
    static final class SeatCallbackList extends RemoteCallbackList<ISeatCallback> {
        private SeatCallbackList() {}

        public final void setCallback(int id, ISeatCallback callback) {
            synchronized (this.callbacks) {
                ISeatCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, ISeatCallback> callbacks = new HashMap<Integer, ISeatCallback>();

        /**
         * Empties the map and unregisters every callback under the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Removes the dead callback from map and list before posting its reference id to the
         * handler.
         */
        @Override
        public final void onCallbackDied(ISeatCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 33;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Airport info callbacks; responses (code 42) may come from the cache or from the server.
     */
    static final class AirportInfoCallbackList extends RemoteCallbackList<IAirportInfoCallback> {
        private AirportInfoCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(int id, IAirportInfoCallback callback) {
            synchronized (this.callbacks) {
                IAirportInfoCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IAirportInfoCallback> callbacks = new HashMap<Integer, IAirportInfoCallback>();

        /**
         * Besides clearing callbacks, kill also clears the airport cache while holding the map
         * lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                AirportCache.clearCache();
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Posts code 41 so the dead reference's airport requests are cancelled.
         */
        @Override
        public final void onCallbackDied(IAirportInfoCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 41;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Flight data callbacks; isRequestRegistered reads this map for flight data requests.
     */
    static final class FlightDataCallbackList extends RemoteCallbackList<IFlightDataCallback> {
        private FlightDataCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(int id, IFlightDataCallback callback) {
            synchronized (this.callbacks) {
                IFlightDataCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, id);
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(id);
                }

                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IFlightDataCallback> callbacks = new HashMap<Integer, IFlightDataCallback>();

        /**
         * Empties the map and unregisters every callback under the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Posts code 11 so the dead reference's flight data requests are cancelled.
         */
        @Override
        public final void onCallbackDied(IFlightDataCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 11;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Parental control callbacks; results arrive as handler codes 62 and 63.
     */
    static final class ParentalControlCallbackList extends RemoteCallbackList<IParentalControlCallback> {
        private ParentalControlCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(int id, IParentalControlCallback callback) {
            synchronized (callbacks) {
                IParentalControlCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, id);
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = callbacks.put(id, callback);
                } else {
                    unsetCallback = callbacks.remove(id);
                }

                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, IParentalControlCallback> callbacks = new HashMap<Integer, IParentalControlCallback>();

        /**
         * Empties the map and unregisters every callback under the map lock.
         */
        @Override
        public final void kill() {
            synchronized (callbacks) {
                callbacks.clear();
                super.kill();
            }
        }

        /**
         * Removes the dead callback from map and list before posting its reference id.
         */
        @Override
        public final void onCallbackDied(IParentalControlCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (callbacks) {
                callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 61;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Service discovery callbacks; besides results, they receive every reconnect and disconnect
     * notice.
     */
    static final class ServiceDiscoveryCallbackList extends RemoteCallbackList<IServiceDiscoveryCallback> {
        private ServiceDiscoveryCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(int id, IServiceDiscoveryCallback callback) {
            Log.d(TAG, "ServiceDiscoveryCallbackList.setCallback()");
            synchronized (this.callbacks) {
                IServiceDiscoveryCallback old = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Add ServiceDiscovery callback");
                    old = this.callbacks.put(id, callback);
                } else {
                    old = this.callbacks.remove(Integer.valueOf(id));
                }
                if ((old != null) && ((callback == null) || (old.asBinder() != callback.asBinder()))) {
                    unregister(old);
                }
            }
        }

        private final HashMap<Integer, IServiceDiscoveryCallback> callbacks = new HashMap<Integer, IServiceDiscoveryCallback>();

        /**
         * Empties the map and unregisters every callback under the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Posts code 101 so the dead reference's discovery requests are cancelled.
         */
        @Override
        public final void onCallbackDied(IServiceDiscoveryCallback callback, Object callerInfo) {
            Integer id = (Integer) callerInfo;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 101;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * Analytics callbacks; results arrive as handler codes 112 and 113.
     */
    static final class AnalyticsCallbackList extends RemoteCallbackList<IAnalyticsCallback> {
        private AnalyticsCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(int id, IAnalyticsCallback callback) {
            Log.d(TAG, "AnalyticsCallbackList.setCallback()");
            synchronized (this.callbacks) {
                IAnalyticsCallback old = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Register analyticsCallback");
                    old = this.callbacks.put(id, callback);
                } else {
                    old = this.callbacks.remove(Integer.valueOf(id));
                }

                if ((old != null) && ((callback == null) || (old.asBinder() != callback.asBinder()))) {
                    unregister(old);
                }
            }
        }

        private final HashMap<Integer, IAnalyticsCallback> callbacks = new HashMap<Integer, IAnalyticsCallback>();

        /**
         * Empties the map and unregisters every callback under the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Posts code 111, whose case cancels the dead reference's queued work with its stored
         * type.
         */
        @Override
        public final void onCallbackDied(IAnalyticsCallback callback, Object callerInfo) {
            Integer id = (Integer) callerInfo;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 111;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }

    /**
     * System service callbacks; results arrive as handler codes 52 and 53.
     */
    static final class SystemServiceInfoCallbackList extends RemoteCallbackList<ISystemServiceInfoCallback> {
        private SystemServiceInfoCallbackList() {}

        /**
         * Same binder is kept on re-registration; a different one is unregistered; null removes.
         */
        public final void setCallback(int id, ISystemServiceInfoCallback callback) {
            synchronized (this.callbacks) {
                ISystemServiceInfoCallback unsetCallback = null;
                if (callback != null) {
                    register(callback, Integer.valueOf(id));
                    Log.v(TAG, "Adding Callback");
                    unsetCallback = this.callbacks.put(id, callback);
                } else {
                    unsetCallback = this.callbacks.remove(Integer.valueOf(id));
                }

                /**
                 * The same callback can be re-registered.
                 * Unregister it only if it is a different instance.
                 */
                if ((unsetCallback != null) && ((callback == null) || (unsetCallback.asBinder() != callback.asBinder()))) {
                    unregister(unsetCallback);
                }
            }
        }

        private final HashMap<Integer, ISystemServiceInfoCallback> callbacks = new HashMap<Integer, ISystemServiceInfoCallback>();

        /**
         * Empties the map and unregisters every callback under the map lock.
         */
        @Override
        public final void kill() {
            synchronized (this.callbacks) {
                this.callbacks.clear();
                super.kill();
            }
        }

        /**
         * Posts code 51 so the dead reference's system service requests are cancelled.
         */
        @Override
        public final void onCallbackDied(ISystemServiceInfoCallback callback, Object cookie) {
            Integer id = (Integer) cookie;
            synchronized (this.callbacks) {
                this.callbacks.remove(id);
            }

            unregister(callback);

            Message message = new Message();
            message.what = 51;
            message.arg1 = id.intValue();
            handler.sendMessage(message);
        }
    }


    /**
     * Crew cart callbacks registered with their reference id as cookie; each list below holds the
     * callbacks of one crew catalog request kind.
     */
    static class CrewCartCallbackList extends RemoteCallbackList<ICrewCartCallback> {

        /**
         * Compares with Integer.valueOf(refId) on the left, so a null cookie simply does not match
         * instead of throwing.
         */
        final void sendResponse(int refId, String requestId, Bundle response) {
            int count = beginBroadcast();
            for (int pos = 0; pos < count; pos++) {
                if (Integer.valueOf(refId).equals(getBroadcastCookie(pos))) {
                    try {
                        getBroadcastItem(pos).onCrewCartRequestSuccess(requestId, response);
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Reads the code from "KEY_ERROR_CODE", unlike the other lists, which read "error".
         */
        final void sendError(int refId, String requestId, Bundle error) {
            int count = beginBroadcast();
            for (int pos = 0; pos < count; pos++) {
                if (Integer.valueOf(refId).equals(getBroadcastCookie(pos))) {
                    try {
                        getBroadcastItem(pos).onError(requestId, error.getInt("KEY_ERROR_CODE"));
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
            }
            finishBroadcast();
        }

        /**
         * Collects the matching callbacks during the broadcast and unregisters them only after
         * finishBroadcast, so the list is not changed while the broadcast is open.
         */
        final void clearCallbackByReferenceId(int refId) {
            int count = beginBroadcast();
            List<ICrewCartCallback> matching = new ArrayList<ICrewCartCallback>();
            for (int pos = 0; pos < count; pos++) {
                if (Integer.valueOf(refId).equals(getBroadcastCookie(pos))) {
                    matching.add(getBroadcastItem(pos));
                }
            }
            finishBroadcast();
            for (ICrewCartCallback callback : matching) {
                unregister(callback);
            }
        }

        /**
         * Unregisters every callback, using the same collect-then-unregister order as
         * clearCallbackByReferenceId.
         */
        final void clear() {
            int count = beginBroadcast();
            List<ICrewCartCallback> all = new ArrayList<ICrewCartCallback>();
            for (int pos = 0; pos < count; pos++) {
                all.add(getBroadcastItem(pos));
            }
            finishBroadcast();
            for (ICrewCartCallback callback : all) {
                unregister(callback);
            }
        }
    }

    /**
     * These subclasses add no behaviour; each is a separate type so that each static field holds
     * its own list of crew cart callbacks.
     */
    static final class TitleCallbackList extends CrewCartCallbackList {
    }

    static final class AdjustmentCallbackList extends CrewCartCallbackList {
    }

    static final class SkuCallbackList extends CrewCartCallbackList {
    }

    static final class ImageCallbackList extends CrewCartCallbackList {
    }

    static final class ImageUrlCallbackList extends CrewCartCallbackList {
    }

    static final class SeatClassCallbackList extends CrewCartCallbackList {
    }

    static final class CategoryCallbackList extends CrewCartCallbackList {
    }

    static final class ItemIdCallbackList extends CrewCartCallbackList {
    }

    static final class SeatClassBundleCallbackList extends CrewCartCallbackList {
    }

    static final class ProductTitleCallbackList extends CrewCartCallbackList {
    }

    static final class CatalogFilterCallbackList extends CrewCartCallbackList {
    }

    static final class AnalyticsFilterCallbackList extends CrewCartCallbackList {
    }

    static final class TitleStartOffsetCallbackList extends CrewCartCallbackList {
    }

    static final class CategoryIdCallbackList extends CrewCartCallbackList {
    }

    static final class ImageUrlVersionCallbackList extends CrewCartCallbackList {
    }

    static final class CategoryUiCallbackList extends CrewCartCallbackList {
    }

    static final class ScreenLanguageCodeCallbackList extends CrewCartCallbackList {
    }

    static final class CatalogSessionCallbackList extends CrewCartCallbackList {
    }

    static final class ItemIdsSeatCallbackList extends CrewCartCallbackList {
    }

    static final class ScreenContentCallbackList extends CrewCartCallbackList {
    }

    static final class ScreenCategoryCallbackList extends CrewCartCallbackList {
    }

    static final class LanguageCodeCallbackList extends CrewCartCallbackList {
    }

    static final class AnalyticsRequestCallbackList extends CrewCartCallbackList {
    }

    static final class RequestScreenDurationCallbackList extends CrewCartCallbackList {
    }

    static final class RequestDurationCallbackList extends CrewCartCallbackList {
    }

    static final class CatalogIdCallbackList extends CrewCartCallbackList {
    }

    static final class ItemIdsCallbackList extends CrewCartCallbackList {
    }

    static final class SeatClassFilePathCallbackList extends CrewCartCallbackList {
    }
}
