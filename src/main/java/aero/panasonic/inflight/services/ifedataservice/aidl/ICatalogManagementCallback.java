/*
 * Carries a success and an error notification, each a String plus an optional Bundle, from one
 * process to another over Binder. A sender wraps the IBinder it holds with Stub.asInterface and
 * calls the returned Proxy. The Proxy writes a token and the arguments into a Parcel and sends
 * them under a numbered code. A receiver subclasses Stub, whose onTransact checks the token, reads
 * the arguments back in the same order and calls its own method.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ICatalogManagementCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ICatalogManagementCallback extends IInterface {

    abstract class Stub extends Binder implements ICatalogManagementCallback {
        /**
         * Token written first into every request. enforceInterface compares it before reading any
         * argument and throws SecurityException on a mismatch, so a foreign Parcel is never
         * misread.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.ICatalogManagementCallback";
        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so success is code 1 and
         * error is code 2. Both ends must be built with the same numbers.
         */
        static final int TRANSACTION_onCatalogManagementRequestSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onCatalogManagementRequestError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder living in this process gives back the
         * implementing object itself, which skips parceling. Any other binder is wrapped in a
         * Proxy that turns each call into a transaction.
         */
        public static ICatalogManagementCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICatalogManagementCallback) {
                return (ICatalogManagementCallback) local;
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
                case TRANSACTION_onCatalogManagementRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // A flag of 0 means the sender passed a null Bundle, and any other value means
                    // Bundle contents follow. These reads must stay in the exact order the Proxy
                    // writes.
                    Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onCatalogManagementRequestSuccess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCatalogManagementRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onCatalogManagementRequestError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder.onTransact, which returns false for codes it does
                    // not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICatalogManagementCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onCatalogManagementRequestSuccess(String arg0, Bundle arg1) throws RemoteException {
                // Both Parcels come from a pool and go back to it in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    if (arg1 != null) {
                        _data.writeInt(1);
                        arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits until the receiver's
                    // onTransact has finished. If the receiving process has died, transact throws
                    // a RemoteException instead.
                    mRemote.transact(TRANSACTION_onCatalogManagementRequestSuccess, _data, _reply, 0);
                    // Rethrows here any exception the receiver recorded in the reply in place of
                    // the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCatalogManagementRequestError(String arg0, Bundle arg1) throws RemoteException {
                // Uses the same String, flag and Bundle layout as the success call. Only the code
                // makes the receiver run the error handler.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    if (arg1 != null) {
                        _data.writeInt(1);
                        arg1.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onCatalogManagementRequestError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onCatalogManagementRequestSuccess(String arg0, Bundle arg1) throws RemoteException;

    void onCatalogManagementRequestError(String arg0, Bundle arg1) throws RemoteException;
}
