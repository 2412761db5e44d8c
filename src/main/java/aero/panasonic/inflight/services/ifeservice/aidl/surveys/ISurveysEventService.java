/*
 * Service interface through which a client registers or subscribes an ISurveyEventCallback under
 * an int reference id, and later unsubscribes or unregisters it, all over Binder. Proxy writes the
 * id and, for every call except unregister, the callback's binder. Stub's onTransact reads them
 * back in the same order and rebuilds the callback with ISurveyEventCallback.Stub.asInterface. The
 * implementation therefore gets either the caller's own object or a Proxy that calls back into the
 * caller's process.
 */
package aero.panasonic.inflight.services.ifeservice.aidl.surveys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ISurveysEventService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ISurveysEventService extends IInterface {

    abstract class Stub extends Binder implements ISurveysEventService {
        /**
         * Checked at the head of every call's Parcel. A Parcel carrying another interface's token
         * is rejected before the id is read.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.surveys.ISurveysEventService";
        /**
         * Codes 0 to 3 follow the order register, subscribe, unregister, unsubscribe. Both sides
         * must use the same numbers.
         */
        static final int TRANSACTION_registerSurveyEventController = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_subscribeSurveyEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterSurveyEventController = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unsubscribeSurveyEvent = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the Stub itself, so calls skip parceling. A
         * remote binder gets a new Proxy, and null gives null.
         */
        public static ISurveysEventService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISurveysEventService) {
                return (ISurveysEventService) local;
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
                case TRANSACTION_registerSurveyEventController: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    // The callback binder is turned back into an ISurveyEventCallback. Within one
                    // process this is the caller's own object, across processes it is a Proxy, and
                    // a null binder gives a null callback.
                    ISurveyEventCallback _callback = ISurveyEventCallback.Stub.asInterface(data.readStrongBinder());
                    registerSurveyEventController(_refId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribeSurveyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    ISurveyEventCallback _callback = ISurveyEventCallback.Stub.asInterface(data.readStrongBinder());
                    subscribeSurveyEvent(_refId, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterSurveyEventController: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unregister carries only the reference id, so the implementation has only the
                    // id to decide what to drop.
                    int _refId = data.readInt();
                    unregisterSurveyEventController(_refId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribeSurveyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _refId = data.readInt();
                    // Across processes, asInterface builds a new Proxy on every call. So this
                    // object is never the same Proxy object that subscribe received.
                    ISurveyEventCallback _callback = ISurveyEventCallback.Stub.asInterface(data.readStrongBinder());
                    unsubscribeSurveyEvent(_refId, _callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISurveysEventService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerSurveyEventController(int refId, ISurveyEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    // A null callback is sent as a null binder rather than failing here. Only a
                    // non-null callback is turned into its binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Waits for the service to finish the call; readException then rethrows any
                    // exception the service reported.
                    mRemote.transact(TRANSACTION_registerSurveyEventController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled in finally, so they return to the pool even if
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribeSurveyEvent(int refId, ISurveyEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_subscribeSurveyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterSurveyEventController(int refId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the id is written, matching the Stub's single readInt for this code.
                    _data.writeInt(refId);
                    mRemote.transact(TRANSACTION_unregisterSurveyEventController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribeSurveyEvent(int refId, ISurveyEventCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(refId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unsubscribeSurveyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void registerSurveyEventController(int refId, ISurveyEventCallback callback) throws RemoteException;

    void subscribeSurveyEvent(int refId, ISurveyEventCallback callback) throws RemoteException;

    void unregisterSurveyEventController(int refId) throws RemoteException;

    void unsubscribeSurveyEvent(int refId, ISurveyEventCallback callback) throws RemoteException;
}
