/*
 * Keeps one process-wide manager that binds to the IfeService, starts SystemV1 and, once SystemV1
 * is ready, subscribes to decompression, PA, local network availability and weight-on-wheels
 * events. The first getInstance call fixes the Activity, and later calls return the same manager
 * whatever they pass, until onDestroy clears it. When the binding connects, the nested connection
 * registers onReceive under clientId, subscribes to logging updates and copies the remote log
 * level into PacInternalEventHelper. onDestroy unregisters while the binder is still held, then
 * unbinds.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.dynamiclogging.IDynamicLoggingService;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.systemevents.SystemV1;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Connects to the IfeService, and for starters, starts listening for PA
 *
 */
class IfeServiceManager implements IInFlightCallback {
	private static final String TAG = "setIndex";
	private Activity activity;
	private IfeServiceConnection ifeConnection;
	private SystemV1 systemV1;
	/**
	 * Identifies this manager to the IfeService; taken from hashCode() so that register and
	 * unregister calls send the same value.
	 */
	private int clientId;
	private static IfeServiceManager instance = null;

	public static synchronized IfeServiceManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new IfeServiceManager(activity);
		}
		return instance;
	}

	private IfeServiceManager(Activity activity) {
		Log.v(TAG, "Initializing: " + TAG);

		this.activity = activity;

		ifeConnection = new IfeServiceConnection();
		Log.v(TAG, "Binding to IfeService " + ifeConnection);
		new ServiceUtil(this.activity).bindToIfeService(ifeConnection, 73);

		clientId = hashCode();
		SystemV1.initService(activity, "SystemV1", this, new InFlight());
	}

	public final void onDestroy() {
		try {
			Log.v(TAG, "Unbinding the service connection");
			// Cleared first so the next getInstance builds a new manager even if unbinding below
			// throws.
			instance = null;
			if (activity != null && ifeConnection != null) {
				// Unregistering needs the live binder, so it runs before unbindService; after a
				// disconnect isBound is false, which skips the remote calls.
				if (ifeConnection.isBound()) {
					ifeConnection.unregister();
				}
				activity.unbindService(ifeConnection);
			}
		} catch (Exception e) {
			Log.exception(e);
			Log.e(TAG, "Error in OnDestroy(): " + e.getMessage());
		}
	}

	@Override
	public void onInitServiceComplete(Object service, String name) {
		// A null service leaves systemV1 null and nothing subscribed.
		systemV1 = (SystemV1) service;
		if (systemV1 != null) {
			ArrayList<SystemV1Events> events = new ArrayList<>();
			events.add(SystemV1Events.DECOMPRESSION);
			events.add(SystemV1Events.PA);
			events.add(SystemV1Events.LOCAL_NETWORK_AVAILABILITY);
			events.add(SystemV1Events.WEIGHT_ON_WHEELS);
			systemV1.subscribe(events);
		}
	}

	@Override
	public void onInitServiceFailed(String name, InFlight.Error error) {
		Log.e(TAG, "service " + name + "failed to initialize. ");
	}


	final class IfeServiceConnection implements ServiceConnection {

		/**
		 * Non-null only between a connect and a disconnect or unregister, which is what isBound
		 * reports.
		 */
		private IIfeServiceApi ifeService = null;

		public final boolean isBound() {
			return (ifeService != null);
		}

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			Log.v(TAG, "IfeServiceConnection.onServiceConnected(" + name + ")");
			ifeService = IIfeServiceApi.Stub.asInterface(service);

			if (ifeService != null) {
				Log.v(TAG, "bind to IfeService succeed");
				try {
					ifeService.registerPacInternalEvent(clientId, onReceive);
					ifeService.subscribeLoggingUpdateEvent(clientId);

					IDynamicLoggingService dynamicLoggingService = IDynamicLoggingService.Stub
							.asInterface(ifeService.requestService(InFlightServices.INTERNAL.name()));
					if (dynamicLoggingService != null) {
						// The remote level is an ordinal into Log.LOG_LEVEL.values(); for example
						// 0 selects the first declared level.
						Log.v(TAG, "Current log level: " + Log.LOG_LEVEL.values()[dynamicLoggingService.getLogLevel()]);
						PacInternalEventHelper.setCurrentLogLevel(Log.LOG_LEVEL.values()[dynamicLoggingService.getLogLevel()]);
					}
				} catch (RemoteException e) {
					Log.exception(e);
					// ifeService was set before the remote calls, so after this failure isBound
					// stays true and onDestroy will still try to unregister.
					return;
				}
			}
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			Log.v(TAG, "IfeServiceConnection.onServiceDisconnected(" + name + ")");
			// With the binder cleared, onDestroy skips unregistering but still unbinds.
			ifeService = null;
		}

		public final void unregister() {
			if (ifeService != null) {
				try {
					ifeService.unsubscribeLoggingUpdateEvent(clientId);
					ifeService.unregisterPacInternalEvent(clientId);
				} catch (RemoteException e) {
					Log.exception(e);
					Log.e(TAG, "ServiceConnection.onServiceConnected() error!");
				}

				// Cleared even after a RemoteException, so a second unregister does nothing.
				ifeService = null;
			}
		}
	}

	/**
	 * Callback given to registerPacInternalEvent. Incoming remote calls arrive on a binder thread,
	 * so the WebView call is posted to the UI thread while the logging helper is called directly.
	 */
	private final IPacInternalEventCallback.Stub onReceive = new IPacInternalEventCallback.Stub() {

		@Override
		public void onPacInternalEventUpdate(final String pacInternalEvent) throws RemoteException {
			Log.v(TAG, "onPacInternalEventUpdate() " + pacInternalEvent);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebView.setWebContentsDebuggingEnabled(false);
				}
			});
			PacInternalEventHelper.handleLoggingSet(pacInternalEvent);
		}

		@Override
		public void onConnectionReset() throws RemoteException {
			//NOP
		}
	};
}
