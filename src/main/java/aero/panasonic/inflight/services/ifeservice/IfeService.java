/*
 * Runs a bound Android service whose binder answers client calls about media players, flight data
 * and map images, system events, seat pairing, catalogs and other subscriptions. Each binder
 * method checks the caller's package through PrivilegeChecker before it acts, and returns a
 * default value when refused. When ServiceUtil.isOnSeatback() is true at bind time, onBind builds
 * an IfeEventManager and many calls are handed to it. Otherwise a call is packed into an
 * android.os.Message (a code in what, the cookie in arg1, the callback in obj, event lists in a
 * Bundle) and posted to the handler of one of three worker threads that onBind starts. Client
 * callbacks live in static lists that pair RemoteCallbackList death tracking with a map from
 * integer cookie to callback. When a client process dies, many of these lists drop its entry and
 * post the same message code the matching unsubscribe call sends.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.IfeDataSourceManager;
import aero.panasonic.inflight.services.data.IfeEventManager;
import aero.panasonic.inflight.services.data.datasourcemanager.IfePssDataSourceManager;
import aero.panasonic.inflight.services.data.datasourcemanager.IfeSettingsDataSourceManager;
import aero.panasonic.inflight.services.data.datasourcemanager.IfeSystemDataSourceManager;
import aero.panasonic.inflight.services.dynamiclogging.DynamicLoggingService;
import aero.panasonic.inflight.services.ifeservice.aidl.ICatalogStatusUpdateCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IComponentActivationCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IConnectingGateInfoChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IEPGEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IExConnectEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightDataEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IInventoryAdjstEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ILiveTextNewsUpdateCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IOrderStatusChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPesEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IServiceDiscoveryEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISettingsEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IStationListingChangedCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemServiceEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.surveys.ISurveyEventCallback;
import aero.panasonic.inflight.services.security.PrivilegeChecker;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bound service exposing the IFE service AIDL API. It forwards client requests
 * either to the IFE event manager (on the seatback) or to its worker threads,
 * and keeps the callback lists of its clients.
 **/
public class IfeService extends Service {

	public enum IfeServiceEvent {
		RECONNECTION, DISCONNECTION;
	}

	/** Represents the action for remote service connection **/
	public static final String REMOTE_SERVICE_ACTION = "aero.panasonic.inflight.remote.service";

	/**
	 * The callback lists are static, so they are shared by every instance of the service and by
	 * the classes that use the static getters below. onBind creates each one only while it is null
	 * and onDestroy kills it and sets it back to null, so the getters return null before the first
	 * bind and after destruction. The list objects are inner-class instances, so each keeps using
	 * the eventHandler of the service instance that created it.
	 */
	private static ConnectingGateCallbackList connectingGateCallbacks;
	private static GenericCallbackList<IEPGEventCallback> epgCallbacks;
	private static GenericCallbackList<ILiveTextNewsUpdateCallback> liveTextNewsCallbacks;
	private static SurveyCallbackList surveyCallbacks;
	private static GenericCallbackList<IExConnectEventCallback> exConnectCallbacks;
	private static GenericCallbackList<IOrderStatusChangedCallback> crewOrderCallbacks;
	private static FlightDataCallbackList flightDataCallbacks;
	private static FlightMapImageCallbackList flightMapImageCallbacks;
	private static IfeServiceEventCallbackList ifeServiceEventCallbacks;
	private static GenericCallbackList<ICatalogStatusUpdateCallback> catalogStatusCallbacks;
	private static InventoryAdjustCallbackList inventoryAdjustCallbacks;
	private static MediaPlayerCallbackList mediaPlayerCallbacks;
	private static PacInternalCallbackList pacInternalCallbacks;
	private static SeatEventCallbackList seatEventCallbacks;
	private static ServiceDiscoveryCallbackList serviceDiscoveryCallbacks;
	private static ComponentActivationCallbackList componentActivationCallbacks;
	private static StationListingCallbackList stationListingCallbacks;
	private static SystemServiceCallbackList systemServiceCallbacks;
	private static final String TAG = "IfeService";
	/**
	 * MultiPlayerListManager singleton that exposes playerRegistry and a handler for the
	 * 4000-range player messages (4001 register, 4002 activate, 4003, 4004, 4005). onBind starts
	 * it on a "MediaPlayer Thread" only when no instance exists yet, and onDestroy stops its
	 * looper and sets this to null.
	 */
	private MultiPlayerListManager crewEventsThread = null;
	/**
	 * SystemEventProxy singleton that eventHandler wraps; off seatback getPaStatus also reads
	 * getPaState() from it directly. Started on a "System Event Thread" by onBind only when no
	 * instance exists.
	 */
	private SystemEventProxy systemEventThread = null;
	/**
	 * MultiMapListManagerThread singleton whose handler receives activateMap requests off
	 * seatback; started by onBind only when no instance exists.
	 */
	private MultiMapListManagerThread flightMapThread = null;
	/**
	 * Passed to initInstance of the player manager and of the map thread when onBind creates them;
	 * it is not passed again when an existing instance is reused.
	 */
	private EventHandler threadListener = new EventHandler();
	/**
	 * Cached handler of crewEventsThread. onBind reads it right after the thread is started, and
	 * binder methods look it up again from crewEventsThread while it is still null, so a handler
	 * that appears later is picked up on the next call.
	 */
	private MediaPlayerHandler multiPlayerHandler = null;
	/**
	 * Built anew over systemEventThread in every onBind, and the target of most subscribe and
	 * unsubscribe messages and of the death messages the lists post. It is null until the first
	 * bind, which is why every send to it is guarded.
	 */
	private EventManagerHandler eventHandler = null;
	/**
	 * Read in onBind and read again from flightMapThread on every activateMap call, so the value
	 * held here between calls is not relied upon.
	 */
	private MultiMapListManagerHandler flightMapHandler = null;

	/**
	 * Created in onCreate, which Android runs before onBind, so it is set before any client can
	 * reach the binder.
	 */
	private PrivilegeChecker mPrivilegeChecker;
	/**
	 * Used to turn Binder.getCallingUid() into the package name that the privilege check receives.
	 */
	private PackageManager mPackageManager;
	private int bindCount = 0;

	/**
	 * Lazily created IfeSystemDataSourceManager shared by getDecompressionStatus, getPaStatus and
	 * getWeightOnWheelsStatus; each of them casts it back to IfeSystemDataSourceManager, so
	 * storing any other IfeDataSourceManager type here would make those casts throw.
	 */
	private IfeDataSourceManager dataSourceManager;
	/**
	 * Non-null only after an onBind that found the service on seatback; its presence is what makes
	 * binder methods take the delegating branch instead of posting messages. onDestroy calls its
	 * onDestroy and clears it.
	 */
	private IfeEventManager eventManager;
	/**
	 * Refreshed on every onBind from ServiceUtil.isOnSeatback() and used there to decide whether
	 * eventManager is built.
	 */
	private boolean runningInSeatback;

	public IfeService() {
		// Looks up the calling thread's looper; the result is not kept.
		Looper.myLooper();
	}

	/**
	 * Binder handed to clients by onBind. Binder calls arrive on the binder thread pool and can
	 * run at the same time; methods declared synchronized lock this stub object, so they exclude
	 * one another but not the unsynchronized methods. Each method looks up the caller through
	 * Binder.getCallingUid(), which only names the remote caller while an incoming call is being
	 * handled, so the check has to stay inside each method.
	 */
	private IIfeServiceApi.Stub binder = new IIfeServiceApi.Stub() {

		// On seatback the request goes to eventManager and returns. Off seatback it posts message
		// 8001 with refId in arg1 and an empty Bundle to the handler of flightMapThread, which is
		// read fresh on every call and stored into flightMapHandler. If that handler is still null
		// the request is dropped without error. This path needs onBind to have set
		// flightMapThread, since it is dereferenced without a check.
		@Override
		public void activateMap(int refId) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.v(TAG, "activateMap() " + refId);

			if (eventManager != null) {
				eventManager.activateMap(refId);
				return;
			}
			

			Bundle data = new Bundle();
			Log.d(TAG, "Received activate call for FlightMapImage refId: " + refId);

			Log.v(TAG, "Thread count: " + Thread.activeCount());

			Message msg = new Message();
			msg.what = 8001;
			msg.arg1 = refId;

			Log.v(TAG, "FlightMapImage thread: " + flightMapThread);
			Log.v(TAG, "FlightMapImage handler: " + flightMapHandler);
			msg.setData(data);
			flightMapHandler = (MultiMapListManagerHandler) flightMapThread.getHandler();
			if (flightMapHandler != null) {
				flightMapHandler.sendMessage(msg);
			}
		}

