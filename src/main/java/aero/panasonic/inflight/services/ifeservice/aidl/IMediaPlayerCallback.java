/*
 * Exposes four argument-free commands for a media player across a Binder boundary: deactivate,
 * activate, confirm that activation finished, and confirm that unregistration finished. A receiver
 * subclasses Stub and implements all four, and a sender calls them through the object asInterface
 * returns. Every Proxy method sends a parcel holding just the interface token under its own code
 * and blocks until the receiver's method returns, so a sender knows, for example, that
 * activatePlayer has been handled before it makes its next call. Nothing comes back except a
 * possible exception carried in the reply.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IMediaPlayerCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IMediaPlayerCallback extends IInterface {

    abstract class Stub extends Binder implements IMediaPlayerCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback";
        /**
         * Codes run 1 to 4 in declaration order: deactivatePlayer 1, activatePlayer 2,
         * activatePlayerDone 3, unregisterPlayerDone 4. With no arguments, the code is the only
         * thing that tells these calls apart, so both peers must share this numbering.
         */
        static final int TRANSACTION_deactivatePlayer = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_activatePlayer = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_activatePlayerDone = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterPlayerDone = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process callers get the Stub itself and call its methods directly with no
         * parceling; other callers get a Proxy.
         */
        public static IMediaPlayerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMediaPlayerCallback) {
                return (IMediaPlayerCallback) local;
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
                // Answers the standard descriptor query so a peer can check which interface this
                // binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_deactivatePlayer: {
                    // Each case checks the token first; a mismatch throws SecurityException and
                    // the method is not called.
                    data.enforceInterface(DESCRIPTOR);
                    deactivatePlayer();
                    // Written only after the method returns, so the sender's readException sees
                    // success; a method that throws skips this line.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activatePlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    activatePlayer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activatePlayerDone: {
                    data.enforceInterface(DESCRIPTOR);
                    activatePlayerDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterPlayerDone: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterPlayerDone();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds no state besides the remote binder it forwards each call to.
         */
        private static class Proxy implements IMediaPlayerCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void deactivatePlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocking transact with flags 0; the thread waits until the receiver has run
                    // deactivatePlayer.
                    mRemote.transact(TRANSACTION_deactivatePlayer, _data, _reply, 0);
                    // Rethrows an exception the receiver recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are returned in finally, including when transact throws
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void activatePlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_activatePlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void activatePlayerDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_activatePlayerDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterPlayerDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_unregisterPlayerDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void deactivatePlayer() throws RemoteException;

    void activatePlayer() throws RemoteException;

    void activatePlayerDone() throws RemoteException;

    void unregisterPlayerDone() throws RemoteException;
}
