/*
 * Defines what a client can ask of the recommendation service over Binder: a compatibility check
 * by API level, registering and unregistering an IRecommendationCallback under an int id, and
 * sending a request that returns a String. The client wraps the service's IBinder with
 * Stub.asInterface and calls the Proxy. The Proxy writes the interface token, the arguments and a
 * transaction code into a Parcel. The service's Stub subclass reads them back in the same order in
 * onTransact, calls the abstract method, and writes any result after the no-exception header. The
 * callback travels as a binder reference, which the service wraps with
 * IRecommendationCallback.Stub.asInterface to call back into the client.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.recommendation;

import aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable.RecommendationRequestParcelable;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IRecommendationService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IRecommendationService extends IInterface {

    /**
     * Service side: an implementation subclasses this and supplies the four methods. Remote calls
     * reach them through onTransact.
     */
    abstract class Stub extends Binder implements IRecommendationService {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.IRecommendationService";
        /**
         * Peers match calls by these numbers alone. Inserting a code before
         * unregisterRecommendationCallback would make an older peer's unregister call arrive as a
         * different method.
         */
        static final int TRANSACTION_isCompatible = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerRecommendationCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendRecommendationRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterRecommendationCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Lets asInterface hand back this object itself when the client runs in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when the service shares the process, and
         * otherwise a new Proxy that forwards each call across Binder.
         */
        public static IRecommendationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRecommendationService) {
                return (IRecommendationService) local;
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
                    // Reply to the framework's descriptor query, not to a method call.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isCompatible: {
                    // Fails with SecurityException unless the Proxy's token matches DESCRIPTOR, so
                    // no field is read from a foreign Parcel.
                    data.enforceInterface(DESCRIPTOR);
                    int _clientAPILevel = data.readInt();
                    boolean _result = isCompatible(_clientAPILevel);
                    reply.writeNoException();
                    // The boolean goes back as 1 or 0 after the status header. The Proxy treats
                    // any non-zero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerRecommendationCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _callbackId = data.readInt();
                    // Becomes a Proxy when the client is in another process, the client's own Stub
                    // when it is in this one, or null when a null binder was sent.
                    IRecommendationCallback _callback = IRecommendationCallback.Stub.asInterface(data.readStrongBinder());
                    registerRecommendationCallback(_callbackId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRecommendationRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _callbackId = data.readInt();
                    // callbackId is read before the null marker because the Proxy writes it first.
                    // The request is built from the Parcel only when the marker is non-zero,
                    // otherwise the implementation receives null.
                    RecommendationRequestParcelable _requestParcelable = data.readInt() != 0 ? RecommendationRequestParcelable.CREATOR.createFromParcel(data) : null;
                    String _result = sendRecommendationRequest(_callbackId, _requestParcelable);
                    reply.writeNoException();
                    // writeString accepts null, so a null result from the implementation reaches
                    // the caller as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_unregisterRecommendationCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _callbackId = data.readInt();
                    unregisterRecommendationCallback(_callbackId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unrecognised codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRecommendationService {
            private final IBinder mRemote;

            /**
             * Holds the remote binder. Every method sends through it, and asBinder returns it
             * unchanged.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isCompatible(int clientAPILevel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clientAPILevel);
                    // Blocks until the service answers, because flag 0 is a two-way call.
                    mRemote.transact(TRANSACTION_isCompatible, _data, _reply, 0);
                    // Rethrows an exception the service reported. The boolean is read only when
                    // none was reported.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerRecommendationCallback(int callbackId, IRecommendationCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callbackId);
                    // Sends the callback's binder so the service can call into it later. A null
                    // callback goes as a null binder rather than failing here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerRecommendationCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendRecommendationRequest(int callbackId, RecommendationRequestParcelable requestParcelable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(callbackId);
                    // Null marker: 1 followed by the request's own writeToParcel output, or 0
                    // alone. The Stub relies on this exact sequence.
                    if (requestParcelable != null) {
                        _data.writeInt(1);
                        requestParcelable.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_sendRecommendationRequest, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds. If the service reported an
                    // exception, nothing is read and both Parcels are still recycled.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterRecommendationCallback(int callbackId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the int id travels; which registration it clears is left to the
                    // implementation.
                    _data.writeInt(callbackId);
                    mRemote.transact(TRANSACTION_unregisterRecommendationCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean isCompatible(int clientAPILevel) throws RemoteException;

    void registerRecommendationCallback(int callbackId, IRecommendationCallback callback) throws RemoteException;

    String sendRecommendationRequest(int callbackId, RecommendationRequestParcelable requestParcelable) throws RemoteException;

    void unregisterRecommendationCallback(int callbackId) throws RemoteException;
}
