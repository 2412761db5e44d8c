/*
 * Defines a one-way callback through which a service reports ad logger readiness, request success
 * with an optional Bundle, and errors with an int code. Stub is the receiving end: onTransact
 * checks the interface token, unpacks the arguments and calls the implementation. Proxy is the
 * sending end: each method writes the token and arguments into a Parcel and calls transact with
 * FLAG_ONEWAY, so the caller never waits for or receives a reply. asInterface chooses between a
 * same-process object and a new Proxy, and Default supplies empty methods.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.adlogger;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdLoggerCallback extends IInterface {


    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IAdLoggerCallback {

        /**
         * Every Proxy call writes this string as its interface token, and every Stub case checks
         * it with enforceInterface, so both ends must carry the identical string.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerCallback";
        /**
         * Codes start at 1, the Binder first-call value, and are matched between Proxy.transact
         * and onTransact. Renumbering one side would route calls to the wrong method.
         */
        static final int TRANSACTION_onAdLoggerReady = 1;
        static final int TRANSACTION_onAdLoggerRequestSuccess = 2;
        static final int TRANSACTION_onError = 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when caller and callee share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAdLoggerCallback interface,
         * generating a proxy if needed.
         */
        public static IAdLoggerCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the Stub itself is returned, and calls become direct method
            // calls with no parcelling. Otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAdLoggerCallback))) {
                return ((IAdLoggerCallback) iin);
            }
            return new Proxy(obj);
        }

        public static IAdLoggerCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted. A null argument or any later call
         * returns false and leaves the stored implementation in place.
         */
        public static boolean setDefaultImpl(IAdLoggerCallback impl) {
            if ((Proxy.sDefaultImpl == null) && (impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same string that the
                    // tokens carry.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onAdLoggerReady: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onAdLoggerReady();
                    return true;
                }
                case TRANSACTION_onAdLoggerRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String requestName;
                    requestName = data.readString();
                    android.os.Bundle bundle;
                    // An int flag comes before the Bundle. 0 means the sender passed null, and any
                    // other value means Bundle data follows, matching the 1/0 marker the Proxy
                    // writes.
                    if ((0 != data.readInt())) {
                        bundle = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    this.onAdLoggerRequestSuccess(requestName, bundle);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String requestName;
                    // Reads the request name before the error code, the same order in which the
                    // Proxy writes them.
                    requestName = data.readString();
                    int errorCode;
                    errorCode = data.readInt();
                    this.onError(requestName, errorCode);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IAdLoggerCallback {

            /**
             * Static, so one fallback is shared by every Proxy. The Proxy methods use it only when
             * transact returns false.
             */
            public static IAdLoggerCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @SuppressWarnings("unused")
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onAdLoggerReady() throws RemoteException {
                // The pooled Parcel is recycled in finally, even when transact throws. There is no
                // reply Parcel because the call is one-way.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With FLAG_ONEWAY, transact returns without waiting for the receiver to run
                    // the method, so exceptions thrown there do not reach this caller.
                    boolean _status = mRemote.transact(TRANSACTION_onAdLoggerReady, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAdLoggerReady();
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onAdLoggerRequestSuccess(String requestId, Bundle response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    // Writes 1 followed by the Bundle, or 0 alone for null, so that onTransact
                    // knows whether to read a Bundle.
                    if (response != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_onAdLoggerRequestSuccess, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onAdLoggerRequestSuccess(requestId, response);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onError(String requestId, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    _data.writeInt(errorCode);
                    boolean _status = mRemote.transact(TRANSACTION_onError, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onError(requestId, errorCode);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    void onAdLoggerReady() throws RemoteException;

    void onAdLoggerRequestSuccess(String requestName, Bundle bundle) throws RemoteException;

    void onError(String requestName, int errorCode) throws RemoteException;

    /**
     * A no-op implementation. asBinder returns null, so it is not backed by any Binder.
     */
    class Default implements IAdLoggerCallback {
        @Override
        public void onAdLoggerReady() throws RemoteException {
        }

        @Override
        public void onAdLoggerRequestSuccess(String requestType, Bundle data) throws RemoteException {
        }

        @Override
        public void onError(String requestType, int error) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
