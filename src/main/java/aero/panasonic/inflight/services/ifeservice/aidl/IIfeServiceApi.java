/*
 * Defines the request interface that a client process uses to reach a remote service. It has
 * status queries that return an int, a boolean, a List or a binder, and groups of register,
 * unregister, subscribe and unsubscribe calls keyed by an int cookie. A client wraps the service's
 * IBinder with Stub.asInterface and calls the returned Proxy, which flattens the arguments into a
 * Parcel in declaration order and transacts a numbered code. The service extends Stub, whose
 * onTransact reads the arguments back in that order, runs the implementation and writes any result
 * after the no-exception marker. Callback arguments travel as binders, so the service can later
 * call into the client through those callbacks' own Proxies. The layout of each request and reply
 * exists only as matching code in the switch and in the Proxy, so every change must be made in
 * both places.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface IIfeServiceApi (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IIfeServiceApi extends IInterface {

    abstract class Stub extends Binder implements IIfeServiceApi {
        /**
         * Interface token that each Proxy method writes first and each Stub case checks first.
         * Client and service must carry the identical string, or enforceInterface rejects every
         * call.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION (1) in the order of these constants. So
         * activateMap is 1, register is 1 + 10 = 11, requestService is 27 and updatePlayerBWStatus
         * is 72. Client and service must share this table; inserting a constant in the middle
         * shifts every code after it.
         */
        static final int TRANSACTION_activateMap = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_activatePlayer = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_deactivatePlayerDone = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAttendantCall = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getCapsenceLedState = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getDecompressionStatus = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getPaStatus = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getPlayerTypes = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getReadingLight = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getWeightOnWheelsStatus = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_registerComponentController = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_registerConnectingGateController = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_registerCrewCatalogController = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_registerCrewOrderController = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_registerEPGController = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_registerExConnectUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_registerExtvMetadataController = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_registerFlightDataEventController = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_registerIfeSystemEvent = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_registerPacInternalEvent = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_registerSeatPairingController = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_registerServiceDiscoveryController = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_registerServiceLightController = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_registerSettingsController = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_registerSystemServiceController = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_requestService = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_subscribeCatalogStatusUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_subscribeComponentActivationEvent = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_subscribeConnectingGateChangedEvent = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_subscribeCrewOrderChangedEvent = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_subscribeFlightDataEvent = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_subscribeFlightMapImageEvent = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_subscribeInventoryAdjstEvent = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_subscribeLiveTextNewsUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_subscribeLoggingUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_subscribeSeatPairingEvent = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_subscribeServiceDiscoveryEvent = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_subscribeStationListingChangedEvent = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_subscribeSystemServiceEvent = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_unregisterComponentController = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_unregisterConnectingGateController = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_unregisterCrewCatalogController = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_unregisterCrewOrderController = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_unregisterEPGController = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_unregisterExConnectUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_unregisterExtvMetadataController = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_unregisterFlightDataEventController = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_unregisterIfeSystemEvent = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_unregisterPacInternalEvent = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_unregisterPlayer = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_unregisterSeatPairingController = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_unregisterServiceDiscoveryController = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_unregisterServiceLightController = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_unregisterSettingsController = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_unregisterSystemServiceController = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_unsubscribe = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_unsubscribeCatalogStatusUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_unsubscribeComponentActivationEvent = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_unsubscribeConnectingGateChangedEvent = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_unsubscribeCrewOrderChangedEvent = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_unsubscribeFlightDataEvent = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_unsubscribeFlightMapImageEvent = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_unsubscribeInventoryAdjstEvent = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_unsubscribeLiveTextNewsUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_unsubscribeLoggingUpdateEvent = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_unsubscribeSeatPairingEvent = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_unsubscribeServiceDiscoveryEvent = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_unsubscribeStationListingChangedEvent = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_unsubscribeSystemServiceEvent = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_updatePlayerBWStatus = IBinder.FIRST_CALL_TRANSACTION + 71;

        public Stub() {
            // attachInterface records this object under DESCRIPTOR. That is what lets
            // queryLocalInterface hand it back unparceled to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Three outcomes: null in gives null out; a binder backed by a Stub in this process
         * returns that Stub, so calls are plain method calls; any other binder is wrapped in a new
         * Proxy, so each call becomes a transaction.
         */
        public static IIfeServiceApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIfeServiceApi) {
                return (IIfeServiceApi) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // On the service side the Stub is itself the binder, so writing it with
            // writeStrongBinder makes this object reachable from other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // A descriptor query is answered with the token alone, without calling any
                    // implementation method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                // One int argument and no result. The reply still gets the no-exception marker,
                // because the Proxy always calls readException on it.
                case TRANSACTION_activateMap: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    activateMap(_refId);
                    reply.writeNoException();
                    return true;
                }
                // Same shape as activateMap: one int read, one void call, and a marker-only reply.
                case TRANSACTION_activatePlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _playerId = data.readInt();
                    activatePlayer(_playerId);
                    reply.writeNoException();
                    return true;
                }
                // Takes one int, in the same layout as activatePlayer; only the code tells the two
                // apart.
                case TRANSACTION_deactivatePlayerDone: {
                    data.enforceInterface(DESCRIPTOR);
                    int _playerId = data.readInt();
                    deactivatePlayerDone(_playerId);
                    reply.writeNoException();
                    return true;
                }
                // The result is written after writeNoException because the Proxy reads in that
                // order: readException first, then readInt. Reversing the two writes would make
                // readException interpret the result as an exception header.
                case TRANSACTION_getAttendantCall: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getAttendantCall();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCapsenceLedState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross as ints, 1 for true and 0 for false. The Proxy decodes with
                    // != 0, so any nonzero value would also read as true.
                    boolean _result = getCapsenceLedState();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getDecompressionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Encoded like getCapsenceLedState: an int 1 or 0 after the marker.
                    boolean _result = getDecompressionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPaStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int result goes over as is, with no range check on either side.
                    int _result = getPaStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads three ints in write order. For example, getPlayerTypes(3, 5, true) arrives
                // as 3, 5, 1, and the last one becomes isFullScreen = true through the != 0 test.
                case TRANSACTION_getPlayerTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _context = data.readInt();
                    int _playerId = data.readInt();
                    boolean _isFullScreen = data.readInt() != 0;
                    List _result = getPlayerTypes(_context, _playerId, _isFullScreen);
                    reply.writeNoException();
                    // writeValue tags the List with its type and then writes each element with
                    // writeValue, so a null List is allowed. An element of a type Parcel cannot
                    // write makes this call throw on the service side.
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getReadingLight: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments. The result is a List sent with writeValue and decoded by the
                    // Proxy with readValue.
                    List _result = getReadingLight();
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
                case TRANSACTION_getWeightOnWheelsStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The same 1 or 0 boolean encoding as the other status flags.
                    boolean _result = getWeightOnWheelsStatus();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The argument order differs from the controller registrations: the callback
                // binder comes first, then context, then playerType. The Proxy's register writes
                // them in that same order.
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields null when the client sent no callback, and
                    // asInterface then yields null too. Otherwise the service gets a Proxy through
                    // which it can call back into the client's process.
                    IMediaPlayerCallback _callback = IMediaPlayerCallback.Stub.asInterface(data.readStrongBinder());
                    int _context = data.readInt();
                    int _playerType = data.readInt();
                    register(_callback, _context, _playerType);
                    reply.writeNoException();
                    return true;
                }
                // Cookie first, then the callback binder. Every register...Controller and
                // register...Event case below keeps this layout.
                case TRANSACTION_registerComponentController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IComponentActivationCallback _callback = IComponentActivationCallback.Stub.asInterface(data.readStrongBinder());
                    registerComponentController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // The callback arrives typed as IConnectingGateInfoChangedCallback; a null
                // callback reaches the implementation as null.
                case TRANSACTION_registerConnectingGateController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IConnectingGateInfoChangedCallback _callback = IConnectingGateInfoChangedCallback.Stub.asInterface(data.readStrongBinder());
                    registerConnectingGateController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // This registration takes an IInventoryAdjstEventCallback, not a type named after
                // the method, so both sides must agree on that interface's descriptor.
                case TRANSACTION_registerCrewCatalogController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IInventoryAdjstEventCallback _callback = IInventoryAdjstEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerCrewCatalogController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // The callback type here is IOrderStatusChangedCallback, wrapped through its own
                // Stub.asInterface.
                case TRANSACTION_registerCrewOrderController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IOrderStatusChangedCallback _callback = IOrderStatusChangedCallback.Stub.asInterface(data.readStrongBinder());
                    registerCrewOrderController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Cookie and IEPGEventCallback, in the standard register layout.
                case TRANSACTION_registerEPGController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IEPGEventCallback _callback = IEPGEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerEPGController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // The callback is the IExConnectEventCallback interface, so the service side can
                // later invoke onConnectionReset or onExConnectEventUpdate on it, which transacts
                // back into the client.
                case TRANSACTION_registerExConnectUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IExConnectEventCallback _callback = IExConnectEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerExConnectUpdateEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // This registration uses IStationListingChangedCallback as its callback type.
                case TRANSACTION_registerExtvMetadataController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IStationListingChangedCallback _callback = IStationListingChangedCallback.Stub.asInterface(data.readStrongBinder());
                    registerExtvMetadataController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Uses the same IFlightDataEventCallback type that subscribeFlightDataEvent and
                // unsubscribeFlightDataEvent carry.
                case TRANSACTION_registerFlightDataEventController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IFlightDataEventCallback _callback = IFlightDataEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerFlightDataEventController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Cookie and an IIfeServiceEventCallback, read in that order.
                case TRANSACTION_registerIfeSystemEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IIfeServiceEventCallback _callback = IIfeServiceEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerIfeSystemEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Cookie and an IPacInternalEventCallback, read in that order.
                case TRANSACTION_registerPacInternalEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IPacInternalEventCallback _callback = IPacInternalEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerPacInternalEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // The callback type is ISeatEventCallback.
                case TRANSACTION_registerSeatPairingController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    ISeatEventCallback _callback = ISeatEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerSeatPairingController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // The callback type is IServiceDiscoveryEventCallback.
                case TRANSACTION_registerServiceDiscoveryController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IServiceDiscoveryEventCallback _callback = IServiceDiscoveryEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerServiceDiscoveryController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // This registration takes an IPesEventCallback as its callback.
                case TRANSACTION_registerServiceLightController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IPesEventCallback _callback = IPesEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerServiceLightController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Cookie and an ISettingsEventCallback, read in that order.
                case TRANSACTION_registerSettingsController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    ISettingsEventCallback _callback = ISettingsEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerSettingsController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Cookie and an ISystemServiceEventCallback, in the standard register layout.
                case TRANSACTION_registerSystemServiceController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    ISystemServiceEventCallback _callback = ISystemServiceEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerSystemServiceController(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // serviceName may arrive as null. The returned IBinder is written with
                // writeStrongBinder, so a null result reaches the client as null, and a live
                // binder reaches it as a handle the client can transact on.
                case TRANSACTION_requestService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _serviceName = data.readString();
                    IBinder _result = requestService(_serviceName);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                // The argument order is the List, then the cookie, then the callback. This must
                // match the Proxy's subscribe, which writes the List with writeValue first.
                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    // readValue resolves any Parcelable or Serializable elements through the class
                    // loader of this object's runtime class. A null List sent by the client comes
                    // back as null here.
                    List _subscribedEvents = (List) data.readValue(getClass().getClassLoader());
                    int _cookie = data.readInt();
                    ISystemEventCallback _callback = ISystemEventCallback.Stub.asInterface(data.readStrongBinder());
                    subscribe(_subscribedEvents, _cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Unlike most subscribe cases, this one carries a callback binder
                // (ICatalogStatusUpdateCallback) after the cookie.
                case TRANSACTION_subscribeCatalogStatusUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    ICatalogStatusUpdateCallback _callback = ICatalogStatusUpdateCallback.Stub.asInterface(data.readStrongBinder());
                    subscribeCatalogStatusUpdateEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie is sent; no callback binder travels with this request.
                case TRANSACTION_subscribeComponentActivationEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeComponentActivationEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Cookie-only layout, the same as subscribeComponentActivationEvent.
                case TRANSACTION_subscribeConnectingGateChangedEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeConnectingGateChangedEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Cookie-only layout; no callback binder is read.
                case TRANSACTION_subscribeCrewOrderChangedEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeCrewOrderChangedEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A List, a cookie and an IFlightDataEventCallback. This is the same three-part
                // layout as subscribe, with a different callback type.
                case TRANSACTION_subscribeFlightDataEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    List _subscribedEvents = (List) data.readValue(getClass().getClassLoader());
                    int _cookie = data.readInt();
                    IFlightDataEventCallback _callback = IFlightDataEventCallback.Stub.asInterface(data.readStrongBinder());
                    subscribeFlightDataEvent(_subscribedEvents, _cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Cookie plus an IFlightMapImageEventCallback. The service can later signal
                // onActivateDone, onDeactivateDone and the other notifications through it.
                case TRANSACTION_subscribeFlightMapImageEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IFlightMapImageEventCallback _callback = IFlightMapImageEventCallback.Stub.asInterface(data.readStrongBinder());
                    subscribeFlightMapImageEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_subscribeInventoryAdjstEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeInventoryAdjstEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Carries an ILiveTextNewsUpdateCallback after the cookie, unlike the cookie-only
                // subscriptions around it.
                case TRANSACTION_subscribeLiveTextNewsUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    ILiveTextNewsUpdateCallback _callback = ILiveTextNewsUpdateCallback.Stub.asInterface(data.readStrongBinder());
                    subscribeLiveTextNewsUpdateEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_subscribeLoggingUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeLoggingUpdateEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A List and a cookie, with no callback binder. The List is read with the same
                // class loader rule as in subscribe.
                case TRANSACTION_subscribeSeatPairingEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    List _subscribedEvents = (List) data.readValue(getClass().getClassLoader());
                    int _cookie = data.readInt();
                    subscribeSeatPairingEvent(_subscribedEvents, _cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_subscribeServiceDiscoveryEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeServiceDiscoveryEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_subscribeStationListingChangedEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeStationListingChangedEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_subscribeSystemServiceEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    subscribeSystemServiceEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Every unregister case reads a single int and passes it on. Nothing here checks
                // that a matching register call was made before.
                case TRANSACTION_unregisterComponentController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterComponentController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, in the same layout as unregisterComponentController.
                case TRANSACTION_unregisterConnectingGateController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterConnectingGateController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterCrewCatalogController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterCrewCatalogController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // The parameter is named id rather than cookie, but it travels exactly the same
                // way: one int after the token.
                case TRANSACTION_unregisterCrewOrderController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _id = data.readInt();
                    unregisterCrewOrderController(_id);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterEPGController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterEPGController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie. The callback given to registerExConnectUpdateEvent is not sent
                // again.
                case TRANSACTION_unregisterExConnectUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterExConnectUpdateEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterExtvMetadataController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterExtvMetadataController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie. The IFlightDataEventCallback from registration is not sent
                // again.
                case TRANSACTION_unregisterFlightDataEventController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterFlightDataEventController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterIfeSystemEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterIfeSystemEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterPacInternalEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterPacInternalEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Reads the context int, the value that register also carries as its second
                // argument. No callback or player type is sent.
                case TRANSACTION_unregisterPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _context = data.readInt();
                    unregisterPlayer(_context);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterSeatPairingController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterSeatPairingController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterServiceDiscoveryController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterServiceDiscoveryController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterServiceLightController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterServiceLightController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterSettingsController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterSettingsController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A single cookie, read and forwarded.
                case TRANSACTION_unregisterSystemServiceController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unregisterSystemServiceController(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // The layout mirrors subscribe, with the List, the cookie and the
                // ISystemEventCallback, so the service receives the same callback object it was
                // given at subscription.
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    List _unsubscribedEvents = (List) data.readValue(getClass().getClassLoader());
                    int _cookie = data.readInt();
                    ISystemEventCallback _callback = ISystemEventCallback.Stub.asInterface(data.readStrongBinder());
                    unsubscribe(_unsubscribedEvents, _cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie is sent; the ICatalogStatusUpdateCallback given at subscription
                // is not repeated.
                case TRANSACTION_unsubscribeCatalogStatusUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeCatalogStatusUpdateEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeComponentActivationEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeComponentActivationEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeConnectingGateChangedEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeConnectingGateChangedEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeCrewOrderChangedEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeCrewOrderChangedEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Mirrors subscribeFlightDataEvent: a List of events, the cookie and the callback
                // again.
                case TRANSACTION_unsubscribeFlightDataEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    List _unsubscribedEvents = (List) data.readValue(getClass().getClassLoader());
                    int _cookie = data.readInt();
                    IFlightDataEventCallback _callback = IFlightDataEventCallback.Stub.asInterface(data.readStrongBinder());
                    unsubscribeFlightDataEvent(_unsubscribedEvents, _cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Unlike most unsubscribe cases, this one sends the callback binder again after
                // the cookie.
                case TRANSACTION_unsubscribeFlightMapImageEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    IFlightMapImageEventCallback _callback = IFlightMapImageEventCallback.Stub.asInterface(data.readStrongBinder());
                    unsubscribeFlightMapImageEvent(_cookie, _callback);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeInventoryAdjstEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeInventoryAdjstEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie is sent, although subscribing also sent a callback.
                case TRANSACTION_unsubscribeLiveTextNewsUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeLiveTextNewsUpdateEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeLoggingUpdateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeLoggingUpdateEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // A List and a cookie, with no callback, mirroring subscribeSeatPairingEvent.
                case TRANSACTION_unsubscribeSeatPairingEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    List _unsubscribedEvents = (List) data.readValue(getClass().getClassLoader());
                    int _cookie = data.readInt();
                    unsubscribeSeatPairingEvent(_unsubscribedEvents, _cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeServiceDiscoveryEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeServiceDiscoveryEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeStationListingChangedEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeStationListingChangedEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // Only the cookie travels with this request.
                case TRANSACTION_unsubscribeSystemServiceEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _cookie = data.readInt();
                    unsubscribeSystemServiceEvent(_cookie);
                    reply.writeNoException();
                    return true;
                }
                // One context int and no result, the same shape as unregisterPlayer but a
                // different code.
                case TRANSACTION_updatePlayerBWStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _context = data.readInt();
                    updatePlayerBWStatus(_context);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside these 72 cases and the descriptor query go to Binder's default
                    // handling, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The client-side implementation. Each method obtains two parcels, writes the token and
         * its arguments, transacts the method's code, rethrows any remote exception, decodes a
         * result if there is one and recycles both parcels.
         */
        private static class Proxy implements IIfeServiceApi {
            /**
             * The service's binder. Every transaction goes through it, and asBinder hands it back
             * so the Proxy can itself be written into another Parcel.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This method shows the pattern every method below follows. Only the code, the
             * argument writes and the result read change from one method to the next.
             */
            @Override
            public void activateMap(int refId) throws RemoteException {
                // Parcels come from a shared pool. Both are recycled in finally, so neither may be
                // kept or used after the method returns.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    // Flags 0 make the call synchronous: it blocks until the service has run
                    // activateMap and written its reply. If the service process has died, a
                    // RemoteException is thrown here.
                    mRemote.transact(TRANSACTION_activateMap, _data, _reply, 0);
                    // Reads the marker the Stub wrote, and rethrows as a local exception anything
                    // the service recorded in the reply.
                    _reply.readException();
                } finally {
                    // The reply is recycled before the request; both happen even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends playerId as the only argument.
             */
            @Override
            public void activatePlayer(int playerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(playerId);
                    mRemote.transact(TRANSACTION_activatePlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends playerId as the only argument, under a different code from activatePlayer.
             */
            @Override
            public void deactivatePlayerDone(int playerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(playerId);
                    mRemote.transact(TRANSACTION_deactivatePlayerDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The result is read inside try, so it is taken out of the reply before finally
             * recycles it.
             */
            @Override
            public int getAttendantCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAttendantCall, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds, because the Stub writes the int
                    // after the marker.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getCapsenceLedState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCapsenceLedState, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true. The Stub only writes 1 or 0.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The same decoding as getCapsenceLedState.
             */
            @Override
            public boolean getDecompressionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDecompressionStatus, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the int exactly as the service wrote it.
             */
            @Override
            public int getPaStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPaStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the token and then three ints. For example, (3, 5, false) goes out as 3, 5,
             * 0, matching the Stub's three readInt calls.
             */
            @Override
            public List getPlayerTypes(int context, int playerId, boolean isFullScreen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(context);
                    _data.writeInt(playerId);
                    _data.writeInt(isFullScreen ? 1 : 0);
                    mRemote.transact(TRANSACTION_getPlayerTypes, _data, _reply, 0);
                    _reply.readException();
                    // readValue uses the Proxy class's loader to resolve element types. The cast
                    // is unchecked, so the element types are whatever the service wrote, and a
                    // null List returns null.
                    List _result = (List) _reply.readValue(getClass().getClassLoader());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; the List result is decoded like getPlayerTypes.
             */
            @Override
            public List getReadingLight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getReadingLight, _data, _reply, 0);
                    _reply.readException();
                    List _result = (List) _reply.readValue(getClass().getClassLoader());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Decoded with != 0, like the other boolean queries.
             */
            @Override
            public boolean getWeightOnWheelsStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getWeightOnWheelsStatus, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The callback is written before context and playerType. This order matches the Stub's
             * reads and differs from the cookie-first controller registrations.
             */
            @Override
            public void register(IMediaPlayerCallback callback, int context, int playerType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes over as a null binder. Otherwise its binder is sent;
                    // for a local Stub that lets the service call back into this process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(context);
                    _data.writeInt(playerType);
                    mRemote.transact(TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Cookie first, then the callback's binder or null, the layout every register call
             * below shares.
             */
            @Override
            public void registerComponentController(int cookie, IComponentActivationCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerComponentController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IConnectingGateInfoChangedCallback binder.
             */
            @Override
            public void registerConnectingGateController(int cookie, IConnectingGateInfoChangedCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerConnectingGateController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an IInventoryAdjstEventCallback binder after the cookie.
             */
            @Override
            public void registerCrewCatalogController(int cookie, IInventoryAdjstEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCrewCatalogController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an IOrderStatusChangedCallback binder after the cookie.
             */
            @Override
            public void registerCrewOrderController(int cookie, IOrderStatusChangedCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCrewOrderController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IEPGEventCallback binder.
             */
            @Override
            public void registerEPGController(int cookie, IEPGEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerEPGController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the IExConnectEventCallback binder, through which the service later delivers
             * resets and event updates to this process.
             */
            @Override
            public void registerExConnectUpdateEvent(int cookie, IExConnectEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerExConnectUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an IStationListingChangedCallback binder after the cookie.
             */
            @Override
            public void registerExtvMetadataController(int cookie, IStationListingChangedCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerExtvMetadataController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IFlightDataEventCallback binder.
             */
            @Override
            public void registerFlightDataEventController(int cookie, IFlightDataEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerFlightDataEventController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IIfeServiceEventCallback binder.
             */
            @Override
            public void registerIfeSystemEvent(int cookie, IIfeServiceEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerIfeSystemEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IPacInternalEventCallback binder.
             */
            @Override
            public void registerPacInternalEvent(int cookie, IPacInternalEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerPacInternalEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the ISeatEventCallback binder.
             */
            @Override
            public void registerSeatPairingController(int cookie, ISeatEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerSeatPairingController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IServiceDiscoveryEventCallback binder.
             */
            @Override
            public void registerServiceDiscoveryController(int cookie, IServiceDiscoveryEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerServiceDiscoveryController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends an IPesEventCallback binder after the cookie.
             */
            @Override
            public void registerServiceLightController(int cookie, IPesEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerServiceLightController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the ISettingsEventCallback binder.
             */
            @Override
            public void registerSettingsController(int cookie, ISettingsEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerSettingsController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the ISystemServiceEventCallback binder.
             */
            @Override
            public void registerSystemServiceController(int cookie, ISystemServiceEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerSystemServiceController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends serviceName and returns the binder the service answers with. It is returned
             * unwrapped, and turning it into a typed interface is left to the caller.
             */
            @Override
            public IBinder requestService(String serviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    mRemote.transact(TRANSACTION_requestService, _data, _reply, 0);
                    _reply.readException();
                    // readStrongBinder returns null when the service wrote a null binder, so
                    // callers must handle a null result.
                    IBinder _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The List goes first, then the cookie, then the callback binder, the order the Stub's
             * subscribe case reads.
             */
            @Override
            public void subscribe(List subscribedEvents, int cookie, ISystemEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeValue tags the List's type and writes each element. Elements of
                    // unsupported types make this throw before any transaction is made.
                    _data.writeValue(subscribedEvents);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Cookie plus an ICatalogStatusUpdateCallback binder; unsubscribing later sends only
             * the cookie.
             */
            @Override
            public void subscribeCatalogStatusUpdateEvent(int cookie, ICatalogStatusUpdateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_subscribeCatalogStatusUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeComponentActivationEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeComponentActivationEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeConnectingGateChangedEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeConnectingGateChangedEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeCrewOrderChangedEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeCrewOrderChangedEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A List, a cookie and the IFlightDataEventCallback, in the same order as subscribe.
             */
            @Override
            public void subscribeFlightDataEvent(List subscribedEvents, int cookie, IFlightDataEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(subscribedEvents);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_subscribeFlightDataEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the IFlightMapImageEventCallback binder.
             * unsubscribeFlightMapImageEvent sends the binder again.
             */
            @Override
            public void subscribeFlightMapImageEvent(int cookie, IFlightMapImageEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_subscribeFlightMapImageEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeInventoryAdjstEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeInventoryAdjstEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Cookie plus an ILiveTextNewsUpdateCallback binder.
             */
            @Override
            public void subscribeLiveTextNewsUpdateEvent(int cookie, ILiveTextNewsUpdateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_subscribeLiveTextNewsUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeLoggingUpdateEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeLoggingUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A List and a cookie, with no callback; the List is written with writeValue as in
             * subscribe.
             */
            @Override
            public void subscribeSeatPairingEvent(List subscribedEvents, int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(subscribedEvents);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeSeatPairingEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeServiceDiscoveryEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeServiceDiscoveryEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeStationListingChangedEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeStationListingChangedEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is written after the token.
             */
            @Override
            public void subscribeSystemServiceEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_subscribeSystemServiceEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Each unregister method sends one int and reads no result beyond the exception
             * marker.
             */
            @Override
            public void unregisterComponentController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterComponentController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterConnectingGateController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterConnectingGateController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterCrewCatalogController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterCrewCatalogController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends id where its siblings send a cookie. On the wire it is the same single int.
             */
            @Override
            public void unregisterCrewOrderController(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_unregisterCrewOrderController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterEPGController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterEPGController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie; no callback binder accompanies it.
             */
            @Override
            public void unregisterExConnectUpdateEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterExConnectUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterExtvMetadataController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterExtvMetadataController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie; no callback binder accompanies it.
             */
            @Override
            public void unregisterFlightDataEventController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterFlightDataEventController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterIfeSystemEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterIfeSystemEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterPacInternalEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterPacInternalEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the same kind of context int that register passes as its second argument.
             */
            @Override
            public void unregisterPlayer(int context) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(context);
                    mRemote.transact(TRANSACTION_unregisterPlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterSeatPairingController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterSeatPairingController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterServiceDiscoveryController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterServiceDiscoveryController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterServiceLightController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterServiceLightController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterSettingsController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterSettingsController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unregisterSystemServiceController(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unregisterSystemServiceController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The same three-part layout as subscribe: the List, the cookie, and the callback
             * binder or null.
             */
            @Override
            public void unsubscribe(List unsubscribedEvents, int cookie, ISystemEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(unsubscribedEvents);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unsubscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the cookie is sent, though subscribing also sent a callback.
             */
            @Override
            public void unsubscribeCatalogStatusUpdateEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeCatalogStatusUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeComponentActivationEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeComponentActivationEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeConnectingGateChangedEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeConnectingGateChangedEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeCrewOrderChangedEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeCrewOrderChangedEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirrors subscribeFlightDataEvent: the List, the cookie and the callback binder.
             */
            @Override
            public void unsubscribeFlightDataEvent(List unsubscribedEvents, int cookie, IFlightDataEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(unsubscribedEvents);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unsubscribeFlightDataEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the cookie and the callback binder again, unlike most unsubscribe methods.
             */
            @Override
            public void unsubscribeFlightMapImageEvent(int cookie, IFlightMapImageEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unsubscribeFlightMapImageEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeInventoryAdjstEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeInventoryAdjstEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie; the callback given when subscribing is not repeated.
             */
            @Override
            public void unsubscribeLiveTextNewsUpdateEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeLiveTextNewsUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeLoggingUpdateEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeLoggingUpdateEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A List and a cookie, in the same layout as subscribeSeatPairingEvent.
             */
            @Override
            public void unsubscribeSeatPairingEvent(List unsubscribedEvents, int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeValue(unsubscribedEvents);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeSeatPairingEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeServiceDiscoveryEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeServiceDiscoveryEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeStationListingChangedEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeStationListingChangedEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the cookie.
             */
            @Override
            public void unsubscribeSystemServiceEvent(int cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cookie);
                    mRemote.transact(TRANSACTION_unsubscribeSystemServiceEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one context int under the last code, 72, and reads only the exception marker.
             */
            @Override
            public void updatePlayerBWStatus(int context) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(context);
                    mRemote.transact(TRANSACTION_updatePlayerBWStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Through a Proxy, every method below is a blocking round trip that may throw RemoteException.
     * In a Stub subclass, the same methods run the service's own logic.
     */
    void activateMap(int refId) throws RemoteException;

    void activatePlayer(int playerId) throws RemoteException;

    void deactivatePlayerDone(int playerId) throws RemoteException;

    /**
     * Returns the int the service wrote, unchanged; the encoding is the service implementation's.
     */
    int getAttendantCall() throws RemoteException;

    boolean getCapsenceLedState() throws RemoteException;

    boolean getDecompressionStatus() throws RemoteException;

    int getPaStatus() throws RemoteException;

    /**
     * The List crosses with writeValue and readValue, so its elements must be types that Parcel
     * can write.
     */
    List getPlayerTypes(int context, int playerId, boolean isFullScreen) throws RemoteException;

    List getReadingLight() throws RemoteException;

    boolean getWeightOnWheelsStatus() throws RemoteException;

    /**
     * callback may be null; it then reaches the service as null.
     */
    void register(IMediaPlayerCallback callback, int context, int playerType) throws RemoteException;

    void registerComponentController(int cookie, IComponentActivationCallback callback) throws RemoteException;

    void registerConnectingGateController(int cookie, IConnectingGateInfoChangedCallback callback) throws RemoteException;

    void registerCrewCatalogController(int cookie, IInventoryAdjstEventCallback callback) throws RemoteException;

    void registerCrewOrderController(int cookie, IOrderStatusChangedCallback callback) throws RemoteException;

    void registerEPGController(int cookie, IEPGEventCallback callback) throws RemoteException;

    void registerExConnectUpdateEvent(int cookie, IExConnectEventCallback callback) throws RemoteException;

    void registerExtvMetadataController(int cookie, IStationListingChangedCallback callback) throws RemoteException;

    void registerFlightDataEventController(int cookie, IFlightDataEventCallback callback) throws RemoteException;

    void registerIfeSystemEvent(int cookie, IIfeServiceEventCallback callback) throws RemoteException;

    void registerPacInternalEvent(int cookie, IPacInternalEventCallback callback) throws RemoteException;

    void registerSeatPairingController(int cookie, ISeatEventCallback callback) throws RemoteException;

    void registerServiceDiscoveryController(int cookie, IServiceDiscoveryEventCallback callback) throws RemoteException;

    void registerServiceLightController(int cookie, IPesEventCallback callback) throws RemoteException;

    void registerSettingsController(int cookie, ISettingsEventCallback callback) throws RemoteException;

    void registerSystemServiceController(int cookie, ISystemServiceEventCallback callback) throws RemoteException;

    /**
     * May return null; a non-null result is an untyped binder.
     */
    IBinder requestService(String serviceName) throws RemoteException;

    /**
     * subscribedEvents may be null, and the callback may be null.
     */
    void subscribe(List subscribedEvents, int cookie, ISystemEventCallback callback) throws RemoteException;

    void subscribeCatalogStatusUpdateEvent(int cookie, ICatalogStatusUpdateCallback callback) throws RemoteException;

    /**
     * Subscribes with a cookie alone; no callback is passed with this call.
     */
    void subscribeComponentActivationEvent(int cookie) throws RemoteException;

    void subscribeConnectingGateChangedEvent(int cookie) throws RemoteException;

    void subscribeCrewOrderChangedEvent(int cookie) throws RemoteException;

    void subscribeFlightDataEvent(List subscribedEvents, int cookie, IFlightDataEventCallback callback) throws RemoteException;

    void subscribeFlightMapImageEvent(int cookie, IFlightMapImageEventCallback callback) throws RemoteException;

    void subscribeInventoryAdjstEvent(int cookie) throws RemoteException;

    void subscribeLiveTextNewsUpdateEvent(int cookie, ILiveTextNewsUpdateCallback callback) throws RemoteException;

    void subscribeLoggingUpdateEvent(int cookie) throws RemoteException;

    void subscribeSeatPairingEvent(List subscribedEvents, int cookie) throws RemoteException;

    void subscribeServiceDiscoveryEvent(int cookie) throws RemoteException;

    void subscribeStationListingChangedEvent(int cookie) throws RemoteException;

    void subscribeSystemServiceEvent(int cookie) throws RemoteException;

    void unregisterComponentController(int cookie) throws RemoteException;

    void unregisterConnectingGateController(int cookie) throws RemoteException;

    void unregisterCrewCatalogController(int cookie) throws RemoteException;

    /**
     * Takes one int like the other unregister methods, named id here.
     */
    void unregisterCrewOrderController(int id) throws RemoteException;

    void unregisterEPGController(int cookie) throws RemoteException;

    void unregisterExConnectUpdateEvent(int cookie) throws RemoteException;

    void unregisterExtvMetadataController(int cookie) throws RemoteException;

    void unregisterFlightDataEventController(int cookie) throws RemoteException;

    void unregisterIfeSystemEvent(int cookie) throws RemoteException;

    void unregisterPacInternalEvent(int cookie) throws RemoteException;

    /**
     * Takes the context value, not a cookie.
     */
    void unregisterPlayer(int context) throws RemoteException;

    void unregisterSeatPairingController(int cookie) throws RemoteException;

    void unregisterServiceDiscoveryController(int cookie) throws RemoteException;

    void unregisterServiceLightController(int cookie) throws RemoteException;

    void unregisterSettingsController(int cookie) throws RemoteException;

    void unregisterSystemServiceController(int cookie) throws RemoteException;

    /**
     * Takes the same three kinds of argument as subscribe.
     */
    void unsubscribe(List unsubscribedEvents, int cookie, ISystemEventCallback callback) throws RemoteException;

    void unsubscribeCatalogStatusUpdateEvent(int cookie) throws RemoteException;

    void unsubscribeComponentActivationEvent(int cookie) throws RemoteException;

    void unsubscribeConnectingGateChangedEvent(int cookie) throws RemoteException;

    void unsubscribeCrewOrderChangedEvent(int cookie) throws RemoteException;

    void unsubscribeFlightDataEvent(List unsubscribedEvents, int cookie, IFlightDataEventCallback callback) throws RemoteException;

    /**
     * Takes the callback again, unlike the other unsubscribe methods that pass only a cookie.
     */
    void unsubscribeFlightMapImageEvent(int cookie, IFlightMapImageEventCallback callback) throws RemoteException;

    void unsubscribeInventoryAdjstEvent(int cookie) throws RemoteException;

    void unsubscribeLiveTextNewsUpdateEvent(int cookie) throws RemoteException;

    void unsubscribeLoggingUpdateEvent(int cookie) throws RemoteException;

    void unsubscribeSeatPairingEvent(List unsubscribedEvents, int cookie) throws RemoteException;

    void unsubscribeServiceDiscoveryEvent(int cookie) throws RemoteException;

    void unsubscribeStationListingChangedEvent(int cookie) throws RemoteException;

    void unsubscribeSystemServiceEvent(int cookie) throws RemoteException;

    /**
     * Takes one context int and returns nothing.
     */
    void updatePlayerBWStatus(int context) throws RemoteException;
}
