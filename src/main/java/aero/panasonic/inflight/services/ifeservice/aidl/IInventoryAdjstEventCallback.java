/*
 * Lets a remote party signal a connection reset, which carries nothing, and an item adjustment
 * update, which carries one string, over Binder. The receiving object extends Stub and implements
 * both methods. The sending side gets a Proxy from asInterface unless the binder is already local.
 * Each Proxy call writes the interface token plus any argument, makes a blocking transact under
 * its code, and rethrows whatever exception the reply records.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IInventoryAdjstEventCallback (written by hand in the form the AIDL compiler gives: Stub for the
 * receiving side, Proxy for the sending side; arguments go in declaration order).
 */
public interface IInventoryAdjstEventCallback extends IInterface {

    abstract class Stub extends Binder implements IInventoryAdjstEventCallback {
        private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifeservice.aidl.IInventoryAdjstEventCallback";
        /**
         * onConnectionReset is code 1 (FIRST_CALL_TRANSACTION + 0) and
         * onCatalogItemAdjstEventUpdate is code 2; reordering these breaks calls from peers that
         * use the old numbering.
         */
        static final int TRANSACTION_onConnectionReset = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onCatalogItemAdjstEventUpdate = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInventoryAdjstEventCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInventoryAdjstEventCallback) {
                return (IInventoryAdjstEventCallback) local;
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
                // INTERFACE_TRANSACTION asks for the descriptor; answering it lets a peer confirm
                // which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnectionReset: {
                    // Even with no arguments the token is still checked, so a parcel sent under
                    // another descriptor raises SecurityException here.
                    data.enforceInterface(DESCRIPTOR);
                    onConnectionReset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCatalogItemAdjstEventUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single string is read back exactly as the Proxy wrote it and may be
                    // null.
                    String _arg0 = data.readString();
                    onCatalogItemAdjstEventUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInventoryAdjstEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnectionReset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The parcel holds only the interface token; the transaction code alone
                    // selects onConnectionReset.
                    mRemote.transact(TRANSACTION_onConnectionReset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCatalogItemAdjstEventUpdate(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(TRANSACTION_onCatalogItemAdjstEventUpdate, _data, _reply, 0);
                    // If the receiver recorded an exception in the reply, it is thrown here on the
                    // calling thread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onConnectionReset() throws RemoteException;

    void onCatalogItemAdjstEventUpdate(String arg0) throws RemoteException;
}