		// Posts 4002 with playerId in arg1 to the media player thread. There is no eventManager
		// branch, so this is used on and off seatback. When no handler is cached it reads one from
		// crewEventsThread, which needs onBind to have set that field; if the handler is still
		// null the request is dropped.
		@Override
		public synchronized void activatePlayer(int playerId) {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received activatePlayer call for: " + playerId);
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 4002;
			msg.arg1 = playerId;
			Log.v(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
			if (multiPlayerHandler == null) {
				multiPlayerHandler = (MediaPlayerHandler) (crewEventsThread.getHandler());
			}
			if (multiPlayerHandler != null) {
				multiPlayerHandler.sendMessage(msg);
			}

		}

		// Posts 4004 with playerId in arg1 to the media player thread, through the same
		// cached-or-fetched handler as activatePlayer and with the same dependence on
		// crewEventsThread having been set by onBind.
		@Override
		public void deactivatePlayerDone(int playerId) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received deactivatePlayerDone for: " + playerId);
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 4004;
			msg.arg1 = playerId;
			Log.d(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
			if (multiPlayerHandler == null) {
				multiPlayerHandler = (MediaPlayerHandler) (crewEventsThread.getHandler());
			}
			if (multiPlayerHandler != null) {
				multiPlayerHandler.sendMessage(msg);
			}
		}

		// On seatback a new IfePssDataSourceManager is built for each call and its attendant call
		// value returned. Off seatback the result is always 0, the same value returned when the
		// caller is refused, so a caller cannot tell the two cases apart from the result alone.
		@Override
		public int getAttendantCall() throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return 0;
			}

			Log.v(TAG, "getAttendantCall()");
			
			if (eventManager != null)
				return new IfePssDataSourceManager(IfeService.this).getAttendantCall();
			
