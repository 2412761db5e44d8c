/*
 * Binder plumbing for a seat-rating callback with two one-way methods, success and error. Stub
 * runs on the receiving side and unpacks incoming transactions into calls on itself. Proxy runs on
 * the sending side and packs calls into parcels for a remote binder. asInterface picks between the
 * in-process object and a new Proxy. Both methods use the same wire layout: interface token,
 * request id string, then an int flag of 1 or 0 saying whether a Bundle follows. When a
 * transaction is not handled and a fallback has been registered through setDefaultImpl, the proxy
 * replays the call on that fallback.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback contract for sending seat rating information to other core components
 */
public interface ISeatRatingCallback extends IInterface {
    public static abstract class Stub extends Binder implements ISeatRatingCallback {
        /**
         * Both ends must use the same descriptor, since enforceInterface and queryLocalInterface
         * compare against it.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl" +
                ".ISeatRatingCallback";
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, and sender and receiver must
         * agree on them: success is +0 and error is +1.
         */
        static final int TRANSACTION_onSeatRatingDataSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onSeatRatingDataError = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, so asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an aero.panasonic.inflight.services.ifedataservice.aidl.ISeatRatingCallback interface,
         * generating a proxy if needed.
         */
        public static ISeatRatingCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In-process case: the local object is returned, so calls are made directly without
            // marshalling.
            if (((iin != null) && (iin instanceof ISeatRatingCallback))) {
                return ((ISeatRatingCallback) iin);
            }
            // Cross-process case: every call goes through transact on the wrapped binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String _arg0;
            switch (code) {
                // Answers the framework's descriptor query without reading any arguments.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSeatRatingDataSuccess: {
                    // Checks the interface token written by the proxy, and throws
                    // SecurityException if it does not match.
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    Bundle _arg1;
                    // The int flag says whether a Bundle follows: 0 means null. Reads must stay in
                    // the same order as the proxy's writes, token then id then flag then bundle.
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onSeatRatingDataSuccess(_arg0, _arg1);
                    // Nothing is written to reply because the proxy sends these calls one-way with
                    // no reply parcel.
                    return true;
                }
                case TRANSACTION_onSeatRatingDataError: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    Bundle _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onSeatRatingDataError(_arg0, _arg1);
                    return true;
                }
                default: {
                    // Codes this interface does not define are passed to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISeatRatingCallback {
            /**
             * A static field, so one fallback is shared by every proxy in the process.
             */
            public static ISeatRatingCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSeatRatingDataSuccess(String requestId, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // The write order here must mirror the read order in onTransact's success
                    // case.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the remote side to run the method,
                    // so no reply parcel is passed. The boolean result only reports whether the
                    // transaction was handled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSeatRatingDataSuccess, _data, null, FLAG_ONEWAY);
                    // Only an unhandled transaction with a registered fallback reaches the
                    // fallback; otherwise the call is simply dropped.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSeatRatingDataSuccess(requestId, data);
                        return;
                    }
                } finally {
                    // In a finally block, so the pooled parcel is recycled even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onSeatRatingDataError(String requestId, Bundle error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    if ((error != null)) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same layout and one-way fallback path as the success call, but with the
                    // error transaction code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSeatRatingDataError, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSeatRatingDataError(requestId, error);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Returns the default implementation of this Binder, if set.
         */
        public static ISeatRatingCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Sets the fallback implementation that the proxy calls when a transaction is not handled remotely.
         * Only the first non-null implementation is kept.
         */
        public static boolean setDefaultImpl(ISeatRatingCallback impl) {
            // Returns true only when this call installed impl; a null impl, or any call after a
            // fallback is set, returns false.
            if (((Proxy.sDefaultImpl == null) && (impl != null))) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * A no-op implementation whose asBinder returns null; it can be passed to setDefaultImpl so
     * unhandled calls are absorbed quietly.
     */
    class Default implements ISeatRatingCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSeatRatingDataSuccess(String requestId, Bundle data) throws RemoteException {
        }

        @Override
        public void onSeatRatingDataError(String requestId, Bundle error) throws RemoteException {
        }
    }

    /**
     * @param requestId The requestId that can be matched against a previous request.
     * @param data      A bundle containing the response data for the call
     */
    void onSeatRatingDataSuccess(String requestId, Bundle data) throws RemoteException;

    /**
     * @param requestId The requestId that can be matched against a previous request.
     * @param error     A bundle containing the error data for the call
     */
    void onSeatRatingDataError(String requestId, Bundle error) throws RemoteException;
}
