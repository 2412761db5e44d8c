/*
 * Carries two state-change callbacks across a Binder connection, each with a single int argument:
 * one for the attendant call and one for the reading light. The sending side obtains a Proxy
 * through Stub.asInterface. The Proxy writes the interface token and then the int, and blocks on a
 * two-way transaction. The receiving Stub verifies the token, reads the int back and hands it to
 * the subclass. The int is passed through unchanged in both directions, so any meaning given to
 * particular values lives in the implementation.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IPesEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IPesEventCallback extends IInterface {

    abstract class Stub extends Binder implements IPesEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IPesEventCallback";
        /**
         * The two codes must stay in this order on both ends; otherwise an attendant-call update
         * would arrive as a reading-light update, since both carry the same single int.
         */
        static final int TRANSACTION_onPesAttendantCallChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPesReadingLightChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself for a binder in this process, and a
         * marshalling Proxy for anything else.
         */
        public static IPesEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPesEventCallback) {
                return (IPesEventCallback) local;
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
                // Descriptor query from the framework; no token is sent with it, so none is
                // checked.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPesAttendantCallChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // No range check is made here: any int the sender wrote, negative or
                    // otherwise, reaches the implementation as is.
                    int _state = data.readInt();
                    onPesAttendantCallChanged(_state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPesReadingLightChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _state = data.readInt();
                    onPesReadingLightChanged(_state);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes this interface does not define are passed to Binder, which handles the
                    // framework's own codes and reports the rest as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPesEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPesAttendantCallChanged(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // Synchronous: with flags 0 the caller waits until the receiving
                    // implementation returns.
                    mRemote.transact(TRANSACTION_onPesAttendantCallChanged, _data, _reply, 0);
                    // Surfaces an exception written into the reply by the receiving side.
                    _reply.readException();
                } finally {
                    // Runs on both success and failure, so neither pooled parcel is leaked.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPesReadingLightChanged(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_onPesReadingLightChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onPesAttendantCallChanged(int state) throws RemoteException;

    void onPesReadingLightChanged(int state) throws RemoteException;
}
