/*
 * Builds a media player's on-screen controls (play, pause, previous, next, stop, full screen, seek
 * and volume bars, time labels, subtitle, soundtrack and caption pickers, and a skip-ad area),
 * hands itself to a SkinManager to produce the root view, and keeps that view in step with the
 * MediaPlayerV1 events it receives by local broadcast. View changes are mostly posted to a
 * main-looper handler, while a ProgressHandler runs the auto-hide timer (FADE_OUT) and a
 * once-a-second seek bar refresh (SHOW_PROGRESS) while controls are shown. The receiver writes
 * shared state such as currentTime, duration, seeking, waiting, paState and metaData, and the
 * update methods read it. Most update methods do nothing until setMediaPlayer supplies a player,
 * events arrive only after registerListeners, and release undoes that registration.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.shellapp.PopupRadioGroup;
import aero.panasonic.inflight.services.shellapp.VolumeChangeListener;
import aero.panasonic.inflight.services.shellapp.VolumeObserver;
import aero.panasonic.inflight.services.streamingutils.ImageFactory;
import aero.panasonic.inflight.services.systemevents.SystemV1;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.SortedMediaMetaData;

import android.app.Activity;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

class CustomWidgets extends FrameLayout implements IInFlightCallback, VolumeChangeListener {
    static final String TAG = "getStreamFormats";
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    static {
        Pattern.compile("\\([a-z,A-Z]{3}_\\p{Print}*\\)");
    }

    /**
     * Patterns for the duration, elapsed and remaining labels. An empty pattern makes formatTime
     * use "HH:MM:SS", which normalizeTimePattern turns into "HH:mm:ss".
     */
    String durationFormat = "", elapsedFormat = "", remainingFormat = "";
    View root;
    MediaPlayerV1 player;
    private boolean combinedSoundtrackSubtitle;
    private boolean stopRequested;
    private boolean fullScreen;
    /**
     * The last non-negative delay handed to showAutohide, in milliseconds. FULL_SCREEN_CHANGE
     * reuses it to show the controls again for the same time.
     */
    int showSeconds;
    private String instanceId;
    private ImageButton playButton, pauseButton, previousButton, nextButton, stopButton;
    ImageButton fullScreenButton, exitFullScreenButton;
    private ImageButton centerPlayButton;
    private ToggleButton closedCaptionButton;
    SeekBar seekBar;
    private SeekBar volumeSeekBar;
    ImageView bufferingIndicator;
    TextView durationText, elapsedText, remainingText;
    private BroadcastReceiver receiver = null;
    VolumeObserver volumeObserver;
    VolumeButton volumeControl;
    Handler updateWidgetHandler;
    /**
     * True from the start of a thumb drag or a SEEKING event until SEEK_COMPLETE, or a TIME_UPDATE
     * while visible. While it is true, updateSeekBar keeps the thumb's own position instead of the
     * player's time.
     */
    boolean seeking;
    private ImageButton subtitleButton, soundtrackButton, audioSubtitleButton;
    private Context appContext;
    private Context activityContext;
    private ImageFactory imageFactory;
    private ImageView soundtrackArrow;
    private ImageView subtitleArrow;
    private ImageView audioSubtitleArrow;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Duration and current time are treated as whole seconds by formatTime and as seek bar units
     * by the seek bar.
     */
    long duration;
    private long currentTime;
    PopupRadioGroup subtitlePopup;
    PopupRadioGroup soundtrackPopup;
    PopupRadioGroup audioSubtitlePopup;
    private boolean receiverRegistered = false;
    private HashMap<String, String> soundtrackList;
    /**
     * Stays -1 until a SEEK_RANGE_CHANGE event arrives. isSeekingAllowed needs it set and the
     * current time past it.
     */
    private long seekRange = -1L;
    private String subtitleListTitle = "";
    private String soundtrackListTitle = "";
    private HashMap<String, String> subtitleList;
    private String subtitleOffLabel = "off";
    private String closedCaptionLabel = "";
    private String soundtrackSubtitleListTitle = "";
    /**
     * autoHideDelay is in milliseconds when set by setAutohideDelay, but is stored as given by
     * setWidgetAutohideDelay. overlayTimeout is only consulted when root is first attached.
     */
    Handler autoHideHandler = null;
    int autoHideDelay = -1;
    private int overlayTimeout = -1;
    private boolean autoHideEnabled;
    private boolean controlsEnabled = true;
    /**
     * controlsShown both gates updateSeekBar and decides whether the SHOW_PROGRESS loop
     * reschedules itself.
     */
    boolean paStatusChanged, controlsShown;
    /**
     * Set from PA system events. While it equals 1, the controls are shown without a fade-out
     * timer.
     */
    private int paState;
    View autoHideView, bufferingOverlay, paOverlay, playOverlay;
    private SkinManager skinManager;
    private ViewGroup anchor;
    private SystemV1 systemV1;
    ViewGroup skipAdLayout;
    /**
     * Set by WAITING and cleared by CAN_PLAY. updateAllControls mirrors it onto the buffering
     * indicator.
     */
    boolean waiting;
    /**
     * Tap handler for this FrameLayout itself, installed in initialize. Taps that the skin's hit
     * test rejects fall through to it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_DOWN acts. Returning true for every action claims the whole gesture, so
            // the later events of the same touch come here too.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.v(TAG, "onTouch: setControlWidgetsView called : " + controlsShown + ": viewId:" + view.getId());
                // Without auto-hide, a tap just pins the controls. With auto-hide, a tap toggles:
                // it hides shown controls, or shows hidden ones with the fade-out timer.
                if (!autoHideEnabled) {
                    show(0);
                } else if (controlsShown) {
                    hide();
                    controlsShown = false;
                } else if (!controlsShown) {
                    show(autoHideDelay);
                    controlsShown = true;
                }
            }
            return true;
        }
    };
    /**
     * Both stay -1 until a playlist event arrives. With both at -1, updateNavigationButtons
     * disables next (-1 < -2 is false) and previous (-1 > 0 is false).
     */
    private int playlistSize = -1, currentItemIndex = -1;
    private ContentResolver contentResolver;

    boolean isStopRequested() {
        return false;
    }

    /**
     * Builds nothing unless the manager already has a media player. Otherwise it creates every
     * widget on the application context, wires its listeners, asks the skin for the root view,
     * attaches the root on the main thread, and subscribes to system events.
     */
    public CustomWidgets(Context context, SkinManager manager, String instanceId) {
        this(context, null);
        if (manager.getMediaPlayer() != null) {
            Log.v(TAG, "NativeSkinView()");
            // The activity context must be set before initialize, which passes it to
            // SystemV1.initService and skips the service request when it is null.
            activityContext = manager.getMediaPlayer().mSelf;
            appContext = context.getApplicationContext();
            imageFactory = new ImageFactory(context);
            // initialize creates updateWidgetHandler and autoHideHandler, which the posts and show
            // calls below depend on, so it has to run first.
            initialize(manager, instanceId);
            Log.v(TAG, "InItialize in Custom mwidgets: ");
            playButton = new ImageButton(appContext);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The play and pause buttons both call togglePlayPause, so the player's paused
                    // state, not the pressed button, decides the action.
                    togglePlayPause();
                    show(autoHideDelay);
                }
            });
            pauseButton = new ImageButton(appContext);
            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    togglePlayPause();
                    show(autoHideDelay);
                }
            });
            previousButton = new ImageButton(appContext);
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        if (player != null) {
                            player.playlistPlayPrevious();
                        }
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                    // Refreshes the navigation buttons from playlistSize and currentItemIndex,
                    // which the playlist events then update with the new index.
                    updateAllControls();
                }
            });
            nextButton = new ImageButton(appContext);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        if (player != null) {
                            player.playlistPlayNext();
                        }
                        updateAllControls();
                    } catch (Exception e) {
                        Log.e(TAG, "Play exception");
                    }
                }
            });
            fullScreenButton = new ImageButton(appContext);
            fullScreenButton.setVisibility(View.VISIBLE);
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (player == null) {
                        return;
                    }
                    // The buttons swap right away. updateAllControls later derives the same choice
                    // from player.getDisplayState().
                    player.requestFullScreen();
                    fullScreenButton.setVisibility(View.GONE);
                    exitFullScreenButton.setVisibility(View.VISIBLE);
                }
            });
            exitFullScreenButton = new ImageButton(appContext);
            exitFullScreenButton.setVisibility(View.GONE);
            exitFullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (player == null) {
                        return;
                    }
                    player.cancelFullScreen();
                    fullScreenButton.setVisibility(View.VISIBLE);
                    exitFullScreenButton.setVisibility(View.GONE);
                }
            });
            // Starts GONE. It becomes visible through isSkippingAdAllowed or a CAN_SEEK event
            // during an advertisement.
            skipAdLayout = new ConstraintLayout(appContext);
            skipAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    skipAd();
                    show(autoHideDelay);
                }
            });
            skipAdLayout.setVisibility(View.GONE);
            new ImageButton(appContext);
            centerPlayButton = new ImageButton(appContext);
            centerPlayButton.setVisibility(View.GONE);
            centerPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    togglePlayPause();
                }
            });
            bufferingIndicator = new ImageView(appContext);
            bufferingIndicator.setVisibility(View.GONE);
            new ImageButton(appContext);
            // The observer calls back onVolumeChanged on this instance, and volumeControl shares
            // the same observer.
            volumeObserver = new VolumeObserver(appContext, new Handler(), this);
            volumeControl = new VolumeButton(appContext, volumeObserver);
            seekBar = new SeekBar(appContext);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only user drags rewrite the elapsed label here. Programmatic setProgress
                    // calls from updateSeekBar set the labels themselves.
                    if (fromUser && elapsedText != null) {
                        elapsedText.setText(formatTime(progress, elapsedFormat));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    // show(-1) takes the non-positive path into showForever, which removes any
                    // pending FADE_OUT so the controls stay up during the drag.
                    seeking = true;
                    show(-1);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // The player seeks to where the thumb was let go, in the bar's seconds.
                    if (player != null) {
                        try {
                            player.seek(bar.getProgress());
                        } catch (Exception e) {
                            Log.exception(e);
                        }
                    }
                    // Hands the timeout back to the auto-hide timer once the thumb is released.
                    show(autoHideDelay);
                }
            });
            volumeSeekBar = new SeekBar(appContext);
            // The maximum is set at once, and the current level is filled in on the main-looper
            // handler.
            volumeSeekBar.setMax(volumeObserver.getMaxVolume());
            updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    volumeSeekBar.setProgress(volumeObserver.getCurrentVolume());
                }
            });
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    // This listener only keeps the controls pinned while dragging and restarts the
                    // fade timer on release.
                    show(-1);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    show(autoHideDelay);
                }
            });
            stopButton = new ImageButton(appContext);
            stopButton.setVisibility(View.VISIBLE);
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    stopPlayback();
                    show(autoHideDelay);
                }
            });
            subtitleButton = new ImageButton(appContext);
            // INVISIBLE keeps the button's layout space. updateSubtitleButton and the other update
            // methods later set its real state from the metadata.
            subtitleButton.setVisibility(View.INVISIBLE);
            subtitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    updateSubtitleSelection();
                    show(-1);
                }
            });
            soundtrackButton = new ImageButton(appContext);
            soundtrackButton.setVisibility(View.INVISIBLE);
            soundtrackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    updateSoundtrackSelection();
                    show(-1);
                }
            });
            audioSubtitleButton = new ImageButton(appContext);
            audioSubtitleButton.setVisibility(View.INVISIBLE);
            audioSubtitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    updateAudioSubtitleSelection();
                    show(-1);
                }
            });
            closedCaptionButton = new ToggleButton(appContext);
            // With all three texts null, the toggle shows no label.
            closedCaptionButton.setText(null);
            closedCaptionButton.setTextOff(null);
            closedCaptionButton.setTextOn(null);
            closedCaptionButton.setVisibility(View.GONE);
            closedCaptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Log.v(TAG, "checked =" + closedCaptionButton.isChecked());
                    toggleClosedCaption();
                    show(autoHideDelay);
                }
            });
            durationText = new TextView(appContext);
            elapsedText = new TextView(appContext);
            remainingText = new TextView(appContext);
            formatBuilder = new StringBuilder();
            // Writes into formatBuilder. formatTime clears the builder before each use, so its
            // fallback string holds only the latest time.
            formatter = new Formatter(formatBuilder, Locale.getDefault());
            subtitleArrow = new ImageView(appContext);
            soundtrackArrow = new ImageView(appContext);
            audioSubtitleArrow = new ImageView(appContext);
            imageFactory.loadBitmap("ic_media_arrow_down.png", subtitleArrow, Integer.MAX_VALUE, true);
            imageFactory.loadBitmap("ic_media_arrow_down.png", soundtrackArrow, Integer.MAX_VALUE, true);
            imageFactory.loadBitmap("ic_media_arrow_down.png", audioSubtitleArrow, Integer.MAX_VALUE, true);
            // Which popups exist here depends on combinedSoundtrackSubtitle at construction time.
            // The selection methods create any missing popup on first use.
            if (!combinedSoundtrackSubtitle) {
                subtitlePopup = new PopupRadioGroup(appContext, activityContext,
                        subtitleListTitle.isEmpty() ? "Subtitles" : subtitleListTitle, subtitleArrow);
                subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        show(autoHideDelay);
                    }
                });
                soundtrackPopup = new PopupRadioGroup(appContext, activityContext,
                        soundtrackListTitle.isEmpty() ? "Soundtracks" : soundtrackListTitle, soundtrackArrow);
                soundtrackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        show(autoHideDelay);
                    }
                });
            } else {
                audioSubtitlePopup = new PopupRadioGroup(appContext, activityContext,
                        soundtrackSubtitleListTitle.isEmpty() ? "Audio & Subtitles" : soundtrackSubtitleListTitle,
                        audioSubtitleArrow);
                audioSubtitlePopup.setOnDismissListener(() -> onPopupDismissed());
            }
            // Every widget exists before createView receives this instance, so any getter called
            // from it returns a built widget.
            root = skinManager.createView(appContext, this);
            Log.v(TAG, "createView called: " + root);
            updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    Log.v(TAG, "addAnchorView() : run()");
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // Gravity value 80 is Gravity.BOTTOM, which pins the root to the bottom edge.
                    params.gravity = 80;
                    if (root != null) {
                        // A view can have only one parent, and addView throws for a child that
                        // still has one, so the old parent is detached first.
                        if (root.getParent() != null) {
                            Log.v(TAG, "addAnchorView called. Removing mRoot from parent: ");
                            ((ViewGroup) root.getParent()).removeView(root);
                        }
                        if (anchor != null) {
                            Log.v(TAG, "addAnchorView called. Adding mRoot to parent: ");
                            anchor.addView(root, params);
                        }
                        // With neither timeout positive, the controls stay pinned. Otherwise they
                        // are shown with the auto-hide delay.
                        if (autoHideDelay <= 0 && overlayTimeout <= 0) {
                            show(0);
                            return;
                        }
                        show(autoHideDelay);
                        return;
                    }
                    Log.d(TAG, "addAnchorView called. mRoot is null");
                }
            });
            // The hit test is installed only when root is a ViewGroup with a first child.
            if (root instanceof ViewGroup && ((ViewGroup) root).getChildAt(0) != null) {
                // Only touches on drawn (non-transparent) pixels of the skin count as hits
                ((ViewGroup) root).getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent event) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // The cache is built only while enabled. getDrawingCache() can still be
                        // null for a view without size, and then no touch counts as a hit.
                        view.setDrawingCacheEnabled(true);
                        Bitmap drawingCache = view.getDrawingCache();
                        Bitmap bitmap;
                        if (drawingCache != null) {
                            bitmap = Bitmap.createBitmap(drawingCache);
                        } else {
                            bitmap = null;
                        }
                        view.setDrawingCacheEnabled(false);
                        // The bounds check keeps getPixel, which throws for coordinates outside
                        // the bitmap, away from touches that land off the drawn area. Only a pixel
                        // value of 0, fully transparent black, counts as a miss.
                        if (bitmap != null && x >= 0 && x < bitmap.getWidth() && y >= 0 && y < bitmap.getHeight()
                                && bitmap.getPixel(x, y) != 0) {
                            // Any pending fade is dropped before show re-arms the timer, so the
                            // new timeout counts from this touch.
                            if (autoHideHandler != null) {
                                autoHideHandler.removeMessages(FADE_OUT);
                            }
                            controlsShown = true;
                            show(autoHideDelay);
                            return true;
                        }
                        // Returning false lets the touch reach views beneath, including this
                        // FrameLayout's own touch listener.
                        return false;
                    }
                });
            }
            // systemV1 is non-null here only if onInitServiceComplete has already delivered the
            // service.
            if (systemV1 != null) {
                Log.v(TAG, "Subscribing SystemV1. ");
                ArrayList<SystemV1Events> list = new ArrayList<>();
                list.add(SystemV1Events.DECOMPRESSION);
                list.add(SystemV1Events.PA);
                systemV1.subscribe(list);
            }
        }
    }

    public CustomWidgets(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds the widget weakly so that queued messages do not keep a released view alive. Every
     * message is dropped once the widget is gone or has no player.
     */
    static final class ProgressHandler extends Handler {
        private final WeakReference<CustomWidgets> customWidgetsReference;
        private final Handler updateWidgetHandler;

        ProgressHandler(CustomWidgets widgets, Handler handler) {
            customWidgetsReference = new WeakReference<>(widgets);
            this.updateWidgetHandler = handler;
        }

        @Override
        public final void handleMessage(Message message) {
            CustomWidgets widgets = this.customWidgetsReference.get();
            if (widgets != null && widgets.player != null) {
                switch (message.what) {
                    case FADE_OUT:
                        Log.d(CustomWidgets.TAG, "Inside HandleMessage() FADE_OUT:, view: " + widgets + "Player: " + widgets.player);
                        widgets.hide();
                        widgets.controlsShown = false;
                        break;
                    case SHOW_PROGRESS:
                        Log.v(CustomWidgets.TAG, "Inside HandleMessage() SHOW_PROGRESS:, view: " + widgets + "Player: " + widgets.player);
                        this.updateWidgetHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                widgets.updateSeekBar((int) widgets.currentTime);
                            }
                        });
                        // Reschedules itself every 1000 ms while controls are shown and
                        // paStatusChanged is false. hide() removes SHOW_PROGRESS to end the loop.
                        if (!widgets.paStatusChanged && widgets.controlsShown) {
                            sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000L);
                        }
                        break;
                    // Message code 3 only posts hide() to the UI handler.
                    case 3:
                        this.updateWidgetHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                widgets.hide();
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * If the pattern contains "hh" in any case, the whole pattern is lowercased and "hh" becomes
     * the 24-hour "HH". For example, "HH:MM:SS" becomes "HH:mm:ss" and "hh:mm a" becomes "HH:mm
     * a". Null, empty and hh-free patterns are returned unchanged.
     */
    private static String normalizeTimePattern(String pattern) {
        return (pattern != null && !pattern.isEmpty() && pattern.toLowerCase().contains("hh")) ? pattern.toLowerCase().replace("hh", "HH") : pattern;
    }

    /**
     * Needs root, the PA overlay and the SystemV1 service to be set. State 1 makes the overlay
     * visible, and any other state hides it with GONE.
     */
    private void updatePaOverlay(int state) {
        if (root != null && paOverlay != null && systemV1 != null) {
            updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    paOverlay.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    protected final void setSubtitleList(HashMap<String, String> subtitleList) {
        Log.v(TAG, "Subtitle List: " + subtitleList);
        this.subtitleList = subtitleList;
    }

    /**
     * Shows the controls with a fade-out. It refreshes every widget, starts the progress loop, and
     * for a positive delay replaces any pending FADE_OUT with one due after that many
     * milliseconds.
     */
    private void showAutohide(int delay) {
        Log.v(TAG, "showAutohide() called" + delay);
        // A negative delay leaves showSeconds at its previous value.
        if (delay >= 0) {
            showSeconds = delay;
        }
        // The enabled state is reapplied only on the change from hidden to shown.
        if (!controlsShown) {
            updateControlsEnabled();
            controlsShown = true;
        }
        updateAllControls();
        if (autoHideHandler != null) {
            // Starts the progress loop at once. The loop then reschedules itself every second.
            autoHideHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message message = autoHideHandler.obtainMessage(FADE_OUT);
            // Removing first ensures only one FADE_OUT is pending. Example: a delay of 5000 hides
            // the controls 5 s after the last call.
            if (delay > 0) {
                Log.v(TAG, "showAutohide() removeMessages: FADE_OUT");
                autoHideHandler.removeMessages(FADE_OUT);
                autoHideHandler.sendMessageDelayed(message, delay);
                return;
            }
            // With -1, a second SHOW_PROGRESS is queued at once, because Handler treats negative
            // delays as zero, and no FADE_OUT is scheduled.
            if (delay == -1) {
                Log.v(TAG, "showAutohide() removeMessages: SHOW_PROGRESS");
                Message progressMessage = autoHideHandler.obtainMessage(SHOW_PROGRESS);
                autoHideHandler.sendMessageDelayed(progressMessage, delay);
            }
        }
    }

    /**
     * Wires state shared by the whole view: the skin, the instance id used to filter events, the
     * handlers, the SystemV1 request and the tap listener.
     */
    protected final void initialize(SkinManager skinManager, String instanceId) {
        this.skinManager = skinManager;
        this.instanceId = instanceId;
        // The root view is later added inside this FrameLayout.
        this.anchor = this;
        // An existing handler is reused. Otherwise posts go to the main looper.
        if (this.updateWidgetHandler == null) {
            this.updateWidgetHandler = new Handler(Looper.getMainLooper());
        }
        // ProgressHandler uses the implicit Handler() constructor, so it runs on the looper of the
        // thread calling initialize.
        this.autoHideHandler = new ProgressHandler(this, this.updateWidgetHandler);
        new InFlight();
        if (this.activityContext != null) {
            // The service arrives asynchronously through onInitServiceComplete, with this object
            // as the callback.
            SystemV1.initService(this.activityContext, this.instanceId, this, null);
        } else {
            Log.e(TAG, "Activity has been destroyed ");
        }
        Log.v(TAG, "Before setting touch listener in Custom Widgets: " + this.touchListener);
        // Taps on this FrameLayout go to the toggle logic in touchListener.
        this.setOnTouchListener(this.touchListener);
        Log.v(TAG, "mAnchor in custom widgets contructor: " + this.anchor);
        Log.v(TAG, "mUpdateWidgetHandler in custom widgets constructor: " + this.updateWidgetHandler);
    }

    protected final void setSoundtrackList(HashMap<String, String> soundtrackList) {
        Log.v(TAG, "setSoundtrackList: " + soundtrackList);
        this.soundtrackList = soundtrackList;
    }

    /**
     * Turns a count of seconds into text through SimpleDateFormat on a UTC calendar. Example: 3725
     * with the default pattern gives 1 h 2 m 5 s and "01:02:05".
     */
    private String formatTime(int totalSeconds, String pattern) {
        // Java's % keeps the sign, so a negative total gives negative parts, which are clamped to
        // 0; for example, -5 shows as 00:00:00.
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        seconds = seconds < 0 ? 0 : seconds;
        minutes = minutes < 0 ? 0 : minutes;
        hours = hours < 0 ? 0 : hours;
        if (pattern.isEmpty()) {
            pattern = "HH:MM:SS";
        }

        Log.v(TAG, "stringForTime: " + totalSeconds + " " + hours + " " + minutes + " " + seconds);
        Log.v(TAG, "stringForTime: " + normalizeTimePattern(pattern));
        try {
            // Cleared before the try so that the fallback format below writes a fresh string.
            this.formatBuilder.setLength(0);
            DateFormat format = new SimpleDateFormat(normalizeTimePattern(pattern), Locale.getDefault());
            // The format and the calendar both use UTC, so no time-zone offset shifts the hour
            // field.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and 11, 12 and 13 are
            // HOUR_OF_DAY, MINUTE and SECOND. The date is zeroed and only the time fields carry
            // the value.
            calendar.set(1, 0);
            calendar.set(2, 0);
            calendar.set(5, 0);
            calendar.set(11, hours);
            calendar.set(12, minutes);
            calendar.set(13, seconds);
            String value = format.format(calendar.getTime());
            Log.v(TAG, "stringForTime: value = " + value + ", " + calendar.getTime());
            return value;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return this.formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Does nothing unless a player exists, controls are shown and paStatusChanged is false. It
     * then reloads the duration, moves the thumb and rewrites the three labels.
     */
    private long updateSeekBar(int time) {
        if (player != null && !paStatusChanged && controlsShown) {
            duration = player.getDuration();
            // A zero duration leaves the bar's previous maximum in place.
            if (seekBar != null && duration != 0L) {
                seekBar.setMax((int) duration);
            }
            long progress;
            if (seekBar != null && duration > 0L) {
                // During a drag, the thumb's position wins over the player time, so the bar does
                // not jump back under the user's finger.
                if (!seeking) {
                    progress = time >= 0 ? time : 0L;
                } else {
                    progress = seekBar.getProgress();
                }
                Log.v(TAG, "time : " + time + " Progress : " + progress + " getMaxProgress: " + seekBar.getMax()
                        + " isSeeking: " + seeking + " mRoot " + root);
                seekBar.removeCallbacks(null);
                final long position = progress;
                // setProgress is queued on the seek bar's own message queue rather than run
                // inline.
                seekBar.post(new Runnable() {
                    @Override
                    public final void run() {
                        seekBar.setProgress((int) position);
                    }
                });
            } else {
                // Without a positive duration, the labels show 0 elapsed and the whole duration
                // remaining.
                progress = 0L;
            }
            if (durationText != null) {
                durationText.setText(formatTime((int) duration, durationFormat));
            }
            if (elapsedText != null) {
                elapsedText.setText(formatTime((int) progress, elapsedFormat));
            }
            if (remainingText != null) {
                // Example: a duration of 600 and progress of 150 give remaining 450, shown as
                // "00:07:30".
                remainingText.setText(formatTime((int) (duration - progress), remainingFormat));
            }
        }
        return 0L;
    }

    /**
     * True only once a seek range has arrived and the current time exceeds it. Example: seekRange
     * 5 and currentTime 6 give true, while seekRange -1 always gives false.
     */
    private boolean isSeekingAllowed() {
        Log.v(TAG, "mSeekRange: " + this.seekRange + ", is enabled: " + seekBar.isEnabled());
        Log.v(TAG, "time: " + this.currentTime + ", is enabled: " + seekBar.isEnabled());
        boolean allowed = this.seekRange != -1L && this.currentTime > this.seekRange;
        Log.v(TAG, "isSeekingAllowed(): " + allowed + ", is enabled: " + seekBar.isEnabled());
        return allowed;
    }

    /**
     * Posts a toggle that shows exactly one of play and pause: play while the player is paused,
     * pause otherwise.
     */
    private void updatePlayPauseButtons() {
        if (this.root != null && this.pauseButton != null && this.player != null && this.playButton != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (player.paused()) {
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                    } else {
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Only ever disables the pause button, and only when controlsEnabled is false. Re-enabling
     * goes through setEnabled.
     */
    final void updateControlsEnabled() {
        if (this.player == null) {
            return;
        }
        try {
            if (this.pauseButton != null && !this.controlsEnabled) {
                this.pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError e) {
        }
    }

    /**
     * Pauses a playing player, or plays a paused one. The button refresh comes later from the
     * PAUSE or PLAYING event.
     */
    private void togglePlayPause() {
        if (this.player == null) {
            return;
        }
        if (!this.player.paused()) {
            try {
                this.player.pause();
            } catch (Exception e) {
                Log.exception(e);
            }
            return;
        }
        try {
            this.player.play();
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * The large center button is visible only while the player is paused.
     */
    private void updateCenterPlayButton() {
        if (this.root != null && this.centerPlayButton != null && this.player != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (player.paused()) {
                        centerPlayButton.setVisibility(View.VISIBLE);
                    } else {
                        centerPlayButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Player failures are logged. The STOP event then refreshes the controls.
     */
    private void stopPlayback() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (Exception e) {
                Log.exception(e);
            }
        }
    }

    /**
     * True only when the PA overlay exists and is currently VISIBLE.
     */
    final boolean isPaOverlayVisible() {
        return this.paOverlay != null && this.paOverlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs on the caller's thread, not posted. It is called from updateAllControls and from the
     * receiver.
     */
    private void updateSkipAdLayout() {
        if (this.isSkippingAdAllowed()) {
            if (this.skipAdLayout != null) {
                this.skipAdLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.skipAdLayout != null) {
                this.skipAdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the soundtrack picker only when the metadata lists more than one soundtrack. The
     * chosen key goes straight to player.setSoundTrack.
     */
    private void updateSoundtrackSelection() {
        this.updateSoundtrackButton();
        if (this.anchor != null && this.soundtrackButton != null) {
            if (this.metaData != null && this.metaData.getMetaDataSoundTrack() != null) {
                if (this.metaData.getMetaDataSoundTrack().size() > 1) {
                    Log.v(TAG, "mPopupRadioGroupSoundTrack == null ? " + (this.soundtrackPopup == null));
                    if (this.soundtrackPopup == null) {
                        this.soundtrackPopup = new PopupRadioGroup(this.appContext, this.activityContext,
                                this.soundtrackListTitle.isEmpty() ? "Soundtracks" : this.soundtrackListTitle,
                                this.soundtrackArrow);
                        this.soundtrackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public final void onDismiss() {
                                onPopupDismissed();
                            }
                        });
                    }
                    // Clearing first stops items from earlier media from piling up in the reused
                    // popup.
                    this.soundtrackPopup.clear();
                    // Passes the display-name map, the metadata's tracks and the player's current
                    // track as the preselected item, with an empty section title.
                    this.soundtrackPopup.addItems(this.soundtrackList, this.metaData.getMetaDataSoundTrack(),
                            this.player.getSoundTrack(), null, "", new PopupRadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckChanged(String item) {
                                    try {
                                        player.setSoundTrack(item);
                                    } catch (Exception e) {
                                        Log.exception(e);
                                    }
                                }
                            });
                    // Anchored at the soundtrack button. The fullScreen flag comes from the last
                    // FULL_SCREEN_CHANGE event.
                    this.soundtrackPopup.showAt(this.soundtrackButton, this.root, this.fullScreen);
                    this.soundtrackPopup.setTitle(this.soundtrackListTitle);
                }
            }
        }
    }

    /**
     * Shows the controls with no fade-out. It starts the progress loop and drops any pending
     * FADE_OUT, and unlike showAutohide it does not call updateAllControls.
     */
    private void showForever() {
        Log.v(TAG, "showForever() called" + this.autoHideHandler + ", Skin:" + this);
        if (!this.controlsShown) {
            this.updateControlsEnabled();
            this.controlsShown = true;
        }
        if (this.autoHideHandler != null) {
            Log.v(TAG, "showForever() called....1" + this.autoHideHandler + ", Skin:" + this);
            this.autoHideHandler.sendEmptyMessage(SHOW_PROGRESS);
            Log.v(TAG, "showForever() called...2" + this.autoHideHandler + ", Skin:" + this);
            // The SHOW_PROGRESS loop keeps running until hide removes it.
            this.autoHideHandler.removeMessages(FADE_OUT, null);
        }
    }

    /**
     * Needs metaData and calls the player without a null check, so a player must already be set.
     * The toggle's checked state mirrors the player's caption state.
     */
    private void updateClosedCaptionButton() {
        if (this.metaData != null && this.closedCaptionButton != null) {
            if (this.player.hasClosedCaption()) {
                this.closedCaptionButton.setVisibility(View.VISIBLE);
                this.closedCaptionButton.setChecked(this.player.isClosedCaptionEnabled());
            } else {
                this.closedCaptionButton.setVisibility(View.GONE);
            }
            Log.v(TAG, "ClosedCaption button state: " + this.closedCaptionButton.isChecked());
        }
    }

    /**
     * Player failures are logged, and the skip-ad area's visibility is left to the later events.
     */
    private void skipAd() {
        if (this.player != null) {
            try {
                this.player.skipAdvertisement();
            } catch (Exception e) {
                Log.exception(e);
            }
        }
    }

    /**
     * Refreshes every widget from the player and shared state. Some steps are posted to the UI
     * handler and others run on the caller's thread.
     */
    final void updateAllControls() {
        this.updatePlayPauseButtons();
        if (this.root != null && this.stopButton != null && this.player != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    stopButton.setEnabled(true);
                }
            });
        }

        if (this.root != null && this.player != null && this.exitFullScreenButton != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Full screen is decided by comparing the player's display state string with
                    // the FULL_SCREEN type.
                    if (MediaPlayerFullScreenType.FULL_SCREEN.getScreenType().equals(player.getDisplayState())) {
                        fullScreenButton.setVisibility(View.GONE);
                        exitFullScreenButton.setVisibility(View.VISIBLE);
                    } else {
                        exitFullScreenButton.setVisibility(View.GONE);
                        fullScreenButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        Log.v(TAG, "updateSeekBar: IsSeeking : " + this.seeking + " mRoot: " + this.root);
        if (this.root != null && this.seekBar != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // The posted call reads currentTime when it runs, so it uses the newest
                    // TIME_UPDATE value.
                    updateSeekBar((int) currentTime);
                }
            });
        }

        this.updateNavigationButtons();
        this.updateSubtitleButton();
        this.updateSoundtrackButton();
        this.updateAudioSubtitleButton();
        this.updateClosedCaptionButton();
        this.updateCenterPlayButton();
        if (this.root != null && this.bufferingIndicator != null && this.player != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    bufferingIndicator.setVisibility(waiting ? View.VISIBLE : View.GONE);
                }
            });
        }

        this.updateSkipAdLayout();
    }

    /**
     * Skipping needs seekable media that is an advertisement and past its seek range, as
     * isSeekingAllowed requires.
     */
    final boolean isSkippingAdAllowed() {
        boolean allowed = this.player != null && this.player.isMediaSeekable() && this.player.isAdvertisement()
                && this.isSeekingAllowed();
        Log.v(TAG, "isSkippingAdAllowed(): " + allowed);
        return allowed;
    }

    /**
     * Fills one combined popup with a soundtrack section, when there is more than one track, and a
     * subtitle section, when there is at least one subtitle, then shows it at the combined button.
     */
    private void updateAudioSubtitleSelection() {
        this.updateAudioSubtitleButton();
        if (this.anchor != null && this.audioSubtitleButton != null && this.metaData != null) {
            Log.v(TAG, "mPopupRadioGroupSoundTrackSubtitle == null ? " + (this.audioSubtitlePopup == null));
            Log.v(TAG, "soundtrackList:  " + this.soundtrackList);
            Log.v(TAG, "subtitleList: " + this.subtitleList);
            if (this.audioSubtitlePopup == null) {
                this.audioSubtitlePopup = new PopupRadioGroup(this.appContext, this.activityContext,
                        this.soundtrackSubtitleListTitle.isEmpty() ? "Audio & Subtitles" : this.soundtrackSubtitleListTitle,
                        this.audioSubtitleArrow);
                this.audioSubtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        onPopupDismissed();
                    }
                });
            }

            // The same popup instance is reused, so it is emptied before both sections are added.
            this.audioSubtitlePopup.clear();
            if (this.metaData.getMetaDataSoundTrack() != null && this.metaData.getMetaDataSoundTrack().size() > 1) {
                this.audioSubtitlePopup.addItems(this.soundtrackList, this.metaData.getMetaDataSoundTrack(),
                        this.player.getSoundTrack(), null, this.soundtrackListTitle, new PopupRadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckChanged(String item) {
                                try {
                                    player.setSoundTrack(item);
                                } catch (Exception e) {
                                    Log.exception(e);
                                }
                            }
                        });
            }

            if (this.metaData.getMetaDataSubtitle() != null && this.metaData.getMetaDataSubtitle().size() > 0) {
                // A null label makes withClosedCaption return the subtitle map unchanged.
                String closedCaption = this.player.hasClosedCaption() ? this.closedCaptionLabel : null;
                String selected;
                // While captions are on, the caption entry is preselected. Otherwise the player's
                // current subtitle is.
                if (this.player.hasClosedCaption() && this.player.isClosedCaptionEnabled()) {
                    selected = "closedcaption";
                } else {
                    selected = this.player.getSubtitle();
                }
                // The off label is passed as the entry that stands for no subtitle, and the
                // subtitle title heads this section.
                this.audioSubtitlePopup.addItems(this.subtitleList, withClosedCaption(this.metaData.getMetaDataSubtitle(), closedCaption),
                        selected, this.subtitleOffLabel, this.subtitleListTitle,
                        new PopupRadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckChanged(String item) {
                                try {
                                    // Picking the caption entry turns captions on instead of
                                    // choosing a subtitle track. Every other key goes to
                                    // setSubtitle (the off entry hands null).
                                    if (player.hasClosedCaption() && "closedcaption".equals(item)) {
                                        player.enableClosedCaption(true);
                                        updateClosedCaptionButton();
                                    } else {
                                        player.setSubtitle(item);
                                    }
                                } catch (Exception e) {
                                    Log.exception(e);
                                }
                            }
                        });
            }

            this.audioSubtitlePopup.showAt(this.audioSubtitleButton, this.root, this.fullScreen);
        }
    }

    /**
     * Flips captions only when the media has them. Otherwise the click has no effect on the
     * player.
     */
    private void toggleClosedCaption() {
        if (this.player != null) {
            try {
                Log.v(TAG, "mPlayer.hasClosedCaption()=" + this.player.hasClosedCaption()
                        + "; mPlayer.isClosedCaptionEnabled()=" + this.player.isClosedCaptionEnabled());
                if (this.player.hasClosedCaption()) {
                    this.player.enableClosedCaption(!this.player.isClosedCaptionEnabled());
                }
                Log.v(TAG, "mPlayer.hasClosedCaption()=" + this.player.hasClosedCaption()
                        + "; mPlayer.isClosedCaptionEnabled()=" + this.player.isClosedCaptionEnabled());
            } catch (Exception e) {
                Log.exception(e);
            }
        }
    }

    /**
     * Closing any popup restarts the normal auto-hide timeout.
     */
    private void onPopupDismissed() {
        Log.v(TAG, "onDismiss: ");
        this.show(this.autoHideDelay);
    }

    /**
     * The subtitle entries plus, when the media has closed captions, the caption entry under the
     * "closedcaption" key that the popup callbacks check for.
     */
    private static Map<String, String> withClosedCaption(Map<String, String> subtitles, String closedCaption) {
        // No caption label means the same map object comes back, not copied. Otherwise the entries
        // are copied in the source's iteration order and the caption entry goes last. A subtitle
        // already keyed "closedcaption" would be replaced.
        if (closedCaption == null) {
            return subtitles;
        }
        Map<String, String> entries = new LinkedHashMap<>(subtitles);
        entries.put("closedcaption", closedCaption);
        return entries;
    }

    /**
     * Opens the subtitle picker when at least one subtitle exists, creating the popup on first
     * use. The same "closedcaption" key rule as the combined picker applies.
     */
    private void updateSubtitleSelection() {
        this.updateSubtitleButton();
        if (this.anchor != null && this.subtitleButton != null) {
            if (this.metaData != null && this.metaData.getMetaDataSubtitle() != null
                    && this.metaData.getMetaDataSubtitle().size() > 0) {
                Log.v(TAG, "mPopupRadioGroupSubtitle == null ? " + (this.subtitlePopup == null));
                if (this.subtitlePopup == null) {
                    this.subtitlePopup = new PopupRadioGroup(this.appContext, this.activityContext,
                            this.subtitleListTitle.isEmpty() ? "Subtitles" : this.subtitleListTitle, this.subtitleArrow);
                    this.subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public final void onDismiss() {
                            onPopupDismissed();
                        }
                    });
                }

                this.subtitlePopup.clear();
                // The caption entry is offered only when the media has closed captions.
                String closedCaption = this.player.hasClosedCaption() ? this.closedCaptionLabel : null;
                Log.v(TAG, "Subtitle List from skin: " + this.subtitleList);
                String selected;
                if (this.player.hasClosedCaption() && this.player.isClosedCaptionEnabled()) {
                    selected = "closedcaption";
                } else {
                    selected = this.player.getSubtitle();
                }
                this.subtitlePopup.addItems(this.subtitleList, withClosedCaption(this.metaData.getMetaDataSubtitle(), closedCaption), selected,
                        this.subtitleOffLabel, "", new PopupRadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckChanged(String item) {
                                try {
                                    if (player.hasClosedCaption() && "closedcaption".equals(item)) {
                                        player.enableClosedCaption(true);
                                        updateClosedCaptionButton();
                                    } else {
                                        player.setSubtitle(item);
                                    }
                                } catch (Exception e) {
                                    Log.exception(e);
                                }
                            }
                        });
                this.subtitlePopup.showAt(this.subtitleButton, this.root, this.fullScreen);
                this.subtitlePopup.setTitle(this.subtitleListTitle);
            }
        }
    }

    protected final ImageButton getPauseButton() {
        return this.pauseButton;
    }

    protected final ImageButton getStopButton() {
        return this.stopButton;
    }

    protected final ImageButton getFullScreenButton() {
        return this.fullScreenButton;
    }

    protected final ProgressBar getVolumeSeekBar() {
        return this.volumeSeekBar;
    }

    protected final TextView getElapsedText() {
        return this.elapsedText;
    }

    /**
     * Tears down what construction and registerListeners set up: the broadcast receiver, queued
     * handler work, the volume observer, system event subscriptions and the child views.
     */
    protected final void release() {
        Log.d(TAG, "Unregistering Listener in Custom widgets: " + this);
        if (this.receiver != null) {
            try {
                // Clears the registration flag only after a successful unregister. It is cleared
                // again below regardless.
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.receiver);
                this.receiverRegistered = false;
            } catch (Exception e) {
                Log.exception(e);
            }
        }
        this.receiver = null;

        if (this.autoHideHandler != null) {
            // Also empties updateWidgetHandler, so queued UI runnables do not run after release.
            this.autoHideHandler.removeCallbacksAndMessages(null);
            this.updateWidgetHandler.removeMessages(2);
            this.updateWidgetHandler.removeMessages(3);
            this.updateWidgetHandler.removeCallbacksAndMessages(null);
        }

        if (this.volumeObserver != null) {
            // contentResolver is assigned only in registerListeners, so this step expects that
            // method to have run while volumeObserver is set.
            this.contentResolver.unregisterContentObserver(this.volumeObserver);
            this.volumeObserver = null;
        }

        this.receiverRegistered = false;
        if (this.systemV1 != null) {
            ArrayList<SystemV1Events> list = new ArrayList<>();
            list.add(SystemV1Events.DECOMPRESSION);
            list.add(SystemV1Events.PA);
            Log.v(TAG, "Unsubscribing the events");
            this.systemV1.unSubscribe(list);
        }
        this.systemV1 = null;
        // With root null, any posted runnable that checks root (show, hide and the button updates)
        // does nothing.
        this.root = null;
        if (this.player != null) {
            // removeAllViews must run on the UI thread, which it reaches through the player's
            // activity.
            Activity activity = this.player.mSelf;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        removeAllViews();
                    }
                });
            }
        }
    }

    protected final ToggleButton getClosedCaptionButton() {
        return this.closedCaptionButton;
    }

    /**
     * In separate mode, the button is enabled when at least one subtitle exists. In combined mode
     * it stays hidden and disabled.
     */
    public final void updateSubtitleButton() {
        if (this.metaData != null) {
            if (this.subtitleButton != null) {
                if (!this.combinedSoundtrackSubtitle) {
                    if (this.metaData.getMetaDataSubtitle() != null && this.metaData.getMetaDataSubtitle().size() > 0) {
                        this.subtitleButton.setVisibility(View.VISIBLE);
                        this.subtitleButton.setEnabled(true);
                    } else {
                        this.subtitleButton.setVisibility(View.INVISIBLE);
                        this.subtitleButton.setEnabled(false);
                    }
                } else {
                    this.subtitleButton.setVisibility(View.INVISIBLE);
                    this.subtitleButton.setEnabled(false);
                }

                Log.v(TAG, "Subtitle button state: " + this.subtitleButton.isEnabled());
            }
        }
    }

    /**
     * Needs more than one soundtrack, since the threshold is size > 1. In combined mode it stays
     * hidden and disabled.
     */
    public final void updateSoundtrackButton() {
        if (this.metaData != null) {
            if (this.soundtrackButton != null) {
                if (!this.combinedSoundtrackSubtitle) {
                    if (this.metaData.getMetaDataSoundTrack() != null && this.metaData.getMetaDataSoundTrack().size() > 1) {
                        this.soundtrackButton.setVisibility(View.VISIBLE);
                        this.soundtrackButton.setEnabled(true);
                    } else {
                        this.soundtrackButton.setVisibility(View.INVISIBLE);
                        this.soundtrackButton.setEnabled(false);
                    }
                } else {
                    this.soundtrackButton.setVisibility(View.INVISIBLE);
                    this.soundtrackButton.setEnabled(false);
                }

                Log.v(TAG, "Soundtrack button state: " + this.soundtrackButton.isEnabled());
            }
        }
    }

    protected final ImageView getCenterPlayButton() {
        return this.centerPlayButton;
    }

    protected final TextView getDurationText() {
        return this.durationText;
    }

    protected final ImageButton getSubtitleButton() {
        return this.subtitleButton;
    }

    protected final ImageButton getPreviousButton() {
        return this.previousButton;
    }

    protected final ImageButton getPlayButton() {
        return this.playButton;
    }

    /**
     * Called by the VolumeObserver. The bar update is posted to the main-looper handler.
     */
    public final void onVolumeChanged(int level) {
        this.updateWidgetHandler.post(new Runnable() {
            @Override
            public final void run() {
                Log.i(TAG, "Event recieved VOLUME_CHANGE, volume level: " + level);
                volumeSeekBar.setProgress(level);
            }
        });
    }

    protected final VolumeButton getVolumeControl() {
        return this.volumeControl;
    }

    protected final ImageButton getSoundtrackButton() {
        return this.soundtrackButton;
    }

    /**
     * Every path returns true, so no key reaches child views or default handling. Key events
     * without a player are also consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.player == null) {
            return true;
        }
        int keyCode = event.getKeyCode();
        // Actions fire only on the first ACTION_DOWN. Key repeats and key-up events are consumed
        // without acting.
        boolean firstDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Headset hook, media play/pause and space toggle playback
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_SPACE) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (firstDown) {
                    try {
                        this.player.play();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                    this.updatePlayPauseButtons();
                    this.updateCenterPlayButton();
                    this.show(this.autoHideDelay);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (firstDown) {
                    try {
                        this.player.pause();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                    this.updatePlayPauseButtons();
                    this.updateCenterPlayButton();
                    this.show(this.autoHideDelay);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (firstDown) {
                    try {
                        this.player.stop();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                    this.updatePlayPauseButtons();
                    this.updateCenterPlayButton();
                    this.show(this.autoHideDelay);
                }
                return true;
            }
            // Any other key except volume, back and menu re-shows the controls, on every action,
            // not only the first down.
            if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                this.show(this.autoHideDelay);
            }
            return true;
        }
        // Headset hook, play/pause and space toggle playback, then move focus to the pause button.
        if (firstDown) {
            this.togglePlayPause();
            this.show(this.autoHideDelay);
            if (this.pauseButton != null) {
                this.pauseButton.requestFocus();
            }
        }
        return true;
    }

    protected final ProgressBar getSeekBar() {
        return this.seekBar;
    }

    /**
     * The receiver is created and registered once, for both player and system event actions. The
     * volume observer is registered on each call.
     */
    protected final void registerListeners() {
        if (this.receiver == null) {
            this.receiver = new EventReceiver();
            if (!this.receiverRegistered) {
                Log.v(TAG, "Registering reciever. " + this.receiver);
                LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.receiver,
                        new IntentFilter(InFlightIntentActions.ACTION_MEDIAPLAYER_EVENT.getIntentAction()));
                LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.receiver,
                        new IntentFilter(InFlightIntentActions.ACTION_SYSTEM_EVENT.getIntentAction()));
                this.receiverRegistered = true;
            }
        }

        // Kept for release, which unregisters the observer through this resolver.
        ContentResolver resolver = this.appContext.getContentResolver();
        this.contentResolver = resolver;
        if (resolver != null) {
            // With notifyForDescendants true, the observer hears changes to any Settings.System
            // entry.
            resolver.registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
        }
    }

    /**
     * Posted to the UI handler. It hides the root, stops the progress loop, marks the controls
     * hidden and dismisses any open popup, logging and ignoring IllegalArgumentException.
     */
    public final void hide() {
        this.updateWidgetHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (root != null) {
                        root.setVisibility(View.GONE);
                        if (autoHideHandler != null) {
                            autoHideHandler.removeMessages(SHOW_PROGRESS);
                        }
                        controlsShown = false;
                    }
                    if (soundtrackPopup != null) {
                        soundtrackPopup.dismiss();
                    }
                    if (subtitlePopup != null) {
                        subtitlePopup.dismiss();
                    }
                    if (audioSubtitlePopup != null) {
                        audioSubtitlePopup.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "already removed");
                }
            }
        });
    }

    protected final ViewGroup getSkipAdLayout() {
        return this.skipAdLayout;
    }

    protected final ImageButton getExitFullScreenButton() {
        return this.exitFullScreenButton;
    }

    /**
     * In combined mode, the button shows for more than one soundtrack, at least one subtitle, or
     * closed captions. The caption check calls the player, so a player must be set.
     */
    public final void updateAudioSubtitleButton() {
        if (this.metaData != null) {
            if (this.audioSubtitleButton != null) {
                if (this.combinedSoundtrackSubtitle) {
                    if (this.metaData.getMetaDataSoundTrack() != null && this.metaData.getMetaDataSoundTrack().size() > 1
                            || this.metaData.getMetaDataSubtitle() != null && this.metaData.getMetaDataSubtitle().size() > 0
                            || this.player.hasClosedCaption()) {
                        this.audioSubtitleButton.setVisibility(View.VISIBLE);
                        this.audioSubtitleButton.setEnabled(true);
                    } else {
                        this.audioSubtitleButton.setVisibility(View.INVISIBLE);
                        this.audioSubtitleButton.setEnabled(false);
                    }
                } else {
                    this.audioSubtitleButton.setVisibility(View.INVISIBLE);
                    this.audioSubtitleButton.setEnabled(false);
                }

                Log.v(TAG, "Soundtrack Subtitle button state: " + this.audioSubtitleButton.isEnabled());
                Log.v(TAG, "Soundtrack Subtitle button state: " + this.audioSubtitleButton.isEnabled());
            }
        }
    }

    /**
     * Keeps the service only when its name matches SystemV1. Any other service is ignored.
     */
    @Override
    public void onInitServiceComplete(Object service, String serviceName) {
        if (serviceName.equals(InFlightServices.SYSTEM_V1_SERVICE.getServiceName())) {
            this.systemV1 = (SystemV1) service;
        }
    }

    @Override
    public void onInitServiceFailed(String serviceName, InFlight.Error error) {
        Log.e(TAG, "service " + serviceName + "failed to initialize. ");
    }

    /**
     * Re-shows the controls but returns false, so the trackball event is not consumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        this.show(this.autoHideDelay);
        return false;
    }

    protected final ImageButton getAudioSubtitleButton() {
        return this.audioSubtitleButton;
    }

    protected final ImageButton getNextButton() {
        return this.nextButton;
    }

    protected final ImageView getBufferingIndicator() {
        return this.bufferingIndicator;
    }

    /**
     * Converts seconds to milliseconds, so 5 becomes 5000, and turns on tap-to-toggle.
     */
    public void setAutohideDelay(int seconds) {
        this.autoHideEnabled = true;
        this.autoHideDelay = seconds * 1000;
    }

    public void setAutohideView(View view) {
        this.autoHideView = view;
    }

    public void setBufferingOverlayView(View view) {
        this.bufferingOverlay = view;
    }

    public void setClosedCaptionLabel(String label) {
        this.closedCaptionLabel = label;
    }

    /**
     * Read by the constructor when building popups, and by the button and selection update
     * methods.
     */
    public void setCombinedSoundtrackSubtitle(boolean combined) {
        this.combinedSoundtrackSubtitle = combined;
    }

    public void setCurrentTimeFormat(String format) {
        this.elapsedFormat = format;
    }

    public void setDurationFormat(String format) {
        this.durationFormat = format;
    }

    /**
     * Only the child widgets change. super.setEnabled is not called, so this view's own enabled
     * flag is left as it is.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (this.pauseButton != null) {
            this.pauseButton.setEnabled(enabled);
        }

        if (this.nextButton != null) {
            this.nextButton.setEnabled(enabled);
        }

        if (this.previousButton != null) {
            this.previousButton.setEnabled(enabled);
        }

        if (this.seekBar != null) {
            this.seekBar.setEnabled(enabled);
        }

        this.updateControlsEnabled();
    }

    protected final View getRemainingText() {
        return this.remainingText;
    }

    /**
     * A non-null player triggers a full refresh. A null player makes most update methods return
     * early.
     */
    public void setMediaPlayer(MediaPlayerV1 player) {
        Log.v(TAG, "setMediaPlayer for customView " + player);
        this.player = player;
        if (player != null) {
            this.updateAllControls();
        }
    }

    /**
     * Converts seconds to milliseconds, so 3 becomes 3000. The value is only read when root is
     * attached.
     */
    public void setOverlayTimeout(int seconds) {
        this.autoHideEnabled = true;
        this.overlayTimeout = seconds * 1000;
    }

    public void setPAOverlayView(View view) {
        this.paOverlay = view;
    }

    public void setPlayOverlayView(View view) {
        this.playOverlay = view;
    }

    public void setRemainingTimeFormat(String format) {
        this.remainingFormat = format;
    }

    public void setSoundtrackListTitle(String title) {
        this.soundtrackListTitle = title;
    }

    public void setSoundtrackSubtitleListTitle(String title) {
        this.soundtrackSubtitleListTitle = title;
    }

    public void setSubtitleListTitle(String title) {
        this.subtitleListTitle = title;
    }

    public void setSubtitleOffLabel(String label) {
        this.subtitleOffLabel = label;
    }

    /**
     * Stores the delay without conversion. show() sets autoHideEnabled back to true for a positive
     * delay, so only 0 or less leaves tap-to-toggle off.
     */
    public void setWidgetAutohideDelay(int delay) {
        this.autoHideEnabled = false;
        this.autoHideDelay = delay;
        this.show(delay);
    }

    /**
     * Posted to the UI handler. It makes root and this view visible, then pins the controls for a
     * delay of 0 or less, or else starts a timed show.
     */
    public final void show(int delay) {
        Log.v(TAG, "show()");
        Log.d(TAG, "mRoot is :" + this.root);
        this.updateWidgetHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (root != null) {
                    if (root.getVisibility() == View.GONE) {
                        root.setVisibility(View.VISIBLE);
                    }
                    if (CustomWidgets.this.getVisibility() == View.GONE) {
                        CustomWidgets.this.setVisibility(View.VISIBLE);
                    }
                    Log.d(TAG, "Show in sec :" + delay);
                    // A positive delay only picks the timed path; the timeout itself is
                    // autoHideDelay. Example: show(3000) with autoHideDelay 5000 fades after 5000
                    // ms.
                    if (delay <= 0) {
                        autoHideEnabled = false;
                        showForever();
                        return;
                    }
                    autoHideEnabled = true;
                    showAutohide(autoHideDelay);
                    return;
                }
                Log.d(TAG, "mRoot is null");
            }
        });
    }

    /**
     * Posted to the UI handler. Example: with playlistSize 3, index 1 enables both buttons, while
     * index 2 disables next (2 < 2 is false) and keeps previous.
     */
    protected final void updateNavigationButtons() {
        if (this.player == null) {
            return;
        }
        if (this.nextButton != null && this.previousButton != null) {
            this.updateWidgetHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (currentItemIndex < playlistSize - 1) {
                        nextButton.setEnabled(true);
                        nextButton.setClickable(true);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setClickable(false);
                    }

                    if (currentItemIndex > 0) {
                        previousButton.setEnabled(true);
                        previousButton.setClickable(true);
                    } else {
                        previousButton.setEnabled(false);
                        previousButton.setClickable(false);
                    }
                }
            });
        }
    }

    /**
     * Filled in by LOADED_META_DATA. Every button and selection method returns early while it is
     * null.
     */
    private SortedMediaMetaData metaData;

    /**
     * Handles player and system events for this instance. LocalBroadcastManager delivers on the
     * main thread, so its direct view changes run on the UI thread.
     */
    final class EventReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String eventName = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
            String playerId = intent.getStringExtra(InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName());
            Log.i(CustomWidgets.TAG, "Event received " + eventName + " PlayerId  : " + playerId);
            // Events from other player instances are ignored. The id comparison ignores case.
            if (!playerId.equalsIgnoreCase(CustomWidgets.this.instanceId)) {
                return;
            }
            // A play state change only needs the play/pause pair and the center button refreshed.
            if (eventName.equals(MediaPlayerV1Events.PAUSE.toString())
                    || eventName.equals(MediaPlayerV1Events.PLAYING.toString())) {
                CustomWidgets.this.updatePlayPauseButtons();
                CustomWidgets.this.updateCenterPlayButton();
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.DURATION_CHANGE.toString())) {
                if (CustomWidgets.this.player != null) {
                    CustomWidgets.this.duration = CustomWidgets.this.player.getDuration();
                }
                // Sets the maximum from the current duration field, which keeps its previous value
                // when there is no player.
                CustomWidgets.this.seekBar.setMax((int) CustomWidgets.this.duration);
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.TIME_UPDATE.toString())) {
                Bundle bundle = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // A missing time key gives 0. The widgets are refreshed only while this view is
                // visible, and this also ends any seeking state.
                CustomWidgets.this.currentTime = bundle.getLong(InFlightIntentExtras.CURRENT_TIME.getKeyName(), 0L);
                Log.v(CustomWidgets.TAG, "TIME_UPDATE: " + CustomWidgets.this.currentTime);
                if (CustomWidgets.this.getVisibility() == View.VISIBLE) {
                    CustomWidgets.this.updatePlayPauseButtons();
                    CustomWidgets.this.updateCenterPlayButton();
                    CustomWidgets.this.updateSkipAdLayout();
                    CustomWidgets.this.seeking = false;
                    CustomWidgets.this.updateSeekBar((int) CustomWidgets.this.currentTime);
                }
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.PLAYLIST_CHANGE.toString())) {
                // A new playlist reloads the size and current index, which the navigation buttons
                // use, and resets the seek display to 0.
                if (CustomWidgets.this.player != null && CustomWidgets.this.player.playlistGetInfo() != null) {
                    CustomWidgets.this.playlistSize = CustomWidgets.this.player.playlistGetInfo().size();
                    CustomWidgets.this.currentItemIndex = CustomWidgets.this.player.playlistGetCurrentItemIndex();
                    CustomWidgets.this.updateNavigationButtons();
                    CustomWidgets.this.updatePlayPauseButtons();
                    CustomWidgets.this.updateCenterPlayButton();
                    CustomWidgets.this.updateSeekBar(0);
                }
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE.toString())) {
                if (CustomWidgets.this.player != null && CustomWidgets.this.player.playlistGetInfo() != null) {
                    CustomWidgets.this.playlistSize = CustomWidgets.this.player.playlistGetInfo().size();
                    CustomWidgets.this.currentItemIndex = CustomWidgets.this.player.playlistGetCurrentItemIndex();
                    CustomWidgets.this.updateNavigationButtons();
                    CustomWidgets.this.updateSeekBar(0);
                    CustomWidgets.this.updatePlayPauseButtons();
                    CustomWidgets.this.updateCenterPlayButton();
                }
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.SEEKING.toString())) {
                // Marks a seek in progress and clears paStatusChanged, which lets the progress
                // loop update again.
                CustomWidgets.this.seeking = true;
                CustomWidgets.this.paStatusChanged = false;
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.SEEK_COMPLETE.toString())) {
                CustomWidgets.this.updatePlayPauseButtons();
                CustomWidgets.this.updateCenterPlayButton();
                CustomWidgets.this.seeking = false;
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.CAN_PLAY.toString())) {
                CustomWidgets.this.bufferingIndicator.setVisibility(View.GONE);
                CustomWidgets.this.waiting = false;
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.FULL_SCREEN_CHANGE.toString())) {
                // While the PA state is 1, the controls stay pinned. Otherwise they show again for
                // the last stored delay.
                if (CustomWidgets.this.paState == 1) {
                    CustomWidgets.this.show(0);
                } else {
                    CustomWidgets.this.show(CustomWidgets.this.showSeconds);
                }
                MediaPlayerFullScreenType fullScreenType = MediaPlayerFullScreenType.FULL_SCREEN;
                Log.v(CustomWidgets.TAG, "isFullscreen = "
                        + fullScreenType.getScreenType().equals(CustomWidgets.this.player.getDisplayState()));
                // This flag decides how the popups are positioned when opened through showAt.
                CustomWidgets.this.fullScreen = fullScreenType.getScreenType().equals(CustomWidgets.this.player.getDisplayState());
                return;
            }
            MediaPlayerV1Events repeatModeChange = MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE;
            if (eventName.equals(repeatModeChange.toString())) {
                CustomWidgets.this.updateNavigationButtons();
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.STOP.toString())) {
                if (CustomWidgets.this.isStopRequested()) {
                    if (CustomWidgets.this.player != null) {
                        CustomWidgets.this.player.hide();
                    }
                    CustomWidgets.this.stopRequested = false;
                    return;
                }
                // A stop refreshes the play state buttons and resets the elapsed display to 0.
                CustomWidgets.this.updatePlayPauseButtons();
                CustomWidgets.this.updateCenterPlayButton();
                CustomWidgets.this.updateSeekBar(0);
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.STALLED.toString())) {
                return;
            }
            MediaPlayerV1Events playlistEnd = MediaPlayerV1Events.PLAYLIST_END;
            // These events need no widget change and are consumed here.
            if (eventName.equals(playlistEnd.toString())
                    || eventName.equals(MediaPlayerV1Events.READY.toString())
                    || eventName.equals(MediaPlayerV1Events.ERROR.toString())
                    || eventName.equals(MediaPlayerV1Events.WARNING.toString())) {
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.LOAD_START.toString())) {
                // New media starts with the skip-ad area hidden until CAN_SEEK or a seek range
                // says otherwise.
                CustomWidgets.this.skipAdLayout.setVisibility(View.GONE);
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.LOADED_DATA.toString())) {
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.LOADED_META_DATA.toString())) {
                Bundle bundle = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                if (bundle != null) {
                    // The metadata parcel is read from the bundle key this code uses. A missing
                    // bundle or metadata leaves the previous metaData in place.
                    CustomWidgets.this.metaData = (SortedMediaMetaData) bundle.getParcelable("internal1");
                    if (CustomWidgets.this.metaData != null) {
                        Log.v(CustomWidgets.TAG, "Metadata: " + CustomWidgets.this.metaData.getMetaDataSubtitle());
                        if (!CustomWidgets.this.combinedSoundtrackSubtitle) {
                            CustomWidgets.this.updateSubtitleButton();
                            CustomWidgets.this.updateSoundtrackButton();
                            CustomWidgets.this.updateClosedCaptionButton();
                        } else {
                            CustomWidgets.this.updateAudioSubtitleButton();
                            CustomWidgets.this.updateClosedCaptionButton();
                        }
                    }
                }
                CustomWidgets.this.updateSkipAdLayout();
                // Non-seekable media hides the seek bar and the duration and elapsed labels. The
                // remaining label is left as it is.
                if (CustomWidgets.this.player != null && CustomWidgets.this.player.isMediaSeekable()) {
                    if (CustomWidgets.this.seekBar != null) {
                        CustomWidgets.this.seekBar.setVisibility(View.VISIBLE);
                    }
                    if (CustomWidgets.this.durationText != null) {
                        CustomWidgets.this.durationText.setVisibility(View.VISIBLE);
                    }
                    if (CustomWidgets.this.elapsedText != null) {
                        CustomWidgets.this.elapsedText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (CustomWidgets.this.seekBar != null) {
                        CustomWidgets.this.seekBar.setVisibility(View.GONE);
                    }
                    if (CustomWidgets.this.durationText != null) {
                        CustomWidgets.this.durationText.setVisibility(View.GONE);
                    }
                    if (CustomWidgets.this.elapsedText != null) {
                        CustomWidgets.this.elapsedText.setVisibility(View.GONE);
                    }
                }
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.PLAY.toString())) {
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.WAITING.toString())) {
                // Shows the buffering indicator at once and records the state, so
                // updateAllControls keeps showing it.
                CustomWidgets.this.bufferingIndicator.setVisibility(View.VISIBLE);
                CustomWidgets.this.waiting = true;
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.BUFFERING.toString())
                    || eventName.equals(MediaPlayerV1Events.EMPTIED.toString())) {
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.VOLUME_CHANGE.toString())) {
                // A missing level key gives 0. The bar is updated on the main-looper handler.
                int volumeLevel = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName())
                        .getInt(InFlightIntentExtras.VOLUME_LEVEL.getKeyName(), 0);
                Log.i(CustomWidgets.TAG, "Event recieved " + eventName + ", volume level: " + volumeLevel);
                CustomWidgets.this.updateWidgetHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        CustomWidgets.this.volumeSeekBar.setProgress(volumeLevel);
                    }
                });
                return;
            }
            if (eventName.equals(repeatModeChange.toString())) {
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.SEEK_RANGE_CHANGE.toString())) {
                Bundle bundle = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // A missing range key gives 0, which allows skipping once currentTime passes 0.
                CustomWidgets.this.seekRange = bundle.getLong(InFlightIntentExtras.SEEK_RANGE_INFO.getKeyName(), 0L);
                Log.v(CustomWidgets.TAG, "SEEK_RANGE_INFO: mSeekRange = " + CustomWidgets.this.seekRange
                        + ", is Ad = " + CustomWidgets.this.player.isAdvertisement());
                if (CustomWidgets.this.isSkippingAdAllowed()) {
                    if (CustomWidgets.this.skipAdLayout != null) {
                        CustomWidgets.this.skipAdLayout.setVisibility(View.VISIBLE);
                    }
                } else if (CustomWidgets.this.skipAdLayout != null) {
                    CustomWidgets.this.skipAdLayout.setVisibility(View.GONE);
                }
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.CAN_SEEK.toString())) {
                // During a seekable advertisement, the skip area is shown and the seek bar
                // disabled. Seekable regular media re-enables and shows the bar.
                if (CustomWidgets.this.player != null && CustomWidgets.this.player.isMediaSeekable()) {
                    if (CustomWidgets.this.player.isAdvertisement()) {
                        if (CustomWidgets.this.skipAdLayout != null) {
                            CustomWidgets.this.skipAdLayout.setVisibility(View.VISIBLE);
                        }
                        CustomWidgets.this.seekBar.setEnabled(false);
                        return;
                    }
                    if (CustomWidgets.this.skipAdLayout != null) {
                        CustomWidgets.this.skipAdLayout.setVisibility(View.GONE);
                    }
                    CustomWidgets.this.seekBar.setEnabled(true);
                    CustomWidgets.this.seekBar.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (eventName.equals(MediaPlayerV1Events.SUBTITLE_CHANGE.toString())
                    || eventName.equals(MediaPlayerV1Events.SOUNDTRACK_CHANGE.toString())) {
                return;
            }
            // The end of the media hides the skip-ad area.
            if (eventName.equals(MediaPlayerV1Events.ENDED.toString())) {
                if (CustomWidgets.this.skipAdLayout != null) {
                    CustomWidgets.this.skipAdLayout.setVisibility(View.GONE);
                }
            } else if (eventName.equals(playlistEnd.toString())) {
                if (CustomWidgets.this.skipAdLayout != null) {
                    CustomWidgets.this.skipAdLayout.setVisibility(View.GONE);
                }
            } else if (eventName.equals(SystemV1Events.getSystemV1EventName(SystemV1Events.PA))) {
                // Stores the PA state, updates the overlay, pins the controls while the state is
                // 1, and otherwise shows them with the normal auto-hide delay.
                Bundle bundle = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                CustomWidgets.this.paState = bundle.getInt(InFlightIntentExtras.STATE.getKeyName());
                Log.d(CustomWidgets.TAG, "PA_STATE ");
                Log.d(CustomWidgets.TAG, "getState(): " + CustomWidgets.this.paState);
                if (CustomWidgets.this.paOverlay != null) {
                    CustomWidgets.this.updatePaOverlay(CustomWidgets.this.paState);
                }
                if (CustomWidgets.this.paState == 1) {
                    Log.i(CustomWidgets.TAG, "Calling show() from PA");
                    CustomWidgets.this.show(0);
                    return;
                }
                CustomWidgets.this.show(CustomWidgets.this.autoHideDelay);
            }
        }
    }
}
