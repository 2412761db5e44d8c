package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAdvertisingCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IAnalyticsCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightMapImageCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IParentalControlCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.services.utils.Utils;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * The callback lists are static, so every instance of this service shares them, and each list
 * holds the registrations of all bound clients.
 */
public class IfeDataService extends Service {
    private static final String TAG;

    private static AirportInfoCallbackList airportInfoCallbacks;
    private static CatalogFilterCallbackList catalogFilterCallbacks;
    private static AdjustmentCallbackList adjustmentCallbacks;
    private static AnalyticsFilterCallbackList analyticsFilterCallbacks;
    private static ServiceDiscoveryCallbackList serviceDiscoveryCallbacks;
    private static AnalyticsCallbackList analyticsCallbacks;
    private static ImageUrlCallbackList imageUrlCallbacks;
    private static AdvertisingCallbackList advertisingCallbacks;
    private static SystemServiceInfoCallbackList systemServiceInfoCallbacks;
    private static FlightMapImageCallbackList flightMapImageCallbacks;
    private static FlightDataCallbackList flightDataCallbacks;
    private static SeatClassCallbackList seatClassCallbacks;
    private static TitleCallbackList titleCallbacks;
    private static CatalogCallbackList catalogCallbacks;
    private static CategoryCallbackList categoryCallbacks;
    private static ImageCallbackList imageCallbacks;
    private static ItemIdCallbackList itemIdCallbacks;

    private static MetadataCallbackList metadataCallbacks;
    private static SeatClassBundleCallbackList seatClassBundleCallbacks;
    private static SkuCallbackList skuCallbacks;
    private static ProductTitleCallbackList productTitleCallbacks;

    private HashMap<String, String> skuWithQuantity;
    // service type of each pending request, keyed by reference id
    private Map<Integer, Object> pendingRequests = new HashMap<>();
    private FileUpload fileUpload = null;

