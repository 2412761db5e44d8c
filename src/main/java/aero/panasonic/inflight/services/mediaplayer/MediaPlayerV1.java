package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * MediaPlayerV1 service.
 */
public class MediaPlayerV1 extends Fragment {
    /**
     * Nested bookmark type that re-exposes the common v2 Bookmark under this player's namespace.
     * Every override only delegates to the base class, so the behaviour is the base class's own.
     */
    public static class Bookmark extends aero.panasonic.inflight.services.common.v2.Bookmark {
        /**
         * @param mediaPlayerBookmark  Input Bookmark Object in String form.
         */
        public Bookmark(final String mediaPlayerBookmark) {
            super(mediaPlayerBookmark);
        }

        /**
         * Leaves the fields at the base class defaults. createBookmark fills them only when a
         * current item exists.
         */
        public Bookmark() {}

        public Bookmark(final JSONObject bookmarkObject) {
            super(bookmarkObject);
        }

        @Override
        public long getElapsedTime() {
            return super.getElapsedTime();
        }

        @Override
        public String getMediaUri() {
            return super.getMediaUri();
        }

        @Override
        public boolean isAvailable() {
            return super.isAvailable();
        }

        @Override
        public void saveBookmark(final String mediaPlayerBookmark) {
            super.saveBookmark(mediaPlayerBookmark);
        }

        /**
         * The protected setters are overridden here, in this package, so that createBookmark in
         * the outer class can call them. The base class is in another package and the outer class
         * does not extend it, so it could not call the base's protected setters directly.
         */
        @Override
        protected void setElapsedTime(final long elapsedTime) {
            super.setElapsedTime(elapsedTime);
        }

        @Override
        protected void setMediaUri(final String mediaUri) {
            super.setMediaUri(mediaUri);
        }

        @Override
        public JSONObject toJson() {
            return super.toJson();
        }

