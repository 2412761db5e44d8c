/*
 * Carries two kinds of notification across a Binder boundary, a connection status and a service
 * event, each as an int plus a string. A receiver subclasses Stub and implements both methods, and
 * a sender gets an object through asInterface and calls it like a local one. Each remote call
 * writes the interface token, the int and the string into a parcel, sends it under its own
 * transaction code and blocks until the receiver returns. The receiver checks the token, reads the
 * int and the string in that same order, and runs the matching method.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IIfeServiceEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IIfeServiceEventCallback extends IInterface {

    abstract class Stub extends Binder implements IIfeServiceEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceEventCallback";
        /**
         * Codes count from IBinder.FIRST_CALL_TRANSACTION, which is 1, so onConnectionStateChange
         * is 1 and onIfeServiceEvent is 2; both ends must agree on this numbering or calls land on
         * the wrong method.
         */
        static final int TRANSACTION_onConnectionStateChange = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onIfeServiceEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface can hand it back directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IIfeServiceEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls skip
            // parceling; otherwise a Proxy wraps the remote binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIfeServiceEventCallback) {
                return (IIfeServiceEventCallback) local;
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
                case TRANSACTION_onConnectionStateChange: {
                    // Throws SecurityException when the caller's token differs from the
                    // descriptor, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must mirror the Proxy's writes, int first and then string; a null
                    // msg written by the sender comes back as null.
                    int _status = data.readInt();
                    String _msg = data.readString();
                    onConnectionStateChange(_status, _msg);
                    // Marks the reply as successful so the sender's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onIfeServiceEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _eventId = data.readInt();
                    String _msg = data.readString();
                    onIfeServiceEvent(_eventId, _msg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IIfeServiceEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnectionStateChange(int status, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeString(msg);
                    // Flags 0 makes this a blocking call: the thread waits until the receiver's
                    // onTransact has finished.
                    mRemote.transact(TRANSACTION_onConnectionStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The finally block returns both pooled parcels even when transact throws
                    // RemoteException, for example after the remote process has died.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onIfeServiceEvent(int eventId, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eventId);
                    _data.writeString(msg);
                    mRemote.transact(TRANSACTION_onIfeServiceEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onConnectionStateChange(int status, String msg) throws RemoteException;

    void onIfeServiceEvent(int eventId, String msg) throws RemoteException;
}
