/*
 * Defines a two-method one-way Binder callback that reports either a system services list as a
 * Bundle or an error code with a message, along with the Stub and Proxy pair that carries it
 * between processes. Stub.asInterface hands back the local object for an in-process binder, or
 * wraps a remote one in a Proxy. The Proxy's methods parcel the descriptor token and their
 * arguments and send them under codes 1 and 2. Stub.onTransact checks the token, reads the
 * arguments in the same order and calls the matching method. A default implementation, which can
 * be set only once, takes over when transact returns false.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemServiceInfoCallback extends IInterface {
  void onSystemServicesInfoRequestError(int errorCode, String errorMessage) throws RemoteException;
  
  void onSystemServicesListSuccess(Bundle bundle) throws RemoteException;
  
  public static abstract class Stub extends Binder implements ISystemServiceInfoCallback {
    private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback";
    
    /**
     * The sender and receiver must agree on these codes: 1 for the list result and 2 for the
     * error.
     */
    static final int TRANSACTION_onSystemServicesInfoRequestError = 2;
    
    static final int TRANSACTION_onSystemServicesListSuccess = 1;
    
    public Stub() {
      attachInterface(this, "aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
    }
    
    /**
     * Returns null for a null binder, and the local object when queryLocalInterface finds one of
     * this type. Any other binder is wrapped in a new Proxy.
     */
    public static ISystemServiceInfoCallback asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
      if (iInterface != null && iInterface instanceof ISystemServiceInfoCallback)
        return (ISystemServiceInfoCallback)iInterface; 
      return new Proxy(binder);
    }
    
    public static ISystemServiceInfoCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first non-null impl is stored; later calls and null impls return false.
     */
    public static boolean setDefaultImpl(ISystemServiceInfoCallback impl) {
      if (Proxy.sDefaultImpl == null && impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      } 
      return false;
    }
    
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Codes 1 and 2 are unpacked and forwarded, INTERFACE_TRANSACTION is answered with the
     * descriptor string, and any other code falls through to Binder.onTransact.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_onSystemServicesListSuccess) {
        if (code != TRANSACTION_onSystemServicesInfoRequestError) {
          // interface descriptor query
          if (code != INTERFACE_TRANSACTION)
            return super.onTransact(code, data, reply, flags); 
          reply.writeString("aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
          return true;
        } 
        // enforceInterface throws SecurityException when the parcel was not written with this
        // descriptor's token, so the callback is skipped.
        data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
        onSystemServicesInfoRequestError(data.readInt(), data.readString());
        return true;
      } 
      data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
      // A nonzero leading int means a Bundle follows and is read through Bundle.CREATOR; zero
      // means the sender passed null.
      onSystemServicesListSuccess(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
      return true;
    }
    
    private static class Proxy implements ISystemServiceInfoCallback {
      /**
       * Shared by every Proxy of this interface and written only by Stub.setDefaultImpl.
       */
      public static ISystemServiceInfoCallback sDefaultImpl;
      
      private IBinder mRemote;
      
      Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor() {
        return "aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback";
      }
      
      public void onSystemServicesInfoRequestError(int errorCode, String errorMessage) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
          // The int is written before the string because onTransact reads them in that order.
          parcel.writeInt(errorCode);
          parcel.writeString(errorMessage);
          // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used and the caller does not
          // wait. A false return from transact sends the call to the default implementation if one
          // is set.
          if (!this.mRemote.transact(TRANSACTION_onSystemServicesInfoRequestError, parcel, null, 1) && ISystemServiceInfoCallback.Stub.getDefaultImpl() != null) {
            ISystemServiceInfoCallback.Stub.getDefaultImpl().onSystemServicesInfoRequestError(errorCode, errorMessage);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      public void onSystemServicesListSuccess(Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.ISystemServiceInfoCallback");
          // The 1 or 0 marker lets a null bundle be sent; the receiver checks it before reading
          // any contents.
          if (bundle != null) {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          } 
          if (!this.mRemote.transact(TRANSACTION_onSystemServicesListSuccess, parcel, null, 1) && ISystemServiceInfoCallback.Stub.getDefaultImpl() != null) {
            ISystemServiceInfoCallback.Stub.getDefaultImpl().onSystemServicesListSuccess(bundle);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
    }
  }
  
  /**
   * A no-op implementation in which both callbacks ignore their arguments and asBinder returns
   * null, usable as a default or placeholder listener.
   */
  class Default implements ISystemServiceInfoCallback {
    public IBinder asBinder() {
      return null;
    }
    
    public void onSystemServicesInfoRequestError(int errorCode, String errorMessage) throws RemoteException {}
    
    public void onSystemServicesListSuccess(Bundle bundle) throws RemoteException {}
  }
}
