/*
 * Carries the recommendation service's notifications back to a client over Binder. The sending
 * process wraps the client's IBinder with Stub.asInterface and calls the Proxy. The Proxy flattens
 * each call into a Parcel that starts with the interface token and sends it with a transaction
 * code. On the receiving side, the Stub subclass's onTransact reads the arguments back in the same
 * order and calls the matching abstract method. Every call waits for a reply that carries only the
 * exception status, so both sides must agree on codes and argument order.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.recommendation;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IRecommendationCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IRecommendationCallback extends IInterface {

    /**
     * Receiving side: a subclass implements the three callback methods. Remote calls arrive
     * through onTransact on a Binder thread. A caller in the same process gets this object from
     * asInterface and calls it directly on its own thread.
     */
    abstract class Stub extends Binder implements IRecommendationCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.IRecommendationCallback";
        /**
         * Each code is an offset from FIRST_CALL_TRANSACTION and both peers must use the same
         * numbering, so a new method takes the next offset rather than shifting these.
         */
        static final int TRANSACTION_onRecommendationServiceReady = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRecommendationRequestSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRecommendationRequestError = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface find this object, so
            // in-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRecommendationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is non-null only for a Stub living in this process with the same descriptor. A
            // binder from another process gives null here and gets wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRecommendationCallback) {
                return (IRecommendationCallback) local;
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
                    // Answers the framework's descriptor query, which lets a holder of the binder
                    // check which interface it implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRecommendationServiceReady: {
                    // Throws SecurityException when the token the sender wrote differs from
                    // DESCRIPTOR, so a Parcel meant for another interface is rejected before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onRecommendationServiceReady();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecommendationRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    // The int is the null marker the Proxy writes. Zero means the sender passed
                    // null; any other value means a Bundle follows, and it is read after requestId
                    // because that is the write order.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onRecommendationRequestSuccess(_requestId, _data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecommendationRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _requestId = data.readString();
                    int _errorId = data.readInt();
                    onRecommendationRequestError(_requestId, _errorId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's default handling, which returns false
                    // for a code it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRecommendationCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRecommendationServiceReady() throws RemoteException {
                // Parcels come from a pool. The finally block returns both of them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: the thread blocks until the receiver's
                    // onTransact has returned.
                    mRemote.transact(TRANSACTION_onRecommendationServiceReady, _data, _reply, 0);
                    // Rethrows an exception the receiver reported instead of writing no-exception.
                    // Otherwise it just consumes the status header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecommendationRequestSuccess(String requestId, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    // Writes 1 followed by the Bundle, or 0 alone, so a null Bundle costs a single
                    // int and arrives as null.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onRecommendationRequestSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecommendationRequestError(String requestId, int errorId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    // errorId follows requestId because the Stub reads the string first and the
                    // int second.
                    _data.writeInt(errorId);
                    mRemote.transact(TRANSACTION_onRecommendationRequestError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onRecommendationServiceReady() throws RemoteException;

    void onRecommendationRequestSuccess(String requestId, Bundle data) throws RemoteException;

    void onRecommendationRequestError(String requestId, int errorId) throws RemoteException;
}