        @Override
        public String toJsonString() {
            return super.toJsonString();
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Passed to InFlight.checkCompatibility in initService as the version this service reports.
     */
    public static final String SDK_VERSION = "04.11.00.5";
    protected Activity mSelf;
    private static final String TAG = "MediaPlayerV1";
    private Context appContext;
    private MediaPlayerController mediaController;
    private PowerManager powerManager;
    private String fragmentId;
    private MediaPlayerType mediaPlayerType;
    private MediaControlWidgets skinView;
    private SkinManager skinManager;
    /**
     * A value of -1 means no container has been recorded yet. It is set only after a successful
     * controller initialize, and onCreateView looks the container up only when the value is 0 or
     * more.
     */
    private int parentContainerId = -1;
    /**
     * Cleared by play(). While it is true, onResume will not restart playback that the OS paused.
     */
    private boolean pauseRequested = false;

    /**
     * Refreshed from the shared IfeAodServiceConnection instance in onCreate, initialize and
     * remove. It may be null if no instance exists.
     */
    private IfeAodServiceConnection aodConnection = null;

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller, the skin manager and the service binding all use the application
        // context. This fragment is retained across configuration changes and so outlives any one
        // activity.
        appContext = getActivity().getApplicationContext();
        // Falls back to "" when there are no arguments. initService always supplies the tag it
        // registered the fragment under.
        fragmentId = getArguments() != null ? getArguments().getString("fragmentID") : "";
        mSelf = getActivity();
        powerManager = (PowerManager) mSelf.getSystemService(Context.POWER_SERVICE);

        // The instance may be null, or not yet connected, right after bind. In either case a fresh
        // controller is created below.
        IfeAodServiceConnection.bind(appContext);
        aodConnection = IfeAodServiceConnection.getInstance();

        // Reuses a controller that was registered with the AOD service under this fragment id, so
        // an AOD player survives fragment recreation. The null check keeps an already set
        // controller.
        if (aodConnection != null && aodConnection.isConnected() && mediaController == null) {
            Log.v(TAG, "Retrieving registered MediaController client for " + fragmentId + aodConnection.getMediaController(fragmentId));
            if (aodConnection.getMediaController(fragmentId) != null) {
                mediaController = aodConnection.getMediaController(fragmentId);
                // Only an AOD controller is reused. Any other registered controller is replaced by
                // a new one bound to the same fragment id.
                if (!isAodType(mediaController.getMediaPlayerType())) {
                    Log.v(TAG, "Creating new MediaController client for " + fragmentId);
                    mediaController = new MediaPlayerController(appContext, fragmentId);
                    skinManager = new SkinManager(appContext);
                }
            } else {
                Log.v(TAG, "Creating new MediaController client for " + fragmentId);
                mediaController = new MediaPlayerController(appContext, fragmentId);
                skinManager = new SkinManager(appContext);
            }
        } else {
            Log.v(TAG, "Creating new MediaController client for " + fragmentId);
            mediaController = new MediaPlayerController(appContext, fragmentId);
            skinManager = new SkinManager(appContext);
        }
        // The reuse path leaves skinManager unset, so one is created here. After this point both
        // the attach and setSkinManager below always have an instance.
        if (skinManager == null) {
            skinManager = new SkinManager(appContext);
        }
        skinManager.setMediaPlayer(this);
        mediaController.setSkinManager(skinManager);

        Log.v(TAG, "mMyMediaController= " + mediaController + "; mSkinManager=" + skinManager);
        // A retained fragment keeps its controller across rotation. onCreate and onDestroy then
        // run once per player, not once per activity.
        setRetainInstance(true);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This fragment has no view of its own and always returns null. The player view lives in
        // the parent container recorded by initialize. After the activity is recreated, the
        // retained controller is re-attached to the container with the same id in the new
        // activity.
        Log.d(TAG, "onCreateView in MPV1");
        mSelf = getActivity();
        if (parentContainerId >= 0) {
            final View parentView = getActivity().findViewById(parentContainerId);
            if (parentView != null) {
                Log.d(TAG, "View in MPV1: " + parentView.getId());
                Log.d(TAG, "View in MPV1: " + parentView);
                Log.v(TAG, "Setting ParentView from onCreateView in MPV1");
                if (mediaController != null) {
                    mediaController.setAnchorView(parentView);
                }
            }
        }
        return null;

    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // AOD controllers are not removed here, so background audio can continue through the
        // service. They are removed through remove(), which looks them up by fragment id.
        super.onDestroy();
        if (mediaController != null) { // if mediaPlayerType is AOD then dont call remove
            try {
                Log.d(TAG, "Calling remove in onDestroy: " + mediaController);
                if (!isAodType(getMediaPlayerType())) {
                    mediaController.remove();
                }
            } catch (final Exception e) {
                Log.exception(e);
            }
            // The references are cleared even when remove() threw, because the exception is only
            // logged. After this, onStop returns early and getParentActivity returns null.
            Log.d(TAG, "Setting mMyMediaController to null");
            mediaController = null;
            skinManager = null;
            mSelf = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "Destroying the View");
        if (mediaController != null) {
            Log.v(TAG, "Removing View from Parent Container");
            // Detaches the player view from the old container. onCreateView attaches it again if a
            // view is created for the new activity.
            mediaController.refreshMediaPlayer();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Restarts playback only when all of these hold: the OS paused it, the screen is
        // interactive, the player is not AOD, the app did not request the pause, and the player is
        // activated (4016).
        if (mediaController != null && mediaController.playbackStatus != null) {
            final MediaPlayerPauseByOSStateManager mPlaybackState = mediaController.playbackStatus;
            try {
                final boolean isscreenOn = powerManager.isInteractive();
                Log.v(TAG, "resume the player, mPauseAPI = " + pauseRequested + ", isPausedByOS = " + mPlaybackState.isPausedByOS() + ", isScreenInteractive() = "
                        + isscreenOn + ", MediaPlayerState.ACTIVATED = " + (4016 == mediaController.getActivationState()));
                if (mPlaybackState.isPausedByOS() && isscreenOn) {
                    // Undoes the flag that onStop set. This happens whenever the pause came from
                    // the OS and the screen is on, even if play() is skipped below.
                    mPlaybackState.setIsPausedByOS(false);
                    if (mediaController.playerType != MediaPlayerType.AOD.getMediaPlayerType() && !pauseRequested && 4016 == mediaController.getActivationState()) {
                        // While the player is locked (4012), the play is left pending instead of
                        // resuming playback.
                        if (mediaController.getPlayerState() == 4012) {
                            mediaController.setPendingPlayState();
                        } else {
                            mediaController.play(); // This covers the use case where activity is brought
                                                    // back to foreground while paused by the OS.
                        }
                    }
                }
            } catch (final Exception e) {
                Log.exception(e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // mSelf is null after onDestroy, so nothing is paused once the fragment has been torn
        // down.
        if (mSelf == null) {
            return;
        }
        // A configuration change recreates the activity but keeps this retained fragment, so
        // playback is left running.
        if (!mSelf.isChangingConfigurations()) {
            if (mediaController != null && mediaController.playbackStatus != null) {
                try {
                    // AOD keeps playing in the background. Other types pause only while
                    // playback is in progress.
                    if (mediaController.playerType != MediaPlayerType.AOD.getMediaPlayerType() && mediaController.isPlaybackInProgress()) {
                        Log.v(TAG, "Activity pushed to background, pause the player. " + mediaController.playerType);
                        // The pause is marked as the OS's and the play left pending before pausing.
                        // onResume checks this state when it decides whether to resume.
                        mediaController.playbackStatus.setIsPausedByOS(true);
                        mediaController.setPendingPlayState();
                        mediaController.pause();
                    }
                } catch (final Exception e) {
                    Log.exception(e);
                }
            }
        }
    }

    /**
     * initialize(): Initialize the MediaController with the given player skin inside the parent
     * container. A default skin is created when no skin is given.
     * 
     * @throws Exception
     */
    public void initialize(final MediaPlayerType mediaPlayerType, final Rect viewPort, final View playerSkin, final View parentContainer) throws Exception {
        // The type must be AOD, VOD, TV or RADIO; a null type fails this check too. A null parent
        // container also throws MediaPlayerV1Exception. A skin that is a
        // BaseMediaPlayerControlWidgets gets a back-reference to this player. With no skin, a
        // SkinView is built from the viewport and the on-demand flag.
        Log.v(TAG, "initialize: PlayerType: " + mediaPlayerType);
        if (mediaPlayerType == MediaPlayerType.AOD || mediaPlayerType == MediaPlayerType.VOD || mediaPlayerType == MediaPlayerType.TV || mediaPlayerType == MediaPlayerType.RADIO) {
            this.mediaPlayerType = mediaPlayerType;
            if (parentContainer != null) {
                Log.v(TAG, "initialise : fragment Id " + fragmentId + "mediaController " + mediaController);
                // True for VOD and AOD, false for TV and RADIO. It only affects the default
                // SkinView.
                boolean isOnDemand = false;
                if (mediaPlayerType == MediaPlayerType.VOD || mediaPlayerType == MediaPlayerType.AOD) {
                    isOnDemand = true;
                }
                if (mediaController != null) {
                    if (playerSkin != null) {
                        Log.v(TAG, "skin before setMediaPlayer: " + playerSkin);
                        if (playerSkin instanceof BaseMediaPlayerControlWidgets) {
                            ((BaseMediaPlayerControlWidgets) playerSkin).setMediaPlayer(this);
                        }
                    } else {
                        skinView = new MediaControlWidgets(appContext, isOnDemand, viewPort);
                        skinView.setMediaPlayer(this);
                    }
                }
                try {
                    if (mediaController != null) {
                        Log.v(TAG, "MULTIPLAYER: Initializing mediaController: " + mediaController);
                        mediaController.initialize(mediaPlayerType.getMediaPlayerType(), viewPort, playerSkin != null ? playerSkin : skinView, parentContainer);
                        // The id is recorded only after the controller initialized without
                        // throwing. onCreateView uses it to find the container again.
                        parentContainerId = parentContainer.getId();
                        Log.v("In Initialize MPV1", "Activity " + getActivity() + " parentContainer " + parentContainerId);
                    }
                } catch (final MediaPlayerV1Exception e) {
                    // The exception is logged and rethrown. In that case the id is not recorded
                    // and no AOD registration happens.
                    Log.exception(e);
                    throw e;
                }
                // Registration happens after the controller is initialized, so onCreate of a
                // recreated fragment can fetch this controller by fragment id.
                if (isAodType(mediaPlayerType)) {
                    Log.v(TAG, "Register MediaController client");
                    IfeAodServiceConnection.bind(appContext);
                    aodConnection = IfeAodServiceConnection.getInstance();
                    if (aodConnection != null) {
                        Log.v(TAG, "Registering MediaController client");
                        aodConnection.registerController(mediaController, fragmentId);
                    }
                }

            } else {
                throw new MediaPlayerV1Exception("IllegalArgumentException:ParentContainer cannot be null");
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException: Not a valid MediaPlayerType");
        }
    }

    /**
     * initialize(): Initialize the MediaController with the given player skin inside the parent
     * container. A default skin is created when no skin is given.
     * 
     * @throws Exception
     */
    public void initialize(final MediaPlayerType mediaPlayerType, final Rect viewPort, final View playerSkin, final ViewGroup parentContainer) throws Exception {
        Log.v(TAG, "initialize: PlayerType: " + mediaPlayerType);
        if (mediaPlayerType == MediaPlayerType.AOD || mediaPlayerType == MediaPlayerType.VOD || mediaPlayerType == MediaPlayerType.TV || mediaPlayerType == MediaPlayerType.RADIO) {
            this.mediaPlayerType = mediaPlayerType;
            if (parentContainer != null) {
                Log.v(TAG, "initialise : fragment Id " + fragmentId + "mediaController " + mediaController);
                boolean isOnDemand = false;
                if (mediaPlayerType == MediaPlayerType.VOD || mediaPlayerType == MediaPlayerType.AOD) {
                    isOnDemand = true;
                }
                if (mediaController != null) {
                    if (playerSkin != null) {
                        Log.v(TAG, "skin before setMediaPlayer: " + playerSkin);
                        if (playerSkin instanceof BaseMediaPlayerControlWidgets) {
                            ((BaseMediaPlayerControlWidgets) playerSkin).setMediaPlayer(this);
                        }
                    } else {
                        skinView = new MediaControlWidgets(appContext, isOnDemand, viewPort);
                        skinView.setMediaPlayer(this);
                    }
                }
                try {
                    if (mediaController != null) {
                        Log.v(TAG, "MULTIPLAYER: Initializing mediaController: " + mediaController);
                        mediaController.initialize(mediaPlayerType.getMediaPlayerType(), viewPort, playerSkin != null ? playerSkin : skinView, parentContainer);
                        parentContainerId = parentContainer.getId();
                        Log.v("In Initialize MPV1", "Activity " + getActivity() + " parentContainer " + parentContainerId);
                    }
                } catch (final MediaPlayerV1Exception e) {
                    Log.exception(e);
                    throw e;
                }
                if (isAodType(mediaPlayerType)) {
                    Log.v(TAG, "Register MediaController client");
                    IfeAodServiceConnection.bind(appContext);
                    aodConnection = IfeAodServiceConnection.getInstance();
                    if (aodConnection != null) {
                        Log.v(TAG, "Registering MediaController client");
                        aodConnection.registerController(mediaController, fragmentId);
                    }
                }

            } else {
                throw new MediaPlayerV1Exception("IllegalArgumentException:ParentContainer cannot be null");
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException: Not a valid MediaPlayerType");
        }
    }

    /**
     * MediaPlayerV1 multi fragment entry point.
     * 
     * @param activity
     *        Calling activity.
     */
    public static void initService(final Activity activity, final String fragmentUID, final IInFlightCallback callback, InFlight inFlight) {
        final InFlightServices service = InFlightServices.MEDIA_PLAYER_V1_SERVICE;
        if (inFlight == null) {
            // A null InFlight is replaced by a fresh one, used only for the compatibility check.
            inFlight = new InFlight();
        }

        if (!inFlight.checkCompatibility(activity, service.getServiceName(), SDK_VERSION, callback)) {
            return;
        }

        // Preload only when not on a seatback or when running in the seatback emulator
        if (!ServiceUtil.isOnSeatback(activity) || ServiceUtil.isSeatbackEmulator(activity)) {
            // Preloading is skipped when the native media player libraries are already loaded.
            if (InflightLibLoader.isLoaded()) {
                Log.v(TAG, " do nothing ");
            } else {
                Log.v(TAG, " startPreload ");
                InflightLibLoader.Load(activity);
            }
        }

        final FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentUID == null || fragmentUID.isEmpty()) {
            if (callback != null) {
                callback.onInitServiceFailed(service.getServiceName(), InFlight.Error.ERROR_SERVICE_INTERNAL);
            }
            return;
        }

        // The tag is also the fragment id passed in the arguments. onCreate, the AOD registry and
        // remove() all key on this same string.
        final MediaPlayerV1 fragment = (MediaPlayerV1) fragmentManager.findFragmentByTag(fragmentUID);

        if (fragment == null) {
            // No fragment found -> create new one.
            //
            Log.d(TAG, "Creating MediaPlayerV1 instance " + fragmentUID);
            final MediaPlayerV1 mediaPlayerV1 = new MediaPlayerV1();
            // pass the fragmentId through fragment argument
            final Bundle argument = new Bundle();
            argument.putString("fragmentID", fragmentUID);
            mediaPlayerV1.setArguments(argument);
            if (!activity.isFinishing()) {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                fragmentManager.beginTransaction().add(mediaPlayerV1, fragmentUID).commitAllowingStateLoss();
                // Force to start fragment immediately rather running it later.
                final Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper so the pending add is executed before the callback
                // receives the fragment. The callback is skipped if the activity is finishing by
                // then. If the activity is destroyed but not finishing, the callback still fires
                // without the transaction being executed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            if (!activity.isDestroyed()) {
                                fragmentManager.executePendingTransactions();
                            }
                            if (callback != null) {
                                callback.onInitServiceComplete(mediaPlayerV1, service.getServiceName());
                            }
                        }
                    }
                });
            }

        } else {
            if (callback != null) {
                callback.onInitServiceComplete(fragment, service.getServiceName());
            }
        }
        return;
    }

