/*
 * Delivers the outcome of a live text news request over Binder as one of two callbacks, error or
 * success, each carrying a requestTimestamp String and an optional Bundle. Proxy on the calling
 * side writes the token, the String, then a 1 or 0 marker followed by the Bundle when present.
 * Stub on the receiving side reads them in that order and calls its own method. The two calls
 * share one layout and differ only in transaction code, so the code alone tells the receiver which
 * outcome it got.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ILiveTextNewsCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ILiveTextNewsCallback extends IInterface {

    abstract class Stub extends Binder implements ILiveTextNewsCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.ILiveTextNewsCallback";
        /**
         * Error is the first code and success the second; because both calls carry the same
         * arguments, a mismatched numbering between ends would not fail to parse but would report
         * the opposite outcome.
         */
        static final int TRANSACTION_onLiveTextNewsRequestError = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onLiveTextNewsRequestSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder owned by this process is returned as the Stub itself,
         * and any other is wrapped in a new Proxy.
         */
        public static ILiveTextNewsCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveTextNewsCallback) {
                return (ILiveTextNewsCallback) local;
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
                // Descriptor query: the reply carries just the token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLiveTextNewsRequestError: {
                    // Rejects the Parcel unless its first entry is this interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    String _requestTimestamp = data.readString();
                    // Only a zero marker gives null; the marker and Bundle are read right after
                    // the timestamp String, as the Proxy writes them.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onLiveTextNewsRequestError(_requestTimestamp, _data);
                    // Written after the callback returns; the Proxy's readException reads this
                    // header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLiveTextNewsRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestTimestamp = data.readString();
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onLiveTextNewsRequestSuccess(_requestTimestamp, _data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILiveTextNewsCallback {
            private final IBinder mRemote;

            /**
             * Keeps the remote binder; asBinder hands the same object back.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLiveTextNewsRequestError(String requestTimestamp, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The timestamp goes first, before the Bundle marker; a null timestamp is
                    // carried through and read back as null.
                    _data.writeString(requestTimestamp);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Blocking two-way transact; the Parcels are still recycled in finally if it
                    // throws.
                    mRemote.transact(TRANSACTION_onLiveTextNewsRequestError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLiveTextNewsRequestSuccess(String requestTimestamp, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestTimestamp);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onLiveTextNewsRequestSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onLiveTextNewsRequestError(String requestTimestamp, Bundle data) throws RemoteException;

    void onLiveTextNewsRequestSuccess(String requestTimestamp, Bundle data) throws RemoteException;
}
