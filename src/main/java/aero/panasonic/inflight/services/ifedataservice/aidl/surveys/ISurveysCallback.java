/*
 * Defines a Binder callback through which a surveys service reports, for a caller package, either
 * that it is ready, a successful request with a result Bundle, or an int error code. Stub is the
 * side that implements the callback: onTransact checks the interface token, unpacks the arguments
 * and dispatches to the three abstract methods. Proxy is the calling side: it packs the arguments
 * into a Parcel and calls transact with the matching code. asInterface returns the local object
 * when the binder is in the same process and wraps it in a Proxy otherwise.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISurveysCallback extends IInterface {
    void onSurveysServiceReady() throws RemoteException;

    void onSurveyRequestSuccess(String callerPackage, Bundle resultBundle) throws RemoteException;

    void onSurveyRequestError(String callerPackage, int errorInt) throws RemoteException;

    public static abstract class Stub extends Binder implements ISurveysCallback {
        /**
         * Both ends write or check this token; enforceInterface rejects a parcel whose token
         * differs.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.surveys.ISurveysCallback";
        /**
         * Stub and Proxy share these codes, so both ends must use the same numbers for each
         * method.
         */
        static final int TRANSACTION_onSurveysServiceReady = 1;
        static final int TRANSACTION_onSurveyRequestSuccess = 2;
        static final int TRANSACTION_onSurveyRequestError = 3;

        public Stub() {
            // Registers this object so that queryLocalInterface in the same process returns it
            // directly, and calls then skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local implementation is returned as is, and any other
         * binder is wrapped in a new Proxy.
         */
        public static ISurveysCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISurveysCallback) {
                return (ISurveysCallback) iInterface;
            }
            return new Proxy(binder);
        }

        public static ISurveysCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted; any later call returns false and
         * leaves the stored one in place.
         */
        public static boolean setDefaultImpl(ISurveysCallback impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query by writing the token into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onSurveysServiceReady: {
                    data.enforceInterface(DESCRIPTOR);
                    onSurveysServiceReady();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onSurveyRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String str1 = data.readString();
                    // The Bundle is not read from the request; an empty one is passed to the
                    // implementation to fill and then sent back.
                    Bundle bundle = new Bundle();
                    onSurveyRequestSuccess(str1, bundle);
                    reply.writeNoException();
                    // The 1 marks a non-null Bundle ahead of its contents; Proxy reads this marker
                    // before copying the Bundle.
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                    return true;
                }

                case TRANSACTION_onSurveyRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    onSurveyRequestError(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISurveysCallback {
            /**
             * A static fallback that every Proxy uses only when transact returns false.
             */
            public static ISurveysCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onSurveysServiceReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // When the call was delivered, or when no fallback is set, readException
                    // rethrows any exception that the remote side recorded; otherwise the call
                    // runs on the fallback.
                    if (this.mRemote.transact(Stub.TRANSACTION_onSurveysServiceReady, data, reply, 0) == true || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSurveysServiceReady();
                    }
                } finally {
                    // The parcels come from a shared pool and are returned in finally, even when
                    // the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSurveyRequestSuccess(String callerPackage, Bundle resultBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(callerPackage);
                    if (this.mRemote.transact(Stub.TRANSACTION_onSurveyRequestSuccess, data, reply, 0) == true || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The reply's contents are copied into the caller's own Bundle, so the
                        // caller sees the remote result through its argument.
                        if (reply.readInt() != 0) {
                            resultBundle.readFromParcel(reply);
                        }
                        return;
                    }
                    // Reached only when transact returned false and a fallback is set.
                    Stub.getDefaultImpl().onSurveyRequestSuccess(callerPackage, resultBundle);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSurveyRequestError(String callerPackage, int errorInt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(callerPackage);
                    data.writeInt(errorInt);
                    if (this.mRemote.transact(Stub.TRANSACTION_onSurveyRequestError, data, reply, 0) == true || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSurveyRequestError(callerPackage, errorInt);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation; asBinder returns null because no Binder stands behind it.
     */
    class Default implements ISurveysCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onSurveysServiceReady() throws RemoteException {
        }

        public void onSurveyRequestSuccess(String callerPackage, Bundle resultBundle) throws RemoteException {
        }

        public void onSurveyRequestError(String callerPackage, int errorInt) throws RemoteException {
        }
    }
}