    /**
     * For every message, what selects the case and arg1 is the reference id the callback was
     * registered under. obj is a request id or a response string, and the data bundle carries the
     * payload, with "error" on failures. A Handler runs each message to completion before the next
     * on its looper, so broadcasts started here never overlap.
     */
    final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {

            int referenceId;
            String requestId;
            String bundleResponse;
            int errorCode;
            // requestParams is the message's own data bundle. bundle and jsonData start empty for
            // each message.
            Bundle requestParams = msg.getData();
            Bundle bundle = new Bundle();
            Bundle jsonData = new Bundle();
            int totalNumberOfCallbacks;
            switch (msg.what) {
                case 31: // seat data response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    Bundle params = msg.getData();
                    Log.v(TAG, "SEND_SEATPAIRING_DATA_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_SEATPAIRING_RESPONSE_MSG : Bundle response " + bundleResponse);
                    // Each beginBroadcast here is matched by one finishBroadcast before the case
                    // ends. Cookies and items are read only between the two calls.
                    totalNumberOfCallbacks = getSeatCallbacks().beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        // The cookie is the Integer reference id the callback was registered
                        // under. msg.arg1 is boxed to Integer for equals, so a cookie stored as
                        // any other type never matches. Every registration sharing that id is
                        // notified, not only the first.
                        if (getSeatCallbacks().getBroadcastCookie(pos).equals(msg.arg1)) {
                            // RemoteException is caught per callback, so a client whose process
                            // has died does not stop delivery to the remaining callbacks.
                            try {
                                ISeatCallback iCallback = (ISeatCallback) getSeatCallbacks().getBroadcastItem(pos);
                                // Seat success passes the raw response string together with the
                                // full data bundle.
                                iCallback.onSeatDataSuccess(bundleResponse, params);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    getSeatCallbacks().finishBroadcast();
                    break;
                case 32: // seat data error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    // A missing "error" key yields 0, which is then passed on as the response
                    // code.
                    int responseCode = msg.getData().getInt("error");

                    Log.v(TAG, "SEND_ERROR_MSG Remote Reference received is: " + referenceId);
                    totalNumberOfCallbacks = getSeatCallbacks().beginBroadcast();
                    Log.v(TAG, "SEND_ERROR_MSG Remote Reference received is: " + referenceId + " Count " + totalNumberOfCallbacks);
                    // With a zero count, both the loop and the finishBroadcast call are skipped.
                    if (totalNumberOfCallbacks > 0) {
                        for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                            if (getSeatCallbacks().getBroadcastCookie(pos).equals(msg.arg1)) {
                                try {
                                    ISeatCallback iCallback = (ISeatCallback) getSeatCallbacks().getBroadcastItem(pos);
                                    // Seat errors pass msg.obj as the request id and an empty
                                    // message.
                                    iCallback.onSeatDataError(requestId, responseCode, "");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        getSeatCallbacks().finishBroadcast();
                    }
                    break;
                case 62: // parental control response
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    Bundle bundleParentalControlResponse = msg.getData();
                    Log.v(TAG, "MsgSendParentalControlResponse Remote Reference received is : " + referenceId + " for " + requestId);
                    totalNumberOfCallbacks = getParentalControlCallbacks().beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (getParentalControlCallbacks().getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IParentalControlCallback iCallback = (IParentalControlCallback) getParentalControlCallbacks().getBroadcastItem(pos);
                                iCallback.onParentalControlDataSuccess(requestId, bundleParentalControlResponse);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    getParentalControlCallbacks().finishBroadcast();
                    break;


                case 63: // parental control error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    int responseCodeForParentalControl = msg.getData().getInt("error");
                    Log.v(TAG, "MsgSendParentalControlError Remote Reference received is: " + referenceId);
                    totalNumberOfCallbacks = getParentalControlCallbacks().beginBroadcast();
                    if (totalNumberOfCallbacks > 0) {
                        for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                            if (getParentalControlCallbacks().getBroadcastCookie(pos).equals(msg.arg1)) {
                                try {
                                    IParentalControlCallback iCallback = (IParentalControlCallback) getParentalControlCallbacks().getBroadcastItem(pos);
                                    iCallback.onParentalControlDataError(requestId, responseCodeForParentalControl, "");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        getParentalControlCallbacks().finishBroadcast();
                    }
                    break;
                case 1: // remove metadata callback
                    totalNumberOfCallbacks = IfeDataService.metadataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (metadataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            // Removal goes through fileUpload once per matching registration, with
                            // the service type stored for this id in pendingRequests. An id with
                            // no entry passes null as the type.
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    metadataCallbacks.finishBroadcast();
                    break;
                case 2: // metadata response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    Bundle bundleResponseData = msg.getData();
                    Log.v(TAG, "SEND_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    Log.v(TAG, "SEND_RESPONSE_MSG : Bundle response " + bundleResponse);

                    totalNumberOfCallbacks = metadataCallbacks.beginBroadcast();
                    // Unlike the metadata error case, which notifies every matching callback, the
                    // response goes only to the one callback this lookup returns. When it returns
                    // null, no client is notified. The lookup runs inside the broadcast opened
                    // just above.
                    IMetadataCallback iCallback = metadataCallbacks.getCallbackByReferenceId(referenceId);
                    if (iCallback != null) {
                        try {
                            iCallback.onMetadataSuccess(bundleResponse, bundleResponseData);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    metadataCallbacks.finishBroadcast();
                    break;

                case 3: // metadata error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    errorCode = msg.getData().getInt("error");
                    // The error text comes from DataError for metadata, flight data and flight map
                    // errors. The other families send an empty message string.
                    String error = DataError.getDataErrorById(errorCode).toString();
                    Log.v(TAG, "SEND_ERROR_MSG Remote Reference received is: " + referenceId);


                    totalNumberOfCallbacks = metadataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (metadataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IMetadataCallback callback = (IMetadataCallback) metadataCallbacks.getBroadcastItem(pos);
                                callback.onMetadataError(requestId, errorCode, error);

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    metadataCallbacks.finishBroadcast();


                    break;
                case 11: // remove flight data callback
                    totalNumberOfCallbacks = IfeDataService.flightDataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightDataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    flightDataCallbacks.finishBroadcast();
                    break;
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
                                IFlightDataCallback callback = (IFlightDataCallback) flightDataCallbacks.getBroadcastItem(pos);
                                // Only the data bundle is delivered; msg.obj is logged but not
                                // passed on.
                                callback.onFlightDataSuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    flightDataCallbacks.finishBroadcast();
                    break;

                case 13: // flight data error
                    referenceId = msg.arg1;
                    errorCode = msg.getData().getInt("error");
                    error = DataError.getDataErrorById(errorCode).toString();
                    Log.v(TAG, "SEND_FLIGHTDATA_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = flightDataCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightDataCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IFlightDataCallback callback = (IFlightDataCallback) flightDataCallbacks.getBroadcastItem(pos);
                                // Flight data errors carry no request id, only the code and its
                                // DataError text.
                                callback.onFlightDataError(errorCode, error);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    flightDataCallbacks.finishBroadcast();
                    break;

                case 21: // remove flight map image callback
                    totalNumberOfCallbacks = IfeDataService.flightMapImageCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (flightMapImageCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    flightMapImageCallbacks.finishBroadcast();
                    break;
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
                                // Only these two request types reach a callback. A matching
                                // callback with any other request_type gets nothing. Names are
                                // compared case-insensitively with the enum constant names.
                                if (requestTypeName.equalsIgnoreCase(RequestType.REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION.name())) {
                                    IFlightMapImageCallback callback = (IFlightMapImageCallback) IfeDataService.flightMapImageCallbacks.getBroadcastItem(pos);
                                    callback.onFlightMapImageResolutionAvailable(bundle);
                                } else if (requestTypeName.equalsIgnoreCase(RequestType.REQUEST_FLIGHT_MAP_IMAGE.name())) {
                                    IFlightMapImageCallback callback = (IFlightMapImageCallback) IfeDataService.flightMapImageCallbacks.getBroadcastItem(pos);
                                    callback.onFlightMapImageDownloadComplete(bundle);
                                }

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.flightMapImageCallbacks.finishBroadcast();
                    break;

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
                                IFlightMapImageCallback callback = (IFlightMapImageCallback) IfeDataService.flightMapImageCallbacks.getBroadcastItem(pos);
                                callback.onFlightMapImageError(errorCode, error);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.flightMapImageCallbacks.finishBroadcast();
                    break;

                case 41: // remove airport info callback
                    totalNumberOfCallbacks = airportInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (airportInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    airportInfoCallbacks.finishBroadcast();
                    break;

                case 42: // airport info response
                    referenceId = msg.arg1;
                    bundleResponse = (String) msg.obj;
                    bundle = msg.getData();
                    requestTypeName = bundle.getString("request_type");
                    // Only a non-empty msg.obj triggers the rewrite and the session update. With
                    // an empty one, the bundle is broadcast as received.
                    if (!bundleResponse.isEmpty()) {
                        SessionCredential sessionCredential = SessionCredential.getInstance();
                        if (sessionCredential != null) {
                            if(bundle.containsKey("data_response")){
                                // msg.obj is the key into skuWithQuantity here. Index 0 of the
                                // parse result replaces data_response, and index 1 is stored as
                                // invalid_icao.
                                String[]obj=SessionCredential.parseResponse(bundle.getString("data_response"),skuWithQuantity.get(bundleResponse));
                                bundle.remove("data_response");
                                bundle.putString("data_response",obj[0]);
                                bundle.putString("invalid_icao",obj[1]);
                            }
                            // The session is updated with the rewritten data_response before the
                            // broadcast, so the session and the clients get the same text.
                            sessionCredential.updateAirportInfo(bundle.getString("data_response"));
                        }
                    }
                    Log.v(TAG, "SEND_AIRPORT_INFO_RESPONSE_MSG Remote Reference received is: " + referenceId);
                    // This logs the bundle after the rewrite, not msg.obj.
                    Log.v(TAG, "SEND_AIRPORT_INFO_RESPONSE_MSG : Bundle response " + bundle + ", RequsetType: " + requestTypeName);

                    totalNumberOfCallbacks = IfeDataService.airportInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (IfeDataService.airportInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAirportInfoCallback callback = (IAirportInfoCallback) IfeDataService.airportInfoCallbacks.getBroadcastItem(pos);
                                callback.onAirportInfoSuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.airportInfoCallbacks.finishBroadcast();
                    break;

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
                                IAirportInfoCallback callback = (IAirportInfoCallback) IfeDataService.airportInfoCallbacks.getBroadcastItem(pos);
                                // msg.obj is forwarded as the request id of the failed airport
                                // info request.
                                callback.onAirportInfoError(bundleResponse, responseCodeForAirportInfo, "");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    IfeDataService.airportInfoCallbacks.finishBroadcast();
                    break;

                case 51: // remove system service info callback
                    totalNumberOfCallbacks = systemServiceInfoCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (systemServiceInfoCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    systemServiceInfoCallbacks.finishBroadcast();
                    break;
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
                                ISystemServiceInfoCallback callback = (ISystemServiceInfoCallback) systemServiceInfoCallbacks.getBroadcastItem(pos);
                                callback.onSystemServicesListSuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    systemServiceInfoCallbacks.finishBroadcast();
                    break;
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
                                ISystemServiceInfoCallback callback = (ISystemServiceInfoCallback) systemServiceInfoCallbacks.getBroadcastItem(pos);
                                // Here msg.obj is passed as the second argument, while the
                                // response case only logs it.
                                callback.onSystemServicesInfoRequestError(responseCodeForSystemServiceInfo, bundleResponse);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    systemServiceInfoCallbacks.finishBroadcast();
                    break;

                case 101: // remove service discovery callback
                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (serviceDiscoveryCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;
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
                                IServiceDiscoveryCallback callback = (IServiceDiscoveryCallback) serviceDiscoveryCallbacks.getBroadcastItem(pos);
                                callback.onServiceDiscoverySuccess(bundle);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                case 103: // service discovery error
                    referenceId = msg.arg1;
                    errorCode = msg.getData().getInt("error");
                    Log.v(TAG,
                            "SEND_SERVICE_DISCOVERY_ERROR_MSG Remote Reference received is: " + referenceId);

                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (serviceDiscoveryCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IServiceDiscoveryCallback callback = (IServiceDiscoveryCallback) serviceDiscoveryCallbacks.getBroadcastItem(pos);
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
                    // Reconnect is not filtered by cookie. Every registered discovery callback
                    // hears it, whatever msg.arg1 holds.
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        try {
                            IServiceDiscoveryCallback callback = (IServiceDiscoveryCallback) serviceDiscoveryCallbacks.getBroadcastItem(pos);
                            callback.onReconnect();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                case 105: // server disconnected: notify every service discovery callback
                    totalNumberOfCallbacks = serviceDiscoveryCallbacks.beginBroadcast();
                    Log.v(TAG, "MsgSendServerDisconnectionToServiceDiscovery, num = " + totalNumberOfCallbacks);
                    // Disconnect is also sent to every callback. msg.arg1 is only logged next to
                    // each cookie.
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        Log.v(TAG, "mServiceDiscoveryCallbackList.getBroadcastCookie(i) = " + serviceDiscoveryCallbacks.getBroadcastCookie(pos));
                        Log.v(TAG, "msg.arg1 = " + msg.arg1);
                        try {
                            IServiceDiscoveryCallback callback = (IServiceDiscoveryCallback) serviceDiscoveryCallbacks.getBroadcastItem(pos);
                            callback.onDisconnect();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    serviceDiscoveryCallbacks.finishBroadcast();
                    break;

                case 81: // remove catalog filter callback
                    // These families remove by reference id through the list itself, without
                    // fileUpload or pendingRequests.
                    IfeDataService.catalogFilterCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                case 82: // catalog filter response
                    IfeDataService.catalogFilterCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    // tagging runs after delivery, and only for catalog filter, analytics filter,
                    // item id, catalog and image url messages. The other families skip it.
                    tagging(msg.getData());
                    break;

                case 83: // catalog filter error
                    IfeDataService.catalogFilterCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                case 71: // remove analytics filter callback
                    IfeDataService.analyticsFilterCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                case 72: // analytics filter response
                    IfeDataService.analyticsFilterCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                case 73: // analytics filter error
                    IfeDataService.analyticsFilterCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                case 151: // clear item id callbacks
                    // This clears the whole list and ignores msg.arg1, unlike the per-reference
                    // removals of the other families.
                    IfeDataService.itemIdCallbacks.clear();
                    break;
                case 152: // item id response
                    // The reply bundle is rebuilt, so only request_id and data_response (as
                    // KEY_RESPONSE_JSON_STRING) reach the client. Any other keys in the incoming
                    // bundle are dropped.
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);

                    bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));

                    IfeDataService.itemIdCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    // tagging gets the original message bundle, not the rebuilt reply.
                    tagging(msg.getData());
                    break;
                case 153: // item id error
                    // Errors put the id under KEY_REQUEST_ID, while responses use request_id, so
                    // clients read the two kinds under different keys. Bundle.getInt returns 0
                    // when "error" is absent.
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    itemIdCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    tagging(msg.getData());
                    break;

                case 111: { // remove analytics callback

                    int refId = msg.arg1;
                    Log.v(TAG, "clearCallbackByReferenceId() refId = " + refId);

                    int iCbCount = analyticsCallbacks.beginBroadcast();
                    for (int pos = 0; pos < iCbCount; pos++) {
                        if (analyticsCallbacks.getBroadcastCookie(pos).equals(refId)) {
                            // As in the other removal cases, removal goes through fileUpload with
                            // the service type stored for this id.
                            fileUpload.removeCallback(refId, (ServiceType) pendingRequests.get(refId));
                        }
                    }
                    analyticsCallbacks.finishBroadcast();
                    break;
                }

                case 112: { // analytics response
                    int referenceID = msg.arg1;
                    String requestID = (String) msg.obj;
                    Bundle bundleData = msg.getData();
                    Log.v(TAG, "sendResponse() refId = " + referenceID + ", requestId = " + requestID);

                    int iCbCount = analyticsCallbacks.beginBroadcast();
                    for (int pos = 0; pos < iCbCount; pos++) {
                        if (analyticsCallbacks.getBroadcastCookie(pos).equals(referenceID)) {
                            try {
                                IAnalyticsCallback iString = (IAnalyticsCallback) analyticsCallbacks.getBroadcastItem(pos);
                                iString.onAnalyticsSuccess(bundleData);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    analyticsCallbacks.finishBroadcast();
                    break;
                }
                case 113: { // analytics error
                    final int referenceID = msg.arg1;
                    final String requestID = (String) msg.obj;
                    Bundle bundleData = msg.getData();
                    Log.v(TAG, "sendError() refId = " + referenceID + "' requestId = " + requestID);

                    final int iCbCount = analyticsCallbacks.beginBroadcast();
                    for (int pos = 0; pos < iCbCount; pos++) {
                        if (analyticsCallbacks.getBroadcastCookie(pos).equals(referenceID)) {
                            try {
                                IAnalyticsCallback iString = (IAnalyticsCallback) analyticsCallbacks.getBroadcastItem(pos);
                                // The code is read again for each matching callback. It is 0 when
                                // the bundle has no "error" key.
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
                case 201: // clear title callbacks
                    titleCallbacks.clear();
                    break;

                case 202: // title response
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);
                    bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));
                    titleCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    break;

                case 203: // title error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    titleCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    break;
                case 91: // remove catalog callback
                    catalogCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                case 92: // catalog response
                    catalogCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;
                case 93:
                    // No tagging follows this call, unlike the catalog response and error cases.
                    catalogCallbacks.buildDataBundle(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 94: // catalog error
                    catalogCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;
                case 161: // remove category callback
                    categoryCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                case 162: // category response
                    categoryCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 163: // category error
                    categoryCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 141: // remove image callback
                    imageCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                case 142: // image response
                    imageCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 143: // image error
                    imageCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                case 211: // clear adjustment callbacks
                    adjustmentCallbacks.clear();
                    break;
                case 212: // adjustment response
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);
                    bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));
                    adjustmentCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    break;
                case 213: // adjustment error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    adjustmentCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    break;

                case 131: // remove advertising callback
                    totalNumberOfCallbacks = advertisingCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (advertisingCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            fileUpload.removeCallback(msg.arg1, (ServiceType) pendingRequests.get(msg.arg1));
                        }
                    }
                    advertisingCallbacks.finishBroadcast();
                    break;
                case 132: // advertising response
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    Bundle advertisingResponse = msg.getData();
                    Log.v(TAG, "MsgSendAdvertisingResponse refId = " + referenceId + ", requestId = " + requestId);

                    totalNumberOfCallbacks = advertisingCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (advertisingCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAdvertisingCallback callback = (IAdvertisingCallback) advertisingCallbacks.getBroadcastItem(pos);
                                callback.onAdvertisingSuccess(requestId, advertisingResponse);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    advertisingCallbacks.finishBroadcast();
                    break;
                case 133: // advertising error
                    referenceId = msg.arg1;
                    requestId = (String) msg.obj;
                    int errorCodeForAdvertising = msg.getData().getInt("error");
                    Log.v(TAG, "MsgSendAdvertisingError remote reference received is: " + referenceId);

                    totalNumberOfCallbacks = advertisingCallbacks.beginBroadcast();
                    for (int pos = 0; pos < totalNumberOfCallbacks; pos++) {
                        if (advertisingCallbacks.getBroadcastCookie(pos).equals(msg.arg1)) {
                            try {
                                IAdvertisingCallback callback = (IAdvertisingCallback) advertisingCallbacks.getBroadcastItem(pos);
                                // msg.obj is forwarded as the request id, with an empty message.
                                callback.onAdvertisingError(requestId, errorCodeForAdvertising, "");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    advertisingCallbacks.finishBroadcast();
                    break;

                case 171: // remove image url callback
                    imageUrlCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                case 172: // image url response
                    imageUrlCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                case 173: // image url error
                    imageUrlCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    tagging(msg.getData());
                    break;

                case 181: // remove sku callback
                    skuCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                case 182: // sku response
                    skuCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 183: // sku error
                    skuCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                case 191: // remove product title callback
                    productTitleCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;
                case 192: // product title response
                    productTitleCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 193: // product title error
                    productTitleCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                case 106: // remove seat class callback
                    IfeDataService.seatClassCallbacks.clearCallbackByReferenceId(msg.arg1);
                    break;

                case 107: // seat class response
                    IfeDataService.seatClassCallbacks.sendResponse(msg.arg1, (String) msg.obj, msg.getData());
                    break;

                case 108: // seat class error
                    IfeDataService.seatClassCallbacks.sendError(msg.arg1, (String) msg.obj, msg.getData());
                    break;
                case 121: // clear seat class bundle callbacks
                    IfeDataService.seatClassBundleCallbacks.clear();
                    break;
                case 122: // seat class bundle response, image or JSON
                    bundle.clear();
                    bundle.putString("request_id", (String) msg.obj);
                    // valueOf throws for any name that is not exactly a RequestType constant, so
                    // request_type is case-sensitive here, unlike the flight map comparison.
                    RequestType requestType = RequestType.valueOf(requestParams.getString("request_type"));
                    if (Utils.isImageRequest(requestType)) {
                        // Image requests carry a Parcelable under data_response together with
                        // KEY_URL. Every other type carries a JSON string.
                        bundle.putParcelable("KEY_RESPONSE_BITMAP", requestParams.getParcelable("data_response"));
                        bundle.putString("KEY_URL", requestParams.getString("KEY_URL"));
                    } else {
                        bundle.putString("KEY_RESPONSE_JSON_STRING", requestParams.getString("data_response"));
                    }
                    IfeDataService.seatClassBundleCallbacks.sendResponse(msg.arg1, (String) msg.obj, bundle);
                    break;
                case 123: // seat class bundle error
                    jsonData.clear();
                    jsonData.putString("KEY_REQUEST_ID", (String) msg.obj);
                    jsonData.putInt("KEY_ERROR_CODE", requestParams.getInt("error"));
                    IfeDataService.seatClassBundleCallbacks.sendError(msg.arg1, (String) msg.obj, jsonData);
                    break;
                default:
                    // Codes not listed fall through to the Handler default, which does nothing.
                    super.handleMessage(msg);
            }
        }
    }
}
