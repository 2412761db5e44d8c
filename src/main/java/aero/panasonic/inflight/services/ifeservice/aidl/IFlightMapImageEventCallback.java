/*
 * Lets another process tell an object here that an activation finished, that an unsubscribe
 * finished, that a deactivation happened, or that a string about available resolutions changed.
 * Stub.asInterface hands a sender the receiver itself in-process, or a Proxy otherwise. The Proxy
 * parcels the interface token, plus one string for the resolution update only, and transacts a
 * numbered code. Stub.onTransact checks the token, decodes the string where there is one, calls
 * the implementation and replies with the no-exception marker. Calls dispatch by code, not by the
 * order the methods appear in.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IFlightMapImageEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IFlightMapImageEventCallback extends IInterface {

    abstract class Stub extends Binder implements IFlightMapImageEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback";
        /**
         * Codes 1 to 4 follow the order of these constants. onDeactivateDone is therefore 4, even
         * though its Proxy method is written second.
         */
        static final int TRANSACTION_onActivateDone = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onUnsuscribeDone = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFlightMapImageAvailableResolutionUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onDeactivateDone = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the registered local object when queryLocalInterface
         * finds one under DESCRIPTOR. Every other binder is wrapped in a new Proxy.
         */
        public static IFlightMapImageEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFlightMapImageEventCallback) {
                return (IFlightMapImageEventCallback) local;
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
                case TRANSACTION_onActivateDone: {
                    // Every case checks the token before reading anything, so a request written
                    // under another descriptor throws SecurityException here.
                    data.enforceInterface(DESCRIPTOR);
                    onActivateDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnsuscribeDone: {
                    data.enforceInterface(DESCRIPTOR);
                    onUnsuscribeDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFlightMapImageAvailableResolutionUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single string is read back exactly as the Proxy wrote it; null survives
                    // the trip as null.
                    String _arg0 = data.readString();
                    onFlightMapImageAvailableResolutionUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeactivateDone: {
                    data.enforceInterface(DESCRIPTOR);
                    onDeactivateDone();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Any code outside these five cases falls through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFlightMapImageEventCallback {
            /**
             * mRemote is the binder of the receiving object. Every method transacts on it and
             * asBinder returns it, so passing a Proxy's binder to asInterface again yields a new
             * Proxy for the same remote.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onActivateDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token. The call blocks until onActivateDone has run
                    // on the receiving side.
                    mRemote.transact(TRANSACTION_onActivateDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeactivateDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDeactivateDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUnsuscribeDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onUnsuscribeDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFlightMapImageAvailableResolutionUpdate(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes after the token, matching the Stub's single readString.
                    _data.writeString(arg0);
                    mRemote.transact(TRANSACTION_onFlightMapImageAvailableResolutionUpdate, _data, _reply, 0);
                    // readException rethrows any exception the receiving side recorded in the
                    // reply, and does so before the finally block recycles both parcels.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onActivateDone() throws RemoteException;

    void onUnsuscribeDone() throws RemoteException;

    /** Another player's map was activated, so this one no longer receives images. */
    void onDeactivateDone() throws RemoteException;

    void onFlightMapImageAvailableResolutionUpdate(String arg0) throws RemoteException;
}
