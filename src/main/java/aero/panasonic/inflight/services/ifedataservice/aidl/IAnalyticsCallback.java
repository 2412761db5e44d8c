/*
 * Defines a binder callback through which analytics outcomes are reported across processes.
 * Stub.asInterface turns a binder into a callback: a local object is used directly, and a remote
 * one gets a Proxy. The Proxy writes the interface token and arguments into a Parcel and calls
 * transact synchronously. On the receiving end, Stub.onTransact verifies the token, reads the
 * arguments in the same order, and calls the subclass's method. Unlike the other callbacks, the
 * error path has no request id: it carries only an int code and a message.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IAnalyticsCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IAnalyticsCallback extends IInterface {

    abstract class Stub extends Binder implements IAnalyticsCallback {
        /**
         * The proxy sends this as its interface token and the stub requires it via
         * enforceInterface; a mismatch rejects the call.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IAnalyticsCallback";
        /**
         * Success takes the first user transaction code and error the one after it; both ends must
         * use the same numbering.
         */
        static final int TRANSACTION_onAnalyticsSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onAnalyticsError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface can find it for
            // in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAnalyticsCallback asInterface(IBinder obj) {
            // A null binder returns null.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder that lives in this process is cast and returned, so calls go straight to
            // the implementation without parceling.
            if (local instanceof IAnalyticsCallback) {
                return (IAnalyticsCallback) local;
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
                    // Handles the framework's descriptor query by writing the interface name into
                    // the reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAnalyticsSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means the sender passed null; any other value means the Bundle's
                    // contents follow in the parcel.
                    Bundle _arg0 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onAnalyticsSuccess(_arg0);
                    // Tells the proxy that no exception occurred, so its readException returns
                    // quietly.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAnalyticsError: {
                    data.enforceInterface(DESCRIPTOR);
                    // The error code is read before the message, matching the proxy's write order.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    onAnalyticsError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here are passed to Binder, which handles the framework's
                    // own transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAnalyticsCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAnalyticsSuccess(Bundle arg0) throws RemoteException {
                // Pooled parcels are recycled in finally, so they are returned even if the remote
                // call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag 1 followed by the Bundle, or only 0 for null.
                    if (arg0 != null) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Blocks until the receiver's onTransact completes, because flags are 0 rather
                    // than one-way.
                    mRemote.transact(TRANSACTION_onAnalyticsSuccess, _data, _reply, 0);
                    // Rethrows locally an exception that the remote implementation recorded in the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAnalyticsError(int arg0, String arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    _data.writeString(arg1);
                    mRemote.transact(TRANSACTION_onAnalyticsError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onAnalyticsSuccess(Bundle arg0) throws RemoteException;

    void onAnalyticsError(int arg0, String arg1) throws RemoteException;
}
