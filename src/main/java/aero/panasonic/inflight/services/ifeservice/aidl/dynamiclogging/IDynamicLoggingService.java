/*
 * Lets a client ask a service for its current log level over Binder. The client's Proxy sends a
 * transaction with no arguments and reads an int from the reply. The service's Stub subclass
 * supplies getLogLevel, and onTransact writes its result back.
 */
package aero.panasonic.inflight.services.ifeservice.aidl.dynamiclogging;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IDynamicLoggingService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IDynamicLoggingService extends IInterface {

    abstract class Stub extends Binder implements IDynamicLoggingService {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.dynamiclogging.IDynamicLoggingService";
        static final int TRANSACTION_getLogLevel = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the Stub itself, so getLogLevel is a direct
         * call. Any other binder gets a Proxy, and null stays null.
         */
        public static IDynamicLoggingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDynamicLoggingService) {
                return (IDynamicLoggingService) local;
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
                case TRANSACTION_getLogLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reply holds the no-exception marker first and the int second. Proxy
                    // reads them in that order, so swapping them would read the marker as the
                    // level.
                    int _result = getLogLevel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDynamicLoggingService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getLogLevel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until the service has written its reply.
                    mRemote.transact(TRANSACTION_getLogLevel, _data, _reply, 0);
                    _reply.readException();
                    // This is read only after readException, which throws instead if the service
                    // reported an exception, so no level is returned in that case.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    // The Parcels go back to the pool in finally, after the return value has
                    // already been read.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    int getLogLevel() throws RemoteException;
}
