/*
 * Returns extv metadata results for a request across processes through a two-method Binder
 * callback: an error carries a request id, an int error id and a message, and a success carries a
 * request id and an optional Bundle response. Stub.asInterface picks the local object or a Proxy
 * around a remote binder. Proxy writes the token and arguments, waits on a two-way transact and
 * rethrows any exception in the reply. Stub.onTransact checks the token, reads fields in write
 * order and calls the abstract methods.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IExtvMetadataCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IExtvMetadataCallback extends IInterface {

    abstract class Stub extends Binder implements IExtvMetadataCallback {
        /**
         * Token placed first in every request; enforceInterface throws if an incoming token
         * differs, so the call never reaches the implementation.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IExtvMetadataCallback";
        /**
         * Error is code 0 above FIRST_CALL_TRANSACTION and success code 1; these values tie the
         * Proxy methods to the switch cases.
         */
        static final int TRANSACTION_onExtvMetadataError = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onExtvMetadataSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Needed so asInterface can find this object locally instead of wrapping it in Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * For a same-process binder the cast object is returned and calls run directly; for a
         * remote one each call is marshalled by Proxy.
         */
        public static IExtvMetadataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IExtvMetadataCallback) {
                return (IExtvMetadataCallback) local;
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
                case TRANSACTION_onExtvMetadataError: {
                    data.enforceInterface(DESCRIPTOR);
                    // For a Proxy call with ("r1", 5, "timeout") the data holds the token, "r1", 5
                    // and "timeout", and these three reads take them back in that order.
                    String _requestId = data.readString();
                    int _errorId = data.readInt();
                    String _errorMsg = data.readString();
                    onExtvMetadataError(_requestId, _errorId, _errorMsg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onExtvMetadataSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    // Marker 0 yields a null response; a non-zero marker means Bundle.CREATOR
                    // reads the Bundle that follows.
                    Bundle _response = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onExtvMetadataSuccess(_requestId, _response);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IExtvMetadataCallback {
            /**
             * Binder of the process that implements the callback; transact on it carries each
             * request.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onExtvMetadataError(String requestId, int errorId, String errorMsg) throws RemoteException {
                // Both Parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    _data.writeInt(errorId);
                    _data.writeString(errorMsg);
                    // Flags 0 means the caller waits for onTransact on the other side to finish.
                    mRemote.transact(TRANSACTION_onExtvMetadataError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onExtvMetadataSuccess(String requestId, Bundle response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    // The presence marker lets a null response be sent; Stub checks it before
                    // unparcelling.
                    if (response != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onExtvMetadataSuccess, _data, _reply, 0);
                    // Surfaces any exception written into the reply by the remote side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onExtvMetadataError(String requestId, int errorId, String errorMsg) throws RemoteException;

    void onExtvMetadataSuccess(String requestId, Bundle response) throws RemoteException;
}