    /**
     * Check if the playerType ia AOD
     * 
     * @param mediaPlayerType
     */

    private static boolean isAodType(MediaPlayerType mediaPlayerType) {
        Log.v(TAG, "isAOD : " + (mediaPlayerType == MediaPlayerType.AOD));
        return mediaPlayerType == MediaPlayerType.AOD;
    }

    /**
     * Enables backgroud playback for AOD content if the player was initialized the with an AOD
     * playerType
     * 
     * @return the result of starting the notification, Integer.MIN_VALUE if it was not started
     */
    public int enableBackgroundAodNotification(Notification notification) {
        Log.v(TAG, "enableNotificationForBackgroundAod() : " + getMediaPlayerType() + "" + ", mIfeAodConnection: " + aodConnection);
        if (isAodType(getMediaPlayerType())) {
            // Start notification
            Log.v(TAG, "startBackgroundAodPlayback() : " + mediaPlayerType + ", mIfeAodConnection: " + (aodConnection != null && aodConnection.isConnected()));
            if (aodConnection != null && aodConnection.isConnected()) {
                return aodConnection.startForeground(notification);
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Disables backgroud playback for AOD content if the player was initialized the with an AOD
     * playerType
     * 
     * @return true if the AOD connection was unbound else false
     */
    public boolean disableBackgroundAodNotification() {
        Log.v(TAG, "disableNotificationForBackgroundAod() : " + getMediaPlayerType() + "" + ", mIfeAodConnection: " + aodConnection);
        if (aodConnection != null && aodConnection.isConnected()) {
            aodConnection.stopForeground();
            return true;
        }
        return false;
    }

    /**
     * Make an asynchronous call to media controller to play the media. Used for IFE audio services.
     * 
     * @throws Exception
     */
    public void play() throws Exception {
        if (mediaController != null) {
            pauseRequested = false;
            mediaController.play();
        }

    }

    /**
     * Make an asynchronous call to media controller to pause the media. Used for IFE audio services.
     */
    public void pause() throws Exception {
        if (mediaController != null) {
            pauseRequested = true;
            mediaController.pause();
        }

    }

    /**
     * Make an asynchronous call to media controller to stop the media. Used for IFE audio services.
     */
    public void stop() throws Exception {
        if (mediaController != null) {
            mediaController.stop();
        }

    }

    /**
     * Reads the asset as UTF-8 and joins the lines with no separator, so "{\n}" becomes "{}". On
     * an IOException it returns whatever was read so far, possibly "". The stream is closed in
     * every case.
     */
    private static String readAsset(Context ctx, String filename) {
        StringBuilder returnString = new StringBuilder();
        BufferedReader input = null;
        try {
            input = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filename), "UTF-8"));
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return returnString.toString();
    }

    /**
     * initialize(): Initialize the MediaController with the given player skin or skin data inside
     * the parent container. The default skin asset is used when neither is given.
     * 
     * @throws Exception
     */
    public void initialize(final MediaPlayerType mediaPlayerType, final Rect viewPort, final View playerSkin, String skinData, final ViewGroup parentContainer) throws Exception {
        Log.v(TAG, "initialize: PlayerType: " + mediaPlayerType);
        if (mediaPlayerType == MediaPlayerType.AOD || mediaPlayerType == MediaPlayerType.VOD || mediaPlayerType == MediaPlayerType.TV || mediaPlayerType == MediaPlayerType.RADIO) {
            this.mediaPlayerType = mediaPlayerType;
            if (parentContainer != null) {
                Log.v(TAG, "initialise : fragment Id " + fragmentId + "mediaController " + mediaController);
                if (mediaController != null) {
                    if (playerSkin != null) {
                        Log.v(TAG, "skin before setMediaPlayer: " + skinData);
                        if (playerSkin instanceof BaseMediaPlayerControlWidgets) {
                            ((BaseMediaPlayerControlWidgets) playerSkin).setMediaPlayer(this);
                        }
                    } else {
                        // The string "null" in any letter case counts as no skin data.
                        if (skinData == null || skinData.isEmpty() || skinData.equalsIgnoreCase("null")) {
                            Log.d(TAG, "playerType=" + mediaPlayerType);
                            if (mediaPlayerType == MediaPlayerType.AOD) {
                                skinData = readAsset(appContext, "native_aod_skin.json");
                            } else {
                                skinData = readAsset(appContext, "native_vod_skin.json");
                            }
                        }
                    }
                }
                try {
                    if (mediaController != null) {
                        Log.v(TAG, "MULTIPLAYER: Initializing mediaController: " + mediaController);
                        if (playerSkin != null) {
                            mediaController.initialize(mediaPlayerType.getMediaPlayerType(), viewPort, playerSkin, parentContainer);
                        } else {
                            mediaController.initialize(mediaPlayerType.getMediaPlayerType(), viewPort, skinData, parentContainer);
                        }

                        parentContainerId = parentContainer.getId();
                        Log.v("In Initialize MPV1", "Activity " + getActivity() + " parentContainer " + parentContainerId);
                    }
                } catch (final MediaPlayerV1Exception e) {
                    Log.exception(e);
                    throw e;
                }
                if (isAodType(mediaPlayerType)) {
                    Log.v(TAG, "Register MediaController client");
                    IfeAodServiceConnection.bind(appContext);
                    aodConnection = IfeAodServiceConnection.getInstance();
                    if (aodConnection != null) {
                        Log.v(TAG, "Registering MediaController client");
                        aodConnection.registerController(mediaController, fragmentId);
                    }
                }

            } else {
                throw new MediaPlayerV1Exception("IllegalArgumentException:ParentContainer cannot be null");
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException: Not a valid MediaPlayerType");
        }
    }

    /**
     * initialize(): Initialize the MediaController with the given player skin or skin data inside
     * the parent container. The default skin asset is used when neither is given.
     * 
     * @throws Exception
     */
    public void initialize(final MediaPlayerType mediaPlayerType, final Rect viewPort, final View playerSkin, String skinData, final View parentContainer) throws Exception {
        Log.v(TAG, "initialize: PlayerType: " + mediaPlayerType);
        if (mediaPlayerType == MediaPlayerType.AOD || mediaPlayerType == MediaPlayerType.VOD || mediaPlayerType == MediaPlayerType.TV || mediaPlayerType == MediaPlayerType.RADIO) {
            this.mediaPlayerType = mediaPlayerType;
            if (parentContainer != null) {
                Log.v(TAG, "initialise : fragment Id " + fragmentId + "mediaController " + mediaController);
                if (mediaController != null) {
                    if (playerSkin != null) {
                        Log.v(TAG, "skin before setMediaPlayer: " + skinData);
                        if (playerSkin instanceof BaseMediaPlayerControlWidgets) {
                            ((BaseMediaPlayerControlWidgets) playerSkin).setMediaPlayer(this);
                        }
                    } else {
                        if (skinData == null || skinData.isEmpty() || skinData.equalsIgnoreCase("null")) {
                            if (mediaPlayerType == MediaPlayerType.AOD) {
                                skinData = readAsset(appContext, "native_aod_skin.json");
                            } else {
                                skinData = readAsset(appContext, "native_skin.json");
                            }
                        }
                    }
                }
                try {
                    if (mediaController != null) {
                        Log.v(TAG, "MULTIPLAYER: Initializing mediaController: " + mediaController);
                        if (playerSkin != null) {
                            mediaController.initialize(mediaPlayerType.getMediaPlayerType(), viewPort, playerSkin, parentContainer);
                        } else {
                            mediaController.initialize(mediaPlayerType.getMediaPlayerType(), viewPort, skinData, parentContainer);

                        }
                        parentContainerId = parentContainer.getId();
                        Log.v("In Initialize MPV1", "Activity " + getActivity() + " parentContainer " + parentContainerId);
                    }
                } catch (final MediaPlayerV1Exception e) {
                    Log.exception(e);
                    throw e;
                }
                if (isAodType(mediaPlayerType)) {
                    Log.v(TAG, "Register MediaController client");
                    IfeAodServiceConnection.bind(appContext);
                    aodConnection = IfeAodServiceConnection.getInstance();
                    if (aodConnection != null) {
                        Log.v(TAG, "Registering MediaController client");
                        aodConnection.registerController(mediaController, fragmentId);
                    }
                }

            } else {
                throw new MediaPlayerV1Exception("IllegalArgumentException:ParentContainer cannot be null");
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException: Not a valid MediaPlayerType");
        }
    }

    /**
     * Check if player is paused
     */
    public boolean paused() {
        if (mediaController != null) {
            return mediaController.paused();
        }
        return true;
    }

    /**
     * @param mediaPosition
     * @throws Exception
     */
    public void seek(final int mediaPosition) throws Exception {
        Log.v(TAG, "seek() called inside MediaPlayerV1:" + mediaPosition);
        if (mediaController != null) {
            Log.v(TAG, "seek() called inside MediaPlayerV1 1:" + mediaPosition);
            mediaController.seek(mediaPosition);
        }

    }

    /**
     * @param viewport
     */
    public void setViewPort(final Rect viewport) {
        if (mediaController != null) {
            mediaController.setViewPort(viewport);
        }
    }

    /**
     * @param mediaURIs
     * @throws Exception
     */
    public void loadMedia(final ArrayList<String> mediaURIs) throws Exception {
        // A null list always throws. A non-null list is silently ignored when there is no
        // controller.
        if (mediaURIs != null) {
            if (mediaController != null) {
                mediaController.loadMedia(mediaURIs);
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException:mediaURI cannot be null");
        }

    }

    /**
     * Kept only for existing callers. The autoPlay flag is passed straight to the controller.
     */
    @Deprecated
    public void loadMedia(final ArrayList<String> mediaURIs, final Boolean autoPlay) throws Exception { // deprecated just for backward compatibility
        if (mediaURIs != null) {
            if (mediaController != null) {
                mediaController.loadMedia(mediaURIs, autoPlay);
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException:mediaURI cannot be null");
        }

    }

    /**
     * @param mediaURIs
     * @param mediaPlayerCustomAttributes
     * @throws Exception
     */
    public void loadMedia(final ArrayList<String> mediaURIs, final MediaPlayerV1CustomAttrib mediaPlayerCustomAttributes) throws Exception {
        if (mediaURIs != null) {
            if (mediaController != null) {
                Log.v(TAG,
                        "MediaPlayerCustomAttributes: AutoPlay = " + mediaPlayerCustomAttributes.mAutoPlay + ", PPVToken = " + mediaPlayerCustomAttributes.param1
                                + ", SoundTrack code = " + mediaPlayerCustomAttributes.mSoundTrack + ", Subtitle code = " + mediaPlayerCustomAttributes.mSubtitle);
                mediaController.loadMedia(mediaURIs, mediaPlayerCustomAttributes);
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException:mediaURI cannot be null");
        }

    }

    /**
     * Same rule as the ArrayList overload: a null list throws. customAttributes must be non-null
     * when a controller exists.
     */
    public void loadMedia(final List<MediaItemBase> mediaUri, final MediaPlayerV1CustomAttrib customAttributes) throws Exception {
        if (mediaUri != null) {
            if (mediaController != null) {
                Log.v(TAG,
                        "MediaPlayerCustomAttributes: AutoPlay = " + customAttributes.mAutoPlay + ", PPVToken = " + customAttributes.param1 + ", SoundTrack code = "
                                + customAttributes.mSoundTrack + ", Subtitle code = " + customAttributes.mSubtitle);
                mediaController.loadMedia(mediaUri, customAttributes);
            }
        } else {
            throw new MediaPlayerV1Exception("IllegalArgumentException:mediaURI cannot be null");
        }

    }

    public void playlistAddItemByMediaURI(ArrayList<String> mediaURI) {
        if (mediaController != null) {
            Log.v(TAG, "MPV1 PlaylistAdditebyMediaURI");
            mediaController.playlistAddItemByMediaURI(mediaURI);
        }

    }

    @Deprecated
    /**
     * To Add MediaItem to the list by specifying the start position.
     * @param mediaURI
     * @param uriStartPosition
     */
    public void playlistAddItemByMediaURI(ArrayList<String> mediaURI, int uriStartPosition) {
        if (mediaController != null) {
            mediaController.playlistAddItemByMediaURI(mediaURI, uriStartPosition);
        }
    }

    /**
     * configureGui(): Attach the given control view to the player for loading the GUI
     * 
     * @param control
     */
    public void configureGui(View control) {
        // The back-reference is set even when there is no controller to attach the view to.
        if (control instanceof BaseMediaPlayerControlWidgets) {
            ((BaseMediaPlayerControlWidgets) control).setMediaPlayer(this);
        }
        if (mediaController != null) {
            mediaController.configureGui(control);
        } else
            return;
    }

    /**
     * configureGui(): Set the skin by name for loading the GUI
     * 
     * @param skinURN
     */
    public void configureGui(String skinURN) {
        // A null or empty name is ignored.
        if (skinURN != null && !skinURN.isEmpty()) {
            if (mediaController != null) {
                mediaController.configureGui(skinURN);
            } else
                return;
        }
    }

    /**
     * Return the elapsed time of the asset loaded in the SDK.
     * 
     * @return Media Bookmark Object
     */
    public Bookmark createBookmark() {
        // Always returns a bookmark, never null. It stays empty when there is no controller or no
        // current item.
        final Bookmark bookmark = new MediaPlayerV1.Bookmark();
        if (mediaController != null && mediaController.getCurrentMedia() != null) {
            bookmark.setMediaUri(mediaController.getCurrentMedia().getMediaUri());
            // The playing child is consulted only for an item with its list loaded. While an advertisement is
            // playing, the stored elapsed time is 0 and not the ad offset.
            if (mediaController.getCurrentMedia().hasItems() && mediaController.getCurrentMedia().getCurrentItem().isAdvertisement()) {
                bookmark.setElapsedTime(0);
            } else {
                bookmark.setElapsedTime(mediaController.getCurrentTime());
            }
        }
        return bookmark;
    }

    /**
     * Check if the closed captioning feature can be turned on for the content.
     * 
     * @return
     */
    public boolean hasClosedCaption() {
        if (mediaController != null) {
            return mediaController.hasClosedCaption();
        }
        return false;
    }

    /**
     * Check if closed captioning is enabled for the content.
     * 
     * @return
     */
    public boolean isClosedCaptionEnabled() {
        if (mediaController != null) {
            return mediaController.isClosedCaptionEnabled();
        }
        return false;
    }

    /**
     * playlistHasPrevious() : Used to check if the current asset being rendered by the SDK has the
     * previous asset in the List
     * 
     * @return
     */

    public boolean playlistHasPrevious() {
        if (mediaController != null) {
            return mediaController.playlistHasPrevious();
        }
        return false;
    }

    /**
     * playlistHasNext() : Used to check if the current asset being rendered by the SDK has the next
     * asset in the List
     * 
     * @return
     */

    public boolean playlistHasNext() {
        if (mediaController != null) {
            return mediaController.playlistHasNext();
        }
        return false;
    }

    /**
     * playlistPlayItemByBookmark() : Used to play an item from a bookmark
     * 
     * @param mediaBookmark
     *        Bookmark object
     * @return
     */

    public boolean playlistPlayItemByBookmark(final Bookmark mediaBookmark) throws Exception {
        if (mediaController != null) {
            return mediaController.playlistPlayItemByBookmark(mediaBookmark);
        }
        return true;
    }

    /**
     * playlistPlayItemByIndex() : Used to play an item from the playlist.
     * 
     * @param mediaIndex
     *        index of the item
     * @return
     */
    public boolean playlistPlayItemByIndex(final int mediaIndex) throws Exception {
        if (mediaController != null) {
            return mediaController.playlistPlayItemByIndex(mediaIndex);
        }
        return true;
    }

    /**
     * playlistPlayItemByMediaURI() : Used to queue/play an item from the playlist.
     * 
     * @param mediaURI
     * @return
     */

    public boolean playlistPlayItemByMediaURI(String mediaURI) throws Exception {
        if (mediaController != null) {
            return mediaController.playlistPlayItemByMediaURI(mediaURI);
        }
        return true;
    }

    /**
     * playlistPlayNext() : Used to play the next item in the playlist
     */

    public void playlistPlayNext() throws Exception {
        if (mediaController != null) {
            mediaController.playlistPlayNext();
        }
    }

    /**
     * playlistPlayPrevious() : Used to play the previous item in the playlist
     */

    public void playlistPlayPrevious() throws Exception {
        if (mediaController != null) {
            mediaController.playlistPlayPrevious();
        }
    }

    /**
     * playlistGetRepeatMode() : return the current repeat mode
     * 
     * @return
     */

    public int playlistGetRepeatMode() {
        if (mediaController != null) {
            return mediaController.playlistGetRepeatMode();
        }
        // 0 is returned when there is no controller.
        return 0;
    }

    /**
     * playlistSetRepeatMode() : Used to loop through the playlist
     * 
     * @param mode
     */

    public void playlistSetRepeatMode(final int mode) {
        if (mediaController != null) {

            mediaController.playlistSetRepeatMode(mode);
        }
    }

    /**
     * playlistGetShuffleMode() : Return the current shuffle mode
     * 
     * @return
     */

    public boolean playlistGetShuffleMode() {
        if (mediaController != null) {
            return mediaController.playlistGetShuffleMode();
        }

        return false;
    }

    /**
     * playlistSetShuffleMode() : Used to turn on/off shuffling of items in the playlist
     * 
     * @param mode
     */

    public void playlistSetShuffleMode(final boolean mode) {
        if (mediaController != null) {
            mediaController.playlistSetShuffleMode(mode);
        }
    }

    /**
     * playlistItemReorderByIndex() : Used to reorder the items in the existing playlist.
     * 
     * @param fromIndex
     *        from index
     * @param toIndex
     *        to index
     * @param itemsCount
     *        number of items
     */

    public void playlistItemReorderByIndex(final int fromIndex, final int toIndex, final int itemsCount) {
        if (mediaController != null) {
            mediaController.playlistItemReorderByIndex(fromIndex, toIndex, itemsCount);
        }
    }

    /**
     * playlistAddItemByIndex() : Used to add items to the existing playlist.
     * 
     * @param mediaURIs
     *        ArrayList of media URIs
     * @param startIndex
     */

    public void playlistAddItemByIndex(final ArrayList<String> mediaURIs, final int startIndex) {
        if (mediaController != null) {
            mediaController.playlistAddItemByMediaURI(mediaURIs, startIndex);
        }
    }

    /**
     * playlistAddItem() : Used to add items to the existing playlist.
     * 
     * @param mediaUri
     * @param customAttributes
     */

    public void playlistAddItem(final List<MediaItemBase> mediaUri, final PlaylistAddItemCustomAttrib customAttributes) {
        if (mediaController != null) {
            mediaController.playlistAddItem(mediaUri, customAttributes);
        }
    }

    /**
     * playlistGetCurrentItemIndex() : Used to retrieve the index of the currently playing item
     * 
     * @return
     */

    public int playlistGetCurrentItemIndex() {
        if (mediaController != null) {
            return mediaController.playlistGetCurrentItemIndex();
        }
        // -1 means there is no controller, not a playlist position.
        return -1;
    }

    /**
     * playlistGetInfo() : Used to get the list of items in the playlist
     * 
     * @return
     */
    public ArrayList<String> playlistGetInfo() {
        if (mediaController != null) {
            return mediaController.playlistGetInfo();
        }
        // Returns null, not an empty list, when there is no controller.
        return null;
    }

    /**
     * playlistRemoveItemByIndex() : Used to remove items from the playlist
     * 
     * @param mediaIndex
     *        index
     * @return True
     *         - Item removed from the list successfully
     *         - False
     *         - Unable to perform removal operation
     */

    public boolean playlistRemoveItemByIndex(final int mediaIndex) {
        if (mediaController != null) {
            return mediaController.playlistRemoveItemByIndex(mediaIndex);
        }
        return false;
    }

    /**
     * playlistRemoveItemByMediaURI() : Used to remove items from the playlist
     * 
     * @param mediaURI
     * @return True
     *         The item is found in the list
     *         - False
     *         - No such item in the list
     */

    public boolean playlistRemoveItemByMediaURI(final String mediaURI) {
        if (mediaController != null) {
            return mediaController.playlistRemoveItemByMediaURI(mediaURI);
        }
        return false;
    }

    /**
     * show() : Show the GUI control
     */

    public void show() {
        if (mediaController != null) {
            mediaController.show();
        }
    }

    /**
     * hide() : Hide the GUI control
     */

    public void hide() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    /**
     * Return the elapsed time of the asset loaded in the SDK.
     * 
     * @return Elapsed Time
     */
    public long getCurrentTime() {
        // 0 when there is no controller.
        long currentTime = 0;
        if (mediaController != null) {
            currentTime = mediaController.getCurrentTime();
        }

        return currentTime;
    }

    /**
     * Return the duration of the asset loaded in the SDK.
     * 
     * @return
     */
    public long getDuration() {
        // 0 when there is no controller.
        long duration = 0;
        if (mediaController != null) {
            duration = mediaController.getDuration();
        }

        return duration;
    }

    /**
     * cancelFullScreen() : Used for leaving full screen playback mode.
     */

    public boolean cancelFullScreen() {
        if (mediaController != null) {
            return mediaController.cancelFullScreen();
        }
        return false;
    }

    /**
     * requestFullScreen() : Used for requesting playback in full screen mode.
     */
    public boolean requestFullScreen() {
        if (mediaController != null) {
            return mediaController.requestFullScreen();
        }
        return false;
    }

    /**
     * @return the display state, empty if there is no media controller
     */
    public String getDisplayState() {
        String strDisplayState = "";
        if (mediaController != null) {
            strDisplayState = mediaController.getDisplayState();
        }
        return strDisplayState;
    }

    /**
     * 
     * @param enable
     *        true to turn on closed captioning and false to turn off closed captioning.
     */
    public void enableClosedCaption(boolean enable) {
        if (mediaController != null) {
            mediaController.enableClosedCaption(enable);
        }
    }

    /**
     * Get the current MediaPlayer type.
     * 
     * @return MediaPlayer type
     */
    public MediaPlayerType getMediaPlayerType() {
        if (mediaController != null) {
            return mediaController.getMediaPlayerType();
        }
        // Null when there is no controller. isAodType then treats the player as not AOD.
        return null;
    }

    /**
     * Return the parent Activity of the MediaPlayerV1 fragment.
     * 
     * @return Parent Activity.
     */
    final Activity getParentActivity() {
        // Null before onCreate and after onDestroy.
        return mSelf;
    }

    /**
     * Remove MediaPlayer fragment from the UI
     */
    public void remove() throws Exception {
        Log.v(TAG, "Removing MediaPlayerV1 fragment " + mediaController);
        aodConnection = IfeAodServiceConnection.getInstance();
        if (aodConnection != null && aodConnection.isConnected()) {
            aodConnection.stopForeground();
            Log.v(TAG, "Retrieving registered MediaController client for " + fragmentId + aodConnection.getMediaController(fragmentId));
            MediaPlayerController mediaControllerObj = aodConnection.getMediaController(fragmentId);
            if (mediaControllerObj != null) {
                // Only an AOD controller is removed here; onDestroy removes the others.
                if (isAodType(mediaControllerObj.getMediaPlayerType())) {
                    try {
                        Log.d(TAG, "Calling remove ofAOD player: " + mediaControllerObj);
                        mediaControllerObj.remove(); // Call remove on background AOD player
                        if (aodConnection != null) {
                            aodConnection.unregisterMediaController(fragmentId);

                        }
                    } catch (final Exception e) {
                        Log.exception(e);
                    }
                }
            }
        }
        if (mSelf != null) {
            mSelf.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment is looked up by tag again when the task runs, so nothing
                    // happens if it is already gone or the activity was cleared.
                    if (mSelf != null && mSelf.getFragmentManager().findFragmentByTag(fragmentId) != null) {
                        mSelf.getFragmentManager().beginTransaction().remove(mSelf.getFragmentManager().findFragmentByTag(fragmentId)).commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * Return the media buffered timepoint.
     * 
     * @return Buffered Timepoint of the media.
     */
    public long buffered() {
        if (mediaController != null) {
            return mediaController.buffered();
        }
        // 0 when there is no controller.
        return 0;
    }

    /**
     * Check if the media is seekable.
     * 
     * @return True if the media is seekable else False.
     */
    public boolean isMediaSeekable() {
        if (mediaController != null) {
            return mediaController.isMediaSeekable();
        }
        return false;
    }

    /**
     * Check if ads are playing.
     * 
     * @return True if ads are playing else False.
     */
    public boolean isAdvertisement() {
        if (mediaController != null) {
            return mediaController.isAdvertisement();
        }
        return false;
    }

    /**
     * Check if player is in FullScreen mode
     * 
     * @return True if player is running in FullScreen mode else False.
     */
    public boolean isFullScreen() {
        if (mediaController != null) {
            return mediaController.isFullScreen();
        }
        return false;
    }

    /**
     * Skip the ads if playing.
     * 
     * @return the media controller's result, False if there is no media controller.
     */
    public boolean skipAdvertisement() {
        if (mediaController != null) {
            return mediaController.skipAdvertisement();
        }
        return false;
    }

    /**
     * Check if the player is paused by OS API.
     * 
     * @return True if player is Paused by OS else False.
     */
    protected boolean isPausedByOS() {
        // False when there is no controller or no playback state.
        if (mediaController != null) {
            if (mediaController.playbackStatus != null && mediaController.playbackStatus.isPausedByOS()) {
                return true;
            }
        }
        return false;
    }

    /**
     * set Sound Track. convenience method
     * 
     * @param soundTrack
     */
    public void setSoundTrack(String soundTrack) {
        // Requires a controller, so call it only between onCreate and onDestroy. The same
        // precondition holds for the other sound track and subtitle accessors below.
        mediaController.setSoundTrack(soundTrack);
    }

    /**
     * set subtitle ,convenience method
     * 
     * @param subtitle
     */
    public void setSubtitle(String subtitle) {
        mediaController.setSubtitle(subtitle);
    }

    /**
     * @return String for subtitle
     */

    public String getSubtitle() {
        return mediaController.getSubtitle();
    }

    /**
     * 
     * @return String for soundTrack
     */
    public String getSoundTrack() {
        return mediaController.getSoundTrack();
    }

}
