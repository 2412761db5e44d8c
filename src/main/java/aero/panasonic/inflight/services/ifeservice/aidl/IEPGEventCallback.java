/*
 * Carries EPG event updates, each an event id with a string payload, and connection-reset notices
 * between processes over Binder. A sender calls through the Proxy from asInterface, which packs
 * the token and arguments and blocks in transact. The receiver's onTransact unpacks them in the
 * same order and calls its own onEPGEventUpdate or onConnectionReset.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IEPGEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IEPGEventCallback extends IInterface {

    abstract class Stub extends Binder implements IEPGEventCallback {
        /**
         * Serves as the interface token the Proxy writes and the Stub checks, and as the key
         * attachInterface registers for local lookups.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IEPGEventCallback";
        static final int TRANSACTION_onConnectionReset = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * Reset is FIRST_CALL_TRANSACTION and the update is the code after it; both processes
         * dispatch by these numbers alone.
         */
        static final int TRANSACTION_onEPGEventUpdate = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEPGEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from this process yields the Stub directly, so calls skip parceling. A null
            // binder yields null, and a remote one yields a Proxy.
            if (local instanceof IEPGEventCallback) {
                return (IEPGEventCallback) local;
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
                case TRANSACTION_onConnectionReset: {
                    // enforceInterface throws SecurityException when the token names a different
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    onConnectionReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEPGEventUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The event id is read before the payload string, the same order the Proxy
                    // writes them; reordering one side misreads both.
                    int _eventId = data.readInt();
                    String _data = data.readString();
                    onEPGEventUpdate(_eventId, _data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEPGEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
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

            @Override
            public void onEPGEventUpdate(int eventId, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eventId);
                    _data.writeString(data);
                    mRemote.transact(TRANSACTION_onEPGEventUpdate, _data, _reply, 0);
                    // Once the blocking transact returns, rethrows any exception the receiver
                    // wrote into the reply.
                    _reply.readException();
                } finally {
                    // The finally recycles both parcels even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onConnectionReset() throws RemoteException;

    void onEPGEventUpdate(int eventId, String data) throws RemoteException;
}
