/*
 * Delivers the result of a seat-data request over Binder as one of two callbacks: success with a
 * response id and an optional Bundle, or error with a response id, an int error id and a type
 * string. The receiving side extends Stub and implements both methods. The calling side uses
 * Stub.asInterface to get a local Stub or a Proxy around a remote binder. Every Proxy call writes
 * the interface token followed by its arguments, sends them under a fixed transaction code, and
 * waits for a reply. onTransact validates the token and reads the arguments in the same order they
 * were written.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ISeatCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ISeatCallback extends IInterface {

    abstract class Stub extends Binder implements ISeatCallback {
        /**
         * Must be identical on both ends: it is the token Proxy writes first and enforceInterface
         * checks, and the key attachInterface uses for local lookups.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback";
        /**
         * FIRST_CALL_TRANSACTION is 1, so success is code 1 and error is code 2. These numbers,
         * not the order of the method declarations, decide which case runs.
         */
        static final int TRANSACTION_onSeatDataSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onSeatDataError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISeatCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the Stub itself when it lives in this process, which skips parceling. Any
            // other binder is treated as remote and wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISeatCallback) {
                return (ISeatCallback) local;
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
                case TRANSACTION_onSeatDataSuccess: {
                    // Throws a SecurityException if the parcel was not written for this interface,
                    // before any field is consumed.
                    data.enforceInterface(DESCRIPTOR);
                    String _responseId = data.readString();
                    // The int flag tells null from present: 0 yields a null Bundle, and nonzero
                    // means a Bundle was flattened right after it.
                    Bundle _message = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onSeatDataSuccess(_responseId, _message);
                    // Puts the no-error header into the reply, which the Proxy's readException
                    // reads first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSeatDataError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _responseId = data.readString();
                    // The order string, int, string must match what Proxy.onSeatDataError writes,
                    // or the fields would be read into the wrong variables.
                    int _dataErrorId = data.readInt();
                    String _type = data.readString();
                    onSeatDataError(_responseId, _dataErrorId, _type);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not matched above go to Binder's default handling, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISeatCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSeatDataSuccess(String responseId, Bundle message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(responseId);
                    // Example: onSeatDataSuccess("r1", null) sends the token, "r1" and 0, and the
                    // receiving Stub calls onSeatDataSuccess("r1", null).
                    if (message != null) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make the call synchronous, so this thread waits until the
                    // receiving side has handled it.
                    mRemote.transact(TRANSACTION_onSeatDataSuccess, _data, _reply, 0);
                    // Rethrows on this side an exception that the receiving side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeatDataError(String responseId, int dataErrorId, String type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(responseId);
                    _data.writeInt(dataErrorId);
                    _data.writeString(type);
                    mRemote.transact(TRANSACTION_onSeatDataError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onSeatDataSuccess(String responseId, Bundle message) throws RemoteException;

    void onSeatDataError(String responseId, int dataErrorId, String type) throws RemoteException;
}
