/*
 * Defines the request side of a data service reached over Binder: 102 operations, each with its
 * own transaction code. Most of them pass a callback with an int id, undo that by id, cancel by id
 * and request-id String, or send a request Parcelable with an id and get a String back. A client
 * wraps the service's IBinder with Stub.asInterface and calls the Proxy, which writes the token
 * and the arguments in parameter order and blocks until the reply arrives. The service subclasses
 * Stub, whose onTransact checks the token, reads the arguments in that same order and calls the
 * abstract method. Callback types such as ICatalogManagementCallback or IComponentCallback cross
 * as binders, so the service can call into the client through their own Proxy classes.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IDataApi (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IDataApi extends IInterface {

    abstract class Stub extends Binder implements IDataApi {
        /**
         * Token every Proxy request starts with. Each case below calls enforceInterface, which
         * throws SecurityException for any other token before a single argument is read.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi";
        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 101, that is 1 to 102, one per method.
         * Client and service must be built with the same table, because a shifted number sends a
         * call to another handler that reads the Parcel with its own layout.
         */
        static final int TRANSACTION_registerMetadataImage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAvailableServices = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAvailableServiceList = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSeatServiceList = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerMetadata = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterMetadata = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_cancelRequest = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getServiceVersion = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_registerFlightData = IBinder.FIRST_CALL_TRANSACTION + 8;
        /**
         * The V2 codes follow their first versions directly and read exactly the same arguments,
         * so only the number selects the V2 method.
         */
        static final int TRANSACTION_registerFlightDataV2 = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_unregisterFlightData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_fetchFlightData = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_fetchFlightDataV2 = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_downloadFlightMapImage = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_registerFlightMapImage = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_unregisterFlightMapImage = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getAvailableFlightMapImageResolutions = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_initiateSeatPairing = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_initiateSeatPairingWithPasscode = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_registerSeatPairing = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_unregisterSeatPairing = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_sendAnalyticsRequest = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_registerAnalytics = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_unregisterAnalytics = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_registerExConnect = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_unregisterExConnect = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_cancelExConnectRequest = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_sendExConnectRequest = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_registerComponentController = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_unregisterComponentController = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_registerCatalog = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_unregisterCatalog = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_cancelCatalogRequest = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_cancelComponentRequest = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_registerPayPerView = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_unregisterPayPerView = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_cancelPayPerViewRequest = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_registerCatalogStatusCallback = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_unregisterCatalogStatusCallback = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_registerServiceDiscovery = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_unregisterServiceDiscovery = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_registerAirportInfo = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_unregisterAirportInfo = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_requestAirportInfoByIcao = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_sendAdvertisingRequest = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_registerAdvertising = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_unregisterAdvertising = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_registerCrewOrder = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_unregisterCrewOrder = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_setAirlineId = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_registerConnectingGate = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_unregisterConnectingGate = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_cancelConnectingGateRequest = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_sendConnectingGateRequest = IBinder.FIRST_CALL_TRANSACTION + 53;
        /**
         * Codes are not grouped by feature: unregisterParentalControl is 55 while
         * registerParentalControl is 97. Look each one up rather than inferring it from its
         * neighbours.
         */
        static final int TRANSACTION_unregisterParentalControl = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_registerExtvMetadata = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_unregisterExtvMetadata = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_cancelExtvMetadataRequest = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_sendExtvMetadataRequest = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_registerLiveTextNewsCallback = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_unregisterLiveTextNewsCallback = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_cancelLiveTextNewsRequest = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_sendLiveTextNewsRequest = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_registerEPG = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_unregisterEPG = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_sendEPGRequest = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_cancelEPGRequest = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_registerPassengerData = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_unregisterPassengerData = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_requestPassengerData = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_getServerStatus = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_sendCrewAuthenticationRequest = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_registerCrewSession = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_unregisterCrewSession = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_cancelSessionRequest = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_cancelCrewOrderRequest = IBinder.FIRST_CALL_TRANSACTION + 75;
        static final int TRANSACTION_registerSystemServiceInfo = IBinder.FIRST_CALL_TRANSACTION + 76;
        static final int TRANSACTION_unregisterSystemServiceInfo = IBinder.FIRST_CALL_TRANSACTION + 77;
        static final int TRANSACTION_requestService = IBinder.FIRST_CALL_TRANSACTION + 78;
        static final int TRANSACTION_sendMetadataRequest = IBinder.FIRST_CALL_TRANSACTION + 79;
        static final int TRANSACTION_sendComponentRequest = IBinder.FIRST_CALL_TRANSACTION + 80;
        static final int TRANSACTION_sendGetSeatServiceCapabilityMessage = IBinder.FIRST_CALL_TRANSACTION + 81;
        static final int TRANSACTION_startComponentUploadRequest = IBinder.FIRST_CALL_TRANSACTION + 82;
        static final int TRANSACTION_skipCurrentComponent = IBinder.FIRST_CALL_TRANSACTION + 83;
        static final int TRANSACTION_sendEnableOrderingRequest = IBinder.FIRST_CALL_TRANSACTION + 84;
        static final int TRANSACTION_sendGetCatalogStatusRequest = IBinder.FIRST_CALL_TRANSACTION + 85;
        static final int TRANSACTION_sendDisableOrderingRequest = IBinder.FIRST_CALL_TRANSACTION + 86;
        static final int TRANSACTION_sendEnableCatalogRequest = IBinder.FIRST_CALL_TRANSACTION + 87;
        static final int TRANSACTION_sendDisableCatalogRequest = IBinder.FIRST_CALL_TRANSACTION + 88;
        static final int TRANSACTION_sendCatalogManagementRequest = IBinder.FIRST_CALL_TRANSACTION + 89;
        static final int TRANSACTION_sendRoutesInfoRequest = IBinder.FIRST_CALL_TRANSACTION + 90;
        static final int TRANSACTION_registerRoutesController = IBinder.FIRST_CALL_TRANSACTION + 91;
        static final int TRANSACTION_unregisterRoutesController = IBinder.FIRST_CALL_TRANSACTION + 92;
        static final int TRANSACTION_cancelRoutesInfoRequest = IBinder.FIRST_CALL_TRANSACTION + 93;
        static final int TRANSACTION_sendRemoteControlMessage = IBinder.FIRST_CALL_TRANSACTION + 94;
        /**
         * sendRemoteControlMessage and this Sync variant read and write the same layout, and both
         * block the caller. At this level only the code, 95 versus 96, separates them.
         */
        static final int TRANSACTION_sendRemoteControlMessageSync = IBinder.FIRST_CALL_TRANSACTION + 95;
        static final int TRANSACTION_registerParentalControl = IBinder.FIRST_CALL_TRANSACTION + 96;
        static final int TRANSACTION_sendCatalogRequest = IBinder.FIRST_CALL_TRANSACTION + 97;
        static final int TRANSACTION_sendPayPerViewRequest = IBinder.FIRST_CALL_TRANSACTION + 98;
        static final int TRANSACTION_setParentalControlRating = IBinder.FIRST_CALL_TRANSACTION + 99;
        static final int TRANSACTION_sendCrewOrderRequest = IBinder.FIRST_CALL_TRANSACTION + 100;
        /**
         * Highest code in use, 102. New methods appended after it leave every existing number, and
         * so every deployed peer, unchanged.
         */
        static final int TRANSACTION_unpairSeatPairing = IBinder.FIRST_CALL_TRANSACTION + 101;

        public Stub() {
            // Registers this object under the descriptor so that asInterface in the same process
            // finds it through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder in this process gives the implementation itself, whose methods
         * then run on the caller's thread with the caller's own argument objects. Any other binder
         * gives a Proxy, whose calls arrive on a Binder thread of the service.
         */
        public static IDataApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataApi) {
                return (IDataApi) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // The framework's descriptor query, answered before any token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Reads the callback binder first, then the id. asInterface turns a null binder
                // into a null callback, which reaches registerMetadataImage unchanged.
                case TRANSACTION_registerMetadataImage: {
                    data.enforceInterface(DESCRIPTOR);
                    IMetadataCallback _callback = IMetadataCallback.Stub.asInterface(data.readStrongBinder());
                    int _referId = data.readInt();
                    registerMetadataImage(_callback, _referId);
                    reply.writeNoException();
                    return true;
                }
                // Writes the no-exception marker before the result, the order in which the Proxy
                // calls readException and then readString. A null String survives the trip as
                // null.
                case TRANSACTION_getAvailableServices: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    String _result = getAvailableServices(_referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // One int in and one String out, the same shape as getAvailableServices, under
                // code 3.
                case TRANSACTION_getAvailableServiceList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    String _result = getAvailableServiceList(_referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // One int in and one String out, under code 4.
                case TRANSACTION_getSeatServiceList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    String _result = getSeatServiceList(_referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The boolean arrives as an int, and any nonzero value counts as true; the Proxy
                // only ever writes 1 or 0.
                case TRANSACTION_registerMetadata: {
                    data.enforceInterface(DESCRIPTOR);
                    IMetadataCallback _callback = IMetadataCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    boolean _isGroundApp = data.readInt() != 0;
                    registerMetadata(_callback, _referenceId, _isGroundApp);
                    reply.writeNoException();
                    return true;
                }
                // Only the id travels; the reply holds just the no-exception marker.
                case TRANSACTION_unregisterMetadata: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    unregisterMetadata(_referId);
                    reply.writeNoException();
                    return true;
                }
                // Reads the int before the String, matching the Proxy. Swapping the order on one
                // side only would misread both values.
                case TRANSACTION_cancelRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _requestId = data.readInt();
                    String _reqID = data.readString();
                    cancelRequest(_requestId, _reqID);
                    reply.writeNoException();
                    return true;
                }
                // The one call with no arguments: after the token check it goes straight to
                // getServiceVersion and returns its String.
                case TRANSACTION_getServiceVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback before id, the order used by every register call except
                // registerSeatPairing.
                case TRANSACTION_registerFlightData: {
                    data.enforceInterface(DESCRIPTOR);
                    IFlightDataCallback _callback = IFlightDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _referId = data.readInt();
                    registerFlightData(_callback, _referId);
                    reply.writeNoException();
                    return true;
                }
                // Reads the same callback and id as registerFlightData; only code 10 routes the
                // call to registerFlightDataV2.
                case TRANSACTION_registerFlightDataV2: {
                    data.enforceInterface(DESCRIPTOR);
                    IFlightDataCallback _callback = IFlightDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _referId = data.readInt();
                    registerFlightDataV2(_callback, _referId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterFlightData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    unregisterFlightData(_referId);
                    reply.writeNoException();
                    return true;
                }
                // The String is produced during the transaction, so the client stays blocked until
                // fetchFlightData returns it.
                case TRANSACTION_fetchFlightData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    String _result = fetchFlightData(_referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same int-in, String-out layout as fetchFlightData, under code 13.
                case TRANSACTION_fetchFlightDataV2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    String _result = fetchFlightDataV2(_referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Here the id comes before the Bundle, while most request calls put their
                // Parcelable before the id. A zero flag gives a null filter.
                case TRANSACTION_downloadFlightMapImage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    Bundle _FmiFilter = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    downloadFlightMapImage(_referId, _FmiFilter);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IFlightMapImageCallback.
                case TRANSACTION_registerFlightMapImage: {
                    data.enforceInterface(DESCRIPTOR);
                    IFlightMapImageCallback _callback = IFlightMapImageCallback.Stub.asInterface(data.readStrongBinder());
                    int _referId = data.readInt();
                    registerFlightMapImage(_callback, _referId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterFlightMapImage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    unregisterFlightMapImage(_referId);
                    reply.writeNoException();
                    return true;
                }
                // The reply carries only the no-exception marker; this call itself hands nothing
                // back to the caller.
                case TRANSACTION_getAvailableFlightMapImageResolutions: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    getAvailableFlightMapImageResolutions(_referId);
                    reply.writeNoException();
                    return true;
                }
                // A nonzero flag lets SeatPairingRequestParcelable.CREATOR rebuild the request
                // from the bytes that follow. The CREATOR must consume exactly what writeToParcel
                // wrote, or the id after it is read from the wrong offset.
                case TRANSACTION_initiateSeatPairing: {
                    data.enforceInterface(DESCRIPTOR);
                    SeatPairingRequestParcelable _seatPairingRequestParcelable = data.readInt() != 0 ? SeatPairingRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    String _result = initiateSeatPairing(_seatPairingRequestParcelable, _referenceId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same Parcelable-then-id layout as initiateSeatPairing; only code 19 selects the
                // passcode variant.
                case TRANSACTION_initiateSeatPairingWithPasscode: {
                    data.enforceInterface(DESCRIPTOR);
                    SeatPairingRequestParcelable _seatPairingRequestParcelable = data.readInt() != 0 ? SeatPairingRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    String _result = initiateSeatPairingWithPasscode(_seatPairingRequestParcelable, _referenceId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Id before callback, the reverse of the other register calls. The Proxy writes
                // the same reversed order, so any change has to be made on both sides.
                case TRANSACTION_registerSeatPairing: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    ISeatCallback _callback = ISeatCallback.Stub.asInterface(data.readStrongBinder());
                    registerSeatPairing(_referId, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterSeatPairing: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    unregisterSeatPairing(_referId);
                    reply.writeNoException();
                    return true;
                }
                // Reads an optional AnalyticsRequestParcelable, then the id. A null request
                // reaches sendAnalyticsRequest as null, and a String goes back.
                case TRANSACTION_sendAnalyticsRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    AnalyticsRequestParcelable _analyticsRequestParcelable = data.readInt() != 0 ? AnalyticsRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referId = data.readInt();
                    String _result = sendAnalyticsRequest(_analyticsRequestParcelable, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as IAnalyticsCallback.
                case TRANSACTION_registerAnalytics: {
                    data.enforceInterface(DESCRIPTOR);
                    IAnalyticsCallback _callback = IAnalyticsCallback.Stub.asInterface(data.readStrongBinder());
                    int _referId = data.readInt();
                    registerAnalytics(_callback, _referId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterAnalytics: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    unregisterAnalytics(_referId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IExConnectCallback.
                case TRANSACTION_registerExConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    IExConnectCallback _callback = IExConnectCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerExConnect(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterExConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterExConnect(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelExConnectRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _excReqID = data.readString();
                    cancelExConnectRequest(_referenceId, _excReqID);
                    reply.writeNoException();
                    return true;
                }
                // Optional ExConnectRequestParcelable, then id. The String result follows the
                // marker in the reply.
                case TRANSACTION_sendExConnectRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    ExConnectRequestParcelable _exConnectRequestParcelable = data.readInt() != 0 ? ExConnectRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    String _result = sendExConnectRequest(_exConnectRequestParcelable, _referenceId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The IComponentCallback read here is a Proxy when the client lives in another
                // process. The service's later calls to it then become blocking transactions into
                // the client.
                case TRANSACTION_registerComponentController: {
                    data.enforceInterface(DESCRIPTOR);
                    IComponentCallback _callback = IComponentCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerComponentController(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterComponentController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterComponentController(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as ICatalogCallback.
                case TRANSACTION_registerCatalog: {
                    data.enforceInterface(DESCRIPTOR);
                    ICatalogCallback _callback = ICatalogCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerCatalog(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterCatalog: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterCatalog(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelCatalogRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _catReqID = data.readString();
                    cancelCatalogRequest(_referenceId, _catReqID);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelComponentRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _requestId = data.readString();
                    cancelComponentRequest(_referenceId, _requestId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IPayPerViewCallback.
                case TRANSACTION_registerPayPerView: {
                    data.enforceInterface(DESCRIPTOR);
                    IPayPerViewCallback _callback = IPayPerViewCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerPayPerView(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterPayPerView: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterPayPerView(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelPayPerViewRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _payReqId = data.readString();
                    cancelPayPerViewRequest(_referenceId, _payReqId);
                    reply.writeNoException();
                    return true;
                }
                // The binder is wrapped as ICatalogManagementCallback. If the client passed a Stub
                // of another interface, the service's later calls through this Proxy fail that
                // Stub's token check.
                case TRANSACTION_registerCatalogStatusCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICatalogManagementCallback _payloadCallback = ICatalogManagementCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerCatalogStatusCallback(_payloadCallback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterCatalogStatusCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterCatalogStatusCallback(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IServiceDiscoveryCallback.
                case TRANSACTION_registerServiceDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    IServiceDiscoveryCallback _availableServicesCallback = IServiceDiscoveryCallback.Stub.asInterface(data.readStrongBinder());
                    int _referReqID = data.readInt();
                    registerServiceDiscovery(_availableServicesCallback, _referReqID);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterServiceDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referReqID = data.readInt();
                    unregisterServiceDiscovery(_referReqID);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IAirportInfoCallback.
                case TRANSACTION_registerAirportInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    IAirportInfoCallback _callback = IAirportInfoCallback.Stub.asInterface(data.readStrongBinder());
                    int _referId = data.readInt();
                    registerAirportInfo(_callback, _referId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterAirportInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    unregisterAirportInfo(_referId);
                    reply.writeNoException();
                    return true;
                }
                // Optional AirportInfoRequestParcelable, then id; a String comes back.
                case TRANSACTION_requestAirportInfoByIcao: {
                    data.enforceInterface(DESCRIPTOR);
                    AirportInfoRequestParcelable _airportInfoParcel = data.readInt() != 0 ? AirportInfoRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _refID = data.readInt();
                    String _result = requestAirportInfoByIcao(_airportInfoParcel, _refID);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Optional AdvertisingRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendAdvertisingRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    AdvertisingRequestParcelable _advertisingRequestParcelable = data.readInt() != 0 ? AdvertisingRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referId = data.readInt();
                    String _result = sendAdvertisingRequest(_advertisingRequestParcelable, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as IAdvertisingCallback.
                case TRANSACTION_registerAdvertising: {
                    data.enforceInterface(DESCRIPTOR);
                    IAdvertisingCallback _callback = IAdvertisingCallback.Stub.asInterface(data.readStrongBinder());
                    int _referReqID = data.readInt();
                    registerAdvertising(_callback, _referReqID);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterAdvertising: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referReqID = data.readInt();
                    unregisterAdvertising(_referReqID);
                    reply.writeNoException();
                    return true;
                }
                // The ICrewOrderCallback read here reports errors as String, int, String and
                // successes as a String plus an optional Bundle.
                case TRANSACTION_registerCrewOrder: {
                    data.enforceInterface(DESCRIPTOR);
                    ICrewOrderCallback _callback = ICrewOrderCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerCrewOrder(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterCrewOrder: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterCrewOrder(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Int then String, with no result; a null String arrives as null.
                case TRANSACTION_setAirlineId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    String _airlineIdstr = data.readString();
                    setAirlineId(_referId, _airlineIdstr);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IConnectingGateCallback.
                case TRANSACTION_registerConnectingGate: {
                    data.enforceInterface(DESCRIPTOR);
                    IConnectingGateCallback _callback = IConnectingGateCallback.Stub.asInterface(data.readStrongBinder());
                    int _refId = data.readInt();
                    registerConnectingGate(_callback, _refId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterConnectingGate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    unregisterConnectingGate(_refId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelConnectingGateRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    String _requestId = data.readString();
                    cancelConnectingGateRequest(_refId, _requestId);
                    reply.writeNoException();
                    return true;
                }
                // Optional ConnectingGateRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendConnectingGateRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    ConnectingGateRequestParcelable _connectingGate = data.readInt() != 0 ? ConnectingGateRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _refId = data.readInt();
                    String _result = sendConnectingGateRequest(_connectingGate, _refId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Id in, nothing out. The matching register call is code 97, further down the
                // switch.
                case TRANSACTION_unregisterParentalControl: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterParentalControl(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IExtvMetadataCallback.
                case TRANSACTION_registerExtvMetadata: {
                    data.enforceInterface(DESCRIPTOR);
                    IExtvMetadataCallback _callback = IExtvMetadataCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerExtvMetadata(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterExtvMetadata: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterExtvMetadata(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelExtvMetadataRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _reqId = data.readString();
                    cancelExtvMetadataRequest(_referenceId, _reqId);
                    reply.writeNoException();
                    return true;
                }
                // Optional ExtvMetadataRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendExtvMetadataRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    ExtvMetadataRequestParcelable _extvMetadataRequestParcelable = data.readInt() != 0 ? ExtvMetadataRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    String _result = sendExtvMetadataRequest(_extvMetadataRequestParcelable, _referenceId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as ILiveTextNewsCallback.
                case TRANSACTION_registerLiveTextNewsCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ILiveTextNewsCallback _callback = ILiveTextNewsCallback.Stub.asInterface(data.readStrongBinder());
                    int _referReqId = data.readInt();
                    registerLiveTextNewsCallback(_callback, _referReqId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterLiveTextNewsCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _id = data.readInt();
                    unregisterLiveTextNewsCallback(_id);
                    reply.writeNoException();
                    return true;
                }
                // String first and int second, the reverse of every other cancel call; the Proxy
                // writes the same reversed order.
                case TRANSACTION_cancelLiveTextNewsRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String _reqId = data.readString();
                    int _id = data.readInt();
                    cancelLiveTextNewsRequest(_reqId, _id);
                    reply.writeNoException();
                    return true;
                }
                // Optional LtnRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendLiveTextNewsRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    LtnRequestParcelable _ltnRequestParcelable = data.readInt() != 0 ? LtnRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _refReqId = data.readInt();
                    String _result = sendLiveTextNewsRequest(_ltnRequestParcelable, _refReqId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as IEPGCallback.
                case TRANSACTION_registerEPG: {
                    data.enforceInterface(DESCRIPTOR);
                    IEPGCallback _payloadCallback = IEPGCallback.Stub.asInterface(data.readStrongBinder());
                    int _refReqID = data.readInt();
                    registerEPG(_payloadCallback, _refReqID);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterEPG: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refReqID = data.readInt();
                    unregisterEPG(_refReqID);
                    reply.writeNoException();
                    return true;
                }
                // Optional EPGRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendEPGRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    EPGRequestParcelable _epgRequestParcelable = data.readInt() != 0 ? EPGRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _refId = data.readInt();
                    String _result = sendEPGRequest(_epgRequestParcelable, _refId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelEPGRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _eReqId = data.readString();
                    cancelEPGRequest(_referenceId, _eReqId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as IPassengerDataCallback.
                case TRANSACTION_registerPassengerData: {
                    data.enforceInterface(DESCRIPTOR);
                    IPassengerDataCallback _callback = IPassengerDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _refId = data.readInt();
                    registerPassengerData(_callback, _refId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterPassengerData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    unregisterPassengerData(_refId);
                    reply.writeNoException();
                    return true;
                }
                // Optional PassengerDataRequestParcelable, then id; a String comes back.
                case TRANSACTION_requestPassengerData: {
                    data.enforceInterface(DESCRIPTOR);
                    PassengerDataRequestParcelable _passengerDataRequestParcelable = data.readInt() != 0 ? PassengerDataRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referId = data.readInt();
                    String _result = requestPassengerData(_passengerDataRequestParcelable, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // One int in and one String out, under code 71.
                case TRANSACTION_getServerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referReqId = data.readInt();
                    String _result = getServerStatus(_referReqId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The request is rebuilt with CrewSessionRequestParcelable.CREATOR, so its layout
                // is whatever that class writes. The id follows it.
                case TRANSACTION_sendCrewAuthenticationRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CrewSessionRequestParcelable _crewAuthenticationRequestParcelable = data.readInt() != 0 ? CrewSessionRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendCrewAuthenticationRequest(_crewAuthenticationRequestParcelable, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as ICrewSessionCallback, whose error
                // carries String, int, String.
                case TRANSACTION_registerCrewSession: {
                    data.enforceInterface(DESCRIPTOR);
                    ICrewSessionCallback _callback = ICrewSessionCallback.Stub.asInterface(data.readStrongBinder());
                    int _refReqID = data.readInt();
                    registerCrewSession(_callback, _refReqID);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterCrewSession: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refReqId = data.readInt();
                    unregisterCrewSession(_refReqId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelSessionRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referReqId = data.readInt();
                    String _crwReqId = data.readString();
                    cancelSessionRequest(_referReqId, _crwReqId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelCrewOrderRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    String _requestId = data.readString();
                    cancelCrewOrderRequest(_referenceId, _requestId);
                    reply.writeNoException();
                    return true;
                }
                // Callback then id, with the callback typed as ISystemServiceInfoCallback.
                case TRANSACTION_registerSystemServiceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    ISystemServiceInfoCallback _callback = ISystemServiceInfoCallback.Stub.asInterface(data.readStrongBinder());
                    int _refReqId = data.readInt();
                    registerSystemServiceInfo(_callback, _refReqId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterSystemServiceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refReqId = data.readInt();
                    unregisterSystemServiceInfo(_refReqId);
                    reply.writeNoException();
                    return true;
                }
                // Two Strings in and a binder out. writeStrongBinder puts the returned object, or
                // null, into the reply for the Proxy's readStrongBinder.
                case TRANSACTION_requestService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _s = data.readString();
                    String _referId = data.readString();
                    IBinder _result = requestService(_s, _referId);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                // Optional request, then id, then the boolean as an int, using the same flag
                // encoding as registerMetadata.
                case TRANSACTION_sendMetadataRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    MetadataRequestParcelable _metadataRequestParcelable = data.readInt() != 0 ? MetadataRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _refId = data.readInt();
                    boolean _isGroundApp = data.readInt() != 0;
                    String _result = sendMetadataRequest(_metadataRequestParcelable, _refId, _isGroundApp);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Optional ComponentRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendComponentRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentRequestParcelable _componentRequestParcelable = data.readInt() != 0 ? ComponentRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendComponentRequest(_componentRequestParcelable, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Two Strings, then the id, the same layout as sendRemoteControlMessage, under
                // code 82.
                case TRANSACTION_sendGetSeatServiceCapabilityMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _remoteControlMessage = data.readString();
                    String _messageData = data.readString();
                    int _referId = data.readInt();
                    String _result = sendGetSeatServiceCapabilityMessage(_remoteControlMessage, _messageData, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same ComponentRequestParcelable-then-id layout as sendComponentRequest, but the
                // reply carries no result.
                case TRANSACTION_startComponentUploadRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentRequestParcelable _componentRequestParcelable = data.readInt() != 0 ? ComponentRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    startComponentUploadRequest(_componentRequestParcelable, _id);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String; nothing comes back.
                case TRANSACTION_skipCurrentComponent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _id = data.readInt();
                    String _requestId = data.readString();
                    skipCurrentComponent(_id, _requestId);
                    reply.writeNoException();
                    return true;
                }
                // Five calls, codes 85 to 89, read the same
                // CatalogManagementRequestParcelable-then-id layout and return a String. Only the
                // code picks the method.
                case TRANSACTION_sendEnableOrderingRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CatalogManagementRequestParcelable _enableOrderingRequestArgs = data.readInt() != 0 ? CatalogManagementRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendEnableOrderingRequest(_enableOrderingRequestArgs, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same layout as the case above, under code 86.
                case TRANSACTION_sendGetCatalogStatusRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CatalogManagementRequestParcelable _getCatalogStatusRequestArgs = data.readInt() != 0 ? CatalogManagementRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendGetCatalogStatusRequest(_getCatalogStatusRequestArgs, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same layout, under code 87.
                case TRANSACTION_sendDisableOrderingRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CatalogManagementRequestParcelable _disableOrderingRequestArgs = data.readInt() != 0 ? CatalogManagementRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendDisableOrderingRequest(_disableOrderingRequestArgs, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same layout, under code 88.
                case TRANSACTION_sendEnableCatalogRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CatalogManagementRequestParcelable _enableCatalogRequestArgs = data.readInt() != 0 ? CatalogManagementRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendEnableCatalogRequest(_enableCatalogRequestArgs, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Same layout, under code 89.
                case TRANSACTION_sendDisableCatalogRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CatalogManagementRequestParcelable _disableCatalogRequestArgs = data.readInt() != 0 ? CatalogManagementRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendDisableCatalogRequest(_disableCatalogRequestArgs, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // RequestType travels through writeValue and readValue, which tag the value with
                // its kind. The Stub's class loader lets readValue resolve the class. The cast
                // throws ClassCastException if a value of another type arrives, while null passes
                // through as null.
                case TRANSACTION_sendCatalogManagementRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    RequestType _type = (RequestType) data.readValue(getClass().getClassLoader());
                    CatalogManagementRequestParcelable _catalogManagementRequestArgs = data.readInt() != 0 ? CatalogManagementRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _id = data.readInt();
                    String _result = sendCatalogManagementRequest(_type, _catalogManagementRequestArgs, _id);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Optional RoutesInfoRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendRoutesInfoRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    RoutesInfoRequestParcelable _routesInfoParcelable = data.readInt() != 0 ? RoutesInfoRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referId = data.readInt();
                    String _result = sendRoutesInfoRequest(_routesInfoParcelable, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as IRoutesInfoCallback.
                case TRANSACTION_registerRoutesController: {
                    data.enforceInterface(DESCRIPTOR);
                    IRoutesInfoCallback _callback = IRoutesInfoCallback.Stub.asInterface(data.readStrongBinder());
                    int _refId = data.readInt();
                    registerRoutesController(_callback, _refId);
                    reply.writeNoException();
                    return true;
                }
                // Id in, nothing out.
                case TRANSACTION_unregisterRoutesController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    unregisterRoutesController(_refId);
                    reply.writeNoException();
                    return true;
                }
                // Int id first, then the request-id String.
                case TRANSACTION_cancelRoutesInfoRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    String _requestId = data.readString();
                    cancelRoutesInfoRequest(_refId, _requestId);
                    reply.writeNoException();
                    return true;
                }
                // Message String, then data String, then id; a String comes back.
                case TRANSACTION_sendRemoteControlMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _remoteControlMessage = data.readString();
                    String _messageData = data.readString();
                    int _referId = data.readInt();
                    String _result = sendRemoteControlMessage(_remoteControlMessage, _messageData, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Identical reads to sendRemoteControlMessage; code 96 alone chooses
                // sendRemoteControlMessageSync.
                case TRANSACTION_sendRemoteControlMessageSync: {
                    data.enforceInterface(DESCRIPTOR);
                    String _remoteControlMessage = data.readString();
                    String _messageData = data.readString();
                    int _referId = data.readInt();
                    String _result = sendRemoteControlMessageSync(_remoteControlMessage, _messageData, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Callback then id, with the callback typed as IParentalControlCallback.
                case TRANSACTION_registerParentalControl: {
                    data.enforceInterface(DESCRIPTOR);
                    IParentalControlCallback _callback = IParentalControlCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    registerParentalControl(_callback, _referenceId);
                    reply.writeNoException();
                    return true;
                }
                // Optional CatalogRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendCatalogRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CatalogRequestParcelable _request = data.readInt() != 0 ? CatalogRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    String _result = sendCatalogRequest(_request, _referenceId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Optional PayPerViewRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendPayPerViewRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    PayPerViewRequestParcelable _request = data.readInt() != 0 ? PayPerViewRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    String _result = sendPayPerViewRequest(_request, _referenceId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Optional ParentalControlRequestParcelable, then id. A String goes back in the
                // reply.
                case TRANSACTION_setParentalControlRating: {
                    data.enforceInterface(DESCRIPTOR);
                    ParentalControlRequestParcelable _request = data.readInt() != 0 ? ParentalControlRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referId = data.readInt();
                    String _result = setParentalControlRating(_request, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Optional CrewOrderRequestParcelable, then id; a String comes back.
                case TRANSACTION_sendCrewOrderRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    CrewOrderRequestParcelable _request = data.readInt() != 0 ? CrewOrderRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referId = data.readInt();
                    String _result = sendCrewOrderRequest(_request, _referId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Id first, then the optional SeatPairingRequestParcelable, the reverse of
                // initiateSeatPairing; the Proxy writes the same order.
                case TRANSACTION_unpairSeatPairing: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referId = data.readInt();
                    SeatPairingRequestParcelable _request = data.readInt() != 0 ? SeatPairingRequestParcelable.CREATOR.createFromParcel(data) : null;
                    String _result = unpairSeatPairing(_referId, _request);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    // Codes outside 1 to 102 go to Binder.onTransact, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDataApi {
            /**
             * Service binder that every call transacts on. If the service process has died,
             * transact throws DeadObjectException, which is a RemoteException.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the service binder itself, so passing this proxy to another binder call
             * sends the original service object.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes the token, then the callback's binder or null, then the id, and waits for the
             * marker.
             */
            @Override
            public void registerMetadataImage(IMetadataCallback callback, int referId) throws RemoteException {
                // Request and reply Parcels come from a pool and are returned in the finally block
                // however the call ends; every method below follows this pattern.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than rejected here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_registerMetadataImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id and returns the String the service wrote, which may be null.
             */
            @Override
            public String getAvailableServices(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_getAvailableServices, _data, _reply, 0);
                    // The marker comes first in the reply. readException throws if the service
                    // reported an exception, and only then does readString reach the result.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same int-in, String-out path as getAvailableServices, with code 3.
             */
            @Override
            public String getAvailableServiceList(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_getAvailableServiceList, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same int-in, String-out path, with code 4.
             */
            @Override
            public String getSeatServiceList(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_getSeatServiceList, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the callback, the id and the boolean as 1 or 0.
             */
            @Override
            public void registerMetadata(IMetadataCallback callback, int referenceId, boolean isGroundApp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    _data.writeInt(isGroundApp ? 1 : 0);
                    mRemote.transact(TRANSACTION_registerMetadata, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id and waits for the marker.
             */
            @Override
            public void unregisterMetadata(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_unregisterMetadata, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the int before the String, the order in which the Stub reads them.
             */
            @Override
            public void cancelRequest(int requestId, String reqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    _data.writeString(reqID);
                    mRemote.transact(TRANSACTION_cancelRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends nothing but the token and returns the service's String.
             */
            @Override
            public String getServiceVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getServiceVersion, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerFlightData(IFlightDataCallback callback, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_registerFlightData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Identical writes to registerFlightData; only the code differs.
             */
            @Override
            public void registerFlightDataV2(IFlightDataCallback callback, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_registerFlightDataV2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterFlightData(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_unregisterFlightData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the String that fetchFlightData produced on the service side; the caller's
             * thread waits for it.
             */
            @Override
            public String fetchFlightData(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_fetchFlightData, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes and read as fetchFlightData, under code 13.
             */
            @Override
            public String fetchFlightDataV2(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_fetchFlightDataV2, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the id, then either 1 and the Bundle or just 0 for null.
             */
            @Override
            public void downloadFlightMapImage(int referId, Bundle FmiFilter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    // The flag lets the Stub tell a null filter from an empty one: an empty Bundle
                    // is still sent with flag 1.
                    if (FmiFilter != null) {
                        _data.writeInt(1);
                        FmiFilter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_downloadFlightMapImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerFlightMapImage(IFlightMapImageCallback callback, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_registerFlightMapImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterFlightMapImage(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_unregisterFlightMapImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id and reads nothing after the marker.
             */
            @Override
            public void getAvailableFlightMapImageResolutions(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_getAvailableFlightMapImageResolutions, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes 1 and the request, or 0 for null, and then the id. The String reply may be
             * null.
             */
            @Override
            public String initiateSeatPairing(SeatPairingRequestParcelable seatPairingRequestParcelable, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (seatPairingRequestParcelable != null) {
                        _data.writeInt(1);
                        // writeToParcel with flags 0 writes the request as an argument, not as a
                        // return value. The Stub's CREATOR must read exactly these bytes back.
                        seatPairingRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_initiateSeatPairing, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes as initiateSeatPairing, under code 19.
             */
            @Override
            public String initiateSeatPairingWithPasscode(SeatPairingRequestParcelable seatPairingRequestParcelable, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (seatPairingRequestParcelable != null) {
                        _data.writeInt(1);
                        seatPairingRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_initiateSeatPairingWithPasscode, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the id before the callback binder, mirroring the reversed read order in the
             * Stub.
             */
            @Override
            public void registerSeatPairing(int referId, ISeatCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerSeatPairing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterSeatPairing(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_unregisterSeatPairing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendAnalyticsRequest(AnalyticsRequestParcelable analyticsRequestParcelable, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (analyticsRequestParcelable != null) {
                        _data.writeInt(1);
                        analyticsRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendAnalyticsRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerAnalytics(IAnalyticsCallback callback, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_registerAnalytics, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterAnalytics(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_unregisterAnalytics, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerExConnect(IExConnectCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerExConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterExConnect(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterExConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelExConnectRequest(int referenceId, String excReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(excReqID);
                    mRemote.transact(TRANSACTION_cancelExConnectRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendExConnectRequest(ExConnectRequestParcelable exConnectRequestParcelable, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (exConnectRequestParcelable != null) {
                        _data.writeInt(1);
                        exConnectRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_sendExConnectRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the IComponentCallback's binder. When callback is a local Stub, the service
             * receives a binder it can call back through.
             */
            @Override
            public void registerComponentController(IComponentCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerComponentController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterComponentController(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterComponentController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerCatalog(ICatalogCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerCatalog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterCatalog(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterCatalog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelCatalogRequest(int referenceId, String catReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(catReqID);
                    mRemote.transact(TRANSACTION_cancelCatalogRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelComponentRequest(int referenceId, String requestId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(requestId);
                    mRemote.transact(TRANSACTION_cancelComponentRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Proxy methods are not listed in code order. This one uses code 101, and dispatch
             * depends only on that number.
             */
            @Override
            public String sendCrewOrderRequest(CrewOrderRequestParcelable request, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendCrewOrderRequest, _data, _reply, 0);
                    _reply.readException();
                    // Reads the result straight after the marker, like the other String-returning
                    // calls.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the id before the optional request, matching the Stub's reads for code 102.
             */
            @Override
            public String unpairSeatPairing(int referId, SeatPairingRequestParcelable request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_unpairSeatPairing, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; the reply carries a String.
             */
            @Override
            public String setParentalControlRating(ParentalControlRequestParcelable request, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_setParentalControlRating, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id, under code 97.
             */
            @Override
            public void registerParentalControl(IParentalControlCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerParentalControl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id, under code 98; returns the String reply.
             */
            @Override
            public String sendCatalogRequest(CatalogRequestParcelable request, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_sendCatalogRequest, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id, under code 99; returns the String reply.
             */
            @Override
            public String sendPayPerViewRequest(PayPerViewRequestParcelable request, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_sendPayPerViewRequest, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerPayPerView(IPayPerViewCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerPayPerView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterPayPerView(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterPayPerView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelPayPerViewRequest(int referenceId, String payReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(payReqId);
                    mRemote.transact(TRANSACTION_cancelPayPerViewRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the ICatalogManagementCallback's binder, which the service wraps with that
             * interface's asInterface.
             */
            @Override
            public void registerCatalogStatusCallback(ICatalogManagementCallback payloadCallback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(payloadCallback != null ? payloadCallback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerCatalogStatusCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterCatalogStatusCallback(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterCatalogStatusCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerServiceDiscovery(IServiceDiscoveryCallback availableServicesCallback, int referReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(availableServicesCallback != null ? availableServicesCallback.asBinder() : null);
                    _data.writeInt(referReqID);
                    mRemote.transact(TRANSACTION_registerServiceDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterServiceDiscovery(int referReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referReqID);
                    mRemote.transact(TRANSACTION_unregisterServiceDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerAirportInfo(IAirportInfoCallback callback, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_registerAirportInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterAirportInfo(int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_unregisterAirportInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String requestAirportInfoByIcao(AirportInfoRequestParcelable airportInfoParcel, int refID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (airportInfoParcel != null) {
                        _data.writeInt(1);
                        airportInfoParcel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(refID);
                    mRemote.transact(TRANSACTION_requestAirportInfoByIcao, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendAdvertisingRequest(AdvertisingRequestParcelable advertisingRequestParcelable, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (advertisingRequestParcelable != null) {
                        _data.writeInt(1);
                        advertisingRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendAdvertisingRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerAdvertising(IAdvertisingCallback callback, int referReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referReqID);
                    mRemote.transact(TRANSACTION_registerAdvertising, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterAdvertising(int referReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referReqID);
                    mRemote.transact(TRANSACTION_unregisterAdvertising, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerCrewOrder(ICrewOrderCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerCrewOrder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterCrewOrder(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterCrewOrder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the airline String; nothing is read back.
             */
            @Override
            public void setAirlineId(int referId, String airlineIdstr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referId);
                    _data.writeString(airlineIdstr);
                    mRemote.transact(TRANSACTION_setAirlineId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerConnectingGate(IConnectingGateCallback callback, int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_registerConnectingGate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterConnectingGate(int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_unregisterConnectingGate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelConnectingGateRequest(int refId, String requestId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    _data.writeString(requestId);
                    mRemote.transact(TRANSACTION_cancelConnectingGateRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendConnectingGateRequest(ConnectingGateRequestParcelable connectingGate, int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (connectingGate != null) {
                        _data.writeInt(1);
                        connectingGate.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_sendConnectingGateRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id, under code 55.
             */
            @Override
            public void unregisterParentalControl(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterParentalControl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerExtvMetadata(IExtvMetadataCallback callback, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_registerExtvMetadata, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterExtvMetadata(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterExtvMetadata, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelExtvMetadataRequest(int referenceId, String reqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(reqId);
                    mRemote.transact(TRANSACTION_cancelExtvMetadataRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendExtvMetadataRequest(ExtvMetadataRequestParcelable extvMetadataRequestParcelable, int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (extvMetadataRequestParcelable != null) {
                        _data.writeInt(1);
                        extvMetadataRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_sendExtvMetadataRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerLiveTextNewsCallback(ILiveTextNewsCallback callback, int referReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referReqId);
                    mRemote.transact(TRANSACTION_registerLiveTextNewsCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterLiveTextNewsCallback(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_unregisterLiveTextNewsCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the String before the int, the reversed order the Stub reads for code 62.
             */
            @Override
            public void cancelLiveTextNewsRequest(String reqId, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reqId);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_cancelLiveTextNewsRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendLiveTextNewsRequest(LtnRequestParcelable ltnRequestParcelable, int refReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (ltnRequestParcelable != null) {
                        _data.writeInt(1);
                        ltnRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(refReqId);
                    mRemote.transact(TRANSACTION_sendLiveTextNewsRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerEPG(IEPGCallback payloadCallback, int refReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(payloadCallback != null ? payloadCallback.asBinder() : null);
                    _data.writeInt(refReqID);
                    mRemote.transact(TRANSACTION_registerEPG, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterEPG(int refReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refReqID);
                    mRemote.transact(TRANSACTION_unregisterEPG, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendEPGRequest(EPGRequestParcelable epgRequestParcelable, int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (epgRequestParcelable != null) {
                        _data.writeInt(1);
                        epgRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_sendEPGRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelEPGRequest(int referenceId, String eReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(eReqId);
                    mRemote.transact(TRANSACTION_cancelEPGRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerPassengerData(IPassengerDataCallback callback, int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_registerPassengerData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterPassengerData(int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_unregisterPassengerData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String requestPassengerData(PassengerDataRequestParcelable passengerDataRequestParcelable, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (passengerDataRequestParcelable != null) {
                        _data.writeInt(1);
                        passengerDataRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_requestPassengerData, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id and returns the String reply, under code 71.
             */
            @Override
            public String getServerStatus(int referReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referReqId);
                    mRemote.transact(TRANSACTION_getServerStatus, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional CrewSessionRequestParcelable, then id; returns the String reply.
             */
            @Override
            public String sendCrewAuthenticationRequest(CrewSessionRequestParcelable crewAuthenticationRequestParcelable, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (crewAuthenticationRequestParcelable != null) {
                        _data.writeInt(1);
                        crewAuthenticationRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendCrewAuthenticationRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerCrewSession(ICrewSessionCallback callback, int refReqID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(refReqID);
                    mRemote.transact(TRANSACTION_registerCrewSession, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterCrewSession(int refReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refReqId);
                    mRemote.transact(TRANSACTION_unregisterCrewSession, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelSessionRequest(int referReqId, String crwReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referReqId);
                    _data.writeString(crwReqId);
                    mRemote.transact(TRANSACTION_cancelSessionRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelCrewOrderRequest(int referenceId, String requestId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    _data.writeString(requestId);
                    mRemote.transact(TRANSACTION_cancelCrewOrderRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerSystemServiceInfo(ISystemServiceInfoCallback callback, int refReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(refReqId);
                    mRemote.transact(TRANSACTION_registerSystemServiceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterSystemServiceInfo(int refReqId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refReqId);
                    mRemote.transact(TRANSACTION_unregisterSystemServiceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends two Strings. The returned binder, possibly null, comes from readStrongBinder
             * and still has to be wrapped by the caller.
             */
            @Override
            public IBinder requestService(String s, String referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s);
                    _data.writeString(referId);
                    mRemote.transact(TRANSACTION_requestService, _data, _reply, 0);
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id, then the boolean as 1 or 0.
             */
            @Override
            public String sendMetadataRequest(MetadataRequestParcelable metadataRequestParcelable, int refId, boolean isGroundApp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (metadataRequestParcelable != null) {
                        _data.writeInt(1);
                        metadataRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(refId);
                    _data.writeInt(isGroundApp ? 1 : 0);
                    mRemote.transact(TRANSACTION_sendMetadataRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendComponentRequest(ComponentRequestParcelable componentRequestParcelable, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (componentRequestParcelable != null) {
                        _data.writeInt(1);
                        componentRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendComponentRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Message String, data String, then id; returns the String reply.
             */
            @Override
            public String sendGetSeatServiceCapabilityMessage(String remoteControlMessage, String messageData, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(remoteControlMessage);
                    _data.writeString(messageData);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendGetSeatServiceCapabilityMessage, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes as sendComponentRequest, but nothing is read after the marker.
             */
            @Override
            public void startComponentUploadRequest(ComponentRequestParcelable componentRequestParcelable, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (componentRequestParcelable != null) {
                        _data.writeInt(1);
                        componentRequestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_startComponentUploadRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void skipCurrentComponent(int id, String requestId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(requestId);
                    mRemote.transact(TRANSACTION_skipCurrentComponent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional CatalogManagementRequestParcelable, then id, under code 85; returns the
             * String reply.
             */
            @Override
            public String sendEnableOrderingRequest(CatalogManagementRequestParcelable enableOrderingRequestArgs, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (enableOrderingRequestArgs != null) {
                        _data.writeInt(1);
                        enableOrderingRequestArgs.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendEnableOrderingRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes under code 86.
             */
            @Override
            public String sendGetCatalogStatusRequest(CatalogManagementRequestParcelable getCatalogStatusRequestArgs, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getCatalogStatusRequestArgs != null) {
                        _data.writeInt(1);
                        getCatalogStatusRequestArgs.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendGetCatalogStatusRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes under code 87.
             */
            @Override
            public String sendDisableOrderingRequest(CatalogManagementRequestParcelable disableOrderingRequestArgs, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (disableOrderingRequestArgs != null) {
                        _data.writeInt(1);
                        disableOrderingRequestArgs.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendDisableOrderingRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes under code 88.
             */
            @Override
            public String sendEnableCatalogRequest(CatalogManagementRequestParcelable enableCatalogRequestArgs, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (enableCatalogRequestArgs != null) {
                        _data.writeInt(1);
                        enableCatalogRequestArgs.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendEnableCatalogRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes under code 89.
             */
            @Override
            public String sendDisableCatalogRequest(CatalogManagementRequestParcelable disableCatalogRequestArgs, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (disableCatalogRequestArgs != null) {
                        _data.writeInt(1);
                        disableCatalogRequestArgs.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendDisableCatalogRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * writeValue records a type tag with the RequestType so that the Stub's readValue can
             * rebuild it; a null type is sent as a null value.
             */
            @Override
            public String sendCatalogManagementRequest(RequestType type, CatalogManagementRequestParcelable catalogManagementRequestArgs, int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(type);
                    if (catalogManagementRequestArgs != null) {
                        _data.writeInt(1);
                        catalogManagementRequestArgs.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_sendCatalogManagementRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Optional request, then id; returns the String reply.
             */
            @Override
            public String sendRoutesInfoRequest(RoutesInfoRequestParcelable routesInfoParcelable, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (routesInfoParcelable != null) {
                        _data.writeInt(1);
                        routesInfoParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendRoutesInfoRequest, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Callback binder, then id.
             */
            @Override
            public void registerRoutesController(IRoutesInfoCallback callback, int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_registerRoutesController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the id.
             */
            @Override
            public void unregisterRoutesController(int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_unregisterRoutesController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the id, then the request-id String.
             */
            @Override
            public void cancelRoutesInfoRequest(int refId, String requestId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    _data.writeString(requestId);
                    mRemote.transact(TRANSACTION_cancelRoutesInfoRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Message String, data String, then id; blocks until the String reply arrives.
             */
            @Override
            public String sendRemoteControlMessage(String remoteControlMessage, String messageData, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(remoteControlMessage);
                    _data.writeString(messageData);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendRemoteControlMessage, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same writes and read as sendRemoteControlMessage, under code 96.
             */
            @Override
            public String sendRemoteControlMessageSync(String remoteControlMessage, String messageData, int referId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(remoteControlMessage);
                    _data.writeString(messageData);
                    _data.writeInt(referId);
                    mRemote.transact(TRANSACTION_sendRemoteControlMessageSync, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Code 1. Receives an IMetadataCallback, possibly null, and an id; returns nothing to the
     * caller.
     */
    void registerMetadataImage(IMetadataCallback callback, int referId) throws RemoteException;

    /**
     * Code 2. Takes an id and returns a String, which may be null, in the reply.
     */
    String getAvailableServices(int referId) throws RemoteException;

    /**
     * Code 3. Takes an id and returns a String in the reply.
     */
    String getAvailableServiceList(int referId) throws RemoteException;

    /**
     * Code 4. Takes an id and returns a String in the reply.
     */
    String getSeatServiceList(int referId) throws RemoteException;

    /**
     * Code 5. Receives a callback, an id and a flag; the flag crosses the wire as 1 or 0.
     */
    void registerMetadata(IMetadataCallback callback, int referenceId, boolean isGroundApp) throws RemoteException;

    /**
     * Code 6. Takes only an id.
     */
    void unregisterMetadata(int referId) throws RemoteException;

    /**
     * Code 7. Takes an int and a request-id String, in that order on the wire.
     */
    void cancelRequest(int requestId, String reqID) throws RemoteException;

    /**
     * Code 8. The only method without arguments; returns a String.
     */
    String getServiceVersion() throws RemoteException;

    /**
     * Code 9. Receives an IFlightDataCallback, possibly null, and an id.
     */
    void registerFlightData(IFlightDataCallback callback, int referId) throws RemoteException;

    /**
     * Code 10. Same arguments and wire layout as registerFlightData.
     */
    void registerFlightDataV2(IFlightDataCallback callback, int referId) throws RemoteException;

    /**
     * Code 11. Takes only an id.
     */
    void unregisterFlightData(int referId) throws RemoteException;

    /**
     * Code 12. Takes an id and returns a String while the caller waits.
     */
    String fetchFlightData(int referId) throws RemoteException;

    /**
     * Code 13. Same layout as fetchFlightData.
     */
    String fetchFlightDataV2(int referId) throws RemoteException;

    /**
     * Code 14. Takes an id and a Bundle, which arrives as null when the caller passed null.
     */
    void downloadFlightMapImage(int referId, Bundle FmiFilter) throws RemoteException;

    /**
     * Code 15. Receives an IFlightMapImageCallback and an id.
     */
    void registerFlightMapImage(IFlightMapImageCallback callback, int referId) throws RemoteException;

    /**
     * Code 16. Takes only an id.
     */
    void unregisterFlightMapImage(int referId) throws RemoteException;

    /**
     * Code 17. Takes an id; the reply holds no value.
     */
    void getAvailableFlightMapImageResolutions(int referId) throws RemoteException;

    /**
     * Code 18. Takes an optional SeatPairingRequestParcelable and an id; returns a String.
     */
    String initiateSeatPairing(SeatPairingRequestParcelable seatPairingRequestParcelable, int referenceId) throws RemoteException;

    /**
     * Code 19. Same layout as initiateSeatPairing.
     */
    String initiateSeatPairingWithPasscode(SeatPairingRequestParcelable seatPairingRequestParcelable, int referenceId) throws RemoteException;

    /**
     * Code 20. The id comes before the callback here, both in the signature and on the wire.
     */
    void registerSeatPairing(int referId, ISeatCallback callback) throws RemoteException;

    /**
     * Code 21. Takes only an id.
     */
    void unregisterSeatPairing(int referId) throws RemoteException;

    /**
     * Code 22. Takes an optional AnalyticsRequestParcelable and an id; returns a String.
     */
    String sendAnalyticsRequest(AnalyticsRequestParcelable analyticsRequestParcelable, int referId) throws RemoteException;

    /**
     * Code 23. Receives an IAnalyticsCallback and an id.
     */
    void registerAnalytics(IAnalyticsCallback callback, int referId) throws RemoteException;

    /**
     * Code 24. Takes only an id.
     */
    void unregisterAnalytics(int referId) throws RemoteException;

    /**
     * Code 25. Receives an IExConnectCallback and an id.
     */
    void registerExConnect(IExConnectCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 26. Takes only an id.
     */
    void unregisterExConnect(int referenceId) throws RemoteException;

    /**
     * Code 27. Takes an id and a request-id String.
     */
    void cancelExConnectRequest(int referenceId, String excReqID) throws RemoteException;

    /**
     * Code 28. Takes an optional ExConnectRequestParcelable and an id; returns a String.
     */
    String sendExConnectRequest(ExConnectRequestParcelable exConnectRequestParcelable, int referenceId) throws RemoteException;

    /**
     * Code 29. Receives an IComponentCallback and an id.
     */
    void registerComponentController(IComponentCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 30. Takes only an id.
     */
    void unregisterComponentController(int referenceId) throws RemoteException;

    /**
     * Code 31. Receives an ICatalogCallback and an id.
     */
    void registerCatalog(ICatalogCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 32. Takes only an id.
     */
    void unregisterCatalog(int referenceId) throws RemoteException;

    /**
     * Code 33. Takes an id and a request-id String.
     */
    void cancelCatalogRequest(int referenceId, String catReqID) throws RemoteException;

    /**
     * Code 34. Takes an id and a request-id String.
     */
    void cancelComponentRequest(int referenceId, String requestId) throws RemoteException;

    /**
     * Code 35. Receives an IPayPerViewCallback and an id.
     */
    void registerPayPerView(IPayPerViewCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 36. Takes only an id.
     */
    void unregisterPayPerView(int referenceId) throws RemoteException;

    /**
     * Code 37. Takes an id and a request-id String.
     */
    void cancelPayPerViewRequest(int referenceId, String payReqId) throws RemoteException;

    /**
     * Code 38. Receives an ICatalogManagementCallback and an id.
     */
    void registerCatalogStatusCallback(ICatalogManagementCallback payloadCallback, int referenceId) throws RemoteException;

    /**
     * Code 39. Takes only an id.
     */
    void unregisterCatalogStatusCallback(int referenceId) throws RemoteException;

    /**
     * Code 40. Receives an IServiceDiscoveryCallback and an id.
     */
    void registerServiceDiscovery(IServiceDiscoveryCallback availableServicesCallback, int referReqID) throws RemoteException;

    /**
     * Code 41. Takes only an id.
     */
    void unregisterServiceDiscovery(int referReqID) throws RemoteException;

    /**
     * Code 42. Receives an IAirportInfoCallback and an id.
     */
    void registerAirportInfo(IAirportInfoCallback callback, int referId) throws RemoteException;

    /**
     * Code 43. Takes only an id.
     */
    void unregisterAirportInfo(int referId) throws RemoteException;

    /**
     * Code 44. Takes an optional AirportInfoRequestParcelable and an id; returns a String.
     */
    String requestAirportInfoByIcao(AirportInfoRequestParcelable airportInfoParcel, int refID) throws RemoteException;

    /**
     * Code 45. Takes an optional AdvertisingRequestParcelable and an id; returns a String.
     */
    String sendAdvertisingRequest(AdvertisingRequestParcelable advertisingRequestParcelable, int referId) throws RemoteException;

    /**
     * Code 46. Receives an IAdvertisingCallback and an id.
     */
    void registerAdvertising(IAdvertisingCallback callback, int referReqID) throws RemoteException;

    /**
     * Code 47. Takes only an id.
     */
    void unregisterAdvertising(int referReqID) throws RemoteException;

    /**
     * Code 48. Receives an ICrewOrderCallback and an id.
     */
    void registerCrewOrder(ICrewOrderCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 49. Takes only an id.
     */
    void unregisterCrewOrder(int referenceId) throws RemoteException;

    /**
     * Code 50. Takes an id and a String; the reply holds no value.
     */
    void setAirlineId(int referId, String airlineIdstr) throws RemoteException;

    /**
     * Code 51. Receives an IConnectingGateCallback and an id.
     */
    void registerConnectingGate(IConnectingGateCallback callback, int refId) throws RemoteException;

    /**
     * Code 52. Takes only an id.
     */
    void unregisterConnectingGate(int refId) throws RemoteException;

    /**
     * Code 53. Takes an id and a request-id String.
     */
    void cancelConnectingGateRequest(int refId, String requestId) throws RemoteException;

    /**
     * Code 54. Takes an optional ConnectingGateRequestParcelable and an id; returns a String.
     */
    String sendConnectingGateRequest(ConnectingGateRequestParcelable connectingGate, int refId) throws RemoteException;

    /**
     * Code 55, far from its register counterpart, registerParentalControl, at code 97.
     */
    void unregisterParentalControl(int referenceId) throws RemoteException;

    /**
     * Code 56. Receives an IExtvMetadataCallback and an id.
     */
    void registerExtvMetadata(IExtvMetadataCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 57. Takes only an id.
     */
    void unregisterExtvMetadata(int referenceId) throws RemoteException;

    /**
     * Code 58. Takes an id and a request-id String.
     */
    void cancelExtvMetadataRequest(int referenceId, String reqId) throws RemoteException;

    /**
     * Code 59. Takes an optional ExtvMetadataRequestParcelable and an id; returns a String.
     */
    String sendExtvMetadataRequest(ExtvMetadataRequestParcelable extvMetadataRequestParcelable, int referenceId) throws RemoteException;

    /**
     * Code 60. Receives an ILiveTextNewsCallback and an id.
     */
    void registerLiveTextNewsCallback(ILiveTextNewsCallback callback, int referReqId) throws RemoteException;

    /**
     * Code 61. Takes only an id.
     */
    void unregisterLiveTextNewsCallback(int id) throws RemoteException;

    /**
     * Code 62. The request-id String comes before the int here, unlike every other cancel method.
     */
    void cancelLiveTextNewsRequest(String reqId, int id) throws RemoteException;

    /**
     * Code 63. Takes an optional LtnRequestParcelable and an id; returns a String.
     */
    String sendLiveTextNewsRequest(LtnRequestParcelable ltnRequestParcelable, int refReqId) throws RemoteException;

    /**
     * Code 64. Receives an IEPGCallback and an id.
     */
    void registerEPG(IEPGCallback payloadCallback, int refReqID) throws RemoteException;

    /**
     * Code 65. Takes only an id.
     */
    void unregisterEPG(int refReqID) throws RemoteException;

    /**
     * Code 66. Takes an optional EPGRequestParcelable and an id; returns a String.
     */
    String sendEPGRequest(EPGRequestParcelable epgRequestParcelable, int refId) throws RemoteException;

    /**
     * Code 67. Takes an id and a request-id String.
     */
    void cancelEPGRequest(int referenceId, String eReqId) throws RemoteException;

    /**
     * Code 68. Receives an IPassengerDataCallback and an id.
     */
    void registerPassengerData(IPassengerDataCallback callback, int refId) throws RemoteException;

    /**
     * Code 69. Takes only an id.
     */
    void unregisterPassengerData(int refId) throws RemoteException;

    /**
     * Code 70. Takes an optional PassengerDataRequestParcelable and an id; returns a String.
     */
    String requestPassengerData(PassengerDataRequestParcelable passengerDataRequestParcelable, int referId) throws RemoteException;

    /**
     * Code 71. Takes an id and returns a String.
     */
    String getServerStatus(int referReqId) throws RemoteException;

    /**
     * Code 72. Takes an optional CrewSessionRequestParcelable and an id; returns a String.
     */
    String sendCrewAuthenticationRequest(CrewSessionRequestParcelable crewAuthenticationRequestParcelable, int id) throws RemoteException;

    /**
     * Code 73. Receives an ICrewSessionCallback and an id.
     */
    void registerCrewSession(ICrewSessionCallback callback, int refReqID) throws RemoteException;

    /**
     * Code 74. Takes only an id.
     */
    void unregisterCrewSession(int refReqId) throws RemoteException;

    /**
     * Code 75. Takes an id and a request-id String.
     */
    void cancelSessionRequest(int referReqId, String crwReqId) throws RemoteException;

    /**
     * Code 76. Takes an id and a request-id String.
     */
    void cancelCrewOrderRequest(int referenceId, String requestId) throws RemoteException;

    /**
     * Code 77. Receives an ISystemServiceInfoCallback and an id.
     */
    void registerSystemServiceInfo(ISystemServiceInfoCallback callback, int refReqId) throws RemoteException;

    /**
     * Code 78. Takes only an id.
     */
    void unregisterSystemServiceInfo(int refReqId) throws RemoteException;

    /**
     * Code 79. Takes two Strings and returns a raw IBinder, possibly null, that the caller must
     * wrap itself.
     */
    IBinder requestService(String s, String referId) throws RemoteException;

    /**
     * Code 80. Takes an optional MetadataRequestParcelable, an id and a flag sent as 1 or 0;
     * returns a String.
     */
    String sendMetadataRequest(MetadataRequestParcelable metadataRequestParcelable, int refId, boolean isGroundApp) throws RemoteException;

    /**
     * Code 81. Takes an optional ComponentRequestParcelable and an id; returns a String.
     */
    String sendComponentRequest(ComponentRequestParcelable componentRequestParcelable, int id) throws RemoteException;

    /**
     * Code 82. Takes two Strings and an id; returns a String.
     */
    String sendGetSeatServiceCapabilityMessage(String remoteControlMessage, String messageData, int referId) throws RemoteException;

    /**
     * Code 83. Same arguments as sendComponentRequest, but nothing is returned.
     */
    void startComponentUploadRequest(ComponentRequestParcelable componentRequestParcelable, int id) throws RemoteException;

    /**
     * Code 84. Takes an id and a request-id String.
     */
    void skipCurrentComponent(int id, String requestId) throws RemoteException;

    /**
     * Code 85. Takes an optional CatalogManagementRequestParcelable and an id; returns a String.
     */
    String sendEnableOrderingRequest(CatalogManagementRequestParcelable enableOrderingRequestArgs, int id) throws RemoteException;

    /**
     * Code 86. Same layout as sendEnableOrderingRequest.
     */
    String sendGetCatalogStatusRequest(CatalogManagementRequestParcelable getCatalogStatusRequestArgs, int id) throws RemoteException;

    /**
     * Code 87. Same layout as sendEnableOrderingRequest.
     */
    String sendDisableOrderingRequest(CatalogManagementRequestParcelable disableOrderingRequestArgs, int id) throws RemoteException;

    /**
     * Code 88. Same layout as sendEnableOrderingRequest.
     */
    String sendEnableCatalogRequest(CatalogManagementRequestParcelable enableCatalogRequestArgs, int id) throws RemoteException;

    /**
     * Code 89. Same layout as sendEnableOrderingRequest.
     */
    String sendDisableCatalogRequest(CatalogManagementRequestParcelable disableCatalogRequestArgs, int id) throws RemoteException;

    /**
     * Code 90. Like the five calls above, but a RequestType, sent through writeValue, comes first.
     */
    String sendCatalogManagementRequest(RequestType type, CatalogManagementRequestParcelable catalogManagementRequestArgs, int id) throws RemoteException;

    /**
     * Code 91. Takes an optional RoutesInfoRequestParcelable and an id; returns a String.
     */
    String sendRoutesInfoRequest(RoutesInfoRequestParcelable routesInfoParcelable, int referId) throws RemoteException;

    /**
     * Code 92. Receives an IRoutesInfoCallback and an id.
     */
    void registerRoutesController(IRoutesInfoCallback callback, int refId) throws RemoteException;

    /**
     * Code 93. Takes only an id.
     */
    void unregisterRoutesController(int refId) throws RemoteException;

    /**
     * Code 94. Takes an id and a request-id String.
     */
    void cancelRoutesInfoRequest(int refId, String requestId) throws RemoteException;

    /**
     * Code 95. Takes two Strings and an id; returns a String.
     */
    String sendRemoteControlMessage(String remoteControlMessage, String messageData, int referId) throws RemoteException;

    /**
     * Code 96. Same layout as sendRemoteControlMessage; both calls block the caller at this layer.
     */
    String sendRemoteControlMessageSync(String remoteControlMessage, String messageData, int referId) throws RemoteException;

    /**
     * Code 97. Receives an IParentalControlCallback and an id.
     */
    void registerParentalControl(IParentalControlCallback callback, int referenceId) throws RemoteException;

    /**
     * Code 98. Takes an optional CatalogRequestParcelable and an id; returns a String.
     */
    String sendCatalogRequest(CatalogRequestParcelable request, int referenceId) throws RemoteException;

    /**
     * Code 99. Takes an optional PayPerViewRequestParcelable and an id; returns a String.
     */
    String sendPayPerViewRequest(PayPerViewRequestParcelable request, int referenceId) throws RemoteException;

    /**
     * Code 100. Takes an optional ParentalControlRequestParcelable and an id; returns a String.
     */
    String setParentalControlRating(ParentalControlRequestParcelable request, int referId) throws RemoteException;

    /**
     * Code 101. Takes an optional CrewOrderRequestParcelable and an id; returns a String.
     */
    String sendCrewOrderRequest(CrewOrderRequestParcelable request, int referId) throws RemoteException;

    /**
     * Code 102, the highest. The id comes before the optional SeatPairingRequestParcelable;
     * returns a String.
     */
    String unpairSeatPairing(int referId, SeatPairingRequestParcelable request) throws RemoteException;
}
