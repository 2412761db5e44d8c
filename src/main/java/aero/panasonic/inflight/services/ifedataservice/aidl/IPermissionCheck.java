/*
 * Asks, over Binder, whether a package holds a named permission and gets back a boolean. The
 * caller's Proxy writes the token, packageName and permission, sends a blocking two-way transact
 * and reads the answer from the reply. The receiver's Stub reads the two Strings, calls its own
 * checkPermission and writes a no-exception header followed by the result.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IPermissionCheck (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IPermissionCheck extends IInterface {

    abstract class Stub extends Binder implements IPermissionCheck {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IPermissionCheck";
        /**
         * As the only method, its code is FIRST_CALL_TRANSACTION itself.
         */
        static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in, null out; a same-process Stub comes back directly, and a remote binder comes
         * back inside a new Proxy.
         */
        public static IPermissionCheck asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPermissionCheck) {
                return (IPermissionCheck) local;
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
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _permission = data.readString();
                    // The answer comes from the subclass's checkPermission; this method only
                    // unpacks the arguments and packs the result.
                    boolean _result = checkPermission(_packageName, _permission);
                    reply.writeNoException();
                    // The boolean goes out as int 1 or 0, after the no-exception header; the Proxy
                    // reads them in that same order.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPermissionCheck {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean checkPermission(String packageName, String permission) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(permission);
                    // Blocks until the Stub has written its reply.
                    mRemote.transact(TRANSACTION_checkPermission, _data, _reply, 0);
                    _reply.readException();
                    // readException must come first to consume the header; then any non-zero int
                    // reads as true, so true crosses as 1 and false as 0.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean checkPermission(String packageName, String permission) throws RemoteException;
}
