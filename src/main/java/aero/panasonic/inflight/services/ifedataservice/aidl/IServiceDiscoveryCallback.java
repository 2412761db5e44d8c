/*
 * Defines a four-method one-way Binder callback that reports service discovery success or failure
 * and connection changes, along with the Stub and Proxy pair that carries it between processes. A
 * caller holding an IBinder goes through Stub.asInterface. That returns the local object when the
 * binder lives in the same process, and otherwise wraps the binder in a Proxy. Each Proxy method
 * writes the descriptor token and its arguments into a Parcel and sends it under a fixed
 * transaction code. On the receiving side, Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the matching abstract method. A shared default implementation,
 * which can be set only once, gets the call when transact returns false.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method is sent as a one-way transaction with a null reply parcel, so the caller does not
 * wait for the receiver and no result comes back.
 */
public interface IServiceDiscoveryCallback extends IInterface {
  void onDisconnect() throws RemoteException;
  
  void onReconnect() throws RemoteException;
  
  void onServiceDiscoveryError(int errorCode, String errorMessage) throws RemoteException;
  
  /**
   * The bundle may be null: the Proxy then sends a 0 marker instead of its contents, and the Stub
   * passes null on.
   */
  void onServiceDiscoverySuccess(Bundle bundle) throws RemoteException;
  
  public static abstract class Stub extends Binder implements IServiceDiscoveryCallback {
    private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback";
    
    /**
     * The sending Proxy and the receiving onTransact must use the same code for each method; here
     * the codes run from 4 down to 1 in reverse of method order.
     */
    static final int TRANSACTION_onDisconnect = 4;
    
    static final int TRANSACTION_onReconnect = 3;
    
    static final int TRANSACTION_onServiceDiscoveryError = 2;
    
    static final int TRANSACTION_onServiceDiscoverySuccess = 1;
    
    /**
     * Registering this object under the descriptor lets queryLocalInterface in asInterface find it
     * when the caller is in the same process.
     */
    public Stub() {
      attachInterface(this, "aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
    }
    
    /**
     * Returns null for a null binder, and the object itself when the binder is local and
     * implements this interface, so in-process calls skip parceling entirely. Otherwise it returns
     * a new Proxy.
     */
    public static IServiceDiscoveryCallback asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
      if (iInterface != null && iInterface instanceof IServiceDiscoveryCallback)
        return (IServiceDiscoveryCallback)iInterface; 
      return new Proxy(binder);
    }
    
    public static IServiceDiscoveryCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first non-null impl is stored; a later call or a null impl returns false and leaves
     * the default unchanged.
     */
    public static boolean setDefaultImpl(IServiceDiscoveryCallback impl) {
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
     * Dispatches by code. Codes 1 to 4 are unpacked and forwarded, INTERFACE_TRANSACTION is
     * answered with the descriptor string, and any other code falls through to Binder.onTransact.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_onServiceDiscoverySuccess) {
        if (code != TRANSACTION_onServiceDiscoveryError) {
          if (code != TRANSACTION_onReconnect) {
            if (code != TRANSACTION_onDisconnect) {
              // interface descriptor query
              if (code != INTERFACE_TRANSACTION)
                return super.onTransact(code, data, reply, flags); 
              reply.writeString("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
              return true;
            } 
            // enforceInterface throws SecurityException when the parcel's token is not this
            // descriptor, so the callback runs only for parcels written for this interface.
            data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
            onDisconnect();
            return true;
          } 
          data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
          onReconnect();
          return true;
        } 
        data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
        onServiceDiscoveryError(data.readInt(), data.readString());
        return true;
      } 
      data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
      // The leading int says whether a Bundle follows: nonzero reads one through Bundle.CREATOR,
      // and zero yields null. This mirrors the Proxy writing 1 or 0.
      onServiceDiscoverySuccess(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
      return true;
    }
    
    private static class Proxy implements IServiceDiscoveryCallback {
      /**
       * Shared by every Proxy of this interface; it is written only through Stub.setDefaultImpl.
       */
      public static IServiceDiscoveryCallback sDefaultImpl;
      
      /**
       * The wrapped remote binder; asBinder returns it, so passing the proxy on hands over the
       * underlying binder rather than the wrapper.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor() {
        return "aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback";
      }
      
      public void onDisconnect() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
          // Flag 1 is IBinder.FLAG_ONEWAY, so transact does not wait for the receiver. If transact
          // returns false, the same call is repeated on the default implementation when one is
          // set.
          if (!this.mRemote.transact(TRANSACTION_onDisconnect, parcel, null, 1) && IServiceDiscoveryCallback.Stub.getDefaultImpl() != null) {
            IServiceDiscoveryCallback.Stub.getDefaultImpl().onDisconnect();
            return;
          } 
          return;
        } finally {
          // The parcel goes back to the pool on every path, including when transact throws.
          parcel.recycle();
        } 
      }
      
      public void onReconnect() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
          if (!this.mRemote.transact(TRANSACTION_onReconnect, parcel, null, 1) && IServiceDiscoveryCallback.Stub.getDefaultImpl() != null) {
            IServiceDiscoveryCallback.Stub.getDefaultImpl().onReconnect();
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      public void onServiceDiscoveryError(int errorCode, String errorMessage) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
          // The order int then string must match onTransact's readInt followed by readString.
          parcel.writeInt(errorCode);
          parcel.writeString(errorMessage);
          if (!this.mRemote.transact(TRANSACTION_onServiceDiscoveryError, parcel, null, 1) && IServiceDiscoveryCallback.Stub.getDefaultImpl() != null) {
            IServiceDiscoveryCallback.Stub.getDefaultImpl().onServiceDiscoveryError(errorCode, errorMessage);
            return;
          } 
          return;
        } finally {
          parcel.recycle();
        } 
      }
      
      public void onServiceDiscoverySuccess(Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
          parcel.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.IServiceDiscoveryCallback");
          // A 1 or 0 marker precedes the bundle so that null can be sent; writeToParcel then
          // appends the bundle contents with flags 0.
          if (bundle != null) {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          } 
          if (!this.mRemote.transact(TRANSACTION_onServiceDiscoverySuccess, parcel, null, 1) && IServiceDiscoveryCallback.Stub.getDefaultImpl() != null) {
            IServiceDiscoveryCallback.Stub.getDefaultImpl().onServiceDiscoverySuccess(bundle);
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
   * A no-op implementation in which every callback does nothing and asBinder returns null. It can
   * be handed to setDefaultImpl or used wherever a listener object is needed but no events should
   * be handled.
   */
  class Default implements IServiceDiscoveryCallback {
    public IBinder asBinder() {
      return null;
    }
    
    public void onDisconnect() throws RemoteException {}
    
    public void onReconnect() throws RemoteException {}
    
    public void onServiceDiscoveryError(int errorCode, String errorMessage) throws RemoteException {}
    
    public void onServiceDiscoverySuccess(Bundle bundle) throws RemoteException {}
  }
}
