package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.advertisementlogger.v1.AdEventType;
import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementItem;
import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementLogger;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.InFlightServices;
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
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements the listener interfaces of its own collaborators, so this one object is registered
 * with the media manager, the view controller, the playlist and the skin manager. initialize also
 * adds it to its own sdkListeners, so every dispatchEvent call reaches onMediaPlayerEventUpdate
 * and becomes a broadcast.
 */
class MediaPlayerController implements
        IMediaManagerEventListener,
        IMediaPlayerEventListener,
        IMediaPlayerSDKListener, IPlayListEventListener, SkinManager.SkinListener {
    static final String TAG = "maybeThrowStreamError";
    /**
     * Its isPausedByOS() result keeps pause() from recording a user pause, turns a 4007 update
     * into a pause, and makes isActive() return false.
     */
    protected MediaPlayerPauseByOSStateManager playbackStatus = null;
    /**
     * Set to null during teardown, in OnDeallocationComplete and in the remove branch of
     * OnMediaManagerError, which is why most methods check it before use.
     */
    protected MediaPlayerStateManager playerStateMachine = null;
    protected PlaylistManager playlist = null;
    /**
     * Created by the first initialize call that finds the state below 4002. It is released and set
     * to null in teardown.
     */
    protected PlayerViewController mediaPlayer = null;
    protected MediaManagerController mediaManager = null;
    /**
     * Posted with a 90,000 ms (90 s) delay after a stall and when a reallocation completes while
     * the state is 4015. It is cancelled in onPlayingStarted after a 4015 state and during
     * teardown.
     */
    private ReallocTask bandwidthRequestTask = null;
    protected Context context = null;
    /**
     * Stays null if playerType matches none of the four MediaPlayerType codes, and is set back to
     * null in teardown. hide() calls equalsIgnoreCase on it, so it must be set before hide() is
     * called.
     */
    protected String mediaType = null; // "aod", "vod", "tv" or "radio"
    protected int playerType = 0;
    /**
     * Set to this object's hashCode() in initialize. It is the key for every ifeService call
     * (register, subscribe, activatePlayer, deactivatePlayerDone, updatePlayerBWStatus) and for
     * the MediaManagerController.
     */
    protected int instanceId = 0;
    private Rect viewport = null;
    boolean isSeatback = false;
    /**
     * Receivers of dispatchEvent. Teardown clears the list and sets it to null, after which events
     * are dropped without error.
     */
    private ArrayList<IMediaPlayerSDKListener> sdkListeners = null;
    private long currentTimeMs = 0L;
    private long durationMs = 0L;
    /**
     * Hold the arguments of a load that arrived before the service bound.
     * BoundServiceConnection.run replays them, and URIs take precedence over items when both are
     * present.
     */
    private List<MediaItemBase> pendingMediaItems;
    private ArrayList<String> pendingMediaUris;
    private MediaItem currentMedia = null;
    IIfeServiceApi ifeService = null;
    /**
     * Set by the 4009 update and read in handleStop, which then advances the playlist.
     * startPlaylistItem clears it before it decides whether to emit ENDED.
     */
    private boolean playbackCompleted = false;
    /**
     * Set by stop() so that handleStop reports PAUSE and STOP for the next 4011 update instead of
     * advancing the playlist.
     */
    private boolean stopRequested = false;
    /**
     * Marks a pause asked for by the caller and not by the OS. onPaused reports PAUSE and clears
     * the flag, and isPlaybackInProgress reads it while the state is 4012.
     */
    private boolean pauseRequested = false;
    /**
     * Set by the service's deactivatePlayer and not cleared in this class. After the first
     * deactivation, each activatePlayerDone reactivates the view controller instead of calling
     * playMedia directly.
     */
    private boolean deactivateRequested = false;
    /**
     * Makes LOADED_DATA go out once per started item. It is reset just before each
     * mediaPlayer.play call and set after the first CAN_PLAY.
     */
    private boolean loadedDataSent = false;
    /**
     * True when the next play should resume the current item instead of restarting it. play() sets
     * it in state 4010 and a user pause sets it too. A load, the 4007 update and a requested stop
     * in handleStop clear it.
     */
    boolean resumeNeeded = false;
    boolean pendingStart = false;
    /**
     * When set, onPaused follows PAUSE with WAITING while the state is 4012.
     */
    boolean waitingForPause;
    boolean hasPendingLoad = false;
    /**
     * Options of the latest load: autoplay, the token passed to setPPVToken (param1), soundtrack,
     * subtitle, bookmark and whether system events are handled. The constructor creates a default
     * one so the callbacks can read it before any load.
     */
    MediaPlayerV1CustomAttrib playbackRequest = null;
    /**
     * Shared instance from IfeAodServiceConnection. The load overloads that take a request copy
     * its token into param1 when the request carries none.
     */
    private IfeAodServiceConnection ifeServiceConnection = null;
    private boolean managerInitialized = true;
    /**
     * Events whose ordinals make up systemEventIds, the list passed to subscribe and unsubscribe
     * together with systemEventCallback.
     */
    private ArrayList<SystemV1Events> systemEvents = new ArrayList<>();
    /**
     * Set when the playing item is asked to be removed. handleStop removes the item at
     * currentItemIndex once the 4011 update arrives, then clears the flag.
     */
    private boolean removeAfterStop;
    /**
     * Index of the playing item, captured by playlistRemoveItemByIndex for the deferred removal in
     * handleStop.
     */
    private int currentItemIndex;
    private ArrayList<Integer> systemEventIds;
    private CustomWidgets nativeSkinView;
    /**
     * True from onServiceConnected until unbinding. The load methods call straight through only
     * when it is true and ifeService is non-null; otherwise they defer the load and bind.
     */
    private volatile boolean serviceBound = false;
    /**
     * Set when a load arrives before the service is bound. onServiceConnected then posts the
     * BoundServiceConnection to mainHandler to replay that load.
     */
    private boolean loadPending = false;
    /**
     * Identifier given to the constructor. It is put into every broadcast intent and used as the
     * key for SkinManager and the native skin view.
     */
    private String serviceInstanceId;
    /**
     * play() sets it to 0. The value is passed to playMedia, selects the branch in
     * continuePlayMedia, and is reused when activation or reallocation later resumes playback.
     */
    private int playMode = 0; // 1: playlist API
    private SkinManager skinManager;
    /**
     * Recreated by each load method with new Handler(), so it is bound to the looper of the thread
     * that loaded. The deferred load, autoplay and post-reallocation playMedia all run there.
     */
    Handler mainHandler = null;
    boolean autoPlayAllowed = true;
    /**
     * One-shot state set by setPendingPlayState and consumed by the next isActive call. The value
     * -1 means none.
     */
    private int pendingState = -1;
    /**
     * Created in initialize on the calling thread. It carries the delayed bandwidth retry and the
     * PlayerStatusUpdater posts, and teardown sets it to null.
     */
    Handler handler;
    private MediaPlayerV1.Bookmark mBookmark;
    /**
     * FIFO of play modes waiting for advertisement lookups. playMedia enqueues one per lookup, and
     * onMediaAdLoadLookUpComplete takes one per non-empty result.
     */
    private ConcurrentLinkedQueue<Integer> pendingPlayModes;
    /**
     * Static, so every controller in the process shares it. It serialises playMedia,
     * continuePlayMedia and remove around mIsRemoveCalled.
     */
    private static volatile Object LOCK = new Object();
    private ServiceConnection serviceConnection = new BoundServiceConnection();
    /**
     * Binder callback through which the service grants or revokes activation for this instanceId.
     * It is registered with ifeService.register after each load or reallocation completes.
     */
    private final IMediaPlayerCallback.Stub mediaPlayerCallback = new IMediaPlayerCallback.Stub() {
        @Override
        public void activatePlayerDone() throws RemoteException {
            Log.d(TAG, "Received activate player done:" + instanceId);
            Log.v(TAG, "VIEWPORT: My callback stub is: " + MediaPlayerController.this.mediaPlayerCallback);
            // Before any deactivation, a finished activation toggles the active state and starts
            // playback in the last play mode. After one, only the view controller is reactivated;
            // its 4016 update then reaches onMPStateUpdate, which calls playMedia(1).
            if (!deactivateRequested) {
                Log.v(TAG, "playMedia: " + instanceId);
                if (playerStateMachine != null) {
                    playerStateMachine.toggleMPActiveState();
                }
                playMedia(playMode);
            } else {
                Log.d(TAG, "Activate media player: " + instanceId);
                Log.v(TAG, "VIEWPORT: Activating: " + instanceId);
                if (mediaPlayer != null) {
                    mediaPlayer.activate();
                }
            }
        }

        @Override
        public void activatePlayer() throws RemoteException {
            Log.d(TAG, "Received activate player: " + instanceId);
            Log.v(TAG, "VIEWPORT: My callback stub is: " + MediaPlayerController.this.mediaPlayerCallback);
            // The service asks this player to become active. The active state is marked 4019 and
            // bandwidth is requested again; OnReallocationComplete continues from there and calls
            // ifeService.activatePlayer.
            if (playerStateMachine != null) {
                playerStateMachine.setMPActiveState(4019);
            }

            Log.d(TAG, "VIEWPORT: Activating: " + instanceId);
            reallocateBandwidth();
        }

        @Override
        public void unregisterPlayerDone() throws RemoteException {
        }

        @Override
        public void deactivatePlayer() throws RemoteException {
            Log.d(TAG, "Received deactivate player: " + instanceId);
            Log.v(TAG, "VIEWPORT: My callback stub is: " + MediaPlayerController.this.mediaPlayerCallback);
            // Recorded first, so that a later activatePlayerDone reactivates the view controller
            // instead of calling playMedia.
            deactivateRequested = true;
            if (playerStateMachine != null) {
                playerStateMachine.setMPActiveState(4018);
            }
            Log.d(TAG, "VIEWPORT: Deactivating: " + instanceId);
            if (mediaPlayer != null) {
                // When the player already reports 4011 there is nothing to stop, so the active
                // state is toggled and the service is told at once. Otherwise deactivate() stops
                // the player, and the 4017 update that follows sends deactivatePlayerDone from
                // onMPStateUpdate.
                if (playerStateMachine.getMPCurrentState() == 4011) {
                    playerStateMachine.toggleMPActiveState();
                    try {
                        Log.d(TAG, "deactivatePlayerDone: " + instanceId);
                        if (ifeService != null) {
                            ifeService.deactivatePlayerDone(instanceId);
                        }
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                } else {
                    mediaPlayer.deactivate();
                }
            }
        }
    };
    /**
     * Passed to subscribe and unsubscribe together with systemEventIds and instanceId.
     */
    private final ISystemEventCallback.Stub systemEventCallback = new SystemEventCallback(this);
    /**
     * Set by remove() and consumed by whichever of OnDeallocationComplete or OnMediaManagerError
     * arrives first; that callback then tears the controller down. While it is set, playMedia and
     * continuePlayMedia return at once.
     */
    private boolean mIsRemoveCalled;

    /**
     * Registered when the service connects, so that logging settings pushed by the service reach
     * PacInternalEventHelper.
     */
    private final IPacInternalEventCallback.Stub pacInternalEventCallback = new IPacInternalEventCallback.Stub() {
        @Override
        public void onConnectionReset() {
        }
        @Override
        public void onPacInternalEventUpdate(String newLoggingSettings) throws RemoteException {
            Log.v(TAG, "onPacInternalEventUpdate() " + newLoggingSettings);
            PacInternalEventHelper.handleLoggingSet(newLoggingSettings);

        }
    };

    /**
     * Serves both as the ServiceConnection for binding and as the Runnable that replays a load
     * deferred until binding. A single instance is kept in serviceConnection, so binding and
     * unbinding use the same object.
     */
    class BoundServiceConnection implements ServiceConnection, Runnable {
        /**
         * Sets up logging first and then subscribes to system events. A RemoteException in the
         * logging set-up is logged, and the subscription still runs.
         */
        @Override
        synchronized public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i(TAG, "Service connected");
            MediaPlayerController.this.ifeService = IIfeServiceApi.Stub.asInterface(iBinder);
            if (MediaPlayerController.this.ifeService != null) {
                try {
                    MediaPlayerController.this.ifeService.registerPacInternalEvent(instanceId,
                            pacInternalEventCallback);
                    MediaPlayerController.this.ifeService.subscribeLoggingUpdateEvent(instanceId);
                    IDynamicLoggingService dynamicLoggingService =
                            IDynamicLoggingService.Stub.asInterface(MediaPlayerController.this
                                    .ifeService.requestService(InFlightServices.INTERNAL.name()));
                    if (dynamicLoggingService != null){
                        // The service's log level is used as an ordinal into
                        // Log.LOG_LEVEL.values(), so it must stay below that array's length.
                        Log.v(TAG, "Current log level: " +
                                Log.LOG_LEVEL.values()[dynamicLoggingService.getLogLevel()]);
                        PacInternalEventHelper.setCurrentLogLevel(
                                Log.LOG_LEVEL.values()[dynamicLoggingService.getLogLevel()]);
                    }


                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }

            List<Integer> systemEventIds = new ArrayList<>();
            for (int i = 0; i < systemEvents.size(); i++) {
                systemEventIds.add(systemEvents.get(i).ordinal());
            }
            try {
                Log.v(TAG, "VIEWPORT: Subscribing with instanceId: " + instanceId);
                if (MediaPlayerController.this.ifeService != null) {
                    // The state becomes 4002 only when the service proxy exists. initialize treats
                    // 4002 and above as already initialized, and remove() tears down at once from
                    // 4002.
                    playerStateMachine.setMPCurrentState(4002);
                    MediaPlayerController.this.ifeService.subscribe(
                            MediaPlayerController.this.systemEventIds, instanceId, systemEventCallback);
                }
            } catch (RemoteException e) {
                Log.exception(e);
            }
            // Set even when subscribing failed, so a pending load is still replayed.
            serviceBound = true;
            if (loadPending == true) {
                // The deferred load is posted instead of run inline, so it executes on
                // mainHandler's thread, the one that called load.
                mainHandler.post(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // An unexpected disconnect removes the player first. remove() may throw
            // IllegalStateException in states that forbid it; that is logged and the unbinding
            // below still runs.
            Log.i(TAG, "IFEService stopped unexpectedly: Call remove");
            try {
                remove();
            } catch (Exception e) {
                Log.exception(e);
            }

            Log.v(TAG, "MediaController calling unbindService");
            if (context != null && serviceConnection != null) {
                try {
                    ifeService.unsubscribeLoggingUpdateEvent(instanceId);
                    ifeService.unregisterPacInternalEvent(instanceId);
                } catch (RemoteException e) {
                    Log.exception(e);
                    Log.e(TAG, "ServiceConnection.onServiceConnected() error!");
                }
                // Teardown may already have unbound and cleared serviceBound, and this check keeps
                // unbindService from being called a second time.
                if (serviceBound == true) {
                    context.unbindService(serviceConnection);
                    serviceBound = false;
                }
            }
            ifeService = null;

            Log.v(TAG, "Service disconnected");
        }

        @Override
        public void run() {
            try {
                Log.d(TAG, "Calling Load after service has connected. " + pendingMediaUris + ", " + pendingMediaItems);
                // Replaying through the public loadMedia overloads reapplies playbackRequest and
                // its bookmark, and this time the bound path is taken.
                if (pendingMediaUris != null && pendingMediaUris.size() > 0) {
                    loadMedia(pendingMediaUris, playbackRequest);
                } else if (pendingMediaItems != null && pendingMediaItems.size() > 0) {
                    loadMedia(pendingMediaItems, playbackRequest);
                }
            } catch (Exception e) {
                // Every exception from the replay, including IllegalStateException from the state
                // check, is logged and dropped.
                Log.d(TAG, "Error occurred while calling Load after service has connected. ");
            }
        }
    }

    final void setSkinManager(SkinManager skinManager) {
        this.skinManager = skinManager;
    }

    /**
     * Load the list of media uris to be played.
     *
     * @throws Exception
     */
    protected final void loadMedia(
            final ArrayList<String> mediaUris) throws Exception {
        // Keeps the current playbackRequest unchanged. mainHandler is recreated on the calling
        // thread for the deferred replay and for autoplay.
        mainHandler = new Handler();
        if (ifeService != null && serviceBound == true) {
            loadMediaUrisInternal(mediaUris);
        } else {
            Log.d(TAG, "Load happened before service has bound ");
            loadPending = true;
            pendingMediaUris = mediaUris;
            ServiceUtil serviceUtil = new ServiceUtil(context);
            // Binding leads to onServiceConnected, which sees loadPending and replays the load
            // with pendingMediaUris.
            serviceUtil.bindToIfeService(serviceConnection, 73);
        }
    }

    /**
     * Load the list of media items to be played.
     *
     * @throws Exception
     */
    private void loadMediaItems(List<MediaItemBase> mediaItems) throws Exception {
        Log.v(TAG, "In handleLoadAPI with MediaItemBase");
        Log.v(TAG, "The URI List is:");
        for (MediaItemBase mediaItemBase : mediaItems) {
            Log.v(TAG, mediaItemBase.getMediaUri());
        }
        // When the request says the controller does not handle system events, its subscription is
        // dropped before loading. A RemoteException is logged and loading continues.
        try {
            if (ifeService != null) {
                if (!playbackRequest.handleSystemEvents) {
                    Log.v(TAG, "Unsubscribing systemV1 Events");
                    ifeService.unsubscribe(systemEventIds, instanceId, systemEventCallback);
                }
            }
        } catch (RemoteException e) {
            Log.exception(e);
        }
        // Loading is allowed wherever ifValidAPICall(1) agrees, and also in state 4012; any other
        // state throws IllegalStateException. With a null state machine, nothing happens.
        if (playerStateMachine != null) {
            if (!(playerStateMachine.ifValidAPICall(1) ||
                    playerStateMachine.getMPCurrentState() == 4012)) {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            } else {
                Log.v(TAG, "Loading...");
                resumeNeeded = false;
                // A load with autoplay during 4012 sets autoPlayAllowed to false. OnLoadComplete
                // then also returns before posting play while 4012 holds.
                if (playerStateMachine.getMPCurrentState() == 4012 && playbackRequest.mAutoPlay) {
                    Log.v(TAG, "Setting autoplay honored to false as PA is ON");
                    autoPlayAllowed = false;
                }
                // Unlike the URI path, items with empty URIs are passed on as well. getMediaUri()
                // must not return null.
                if (!mediaItems.isEmpty()) {
                    Log.v(TAG, "mMediaItemBaseList size:" + mediaItems.size());
                    // The list counts as valid if at least one URI is non-empty. A list of only
                    // empty URIs leaves the state unchanged and sends nothing.
                    boolean valid = false;
                    for (int i = 0; i < mediaItems.size(); i++) {
                        Log.v(TAG, "Length of the string: " + mediaItems.get(i).getMediaUri().length());
                        if (mediaItems.get(i).getMediaUri().length() != 0) {
                            valid = true;
                        }
                    }
                    if (valid) {
                        Log.v(TAG, "Set state to Loading");
                        if (playerStateMachine != null) {
                            // The state is set to 4003 before the manager call and 4004 after it.
                            // OnLoadComplete reports READY only when the state is above 4003, so a
                            // completion that arrives during mediaManager.loadMedia does not
                            // report READY.
                            playerStateMachine.setMPCurrentState(4003);
                        }
                        // Seatback devices skip the media manager and complete the load
                        // synchronously with fabricated items (dummy callback 0).
                        if (!isSeatback) {
                            Log.v(TAG, "Calling MediaManager Load");
                            if (mediaManager != null) {
                                Log.v(TAG, "PPVToken set: " + (playbackRequest.param1 != null));
                                mediaManager.setPPVToken(playbackRequest.param1);
                                mediaManager.setSoundTrack(playbackRequest.mSoundTrack);
                                mediaManager.loadMedia(mediaItems, mediaType);
                                if (playerStateMachine != null) {
                                    playerStateMachine.setMPCurrentState(4004);
                                }
                            }
                        } else {
                            ArrayList<String> uris = new ArrayList<>();
                            for (MediaItemBase item : mediaItems) {
                                uris.add(item.getMediaUri());
                            }
                            completeDummyCallback(uris, 0);
                        }
                    }
                } else {
                    Log.w(TAG, "MediaURI list empty. Setting back to init");
                    if (playerStateMachine != null) {
                        playerStateMachine.setMPCurrentState(4002);
                    }
                }

            }
        }
    }

    /**
     * playlist.advanceIndex() yields the index to play next. ENDED is sent here only when another item
     * follows. Reaching the end sends ENDED from playPlaylistIndex instead, so it is never sent
     * twice.
     */
    private void startPlaylistItem(boolean shouldShowAd) throws Exception {
        // handleStop passes true after a completed playback and playlistPlayNext passes false. The
        // flag goes both to advanceIndex and, as honorAutoplay, to setCurrentIndex in
        // playPlaylistIndex.
        int playlistIndex = playlist.advanceIndex(shouldShowAd);
        Log.v(TAG, "Calling playlist Play with index: " + playlistIndex);
        if (playbackCompleted) {
            playbackCompleted = false;
            if (playlist.playlistHasNext()) {
                dispatchEvent(MediaPlayerV1Events.ENDED, null);
            }
        }
        playPlaylistIndex(playlistIndex, shouldShowAd);
    }

    protected final void stop() throws Exception {
        // The STOPPED state update finishes the stop handling.
        stopRequested = true;
        Log.v(TAG, "Valid stop API");
        // Without a view controller no 4011 update follows, so stopRequested stays set until a
        // later stop update consumes it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Every event fans out synchronously to each sdkListener in list order. Because this
     * controller is one of them, each event becomes a local broadcast. Once teardown has set
     * sdkListeners to null, events are dropped.
     */
    private void dispatchEvent(MediaPlayerV1Events event, Bundle data) {
        if (sdkListeners != null) {
            for (IMediaPlayerSDKListener sdkListener : sdkListeners) {
                Log.v(TAG, "sending MediaPlayerEventUpdate ");
                sdkListener.onMediaPlayerEventUpdate(event.toString(), data);
            }
            Log.d(TAG, "MediaPlayerEventUpdatae sent: ");
        }
    }

    /**
     * Load the list of media uris to be played.
     *
     * @throws Exception
     */
    private void loadMediaUrisInternal(
            final ArrayList<String> mediaUris) throws Exception {
        // Unlike loadMediaItems, this path filters out empty URIs so the media manager receives
        // only non-empty ones.
        ArrayList<String> mediaURIList = new ArrayList<>();
        Log.v(TAG, "In handleLoadAPI");
        Log.v(TAG, "The URI List is:");
        for (String str : mediaUris) {
            Log.v(TAG, str);
        }
        try {
            if (ifeService != null) {
                if (!playbackRequest.handleSystemEvents) {
                    Log.v(TAG, "Unsubscribing systemV1 Events");
                    ifeService.unsubscribe(systemEventIds, instanceId, systemEventCallback);
                }
            }
        } catch (RemoteException e) {
            Log.exception(e);
        }
        if (playerStateMachine != null) {
            if (!(playerStateMachine.ifValidAPICall(1) ||
                    playerStateMachine.getMPCurrentState() == 4012)) {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            } else {
                Log.v(TAG, "Loading...");
                resumeNeeded = false;
                if (playerStateMachine.getMPCurrentState() == 4012 && playbackRequest.mAutoPlay) {
                    Log.v(TAG, "Setting autoplay honored to false as PA is ON");
                    autoPlayAllowed = false;
                }
                if (!mediaUris.isEmpty()) {
                    Log.v(TAG, "mediaURIList size:" + mediaUris.size());
                    boolean valid = false;
                    // Example: ["a", "", "b"] leaves mediaURIList as ["a", "b"] with valid true,
                    // while ["", ""] leaves valid false and the load does nothing.
                    for (int i = 0; i < mediaUris.size(); i++) {
                        Log.v(TAG, "Length of the string: " + mediaUris.get(i).length());
                        if (mediaUris.get(i).length() != 0) {
                            mediaURIList.add(mediaUris.get(i));
                            valid = true;
                        }
                    }
                    if (valid) {
                        Log.v(TAG, "Set state to Loading");
                        if (playerStateMachine != null) {
                            playerStateMachine.setMPCurrentState(4003);
                        }
                        if (!isSeatback) {
                            Log.v(TAG, "Calling MediaManager Load");
                            if (mediaManager != null) {
                                Log.v(TAG, "PPVToken set: " + (playbackRequest.param1 != null));
                                mediaManager.setPPVToken(playbackRequest.param1);
                                mediaManager.setSoundTrack(playbackRequest.mSoundTrack);
                                mediaManager.loadMedia(mediaURIList, mediaType);
                                if (playerStateMachine != null) {
                                    playerStateMachine.setMPCurrentState(4004);
                                }
                            }
                        } else {
                            completeDummyCallback(mediaURIList, 0);
                        }
                    }
                } else {
                    Log.w(TAG, "MediaURI list empty. Setting back to init");
                    if (playerStateMachine != null) {
                        playerStateMachine.setMPCurrentState(4002);
                    }
                }

            }
        }
    }

    /**
     * Set-up happens in two steps. The first call builds the collaborators and sets state 4001. If
     * ifValidAPICall(0) then allows it, the method resolves mediaType, initializes the state
     * machine and playlist, binds the service and attaches the skin view and player views. A call
     * after the state reached 4002 only reapplies the skin view and viewport.
     */
    protected final void initialize(final int playerType, Rect viewport, View skinContainer, View viewContainer)
            throws Exception {
        Log.v(TAG, "PlayerType is:" + playerType);
        if (viewContainer != null) {
            Log.d(TAG, "viewContainer is:" + viewContainer.toString());
        }
        Log.v(TAG, "skin is:" + skinContainer);
        Log.v(TAG, "MediaController is:" + instanceId);
        if (playerStateMachine != null) {
            // Once the service has connected (4002 or higher), a repeat call touches only the
            // views, so state, listeners and bindings are not rebuilt.
            if (playerStateMachine.getMPCurrentState() >= 4002) {
                Log.d(TAG, "Initialize: MediaController already initialized");
                if (mediaPlayer != null) {
                    configureGui(skinContainer);
                    mediaPlayer.initialize(context, viewport, playerType, viewContainer);
                }
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new PlayerViewController(playbackStatus);
            }
            if (playerStateMachine.getMPCurrentState() != 4002) {
                this.playerType = playerType;
                this.viewport = viewport;
                if (sdkListeners != null) {
                    Log.v(TAG, "Adding a listener");
                    sdkListeners.add(this);
                }
                // The MediaManagerController is keyed by instanceId, so instanceId must be
                // assigned before the manager is created.
                instanceId = hashCode();
                mediaManager = new MediaManagerController(context, instanceId);
                // The retry task, handler and listeners are created on the thread that calls
                // initialize, and handler posts later run on that thread.
                bandwidthRequestTask = new ReallocTask(this);
                handler = new Handler();
                managerInitialized = true;
                if (playlist != null) {
                    playlist.addListener(this);
                }

                if (mediaPlayer != null) {
                    mediaPlayer.setEventListener(this);
                }
                if (mediaManager != null) {
                    mediaManager.setMediaManagerEventListener(this);
                }
                // 4001 marks the collaborators as built. The service connection later moves the
                // state to 4002.
                playerStateMachine.setMPCurrentState(4001);
            }
            // Each call that reaches this point appends the three events again and rebuilds
            // systemEventIds from the whole list.
            systemEvents.add(SystemV1Events.DECOMPRESSION);
            systemEvents.add(SystemV1Events.PA);
            systemEvents.add(SystemV1Events.LOCAL_NETWORK_AVAILABILITY);
            systemEventIds = new ArrayList<>();
            for (int i = 0; i < systemEvents.size(); i++) {
                systemEventIds.add(systemEvents.get(i).ordinal());
            }
            if (playerStateMachine != null) {
                // When ifValidAPICall(0) refuses, the rest of set-up is skipped without an
                // exception.
                if (playerStateMachine.ifValidAPICall(0)) {
                    Log.v(TAG, "Initialize called");
                    managerInitialized = true;
                    // playerType is compared with the four MediaPlayerType codes. An unmatched
                    // value leaves mediaType null, and that null is what the media manager calls
                    // then receive.
                    if (playerType == MediaPlayerType.AOD.getMediaPlayerType()) {
                        mediaType = "aod";
                    } else if (playerType == MediaPlayerType.VOD.getMediaPlayerType()) {
                        mediaType = "vod";
                    } else if (playerType == MediaPlayerType.TV.getMediaPlayerType()) {
                        mediaType = "tv";
                    } else if (playerType == MediaPlayerType.RADIO.getMediaPlayerType()) {
                        mediaType = "radio";
                    }
                    if (playerStateMachine != null) {
                        playerStateMachine.initialize();
                    }
                    if (playlist != null) {
                        playlist.initialize();
                    }
                    // Binding happens here even if a later load binds again. onServiceConnected
                    // then subscribes and sets 4002.
                    ServiceUtil serviceUtil = new ServiceUtil(this.context);
                    serviceUtil.bindToIfeService(serviceConnection, 73);
                    if (mediaPlayer != null) {
                        mediaPlayer.setControlWidgets(skinContainer);
                    }
                    if (context != null) {
                        mediaPlayer.initialize(context, this.viewport, this.playerType, viewContainer);
                    }
                }
            } else {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            }
        }
    }

    /**
     * Runs the same sequence as the View overload, but the skin is named by a string. SkinManager
     * is asked for it first, and onSkinReady later builds the native control view and attaches it
     * through configureGui. This overload does not set control widgets itself.
     */
    protected final void initialize(final int playerType, Rect viewport, String skin, View viewContainer)
            throws Exception {
        Log.v(TAG, "PlayerType is:" + playerType);
        if (viewContainer != null) {
            Log.d(TAG, "viewContainer is:" + viewContainer.toString());
        }
        Log.v(TAG, "skin is:" + skin);
        Log.v(TAG, "MediaController is:" + instanceId);
        if (playerStateMachine != null) {
            // skinManager must have been set with setSkinManager before this call. The skin
            // request is made even when the controller is already initialized.
            skinManager.setSkin(serviceInstanceId, skin, this, 1);
            if (playerStateMachine.getMPCurrentState() >= 4002) {
                Log.d(TAG, "Initialize: MediaController already initialized");
                if (mediaPlayer != null) {
                    mediaPlayer.initialize(context, viewport, playerType, viewContainer);
                }
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new PlayerViewController(playbackStatus);
            }
            if (playerStateMachine.getMPCurrentState() != 4002) {
                this.playerType = playerType;
                this.viewport = viewport;
                if (sdkListeners != null) {
                    Log.v(TAG, "Adding a listener");
                    sdkListeners.add(this);
                }
                instanceId = hashCode();
                mediaManager = new MediaManagerController(context, instanceId);
                bandwidthRequestTask = new ReallocTask(this);
                handler = new Handler();
                managerInitialized = true;
                if (playlist != null) {
                    playlist.addListener(this);
                }

                if (mediaPlayer != null) {
                    mediaPlayer.setEventListener(this);
                }
                if (mediaManager != null) {
                    mediaManager.setMediaManagerEventListener(this);
                }
                playerStateMachine.setMPCurrentState(4001);
            }
            systemEvents.add(SystemV1Events.DECOMPRESSION);
            systemEvents.add(SystemV1Events.PA);
            systemEvents.add(SystemV1Events.LOCAL_NETWORK_AVAILABILITY);
            systemEventIds = new ArrayList<>();
            for (int i = 0; i < systemEvents.size(); i++) {
                systemEventIds.add(systemEvents.get(i).ordinal());
            }
            if (playerStateMachine != null) {
                if (playerStateMachine.ifValidAPICall(0)) {
                    Log.v(TAG, "Initialize called");
                    managerInitialized = true;
                    if (playerType == MediaPlayerType.AOD.getMediaPlayerType()) {
                        mediaType = "aod";
                    } else if (playerType == MediaPlayerType.VOD.getMediaPlayerType()) {
                        mediaType = "vod";
                    } else if (playerType == MediaPlayerType.TV.getMediaPlayerType()) {
                        mediaType = "tv";
                    } else if (playerType == MediaPlayerType.RADIO.getMediaPlayerType()) {
                        mediaType = "radio";
                    }
                    if (playerStateMachine != null) {
                        playerStateMachine.initialize();
                    }
                    if (playlist != null) {
                        playlist.initialize();
                    }
                    ServiceUtil serviceUtil = new ServiceUtil(this.context);
                    serviceUtil.bindToIfeService(serviceConnection, 73);
                    if (context != null) {
                        mediaPlayer.initialize(context, this.viewport, this.playerType, viewContainer);
                    }
                }
            } else {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            }
        }
    }

    // Seatback players have no media manager, so its callbacks are simulated here.
    private void completeDummyCallback(ArrayList<String> mediaURIList, int callback) {
        ArrayList<MediaItem> mediaInfoArrayList = new ArrayList<>();
        if (mediaURIList != null) {
            int index = 0;
            for (String mediaUri : mediaURIList) {
                Log.v(TAG, "mid: " + mediaUri);
                Log.v(TAG, "url: " + "pac_rtsp://mid:" + mediaUri);
                // Each URI becomes a MediaItem whose location is a fixed prefix followed by the
                // URI. The item holds three references to itself as sub-items, so it plays like a
                // multi-part item.
                MediaItem mediaInfo = new MediaItem(mediaUri, "pac_rtsp://mid:" + mediaUri
                        , "", "", "");
                ArrayList<MediaItem> dummyList = new ArrayList<>();
                dummyList.add(mediaInfo);
                dummyList.add(mediaInfo);
                dummyList.add(mediaInfo);
                mediaInfo.setItems(dummyList);
                mediaInfoArrayList.add(index, mediaInfo);
                index++;
            }
        }

        Log.v(TAG, "MediaItem list is:");
        for (MediaItem mediaInfo : mediaInfoArrayList) {
            Log.v(TAG, ("Media URI is: " + mediaInfo.getMediaUri()));
        }

        // The callback argument picks the completion to simulate: 0 is load, 1 is lookup, 2 is
        // deallocation and 3 is reallocation. Any other value builds the list and does nothing
        // more.
        if (callback == 0) {
            // 4004 is set first so that OnLoadComplete, which needs a state above 4003, reports
            // READY.
            playerStateMachine.setMPCurrentState(4004);
            Log.v(TAG, "Dummy: Calling onLoadComplete");
            OnLoadComplete(mediaInfoArrayList);

            return;
        }
        if (callback == 1) {
            Log.v(TAG, "Dummy: Calling OnLookUpComplete");
            OnLookUpComplete(mediaInfoArrayList);

            return;
        }
        if (callback == 2) {
            Log.v(TAG, "Dummy: Calling onDeallocationComplete");
            OnDeallocationComplete();

            return;
        }
        if (callback == 3) {
            Log.v(TAG, "Dummy: Calling onReallocationComplete");
            OnReallocationComplete();
        }
    }

    /**
     * Overrides autoplay on the existing request and clears its token, so this load passes a null
     * token to the media manager.
     */
    protected final void loadMedia(final ArrayList<String> mediaUris,
                                   final Boolean autoPlay) throws Exception {
        playbackRequest.mAutoPlay = autoPlay;
        playbackRequest.param1 = null;
        mainHandler = new Handler();
        if (ifeService != null && serviceBound == true) {
            loadMediaUrisInternal(mediaUris);
        } else {
            Log.d(TAG, "Load happened before service has bound ");
            loadPending = true;
            pendingMediaUris = mediaUris;
            ServiceUtil serviceUtil = new ServiceUtil(context);
            serviceUtil.bindToIfeService(serviceConnection, 73);
        }
    }

    /**
     * Replaces the whole request and takes its bookmark. When the request's token is null or
     * empty, the token comes from the shared service connection before loading or deferring.
     */
    protected final void loadMedia(final ArrayList<String> mediaUris,
                                   MediaPlayerV1CustomAttrib request) throws Exception {
        playbackRequest = request;
        mBookmark = request.mBookmark;
        mainHandler = new Handler();
        if (ifeServiceConnection != null) {
            Log.v(TAG, "In loadMedia(): PPV token available: " + (ifeServiceConnection.getPpvToken() != null));
            String ppvToken = request.param1;
            if (ppvToken == null || ppvToken.isEmpty()) {
                playbackRequest.param1 = ifeServiceConnection.getPpvToken();
            }
        }
        if (ifeService != null && serviceBound == true) {
            loadMediaUrisInternal(mediaUris);
        } else {
            Log.d(TAG, "Load happened before service has bound ");
            loadPending = true;
            pendingMediaUris = mediaUris;
            ServiceUtil serviceUtil = new ServiceUtil(context);
            serviceUtil.bindToIfeService(serviceConnection, 73);
        }
    }

    protected final void loadMedia(final List<MediaItemBase> mediaItems,
                                   MediaPlayerV1CustomAttrib request) throws Exception {
        playbackRequest = request;
        mBookmark = request.mBookmark;
        // Unlike the URI overloads, the items are stored before the bound check, so both the
        // direct and the deferred path read pendingMediaItems.
        pendingMediaItems = mediaItems;
        mainHandler = new Handler();
        if (ifeServiceConnection != null) {
            String ppvToken = request.param1;
            if (ppvToken == null || ppvToken.isEmpty()) {
                playbackRequest.param1 = ifeServiceConnection.getPpvToken();
            }
        }
        if (ifeService != null && serviceBound == true) {
            loadMediaItems(pendingMediaItems);
        } else {
            Log.d(TAG, "Load happened before service has bound ");
            loadPending = true;
            ServiceUtil serviceUtil = new ServiceUtil(context);
            serviceUtil.bindToIfeService(serviceConnection, 73);
        }
    }

    /**
     * Swaps in the skin view and attaches it to the current anchor, on the main thread. It does
     * nothing before the view controller exists.
     */
    protected final void configureGui(View skinView) {
        Log.v(TAG, "configureGUI called:");
        if (mediaPlayer != null) {
            mediaPlayer.setControlWidgets(skinView);
            Log.v(TAG, "configureGUI: setControlWidgetsView called");
            mediaPlayer.updateControlWidgets();
        }
    }

    protected final void setAnchorView(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.setAnchorView(view);
        }
    }

    /**
     * Validates with ifValidAPICall(2) and emits PLAY before anything else. If the bandwidth state
     * is neither 4022 nor 4021, a reallocation starts and playback resumes in
     * OnReallocationComplete. If it is 4021 and the player is not active (4017), activation is
     * requested and activatePlayerDone plays. If the player is active (4016), playMedia runs now.
     * While the state is 4022, nothing further happens.
     */
    protected final void play() throws Exception {
        if (playerStateMachine != null) {
            if (playerStateMachine.ifValidAPICall(2)) {
                Log.v(TAG, "Valid Play API");
                dispatchEvent(MediaPlayerV1Events.PLAY, null);
                playMode = 0; // play
                // Pressing play while paused (4010) marks a resume, so continuePlayMedia resumes
                // the item instead of reloading it.
                if (playerStateMachine != null && playerStateMachine.getMPCurrentState() == 4010) {
                    resumeNeeded = true;
                }
                if (needsBandwidthReallocation()) {
                    reallocateBandwidth();
                    return;
                } else if (isBandwidthAllocated()) {
                    playbackCompleted = false;
                    if (playerStateMachine.getMPActiveState() == 4017) {
                        Log.d(TAG, "Activate Player: " + instanceId);
                        playerStateMachine.setMPActiveState(4019);
                        if (ifeService != null) {
                            ifeService.activatePlayer(instanceId);
                        }
                        return;
                    } else if (playerStateMachine.getMPActiveState() == 4016) {
                        Log.d(TAG, " Player active calling playMedia: " + instanceId);
                        playMedia(playMode);
                    }
                }
            } else {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            }
        }
    }

    /**
     * Marks the allocation as pending (4022) and the player as not active (4017), then asks the
     * media manager to reallocate for all playlist items with the player's current soundtrack.
     * OnReallocationComplete then finishes the work, and on seatback it is called at once through
     * the dummy callback.
     */
    final void reallocateBandwidth() {
        playerStateMachine.setCurrentBWAllocationState(4022);
        if (!isSeatback) {
            if (playerStateMachine != null) {
                playerStateMachine.setMPActiveState(4017);
            }
            Log.v(TAG, "Bandwidth deallcoated. Reallocate BW");
            if (mediaManager != null && playlist != null) {
                mediaManager.setSoundTrack(mediaPlayer.getSoundTrack());
                mediaManager.reallocateBW(playlist.getMediaItems(), mediaType);
            }
        } else {
            playbackCompleted = false;
            completeDummyCallback(null, 3);
        }
    }

    /**
     * Reports STALLED and, off seatback, retries bandwidth through bandwidthRequestTask after
     * 90,000 ms (90 s). onPlayingStarted cancels the retry if playing resumes after state 4015.
     */
    private void onStalled() {
        dispatchEvent(MediaPlayerV1Events.STALLED, null);
        if (!isSeatback) {
            handler.postDelayed(bandwidthRequestTask, 90000);
        }
    }

    /**
     * Sets the allocation state to 4024 and asks the media manager to deallocate.
     * OnDeallocationComplete then sets 4023 and, when remove() is pending, finishes teardown.
     */
    private void deallocateBandwidth() {
        if (playerStateMachine != null) {
            Log.v(TAG, "Current BW state while requesting deallocation: " +
                    MediaPlayerState.getStateName(playerStateMachine.getCurrentBWAllocationState()));
            if (playerStateMachine.getCurrentBWAllocationState() != 4024 || playerStateMachine.getCurrentBWAllocationState() != 4023) {
                playerStateMachine.setCurrentBWAllocationState(4024);
                if (mediaManager != null) {
                    mediaManager.deallocateBW(mediaType);
                }
            }
        }
    }

    private void onPlayingStarted() {
        if (playerStateMachine != null) {
            // The retry is cancelled only when getMPPreviousState() reports 4015.
            if (playerStateMachine.getMPPreviousState() == 4015) {
                handler.removeCallbacks(bandwidthRequestTask);
            }
        }
        dispatchEvent(MediaPlayerV1Events.PLAYING, null);
    }

    /**
     * True for any allocation state other than 4022, which reallocateBandwidth sets, and 4021,
     * which marks bandwidth as allocated. For example, 4023 after a deallocation or 4024 while one
     * is pending leads the play methods to reallocate first.
     */
    private boolean needsBandwidthReallocation() {
        Log.v(TAG, "Current BW state: " +
                MediaPlayerState.getStateName(playerStateMachine.getCurrentBWAllocationState()));
        return (playerStateMachine != null &&
                (playerStateMachine.getCurrentBWAllocationState() != 4022 &&
                        playerStateMachine.getCurrentBWAllocationState() != 4021));
    }

    /**
     * Entry point for starting or resuming the current playlist item. If needsAdLoad() asks for an
     * advertisement, the play is parked: its mode is queued and the media manager looks the ad up,
     * and onMediaAdLoadLookUpComplete finishes with continuePlayMedia. Otherwise continuePlayMedia
     * runs now.
     */
    private void playMedia(int mode) {
        Log.v(TAG, "In playMedia");
        synchronized (LOCK) {
            // A remove in progress cancels any play, under the same lock that remove() holds while
            // it sets the flag.
            if (mIsRemoveCalled) {
                return;
            }
            int currentMediaIndex = -1;
            if (playlist != null) {
                currentMediaIndex = playlist.playlistGetCurrentItemIndex();
                Log.v(TAG, "Current media index: " + currentMediaIndex);
                // currentMedia is refreshed from the playlist before needsAdLoad. When an ad is
                // needed but the item is null, nothing is queued and no lookup is made.
                currentMedia = playlist.getItem(currentMediaIndex);
            }
            if (needsAdLoad() == true) {
                if (currentMedia != null) {
                    pendingPlayModes.add(mode);
                    Log.v(TAG, "Calling MediaManager lookup for ad load");
                    if (mediaManager != null) {
                        mediaManager.lookUpMediaForAd(currentMedia, mediaType);
                    }
                }
            } else {
                Log.v(TAG, "No need to call MediaManager lookup for ad load");
                continuePlayMedia(mode);
            }
        }
    }

    /**
     * Compares getPreviousIndex with the current index to tell whether the item changed since it
     * last played. Mode 0 resumes when paused (4010) or when resumeNeeded is set, and otherwise
     * starts the item afresh. Mode 1 with resumeNeeded resumes only if the index is unchanged.
     * Every fresh start emits LOAD_START and resets loadedDataSent.
     */
    private void continuePlayMedia(int mode) {
        Log.v(TAG, "In continuePlayMedia");
        int newItemIndex = -1;
        synchronized (LOCK) {
            if (mIsRemoveCalled) {
                return;
            }
            int currentMediaIndex = -1;
            if (playlist != null) {
                currentMediaIndex = playlist.playlistGetCurrentItemIndex();
                newItemIndex = playlist.getPreviousIndex();
                currentMedia = playlist.getCurrentItem();
            }
            if (mode == 0) { // Not playlist course of action
                Log.v(TAG, "Not playlist API: isResumeNeeded: " + resumeNeeded +
                        ", is new item ? " + (newItemIndex != currentMediaIndex) +
                        ", CurrentState: " + playerStateMachine.getMPCurrentState());

                if ((currentMedia != null)) {
                    if (playerStateMachine != null) {
                        if (playerStateMachine.getMPCurrentState() == 4010 || resumeNeeded) {
                            Log.d(TAG, "Calling MediaPlayer resume with media url " + currentMedia.getPlayerId());
                            if (mediaPlayer != null) {
                                mediaPlayer.resume();
                            }
                        } else {
                            dispatchEvent(MediaPlayerV1Events.LOAD_START, null);
                            Log.d(TAG, "Calling MediaPlayerplay with media url " + currentMedia.getPlayerId());
                            if (mediaPlayer != null) {
                                loadedDataSent = false;
                                Log.i(TAG, "playMedia()");
                                // A bookmark with elapsed time starts at the first
                                // non-advertisement sub-item, so the ads before it are not played.
                                // The seek to the bookmark position happens on the 4007 update.
                                if (mBookmark != null && mBookmark.getElapsedTime() > 0) {
                                    Log.i(TAG, mBookmark.toString());
                                    currentMedia.setCurrentIndex(currentMedia.findFirstNonAdvertisementIndex());
                                } else {
                                    currentMedia.setCurrentIndex(0);
                                }
                                // A negative result from play(), which comes from a failed player
                                // type check, becomes ERROR with code 1005.
                                if (mediaPlayer.play(currentMedia) < 0) {
                                    Bundle error = new Bundle();
                                    error.putInt("code", 1005);
                                    dispatchEvent(MediaPlayerV1Events.ERROR, error);
                                }
                            }
                        }
                    }
                }

            } else { // playlist api's
                Log.v(TAG, "Playlist API: isResumeNeeded: " + resumeNeeded +
                        ", is new item ? " + (newItemIndex != currentMediaIndex) +
                        ", CurrentState: " + playerStateMachine.getMPCurrentState());

                if ((currentMedia != null)) {
                    if ((playerStateMachine != null) && (playerStateMachine != null)) {
                        if (resumeNeeded) {
                            if (newItemIndex == currentMediaIndex) {// Same item, so resume without reloading it
                                Log.d(TAG, "Calling MediaPlayer resume with media url " + currentMedia.getPlayerId());
                                if (mediaPlayer != null) {
                                    mediaPlayer.resume();
                                }
                            } else {// Media item changed. Now load the new media item
                                dispatchEvent(MediaPlayerV1Events.LOAD_START, null);
                                Log.d(TAG, "Calling MediaPlayerplay with media url " + currentMedia.getPlayerId());
                                if (mediaPlayer != null) {
                                    loadedDataSent = false;
                                    if (mBookmark != null && mBookmark.getElapsedTime() > 0) {
                                        currentMedia.setCurrentIndex(currentMedia.findFirstNonAdvertisementIndex());
                                    } else {
                                        currentMedia.setCurrentIndex(0);
                                    }
                                    if (mediaPlayer.play(currentMedia) < 0) {
                                        Bundle error = new Bundle();
                                        error.putInt("code", 1005);
                                        dispatchEvent(MediaPlayerV1Events.ERROR, error);
                                    }
                                }
                            }
                        } else {
                            dispatchEvent(MediaPlayerV1Events.LOAD_START, null);
                            Log.d(TAG, "Calling MediaPlayerplay with media url " + currentMedia.getPlayerId());
                            if (mediaPlayer != null) {
                                loadedDataSent = false;
                                if (mBookmark != null && mBookmark.getElapsedTime() > 0) {
                                    currentMedia.setCurrentIndex(currentMedia.findFirstNonAdvertisementIndex());
                                } else {
                                    currentMedia.setCurrentIndex(0);
                                }
                                if (mediaPlayer.play(currentMedia) < 0) {
                                    Bundle error = new Bundle();
                                    error.putInt("code", 1005);
                                    dispatchEvent(MediaPlayerV1Events.ERROR, error);
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    private boolean needsAdLoad() {
        // An advertisement lookup is needed only when the current item has a non-empty
        // advertisement id and the player is in state 4007 or 4011. While the state is 4012, the
        // state check is made against getMPPreviousState() instead of getMPCurrentState().
        if (playlist != null &&
                playlist.getCurrentItem() != null &&
                playlist.getCurrentItem().getAdvertisementItem() != null &&
                !playlist.getCurrentItem().getAdvertisementItem().getAdvertisementId().isEmpty()) {
            return (playerStateMachine != null &&
                    playerStateMachine.getMPCurrentState() == 4012) ?
                    ((playerStateMachine != null) && (playerStateMachine.getMPPreviousState() == 4007 ||
                            playerStateMachine.getMPPreviousState() == 4011)) : ((playerStateMachine != null) &&
                    (playerStateMachine.getMPCurrentState() == 4007 ||
                            playerStateMachine.getMPCurrentState() == 4011));
        }
        return false;
    }

    /**
     * Active means state 4008 or 4007, either now or as the one-shot pendingState, and not paused
     * by the OS. Example: after setPendingPlayState() with the state at 4010, the first call
     * returns true (when not OS-paused) and the second returns false.
     */
    final boolean isActive() {
        final int lastState = pendingState;
        // The pending state only applies to a single check.
        pendingState = -1;
        Log.v(TAG, "MediaPlayerV1.isPausedByOS " + playbackStatus.isPausedByOS());
        return playerStateMachine != null && (playerStateMachine.getMPCurrentState() == 4008 ||
                (playerStateMachine.getMPCurrentState() == 4007) || lastState == 4008 || lastState == 4007)
                && !playbackStatus.isPausedByOS();
    }

    /**
     * A pause while the OS holds playback is not flagged as a user pause. onPaused then emits
     * PAUSE for it only if audio focus was lost, and never sets resumeNeeded for it.
     */
    protected final void pause() throws Exception {
        if (!playbackStatus.isPausedByOS()) {
            pauseRequested = true;
        }
        Log.v(TAG, "Calling mediaPlayerController pause");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Seeks only while the player is active (4016); otherwise the call is dropped after the
     * validity check. The view controller also drops a seek until the item's seek delay has
     * elapsed.
     */
    protected final void seek(final int position) throws Exception {
        if (playerStateMachine != null) {
            if (playerStateMachine.ifValidAPICall(4)) {
                Log.v(TAG, "Calling mediaPlayerController stop");
                if (mediaPlayer != null) {
                    if (playerStateMachine.getMPActiveState() == 4016) {
                        mediaPlayer.seek(position);
                    }
                }
            } else {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            }
        }
    }

    /**
     * Advances without the ad flag. ENDED is emitted only if a completed playback was still
     * pending and another item follows.
     */
    protected final void playlistPlayNext()
            throws Exception {
        Log.v(TAG, "Playlist play next");

        startPlaylistItem(false);
    }

    /**
     * Without a playlist, index 0 is passed on, and playPlaylistIndex then does nothing because it
     * needs a playlist.
     */
    protected final void playlistPlayPrevious() throws Exception {
        Log.v(TAG, "Playlist play prev");
        int indexToPlay = 0;
        if (playlist != null) {
            indexToPlay = playlist.retreatIndex();
        }
        playPlaylistIndex(indexToPlay, false);
    }

    /**
     * Start the playlist by index.
     *
     * @throws Exception
     */
    private void playPlaylistIndex(final int index,
                                   final boolean honorAutoplay) throws Exception {
        // Follows the same bandwidth and activation steps as play(), in playlist mode 1. When
        // setCurrentIndex refuses the index and the state is 4011, the end of the playlist is
        // reported as PLAYLIST_END followed by ENDED. With repeat mode 0, bandwidth is then
        // released, the view hidden and the deactivation path run locally.
        if (playerStateMachine != null) {
            if ((playerStateMachine.ifValidAPICall(11))) {
                if ((playlist != null)) {
                    if (playlist.setCurrentIndex(index, honorAutoplay) == true) {
                        dispatchEvent(MediaPlayerV1Events.PLAY, null);
                        playMode = 1;
                        if (playerStateMachine != null) {
                            if (needsBandwidthReallocation() == true) {
                                reallocateBandwidth();
                                return;
                            } else if (isBandwidthAllocated() == true) {
                                if (playerStateMachine.getMPActiveState() == 4017) {
                                    Log.d(TAG, "Activate Player: " + instanceId);
                                    playerStateMachine.setMPActiveState(4019);
                                    if (ifeService != null) {
                                        ifeService.activatePlayer(instanceId);
                                    }
                                } else if (playerStateMachine.getMPActiveState() == 4016) {
                                    Log.d(TAG, " Player active calling playMedia: " + instanceId);
                                    playMedia(playMode);
                                }
                            }
                        }
                    } else {
                        if (playerStateMachine.getMPCurrentState() == 4011) {
                            dispatchEvent(MediaPlayerV1Events.PLAYLIST_END, null);
                            dispatchEvent(MediaPlayerV1Events.ENDED, null);
                            if (!isSeatback) {
                                if (playlist.playlistGetRepeatMode() == 0) {
                                    Log.d(TAG, "Deallocate bandwidth");
                                    deallocateBandwidth();
                                    mediaPlayer.hide();
                                    // Calling the stub directly runs the same steps as a
                                    // deactivation from the service. Since the state is 4011 here,
                                    // it toggles the active state and sends deactivatePlayerDone.
                                    mediaPlayerCallback.deactivatePlayer();
                                }
                            } else {
                                if (playlist.playlistGetRepeatMode() == 0) {
                                    Log.d(TAG, "dummy Deallocate bandwidth");
                                    completeDummyCallback(null, 2);
                                }
                            }
                        }
                    }
                }
            } else {
                MediaPlayerV1Exception
                        .Throw("IllegalStateException");
            }
        }
    }

    /**
     * Sets the playlist-wide flag through the static PlaylistManager method and also sets it on
     * the current player, so the view controller must exist.
     */
    final void enableClosedCaption(boolean enabled) {
        PlaylistManager.enableClosedCaption(enabled);
        mediaPlayer.enableClosedCaption(enabled);
    }

    /**
     * Outside 4012, playback counts as in progress in any state except 4020, 4001, 4002, 4009,
     * 4011 and 4010. Example: 4007 or 4015 gives true and 4010 gives false.
     */
    final boolean isPlaybackInProgress() {
        if (playerStateMachine != null && playerStateMachine.getMPCurrentState() == 4012) {
            // While the state is 4012, the checks use getMPPreviousState(). Paused (4010) then
            // still counts as in progress unless the pause was user-requested.
            return playerStateMachine != null &&
                    playerStateMachine.getMPPreviousState() != 4020 &&
                    playerStateMachine.getMPPreviousState() != 4001 &&
                    playerStateMachine.getMPPreviousState() != 4002 &&
                    playerStateMachine.getMPPreviousState() != 4009 &&
                    playerStateMachine.getMPPreviousState() != 4011 &&
                    (!pauseRequested || playerStateMachine.getMPPreviousState() != 4010);
        } else {
            return playerStateMachine != null && playerStateMachine.getMPCurrentState() != 4020 &&
                    playerStateMachine.getMPCurrentState() != 4001 &&
                    playerStateMachine.getMPCurrentState() != 4002 &&
                    playerStateMachine.getMPCurrentState() != 4009 &&
                    playerStateMachine.getMPCurrentState() != 4011 &&
                    playerStateMachine.getMPCurrentState() != 4010;

        }
    }

    /**
     * Returns 0 unless the player is active (4016), so a deactivated player reports no position.
     */
    protected final long getCurrentTime() {
        long currentTime = 0;
        if (mediaPlayer != null) {
            if (playerStateMachine.getMPActiveState() == 4016) {
                currentTime = mediaPlayer.getCurrentTime();
            }
        }
        Log.v(TAG, "currentTime is:" + currentTime);
        return currentTime;
    }

    protected final String getDisplayState() {
        return isFullScreen() ? MediaPlayerFullScreenType.FULL_SCREEN.getScreenType() :
                MediaPlayerFullScreenType.NORMAL.getScreenType();
    }

    protected final long getDuration() {
        long duration = 0;
        if (mediaPlayer != null) {
            if (playerStateMachine.getMPActiveState() == 4016) {
                duration = (mediaPlayer.getDuration());
            }
        }
        Log.v(TAG, "Duration is:" + duration);
        return duration;
    }

    /**
     * Maps the codes 1 to 4 to the enum constants by name. Any other playerType, including 0
     * before initialize, yields null.
     */
    final MediaPlayerType getMediaPlayerType() {
        Log.v(TAG, "Player Type " + playerType);
        switch (playerType) {
            case 1:
                return MediaPlayerType.valueOf("AOD");
            case 2:
                return MediaPlayerType.valueOf("VOD");
            case 3:
                return MediaPlayerType.valueOf("TV");
            case 4:
                return MediaPlayerType.valueOf("RADIO");
        }
        return null;
    }

    protected final String getSoundTrack() {
        return mediaPlayer.getSoundTrack();
    }

    protected final String getSubtitle() {
        return mediaPlayer.getSubtitle();
    }

    final boolean hasClosedCaption() {
        return mediaPlayer.hasClosedCaption();
    }

    /**
     * Only the VOD and TV types hide the view. The comparison ignores case because mediaType holds
     * lower-case names.
     */
    protected final void hide() {
        Log.v(TAG, "Pause and hide the Mediaplayer: " + mediaType);
        if (mediaType.equalsIgnoreCase("VOD") || mediaType.equalsIgnoreCase("TV")) {
            if (mediaPlayer != null) {
                mediaPlayer.hide();

            }
        }
    }

    protected final boolean isBandwidthAllocated() {
        Log.v(TAG, "Current BW state: " +
                MediaPlayerState.getStateName(playerStateMachine.getCurrentBWAllocationState()));
        return (playerStateMachine != null &&
                playerStateMachine.getCurrentBWAllocationState() == 4021);
    }

    final boolean isAdvertisement() {
        return (mediaPlayer != null) && mediaPlayer.isAdvertisement();
    }

    final boolean isClosedCaptionEnabled() {
        return mediaPlayer.isClosedCaptionEnabled();
    }

    /**
     * Return true if it is full screen.
     *
     * @return true if it is full screen.
     */
    protected final boolean isFullScreen() {
        return mediaPlayer != null ? mediaPlayer.isFullScreen() : false;
    }

    /**
     * Return true if the stream is seekable.
     *
     * @return Return true if the stream is seekable.
     */
    final boolean isMediaSeekable() {
        return mediaPlayer != null && mediaPlayer.isMediaSeekable();
    }

    /**
     * LOADED_DATA comes before the first CAN_PLAY after each new play request. Every buffering
     * event is then forwarded unchanged.
     */
    @Override
    public void onBufferingUpdate(MediaPlayerV1Events bufferEvent) {
        Log.v(TAG, "Received onBufferingUpdate: " + bufferEvent);

        if (playerStateMachine!= null && bufferEvent.equals(MediaPlayerV1Events.CAN_PLAY) &&
                !loadedDataSent) {
            dispatchEvent(MediaPlayerV1Events.LOADED_DATA, null);
            loadedDataSent = true;
        }
        dispatchEvent(bufferEvent, null);

    }

    @Override
    public void onCanSeek() {
        dispatchEvent(MediaPlayerV1Events.CAN_SEEK, null);
    }

    /**
     * Records 4023 when the state machine exists and tells the service that this player's
     * bandwidth changed. Only when remove() is pending does it tear down: it unregisters (seatback
     * only), unsubscribes, removes the media manager, sets 4001, cancels the retry and unbinds. It
     * then releases the playlist, drops all collaborators, broadcasts REMOVE and drops the
     * context.
     */
    @Override
    public void OnDeallocationComplete() {
        if (playerStateMachine != null) {
            playerStateMachine.setCurrentBWAllocationState(4023);
        }
        Log.v(TAG, "Received OnDeallocationComplete: " + mIsRemoveCalled);
        Log.v(TAG, "Received OnDeallocationComplete: " + this);
        try {
            if (ifeService != null) {
                ifeService.updatePlayerBWStatus(instanceId);
            }
        } catch (RemoteException e) {
            Log.exception(e);
        }
        Log.v(TAG, "Received OnDeallocationComplete: " + mIsRemoveCalled);
        Log.v(TAG, "Received OnDeallocationComplete: " + this);
        // The flag is cleared before teardown, so a second completion or a later manager error
        // does not run it again.
        if (mIsRemoveCalled) {
            Log.v(TAG, "3.Setting mIsRemoveCalled to false");
            mIsRemoveCalled = false;
            if (isSeatback) {
                try {
                    if (ifeService != null) {
                        ifeService.unregisterPlayer(instanceId);
                    }
                } catch (RemoteException e) {
                    Log.exception(e);
                }
            }
            try {
                if (ifeService != null) {
                    Log.v(TAG, "unsubscribe system events: " + instanceId);
                    ifeService.unsubscribe(systemEventIds, instanceId, systemEventCallback);
                }
            } catch (RemoteException e) {
                Log.exception(e);
            }
            if (mediaManager != null) {
                mediaManager.remove();
            }
            if (playerStateMachine != null) {
                playerStateMachine.setMPCurrentState(4001);
            }
            if (mediaManager != null) {
                handler.removeCallbacks(bandwidthRequestTask);
            }
            if (serviceBound == true) {
                context.unbindService(serviceConnection);
                serviceBound = false;
            }
            if (playlist != null) {
                playlist.release();
            }
            playlist = null;
            playerStateMachine = null;
            handler = null;
            mediaPlayer.setEventListener(null);
            mediaPlayer = null;
            mediaManager = null;
            bandwidthRequestTask = null;
            handler = null;
            mediaType = null;
            // REMOVE is dispatched before the list is cleared, so it is the last event broadcast.
            // If remove() already broadcast it and cleared the list, this dispatch reaches no
            // listener.
            if (sdkListeners != null) {
                Log.v(TAG, "Broadcasting Remove event:");
                dispatchEvent(MediaPlayerV1Events.REMOVE, null);
                sdkListeners.clear();
            }
            sdkListeners = null;
            context = null;

        }
    }

    /**
     * Finishes a load. It stops a player that was playing or paused when autoplay is off, replaces
     * the playlist contents, restores the requested subtitle and soundtrack, marks bandwidth
     * allocated (4021) and registers with the service. It then moves to 4005 with READY, positions
     * at the bookmarked item and posts play() when autoplay is set.
     */
    @Override
    public void OnLoadComplete(ArrayList<MediaItem> updatedMediaInfoList) {
        if (!playbackRequest.mAutoPlay) {
            // Stop an actively playing item before the newly loaded list takes over.
            if (playerStateMachine != null && (playerStateMachine.getMPPreviousState() == 4007 ||
                    playerStateMachine.getMPPreviousState() == 4010 ||
                    playerStateMachine.getMPPreviousState() == 4008)) {
                Log.d(TAG, "Mediaplayer active. Stop the mediaplayer");
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
            }
        }

        if (playlist != null) {
            playlist.flush();
            playlist.addItems(updatedMediaInfoList);

            // The requested subtitle and soundtrack are stored in the playlist, and the 4006 and
            // 4025 updates later update them from the player's track maps.
            if (playbackRequest != null) {
                playlist.setLastUri(playbackRequest.mSubtitle);
                playlist.setCurrentUri(playbackRequest.mSoundTrack);
            }
        }

        if (playerStateMachine != null) {
            playerStateMachine.setCurrentBWAllocationState(4021);
        }
        try {
            Log.v(TAG, "OnLoadComplete registering player instance");
            Log.v(TAG, "VIEWPORT: REgistering with callback: " + mediaPlayerCallback);
            Log.v(TAG, "VIEWPORT: REgistering with instanceId: " + instanceId);
            Log.v(TAG, "VIEWPORT: REgistering with type: " + instanceId);
            // Registering hands mediaPlayerCallback to the service, and activation requests for
            // this instanceId arrive through it. A RemoteException is logged and the method
            // continues.
            ifeService.register(mediaPlayerCallback, instanceId, playerType);
        } catch (RemoteException e) {
            Log.exception(e);
        }
        Log.v(TAG, "OnLoadComplete can ready be sent? " + (playerStateMachine.getMPCurrentState() > 4003));
        if (playerStateMachine != null &&
                playerStateMachine.getMPCurrentState() > 4003) {
            playerStateMachine.setMPCurrentState(4005);
            dispatchEvent(MediaPlayerV1Events.READY, null);
        }

        // While 4012 holds, autoplay is recorded as not allowed and no play is posted.
        // resumeNeeded and the bookmark positioning are left as they were.
        if (playerStateMachine.getMPCurrentState() == 4012) {
            if (playbackRequest.mAutoPlay) {
                autoPlayAllowed = false;
            }
            return;
        }

        resumeNeeded = false;
        if (mBookmark != null) {
            // Only a bookmark URI that is in the new list and is not already current changes the
            // index. setCurrentIndex gets false for honorAutoplay.
            int index = playlist.indexOfUri(mBookmark.getMediaUri());
            if (index != -1 && index != playlistGetCurrentItemIndex()) {
                playlist.setCurrentIndex(index, false);
            }
        }

        if (playbackRequest.mAutoPlay) {
            // play() is posted instead of called, so it runs after this callback returns, on
            // mainHandler's thread. Its exceptions are logged.
            mainHandler.post(new Runnable() {
                @Override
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
     * Adds the looked-up items to the playlist. Any insert position set before the lookup is left
     * for PlaylistManager to apply.
     */
    @Override
    public void OnLookUpComplete(ArrayList<MediaItem> mediaInfoList) {
        Log.v(TAG, "Received OnLookUpComplete: " + mediaInfoList);

        if (playlist != null) {
            playlist.addItems(mediaInfoList);
        }

    }

    /**
     * Outside a stall (4015), the error is reported, the playlist emptied and the player stopped
     * if its previous state was 4007, 4010 or 4008. During a stall, only error 2002 is acted on,
     * by telling the service the bandwidth status anyway. In both cases a pending remove() then
     * finishes teardown here, as in OnDeallocationComplete.
     */
    @Override
    public void OnMediaManagerError(int errorCode,
                                    String message,
                                    ArrayList<String> mediaURIList) {
        if (playerStateMachine != null) {
            if (playerStateMachine.getMPCurrentState() != 4015) {
                Log.i(TAG, "Received Media Manager error: " + errorCode
                        + "Msg:" + message);
                Bundle error = new Bundle();
                error.putInt("code", errorCode);
                dispatchEvent(MediaPlayerV1Events.ERROR, error);
                if (managerInitialized == false) {
                    onPlayListChange();
                }
                if (playlist != null) {
                    playlist.flush();
                }
                if (playerStateMachine != null && (playerStateMachine.getMPPreviousState() == 4007 ||
                        playerStateMachine.getMPPreviousState() == 4010 ||
                        playerStateMachine.getMPPreviousState() == 4008)) {
                    Log.d(TAG, "Mediaplayer active. Stop the mediaplayer");
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }
            } else {
                Log.i(TAG, "Received Media Manager error: "
                        + errorCode + "Msg:" + message);
                if (errorCode == 2002) {
                    try {
                        Log.d(TAG, "Received Media Manager error: " + errorCode
                                + "Msg:" + message +
                                " inCase when we were trying to deallocate bandwidth and the request did not reach the server," +
                                " we have to still update the status in the service");
                        if (ifeService != null) {
                            ifeService.updatePlayerBWStatus(instanceId);
                        }
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
            }
            // This teardown also releases the native skin view and dispatches REMOVE even when it
            // is the only listener left. The teardown in OnDeallocationComplete does neither.
            if (mIsRemoveCalled) {
                Log.v(TAG, "2.Setting mIsRemoveCalled to false");
                mIsRemoveCalled = false;
                if (isSeatback) {
                    try {
                        if (ifeService != null) {
                            ifeService.unregisterPlayer(instanceId);
                        }
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                }
                try {
                    if (ifeService != null) {
                        ifeService.unsubscribe(systemEventIds, instanceId, systemEventCallback);
                    }
                } catch (RemoteException e) {
                    Log.exception(e);
                }
                mediaManager.remove();
                if (playerStateMachine != null) {
                    playerStateMachine.setMPCurrentState(4001);
                }
                handler.removeCallbacks(bandwidthRequestTask);
                if (serviceBound == true) {
                    context.unbindService(serviceConnection);
                    serviceBound = false;
                }
                if (playlist != null) {
                    playlist.release();
                }
                playlist = null;
                playerStateMachine = null;
                handler = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setEventListener(null);
                }
                mediaPlayer = null;
                mediaManager = null;
                bandwidthRequestTask = null;
                handler = null;
                mediaType = null;

                if (nativeSkinView != null) {
                    nativeSkinView.release();
                }

                Log.v(TAG, "Broadcasting Remove event:");
                dispatchEvent(MediaPlayerV1Events.REMOVE, null);
                if (sdkListeners != null) {
                    sdkListeners.clear();
                }

                sdkListeners = null;
                context = null;
            }
        }
    }

    /**
     * Warnings never change state; they are only forwarded with their code.
     */
    @Override
    public void OnMediaManagerWarning(int warningCode,
                                      String message,
                                      ArrayList<String> mediaURIList) {
        Log.i(TAG, "Received OnMediaManagerWarning: " + warningCode + "Msg: " + message);
        Bundle warning = new Bundle();
        warning.putInt("code", warningCode);
        dispatchEvent(MediaPlayerV1Events.WARNING, warning);
    }

    /**
     * Registers with the service again and marks bandwidth allocated (4021). When the state is not
     * stalled, it becomes 4005 unless it is already 4007, and the player is activated through the
     * service or playMedia is posted. When stalled (4015), another reallocation is scheduled
     * 90,000 ms (90 s) later.
     */
    @Override
    public void OnReallocationComplete() {

        Log.v(TAG, "Received OnReallocationComplete: " + playerStateMachine.getMPCurrentState());

        try {
            if (ifeService != null) {
                ifeService.register(mediaPlayerCallback, instanceId, playerType);
            }
        } catch (RemoteException e) {
            Log.exception(e);
        }
        if (playerStateMachine != null) {
            playerStateMachine.setCurrentBWAllocationState(4021);
            if (playerStateMachine.getMPCurrentState() != 4015) {
                Log.v(TAG, "Received OnReallocationComplete state is not stalled");
                if ((playerStateMachine != null &&
                        playerStateMachine.getMPCurrentState() != 4007)) {
                    playerStateMachine.setMPCurrentState(4005);
                }
                // reallocateBandwidth leaves the active state at 4017 off seatback, so that path
                // normally asks the service to activate. Seatback does not set 4017 and goes
                // straight to the posted playMedia.
                if (playerStateMachine.getMPActiveState() == 4017) {
                    try {
                        Log.d(TAG, "Activate player realloc complete:" + instanceId);
                        playerStateMachine.setMPActiveState(4019);
                        if (ifeService != null) {
                            ifeService.activatePlayer(instanceId);
                        }
                    } catch (RemoteException e) {
                        Log.exception(e);
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MediaPlayerController.this.playMedia(playMode);
                            } catch (Exception e) {
                                Log.e(TAG, "Error while calling play after load " + e.getMessage());
                                Log.exception(e);
                            }
                        }
                    });
                }
            } else {
                Log.d(TAG, "Posting bandwidth request after 90 sec");
                handler.postDelayed(bandwidthRequestTask, 90000);
            }
        }
    }

    protected final long buffered() {
        if (mediaPlayer != null) {
            return mediaPlayer.getBufferedPosition();
        } else {
            return 0;
        }
    }

    /**
     * Returns true whenever the view controller exists, even if it is inactive and nothing was
     * changed.
     */
    protected final boolean cancelFullScreen() {
        if (mediaPlayer != null) {
            if (playerStateMachine.getMPActiveState() == 4016) {
                mediaPlayer.exitFullScreen();
            }
            return true;
        } else {
            return false;
        }
    }

    final int getActivationState() {
        return playerStateMachine.getMPActiveState();
    }

    /**
     * Lets the next isActive() call treat the player as playing (4007) once, before the real state
     * update arrives.
     */
    protected final void setPendingPlayState() {
        pendingState = 4007;
    }

    /**
     * Reports the display mode as read back from the player after the change.
     */
    @Override
    public void onDisplayStateChange() {
        Bundle data = new Bundle();
        data.putString("displayState", isFullScreen() ? MediaPlayerFullScreenType.FULL_SCREEN.getScreenType() :
                MediaPlayerFullScreenType.NORMAL.getScreenType());
        dispatchEvent(MediaPlayerV1Events.FULL_SCREEN_CHANGE, data);
    }

    /**
     * Caches the player's duration in durationMs before announcing DURATION_CHANGE.
     */
    @Override
    public void onDurationChange() {
        if (mediaPlayer != null) {
            durationMs = (mediaPlayer.getDuration());
        }
        Bundle data = new Bundle();
        data.putLong("duration", durationMs);
        dispatchEvent(MediaPlayerV1Events.DURATION_CHANGE, null);

    }

    /**
     * Example: the view controller's codes 3001 and 3002 go out as DEBUG, while 1005 goes out as
     * ERROR.
     */
    @Override
    public void onMPError(int errorCode, String message) {
        Log.v(TAG, "Received onMPError: " + errorCode + "Msg: " + message);
        Bundle error = new Bundle();
        error.putInt("code", errorCode);

        // If the error code is <= 3000, its critical error
        if (errorCode > 3000) {
            dispatchEvent(MediaPlayerV1Events.DEBUG, error);
            return;
        }
        dispatchEvent(MediaPlayerV1Events.ERROR, error);
    }

    /**
     * Codes 4017 and 4016 only toggle the activation through toggleMPActiveState() and are never
     * stored as the state. Code 4025 is neither stored nor toggled. Every other code is stored first, so the
     * branches below already see it in getMPCurrentState().
     */
    @Override
    public void onMPStateUpdate(int state) {
        if (playerStateMachine != null) {
            Log.i(TAG, "Received: " + state);
        }

        // Deactivated and activated updates toggle the activation instead of setting the state.
        if (state == 4017 || state == 4016) {
            if (playerStateMachine != null) {
                Log.d(TAG, "MediaController toggle deactivate:" + instanceId);
                playerStateMachine.toggleMPActiveState();
            }
        } else {
            if (playerStateMachine != null && state != 4025) {
                playerStateMachine.setMPCurrentState(state);
            }
        }

        // Completion only records the flag. handleStop, which runs on a later 4011 update, uses it
        // to advance the playlist.
        if (state == 4009) {
            Log.v(TAG, "Playback completed");
            Log.v(TAG, "Playback completed");
            playbackCompleted = true;
            return;
        } else if (state == 4011) {
            Log.v(TAG, "Stop received");
            try {
                handleStop();
            } catch (Exception e) {
                Log.exception(e);
            }
            return;
        } else if (state == 4007) {
            Log.v(TAG, "Play received");
            if (resumeNeeded) {
                resumeNeeded = false;
            }
            Log.i(TAG, "bookmard == null ? " + (mBookmark == null));
            // Seek to the bookmark position now that playback has started.
            if (mBookmark != null && mBookmark.getElapsedTime() > 0) {
                try {
                    int seekNumber = (int) mBookmark.getElapsedTime();
                    // The bookmark is cleared before seeking, so it applies to this start only.
                    mBookmark = null;
                    Log.i(TAG, "call seek " + seekNumber);
                    seek(seekNumber);
                } catch (Exception e) {
                    Log.exception(e);
                }
            }

            // If the state machine still reports 4012 after this update, or the OS holds playback,
            // the start is turned straight into a pause and PLAYING is not reported.
            if (!(playerStateMachine.getMPCurrentState() == 4012
                    || playbackStatus.isPausedByOS())) {
                onPlayingStarted();
            } else {
                Log.v(TAG, "Locked.hence pause the player");
                mediaPlayer.pause();
            }
        } else if (state == 4006) {
            Log.v(TAG, "Prepared received");

            // Send metadata here
            Map<String, String> uriMap = mediaPlayer.getSyncFrameInfo();
            Map<String, String> soundTrackMap = mediaPlayer.getAudioAttributes();

            String subtitle = playlist.updateKeyMap(uriMap);
            playlist.updateLastUri(subtitle);
            mediaPlayer.setSubtitle(subtitle);

            String soundtrack = playlist.updateCurrentKeyMap(soundTrackMap);
            playlist.updateCurrentUri(soundtrack);
            mediaPlayer.setSoundTrack(soundtrack);

            SortedMediaMetaData metaData = new SortedMediaMetaData(uriMap, soundTrackMap);
            Bundle info = new Bundle();
            info.putParcelable("internal1", metaData);
            dispatchEvent(MediaPlayerV1Events.LOADED_META_DATA, info);

            Bundle seekrange = new Bundle();
            seekrange.putLong("duration", mediaPlayer.getDuration());
            dispatchEvent(MediaPlayerV1Events.DURATION_CHANGE, seekrange);

            seekrange = new Bundle();
            seekrange.putLong("seek_range_info", (mediaPlayer.getSeekDelay()));
            dispatchEvent(MediaPlayerV1Events.SEEK_RANGE_CHANGE, seekrange);
            dispatchEvent(MediaPlayerV1Events.SEEK_DELAY_CHANGE, seekrange);
        } else if (state == 4010) {
            Log.v(TAG, "Paused received");
            onPaused();
        } else if (state == 4015) {
            Log.d(TAG, "Stalled received");
            onStalled();
        } else if (state == 4017) {
            Log.d(TAG, "DEACTIVATED received: " + instanceId);
            if (!(playerStateMachine.getMPCurrentState() == 4009 ||
                    playerStateMachine.getMPCurrentState() == 4011)) {
                dispatchEvent(MediaPlayerV1Events.PAUSE, null);
                playerStateMachine.setMPCurrentState(4010);
            }
            try {
                Log.d(TAG, "deactivatePlayerDone: " + instanceId);
                if (ifeService != null) {
                    ifeService.deactivatePlayerDone(instanceId);
                }
            } catch (RemoteException e) {
                Log.exception(e);
            }
        } else if (state == 4016) {
            Log.d(TAG, "ACTIVATEDed received:" + instanceId);
            Log.d(TAG, "Activated received: " + instanceId);
            Log.v(TAG, "handleStateActivated...");

            // Activation replays playback in playlist mode 1 whatever playMode holds, unless 4012
            // holds.
            if (playerStateMachine.getMPCurrentState() == 4012) {
                if (playbackRequest.mAutoPlay) {
                    autoPlayAllowed = false;
                }

                return;
            }
            playMedia(1);
        } else if (state == 4025) {
            Log.d(TAG, "METATDATA_UPDATE received:" + instanceId);

            // Send metadata here
            Map<String, String> uriMap = mediaPlayer.getSyncFrameInfo();
            Map<String, String> soundTrackMap = mediaPlayer.getAudioAttributes();

            // Metadata updates always refresh the soundtrack but refresh the subtitle only when
            // closed captions are absent or off, so an active caption choice is kept.
            if (!mediaPlayer.hasClosedCaption() || !mediaPlayer.isClosedCaptionEnabled()) {
                String subtitle = playlist.updateKeyMap(uriMap);
                playlist.updateLastUri(subtitle);
                mediaPlayer.setSubtitle(subtitle);
            }


            String soundtrack = playlist.updateCurrentKeyMap(soundTrackMap);
            playlist.updateCurrentUri(soundtrack);
            mediaPlayer.setSoundTrack(soundtrack);

            SortedMediaMetaData metaData = new SortedMediaMetaData(uriMap, soundTrackMap);
            Bundle info = new Bundle();
            info.putParcelable("internal1", metaData);
            dispatchEvent(MediaPlayerV1Events.LOADED_META_DATA, info);
        }
    }

    /**
     * setMPCurrentState(4010, ...) gets the user-pause flag before it is cleared. In state 4012,
     * PAUSE is always reported, plus WAITING when waitingForPause is set.
     */
    private void onPaused() {
        if (playerStateMachine != null) {
            playerStateMachine.setMPCurrentState(4010, pauseRequested);
        }
        if (playerStateMachine != null && playerStateMachine.getMPCurrentState() == 4012) {
            dispatchEvent(MediaPlayerV1Events.PAUSE, null);
            if (waitingForPause) {
                dispatchEvent(MediaPlayerV1Events.WAITING, null);
            }
        } else {
            // When the loss of audio focus paused playback, PAUSE is sent and no pause timeout is
            // scheduled.
            if (AudioFocusManager.getInstance(context).isPausedDueToFocusLoss()) {
                dispatchEvent(MediaPlayerV1Events.PAUSE, null);
                return;
            }
            if (pauseRequested) {
                dispatchEvent(MediaPlayerV1Events.PAUSE, null);
                pauseRequested = false;
                if (!resumeNeeded) {
                    resumeNeeded = true;
                }
            }
            // Each pause outside state 4012 schedules its own PlayerStatusUpdater 90,000 ms (90 s)
            // later.
            if (handler != null) {
                handler.postDelayed(new PlayerStatusUpdater(this), 90000L);
            }
        }
    }

    /**
     * Used by SystemEventCallback when a lock pauses playback: the service hears of the changed
     * bandwidth use 90,000 ms (90 s) later, as after a pause.
     */
    final void updatePlayerBWStatus() {
        if (handler != null) {
            handler.postDelayed(new PlayerStatusUpdater(this), 90000L);
        }
    }

    @Override
    public void onMediaAdLoadLookUpComplete(ArrayList<MediaItem> mediaInfoArrayList) {
        Log.v(TAG, "Received onMediaAdLoadLookUpComplete: " + mediaInfoArrayList);
        // Only the first item of the result is considered. A null or empty result takes no queued
        // mode.
        if (mediaInfoArrayList != null && !mediaInfoArrayList.isEmpty()) {
            MediaItem mi = mediaInfoArrayList.get(0);
            if (mi != null) {
                Integer mode = pendingPlayModes.poll();
                if (playlist != null && playlist.containsItem(mi)
                        && playlist.getCurrentItem() != null
                        && playlist.getCurrentItem().equals(mi)) {
                    Log.v(TAG, "Updating playlist current media item: " + mi);
                    playlist.replaceCurrentItem(mi);
                    currentMedia = mi;
                    // The mode is the oldest queued one. Each lookup started by playMedia queues
                    // exactly one mode, and a result that does not match the current item still
                    // consumes its mode.
                    continuePlayMedia(mode);
                }
            }
        }
    }

    /**
     * Final step of every dispatchEvent. It packs the event name, bundle and serviceInstanceId
     * into a local broadcast with a fixed action. Nothing is sent once teardown has cleared the
     * context.
     */
    @Override
    public void onMediaPlayerEventUpdate(String eventName, Bundle data) {
        Intent intent = new Intent();
        Log.v(TAG, "ID: MEdiaController ref is: " + this);
        Log.v(TAG, "ID: Sending event to: " + serviceInstanceId);
        intent.setAction("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT");
        intent.putExtra("eventName", eventName);
        intent.putExtra("data", data);
        intent.putExtra("serviceInstanceId", serviceInstanceId);

        if (context != null) {
            Log.v(TAG, "4 " + intent.getStringExtra("eventName"));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts the playlist's full list of media URIs, so playlist must not be null.
     */
    @Override
    public void onPlayListChange() {
        Log.d(TAG, "Received PLAYLIST_CHANGE");
        Bundle list = new Bundle();
        list.putStringArrayList("playlist", playlist.getValues("mediaURI"));
        dispatchEvent(MediaPlayerV1Events.PLAYLIST_CHANGE, list);
    }

    @Override
    public void onPlayListIndexChange() {
        Log.d(TAG, "Received PLAYLIST_INDEX_CHANGE");
        Bundle index = new Bundle();
        index.putInt("currentIndex", playlist.playlistGetCurrentItemIndex());
        dispatchEvent(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE, index);
    }

    @Override
    public void onSeekComplete() {
        Log.v(TAG, "Received onSeekComplete");
        dispatchEvent(MediaPlayerV1Events.SEEKED, null);
        dispatchEvent(MediaPlayerV1Events.SEEK_COMPLETE, null);

    }

    @Override
    public void onSeekStart() {
        Log.v(TAG, "Received onSeekStart");
        dispatchEvent(MediaPlayerV1Events.SEEKING, null);
    }

    @Override
    public void onSoundTrackChange() {
        Log.d(TAG, "Received SOUNDTRACK_CHANGE");
        Bundle soundTrack = new Bundle();
        soundTrack.putString("soundtrack", mediaPlayer.getSoundTrack());
        dispatchEvent(MediaPlayerV1Events.SOUNDTRACK_CHANGE, soundTrack);
    }

    @Override
    public void onSubtitleChange() {
        Log.d(TAG, "Received SUBTITLE_CHANGE");
        Bundle subtitle = new Bundle();
        subtitle.putString("subtitle", mediaPlayer.getSubtitle());
        dispatchEvent(MediaPlayerV1Events.SUBTITLE_CHANGE, subtitle);
    }

    /**
     * Time updates are dropped in state 4011, so listeners see no positions after a stop.
     */
    @Override
    public void onTimeUpdate(int currentTime) {
        if (playerStateMachine.getMPCurrentState() != 4011) {
            currentTimeMs = currentTime;
            Bundle time = new Bundle();
            time.putLong("currentTime", currentTimeMs);
            dispatchEvent(MediaPlayerV1Events.TIME_UPDATE, time);
        }
    }

    /**
     * With no view controller, the player counts as paused.
     */
    protected final boolean paused() {
        boolean paused = true;
        if (mediaPlayer != null) {
            paused = mediaPlayer.paused();
        }
        Log.v(TAG, "Paused: " + paused);
        return paused;
    }

    /**
     * Stores the bookmark before playing, so continuePlayMedia starts at the first
     * non-advertisement sub-item and the 4007 update seeks to its elapsed time. An unknown
     * bookmark URI falls back to the current index, and if that is also -1 the method returns
     * false after PLAY was already emitted. Any active state other than 4017 plays at once.
     */
    protected final boolean playlistPlayItemByBookmark(final MediaPlayerV1.Bookmark bookmark) throws Exception {
        boolean result = true;
        if (playerStateMachine != null) {
            if (!(playerStateMachine.ifValidAPICall(11))) {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            } else {
                dispatchEvent(MediaPlayerV1Events.PLAY, null);
                this.mBookmark = bookmark;
                int index = playlist.indexOfUri(bookmark.getMediaUri());
                if (index == -1) {
                    index = playlistGetCurrentItemIndex();
                }

                playMode = 1;
                Log.v(TAG, "Play by index: " + index);
                // With a playlist present, index -1 is only possible when both lookups failed.
                if (index != -1) {
                    if (playlist == null) {
                        return true;
                    }
                    if (playlist.setCurrentIndex(index, false) == false) {
                        Log.e(TAG, "Invalid index");
                        result = false;
                    } else {
                        if (needsBandwidthReallocation() == true) {
                            reallocateBandwidth();
                            return true;
                        } else if (isBandwidthAllocated() == true) {
                            Log.v(TAG, "Play media");
                            if (playerStateMachine.getMPActiveState() == 4017) {
                                Log.d(TAG, "Activate Player playlistPlayItemByIndex: " + instanceId);
                                playerStateMachine.setMPActiveState(4019);
                                if (ifeService != null) {
                                    ifeService.activatePlayer(instanceId);
                                }
                                return true;
                            } else {
                                playMedia(playMode);
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Invalid index");
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Start the playlist by index.
     *
     * @param index
     * @throws Exception
     */
    protected final boolean playlistPlayItemByIndex(final int index)
            throws Exception {
        // Returns false only for index -1 or an index that setCurrentIndex rejects. It returns
        // true otherwise, including when playback is only scheduled through reallocation or
        // activation and when nothing happens because the bandwidth state is 4022.
        if (playerStateMachine != null) {
            if (!(playerStateMachine.ifValidAPICall(11))) {
                MediaPlayerV1Exception.Throw("IllegalStateException");
                return true;
            } else {
                dispatchEvent(MediaPlayerV1Events.PLAY, null);
                playMode = 1;
                Log.v(TAG, "Play by index: " + index);
                if (index != -1) {
                    if (playlist == null) {
                        return true;
                    }
                    if (playlist.setCurrentIndex(index, false) == false) {
                        Log.e(TAG, "Invalid index");
                        return false;
                    } else {
                        if (needsBandwidthReallocation() == true) {
                            reallocateBandwidth();
                            return true;
                        } else if (isBandwidthAllocated() == true) {
                            Log.v(TAG, "Play media");
                            if (playerStateMachine.getMPActiveState() == 4017) {
                                Log.d(TAG, "Activate Player playlistPlayItemByIndex: " + instanceId);
                                playerStateMachine.setMPActiveState(4019);
                                if (ifeService != null) {
                                    ifeService.activatePlayer(instanceId);
                                }
                                return true;
                            } else {
                                playMedia(playMode);
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Invalid index");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Start the playlist item with the given media URI.
     *
     * @param mediaURI
     * @throws Exception
     */
    protected final boolean playlistPlayItemByMediaURI(final String mediaURI)
            throws Exception {
        // Resolves the URI with indexOfUri. An unknown URI returns false after PLAY was already
        // emitted. Without a playlist, index 0 is used but the method returns true without
        // playing.
        if (playerStateMachine != null) {
            if (!(playerStateMachine.ifValidAPICall(11))) {
                MediaPlayerV1Exception.Throw("IllegalStateException");
                return true;
            } else {
                dispatchEvent(MediaPlayerV1Events.PLAY, null);
                Log.v(TAG, "Play by MediaURI: " + mediaURI);
                playMode = 1;
                int indexToPlay;
                if (playlist != null) {
                    indexToPlay = playlist.indexOfUri(mediaURI);
                } else {
                    indexToPlay = 0;
                }
                Log.v(TAG, "Index to play: " + indexToPlay);
                if (indexToPlay != -1) {
                    if (playlist == null) {
                        return true;
                    }
                    if (playlist.setCurrentIndex(indexToPlay, false) == false) {
                        Log.e(TAG, "Invalid index");
                        return false;
                    } else {
                        if (needsBandwidthReallocation() == true) {
                            reallocateBandwidth();
                            return true;

                        } else if (isBandwidthAllocated() == true) {
                            if (playerStateMachine.getMPActiveState() == 4017) {
                                Log.d(TAG, "Activate Player: " + instanceId);
                                playerStateMachine.setMPActiveState(4019);
                                if (ifeService != null) {
                                    ifeService.activatePlayer(instanceId);
                                }
                                return true;
                            } else if (playerStateMachine.getMPActiveState() == 4016) {
                                Log.d(TAG, " Player active calling playMedia: " + instanceId);
                                playMedia(playMode);
                                return true;
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Invalid index");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Add the media uris to the playlist.
     *
     * @param mediaUris
     */
    protected final void playlistAddItemByMediaURI(final ArrayList<String> mediaUris) {

        // Adding is asynchronous. The media manager looks the URIs up and OnLookUpComplete adds
        // the results, while seatback fabricates the items at once through the dummy lookup
        // callback.
        if (isSeatback) {
            completeDummyCallback(mediaUris, 1);
        } else {
            Log.v(TAG, "Calling MediaManager lookup");
            if (mediaManager != null) {
                mediaManager.lookUpMedia(mediaUris, mediaType);
            }
        }
    }

    /**
     * The insert position is set before the lookup, so it is already in place when
     * OnLookUpComplete adds the items.
     */
    protected final void playlistAddItemByMediaURI(final ArrayList<String> mediaUris, int indexPosition) {
        if (playlist != null) {
            Log.v(TAG, "Calling playlistAddItemByMediaURI setIndexPosition: " + indexPosition);
            playlist.setInsertPosition(indexPosition);
        }
        if (isSeatback) {
            completeDummyCallback(mediaUris, 1);
        } else {
            Log.v(TAG, "Calling MediaManager lookup");
            if (mediaManager != null) {
                mediaManager.lookUpMedia(mediaUris, mediaType);
            }
        }
    }

    protected final void playlistAddItem(
            final List<MediaItemBase> mediaItems,
            PlaylistAddItemCustomAttrib customAttrib) {

        if ((playlist != null) && (customAttrib != null)){
            // An index of 0 or below leaves the insert position as it is.
            if (customAttrib.getIndex() > 0) {
                Log.v(TAG, "Calling playlistAddItem: MediaItemBase: " + mediaItems + ", " + customAttrib);
                playlist.setInsertPosition(customAttrib.getIndex());
            }
        }

        // On seatback no lookup is made for these items.
        if (!isSeatback) {
            Log.v(TAG, "Calling MediaManager lookup");
            if (mediaManager != null) {
                mediaManager.lookUpMedia(mediaItems, mediaType);
            }
        }
    }

    protected final int playlistGetCurrentItemIndex() {
        int index = -1;
        if (playlist != null) {
            index = playlist.playlistGetCurrentItemIndex();
        }
        Log.v(TAG, "current item index is:" + index);
        return index;
    }

    protected final ArrayList<String> playlistGetInfo() {
        Log.v(TAG, "Get info from the playlist");
        return (playlist != null ? playlist.getValues("mediaURI") : null);
    }

    protected final int playlistGetRepeatMode() {
        return (playlist != null ? playlist.playlistGetRepeatMode() : 0);
    }

    protected final boolean playlistGetShuffleMode() {
        return (playlist != null ? playlist.playlistGetShuffleMode() : false);
    }

    final boolean playlistHasNext() {
        return (playlist != null && playlist.playlistHasNext());
    }

    final boolean playlistHasPrevious() {
        return (playlist != null && playlist.playlistHasPrevious());
    }

    /**
     * moveItems takes its arguments as (from, count, to), a different order from this method.
     * PLAYLIST_CHANGE is sent only when the move succeeded.
     */
    final void playlistItemReorderByIndex(int from, int to, int count) {
        if (playlist.moveItems(from, count, to)) {
            onPlayListChange();
        }
    }

    /**
     * Returns true for a deferred removal of the playing item, otherwise the playlist's own
     * result, and false without a state machine or playlist. Example: removing index 2 while item
     * 2 plays (4007) stops the player, and handleStop removes index 2 when the 4011 update
     * arrives.
     */
    protected final boolean playlistRemoveItemByIndex(final int index) {
        if (playlist != null) {
            currentItemIndex = playlist.playlistGetCurrentItemIndex();
        }
        Log.v(TAG, "Current item index that is playing: " + currentItemIndex);
        if (playerStateMachine != null) {
            // The playing item is removed once the STOPPED state arrives.
            if ((playerStateMachine.getMPCurrentState() == 4007 ||
                    playerStateMachine.getMPCurrentState() == 4008 ||
                    playerStateMachine.getMPCurrentState() == 4010) &&
                    currentItemIndex == index) {
                removeAfterStop = true;
                Log.d(TAG, "Stop required. Remove the item when the STOPPED event comes");
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                return true;
            } else {
                Log.d(TAG, "Calling playlist Manager remove");
                if (playlist != null) {
                    return playlist.playlistRemoveItemByIndex(index);
                }
            }
        }
        return false;
    }

    /**
     * An unknown URI gives index -1, which is passed on to playlistRemoveItemByIndex and so to the
     * playlist.
     */
    protected final boolean playlistRemoveItemByMediaURI(final String mediaURI) {
        boolean retVal = false;
        if (mediaURI != null) {
            Log.v(TAG, "Media URI to be removed: " + mediaURI);
            int indexToRemove = -1;
            if (playlist != null) {
                indexToRemove = playlist.indexOfUri(mediaURI);
            }
            Log.v(TAG, "Index to be removed: " + indexToRemove);
            retVal = playlistRemoveItemByIndex(indexToRemove);
        }
        return retVal;
    }

    /**
     * The event is sent even when there is no playlist to update.
     */
    protected final void playlistSetRepeatMode(final int mode) {
        if (playlist != null) {
            playlist.playlistSetRepeatMode(mode);
        }
        Bundle repeat = new Bundle();
        repeat.putInt(InFlightIntentExtras.REPEAT_MODE.getKeyName(), mode);
        dispatchEvent(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE, repeat);
    }

    protected final void playlistSetShuffleMode(final boolean shuffle) {
        if (playlist != null) {
            playlist.setShuffle(shuffle);
        }
        Bundle shuff = new Bundle();
        shuff.putBoolean(InFlightIntentExtras.SHUFFLE_MODE.getKeyName(), shuffle);
        dispatchEvent(MediaPlayerV1Events.PLAYLIST_SHUFFLE_MODE_CHANGE, shuff);
    }

    /**
     * Under the shared LOCK, removes the player views, marks the removal and starts teardown,
     * which finishes in OnDeallocationComplete or OnMediaManagerError. Above 4003 bandwidth is
     * deallocated first. At 4002 or 4003, REMOVE goes out and teardown runs now. Seatback
     * simulates the deallocation. Below 4002 off seatback only the flag is set, which still blocks
     * later plays.
     */
    protected final void remove() throws Exception {
        synchronized (LOCK) {
            if (playerStateMachine != null) {
                if (!(playerStateMachine.ifValidAPICall(10))) {
                    MediaPlayerV1Exception.Throw("IllegalStateException");
                } else {
                    Log.v(TAG, "Calling MediaPlayerController remove");
                    if (mediaPlayer != null) {
                        mediaPlayer.remove();
                    }
                    if (nativeSkinView != null) {
                        nativeSkinView.release();
                    }
                    Log.v(TAG, "Setting mIsRemoveCalled to true: " + this);
                    mIsRemoveCalled = true;
                    if (!isSeatback) {
                        Log.v(TAG, "MediaManager deallocate: " + this);
                        // The state is above 4003 only after a load reached the media manager, so
                        // bandwidth may be held.
                        if (mediaManager != null && playerStateMachine.getMPCurrentState() > 4003) {
                            deallocateBandwidth();
                        }
                        // Without loaded media no deallocation follows, so the remove event is sent
                        // and the teardown runs now.
                        else if (mediaManager != null && playerStateMachine.getMPCurrentState()
                                >= 4002) {
                            if (sdkListeners != null) {
                                Log.v(TAG, "Broadcasting Remove event:");
                                dispatchEvent(MediaPlayerV1Events.REMOVE, null);
                                sdkListeners.clear();
                            }
                            OnDeallocationComplete();
                        }
                    } else {
                        completeDummyCallback(null, 2);
                    }
                }
            }
        }
    }

    /**
     * true means the request was passed on to the view controller, not that full screen was
     * entered.
     */
    protected final boolean requestFullScreen() {
        if (mediaPlayer != null) {
            Log.i(TAG, "requestFullScreen() api called");
            Log.i(TAG, "requestFullScreen() api called... 1");
            mediaPlayer.requestFullScreen();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Skipping is refused in state 4012 and when the active item is not an advertisement.
     */
    final boolean skipAdvertisement() {
        if (isAdvertisement() && playerStateMachine.getMPCurrentState() != 4012) {
            if (mediaPlayer != null && mediaPlayer.skipAdvertisement()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the application context rather than the caller's. Creates the state machine, the
     * pause-by-OS tracker, the playlist and a default request, so initialize can run next. Also
     * binds the shared IfeAodServiceConnection that supplies load tokens.
     */
    protected MediaPlayerController(final Context context, String id) {
        this.context = context.getApplicationContext();
        serviceInstanceId = id;

        isSeatback = ServiceUtil.isOnSeatback();

        sdkListeners = new ArrayList<>();

        new ArrayList<Integer>();

        new ArrayList<Integer>();

        playerStateMachine = new MediaPlayerStateManager();
        playbackStatus = new MediaPlayerPauseByOSStateManager();
        playlist = new PlaylistManager();
        playbackRequest = new MediaPlayerV1CustomAttrib();
        Log.v(TAG, "Setting mIsRemoveCalled to false");
        mIsRemoveCalled = false;

        DeviceInfo.setAppPrivatePath(this.context);
        DeviceInfo.setDeviceID(this.context);

        IfeAodServiceConnection.bind(this.context);
        ifeServiceConnection = IfeAodServiceConnection.getInstance();

        pendingPlayModes = new ConcurrentLinkedQueue<>();
    }

    public final MediaItem getCurrentMedia() {
        if (playlist != null) {
            return playlist.getCurrentItem();
        }
        return null;
    }

    /**
     * Clears the views only after the player has been initialized. setAnchorView builds them
     * again.
     */
    protected final void refreshMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.initialized) {
            mediaPlayer.clearViews();
        }
    }

    protected final int getPlayerState() {
        return playerStateMachine != null ? playerStateMachine.getMPCurrentState() : -1;
    }

    /**
     * Runs on each 4011 update. A requested stop reports PAUSE and STOP and ends there. A
     * completed playback reports PAUSE and moves to the next item, and any failure becomes
     * IllegalStateException. Afterwards, a pending removal of the playing item takes effect.
     */
    private void handleStop() throws Exception {
        if (stopRequested) {
            dispatchEvent(MediaPlayerV1Events.PAUSE, null);
            dispatchEvent(MediaPlayerV1Events.STOP, null);
            Log.d(TAG, "Deallocate bandwidth");
            stopRequested = false;
            resumeNeeded = false;
            return;
        }

        // startPlaylistItem(true) clears playbackCompleted before any exception can escape, so a
        // failure here does not repeat on the next stop.
        if (playbackCompleted) {
            dispatchEvent(MediaPlayerV1Events.PAUSE, null);
            try {
                Log.d(TAG, "Playback completed. Play next track");
                startPlaylistItem(true);
            } catch (Exception e) {
                MediaPlayerV1Exception.Throw("IllegalStateException");
            }
        }

        // Removing the playing item set this flag before stopping it.
        if (removeAfterStop) {
            removeAfterStop = false;
            Log.d(TAG, "Remove item from the list");
            if (playlist != null) {
                playlist.playlistRemoveItemByIndex(currentItemIndex);
            }
        }
    }

    /**
     * Skin requests by name are asynchronous; onSkinReady attaches the result later.
     */
    final void configureGui(String skin) {
        Log.v(TAG, "configureGUI called:");
        if (skinManager != null) {
            skinManager.setSkin(serviceInstanceId, skin, this, 0);
        }

    }

    @Override
    public void onSkinReady(final WeakReference<MediaPlayerV1> mediaplayer, int playerType) {
        // Create the native skin view on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context == null || mediaplayer == null) {
                    return;
                }
                Log.i(TAG, "creating NativeSkinView.");
                // Any previous skin view is released before the new one replaces it.
                if (nativeSkinView != null) {
                    nativeSkinView.release();
                    nativeSkinView = null;
                }
                nativeSkinView = new CustomWidgets(
                        mediaplayer.get().mSelf,
                        skinManager,
                        serviceInstanceId);


                nativeSkinView.initialize(skinManager, serviceInstanceId);
                nativeSkinView.registerListeners();

                nativeSkinView.setMediaPlayer(mediaplayer.get());
                // The new skin is attached only when the view controller exists; otherwise it
                // stays in nativeSkinView.
                if (mediaPlayer != null) {
                    configureGui(nativeSkinView);
                }
            }
        });
    }

    protected final void setViewPort(Rect rect) {
        if (mediaPlayer != null) {
            mediaPlayer.setViewPort(rect);
        }
    }

    /**
     * Gated by ifValidAPICall(12). A refused call does nothing and throws nothing.
     */
    protected final void show() {
        Log.v(TAG, "Mediaplayer controller show");
        if (playerStateMachine.ifValidAPICall(12)) {
            mediaPlayer.show();
        }
    }

    /**
     * Updates both the playlist selection and the player. The player ignores a null or empty code
     * and any change while it is deactivated or deactivating.
     */
    protected final void setSoundTrack(String channels) {
        playlist.updateCurrentUri(channels);
        mediaPlayer.setSoundTrack(channels);
    }

    /**
     * Unlike the soundtrack, a null or empty code is still passed on to the player.
     */
    protected final void setSubtitle(String channels) {
        playlist.updateLastUri(channels);
        mediaPlayer.setSubtitle(channels);
    }

    /**
     * The view-side controller: drives one MediaPlayerBase and its view hierarchy. Play, stop and seek requests go to the
     * player, all view work runs on the main thread, and player callbacks become state updates for
     * eventListener. Request state is guarded by the static LOCK, but the callbacks read most flags
     * without it.
     */
    static class PlayerViewController implements IMediaPlayBackEventListener {
    	/**
    	 * Created by play or initializePlayer through PlayerFactory from the item's capability. It
    	 * is released and set to null when deactivation stops it and in remove.
    	 */
    	MediaPlayerBase mediaPlayer;

    	/**
    	 * Starts true. deactivate clears it and activate sets it, and play, seek and track changes
    	 * are refused while it is false.
    	 */
    	protected boolean activated = true;

    	/**
    	 * True from activate() until a fresh play, a changed URI or the resume seek in onPrepared.
    	 * While it is set, onPrepared seeks to playbackStartOffset instead of starting.
    	 */
    	private boolean activating;
    	private boolean deactivating;
    	private boolean deactivated;

    	private MediaPlayerCustomView playerView;

    	View playerAnchorView;

    	private ViewGroup playerViewGroup;

    	Handler mainHandler;

    	/**
    	 * Filled from bounds in initialize. The layout code turns a zero right or bottom into 1 in
    	 * this same object, and setDisplay treats 1 by 1 as no display.
    	 */
    	Rect viewport = new Rect(0, 0, 0, 0);

    	// View to hold media player view in full screen mode
    	private View fullScreenView;

    	/**
    	 * Set by requestFullScreen so that onPrepared can enter full screen again. It is cleared
    	 * once full screen is entered and on error.
    	 */
    	private boolean fullScreenRequested;

    	/**
    	 * True once a display view was given to the player for video. While it is false, play
    	 * re-applies the player's full-screen mode.
    	 */
    	private boolean displayRequested;

    	/* EventListener for MediaPlayer service to get callbacks. */
    	private IMediaPlayerEventListener eventListener;

    	/**
    	 * bufferLow and bufferFull remember which buffering event was sent last, so WAITING and
    	 * CAN_PLAY go out only on a change; see onBufferingUpdate.
    	 */
    	private boolean bufferEventPending = false;
    	private boolean sendBufferFull = false;
    	private boolean sendBufferLow = false;
    	private boolean bufferFull = false;
    	private boolean bufferLow = false;
    	/**
    	 * Reset for each prepared item. onTimeUpdate clears it the first time the seek delay has
    	 * elapsed, so onCanSeek is sent once per item.
    	 */
    	private boolean seekDelayPending = true;

    	/**
    	 * Position saved when deactivation stops the player; -1 means start from the beginning.
    	 * onPrepared seeks to it during activation.
    	 */
    	private long playbackStartOffset = -1;

    	/**
    	 * Item asked for by play. It becomes null after a stop that reports 4011, which makes the
    	 * next play a fresh request.
    	 */
    	private MediaItem requestedItem;

    	/**
    	 * Sub-item being prepared or played, taken from requestedItem. isAdvertisement reads it.
    	 */
    	private MediaItem activeItem;

    	/**
    	 * A stop that arrived during initialization or preparation. onPrepared then stops the
    	 * player instead of starting it.
    	 */
    	private boolean stopPending;

    	/* Time of the last play request, used to drop repeated requests */
    	private long lastPlayTime;

    	/**
    	 * Tracks the player command sequence: INIT_CMD_START and INIT_CMD_END around
    	 * initialization, PREPARE_CMD_START until onPrepared or an error, and STARTED after the
    	 * start info.
    	 */
    	private CommandState commandState = CommandState.UNKNOWN;

    	protected boolean initialized;

    	/**
    	 * Set by the constructor and cleared only when getPlayerType returns 0 or more. Until
    	 * then every play() repeats the check.
    	 */
    	private boolean playerCheckPending;

    	private boolean startedPlayer;

    	/**
    	 * A play that arrived while the previous item was still preparing. onPrepared or onError
    	 * replays pendingItem.
    	 */
    	private boolean pendingPlay;

    	private MediaItem pendingItem;

    	private boolean hidden = false;

    	/**
    	 * URIs of the last two play requests, compared to detect that the item changed.
    	 */
    	private String currentMediaUri;

    	private String previousMediaUri;

    	private String pendingMediaUri;

    	/**
    	 * Set by stop() so the stop info reports 4011 instead of moving to the next sub-item.
    	 */
    	private boolean stopRequested = false;

    	static final String TAG = "supportsMixedMimeTypeAdaptation";

    	/**
    	 * Set by clearViews. While it is set, requestFullScreen rebuilds full screen even if the
    	 * player already reports full screen.
    	 */
    	private boolean viewsCleared = false;

    	/**
    	 * Remembers whether the last tap showed the controls, so the next tap hides them.
    	 */
    	private boolean controlsShown = false;

    	private int mediaPlayerType;

    	private BaseMediaPlayerControlWidgets controlWidgets;

    	private View customControlView;

    	enum CommandState {
    		UNKNOWN, INIT_CMD_START, INIT_CMD_END, PREPARE_CMD_START, PREPARE_CMD_END, STARTED, STOPPED
    	}

    	private IfeAodServiceConnection serviceConnector;

    	// Context of the calling application
    	Context context;

    	/**
    	 * Static lock shared by all view controllers, used for play, stop, deactivate and player
    	 * release. It is separate from the outer controller's LOCK.
    	 */
    	private static volatile Object[] LOCK = new Object[0];

    	private View parentView;

    	final void setEventListener(IMediaPlayerEventListener listener) {
    		eventListener = listener;
    	}

    	/**
    	 * Returns a negative getPlayerType result when validation fails, otherwise 0. It also
    	 * returns 0 when the service is disconnected, the controller is deactivated, the item is null
    	 * or the play is deferred, so 0 does not mean playback started.
    	 */
    	final int play(MediaItem item) {
    		if (serviceConnector.isConnected()) {
    			synchronized (LOCK) {
    				// The player is created and validated once. Until getPlayerType returns 0 or
    				// more, each play tries again and returns the negative code, which the outer
    				// controller reports as error 1005.
    				if (playerCheckPending) {
    					if (mediaPlayer == null) {
    						this.mediaPlayer = PlayerFactory.create(context,
    								item.getCapability());
    					}

    					int ret = -1;

    					if (mediaPlayer == null) {
    						Log.e(TAG, "MediaPlayer initialization failed");
    					} else {
    						ret = mediaPlayer.getPlayerType();
    					}

    					Log.v(TAG, "play() checkPlayerIsValid : ret " + ret);

    					if (ret < 0) {
    						playerCheckPending = true;
    						return ret;
    					} else {
    						playerCheckPending = false;
    					}
    				}

    				// View set-up for the player is posted to the main thread through
    				// InitPlayerRunnable, while initialized is set at once rather than when that
    				// runs.
    				if (!initialized) {
    					Log.d(TAG, "play() Initializing MediaPlayer");
    					commandState = CommandState.INIT_CMD_START;
    					initializePlayer(item);
    					initialized = true;
    					commandState = CommandState.INIT_CMD_END;
    				}

    				lastPlayTime = DeviceInfo.getDeviceTime();
    				// A deactivated or deactivating controller accepts no play, although the time
    				// of the request is still recorded.
    				if (deactivating == true || !activated) {
    					return 0;
    				}

    				if (item == null) {
    					Log.d(TAG, "play() MediaItem is null");
    					return 0;
    				}

    				// The first play sets both URIs equal, and each later play shifts the current
    				// URI to previous. Example: plays of A and then B leave previous A and current
    				// B.
    				if (previousMediaUri == null) {
    					currentMediaUri = previousMediaUri = item.getMediaUri();
    				} else {
    					previousMediaUri = currentMediaUri;
    					currentMediaUri = item.getMediaUri();
    				}

    				// requestedItem == null means the player stopped or this is a fresh request.
    				// The item is taken at once and any saved offset is dropped.
    				if (requestedItem == null) {
    					Log.d(
    							TAG,
    							"play() Either Media Playback is stopped or a fresh play request");
    					requestedItem = item;
    					if (activating) {
    						playbackStartOffset = -1;
    						activating = false;
    					}

    					stopPending = false;
    					pendingPlay = false;
    				} else {
    					// A different URI also drops the saved offset and ends activation, so the
    					// new item starts at 0.
    					if (!previousMediaUri.equals(currentMediaUri)) {
    						Log.d(TAG, "MID CHANGED " + " " + currentMediaUri
    								+ " " + previousMediaUri);
    						playbackStartOffset = -1;
    						activating = false;
    					}

    					if (activating) {
    						Log.d(TAG, "play() in activation sequence");
    						stopPending = false;
    						pendingPlay = false;
    					} else {
    						Log.d(TAG, "play() not in activation sequence");
    						// While the previous item is still preparing, a repeat of the same URI
    						// within 50 ms is dropped, and any other play is parked in pendingItem
    						// for onPrepared or onError.
    						if (commandState == CommandState.PREPARE_CMD_START) {
    							if (previousMediaUri.equals(currentMediaUri)) {
    								if (isPlayRequestTooSoon()) {
    									Log.d(TAG,
    											"Skip play. Too soon for a play with the same MID");
    									return 0;
    								}
    							}

    							Log.d(TAG, "MediaItem not yet prepared");
    							pendingPlay = true;
    							stopPending = false;
    							pendingItem = item;
    							return 0;
    						}
    					}

    					requestedItem = item;
    				}

    				// Every accepted play makes the views visible again.
    				show();

    				// Until a display view is set, the player's current full-screen mode is
    				// applied again, which routes the display through setDisplay.
    				if (!displayRequested && mediaPlayer != null) {
    					if (mediaPlayer.isFullScreen() == false) {
    						exitFullScreen();
    					} else {
    						requestFullScreen();
    					}
    				}

    				// startPlayback prepares the current sub-item of requestedItem.
    				if (mediaPlayer != null && initialized) {
    					activeItem = getCurrentMediaItem();
    					startPlayback();
    				}
    			}
    		}
    		return 0;
    	}

    	/**
    	 * Creates the player if play did not, makes this controller the player's event listener
    	 * and posts the player's view set-up. A null context leaves the player unset.
    	 */
    	private void initializePlayer(MediaItem item) {
    		Log.v(TAG, "initializePlayer()");
    		if (context == null) {
    			Log.v(TAG, "mContext is null");
    			return;
    		}

    		if (mediaPlayer == null) {
    			Log.v(TAG, "initialize media player");
    			mediaPlayer = PlayerFactory.create(context, item.getCapability());
    		}

    		if (mediaPlayer == null) {
    			Log.e(TAG, "MediaPlayer initialization failed");
    		} else {
    			mediaPlayer.setEventListener(this);
    			hidden = false;
    			mainHandler.post(new InitPlayerRunnable(this));
    		}
    	}

    	/**
    	 * Accepts either a BaseMediaPlayerControlWidgets skin or any plain View. Setting one kind
    	 * removes the other, and an old widget of the same kind is detached first. A null view is
    	 * ignored.
    	 */
    	final void setControlWidgets(View playbackControlView) {
    		if (playbackControlView != null) {
    			Log.v(TAG, "initialize called");
    			if (playbackControlView instanceof BaseMediaPlayerControlWidgets) {
    				Log.v(TAG, "instanceof BaseMediaPlayerControlWidgets");

    				if (this.controlWidgets != null) {
    					this.controlWidgets.removeMediaControlWidget();
    					removeView(this.controlWidgets);
    				}

    				this.controlWidgets = (BaseMediaPlayerControlWidgets) playbackControlView;

    				if (this.customControlView != null) {
    					removeView(this.customControlView);
    					this.customControlView = null;
    				}
    			} else {
    				Log.v(TAG, "instanceof View");
    				if (this.customControlView != null) {
    					Log.v(TAG, "Removing mControlViewWidgets");
    					removeView(customControlView);
    				}

    				this.customControlView = playbackControlView;
    				Log.v(TAG, "New mControlViewWidgets"
    						+ this.customControlView);

    				if (this.controlWidgets != null) {
    					Log.v(TAG, "Removing mControlWidgets");
    					this.controlWidgets.removeMediaControlWidget();
    					removeView(this.controlWidgets);
    					this.controlWidgets = null;
    				}
    			}
    		}
    	}

    	/**
    	 * A stop during initialization or preparation is also remembered, so onPrepared does not
    	 * start playback.
    	 */
    	final void stop() {
    		synchronized (LOCK) {
    			if (commandState == CommandState.INIT_CMD_START
    					|| commandState == CommandState.INIT_CMD_END
    					|| commandState == CommandState.PREPARE_CMD_START) {
    				stopPending = true;
    			}

    			// Without a player, 4011 is reported straight away so that handleStop still runs.
    			if (mediaPlayer == null) {
    				if (this.eventListener != null) {
    					eventListener
    							.onMPStateUpdate(4011);
    				}
    				return;
    			}

    			mediaPlayer.stop();
    			stopRequested = true;
    		}
    	}

    	/**
    	 * Only VOD and TV attach a display. A full-screen request or a viewport with non-zero
    	 * right and bottom attaches v. Example: right 1920 and bottom 1080 attach the view and
    	 * keep displayRequested true, while a 1 by 1 viewport, which the layout code substitutes
    	 * for a zero size, attaches it but leaves displayRequested false.
    	 */
    	private void setDisplay(View v) {
    		if (v == null)
    			return;
    		if (mediaPlayerType == MediaPlayerType.VOD.getMediaPlayerType()
    				|| mediaPlayerType == MediaPlayerType.TV.getMediaPlayerType()) {
    			if (fullScreenRequested || viewport.right != 0 && viewport.bottom != 0) {
    				Log.v(TAG, "Set display set to true");
    				displayRequested = true;
    				if (mediaPlayer != null) {
    					Log.v(TAG, "setDisplay() calling setDisplay");
    					mediaPlayer.setDisplayView(v);
    				}
    			}

    			if (viewport.right == 1 && viewport.bottom == 1) {
    				Log.v(TAG, "Set display set to false");
    				displayRequested = false;
    			}
    		}
    	}

    	/**
    	 * Stores the context and type, creates the main-thread handler and binds the shared
    	 * service connection. The bounds are copied field by field into the existing viewport
    	 * Rect, and the views are built on the main thread.
    	 */
    	final void initialize(Context context, Rect bounds,
    			int mediaPlayerType, View parentView) {
    		this.context = context;
    		this.mediaPlayerType = mediaPlayerType;

    		mainHandler = new Handler(Looper.getMainLooper());

    		IfeAodServiceConnection.bind(this.context);
    		serviceConnector = IfeAodServiceConnection.getInstance();

    		if (mainHandler == null)
    			return;

    		if (bounds != null) {
    			viewport.bottom = bounds.bottom;
    			viewport.right = bounds.right;
    			viewport.left = bounds.left;
    			viewport.top = bounds.top;
    		}

    		// A null parentView keeps the previous parent, and setupPlayerViews needs one to
    		// attach to.
    		if (parentView != null)
    			this.parentView = parentView;

    		initializePlayerViews();
    	}

    	/**
    	 * Fills the advertisement record of the current sub-item with position, event type and
    	 * soundtrack on the calling thread, then logs the impression on the main thread.
    	 * requestedItem must be set.
    	 */
    	private void logAdEvent(AdEventType eventType) {
    		final AdvertisementItem advertisementItem = this.requestedItem
    				.getCurrentItem().getAdvertisementItem();
    		advertisementItem
    				.setElapsedDuration(mediaPlayer == null ? 0 : mediaPlayer
    						.getCurrentPosition());
    		advertisementItem.setEventType(eventType);
    		if (mediaPlayer != null) {
    			advertisementItem.setLanguage(mediaPlayer.getSoundTrack());
    		}
    		final PlayerViewController controller = this;
    		mainHandler.post(new Runnable() {
    			@Override
    			public void run() {
    				Log.v(TAG, "log ad impression: " + advertisementItem);
    				AdvertisementLogger log = AdvertisementLogger
    						.getInstance(controller.context);
    				log.logImpression(advertisementItem);
    			}
    		});
    	}

    	/**
    	 * Runs layoutPlayerView on the main thread and posts it when called from another thread.
    	 */
    	void updateMediaPlayerViewGroup(Rect bounds) {
    		Log.v(TAG, "updateMediaPlayerViewGroup() called");
    		if (isMainThread() == true) {
    			Log.d(TAG, "updateMediaPlayerViewGroup : Received command in main UI thread");
    			layoutPlayerView(bounds);
    		} else {
    			mainHandler.post(new UpdateLayoutRunnable(this, bounds));
    		}
    	}

    	/**
    	 * Detaches the view from whatever parent holds it. Off the main thread the removal is
    	 * posted, so it may happen after the caller has moved on.
    	 */
    	private void removeView(View view) {
    		if (view == null) {
    			return;
    		}

    		if (isMainThread() == true) {
    			if (view.getParent() != null) {
    				((ViewGroup) view.getParent()).removeView(view);
    			}
    		} else {
    			mainHandler.post(new RemoveViewRunnable(view));
    		}
    	}

    	/**
    	 * Sizes the player view to bounds.right by bounds.bottom with left and top margins, and a
    	 * zero dimension becomes 1 by 1 written back into bounds. VOD and TV clamp negative
    	 * margins to 0; other types keep them and hide the player. Example: AOD bounds (-10, 20,
    	 * 800, 0) give 1 by 1 at margins -10, 20 and call hide().
    	 */
    	void layoutPlayerView(Rect bounds) {
    		int left = bounds.left;
    		int top = bounds.top;
    		int right = bounds.right;
    		int bottom = bounds.bottom;

    		if (right == 0 || bottom == 0) {
    			bounds.right = 1;
    			bounds.bottom = 1;
    			right = bounds.right;
    			bottom = bounds.bottom;
    		}

    		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    				right, bottom);

    		if (mediaPlayerType == MediaPlayerType.VOD.getMediaPlayerType()
    				|| mediaPlayerType == MediaPlayerType.TV.getMediaPlayerType()) {
    			if (left < 0 || top < 0) {
    				left = 0;
    				top = 0;
    			}
    		}

    		params.leftMargin = left;
    		params.topMargin = top;

    		Log.v(TAG, "leftMargin: " + left + " topMargin: " + top
    				+ " rightMargin: " + right + " bottomMargin: " + bottom);

    		if (playerView == null) {
    			playerView = new MediaPlayerCustomView(context);
    		}

    		playerView.setLayoutParams(params);

    		if (!hidden) {
    			if (top >= 0 && left >= 0) {
    				Log.v(TAG, "CustomView Visible ");
    				playerView.setVisibility(View.VISIBLE);
    			} else {
    				hide();
    			}
    		} 

    		removeView(playerView);
    		if(playerViewGroup != null){
    			playerViewGroup.addView(playerView);
    		}
    	}

    	/**
    	 * Only marks the player check as pending; everything else is set by initialize and play.
    	 */
    	public PlayerViewController(MediaPlayerPauseByOSStateManager start) {

    		playerCheckPending = true;
    	}

    	/**
    	 * Returns the sub-item at requestedItem's current index, or null when nothing is
    	 * requested.
    	 */
    	private MediaItem getCurrentMediaItem() {
    		if (requestedItem == null) {
    			return null;
    		}

    		Log.v(
    				TAG,
    				"CurrentItemIndex in MPC is: "
    						+ requestedItem.getCurrentIndex());
    		return requestedItem.getCurrentItem();
    	}

    	/**
    	 * Compares the current thread with the thread of mainHandler's looper, so initialize must
    	 * have created mainHandler first.
    	 */
    	final boolean isMainThread() {
    		if (Thread.currentThread() == mainHandler.getLooper().getThread())
    			return true;
    		return false;
    	}

    	/**
    	 * Builds or empties a black full-size LinearLayout on the anchor's root view and switches
    	 * it to immersive system UI flags, set again whenever the bars come back. It routes the
    	 * display there, attaches the touch toggle, tells the player and moves the controls over.
    	 * It does nothing without a player.
    	 */
    	private void enterFullScreen() {
    		if (mediaPlayer != null) {
    			if (fullScreenView == null) {
    				fullScreenView = new LinearLayout(context);

    				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
    						ViewGroup.LayoutParams.MATCH_PARENT,
    						ViewGroup.LayoutParams.MATCH_PARENT);

    				fullScreenView.setLayoutParams(params);
    			} else {
    				removeView(fullScreenView);
    				((ViewGroup) fullScreenView).removeAllViews();
    			}

    			if (playerAnchorView != null) {
    				((ViewGroup) playerAnchorView.getRootView())
    						.addView(fullScreenView);
    			}

    			fullScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    					| View.SYSTEM_UI_FLAG_FULLSCREEN
    					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			
    			fullScreenView
    					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
    						@Override
    						public void onSystemUiVisibilityChange(int visibility) {
    							// A visibility value of 0 means the system bars are showing again,
    							// so the immersive flags are reapplied.
    							if (visibility == 0) {
    								fullScreenView
    										.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    												| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    												| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    												| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    												| View.SYSTEM_UI_FLAG_FULLSCREEN
    												| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    							}
    						}
    					});

    			fullScreenView.setBackgroundColor(Color.BLACK);
    			fullScreenView.setFocusable(true);
    			fullScreenView.setFocusableInTouchMode(true);
    			fullScreenView.requestFocus();

    			fullScreenView.setVisibility(View.VISIBLE);

    			setDisplay(fullScreenView);

    			 Log.v(TAG, "5. setTouch listener");
    			 fullScreenView.setOnTouchListener(touchListener);

    			if (mediaPlayer != null) {
    				mediaPlayer.requestFullScreen();
    			}


    			Log.v(TAG, "__requestFullScreen: setControlWidgetsView called");
    			updateControlWidgets();

    			// The request has been met, so onPrepared will not enter full screen again.
    			fullScreenRequested = false;
    		}

    	}

    	/**
    	 * Anchors the controls to the full-screen root in full screen and to the player anchor
    	 * otherwise. Skin widgets are re-anchored, while a plain custom view is removed from its
    	 * parent and added to the new one. Elevation 5 raises them above the video views.
    	 */
    	private void attachControlWidgets() {
    		if (isFullScreen()) {
    			if (fullScreenView != null) {
    				Log.d(TAG,
    						"PlayerAnchor View in setControlWidgetsView() going to fullscreen."
    								+ " Fullscreen view width: "
    								+ fullScreenView.getRootView().getWidth()
    								+ " Fullscreen view height: "
    								+ fullScreenView.getRootView().getHeight());

    				if (controlWidgets != null) {
    					controlWidgets.setAnchorView(fullScreenView.getRootView());
    					controlWidgets.setElevation(5f);
    					controlWidgets.setVisibility(View.VISIBLE);
    				} else if (customControlView != null) {
    					removeView(customControlView);
    					((ViewGroup) fullScreenView.getRootView())
    							.addView(customControlView);
    					customControlView.setElevation(5f);
    					Log.v(TAG, "Adding custom View Widget");
    					customControlView.setVisibility(View.VISIBLE);
    				}
    			}
    		} else {
    			if (playerAnchorView != null) {
    				if (controlWidgets != null) {
    					Log.v(TAG, "SetControlWidgets View called: "
    							+ controlWidgets);
    					controlWidgets.setAnchorView(playerAnchorView);
    					controlWidgets.setElevation(5f);
    					controlWidgets.setVisibility(View.VISIBLE);
    				} else if (customControlView != null) {
    					Log.v(TAG,
    							"SetControlWidgets View called for custom skin: "
    									+ customControlView);
    					removeView(customControlView);
    					((ViewGroup) playerAnchorView).addView(customControlView);
    					customControlView.setElevation(5f);
    					Log.v(TAG, "Adding view" + customControlView);
    					Log.v(TAG, "mControlWidgets " + controlWidgets);
    					customControlView.setVisibility(View.VISIBLE);
    				}
    			}
    		}
    	}

    	/**
    	 * True within 50 ms of the last play, or when the clock reads earlier than that play.
    	 * Example: last play at 1000 and now 1030 gives 30 < 50, so too soon; now 1060 is not.
    	 */
    	private boolean isPlayRequestTooSoon() {
    		final int minInterval = 50;
    		int interval = (int) (DeviceInfo.getDeviceTime() - lastPlayTime);
    		if (interval < 0) {
    			return true;
    		}

    		if (interval < minInterval)
    			return true;

    		return false;
    	}

    	/**
    	 * Full-size FrameLayout that hosts the controls. It is black for VOD and TV only when a
    	 * player already exists.
    	 */
    	private View createPlayerAnchorView() {
    		FrameLayout anchorView = new FrameLayout(context);

    		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
    				ViewGroup.LayoutParams.MATCH_PARENT,
    				ViewGroup.LayoutParams.MATCH_PARENT);

    		anchorView.setLayoutParams(params);

    		if (mediaPlayer != null) {
    			Log.v(TAG, "createPlayerAnchorView: " + mediaPlayer);

    			if (mediaPlayerType == MediaPlayerType.VOD.getMediaPlayerType()
    					|| mediaPlayerType == MediaPlayerType.TV
    							.getMediaPlayerType()) {
    				anchorView.setBackgroundColor(Color.BLACK);
    			}
    		}

    		return anchorView;
    	}

    	/**
    	 * Seeking is allowed once the position reaches the item's seek delay. A delay of -1 or an
    	 * unseekable stream never allows it. Example: with a delay of 5000 ms, position 4000 gives
    	 * false and 5000 gives true.
    	 */
    	private boolean isSeekDelayElapsed() {
    		long currentTime = this.mediaPlayer == null ? 0 : this.mediaPlayer
    				.getCurrentPosition();

    		MediaItem listener = getCurrentMediaItem();
    		if (listener != null) {
    			Log.v(
    					TAG,
    					"Seek delay is: " + listener.getSeekDelay()
    							+ ", current time is: " + currentTime);
    			if (isMediaSeekable()) {
    				if ((listener.getSeekDelay() != -1)) {
    					if (currentTime >= listener.getSeekDelay()) {
    						return true;
    					}
    				}
    			}
    		}

    		return false;
    	}

    	/**
    	 * Detaches whichever control kind is set and drops the touch handler.
    	 */
    	private void removeControlWidgets() {
    		Log.v(TAG, new String("mControlWidgets " + controlWidgets));

    		if (controlWidgets != null) {
    			controlWidgets.removeMediaControlWidget();
    			controlWidgets = null;
    		} else if (customControlView != null) {
    			removeView(customControlView);
    			customControlView = null;
    		}

    		if (playerAnchorView != null) {
    			// With touchListener set to null, later set-up and full-screen entry pass null as
    			// the touch handler.
    			touchListener = null;
    			Log.v(TAG, "3. setTouch listener with null");
    			playerAnchorView.setOnTouchListener(null);
    		}
    	}

    	/**
    	 * Builds the view tree on the main thread. Both the direct and the posted path check the
    	 * full-screen mode.
    	 */
    	private void initializePlayerViews() {
    		Log.v(TAG, "initializePlayerViews() called");
    		if (isMainThread() == true) {
    			Log.d(TAG,
    					"initializePlayerViews : Received command in main UI thread");
    			setupPlayerViews(true);
    		} else {
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				private boolean checkFullScreenState = true;

    				@Override
    				public void run() {
    					controller.setupPlayerViews(checkFullScreenState);
    				}
    			});
    		}
    	}

    	/**
    	 * Rebuilds the chain parentView, playerViewGroup, playerView, playerAnchorView. playerView
    	 * is sized from viewport as in layoutPlayerView and shown or hidden by the hidden flag,
    	 * then full screen and the controls are applied again. AOD shows the controls with no
    	 * touch handler, and VOD and TV call show(0) and toggle them on tap.
    	 */
    	private void setupPlayerViews(boolean checkFullScreenState) {
    		if (playerViewGroup == null) {
    			playerViewGroup = new LinearLayout(context);
    		}

    		removeView(playerViewGroup);

    		// parentView must be a ViewGroup and must have been set by initialize or
    		// setAnchorView.
    		Log.v(TAG, "Adding MediaPlayerViewGroup to Parent View");
    		((ViewGroup) parentView).addView(playerViewGroup);

    		if (playerView == null) {
    			playerView = new MediaPlayerCustomView(context);
    		}

    		removeView(playerView);

    		final Rect bounds = viewport;
    		if (bounds == null) {
    			Log.e(TAG, "MediaPlayer ViewPort not initialised yet");
    			return;
    		}

    		int left = bounds.left;
    		int top = bounds.top;
    		int right = bounds.right;
    		int bottom = bounds.bottom;

    		// Writing 1 back into bounds also changes viewport, which setDisplay later reads as
    		// the 1 by 1 case.
    		if (right == 0 || bottom == 0) {
    			bounds.right = 1;
    			bounds.bottom = 1;
    			right = bounds.right;
    			bottom = bounds.bottom;
    		}

    		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    				right, bottom);

    		if (mediaPlayerType == MediaPlayerType.VOD.getMediaPlayerType()
    				|| mediaPlayerType == MediaPlayerType.TV.getMediaPlayerType()) {
    			if (left < 0 || top < 0) {
    				left = 0;
    				top = 0;
    			}
    		}

    		params.leftMargin = left;
    		params.topMargin = top;

    		Log.v(TAG, "leftMargin: " + left + " topMargin: " + top
    				+ " rightMargin: " + right + " bottomMargin: " + bottom);
    		playerView.setLayoutParams(params);
    		Log.v(TAG, "Adding MediaPlayerCustomView to MediaPlayerViewGroup");
    		playerViewGroup.addView(playerView);

    		if (!hidden) {
    			if (mediaPlayerType == MediaPlayerType.VOD.getMediaPlayerType()
    					|| mediaPlayerType == MediaPlayerType.TV
    							.getMediaPlayerType()) {
    				Log.d(TAG, "Painting Custom View BLACK");
    				playerView.setBackgroundColor(Color.BLACK);
    			}

    			Log.v(TAG, "Making Custom View visible");
    			playerView.setVisibility(View.VISIBLE);
    			playerViewGroup.setVisibility(View.VISIBLE);
    		} else {
    			Log.d(TAG, "Making Custom View invisible");
    			playerView.setVisibility(View.GONE);
    			playerViewGroup.setVisibility(View.GONE);
    		}

    		playerView.requestFocus();

    		// The anchor view is kept across rebuilds and only moved to the new playerView.
    		if (playerAnchorView == null) {
    			playerAnchorView = createPlayerAnchorView();
    		} else {
    			removeView(playerAnchorView);
    		}

    		playerView.addView(playerAnchorView);
    		playerAnchorView.setFocusable(true);
    		playerAnchorView.setFocusableInTouchMode(true);
    		playerAnchorView.requestFocus();

    		if (checkFullScreenState) {
    			if (mediaPlayer != null) {
    				if (mediaPlayer.isFullScreen() == false) {
    					exitFullScreen();
    				} else {
    					requestFullScreen();
    				}
    			}
    		}

    		Log.v(TAG, "__initializePlayerViews: setControlWidgetsView called");
    		updateControlWidgets();

    		if (controlWidgets != null) {
    			if (mediaPlayerType == MediaPlayerType.AOD.getMediaPlayerType()) {
    				Log.v(TAG, "1. setTouch listener with null");
    				playerAnchorView.setOnTouchListener(null);
    				Log.v(TAG, "2. showMediaControlWidget called  for AOD");
    				controlWidgets.show();
    			} else if (mediaPlayerType == MediaPlayerType.VOD.getMediaPlayerType()
    					|| mediaPlayerType == MediaPlayerType.TV.getMediaPlayerType()) {
    				Log.v(TAG, "2. setTouch listener");
    				playerAnchorView.setOnTouchListener(touchListener);
    				Log.v(TAG, "2. showMediaControlWidget called with 0 for VOD");
    				controlWidgets.show(0);
    			}
    		}

    		viewsCleared = false;
    	}
	
    	/**
    	 * All subtitle tracks from the player, or null without a player.
    	 */
    	protected final Map<String, String> getSyncFrameInfo(){
    		Map<String, String> syncFrameInfo = null;
    		if(mediaPlayer != null){
    			syncFrameInfo = mediaPlayer.getAllSubtitles();
    		}
    		return syncFrameInfo;
    	}
	
    	protected final Map<String, String> getAudioAttributes(){
    		Map<String, String> audioAttributes = null;
    		if(mediaPlayer != null){
    			audioAttributes = mediaPlayer.getAllSoundTracks();
    		}
    		return audioAttributes;
    	}

    	private void showViews() {
    		Log.v(TAG, "show called");
    		if (playerView != null) {
    			playerView.setVisibility(View.VISIBLE);
    		}

    		if (playerViewGroup != null) {
    			playerViewGroup.setVisibility(View.VISIBLE);
    		}

    		if (playerAnchorView != null) {
    			playerAnchorView.setVisibility(View.VISIBLE);
    		}
    	}

    	/**
    	 * Moves to the next sub-item of requestedItem, or stays on the current one when there is
    	 * none, and prepares it. A sub-item that stops without a requested stop and an
    	 * advertisement skip both use it.
    	 */
    	private void updateActiveItem() {
    		if (mediaPlayer == null || initialized != true) {
    			return;
    		}

    		activeItem = requestedItem == null ? null
    				: requestedItem.hasNext() ? requestedItem
    						.next() : requestedItem.getCurrentItem();
    		startPlayback();
    	}

    	/**
    	 * Logs an ad START even when the service is disconnected, then prepares activeItem's
    	 * location unless it is null or empty. commandState becomes PREPARE_CMD_START, so later
    	 * plays wait for onPrepared.
    	 */
    	private void startPlayback() {
    		if (activeItem == null) {
    			return;
    		}

    		if (isAdvertisement() == true) {
    			logAdEvent(AdEventType.START);
    		}

    		if (serviceConnector.isConnected() == false) {
    			return;
    		}

    		seekDelayPending = true;
    		pendingMediaUri = activeItem.getMediaLocation();
    		if (pendingMediaUri != null && (!pendingMediaUri.isEmpty())) {
    			if (commandState == CommandState.INIT_CMD_END
    					|| commandState == CommandState.PREPARE_CMD_END
    					|| commandState == CommandState.STARTED
    					|| commandState == CommandState.STOPPED) {
    				commandState = CommandState.PREPARE_CMD_START;
    			}

    			// If the player takes no next data source (ExoWrapper does not), the URI is set as its
    			// data source with the item's licence URL.
    			try {
    				mediaPlayer.setNextDataSource(pendingMediaUri);
    			} catch (UnsupportedOperationException e) {
    				mediaPlayer.setDataSource(pendingMediaUri,
    						activeItem.getLicenseServerUrl());
    			}
    			mediaPlayer.prepare();
    		} else {
    			Log.d(TAG, "mUri is null");
    		}
    	}

    	/**
    	 * Undoes enterFullScreen. It restores visible system UI, empties and detaches the
    	 * full-screen view, hides the controls and detaches them from its root, routes the display
    	 * back to the anchor and tells the player.
    	 */
    	private void cancelFullScreen() {
    		if (fullScreenView != null) {
    			fullScreenView
    					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    			((ViewGroup) fullScreenView).removeAllViews();
    			removeView(fullScreenView);

    			fullScreenView.setOnTouchListener(null);
    			fullScreenView
    					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    			if (controlWidgets != null) {
    				if(controlWidgets.getVisibility() == View.VISIBLE) {
    					controlWidgets.setVisibility(View.INVISIBLE);
    				}
				
    				Log.v(TAG, "TEST Removing MCW");
    				((ViewGroup) fullScreenView.getRootView())
    						.removeView(controlWidgets);
    			} else if (customControlView != null) {
    				if(customControlView.getVisibility() == View.VISIBLE) {
    					customControlView.setVisibility(View.INVISIBLE);
    				}
    				Log.v(TAG, "Removing Custom MCW ");
    				((ViewGroup) fullScreenView.getRootView())
    						.removeView(customControlView);
    			}

    			fullScreenView.getRootView().invalidate();
    			fullScreenView.getRootView().requestLayout();
    		}

    		if (mediaPlayer != null && playerAnchorView != null) {
    			((ViewGroup) playerAnchorView).removeAllViews();
    			Log.d(TAG, "Canceling full screen mode");
    			setDisplay(playerAnchorView);
    		}

    		if (mediaPlayer != null) {
    			mediaPlayer.cancelFullScreen();
    		}


    		Log.v(TAG, "__cancelFullScreen: setControlWidgetsView called");
    		updateControlWidgets();
    	}

    	/**
    	 * A tap toggles the skin controls, and both controlsShown and isShowing must be true for
    	 * the tap to hide them. The return value tells whether the player is in full screen, so
    	 * only then is the tap consumed, or always when there is no player.
    	 */
    	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		
    		@Override
    		public boolean onTouch(View view, MotionEvent event) {
    			Log.v("TEMP", "Came to touchlistener");
    			if (event.getAction() == MotionEvent.ACTION_DOWN) {
    				Log.v("TEMP", "Came to ACTION_DOWN");
    				if (controlWidgets == null) {
    					return false;
    				}

    				Log.v(TAG, "onTouch: setControlWidgetsView called");
    				updateControlWidgets();
    				Log.v(TAG, "1. touchListener with media type: "
    						+ mediaPlayerType);

    				Log.v(TAG, "1. showMediaControlWidget called with -1");
				
    				if (controlsShown == true && controlWidgets.isShowing() == true) {
    					controlsShown = false;
    					controlWidgets.hide();
    				} else {
    					controlsShown = true;
    					controlWidgets.show(0);
    				}
    			} 
			
    			return (mediaPlayer == null ? true : mediaPlayer.isFullScreen());
    		}
    	};

    	private void hideViews() {
    		if (playerView != null) {
    			playerView.setVisibility(View.GONE);
    		}

    		if (playerViewGroup != null) {
    			playerViewGroup.setVisibility(View.GONE);
    		}

    		if (playerAnchorView != null) {
    			playerAnchorView.setVisibility(View.GONE);
    		}
    	}

    	/**
    	 * Returns -1 when there is no current sub-item.
    	 */
    	protected final long getSeekDelay() {
    		MediaItem listener = getCurrentMediaItem();
    		if (listener != null) {
    			return listener.getSeekDelay();
    		}

    		return -1;
    	}

    	final void enableClosedCaption(boolean enabled) {
    		mediaPlayer.enableClosedCaption(enabled);
    	}

    	/**
    	 * Stops the player. The stop info that follows releases it, saves its position as
    	 * playbackStartOffset and reports 4017. Without a player, 4017 is reported at once.
    	 */
    	protected final void deactivate() {
    		synchronized (LOCK) {
    			deactivating = true;
    			deactivated = false;
    			activated = false;
    			activating = false;
    			displayRequested = false;
    			Log.d(TAG, "Requesting for deactivate");
    			if (mediaPlayer != null) {
    				mediaPlayer.stop();
    			} else {
    				if (eventListener != null) {
    					eventListener
    							.onMPStateUpdate(4017);
    				}
    			}
    		}
    	}

    	final long getCurrentTime() {
    		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    	}

    	/**
    	 * Needs the anchor view. attachControlWidgets is posted to the main thread when called
    	 * from another thread.
    	 */
    	protected final void updateControlWidgets() {
    		Log.v(TAG, new String("SetControlWidgets View called: "
    				+ playerAnchorView));

    		if (playerAnchorView == null) {
    			return;
    		}

    		if (isMainThread()) {
    			attachControlWidgets();
    		} else {
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					controller.attachControlWidgets();
    				}
    			});
    		}
    	}

    	final long getDuration() {
    		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    	}

    	/**
    	 * Clears the deactivation flags, marks activation in progress and reports 4016. It always
    	 * returns 0.
    	 */
    	protected final int activate() {
    		int retVal = 0;

    		activating = true;
    		activated = true;
    		deactivating = false;
    		deactivated = false;
    		Log.d(TAG, "__activateMediaPlayer(): sending ACTIVATED");
    		if (this.eventListener != null) {
    			this.eventListener
    					.onMPStateUpdate(4016);
    		}

    		return retVal;
    	}

    	protected final String getSoundTrack() {
    		return mediaPlayer == null ? null : mediaPlayer.getSoundTrack();
    	}

    	protected final String getSubtitle() {
    		return mediaPlayer == null ? null : mediaPlayer.getSubtitle();
    	}

    	public final boolean hasClosedCaption() {
    		return mediaPlayer != null ? mediaPlayer.hasClosedCaption() : false;
    	}

    	/**
    	 * Leaves full screen first, then hides all three views. hidden also keeps later layouts
    	 * invisible until show or setViewPort, the latter for non-AOD types only.
    	 */
    	final void hide() {
    		this.hidden = true;

    		if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
    			exitFullScreen();
    		}

    		if (isMainThread() == true) {
    			Log.v(TAG, "hide : Received command in main UI thread");
    			hideViews();
    		} else {
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					controller.hideViews();
    				}
    			});
    		}
    	}

    	final boolean isAdvertisement() {
    		return (activeItem != null) ? activeItem.isAdvertisement() : false;
    	}

    	public final boolean isClosedCaptionEnabled() {
    		return mediaPlayer.isClosedCaptionEnabled();
    	}

    	protected final boolean isFullScreen() {
    		return mediaPlayer == null ? false : mediaPlayer.isFullScreen();
    	}

    	protected final boolean isMediaSeekable() {
    		return mediaPlayer != null ? mediaPlayer.isSeekable() : false;
    	}

    	/**
    	 * Turns buffer percentages into edge events: each 100 re-arms both events, a value below
    	 * 100 sends WAITING once and 100 sends CAN_PLAY. Example: 40, 60, 100 and 30 give WAITING,
    	 * nothing, CAN_PLAY and WAITING.
    	 */
    	@Override
    	public void onBufferingUpdate(MediaPlayerBase mp, int percent) {
    		Log.v(TAG, "Buffering update " + percent);
    		if (percent == 100) {
    			/*
    			 * Buffer monitoring starts only when buffer becomes less or buffer
    			 * becomes full.
    			 */
    			if (!bufferFull) {
    				bufferEventPending = true;
    			} else {
    				bufferEventPending = false;
    			}

    			bufferFull = false;
    			bufferLow = false;
    		} else if (percent >= 0) {
    			if (!bufferLow) {
    				bufferEventPending = true;
    			}
    		}

    		if (bufferEventPending) {
    			if (percent >= 100) {
    				Log.d(TAG, "Max Buffer rate reached");
    				if (bufferFull == true) {
    					sendBufferFull = false;
    				} else {
    					sendBufferFull = true;
    				}
    			}

    			if (percent >= 0 && percent < 100) {
    				if (bufferLow == true) {
    					sendBufferLow = false;
    				} else {
    					sendBufferLow = true;
    				}

    				Log.d(TAG, "Min Buffer Rate reached");
    			}

    			if (eventListener != null) {
    				if (sendBufferLow == true) {
    					eventListener
    							.onBufferingUpdate(MediaPlayerV1Events.WAITING);
    					bufferLow = true;
    					sendBufferLow = false;
    				}
    				if (sendBufferFull == true) {
    					eventListener
    							.onBufferingUpdate(MediaPlayerV1Events.CAN_PLAY);
    					bufferFull = true;
    					sendBufferFull = false;
    				}
    			}
    		}
    	}

    	final long getBufferedPosition() {
    		return mediaPlayer == null ? 0 : mediaPlayer.getBufferedPosition();
    	}

    	/**
    	 * Logs the end of an ad. At the last sub-item, the index is reset to -1 and 4009 is
    	 * reported; otherwise only the saved offset is dropped.
    	 */
    	@Override
    	public void onCompletion(MediaPlayerBase mp) {

    		if (requestedItem != null && requestedItem.getCurrentItem() != null) {
    			Log.v(
    					TAG,
    					"isAdvertisement(): " + requestedItem.getCurrentItem().isAdvertisement()
    							+ ", is finished playing: "
    							+ ((mediaPlayer == null ? 0 : mediaPlayer
    									.getCurrentPosition()) == (mediaPlayer == null ? 0
    									: mediaPlayer.getDuration())));

    			if (isAdvertisement() == true) {
    				logAdEvent(AdEventType.END_OF_CONTENT);
    			}
    		}

    		if (requestedItem != null && requestedItem.hasNext() != true) {
    			requestedItem.setCurrentIndex(-1);
    			if (eventListener != null) {
    				eventListener
    						.onMPStateUpdate(4009);
    			}
    		} else {
    			playbackStartOffset = -1;
    		}
    	}

    	/**
    	 * Maps player errors to codes: -110 gives 3002, -1010 gives 1005 and anything else 3001.
    	 * An error ends preparation, and a play parked while preparing is replayed. It returns
    	 * false.
    	 */
    	@Override
    	public boolean onError(MediaPlayerBase mp, int what, String extra) {
    		Log.d(TAG, "Error in MediaPlayback");
    		fullScreenRequested = false;
    		if (commandState == CommandState.PREPARE_CMD_START) {
    			commandState = CommandState.PREPARE_CMD_END;
    		}

    		if (eventListener != null) {
    			if (what == -110) {
    				eventListener
    						.onMPError(
    								3002,
    								MediaPlayerV1ErrorCodes
    										.getDescription(3002));
    			} else if (what == -1010) {
    				eventListener
    						.onMPError(
    								1005,
    								MediaPlayerV1ErrorCodes
    										.getDescription(1005));
    			} else {
    				eventListener
    						.onMPError(
    								3001,
    								MediaPlayerV1ErrorCodes
    										.getDescription(3001));
    			}
    		}

    		if (pendingItem != null && pendingPlay == true) {
    			pendingPlay = false;
    			stopPending = false;
    			play(pendingItem);
    			Log.d(TAG, "onError() bStartPlay true");
    		}

    		return false;
    	}

    	/**
    	 * Handles four info codes: 20000 (stop), 20001 reported as 4007, 20002 reported as 4010,
    	 * and 100 reported as 4015. Any other code is ignored, and the method always returns true.
    	 */
    	@Override
    	public boolean onInfo(MediaPlayerBase mp, int what, int extra) {
    		final PlayerViewController controller = this;

    		Log.v(
    				TAG,
    				"isAdvertisement(): " + isAdvertisement()
    						+ ", is finished playing: "
    						+ ((mediaPlayer == null ? 0 : mediaPlayer
    								.getCurrentPosition()) == (mediaPlayer == null ? 0
    								: mediaPlayer.getDuration())));

    		switch (what) {
    		case 20000:

    			if (requestedItem != null && requestedItem.getCurrentItem() != null) {
    				Log.d(TAG, "MEDIA_INFO_STOPPED : Removing MediaUrl");
    			}

    			// A stop during deactivation releases the player on the main thread, saves extra
    			// as the resume offset and reports 4017. A stop with more sub-items and no
    			// requested stop plays the next one. Any other stop clears the request and reports
    			// 4011.
    			if (deactivating == true) {
    				mainHandler.post(new Runnable() {
    					@Override
    					public void run() {
    						Log.d(TAG,
    								"MEDIA_INFO_STOPPED : Finishing Deactivation "
    										+ extra);
    						if (controller.mediaPlayer != null) {
    							controller.mediaPlayer.release();
    						}

    						controller.playbackStartOffset = extra;

    						if (controller.requestedItem != null) {
    							controller.requestedItem.getCurrentIndex();
    						}

    						controller.mediaPlayer = null;
    						controller.initialized = false;
    						controller.displayRequested = false;
    						controller.deactivating = false;
    						controller.deactivated = true;
    						Log.d(TAG, "onInfo(): STOPPED Sending deactivated");
    						if (controller.eventListener != null) {
    							controller.eventListener.onMPStateUpdate(4017);
    						}
    					}
    				});
    			} else if (requestedItem != null
    					&& requestedItem.hasNext() == true && stopRequested != true) {
    				Log.v(TAG, "MEDIA_INFO_STOPPED :  playing Next SubItem");
    				updateActiveItem();
    			} else {
    				if (isAdvertisement() == true) {
    					logAdEvent(AdEventType.STOP);
    				}

    				Log.v(TAG, "MEDIA_INFO_STOPPED : Sending STOPPED ");
    				requestedItem = null;
    				activeItem = null;
    				stopRequested = false;
    				if (eventListener != null) {
    					eventListener
    							.onMPStateUpdate(4011);
    				}
    			}

    			break;

    		case 20001: {
    			if (eventListener != null) {
    				eventListener
    						.onMPStateUpdate(4007);
    			}

    			// STARTED is recorded only after preparation finished, so a start info during
    			// preparation leaves commandState unchanged.
    			if (commandState == CommandState.PREPARE_CMD_END) {
    				commandState = CommandState.STARTED;
    			}
    			break;
    		}

    		case 20002: {
    			if (isAdvertisement() == true) {
    				logAdEvent(AdEventType.PAUSE);
    			}

    			if (eventListener != null) {
    				eventListener
    						.onMPStateUpdate(4010);
    			}
    			break;
    		}

    		case 100: {
    			if (eventListener != null) {
    				eventListener
    						.onMPStateUpdate(4015);
    			}

    			if (commandState == CommandState.PREPARE_CMD_START) {
    				commandState = CommandState.PREPARE_CMD_END;
    			}
    			break;
    		}

    		}
    		return true;
    	}

    	/**
    	 * Reported as 4025, which the outer controller handles without changing its state.
    	 */
    	public void onMetadataUpdate(MediaPlayerBase mp) {
    		Log.v(TAG, "onMetadataUpdate() ");
    		if (eventListener != null) {
    			eventListener
    					.onMPStateUpdate(4025);
    		}
    	}

    	/**
    	 * Decides what follows a finished preparation. Outside an activation with a saved offset,
    	 * a parked play is replayed, a pending stop stops the player, or else the player starts on
    	 * the main thread. During activation with an offset of 0 or more, the player seeks to it
    	 * and activation ends. Then 4006 is reported and full screen is entered again if it was
    	 * requested.
    	 */
    	@Override
    	public void onPrepared(MediaPlayerBase mp) {
    		final PlayerViewController controller = this;

    		Log.v(TAG, "onPrepared() " + requestedItem);
    		Log.v(TAG, "onPrepared() " + fullScreenRequested + "bActivate "
    				+ activating + "mPlayBackStartOffset " + playbackStartOffset);
    		commandState = CommandState.PREPARE_CMD_END;

    		if (activating != true || playbackStartOffset < 0) {
    			if (pendingPlay == true) {
    				synchronized (LOCK) {
    					pendingPlay = false;
    				}

    				if (pendingItem != null) {
    					play(pendingItem);
    					Log.d(TAG, "stop() bStartPlay true");
    				}
    			} else if (stopPending == true) {
    				mainHandler.post(new Runnable() {
    					@Override
    					public void run() {
    						Log.d(TAG, "Stopping MediaPlayBack");
    						if (controller.mediaPlayer != null) {
    							controller.mediaPlayer.stop();
    						}

    						controller.stopPending = false;
    					}
    				});
    			} else {
    				mainHandler.post(new Runnable() {
    					@Override
    					public void run() {
    						Log.d(TAG, "Starting MediaPlayBack");
    						if (controller.mediaPlayer != null) {
    							controller.mediaPlayer.start();
    						}
    					}
    				});
    			}
    		} else {
    			if (playbackStartOffset >= 0) {
    				Log.d(TAG, "Resume from " + playbackStartOffset);
    				mainHandler.post(new Runnable() {
    					@Override
    					public void run() {
    						if (controller.mediaPlayer != null) {
    							controller.mediaPlayer
    									.seekTo((int) controller.playbackStartOffset);
    						}

    						controller.activating = false;
    						controller.activated = true;
    					}
    				});
    			}
    		}

    		if ((eventListener != null)) {
    			eventListener
    					.onMPStateUpdate(4006);
    		}

    		if (fullScreenRequested == true
    				&& mediaPlayer.isFullScreen() == false) {
    			Log.v(TAG, "Regular -> Fullscreen");
    			requestFullScreen();
    		}
    	}

    	/**
    	 * Runs cancelFullScreen and reports the display change on the main thread. It needs both a
    	 * player and an anchor view.
    	 */
    	protected final void exitFullScreen() {
    		if ((mediaPlayer == null || playerAnchorView == null)) {
    			Log.d(TAG, "Media Player is not in full screen");
    			return;
    		}

    		if (isMainThread() == true) {
    			Log.v(TAG, "Received command in UI thread");
    			cancelFullScreen();
    			if (eventListener != null) {
    				eventListener.onDisplayStateChange();
    			}
    		} else {
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					controller.cancelFullScreen();
    					if (controller.eventListener != null) {
    						controller.eventListener.onDisplayStateChange();
    					}
    				}
    			});
    		}
    	}

    	@Override
    	public void onSeekComplete(MediaPlayerBase mp) {
    		if (eventListener != null) {
    			eventListener.onSeekComplete();
    		}
    	}

    	@Override
    	public boolean onSoundTrackChange(MediaPlayerBase mp) {
    		if (eventListener != null) {
    			eventListener.onSoundTrackChange();
    		}

    		return true;
    	}

    	@Override
    	public boolean onSubtitleChange(MediaPlayerBase mp) {
    		if (eventListener != null) {
    			eventListener.onSubtitleChange();
    		}

    		return true;
    	}

    	/**
    	 * Forwards every position. The first time the seek delay has elapsed for the item, it logs
    	 * an ad skip point and reports onCanSeek.
    	 */
    	@Override
    	public boolean onTimeUpdate(MediaPlayerBase mp, int position) {
    		if (eventListener != null) {
    			eventListener.onTimeUpdate(position);
    		}

    		if (seekDelayPending == true) {
    			Log.v(TAG, "Current time is: " + position);
    			if (this.isSeekDelayElapsed()) {
    				if (this.isAdvertisement() == true) {
    					logAdEvent(AdEventType.SKIP_POINT_REACHED);
    				}

    				if (eventListener != null) {
    					eventListener.onCanSeek();
    				}

    				seekDelayPending = false;
    			}
    		}

    		return true;
    	}

    	final void pause() {
    		if (mediaPlayer == null) {
    			return;
    		}
    		mediaPlayer.pause();
    	}

    	/**
    	 * Not playing counts as paused, so a stopped player or a missing one is paused.
    	 */
    	final boolean paused() {
    		return (mediaPlayer != null ? !mediaPlayer.isPlaying() : true);
    	}

    	/**
    	 * Releases the player unless deactivation already did, removes the controls on the main
    	 * thread and detaches all views. Every view and player reference is then dropped.
    	 */
    	final void remove() {
    		Log.v(
    				TAG,
    				"In REMOVE " + deactivated
    						+ " bActivated " + activated);
    		if (!deactivated) {
    			synchronized (LOCK) {
    				if (mediaPlayer != null) {
    					mediaPlayer.release();
    					mediaPlayer = null;
    				}
    			}
    		}

    		if (isMainThread() == true) {
    			Log.v(TAG, "remove : Received command in main UI thread");
    			removeControlWidgets();
    		} else {
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					controller.removeControlWidgets();
    				}
    			});
    		}

    		removeView(playerAnchorView);
    		removeView(playerView);
    		removeView(playerViewGroup);
    		removeView(fullScreenView);

    		if (mediaPlayer != null) {
    			mediaPlayer.setEventListener(null);
    		}

    		playerViewGroup = null;
    		playerView = null;
    		playerAnchorView = null;
    		mediaPlayer = null;
    		fullScreenView = null;
    		customControlView = null;
    		controlWidgets = null;
    		parentView = null;
    	}

    	/**
    	 * After deactivation released the player, resume replays requestedItem through play(),
    	 * which creates a new player; while activating, onPrepared then seeks to the saved offset.
    	 * Otherwise the existing player is started. An advertisement resume is logged first.
    	 */
    	final void resume() {
    		Log.v(
    				TAG,
    				"resume():  called." + mediaPlayer + ", "
    						+ activated + ", " + requestedItem);

    		if (isAdvertisement() == true) {
    			logAdEvent(AdEventType.RESUME);
    		}

    		if (serviceConnector.isConnected() == false) {
    			return;
    		}

    		if (mediaPlayer == null && activated == true && requestedItem != null) {
    			Log.v(TAG, "Resume invoked after deactivation.");
    			play(requestedItem);
    			return;
    		}

    		if (mediaPlayer == null) {
    			return;
    		}

    		mediaPlayer.start();
    	}

    	/**
    	 * Ignored while deactivating, while inactive, without a player, or before the seek delay
    	 * has elapsed.
    	 */
    	final void seek(int msec) {
    		if (deactivating == false && activated == true && mediaPlayer != null) {
    			if (isSeekDelayElapsed() == true) {
    				if (eventListener != null) {
    					eventListener.onSeekStart();
    				}

    				Log.d(TAG, "seek() called inside MediaPlayerController:"
    						+ msec);
    				mediaPlayer.seekTo(msec);
    			}
    		}
    	}

    	/**
    	 * Non-AOD players stop being hidden. The layout change is posted to the main thread
    	 * through SetViewportRunnable.
    	 */
    	protected final void setViewPort(final Rect bounds) {
    		if (mediaPlayerType != MediaPlayerType.AOD.getMediaPlayerType()) {
    			this.hidden = false;
    		}

    		synchronized (LOCK) {
    			mainHandler.post(new SetViewportRunnable(this, bounds));
    		}
    	}

    	/**
    	 * Replaces the parent view and rebuilds the view tree inside it. A null view is ignored.
    	 */
    	protected final void setAnchorView(View parentView) {
    		if (parentView != null) {
    			this.parentView = parentView;
    			Log.v(TAG, "addToParentView() called");
    			initializePlayerViews();
    		}
    	}

    	/**
    	 * Ignored when the player is already in full screen, unless the views were cleared, in
    	 * which case full screen is rebuilt. Otherwise it enters full screen on the main thread
    	 * and reports the display change.
    	 */
    	protected final void requestFullScreen() {
    		Log.v(TAG, " TEST RequestFull screen");

    		// After clearViews the full-screen layout no longer exists, so the player's own
    		// full-screen flag cannot be trusted.
    		if (viewsCleared != true) {
    			if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
    				Log.v(TAG,
    						"Player is already in fullscreen, ignore this request");
    				return;
    			}
    		}

    		fullScreenRequested = true;

    		if (isMainThread() == true) {
    			Log.v(TAG, "Received command in UI thread");
    			enterFullScreen();
    			if (eventListener != null) {
    				eventListener.onDisplayStateChange();
    			}
    		} else {
    			Log.v(TAG, "Post message in UI thread");
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					controller.enterFullScreen();
    					if (controller.eventListener != null) {
    						controller.eventListener.onDisplayStateChange();
    					}
    				}
    			});
    		}
    	}

    	protected final void setSoundTrack(String code) {
    		if (mediaPlayer == null) {
    			return;
    		}

    		if (deactivating == false && activated == true) {
    			if (code != null && (!code.isEmpty())) {
    				Log.v(TAG, "SoundTrack code " + code);
    				mediaPlayer.setAudioStream(code);
    			}
    		}
    	}

    	protected final void setSubtitle(String code) {
    		if (mediaPlayer == null) {
    			return;
    		}

    		if (deactivating == false && activated == true) {
    			Log.v(TAG, "Subtitle code " + code);
    			mediaPlayer.setTextStream(code);
    		}
    	}

    	final void show() {
    		this.hidden = false;
    		if (isMainThread() == true) {
    			Log.v(TAG, "show : Received command in main UI thread");
    			showViews();
    		} else {
    			final PlayerViewController controller = this;
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					controller.showViews();
    				}
    			});
    		}
    	}

    	/**
    	 * Returns true for any advertisement item. With more sub-items it moves to the next one;
    	 * otherwise it seeks to the end, which seek() drops before the seek delay has elapsed.
    	 */
    	final boolean skipAdvertisement() {
    		boolean retVal = false;

    		if (activeItem != null && activeItem.isAdvertisement()) {
    			retVal = true;
    			if (isAdvertisement() == true) {
    				logAdEvent(AdEventType.SKIPPED);
    			}

    			if (requestedItem != null
    					&& requestedItem.hasNext() == true) {
    				updateActiveItem();
    			} else {
    				if (mediaPlayer != null) {
    					seek(mediaPlayer.getDuration());
    				}
    			}
    		}

    		return retVal;
    	}

    	/**
    	 * Detaches the view tree and the controls without releasing the player. viewsCleared lets
    	 * the next full-screen request rebuild its views.
    	 */
    	final void clearViews() {
    		if (playerAnchorView != null) {
    			Log.v(TAG, "7. setTouch listener with null");
    			playerAnchorView.setOnTouchListener(null);
    		}

    		removeView(playerAnchorView);
    		removeView(playerView);
    		removeView(playerViewGroup);

    		if (controlWidgets != null) {
    			removeView(controlWidgets);
    		} else if (customControlView != null) {
    			removeView(customControlView);
    		}

    		playerViewGroup = null;
    		playerView = null;
    		playerAnchorView = null;
    		viewsCleared = true;
    	}
    }
}
