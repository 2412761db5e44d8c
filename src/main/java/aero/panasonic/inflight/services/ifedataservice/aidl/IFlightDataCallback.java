/*
 * Reports flight data results across processes through a two-method Binder callback: an error with
 * an int code and a message, or a success with an optional Bundle. Stub.asInterface returns the
 * local object when caller and implementer share a process, or a Proxy around a remote binder.
 * Proxy writes the token and arguments into a Parcel, makes a two-way transact and rethrows any
 * exception in the reply. Stub.onTransact verifies the token, reads the arguments in the order
 * written and calls the abstract method.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IFlightDataCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IFlightDataCallback extends IInterface {

    abstract class Stub extends Binder implements IFlightDataCallback {
        /**
         * Token written ahead of the arguments and checked by enforceInterface on receipt; also
         * the key for attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback";
        /**
         * Shared by Proxy and Stub; changing a value on only one side routes calls to the wrong
         * method.
         */
        static final int TRANSACTION_onFlightDataError = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFlightDataSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the local interface lets same-process callers bypass parcelling in
            // asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null; a local implementation is returned as is; anything else is
         * wrapped in a Proxy.
         */
        public static IFlightDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFlightDataCallback) {
                return (IFlightDataCallback) local;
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
                case TRANSACTION_onFlightDataError: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int code comes before the message because Proxy writes them in that
                    // order.
                    int _errorCode = data.readInt();
                    String _msg = data.readString();
                    onFlightDataError(_errorCode, _msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFlightDataSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Bundle is the only argument, so the presence marker sits directly after
                    // the token: 0 means null, otherwise the Bundle follows.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onFlightDataSuccess(_bundle);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFlightDataCallback {
            /**
             * Remote binder through which each Proxy call is sent.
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
            public void onFlightDataError(int errorCode, String msg) throws RemoteException {
                // Parcels are taken from the pool and recycled in finally on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(msg);
                    // Two-way call: the thread waits for the reply before readException checks it.
                    mRemote.transact(TRANSACTION_onFlightDataError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFlightDataSuccess(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writing 1 then the Bundle, or 0 for null, matches the marker check in
                    // onTransact.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onFlightDataSuccess, _data, _reply, 0);
                    // Any exception reported by the implementing side is rethrown here in the
                    // caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onFlightDataError(int errorCode, String msg) throws RemoteException;

    void onFlightDataSuccess(Bundle bundle) throws RemoteException;
}
