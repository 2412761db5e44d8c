package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreConfigDataSource;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.services.utils.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bound service whose controllers, response thread and handler are static, so they outlive a
 * single bind and are shared by every instance in the process.
 */
public class IfeDataService extends Service{
    private static final String TAG = IfeDataService.class.getSimpleName();

    private static AdvertisingCallbacks advertisingController;
    private static AirportInfoCallbacks airportInfoController;
    private static AnalyticsCallbacks analyticsController;
    private static Context appContext;
    private static CatalogStatusCallbacks catalogStatusController;
    private static ComponentCallbacks componentController;
    private static ConnectingGateCallbacks connectingGateController;
    private static CrewOrderCallbacks crewOrderController;
    private static EpgCallbacks epgController;
    private static ExConnectCallbacks exConnectController;
    private static ExtvMetadataCallbacks extvMetadataController;
    private static FlightDataCallbacks flightDataController;
    private static FlightMapImageCallbacks flightMapImageController;
    private static LiveTextNewsCallbacks liveTextNewsController;
    private static MetadataCallbacks metadataController;
    private static PassengerDataCallbacks passengerDataController;
    private static PaymentClientCallbacks paymentClientController;
    private static ParentalControlCallbacks parentalControlController;
    private static RoutesInfoCallbacks routesInfoController;
    private static SeatPairingCallbacks seatPairingController;
    private static ServiceDiscoveryCallbacks serviceDiscoveryController;
    private static SessionCallbacks sessionController;
    private static ShoppingCallbacks shoppingController;
    private static SystemServiceCallbacks systemServiceController;

    /**
     * Created once in onBind and then reused; responseHandler posts onto this thread's looper.
     */
    private static ResponseThread responseThread;
    static CallbackHandler responseHandler;
    private ServiceRequestAdapter requestAdapter = null;

    private List<Integer> requestIds;
    private String deviceSeatClass;
    private IfeServiceConnection serviceConnection;
    private PrivilegeChecker mPrivilegeChecker;

