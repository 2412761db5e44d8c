/*
 * Defines a metadata service reached over Binder. A client checks compatibility by major and minor
 * numbers plus a version string, registers a callback under an int reference id with an
 * acceptGround flag, and sends request parcelables under that id, each returning a String. It
 * later unregisters the id. Stub.asInterface returns the Stub itself for same-process callers and
 * a Proxy otherwise. Each Proxy method writes the interface token and its arguments, makes a
 * blocking transact with a fixed code, checks the reply for a remote exception and reads any
 * result. Stub.onTransact mirrors this: it validates the token, reads the same fields in the same
 * order, calls the implementation, and writes the no-exception header followed by any result.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.optimizedmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.IMetadataCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IMetadataService (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IMetadataService extends IInterface {

    abstract class Stub extends Binder implements IMetadataService {
        /**
         * Shared token: Proxy writes it at the front of each call parcel, enforceInterface checks
         * it, and attachInterface registers the Stub under it.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.optimizedmetadata.IMetadataService";
        /**
         * Because FIRST_CALL_TRANSACTION is 1, send is 1, unregister is 2, isCompatible is 3 and
         * register is 4. These constants, not the order of the method declarations at the end of
         * the interface, decide the dispatch.
         */
        static final int TRANSACTION_sendMetadataRequest = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterMetadataCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isCompatible = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerMetadataCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMetadataService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local Stub is returned as-is so calls stay in-process. A remote binder is wrapped
            // in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMetadataService) {
                return (IMetadataService) local;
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
                case TRANSACTION_sendMetadataRequest: {
                    // Throws a SecurityException when the parcel was not written with this
                    // interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    // A flag precedes the request: 0 means null, and any other value means the
                    // parcelable's fields follow. The id and the acceptGround flag are read after
                    // those fields.
                    MetadataRequestParcelable _request = data.readInt() != 0 ? MetadataRequestParcelable.CREATOR.createFromParcel(data) : null;
                    int _referenceId = data.readInt();
                    // Booleans are sent as ints, so 0 is false and anything else is true.
                    boolean _acceptGround = data.readInt() != 0;
                    String _result = sendMetadataRequest(_request, _referenceId, _acceptGround);
                    reply.writeNoException();
                    // The header has to come before the String, since the Proxy calls
                    // readException before readString.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_unregisterMetadataCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int _referenceId = data.readInt();
                    unregisterMetadataCallback(_referenceId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCompatible: {
                    data.enforceInterface(DESCRIPTOR);
                    int _majorVersion = data.readInt();
                    int _minorVersion = data.readInt();
                    // Reads two ints and then a string, matching the three writes in
                    // Proxy.isCompatible.
                    String _sdkVersion = data.readString();
                    boolean _result = isCompatible(_majorVersion, _minorVersion, _sdkVersion);
                    reply.writeNoException();
                    // The result goes back as 1 or 0 after the header.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerMetadataCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder yields a null callback here, since asInterface returns null
                    // for null. The id and acceptGround follow the binder in that order.
                    IMetadataCallback _callback = IMetadataCallback.Stub.asInterface(data.readStrongBinder());
                    int _referenceId = data.readInt();
                    boolean _acceptGround = data.readInt() != 0;
                    registerMetadataCallback(_callback, _referenceId, _acceptGround);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles the system codes and returns false
                    // for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMetadataService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String sendMetadataRequest(MetadataRequestParcelable request, int referenceId, boolean acceptGround) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Example: sendMetadataRequest(null, 5, false) writes the token, 0, 5 and 0,
                    // and the Stub calls sendMetadataRequest(null, 5, false).
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(referenceId);
                    _data.writeInt(acceptGround ? 1 : 0);
                    // Flags of 0 make this a two-way call that blocks until the service has filled
                    // the reply.
                    mRemote.transact(TRANSACTION_sendMetadataRequest, _data, _reply, 0);
                    // Rethrows a remote failure before any attempt to read the result.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Recycled on every exit path, including exceptions from transact.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterMetadataCallback(int referenceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(referenceId);
                    mRemote.transact(TRANSACTION_unregisterMetadataCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCompatible(int majorVersion, int minorVersion, String sdkVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(majorVersion);
                    _data.writeInt(minorVersion);
                    // writeString accepts null, and the Stub's readString returns null for it.
                    _data.writeString(sdkVersion);
                    mRemote.transact(TRANSACTION_isCompatible, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, which matches the Stub writing 1 or 0.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerMetadataCallback(IMetadataCallback callback, int referenceId, boolean acceptGround) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback as a binder so the service can call into this process.
                    // Null is written as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(referenceId);
                    // Must follow the id, because the Stub reads the binder, then the id, then
                    // this flag.
                    _data.writeInt(acceptGround ? 1 : 0);
                    mRemote.transact(TRANSACTION_registerMetadataCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String sendMetadataRequest(MetadataRequestParcelable request, int referenceId, boolean acceptGround) throws RemoteException;

    void unregisterMetadataCallback(int referenceId) throws RemoteException;

    boolean isCompatible(int majorVersion, int minorVersion, String sdkVersion) throws RemoteException;

    void registerMetadataCallback(IMetadataCallback callback, int referenceId, boolean acceptGround) throws RemoteException;
}
