/*
 * Binder interface a client uses to talk to the crew cart service: check version compatibility,
 * register or unregister an ICrewCartCallback for a client id, and send a
 * CrewCartRequestParcelable. Stub decodes each transaction on the service side and calls the
 * abstract methods, and Proxy encodes the same arguments in the same order on the client side.
 * isCompatible and sendCrewCartRequest wait for a reply and rethrow any exception the service
 * wrote into it. The register and unregister calls are one-way and return without waiting. Default
 * returns false or null and can serve as a fallback.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.crewcart;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ICrewCartService extends IInterface
{
  /**
   * Both version numbers and pkgName are sent, and the boolean comes back in the reply as 1 or 0.
   */
  public abstract boolean isCompatible(int majorVersion, int minorVersion, String pkgName)
    throws RemoteException;
  
  /**
   * The callback crosses the binder as a strong binder. On the service side
   * ICrewCartCallback.Stub.asInterface turns it back into a callback, which is a Proxy when the
   * client lives in another process.
   */
  public abstract void registerCrewCartCallback(int clientId, ICrewCartCallback icrewcartcallback)
    throws RemoteException;
  
  /**
   * The request may be null, and the returned String, read from the reply parcel, may be null as
   * well.
   */
  public abstract String sendCrewCartRequest(int clientId, CrewCartRequestParcelable crewcartrequestparcelable)
    throws RemoteException;
  
  /**
   * One-way: the caller is not told whether the id was known.
   */
  public abstract void unregisterCrewCartCallback(int clientId)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements ICrewCartService
  {
    private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService";
    /**
     * Codes must match between Stub and Proxy: isCompatible is 1, registerCrewCartCallback 2,
     * sendCrewCartRequest 3 and unregisterCrewCartCallback 4.
     */
    static final int TRANSACTION_isCompatible = 1;
    static final int TRANSACTION_registerCrewCartCallback = 2;
    static final int TRANSACTION_sendCrewCartRequest = 3;
    static final int TRANSACTION_unregisterCrewCartCallback = 4;
    
    public Stub()
    {
      // Lets queryLocalInterface return this Stub to callers in the same process, so asInterface
      // can skip the Proxy.
      attachInterface(this, "aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
    }
    
    /**
     * Returns null for a null binder, the local Stub when one is attached under the descriptor,
     * and otherwise a new Proxy.
     */
    public static ICrewCartService asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
      if ((iin != null) && ((iin instanceof ICrewCartService))) {
        return (ICrewCartService)iin;
      }
      return new Proxy(obj);
    }
    
    public static ICrewCartService getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Succeeds only the first time with a non-null impl; later calls return false and leave the
     * fallback unchanged.
     */
    public static boolean setDefaultImpl(ICrewCartService impl)
    {
      if ((Proxy.sDefaultImpl == null) && (impl != null))
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * In the two-way cases writeNoException goes before the result, so Proxy's readException finds
     * the status first. The one-way register and unregister cases write nothing to reply.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION: 
        reply.writeString("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
        return true;
      case TRANSACTION_isCompatible: 
      {
        data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
        int majorVersion = data.readInt();
        int minorVersion = data.readInt();
        String pkgName = data.readString();
        boolean _result = isCompatible(majorVersion, minorVersion, pkgName);
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_registerCrewCartCallback: 
      {
        data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
        int clientId = data.readInt();
        // A null binder gives a null callback, since asInterface returns null for null.
        ICrewCartCallback callback = ICrewCartCallback.Stub.asInterface(data.readStrongBinder());
        registerCrewCartCallback(clientId, callback);
        return true;
      }
      case TRANSACTION_sendCrewCartRequest: 
      {
        data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
        int clientId = data.readInt();
        CrewCartRequestParcelable request;
        // Mirrors the presence flag Proxy.sendCrewCartRequest writes; CREATOR rebuilds the request
        // by reading the request type id and then the nested filter.
        if (data.readInt() != 0) {
          request = CrewCartRequestParcelable.CREATOR.createFromParcel(data);
        } else {
          request = null;
        }
        String _result = sendCrewCartRequest(clientId, request);
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_unregisterCrewCartCallback: 
      {
        data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
        int clientId = data.readInt();
        unregisterCrewCartCallback(clientId);
        return true;
      }
      }
    }
    
    private static class Proxy
      implements ICrewCartService
    {
      /**
       * One static shared by every Proxy, reached through Stub.getDefaultImpl and setDefaultImpl.
       */
      public static ICrewCartService sDefaultImpl;
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService";
      }
      
      public boolean isCompatible(int majorVersion, int minorVersion, String pkgName)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
          _data.writeInt(majorVersion);
          _data.writeInt(minorVersion);
          _data.writeString(pkgName);
          // Flag 0 makes this a blocking call with a reply. If transact reports false and a
          // default is installed, the answer comes from the default instead of the reply.
          boolean _status = this.mRemote.transact(TRANSACTION_isCompatible, _data, _reply, 0);
          if ((!_status) && (ICrewCartService.Stub.getDefaultImpl() != null)) {
            return ICrewCartService.Stub.getDefaultImpl().isCompatible(majorVersion, minorVersion, pkgName);
          }
          // readException rethrows an exception the service wrote. Otherwise the int is read, and
          // any nonzero value means true.
          _reply.readException();
          return _reply.readInt() != 0;
        }
        finally
        {
          // Both pooled parcels are recycled in finally, also when an exception is rethrown.
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void registerCrewCartCallback(int clientId, ICrewCartCallback icrewcartcallback)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
          _data.writeInt(clientId);
          // A null callback is sent as a null binder. Otherwise its asBinder result is sent, which
          // for a local Stub is the Stub itself.
          _data.writeStrongBinder(icrewcartcallback != null ? icrewcartcallback.asBinder() : null);
          // Flag 1 makes the call one-way, so there is no reply parcel and no remote exception
          // comes back.
          boolean _status = this.mRemote.transact(TRANSACTION_registerCrewCartCallback, _data, null, 1);
          if ((_status) || (ICrewCartService.Stub.getDefaultImpl() == null)) {
            return;
          }
          ICrewCartService.Stub.getDefaultImpl().registerCrewCartCallback(clientId, icrewcartcallback);
        }
        finally
        {
          _data.recycle();
        }
      }
      
      public String sendCrewCartRequest(int clientId, CrewCartRequestParcelable crewcartrequestparcelable)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
          _data.writeInt(clientId);
          if (crewcartrequestparcelable != null)
          {
            _data.writeInt(1);
            // The request writes itself right after the 1 flag, in the layout CREATOR reads on the
            // service side.
            crewcartrequestparcelable.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          boolean _status = this.mRemote.transact(TRANSACTION_sendCrewCartRequest, _data, _reply, 0);
          if ((!_status) && (ICrewCartService.Stub.getDefaultImpl() != null)) {
            return ICrewCartService.Stub.getDefaultImpl().sendCrewCartRequest(clientId, crewcartrequestparcelable);
          }
          _reply.readException();
          // Read only after readException has confirmed the service threw nothing, mirroring the
          // writeString in onTransact.
          return _reply.readString();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void unregisterCrewCartCallback(int clientId)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartService");
          _data.writeInt(clientId);
          // One-way like registerCrewCartCallback, with the same fallback to the default
          // implementation when transact reports false.
          boolean _status = this.mRemote.transact(TRANSACTION_unregisterCrewCartCallback, _data, null, 1);
          if ((_status) || (ICrewCartService.Stub.getDefaultImpl() == null)) {
            return;
          }
          ICrewCartService.Stub.getDefaultImpl().unregisterCrewCartCallback(clientId);
        }
        finally
        {
          _data.recycle();
        }
      }
    }
  }
  
  /**
   * isCompatible answers false, sendCrewCartRequest returns null and the other calls do nothing.
   * asBinder returns null, so it only suits a local fallback set through setDefaultImpl.
   */
  public static class Default
    implements ICrewCartService
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public boolean isCompatible(int majorVersion, int minorVersion, String pkgName)
      throws RemoteException
    {
      return false;
    }
    
    public void registerCrewCartCallback(int clientId, ICrewCartCallback icrewcartcallback)
      throws RemoteException
    {}
    
    public String sendCrewCartRequest(int clientId, CrewCartRequestParcelable crewcartrequestparcelable)
      throws RemoteException
    {
      return null;
    }
    
    public void unregisterCrewCartCallback(int clientId)
      throws RemoteException
    {}
  }
}
