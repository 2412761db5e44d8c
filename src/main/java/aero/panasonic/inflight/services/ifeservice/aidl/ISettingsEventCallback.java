/*
 * Carries seven settings-change callbacks between processes over Binder. Six take no arguments and
 * act purely as signals; onCapsenseStateChanged also carries a boolean. The sender wraps the
 * receiver's IBinder with Stub.asInterface and calls through Proxy. Proxy writes the interface
 * token, plus the boolean encoded as an int where present, and blocks on a two-way transaction.
 * Stub.onTransact matches the code, checks the token, decodes any argument and calls the subclass.
 * Because the no-argument calls share one parcel layout, only the transaction code tells them
 * apart.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ISettingsEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ISettingsEventCallback extends IInterface {

    abstract class Stub extends Binder implements ISettingsEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.ISettingsEventCallback";
        /**
         * Consecutive offsets 0 to 6, one per method, must be identical on sender and receiver.
         * Most calls have no payload, so a numbering mismatch would not fail; it would silently
         * invoke a different callback.
         */
        static final int TRANSACTION_onFallbackStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onStreamersStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAccessibilityModeChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRedundancyStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onCapsenseStateChanged = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onVlsFallbackStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onSeatRatingSettingChanged = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the object itself when it lives in this process, and a Proxy for
         * a remote binder.
         */
        public static ISettingsEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISettingsEventCallback) {
                return (ISettingsEventCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // On the receiving side the binder is this object itself, so asBinder returns it
            // directly.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Framework descriptor query; answered without a token check, since none is sent.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFallbackStatusChanged: {
                    // Even a call with no payload carries the token, and a mismatch is rejected
                    // here.
                    data.enforceInterface(DESCRIPTOR);
                    onFallbackStatusChanged();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStreamersStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    onStreamersStatusChanged();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAccessibilityModeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    onAccessibilityModeChanged();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRedundancyStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    onRedundancyStatusChanged();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCapsenseStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any nonzero value counts as true. For
                    // example, Proxy sends 1 for true and 0 for false; a sender that wrote 2 would
                    // also be read as true.
                    boolean _arg0 = data.readInt() != 0;
                    onCapsenseStateChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVlsFallbackStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    onVlsFallbackStatusChanged();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSeatRatingSettingChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    onSeatRatingSettingChanged();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside 0 to 6 past FIRST_CALL_TRANSACTION go to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISettingsEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFallbackStatusChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The parcel holds only the token, and flags 0 make the caller wait until the
                    // receiver's method returns.
                    mRemote.transact(TRANSACTION_onFallbackStatusChanged, _data, _reply, 0);
                    // Rethrows an exception that the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    // Releases both pooled parcels on success and on failure.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStreamersStatusChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onStreamersStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAccessibilityModeChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onAccessibilityModeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRedundancyStatusChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onRedundancyStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCapsenseStateChanged(boolean arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes true as 1 and false as 0, the form onTransact decodes with readInt()
                    // != 0.
                    _data.writeInt(arg0 ? 1 : 0);
                    mRemote.transact(TRANSACTION_onCapsenseStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVlsFallbackStatusChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same blocking two-way call with a token-only parcel; only the code
                    // distinguishes it from the other signals.
                    mRemote.transact(TRANSACTION_onVlsFallbackStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeatRatingSettingChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until the receiver's onSeatRatingSettingChanged returns or reports an
                    // exception.
                    mRemote.transact(TRANSACTION_onSeatRatingSettingChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onFallbackStatusChanged() throws RemoteException;

    void onStreamersStatusChanged() throws RemoteException;

    void onAccessibilityModeChanged() throws RemoteException;

    void onRedundancyStatusChanged() throws RemoteException;

    /**
     * The implementation receives the value already decoded from the int by onTransact.
     */
    void onCapsenseStateChanged(boolean arg0) throws RemoteException;

    void onVlsFallbackStatusChanged() throws RemoteException;

    void onSeatRatingSettingChanged() throws RemoteException;
}
