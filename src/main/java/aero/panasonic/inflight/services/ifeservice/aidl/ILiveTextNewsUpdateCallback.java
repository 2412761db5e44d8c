/*
 * Delivers a single string of headlines from one process to another through Binder, with the
 * receiver implementing onLiveTextNewsUpdated on a Stub subclass. asInterface returns the object
 * itself within the process, or a Proxy otherwise. The Proxy parcels the token and the string,
 * sends transaction 1 and waits for the reply.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ILiveTextNewsUpdateCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ILiveTextNewsUpdateCallback extends IInterface {

    abstract class Stub extends Binder implements ILiveTextNewsUpdateCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.ILiveTextNewsUpdateCallback";
        /**
         * This is the only method, so its code is FIRST_CALL_TRANSACTION itself, which is 1.
         */
        static final int TRANSACTION_onLiveTextNewsUpdated = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveTextNewsUpdateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveTextNewsUpdateCallback) {
                return (ILiveTextNewsUpdateCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, while the Proxy returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLiveTextNewsUpdated: {
                    // Rejects a parcel whose interface token is not this descriptor before the
                    // string is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _headlines = data.readString();
                    // For a call from another process this runs on a Binder pool thread, and the
                    // sender stays blocked until it returns.
                    onLiveTextNewsUpdated(_headlines);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILiveTextNewsUpdateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLiveTextNewsUpdated(String headlines) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(headlines);
                    // Blocking transact with flags 0; a dead remote process surfaces as
                    // RemoteException, after which the finally block still recycles both parcels.
                    mRemote.transact(TRANSACTION_onLiveTextNewsUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onLiveTextNewsUpdated(String headlines) throws RemoteException;
}
