/*
 * Defines a binder callback that delivers airport information, or an error, to a client in another
 * process. Stub.asInterface wraps a binder: a local implementation is returned directly, and a
 * remote one is wrapped in a Proxy. The Proxy serializes each call into a Parcel with the
 * interface token first, then calls transact and waits. Stub.onTransact checks the token, unpacks
 * the arguments in the same order, and dispatches to the abstract methods. The success path
 * carries only a Bundle; the error path carries a request id, an error code and a message.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IAirportInfoCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IAirportInfoCallback extends IInterface {

    abstract class Stub extends Binder implements IAirportInfoCallback {
        /**
         * This string is both the token the proxy writes and the value enforceInterface compares
         * against, so it must be identical on both sides.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IAirportInfoCallback";
        /**
         * Success is code FIRST_CALL_TRANSACTION and error is the next code; a peer that numbers
         * them differently would invoke the wrong method.
         */
        static final int TRANSACTION_onAirportInfoSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onAirportInfoError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Attaching the descriptor is what lets asInterface return this object directly to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAirportInfoCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy around nothing.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // The same-process case avoids parceling, so the implementation receives the caller's
            // own Bundle instance.
            if (local instanceof IAirportInfoCallback) {
                return (IAirportInfoCallback) local;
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
                // Replies to the framework's descriptor query so the interface can be identified
                // remotely.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAirportInfoSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag first: 0 gives a null Bundle, and non-zero means the
                    // Bundle's contents follow.
                    Bundle _airportInfoBundleResponse = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onAirportInfoSuccess(_airportInfoBundleResponse);
                    // Marks the reply as error-free so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAirportInfoError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads request id, error code and message in the exact order the proxy writes
                    // them.
                    String _requestId = data.readString();
                    int _errorId = data.readInt();
                    String _errorMessage = data.readString();
                    onAirportInfoError(_requestId, _errorId, _errorMessage);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's default handling for system
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAirportInfoCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAirportInfoSuccess(Bundle airportInfoBundleResponse) throws RemoteException {
                // Parcels are taken from a pool and recycled in finally whether or not transact
                // succeeds.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the Bundle when present, or just 0 when it is null; the stub
                    // reads the same flag.
                    if (airportInfoBundleResponse != null) {
                        _data.writeInt(1);
                        airportInfoBundleResponse.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A flags value of 0 makes this call synchronous, so it blocks until the
                    // receiver has handled it.
                    mRemote.transact(TRANSACTION_onAirportInfoSuccess, _data, _reply, 0);
                    // Any exception the receiver reported in the reply is rethrown here in the
                    // caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAirportInfoError(String requestId, int errorId, String errorMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order is string, int, string, which must match the reads in onTransact.
                    _data.writeString(requestId);
                    _data.writeInt(errorId);
                    _data.writeString(errorMessage);
                    mRemote.transact(TRANSACTION_onAirportInfoError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onAirportInfoSuccess(Bundle airportInfoBundleResponse) throws RemoteException;

    void onAirportInfoError(String requestId, int errorId, String errorMessage) throws RemoteException;
}
