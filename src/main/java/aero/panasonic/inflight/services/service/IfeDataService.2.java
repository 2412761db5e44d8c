package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.crew.services.cmifileupload.FileUpload;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadRequest;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadRequestQueue;
import aero.panasonic.inflight.crew.services.crewcart.CrewCartService;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.advertisementlogger.AdLoggerService;
import aero.panasonic.inflight.services.analytics.AnalyticsTimeInterval;
import aero.panasonic.inflight.services.analytics.AnalyticsType;
import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.contentdiscovery.ContentDiscoveryService;
import aero.panasonic.inflight.services.data.datasourcemanager.FileStoreDataSourceManager;
import aero.panasonic.inflight.services.data.datasourcemanager.IfeFlightdataDataSourceManager;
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
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.surveys.SurveysService;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.services.utils.Utils;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IfeDataService extends Service {
    private static AirportInfoCallbacks airportInfoCallbacks;
    private static CrewSessionCallbacks crewSessionCallbacks;
    private static final String TAG;
    private static PassengerDataCallbacks passengerDataCallbacks;
    private static CatalogCallbacks catalogCallbacks;
    private static ServiceDiscoveryCallbacks serviceDiscoveryCallbacks;
    private static AnalyticsCallbacks analyticsCallbacks;
    private static CrewOrderCallbacks crewOrderCallbacks;
    private static AdvertisingCallbacks advertisingCallbacks;
    private static SystemServiceInfoCallbacks systemServiceInfoCallbacks;
    private static Context context;
    private static FlightMapImageCallbacks flightMapImageCallbacks;
    private static FlightDataCallbacks flightDataCallbacks;
    private static ExtvMetadataCallbacks extvMetadataCallbacks;
    private static ExConnectCallbacks exConnectCallbacks;
    private static ComponentCallbacks componentCallbacks;
    private static ConnectingGateCallbacks connectingGateCallbacks;
    static MessageHandler messageHandler;
    private static PayPerViewCallbacks payPerViewCallbacks;
    private static CatalogManagementCallbacks catalogManagementCallbacks;
    private static MetadataCallbacks metadataCallbacks;
    private static LiveTextNewsCallbacks liveTextNewsCallbacks;
    private static EpgCallbacks epgCallbacks;
    private static RoutesInfoCallbacks routesInfoCallbacks;
    private IfeFlightdataDataSourceManager flightDataSource;
    private String seatClass;
    private PrivilegeChecker mPrivilegeChecker;
    private AnalyticsTimeInterval analyticsTimeInterval;
    private HashMap<String, String> icaoRequestFilters;
    private Map<Integer, String> airlineIds = new HashMap<>();
    private Map<Integer, Object> serviceTypesById = new HashMap<>();
    private ServiceRequestManager fileUpload = null;

    private IDataApi.Stub binder = new IDataApi.Stub() {

        @Override
        public synchronized void registerMetadataImage(final IMetadataCallback callback, int referId) {
            Log.v(TAG, "Received register call");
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
                metadataCallbacks.setCallback(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_METADATA_IMAGE_V2);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_METADATA_IMAGE_V2) == null) {
                instance.register(ServiceType.SERVICE_METADATA_IMAGE_V2, new MetadataImageServiceHandler(context));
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
            return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, "", false);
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
            return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, "", false);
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
            return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, "", false);
        }

        @Override
        public synchronized void registerMetadata(IMetadataCallback callback, int referenceId, boolean isGroundApp) {
            Log.v(TAG, "Received register call refId=" + referenceId);
            if (ServiceUtil.isOnSeatback()) {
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
            if (callback != null) {
                metadataCallbacks.setCallback(referenceId, callback);
            }
            // Update the service cache
            if (isGroundApp) {
                serviceTypesById.put(referenceId, ServiceType.SERVICE_GRND_METADATA);
                // Attach the service
                ServiceCallbacks instance = ServiceCallbacks.getInstance();
                if (instance.findHandler(ServiceType.SERVICE_GRND_METADATA) == null) {
                    instance.register(ServiceType.SERVICE_GRND_METADATA, new MetadataServiceHandler(context));
                }
            } else {
                serviceTypesById.put(referenceId, ServiceType.SERVICE_METADATA);
                // Attach the service
                ServiceCallbacks instance = ServiceCallbacks.getInstance();
                if (instance.findHandler(ServiceType.SERVICE_METADATA) == null) {
                    instance.register(ServiceType.SERVICE_METADATA, new MetadataServiceHandler(context));
                }
            }
        }

        @Override
        public synchronized void unregisterMetadata(int referId) {
            Log.v(TAG, "Received unregister call" + referId);
            if (ServiceUtil.isOnSeatback() && (!mPrivilegeChecker.checkPermission(airlineIds.get(referId),
                    "avod.metadata"))) {
                if (metadataCallbacks.callbacks.get(referId) != null) {
                    try {
                        ((IMetadataCallback) metadataCallbacks.callbacks.get(referId)).onMetadataError(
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
                        ((IMetadataCallback) metadataCallbacks.callbacks.get(requestId)).onMetadataError(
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
                ServiceType type = (ServiceType) serviceTypesById.get(requestId);
                // A request id cancels that request only, otherwise all requests of the reference are cancelled
                if (reqID != null && !reqID.isEmpty()) {
                    ServiceRequestManager.cancelRequest(type, reqID);
                    return;
                }
                ServiceRequestManager.cancelRequests(requestId, type);
            }
        }

        @Override
        public synchronized String getServiceVersion() throws RemoteException {
            return "V1";
        }

        @Override
        public synchronized void registerFlightData(IFlightDataCallback callback, int referId) throws RemoteException {
            Log.v(TAG, "Received register call for FlightData");
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                flightDataCallbacks.register(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_FLIGHTDATA);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_FLIGHTDATA) == null) {
                instance.register(ServiceType.SERVICE_FLIGHTDATA, new DefaultServiceHandler(context));
            }
        }

        @Override
        public synchronized void registerFlightDataV2(IFlightDataCallback callback, int referId) throws RemoteException {
            Log.v(TAG, "registerFlightDataV2");
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                flightDataCallbacks.register(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_FLIGHTDATA);
            // On the seatback the flight data is read locally, so no service is attached
            if (!ServiceUtil.isOnSeatback()) {
                ServiceCallbacks instance = ServiceCallbacks.getInstance();
                if (instance.findHandler(ServiceType.SERVICE_FLIGHTDATA) == null) {
                    instance.register(ServiceType.SERVICE_FLIGHTDATA, new DefaultServiceHandler(context));
                }
            }
        }

        @Override
        public synchronized void unregisterFlightData(int referId) throws RemoteException {
            Log.v(TAG, "Received unregister call for FlightData: " + referId);
            flightDataCallbacks.register(referId, null);
            // Update the service cache
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized String fetchFlightData(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_FLIGHT_DATA;
            Log.v(TAG, "Received FlightData request");
            return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, "", false);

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
                Message myMessage = new Message();
                myMessage.what = 12;
                myMessage.arg1 = referId;
                myMessage.setData(aero.panasonic.inflight.TestHelper.buildDataBundle());
                messageHandler.sendMessage(myMessage);
                return null;
            }

            // On the seatback, read the flight data locally
            if (ServiceUtil.isOnSeatback()) {
                if (flightDataSource == null) {
                    flightDataSource = new IfeFlightdataDataSourceManager(IfeDataService.this);
                }

                Bundle bundle = buildDataBundle();

                Message myMessage = new Message();
                myMessage.what = 12;
                myMessage.arg1 = referId;

                Bundle databundle = new Bundle();
                databundle.putBundle("databundle_response", bundle);
                myMessage.setData(databundle);
                messageHandler.sendMessage(myMessage);

            } else {
                return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, "", false);
            }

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
                errorBundle.putString("request_type", requestType.toString());
                try {
                    errorBundle.putParcelable("data_response",
                            sourceManager.getImage(FmiFilter.getString("fmi_image_filter")).getBitmap());
                    Message myMessage = new Message();
                    myMessage.arg1 = referId;
                    myMessage.obj = IfeDataService.getStoredResponse(requestType);
                    myMessage.what = 22;
                    myMessage.setData(errorBundle);
                    messageHandler.sendMessage(myMessage);

                } catch (IOException e) {
                    Log.exception(e);
                    errorBundle.putInt("error", DataError.DATA_ERROR_SERVER_ERROR.getErrorId());
                    Message myMessage = new Message();
                    myMessage.arg1 = referId;
                    myMessage.what = 23;
                    myMessage.setData(errorBundle);
                    messageHandler.sendMessage(myMessage);
                }
            } else {
                String filter = FmiFilter.getString("fmi_image_filter");
                RequestType requestType = RequestType.REQUEST_FLIGHT_MAP_IMAGE;
                Log.v(TAG, "Received downloadFlightMapImage()");
                IfeDataService.sendRequest(IfeDataService.this, referId, requestType, filter, false);
            }
        }

        @Override
        public synchronized void registerFlightMapImage(IFlightMapImageCallback callback, int referId)
                throws RemoteException {
            Log.v(TAG, "Received register call for FlightMapImage");
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                flightMapImageCallbacks.register(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_BROADCASTMAP);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_BROADCASTMAP) == null) {
                instance.register(ServiceType.SERVICE_BROADCASTMAP, new DefaultServiceHandler(context));
            }
        }

        @Override
        public synchronized void unregisterFlightMapImage(int referId) throws RemoteException {
            Log.v(TAG, "Received unregister call for FlightMapImage: " + referId);

            flightMapImageCallbacks.register(referId, null);
            // Update the service cache
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized void getAvailableFlightMapImageResolutions(int referId) throws RemoteException {
            RequestType requestType = RequestType.REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION;
            Log.v(TAG, "Received getAvailableFlightMapImageResolutions()");
            IfeDataService.sendRequest(IfeDataService.this, referId, requestType, "", false);
        }

        @Override
        public synchronized String initiateSeatPairing(SeatPairingRequestParcelable seatPairingRequestParcelable,
                                                       int referenceId)
                throws RemoteException {
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + referenceId);
            RequestType requestType = seatPairingRequestParcelable.getRequestType();

            Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, seatPairingRequestParcelable);
            return IfeDataService.sendPostRequest(IfeDataService.this, referenceId, requestType, params);
        }

        @Override
        public synchronized String initiateSeatPairingWithPasscode(SeatPairingRequestParcelable
                                                                           seatPairingRequestParcelable, int
                                                                           referenceId) throws RemoteException {
            RequestType requestType = seatPairingRequestParcelable.getRequestType();
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + requestType);
            Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, seatPairingRequestParcelable);
            return IfeDataService.sendPostRequest(IfeDataService.this, referenceId, requestType, params);
        }

        @Override
        public synchronized void registerSeatPairing(int referId, ISeatCallback callback) throws RemoteException {
            Log.v(TAG, "Received register call" + referId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                IfeDataService.seatPairingCallbacks().register(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_SEATPAIRING);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_SEATPAIRING) == null) {
                instance.register(ServiceType.SERVICE_SEATPAIRING, new DefaultServiceHandler(context));
            }
        }

        @Override
        public synchronized void unregisterSeatPairing(int referId) throws RemoteException {
            IfeDataService.seatPairingCallbacks().register(referId, null);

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

            if (AnalyticsType.SCREEN_CHANGE.name().equalsIgnoreCase(analyticsFilterParcelable.getType())) {
                if (analyticsFilterParcelable.getDestinationScreen() != null) {
                    analyticsTimeInterval.addTimeStamp(analyticsFilterParcelable.getDestinationScreen());
                }
                Log.v(TAG, analyticsFilterParcelable.toString());
            }

            String filter = getRequestFilterString(requestType, analyticsFilterParcelable, false);
            Log.v(TAG, "sendAnalyticsRequest: requestType = " + requestType + ", filter = " + filter);
            Map<String, String> hashMap = ServerRequestGenerator.formPostParam(requestType, analyticsFilterParcelable);
            Log.v(TAG, "Analytics post data");
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                Log.v(TAG, "\t" + entry.getKey() + ": " + entry.getValue());
            }

            if (ServiceUtil.isOnSeatback()) {
                return IfeDataService.getStoredResponse(requestType);
            } else {
                return IfeDataService.sendPostRequest(IfeDataService.this, referId, requestType, hashMap);
            }
        }

        @Override
        public void registerAnalytics(IAnalyticsCallback callback, int referId) throws RemoteException {
            Log.v(TAG, "Received analytics register call: " + referId);
            if (callback != null) {
                analyticsCallbacks.register(referId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_ANALYTICS);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_ANALYTICS) == null) {
                instance.register(ServiceType.SERVICE_ANALYTICS, new AnalyticsServiceHandler(context));
            }
        }

        @Override
        public void unregisterAnalytics(int referId) throws RemoteException {
            Log.v(TAG, "Received analytics unregister call: " + referId);
            analyticsCallbacks.register(referId, null);
            serviceTypesById.remove(referId);
        }

        @Override
        public void registerExConnect(IExConnectCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "registerExConnect() refId=" + referenceId + ", callback=" + callback);
            if (callback != null) {
                exConnectCallbacks.register(referenceId, callback);
            }
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_EXCONNECT) == null) {
                instance.register(ServiceType.SERVICE_EXCONNECT, new DefaultServiceHandler(context));
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_EXCONNECT);
        }

        @Override
        public void unregisterExConnect(int referenceId) throws RemoteException {
            Log.v(TAG, "unregisterExConnect() " + referenceId);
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
                return IfeDataService.sendRequest(IfeDataService.this, referenceId, requestType, filter, false);
            } else if (Utils.isExConnectPostRequest(requestType)) {
                return IfeDataService.sendPostRequest(IfeDataService.this, referenceId, requestType, null);
            } else {
                return "";
            }
        }

        @Override
        public void registerComponentController(IComponentCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG + ":ComponentManger", "registerComponentController() refId=" + referenceId + ", " +
                    "callback=" + callback);
            if (callback != null) {
                componentCallbacks.register(referenceId, callback);
            }
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_COMPONENT) == null) {
                instance.register(ServiceType.SERVICE_COMPONENT, new DefaultServiceHandler(context));
            }
            if (instance.findHandler(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new DefaultServiceHandler(context));
            }

            serviceTypesById.put(referenceId, ServiceType.SERVICE_COMPONENT);
        }

        @Override
        public void unregisterComponentController(int referenceId) throws RemoteException {
            Log.v(TAG, "unregisterComponentController() refId= " + referenceId);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void registerCatalog(ICatalogCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG + ":Catalog", "registerCatalog() refId=" + referenceId + ", callback=" + callback);
            if (callback != null) {
                catalogCallbacks.register(referenceId, callback);
            }
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_CATALOG) == null) {
                instance.register(ServiceType.SERVICE_CATALOG, new DefaultServiceHandler(context));
            }
            if (instance.findHandler(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new DefaultServiceHandler(context));
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_CATALOG);
        }

        @Override
        public void unregisterCatalog(int referenceId) throws RemoteException {
            Log.v(TAG + ":Catalog", "unregisterCatalog() refId=" + referenceId);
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
                payPerViewCallbacks.register(referenceId, callback);
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_PAYMENT_CLIENT);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_PAYMENT_CLIENT) == null) {
                instance.register(ServiceType.SERVICE_PAYMENT_CLIENT, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterPayPerView(int referenceId) throws RemoteException {
            Log.v(TAG, "Received payment client unregister call: " + referenceId);
            payPerViewCallbacks.register(referenceId, null);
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
                catalogManagementCallbacks.register(referenceId, payloadCallback);
            }

            serviceTypesById.put(referenceId, ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();

            if (instance.findHandler(ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT) == null) {
                instance.register(ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT, new DefaultServiceHandler(context));
            }

            if (instance.findHandler(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterCatalogStatusCallback(int referenceId) throws RemoteException {
            catalogManagementCallbacks.register(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void registerServiceDiscovery(IServiceDiscoveryCallback availableServicesCallback,
                                             int referReqID) throws RemoteException {
            Log.v(TAG, "Received register call for Servicediscovery: " + referReqID);

            if (availableServicesCallback != null) {
                serviceDiscoveryCallbacks.register(referReqID, availableServicesCallback);
            }

            // Update the service cache
            serviceTypesById.put(referReqID, ServiceType.SERVICE_SERVICEDISCOVERY);
            ServiceCallbacks serviceInstance = ServiceCallbacks.getInstance();
            if (serviceInstance.findHandler(ServiceType.SERVICE_SERVICEDISCOVERY) == null) {
                serviceInstance.register(ServiceType.SERVICE_SERVICEDISCOVERY, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterServiceDiscovery(int referReqID) throws RemoteException {
            Log.v(TAG, "Received ServiceDiscovery unregister call: " + referReqID);
            serviceDiscoveryCallbacks.register(referReqID, null);
            serviceTypesById.remove(referReqID);
        }

        @Override
        public synchronized void registerAirportInfo(IAirportInfoCallback callback, int referId)
                throws RemoteException {
            Log.v(TAG, "Received register call for airportInfo" + referId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                airportInfoCallbacks.register(referId, callback);
            }
            AirportInfoCache.getCache();
            // Update the service cache
            serviceTypesById.put(referId, ServiceType.SERVICE_AIRPORTINFO);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_AIRPORTINFO) == null) {
                instance.register(ServiceType.SERVICE_AIRPORTINFO, new DefaultServiceHandler(context));
            }
        }

        @Override
        public synchronized void unregisterAirportInfo(int referId) throws RemoteException {
            airportInfoCallbacks.register(referId, null);
            serviceTypesById.remove(referId);
        }

        @Override
        public synchronized String requestAirportInfoByIcao(AirportInfoRequestParcelable airportInfoParcel, int refID)
                throws RemoteException {
            RequestType requestType = airportInfoParcel.getRequestType();
            String airportIcao = airportInfoParcel.getIcaoCode();
            Log.v(TAG, "icao filter before cache lookup : " + airportIcao);
            if (AirportInfoCache.getCache() != null) {
                String[] tempOid = AirportInfoCache.getInstance(airportIcao);
                if (!tempOid[0].isEmpty()) {
                    IfeDataService.fetchAirportInfo(tempOid[0], refID);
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
                if (icaoRequestFilters == null) {
                    icaoRequestFilters = new HashMap<>();
                }
                String filter = getRequestFilterString(requestType, airportInfoParcel, false);
                ret = IfeDataService.sendRequest(IfeDataService.this, refID, requestType, filter, false);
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
            return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, filter, false);
        }

        @Override
        public void registerAdvertising(IAdvertisingCallback callback, int referReqID)
                throws RemoteException {
            Log.v(TAG, "Received advertising register call: " + referReqID);
            if (callback != null) {
                advertisingCallbacks.register(referReqID, callback);
            }
            // Update the service cache
            serviceTypesById.put(referReqID, ServiceType.SERVICE_ADVERTISING);
            ServiceCallbacks serviceInstance = ServiceCallbacks.getInstance();
            if (serviceInstance.findHandler(ServiceType.SERVICE_ADVERTISING) == null) {
                serviceInstance.register(ServiceType.SERVICE_ADVERTISING, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterAdvertising(int referReqID) throws RemoteException {
            Log.v(TAG, "Received advertising unregister call: " + referReqID);
            advertisingCallbacks.register(referReqID, null);
            serviceTypesById.remove(referReqID);
        }

        @Override
        public void registerCrewOrder(ICrewOrderCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "Received registerCrewOrder: " + referenceId);
            if (callback != null) {
                crewOrderCallbacks.register(referenceId, callback);
            }
            serviceTypesById.put(referenceId, ServiceType.SERVICE_CREW_ORDER);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_CREW_ORDER) == null) {
                instance.register(ServiceType.SERVICE_CREW_ORDER, new DefaultServiceHandler(context));
            }
            if (instance.findHandler(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterCrewOrder(int referenceId) throws RemoteException {
            Log.v(TAG, "Received unregisterCrewOrder: " + referenceId);
            crewOrderCallbacks.register(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public String sendCrewOrderRequest(CrewOrderRequestParcelable crewOrderRequestParcelable, int referId) throws
                RemoteException {
            RequestType requestType = crewOrderRequestParcelable.getRequestType();
            String filter = "";
            Map<String, String> hashMap = null;
            if (requestType == RequestType.REQUEST_CREW_ORDER_GET_ORDER) {
                filter = getRequestFilterString(requestType, crewOrderRequestParcelable, false);
                Log.v(TAG, "sendCrewOrderRequest: requestType = " + requestType + ", filter = " + filter);
                return IfeDataService.sendRequest(IfeDataService.this, referId, requestType, filter, false);
            } else {
                hashMap = ServerRequestGenerator.formPostParam(requestType, crewOrderRequestParcelable);
                Log.v(TAG, "sendCrewOrderRequest: requestType = " + requestType + ", filter = " + hashMap);
                return IfeDataService.sendPostRequest(IfeDataService.this, referId, requestType, hashMap);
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
                connectingGateCallbacks.register(refId, callback);
            }
            serviceTypesById.put(refId, ServiceType.SERVICE_CONNECTING_GATE);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_CONNECTING_GATE) == null) {
                instance.register(ServiceType.SERVICE_CONNECTING_GATE, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterConnectingGate(int refId) throws RemoteException {
            Log.v(TAG, "Received unregisterConnectingGate: " + refId);
            connectingGateCallbacks.register(refId, null);
            serviceTypesById.remove(refId);
        }

        @Override
        public void cancelConnectingGateRequest(int refId, String requestId) throws RemoteException {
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
            return IfeDataService.sendRequest(IfeDataService.this, refId, requestType, filter, false);
        }

        @Override
        public void registerParentalControl(IParentalControlCallback callback, int referenceId) throws
                RemoteException {
            Log.v(TAG, "Received register call for parentalControl" + referenceId);
            Log.v(TAG, "callback: " + callback);
            if (callback != null) {
                IfeDataService.parentalControlCallbacks().register(referenceId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referenceId, ServiceType.SERVICE_PARENTAL_CONTROL);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_PARENTAL_CONTROL) == null) {
                instance.register(ServiceType.SERVICE_PARENTAL_CONTROL, new DefaultServiceHandler(context));
            }
        }

        @Override
        public String setParentalControlRating(ParentalControlRequestParcelable parentalcontrol, int referId) throws
                RemoteException {
            RequestType requestType = parentalcontrol.getRequestType();
            Log.v(TAG, "Received requestParentalControl call Request Type : " + requestType);
            if (Utils.isParentalControlGetRequest(requestType)) {
                String strResponse = IfeDataService.sendRequest(IfeDataService.this, referId, requestType, null, false);
                return strResponse;
            } else if (Utils.isParentalControlSetRequest(requestType)) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, parentalcontrol);
                String strResponse = IfeDataService.sendPostRequest(IfeDataService.this, referId, requestType, params);
                return strResponse;
            } else {
                return "";
            }
        }

        @Override
        public void unregisterParentalControl(int referenceId) throws RemoteException {

            IfeDataService.parentalControlCallbacks().register(referenceId, null);
            serviceTypesById.remove(referenceId);
        }

        @Override
        public void registerExtvMetadata(IExtvMetadataCallback callback, int referenceId) throws RemoteException {
            Log.v(TAG, "Received ExtvMetadata register call: " + referenceId);
            if (callback != null) {
                extvMetadataCallbacks.register(referenceId, callback);
            }
            // Update the service cache
            serviceTypesById.put(referenceId, ServiceType.SERVICE_EXTV_METADATA);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_EXTV_METADATA) == null) {
                instance.register(ServiceType.SERVICE_EXTV_METADATA, new DefaultServiceHandler(context));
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
            return IfeDataService.sendRequest(IfeDataService.this, referenceId, requestType, filter, false);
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
                return IfeDataService.sendRequest(IfeDataService.this, referenceId, requestType,
                        requestStr, false);
            } else if (Utils.isCatalogAdjustmentRequest(requestType) || Utils.isCatalogPushInventoryRequest
                    (requestType)) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType,
                        catalogRequestParcelable.getShoppingFilterParcelable());
                return IfeDataService.sendPostRequest(IfeDataService.this, referenceId, requestType, params);
            } else {
                return "";
            }
        }

        @Override
        public void registerLiveTextNewsCallback(ILiveTextNewsCallback callback, int referReqId)
                throws RemoteException {
            if (callback != null) {
                liveTextNewsCallbacks.register(referReqId, callback);
            }
            serviceTypesById.put(referReqId, ServiceType.SERVICE_LIVE_TEXT_NEWS);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_LIVE_TEXT_NEWS) == null) {
                instance.register(ServiceType.SERVICE_LIVE_TEXT_NEWS, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterLiveTextNewsCallback(int id) throws RemoteException {
            liveTextNewsCallbacks.register(id, null);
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
            return IfeDataService.sendRequest(IfeDataService.this, refReqId, requestType, filter, false);
        }

        @Override
        public void registerEPG(IEPGCallback payloadCallback, int refReqID) throws RemoteException {
            Log.v(TAG, "Received registerEPG: " + refReqID);
            if (payloadCallback != null) {
                epgCallbacks.register(refReqID, payloadCallback);
            }
            serviceTypesById.put(refReqID, ServiceType.SERVICE_EPG);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_EPG) == null) {
                instance.register(ServiceType.SERVICE_EPG, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterEPG(int refReqID) throws RemoteException {
            Log.v(TAG, "Received unregisterEPG: " + refReqID);
            epgCallbacks.register(refReqID, null);
            serviceTypesById.remove(refReqID);
        }

        @Override
        public String sendEPGRequest(EPGRequestParcelable epgRequestParcelable, int refId)
                throws RemoteException {
            RequestType requestType = epgRequestParcelable.getRequestType();
            String filter = getRequestFilterString(requestType, epgRequestParcelable.getEPGFilterParcelable(), false);
            Log.v(TAG, "sendEPGRequest: refId:  " + refId + ", requestType = " + requestType + ", filter = " +
                    filter);
            return IfeDataService.sendRequest(IfeDataService.this, refId, requestType, filter, false);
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
                passengerDataCallbacks.register(refId, callback);
            }
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_PASSENGER_DATA) == null) {
                instance.register(ServiceType.SERVICE_PASSENGER_DATA, new DefaultServiceHandler(context));
            }
            serviceTypesById.put(refId, ServiceType.SERVICE_PASSENGER_DATA);
        }

        @Override
        public void unregisterPassengerData(int refId) throws RemoteException {
            Log.v(TAG, "unregisterPassengerData() " + refId);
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
                return IfeDataService.sendRequest(IfeDataService.this, referId, requestType,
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
                return IfeDataService.sendPostRequest(IfeDataService.this, id, requestType, params);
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
                crewSessionCallbacks.register(refReqID, callback);
            }
            ServiceCallbacks instance = ServiceCallbacks.getInstance();

            if (instance.findHandler(ServiceType.SERVICE_SESSION) == null) {
                instance.register(ServiceType.SERVICE_SESSION, new DefaultServiceHandler(context));
            }

            if (instance.findHandler(ServiceType.SERVICE_APP_LOG) == null) {
                instance.register(ServiceType.SERVICE_APP_LOG, new DefaultServiceHandler(context));
            }

            serviceTypesById.put(refReqID, ServiceType.SERVICE_SESSION);
        }

        @Override
        public void unregisterCrewSession(int refReqId) throws RemoteException {
            Log.v(TAG + ":CrewSession", "unregisterCrewSession() refId=" + refReqId);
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
                systemServiceInfoCallbacks.register(refReqId, callback);
            }
            // Update the service cache
            serviceTypesById.put(refReqId, ServiceType.SERVICE_SYSTEMSERVICE);
            // Attach the service
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_SYSTEMSERVICE) == null) {
                instance.register(ServiceType.SERVICE_SYSTEMSERVICE, new DefaultServiceHandler(context));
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
                        ((IMetadataCallback) metadataCallbacks.callbacks.get(refId)).onMetadataError(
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
                Log.d(TAG, "seatclass =" + seatClass);
                metadataFilterParcelable.setSeatClass(seatClass);
            }
            String filter = getRequestFilterString(requestType, metadataFilterParcelable, isGroundApp);
            Log.v(TAG, "Received IFEDataMetadataRequest call Request Type : " + requestType + " Request " +
                    "Filter : " + filter);
            HttpAuthConnection.getInstance().setGroundMode(isGroundApp);
            return IfeDataService.sendRequest(IfeDataService.this, refId, requestType, filter, isGroundApp);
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

                return IfeDataService.sendPostRequest(IfeDataService.this, id, requestType, params);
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
                return IfeDataService.sendPostRequest(IfeDataService.this, referId,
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
                    resId = IfeDataService.sendPostRequest(IfeDataService.this, id, type, params);
                }
                break;
                case REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS:
                case REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS: {
                    resId = IfeDataService.sendRequest(IfeDataService.this, id, type, getRequestFilterString(type,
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
            RequestType type = routesInfoParcelable.getRequestType();
            int groundRequest = routesInfoParcelable.getRoutesFilterParcelable().getIsGround();
            boolean isGroundService = groundRequest == 1;
            HttpAuthConnection.getInstance().setGroundMode(isGroundService);
            String filter = getRequestFilterString(type, routesInfoParcelable.getRoutesFilterParcelable(),
                    isGroundService);
            Log.v(TAG, "sendRoutesInfoRequest: requestType = " + type + ", filter = " + filter);
            return IfeDataService.sendRequest(IfeDataService.this, referId, type, filter,
                    isGroundService);
        }

        @Override
        public void registerRoutesController(IRoutesInfoCallback callback, int refId) throws RemoteException {
            Log.v(TAG, "Received registerRoutesController: " + refId);
            if (callback != null) {
                routesInfoCallbacks.register(refId, callback);
            }
            serviceTypesById.put(refId, ServiceType.SERVICE_ROUTES_INFO);
            ServiceCallbacks instance = ServiceCallbacks.getInstance();
            if (instance.findHandler(ServiceType.SERVICE_ROUTES_INFO) == null) {
                instance.register(ServiceType.SERVICE_ROUTES_INFO, new DefaultServiceHandler(context));
            }
        }

        @Override
        public void unregisterRoutesController(int refId) throws RemoteException {
            Log.v(TAG, "Received unregisterRoutesController: " + refId);
            routesInfoCallbacks.register(refId, null);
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
            return IfeDataService.sendPostRequest(IfeDataService.this, referId, requestType, params);
        }

        @Override
        public synchronized String sendRemoteControlMessage(String remoteControlMessage, String messageData, int
                referId) throws RemoteException {
            Log.v(TAG, "Received IFEDataMetadataRequest call Remote Control Message : " +
                    remoteControlMessage);
            if (remoteControlMessage != null && !remoteControlMessage.isEmpty()) {
                Map<String, String> params = ServerRequestGenerator.formPostParam(remoteControlMessage, messageData);
                return IfeDataService.sendPostRequest(IfeDataService.this, referId,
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
                return IfeDataService.sendPostRequest(IfeDataService.this, referId,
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
                return IfeDataService.sendRequest(IfeDataService.this, refId, subRequestTyoe, filter, false);
            } else {
                Map<String, String> params = ServerRequestGenerator.formPostParam(requestType, payReq);
                Log.v(TAG, "sendPayPerViewRequest: requestType = " + requestType + ", filter = " + params);
                return IfeDataService.sendPostRequest(IfeDataService.this, refId, requestType, params);
            }
        }

    };

}
