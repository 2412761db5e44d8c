/*
 * Binder interface through which the crew cart service reports back to a client: carts are ready,
 * a request succeeded with a Bundle, or a request failed. Stub is the receiving side; its
 * onTransact checks the interface token, unpacks the arguments by transaction code and calls the
 * abstract methods. Proxy is the sending side and packs the same arguments in the same order.
 * Every Proxy call is one-way, so the sender does not wait and gets no result or remote exception
 * back. Default does nothing and can be installed as a fallback.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.crewcart;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICrewCartCallback extends IInterface
{
	/**
	 * bundleData may be null; on the wire it follows a 1 or 0 presence flag.
	 */
	void onCrewCartRequestSuccess(String bundleType, Bundle bundleData)
			throws RemoteException;

	void onCrewCartsReady() throws RemoteException;

	void onError(String bundleType, int crewCartRequestType)
			throws RemoteException;

	public static abstract class Stub extends Binder
			implements ICrewCartCallback
	{
		/**
		 * Every Proxy call writes this descriptor as the interface token, and onTransact checks it
		 * with enforceInterface, so both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback";
		/**
		 * Codes must match between Stub and Proxy: onCrewCartsReady is 1, onCrewCartRequestSuccess
		 * is 2 and onError is 3.
		 */
		static final int TRANSACTION_onCrewCartRequestSuccess = 2;
		static final int TRANSACTION_onCrewCartsReady = 1;
		static final int TRANSACTION_onError = 3;

		public Stub()
		{
			// Registers this object under the descriptor, so queryLocalInterface in asInterface
			// finds it when the binder lives in the same process.
			attachInterface(this, "aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
		}

		/**
		 * Returns null for a null binder. When caller and Stub share a process it returns the
		 * local object itself with no marshalling; otherwise it returns a Proxy that sends each
		 * call over the binder.
		 */
		public static ICrewCartCallback asInterface(IBinder obj)
		{
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
			if ((iin != null) && ((iin instanceof ICrewCartCallback))) {
				return (ICrewCartCallback)iin;
			}
			return new Proxy(obj);
		}

		public static ICrewCartCallback getDefaultImpl()
		{
			return ICrewCartCallback.Stub.Proxy.sDefaultImpl;
		}

		/**
		 * The fallback can be set only once: the call succeeds only when none is set yet and impl
		 * is non-null, and otherwise returns false and keeps the current one.
		 */
		public static boolean setDefaultImpl(ICrewCartCallback impl)
		{
			if ((ICrewCartCallback.Stub.Proxy.sDefaultImpl == null) && (impl != null))
			{
				ICrewCartCallback.Stub.Proxy.sDefaultImpl = impl;
				return true;
			}
			return false;
		}

		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Unknown codes go to Binder.onTransact, and INTERFACE_TRANSACTION answers with the
		 * descriptor. For each crew cart code, enforceInterface rejects a parcel whose token does
		 * not match before any argument is read.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException
		{
			switch (code)
			{
			default:
				return super.onTransact(code, data, reply, flags);
			case INTERFACE_TRANSACTION:
				reply.writeString("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
				return true;
			case TRANSACTION_onCrewCartsReady:
				data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
				onCrewCartsReady();
				return true;
			case TRANSACTION_onCrewCartRequestSuccess:
			{
				data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
				String bundleType = data.readString();
				Bundle bundleData;
				// A nonzero flag means the sender wrote a Bundle after it; zero stands for null.
				if (data.readInt() != 0) {
					bundleData = Bundle.CREATOR.createFromParcel(data);
				} else {
					bundleData = null;
				}
				onCrewCartRequestSuccess(bundleType, bundleData);
				return true;
			}
			case TRANSACTION_onError:
			{
				data.enforceInterface("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
				String bundleType = data.readString();
				int crewCartRequestType = data.readInt();
				onError(bundleType, crewCartRequestType);
				return true;
			}
			}
		}

		private static class Proxy
				implements ICrewCartCallback
		{
			/**
			 * One static shared by every Proxy, read and written through Stub.getDefaultImpl and
			 * setDefaultImpl.
			 */
			public static ICrewCartCallback sDefaultImpl;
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
				return "aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback";
			}

			public void onCrewCartRequestSuccess(String bundleType, Bundle bundleData)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
					_data.writeString(bundleType);
					if (bundleData != null)
					{
						// The 1 tells onTransact that Bundle data follows.
						_data.writeInt(1);
						bundleData.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}
					// Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the call returns
					// without waiting. If transact reports false and a default implementation is
					// installed, the same call is made on it locally.
					boolean _status = this.mRemote.transact(TRANSACTION_onCrewCartRequestSuccess, _data, null, 1);
					if ((_status) || (ICrewCartCallback.Stub.getDefaultImpl() == null))
					{
						return;
					}ICrewCartCallback.Stub.getDefaultImpl().onCrewCartRequestSuccess(bundleType, bundleData);

				}
				finally
				{
					// The pooled parcel goes back through recycle whether or not transact throws.
					_data.recycle();
				}
			}

			public void onCrewCartsReady()
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
					// Same one-way send and fallback as onCrewCartRequestSuccess, with only the
					// token as payload.
					boolean _status = this.mRemote.transact(TRANSACTION_onCrewCartsReady, _data, null, 1);
					if ((_status) || (ICrewCartCallback.Stub.getDefaultImpl() == null))
					{
						return;
					}ICrewCartCallback.Stub.getDefaultImpl().onCrewCartsReady();

				}
				finally
				{
					_data.recycle();
				}
			}

			public void onError(String bundleType, int crewCartRequestType)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken("aero.panasonic.inflight.services.ifedataservice.aidl.crewcart.ICrewCartCallback");
					// The string and int are written in the order onTransact reads them.
					_data.writeString(bundleType);
					_data.writeInt(crewCartRequestType);
					boolean _status = this.mRemote.transact(TRANSACTION_onError, _data, null, 1);
					if ((_status) || (ICrewCartCallback.Stub.getDefaultImpl() == null))
					{
						return;
					}ICrewCartCallback.Stub.getDefaultImpl().onError(bundleType, crewCartRequestType);

				}
				finally
				{
					_data.recycle();
				}
			}
		}
	}

	/**
	 * Every method does nothing and asBinder returns null, so it only makes sense as a local
	 * fallback installed through setDefaultImpl.
	 */
	public static class Default
			implements ICrewCartCallback
	{
		public IBinder asBinder()
		{
			return null;
		}

		public void onCrewCartRequestSuccess(String bundleType, Bundle bundleData)
				throws RemoteException
		{}

		public void onCrewCartsReady()
				throws RemoteException
		{}

		public void onError(String bundleType, int crewCartRequestType)
				throws RemoteException
		{}
	}
}
