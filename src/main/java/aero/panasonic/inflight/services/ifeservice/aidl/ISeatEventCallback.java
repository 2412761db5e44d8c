/*
 * Defines the seat callback channel between processes: a notice that unsubscribing has finished, a
 * seat event made of an int code plus a string, and a connection reset. A caller wraps the remote
 * IBinder with Stub.asInterface and calls through Proxy. Proxy writes the interface token followed
 * by the arguments in declaration order, then waits for the reply. Stub.onTransact checks the
 * token, reads the arguments back in that same order and calls the subclass. The int and string
 * pass through unchanged; any meaning given to them lives in the implementation.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ISeatEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ISeatEventCallback extends IInterface {

    abstract class Stub extends Binder implements ISeatEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback";
        /**
         * These codes are local to this interface; unSubscribeDone is offset 0 here, and a peer
         * must use exactly this numbering.
         */
        static final int TRANSACTION_unSubscribeDone = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onSeatEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onConnectionReset = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Yields null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy.
         */
        public static ISeatEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISeatEventCallback) {
                return (ISeatEventCallback) local;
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
                case TRANSACTION_unSubscribeDone: {
                    // Verifies the token written by Proxy; a mismatch throws rather than running
                    // the callback.
                    data.enforceInterface(DESCRIPTOR);
                    unSubscribeDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSeatEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the string because Proxy writes them in that order;
                    // swapping either side would read the string's data as the event code and
                    // misalign the rest.
                    int _event = data.readInt();
                    // A null extra written by the sender is read back as null, so the
                    // implementation must accept null.
                    String _extra = data.readString();
                    onSeatEvent(_event, _extra);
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
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISeatEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void unSubscribeDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 mean a blocking two-way call: the caller waits for the receiver's
                    // unSubscribeDone to return.
                    mRemote.transact(TRANSACTION_unSubscribeDone, _data, _reply, 0);
                    // Rethrows any exception the receiver reported instead of treating the call as
                    // delivered.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeatEvent(int event, String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Event code first, then extra, matching the read order in onTransact.
                    _data.writeInt(event);
                    _data.writeString(extra);
                    mRemote.transact(TRANSACTION_onSeatEvent, _data, _reply, 0);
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
                    // Parcels go back to the pool here even if the transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void unSubscribeDone() throws RemoteException;

    void onSeatEvent(int event, String extra) throws RemoteException;

    void onConnectionReset() throws RemoteException;
}
