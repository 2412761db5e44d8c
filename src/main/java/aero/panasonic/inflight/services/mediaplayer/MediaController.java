package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifeservice.FlightDataDecompressionEventDetail;
import aero.panasonic.inflight.services.ifeservice.FlightDataPAEventDetail;
import aero.panasonic.inflight.services.ifeservice.NetworkConnectivityEventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.IPacInternalEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.ISystemEventCallback;
import aero.panasonic.inflight.services.ifeservice.aidl.dynamiclogging.IDynamicLoggingService;
import aero.panasonic.inflight.services.log.PacInternalEventHelper;
import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import aero.panasonic.inflight.services.utils.SortedMediaMetaData;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * The media controller uses the following services to perform different operations.
 * MediaPlayerController - used to invoke different mediaplayer-sdk apis to play media
 * MediaManagerController - used to invoke different ife services 
 * PlayListManager - used to maintain the playlist
 * MediaPlayerStateManager - used to maintain the different states that are updated by the Player events.
 */

class MediaController implements IMediaManagerEventListener, IMediaPlayerEventListener,
	IMediaPlayerSDKListener, IPlayListEventListener {

    private static final String TAG = "MediaController";
    /**
     * Holds the loaded MediaItems, the current and previous index, repeat and shuffle modes and
     * the preferred subtitle and sound track; it is set to null during teardown, which is why most
     * callers test it first.
     */
    protected PlayListManager mPlayListManager = null;
    /**
     * Shared with the MediaPlayerController created in initialize; pause() and the Play-received
     * handling read isPausedByOS() from it to tell an OS pause from a caller's pause.
     */
    protected MediaPlayerPauseByOSStateManager mMediaPlayerPauseByOSStateManager = null;
    /**
     * Source of the numeric current, previous, active and bandwidth-allocation states that gate
     * the APIs; teardown removes it and sets it to null.
     */
    protected MediaPlayerStateManager mMediaPlayerStateMgr = null;
    protected MediaPlayerController mMediaPlayerController = null;
    protected MediaManagerController mMediaManagerController = null;
    /**
     * Runnable posted with a STALLED_RETRY_TIME delay when playback stalls or a reallocation
     * finishes while stalled; it is removed when playback leaves the stalled state and on
     * teardown.
     */
    protected ReallocThread mReallocThread = null;
    protected Context mAppContext = null;
    protected String mPlayerType = null;
    protected int mPlayerTypeInt = 0;
    /**
     * Set from hashCode() in initialize and passed on every service and media manager call to
     * identify this controller; it stays 0 until initialize has run.
     */
    protected int mMyInstanceId = 0;
    /**
     * Created in initialize with the no-argument Handler constructor, so it posts to the looper of
     * the thread that called initialize; delayed retries and bandwidth status updates use it.
     */
    protected Handler mMediaControllerHandler;
    protected boolean mIsInitializeInProgress = false;
    protected Rect mMediaPlayerView = null;
    protected static final int STALLED_RETRY_TIME = 90 * 1000; // 90 seconds for
							       // retry
    private MediaPlayerV1.Bookmark mBookmark;
    /**
     * Kept so a load made before the service is bound can be replayed from onServiceConnected.
     */
    private List<MediaItemBase> mMediaItemBaseList;
    private boolean mOnSeatback = false;
    /**
     * Receivers of sendSDKEventUpdate; initialize adds this controller itself, so every event also
     * ends up as a local broadcast.
     */
    private ArrayList<IMediaPlayerSDKListener> mSDKEventlisteners = null;
    /**
     * Replaced by the data list of each media manager warning and returned by getFailedURI.
     */
    private ArrayList<String> mFailedURI = null;
    private long mCurrentPosition = 0;
    private long mDuration = 0;
    /**
     * Static, so the lock is shared by every MediaController in the process: remove, playMedia and
     * continuePlayMedia on different instances serialize against each other.
     */
    private static volatile Object objLock = new Object();
    private MediaItem mCurrentMediaItem = null;
    private IIfeServiceApi mService = null;
    /**
     * Set when the player reports state 4009 and consumed by the next stopped state, which then
     * advances to the next playlist item.
     */
    private boolean mPlaybackCompleted = false;
    /**
     * Marks a stop that came through stop(), so the next stopped state emits PAUSE and STOP
     * instead of advancing the playlist.
     */
    private boolean mPublicStopAPI = false;
    /**
     * Marks a pause that came through pause(); handleStatePaused emits PAUSE for it and clears it,
     * and isInPlaybackState reads it while locked.
     */
    private boolean mPublicPauseAPI = false;
    private boolean mIsDeactivated = false;
    /**
     * Cleared before each fresh play so the first CAN_PLAY buffering event after it also produces
     * exactly one LOADED_DATA event.
     */
    private boolean mloaded_data_sent = false;
    /**
     * Tells continuePlayMedia to resume the paused player rather than start the item again; set by
     * play() from state 4010, by a public pause and by unlock paths waiting for bandwidth, and
     * cleared on load, on Play received and on a public stop.
     */
    private boolean mIsResumeRequired = false;
    /**
     * Lock sources are tracked separately so one ending does not unlock the player while another
     * is still active: decompression and PA each require the other to be off before unlocking, and
     * network recovery requires both to be off.
     */
    private boolean mIsPAOn = false;
    private boolean mIsDecompressionOn = false;
    private boolean mIsNetwroUnkAvailable;
    private MediaPlayerV1CustomAttrib mCustomAttrib = null;
    private IfeAodServiceConnection mAodServiceConnection = null;
    private boolean mFirstTimeLoad = true;
    private int mVolumeLevel;
    /**
     * System events this controller subscribes to; filled in initialize and sent to the service as
     * their ordinals in mEnumToIntsystemEvents, the list used for every subscribe and unsubscribe.
     */
    private ArrayList<SystemV1Events> mSystemEvents = new ArrayList<SystemV1Events>();
    private ArrayList<Integer> mEnumToIntsystemEvents;
    private boolean mIsRemoveCalled;
    /**
     * Volatile because it is written in the service connection callbacks and read by the load
     * methods; a load goes straight to handleLoadAPI only when this is true and mService is set.
     */
    private volatile boolean isServiceBound = false;
    /**
     * Set when a load arrives before the service is bound, so onServiceConnected replays it on the
     * caller's handler.
     */
    private boolean mFromLoadCall = false;
    private ArrayList<String> mMediaUriList;
    /**
     * Flag passed to playMedia: 0 for play() and play(String), 1 for the playlist calls; it
     * selects the decision rules in continuePlayMedia and is reused by the reallocation and
     * activation callbacks.
     */
    private int mPlaylistAPI = 0;
    private String mFragmentID;
    // Handler to post action to caller's activity
    private Handler mCallerHandler = null;
    /**
     * False while an autoplay load was held back by the locked state; the PA-off handler sets it
     * back and starts play() once the state is 4005.
     */
    private boolean mIsAutoPlayHonored = true;
    /**
     * FIFO of the API flags for pending ad lookups, filled in playMedia and drained in
     * onMediaAdLoadLookUpComplete.
     */
    private ConcurrentLinkedQueue<Integer> mPlayListApiFlagQueue;
    protected ArrayList<Integer> mMediaPlayerType;
    /**
     * Set when the item being removed is the one playing; the removal of mCurrentIndexPlaying is
     * then done in handleStateStop after the player stops.
     */
    private boolean isRemoveRequired;
    private int mCurrentIndexPlaying;
    // Target state consulted once when deciding whether to resume after a lock
    private int mTargetMPState = -1;

    /**
     * Receives logging-set updates from the service once onServiceConnected registers it under
     * mMyInstanceId.
     */
    private final IPacInternalEventCallback.Stub mPacInternalEventCallback = new IPacInternalEventCallback.Stub() {

	@Override
	public void onPacInternalEventUpdate(String loggingSet) throws RemoteException {
	    Log.v(TAG, "onPacInternalEventUpdate() " + loggingSet); //$NON-NLS-1$
	    PacInternalEventHelper.handleLoggingSet(loggingSet);
	}

	@Override
	public void onConnectionReset() throws RemoteException {
	}
    };

    /**
     * Bound by bindToIfeService from initialize or from a load made before binding completed.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

	public synchronized void onServiceConnected(ComponentName className, IBinder serviceMessenger) {

	    Log.i(TAG, "Service connected"); //$NON-NLS-1$
	    mService = IIfeServiceApi.Stub.asInterface(serviceMessenger);
	    if (mService != null) {

		try {
		    // Internal logging registration and the dynamic log level come first; the level
		    // returned by the service is used as an index into Log.LOG_LEVEL.values(), so it has
		    // to lie within that array. A RemoteException here is only logged and the connection
		    // setup goes on.
		    mService.registerPacInternalEvent(mMyInstanceId, mPacInternalEventCallback);
		    mService.subscribeLoggingUpdateEvent(mMyInstanceId);
		    IDynamicLoggingService dls = IDynamicLoggingService.Stub.asInterface(mService
			    .requestService(InFlightServices.INTERNAL.name()));

		    if (dls != null) {
			Log.v(TAG, "Current log level: " + Log.LOG_LEVEL.values()[dls.getLogLevel()]);
			PacInternalEventHelper.setCurrentLogLevel(Log.LOG_LEVEL.values()[dls.getLogLevel()]);
		    }

		} catch (RemoteException e) {
		    Log.exception(e);
		}
	    }

	    ArrayList<Integer> lsystemEventID = new ArrayList<Integer>();
	    for (int i = 0; i < mSystemEvents.size(); i++) {
		lsystemEventID.add(mSystemEvents.get(i).ordinal());
	    }
	    try {
		Log.v(TAG, "VIEWPORT: Subscribing with instanceId: " + mMyInstanceId);
		// default init state
		if (mService != null) {
		    mMediaPlayerStateMgr.setMPCurrentState(4002);
		    // Subscribes with the ordinal list built in initialize; msystemCallback then receives
		    // the decompression, PA and network events that lock and unlock the player.
		    mService.subscribe(mEnumToIntsystemEvents, mMyInstanceId, msystemCallback);
		}
	    } catch (RemoteException e) {
		Log.exception(e);
	    }
	    // The binding is marked only after the subscription attempt, so a load made before this
	    // point still takes the deferral path.
	    isServiceBound = true;
	    // In case Load is called on fragment initialize, then we have to
	    // make sure the load is called only after bindService gets completed
	    // and service is connected
	    if (mFromLoadCall) {
		// The replay runs on the handler created by the load call, after this callback has
		// returned; by then mService and isServiceBound are set, so loadMedia goes directly to
		// handleLoadAPI. A non-empty URI list takes precedence over a MediaItemBase list, and any
		// exception is only logged.
		mCallerHandler.post(new Runnable() {
		    public void run() {
			try {
			    Log.d(TAG, "Calling Load after service has connected. " + mMediaUriList + ", "
				    + mMediaItemBaseList);
			    if (mMediaUriList != null && mMediaUriList.size() > 0) {
				loadMedia(mMediaUriList, mCustomAttrib);
			    } else if (mMediaItemBaseList != null && mMediaItemBaseList.size() > 0) {
				loadMedia(mMediaItemBaseList, (MediaPlayerV1CustomAttrib) mCustomAttrib);
			    }
			} catch (Exception e) {
			    Log.d(TAG, "Error occurred while calling Load after service has connected. ");
			}

		    }
		});
	    }
	}

	// Calls remove() first; if the state manager refuses it, the IllegalStateException is caught
	// and logged and the unsubscribe and unbind below still run.
	public void onServiceDisconnected(ComponentName arg0) {
	    Log.i(TAG, "IFEService stopped unexpectedly: Call remove"); //$NON-NLS-1$
	    try {
		remove();
	    } catch (Exception e1) {
		Log.exception(e1);
	    }
	    Log.v(TAG, "MediaController calling unbindService");
	    if (mAppContext != null && mConnection != null) {
		try {
		    mService.unsubscribeLoggingUpdateEvent(mMyInstanceId);
		    mService.unregisterPacInternalEvent(mMyInstanceId);
		} catch (RemoteException e) {
		    Log.exception(e);
		    Log.e(TAG, "ServiceConnection.onServiceConnected() error!");
		}
		// Unbinding only while marked bound avoids a second unbindService when a teardown has
		// already unbound.
		if (isServiceBound) {
		    mAppContext.unbindService(mConnection);
		    isServiceBound = false;
		}
	    }
	    mService = null;
	    Log.v(TAG, "Service disconnected");
	}
    };

    // Constructor
    protected MediaController(Context appcontext, String fragmentID) {
	// Creates the state, pause-by-OS and playlist managers and a default custom attribute set; the
	// player controller, media manager and handler are created later in initialize. It also
	// initializes the shared IfeAodServiceConnection, whose PPV token later overrides the caller's
	// token in loadMedia.
	this.mAppContext = appcontext;
	this.mFragmentID = fragmentID;
	mOnSeatback = ServiceUtil.isOnSeatback();
	mSDKEventlisteners = new ArrayList<IMediaPlayerSDKListener>();
	mFailedURI = new ArrayList<String>();
	mMediaPlayerType = new ArrayList<Integer>();
	mMediaPlayerStateMgr = new MediaPlayerStateManager();
	mMediaPlayerPauseByOSStateManager = new MediaPlayerPauseByOSStateManager();
	mPlayListManager = new PlayListManager();
	mCustomAttrib = new MediaPlayerV1CustomAttrib();
	Log.v(TAG, "Setting mIsRemoveCalled to false");
	mIsRemoveCalled = false;
	// Set app context to DeviceInfo
	DeviceInfo.setAppPrivatePath(mAppContext);
	// Initialize IfeAodServiceConnection
	IfeAodServiceConnection.initInstance(mAppContext);
	mAodServiceConnection = IfeAodServiceConnection.getInstance();
	mPlayListApiFlagQueue = new ConcurrentLinkedQueue<Integer>();
    }

    /**
     * A new ServiceUtil is made on each call; the binding result arrives in mConnection.
     */
    private void bindToIfeService() {
	ServiceUtil mServiceUtil = new ServiceUtil(mAppContext);
	mServiceUtil.bindToIfeService(mConnection, 73);
    }

    /**
     * Runs in one of two ways. If the state is already 4002 or higher the controller was set up
     * before, so only the skin and a player in the new view are created and the playback state is
     * kept. Otherwise it wires the listeners, creates the media manager, handler and realloc
     * runnable, moves to state 4001, and, if ifValidAPICall(0) accepts that, initializes the
     * managers, binds to the service and creates the player; the service connection later moves
     * the state to 4002.
     */
    protected void initialize(int playerType, Rect playerView, View customSkin, View viewContainer)
	    throws Exception {
	Log.v(TAG, "PlayerType is:" + playerType);
	if (viewContainer != null) {
	    Log.d(TAG, "viewContainer is:" + viewContainer.toString());
	}
	Log.v(TAG, "skin is:" + customSkin);
	Log.v(TAG, "MediaController is:" + mMyInstanceId);
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.getMPCurrentState() >= 4002) {
		Log.d(TAG, "Initialize: MediaController already initialized");
		// Just call createPlayer
		if (mMediaPlayerController != null) {
		    configureGUI(customSkin);
		    mMediaPlayerController.createPlayer(mAppContext, playerView, playerType, viewContainer);
		}
		return;
	    }

	    if (mMediaPlayerController == null) {
		mMediaPlayerController = new MediaPlayerController(mMediaPlayerPauseByOSStateManager);
	    }

	    if (mMediaPlayerStateMgr.getMPCurrentState() != 4002) {
		mPlayerTypeInt = playerType;
		mMediaPlayerView = playerView;
		setOnSDKEvents(this);
		// hashCode() identifies this controller to the service and media manager for its whole
		// life.
		mMyInstanceId = this.hashCode();
		mMediaManagerController = new MediaManagerController(mAppContext, mMyInstanceId);
		mReallocThread = new ReallocThread(this);
		mMediaControllerHandler = new Handler();
		mFirstTimeLoad = true;
		if (mPlayListManager != null) {
		    mPlayListManager.setOnPlayListEvents(this);
		}
		if (mMediaPlayerController != null) {
		    mMediaPlayerController.setMediaPlayerEventListener(this);
		}
		if (mMediaManagerController != null) {
		    mMediaManagerController.setMediaManagerEventListener(this);
		}
		// 4001 has to be set before ifValidAPICall(0) below, which judges the call from this
		// state.
		mMediaPlayerStateMgr.setMPCurrentState(4001);
	    }

	    // These three events make up the subscription list that onServiceConnected subscribes with
	    // and that each load and teardown unsubscribes with.
	    mSystemEvents.add(SystemV1Events.DECOMPRESSION);
	    mSystemEvents.add(SystemV1Events.PA);
	    mSystemEvents.add(SystemV1Events.LOCAL_NETWORK_AVAILABILITY);
	    mEnumToIntsystemEvents = new ArrayList<Integer>();
	    for (int i = 0; i < mSystemEvents.size(); i++) {
		mEnumToIntsystemEvents.add(mSystemEvents.get(i).ordinal());
	    }

	    if (mMediaPlayerStateMgr != null) {
		if (mMediaPlayerStateMgr.ifValidAPICall(0)) {
		    Log.v(TAG, "Initialize called");
		    mIsInitializeInProgress = true;
		    mFirstTimeLoad = true;
		    // Maps the numeric type to the string sent with media manager requests and compared in
		    // hide(); any other type leaves mPlayerType as it was.
		    if (mPlayerTypeInt == MediaPlayerType.AOD.getMediaPlayerType()) {
			mPlayerType = "aod";
		    } else if (mPlayerTypeInt == MediaPlayerType.VOD.getMediaPlayerType()) {
			mPlayerType = "vod";
		    } else if (mPlayerTypeInt == MediaPlayerType.TV.getMediaPlayerType()) {
			mPlayerType = "tv";
		    } else if (mPlayerTypeInt == MediaPlayerType.RADIO.getMediaPlayerType()) {
			mPlayerType = "radio";
		    }
		    if (mMediaPlayerStateMgr != null) {
			mMediaPlayerStateMgr.initialize();
		    }
		    if (mPlayListManager != null) {
			mPlayListManager.initialize();
		    }
		    // Binding is asynchronous: the player is created below before the service connects,
		    // and onServiceConnected later sets state 4002.
		    bindToIfeService();
		    if (mMediaPlayerController != null) {
			mMediaPlayerController.initialize(customSkin);
		    }
		    if (mAppContext != null) {
			mMediaPlayerController.createPlayer(mAppContext, mMediaPlayerView, mPlayerTypeInt,
				viewContainer);
		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}
    }

    /**
     * Holds objLock so it cannot interleave with playMedia or continuePlayMedia, which return
     * early once mIsRemoveCalled is set. That flag also tells the later deallocation or media
     * manager error callback to finish the teardown. On the seatback the deallocation is completed
     * at once through dummy, and a refused state throws IllegalStateException.
     */
    protected void remove() throws Exception {
	synchronized (objLock) {
	    if (mMediaPlayerStateMgr != null) {
		if (mMediaPlayerStateMgr.ifValidAPICall(10)) {
		    Log.v(TAG, "Calling MediaPlayerController remove");
		    if (mMediaPlayerController != null) {
			mMediaPlayerController.remove();
		    }
		    Log.v(TAG, "Setting mIsRemoveCalled to true: " + this);
		    mIsRemoveCalled = true;
		    if (!mOnSeatback) {
			Log.v(TAG, "MediaManager deallocate: " + this);
			// Past 4003 bandwidth may be held, so it is released first and the teardown finishes
			// in OnDeallocationComplete. At 4002 or 4003 no bandwidth is held, so REMOVE is
			// broadcast, the listeners are cleared and the teardown runs directly.
			if (mMediaManagerController != null
				&& mMediaPlayerStateMgr.getMPCurrentState() > 4003) {
			    requestBWDeAllocation();
			} else if (mMediaManagerController != null
				&& mMediaPlayerStateMgr.getMPCurrentState() >= 4002) {
			    if (mSDKEventlisteners != null) {
				Log.v(TAG, "Broadcasting Remove event:");
				sendSDKEventUpdate(MediaPlayerV1Events.REMOVE, null);
				// Clear the client listeners
				mSDKEventlisteners.clear();
			    }
			    OnDeallocationComplete();
			}
		    } else {
			dummy(null, 2);
		    }
		} else {
		    MediaPlayerV1Exception.Throw("IllegalStateException");
		}
	    }
	}
    }

    /**
     * Unsubscribes the system events first unless the custom attributes ask the controller to
     * handle them; onUnsubscribeDone then unlocks a locked player. The load is accepted when
     * ifValidAPICall(1) allows it or the player is locked (4012); a locked load with autoplay
     * clears mIsAutoPlayHonored so playback waits for PA to end.
     */
    private void handleLoadAPI(ArrayList<String> mediaURIList) throws Exception {
	ArrayList<String> marrayList = new ArrayList<String>();
	Log.v(TAG, "In handleLoadAPI");
	Log.v(TAG, "The URI List is:");
	for (String uri : mediaURIList) {
	    Log.v(TAG, uri);
	}
	// unsubscribe systemv1 events when a new load request comes
	try {
	    if (mService != null) {
		if (!mCustomAttrib.handleSystemEvents) {
		    Log.v(TAG, "Unsubscribing systemV1 Events");
		    mService.unsubscribe(mEnumToIntsystemEvents, mMyInstanceId, msystemCallback);
		}

	    }
	} catch (RemoteException e1) {
	    Log.exception(e1);
	}

	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(1)
		    || mMediaPlayerStateMgr.getMPCurrentState() == 4012) {
		Log.v(TAG, "Loading...");
		mIsResumeRequired = false;
		if (mMediaPlayerStateMgr.getMPCurrentState() == 4012
			&& mCustomAttrib.mAutoPlay) {
		    Log.v(TAG, "Setting autoplay honored to false as PA is ON");
		    mIsAutoPlayHonored = false;
		}
		// Empty strings are dropped: ["a", "", "b"] sends ["a", "b"]. If every entry is empty
		// nothing is loaded and the state stays as it was; an empty list returns the state to
		// 4002.
		if (!mediaURIList.isEmpty()) {
		    Log.v(TAG, "mediaURIList size:" + mediaURIList.size());
		    boolean isURIvalid = false;
		    for (int i = 0; i < mediaURIList.size(); i++) {
			Log.v(TAG, "Length of the string: " + mediaURIList.get(i).length());
			if (mediaURIList.get(i).length() != 0) {
			    marrayList.add(mediaURIList.get(i));
			    isURIvalid = true;
			}
		    }

		    if (isURIvalid) {
			Log.v(TAG, "Set state to Loading");
			if (mMediaPlayerStateMgr != null) {
			    // 4003 while the request is prepared, then 4004 once the media manager has been
			    // asked; the result comes back later in OnLoadComplete, which sends READY only
			    // when the state is above 4003.
			    mMediaPlayerStateMgr.setMPCurrentState(4003);
			}
			// On the seatback the items are built locally and OnLoadComplete runs synchronously
			// inside this call.
			if (mOnSeatback) {
			    dummy(marrayList, 0);
			} else {
			    Log.v(TAG, "Calling MediaManager Load");
			    if (mMediaManagerController != null) {
				Log.v(TAG, "PPVToken: " + mCustomAttrib.param1);
				mMediaManagerController.setPPVToken(mCustomAttrib.param1);
				mMediaManagerController.loadMedia(marrayList, mPlayerType);
				if (mMediaPlayerStateMgr != null) {
				    mMediaPlayerStateMgr.setMPCurrentState(4004);
				}
			    }
			}
		    }
		} else {
		    Log.w(TAG, "MediaURI list empty. Setting back to init");
		    if (mMediaPlayerStateMgr != null) {
			mMediaPlayerStateMgr.setMPCurrentState(4002);
		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}
    }

    /**
     * Same rules as the URI overload, except entries are not filtered: one non-empty URI is enough
     * to send the whole list, empty entries included. On the seatback the items are reduced to
     * their URIs before dummy builds them.
     */
    private void handleLoadAPI(List<MediaItemBase> mediaItemBaseList) throws Exception {
	Log.v(TAG, "In handleLoadAPI with MediaItemBase");
	Log.v(TAG, "The URI List is:");
	for (MediaItemBase mediaItemBase : mediaItemBaseList) {
	    Log.v(TAG, mediaItemBase.getMediaUri());
	}
	// unsubscribe systemv1 events when a new load request comes
	try {
	    if (mService != null) {
		if (!mCustomAttrib.handleSystemEvents) {
		    Log.v(TAG, "Unsubscribing systemV1 Events");
		    mService.unsubscribe(mEnumToIntsystemEvents, mMyInstanceId, msystemCallback);
		}

	    }
	} catch (RemoteException e1) {
	    Log.exception(e1);
	}
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(1)
		    || mMediaPlayerStateMgr.getMPCurrentState() == 4012) {
		Log.v(TAG, "Loading...");
		mIsResumeRequired = false;
		if (mMediaPlayerStateMgr.getMPCurrentState() == 4012
			&& mCustomAttrib.mAutoPlay) {
		    Log.v(TAG, "Setting autoplay honored to false as PA is ON");
		    mIsAutoPlayHonored = false;
		}
		if (!mediaItemBaseList.isEmpty()) {
		    Log.v(TAG, "mMediaItemBaseList size:" + mediaItemBaseList.size());
		    boolean isMediaUriValid = false;
		    for (int i = 0; i < mediaItemBaseList.size(); i++) {
			MediaItemBase mediaItemBase = mediaItemBaseList.get(i);
			Log.v(TAG, "Length of the string: " + mediaItemBase.getMediaUri().length());
			if (mediaItemBase.getMediaUri().length() != 0) {
			    // Valid MediaItemBase Object
			    isMediaUriValid = true;
			}
		    }

		    if (isMediaUriValid) {
			Log.v(TAG, "Set state to Loading");
			if (mMediaPlayerStateMgr != null) {
			    mMediaPlayerStateMgr.setMPCurrentState(4003);
			}
			if (!mOnSeatback) {
			    Log.v(TAG, "Calling MediaManager Load");
			    if (mMediaManagerController != null) {
				Log.v(TAG, "PPVToken: " + mCustomAttrib.param1);
				mMediaManagerController.setPPVToken(mCustomAttrib.param1);
				mMediaManagerController.loadMedia(mediaItemBaseList, mPlayerType);
				if (mMediaPlayerStateMgr != null) {
				    mMediaPlayerStateMgr.setMPCurrentState(4004);
				}
			    }
			} else {
			    ArrayList<String> uriList = new ArrayList<String>();
			    for (MediaItemBase item : mediaItemBaseList) {
				uriList.add(item.getMediaUri());
			    }
			    dummy(uriList, 0);
			}
		    }
		} else {
		    Log.w(TAG, "MediaURI list empty. Setting back to init");
		    if (mMediaPlayerStateMgr != null) {
			mMediaPlayerStateMgr.setMPCurrentState(4002);
		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}
    }

    private String formatXPlayerUrl(String mediaUid) {
	return "pac_rtsp://mid:" + mediaUid;
    }

    /**
     * Completes a media manager request locally on the seatback by calling the matching callback
     * synchronously: 0 load, 1 lookup, 2 deallocation, 3 reallocation. Each URI becomes a
     * MediaItem whose three sub-items are that same item, so any sub-item index gives the same
     * URL. For a load it first sets state 4004, so OnLoadComplete sees a state above 4003 and
     * sends READY. A null list, as passed for 2 and 3, yields an empty item list.
     */
    private void dummy(ArrayList<String> mediaURIList, int API) {
	ArrayList<MediaItem> mMediaInfoList = new ArrayList<MediaItem>();
	if (mediaURIList != null) {
	    int itr = 0;
	    for (String s : mediaURIList) {
		Log.v(TAG, "mid: " + s);
		Log.v(TAG, "url: " + formatXPlayerUrl(s));
		MediaItem mitem = new MediaItem(s, formatXPlayerUrl(s), "", "", mCustomAttrib.mSoundTrack, "");
		ArrayList<MediaItem> smMediaInfoList = new ArrayList<MediaItem>();
		smMediaInfoList.add(mitem);
		smMediaInfoList.add(mitem);
		smMediaInfoList.add(mitem);
		// sub items added to media item
		mitem.setSubItems(smMediaInfoList);
		mMediaInfoList.add(itr, mitem);
		itr++;
	    }
	}
	Log.v(TAG, "MediaInfo list is:");
	for (MediaItem mi : mMediaInfoList) {
	    Log.v(TAG, "Media URI is: " + mi.getMediaUri());
	}
	if (API == 0) {
	    mMediaPlayerStateMgr.setMPCurrentState(4004);
	    Log.v(TAG, "Dummy: Calling onLoadComplete");
	    OnLoadComplete(mMediaInfoList);
	} else if (API == 1) {
	    Log.v(TAG, "Dummy: Calling OnLookUpComplete");
	    OnLookUpComplete(mMediaInfoList);
	} else if (API == 2) {
	    Log.v(TAG, "Dummy: Calling onDeallocationComplete");
	    OnDeallocationComplete();
	} else if (API == 3) {
	    Log.v(TAG, "Dummy: Calling onReallocationComplete");
	    OnReallocationComplete();
	}
    }

    /**
     * Each load overload creates mCallerHandler on the calling thread, so that thread needs a
     * looper; autoplay and the deferred load are posted to it. This overload writes autoplay and
     * the PPV token into the current custom attributes before loading.
     */
    protected void loadMedia(ArrayList<String> mediaURIList, Boolean autoPlay, String PPVToken) throws Exception {
	mCustomAttrib.mAutoPlay = autoPlay;
	mCustomAttrib.param1 = PPVToken;
	mCallerHandler = new Handler();
	// Service is not bound yet. Do nothing here. Just store the
	// values and call the load in Service Connected
	if (mService != null && isServiceBound) {
	    handleLoadAPI(mediaURIList);
	} else {
	    Log.d(TAG, "Load happened before service has bound ");
	    mFromLoadCall = true;
	    mMediaUriList = mediaURIList;
	    bindToIfeService();
	}
    }

    /**
     * Loads with the current custom attributes, deferring like the other overloads while the
     * service is not yet bound.
     */
    protected void loadMedia(ArrayList<String> mediaURIList) throws Exception {
	mCallerHandler = new Handler();
	// Service is not bound yet. Do nothing here. Just store the
	// values and call the load in Service Connected
	if (mService != null && isServiceBound) {
	    handleLoadAPI(mediaURIList);
	} else {
	    Log.d(TAG, "Load happened before service has bound ");
	    mFromLoadCall = true;
	    mMediaUriList = mediaURIList;
	    bindToIfeService();
	}
    }

    protected void loadMedia(ArrayList<String> mediaURIList, String playerType) throws Exception {
	mCallerHandler = new Handler();
	// Service is not bound yet. Do nothing here. Just store the
	// values and call the load in Service Connected
	if (mService != null && isServiceBound) {
	    handleLoadAPI(mediaURIList);
	} else {
	    Log.d(TAG, "Load happened before service has bound ");
	    mFromLoadCall = true;
	    mMediaUriList = mediaURIList;
	    bindToIfeService();
	}
    }

    /**
     * Adopts the caller's attribute object itself, so later changes to it are seen here. A
     * non-null PPV token from the AOD service replaces the caller's token: caller token T with AOD
     * token A sends A, and with no AOD token T is kept.
     */
    protected void loadMedia(ArrayList<String> mediaURIList, MediaPlayerV1CustomAttrib customAttrib)
	    throws Exception {
	this.mCustomAttrib = customAttrib;
	mBookmark = mCustomAttrib.mBookmark;
	mCallerHandler = new Handler();
	// Override PPV token only if AOD service is available
	if (mAodServiceConnection != null) {
	    Log.v(TAG, "In loadMedia(): " + mAodServiceConnection.getPpvToken());
	    mCustomAttrib.param1 = mAodServiceConnection.getPpvToken() == null ? mCustomAttrib.param1
		    : mAodServiceConnection.getPpvToken();

	}
	// Service is not bound yet. Do nothing here. Just store the
	// values and call the load in Service Connected
	if (mService != null && isServiceBound) {
	    handleLoadAPI(mediaURIList);
	} else {
	    Log.d(TAG, "Load happened before service has bound ");
	    mFromLoadCall = true;
	    mMediaUriList = mediaURIList;
	    bindToIfeService();
	}

    }

    /**
     * The list is saved in mMediaItemBaseList both for the immediate load and for replay from
     * onServiceConnected.
     */
    protected void loadMedia(List<MediaItemBase> mediaItemBaseList, MediaPlayerV1CustomAttrib customAttrib)
	    throws Exception {
	this.mCustomAttrib = customAttrib;
	mBookmark = mCustomAttrib.mBookmark;
	mMediaItemBaseList = mediaItemBaseList;
	mCallerHandler = new Handler();
	// Override PPV token only if AOD service is available
	if (mAodServiceConnection != null) {
	    mCustomAttrib.param1 = mAodServiceConnection.getPpvToken() == null ? mCustomAttrib.param1
		    : mAodServiceConnection.getPpvToken();

	}
	// Service is not bound yet. Do nothing here. Just store the
	// values and call the load in Service Connected
	if (mService != null && isServiceBound) {
	    handleLoadAPI(mMediaItemBaseList);
	} else {
	    Log.d(TAG, "Load happened before service has bound ");
	    mFromLoadCall = true;
	    bindToIfeService();
	}

    }

    public MediaItem getCurrentMediaItem() {
	return mPlayListManager != null ? mPlayListManager.playlistGetCurrentItem() : null;
    }

    /**
     * Emits PLAY before anything else, then routes by bandwidth: a needed reallocation is
     * requested and playback continues in OnReallocationComplete; with bandwidth allocated, a
     * deactivated player (4017) is reactivated through the service and continues in
     * activatePlayerDone, otherwise playMedia starts now. While a reallocation is only requested
     * (4022), nothing more happens here.
     */
    protected void play(String URI) throws Exception {

	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(2)) {
		Log.v(TAG, "Valid Play API");
		sendSDKEventUpdate(MediaPlayerV1Events.PLAY, null);
		mPlaylistAPI = 0;

		if (mMediaPlayerStateMgr != null) {
		    if (isReallocationNeeded()) {
			reAllocateBandwidth();
		    } else if (hasAllocatedBW()) {
			mPlaybackCompleted = false;
			if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
			    mMediaPlayerStateMgr.setMPActiveState(4019);
			    if (mService != null) {
				mService.activatePlayer(mMyInstanceId);
			    }
			} else {
			    playMedia(mPlaylistAPI);
			}

		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}
    }

    /**
     * Like play(String), but a call from state 4010 sets mIsResumeRequired so continuePlayMedia
     * resumes instead of restarting, and playMedia runs here only when the active state is 4016.
     */
    protected void play() throws Exception {
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(2)) {
		Log.v(TAG, "Valid Play API");
		sendSDKEventUpdate(MediaPlayerV1Events.PLAY, null);
		mPlaylistAPI = 0;

		if (mMediaPlayerStateMgr != null) {
		    if (mMediaPlayerStateMgr.getMPCurrentState() == 4010) {
			mIsResumeRequired = true;
		    }
		    if (isReallocationNeeded()) {
			reAllocateBandwidth();
		    } else if (hasAllocatedBW()) {
			mPlaybackCompleted = false;
			if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
			    Log.d(TAG, "Activate Player: " + mMyInstanceId);
			    mMediaPlayerStateMgr.setMPActiveState(4019);
			    if (mService != null) {
				mService.activatePlayer(mMyInstanceId);
			    }
			} else if (mMediaPlayerStateMgr.getMPActiveState() == 4016) {
			    Log.d(TAG, " Player active calling playMedia: " + mMyInstanceId);
			    playMedia(mPlaylistAPI);
			}

		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}
    }

    /**
     * Forwards without a state check; the result comes back as state 4010, where handleStatePaused
     * decides which events to send.
     */
    protected void pause() throws Exception {
	// A pause requested while paused by OS is not treated as a public pause
	if (!mMediaPlayerPauseByOSStateManager.isPausedByOS()) {
	    mPublicPauseAPI = true;
	}
	Log.v(TAG, "Calling mediaPlayerController pause");
	if (mMediaPlayerController != null) {
	    mMediaPlayerController.pause();
	}
    }

    /**
     * The flag is read when the player reports the stopped state, so STOP is emitted there rather
     * than here.
     */
    protected void stop() throws Exception {
	mPublicStopAPI = true;
	Log.v(TAG, "Valid stop API");
	if (mMediaPlayerController != null) {
	    mMediaPlayerController.stop();
	}

    }

    /**
     * Accepted calls reach the player only while the active state is 4016; otherwise they are
     * dropped without error.
     */
    protected void seek(int seekPos) throws Exception {
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(4)) {
		Log.v(TAG, "Calling mediaPlayerController stop");
		if (mMediaPlayerController != null
			&& mMediaPlayerStateMgr.getMPActiveState() == 4016) {
		    mMediaPlayerController.seek(seekPos);
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}

    }

    /**
     * Reports 0 unless the active state is 4016.
     */
    protected long getDuration() {
	long duration;
	if (mMediaPlayerController != null
		&& mMediaPlayerStateMgr.getMPActiveState() == 4016) {
	    duration = mMediaPlayerController.getDuration();
	} else {
	    duration = 0;
	}
	Log.v(TAG, "Duration is:" + duration);
	return duration;
    }

    /**
     * Also 0 unless the active state is 4016, so callers see 0 while the player is deactivated.
     */
    protected long getCurrentTime() {
	long currentTime;
	if (mMediaPlayerController != null
		&& mMediaPlayerStateMgr.getMPActiveState() == 4016) {
	    currentTime = mMediaPlayerController.getCurrentTime();
	} else {
	    currentTime = 0;
	}
	Log.v(TAG, "currentTime is:" + currentTime);
	return currentTime;
    }

    /**
     * -1 when the playlist manager is gone.
     */
    protected int playlistGetCurrentItemIndex() {
	int currentIndex = -1;
	if (mPlayListManager != null) {
	    currentIndex = mPlayListManager.playlistGetCurrentItemIndex();
	}
	Log.v(TAG, "current item index is:" + currentIndex);
	return currentIndex;
    }

    protected ArrayList<String> playlistGetInfo() {
	Log.v(TAG, "Get info from the playlist");
	ArrayList<String> infoList = null;
	if (mPlayListManager != null) {
	    infoList = mPlayListManager.playlistGetInfo("mediaURI");
	}
	return infoList;
    }

    /**
     * Unlike the playback calls, a refused ifValidAPICall(12) is ignored rather than thrown.
     */
    protected void show() {
	Log.v(TAG, "Mediaplayer controller show");
	if (mMediaPlayerStateMgr.ifValidAPICall(12)) {
	    mMediaPlayerController.show();
	}
    }

    // Hide is valid only for VOD and TV players
    protected void hide() {
	Log.v(TAG, "Pause and hide the Mediaplayer: " + mPlayerType);
	// mPlayerType holds the lowercase names set in initialize, hence the case-insensitive
	// comparison.
	if ((mPlayerType.equalsIgnoreCase("VOD") || mPlayerType.equalsIgnoreCase("TV"))) {
	    if (mMediaPlayerController != null) {
		mMediaPlayerController.hide();
	    }
	}

    }

    /**
     * Reports true when there is no player controller.
     */
    protected boolean paused() {
	boolean isPaused = true;
	if (mMediaPlayerController != null) {
	    isPaused = mMediaPlayerController.paused();
	}
	Log.v(TAG, "Paused: " + isPaused);
	return isPaused;
    }

    private void handlePlaybackCompleted() {
	Log.v(TAG, "Playback completed");
	mPlaybackCompleted = true;
    }

    /**
     * Passes the public-pause flag along with 4010. If the state manager then reports 4012, PAUSE
     * is sent whatever the cause, plus WAITING when the network is flagged unavailable. Otherwise
     * only a public pause emits PAUSE; it is consumed here and marks a resume as required, while
     * any other pause is silent. In the unlocked case a delayed bandwidth status update follows.
     */
    private void handleStatePaused() {
	if (mMediaPlayerStateMgr != null) {
	    mMediaPlayerStateMgr.setMPCurrentState(4010, mPublicPauseAPI);
	}

	if (mMediaPlayerStateMgr != null && mMediaPlayerStateMgr.getMPCurrentState() == 4012) {
	    sendSDKEventUpdate(MediaPlayerV1Events.PAUSE, null);
	    if (mIsNetwroUnkAvailable) {
		sendSDKEventUpdate(MediaPlayerV1Events.WAITING, null);
	    }
	} else {
	    if (mPublicPauseAPI) {
		sendSDKEventUpdate(MediaPlayerV1Events.PAUSE, null);
		mPublicPauseAPI = false;
		if (!mIsResumeRequired) {
		    mIsResumeRequired = true;
		}
	    }
	    updatePlayerBWStatus();
	}

    }

    /**
     * On the prepared state the playlist manager picks the preferred subtitle and sound track
     * codes from the entries the player offers and applies them, then metadata, duration and seek
     * range are broadcast. The same seek range bundle is sent with both SEEK_RANGE_CHANGE and
     * SEEK_DELAY_CHANGE.
     */
    private void handleStatePrepared() {
	// Set the preferred subtitle and sound track
	Map<String, String> subtitleEntries = mMediaPlayerController.getSubtitleAll();
	Bundle extras = new Bundle();
	Map<String, String> soundTrackEntries = mMediaPlayerController.getSoundTrackAll();
	setSubtitle(mPlayListManager.getPreferredSubtitleCode(subtitleEntries));
	setSoundTrack(mPlayListManager.getPreferredSoundTrackCode(soundTrackEntries));
	// Broadcast subtitle and sound track entries
	SortedMediaMetaData sortedMediaMetaData = new SortedMediaMetaData(subtitleEntries, soundTrackEntries);
	extras.putParcelable("internal1", sortedMediaMetaData);
	sendSDKEventUpdate(MediaPlayerV1Events.LOADED_META_DATA, extras);

	// Broadcast duration change
	Bundle durationInfo = new Bundle();
	durationInfo.putLong("duration", mMediaPlayerController.getDuration());
	sendSDKEventUpdate(MediaPlayerV1Events.DURATION_CHANGE, durationInfo);
	Bundle seekRangeInfo = new Bundle();
	seekRangeInfo.putLong("seek_range_info", mMediaPlayerController.getSeekRangeInfo());
	sendSDKEventUpdate(MediaPlayerV1Events.SEEK_RANGE_CHANGE, seekRangeInfo);
	sendSDKEventUpdate(MediaPlayerV1Events.SEEK_DELAY_CHANGE, seekRangeInfo);
    }

    /**
     * Coming out of a stall (previous state 4015) cancels the reallocation retry posted by
     * handleStateStalled.
     */
    private void handleStatePlay() {
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.getMPPreviousState() == 4015) {
		mMediaControllerHandler.removeCallbacks(mReallocThread);
	    }

	}
	sendSDKEventUpdate(MediaPlayerV1Events.PLAYING, null);
    }

    /**
     * A stop from stop() emits PAUSE and STOP and drops any pending resume. Any other stop
     * advances the playlist when playback had completed, and carries out a deferred playlist
     * removal; a failure to play the next item surfaces as IllegalStateException.
     */
    private void handleStateStop() throws Exception {
	if (mPublicStopAPI) {
	    sendSDKEventUpdate(MediaPlayerV1Events.PAUSE, null);
	    sendSDKEventUpdate(MediaPlayerV1Events.STOP, null);
	    Log.d(TAG, "Deallocate bandwidth");
	    mPublicStopAPI = false;
	    mIsResumeRequired = false;
	} else {
	    if (mPlaybackCompleted) {
		sendSDKEventUpdate(MediaPlayerV1Events.PAUSE, null);
		try {
		    Log.d(TAG, "Playback completed. Play next track");
		    playNextTrackFromTheList(true);
		} catch (Exception e) {
		    MediaPlayerV1Exception.Throw("IllegalStateException");
		}
	    }

	    if (isRemoveRequired) {
		isRemoveRequired = false;
		Log.d(TAG, "Remove item from the list");
		if (mPlayListManager != null) {
		    mPlayListManager.playlistRemoveItemByIndex(mCurrentIndexPlaying);
		}
	    }
	}
    }

    /**
     * Off the seatback a reallocation retry is posted after STALLED_RETRY_TIME, 90000 ms.
     */
    private void handleStateStalled() {
	sendSDKEventUpdate(MediaPlayerV1Events.STALLED, null);
	if (!mOnSeatback) {
	    mMediaControllerHandler.postDelayed(mReallocThread, STALLED_RETRY_TIME);
	}
    }

    /**
     * ENDED is sent here only when playback completed and the playlist reports a next item after
     * the advance; the last-item case is left to playlistPlayMedia, which sends PLAYLIST_END and
     * ENDED when the index is rejected while stopped.
     */
    private void playNextTrackFromTheList(boolean isAutoAdvance) throws Exception {
	int nextIndex = 0;
	nextIndex = mPlayListManager.advanceCurrentItemIndex(isAutoAdvance);
	Log.v(TAG, "Calling playlist Play with index: " + nextIndex);
	if (mPlaybackCompleted) {
	    mPlaybackCompleted = false;
	    if (mPlayListManager.playlistHasNext()) {
		sendSDKEventUpdate(MediaPlayerV1Events.ENDED, null);
	    }
	}
	playlistPlayMedia(nextIndex, isAutoAdvance);
    }

    /**
     * Reads the current item, then either queues the API flag and asks the media manager for an ad
     * lookup, continuing in onMediaAdLoadLookUpComplete, or continues at once. continuePlayMedia
     * takes objLock again, which works because Java monitors are reentrant.
     */
    private void playMedia(int API) {
	Log.v(TAG, "In playMedia");
	synchronized (objLock) {
	    // Check if remove is called and then return. This is to avoid
	    // calling different mediaplayer apis after remove is called
	    if (mIsRemoveCalled) {
		return;
	    }
	    if (mPlayListManager != null) {
		int index = mPlayListManager.playlistGetCurrentItemIndex();
		Log.v(TAG, "Current media index: " + index);
		mCurrentMediaItem = mPlayListManager.playlistGetInfo(index);
	    }

	    if (isLookupNeeded()) {
		if (mCurrentMediaItem != null) {
		    mPlayListApiFlagQueue.add(API);
		    Log.v(TAG, "Calling MediaManager lookup for ad load");
		    if (mMediaManagerController != null) {
			mMediaManagerController.lookUpMediaForAd(mCurrentMediaItem, mPlayerType);
		    }
		}
	    } else {
		Log.v(TAG, "No need to call MediaManager lookup for ad load");
		continuePlayMedia(API);
	    }
	}
    }

    /**
     * Chooses between resume and a fresh play. For API 0 a fresh play is made unless the state is
     * 4010 or a resume is required; play() after a pause sets mIsResumeRequired, so the player
     * resumes. For a playlist API, resume happens only when a resume is required and the index is
     * unchanged; choosing another item plays it fresh. A fresh play emits LOAD_START, rearms
     * LOADED_DATA and starts at the main feature sub-item when a bookmark has positive elapsed
     * time, else at sub-item 0; a negative player result emits ERROR code 1005.
     */
    private void continuePlayMedia(int API) {
	Log.v(TAG, "In continuePlayMedia");
	synchronized (objLock) {

	    if (mIsRemoveCalled) {
		return;
	    }
	    int index = -1;
	    int previousIndex = -1;
	    if (mPlayListManager != null) {
		index = mPlayListManager.playlistGetCurrentItemIndex();
		previousIndex = mPlayListManager.playlistGetPreviousItemIndex();
		mCurrentMediaItem = mPlayListManager.playlistGetCurrentItem();
	    }
	    if (API == 0) {
		// API is load
		Log.v(TAG, "Not playlist API: " + "isResumeNeeded: " + mIsResumeRequired + ", is new item ? "
			+ (previousIndex != index) + ", CurrentState: " + mMediaPlayerStateMgr.getMPCurrentState());
		if (mCurrentMediaItem != null && mMediaPlayerStateMgr != null) {
		    if (mMediaPlayerStateMgr.getMPCurrentState() != 4010 && !mIsResumeRequired) {
			sendSDKEventUpdate(MediaPlayerV1Events.LOAD_START, null);
			Log.d(TAG, "Calling MediaPlayerplay with media url " + mCurrentMediaItem.getSimpleMediaUrl());
			if (mMediaPlayerController != null) {
			    mloaded_data_sent = false;
			    Log.i(TAG, "playMedia()");
			    if (mBookmark != null && mBookmark.getElapsedTime() > 0) {
				Log.i(TAG, mBookmark.toString());
				mCurrentMediaItem.setCurrentSubItemIndex(mCurrentMediaItem.getMainFeatureIndex());
			    } else {
				mCurrentMediaItem.setCurrentSubItemIndex(0);
			    }
			    if (mMediaPlayerController.play(mCurrentMediaItem) < 0) {
				Bundle extras = new Bundle();
				extras.putInt("code", 1005);
				sendSDKEventUpdate(MediaPlayerV1Events.ERROR, extras);
			    }
			}
		    } else {
			Log.d(TAG, "Calling MediaPlayer resume with media url " + mCurrentMediaItem.getSimpleMediaUrl());
			if (mMediaPlayerController != null) {
			    mMediaPlayerController.resume();
			}
		    }
		}
	    } else {
		// API is playlistAPI
		Log.v(TAG, "Playlist API: " + "isResumeNeeded: " + mIsResumeRequired + ", is new item ? "
			+ (previousIndex != index) + ", CurrentState: " + mMediaPlayerStateMgr.getMPCurrentState());
		if (mCurrentMediaItem != null && mMediaPlayerStateMgr != null) {
		    if (mIsResumeRequired && previousIndex == index) {
			Log.d(TAG, "Calling MediaPlayer resume with media url " + mCurrentMediaItem.getSimpleMediaUrl());
			if (mMediaPlayerController != null) {
			    mMediaPlayerController.resume();
			}
		    } else {
			sendSDKEventUpdate(MediaPlayerV1Events.LOAD_START, null);
			Log.d(TAG, "Calling MediaPlayerplay with media url " + mCurrentMediaItem.getSimpleMediaUrl());
			if (mMediaPlayerController != null) {
			    mloaded_data_sent = false;
			    if (mBookmark != null && mBookmark.getElapsedTime() > 0) {
				mCurrentMediaItem.setCurrentSubItemIndex(mCurrentMediaItem.getMainFeatureIndex());
			    } else {
				mCurrentMediaItem.setCurrentSubItemIndex(0);
			    }
			    if (mMediaPlayerController.play(mCurrentMediaItem) < 0) {
				Bundle extras = new Bundle();
				extras.putInt("code", 1005);
				sendSDKEventUpdate(MediaPlayerV1Events.ERROR, extras);
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Items are resolved by a media manager lookup and added in OnLookUpComplete; on the seatback
     * dummy builds them and adds them synchronously.
     */
    protected void playlistAddItemByMediaURI(ArrayList<String> mediaURIList) {
	if (mOnSeatback) {
	    dummy(mediaURIList, 1);
	} else {
	    Log.v(TAG, "Calling MediaManager lookup");
	    if (mMediaManagerController != null) {
		mMediaManagerController.lookUpMedia(mediaURIList, mPlayerType);
	    }
	}

    }

    /**
     * Sets the insertion index before the lookup, so the playlist manager places the looked-up
     * items there when OnLookUpComplete delivers them.
     */
    protected void playlistAddItemByMediaURI(ArrayList<String> mediaURIList, int index, String fromIndex) {
	if (mPlayListManager != null) {
	    Log.v(TAG, "Calling playlistAddItemByMediaURI setIndexPosition: " + index);
	    mPlayListManager.playlistSetIndexPositionToAdd(index);
	}
	if (mOnSeatback) {
	    dummy(mediaURIList, 1);
	} else {
	    Log.v(TAG, "Calling MediaManager lookup");
	    if (mMediaManagerController != null) {
		mMediaManagerController.lookUpMedia(mediaURIList, mPlayerType);
	    }
	}

    }

    protected void playlistAddItemByMediaURI(ArrayList<String> mediaURIList, String fromIndex) {
	if (mOnSeatback) {
	    dummy(mediaURIList, 1);
	} else {
	    Log.v(TAG, "Calling MediaManager lookup");
	    if (mMediaManagerController != null) {
		mMediaManagerController.lookUpMedia(mediaURIList, mPlayerType);
	    }
	}

    }

    /**
     * Only an index above 0 sets an insertion position; otherwise the playlist manager's default
     * placement applies. The lookup is only issued off the seatback.
     */
    protected void playlistAddItem(List<MediaItemBase> mediaItemBaseList, PlaylistAddItemCustomAttrib customAttributes) {
	if (mPlayListManager != null && customAttributes != null) {
	    if (customAttributes.getIndex() > 0) {
		// The media item is added in a specific position in the playlist
		Log.v(TAG, "Calling playlistAddItem: MediaItemBase: " + mediaItemBaseList + ", " + customAttributes);
		mPlayListManager.playlistSetIndexPositionToAdd(customAttributes.getIndex());
	    }
	}
	if (!mOnSeatback) {
	    Log.v(TAG, "Calling MediaManager lookup");
	    if (mMediaManagerController != null) {
		mMediaManagerController.lookUpMedia(mediaItemBaseList, mPlayerType);
	    }
	}

    }

    /**
     * Removing the item that is current while the state is 4007, 4008 or 4010 is not done at once:
     * the player is stopped, the index is remembered, true is returned now and the removal happens
     * when the stopped state arrives. With index 2 current, removing 2 stops the player; removing
     * 1 removes it straight away and returns the playlist manager's result.
     */
    protected boolean playlistRemoveItemByIndex(int index) {

	boolean returnAPIStatus = false;
	if (mPlayListManager != null) {
	    mCurrentIndexPlaying = mPlayListManager.playlistGetCurrentItemIndex();
	}
	Log.v(TAG, "Current item index that is playing: " + mCurrentIndexPlaying);
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.getMPCurrentState() == 4007
		    || mMediaPlayerStateMgr.getMPCurrentState() == 4008
		    || mMediaPlayerStateMgr.getMPCurrentState() == 4010) {
		if (mCurrentIndexPlaying == index) {
		    isRemoveRequired = true;
		    Log.d(TAG, "Stop required. Remove the item when the STOPPED event comes");
		    if (mMediaPlayerController != null) {
			mMediaPlayerController.stop();
		    }
		    returnAPIStatus = true;
		} else {
		    Log.d(TAG, "Calling playlist Manager remove");
		    if (mPlayListManager != null) {
			returnAPIStatus = mPlayListManager.playlistRemoveItemByIndex(index);
		    }
		}
	    } else {
		Log.d(TAG, "Calling playlist Manager remove");
		if (mPlayListManager != null) {
		    returnAPIStatus = mPlayListManager.playlistRemoveItemByIndex(index);
		}
	    }
	}

	return returnAPIStatus;
    }

    /**
     * An unknown URI gives index -1, which is passed on for the playlist manager to handle; a null
     * URI returns false.
     */
    protected boolean playlistRemoveItemByMediaURI(String mediaURI) {
	int index = -1;
	boolean returnAPIStatus = false;
	if (mediaURI != null) {
	    Log.v(TAG, "Media URI to be removed: " + mediaURI);
	    if (mPlayListManager != null) {
		index = mPlayListManager.isMediaURIExists(mediaURI);
	    }
	    Log.v(TAG, "Index to be removed: " + index);
	    returnAPIStatus = playlistRemoveItemByIndex(index);
	}
	return returnAPIStatus;
    }

    /**
     * An unknown URI (-1) or an index the playlist manager refuses returns false; otherwise the
     * same bandwidth and activation routing as play() follows with flag 1, so continuePlayMedia
     * treats a changed index as a new item.
     */
    protected boolean playlistPlayItemByMediaURI(String mediaURI) throws Exception {

	boolean returnAPIStatus = true;
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(11)) {
		sendSDKEventUpdate(MediaPlayerV1Events.PLAY, null);
		Log.v(TAG, "Play by MediaURI: " + mediaURI);
		mPlaylistAPI = 1;
		int index = 0;
		if (mPlayListManager != null) {
		    index = mPlayListManager.isMediaURIExists(mediaURI);
		}
		Log.v(TAG, "Index to play: " + index);
		if (index == -1) {
		    Log.e(TAG, "Invalid index");
		    returnAPIStatus = false;
		} else if (mPlayListManager != null) {
		    if (mPlayListManager.playlistSetCurrentItemIndex(index, false)) {
			if (isReallocationNeeded()) {
			    reAllocateBandwidth();
			} else if (hasAllocatedBW()) {
			    if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
				Log.d(TAG, "Activate Player: " + mMyInstanceId);
				mMediaPlayerStateMgr.setMPActiveState(4019);
				if (mService != null) {
				    mService.activatePlayer(mMyInstanceId);
				}
			    } else if (mMediaPlayerStateMgr.getMPActiveState() == 4016) {
				Log.d(TAG, " Player active calling playMedia: " + mMyInstanceId);
				playMedia(mPlaylistAPI);
			    }

			}
		    } else {
			Log.e(TAG, "Invalid index");
			returnAPIStatus = false;
		    }
		}

	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}

	return returnAPIStatus;
    }

    /**
     * Same routing as playlistPlayItemByMediaURI, starting from an index; any active state other
     * than 4017 goes to playMedia.
     */
    protected boolean playlistPlayItemByIndex(int index) throws Exception {
	boolean returnAPIStatus = true;
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(11)) {
		sendSDKEventUpdate(MediaPlayerV1Events.PLAY, null);
		mPlaylistAPI = 1;
		Log.v(TAG, "Play by index: " + index);
		if (index == -1) {
		    Log.e(TAG, "Invalid index");
		    returnAPIStatus = false;
		} else if (mPlayListManager != null) {
		    if (mPlayListManager.playlistSetCurrentItemIndex(index, false)) {
			if (isReallocationNeeded()) {
			    reAllocateBandwidth();
			} else if (hasAllocatedBW()) {
			    Log.v(TAG, "Play media");
			    if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
				Log.d(TAG, "Activate Player playlistPlayItemByIndex: " + mMyInstanceId);
				mMediaPlayerStateMgr.setMPActiveState(4019);
				if (mService != null) {
				    mService.activatePlayer(mMyInstanceId);
				}
			    } else {
				playMedia(mPlaylistAPI);
			    }
			}
		    } else {
			Log.e(TAG, "Invalid index");
			returnAPIStatus = false;
		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}

	return returnAPIStatus;
    }

    /**
     * The bookmark is stored before routing so a fresh play picks the main feature sub-item and
     * the Play-received state seeks to its elapsed time. A bookmark URI not in the playlist falls
     * back to the current index, and -1 then returns false.
     */
    protected boolean playlistPlayItemByBookmark(MediaPlayerV1.Bookmark bookmark) throws Exception {
	boolean returnAPIStatus = true;
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(11)) {
		sendSDKEventUpdate(MediaPlayerV1Events.PLAY, null);
		this.mBookmark = bookmark;
		// Check if it is well mapped and valid for the index selection
		int index = mPlayListManager.isMediaURIExists(bookmark.getMediaUri());
		if (index == -1) {
		    // not valid uri => So take curent selected if any
		    index = playlistGetCurrentItemIndex();
		}
		mPlaylistAPI = 1;
		Log.v(TAG, "Play by index: " + index);
		if (index == -1) {
		    Log.e(TAG, "Invalid index");
		    returnAPIStatus = false;
		} else if (mPlayListManager != null) {
		    if (mPlayListManager.playlistSetCurrentItemIndex(index, false)) {
			if (isReallocationNeeded()) {
			    reAllocateBandwidth();
			} else if (hasAllocatedBW()) {
			    Log.v(TAG, "Play media");
			    if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
				Log.d(TAG, "Activate Player playlistPlayItemByIndex: " + mMyInstanceId);
				mMediaPlayerStateMgr.setMPActiveState(4019);
				if (mService != null) {
				    mService.activatePlayer(mMyInstanceId);
				}
			    } else {
				playMedia(mPlaylistAPI);
			    }
			}
		    } else {
			Log.e(TAG, "Invalid index");
			returnAPIStatus = false;
		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}

	return returnAPIStatus;
    }

    /**
     * Used by next, previous and auto-advance. An accepted index emits PLAY and routes like the
     * playlist calls. A rejected index while stopped (4011) sends PLAYLIST_END and ENDED and, with
     * repeat mode 0, releases bandwidth, hides the view and deactivates the player through its own
     * callback stub; on the seatback only the deallocation is completed locally.
     */
    private void playlistPlayMedia(int index, boolean isAutoAdvance) throws Exception {
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.ifValidAPICall(11)) {
		if (mPlayListManager != null) {
		    if (mPlayListManager.playlistSetCurrentItemIndex(index, isAutoAdvance)) {
			sendSDKEventUpdate(MediaPlayerV1Events.PLAY, null);
			mPlaylistAPI = 1;
			if (mMediaPlayerStateMgr != null) {
			    if (isReallocationNeeded()) {
				reAllocateBandwidth();
			    } else if (hasAllocatedBW()) {
				if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
				    Log.d(TAG, "Activate Player: " + mMyInstanceId);
				    mMediaPlayerStateMgr.setMPActiveState(4019);
				    if (mService != null) {
					mService.activatePlayer(mMyInstanceId);
				    }
				} else if (mMediaPlayerStateMgr.getMPActiveState() == 4016) {
				    Log.d(TAG, " Player active calling playMedia: " + mMyInstanceId);
				    playMedia(mPlaylistAPI);
				}

			    }
			}
		    } else if (mMediaPlayerStateMgr.getMPCurrentState() == 4011) {
			sendSDKEventUpdate(MediaPlayerV1Events.PLAYLIST_END, null);
			sendSDKEventUpdate(MediaPlayerV1Events.ENDED, null);
			if (!mOnSeatback) {
			    if (mPlayListManager.playlistGetRepeatMode() == 0) {
				Log.d(TAG, "Deallocate bandwidth");
				requestBWDeAllocation();
				mMediaPlayerController.hide();
				mMediaPlayerCallback.deactivatePlayer();
			    }
			} else {
			    if (mPlayListManager.playlistGetRepeatMode() == 0) {
				Log.d(TAG, "dummy Deallocate bandwidth");
				dummy(null, 2);
			    }
			}
		    }
		}
	    } else {
		MediaPlayerV1Exception.Throw("IllegalStateException");
	    }
	}
    }

    /**
     * Marks bandwidth as requested (4022) first, so isReallocationNeeded is false for calls made
     * while the request is pending. Off the seatback the active state is set to 4017, which makes
     * OnReallocationComplete ask the service to activate the player, and the whole playlist is
     * sent for reallocation. On the seatback OnReallocationComplete runs synchronously.
     */
    private void reAllocateBandwidth() {
	mMediaPlayerStateMgr.setCurrentBWAllocationState(4022);
	if (!mOnSeatback) {
	    if (mMediaPlayerStateMgr != null) {
		mMediaPlayerStateMgr.setMPActiveState(4017);
	    }
	    Log.v(TAG, "Bandwidth deallcoated. Reallocate BW");
	    if (mMediaManagerController != null && mPlayListManager != null) {
		mMediaManagerController.reallocateBW(mPlayListManager.playlistGetInfo(), mPlayerType);
	    }
	} else {
	    mPlaybackCompleted = false;
	    dummy(null, 3);
	}
    }

    protected void playlistPlayNext() throws Exception {
	Log.v(TAG, "Playlist play next");
	playNextTrackFromTheList(false);
    }

    /**
     * The playlist manager computes the previous index, and playlistPlayMedia then validates it.
     */
    protected void playlistPlayPrevious() throws Exception {
	Log.v(TAG, "Playlist play prev");
	int prevIndex = 0;
	if (mPlayListManager != null) {
	    prevIndex = mPlayListManager.decreaseCurrentItemIndex();
	}
	playlistPlayMedia(prevIndex, false);

    }

    protected void setOnSDKEvents(IMediaPlayerSDKListener listener) {
	if (mSDKEventlisteners != null) {
	    Log.v(TAG, "Adding a listener");
	    mSDKEventlisteners.add(listener);
	}
    }

    protected ArrayList<String> getFailedURI() {
	return mFailedURI;
    }

    /**
     * Delivers to each listener in order under the enum name; after teardown the list is null and
     * events are dropped.
     */
    private void sendSDKEventUpdate(MediaPlayerV1Events eventName, Bundle extras) {
	if (mSDKEventlisteners != null) {
	    for (IMediaPlayerSDKListener l : mSDKEventlisteners) {
		Log.v(TAG, "sending MediaPlayerEventUpdate ");
		l.onMediaPlayerEventUpdate(eventName.toString(), extras);
	    }
	    Log.d(TAG, "MediaPlayerEventUpdatae sent: ");
	}

    }

    /**
     * Returns true whenever a player controller exists, even when the request was skipped because
     * the active state is not 4016.
     */
    protected boolean cancelFullScreen() {

	if (mMediaPlayerController != null) {
	    if (mMediaPlayerStateMgr.getMPActiveState() == 4016) {
		mMediaPlayerController.cancelFullScreen();
	    }
	    return true;
	}
	return false;
    }

    protected String getDisplayState() {
	return isFullScreen() ? MediaPlayerFullScreenType.FULL_SCREEN.getScreenType()
		: MediaPlayerFullScreenType.NORMAL.getScreenType();
    }

    protected int playlistGetRepeatMode() {
	return mPlayListManager != null ? mPlayListManager.playlistGetRepeatMode() : 0;
    }

    /**
     * The new mode is broadcast under the key name from InFlightIntentExtras even when the
     * playlist manager is gone.
     */
    protected void playlistSetRepeatMode(int mode) {
	if (mPlayListManager != null) {
	    mPlayListManager.playlistSetRepeatMode(mode);
	}
	Bundle extras = new Bundle();
	extras.putInt(InFlightIntentExtras.REPEAT_MODE.getKeyName(), mode);
	sendSDKEventUpdate(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE, extras);
    }

    protected boolean playlistGetShuffleMode() {
	return mPlayListManager != null ? mPlayListManager.playlistGetShuffleMode() : false;
    }

    protected void playlistSetShuffleMode(boolean mode) {
	if (mPlayListManager != null) {
	    mPlayListManager.playListSetShuffleMode(mode);
	}
	Bundle extras = new Bundle();
	extras.putBoolean(InFlightIntentExtras.SHUFFLE_MODE.getKeyName(), mode);
	sendSDKEventUpdate(MediaPlayerV1Events.PLAYLIST_SHUFFLE_MODE_CHANGE, extras);
    }

    protected boolean isFullScreen() {
	return mMediaPlayerController != null ? mMediaPlayerController.isFullScreen() : false;

    }

    protected boolean requestFullScreen() {
	if (mMediaPlayerController != null) {
	    Log.i(TAG, "requestFullScreen() api called");
	    Log.i(TAG, "requestFullScreen() api called... 1");
	    mMediaPlayerController.requestFullScreen();
	    return true;
	}
	return false;
    }

    protected String getSoundTrack() {

	return mMediaPlayerController.getSoundTrack();
    }

    /**
     * Records the choice in the playlist manager as well as the player; handleStatePrepared
     * applies the preferred track through this method.
     */
    protected void setSoundTrack(String soundTrack) {
	mPlayListManager.updateSoundTrack(soundTrack);
	mMediaPlayerController.setSoundTrack(soundTrack);
    }

    protected String getSubtitle() {

	return mMediaPlayerController.getSubtitle();
    }

    protected void setSubtitle(String subtitle) {
	mPlayListManager.updateSubtitle(subtitle);
	mMediaPlayerController.setSubtitle(subtitle);
    }

    /**
     * Outside a stall the error is reported with its code, the playlist is flushed (with a
     * PLAYLIST_CHANGE first unless mFirstTimeLoad is set) and a player whose previous state was
     * 4007, 4008 or 4010 is stopped. During a stall only code 2002 acts: the service is still told
     * to update the bandwidth status. If a remove is pending, the same teardown as
     * OnDeallocationComplete follows.
     */
    public void OnMediaManagerError(int code, String message, ArrayList<String> data) {
	if (mMediaPlayerStateMgr != null) {
	    if (mMediaPlayerStateMgr.getMPCurrentState() != 4015) {
		Log.i(TAG, "Received Media Manager error: " + code + "Msg:" + message); //$NON-NLS-1$
		Bundle extras = new Bundle();
		extras.putInt("code", code); //$NON-NLS-1$
		sendSDKEventUpdate(MediaPlayerV1Events.ERROR, extras);
		if (!mFirstTimeLoad) {
		    // Trigger on playlist change on error as the entries are
		    // flushed
		    onPlayListChange();
		}
		if (mPlayListManager != null) {
		    mPlayListManager.flushPlayList();
		}
		// If an active media is present, it has to stop
		if ((mMediaPlayerStateMgr != null)
			&& (mMediaPlayerStateMgr.getMPPreviousState() == 4007
				|| mMediaPlayerStateMgr.getMPPreviousState() == 4010 || mMediaPlayerStateMgr
				.getMPPreviousState() == 4008)) {
		    Log.d(TAG, "Mediaplayer active. Stop the mediaplayer");
		    if (mMediaPlayerController != null) {
			mMediaPlayerController.stop();
		    }
		}
	    } else {
		Log.i(TAG, "Received Media Manager error: " + code + "Msg:" + message); //$NON-NLS-1$
		// inCase when we were trying to deallocate bandwidth and the
		// request did not reach the server, we have to still update the
		// status in the service
		if (code == 2002) {
		    try {
			Log.d(TAG, "Received Media Manager error: " + code + "Msg:" + message
				+ " inCase when we were trying to deallocate bandwidth and the request did not reach the server, we have to still update the status in the service");
			if (mService != null) {
			    mService.updatePlayerBWStatus(mMyInstanceId);
			}
		    } catch (RemoteException e) {
			Log.exception(e);
		    }
		}
	    }

	    // The flag is cleared first so a later callback does not repeat the teardown.
	    if (mIsRemoveCalled) {
		Log.v(TAG, "2.Setting mIsRemoveCalled to false");
		mIsRemoveCalled = false;
		// Unregister from IfeServiceApi
		if (mOnSeatback) {
		    try {
			if (mService != null) {
			    mService.unregisterPlayer(mMyInstanceId);
			}
		    } catch (RemoteException e) {
			Log.exception(e);
		    }
		}

		try {
		    if (mService != null) {
			mService.unsubscribe(mEnumToIntsystemEvents, mMyInstanceId, msystemCallback);
		    }
		} catch (RemoteException e) {
		    Log.exception(e);
		}
		// Unsubscribing and unbinding come before the fields are nulled, and REMOVE is sent before
		// the listeners and mAppContext are cleared, since this controller's own listener needs
		// the context to broadcast it.
		mMediaManagerController.remove();
		if (mMediaPlayerStateMgr != null) {
		    mMediaPlayerStateMgr.setMPCurrentState(4001);
		}
		mMediaControllerHandler.removeCallbacks(mReallocThread);
		if (isServiceBound) {
		    mAppContext.unbindService(mConnection);
		    isServiceBound = false;
		}
		if (mPlayListManager != null) {
		    mPlayListManager.remove();
		}
		if (mMediaPlayerStateMgr != null) {
		    mMediaPlayerStateMgr.remove();
		}
		mPlayListManager = null;
		mMediaPlayerStateMgr = null;
		mMediaControllerHandler = null;
		if (mMediaPlayerController != null) {
		    mMediaPlayerController.setMediaPlayerEventListener(null);
		}
		mMediaPlayerController = null;
		mMediaManagerController = null;
		mFailedURI = null;
		mMediaPlayerType = null;
		mReallocThread = null;
		mMediaControllerHandler = null;
		mPlayerType = null;
		Log.v(TAG, "Broadcasting Remove event:");
		sendSDKEventUpdate(MediaPlayerV1Events.REMOVE, null);
		if (mSDKEventlisteners != null) {
		    // Clear the client listeners
		    mSDKEventlisteners.clear();
		}

		mSDKEventlisteners = null;
		mAppContext = null;
	    }
	}
    }

    /**
     * Marks bandwidth released (4023) and tells the service. When a remove is pending it finishes
     * the teardown: unregisters on the seatback, unsubscribes system events, removes the media
     * manager, cancels the retry runnable, unbinds, removes the managers and nulls them. When
     * remove() has already sent REMOVE and cleared the listeners, the REMOVE sent here reaches no
     * one.
     */
    public void OnDeallocationComplete() {
	if (mMediaPlayerStateMgr != null) {
	    mMediaPlayerStateMgr.setCurrentBWAllocationState(4023);
	}
	Log.v(TAG, "Received OnDeallocationComplete: " + mIsRemoveCalled);
	Log.v(TAG, "Received OnDeallocationComplete: " + this);
	// Update the bandwidth status in the service
	try {
	    if (mService != null) {
		mService.updatePlayerBWStatus(mMyInstanceId);
	    }
	} catch (RemoteException e) {
	    Log.exception(e);
	}

	Log.v(TAG, "Received OnDeallocationComplete: " + mIsRemoveCalled);
	Log.v(TAG, "Received OnDeallocationComplete: " + this);
	// Cleared first so a repeated deallocation or error callback does not run the teardown twice.
	if (mIsRemoveCalled) {
	    Log.v(TAG, "3.Setting mIsRemoveCalled to false");
	    mIsRemoveCalled = false;
	    // Unregister from IfeServiceApi
	    if (mOnSeatback) {
		try {
		    if (mService != null) {
			mService.unregisterPlayer(mMyInstanceId);
		    }
		} catch (RemoteException e) {
		    Log.exception(e);
		}

	    }
	    try {
		if (mService != null) {
		    Log.v(TAG, "unsubscribe system events: " + mMyInstanceId);
		    mService.unsubscribe(mEnumToIntsystemEvents, mMyInstanceId, msystemCallback);
		}
	    } catch (RemoteException e) {
		Log.exception(e);
	    }
	    if (mMediaManagerController != null) {
		mMediaManagerController.remove();
	    }
	    if (mMediaPlayerStateMgr != null) {
		mMediaPlayerStateMgr.setMPCurrentState(4001);
	    }
	    if (mMediaManagerController != null) {
		mMediaControllerHandler.removeCallbacks(mReallocThread);
	    }
	    if (isServiceBound) {
		mAppContext.unbindService(mConnection);
		isServiceBound = false;
	    }
	    if (mPlayListManager != null) {
		mPlayListManager.remove();
	    }
	    if (mMediaPlayerStateMgr != null) {
		mMediaPlayerStateMgr.remove();
	    }
	    mPlayListManager = null;
	    mMediaPlayerStateMgr = null;
	    mMediaControllerHandler = null;
	    mMediaPlayerController.setMediaPlayerEventListener(null);
	    mMediaPlayerController = null;
	    mMediaManagerController = null;
	    mFailedURI = null;
	    mMediaPlayerType = null;
	    mReallocThread = null;
	    mMediaControllerHandler = null;
	    mPlayerType = null;
	    // REMOVE goes out before mAppContext is nulled, since the controller's own listener
	    // broadcasts with that context.
	    if (mSDKEventlisteners != null) {
		Log.v(TAG, "Broadcasting Remove event:");
		sendSDKEventUpdate(MediaPlayerV1Events.REMOVE, null);
		// Clear the client listeners
		mSDKEventlisteners.clear();
	    }
	    mSDKEventlisteners = null;
	    mAppContext = null;
	}
    }

    /**
     * Items go into the playlist at any insertion index set earlier by a playlist add call.
     */
    public void OnLookUpComplete(ArrayList<MediaItem> mediaItemsList) {
	Log.v(TAG, "Received OnLookUpComplete: " + mediaItemsList);
	if (mPlayListManager != null) {
	    mPlayListManager.playlistSetInfo(mediaItemsList);
	}
    }

    @Override
    public void onMediaAdLoadLookUpComplete(ArrayList<MediaItem> mediaItems) {
	Log.v(TAG, "Received onMediaAdLoadLookUpComplete: " + mediaItems);
	if (mediaItems != null) {
	    if (mediaItems.isEmpty()) {
		return;
	    }
	    MediaItem newMediaItem = mediaItems.get(0);
	    if (newMediaItem != null) {

		Integer apiFlag = mPlayListApiFlagQueue.poll();
		// Only a result for an item still in the playlist and equal to the current item replaces
		// it and continues playback.
		if (mPlayListManager != null && mPlayListManager.contains(newMediaItem)) {
		    if (mPlayListManager.playlistGetCurrentItem().equals(newMediaItem)) {
			Log.v(TAG, "Updating playlist current media item: " + newMediaItem);
			mPlayListManager.playlistUpdateCurrentMediaItem(newMediaItem);
			mCurrentMediaItem = newMediaItem;
			// Each ad lookup queued its API flag in playMedia, and poll takes the oldest, so
			// results must arrive in request order. The queue must hold an entry here, because an
			// empty queue gives null, which cannot unbox to int. A result for an item that is no
			// longer the current one still consumes its flag.
			continuePlayMedia(apiFlag);
		    }
		}
	    }
	}
    }

    /**
     * Without autoplay, a player whose previous state was 4007, 4008 or 4010 is stopped first. The
     * playlist is then replaced with the new items, preferences applied, bandwidth marked
     * allocated (4021) and the player registered with the service. A state above 4003 moves to
     * 4005 with READY. While locked (4012) autoplay waits for PA to end. A bookmark URI found in
     * the playlist becomes the current item, and autoplay posts play() to the caller's handler so
     * it runs after this callback.
     */
    @Override
    public void OnLoadComplete(ArrayList<MediaItem> mediaItems) {
	if (!mCustomAttrib.mAutoPlay) {
	    if (mMediaPlayerStateMgr != null
		    && (mMediaPlayerStateMgr.getMPPreviousState() == 4007
			    || mMediaPlayerStateMgr.getMPPreviousState() == 4010 || mMediaPlayerStateMgr
			    .getMPPreviousState() == 4008)) {
		Log.d(TAG, "Mediaplayer active. Stop the mediaplayer");
		if (mMediaPlayerController != null) {
		    mMediaPlayerController.stop();
		}
	    }
	}

	if (mPlayListManager != null) {
	    mPlayListManager.flushPlayList();
	    mPlayListManager.playlistSetInfo(mediaItems);
	    if (mCustomAttrib != null) {
		mPlayListManager.setPreferredSubtitle(mCustomAttrib.mSubtitle);
		mPlayListManager.setPreferredSoundTrack(mCustomAttrib.mSoundTrack);
	    }

	}
	if (mMediaPlayerStateMgr != null) {
	    mMediaPlayerStateMgr.setCurrentBWAllocationState(4021);
	}
	try {
	    Log.v(TAG, "OnLoadComplete registering player instance");
	    Log.v(TAG, "VIEWPORT: REgistering with callback: " + mMediaPlayerCallback);
	    Log.v(TAG, "VIEWPORT: REgistering with instanceId: " + mMyInstanceId);
	    Log.v(TAG, "VIEWPORT: REgistering with type: " + mMyInstanceId);

	    mService.register(mMediaPlayerCallback, mMyInstanceId, mPlayerTypeInt);
	} catch (RemoteException e) {
	    Log.exception(e);
	}

	Log.v(TAG, "OnLoadComplete can ready be sent? " + (mMediaPlayerStateMgr.getMPCurrentState() > 4003));
	if (mMediaPlayerStateMgr != null && mMediaPlayerStateMgr.getMPCurrentState() > 4003) {
	    mMediaPlayerStateMgr.setMPCurrentState(4005);
	    sendSDKEventUpdate(MediaPlayerV1Events.READY, null);
	}

	if (mMediaPlayerStateMgr.getMPCurrentState() == 4012) {

	    if (mCustomAttrib.mAutoPlay) {
		mIsAutoPlayHonored = false;
	    }

	    return;
	}

	mIsResumeRequired = false;
	if (mBookmark != null) {
	    int index = mPlayListManager.isMediaURIExists(mBookmark.getMediaUri());
	    if (index != -1 && index != playlistGetCurrentItemIndex()) {
		mPlayListManager.playlistSetCurrentItemIndex(index, false);
	    }
	}
	if (mCustomAttrib.mAutoPlay) {
	    // Post the action on the caller's handler
	    mCallerHandler.post(new Runnable() {
		public void run() {
		    try {
			play();
		    } catch (Exception e) {
			Log.e(TAG, "Error while calling play after load " + e.getMessage());
			Log.exception(e);
		    }

		}
	    });

	}
    }

    /**
     * Registers again and marks bandwidth allocated. Unless stalled, the state becomes 4005 when
     * not 4007; with active state 4017 the service is asked to activate, continuing in
     * activatePlayerDone, otherwise playMedia is posted to the caller's handler with the last API
     * flag. While stalled the reallocation is retried after STALLED_RETRY_TIME.
     */
    public void OnReallocationComplete() {
	Log.v(TAG, "Received OnReallocationComplete: " + mMediaPlayerStateMgr.getMPCurrentState());
	// Register the player again to receive the callbacks from the
	// service
	try {
	    if (mService != null) {
		mService.register(mMediaPlayerCallback, mMyInstanceId, mPlayerTypeInt);
	    }
	} catch (RemoteException e) {
	    Log.exception(e);
	}

	if (mMediaPlayerStateMgr != null) {
	    mMediaPlayerStateMgr.setCurrentBWAllocationState(4021);
	    if (mMediaPlayerStateMgr.getMPCurrentState() != 4015) {

		Log.v(TAG, "Received OnReallocationComplete state is not stalled");
		if (mMediaPlayerStateMgr != null && mMediaPlayerStateMgr.getMPCurrentState() != 4007) {
		    mMediaPlayerStateMgr.setMPCurrentState(4005);
		}
		if (mMediaPlayerStateMgr.getMPActiveState() == 4017) {
		    try {
			Log.d(TAG, "Activate player realloc complete:" + mMyInstanceId);
			mMediaPlayerStateMgr.setMPActiveState(4019);
			if (mService != null) {
			    mService.activatePlayer(mMyInstanceId);
			}
		    } catch (RemoteException e) {
			Log.exception(e);
		    }
		} else {
		    // Post the action on the caller's handler
		    mCallerHandler.post(new Runnable() {
			public void run() {
			    try {
				playMedia(mPlaylistAPI);
			    } catch (Exception e) {
				Log.e(TAG, "Error while calling play after load " + e.getMessage());
				Log.exception(e);
			    }

			}
		    });

		}
	    } else {
		Log.d(TAG, "Posting bandwidth request after 90 sec");
		mMediaControllerHandler.postDelayed(mReallocThread, STALLED_RETRY_TIME);
	    }
	}
    }

    /**
     * Every buffering event is forwarded under its own name after the optional LOADED_DATA.
     */
    public void onBufferingUpdate(MediaPlayerV1Events eventName) {
	Log.v(TAG, "Received onBufferingUpdate: " + eventName);
	// Send LOADED_DATA once on the first CAN_PLAY after a play request
	if (mMediaPlayerStateMgr != null && eventName.equals(MediaPlayerV1Events.CAN_PLAY) && !mloaded_data_sent) {
	    sendSDKEventUpdate(MediaPlayerV1Events.LOADED_DATA, null);
	    mloaded_data_sent = true;
	}
	sendSDKEventUpdate(eventName, null);
    }

    /**
     * Codes above 3000 go out as DEBUG and the rest as ERROR; 3001 is DEBUG, 3000 is ERROR.
     */
    @Override
    public void onMPError(int code, String message) {
	Log.v(TAG, "Received onMPError: " + code + "Msg: " + message);
	Bundle extras = new Bundle();
	extras.putInt("code", code); //$NON-NLS-1$

	if (code > 3000) {
	    sendSDKEventUpdate(MediaPlayerV1Events.DEBUG, extras);
	} else {
	    sendSDKEventUpdate(MediaPlayerV1Events.ERROR, extras);
	}

    }

    /**
     * Time updates are dropped while the state is 4011.
     */
    public void onTimeUpdate(int currentTime) {
	if (mMediaPlayerStateMgr.getMPCurrentState() != 4011) {
	    mCurrentPosition = currentTime;
	    Bundle extra = new Bundle();
	    extra.putLong("currentTime", mCurrentPosition); //$NON-NLS-1$
	    sendSDKEventUpdate(MediaPlayerV1Events.TIME_UPDATE, extra);
	}

    }

    /**
     * Keeps the last known duration when the player controller is gone.
     */
    public void onDurationChange() {
	if (mMediaPlayerController != null) {
	    mDuration = mMediaPlayerController.getDuration();
	}
	Bundle extra = new Bundle();
	extra.putLong("duration", mDuration); //$NON-NLS-1$
        sendSDKEventUpdate(MediaPlayerV1Events.DURATION_CHANGE, extra);
    }

    public void onSeekComplete() {
	Log.v(TAG, "Received onSeekComplete");
	sendSDKEventUpdate(MediaPlayerV1Events.SEEKED, null);
	sendSDKEventUpdate(MediaPlayerV1Events.SEEK_COMPLETE, null);
    }

    public void onSeekStart() {
	Log.v(TAG, "Received onSeekStart");
	sendSDKEventUpdate(MediaPlayerV1Events.SEEKING, null);
    }

    /**
     * Stores the failed URIs for getFailedURI before reporting the warning code.
     */
    public void OnMediaManagerWarning(int code, String message, ArrayList<String> data) {
	mFailedURI = data;
	Log.i(TAG, "Received OnMediaManagerWarning: " + code + "Msg: " + message);
	Bundle extras = new Bundle();
	extras.putInt("code", code);
        sendSDKEventUpdate(MediaPlayerV1Events.WARNING, extras);
    }

    /**
     * Sends the playlist as its list of media URIs.
     */
    public void onPlayListChange() {
	Log.d(TAG, "Received PLAYLIST_CHANGE");
	Bundle extra = new Bundle();
	extra.putStringArrayList("playlist", mPlayListManager.playlistGetInfo("mediaURI"));
        sendSDKEventUpdate(MediaPlayerV1Events.PLAYLIST_CHANGE, extra);
    }

    public void onCanSeek() {
	sendSDKEventUpdate(MediaPlayerV1Events.CAN_SEEK, null);
    }

    public void onPlayListIndexChange() {
	Log.d(TAG, "Received PLAYLIST_INDEX_CHANGE");
	Bundle extra = new Bundle();
	extra.putInt("currentIndex", mPlayListManager.playlistGetCurrentItemIndex());
        sendSDKEventUpdate(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE, extra);
    }

    /**
     * Every value other than 4016 and 4017 becomes the current state, then one handler runs for
     * the reported value; 4016 and 4017 also reach their activation handlers at the end of the
     * chain.
     */
    public void onMPStateUpdate(int newState) {
	if (mMediaPlayerStateMgr != null) {
	    Log.i(TAG, "Received: " + newState);
	}

	if (newState == 4017 || newState == 4016) {
	    if (mMediaPlayerStateMgr != null) {
		// Activation state changes only toggle the active state
		Log.d(TAG, "MediaController toggle deactivate:" + mMyInstanceId);
		mMediaPlayerStateMgr.toggleMPActiveState();
	    }
	} else {
	    if (mMediaPlayerStateMgr != null) {
		mMediaPlayerStateMgr.setMPCurrentState(newState);
	    }
	}
	if (newState == 4009) {
	    Log.v(TAG, "Playback completed");
	    handlePlaybackCompleted();
	} else if (newState == 4011) {
	    Log.v(TAG, "Stop received");
	    try {
		handleStateStop();
	    } catch (Exception e) {
		Log.exception(e);
	    }
	} else if (newState == 4007) {
	    Log.v(TAG, "Play received");
	    if (mIsResumeRequired) {
		mIsResumeRequired = false;
	    }
	    Log.i(TAG, "bookmard == null ? " + (mBookmark == null));
	    // The bookmark is cleared before seeking so later Play-received states do not seek again;
	    // the seek goes through seek(), so it only reaches the player when the active state is
	    // 4016.
	    if (mBookmark != null && mBookmark.getElapsedTime() > 0) {

		try {
		    int pos = (int) mBookmark.getElapsedTime();
		    mBookmark = null;
		    Log.i(TAG, "call seek " + pos);
		    seek(pos);
		} catch (Exception e) {
		    Log.exception(e);
		}
	    }
	    // While locked or paused by OS, the player is paused again
	    // instead of reporting playback
	    if (mMediaPlayerStateMgr.getMPCurrentState() == 4012 || mMediaPlayerPauseByOSStateManager.isPausedByOS()) {
		Log.v(TAG, "Locked.hence pause the player");
		mMediaPlayerController.pause();
	    } else {
		handleStatePlay();
	    }
	} else if (newState == 4006) {
	    Log.v(TAG, "Prepared received");
	    handleStatePrepared();
	} else if (newState == 4010) {
	    Log.v(TAG, "Paused received");
	    handleStatePaused();

	} else if (newState == 4015) {
	    Log.d(TAG, "Stalled received");
	    handleStateStalled();
	} else if (newState == 4017) {
	    Log.d(TAG, "DEACTIVATED received: " + mMyInstanceId);
	    handleStateDeactivated();
	} else if (newState == 4016) {
	    Log.d(TAG, "ACTIVATEDed received:" + mMyInstanceId);
	    handleStateActivated();
	}
    }

    /**
     * Unless the state is 4009 or 4011, the deactivation shows as a pause: PAUSE is sent and the
     * state set to 4010. The service is told in every case that deactivation is done.
     */
    private void handleStateDeactivated() {
	// Don't set state to paused in case of playback complete
	if ((mMediaPlayerStateMgr.getMPCurrentState() != 4009)
		&& (mMediaPlayerStateMgr.getMPCurrentState() != 4011)) {
	    sendSDKEventUpdate(MediaPlayerV1Events.PAUSE, null);
	    mMediaPlayerStateMgr.setMPCurrentState(4010);
	}
	
        // call deactivation done
	try {
	    Log.d(TAG, "deactivatePlayerDone: " + mMyInstanceId);
	    if (mService != null) {
		mService.deactivatePlayerDone(mMyInstanceId);
	    }
	} catch (RemoteException e) {
	    Log.exception(e);
	}
    }

    /**
     * While locked only a pending autoplay is noted; otherwise playback continues with flag 1.
     */
    private void handleStateActivated() {
	Log.d(TAG, "Activated received: " + mMyInstanceId);
	Log.v(TAG, "handleStateActivated...");
	if (mMediaPlayerStateMgr.getMPCurrentState() == 4012) {
	    if (mCustomAttrib.mAutoPlay) {
		mIsAutoPlayHonored = false;
	    }

	} else {
            playMedia(1);
	}
    }

    /**
     * Service callbacks that switch this player on and off. deactivatePlayer marks the controller
     * deactivated, sets active state 4018 and deactivates the player; activatePlayer sets 4019 and
     * requests bandwidth again; activatePlayerDone either starts playback or reactivates the
     * player.
     */
    private final IMediaPlayerCallback.Stub mMediaPlayerCallback = new IMediaPlayerCallback.Stub() {

	@Override
	public void deactivatePlayer() throws RemoteException {
	    Log.d(TAG, "Received deactivate player: " + mMyInstanceId);
	    Log.v(TAG, "VIEWPORT: My callback stub is: " + mMediaPlayerCallback);
	    mIsDeactivated = true;

	    
	    if (mMediaPlayerStateMgr != null) {
		mMediaPlayerStateMgr.setMPActiveState(4018);
	    }
	    Log.d(TAG, "VIEWPORT: Deactivating: " + mMyInstanceId);
	    if (mMediaPlayerController != null) {
		mMediaPlayerController.deactivateMediaPlayer();
	    }
	}

	@Override
	public void activatePlayer() throws RemoteException {
	    Log.d(TAG, "Received activate player: " + mMyInstanceId);
	    Log.v(TAG, "VIEWPORT: My callback stub is: " + mMediaPlayerCallback);
	    if (mMediaPlayerStateMgr != null) {
		mMediaPlayerStateMgr.setMPActiveState(4019);
	    }
	    Log.d(TAG, "VIEWPORT: Activating: " + mMyInstanceId);
	    reAllocateBandwidth();
	}

	@Override
	public void activatePlayerDone() throws RemoteException {
	    Log.d(TAG, "Received activate player done:" + mMyInstanceId);
	    Log.v(TAG, "VIEWPORT: My callback stub is: " + mMediaPlayerCallback);
	    // Before any deactivatePlayer, completion toggles the active state and starts playback;
	    // once deactivatePlayer has run, completions reactivate the player instead, and a negative
	    // result reports ERROR code 1005.
	    if (!mIsDeactivated) {
		Log.v(TAG, "playMedia: " + mMyInstanceId);
		if (mMediaPlayerStateMgr != null) {
		    mMediaPlayerStateMgr.toggleMPActiveState();
		}
		playMedia(mPlaylistAPI);
	    } else {
		Log.d(TAG, "Activate media player: " + mMyInstanceId);
		Log.v(TAG, "VIEWPORT: Activating: " + mMyInstanceId);
		if (mMediaPlayerController != null) {
		    if (mMediaPlayerController.activateMediaPlayer() < 0) {
			Bundle extras = new Bundle();
			extras.putInt("code", 1005);
			sendSDKEventUpdate(MediaPlayerV1Events.ERROR, extras);
		    }
		}

	    }
	}

	@Override
	public void unregisterPlayerDone() throws RemoteException {
	}
    };

    private final ISystemEventCallback.Stub msystemCallback = new ISystemEventCallback.Stub() {

	public void onSubscribeDone() throws RemoteException {
	}

	// Unlocks a locked player after the load-time unsubscribe, unless the controller still handles
	// system events.
	public void onUnsubscribeDone() throws RemoteException {
	    Log.v(TAG, "Unsubscribe Done");
	    if (!mCustomAttrib.handleSystemEvents) {
		if (mMediaPlayerStateMgr != null && mMediaPlayerStateMgr.getMPCurrentState() == 4012) {
		    if (mMediaPlayerStateMgr != null) {
			mMediaPlayerStateMgr.setStateUnlocked();
		    }
		}
	    }
	}

	// Handles each event in the batch; all are ignored after teardown. Each lock source locks the
	// state, pauses the player and schedules a bandwidth status update; unlocking checks the flags
	// of the other sources first.
	public void onSystemEvent(List<EventDetail> event) throws RemoteException {
	    Log.v(TAG, "EventDetail list size: " + event.size());
	    if (mMediaPlayerStateMgr == null) {
		return;
	    }
	    for (EventDetail detail : event) {
		Log.v(TAG, "Callback received with eventID: " + detail.myEventId);
		if (detail.myEventId == SystemV1Events.DECOMPRESSION) {
		    FlightDataDecompressionEventDetail detailDC = (FlightDataDecompressionEventDetail) detail;
		    Log.i(TAG, "System event decompression received"); //$NON-NLS-1$
		    if (detailDC.getState()) {
			Log.d(TAG, "decompression is ON. Pause the mediaPlayer and set the state to LOCKED");
			mIsDecompressionOn = true;
			if (mMediaPlayerStateMgr != null) {
			    mMediaPlayerStateMgr.setStateLocked();
			}
			if (mMediaPlayerController != null) {
			    mMediaPlayerController.pause();
			}
			updatePlayerBWStatus();

		    } else if (!detailDC.getState()) {
			// Unlocking applies only when decompression had locked and PA is off. If the unlocked
			// state is 4007 or 4008 the player resumes, or, when bandwidth is no longer allocated,
			// a resume is marked and bandwidth reallocated.
			Log.d(TAG, "decompression is OFF. set the state to Previous state");
			// Unlock only if decompression was on and PA is not on
			if (!mIsPAOn && mIsDecompressionOn) {
			    mIsDecompressionOn = false;
			    if (mMediaPlayerStateMgr != null) {
				mMediaPlayerStateMgr.setStateUnlocked();
				if (mMediaPlayerStateMgr.getMPCurrentState() == 4008
					|| mMediaPlayerStateMgr.getMPCurrentState() == 4007) {

				    // Check if the bandwidth is still allocated
				    if (hasAllocatedBW()) {
					if (mMediaPlayerController != null) {
					    mMediaPlayerController.resume();
					}
				    } else {
					// Resume once the bandwidth is reallocated
					mIsResumeRequired = true;
					reAllocateBandwidth();
				    }
				}
			    }
			}
		    }
		} else if (detail.myEventId == SystemV1Events.PA) {
		    Log.i(TAG, "System event PA received"); //$NON-NLS-1$
		    FlightDataPAEventDetail detailPA = (FlightDataPAEventDetail) detail;

		    // PA state 1 locks and 0 unlocks; other values are ignored.
		    if (detailPA.getState() == 1) {
			mIsPAOn = true;
			Log.d(TAG, "PA is ON. Pause the mediaPlayer and set the state to LOCKED");
			if (mMediaPlayerStateMgr != null) {
			    mMediaPlayerStateMgr.setStateLocked();
			}
			if (mMediaPlayerController != null) {
			    mMediaPlayerController.pause();
			}
			updatePlayerBWStatus();
		    } else if (detailPA.getState() == 0) {
			Log.v(TAG, "mIsDecompression " + mIsDecompressionOn + " mIsPA " + mIsPAOn);
			if (!mIsDecompressionOn && mIsPAOn) {
			    Log.d(TAG, "PA is OFF. set the state to Previous state: "
				    + mMediaPlayerStateMgr.getMPCurrentState());
			    mIsPAOn = false;
			    mMediaPlayerStateMgr.setStateUnlocked();

			    // Resumes when isResumeNeeded agrees; otherwise a player paused by the OS is
			    // reported as paused again through onMPStateUpdate(4010).
			    if (isResumeNeeded()) {
				Log.v(TAG, "Resume is needed");
				if (hasAllocatedBW()) {
				    mMediaPlayerController.resume();
				} else {
				    // Resume once the bandwidth is reallocated
				    mIsResumeRequired = true;
				    reAllocateBandwidth();
				}
			    } else {
				if (mMediaPlayerPauseByOSStateManager.isPausedByOS()) {
				    onMPStateUpdate(4010);
				}
			    }
			    // A load held back while PA was on starts now: state 4005 with autoplay not yet
			    // honored posts play() to the caller's handler.
			    if ((mMediaPlayerStateMgr.getMPCurrentState() == 4005)
				    && !mIsAutoPlayHonored) {
				Log.v(TAG, "Starting playback after PA.");
				mIsAutoPlayHonored = true;
				// Post the action on the caller's handler
				if (mCallerHandler != null) {
				    mCallerHandler.post(new Runnable() {
					public void run() {
					    try {
						play();
					    } catch (Exception e) {
						Log.e(TAG, "Error while calling play after load after PA " + e.getMessage());
						Log.exception(e);
					    }

					}
				    });
				}

			    }
			}

		    }
		} else if (detail.myEventId == SystemV1Events.LOCAL_NETWORK_AVAILABILITY) {
		    Log.i(TAG, "System event LOCAL_NETWORK_AVAILABILITY received"); //$NON-NLS-1$
		    NetworkConnectivityEventDetail detailNC = (NetworkConnectivityEventDetail) detail;
		    // Network changes are acted on only off the seatback. Loss locks and pauses; recovery
		    // needs PA and decompression off and a previous loss, then resumes like the PA-off
		    // path.
		    if (!mOnSeatback) {
			if (!detailNC.getState()) {
			    // put the mediaplayer in locked state.
			    mMediaPlayerStateMgr.setStateLocked();
			    mMediaPlayerController.pause();
			    mIsNetwroUnkAvailable = true;
			    updatePlayerBWStatus();
			} else if (detailNC.getState() && !mIsPAOn && !mIsDecompressionOn
				&& mIsNetwroUnkAvailable) {
			    Log.d(TAG, "Network is Available. set the state to Previous state");
			    mMediaPlayerStateMgr.setStateUnlocked();
			    mIsNetwroUnkAvailable = false;

			    if (isResumeNeeded()) {
				if (hasAllocatedBW()) {
				    mMediaPlayerController.resume();
				} else {
				    // Resume once the bandwidth is reallocated
				    mIsResumeRequired = true;
				    reAllocateBandwidth();
				}
			    } else {
				if (mMediaPlayerPauseByOSStateManager.isPausedByOS()) {
				    onMPStateUpdate(4010);
				}
			    }

			}
		    }
		}

	    }

	}

	@Override
	public void onDecompressionStatusChanged(boolean arg0) throws RemoteException {
	}

	@Override
	public void onPaStatusChanged(int arg0) throws RemoteException {
	}

    };

    /**
     * mTargetMPState is read once and reset, so it affects only the next unlock. Target 4007 with
     * current state 4010 gives true on the first call and false on a second; the result is false
     * whenever the player is paused by the OS.
     */
    private boolean isResumeNeeded() {
	boolean retValue = false;
	int targetMState = mTargetMPState;
	// clear here
	mTargetMPState = -1;
	Log.v(TAG, "MediaPlayerV1.isPausedByOS " + mMediaPlayerPauseByOSStateManager.isPausedByOS());
	if (mMediaPlayerStateMgr != null && (mMediaPlayerStateMgr.getMPCurrentState() == 4008
		|| mMediaPlayerStateMgr.getMPCurrentState() == 4007 || targetMState == 4008 || targetMState == 4007)
		&& !mMediaPlayerPauseByOSStateManager.isPausedByOS()) {
	    retValue = true;
	}
	return retValue;
    }

    // Return current state, or -1 if the state manager is gone
    protected int getMPCurrentState() {
	int retVal = -1;
	if (mMediaPlayerStateMgr != null) {
	    retVal = mMediaPlayerStateMgr.getMPCurrentState();
	}

	return retVal;
    }

    // Set target state consulted by isResumeNeeded() when unlocking
    protected void setTargetMPState(int targetState) {
	mTargetMPState = targetState;
    }

    // Reallocation is needed unless bandwidth is allocated or reallocation
    // is already requested
    protected boolean isReallocationNeeded() {
	Log.v(TAG, "Current BW state: "
		+ MediaPlayerState.getStateName(mMediaPlayerStateMgr.getCurrentBWAllocationState()));
	// For example 4023 after a deallocation needs reallocation, while 4022 or 4021 does not.
	return mMediaPlayerStateMgr != null
		&& mMediaPlayerStateMgr.getCurrentBWAllocationState() != 4022
		&& mMediaPlayerStateMgr.getCurrentBWAllocationState() != 4021;
    }

    protected boolean hasAllocatedBW() {
	Log.v(TAG, "Current BW state: "
		+ MediaPlayerState.getStateName(mMediaPlayerStateMgr.getCurrentBWAllocationState()));
	// Only 4021 counts; 4022 means requested but not yet granted.
	return mMediaPlayerStateMgr != null
		&& mMediaPlayerStateMgr.getCurrentBWAllocationState() == 4021;
    }

    // Update the bandwidth status in the service after a delay
    private void updatePlayerBWStatus() {
	if (mMediaControllerHandler != null) {
	    // Runs 90 seconds later; nothing is scheduled once teardown has nulled the handler.
	    mMediaControllerHandler.postDelayed(new Runnable() {
		public void run() {
		    try {
			if (mService != null) {
			    mService.updatePlayerBWStatus(mMyInstanceId);
			}
		    } catch (RemoteException e) {
			Log.exception(e);
		    }

		}
	    }, 90 * 1000);
	}
    }
    
    /**
     * Marks deallocation as requested (4024) and asks the media manager; OnDeallocationComplete
     * runs when it reports back.
     */
    private void requestBWDeAllocation() {
	if (mMediaPlayerStateMgr != null) {
	    Log.v(TAG, "Current BW state while requesting deallocation: "
		    + MediaPlayerState.getStateName(mMediaPlayerStateMgr.getCurrentBWAllocationState()));
	    if (mMediaPlayerStateMgr.getCurrentBWAllocationState() != 4024
		    || mMediaPlayerStateMgr.getCurrentBWAllocationState() != 4023) {
		mMediaPlayerStateMgr.setCurrentBWAllocationState(4024);
		if (mMediaManagerController != null){
		    mMediaManagerController.deallocateBW(mPlayerType);
		}
	    }
	}
    }

    /**
     * Turns each SDK event into a local broadcast with a fixed action, the event name, its data
     * bundle and the fragment ID as serviceInstanceId, so receivers can pick the events of their
     * own fragment. Nothing is sent once mAppContext is null.
     */
    public void onMediaPlayerEventUpdate(String eventName, Bundle intentData) {
	// Use Local Broadcast Manager to send the event updates
	Intent broadcastIntent = new Intent();
	if (broadcastIntent != null) {
	    Log.v(TAG, "ID: MEdiaController ref is: " + MediaController.this);
	    Log.v(TAG, "ID: Sending event to: " + mFragmentID);
	    broadcastIntent.setAction("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT");
	    broadcastIntent.putExtra("eventName", eventName);
	    broadcastIntent.putExtra("data", intentData);
	    broadcastIntent.putExtra("serviceInstanceId", mFragmentID);
	    if (mAppContext != null) {
		Log.v(TAG, "4 " + broadcastIntent.getStringExtra("eventName"));
		LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(broadcastIntent);
	    }
	}
    }

    protected void setViewPort(Rect viewport) {
	if (mMediaPlayerController != null) {
	    mMediaPlayerController.setViewPort(viewport);
	}
    }

    protected void addMediaPlayerView(View playerview) {
	if (mMediaPlayerController != null) {
	    mMediaPlayerController.setAnchorView(playerview);
	}
    }

    /**
     * Only removes the view once the player controller reports it was initialized.
     */
    protected void removeMediaPlayerView() {
	if (mMediaPlayerController != null && mMediaPlayerController.mIsPlayerInitialized) {
	    mMediaPlayerController.removeFromParentView();
	}
    }

    /**
     * Reapplies the skin and rebuilds the control widgets; initialize uses it when the controller
     * was already set up.
     */
    protected void configureGUI(View customSkin) {
	Log.v(TAG, "configureGUI called:");
	if (mMediaPlayerController != null) {
	    mMediaPlayerController.initialize(customSkin);
	    Log.v(TAG, "configureGUI: setControlWidgetsView called");
	    mMediaPlayerController.setControlWidgetsView();
	}
    }

    protected boolean setVolume(double volume) {
	// Setting the volume is not supported
	return false;
    }

    protected double getVolume() {
	return mVolumeLevel;
    }

    protected long buffered() {
	if (mMediaPlayerController != null) {
	    return mMediaPlayerController.getBufferedime();
	} else {
	    return 0;
	}
    }

    /**
     * Reads the track back from the player so the event carries the value in use.
     */
    public void onSoundTrackChange() {
	Log.d(TAG, "Received SOUNDTRACK_CHANGE");
	Bundle soundTrack = new Bundle();
	soundTrack.putString("soundtrack", getSoundTrack());
	sendSDKEventUpdate(MediaPlayerV1Events.SOUNDTRACK_CHANGE, soundTrack);
    }

    public void onSubtitleChange() {
	Log.d(TAG, "Received SUBTITLE_CHANGE");
	Bundle subtitle = new Bundle();
	subtitle.putString("subtitle", getSubtitle());
	sendSDKEventUpdate(MediaPlayerV1Events.SUBTITLE_CHANGE, subtitle);
    }

    public void onDisplayStateChange() {
	Bundle displayState = new Bundle();
	displayState.putString("displayState", getDisplayState());
	sendSDKEventUpdate(MediaPlayerV1Events.FULL_SCREEN_CHANGE, displayState);
    }

    /**
     * Returns null for any type outside 1 to 4.
     */
    MediaPlayerType getMediaPlayerType() {
	Log.v(TAG, "Player Type " + mPlayerTypeInt);
	MediaPlayerType playerType = null;
	switch (mPlayerTypeInt) {
	case 1: // Enum type "1" is used for AOD
	    playerType = MediaPlayerType.valueOf("AOD");
	    break;
	case 2: // Enum type "2" is used for VOD
	    playerType = MediaPlayerType.valueOf("VOD");
	    break;
	case 3: // Enum type "3" is used for TV
	    playerType = MediaPlayerType.valueOf("TV");
	    break;
	case 4: // Enum type "4" is used for RADIO
	    playerType = MediaPlayerType.valueOf("RADIO");
	    break;
	default:
	    break;
	}
	return playerType;
    }

    /**
     * PLAYLIST_CHANGE is sent only when the playlist manager reports that the move happened.
     */
    void playlistItemReorderByIndex(int oldPos, int newPos, int globalIndex) {
	if (mPlayListManager.playlistItemReorderByIndex(oldPos, newPos, globalIndex)) {
	    onPlayListChange();
	}
    }

    boolean playlistHasNext() {
	boolean hasNext = false;
	if (mPlayListManager != null) {
	    hasNext = mPlayListManager.playlistHasNext();
	}
	return hasNext;
    }

    boolean playlistHasPrevious() {
	boolean hasPrevious = false;
	if (mPlayListManager != null) {
	    hasPrevious = mPlayListManager.playlistHasPrevious();
	}
	return hasPrevious;
    }

    int getMediaPlayerActiveState() {
	return mMediaPlayerStateMgr.getMPActiveState();
    }

    /**
     * Locked with previous state 4007 gives true; locked with previous 4010 gives false only while
     * mPublicPauseAPI is set; unlocked, 4010 always gives false.
     */
    boolean isInPlaybackState() {
	boolean retVal = false;
	// While locked, the playback state is judged from the previous state
	if ((mMediaPlayerStateMgr != null) && (mMediaPlayerStateMgr.getMPCurrentState() == 4012)) {
	    retVal = ((mMediaPlayerStateMgr != null)
		    && (mMediaPlayerStateMgr.getMPPreviousState() != 4020)
		    && (mMediaPlayerStateMgr.getMPPreviousState() != 4001)
		    && (mMediaPlayerStateMgr.getMPPreviousState() != 4002)
		    && (mMediaPlayerStateMgr.getMPPreviousState() != 4009)
                    && (mMediaPlayerStateMgr.getMPPreviousState() != 4011) 
                     && !(mPublicPauseAPI && mMediaPlayerStateMgr.getMPPreviousState() == 4010));
	} else {
	    retVal = ((mMediaPlayerStateMgr != null)
		    && (mMediaPlayerStateMgr.getMPCurrentState() != 4020)
		    && (mMediaPlayerStateMgr.getMPCurrentState() != 4001)
		    && (mMediaPlayerStateMgr.getMPCurrentState() != 4002)
		    && (mMediaPlayerStateMgr.getMPCurrentState() != 4009)
		    && (mMediaPlayerStateMgr.getMPCurrentState() != 4011)
                    && (mMediaPlayerStateMgr.getMPCurrentState() != 4010));
	}
	
	return retVal;
    }

    boolean isMediaSeekable() {
	return mMediaPlayerController != null ? mMediaPlayerController.isMediaSeekable() : false;
    }

    /**
     * An item with a non-empty advertisement ID needs a lookup when the state, or the previous
     * state while locked, is 4007 or 4011; an item without an advertisement never does.
     */
    private boolean isLookupNeeded() {
	boolean lookupRequired = false;
	// Check if Adloading required here
	if ((mPlayListManager != null) && (mPlayListManager.playlistGetCurrentItem() != null)
		&& (mPlayListManager.playlistGetCurrentItem().getAdvertisementItem() != null)
		&& !mPlayListManager.playlistGetCurrentItem().getAdvertisementItem().getAdvertisementId().isEmpty()) {
	    if (mMediaPlayerStateMgr != null && (mMediaPlayerStateMgr.getMPCurrentState() == 4012)) {
		lookupRequired = (mMediaPlayerStateMgr != null)
			&& ((mMediaPlayerStateMgr.getMPPreviousState() == 4007) || (mMediaPlayerStateMgr
				.getMPPreviousState() == 4011));
	    } else {
		lookupRequired = (mMediaPlayerStateMgr != null)
			&& ((mMediaPlayerStateMgr.getMPCurrentState() == 4007) || (mMediaPlayerStateMgr
				.getMPCurrentState() == 4011));
	    }
	}
	return lookupRequired;
    }

}
