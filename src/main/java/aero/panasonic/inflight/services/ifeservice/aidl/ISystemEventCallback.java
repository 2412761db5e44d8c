/*
 * Carries five event notifications across Binder: a sender holds the Proxy that Stub.asInterface
 * returns, which packs each call into a Parcel and waits on transact, and a receiver subclasses
 * Stub, whose onTransact unpacks the Parcel and calls the matching abstract method. Both sides
 * must use the same transaction codes and the same write and read order for every call, or
 * arguments are misread. The two subscription results carry no arguments, an event batch arrives
 * as a typed list of EventDetail, and each status change carries a single int.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface ISystemEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface ISystemEventCallback extends IInterface {

    abstract class Stub extends Binder implements ISystemEventCallback {
        /**
         * Proxy writes this token at the head of each call, and enforceInterface rejects a Parcel
         * that starts with any other token. The constructor also attaches the Stub under this
         * name, and asInterface looks it up by the same name.
         */
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, 0 to 4. Renumbering one
         * side without the other sends calls to the wrong method.
         */
        static final int TRANSACTION_onSubscribeDone = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onUnsubscribeDone = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSystemEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onDecompressionStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onPaStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the Stub itself, so calls become plain Java
         * calls with no parceling. A remote binder is wrapped in a new Proxy, and a null binder
         * gives null.
         */
        public static ISystemEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISystemEventCallback) {
                return (ISystemEventCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each handled case checks the token first and reads arguments in the order Proxy
            // wrote them. It then calls the method and writes the no-exception marker that Proxy's
            // readException expects. An exception thrown by the method is not caught here.
            switch (code) {
                // Answers the descriptor query the platform sends to learn which interface this
                // binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSubscribeDone: {
                    data.enforceInterface(DESCRIPTOR);
                    onSubscribeDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnsubscribeDone: {
                    data.enforceInterface(DESCRIPTOR);
                    onUnsubscribeDone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSystemEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeTypedList stores a null list as length -1, which comes back as null
                    // here. So onSystemEvent may receive null as well as an empty list.
                    List<EventDetail> _event = data.createTypedArrayList(EventDetail.CREATOR);
                    onSystemEvent(_event);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDecompressionStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Proxy sends the boolean as 1 or 0, and any nonzero int reads as true.
                    boolean _arg0 = data.readInt() != 0;
                    onDecompressionStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPaStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onPaStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than the five above go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sender side: each method obtains a data and a reply Parcel, then writes the token and
         * the arguments. It transacts with flags 0, so the caller blocks until the receiver
         * returns, and readException rethrows any exception the receiver reported.
         */
        private static class Proxy implements ISystemEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSubscribeDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onSubscribeDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact throws a
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUnsubscribeDone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onUnsubscribeDone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSystemEvent(List<EventDetail> event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(event);
                    mRemote.transact(TRANSACTION_onSystemEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDecompressionStatusChanged(boolean arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes true as 1 and false as 0 to match the Stub's nonzero test.
                    _data.writeInt(arg0 ? 1 : 0);
                    mRemote.transact(TRANSACTION_onDecompressionStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPaStatusChanged(int arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(arg0);
                    mRemote.transact(TRANSACTION_onPaStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onSubscribeDone() throws RemoteException;

    void onUnsubscribeDone() throws RemoteException;

    void onSystemEvent(List<EventDetail> event) throws RemoteException;

    void onDecompressionStatusChanged(boolean arg0) throws RemoteException;

    void onPaStatusChanged(int arg0) throws RemoteException;
}
