/*
 * Connects a web page's media player calls to native MediaPlayerV1 players, each stored under its
 * player id. load() stores the AvodMediaItem in mediaData and registers the media event receiver.
 * It then starts MediaPlayerV1.initService, either directly or through SkinManager and onSkinReady
 * when a JSON skin is given. onInitServiceComplete then initializes the player on the load
 * handler, stores it in players and loads the media. Two local broadcast receivers turn media and
 * system events into JSON for jsCallbacks, and the media receiver also replays a postponed load,
 * viewport or seek. Many other public methods look up the player by id, forward the call and log
 * failures instead of throwing.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerFullScreenType;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerType;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1CustomAttrib;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1Events;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Media player support for the shell app. It keeps one MediaPlayerV1 instance
 * per player id, attaches the custom skin view prepared by SkinManager to it,
 * and forwards media player and system events to the JavaScript callbacks.
 */

class Avod
		implements SkinManager.SkinListener, IInFlightCallback, IAvod {

	/**************** Constants ***********************************************/
	static final String TAG = "Avod";

	/**************** State maintained for MediaPlayerV1 and Media data *******/
	// map of the mediaplayer objects per fragment
	ConcurrentHashMap<String, MediaPlayerV1> players;
	// map of current media data item per fragmentID
	ConcurrentHashMap<String, AvodMediaItem> mediaData;
	// map of subtitle list per fragmentID
	ConcurrentHashMap<String, Map<String, String>> subtitleMap;
	// map of soundtrack list per fragmentID
	ConcurrentHashMap<String, Map<String, String>> soundTrackMap;
	/**
	 * Last array given to updateViewport while a player existed; clearState() sets it back to
	 * null.
	 */
	private int[] viewport;
	/**
	 * Last gui file string given to configureGUI that was non-empty and not the text "null"; it is
	 * only stored and logged here.
	 */
	private String skinFile;
	/**
	 * One skin view shared by all player ids. onSkinReady replaces it, and it is handed to a
	 * player only when that player's media has a custom skin.
	 */
	CustomSkinView skinView;
	/**
	 * Service object from the latest onInitServiceComplete call. loadMedia() always targets this
	 * object rather than looking one up by player id.
	 */
	private MediaPlayerV1 mediaPlayer;
	/**
	 * Used for the local broadcast manager, orientation requests and size conversion in the
	 * viewport code.
	 */
	Activity activity;
	/**
	 * Handler on the main looper. View moves and skin view creation are posted here when called
	 * from another thread.
	 */
	private Handler mainHandler;
	/**
	 * It also serves as a liveness flag: onInitServiceComplete does nothing once clearState() has
	 * set it to null.
	 */
	Handler loadHandler; // The handler used when the service is initialized
							// and calls back. This handler is sent in on a per
							// load() call
	Bundle eventData;

	/**
	 * The view that moves between normalContainer (FIXED position) and fullScreenContainer
	 * (ABSOLUTE position or a full screen request).
	 */
	private ViewGroup mediaView;
	private View normalContainer;
	private View fullScreenContainer;
	/**
	 * Starts as ABSOLUTE. setViewportPosition() moves mediaView only when this value changes.
	 */
	private ViewportPosition viewportPosition;
	/**
	 * Set by load() while a removal is running and cleared by the REMOVE event, which then reloads
	 * mediaData[postponedPlayerId].
	 */
	boolean loadPostponed;
	/**
	 * True from the moment remove() asks a player to go until its REMOVE event arrives or the
	 * removal throws.
	 */
	boolean removing;
	/**
	 * Set to false by a fresh load() and to true by the next non-REMOVE media event; it is only
	 * logged elsewhere.
	 */
	boolean playerReady;
	/**
	 * Together with viewportPending, pendingViewport and pendingPosition, this holds one viewport
	 * that arrived before its player existed. A later call overwrites it.
	 */
	String pendingPlayerId;
	String postponedPlayerId;
	/**
	 * Together with seekFailed and seekFailedPosition, this holds one seek to retry on the next
	 * media event from the same player.
	 */
	String seekFailedPlayerId;
	boolean seekFailed;
	int seekFailedPosition;
	/**
	 * Last value worked out by getDisplayState(), returned again when a later lookup fails; it is
	 * null until the first success.
	 */
	private String displayState;
	boolean viewportPending;
	int[] pendingViewport;

	/**
	 * Set to 1 only by changeOrientation() after forcing landscape, and set to 0 on
	 * MEDIA_COMPLETED. revertOrientation() acts only while it is 1.
	 */
	int orientationState;
	ViewportPosition pendingPosition;

	/*************** Misc. fields used by functionality *****************/
	private SkinManager skinManager;

	/**
	 * Ensures load() registers the media receiver at most once until a REMOVE event, remove(),
	 * reset() or destroy() unregisters it.
	 */
	boolean receiverRegistered;
	BroadcastReceiver mediaEventReceiver;
	private BroadcastReceiver systemEventReceiver;
	private AvodMediaItem currentMedia;
	/**
	 * Last playlist copied by playlistGetInfo(), returned unchanged when a later call fails.
	 */
	private String[] playlistInfo = null;
	/**
	 * These three fields cache the last successful value of their getter, which is returned again
	 * when the player is missing or throws; the index starts at -1.
	 */
	private int currentItemIndex;
	private long currentTime;
	private long duration;
	/**
	 * Shared by getVolume() and getMaxVolume(). It holds -1.0 until either of them succeeds, and
	 * afterwards whichever value was written last.
	 */
	private double volume;
	IJsCallbacks jsCallbacks;
	/**
	 * Stays null until setVideoFullScreenMode() runs, and while null no orientation change is
	 * made.
	 */
	VideoFullScreenOrientationMode orientationMode;

	int savedIndex = -1;

	/**
	 * The constructor builds the two broadcast receivers but registers only the system one. The
	 * media receiver waits for load(), so player events are heard only between a load and the next
	 * removal.
	 */
	public Avod(final ViewGroup normalContainer, final ViewGroup fullScreenContainer,
			final ViewGroup mediaView, final IJsCallbacks jsCallbacks, Activity activity) {
		// Initialize the members
		currentItemIndex = -1;
		currentTime = 0;
		duration = 0;
		volume = -1.0;
		receiverRegistered = false;
		mediaEventReceiver = null;
		systemEventReceiver = null;
		loadHandler = null;
		pendingPosition = ViewportPosition.ABSOLUTE;
		viewportPosition = ViewportPosition.ABSOLUTE;

		Log.d(TAG, " Creating AVOD");

		//save references
		this.mediaView = mediaView;
		this.normalContainer = normalContainer;
		this.fullScreenContainer = fullScreenContainer;
		this.jsCallbacks = jsCallbacks;
		this.activity = activity;


		// initialize all maps for mediaplayer and media data
		players = new ConcurrentHashMap<String, MediaPlayerV1>();
		mediaData = new ConcurrentHashMap<String, AvodMediaItem>();
		subtitleMap = new ConcurrentHashMap<String, Map<String, String>>();
		soundTrackMap = new ConcurrentHashMap<String, Map<String, String>>();

		Map<String, MediaPlayerType> creationModes = new HashMap<String, MediaPlayerType>();
		InFlight inFlight = new InFlight();

		// initialize skinmanager object
		skinManager = new SkinManager(this.activity);

		// get a handle on the main loop of the application
		mainHandler = new Handler(Looper.getMainLooper());
		// Handles each ACTION_MEDIAPLAYER_EVENT broadcast while registered. The event name, player
		// id and event data are taken from the intent extras.
		mediaEventReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String eventName = intent
						.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
				String mediaPlayerId = intent.getStringExtra(
						InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName());
				eventData = intent.getBundleExtra(
						InFlightIntentExtras.EVENT_DATA.getKeyName());
				Log.v(TAG, "Intent action = " + intent.getAction());
				Log.v(TAG, "eventName: " +
						eventName + " playerID: " + mediaPlayerId);

				// A missing event name throws at equals(). The catch below logs it, so such an
				// event is not dispatched.
				try {
					// REMOVE drops the player from the map and unregisters this receiver, so no
					// further media events arrive until load() registers it again.
					if (eventName.equals(MediaPlayerV1Events.REMOVE.name())) {
						// the previous native player is gone
						removing = false;
						if (mediaPlayerId != null) {
							players.remove(mediaPlayerId);
						}
						if (receiverRegistered) {
							Log.d(TAG, "Unregistering AVOD listener after remove");
							LocalBroadcastManager.getInstance(Avod.this.activity)
									.unregisterReceiver(mediaEventReceiver);
							receiverRegistered = false;
						}
						if (loadPostponed) {
							// a load arrived while the removal was running; run it now
							Log.i(TAG, "loadPostponed");
							loadPostponed = false;
							// The postponed media was stored in mediaData by load(). Because
							// removing is now false, the second load() call takes the normal path
							// with the handler saved earlier.
							AvodMediaItem nextMedia = mediaData.get(postponedPlayerId);
							if (nextMedia != null) {
								load(nextMedia, loadHandler);
							}
						}
					} else {
						// Any non-REMOVE event proves the player is alive. The stored viewport and
						// seek are replayed before the event-specific handling, but only when the
						// event comes from the same player id.
						playerReady = true;
						if (viewportPending && mediaPlayerId != null
								&& mediaPlayerId.equals(pendingPlayerId)) {
							// apply the viewport that came before the player existed
							viewportPending = false;
							// pendingPosition was kept as an enum, so it is turned back into
							// "absolute" or "fixed" because updateViewport() takes a string; the
							// aspect ratio argument is 0.
							updateViewport(pendingPlayerId, pendingViewport,
									ViewportPosition.getViewportPosition(pendingPosition), 0);
						}
						if (seekFailed && mediaPlayerId != null
								&& mediaPlayerId.equals(seekFailedPlayerId)) {
							// retry the seek that failed while the player was not ready
							seekFailed = false;
							seek(seekFailedPlayerId, seekFailedPosition);
						}
						// The orientation is forced first. In ABSOLUTE mode setViewportPosition()
						// has already put the view in the full screen container, so only a FIXED
						// view needs moving.
						if (eventName.equals(MediaPlayerV1Events.FULL_SCREEN_REQUEST.name())) {
							changeOrientation();
							if (viewportPosition == ViewportPosition.FIXED) {
								attachToFullScreen();
							}
							sendDisplayStateChange(true);
						} else if (eventName.equals(MediaPlayerV1Events.FULL_SCREEN_CANCEL.name())) {
							// Mirror of the request case: a FIXED view goes back to the normal
							// container, and the shell app is told the display is normal again.
							if (viewportPosition == ViewportPosition.FIXED) {
								attachToNormal();
							}
							Log.v(TAG, "view position is set to " + viewportPosition);
							sendDisplayStateChange(false);
						} else if (eventName.equals(MediaPlayerV1Events.MEDIA_COMPLETED.name())) {
							// On completion a landscape orientation forced by changeOrientation()
							// is undone, and orientationState is cleared so the next full screen
							// request starts fresh.
							revertOrientation(mediaPlayerId);
							orientationState = 0;
						}
					}
					// Every media event is dispatched, including REMOVE, and only after the state
					// handling above. A null bundle is passed on as null.
					jsCallbacks.onDispatchEvent(mediaPlayerId, eventName, toJson(eventData));
				} catch (Exception e) {
					Log.e(TAG,
							"Error while processing the incoming mediaplayer intents."
									+ e.getMessage());
				}

			}

		};

		// Turns four kinds of system events into a JSON object with one boolean. The event's STATE
		// int gives false for 0 and true for anything else, so a STATE of 2 gives true. Event
		// names that match none of the four are not dispatched, and no player id is sent.
		systemEventReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String eventName = intent
						.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
				String mediaPlayerId = intent.getStringExtra(
						InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName());
				eventData = intent.getBundleExtra(
						InFlightIntentExtras.EVENT_DATA.getKeyName());
				Log.i(TAG, "System Event in ShellApp Received " + eventName);
				Log.i(TAG, "System Intent Id in ShellApp Received " + mediaPlayerId);
				// Names are compared to the enum's toString() while ignoring case, so "pa" and
				// "PA" are both handled here.
				if(eventName.equalsIgnoreCase(SystemV1Events.PA.toString())) {
					JSONObject jsonObject = new JSONObject();
					try {
						// Bundle.getInt() returns 0 for a missing key, so an event without STATE
						// is reported as false.
						jsonObject.put(InFlightIntentExtras.PA_STATE.getKeyName(), (eventData.getInt(
								InFlightIntentExtras.STATE.getKeyName()) == 0) ? false : true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsCallbacks.onDispatchEvent(eventName, jsonObject);
				} else if(eventName.equalsIgnoreCase(SystemV1Events.DECOMPRESSION.toString())) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(InFlightIntentExtras.DECOMPRESSION_STATE.getKeyName(), (eventData.getInt(
								InFlightIntentExtras.STATE.getKeyName()) == 0) ? false : true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsCallbacks.onDispatchEvent(eventName, jsonObject);
				} else if(eventName.equalsIgnoreCase(SystemV1Events.LOCAL_NETWORK_AVAILABILITY
						.toString())) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(InFlightIntentExtras.LOCAL_NETWORK_AVAILABILITY_STATE
								.getKeyName(), (eventData.getInt(
								InFlightIntentExtras.STATE.getKeyName()) == 0) ? false : true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsCallbacks.onDispatchEvent(eventName, jsonObject);
				} else if(eventName.equalsIgnoreCase(SystemV1Events.WEIGHT_ON_WHEELS.toString())) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put(InFlightIntentExtras.WEIGHT_ON_WHEELS_STATE.getKeyName(),
								(eventData.getInt(InFlightIntentExtras.STATE.getKeyName()) == 0)
								? false : true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsCallbacks.onDispatchEvent(eventName, jsonObject);
				}
			}
		};
		// The system receiver stays registered until reset() or destroy() unregisters it.
		// The media receiver is registered later, by load().
		LocalBroadcastManager.getInstance(this.activity)
				.registerReceiver(systemEventReceiver, new IntentFilter(
						InFlightIntentActions.ACTION_SYSTEM_EVENT.getIntentAction()));
	}

	/**
	 * View hierarchy changes must run on the main thread, so the move runs inline there and is
	 * posted from any other thread. Nothing happens if mainHandler is null.
	 */
	private void attachToFullScreen() {
		if (mainHandler != null) {
			if(isMainThread()) {
				moveToFullScreenContainer();
			} else {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						moveToFullScreenContainer();
					}
				});
			}
		}
	}

	private void attachToNormal() {
		if (mainHandler != null) {
			if(isMainThread()) {
				moveToNormalContainer();
			} else {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						moveToNormalContainer();
					}
				});
			}
		}
	}

	/**
	 * A view can have only one parent, and addView() throws if it still has one, so the view is
	 * detached first. This makes a repeat call harmless.
	 */
	private void moveToNormalContainer() {
		if(mediaView != null && normalContainer != null) {
			if(mediaView.getParent() != null) {
				((ViewGroup)mediaView.getParent()).removeView(mediaView);
			}
			((ViewGroup)normalContainer).addView(mediaView);
		}
	}

	/**
	 * Compares the calling thread with the thread of the main looper. It is false when no handler
	 * exists.
	 */
	private boolean isMainThread() {
		return mainHandler != null
				&& Thread.currentThread() == mainHandler.getLooper().getThread();
	}

	/**
	 * Same detach-then-add order as moveToNormalContainer(), with the full screen container as the
	 * target.
	 */
	private void moveToFullScreenContainer() {
		if(mediaView != null && fullScreenContainer != null) {
			if(mediaView.getParent() != null) {
				((ViewGroup)mediaView.getParent()).removeView(mediaView);
			}
			((ViewGroup)fullScreenContainer).addView(mediaView);
		}
	}

	/**
	 * Turns the activity to landscape when full screen is requested in
	 * portrait and the landscape full screen mode is set.
	 */
	private void changeOrientation() {
		// Both the current configuration and orientationMode must match, so a device already in
		// landscape is left alone and orientationState stays as it was.
		Log.v(TAG, "ChangeOrientation called: " + orientationMode);
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& orientationMode == VideoFullScreenOrientationMode.FULL_SCREEN_LANDSCAPE) {
			Log.v(TAG, "ChangeOrientation called ..1: ");
			orientationState = 1;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Leaves full screen and gives the orientation back to the sensor after
	 * changeOrientation() turned the activity to landscape.
	 */
	private void revertOrientation(String playerId) {
		// Acts only after changeOrientation() set orientationState to 1. Portrait is requested
		// first and then SENSOR, which hands rotation back to the device. The caller resets
		// orientationState.
		Log.v(TAG, "RevertOrientation called: ");
		if (orientationState == 1
				&& orientationMode == VideoFullScreenOrientationMode.FULL_SCREEN_LANDSCAPE) {
			cancelFullScreen(playerId);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	/**
	 * Broadcasts the media display state (full screen or normal) to the shell app.
	 */
	private void sendDisplayStateChange(boolean fullScreen) {
		// The bundle carries either the FULL_SCREEN or the NORMAL screen type string under the
		// display state key, and EventBroadcaster sends it as MEDIA_DISPLAY_STATE_CHANGE.
		Bundle bundle = new Bundle();
		if (fullScreen) {
			bundle.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_MEDIA_DISPLAY_STATE.getKeyName(),
					MediaPlayerFullScreenType.FULL_SCREEN.getScreenType());
		} else {
			bundle.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_MEDIA_DISPLAY_STATE.getKeyName(),
					MediaPlayerFullScreenType.NORMAL.getScreenType());
		}
		EventBroadcaster.sendEvent(ShellAppV1Events.MEDIA_DISPLAY_STATE_CHANGE.name(), bundle,
				activity);
	}

	/**
	 * This method clears the members (sets them to null so they get garbage
	 * collected), used to clear memory when the object is no longer in use.
	 */
	private void clearState() {
		// The media receiver reference is dropped without unregistering it, so callers unregister
		// it first, as reset() and destroy() do. With the reference null, later load() calls no
		// longer register a media receiver.
		mediaEventReceiver = null;
		if (activity != null && systemEventReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(systemEventReceiver);
		}
		systemEventReceiver = null;
		viewport = null;
		playlistInfo = null;
		receiverRegistered = false;
		currentMedia = null;

		if (loadHandler != null)
			loadHandler.removeCallbacks(null);
		// With loadHandler null, both checks in onInitServiceComplete stop any player setup that
		// is still queued or arrives later.
		loadHandler = null;
	}

	/**
	 * FIXED keeps mediaView in the normal container. ABSOLUTE places it in the full screen
	 * container.
	 */
	public enum ViewportPosition {
		ABSOLUTE,
		FIXED;
		/**
		 * ABSOLUTE maps to "absolute". Every other value, including null, maps to "fixed".
		 */
		public static String getViewportPosition(ViewportPosition position){
			if(position == ABSOLUTE){
				return "absolute";
			}
			else{
				return "fixed";
			}
		}
		/**
		 * Only "fixed", in any case, gives FIXED, so any other text, such as "relative", gives
		 * ABSOLUTE. A null string throws NullPointerException.
		 */
		public static ViewportPosition getViewportPosition(String position){
			if(position.equalsIgnoreCase("fixed")){
				return  ViewportPosition.FIXED;
			}
			else{
				return ViewportPosition.ABSOLUTE;
			}
		}
	}

	/**
	 * This function is used for getting corresponding player from map which
	 * contains all the Players per fragment instances.
	 *
	 * @param playerId
	 * @return the player, or null if none is stored for the id
	 */
	private MediaPlayerV1 getPlayer(String playerId) {
		// ConcurrentHashMap does not accept null keys, so a null id throws NullPointerException at
		// this log line. Most callers catch that and log it.
		Log.v(TAG, "Getting requested media player from map. ");
		Log.v(TAG, "Player id: " + playerId + " and player : "
				+ players.get(playerId));
		if (players.containsKey(playerId)) {
			return players.get(playerId);
		} else {
			return null;
		}
	}

	/**
	 * Implementation of SkinListener onSkinReady callback interface *
	 */
	@Override
	public synchronized void onSkinReady(String playerId, int initializeFlag) {

		// Runs on the main thread because it builds a view. Flag 0 comes from load() and starts
		// the player service. Flag 1 comes from configureGUI() and reskins an existing player. For
		// any other flag the view is built but not attached.
		final String fragmentId = playerId;
		final int flag = initializeFlag;
		if(mainHandler != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(ShellAppV1.getParentActivity() != null) {
						Log.i(TAG, "creating CustomSkinView.");
						// The previous skin view stops listening before it is replaced, so only
						// the new one reacts to player events.
						if (skinView != null) {
							Log.v(TAG, "onSkinReady: Calling unInitialize: "
									+ flag);
							// remove the previous panel
							if (skinView != null)
								skinView.unregisterListener();
							skinView = null;
						}

						// A new skin view is built for every skin load, even for the same player
						// id, using the activity that ShellAppV1 reports at the time of the call.
						skinView = new CustomSkinView(ShellAppV1
								.getParentActivity());
						skinView.initialize(Avod.this, skinManager,
								jsCallbacks, fragmentId);
						skinView.initWidgets();
						skinView.createView();
						// In the load path the player does not exist yet. onInitServiceComplete
						// later passes this skinView to the new player, because the media item was
						// marked as having a custom skin.
						if (flag == 0) {

							skinView.registerListeners();
							if (ShellAppV1.getParentActivity() != null) {
								MediaPlayerV1.initService(
										ShellAppV1.getParentActivity(),
										fragmentId, Avod.this, null);
							}

						} else if (flag == 1) {
							// In the reskin path the new view is bound to the stored player and
							// its GUI is reconfigured. If no player is stored for the id, nothing
							// is attached.
							MediaPlayerV1 playerObject = getPlayer(fragmentId);

							Log.i(TAG, "ConfigureGui called on onSkinReady: "
									+ playerObject);
							if (playerObject != null) {
								skinView.registerListeners();
								skinView.setMediaPlayer(playerObject);
							}
							if (playerObject != null) {
								playerObject.configureGui(skinView);
							}
						}
					}
				}
			});
		}
	}

	/***Implementation of OnInitService Complete callback interface * */
	@Override
	public synchronized void onInitServiceComplete(final Object service, final String serviceName) {

		// Synchronized with load() and onSkinReady(), so the loadHandler check sees the value set
		// by the latest load().
		Log.i(TAG, "Callback received for: " + serviceName);
		Log.i(TAG, "Callback received for: " + service);

		if (loadHandler == null) {
			// The objects were cleared after load() was called, so there is
			// nothing to initialize.
			return;
		}

		// Setup runs on the handler that the caller gave to load(). The null check is repeated
		// inside because reset() or destroy() may run between posting and running.
		loadHandler.post(new Runnable() {
			@Override
			public void run() {

				if (loadHandler == null) {
					// reset() or destroy() ran after this setup was queued.
					return;
				}
				// Callbacks for any other service name are ignored.
				if (serviceName.equals(InFlightServices.MEDIA_PLAYER_V1_SERVICE
						.getServiceName())) {
					Log.i(TAG, "Initialize MediaPlayerV1: ");

					// The field is overwritten before the media lookup, so it changes even when
					// the setup below returns early.
					mediaPlayer = (MediaPlayerV1) service;
					AvodMediaItem media = null;

					BaseBundle instanceExtras = mediaPlayer.getArguments();

					// parse media player argument
					String fragmentID = instanceExtras.getString("fragmentID");
					Log.v(TAG, "Fragment Id from Media playerV1: "
							+ fragmentID);

					// The fragmentID argument must equal the player id that load() used as the
					// mediaData key. A null or empty id leaves media null and ends the setup.
					if ((fragmentID != null) && (!fragmentID.isEmpty())) {
						media = mediaData.get(instanceExtras.getString("fragmentID"));

					}

					if (media == null) {
						// No media data is stored for this fragment ID, so
						// there is no player to set up.
						return;
					} else {

						Log.v(TAG, "Fragment Id from Media playerV1: "
								+ media.getPlayerId());
						Log.v(TAG, "MediaUri's: "
								+ media.getMediaUris().toString());
						Log.v(TAG, "Viewport: "
								+ media.getViewport().toString());
						Log.v(TAG,
								"PlayerType: " + media.getPlayerType());
						Log.v(TAG, "Autoplay: " + media.getAutoPlay());
						Log.v(TAG, "PPVtoken: " + media.getPpvToken());
						Log.v(TAG, "Json skin: " + media.getJsonSkin());
						Log.v(TAG,
								"Soundtrack: " + media.getSoundTrack());
						Log.v(TAG, "Subtitle: " + media.getSubtitle());
						Log.v(TAG, "Bookmark: " + media.getBookmark());
						Log.v(TAG,
								"Has Custom Skin? : " + media.hasCustomSkin());
						Log.v(TAG,
								"Has CategoryIds? : " + media.getCategoryIds());
						Log.v(TAG,
								"Viewport Position? : " + media
								.getViewportPosition());
						// A custom skin view is bound to the player before initialization, and
						// only when load() found a JSON skin for this media.
						if ((skinView != null) && (media.hasCustomSkin())) {
							skinView.setMediaPlayer(mediaPlayer);
						}
					}

					// A first-time player is stored only after initialize() and before
					// loadMedia(). If initialize() throws, the player is not stored.
					if (getPlayer(fragmentID) == null) {
						setViewportPosition(media.getViewportPosition());
						// initialize new mediaplayer object
						try {
							// parse player type
							String type = media.getPlayerType();
							MediaPlayerType type2 = null;
							// The type string is matched ignoring case. Any other text leaves
							// type2 null and is only logged.
							if (type.equalsIgnoreCase("aod")) {
								type2 = MediaPlayerType.AOD;
							} else if (type.equalsIgnoreCase("vod")) {
								type2 = MediaPlayerType.VOD;
							} else if (type.equalsIgnoreCase("tv")) {
								type2 = MediaPlayerType.TV;
							} else if (type.equalsIgnoreCase("radio")) {
								type2 = MediaPlayerType.RADIO;
							} else {
								Log.w(TAG, "Media Type not found");
							}
							Log.i(TAG, "MediaPlayerType : " + type2);

							// parse viewport argument and initialize
							Rect viewport = getViewportRect(media);

							// pass custom skinview to mediaplayer instance
							// only if skinrequired flag is enabled and
							// skinview is not null.
							if ((skinView != null)
									&& (media.hasCustomSkin())) {
								// The custom skin overload is used only when a skin view exists
								// and the media asked for one. Otherwise the no-skin overload is
								// called with an empty string.
								mediaPlayer.initialize(type2, viewport,
										skinView, mediaView);
							} else {
								mediaPlayer.initialize(type2, viewport, null,
										"", mediaView);
							}

							// add media object to respective maps
							players.put(media.getPlayerId(), mediaPlayer);
							Log.v(TAG, "Player added in map are : ");
							for (String mediaplayerid : players.keySet()) {
								Log.v(TAG, "player ID : " + mediaplayerid
										+ " and Player: "
										+ players.get(mediaplayerid));
							}

							// The players map now holds the new player under media.getPlayerId(),
							// which is the same key as fragmentID, so later calls with that id
							// reach it.
							loadMedia(media);
						} catch (Exception e) {
							Log.e(TAG, "Error:" + e.getMessage());
							e.printStackTrace();
						}

					} else {
						// For a player id that is already stored, the GUI and viewport are
						// refreshed on the current service object and the new media is loaded,
						// without calling initialize again.
						if (mediaPlayer != null) {
							try {
								Log.i(TAG, "ConfigureGui skinView for existing player: "
										+ skinView);
								mediaPlayer.configureGui(skinView);
								Log.i(TAG,
										"UpdateViewport for existing player: "
												+ getViewportRect(media));

								mediaPlayer.setViewPort(getViewportRect(media));
								loadMedia(media);
							} catch (Exception e) {
								Log.e(TAG,
										"Error while loading existing player:"
												+ e.getMessage());
								Log.exception(e);
							}

						}
					}
				}

			}
		});

	}

	// This is called after the corresponding initService() request has failed
	@Override
	public void onInitServiceFailed(final String serviceName,
			InFlight.Error errorInfo) {
		// A failure is only logged. No player is stored, so later calls for that id log that the
		// player is null.
		Log.e(TAG, "Service " + serviceName + " failed to initialize");
	}

	/**
	 * The new level is not passed to the page. Each stored player id gets its own VOLUME_CHANGE
	 * event with no data, and the page can read the level with getVolume().
	 */
	public final void onVolumeChange(int newLevel) {
		Log.i(TAG, "Event recieved: VOLUME_CHANGE, newLevel: " + newLevel);
		// Send events on all the contexts
		for (String playerID : players.keySet()) {
			jsCallbacks.onDispatchEvent(playerID, MediaPlayerV1Events.VOLUME_CHANGE.name(), null);
		}
	}

	private void loadMedia(AvodMediaItem media) {
		// Copies the item's playback settings into the custom attributes and asks the player to
		// handle system events itself.
		Log.v(TAG, "loadMedia : " + media.getPlayerId());
		try {

			MediaPlayerV1CustomAttrib attr = new MediaPlayerV1CustomAttrib();
			attr.mAutoPlay = media.getAutoPlay();
			attr.mSoundTrack = media.getSoundTrack();
			attr.mSubtitle = media.getSubtitle();
			attr.param1 = media.getPpvToken();
			attr.handleSystemEvents = Boolean.TRUE;
			attr.mBookmark = media.getBookmark();

			List<MediaItemBase> mediaItems = new ArrayList<MediaItemBase>();

			// pair each media URI with its category id
			if (media.getCategoryIds() != null &&
					media.getMediaUris() != null &&
					media.getMediaUris().size() == media.getCategoryIds().size()) {
				// URIs and category ids are paired by position. With 3 URIs and 3 ids, 3 items are
				// built. With 3 URIs and 2 ids the size check fails, so the plain URI list is
				// loaded without categories.
				Iterator<String> itr1 = media.getMediaUris().iterator();
				Iterator<String> itr2 = media.getCategoryIds().iterator();

				if (itr1 != null && itr2 != null) {
					while (itr1.hasNext() && itr2.hasNext()) {
						mediaItems.add(new MediaItemBase(
								itr1.next(),
								itr2.next()));
					}
				}
			}

			// Both branches use the mediaPlayer field, which is set in onInitServiceComplete. A
			// null field skips loading without an error.
			if (mediaItems.size() > 0) {
				if (mediaPlayer != null) {
					mediaPlayer.loadMedia(mediaItems, attr);
				}
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.loadMedia(
							media.getMediaUris(), attr);
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "Error:" + e.getMessage());
			Log.exception(e);
		}

	}

	/** Implementation of public functions exposed to fullscreen app **/
	@Override
	public synchronized void load(AvodMediaItem media,
			Handler jsCallbackHandler) {

		// The handler is kept so that onInitServiceComplete and a postponed reload run on it. Each
		// call replaces the previous handler.
		this.loadHandler = jsCallbackHandler;


		if (currentMedia != null) {
			currentMedia = null;
		}

		currentMedia = media;
		// put the media data in the map corresponding to fragmentid. The key of
		// the map data is fragmentId.
		mediaData.put(media.getPlayerId(), currentMedia);
		// The media is stored in mediaData before this check, so a postponed load can be rebuilt
		// from the map once the REMOVE event arrives.
		if (removing) {
			// previous removal request has not yet completed. Postpone this
			// request.
			Log.d(TAG, "Load came before REMOVE event. postponding load:");
			loadPostponed = true;
			postponedPlayerId = currentMedia.getPlayerId();
		} else {
			// A fresh load marks the player as not ready until its first media event and clears
			// any postponed request.
			playerReady = false;
			loadPostponed = false;
			if(!receiverRegistered && mediaEventReceiver != null) {
				Log.d(TAG, "Registering Broadcast receivers: " +
						receiverRegistered);
				receiverRegistered = true;
				LocalBroadcastManager.getInstance(this.activity)
						.registerReceiver(mediaEventReceiver, new IntentFilter(
								InFlightIntentActions.ACTION_MEDIAPLAYER_EVENT
										.getIntentAction()));
			}

			// The old skin view stops listening, so events from the player being loaded do not
			// reach a view from an earlier load.
			if (skinView != null) {
				skinView.unregisterListener();
			}

			// A null or empty skin, or the literal text "null", means no custom skin, and the
			// service starts at once. Otherwise the skin is loaded with flag 0, and onSkinReady
			// starts the service when the skin is ready.
			if (currentMedia.getJsonSkin() == null
					|| currentMedia.getJsonSkin().isEmpty()
					|| currentMedia.getJsonSkin()
					.equalsIgnoreCase("null")) {
				currentMedia.setHasCustomSkin(false);
				if (ShellAppV1.getParentActivity() != null) {
					MediaPlayerV1.initService(
							ShellAppV1.getParentActivity(),
							currentMedia.getPlayerId(), this, null);
				} else {
					Log.e(TAG, "Activity has been destroyed");
				}
			} else {
				currentMedia.setHasCustomSkin(true);
				Log.i(TAG, "View not available in cache");
				skinManager.loadSkin(currentMedia.getPlayerId(),
						currentMedia.getJsonSkin(), this, 0);
			}
		}
	}

	@Override
	public void play(String playerId) {

		// Like most methods below, this looks up the player by id and forwards the call. A missing
		// player or an exception is only logged, and nothing is reported to the caller.
		Log.i(TAG, "play() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.play();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in play()");
			}

		} catch (Exception e) {
			Log.w(TAG, "Error in Play()" + e.getMessage());
		}

	}

	@Override
	public void pause(String playerId) {

		Log.i(TAG, "pause() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.pause();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in pause()");
			}

		} catch (Exception e) {
			Log.w(TAG, "Error in Pause() " + e.getMessage());
		}

	}

	@Override
	public void stop(String playerId) {
		Log.i(TAG, "stop() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.stop();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in stop()");
			}

		} catch (Exception e) {
			Log.w(TAG, "Error in stop() " + e.getMessage());
		}

	}

	@Override
	public void reset() {
		// Tears down every player, unregisters both receivers and clears state. After this, load()
		// no longer registers a media receiver.
		Log.v(TAG, "reset() called:");
		// remove the previous panel
		if (skinView != null)
			skinView.unregisterListener();
		// Each player is removed even if an earlier one throws. A failed player is logged and
		// still dropped from the map, and removing entries through the iterator is allowed for
		// ConcurrentHashMap.
		Iterator<Map.Entry<String, MediaPlayerV1>> it = players.entrySet()
				.iterator();

		while (it.hasNext()) {
			Map.Entry<String, MediaPlayerV1> pair = it.next();
			try {

				pair.getValue().remove();
			} catch (Exception e) {
				Log.e(TAG, "Removing player :" + pair.getKey());
			}
			it.remove();
		}

		// Unregister the media receiver
		Log.d(TAG, "Unregistering receiver during reset.");
		// The media receiver is unregistered without checking receiverRegistered, before
		// clearState() drops the reference to it.
		LocalBroadcastManager.getInstance(this.activity)
				.unregisterReceiver(mediaEventReceiver);
		receiverRegistered = false;
		// Clear the data member references
		clearState();
	}

	@Override
	public void seek(String playerId, int timeMilliseconds) {

		// A missing player only logs. An exception whose message is exactly
		// "IllegalStateException", ignoring case, stores the seek, and the media receiver retries
		// it on the next event from the same player id.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);
			if (playerObject != null) {
				Log.v(TAG, "Final time to seek:" + timeMilliseconds);
				playerObject.seek(timeMilliseconds);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in seek()");
			}

		} catch (Exception e) {
			Log.w(TAG, "Error in seek(): " + e.getMessage());
			// remember the seek so it can be retried once the player is ready
			if("IllegalStateException".equalsIgnoreCase(e.getMessage())) {
				seekFailed = true;
				seekFailedPlayerId = playerId;
				seekFailedPosition = timeMilliseconds;
			}
		}

	}

	/**
	 * This method and showNativeControls() do nothing.
	 */
	@Override
	public void hideNativeControls(String playerId) {
	}

	@Override
	public void showNativeControls(String playerId) {
	}

	/**
	 * Below are the public APIs from media player
	 */
	@Override
	public String getDisplayState(String playerId) {
		// Returns the player's display state in lower case. If the lookup fails, it returns the
		// previously cached value, which is null before the first success.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				String mediaplayerType = playerObject.getDisplayState();
				// A full screen state is reported as ABSOLUTE.toString() lowered, so the page sees
				// "absolute". Any other state is only lowered.
				if (mediaplayerType.equalsIgnoreCase(MediaPlayerFullScreenType.FULL_SCREEN
						.getScreenType())) {
					mediaplayerType = ViewportPosition.ABSOLUTE.toString();
				}
				displayState = (mediaplayerType.toLowerCase());


				Log.v(TAG, "getDisplayState() called:" + displayState);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in getDisplayState()");
			}
		} catch (Exception e) {
			Log.w(TAG, "Error in getDisplayState()" + e.getMessage());
		}
		return displayState;
	}

	@Override
	public boolean requestFullScreen(String playerId) {
		// Returns true only when the player accepted the call. The orientation change and view
		// move happen later, when the FULL_SCREEN_REQUEST event arrives.
		Log.v(TAG, "requestFullScreen() called:");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);
			if (playerObject != null) {
				Log.i(TAG, "change oreination after requestFullScreen()");
				playerObject.requestFullScreen();
				Log.i(TAG, "requestFullScreen() in AVOD completes.");
				return true;
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in requestFullScreen()");
			}
		} catch (Exception e) {
			Log.w(TAG, "Error in requestFullScreen()" + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean cancelFullScreen(String playerId) {
		// Returns true only when the player accepted the call. The view moves back when the
		// FULL_SCREEN_CANCEL event arrives.
		Log.v(TAG, "cancelFullScreen() called:");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.cancelFullScreen();
				return true;
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in cancelFullScreen()");
			}

		} catch (Exception e) {
			Log.w(TAG, "Error in cancelFullScreen()" + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean updateViewport(String playerId, int[] viewportArg,
			String position, int aspectRatio) {
		// With a player present, the viewport and position are written into the media item, the
		// position is applied, and a 4-value viewport is scaled and set. With no player, the
		// values are stashed for later. The return value is false on every path.
		Log.i(TAG, "updateViewport() called: ");
		MediaPlayerV1 playerObject = getPlayer(playerId);
		AvodMediaItem mediaItem = mediaData.get(playerId);

		if (playerObject != null) {
			viewportPending = false;
			if(mediaItem != null) {
				mediaItem.setViewport(viewportArg);
				mediaItem.setViewportPosition(position);
			}
			setViewportPosition(mediaItem.getViewportPosition());

			this.viewport = viewportArg;
			if (viewport != null) { // Check for 4 size


					// Exactly four values are required. They are taken as left, top, right and
					// bottom, in the order of the Rect constructor, and each one is converted to
					// device pixels.
					if (viewport.length == 4) {

						Log.d(TAG, "viewport in update viewport: ");
						for (int val : viewport) {
							Log.d(TAG, "viewport : " + val);
						}

					Rect viewportScaled = new Rect(
							Utils.convertSizeToDeviceDependent(
									viewport[0], this.activity),
							Utils.convertSizeToDeviceDependent(
									viewport[1], this.activity),
							Utils.convertSizeToDeviceDependent(
									viewport[2], this.activity),
							Utils.convertSizeToDeviceDependent(
									viewport[3], this.activity));
					playerObject.setViewPort(viewportScaled);

					Log.v(TAG, "viewport after scaling: "
							+ viewportScaled.left + " , top:  "
							+ viewportScaled.top + ", right "
							+ viewportScaled.right
							+ ", bottom " + viewportScaled.bottom);

				} else {
					Log.e(TAG, "viewport is not a valid argument");
				}
			} else {
				Log.e(TAG, "viewport is null");
			}
		} else {
			Log.e(TAG, "MediaPlayer " + playerId
					+ " is null in updateViewport(). Save the coordinates");
			// The stash holds one request. The first media event from this player id replays it
			// through the media receiver.
			viewportPending = true;
			pendingPlayerId = playerId;
			pendingViewport = viewportArg;
			pendingPosition = ViewportPosition.getViewportPosition(position);
		}

		return false;
	}

	/**
	 * The view moves only when the position changes. For example, from ABSOLUTE a FIXED item calls
	 * attachToNormal(), and a second FIXED item causes no move.
	 */
	private void setViewportPosition(ViewportPosition _viewPortPosition){
		Log.v(TAG, "setViewportPosition: " + _viewPortPosition
				+ ", Current viewport position: " + viewportPosition);
		if(_viewPortPosition != viewportPosition){
			viewportPosition = _viewPortPosition;
			if(viewportPosition == ViewportPosition.FIXED){
				attachToNormal();
			} else {
				attachToFullScreen();
			}
		}
	}

	private Rect getViewportRect(AvodMediaItem currentMediaItem) {
		// An empty Rect is returned when the viewport is null or does not have four values.
		Rect rect = new Rect();

		// The viewport is read from the media item, not from the viewport field, so values given
		// to updateViewport() reach here only after they are written into the item.
		int[] viewport = currentMediaItem.getViewport();

		if (viewport != null) {
			for (int val : viewport) {
				Log.i(TAG, "viewport : " + val);
			}

			// Each of the four values is converted with Utils.convertSizeToDeviceDependent() in
			// left, top, right, bottom order, the same way as in updateViewport().
			if (viewport.length == 4) {

				rect = new Rect(Utils.convertSizeToDeviceDependent(
						viewport[0], this.activity),
						Utils.convertSizeToDeviceDependent(viewport[1],
								this.activity),
						Utils.convertSizeToDeviceDependent(viewport[2],
								this.activity),
						Utils.convertSizeToDeviceDependent(viewport[3],
								this.activity));

			} else {
				Log.e(TAG, "viewport is not a valid argument");
			}
		} else {
			Log.e(TAG, "viewport is null");
		}

		return rect;
	}

	@Override
	public void orientationChange() {
		// Open skin dialogs are dismissed only while the parent activity exists and is not
		// finishing.
		Log.v(TAG, "orientationChange()");
		if (skinView != null
				&& ShellAppV1.getParentActivity() != null
				&& !ShellAppV1.getParentActivity().isFinishing()) {
			skinView.dismissDialogs();
		}
	}



	@Override
	public void pauseVODPlayer() {

	}

	@Override
	public void scaleMediaView(float scaleValue) {

	}

	@Override
	public boolean setVolume(String playerId, double newValue) {
		// newValue is a fraction of the maximum volume. With a maximum of 15, 0.5 gives 7 after
		// truncation, and 2.0 gives 30, which is clamped to 15. Returns true only when the parent
		// activity exists and no exception occurs.
		int newVolume = 0;
		try {
			// Scale the volume value passed by the client to max volume
			newVolume = (int) (newValue * getMaxVolume());

			if(ShellAppV1.getParentActivity() != null) {
				//get the audio manager for the parent activity
				AudioManager audioManager = (AudioManager) ShellAppV1.getParentActivity()
						.getSystemService(Context.AUDIO_SERVICE);
				// The music stream is set with no flags.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						newVolume > audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
								? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
								: newVolume, 0);
				Log.i(TAG, "setVolume() called: Volume Level after scaling " + newVolume);
				return true;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting Volume " + e.getMessage());
		}
		return false ;
	}

	@Override
	public double getVolume(String playerId) {
		// Returns the music stream level as a fraction of the maximum, so 7 of 15 gives about
		// 0.467. Without a parent activity, it returns whatever the volume field last held.
		int volumeLevel = 0;
		try {
			//get the audio manager for the parent activity
			if(ShellAppV1.getParentActivity() != null) {
				AudioManager audioManager = (AudioManager) ShellAppV1.getParentActivity()
						.getSystemService(Context.AUDIO_SERVICE);
				volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				Log.v(TAG, "getVolume() called: " + volumeLevel);
				volume = (double) volumeLevel / getMaxVolume();
				Log.v(TAG, "getVolume() called: Volume level after scaling " + volume);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting Volume " + e.getMessage());
		}
		return volume;
	}

	@Override
	public double getMaxVolume() {
		// The maximum is stored in the shared volume field as well as returned. Without a parent
		// activity, the field's previous value is returned, which is -1.0 before any success.
		Log.v(TAG, "getMaxVolume() called:");
		try {
			if(ShellAppV1.getParentActivity() != null) {
				// get the audio manager for the parent activity
				AudioManager audioManager = (AudioManager) ShellAppV1.getParentActivity()
						.getSystemService(Context.AUDIO_SERVICE);
				int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				Log.e(TAG, "Getting Max Volume " + maxVolume);
				volume = maxVolume;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting Volume " + e.getMessage());
		}
		return volume;
	}

	@Override
	public void playlistAddItemByMediaURI(String playerId, String[] mediaUri,
			int playlistIndex) {
		// A negative index appends the URIs, and any other index inserts them at that position. A
		// null array throws and is logged.
		Log.i(TAG, "playlistAddItemByMediaURI() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				ArrayList<String> mediaList = new ArrayList<String>();

				for (String media : mediaUri) {
					mediaList.add(media);
				}

				if (playlistIndex < 0) {
					playerObject.playlistAddItemByMediaURI(mediaList);
				} else {
					playerObject.playlistAddItemByMediaURI(mediaList, playlistIndex);
				}

			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistAddItemByMediaURI()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while adding an item in playlist using mediaUri "
							+ e.getMessage());
		}
	}

	@Override
	public void playlistRemoveItemByIndex(String playerId, int playlistIndex) {
		// Forwards the removal by index. An error from the player is logged, not returned.
		Log.i(TAG, "playlistRemoveItemByIndex() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistRemoveItemByIndex(playlistIndex);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistRemoveItemByIndex()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while removing an item from the playlist using index "
							+ e.getMessage());
		}
	}

	@Override
	public void playlistRemoveItemByMediaURI(String playerId, String mediaUri) {
		// Forwards the removal by URI to the stored player for this id.
		Log.i(TAG, "playlistRemoveItemByMediaURI() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistRemoveItemByMediaURI(mediaUri);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistRemoveItemByMediaURI()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while removing an item from the playlist using mediaUri "
							+ e.getMessage());
		}
	}

	@Override
	public void playlistPlayItemByIndex(String playerId, int playlistIndex) {
		// Forwards playing the item at the given index to the stored player.
		Log.i(TAG, "playlistPlayItemByIndex() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistPlayItemByIndex(playlistIndex);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistPlayItemByIndex()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing an item in the playlist using index "
							+ e.getMessage());
		}
	}

	@Override
	public void playlistPlayItemByMediaURI(String playerId, String mediaUri) {
		// Forwards playing the item with the given URI to the stored player.
		Log.i(TAG, "playlistPlayItemByMediaURI() called: mediaUri" + mediaUri);
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistPlayItemByMediaURI(mediaUri);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistPlayItemByMediaURI()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing an item from the playlist using mediaUri "
							+ e.getMessage());
		}
	}

	@Override
	public void playlistPlayItemByBookmark(String playerId, MediaPlayerV1.Bookmark bookmark) {
		// Forwards playing from the given bookmark to the stored player.
		Log.i(TAG, "playlistPlayItemByBookmark() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistPlayItemByBookmark(bookmark);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistPlayItemByBookmark()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing an item in the playlist using bookmark "
							+ e.getMessage());
		}
	}

	@Override
	public void playlistPlayNext(String playerId) {
		// Forwards moving to the next playlist item to the stored player.
		Log.i(TAG, "playlistPlayNext() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistPlayNext();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistPlayNext()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing next item in the playlist " + e.getMessage());
		}
	}

	@Override
	public void playlistPlayPrevious(String playerId) {
		// Forwards moving to the previous playlist item to the stored player.
		Log.i(TAG, "playlistPlayPrevious() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.playlistPlayPrevious();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistPlayPrevious()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing previous item in the playlist " + e.getMessage());
		}
	}

	@Override
	public int playlistGetCurrentItemIndex(String playerId) {
		// Returns the cached index when the player is missing or throws. It is -1 until the first
		// success.
		Log.i(TAG, "playlistGetCurrentItemIndex() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				currentItemIndex = playerObject.playlistGetCurrentItemIndex();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistGetCurrentItemIndex()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while getting the playlist current Item index "
							+ e.getMessage());
		}
		return currentItemIndex;
	}

	@Override
	public void hide(String playerId) {
		Log.i(TAG, "hide() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.hide();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in hide()");
			}
		} catch (Exception e) {
			Log.w(TAG, "Error in hide()" + e.getMessage());
		}
	}

	@Override
	public void show(String playerId) {
		Log.i(TAG, "show() called: ");
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				playerObject.show();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in show()");
			}
		} catch (Exception e) {
			Log.w(TAG, "Error in show() " + e.getMessage());
		}
	}

	@Override
	public void remove(String playerId) {
		// The player stays in the map until its REMOVE event drops it, so calls made in between
		// still reach it.
		Log.i(TAG, "remove() called: Is player ready: ? " + playerReady);
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);
			if(playerObject != null) {
				// Set before the player is asked to go, so a load() that arrives before the REMOVE
				// event is postponed rather than run against the old native player. The
				// REMOVE handler clears it, or the failure path below.
				removing = true;
				playerObject.remove();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId + " is null in remove()");
			}

		} catch (Exception e) {
			// remove the previous panel
			if (skinView != null)
				skinView.unregisterListener();
			// No REMOVE event follows a failed removal.
			removing = false;
			if (receiverRegistered && mediaEventReceiver != null) {
				Log.d(TAG, "Unregistering AVOD listener");
				LocalBroadcastManager.getInstance(this.activity)
				.unregisterReceiver(mediaEventReceiver);
				receiverRegistered = false;
			}
			Log.w(TAG, "Error in remove()" + e.getMessage());
		}

	}

	@Override
	public void destroy() {
		// Same player teardown as reset(). The media receiver is unregistered only while
		// registered, the system receiver is released, and the outer catch keeps any failure from
		// escaping.
		Log.i(TAG, "destroy: Broadcast Reciever registered?  " + receiverRegistered);
		try {
			// remove the previous panel
			if (skinView != null)
				skinView.unregisterListener();
			Iterator<Map.Entry<String, MediaPlayerV1>> it = players.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, MediaPlayerV1> pair = it.next();
				try {

					pair.getValue().remove();
				} catch (Exception e) {
					Log.e(TAG, "Removing player :" + pair.getKey() + ", error: " + e.getMessage());
				}
				it.remove();
			}

			if(activity != null && mediaEventReceiver != null) {
				if (receiverRegistered) {
					Log.d(TAG, "Unregister the listener in destroy()");
					LocalBroadcastManager.getInstance(activity)
							.unregisterReceiver(mediaEventReceiver);
					receiverRegistered = false;
				}
			}

            // The system receiver is released here, or by clearState(). clearState() must run after
            // it, because unregistering needs the references that clearState() nulls.
            if(activity != null && systemEventReceiver != null) {
                Log.d(TAG, "Unregister the System events listener in destroy()");
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(systemEventReceiver);
            }
			// Clear all data members to make them eligible for garbage
			// collection
			clearState();

		} catch (Exception e) {
			Log.e(TAG, "Error while destroying Avod. " + e.getMessage());
		}

	}

	@Override
	public void setSubtitle(String playerId, String subtitleCode) {
		// Forwards the subtitle code to the stored player. A missing player or an error is logged.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				Log.v(TAG, "setSubtitle() called with subtitle code: "
						+ subtitleCode);
				playerObject.setSubtitle(subtitleCode);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in setSubtitle()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while setting Subtitle. " + e.getMessage());
		}

	}

	/**
	 * This function is used to get the corresponding soundtrack map for the
	 * requested mediaplayer.
	 *
	 * @param playerId
	 * @return the soundtrack map, or null if none is stored for the id
	 */
	public final Map<String, String> getSoundTrackMap(String playerId) {
		// A null id throws NullPointerException, because ConcurrentHashMap does not accept null
		// keys. Otherwise it returns null when nothing is stored.
		Log.v(TAG, "Getting requested soundtrack for player: " + playerId
				+ " from map. ");
		if (soundTrackMap.containsKey(playerId)) {
			return soundTrackMap.get(playerId);
		} else {
			return null;
		}
	}

	/**
	 * This function is used to get the corresponding subtitle map for the
	 * requested mediaplayer.
	 *
	 * @param playerId
	 * @return the subtitle map, or null if none is stored for the id
	 */
	public final Map<String, String> getSubtitleMap(String playerId) {
		// Same lookup as getSoundTrackMap(), using the subtitle map.
		Log.v(TAG, "Getting requested subtitleList for player: " + playerId
				+ " from map. ");
		if (subtitleMap.containsKey(playerId)) {
			return subtitleMap.get(playerId);
		} else {
			return null;
		}
	}

	@Override
	public void setSoundTrack(String playerId, String languageCode) {
		// Forwards the language code to the stored player. A missing player or an error is logged.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				Log.v(TAG,
						"setSoundTrack() called with language code: "
								+ languageCode);
				playerObject.setSoundTrack(languageCode);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in setSoundTrack()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while setting Soundtrack. " + e.getMessage());
		}

	}

	/** The page's event data: the event bundle's entries as a JSON object (null stays null). */
	private static JSONObject toJson(Bundle data) {
		// Each bundle value goes through JSONObject.wrap(), which turns arrays, collections and
		// maps into JSON types and gives null for values it cannot convert. Putting null removes
		// that key.
		if (data == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		for (String key : data.keySet()) {
			try {
				json.put(key, JSONObject.wrap(data.get(key)));
			} catch (JSONException e) {
				Log.e(TAG, "Event data " + key + " not sent: " + e.getMessage());
			}
		}
		return json;
	}

	@Override
	public boolean configureGUI(String playerId, String guiFile) {
		// Always returns true. The skin is reloaded, with flag 1, only when a player exists for
		// the id.
		Log.i(TAG, "configureGUI() called");
		// keep the last valid json skin
		if ((guiFile != null) && (!guiFile.isEmpty())
				&& (!guiFile.equalsIgnoreCase("null"))) {
			skinFile = guiFile;
		}
		Log.v(TAG, "Skinfile: " + skinFile);
		MediaPlayerV1 playerObject = getPlayer(playerId);
		// The media item receives guiFile as it is, even when empty, while skinFile keeps only the
		// last usable value.
		AvodMediaItem currentMediaItem = mediaData.get(playerId);
		if (playerObject != null) {
			if (currentMediaItem != null) {
				currentMediaItem.setJsonSkin(guiFile);
			}
			Log.v(TAG, "configureGUI() calling setSkin. MediaPLayerV1 : "
					+ playerObject);
			skinManager.loadSkin(playerId, guiFile, this,
					1);
		}
		return true;
	}

	@Override
	public long getDuration(String playerId) {
		// Returns the cached duration when the player is missing or throws, so a value from
		// another player id can come back.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				duration = playerObject.getDuration();
				Log.v(TAG, "duration in getDuration() " + duration);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in getDuration()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing an item in the playlist using index "
							+ e.getMessage());
		}
		return duration;
	}

	@Override
	public String[] playlistGetInfo(String playerId) {
		// Copies the player's list into a new array and caches it. When the player is missing or
		// its list is null, the previous array is returned, which is null at first.
		Log.i(TAG, "playlist get info() called: ");

		ArrayList<String> playList;
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null && playerObject.playlistGetInfo() != null) {
				playList = playerObject.playlistGetInfo();
				String[] playArray = new String[playList.size()];

				for (int i = 0; i < playList.size(); i++) {
					playArray[i] = playList.get(i);
				}
				playlistInfo = playArray;
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistGetInfo()");
			}

		} catch (Exception e) {
			Log.w(TAG, "Error while getting PlayList " + e.getMessage());
		}
		return playlistInfo;
	}

	@Override
	public void playlistSetRepeatMode(String playerId, String mode) {
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				Log.v(TAG, "playlistSetRepeatMode() called with repeat mode: "
						+ mode);
				// Non-numeric text throws NumberFormatException, which is caught and logged, so
				// the player's mode is left unchanged.
				int repeatMode = Integer.parseInt(mode);
				playerObject.playlistSetRepeatMode(repeatMode);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistSetRepeatMode()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while setting repeat mode. " + e.getMessage());
		}
	}

	@Override
	public int playlistGetRepeatMode(String playerId) {
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				int repeatMode = playerObject.playlistGetRepeatMode();
				Log.v(TAG, "playlistGetRepeatMode() called: repeat mode: "
						+ repeatMode);
				return repeatMode;
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistSetRepeatMode()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while setting repeat mode. " + e.getMessage());
		}
		return 0;
	}

	@Override
	public void playlistSetShuffleMode(String playerId, boolean shuffleMode) {
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				Log.v(TAG, "playlistSetShuffleMode() called with shuffle mode: "
						+ shuffleMode);
				playerObject.playlistSetShuffleMode(shuffleMode);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistSetShuffleMode()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while setting shuffle mode. " + e.getMessage());
		}
	}

	@Override
	public boolean playlistGetShuffleMode(String playerId) {
		// Returns false when the player is missing or throws.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				boolean shuffleMode = playerObject.playlistGetShuffleMode();
				Log.v(TAG, "playlistGetShuffleMode() called: shuffle mode: "
						+ shuffleMode);
				return shuffleMode;
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in playlistGetShuffleMode()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while setting repeat mode. " + e.getMessage());
		}
		return false;
	}

	@Override
	public MediaPlayerV1.Bookmark getBookmark(String playerId) {
		// Returns null when the player is missing or throws.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				Log.v(TAG, "getBookmark: " + playerId);
				return playerObject.createBookmark();
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in getBookmark()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting bookmark. " + e.getMessage());
		}
		return null;
	}

	@Override
	public long getCurrentTime(String playerId) {
		// Returns the cached time when the player is missing or throws.
		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				currentTime = playerObject.getCurrentTime();
				Log.v(TAG, "mCurrentTime in current Time " + currentTime);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in getCurrentTime()");
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while playing an item in the playlist using index "
							+ e.getMessage());
		}
		return currentTime;
	}

	@Override
	public String getSoundTrack(String playerId) {
		// Returns an empty string when the player is missing or throws.
		String soundTrackLanguageCode = "";

		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				soundTrackLanguageCode = playerObject.getSoundTrack();

				Log.v(TAG, "getSoundTrack() called: language code returned: "
						+ soundTrackLanguageCode);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in getSoundTrack()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting Soundtrack. " + e.getMessage());
		}
		return soundTrackLanguageCode;
	}

	@Override
	public String getSubtitle(String playerId) {
		// Returns an empty string when the player is missing or throws.
		String subtitleLanguageCode = "";

		try {
			MediaPlayerV1 playerObject = getPlayer(playerId);

			if (playerObject != null) {
				subtitleLanguageCode = playerObject.getSubtitle();

				Log.v(TAG, "getSubtitle() called: subtitle code returned: "
						+ subtitleLanguageCode);
			} else {
				Log.e(TAG, "MediaPlayer " + playerId
						+ " is null in getSubtitle()");
			}
		} catch (Exception e) {
			Log.e(TAG, "Error while getting Subtitle. " + e.getMessage());
		}
		return subtitleLanguageCode;
	}

	@Override
	public void setVideoFullScreenMode(
			VideoFullScreenOrientationMode _videoFullScreenOrientationMode) {
		// Only stored here. changeOrientation() and revertOrientation() read it at the next full
		// screen request or media completion.
		orientationMode = _videoFullScreenOrientationMode;
		Log.v(TAG, " setVideoPlaybackOrientationMode called: orientationMode : "
				+ orientationMode);
	}
}
