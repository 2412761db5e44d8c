/*
 * Carries three kinds of notification from another process to an object here: an update with an
 * int and a string, a connection reset, and an unsubscribe-done signal. Senders reach the receiver
 * through Stub.asInterface, which returns the receiver itself in-process and a Proxy across
 * processes. The Proxy writes the interface token and any arguments into a Parcel and transacts
 * one of three codes. Stub.onTransact verifies the token, reads the arguments in the same order,
 * calls the matching method and then writes a reply that holds only the no-exception marker.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IFlightDataEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IFlightDataEventCallback extends IInterface {

    abstract class Stub extends Binder implements IFlightDataEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback";
        /**
         * The three codes are 1, 2 and 3 (FIRST_CALL_TRANSACTION plus 0, 1 and 2). Renumbering one
         * here without the peer process doing the same sends calls to the wrong method.
         */
        static final int TRANSACTION_onFlightDataEventUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onConnectionReset = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onUnsuscribeDone = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFlightDataEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds this object only when the Stub constructor registered it
            // in the same process. In that case the cast returns it and no Parcel is used.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFlightDataEventCallback) {
                return (IFlightDataEventCallback) local;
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
                case TRANSACTION_onFlightDataEventUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // change is read before value because the Proxy writes them in that order.
                    // Swapping the order on only one side misaligns every field that follows.
                    int _change = data.readInt();
                    String _value = data.readString();
                    onFlightDataEventUpdate(_change, _value);
                    // This marker is the whole reply; the Proxy's readException consumes it and
                    // finds no exception.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectionReset: {
                    data.enforceInterface(DESCRIPTOR);
                    onConnectionReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnsuscribeDone: {
                    data.enforceInterface(DESCRIPTOR);
                    onUnsuscribeDone();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes go to Binder.onTransact, which returns false for codes it
                    // does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFlightDataEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFlightDataEventUpdate(int change, String value) throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once. The finally
                // block below does that for both of them.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(change);
                    _data.writeString(value);
                    // A null value is written as a null string and arrives as null at
                    // onFlightDataEventUpdate.
                    mRemote.transact(TRANSACTION_onFlightDataEventUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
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

            @Override
            public void onUnsuscribeDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The call blocks until the receiver's onUnsuscribeDone returns. Any exception
                    // the receiving side wrote into the reply is rethrown by readException.
                    mRemote.transact(TRANSACTION_onUnsuscribeDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onFlightDataEventUpdate(int change, String value) throws RemoteException;

    void onConnectionReset() throws RemoteException;

    void onUnsuscribeDone() throws RemoteException;
}
