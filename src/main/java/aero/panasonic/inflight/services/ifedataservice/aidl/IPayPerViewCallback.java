/*
 * Reports the outcome of a pay-per-view request over Binder: either an error with a requestId, an
 * int errorId and a message, or a success with a requestId and an optional response Bundle. Calls
 * made on Proxy become Parcels headed by the interface token and sent with the method's
 * transaction code, and the caller waits for the reply. The Stub reads the arguments back in the
 * same order and dispatches to its own implementation.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IPayPerViewCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IPayPerViewCallback extends IInterface {

    abstract class Stub extends Binder implements IPayPerViewCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IPayPerViewCallback";
        /**
         * Error takes the first code and success the second; both ends must agree, as the layouts
         * differ after the requestId.
         */
        static final int TRANSACTION_onPayPerViewRequestError = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPayPerViewRequestSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null stays null; a local Stub is returned as is; any other binder is wrapped in a Proxy
         * that marshals each call.
         */
        public static IPayPerViewCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPayPerViewCallback) {
                return (IPayPerViewCallback) local;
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
                    // Answers the descriptor query with the token alone.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPayPerViewRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    // errorId sits between the two Strings, the position the Proxy writes it in.
                    int _errorId = data.readInt();
                    String _errorMsg = data.readString();
                    onPayPerViewRequestError(_requestId, _errorId, _errorMsg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPayPerViewRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    // A 0 marker gives a null response; non-zero means the Bundle's contents
                    // follow.
                    Bundle _response = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onPayPerViewRequestSuccess(_requestId, _response);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unlisted codes are left to Binder's default, which returns false for any it
                    // does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPayPerViewCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPayPerViewRequestError(String requestId, int errorId, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Both Parcels are pooled and returned in finally even if transact throws.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    _data.writeInt(errorId);
                    _data.writeString(errorMsg);
                    // Two-way transact with flags 0: returns only after the Stub's method and its
                    // reply are done.
                    mRemote.transact(TRANSACTION_onPayPerViewRequestError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPayPerViewRequestSuccess(String requestId, Bundle response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    // Writes 1 and the Bundle when present, else a single 0, the marker the Stub
                    // tests for non-zero.
                    if (response != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onPayPerViewRequestSuccess, _data, _reply, 0);
                    // Rethrows any exception recorded in the reply; there is none after the Stub's
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onPayPerViewRequestError(String requestId, int errorId, String errorMsg) throws RemoteException;

    void onPayPerViewRequestSuccess(String requestId, Bundle response) throws RemoteException;
}
