/*
 * Passes two notifications between processes over Binder: an error made of a String, an int and
 * another String, and a success made of a String and an optional Bundle. A sender obtains a Proxy
 * through Stub.asInterface, and each method call becomes one blocking transaction with its own
 * code. A receiver extends Stub, and onTransact verifies the token, reads the arguments in write
 * order and calls the matching method.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ICrewOrderCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ICrewOrderCallback extends IInterface {

    abstract class Stub extends Binder implements ICrewOrderCallback {
        /**
         * Interface token; enforceInterface on the receiving side throws SecurityException for any
         * other value.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.ICrewOrderCallback";
        /**
         * Error is code 1 and success is code 2, counted from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onCrewOrderRequestError = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onCrewOrderRequestSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder in this process gives the object itself, with direct calls.
         * Anything else gives a Proxy.
         */
        public static ICrewOrderCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICrewOrderCallback) {
                return (ICrewOrderCallback) local;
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
                case TRANSACTION_onCrewOrderRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Error arguments are String, int, String with no Bundle flag, read in the
                    // order the Proxy writes them.
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    onCrewOrderRequestError(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCrewOrderRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // 0 means the sender had no Bundle; any other value means the Bundle's
                    // contents come next.
                    Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onCrewOrderRequestSuccess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder.onTransact, which returns false for
                    // them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICrewOrderCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onCrewOrderRequestError(String arg0, int arg1, String arg2) throws RemoteException {
                // Parcels are taken from the pool and handed back in the finally block on every
                // path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    _data.writeInt(arg1);
                    // The second String follows the int; swapping the order here without changing
                    // onTransact would misread both values.
                    _data.writeString(arg2);
                    // Waits for the receiver to finish; a dead receiver makes this throw a
                    // RemoteException.
                    mRemote.transact(TRANSACTION_onCrewOrderRequestError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCrewOrderRequestSuccess(String arg0, Bundle arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // Sends 1 followed by the Bundle, or 0 alone for null.
                    if (arg1 != null) {
                        _data.writeInt(1);
                        arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onCrewOrderRequestSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onCrewOrderRequestError(String arg0, int arg1, String arg2) throws RemoteException;

    void onCrewOrderRequestSuccess(String arg0, Bundle arg1) throws RemoteException;
}
