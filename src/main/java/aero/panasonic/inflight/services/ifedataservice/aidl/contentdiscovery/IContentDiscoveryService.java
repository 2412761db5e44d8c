/*
 * Provides a content-discovery service over Binder where an int reference id ties the calls
 * together. A client registers a callback binder under the id, sends request parcelables tagged
 * with the id and a cache flag, and receives a String result for each. It can cancel a request by
 * id and string, and finally unregister the id. Stub.asInterface gives same-process callers the
 * Stub directly and others a Proxy. Proxy writes the interface token and arguments into a parcel
 * and blocks on transact. Stub.onTransact checks the token, reads the arguments in the same order,
 * calls the implementation, and writes the header plus any String result. The ordering of
 * register, send and unregister is left to callers; nothing here enforces it.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery;

import aero.panasonic.inflight.services.ifedataservice.aidl.ContentDiscoveryRequestParcelable;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IContentDiscoveryService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IContentDiscoveryService extends IInterface {

    abstract class Stub extends Binder implements IContentDiscoveryService {
        /**
         * Interface token: written first by every Proxy call, checked by enforceInterface, and
         * used by attachInterface for same-process lookup.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery.IContentDiscoveryService";
        /**
         * Codes are 1 to 4 in declaration order because FIRST_CALL_TRANSACTION is 1. Both ends
         * must use the same numbers.
         */
        static final int TRANSACTION_cancelContentDiscoveryRequest = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerContentDiscovery = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendContentDiscoveryRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterContentDiscovery = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IContentDiscoveryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the registered Stub when the binder is local, so calls skip parceling.
            // Otherwise it wraps the binder in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IContentDiscoveryService) {
                return (IContentDiscoveryService) local;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_cancelContentDiscoveryRequest: {
                    // Throws a SecurityException if the token at the front of the parcel does not
                    // match.
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    String _requestId = data.readString();
                    cancelContentDiscoveryRequest(_refId, _requestId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerContentDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder comes first and the id second, matching
                    // Proxy.registerContentDiscovery. A null binder becomes a null callback
                    // through asInterface.
                    IContentDiscoveryCallback _cb = IContentDiscoveryCallback.Stub.asInterface(data.readStrongBinder());
                    int _refId = data.readInt();
                    registerContentDiscovery(_cb, _refId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendContentDiscoveryRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    // The request is preceded by a presence flag: 0 gives null, and nonzero means
                    // the parcelable's own fields follow. Only after those fields are the id and
                    // the cache flag read.
                    ContentDiscoveryRequestParcelable _request = data.readInt() != 0 ? ContentDiscoveryRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _refId = data.readInt();
                    // The cache flag is an int on the wire, so any nonzero value reads as true.
                    boolean _ignoreCache = data.readInt() != 0;
                    String _result = sendContentDiscoveryRequest(_request, _refId, _ignoreCache);
                    // The header has to precede the String, because the Proxy reads them in that
                    // order.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_unregisterContentDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    unregisterContentDiscovery(_refId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's default handling, which returns false
                    // for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IContentDiscoveryService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void cancelContentDiscoveryRequest(int refId, String requestId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    _data.writeString(requestId);
                    // Flags of 0 make the call blocking until the service returns.
                    mRemote.transact(TRANSACTION_cancelContentDiscoveryRequest, _data, _reply, 0);
                    // Rethrows locally an exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerContentDiscovery(IContentDiscoveryCallback cb, int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passes the callback's binder so the service can call back into this process.
                    // Null is sent as a null binder.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_registerContentDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendContentDiscoveryRequest(ContentDiscoveryRequestParcelable request, int refId, boolean ignoreCache) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Example: sendContentDiscoveryRequest(null, 3, true) writes the token, 0, 3
                    // and 1. The service then sees a null request, id 3 and ignoreCache true.
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(refId);
                    _data.writeInt(ignoreCache ? 1 : 0);
                    mRemote.transact(TRANSACTION_sendContentDiscoveryRequest, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has confirmed success; a null String from the
                    // service is returned as null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterContentDiscovery(int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_unregisterContentDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void cancelContentDiscoveryRequest(int refId, String requestId) throws RemoteException;

    void registerContentDiscovery(IContentDiscoveryCallback cb, int refId) throws RemoteException;

    String sendContentDiscoveryRequest(ContentDiscoveryRequestParcelable request, int refId, boolean ignoreCache) throws RemoteException;

    void unregisterContentDiscovery(int refId) throws RemoteException;
}
