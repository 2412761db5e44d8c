/*
 * Delivers the result of a content-discovery request back to its requester over Binder. Success
 * carries a request id and an optional Bundle; error carries only a request id and an int error
 * id. The receiving process extends Stub and implements both methods. The sending side gets a Stub
 * or a Proxy from Stub.asInterface and calls the methods as if they were local. Proxy flattens
 * each call in a fixed order behind the interface token, and Stub.onTransact validates the token,
 * rebuilds the arguments in the same order and invokes the implementation.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IContentDiscoveryCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IContentDiscoveryCallback extends IInterface {

    abstract class Stub extends Binder implements IContentDiscoveryCallback {
        /**
         * Both ends must hold the same string: Proxy writes it first in each call,
         * enforceInterface checks it, and attachInterface registers the Stub under it.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.contentdiscovery.IContentDiscoveryCallback";
        /**
         * Success is code 1 and error is code 2, because FIRST_CALL_TRANSACTION is 1.
         */
        static final int TRANSACTION_onContentDiscoverySuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onContentDiscoveryError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IContentDiscoveryCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within one process the registered Stub is returned and called directly. A binder
            // from another process is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IContentDiscoveryCallback) {
                return (IContentDiscoveryCallback) local;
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
                case TRANSACTION_onContentDiscoverySuccess: {
                    // Throws a SecurityException if the parcel's leading token is not this
                    // interface's.
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    // A flag of 0 stands for a null Bundle; any other value means the Bundle was
                    // written immediately after it.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onContentDiscoverySuccess(_requestId, _data);
                    // Writes the header that the Proxy's readException consumes before returning.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContentDiscoveryError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    // Only a string and an int are read here, matching the two writes in
                    // Proxy.onContentDiscoveryError.
                    int _errorId = data.readInt();
                    onContentDiscoveryError(_requestId, _errorId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes are handed to Binder, which returns false for codes it
                    // does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IContentDiscoveryCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onContentDiscoverySuccess(String requestId, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    // Example: onContentDiscoverySuccess("q", null) sends the token, "q" and 0,
                    // and the Stub passes null on to the implementation.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a synchronous call, so the method returns only after
                    // the receiver has handled it.
                    mRemote.transact(TRANSACTION_onContentDiscoverySuccess, _data, _reply, 0);
                    // Surfaces here any exception the receiver recorded in the reply.
                    _reply.readException();
                } finally {
                    // Recycled on every path so no pooled parcel is lost when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContentDiscoveryError(String requestId, int errorId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    _data.writeInt(errorId);
                    mRemote.transact(TRANSACTION_onContentDiscoveryError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onContentDiscoverySuccess(String requestId, Bundle data) throws RemoteException;

    void onContentDiscoveryError(String requestId, int errorId) throws RemoteException;
}
