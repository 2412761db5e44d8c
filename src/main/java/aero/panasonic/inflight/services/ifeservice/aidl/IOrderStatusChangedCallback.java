/*
 * Notifies a Binder peer of connection resets and of crew order events; the events carry an int
 * event id and a string of parameters. The receiver implements both methods on a Stub subclass,
 * and asInterface gives same-process callers that object and other callers a Proxy. Each Proxy
 * call writes the interface token and its arguments, blocks on transact, then rethrows any
 * exception the reply carries.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IOrderStatusChangedCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IOrderStatusChangedCallback extends IInterface {

    abstract class Stub extends Binder implements IOrderStatusChangedCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IOrderStatusChangedCallback";
        /**
         * onConnectionReset is code 1 and onCrewOrderEvent is code 2, counted from
         * FIRST_CALL_TRANSACTION; the peer must use the same values.
         */
        static final int TRANSACTION_onConnectionReset = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onCrewOrderEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOrderStatusChangedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the attached Stub when the binder belongs to this process, which avoids a
            // round trip through parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOrderStatusChangedCallback) {
                return (IOrderStatusChangedCallback) local;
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
                    data.enforceInterface(DESCRIPTOR);
                    onConnectionReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCrewOrderEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy writes them, int then string;
                    // swapping the reads would misparse the parcel.
                    int _eventId = data.readInt();
                    String _params = data.readString();
                    // The params string is passed through unparsed and may be null if the sender
                    // wrote null.
                    onCrewOrderEvent(_eventId, _params);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOrderStatusChangedCallback {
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
                    // Sends only the token; the code identifies the call.
                    mRemote.transact(TRANSACTION_onConnectionReset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCrewOrderEvent(int eventId, String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eventId);
                    _data.writeString(params);
                    // Synchronous call with flags 0, so the sender waits for onCrewOrderEvent to
                    // return on the receiving side.
                    mRemote.transact(TRANSACTION_onCrewOrderEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onConnectionReset() throws RemoteException;

    void onCrewOrderEvent(int eventId, String params) throws RemoteException;
}
