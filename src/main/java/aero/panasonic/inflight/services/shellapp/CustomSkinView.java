/*
 * Drives a media player's on-screen controls for a skin that a SkinManager lays out. initialize
 * creates the main-thread handler and the ViewHandler and requests the system service. initWidgets
 * then builds every button, seek bar, label and popup, and createView asks the skin manager for
 * the root view; the SkinControls getters hand the built widgets to the skin. registerListeners
 * feeds media-player and system broadcasts into PlayerEventReceiver, which calls the update*
 * methods, and those post visibility and enabled changes to uiHandler. Visibility runs through
 * show(), which picks showForever or showAutohide plus showOverlay, and through ViewHandler
 * messages that fade the controls out or re-sync progress once a second. unregisterListener undoes
 * the registration and clears mRoot, which stops later show and update work.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerFullScreenType;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1Events;
import aero.panasonic.inflight.services.streamingutils.ImageFactory;
import aero.panasonic.inflight.services.systemevents.SystemV1;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.SortedMediaMetaData;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements IInFlightCallback so the SystemV1 instance requested in initialize can arrive later
 * in onInitServiceComplete. Implements SkinControls so the skin can fetch the widgets. The view
 * itself becomes mAnchor and carries the tap listener that shows or toggles the controls.
 */
class CustomSkinView extends FrameLayout implements IInFlightCallback, SkinControls {
    static final String TAG;
    /**
     * Set only through setMediaPlayer. Most update methods do nothing while it is null, and
     * dispatchKeyEvent swallows every key until it is set.
     */
    MediaPlayerV1 mMediaPlayer;
    private SkinManager mSkinManager;
    private SeekBar mVolumeSeekBar;
    private ImageView mAudioSubtitleAnchor;
    private HashMap<String, String> subtitleMap;
    private Formatter mFormatter;
    PopupRadioGroup mSubtitleList;
    /**
     * Marks the controls as logically shown. The one-second progress loop in ViewHandler stops
     * once it is false, and updateProgress does nothing while it is false. The tap listener and
     * message 1 clear it after calling hide.
     */
    boolean isShowing;
    private ImageButton mNextButton;
    private ImageButton mPreviousButton;
    /**
     * Last value read from getDuration. It becomes the scrub bar maximum and the minuend of the
     * remaining-time label.
     */
    long mDuration;
    View mPlayOverlayView;
    TextView mProgressTime;
    private ImageButton mFullScreenButton;
    ViewGroup mAnchor;
    private ImageButton mAudioSubtitleButton;
    private ImageButton playButton;
    /**
     * Handler on the main looper. Nearly all widget changes are posted here so they run on the UI
     * thread, whichever thread calls the update methods. It is created in initialize only when not
     * already set.
     */
    Handler uiHandler;
    Avod avod;
    PopupRadioGroup mPopupRadioGroupSoundTrack;
    private ImageButton mExitFullScreenButton;
    /**
     * Set true by WAITING and false by CAN_PLAY. updateFullScreenView reads it to show or hide the
     * loading image.
     */
    private boolean buffering;
    private ImageButton stopButton;
    /**
     * Combined mode: when true, one audio-and-subtitle button and popup replace the separate
     * subtitle and soundtrack ones. initWidgets reads it to decide which popups to prebuild, so
     * set it first.
     */
    private boolean isSoundTrackSubtitle;
    SeekBarView mSeekBarView;
    private ImageView mSubtitleSoundTrackAnchor;
    private ImageButton mSoundTrackButton;
    private boolean loadMedia;
    View mRoot;
    /**
     * True from a SEEKING event until SEEK_COMPLETE or the next TIME_UPDATE. While true,
     * updateProgress takes the position from the player instead of from its argument.
     */
    boolean IsSeeking;
    private boolean isFullScreen;
    /**
     * While true, updateProgress returns without touching any widget and ViewHandler does not
     * reschedule its progress loop.
     */
    boolean paActive;
    private SystemV1 systemService;
    private StringBuilder mFormatBuilder;
    private ContentResolver contentResolver;
    /**
     * Last non-negative timeout given to showAutohide or showOverlay. A FULL_SCREEN_CHANGE event
     * passes it back into show.
     */
    int showTimeout;
    private ImageButton mPauseButton;
    private ImageView mSoundTrackSubtitleAnchor;
    TextView getDurationProgress;
    private ImageButton mPauseVODPlayer;
    /**
     * CURRENT_TIME carried by the latest TIME_UPDATE event, defaulting to 0 when the extra is
     * absent.
     */
    private long seekPosition;
    private VolumeContentObserver contentObserver;
    PopupRadioGroup mPopupRadioGroupAudioSubtitle;
    View mSubtitleErrorView;
    private String playerId;
    View mLayoutAutohide;
    private ImageView mLoadingView;
    /**
     * Picks the tap behaviour. When false a tap calls show(0) and the controls stay up; when true
     * a tap toggles between hide and show(autohideDelay). setAutohideDelay and setOverlayTimeout
     * set it true, setWidgetAutohideDelay sets it false, and show sets it from the sign of its
     * timeout.
     */
    private boolean waitForAck;
    private HashMap<String, String> mAwtSoundTrackMap;
    View mPAControlsView;
    private ImageButton subtitleButton;
    private IJsCallbacks jsCallbacks;
    TextView progressTime;
    SeekBar mProgressSeekBar;
    /**
     * Created and registered together by registerListeners and released by unregisterListener. The
     * flag below prevents a second registration of the same receiver.
     */
    private BroadcastReceiver mReceiver = null;
    /**
     * The ViewHandler built in initialize. It carries message 1 (fade out) and message 2 (progress
     * sync); null until initialize runs, so the show paths skip scheduling before then.
     */
    Handler receiver = null;
    /**
     * In milliseconds, from setAutohideDelay; setAutohideDelay(5) gives 5000. The default -1 is
     * passed through show and showAutohide and schedules no fade-out.
     */
    int autohideDelay = -1;
    /**
     * Overlay fade delay in milliseconds, from setOverlayTimeout; setOverlayTimeout(3) gives 3000.
     * At -1 showOverlay leaves any pending fade as it is.
     */
    int overlayTimeout = -1;
    private boolean controlsEnabled = true;
    /**
     * Both stay -1 until a playlist event fills them from the player. With -1 and -1,
     * updateNavButtons finds -1 < -2 false and -1 > 0 false, so both navigation buttons start
     * disabled.
     */
    private int playlistSize = -1;
    private int currentIndex = -1;
    private boolean mReceiverRegistered = false;
    private String subtitleTitle = "";
    private String soundtrackTitle = "";
    /**
     * Label handed to the subtitle popups for their off entry; the soundtrack lists get null
     * instead.
     */
    private String subtitleOffLabel = "off";
    private String mSoundtrackSubtitleTitle = "";
    /**
     * Tap handler on this view. Only ACTION_DOWN does anything; other actions are still consumed
     * so the gesture never reaches views below.
     */
    private View.OnTouchListener byPassUserInteraction = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            Log.v(CustomSkinView.TAG, "onTouch: setControlWidgetsView called : " + CustomSkinView.this.isShowing + ": viewId:" + view.getId());
            // Without waitForAck every tap pins the controls with show(0). With it, taps alternate
            // between hiding and showing for autohideDelay, and isShowing is flipped here as well
            // as in the show and hide paths.
            if (!CustomSkinView.this.waitForAck) {
                CustomSkinView.this.show(0);
            } else if (CustomSkinView.this.isShowing) {
                CustomSkinView.this.hide();
                CustomSkinView.this.isShowing = false;
            } else if (!CustomSkinView.this.isShowing) {
                CustomSkinView.this.show(CustomSkinView.this.autohideDelay);
                CustomSkinView.this.isShowing = true;
            }
            return true;
        }
    };
    /**
     * Set only when a parent activity exists at construction. It can stay null, and it is passed
     * as is to every PopupRadioGroup.
     */
    private Context mAwtActivityContext;
    private Context mAwtAppContext;
    private ImageFactory mImageFactory;

    /**
     * Holds the view through a WeakReference so queued fade or sync messages do not keep a
     * detached view alive. Work that touches widgets is posted to the main-thread handler given in
     * the constructor.
     */
    static final class ViewHandler extends Handler {
        private final Handler mUiHandler;
        private final WeakReference<CustomSkinView> mView;

        ViewHandler(CustomSkinView customSkinView, Handler handler) {
            this.mView = new WeakReference<>(customSkinView);
            this.mUiHandler = handler;
        }

        // 1: fade out the controls, 2: keep the progress in sync, 3: dismiss dialogs
        @Override
        public final void handleMessage(Message msg) {
            // Messages are dropped once the view has been collected or while no media player is
            // set.
            CustomSkinView layout = this.mView.get();
            if (layout != null && layout.mMediaPlayer != null) {
                switch (msg.what) {
                    case 1:
                        Log.d(CustomSkinView.TAG, "Inside HandleMessage() FADE_OUT:, view: " + layout + "Player: " + layout.mMediaPlayer);
                        layout.hide();
                        layout.isShowing = false;
                        return;
                    case 2:
                        // The sync runnable is posted before the checks, so one final sync still
                        // runs on the pass that ends the loop.
                        this.mUiHandler.post(new ProgressSyncRunnable(layout));
                        // Reschedules itself every 1000 ms only while the controls are shown, the
                        // player is not paused and no PA is active. After a hide clears isShowing,
                        // the next pass posts one sync and stops.
                        if (layout.paActive || !layout.isShowing || layout.mMediaPlayer.paused()) {
                            return;
                        }
                        sendMessageDelayed(obtainMessage(2), 1000);
                        return;
                    case 3:
                        this.mUiHandler.post(new DialogDismissRunnable(layout));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    static {
        TAG = "stop";
        Pattern.compile("\\([a-z,A-Z]{3}_\\p{Print}*\\)");
    }

    public CustomSkinView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CustomSkinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The parent activity is read once now and never
     * refreshed; the application context creates every widget.
     */
    public CustomSkinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (ShellAppV1.getParentActivity() != null) {
            this.mAwtActivityContext = ShellAppV1.getParentActivity();
        }
        this.mAwtAppContext = context.getApplicationContext();
        this.mImageFactory = new ImageFactory(context);
        Log.v(TAG, "CustomSkinView()");
    }

    /**
     * Marks the controls shown, refreshes every widget and starts a progress sync. For timeout
     * 4000 it drops any pending fade and queues a new one 4000 ms ahead. A timeout of 0 schedules
     * no fade and keeps any pending one.
     */
    void showAutohide(int timeout) {
        Log.v(TAG, "showAutohide() called" + this.mRoot);
        // A negative timeout such as the default -1 leaves the stored showTimeout unchanged.
        if (timeout >= 0) {
            this.showTimeout = timeout;
        }
        if (!this.isShowing) {
            updatePauseEnabled();
            this.isShowing = true;
        }
        updateAllViews();
        Handler receiver2 = this.receiver;
        if (receiver2 != null) {
            receiver2.sendEmptyMessage(2);
            Message msg = this.receiver.obtainMessage(1);
            if (timeout > 0) {
                this.receiver.removeMessages(1);
                this.receiver.sendMessageDelayed(msg, (long) timeout);
            } else if (timeout == -1) {
                // With timeout -1, a second sync message is queued with a negative delay, which
                // Handler treats as 0, so it runs right away.
                Message msg2 = this.receiver.obtainMessage(2);
                this.receiver.sendMessageDelayed(msg2, (long) timeout);
            }
        }
    }

    /**
     * Labels map for the soundtrack popups; the reference is kept and read each time a soundtrack
     * list opens.
     */
    protected final void setSoundtrackMap(HashMap<String, String> soundtrackMap) {
        Log.v(TAG, "Soundtrack List: " + soundtrackMap);
        this.mAwtSoundTrackMap = soundtrackMap;
    }

    /**
     * Call this before initWidgets and createView: both post to uiHandler, and createView needs
     * mSkinManager. The SystemV1 request is asynchronous and its result arrives in
     * onInitServiceComplete. Without a parent activity no request is made, systemService stays
     * null, and PA and decompression events are never subscribed.
     */
    protected final void initialize(Avod avod, SkinManager skinManager, IJsCallbacks jsCallbacks, String playerId) {
        this.mSkinManager = skinManager;
        this.avod = avod;
        this.jsCallbacks = jsCallbacks;
        this.playerId = playerId;
        this.mAnchor = this;
        if (this.uiHandler == null) {
            this.uiHandler = new Handler(Looper.getMainLooper());
        }
        // A fresh ViewHandler replaces any earlier one. Messages queued on a previous instance are
        // not removed here.
        this.receiver = new ViewHandler(this, this.uiHandler);
        new InFlight();
        if (ShellAppV1.getParentActivity() != null) {
            SystemV1.initService(ShellAppV1.getParentActivity(), this.playerId, this, null);
        } else {
            Log.e(TAG, "Activity has been destroyed ");
        }
        String str = TAG;
        Log.v(str, "Before setting touch listener in Custom Widgets: " + this.byPassUserInteraction);
        // Installed on this FrameLayout, so taps anywhere on it reach byPassUserInteraction unless
        // a child consumes them first.
        setOnTouchListener(this.byPassUserInteraction);
        Log.v(str, "mAnchor in custom widgets contructor: " + this.mAnchor);
        Log.v(str, "mUpdateWidgetHandler in custom widgets constructor: " + this.uiHandler);
    }

    protected final void setSubtitleMap(HashMap<String, String> subtitleMap) {
        Log.v(TAG, "Subtitle List: " + subtitleMap);
        this.subtitleMap = subtitleMap;
    }

    /**
     * Refreshes the scrub bar and the three time labels, and always returns 0. It does nothing
     * when there is no player, during PA, or while the controls are not shown. Example, not
     * seeking, seekTime 90, duration 600: progress becomes 90, the current label shows 01:30 and
     * the remaining label shows 08:30.
     */
    long updateProgress(int seekTime) {
        MediaPlayerV1 seeker = this.mMediaPlayer;
        if (seeker != null && !this.paActive && this.isShowing) {
            this.mDuration = seeker.getDuration();
            // A zero duration skips setMax, so the bar keeps its previous maximum.
            if (!(this.mProgressSeekBar == null || this.mDuration == 0)) {
                this.mProgressSeekBar.setMax((int) this.mDuration);
            }
            long position = 0;
            // The position stays 0 when there is no scrub bar or the duration is not positive, yet
            // the labels below are still written, with the remaining time equal to the full
            // duration.
            if (this.mProgressSeekBar != null && this.mDuration > 0) {
                // Not seeking: the caller's time is used, and a negative seekTime leaves 0.
                // Seeking: the player's current time is used and seekTime is ignored.
                if (!this.IsSeeking) {
                    if (seekTime >= 0) {
                        position = (long) seekTime;
                    }
                } else {
                    position = this.mMediaPlayer.getCurrentTime();
                }
                Log.d(TAG, "time : " + seekTime + " Progress : " + position + " getMaxProgress: " + this.mProgressSeekBar.getMax() + " isSeeking: " + this.IsSeeking + " mRoot " + this.mRoot);
                this.mProgressSeekBar.removeCallbacks(null);
                // The bar's progress is set by ProgressUpdater posted to the bar itself, so the
                // update runs on the UI thread.
                this.mProgressSeekBar.post(new ProgressUpdater(this, position));
            }
            TextView progressTime2 = this.mProgressTime;
            if (progressTime2 != null) {
                // The duration label is formatted with formatTime, which treats its argument as
                // seconds, like the other two labels.
                progressTime2.setText(formatTime((int) this.mDuration));
            }
            TextView progressTime3 = this.progressTime;
            if (progressTime3 != null) {
                progressTime3.setText(formatTime((int) position));
            }
            TextView getDurationProgress = this.getDurationProgress;
            if (getDurationProgress != null) {
                getDurationProgress.setText(formatTime((int) (this.mDuration - position)));
            }
        }
        return 0;
    }

    /**
     * Shows exactly one of play and pause. The paused state is read when the posted runnable runs,
     * not when this method is called.
     */
    private void updatePlayButtons() {
        if (!(this.mRoot == null || this.mPauseButton == null || this.mMediaPlayer == null || this.playButton == null)) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (CustomSkinView.this.mMediaPlayer.paused()) {
                        CustomSkinView.this.playButton.setVisibility(View.VISIBLE);
                        CustomSkinView.this.mPauseButton.setVisibility(View.GONE);
                        return;
                    }
                    CustomSkinView.this.playButton.setVisibility(View.GONE);
                    CustomSkinView.this.mPauseButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Only ever disables the pause button when controlsEnabled is false; it never enables it
     * again. setEnabled(true) is what re-enables it.
     */
    final void updatePauseEnabled() {
        if (this.mMediaPlayer != null) {
            try {
                View view = this.mPauseButton;
                if (view != null && !this.controlsEnabled) {
                    view.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError e) {
            }
        }
    }

    /**
     * Pauses a playing player or plays a paused one. Failures are logged and swallowed, so callers
     * always go on to show the controls.
     */
    private void togglePlayback() {
        if (this.mMediaPlayer != null) {
            if (!this.mMediaPlayer.paused()) {
                try {
                    this.mMediaPlayer.pause();
                } catch (Exception e) {
                    Log.exception(e);
                }
            } else {
                try {
                    this.mMediaPlayer.play();
                } catch (Exception e2) {
                    Log.exception(e2);
                }
            }
        }
    }

    /**
     * Despite the name, this toggles the large play overlay button: it is visible while the player
     * is paused and gone otherwise.
     */
    private void updateBufferingView() {
        if (this.mRoot != null && this.mPauseVODPlayer != null && this.mMediaPlayer != null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (CustomSkinView.this.mMediaPlayer.paused()) {
                        CustomSkinView.this.mPauseVODPlayer.setVisibility(View.VISIBLE);
                    } else {
                        CustomSkinView.this.mPauseVODPlayer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows the loading image while the buffering flag is set, which WAITING sets and CAN_PLAY
     * clears. The flag is read when the runnable runs.
     */
    private void updateFullScreenView() {
        if (this.mRoot != null && this.mLoadingView != null && this.mMediaPlayer != null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (CustomSkinView.this.buffering) {
                        CustomSkinView.this.mLoadingView.setVisibility(View.VISIBLE);
                    } else {
                        CustomSkinView.this.mLoadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Formats a count of seconds. 125 gives 02:05 and 3725 gives 1:02:05, and the hours field
     * appears only when non-zero. The builder and formatter come from initWidgets, so it must run
     * first.
     */
    final String formatTime(int seconds) {
        int secs = seconds % 60;
        int mins = (seconds / 60) % 60;
        int hours = seconds / 3600;
        // The Formatter appends to the shared builder, so the builder is emptied first; otherwise
        // each call would return all earlier results too.
        this.mFormatBuilder.setLength(0);
        if (hours > 0) {
            return this.mFormatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(mins), Integer.valueOf(secs)}).toString();
        }
        return this.mFormatter.format("%02d:%02d", new Object[]{Integer.valueOf(mins), Integer.valueOf(secs)}).toString();
    }

    /**
     * Refreshes the subtitle button, then rebuilds and shows the subtitle list under it. Entries
     * come from prepareSubtitleMap and the player's subtitle map, with the player's current
     * subtitle selected. Needs avod and mMediaPlayer set.
     */
    void updateSubtitlePopup() {
        updateSubtitleButton();
        if (this.mAnchor != null && this.subtitleButton != null) {
            Log.v(TAG, "mPopupRadioGroupSubtitle == null ? " + (this.mSubtitleList == null));
            // Normally prebuilt by initWidgets in non-combined mode; it is created here if it is
            // missing.
            if (this.mSubtitleList == null) {
                this.mSubtitleList = new PopupRadioGroup(this.mAwtAppContext, this.mAwtActivityContext, this.subtitleTitle.isEmpty() ? "Subtitles" : this.subtitleTitle, this.mSubtitleSoundTrackAnchor);
            }
            // Cleared before refilling so opening the list again does not duplicate entries.
            this.mSubtitleList.clear();
            this.mSubtitleList.addItems(prepareSubtitleMap(), this.avod.getSubtitleMap(this.playerId), this.mMediaPlayer.getSubtitle(), this.subtitleOffLabel, "", new SubtitleSelectDismissListener(this));
            // isFullScreen, updated on FULL_SCREEN_CHANGE, is passed along to the popup.
            this.mSubtitleList.showAt(this.subtitleButton, this.mRoot, this.isFullScreen);
            this.mSubtitleList.setTitle(this.subtitleTitle);
        }
    }

    /**
     * Always false here, so a STOP event takes the refresh branch. The method is not final, so a
     * subclass in this package can override it.
     */
    boolean shouldHideOnStop() {
        return false;
    }

    /**
     * True only when a PA overlay view has been supplied and is currently VISIBLE.
     */
    final boolean isPaOverlayVisible() {
        View view = this.mPAControlsView;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Works like updateSubtitlePopup for soundtracks. The labels come straight from
     * mAwtSoundTrackMap with no off entry, since null is passed as the off label.
     */
    void updateSoundtrackPopup() {
        updateSoundtrackButton();
        if (this.mAnchor != null && this.mSoundTrackButton != null) {
            Log.v(TAG, "mPopupRadioGroupSoundTrack == null ? " + (this.mPopupRadioGroupSoundTrack == null));
            if (this.mPopupRadioGroupSoundTrack == null) {
                this.mPopupRadioGroupSoundTrack = new PopupRadioGroup(this.mAwtAppContext, this.mAwtActivityContext, this.soundtrackTitle.isEmpty() ? "Soundtracks" : this.soundtrackTitle, this.mSoundTrackSubtitleAnchor);
            }
            this.mPopupRadioGroupSoundTrack.clear();
            this.mPopupRadioGroupSoundTrack.addItems(this.mAwtSoundTrackMap, this.avod.getSoundTrackMap(this.playerId), this.mMediaPlayer.getSoundTrack(), null, "", new SoundTrackSelectDismissListener(this));
            this.mPopupRadioGroupSoundTrack.showAt(this.mSoundTrackButton, this.mRoot, this.isFullScreen);
            this.mPopupRadioGroupSoundTrack.setTitle(this.soundtrackTitle);
        }
    }

    /**
     * Enables the stop button on the UI thread. Nothing shown disables it.
     */
    private void enableStopButton() {
        if (this.mRoot != null && this.stopButton != null && this.mMediaPlayer != null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    CustomSkinView.this.stopButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Swaps the enter and exit full-screen buttons according to the player's state when the
     * runnable runs. It checks only the exit button for null; initWidgets creates the two
     * together.
     */
    private void updateFullScreenButtons() {
        if (this.mRoot != null && this.mMediaPlayer != null && this.mExitFullScreenButton != null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (CustomSkinView.this.mMediaPlayer.isFullScreen()) {
                        CustomSkinView.this.mExitFullScreenButton.setVisibility(View.VISIBLE);
                        CustomSkinView.this.mFullScreenButton.setVisibility(View.GONE);
                        return;
                    }
                    CustomSkinView.this.mFullScreenButton.setVisibility(View.VISIBLE);
                    CustomSkinView.this.mExitFullScreenButton.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Refreshes every control. Most steps post their own runnable to uiHandler, so those run later
     * and in this order. The three button-state updates for subtitles and soundtracks change
     * widgets directly on the calling thread.
     */
    final void updateAllViews() {
        updatePlayButtons();
        enableStopButton();
        updateFullScreenButtons();
        updateSeekBar();
        updateNavButtons();
        updateSubtitleButton();
        updateSoundtrackButton();
        updateAudioSubtitleButton();
        updateBufferingView();
        updateFullScreenView();
    }

    /**
     * Keeps the controls up with no fade-out: it cancels any pending message 1, syncs now, and
     * queues another sync a second later. From then on the ViewHandler loop re-arms itself.
     */
    void showForever() {
        String str = TAG;
        Log.v(str, "showForever() called" + this.receiver + ", Skin:" + this);
        if (!this.isShowing) {
            updatePauseEnabled();
            this.isShowing = true;
        }
        Handler receiver2 = this.receiver;
        if (receiver2 != null) {
            Log.v(str, "showForever() called....1" + this.receiver + ", Skin:" + this);
            this.receiver.sendEmptyMessage(2);
            Log.v(str, "showForever() called...2" + this.receiver + ", Skin:" + this);
            Message msg = this.receiver.obtainMessage(2);
            this.receiver.removeMessages(1, null);
            this.receiver.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Combined-mode popup with two sections, soundtracks first and subtitles second. Each section
     * carries its own header title and its own selection listener, unlike the dismiss listeners of
     * the separate popups.
     */
    void updateAudioSubtitlePopup() {
        updateAudioSubtitleButton();
        if (this.mAnchor != null && this.mAudioSubtitleButton != null) {
            Log.v(TAG, "mPopupRadioGroupSoundTrackSubtitle == null ? " + (this.mPopupRadioGroupAudioSubtitle == null));
            if (this.mPopupRadioGroupAudioSubtitle == null) {
                this.mPopupRadioGroupAudioSubtitle = new PopupRadioGroup(this.mAwtAppContext, this.mAwtActivityContext, this.mSoundtrackSubtitleTitle.isEmpty() ? "Audio & Subtitles" : this.mSoundtrackSubtitleTitle, this.mAudioSubtitleAnchor);
            }
            this.mPopupRadioGroupAudioSubtitle.clear();
            // Soundtracks get no off entry (null off label); the subtitle section below uses
            // subtitleOffLabel.
            this.mPopupRadioGroupAudioSubtitle.addItems(this.mAwtSoundTrackMap, this.avod.getSoundTrackMap(this.playerId), this.mMediaPlayer.getSoundTrack(), null, this.soundtrackTitle, new SoundTrackSelectListener(this));
            this.mPopupRadioGroupAudioSubtitle.addItems(prepareSubtitleMap(), this.avod.getSubtitleMap(this.playerId), this.mMediaPlayer.getSubtitle(), this.subtitleOffLabel, this.subtitleTitle, new SubtitleSelectListener(this));
            this.mPopupRadioGroupAudioSubtitle.showAt(this.mAudioSubtitleButton, this.mRoot, this.isFullScreen);
        }
    }

    /**
     * Stop failures are logged and swallowed, so the stop button handler still goes on to show the
     * controls.
     */
    void stopPlayer() {
        MediaPlayerV1 controller = this.mMediaPlayer;
        if (controller != null) {
            try {
                controller.stop();
            } catch (Exception e) {
                Log.exception(e);
            }
        }
    }

    /**
     * Adds a null key mapped to "Off" to the stored subtitle labels, which HashMap allows. The map
     * passed to setSubtitleMap is changed in place, and repeat calls overwrite the same entry
     * rather than add another. A null or empty map is returned unchanged.
     */
    private HashMap<String, String> prepareSubtitleMap() {
        Log.v(TAG, "Subtitle List from skin: " + this.subtitleMap);
        if (this.subtitleMap != null && this.subtitleMap.size() > 0) {
            this.subtitleMap.put(null, "Off");
        }
        return this.subtitleMap;
    }

    /**
     * Makes the scrub bar visible for seekable media. While paused it also pushes the current time
     * into updateProgress, since no sync loop runs in that state. It never hides the bar; the
     * LOADED_META_DATA branch does that.
     */
    private void updateSeekBar() {
        Log.v(TAG, "updateSeekBar: IsSeeking : " + this.IsSeeking + " mRoot: " + this.mRoot);
        if (this.mRoot != null && this.mProgressSeekBar != null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (CustomSkinView.this.mMediaPlayer != null && CustomSkinView.this.mMediaPlayer.isMediaSeekable()) {
                        CustomSkinView.this.mProgressSeekBar.setVisibility(View.VISIBLE);
                        if (CustomSkinView.this.mMediaPlayer != null && CustomSkinView.this.mMediaPlayer.paused()) {
                            CustomSkinView customSkinView = CustomSkinView.this;
                            customSkinView.updateProgress((int) customSkinView.mMediaPlayer.getCurrentTime());
                        }
                    }
                }
            });
        }
    }

    // SkinControls: the skin renderer places the controls initWidgets built.
    private int soundtrackIndex = -1;
    private int subtitleIndex = -1;

    /**
     * These SkinControls getters return the widgets initWidgets built; they create nothing, return
     * null before initWidgets, and return the same objects on every call.
     */
    public final TextView createDurationLabel() { return this.mProgressTime; }
    public final TextView createCurrentTimeLabel() { return this.progressTime; }
    public final TextView createRemainingTimeLabel() { return this.getDurationProgress; }
    public final ImageButton createPlayButton() { return this.playButton; }
    public final ImageButton createPauseButton() { return this.mPauseButton; }
    public final View createPlayButtonOverlay() { return this.mPauseVODPlayer; }
    public final View createBufferingOverlayView() { return this.mLoadingView; }
    public final ImageButton createFullscreenEnterButton() { return this.mFullScreenButton; }
    public final ImageButton createFullscreenExitButton() { return this.mExitFullScreenButton; }
    public final ImageButton createNextButton() { return this.mNextButton; }
    public final ImageButton createPreviousButton() { return this.mPreviousButton; }
    public final ImageButton createStopButton() { return this.stopButton; }
    public final View createScrubBar() { return this.mProgressSeekBar; }
    public final View createVolumeBar() { return this.mVolumeSeekBar; }
    public final ImageButton createSubtitleButton() { return this.subtitleButton; }
    public final ImageButton createSoundtrackButton() { return this.mSoundTrackButton; }
    public final ImageButton createSoundtrackSubtitleButton() { return this.mAudioSubtitleButton; }

    /**
     * Unlike the other create methods, this builds a new indicator on each call and wires it to
     * avod.
     */
    public final View createSoundIndicator() {
        SoundIndicatorView indicator = new SoundIndicatorView(this.mAwtAppContext);
        indicator.setAvod(this.avod);
        return indicator;
    }

    public final void setSoundtrackIndex(int index) { this.soundtrackIndex = index; }
    public final void setSubtitleIndex(int index) { this.subtitleIndex = index; }

    protected final ImageButton getPauseButton() {
        return this.mPauseButton;
    }

    protected final ImageButton getStopButton() {
        return this.stopButton;
    }

    protected final ImageButton getFullScreenButton() {
        return this.mFullScreenButton;
    }

    protected final ProgressBar getVolumeSeekBar() {
        return this.mVolumeSeekBar;
    }

    protected final TextView getCurrentTimeView() {
        return this.progressTime;
    }

    /**
     * Tears down in order: the broadcast receiver, all queued handler work, the settings observer,
     * and the DECOMPRESSION and PA subscription. It then clears mRoot and dismisses dialogs. A
     * second call finds these fields null and skips those steps.
     */
    protected final void unregisterListener() {
        Log.d(TAG, "Unregistering Listener in Custom widgets: " + this);
        if (this.mReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.mAwtAppContext).unregisterReceiver(this.mReceiver);
                this.mReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mReceiver = null;
        Handler handler = this.receiver;
        if (handler != null) {
            // Clearing both handlers removes pending fade and sync messages and any posted widget
            // runnables, so none run after teardown.
            handler.removeCallbacksAndMessages((Object) null);
            this.uiHandler.removeMessages(2);
            this.uiHandler.removeMessages(3);
            this.uiHandler.removeCallbacksAndMessages((Object) null);
        }
        VolumeContentObserver observer = this.contentObserver;
        if (observer != null) {
            this.contentResolver.unregisterContentObserver(observer);
            this.contentObserver = null;
        }
        this.mReceiverRegistered = false;
        SystemV1 systemV1 = this.systemService;
        if (systemV1 != null) {
            ArrayList<SystemV1Events> mySubscribeEvents = new ArrayList<>();
            mySubscribeEvents.add(SystemV1Events.DECOMPRESSION);
            mySubscribeEvents.add(SystemV1Events.PA);
            Log.v(TAG, "Unsubscribing the events");
            systemV1.unSubscribe(mySubscribeEvents);
        }
        this.systemService = null;
        // With mRoot null, later show() calls only log, and the update methods that check mRoot
        // post nothing.
        this.mRoot = null;
        if (ShellAppV1.getParentActivity() != null) {
            ShellAppV1.getParentActivity().runOnUiThread(new DismissShowingDialogsRunnable(this));
        }
    }

    /**
     * Non-combined mode only. The button is shown and enabled only when this player's subtitle map
     * has more than one entry; a single entry or a null map hides it. INVISIBLE keeps its space in
     * the layout.
     */
    public final void updateSubtitleButton() {
        if (!this.isSoundTrackSubtitle && this.subtitleButton != null) {
            if (this.avod.getSubtitleMap(this.playerId) == null || this.avod.getSubtitleMap(this.playerId).size() <= 1) {
                this.subtitleButton.setVisibility(View.INVISIBLE);
                this.subtitleButton.setEnabled(false);
            } else {
                this.subtitleButton.setVisibility(View.VISIBLE);
                this.subtitleButton.setEnabled(true);
            }
            Log.v(TAG, "Subtitle button state: " + this.subtitleButton.isEnabled() + ", subtitle list: " + this.avod.getSubtitleMap(this.playerId));
        }
    }

    /**
     * Same rule for soundtracks: two or more entries in this player's soundtrack map show the
     * button, otherwise it is hidden and disabled.
     */
    public final void updateSoundtrackButton() {
        if (!this.isSoundTrackSubtitle && this.mSoundTrackButton != null) {
            if (this.avod.getSoundTrackMap(this.playerId) == null || this.avod.getSoundTrackMap(this.playerId).size() <= 1) {
                this.mSoundTrackButton.setVisibility(View.INVISIBLE);
                this.mSoundTrackButton.setEnabled(false);
            } else {
                this.mSoundTrackButton.setVisibility(View.VISIBLE);
                this.mSoundTrackButton.setEnabled(true);
            }
            Log.v(TAG, "Soundtrack button state: " + this.mSoundTrackButton.isEnabled() + ", soundtrack list: " + this.avod.getSoundTrackMap(this.playerId));
        }
    }

    /**
     * Shows the controls and refreshes them, then restarts the progress sync. With
     * setOverlayTimeout(3) the value 3000 arrives here and the fade comes 3000 ms later, replacing
     * any fade already pending.
     */
    public final void showOverlay(int sec) {
        if (sec >= 0) {
            this.showTimeout = sec;
        }
        if (!this.isShowing) {
            updatePauseEnabled();
            this.isShowing = true;
        }
        updateAllViews();
        updateBufferingView();
        updateFullScreenView();
        Handler handler = this.receiver;
        if (handler != null) {
            handler.sendEmptyMessage(2);
            Message msg = this.receiver.obtainMessage(1);
            // Only a positive value re-arms the fade-out. Zero or the default overlayTimeout of -1
            // leaves an earlier fade-out in place.
            if (sec > 0) {
                this.receiver.removeMessages(1, null);
                this.receiver.sendMessageDelayed(msg, (long) sec);
            }
        }
    }

    /**
     * Builds every control fresh, overwriting any earlier ones. It needs initialize first, for
     * uiHandler and avod, and must run before the skin reads the widgets through the SkinControls
     * getters. The play and pause buttons share one toggle handler; which of them is visible comes
     * from updatePlayButtons.
     */
    protected final void initWidgets() {
        Log.v(TAG, "InItialize in Custom mwidgets: ");
        this.playButton = new ImageButton(this.mAwtAppContext);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomSkinView.this.togglePlayback();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.show(customSkinView.autohideDelay);
            }
        });
        this.mPauseButton = new ImageButton(this.mAwtAppContext);
        this.mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomSkinView.this.togglePlayback();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.show(customSkinView.autohideDelay);
            }
        });
        this.mPreviousButton = new ImageButton(this.mAwtAppContext);
        this.mPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    if (CustomSkinView.this.mMediaPlayer != null) {
                        CustomSkinView.this.mMediaPlayer.playlistPlayPrevious();
                    }
                } catch (Exception e) {
                    Log.exception(e);
                }
                // The previous button refreshes the views even when the playlist call throws; the
                // next button below refreshes them only on success.
                CustomSkinView.this.updateAllViews();
            }
        });
        this.mNextButton = new ImageButton(this.mAwtAppContext);
        this.mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    if (CustomSkinView.this.mMediaPlayer != null) {
                        CustomSkinView.this.mMediaPlayer.playlistPlayNext();
                    }
                    CustomSkinView.this.updateAllViews();
                } catch (Exception e) {
                    Log.e(CustomSkinView.TAG, "Play exception");
                }
            }
        });
        this.mFullScreenButton = new ImageButton(this.mAwtAppContext);
        this.mFullScreenButton.setVisibility(View.VISIBLE);
        this.mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (CustomSkinView.this.mMediaPlayer != null) {
                    // The buttons swap at once without waiting for the player; FULL_SCREEN_CHANGE
                    // later updates isFullScreen and re-shows the controls.
                    CustomSkinView.this.mMediaPlayer.requestFullScreen();
                    CustomSkinView.this.mFullScreenButton.setVisibility(View.GONE);
                    CustomSkinView.this.mExitFullScreenButton.setVisibility(View.VISIBLE);
                }
            }
        });
        this.mExitFullScreenButton = new ImageButton(this.mAwtAppContext);
        this.mExitFullScreenButton.setVisibility(View.GONE);
        this.mExitFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (CustomSkinView.this.mMediaPlayer != null) {
                    CustomSkinView.this.mMediaPlayer.cancelFullScreen();
                    CustomSkinView.this.mFullScreenButton.setVisibility(View.VISIBLE);
                    CustomSkinView.this.mExitFullScreenButton.setVisibility(View.GONE);
                }
            }
        });
        new ImageButton(this.mAwtAppContext);
        // The overlay is hidden at first; updateBufferingView shows it while paused. Its click
        // uses overlayTimeout through showOverlay instead of show(autohideDelay).
        this.mPauseVODPlayer = new ImageButton(this.mAwtAppContext);
        this.mPauseVODPlayer.setVisibility(View.GONE);
        this.mPauseVODPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomSkinView.this.togglePlayback();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.showOverlay(customSkinView.overlayTimeout);
            }
        });
        // The loading image starts hidden and becomes visible on WAITING. Tapping it only re-shows
        // the overlay.
        this.mLoadingView = new ImageView(this.mAwtAppContext);
        this.mLoadingView.setVisibility(View.GONE);
        this.mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.showOverlay(customSkinView.overlayTimeout);
            }
        });
        new ImageButton(this.mAwtAppContext);
        this.mSeekBarView = new SeekBarView(this.mAwtAppContext);
        this.mSeekBarView.setAvod(this.avod);
        this.mProgressSeekBar = new SeekBar(this.mAwtAppContext);
        this.mProgressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        this.mVolumeSeekBar = new SeekBar(this.mAwtAppContext);
        // The volume bar runs from 0 to the avod's maximum. The posted initial value is
        // getVolume("") scaled by that maximum, so 0.5 and 15 give 7 after the int cast.
        this.mVolumeSeekBar.setMax((int) this.avod.getMaxVolume());
        this.uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                CustomSkinView.this.mVolumeSeekBar.setProgress((int) (CustomSkinView.this.avod.getVolume("") * CustomSkinView.this.avod.getMaxVolume()));
            }
        });
        this.mVolumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        this.stopButton = new ImageButton(this.mAwtAppContext);
        this.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CustomSkinView.this.stopPlayer();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.show(customSkinView.autohideDelay);
            }
        });
        // The three track buttons start INVISIBLE. The update*Button methods show them once the
        // avod maps hold more than one entry.
        this.subtitleButton = new ImageButton(this.mAwtAppContext);
        this.subtitleButton.setVisibility(View.INVISIBLE);
        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CustomSkinView.this.updateSubtitlePopup();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.show(customSkinView.autohideDelay);
            }
        });
        this.mSoundTrackButton = new ImageButton(this.mAwtAppContext);
        this.mSoundTrackButton.setVisibility(View.INVISIBLE);
        this.mSoundTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CustomSkinView.this.updateSoundtrackPopup();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.show(customSkinView.autohideDelay);
            }
        });
        this.mAudioSubtitleButton = new ImageButton(this.mAwtAppContext);
        this.mAudioSubtitleButton.setVisibility(View.INVISIBLE);
        this.mAudioSubtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CustomSkinView.this.updateAudioSubtitlePopup();
                CustomSkinView customSkinView = CustomSkinView.this;
                customSkinView.show(customSkinView.autohideDelay);
            }
        });
        this.mProgressTime = new TextView(this.mAwtAppContext);
        this.progressTime = new TextView(this.mAwtAppContext);
        this.getDurationProgress = new TextView(this.mAwtAppContext);
        // Shared by every formatTime call; the formatter writes into this builder using the
        // default locale.
        this.mFormatBuilder = new StringBuilder();
        this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
        // Three anchor images, one per popup kind, each given the same arrow image and passed to
        // the matching PopupRadioGroup.
        this.mSubtitleSoundTrackAnchor = new ImageView(this.mAwtAppContext);
        this.mSoundTrackSubtitleAnchor = new ImageView(this.mAwtAppContext);
        this.mAudioSubtitleAnchor = new ImageView(this.mAwtAppContext);
        this.mImageFactory.loadBitmap("ic_media_arrow_down.png", this.mSubtitleSoundTrackAnchor, Integer.MAX_VALUE, true);
        this.mImageFactory.loadBitmap("ic_media_arrow_down.png", this.mSoundTrackSubtitleAnchor, Integer.MAX_VALUE, true);
        this.mImageFactory.loadBitmap("ic_media_arrow_down.png", this.mAudioSubtitleAnchor, Integer.MAX_VALUE, true);
        // Only the popups for the current mode are prebuilt. The other mode's popups are created
        // lazily by the popup methods.
        if (!this.isSoundTrackSubtitle) {
            this.mSubtitleList = new PopupRadioGroup(this.mAwtAppContext, this.mAwtActivityContext, this.subtitleTitle.isEmpty() ? "Subtitles" : this.subtitleTitle, this.mSubtitleSoundTrackAnchor);
            this.mPopupRadioGroupSoundTrack = new PopupRadioGroup(this.mAwtAppContext, this.mAwtActivityContext, this.soundtrackTitle.isEmpty() ? "Soundtracks" : this.soundtrackTitle, this.mSoundTrackSubtitleAnchor);
            return;
        }
        this.mPopupRadioGroupAudioSubtitle = new PopupRadioGroup(this.mAwtAppContext, this.mAwtActivityContext, this.mSoundtrackSubtitleTitle.isEmpty() ? "Audio & Subtitles" : this.mSoundtrackSubtitleTitle, this.mAudioSubtitleAnchor);
    }

    /**
     * Runs on the parent activity's UI thread and does nothing when no activity is available.
     */
    public final void dismissDialogs() {
        if (ShellAppV1.getParentActivity() != null) {
            ShellAppV1.getParentActivity().runOnUiThread(new DismissShowingDialogsRunnable(this));
        }
    }

    protected final SeekBarView getSeekBarView() {
        return this.mSeekBarView;
    }

    protected final ImageView getPauseVODPlayer() {
        return this.mPauseVODPlayer;
    }

    protected final TextView getDurationView() {
        return this.mProgressTime;
    }

    protected final ImageButton getSubtitleButton() {
        return this.subtitleButton;
    }

    protected final ImageButton getPreviousButton() {
        return this.mPreviousButton;
    }

    protected final ImageButton getPlayButton() {
        return this.playButton;
    }

    /**
     * Asks the skin manager for the root, passing this view as the controls source, and posts
     * AnchorViewAdder. It then installs a per-pixel touch filter on the root's first child.
     * Returns the same root later cleared by unregisterListener.
     */
    public final View createView() {
        Context context = this.mAwtAppContext;
        this.mRoot = this.mSkinManager.getPlayerSkin(context, this.avod, this, this.jsCallbacks);
        Log.v(TAG, "createCustomWidgetsView called: " + this.mRoot);
        this.uiHandler.post(new AnchorViewAdder(this));
        View view = this.mRoot;
        ViewGroup mainview = (ViewGroup) view;
        if ((view instanceof ViewGroup) && mainview.getChildAt(0) != null) {
            mainview.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // Takes a snapshot of the child's drawing cache to test the touched pixel. The
                    // copy is made before the cache is turned off so it stays usable afterwards.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Bitmap bitmap = null;
                    boolean clickHandle = false;
                    v.setDrawingCacheEnabled(true);
                    Bitmap bitmap2 = v.getDrawingCache();
                    if (bitmap2 != null) {
                        bitmap = Bitmap.createBitmap(bitmap2);
                    }
                    v.setDrawingCacheEnabled(false);
                    // Only touches on non-transparent pixels of the skin are handled
                    if (!(bitmap == null || x < 0 || x >= bitmap.getWidth() || y < 0 || y >= bitmap.getHeight())) {
                        // A pixel value of 0 is fully transparent, so a touch there returns false
                        // and passes to views below. Any other value cancels the pending fade and
                        // shows the controls.
                        if (bitmap.getPixel(x, y) != 0) {
                            clickHandle = true;
                        }
                        if (clickHandle) {
                            if (CustomSkinView.this.receiver != null) {
                                CustomSkinView.this.receiver.removeMessages(1);
                            }
                            CustomSkinView customSkinView = CustomSkinView.this;
                            customSkinView.isShowing = true;
                            customSkinView.show(customSkinView.autohideDelay);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // systemService arrives asynchronously through onInitServiceComplete. If createView runs
        // first, onInitServiceComplete makes the DECOMPRESSION and PA subscription instead.
        if (this.systemService != null) {
            subscribeSystemEvents();
        }
        return this.mRoot;
    }

    /**
     * Needs systemService set. createView and onInitServiceComplete both call it, whichever of the
     * two finds the other step already done.
     */
    private void subscribeSystemEvents() {
        ArrayList<SystemV1Events> mySubscribeEvents = new ArrayList<>();
        mySubscribeEvents.add(SystemV1Events.DECOMPRESSION);
        mySubscribeEvents.add(SystemV1Events.PA);
        this.systemService.subscribe(mySubscribeEvents);
    }

    /**
     * Sends the level to the avod and moves the volume bar on the UI thread. The level is in bar
     * units, from 0 to getMaxVolume.
     */
    protected final void setVolume(int volume) {
        this.uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                Log.i(CustomSkinView.TAG, "Event recieved VOLUME_CHANGE, volume level: " + volume);
                CustomSkinView.this.avod.onVolumeChange(volume);
                CustomSkinView.this.mVolumeSeekBar.setProgress(volume);
            }
        });
    }

    protected final ImageButton getSoundtrackButton() {
        return this.mSoundTrackButton;
    }

    /**
     * Media keys act only on their first press, with no repeats, and are consumed. Volume keys are
     * consumed with no action here.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.mMediaPlayer == null) {
            return true;
        }
        int keyCode = event.getKeyCode();
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Headset hook, play/pause and space share the toggle. Focus then moves to the pause
        // button when one exists.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayback();
                show(this.autohideDelay);
                ImageButton imageButton = this.mPauseButton;
                if (imageButton != null) {
                    imageButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Explicit play, pause and stop refresh only the play buttons and the overlay before
            // showing the controls.
            if (uniqueDown) {
                try {
                    this.mMediaPlayer.play();
                } catch (Exception e) {
                    Log.exception(e);
                }
                updatePlayButtons();
                updateBufferingView();
                show(this.autohideDelay);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown) {
                try {
                    this.mMediaPlayer.pause();
                } catch (Exception e2) {
                    Log.exception(e2);
                }
                updatePlayButtons();
                updateBufferingView();
                show(this.autohideDelay);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (uniqueDown) {
                try {
                    this.mMediaPlayer.stop();
                } catch (Exception e3) {
                    Log.exception(e3);
                }
                updatePlayButtons();
                updateBufferingView();
                show(this.autohideDelay);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return true;
        } else {
            // BACK and MENU dismiss dialogs on the first press. Any other key, down or up, shows
            // the controls. All of them are then dispatched as usual.
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                show(this.autohideDelay);
                return super.dispatchKeyEvent(event);
            } else if (uniqueDown) {
                // The dismiss is posted to the UI thread, and the key still goes to the normal
                // dispatch below.
                this.uiHandler.post(new SafeDismissDialogsRunnable(this));
            }
        }
        return super.dispatchKeyEvent(event);
    }

    protected final ProgressBar getProgressSeekBar() {
        return this.mProgressSeekBar;
    }

    /**
     * One receiver listens for both media-player and system event actions. A new
     * VolumeContentObserver is created on every call and watches all of Settings.System,
     * descendants included.
     */
    protected final void registerListeners() {
        if (this.mReceiver == null) {
            this.mReceiver = new PlayerEventReceiver();
            if (!this.mReceiverRegistered) {
                Log.v(TAG, "Registering reciever. " + this.mReceiver);
                LocalBroadcastManager.getInstance(this.mAwtAppContext).registerReceiver(this.mReceiver, new IntentFilter(InFlightIntentActions.ACTION_MEDIAPLAYER_EVENT.getIntentAction()));
                LocalBroadcastManager.getInstance(this.mAwtAppContext).registerReceiver(this.mReceiver, new IntentFilter(InFlightIntentActions.ACTION_SYSTEM_EVENT.getIntentAction()));
                this.mReceiverRegistered = true;
            }
        }
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one.
        this.contentObserver = new VolumeContentObserver(this.mAwtAppContext, new Handler(), this);
        this.contentResolver = this.mAwtAppContext.getContentResolver();
        ContentResolver awtContentResolver = this.contentResolver;
        if (awtContentResolver != null) {
            awtContentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, this.contentObserver);
        }
    }

    /**
     * Posts SafeDismissDialogsRunnable to the UI thread. Callers that hide through this method
     * clear isShowing themselves.
     */
    public final void hide() {
        this.uiHandler.post(new SafeDismissDialogsRunnable(this));
    }

    protected final ImageButton getExitFullScreenButton() {
        return this.mExitFullScreenButton;
    }

    /**
     * Combined mode only. The button shows when either the soundtrack map or the subtitle map has
     * more than one entry; two soundtracks and no subtitle map show it, while one of each hides
     * it.
     */
    public final void updateAudioSubtitleButton() {
        if (this.isSoundTrackSubtitle && this.mAudioSubtitleButton != null) {
            if (this.avod.getSoundTrackMap(this.playerId) == null && this.avod.getSubtitleMap(this.playerId) == null) {
                this.mAudioSubtitleButton.setVisibility(View.INVISIBLE);
                this.mAudioSubtitleButton.setEnabled(false);
            } else if ((this.avod.getSoundTrackMap(this.playerId) == null || this.avod.getSoundTrackMap(this.playerId).size() <= 1) && (this.avod.getSubtitleMap(this.playerId) == null || this.avod.getSubtitleMap(this.playerId).size() <= 1)) {
                this.mAudioSubtitleButton.setVisibility(View.INVISIBLE);
                this.mAudioSubtitleButton.setEnabled(false);
            } else {
                this.mAudioSubtitleButton.setVisibility(View.VISIBLE);
                this.mAudioSubtitleButton.setEnabled(true);
            }
            Log.v(TAG, "Soundtrack Subtitle button state: " + this.mAudioSubtitleButton.isEnabled() + ", soundtrack list: " + this.avod.getSoundTrackMap(this.playerId));
            Log.v(TAG, "Soundtrack Subtitle button state: " + this.mAudioSubtitleButton.isEnabled() + ", subtitle list: " + this.avod.getSubtitleMap(this.playerId));
        }
    }

    /**
     * Only the SystemV1 service is taken. The event subscription happens now if createView has
     * already built the root; otherwise createView makes it.
     */
    @Override
    public void onInitServiceComplete(Object awtService, String serviceName) {
        if (serviceName.equals(InFlightServices.SYSTEM_V1_SERVICE.getServiceName())) {
            this.systemService = (SystemV1) awtService;
            if (this.mRoot != null) {
                subscribeSystemEvents();
            }
        }
    }

    @Override
    public void onInitServiceFailed(String serviceName, InFlight.Error error) {
        Log.e(TAG, "service " + serviceName + "failed to initialize. ");
    }

    /**
     * Trackball movement only shows the controls and returns false, so the event keeps
     * propagating.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(this.autohideDelay);
        return false;
    }

    protected final ImageButton getAudioSubtitleButton() {
        return this.mAudioSubtitleButton;
    }

    protected final ImageButton getNextButton() {
        return this.mNextButton;
    }

    protected final ImageView getLoadingView() {
        return this.mLoadingView;
    }

    /**
     * Converts seconds to milliseconds and turns on tap toggling. The value takes effect on the
     * next show call with a positive timeout.
     */
    public void setAutohideDelay(int seconds) {
        this.waitForAck = true;
        this.autohideDelay = seconds * 1000;
    }

    public void setAutohideView(View view) {
        this.mLayoutAutohide = view;
    }

    public void setBufferingOverlayView(View view) {
        this.mSubtitleErrorView = view;
    }

    public void setCombinedSoundtrackSubtitle(boolean combined) {
        this.isSoundTrackSubtitle = combined;
    }

    /**
     * Changes only pause, next, previous and the scrub bar; the FrameLayout's own enabled state is
     * not changed. updatePauseEnabled can disable pause again afterwards.
     */
    @Override
    public void setEnabled(boolean enabled) {
        View pauseButton = this.mPauseButton;
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        View nextButton = this.mNextButton;
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
        View previousButton = this.mPreviousButton;
        if (previousButton != null) {
            previousButton.setEnabled(enabled);
        }
        View seekBar = this.mProgressSeekBar;
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        updatePauseEnabled();
    }

    protected final View getRemainingTimeView() {
        return this.getDurationProgress;
    }

    /**
     * A non-null player triggers a full refresh; passing null leaves the widgets as they are.
     */
    public void setMediaPlayer(MediaPlayerV1 player) {
        Log.v(TAG, "setMediaPlayer for customView " + player);
        this.mMediaPlayer = player;
        if (player != null) {
            updateAllViews();
        }
    }

    /**
     * Converts seconds to milliseconds for showOverlay and turns on tap toggling.
     */
    public void setOverlayTimeout(int seconds) {
        this.waitForAck = true;
        this.overlayTimeout = seconds * 1000;
    }

    public void setPAOverlayView(View view) {
        this.mPAControlsView = view;
    }

    public void setPlayOverlayView(View view) {
        this.mPlayOverlayView = view;
    }

    public void setSoundtrackListTitle(String soundtrackListTitle) {
        this.soundtrackTitle = soundtrackListTitle;
    }

    public void setSoundtrackSubtitleListTitle(String soundTrackListTitle) {
        this.mSoundtrackSubtitleTitle = soundTrackListTitle;
    }

    public void setSubtitleListTitle(String subtitleTitle2) {
        this.subtitleTitle = subtitleTitle2;
    }

    public void setSubtitleOffLabel(String subtitleOffLabel2) {
        this.subtitleOffLabel = subtitleOffLabel2;
    }

    /**
     * The seconds value is only compared with 0 inside show. 0 or less pins the controls; any
     * positive value auto-hides with the stored autohideDelay and overlayTimeout, not with this
     * number.
     */
    public void setWidgetAutohideDelay(int seconds) {
        this.waitForAck = false;
        show(seconds);
    }

    /**
     * Runs on the UI thread and only once the skin root exists. With autohideDelay 5000 and
     * overlayTimeout 3000, showAutohide queues a fade at 5000 ms, and showOverlay then replaces it
     * with one at 3000 ms, so the later call wins.
     */
    public final void show(int timeout) {
        String str = TAG;
        Log.v(str, "show()");
        Log.d(str, "mRoot is :" + this.mRoot);
        this.uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (CustomSkinView.this.mRoot != null) {
                    // Only GONE is undone; a root or view that is INVISIBLE stays invisible.
                    if (CustomSkinView.this.mRoot.getVisibility() == View.GONE) {
                        CustomSkinView.this.mRoot.setVisibility(View.VISIBLE);
                    }
                    if (CustomSkinView.this.getVisibility() == View.GONE) {
                        CustomSkinView.this.setVisibility(View.VISIBLE);
                    }
                    Log.d(CustomSkinView.TAG, "Show in sec :" + timeout);
                    if (timeout <= 0) {
                        CustomSkinView.this.waitForAck = false;
                        CustomSkinView.this.showForever();
                        return;
                    }
                    CustomSkinView.this.waitForAck = true;
                    CustomSkinView customSkinView = CustomSkinView.this;
                    customSkinView.showAutohide(customSkinView.autohideDelay);
                    customSkinView.showOverlay(customSkinView.overlayTimeout);
                    return;
                }
                Log.d(CustomSkinView.TAG, "mRoot is null");
            }
        });
    }

    /**
     * Next is enabled while the index is below size minus one, and previous while the index is
     * above 0. With 3 items at index 0 only next is enabled; at index 2 only previous is.
     */
    protected final void updateNavButtons() {
        if (this.mMediaPlayer == null) {
            return;
        }
        if (this.mNextButton != null && this.mPreviousButton != null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (CustomSkinView.this.currentIndex < CustomSkinView.this.playlistSize - 1) {
                        CustomSkinView.this.mNextButton.setEnabled(true);
                        CustomSkinView.this.mNextButton.setClickable(true);
                    } else {
                        CustomSkinView.this.mNextButton.setEnabled(false);
                        CustomSkinView.this.mNextButton.setClickable(false);
                    }
                    if (CustomSkinView.this.currentIndex > 0) {
                        CustomSkinView.this.mPreviousButton.setEnabled(true);
                        CustomSkinView.this.mPreviousButton.setClickable(true);
                        return;
                    }
                    CustomSkinView.this.mPreviousButton.setEnabled(false);
                    CustomSkinView.this.mPreviousButton.setClickable(false);
                }
            });
        }
    }

    /**
     * Needs the root, a PA overlay view and the system service; otherwise the state is dropped.
     */
    void notifyPaState(int state) {
        if (this.mRoot != null && this.mPAControlsView != null && this.systemService != null) {
            this.uiHandler.post(new PaOverlayVisibilityUpdater(this, state));
        }
    }

    /**
     * Handles broadcasts only for this view's player, compared without case; events naming another
     * player are ignored. Most events refresh particular widgets, and any event not tested below
     * changes nothing.
     */
    final class PlayerEventReceiver extends BroadcastReceiver {
        private PlayerEventReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String eventName = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
            String playerId = intent.getStringExtra(InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName());
            if (playerId.equalsIgnoreCase(CustomSkinView.this.playerId)) {
                Log.i(CustomSkinView.TAG, "Event received " + eventName + " PlayerId  : " + playerId + " Custom View: " + this);
                // Pause and play only need the play buttons and the overlay refreshed.
                if (eventName.equals(MediaPlayerV1Events.PAUSE.toString()) || eventName.equals(MediaPlayerV1Events.PLAYING.toString())) {
                    CustomSkinView.this.updatePlayButtons();
                    CustomSkinView.this.updateBufferingView();
                    return;
                }
                boolean paStarted = false;
                // Reloads the duration when a player exists, makes it the scrub bar maximum, and
                // resyncs the volume bar from the avod.
                if (eventName.equals(MediaPlayerV1Events.DURATION_CHANGE.toString())) {
                    if (CustomSkinView.this.mMediaPlayer != null) {
                        CustomSkinView customSkinView = CustomSkinView.this;
                        customSkinView.mDuration = customSkinView.mMediaPlayer.getDuration();
                    }
                    CustomSkinView.this.mProgressSeekBar.setMax((int) CustomSkinView.this.mDuration);
                    CustomSkinView.this.mVolumeSeekBar.setProgress((int) (CustomSkinView.this.avod.getVolume("") * CustomSkinView.this.avod.getMaxVolume()));
                } else if (eventName.equals(MediaPlayerV1Events.TIME_UPDATE.toString())) {
                    // The position is stored even while the view is hidden, but widgets are
                    // refreshed only while the view is VISIBLE. Clearing IsSeeking makes
                    // updateProgress use this event's time.
                    Bundle extras = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                    CustomSkinView.this.seekPosition = extras.getLong(InFlightIntentExtras.CURRENT_TIME.getKeyName(), 0);
                    if (CustomSkinView.this.getVisibility() == View.VISIBLE) {
                        CustomSkinView.this.updatePlayButtons();
                        CustomSkinView.this.updateBufferingView();
                        CustomSkinView.this.IsSeeking = false;
                        CustomSkinView customSkinView2 = CustomSkinView.this;
                        customSkinView2.updateProgress((int) customSkinView2.seekPosition);
                    }
                } else if (eventName.equals(MediaPlayerV1Events.PLAYLIST_CHANGE.toString())) {
                    // Both playlist events reload size and index from the player and reset the
                    // progress to 0; they differ only in the order of the refresh calls.
                    if (CustomSkinView.this.mMediaPlayer != null && CustomSkinView.this.mMediaPlayer.playlistGetInfo() != null) {
                        CustomSkinView.this.playlistSize = CustomSkinView.this.mMediaPlayer.playlistGetInfo().size();
                        CustomSkinView.this.currentIndex = CustomSkinView.this.mMediaPlayer.playlistGetCurrentItemIndex();
                        CustomSkinView.this.updateNavButtons();
                        CustomSkinView.this.updatePlayButtons();
                        CustomSkinView.this.updateBufferingView();
                        CustomSkinView.this.updateProgress(0);
                    }
                } else if (eventName.equals(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE.toString())) {
                    if (CustomSkinView.this.mMediaPlayer != null && CustomSkinView.this.mMediaPlayer.playlistGetInfo() != null) {
                        CustomSkinView.this.playlistSize = CustomSkinView.this.mMediaPlayer.playlistGetInfo().size();
                        CustomSkinView.this.currentIndex = CustomSkinView.this.mMediaPlayer.playlistGetCurrentItemIndex();
                        CustomSkinView.this.updateNavButtons();
                        CustomSkinView.this.updateProgress(0);
                        CustomSkinView.this.updatePlayButtons();
                        CustomSkinView.this.updateBufferingView();
                    }
                } else if (eventName.equals(MediaPlayerV1Events.SEEKING.toString())) {
                    // Set here and cleared by SEEK_COMPLETE or the next visible TIME_UPDATE.
                    CustomSkinView.this.IsSeeking = true;
                } else if (eventName.equals(MediaPlayerV1Events.SEEK_COMPLETE.toString())) {
                    CustomSkinView.this.updatePlayButtons();
                    CustomSkinView.this.updateBufferingView();
                    CustomSkinView.this.IsSeeking = false;
                    CustomSkinView customSkinView3 = CustomSkinView.this;
                    // After a seek the position is read back from the player, not taken from the
                    // event.
                    customSkinView3.updateProgress((int) customSkinView3.mMediaPlayer.getCurrentTime());
                } else if (eventName.equals(MediaPlayerV1Events.CAN_PLAY.toString())) {
                    // Hides the loading image directly and also clears the flag that
                    // updateFullScreenView reads.
                    CustomSkinView.this.mLoadingView.setVisibility(View.GONE);
                    CustomSkinView.this.buffering = false;
                } else if (eventName.equals(MediaPlayerV1Events.FULL_SCREEN_CHANGE.toString())) {
                    // Re-shows with the last stored showTimeout, then records whether the display
                    // state is now full screen for later popup placement.
                    CustomSkinView customSkinView4 = CustomSkinView.this;
                    customSkinView4.show(customSkinView4.showTimeout);
                    String tag = CustomSkinView.TAG;
                    StringBuilder sb = new StringBuilder("isFullscreen = ");
                    MediaPlayerFullScreenType mediaPlayerFullScreenType = MediaPlayerFullScreenType.FULL_SCREEN;
                    Log.v(tag, sb.append(mediaPlayerFullScreenType.getScreenType().equals(CustomSkinView.this.mMediaPlayer.getDisplayState())).toString());
                    CustomSkinView.this.isFullScreen = mediaPlayerFullScreenType.getScreenType().equals(CustomSkinView.this.mMediaPlayer.getDisplayState());
                } else if (eventName.equals(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE.toString())) {
                    CustomSkinView.this.updateNavButtons();
                } else if (eventName.equals(MediaPlayerV1Events.STOP.toString())) {
                    // Only the refresh branch runs, because shouldHideOnStop returns false here.
                    if (CustomSkinView.this.shouldHideOnStop()) {
                        if (CustomSkinView.this.mMediaPlayer != null) {
                            CustomSkinView.this.mMediaPlayer.hide();
                        }
                        CustomSkinView.this.loadMedia = false;
                        return;
                    }
                    CustomSkinView.this.updatePlayButtons();
                    CustomSkinView.this.updateBufferingView();
                    CustomSkinView.this.updateProgress(0);
                } else if (eventName.equals(MediaPlayerV1Events.STALLED.toString()) || eventName.equals(MediaPlayerV1Events.PLAYLIST_END.toString()) || eventName.equals(MediaPlayerV1Events.READY.toString()) || eventName.equals(MediaPlayerV1Events.ERROR.toString()) || eventName.equals(MediaPlayerV1Events.WARNING.toString()) || eventName.equals(MediaPlayerV1Events.LOAD_START.toString()) || eventName.equals(MediaPlayerV1Events.LOADED_DATA.toString())) {
                } else {
                    // Button states are refreshed only when the bundle carries its metadata
                    // parcelable. Seekable media shows the scrub bar. Otherwise the bar and the
                    // duration and current-time labels are hidden, while the remaining-time label
                    // is left as it is.
                    if (eventName.equals(MediaPlayerV1Events.LOADED_META_DATA.toString())) {
                        Bundle eventBundle = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                        if (eventBundle != null) {
                            SortedMediaMetaData data = (SortedMediaMetaData) eventBundle.getParcelable("internal1");
                            if (data != null) {
                                Log.v(CustomSkinView.TAG, "Metadata: " + eventBundle);
                                if (!CustomSkinView.this.isSoundTrackSubtitle) {
                                    CustomSkinView.this.updateSubtitleButton();
                                    CustomSkinView.this.updateSoundtrackButton();
                                } else {
                                    CustomSkinView.this.updateAudioSubtitleButton();
                                }
                            }
                        }
                        if (CustomSkinView.this.mMediaPlayer != null && CustomSkinView.this.mMediaPlayer.isMediaSeekable()) {
                            if (CustomSkinView.this.mProgressSeekBar != null) {
                                CustomSkinView.this.mProgressSeekBar.setVisibility(View.VISIBLE);
                            }
                        } else if (CustomSkinView.this.mMediaPlayer != null) {
                            if (CustomSkinView.this.mProgressSeekBar != null) {
                                CustomSkinView.this.mProgressSeekBar.setVisibility(View.GONE);
                            }
                            if (CustomSkinView.this.mProgressTime != null) {
                                CustomSkinView.this.mProgressTime.setVisibility(View.GONE);
                            }
                            if (CustomSkinView.this.progressTime != null) {
                                CustomSkinView.this.progressTime.setVisibility(View.GONE);
                            }
                        }
                    } else if (!eventName.equals(MediaPlayerV1Events.PLAY.toString())) {
                        // Shows the loading image and sets the flag that keeps
                        // updateFullScreenView showing it until CAN_PLAY.
                        if (eventName.equals(MediaPlayerV1Events.WAITING.toString())) {
                            CustomSkinView.this.mLoadingView.setVisibility(View.VISIBLE);
                            CustomSkinView.this.buffering = true;
                        } else if (eventName.equals(MediaPlayerV1Events.BUFFERING.toString()) || eventName.equals(MediaPlayerV1Events.EMPTIED.toString())) {
                        } else {
                            if (eventName.equals(MediaPlayerV1Events.VOLUME_CHANGE.toString())) {
                                Bundle extras2 = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                                // The level defaults to 0 when absent and is applied to the volume
                                // bar on the UI thread.
                                int volume = extras2.getInt(InFlightIntentExtras.VOLUME_LEVEL.getKeyName(), 0);
                                Log.i(CustomSkinView.TAG, "Event recieved " + eventName + ", volume level: " + volume);
                                CustomSkinView.this.uiHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        PlayerEventReceiver.this.getOuterView().mVolumeSeekBar.setProgress(volume);
                                    }
                                });
                            } else if (eventName.equals(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE.toString())) {
                            } else {
                                if (eventName.equals(MediaPlayerV1Events.SEEK_RANGE_CHANGE.toString())) {
                                    intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName()).getLong(InFlightIntentExtras.SEEK_RANGE_INFO.getKeyName(), 0);
                                } else if (eventName.equals(MediaPlayerV1Events.CAN_SEEK.toString())) {
                                    // Enables the scrub bar; nothing in this receiver disables it
                                    // again.
                                    CustomSkinView.this.mProgressSeekBar.setEnabled(true);
                                } else if (eventName.equals(MediaPlayerV1Events.SUBTITLE_CHANGE.toString())) {
                                } else {
                                    if (eventName.equals(MediaPlayerV1Events.SOUNDTRACK_CHANGE.toString())) {
                                        return;
                                    }
                                    // PA state 1 pins the controls with show(0). Any other state,
                                    // such as 0, shows them with the normal autohideDelay.
                                    // notifyPaState first updates the PA overlay when one was
                                    // supplied.
                                    if (eventName.equals(SystemV1Events.getSystemV1EventName(SystemV1Events.PA))) {
                                        int state = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName()).getInt(InFlightIntentExtras.STATE.getKeyName());
                                        Log.d(CustomSkinView.TAG, "PA_STATE ");
                                        Log.d(CustomSkinView.TAG, "getState(): " + state);
                                        if (CustomSkinView.this.mPAControlsView != null) {
                                            CustomSkinView.this.notifyPaState(state);
                                        }
                                        if (state == 1) {
                                            paStarted = true;
                                        }
                                        if (paStarted) {
                                            Log.i(CustomSkinView.TAG, "Calling show() from PA");
                                            CustomSkinView.this.show(0);
                                            return;
                                        }
                                        CustomSkinView customSkinView5 = CustomSkinView.this;
                                        customSkinView5.show(customSkinView5.autohideDelay);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Gives the posted volume runnable access to the enclosing view.
         */
        final CustomSkinView getOuterView() {
            return CustomSkinView.this;
        }
    }
}
