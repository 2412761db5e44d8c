/*
 * Lets one process deliver two callbacks to another over Binder: an update carrying a single
 * string, and a connection reset with no arguments. A sender turns the receiver's IBinder into
 * this interface with Stub.asInterface. Each call then goes through Proxy, which writes the
 * interface token and any argument into a Parcel and transacts synchronously. On the receiving
 * side, Stub.onTransact checks the token, reads the same fields in the same order and calls the
 * subclass's implementation. Both sides must agree on DESCRIPTOR and on the transaction numbers.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IPacInternalEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IPacInternalEventCallback extends IInterface {

    abstract class Stub extends Binder implements IPacInternalEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback";
        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION and must match on both ends.
         * Inserting a method ahead of these would renumber them and route an older peer's calls to
         * the wrong case.
         */
        static final int TRANSACTION_onPacInternalEventUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onConnectionReset = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process, it returns the
         * attached object itself, so calls skip marshalling. Otherwise it returns a Proxy that
         * marshals each call.
         */
        public static IPacInternalEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPacInternalEventCallback) {
                return (IPacInternalEventCallback) local;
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
                // Answers the framework's descriptor query without a token check, because the
                // caller sends none and only asks which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPacInternalEventUpdate: {
                    // Rejects a parcel whose leading token differs from DESCRIPTOR, the token
                    // Proxy writes first.
                    data.enforceInterface(DESCRIPTOR);
                    String _json = data.readString();
                    onPacInternalEventUpdate(_json);
                    // Reached only if the implementation returned normally; an exception thrown by
                    // it skips this write.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectionReset: {
                    data.enforceInterface(DESCRIPTOR);
                    onConnectionReset();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPacInternalEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPacInternalEventUpdate(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Flags 0 make this a two-way call, so the thread blocks until the receiver's
                    // onTransact has run and filled _reply.
                    mRemote.transact(TRANSACTION_onPacInternalEventUpdate, _data, _reply, 0);
                    // Rethrows an exception the receiving side recorded in the reply, rather than
                    // returning as if the call had succeeded.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectionReset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onConnectionReset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onPacInternalEventUpdate(String json) throws RemoteException;

    void onConnectionReset() throws RemoteException;
}