			return 0;
		}

		// Returns true only when the settings data source gives a non-null array of at least three
		// elements whose element at index 1 equals 1. For example {0, 1, 0} gives true, {1, 0, 0}
		// gives false, and {0, 1} gives false because its length 2 fails the length > 2 test. Off
		// seatback and on refusal the result is false; a new IfeSettingsDataSourceManager is built
		// for each call.
		@Override
		public boolean getCapsenceLedState() throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return false;
			}

			Log.v(TAG, "getCapsenceLedState()");

			int[] state = null;
			
			if (eventManager != null) {
				state = new IfeSettingsDataSourceManager(IfeService.this).getCapsenceLedStatus();
				if ((state!=null) && (state.length > 2) && (state[1] == 1))
					return true;
				else
				    return false;
			}
			
		    return false;
		}

		// On seatback this builds the shared dataSourceManager on first use and reads the
		// decompression status from it. Off seatback the answer is always false, the same as for a
		// refused caller.
		@Override
		public boolean getDecompressionStatus() throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return false;
			}

			if (eventManager != null) {
				if (dataSourceManager == null) {
					dataSourceManager = new IfeSystemDataSourceManager(IfeService.this);
				}

				return ((IfeSystemDataSourceManager)dataSourceManager).
						getDecompressionStatus();

			}

			return false;
		}

		// The log line runs before the privilege check, so refused callers are logged here too. A
		// refused caller gets -1; on seatback the value comes from the shared
		// IfeSystemDataSourceManager, built on first use; off seatback it comes from
		// systemEventThread.getPaState(), which needs onBind to have set that field.
		@Override
		public int getPaStatus() throws RemoteException {

			Log.v(TAG, "getPaStatus()");

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return -1;
			}

			if (eventManager != null) {
				if (dataSourceManager == null) {
					dataSourceManager = new IfeSystemDataSourceManager(IfeService.this);
				}

				return ((IfeSystemDataSourceManager)dataSourceManager).getPaStatus();

			}

			return systemEventThread.getPaState();
		}

		// Returns the media types that playerRegistry reports for the given context and screen
		// mode, or an empty list when crewEventsThread is not set; a refused caller gets null
		// instead. The call can also post a player message as a side effect, described below.
		@Override
		public synchronized List getPlayerTypes(int context, int playerId, boolean isFullScreen) {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return null;
			}

			List playerTypesList = new ArrayList();
			Log.v(TAG, "Received getPlayerTypes");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			
			if (crewEventsThread != null)
			{
				// playerRegistry is read directly on this binder thread rather than through a
				// message, so the result reflects the registry at the moment of the call.
				playerTypesList = crewEventsThread.playerRegistry.getMediaTypes(context, isFullScreen);
			}
			Log.d(TAG, "Size of playerTypes list: " + playerTypesList.size());

			// Only a full-screen query with a positive playerId posts 4003 carrying that playerId.
			// For example isFullScreen true with playerId 3 posts 4003 with arg1 3, while playerId
			// 0 or isFullScreen false posts nothing. The same code 4003 is what unregisterPlayer
			// posts with a context.
			if (isFullScreen && playerId > 0) {
				Message msg = new Message();
				msg.what = 4003;
				msg.arg1 = playerId;
				Log.v(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
				if (multiPlayerHandler == null && crewEventsThread != null) {
					multiPlayerHandler = (MediaPlayerHandler) crewEventsThread.getHandler();
				}
				if (multiPlayerHandler != null) {
					multiPlayerHandler.sendMessage(msg);
				}
			}

			return playerTypesList;
		}

		// On seatback a new IfePssDataSourceManager is built per call and its list returned. Off
		// seatback the caller gets an empty list, whereas a refused caller gets null.
		@Override
		public List getReadingLight() throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return null;
			}

			Log.v(TAG, "getReadingLight(): ");

			if (eventManager != null) {
				return new IfePssDataSourceManager(IfeService.this).getReadingLight();
			}

			return new ArrayList();
		}

		// On seatback the shared dataSourceManager is built on first use and asked for the
		// weight-on-wheels status; off seatback and on refusal the result is false.
		@Override
		public boolean getWeightOnWheelsStatus() throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return false;
			}

			if (eventManager != null) {
				if (dataSourceManager == null) {
					dataSourceManager = new IfeSystemDataSourceManager(IfeService.this);
				}

				return ((IfeSystemDataSourceManager)dataSourceManager).getWeightOnWheelsStatus();

			}

			return false;
		}

		// Posts 4001 to the media player thread with the context in arg1, the player type in arg2
		// and the callback in obj, and then stores the callback in mediaPlayerCallbacks under that
		// context. The handler lookup dereferences crewEventsThread without a check, so it needs
		// onBind to have run first.
		@Override
		public synchronized void register(IMediaPlayerCallback callback, int context, int playerType) {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.v(TAG, "Received init call");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 4001;
			msg.arg1 = context;
			msg.arg2 = playerType;
			Log.v(TAG, "callback: " + callback);
			msg.obj = callback;
			Log.v(TAG, "callback: " + msg.obj);
			Log.v(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
			if (multiPlayerHandler == null) {
				multiPlayerHandler = (MediaPlayerHandler) (crewEventsThread.getHandler());
			}
			if (multiPlayerHandler != null) {
				multiPlayerHandler.sendMessage(msg);
			}

			// Storing the callback in the list links it to death notice: if the client process
			// dies, MediaPlayerCallbackList.onCallbackDied posts 4003 for this context, the same
			// message unregisterPlayer sends. A null callback is still sent in the message above
			// but is not stored.
			if (callback != null)
				mediaPlayerCallbacks.setCallback(context, callback);
		}

		// Only records the callback under the cookie; subscribeComponentActivationEvent later
		// reads it back by the same cookie, so a client must register here before subscribing. A
		// null callback is ignored and leaves any earlier entry in place.
		@Override
		public void registerComponentController(int cookie, IComponentActivationCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (callback != null)
				componentActivationCallbacks.setCallback(cookie, callback);

		}

		// On seatback the callback, null included, goes to eventManager. Off seatback a non-null
		// callback is stored under the cookie, where subscribeConnectingGateChangedEvent later
		// reads it; a null one is ignored.
		@Override
		public void registerConnectingGateController(int cookie, IConnectingGateInfoChangedCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeConnectingGateEvent(cookie, callback);
				return;
			}

			if (callback != null)
				connectingGateCallbacks.setCallback(cookie, callback);
		}

		// Stores the callback in inventoryAdjustCallbacks under the cookie;
		// subscribeInventoryAdjstEvent later reads it from there. There is no eventManager branch,
		// and a null callback leaves any earlier entry.
		@Override
		public void registerCrewCatalogController(int cookie, IInventoryAdjstEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (callback != null)
				inventoryAdjustCallbacks.setCallback(cookie, callback);

		}

		// Stores the callback in crewOrderCallbacks only. subscribeCrewOrderChangedEvent posts
		// just the cookie, so this list, reachable through getCrewOrderEventCallbackList, is the
		// only place the callback is kept.
		@Override
		public void registerCrewOrderController(int cookie, IOrderStatusChangedCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (callback != null)
				crewOrderCallbacks.setCallback(cookie, callback);

		}

		// On seatback the subscription goes to eventManager. Off seatback a non-null callback is
		// stored and then 19001 is posted with the cookie and the callback read back from the list
		// by that cookie. A null callback posts nothing and changes nothing.
		@Override
		public void registerEPGController(int cookie, IEPGEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeEPGEvent(cookie, callback);
				return;
			}

			if (epgCallbacks != null && callback != null) {
				epgCallbacks.setCallback(cookie, callback);

				if (eventHandler != null) {
					Message msg = new Message();

					msg.what = 19001;
					msg.arg1 = cookie;
					msg.obj = epgCallbacks.get(cookie);

					if (eventHandler != null)
						eventHandler.sendMessage(msg);
				}

			}
		}

		// On seatback the subscription goes to eventManager. Off seatback a non-null callback is
		// stored, and 17001 is posted as an empty message with no cookie whenever eventHandler
		// exists, even when the callback was null.
		@Override
		public void registerExConnectUpdateEvent(int cookie, IExConnectEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeExConnectEvent(cookie, callback);
				return;
			}

			if (exConnectCallbacks != null && callback != null) {
				exConnectCallbacks.setCallback(cookie, callback);
			}

			if (eventHandler != null) {
				eventHandler.sendEmptyMessage(17001);
			}
		}

		// Stores the callback in stationListingCallbacks under the cookie, where
		// subscribeStationListingChangedEvent reads it; a null callback leaves any earlier entry.
		@Override
		public void registerExtvMetadataController(int cookie, IStationListingChangedCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (callback != null)
				stationListingCallbacks.setCallback(cookie, callback);

		}

		// On seatback the callback goes to eventManager. Off seatback it is stored without a null
		// check, so passing null removes and unregisters whatever was stored for this cookie.
		@Override
		public void registerFlightDataEventController(int cookie, IFlightDataEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "registerFlightDataEventController");
			

			if (eventManager != null) {
				eventManager.subscribeFlightData(cookie, callback);
				return;
			}
			
			if (flightDataCallbacks != null)
				flightDataCallbacks.setCallback(cookie, callback);
			
		}

		// Stores the callback in ifeServiceEventCallbacks, on seatback as well, since there is no
		// eventManager branch. Both the list and the callback must be non-null for anything to
		// change.
		@Override
		public void registerIfeSystemEvent(int cookie, IIfeServiceEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.v(TAG, "registerIfeSystemEvent()");
			Log.v(TAG, "mIfeSystemEventCallbackList != null " + (ifeServiceEventCallbacks != null));
			Log.v(TAG, "ifeServiceEventCallback != null " + (callback != null));

			if (ifeServiceEventCallbacks != null && callback != null)
				ifeServiceEventCallbacks.setCallback(cookie, callback);

		}

		// On seatback the subscription goes to eventManager; off seatback a non-null callback is
		// stored in pacInternalCallbacks, whose death handler only drops the entry.
		@Override
		public void registerPacInternalEvent(int cookie, IPacInternalEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribePacInternalEvent(cookie, callback);
				return;
			}
			
			Log.v(TAG, "registerPacInternalEvent: " + callback);

			if (callback != null)
				pacInternalCallbacks.setCallback(cookie, callback);

		}

		// Stores the callback in seatEventCallbacks under the cookie; subscribeSeatPairingEvent
		// reads it back by cookie and puts it in its message. A null callback leaves any earlier
		// entry.
		@Override
		public void registerSeatPairingController(int cookie, ISeatEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (callback != null)
				seatEventCallbacks.setCallback(cookie, callback);

		}

		// Stores into the same list as getServiceDiscoveryEventCallbackList, reached here through
		// the package-private getter; subscribeServiceDiscoveryEvent reads the callback back by
		// cookie.
		@Override
		public void registerServiceDiscoveryController(int cookie, IServiceDiscoveryEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (callback != null)
				getServiceDiscoveryCallbacks().setCallback(cookie, callback);

		}

		// Acts only on seatback, by handing the callback to eventManager. Off seatback the call
		// does nothing after logging, and no callback is stored.
		@Override
		public void registerServiceLightController(int cookie, IPesEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.v(TAG, "registerServiceLightController: " + eventManager);

			if (eventManager != null) {
				eventManager.subscribeServiceLightEvent(cookie, callback);
			}
		}

		// Like registerServiceLightController, this only acts on seatback by passing the callback
		// to eventManager; off seatback nothing is stored.
		@Override
		public void registerSettingsController(int cookie, ISettingsEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.v(TAG, "registerSettingsController: " + eventManager);

			if (eventManager != null) {
				eventManager.subscribeSettingEvent(cookie, callback);
			}
		}

		// On seatback the callback goes to eventManager. Off seatback a non-null callback is
		// stored in systemServiceCallbacks, where subscribeSystemServiceEvent reads it by cookie.
		@Override
		public void registerSystemServiceController(int cookie, ISystemServiceEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeSystemServiceEvent(cookie, callback);
				return;
			}

			if (callback != null)
				systemServiceCallbacks.setCallback(cookie, callback);
		}

		// The name is turned into an InFlightServices constant with valueOf, which throws
		// IllegalArgumentException for a name that matches no constant and NullPointerException
		// for null. INTERNAL returns the DynamicLoggingService binder, SURVEYS_SERVICE returns the
		// SurveysEventService binder built with this service's eventHandler, and every other
		// constant returns null.
		@Override
		public IBinder requestService(String serviceName) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return null;
			}

			Log.v(TAG, "Request service");
			InFlightServices in = InFlightServices.valueOf(serviceName);
			Log.v(TAG, "Request service" + in);
			switch (in) {

				case INTERNAL:
					Log.v(TAG, "Request dynamic logging service called");
					return DynamicLoggingService.getInstance(IfeService.this);

				case SURVEYS_SERVICE:
					Log.v(TAG, "Request service called");
					return SurveysEventService.getInstance(IfeService.this, eventHandler);

				default:
					break;
			}

			return null;
		}

		// On seatback the cookie, event list and callback go to eventManager. Off seatback 5001 is
		// posted with the cookie in arg1, the callback in obj and the event list in the Bundle
		// under the key "subscribedEvents".
		@Override
		public synchronized void subscribe(List subscribedEvents, int cookie, ISystemEventCallback callback) {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeSystemEvent(cookie, subscribedEvents, callback);
				return;
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Received subscribe call");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 5001;
			msg.arg1 = cookie;
			msg.obj = callback;
			// putIntegerArrayList takes an ArrayList of Integer; the raw cast throws
			// ClassCastException here for any other List implementation, before any message is
			// posted.
			data.putIntegerArrayList("subscribedEvents", (ArrayList) subscribedEvents);
			Log.v(TAG, "System Event thread: " + systemEventThread);
			Log.v(TAG, "System Event handler: " + eventHandler);
			msg.setData(data);
			Log.v(TAG, "System Event handler: " +eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// There is no eventManager branch. The callback is stored without a null check, so null
		// clears the cookie's entry; then 14001 is posted as an empty message without the cookie,
		// as long as eventHandler exists.
		@Override
		public void subscribeCatalogStatusUpdateEvent(int cookie, ICatalogStatusUpdateCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (catalogStatusCallbacks != null) {
				catalogStatusCallbacks.setCallback(cookie, callback);

				if (eventHandler != null) {
					eventHandler.sendEmptyMessage(14001);
				}
			}
		}

		// Posts 10001 with the cookie and the callback stored earlier by
		// registerComponentController under the same cookie. Without that earlier registration obj
		// is null. There is no eventManager branch.
		@Override
		public void subscribeComponentActivationEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received subscribe call for Component Activation");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 10001;
			msg.arg1 = cookie;
			msg.obj = componentActivationCallbacks.get(cookie);
			Log.v(TAG, "Component Activation Event handler: " + eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// On seatback the cookie goes to eventManager. Off seatback 15001 is posted with the
		// callback that registerConnectingGateController stored under this cookie, or null when
		// none was stored.
		@Override
		public void subscribeConnectingGateChangedEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeConnectingGateEvent(cookie);
				return;
			}
			
			Log.d(TAG, "Received subscribe call for Connecting Gate");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 15001;
			msg.arg1 = cookie;
			msg.obj = connectingGateCallbacks.get(cookie);
			Log.v(TAG, "Station Listing Event handler: " + eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 16001 with only the cookie; the callback itself stays in crewOrderCallbacks from
		// registerCrewOrderController. There is no eventManager branch.
		@Override
		public void subscribeCrewOrderChangedEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received subscribe call for Order Status");
			Message msg = new Message();
			msg.what = 16001;
			msg.arg1 = cookie;

			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

		}

		// On seatback the list, cookie and callback go to eventManager. Off seatback 6001 is
		// posted with the cookie, the callback in obj and the events under "subscribedEvents",
		// with the same ArrayList cast as subscribe.
		@Override
		public synchronized void subscribeFlightDataEvent(List subscribedEvents, int cookie,
				IFlightDataEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeFlightData(subscribedEvents, cookie, callback);
				return;
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Received subscribe call for FlightData");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 6001;
			msg.arg1 = cookie;
			msg.obj = callback;
			data.putIntegerArrayList("subscribedEvents", (ArrayList) subscribedEvents);
			Log.v(TAG, "System Event thread: " + systemEventThread);
			Log.v(TAG, "System Event handler: " + eventHandler);
			msg.setData(data);
			Log.v(TAG, "System Event handler: " + eventHandler);

			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// On seatback the callback goes to eventManager as a broadcast map subscription. Off
		// seatback 7001 is posted with the cookie and callback, and only afterwards is the
		// callback stored in flightMapImageCallbacks, so a later client death posts 7002 for the
		// cookie.
		@Override
		public void subscribeFlightMapImageEvent(int cookie, IFlightMapImageEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeBroadcastMapEvent(cookie, callback);
				return;
			}


			Bundle data = new Bundle();
			Log.d(TAG, "Received subscribe call for FlightMapImage");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 7001;
			msg.arg1 = cookie;
			msg.obj = callback;
			Log.v(TAG, "System Event thread: " + systemEventThread);
			Log.v(TAG, "System Event handler: " + eventHandler);
			msg.setData(data);
			Log.v(TAG, "System Event handler: " + eventHandler);

			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

			flightMapImageCallbacks.setCallback(cookie, callback);

		}

		// Posts 9001 with the callback stored earlier by registerCrewCatalogController under this
		// cookie; obj is null when nothing was registered. There is no eventManager branch.
		@Override
		public void subscribeInventoryAdjstEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received subscribe call for Catalog Adjustment");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 9001;
			msg.arg1 = cookie;
			msg.obj = inventoryAdjustCallbacks.get(cookie);
			Log.v(TAG, "Inventory Adjustment Event handler: " + eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Stores the callback without a null check, so null clears the cookie's entry, then posts
		// 12001 as an empty message without the cookie. There is no eventManager branch.
		@Override
		public void subscribeLiveTextNewsUpdateEvent(int cookie, ILiveTextNewsUpdateCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (liveTextNewsCallbacks != null) {
				liveTextNewsCallbacks.setCallback(cookie, callback);

				if (eventHandler != null) {
					eventHandler.sendEmptyMessage(12001);
				}
			}
		}

		@Override
		public void subscribeLoggingUpdateEvent(int cookie) throws RemoteException {
			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

		}

		// Posts 5003 with the cookie, the callback stored by registerSeatPairingController and the
		// events under "subscribedEvents"; the raw ArrayList cast applies here too. There is no
		// eventManager branch.
		@Override
		public void subscribeSeatPairingEvent(List subscribedEvents, int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Received subscribe call for SeatPairing");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 5003;
			msg.arg1 = cookie;
			msg.obj = seatEventCallbacks.get(cookie);
			data.putIntegerArrayList("subscribedEvents", (ArrayList) subscribedEvents);
			msg.setData(data);
			Log.v(TAG, "System Event handler: " + eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 11001 with the callback stored by registerServiceDiscoveryController under this
		// cookie, or null when none was stored.
		@Override
		public void subscribeServiceDiscoveryEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received subscribe call for Service Discovery");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 11001;
			msg.arg1 = cookie;
			msg.obj = getServiceDiscoveryCallbacks().get(cookie);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 13001 with the callback stored by registerExtvMetadataController under this
		// cookie, or null when none was stored.
		@Override
		public void subscribeStationListingChangedEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received subscribe call for Station Listing");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 13001;
			msg.arg1 = cookie;
			msg.obj = stationListingCallbacks.get(cookie);
			Log.v(TAG, "Station Listing Event handler: " + eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// On seatback the cookie goes to eventManager. Off seatback 8001 is posted to eventHandler
		// with the stored system service callback; activateMap posts the same code value to a
		// different handler, flightMapHandler.
		@Override
		public void subscribeSystemServiceEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.subscribeSystemServiceEvent(cookie);
				return;
			}

			Log.d(TAG, "Received subscribe call for System Service");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 8001;
			msg.arg1 = cookie;
			msg.obj = systemServiceCallbacks.get(cookie);
			Log.v(TAG, "System Event handler: " + eventHandler);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Passing null to setCallback removes the cookie's entry and unregisters the removed
		// callback from death tracking.
		@Override
		public void unregisterComponentController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (componentActivationCallbacks != null)
				componentActivationCallbacks.setCallback(cookie, null);
		}

		// On seatback the cookie goes to eventManager. Off seatback the stored entry is removed
		// and unregistered; no message is posted here, unlike
		// unsubscribeConnectingGateChangedEvent.
		@Override
		public void unregisterConnectingGateController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeConnectingGateEvent(cookie);
				return;
			}
			
			if (connectingGateCallbacks != null)
				connectingGateCallbacks.setCallback(cookie, null);

		}

		// Removes and unregisters the inventory callback for the cookie; the worker thread is only
		// told through unsubscribeInventoryAdjstEvent or a client death.
		@Override
		public void unregisterCrewCatalogController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (inventoryAdjustCallbacks != null)
				inventoryAdjustCallbacks.setCallback(cookie, null);
		}

		// Removes and unregisters the crew order callback stored under this id.
		@Override
		public void unregisterCrewOrderController(int id) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (crewOrderCallbacks != null) {
				crewOrderCallbacks.setCallback(id, null);
			}
		}

		// On seatback the cookie goes to eventManager. Off seatback the entry is removed first and
		// 19002 is posted afterwards, so obj carries what the list holds for the cookie after the
		// removal, which is null.
		@Override
		public void unregisterEPGController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeEPGEvent(cookie);
				return;
			}
			
			if (epgCallbacks != null) {
				epgCallbacks.setCallback(cookie, null);

				if (eventHandler != null) {
					Message msg = new Message();

					msg.what = 19002;
					msg.arg1 = cookie;
					msg.obj = epgCallbacks.get(cookie);

					if (eventHandler != null)
						eventHandler.sendMessage(msg);
				}

			}

		}

		// On seatback the cookie goes to eventManager. Off seatback the entry is removed and 17002
		// is posted as an empty message without the cookie.
		@Override
		public void unregisterExConnectUpdateEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeExConnectEvent(cookie);
				return;
			}
			
			if (exConnectCallbacks != null) {
				exConnectCallbacks.setCallback(cookie, null);
			}
			
			if (eventHandler != null) {
				eventHandler.sendEmptyMessage(17002);
			}

		}

		// Removes and unregisters the station listing callback for the cookie without posting a
		// message.
		@Override
		public void unregisterExtvMetadataController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (stationListingCallbacks != null) {
				stationListingCallbacks.setCallback(cookie, null);
			}
		}

		// On seatback the cookie goes to eventManager. Off seatback 6002 is posted with the cookie
		// and an empty Bundle but no callback or event list, and then the stored callback is
		// removed and unregistered.
		@Override
		public void unregisterFlightDataEventController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeFlightData(cookie);
				return;
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Received unregister call for FlightData");
			Message msg = new Message();
			msg.what = 6002;
			msg.arg1 = cookie;
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
			if (flightDataCallbacks != null)
				flightDataCallbacks.setCallback(cookie, null);
		}

		// Removes and unregisters the entry in ifeServiceEventCallbacks; there is no eventManager
		// branch.
		@Override
		public void unregisterIfeSystemEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (ifeServiceEventCallbacks != null)
				ifeServiceEventCallbacks.setCallback(cookie, null);

		}

		// Removes and unregisters the pac-internal callback; on seatback nothing is sent to
		// eventManager from here.
		@Override
		public void unregisterPacInternalEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (pacInternalCallbacks != null)
				pacInternalCallbacks.setCallback(cookie, null);

		}

		// Posts 4003 with the context in arg1 to the media player thread and then removes the
		// context's entry from mediaPlayerCallbacks. Unlike register, the handler lookup here
		// checks crewEventsThread for null first.
		@Override
		public synchronized void unregisterPlayer(int context) {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received unregisterPlayer call for: " + context);
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 4003;
			msg.arg1 = context;
			Log.v(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
			if (multiPlayerHandler == null && crewEventsThread != null) {
				multiPlayerHandler = (MediaPlayerHandler) (crewEventsThread.getHandler());
			}
			if (multiPlayerHandler != null) {
				multiPlayerHandler.sendMessage(msg);
			}

			mediaPlayerCallbacks.setCallback(context, null);
		}

		// Removes and unregisters the seat event callback for the cookie without posting a
		// message.
		@Override
		public void unregisterSeatPairingController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (seatEventCallbacks != null)
				seatEventCallbacks.setCallback(cookie, null);
		}

		// Removes and unregisters the service discovery callback through the package-private
		// getter.
		@Override
		public void unregisterServiceDiscoveryController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (getServiceDiscoveryCallbacks() != null)
				getServiceDiscoveryCallbacks().setCallback(cookie, null);
		}

		// Acts only on seatback, by removing the cookie's service light subscription in
		// eventManager.
		@Override
		public void unregisterServiceLightController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeServiceLightEvent(cookie);
			}
		}

		// Acts only on seatback, by removing the cookie's settings subscription in eventManager.
		@Override
		public void unregisterSettingsController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeSettingEvent(cookie);
			}
		}

		// On seatback the cookie goes to eventManager; off seatback the stored system service
		// callback is removed and unregistered without a message.
		@Override
		public void unregisterSystemServiceController(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeSystemServiceEvent(cookie);
				return;
			}


			if (systemServiceCallbacks != null)
				systemServiceCallbacks.setCallback(cookie, null);
		}

		// On seatback the cookie, list and callback go to eventManager. Off seatback 5002 is
		// posted with the callback and the list under "unsubscribedEvents", a different key from
		// the one subscribe uses.
		@Override
		public synchronized void unsubscribe(List unsubscribedEvents, int cookie, ISystemEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeSystemEvent(cookie, unsubscribedEvents, callback);
				return;
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Received unsubscribe call");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 5002;
			msg.arg1 = cookie;
			msg.obj = callback;
			data.putIntegerArrayList("unsubscribedEvents", (ArrayList) unsubscribedEvents);
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Clears the cookie's catalog callback and posts 14002 as an empty message without the
		// cookie.
		@Override
		public void unsubscribeCatalogStatusUpdateEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (catalogStatusCallbacks != null) {
				catalogStatusCallbacks.setCallback(cookie, null);

				if (eventHandler != null) {
					eventHandler.sendEmptyMessage(14002);
				}
			}
		}

		// Posts 10002 with the cookie only; the callback stays in componentActivationCallbacks
		// until unregisterComponentController clears it.
		@Override
		public void unsubscribeComponentActivationEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received unsubscribe call for Component Activation");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 10002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// On seatback the cookie goes to eventManager; off seatback 15002 is posted with the
		// cookie only, the same code ConnectingGateCallbackList posts when a client dies.
		@Override
		public void unsubscribeConnectingGateChangedEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeConnectingGateEvent(cookie);
				return;
			}
			
			Log.d(TAG, "Received unsubscribe call for Station Listing");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 15002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 16002 with only the cookie; the stored crew order callback is left in place.
		@Override
		public void unsubscribeCrewOrderChangedEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received unsubscribe call for Crew Order");

			Message msg = new Message();
			msg.what = 16002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

		}

		// On seatback the list and cookie go to eventManager. Off seatback 6002 is posted with the
		// callback and the events under "unsubscribedEvents"; the entry in flightDataCallbacks is
		// not touched here.
		@Override
		public synchronized void unsubscribeFlightDataEvent(List unsubscribedEvents, int cookie,
				IFlightDataEventCallback callback) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeFlightData(unsubscribedEvents, cookie);
				return;
			}
			
			Bundle data = new Bundle();
			Log.d(TAG, "Received unsubscribe call for FlightData");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 6002;
			msg.arg1 = cookie;
			msg.obj = callback;
			data.putIntegerArrayList("unsubscribedEvents", (ArrayList) unsubscribedEvents);
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// On seatback the cookie goes to eventManager. Off seatback 7002 is posted with the cookie
		// and callback, and then the cookie's entry in flightMapImageCallbacks is removed and
		// unregistered.
		@Override
		public void unsubscribeFlightMapImageEvent(int cookie, IFlightMapImageEventCallback callback)
				throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeBroadcastMapEvent(cookie);
				return;
			}
			
			Bundle data = new Bundle();
			Log.d(TAG, "Received unsubscribe call for FlightMapImage");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 7002;
			msg.arg1 = cookie;
			msg.obj = callback;
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
			flightMapImageCallbacks.setCallback(cookie, null);

		}

		// Posts 9002 with the cookie only; the callback stays in inventoryAdjustCallbacks until
		// unregisterCrewCatalogController.
		@Override
		public void unsubscribeInventoryAdjstEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received unsubscribe call for Inventory Adjustment");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 9002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Clears the cookie's live text callback and posts 12002 as an empty message without the
		// cookie.
		@Override
		public void unsubscribeLiveTextNewsUpdateEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (liveTextNewsCallbacks != null) {
				liveTextNewsCallbacks.setCallback(cookie, null);

				if (eventHandler != null) {
					eventHandler.sendEmptyMessage(12002);
				}
			}
		}

		// On seatback this removes the cookie's pac-internal subscription in eventManager; off
		// seatback nothing happens after the check.
		@Override
		public void unsubscribeLoggingUpdateEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribePacInternalEvent(cookie);
				return;
			}

		}

		// Posts 5004 with the cookie and the list under "unsubscribedEvents" but no callback; a
		// seat event client death posts the same code with the callback and an empty Bundle.
		@Override
		public void unsubscribeSeatPairingEvent(List unsubscribedEvents, int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Received unsubscribe call for SeatPairing");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 5004;
			msg.arg1 = cookie;
			data.putIntegerArrayList("unsubscribedEvents", (ArrayList) unsubscribedEvents);
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 11002 with the cookie only; the stored service discovery callback remains until
		// unregisterServiceDiscoveryController.
		@Override
		public void unsubscribeServiceDiscoveryEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received subscribe call for Service Discovery");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 11002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 13002 with the cookie only; the stored station listing callback remains until
		// unregisterExtvMetadataController.
		@Override
		public void unsubscribeStationListingChangedEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received unsubscribe call for Station Listing");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 13002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// On seatback the cookie goes to eventManager; off seatback 8002 is posted with the cookie
		// only, the same code SystemServiceCallbackList posts on a client death.
		@Override
		public void unsubscribeSystemServiceEvent(int cookie) throws RemoteException {

			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			if (eventManager != null) {
				eventManager.unsubscribeSystemServiceEvent(cookie);
				return;
			}
			
			Log.d(TAG, "Received unsubscribe call for System Service");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 8002;
			msg.arg1 = cookie;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		// Posts 4005 with the context in arg1 to the media player thread, fetching the handler
		// from crewEventsThread when none is cached.
		@Override
		public void updatePlayerBWStatus(int context) throws RemoteException {
			if (!(mPrivilegeChecker.checkIfeServiceAccessibility(mPackageManager.getNameForUid(Binder.getCallingUid())))) {
				Log.e(TAG, "aidl call refused for " + mPackageManager.getNameForUid(Binder.getCallingUid()));
				return;
			}

			Log.d(TAG, "Received updatePlayerBWStatus call");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 4005;
			msg.arg1 = context;
			Log.v(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
			if (multiPlayerHandler == null && crewEventsThread != null) {
				multiPlayerHandler = (MediaPlayerHandler) (crewEventsThread.getHandler());
			}
			if (multiPlayerHandler != null) {
				multiPlayerHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Package-private route to the same list that getServiceDiscoveryEventCallbackList returns;
	 * binder methods use it for service discovery.
	 */
	static ServiceDiscoveryCallbackList getServiceDiscoveryCallbacks() {
		return serviceDiscoveryCallbacks;
	}

	/**
	 * These static getters let other classes reach the shared callback lists; each returns null
	 * before the first onBind and after onDestroy, so callers have to check the result.
	 */
	public static ComponentActivationCallbackList getComponentActivationCallbackList() {
		return componentActivationCallbacks;
	}

	public static ConnectingGateCallbackList getConnectingGateEventCallbackList() {
		return connectingGateCallbacks;
	}

	public static GenericCallbackList<IOrderStatusChangedCallback> getCrewOrderEventCallbackList() {
		return crewOrderCallbacks;
	}

	public static GenericCallbackList<IEPGEventCallback> getEPGEventCallbackList() {
		return epgCallbacks;
	}

	public static GenericCallbackList<IExConnectEventCallback> getExConnectEventCallbackList() {
		return exConnectCallbacks;
	}

	public static IfeServiceEventCallbackList getIfeServiceEventCallbackList() {
		return ifeServiceEventCallbacks;
	}

	/**
	 * Returns the list that registerCrewCatalogController fills.
	 */
	public static InventoryAdjustCallbackList getInventoryAdjstCallbackList() {
		return inventoryAdjustCallbacks;
	}

	public static GenericCallbackList<ILiveTextNewsUpdateCallback> getLiveTextNewsUpdateEventCallbackList() {
		return liveTextNewsCallbacks;
	}

	public static PacInternalCallbackList getPacInternalEventCallbackList() {
		return pacInternalCallbacks;
	}

	public static ServiceDiscoveryCallbackList getServiceDiscoveryEventCallbackList() {
		return serviceDiscoveryCallbacks;
	}

	/**
	 * Returns catalogStatusCallbacks, the list that subscribeCatalogStatusUpdateEvent fills.
	 */
	public static GenericCallbackList<ICatalogStatusUpdateCallback> getShoppingUpdateEventCallbackList() {
		return catalogStatusCallbacks;
	}

	/**
	 * Returns the list that registerExtvMetadataController fills.
	 */
	public static StationListingCallbackList getStationListingCallbackList() {
		return stationListingCallbacks;
	}

	public static SurveyCallbackList getSurveyEventCallbackList() {
		return surveyCallbacks;
	}

	public static SystemServiceCallbackList getSystemServiceCallbackList() {
		return systemServiceCallbacks;
	}

	/**
	 * Starts the worker threads, creates the callback lists and returns the
	 * binder for the remote service action.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// The count is only logged; it does not drive any decision in onBind.
		bindCount++;

		Log.d(TAG, "Service binding...: " + bindCount);
		Log.v(TAG, "Thread count: " + Thread.activeCount());

		// Installed again on every bind as the default for all threads without their own handler,
		// so an uncaught exception in a worker or binder thread ends the whole process.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
		// Decided per bind; the same value decides at the end of this method whether eventManager
		// is built.
		runningInSeatback = ServiceUtil.isOnSeatback();
		Log.v(TAG, "running in seatback: " + runningInSeatback);

		IBinder binderReturn = null;
		// Only an intent with exactly this action gets the binder; any other action, or a null
		// one, gets null back while the threads and lists below are still set up.
		if (REMOTE_SERVICE_ACTION.equals(intent.getAction())) {
			binderReturn = binder;
		}

		// Reuses an existing singleton, and creates and starts a thread only when getInstance
		// returns null, so repeated binds do not start extra worker threads.
		crewEventsThread = MultiPlayerListManager.getInstance();

		if (crewEventsThread == null) {
			Log.v(TAG, "Thread creation");

			MultiPlayerListManager.initInstance(threadListener);
			crewEventsThread = MultiPlayerListManager.getInstance();

			Thread t = new Thread(crewEventsThread, "MediaPlayer Thread");
			t.start();
		}

		// Read right after the thread may have been started; binder methods look it up again while
		// it is null.
		multiPlayerHandler = (MediaPlayerHandler) (crewEventsThread.getHandler());

		Log.v(TAG, "Thread count: " + Thread.activeCount());

		systemEventThread = SystemEventProxy.getInstance();

		if (systemEventThread == null) {
			Log.v(TAG, "System Event tThread creation");

			SystemEventProxy.initInstance(getPackageName());
			systemEventThread = SystemEventProxy.getInstance();

			Thread t = new Thread(systemEventThread, "System Event Thread");
			t.start();
		}

		// A new handler over the same systemEventThread replaces the previous one on every bind.
		eventHandler = new EventManagerHandler(systemEventThread);

		flightMapThread = MultiMapListManagerThread.getInstance();

		if (flightMapThread == null) {
			Log.v(TAG, "Multi Flight Map Image Thread creation");
			MultiMapListManagerThread.initInstance(threadListener);
			flightMapThread = MultiMapListManagerThread.getInstance();

			Thread t = new Thread(flightMapThread, "Multi Flight Map Image Thread");
			t.start();
		}

		flightMapHandler = (MultiMapListManagerHandler) flightMapThread.getHandler();
		Log.v(TAG, "Thread count: " + Thread.activeCount());

		// Each list is created only while null, so a later bind keeps callbacks registered by
		// earlier clients; after onDestroy sets them to null, the next bind builds fresh ones.
		if (mediaPlayerCallbacks == null) {
			mediaPlayerCallbacks = new MediaPlayerCallbackList();
		}
		if (flightDataCallbacks == null) {
			flightDataCallbacks = new FlightDataCallbackList();
		}
		if (flightMapImageCallbacks == null) {
			flightMapImageCallbacks = new FlightMapImageCallbackList();
		}
		if (seatEventCallbacks == null) {
			seatEventCallbacks = new SeatEventCallbackList();
		}

		if (systemServiceCallbacks == null) {
			systemServiceCallbacks = new SystemServiceCallbackList();
		}

		if (pacInternalCallbacks == null) {
			pacInternalCallbacks = new PacInternalCallbackList();
		}

		if (ifeServiceEventCallbacks == null) {
			ifeServiceEventCallbacks = new IfeServiceEventCallbackList();
		}

		if (inventoryAdjustCallbacks == null) {
			inventoryAdjustCallbacks = new InventoryAdjustCallbackList();
		}

		if (serviceDiscoveryCallbacks == null) {
			serviceDiscoveryCallbacks = new ServiceDiscoveryCallbackList();
		}

		if (componentActivationCallbacks == null) {
			componentActivationCallbacks = new ComponentActivationCallbackList();
		}

		if (stationListingCallbacks == null) {
			stationListingCallbacks = new StationListingCallbackList();
		}

		if (connectingGateCallbacks == null) {
			connectingGateCallbacks = new ConnectingGateCallbackList();
		}

		if (surveyCallbacks == null) {
			surveyCallbacks = new SurveyCallbackList();
		}

		if (liveTextNewsCallbacks == null) {
			liveTextNewsCallbacks = new GenericCallbackList<>();
		}

		if (catalogStatusCallbacks == null) {
			catalogStatusCallbacks = new GenericCallbackList<>();
		}

		if (crewOrderCallbacks == null) {
			crewOrderCallbacks = new GenericCallbackList<>();
		}

		if (exConnectCallbacks == null) {
			exConnectCallbacks = new GenericCallbackList<>();
		}

		if (epgCallbacks == null) {
			epgCallbacks = new GenericCallbackList<>();
		}
		
		// A new IfeEventManager is built on every bind on seatback; once set, it switches many
		// binder methods to delegation.
		if (runningInSeatback)
			eventManager = new IfeEventManager(this);

		// Null when the action did not match, in which case the client gets no binder.
		return binderReturn;
	}

	/**
	 * Android runs this before onBind, so the package manager and privilege checker that every
	 * binder method uses are in place before any call can arrive.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		Log.d(TAG, "Service created");
		mPackageManager = getPackageManager();
		mPrivilegeChecker = new PrivilegeChecker(this);
		// The SDK reads its host settings through this context (the event thread reads the air server host)
		HttpAuthConnection.getInstance().init(this);
		// The host name setup runs only on seatback, the same condition that onBind uses for
		// eventManager.
		if (ServiceUtil.isOnSeatback()) {
			HostNameManager.prepare(this);
		}
	}

	/**
	 * Called to stop the thread and does deallocation of the thread.
	 **/
	@Override
	public void onDestroy() {

		Log.d(TAG, "Service destroy");
		Log.v(TAG, "Thread count: " + Thread.activeCount());
		super.onDestroy();
		// Stops the three worker loopers that onBind started or reused; these dereferences rely on
		// onBind having set the fields.
		crewEventsThread.stopLooper();
		systemEventThread.stopLooper();
		flightMapThread.stopLooper();
		// Clears the singletons whose getInstance checks in onBind decide whether new worker
		// threads are created.
		MultiPlayerListManager.deleteInstance();
		SystemEventProxy.deleteInstance();
		MultiMapListManagerThread.deleteInstance();
		crewEventsThread = null;
		systemEventThread = null;
		flightMapThread = null;
		// RemoteCallbackList.kill unregisters every callback and makes later register calls fail,
		// which is why each killed list is also set to null so the next onBind creates a working
		// one.
		if (mediaPlayerCallbacks != null) {
			mediaPlayerCallbacks.kill();
		}

		mediaPlayerCallbacks = null;
		if (flightDataCallbacks != null) {
			flightDataCallbacks.kill();
		}
		flightDataCallbacks = null;

		if (flightMapImageCallbacks != null) {
			flightMapImageCallbacks.kill();
		}
		flightMapImageCallbacks = null;

		if (seatEventCallbacks != null) {
			seatEventCallbacks.kill();
		}
		seatEventCallbacks = null;

		if (systemServiceCallbacks != null) {
			systemServiceCallbacks.kill();
		}
		systemServiceCallbacks = null;

		if (pacInternalCallbacks != null) {
			pacInternalCallbacks.kill();
		}
		pacInternalCallbacks = null;

		if (ifeServiceEventCallbacks != null) {
			ifeServiceEventCallbacks.kill();
		}
		ifeServiceEventCallbacks = null;

		if (inventoryAdjustCallbacks != null) {
			inventoryAdjustCallbacks.kill();
		}
		inventoryAdjustCallbacks = null;

		if (serviceDiscoveryCallbacks != null) {
			serviceDiscoveryCallbacks.kill();
		}
		serviceDiscoveryCallbacks = null;

		if (componentActivationCallbacks != null) {
			componentActivationCallbacks.kill();
		}
		componentActivationCallbacks = null;

		if (liveTextNewsCallbacks != null) {
			liveTextNewsCallbacks.kill();
		}
		liveTextNewsCallbacks = null;

		if (catalogStatusCallbacks != null) {
			catalogStatusCallbacks.kill();
		}
		catalogStatusCallbacks = null;

		if (stationListingCallbacks != null) {
			stationListingCallbacks.kill();
		}
		stationListingCallbacks = null;

		if (connectingGateCallbacks != null) {
			connectingGateCallbacks.kill();
		}
		connectingGateCallbacks = null;

		if (exConnectCallbacks != null) {
			exConnectCallbacks.kill();
		}
		exConnectCallbacks = null;

		if (epgCallbacks != null) {
			epgCallbacks.kill();
		}
		epgCallbacks = null;
		
		if (surveyCallbacks != null) {
			surveyCallbacks.kill();
		}
		surveyCallbacks = null;

		// eventManager is shut down last and cleared, so binder methods fall back to the message
		// branch if any call still arrives.
		if (eventManager != null) {
			eventManager.onDestroy();
			eventManager = null;
		}
		
		Log.v(TAG, "Thread count: " + Thread.activeCount());
	}

	/**
	 * Kills the process on any uncaught exception.
	 **/
	final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
		/**
		 * Logs only the exception message, which may be null, and then kills the process by its
		 * own pid; every thread ends with it, so bound clients see their binder die.
		 */
		@Override
		public final void uncaughtException(Thread t, Throwable e) {
			Log.e(TAG, "uncaught exception caught: " + e.getMessage());
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Keeps connecting gate callbacks by cookie; the same pattern repeats in the lists below.
	 * RemoteCallbackList tracks binder deaths and keys entries by binder, so the extra map gives
	 * lookup by the client's integer cookie. setCallback registers with the cookie boxed as an
	 * Integer, and onCallbackDied casts it back. On a client death this list drops the entry and
	 * posts 15002, the code unsubscribeConnectingGateChangedEvent also sends.
	 */
	final class ConnectingGateCallbackList extends RemoteCallbackList<IConnectingGateInfoChangedCallback> {
		/**
		 * Maps each cookie to at most one callback; every change goes through setCallback or
		 * onCallbackDied under this map's lock.
		 */
		private final HashMap<Integer, IConnectingGateInfoChangedCallback> callbacks = new HashMap<Integer, IConnectingGateInfoChangedCallback>();

		public IConnectingGateInfoChangedCallback get(int id) {
			return callbacks.get(id);
		}

		/**
		 * Clears the map and kills the base list under one lock, so no setCallback can slip
		 * between the two steps.
		 */
		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		/**
		 * Runs when the client's process dies; the cookie is the Integer given to register in
		 * setCallback. The entry is dropped and 15002 is posted with the dead callback so the
		 * handler can end that cookie's subscription.
		 */
		@Override
		public void onCallbackDied(IConnectingGateInfoChangedCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Connecting Gate events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Log.d(TAG, "Calling unsubscribe for Connecting Gate callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 15002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

		}

		/**
		 * Example: cookie 7 holds callback A and setCallback(7, B) is called with a B whose binder
		 * differs. B is registered, put returns A, and because the binders differ A is
		 * unregistered. With setCallback(7, null) the entry is removed and A is unregistered. With
		 * a null callback for an empty cookie nothing changes.
		 */
		public void setCallback(int cookie, IConnectingGateInfoChangedCallback callback) {

			synchronized (callbacks) {
				IConnectingGateInfoChangedCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					// When the same binder is set again for the cookie, the comparison above skips
					// this step, since unregistering it would drop the registration just made.
					unregister(previous);
				}
			}
		}

		/**
		 * Number of cookies that currently hold a callback.
		 */
		public int size() {
			if (callbacks != null)
				return callbacks.size();
			else
				return 0;
		}
	}

	/**
	 * Callback list implementing callbacks for generic use.
	 */
	final class GenericCallbackList<CallbackType extends IInterface> extends RemoteCallbackList<CallbackType> {

		// Map with callbacks (aidl interfaces) and tag number as key
		private final HashMap<Integer, CallbackType> callbacks = new HashMap<Integer, CallbackType>();

		/**
		 * Returns null for a cookie that holds no callback.
		 */
		public CallbackType get(int cookie) {
			return callbacks.get(cookie);
		}

		/**
		 * Same replace-and-unregister rules as ConnectingGateCallbackList.setCallback; used for
		 * the EPG, live text, catalog, crew order and ExConnect lists.
		 */
		public void setCallback(int cookie, CallbackType callback) {
			synchronized (callbacks) {
				CallbackType previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			callbacks.clear();
			super.kill();
		}

		/**
		 * Only drops the dead client's entry and posts no message, so the handler keeps any
		 * subscription state for that cookie.
		 */
		@Override
		public void onCallbackDied(CallbackType callback, Object cookie) {
			Integer id = (Integer) cookie;
			synchronized (callbacks) {
				callbacks.remove(id);
			}

		}

		public int size() {
			if (callbacks != null)
				return callbacks.size();
			else
				return 0;
		}
	}

	/**
	 * Keyed by the player context that register and unregisterPlayer use. A client death
	 * unregisters the callback and posts 4003 for that context to the media player thread rather
	 * than to eventHandler.
	 */
	final class MediaPlayerCallbackList extends RemoteCallbackList<IMediaPlayerCallback> {

		// Map with callbacks (aidl interfaces) and tag number as key
		private final HashMap<Integer, IMediaPlayerCallback> callbacks = new HashMap<Integer, IMediaPlayerCallback>();

		public void setCallback(int cookie, IMediaPlayerCallback callback) {
			synchronized (callbacks) {
				IMediaPlayerCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IMediaPlayerCallback callback, Object cookie) {
			Integer id = (Integer) cookie;
			synchronized (callbacks) {
				callbacks.remove(id);
			}
			unregister(callback);

			Log.v(TAG, "UNREGISTERING MEDIA CONTROLLER !!!! AS PROCESS DIED" + id);
			Message msg = new Message();
			msg.what = 4003;
			msg.arg1 = id;
			Log.v(TAG, "mMultiPlayerThreadHandler: " + multiPlayerHandler);
			// The handler is fetched here too when none is cached, with a null check on
			// crewEventsThread.
			if (multiPlayerHandler == null && crewEventsThread != null) {
				multiPlayerHandler = (MediaPlayerHandler) crewEventsThread.getHandler();
			}
			if (multiPlayerHandler != null) {
				multiPlayerHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Keyed by the cookie from registerFlightDataEventController; a client death drops the entry
	 * and posts 6002 with the callback and an empty Bundle, the code the flight data unsubscribe
	 * and unregister calls use.
	 */
	final class FlightDataCallbackList extends RemoteCallbackList<IFlightDataEventCallback> {
		private final HashMap<Integer, IFlightDataEventCallback> callbacks = new HashMap<Integer, IFlightDataEventCallback>();

		public void setCallback(int cookie, IFlightDataEventCallback callback) {

			synchronized (callbacks) {
				IFlightDataEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IFlightDataEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing FlightData events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Calling unsubscribe for FlightData callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 6002;
			msg.arg1 = id;
			msg.obj = callback;
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Filled by subscribeFlightMapImageEvent; a client death drops the entry and posts 7002 with
	 * the callback, the code unsubscribeFlightMapImageEvent sends.
	 */
	final class FlightMapImageCallbackList extends RemoteCallbackList<IFlightMapImageEventCallback> {
		private final HashMap<Integer, IFlightMapImageEventCallback> callbacks = new HashMap<Integer, IFlightMapImageEventCallback>();

		public void setCallback(int cookie, IFlightMapImageEventCallback callback) {

			synchronized (callbacks) {
				IFlightMapImageEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IFlightMapImageEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing FlightMapImage events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Calling unsubscribe for FlightMapImage callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 7002;
			msg.arg1 = id;
			msg.obj = callback;
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Keyed by the cookie from registerIfeSystemEvent; a client death only drops the entry and
	 * posts no message.
	 */
	final class IfeServiceEventCallbackList extends RemoteCallbackList<IIfeServiceEventCallback> {
		private final HashMap<Integer, IIfeServiceEventCallback> callbacks = new HashMap<Integer, IIfeServiceEventCallback>();

		public void setCallback(int cookie, IIfeServiceEventCallback callback) {

			Log.v(TAG, "setCallback()");
			synchronized (callbacks) {
				IIfeServiceEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					// register returns false once kill has run or the client's process is gone;
					// the map entry is still written in that case, and only the log shows the
					// result.
					boolean registered = register(callback, Integer.valueOf(cookie));
					Log.v(TAG, "registration successful?  " + registered);
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IIfeServiceEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Ife service events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}
		}
	}

	/**
	 * Filled by registerPacInternalEvent off seatback; a client death only drops the entry and
	 * posts no message.
	 */
	final class PacInternalCallbackList extends RemoteCallbackList<IPacInternalEventCallback> {
		private final HashMap<Integer, IPacInternalEventCallback> callbacks = new HashMap<Integer, IPacInternalEventCallback>();

		public void setCallback(int cookie, IPacInternalEventCallback callback) {

			synchronized (callbacks) {
				IPacInternalEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IPacInternalEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing System service events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}
		}
	}

	/**
	 * Keyed by the cookie from registerSeatPairingController; a client death drops the entry and
	 * posts 5004 with the callback and an empty Bundle, the code unsubscribeSeatPairingEvent sends
	 * with its list.
	 */
	final class SeatEventCallbackList extends RemoteCallbackList<ISeatEventCallback> {
		private final HashMap<Integer, ISeatEventCallback> callbacks = new HashMap<Integer, ISeatEventCallback>();

		public void setCallback(int cookie, ISeatEventCallback callback) {

			synchronized (callbacks) {
				ISeatEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		/**
		 * Used by subscribeSeatPairingEvent to put the registered callback in its message; null
		 * when the cookie holds none.
		 */
		public ISeatEventCallback get(int cookie) {
			return callbacks.get(cookie);
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(ISeatEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing FlightMapImage events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Bundle data = new Bundle();
			Log.d(TAG, "Calling unsubscribe for FlightMapImage callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 5004;
			msg.arg1 = id;
			msg.obj = callback;
			msg.setData(data);
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Keyed by the cookie from registerServiceDiscoveryController; a client death drops the entry
	 * and posts 11002 with the callback.
	 */
	final class ServiceDiscoveryCallbackList extends RemoteCallbackList<IServiceDiscoveryEventCallback> {
		private final HashMap<Integer, IServiceDiscoveryEventCallback> callbacks = new HashMap<Integer, IServiceDiscoveryEventCallback>();

		public void setCallback(int cookie, IServiceDiscoveryEventCallback callback) {

			synchronized (callbacks) {
				IServiceDiscoveryEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		/**
		 * Used by subscribeServiceDiscoveryEvent; null when the cookie holds no callback.
		 */
		public IServiceDiscoveryEventCallback get(int cookie) {
			return callbacks.get(cookie);
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IServiceDiscoveryEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Service Discovery events as callback died: " + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Message msg = new Message();
			msg.what = 11002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Keyed by the cookie from registerCrewCatalogController; a client death drops the entry and
	 * posts 9002 with the callback, the code unsubscribeInventoryAdjstEvent sends.
	 */
	final class InventoryAdjustCallbackList extends RemoteCallbackList<IInventoryAdjstEventCallback> {
		private final HashMap<Integer, IInventoryAdjstEventCallback> callbacks = new HashMap<Integer, IInventoryAdjstEventCallback>();

		public void setCallback(int cookie, IInventoryAdjstEventCallback callback) {

			synchronized (callbacks) {
				IInventoryAdjstEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IInventoryAdjstEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Inventory adjustment events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Log.d(TAG, "Calling unsubscribe for Inventory adjustment callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 9002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

		}

		/**
		 * Used by subscribeInventoryAdjstEvent; null when the cookie holds no callback.
		 */
		public IInventoryAdjstEventCallback get(int cookie) {
			return callbacks.get(cookie);
		}
	}

	/**
	 * Keyed by the cookie from registerComponentController; a client death drops the entry and
	 * posts 10002 with the callback, the code unsubscribeComponentActivationEvent sends.
	 */
	final class ComponentActivationCallbackList extends RemoteCallbackList<IComponentActivationCallback> {
		private final HashMap<Integer, IComponentActivationCallback> callbacks = new HashMap<Integer, IComponentActivationCallback>();

		/**
		 * Used by subscribeComponentActivationEvent; null when the cookie holds no callback.
		 */
		public IComponentActivationCallback get(int cookie) {
			return callbacks.get(cookie);
		}

		public void setCallback(int cookie, IComponentActivationCallback callback) {
			Log.v(TAG, "setCallback(): " + cookie);
			synchronized (callbacks) {
				IComponentActivationCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IComponentActivationCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Component activation events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Log.d(TAG, "Calling unsubscribe for Component activation callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 10002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

		}

		public int size() {
			if (callbacks != null)
				return callbacks.size();
			else
				return 0;
		}
	}

	/**
	 * Keyed by the cookie from registerExtvMetadataController; a client death drops the entry and
	 * posts 13002 with the callback, the code unsubscribeStationListingChangedEvent sends.
	 */
	final class StationListingCallbackList extends RemoteCallbackList<IStationListingChangedCallback> {
		private final HashMap<Integer, IStationListingChangedCallback> callbacks = new HashMap<Integer, IStationListingChangedCallback>();

		public void setCallback(int cookie, IStationListingChangedCallback callback) {

			synchronized (callbacks) {
				IStationListingChangedCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		/**
		 * Used by subscribeStationListingChangedEvent; null when the cookie holds no callback.
		 */
		public IStationListingChangedCallback get(int cookie) {
			return callbacks.get(cookie);
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(IStationListingChangedCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Station listing events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Log.d(TAG, "Calling unsubscribe for Station Listing callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 13002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}

		}

		public int size() {
			if (callbacks != null)
				return callbacks.size();
			else
				return 0;
		}
	}

	/**
	 * Keyed by the cookie from registerSystemServiceController off seatback; a client death drops
	 * the entry and posts 8002 with the callback.
	 */
	final class SystemServiceCallbackList extends RemoteCallbackList<ISystemServiceEventCallback> {
		private final HashMap<Integer, ISystemServiceEventCallback> callbacks = new HashMap<Integer, ISystemServiceEventCallback>();

		public void setCallback(int cookie, ISystemServiceEventCallback callback) {

			synchronized (callbacks) {
				ISystemServiceEventCallback previous;
				// If callback is not null, we add it to the list of callbacks
				// and replace the previous callback set for this cookie
				if (callback != null) {
					register(callback, Integer.valueOf(cookie));
					previous = callbacks.put(cookie, callback);
				}
				// If callback is null, we just want to remove registered
				// callbacks
				else {
					previous = callbacks.remove(Integer.valueOf(cookie));
				}

				// If there was a previous callback, we remove it
				if (previous != null && (callback == null || previous.asBinder() != callback.asBinder())) {
					unregister(previous);
				}
			}
		}

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(ISystemServiceEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing System service events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Log.d(TAG, "Calling unsubscribe for System Service callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 8002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		/**
		 * Used by subscribeSystemServiceEvent; null when the cookie holds no callback.
		 */
		public ISystemServiceEventCallback get(int cookie) {
			return callbacks.get(cookie);
		}
	}

	/**
	 * Survey callbacks keyed by Integer cookie and reached by other classes through
	 * getSurveyEventCallbackList. A client death drops the entry and posts 18002 with the callback
	 * to eventHandler.
	 */
	final class SurveyCallbackList extends RemoteCallbackList<ISurveyEventCallback> {
		private final HashMap<Integer, ISurveyEventCallback> callbacks = new HashMap<Integer, ISurveyEventCallback>();

		@Override
		public void kill() {
			synchronized (callbacks) {
				callbacks.clear();
				super.kill();
			}
		}

		@Override
		public void onCallbackDied(ISurveyEventCallback callback, Object cookie) {
			Integer id = (Integer) cookie;

			Log.v(TAG, "UnSubscribing Survey events as callback died" + id);
			synchronized (callbacks) {
				callbacks.remove(id);
			}

			Log.d(TAG, "Calling unsubscribe for Survey callback");
			Log.v(TAG, "Thread count: " + Thread.activeCount());
			Message msg = new Message();
			msg.what = 18002;
			msg.arg1 = id;
			msg.obj = callback;
			if (eventHandler != null) {
				eventHandler.sendMessage(msg);
			}
		}

		/**
		 * Number of cookies that currently hold a survey callback.
		 */
		public int size() {
			if (callbacks != null)
				return callbacks.size();
			else
				return 0;
		}
	}
}
