/*
 * Exposes a four-call service over Binder: a compatibility check that returns a boolean,
 * registration and removal of a callback keyed by an int, and sending a request parcelable that
 * yields a String. Clients get an instance from Stub.asInterface: the Stub itself in the same
 * process, otherwise a Proxy around the remote binder. Each Proxy method writes the interface
 * token and its arguments into a parcel and makes a blocking transact call. Where the method
 * returns a value, it then reads the no-exception header and the result from the reply.
 * Stub.onTransact reverses this, checks the token, calls the implementation, and writes the header
 * and then any result. A client is expected to register a callback under an int, send requests
 * with the same int, and unregister it when done, although the code itself enforces no such order.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.adlogger;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IAdLoggerService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IAdLoggerService extends IInterface {

    abstract class Stub extends Binder implements IAdLoggerService {
        /**
         * Token placed at the head of every call parcel and checked by enforceInterface; it is
         * also the key attachInterface uses to let queryLocalInterface find a same-process Stub.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.adlogger.IAdLoggerService";
        /**
         * With FIRST_CALL_TRANSACTION equal to 1, the codes run 1 to 4 in the order declared here.
         * Client and service must agree on them exactly.
         */
        static final int TRANSACTION_isCompatible = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerAdLoggerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendAdLoggerRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterAdLoggerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdLoggerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process caller gets the Stub back and invokes it directly. Anything else is
            // remote and is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAdLoggerService) {
                return (IAdLoggerService) local;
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
                case TRANSACTION_isCompatible: {
                    // Throws a SecurityException if the parcel does not begin with this
                    // interface's token, before either int is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _paramInt1 = data.readInt();
                    int _paramInt2 = data.readInt();
                    boolean _result = isCompatible(_paramInt1, _paramInt2);
                    reply.writeNoException();
                    // A boolean travels as an int: 1 for true and 0 for false. The Proxy treats
                    // any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerAdLoggerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _paramInt = data.readInt();
                    // A null callback arrives as a null binder, and asInterface(null) returns
                    // null, so the implementation must expect null here. The int comes before the
                    // binder, the reverse of the order used by the content-discovery service.
                    IAdLoggerCallback _paramIAdLoggerCallback = IAdLoggerCallback.Stub.asInterface(data.readStrongBinder());
                    registerAdLoggerCallback(_paramInt, _paramIAdLoggerCallback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendAdLoggerRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _appUuid = data.readInt();
                    // The int read first is the id; next comes a flag, where 0 means a null
                    // request and nonzero means the parcelable's fields follow.
                    AdLoggerRequestParcelable _paramData = data.readInt() != 0 ? AdLoggerRequestParcelable.CREATOR.createFromParcel(data) : null;
                    String _result = sendAdLoggerRequest(_appUuid, _paramData);
                    // The no-exception header must precede the result, because the Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_unregisterAdLoggerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _paramInt = data.readInt();
                    unregisterAdLoggerCallback(_paramInt);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unmatched codes go to Binder, which serves the standard system codes and
                    // returns false otherwise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAdLoggerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isCompatible(int paramInt1, int paramInt2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(paramInt1);
                    _data.writeInt(paramInt2);
                    // Flags of 0 make this a blocking two-way call, so a reply parcel is always
                    // available to read afterwards.
                    mRemote.transact(TRANSACTION_isCompatible, _data, _reply, 0);
                    _reply.readException();
                    // Reads the result only after readException has consumed the header and
                    // confirmed the call did not fail remotely.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerAdLoggerCallback(int paramInt, IAdLoggerCallback paramIAdLoggerCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(paramInt);
                    // Sends the callback's binder so the service can call back into this process;
                    // null is written as a null binder.
                    _data.writeStrongBinder(paramIAdLoggerCallback != null ? paramIAdLoggerCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerAdLoggerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendAdLoggerRequest(int appUuid, AdLoggerRequestParcelable paramData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(appUuid);
                    // Example: sendAdLoggerRequest(7, null) writes the token, 7 and 0, and the
                    // service receives id 7 with a null request.
                    if (paramData != null) {
                        _data.writeInt(1);
                        paramData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_sendAdLoggerRequest, _data, _reply, 0);
                    _reply.readException();
                    // The returned String is whatever the implementation produced, and null passes
                    // through writeString and readString unchanged.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Recycles both parcels on every path, including when the remote call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterAdLoggerCallback(int paramInt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(paramInt);
                    mRemote.transact(TRANSACTION_unregisterAdLoggerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean isCompatible(int paramInt1, int paramInt2) throws RemoteException;

    void registerAdLoggerCallback(int paramInt, IAdLoggerCallback paramIAdLoggerCallback) throws RemoteException;

    String sendAdLoggerRequest(int appUuid, AdLoggerRequestParcelable paramData) throws RemoteException;

    void unregisterAdLoggerCallback(int paramInt) throws RemoteException;
}