    /**
     * Runs the looper that delivers responses, on its own thread named "ResponseController" at
     * default priority.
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
        // In this first group, a null controller skips the check instead of failing it, and a type
        // that passes goes on to the later checks.
        if (Utils.isMetadataService(requestType)) {
            if (metadataController != null) {
                if (!metadataController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "MetadataController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isFlightDataService(requestType)) {
            if (flightDataController != null) {
                if (!flightDataController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "FlightDataController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isBroadcastMapService(requestType)) {
            if (flightMapImageController != null) {
                if (!flightMapImageController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "FlightMapImageController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isSeatService(requestType)) {
            if (seatPairingController != null) {
                if (!seatPairingController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "SeatPairingController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isAirportInfoService(requestType)) {
            if (airportInfoController != null) {
                if (!airportInfoController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "AirportInfoController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isSystemService(requestType)) {
            if (systemServiceController != null) {
                if (!systemServiceController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "SystemServiceInfoController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        if (Utils.isParentalControlGetRequest(requestType) ||
                Utils.isParentalControlSetRequest(requestType)) {
            if (parentalControlController != null) {
                if (!parentalControlController.requestCallbacks.containsKey(counter)) {
                    Log.e(TAG, "ParentalControlController " + counter + " not yet registered");
                    return false;
                }
            }
        }
        // From here on, a null controller counts as not registered. The catalog types always get a
        // final answer at this point, and no later check runs for them.
        if (Utils.isCatalogRequest(requestType)
                || Utils.isCatalogAdjustmentRequest(requestType)
                || Utils.isCatalogPushInventoryRequest(requestType)) {
            if (shoppingController != null && shoppingController.requestCallbacks.containsKey(counter)) {
                return true;
            }
            Log.e(TAG, "ShoppingController " + counter + " not registered yet");
            return false;
        } else {
            if (Utils.isSessionRequest(requestType)) {
                if (sessionController != null && sessionController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "SessionController " + counter + " not registered yet");
                return false;
            }
            if (Utils.isComponentUploadRequest(requestType)) {
                if (componentController != null && componentController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "ComponentController " + counter + " not registered yet");
                return false;
            }
            if (Utils.isServiceDiscoveryRequest(requestType)) {
                if (serviceDiscoveryController != null
                        && serviceDiscoveryController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "ServiceDiscovery " + counter + " not registered yet");
                return false;
            }
            if (Utils.isAnalyticsRequest(requestType)) {
                if (analyticsController != null && analyticsController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Analytics " + counter + " not registered yet");
                return false;
            }
            // The live text news and catalog status checks return their result directly and log
            // nothing on a miss.
            if (Utils.isLiveTextNewsRequest(requestType)) {
                return liveTextNewsController != null
                        && liveTextNewsController.requestCallbacks.containsKey(counter);
            }
            // From here on, a miss is only logged and checking goes on. Unless a later branch
            // returns false, the method ends up returning true.
            if (Utils.isExtvMetadataRequest(requestType)) {
                if (extvMetadataController != null
                        && extvMetadataController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Extv Metadata " + counter + " not registered yet");
            }
            if (Utils.isAdvertisingRequest(requestType)) {
                if (advertisingController != null && advertisingController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Advertising " + counter + "not registered yet");
            }
            if (Utils.isPayPerViewRequest(requestType)) {
                if (paymentClientController != null
                        && paymentClientController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Payment Client " + counter + "not registered yet");
            }
            if (Utils.isCatalogStatusRequest(requestType)) {
                return catalogStatusController != null
                        && catalogStatusController.requestCallbacks.containsKey(counter);
            }
            if (Utils.isConnectingGateRequest(requestType)) {
                if (connectingGateController != null
                        && connectingGateController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Connecting Gate " + counter + "not registered yet");
            }
            if (Utils.isCrewOrderRequest(requestType)) {
                if (crewOrderController != null && crewOrderController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Crew Order " + counter + "not registered yet");
            }
            if (Utils.isEPGRequest(requestType)) {
                if (epgController != null && epgController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "EPG " + counter + "not registered yet");
            }
            if (Utils.isRoutesInfoRequest(requestType)) {
                if (routesInfoController != null && routesInfoController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "Routes Info " + counter + "not registered yet");
            }
            if (Utils.isExConnectRequest(requestType)) {
                if (exConnectController != null && exConnectController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "ExConnect " + counter + " not registered yet");
            }
            if (Utils.isPassengerDataRequest(requestType)) {
                if (passengerDataController != null
                        && passengerDataController.requestCallbacks.containsKey(counter)) {
                    return true;
                }
                Log.e(TAG, "PassengerData " + counter + " not registered yet");
            }
        }
        // Reached when no check returned a result, including request types that match none of the
        // checks above.
        return true;
    }

    // Queues the request when its caller is registered; returns the request token, or null if nothing was queued
    private static String queueServiceRequest(int counter, RequestType requestType, Map<String, String> queryParams) {
        // The token is created before the registration and URL checks, so it is dropped when
        // nothing is queued.
        String token = createRequestToken(requestType);
        // The URL is built from the request type alone; the query parameters travel separately in
        // the ServiceRequest.
        String fullURL = ServerRequestGenerator.formReqURL(requestType, "", false);
        Log.d(TAG, "* generated URL: " + fullURL);

        if (isRequestRegistered(counter, requestType)) {
            // A null or empty URL means nothing is queued, even for a registered request.
            if (fullURL != null && !fullURL.isEmpty()) {
                ServiceType service = Utils.getServiceType(requestType);
                ServiceRequestAdapter.addRequest(new ServiceRequest(counter, token, fullURL, requestType, queryParams, service));
                return token;
            }
        }

        return null;
    }

    // Posts an airport info response to the response handler
    static void sendAirportInfoByIcaosResponse(String response, int arg1) {
        // The ICAO response carries no request id, so "request_id" and message.obj are left empty.
        Bundle bundle = new Bundle();
        bundle.putString("data_response", response);
        bundle.putString("request_type", RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS.toString());
        bundle.putString("request_id", "");
        Message message = new Message();
        message.what = 42;
        message.arg1 = arg1;
        message.obj = "";
        message.setData(bundle);
        // responseHandler stays null until onBind has run, so calling this earlier throws a
        // NullPointerException.
        responseHandler.sendMessage(message);
    }

    protected static Context getAppContext() {
        return appContext;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(TAG, "onBind");
        // Only on the seatback is HostNameManager prepared, the same as in onCreate.
        if (ServiceUtil.isOnSeatback()) {
            HostNameManager.prepare(this);
        }
        // The same stub is returned on every bind.
        IDataApi.Stub stub = dataApiStub;
        ServiceUtil serviceUtil = new ServiceUtil(appContext);
        serviceUtil.bindToIfeService(serviceConnection, 73);

        // To start response thread
        if (responseThread == null) {
            // The thread has to be started before getLooper() is called below.
            // HandlerThread.getLooper() waits until the looper exists, and returns null if the
            // thread was never started.
            responseThread = new ResponseThread();
            responseThread.start();
        }

        // Bind the response handler to the response thread's looper
        if (responseHandler == null) {
            // Both fields are static, so a rebind keeps the existing handler and the thread it
            // posts to.
            if (responseThread != null) {
                responseHandler = new CallbackHandler(responseThread.getLooper());
            }
        }
        // Adapts Service Request
        if (requestAdapter == null) {
            requestAdapter = new ServiceRequestAdapter();
        }

        // Each controller is created only when missing, so a rebind keeps the request ids already
        // registered. isRequestRegistered depends on these maps.
        if (metadataController == null) {
            metadataController = new MetadataCallbacks();
        }

        if (flightDataController == null) {
            flightDataController = new FlightDataCallbacks();
        }

        if (flightMapImageController == null) {
            flightMapImageController = new FlightMapImageCallbacks();
        }

        if (seatPairingController == null) {
            seatPairingController = new SeatPairingCallbacks();
        }

        if (airportInfoController == null) {
            airportInfoController = new AirportInfoCallbacks();
        }

        if (systemServiceController == null) {
            systemServiceController = new SystemServiceCallbacks();
        }

        if (parentalControlController == null) {
            parentalControlController = new ParentalControlCallbacks();
        }

        if (shoppingController == null) {
            shoppingController = new ShoppingCallbacks();
        }

        if (sessionController == null) {
            sessionController = new SessionCallbacks();
        }

        if (componentController == null) {
            componentController = new ComponentCallbacks();
        }

        if (serviceDiscoveryController == null) {
            serviceDiscoveryController = new ServiceDiscoveryCallbacks();
        }

        if (analyticsController == null) {
            analyticsController = new AnalyticsCallbacks();
        }

        if (liveTextNewsController == null) {
            liveTextNewsController = new LiveTextNewsCallbacks();
        }

        if (extvMetadataController == null) {
            extvMetadataController = new ExtvMetadataCallbacks();
        }

        if (advertisingController == null) {
            advertisingController = new AdvertisingCallbacks();
        }

        if (paymentClientController == null) {
            paymentClientController = new PaymentClientCallbacks();
        }

        if (catalogStatusController == null) {
            catalogStatusController = new CatalogStatusCallbacks();
        }

        if (connectingGateController == null) {
            connectingGateController = new ConnectingGateCallbacks();
        }

        if (crewOrderController == null) {
            crewOrderController = new CrewOrderCallbacks();
        }

        if (epgController == null) {
            epgController = new EpgCallbacks();
        }

        if (routesInfoController == null) {
            routesInfoController = new RoutesInfoCallbacks();
        }

        if (exConnectController == null) {
            exConnectController = new ExConnectCallbacks();
        }

        if (passengerDataController == null) {
            passengerDataController = new PassengerDataCallbacks();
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

        serviceConnection = new IfeServiceConnection();

        // Seat class and privilege checking are only set up on the seatback; elsewhere
        // deviceSeatClass and mPrivilegeChecker stay null.
        requestIds = new ArrayList<>();

        if (ServiceUtil.isOnSeatback()) {
            HostNameManager.prepare(this);
            mPrivilegeChecker = new PrivilegeChecker(this);
            String seatClass = IICoreConfigDataSource.getInstance(this).getCabinClass();
            // Removes one leading and one trailing double quote. For example, "\"Economy\""
            // becomes "Economy", and a value with no quotes is unchanged.
            seatClass = seatClass.replaceAll("^\"|\"$", "");
            deviceSeatClass = seatClass;
            // An empty cabin class from the config source falls back to lru.cfg.
            if (deviceSeatClass == null || deviceSeatClass.isEmpty()) {
                deviceSeatClass = getSeatClass();
            }
            Log.d(TAG, "seatclass=" + deviceSeatClass);
        }
    }

    /**
     * Reads the cabin class from the first lru.cfg line containing "Cabin_Class_Name". Returns ""
     * when the file is absent, no line matches, or any exception is thrown while reading.
     */
    private static String getSeatClass() {
        try {
            Log.d(TAG, "getSeatClass(): Trying to find file...");
            File file = new File("/etc/lru/lru.cfg");
            android.util.Log.v(TAG, "File exists?: " + file.exists());
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                android.util.Log.v(TAG, "BufferedReader ready?: " + br.ready());
                String line = " ";
                while ((line = br.readLine() )!= null)
                {
                    if(line.contains("Cabin_Class_Name")) {

                        // Drops one trailing semicolon before splitting, so it does not end up in
                        // the value.
                        if (line.length() > 0 && line.charAt(line.length() - 1) == ';') {
                            line = line.substring(0, line.length() - 1);
                        }

                        // Splits on single whitespace characters, so the value must be the third
                        // token. For example, `Cabin_Class_Name = "First";` gives
                        // ["Cabin_Class_Name", "=", "\"First\""]. Repeated spaces yield empty
                        // tokens and shift the index.
                        String[] result = line.split("\\s");
                        for(int i=0; i<result.length; i++) {
                            android.util.Log.v(TAG, "Value in file: " + result[i]);
                        }
                        android.util.Log.v(TAG, "Value of result[2]: " + result[2]);

                        // A line with fewer than three tokens throws
                        // ArrayIndexOutOfBoundsException. The catch below turns that into "".
                        String seatClass = result[2];
                        // Strips the surrounding quotes the same way onCreate does, so "\"First\""
                        // returns First.
                        seatClass = seatClass.replaceAll("^\"|\"$", "");
                        return seatClass;
                    }
                }
            }
        } catch (Exception e) {
            // Every exception is logged with this message, including parse errors, not only a
            // missing file.
            Log.v(TAG, "lru.cfg does not exist");
        }
        return "";
    }

    /**
     * The filter string comes from the request type and params alone; no service state is used.
     */
    protected String getRequestFilterString(RequestType requestType, Parcelable params, boolean persistData) {
        String queryFilter = ServerRequestGenerator.formQueryParam(requestType, params, persistData);
        return queryFilter;
    }

}
