/*
 * Carries a single cross-process callback whose only argument is a string. A sender converts the
 * receiver's IBinder with Stub.asInterface and calls through Proxy. Proxy writes the interface
 * token and the string and transacts synchronously. Stub.onTransact verifies the token, reads the
 * string and invokes the subclass's implementation.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IServiceDiscoveryEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IServiceDiscoveryEventCallback extends IInterface {

    abstract class Stub extends Binder implements IServiceDiscoveryEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IServiceDiscoveryEventCallback";
        /**
         * The only call code, at offset 0; both sides must use the same value.
         */
        static final int TRANSACTION_onServiceDiscoveryEventUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in, null out. A binder from this process comes back as the object itself, and a
         * remote binder is wrapped in a Proxy.
         */
        public static IServiceDiscoveryEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServiceDiscoveryEventCallback) {
                return (IServiceDiscoveryEventCallback) local;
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
                    // Reply to the framework's descriptor query; no token accompanies it.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onServiceDiscoveryEventUpdate: {
                    // Fails the call if the token Proxy wrote does not equal DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // A null string sent by Proxy arrives here as null.
                    String _arg0 = data.readString();
                    onServiceDiscoveryEventUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IServiceDiscoveryEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onServiceDiscoveryEventUpdate(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    // Blocks until the receiver's onServiceDiscoveryEventUpdate finishes, because
                    // flags are 0.
                    mRemote.transact(TRANSACTION_onServiceDiscoveryEventUpdate, _data, _reply, 0);
                    // Turns an exception reported by the receiver into one thrown here.
                    _reply.readException();
                } finally {
                    // Executes whether or not transact throws, so both pooled parcels are
                    // released.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onServiceDiscoveryEventUpdate(String arg0) throws RemoteException;
}
