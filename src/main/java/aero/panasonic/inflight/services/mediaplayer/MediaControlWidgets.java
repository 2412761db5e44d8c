/*
 * Builds and drives an on-screen control bar for a MediaPlayerV1 reached through a weak reference:
 * play/pause, stop, full screen, previous/next, subtitle and soundtrack pickers, a seek bar with
 * time labels, a skip-ad button and an exit button. View building and most view changes are posted
 * to a main-looper handler. MediaEventReceiver writes shared fields such as duration, currentTime,
 * seekRange and metaData, then calls show, which refreshes the icons and schedules auto-hide
 * through HideHandler. A SystemV1 receiver swaps the controls for an announcement text while PA
 * state 1 is reported. setMediaPlayer and setAnchorView must come before most updates can run, and
 * removeMediaControlWidget tears everything down.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.streamingutils.ImageFactory;
import aero.panasonic.inflight.services.systemevents.SystemV1;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.SortedMediaMetaData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

class MediaControlWidgets extends BaseMediaPlayerControlWidgets implements IInFlightCallback {

	final static String TAG = "resetPosition";
	private static String clientName = "MediaControlWidgets";
	private static volatile Object lock[] = {};
	private ImageFactory imageFactory;
	private Context context;
	private InFlight inFlight;
	/**
	 * Static, so one SystemV1 connection is shared by every instance in the process; show(int)
	 * requests the service only while this is null, and removeMediaControlWidget clears it.
	 */
	private static SystemV1 systemV1 = null;
	/**
	 * Main-looper handler that carries the posted view changes of this class and of its helper
	 * runnables.
	 */
	Handler handler;

	/**
	 * Toggles playback, then restarts the auto-hide countdown with the current timeout.
	 */
	private View.OnClickListener pauseListener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.v(TAG, "Pause listener called: " + timeout);
			togglePlayPause();
			show(timeout);
		}
	};

	/**
	 * A failing stop is only logged; the controls are re-shown either way.
	 */
	private View.OnClickListener stopListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				try {
					mediaPlayerRef.get().stop();
				} catch (Exception e) {
					Log.exception(e);
				}
			}
			show(timeout);
		}
	};

	/**
	 * Toggling is skipped while the announcement text is visible, but the controls are still
	 * re-shown.
	 */
	private View.OnClickListener fullScreenListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(!(announcementText.getVisibility()==View.VISIBLE)) {
				if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
					if (mediaPlayerRef.get().isFullScreen()) {
						mediaPlayerRef.get().cancelFullScreen();
					} else
						mediaPlayerRef.get().requestFullScreen();
				}
			}
			show(timeout);
		}
	};

	/**
	 * Opens the subtitle picker: the click posts this object, and run() builds the dialog on the
	 * main thread, only once metadata has arrived.
	 */
	private static final class SubtitleClickListener implements
			View.OnClickListener, Runnable {
		private MediaControlWidgets widget;

		SubtitleClickListener(MediaControlWidgets widget) {
			this.widget = widget;
		}

		public void onClick(View v) {
			if (widget.metaData != null)
				widget.handler.post(this);
		}

		public void run() {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null) {
				Activity parentActivity = widget.mediaPlayerRef.get()
						.getParentActivity();
				if (parentActivity != null) {
					AlertDialog.Builder mediaMultiText = new AlertDialog.Builder(
							parentActivity);
					mediaMultiText.setTitle("Subtitles");

					Map<String, String> subTitleData = widget.metaData
							.getMetaDataSubtitle();
					// size counts down once per entry, so length - size walks 0, 1, 2 and so on;
					// with three entries the slots are 0, 1 and 2.
					int size = 0;
					if (subTitleData != null)
						size = subTitleData.size();
					Log.v(TAG, "size " + size);
					String mSubTitleText[] = new String[size];
					String mSubTitleTextCode[] = new String[size];
					// Stays on the first row when the current subtitle matches no key.
					int checked = 0;
					String currText = null;

					if (widget.mediaPlayerRef != null
							&& widget.mediaPlayerRef.get() != null)
						currText = widget.mediaPlayerRef.get().getSubtitle();
					Log.v(TAG, "Current text code " + currText);
					if (subTitleData != null)
					for (Map.Entry<String, String> item : subTitleData
							.entrySet()) {
						Log.v(TAG, "Key = " + item.getKey() + ", Value = "
								+ item.getValue());
						// A null key matches a null current subtitle, so such an entry can be
						// preselected; other keys are compared with equals.
						if ((item.getKey() == null && currText == null)
								|| ((item.getKey() != null) && (item.getKey()
										.equals(currText)))) {
							checked = mSubTitleText.length - size;
						}
						// The first MEDIA_URI_PATTERN match is cut from the label and the rest is
						// trimmed. The key is kept unchanged for selection.
						Matcher matcher = PlaylistManager.MEDIA_URI_PATTERN
								.matcher(item.getValue());
						String tempString = item.getValue();
						if (matcher.find()) {
							String resolution = matcher.group();
							tempString = tempString.replace(resolution, "")
									.trim();
						}

						mSubTitleText[mSubTitleText.length - size] = tempString;
						mSubTitleTextCode[mSubTitleText.length - size] = item
								.getKey();

						size--;
					}

					// The rows show the trimmed labels, while the parallel code array lets
					// SubtitleSelectListener map the picked row back to its key.
					mediaMultiText.setSingleChoiceItems(mSubTitleText, checked,
							new SubtitleSelectListener(widget, mSubTitleText,
									mSubTitleTextCode))
							.setNegativeButton("Cancel", new DismissListener());
					mediaMultiText.show();
				}
			}
		}

	};

	private View.OnClickListener subtitleListener = new SubtitleClickListener(
			this);

	/**
	 * Same flow as the subtitle picker, applied to soundtracks, with CancelDialogListener on the
	 * Cancel button.
	 */
	private static final class SoundTrackClickListener implements
			View.OnClickListener, Runnable {
		private MediaControlWidgets widget;

		SoundTrackClickListener(MediaControlWidgets widget) {
			this.widget = widget;
		}

		public void onClick(View v) {
			if (widget.metaData != null)
				widget.handler.post(this);
		}

		public void run() {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null) {
				Activity parentActivity = widget.mediaPlayerRef.get()
						.getParentActivity();
				if (parentActivity != null) {
					AlertDialog.Builder mediaSoundText = new AlertDialog.Builder(
							parentActivity);
					mediaSoundText.setTitle("Soundtracks");

					Map<String, String> soundTrackData = widget.metaData
							.getMetaDataSoundTrack();
					int size = 0;
					if (soundTrackData != null)
						size = soundTrackData.size();
					Log.v(TAG, "size " + size);
					String mSoundTrackText[] = new String[size];
					String mSoundTrackTextCode[] = new String[size];

					int checked = 0;
					String currText = null;

					if (widget.mediaPlayerRef != null
							&& widget.mediaPlayerRef.get() != null)
						currText = widget.mediaPlayerRef.get().getSoundTrack();

					if (soundTrackData != null)
					for (Map.Entry<String, String> item : soundTrackData
							.entrySet()) {
						Log.v(TAG, "Key = " + item.getKey() + ", Value = "
								+ item.getValue());
						// With no current soundtrack (null or empty) checked becomes -1, so the
						// dialog opens with no row selected; a current key that matches no entry
						// leaves row 0 selected.
						if (currText != null && !currText.isEmpty()) {
							if (currText.equals(item.getKey())) {
								checked = mSoundTrackText.length
										- size;
							}
						} else {
							checked = -1;
						}

						Matcher matcher = PlaylistManager.MEDIA_URI_PATTERN
								.matcher(item.getValue());
						String tempString = item.getValue();
						if (matcher.find()) {
							String resolution = matcher.group();
							tempString = tempString.replace(resolution, "")
									.trim();
						}

						mSoundTrackText[mSoundTrackText.length - size] = tempString;
						mSoundTrackTextCode[mSoundTrackText.length - size] = item
								.getKey();
						size--;
					}

					mediaSoundText.setSingleChoiceItems(mSoundTrackText,
							checked, new SoundTrackSelectListener(widget,
									mSoundTrackText, mSoundTrackTextCode))
							.setNegativeButton("Cancel", new CancelDialogListener());
					mediaSoundText.show();
				}
			}
		}

	}

	private View.OnClickListener soundTrackListener = new SoundTrackClickListener(
			this);

	/**
	 * A paused player is only hidden. A running one is stopped with stopRequested set, and
	 * MediaEventReceiver hides the player when the STOP event arrives and then clears the flag.
	 */
	private View.OnClickListener exitListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				try {
					if (mediaPlayerRef.get().paused()) {
						mediaPlayerRef.get().hide();
					} else {
						stopRequested = true;
						mediaPlayerRef.get().stop();
					}
				} catch (Exception e) {
					Log.exception(e);
				}
			}

		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		// Clearing dragging lets MediaEventReceiver move the bar again. The bar value is sent to
		// seek and written to positionText at once, without waiting for the next time update.
		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			dragging = false;
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				int newProgress = bar.getProgress();
				try {
					mediaPlayerRef.get().seek(newProgress);
				} catch (Exception e) {
					Log.exception(e);
				}
				if (positionText != null) {
					// The value is split as seconds: 3725 gives 1:02:05 and 125 gives 02:05.
					int seconds = newProgress % 60;
					int minutes = (newProgress / 60) % 60;
					int hours = (newProgress) / 3600;
					String progressTime = null;

					// formatter writes into formatBuilder, so the builder is emptied first or the
					// texts would pile up.
					formatBuilder.setLength(0);
					if (hours > 0) {
						progressTime = formatter.format("%d:%02d:%02d", hours,
								minutes, seconds).toString();
					} else {
						progressTime = formatter
								.format("%02d:%02d", minutes, seconds)
								.toString();
					}
					positionText.setText(progressTime);
				}
				show(timeout);
				hideHandler.sendEmptyMessage(MSG_FADE_OUT);
			}
		}

		// While dragging, queued hide messages are dropped so the bar does not vanish mid-drag,
		// and setProgress stops overwriting the bar.
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			dragging = true;
			hideHandler.removeMessages(MSG_FADE_OUT);
			hideHandler.removeMessages(MSG_FADE_IN);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int newProgress,
				boolean fromUser) {

		}
	};

	private View.OnClickListener skipAdListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				try {
					mediaPlayerRef.get().skipAdvertisement();
				} catch (Exception e) {
					Log.exception(e);
				}
			}
			show(timeout);
		}
	};

	private boolean fastForwardEnabled = true;
	private RelativeLayout rootLayout;
	private View rootView;
	/**
	 * Auto-hide delay in milliseconds that show(0) uses.
	 */
	private static int DEFAULT_TIMEOUT = 3000;
	/**
	 * HideHandler acts only on MSG_FADE_IN, by calling hide(); MSG_FADE_OUT is sent on every show
	 * and removed on drag or hide, but the handler does nothing for it.
	 */
	private static final int MSG_FADE_OUT = 2;
	private static final int MSG_FADE_IN = 1;
	/**
	 * Set once SystemV1 init has been requested or has completed, so show(int) does not request it
	 * again for this instance.
	 */
	private boolean serviceInitialized = false;
	private Handler hideHandler = new HideHandler(this);
	private boolean playPauseEnabled = true;
	/**
	 * show() clears it and show(int) sets it; when it is false at the first showing,
	 * disableUnsupportedButtons hides the full-screen button.
	 */
	private boolean canGoFullScreen = true;
	private ImageButton stopButton;
	/**
	 * Set by the exit button before it stops the player; MediaEventReceiver reads it on STOP to
	 * hide the player instead of refreshing the controls.
	 */
	boolean stopRequested;
	ImageButton subtitleButton;
	ImageButton soundTrackButton;
	private ImageButton fullScreenButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	private ImageButton exitButton;
	private ImageButton playPauseButton;
	private LinearLayout controlsLayout;
	Button skipAdButton;
	TextView announcementText;
	Formatter formatter;
	StringBuilder formatBuilder;
	private View.OnClickListener prevListener;
	private View.OnClickListener nextListener;
	SortedMediaMetaData metaData;
	private BroadcastReceiver mediaEventReceiver = null;
	private BroadcastReceiver systemEventReceiver = null;
	ProgressBar progressBar;
	/**
	 * duration and currentTime are written by MediaEventReceiver and are formatted as seconds by
	 * the seek listener and ProgressUpdater.
	 */
	TextView durationText, positionText;
	long duration;
	long currentTime;
	int timeout;
	boolean seeking;
	boolean dragging;
	/**
	 * playlistCount and currentIndex stay -1 until a READY or playlist event sets them.
	 */
	int playlistCount = -1, currentIndex = -1, repeatMode = 0;
	/**
	 * -1 means no seek range has arrived; while it holds, isSeekingAllowed returns false.
	 */
	long seekRange = -1;
	/**
	 * Set by removeMediaControlWidget and cleared by setAnchorView; while set, a late SystemV1
	 * init callback is ignored.
	 */
	private boolean removed = false;
	/**
	 * Icon size cap in pixels: a thirteenth of the last bound or anchor width. It stays
	 * Integer.MAX_VALUE until loadButtonBitmaps runs.
	 */
	private int maxWidth = Integer.MAX_VALUE;
	private int anchorWidth = 0;
	ViewGroup anchorView;
	/**
	 * Weak, so the controls do not on their own keep the player reachable.
	 */
	WeakReference<MediaPlayerV1> mediaPlayerRef;
	boolean showing;
	/**
	 * hasSubtitles and hasSoundTracks are set on LOADED_META_DATA and read by the visibility
	 * updaters that updateButtons posts.
	 */
	boolean hasSubtitles = false;
	boolean hasSoundTracks = false;

	@SuppressLint("MissingSuperCall")
	@Override
	public void onFinishInflate() {
	}

	/**
	 * The views are built later, on the main thread, by the posted makeControllerView(null), so
	 * rootView and the buttons stay null until that runs.
	 */
	private MediaControlWidgets(Context context, boolean useFastForward) {
		super(context);
		this.context = context;
		fastForwardEnabled = useFastForward;
		imageFactory = new ImageFactory(context);
		handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				rootView = makeControllerView(null);
			}
		});
		Log.v(TAG, TAG);
	}

	/**
	 * Shows the controls with no auto-hide: timeout becomes -1 and pending hide messages are
	 * dropped. canGoFullScreen is cleared first, so at the first showing the full-screen button is
	 * removed.
	 */
	@Override
	public void show() {
		Log.v(TAG, "mShowing: " + showing);
		canGoFullScreen = false;
		timeout = -1;
		hideHandler.removeMessages(MSG_FADE_IN, null);
		Log.v(TAG, "canGoFullScreen: " + canGoFullScreen);
		if (!showing) {
			Log.v(TAG, "Calling disableunsupported: " + canGoFullScreen);
			disableUnsupportedButtons();
			showing = true;
		}
		updateButtons();
		hideHandler.sendEmptyMessage(MSG_FADE_OUT);

	}

	/**
	 * Builds the view tree once; later calls reuse rootView. Every call rewires listeners,
	 * recreates the formatter and, given a bound, reloads bitmaps; the media receiver is
	 * registered only when none is.
	 * Returns null when there is no context.
	 */
	protected final View makeControllerView(Rect bound) {
		View view = rootView;
		if (rootView == null) {
			if (context == null) {
				view = null;
			} else {
				rootLayout = new RelativeLayout(context);
				rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				exitButton = new ImageButton(context);
				exitButton.setBackgroundResource(0);
				android.widget.RelativeLayout.LayoutParams exitLayout = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				exitLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				exitLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				exitButton.setLayoutParams(exitLayout);

				// Not added to the tree here; AddPausedRunnable and RemovePausedRunnable move it
				// into and out of the anchor during announcements.
				announcementText = new TextView(context);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				announcementText.setText("Inflight Announcement");
				announcementText.setBackgroundColor(Color.WHITE);
				announcementText.setTextColor(Color.BLACK);
				announcementText.setVisibility(View.GONE);
				announcementText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				announcementText.setLayoutParams(layoutParams);

				controlsLayout = new LinearLayout(context);
				controlsLayout.setOrientation(LinearLayout.VERTICAL);
				controlsLayout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);

				LinearLayout skipAdLayout = new LinearLayout(context);
				skipAdLayout.setOrientation(LinearLayout.HORIZONTAL);
				skipAdLayout.setGravity(Gravity.RIGHT);
				skipAdLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				skipAdButton = new Button(context);
				skipAdButton.setVisibility(View.GONE);
				skipAdButton.setText("Skip Ad");
				skipAdLayout.addView(skipAdButton);

				controlsLayout.addView(skipAdLayout,
						new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

				LinearLayout imageButtonsLayout1 = new LinearLayout(context);
				imageButtonsLayout1.setOrientation(LinearLayout.HORIZONTAL);
				imageButtonsLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
				imageButtonsLayout1.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				prevButton = new ImageButton(context);
				ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				prevButton.setLayoutParams(layout);
				prevButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(prevButton);

				playPauseButton = new ImageButton(context);
				layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				playPauseButton.setLayoutParams(layout);
				playPauseButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(playPauseButton);

				nextButton = new ImageButton(context);
				layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				nextButton.setLayoutParams(layout);
				nextButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(nextButton);

				stopButton = new ImageButton(context);
				layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				stopButton.setLayoutParams(layout);
				stopButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(stopButton);

				fullScreenButton = new ImageButton(context);
				layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				fullScreenButton.setLayoutParams(layout);
				fullScreenButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(fullScreenButton);

				subtitleButton = new ImageButton(context);
				layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				subtitleButton.setLayoutParams(layout);
				subtitleButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(subtitleButton);

				soundTrackButton = new ImageButton(context);
				layout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				soundTrackButton.setLayoutParams(layout);
				soundTrackButton.setBackgroundResource(0);
				imageButtonsLayout1.addView(soundTrackButton);
				Log.v(TAG, "Width of row1 = " + imageButtonsLayout1.getWidth());
				controlsLayout.addView(imageButtonsLayout1,
						new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				// Column 1 stretches so the duration label sits at the right; the seek bar spans
				// both columns in the row below.
				TableLayout seekBarTable = new TableLayout(context);
				seekBarTable.setColumnStretchable(1, true);

				TableRow durationRow = new TableRow(context);
				positionText = new TextView(context);
				positionText.setPadding(3, 3, 3, 3);
				positionText.setGravity(Gravity.BOTTOM);
				durationText = new TextView(context);
				durationText.setPadding(3, 3, 3, 3);
				durationText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				// column indices 0 and 1
				durationRow.addView(positionText,
						new TableRow.LayoutParams(0));
				durationRow.addView(durationText,
						new TableRow.LayoutParams(1));

				TableRow seekBarRow = new TableRow(context);
				// A SeekBar held in a ProgressBar field; the instanceof check below is what
				// attaches the seek listener.
				progressBar = new SeekBar(context);
				progressBar.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				progressBar.setProgress(0);

				TableRow.LayoutParams seekBarParams = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				seekBarParams.span = 2;
				seekBarRow.addView(progressBar, seekBarParams);

				seekBarTable.addView(durationRow, new TableLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				seekBarTable.addView(seekBarRow, new TableLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				controlsLayout.addView(seekBarTable,
						new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rootLayout.addView(controlsLayout, params);

				view = rootLayout;
				rootView = view;

			}

		}
		rootView = view;
		Log.v(TAG, "In makeControllerView");

		if (playPauseButton != null) {
			playPauseButton.requestFocus();
			playPauseButton.setOnClickListener(pauseListener);
		}

		if (fullScreenButton != null) {
			fullScreenButton.requestFocus();
			fullScreenButton.setOnClickListener(fullScreenListener);
		}

		if (subtitleButton != null) {
			subtitleButton.requestFocus();
			subtitleButton.setOnClickListener(subtitleListener);
		}

		if (soundTrackButton != null) {
			soundTrackButton.requestFocus();
			soundTrackButton.setOnClickListener(soundTrackListener);
		}

		if (stopButton != null) {
			stopButton.requestFocus();
			stopButton.setOnClickListener(stopListener);
		}

		if (exitButton != null) {
			exitButton.requestFocus();
			exitButton.setOnClickListener(exitListener);
		}

		if (skipAdButton != null) {
			skipAdButton.setOnClickListener(skipAdListener);
		}

		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(seekBarListener);
			}

			// The bar is hidden on every call; MediaEventReceiver shows it again for seekable
			// media.
			progressBar.setVisibility(View.GONE);

		}

		// A new formatter is made on each call; ProgressUpdater and the seek listener share it
		// through these fields.
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		// nextButton gets PrevClickListener, which calls playlistPlayNext, and prevButton gets
		// NextClickListener, which calls playlistPlayPrevious.
		prevListener = new PrevClickListener(this);
		nextListener = new NextClickListener(this);
		if (rootView != null) {
			if (nextButton != null && prevListener != null) {
				nextButton.setOnClickListener(prevListener);

			}
			if (prevButton != null && nextListener != null) {
				prevButton.setOnClickListener(nextListener);
			}

		}

		// The null check stops repeat calls, such as the second posted call from the bound
		// constructor, from registering the receiver twice.
		if (mediaEventReceiver == null) {
			mediaEventReceiver = new MediaEventReceiver(this);
			Log.v(TAG, "Registering Broadcastreceiver");
			LocalBroadcastManager.getInstance(context).registerReceiver(
					mediaEventReceiver,
					new IntentFilter("aero.panasonic.inflight.services.mediaplayer.MEDIA_PLAYER_EVENT"));
		}

		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		// Icons load here only when a bound is given; otherwise setAnchorView loads them once the
		// anchor has a width.
		if (bound != null) {
			loadButtonBitmaps(bound.width());
		}

		return rootView;
	}

	/**
	 * Timeout rule: a positive value is used as given, 0 becomes DEFAULT_TIMEOUT, and a negative
	 * value becomes -1, which means stay visible. For example, show(0) sets 3000 and queues
	 * MSG_FADE_IN 3000 ms later, and HideHandler then calls hide().
	 */
	@Override
	public void show(int timeout) {
		// lock is static, so the check-then-init of the static systemV1 runs one thread at a time
		// across instances. The service is requested only when a parent activity is reachable; if
		// none is, a later show tries again.
		synchronized (lock) {
			if (inFlight == null)
				inFlight = new InFlight();
			if (!serviceInitialized && systemV1 == null) {
				if (mediaPlayerRef != null && mediaPlayerRef.get() != null
						&& mediaPlayerRef.get().getParentActivity() != null) {
					Activity activity = mediaPlayerRef.get().getParentActivity();
					SystemV1.initService(activity, clientName,
							MediaControlWidgets.this, null);
					serviceInitialized = true;
				}
			}
		}
		Log.v(TAG, "Show timeout called");
		canGoFullScreen = true;
		if (timeout > 0) {
			this.timeout = timeout;
		} else if (timeout == 0) {
			this.timeout = DEFAULT_TIMEOUT;
		} else if (timeout < 0) {
			this.timeout = -1;
		}
		Log.v(TAG, "mShowing: " + showing);
		if (!showing) {
			disableUnsupportedButtons();
			showing = true;
		}
		updateButtons();
		hideHandler.sendEmptyMessage(MSG_FADE_OUT);

		// The message is obtained before the removal, so only hide messages queued earlier are
		// dropped and each show restarts the countdown.
		Message msg = hideHandler.obtainMessage(MSG_FADE_IN);
		hideHandler.removeMessages(MSG_FADE_IN, null);
		if (this.timeout > 0) {
			Log.v(TAG, "post message timeout: " + this.timeout);
			hideHandler.sendMessageDelayed(msg, this.timeout);
		}
	}

	/**
	 * Chains to the private constructor, which has already posted makeControllerView(null). Both
	 * posts go to the main looper queue in order, so this second call finds rootView built and
	 * only rewires the listeners and loads icons for the bound.
	 */
	MediaControlWidgets(final Context context, boolean useFastForward,
			final Rect bound) {
		this(context, useFastForward);
		imageFactory = new ImageFactory(context);
		handler = new Handler(Looper.getMainLooper());
		// Registered in onInitServiceComplete once SystemV1 is ready; it reacts only to PA events.
		systemEventReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final String eventname = intent.getStringExtra("eventName");

				{
					Log.d(TAG, "PA_STATE ");
					if (eventname.equals(SystemV1Events
							.getSystemV1EventName(SystemV1Events.PA))) {
						Bundle data = intent.getBundleExtra("data");
						Log.d(TAG, "PA_STATE ");
						Log.d(TAG, "getState(): " + data.getInt("state"));
						// state 1: an announcement is in progress
						if (data.getInt("state") == 1) {
							// Removing first means addView never gets a text view that already has
							// a parent, so repeated state-1 events still work.
							handler.post(new RemovePausedRunnable(MediaControlWidgets.this));
							handler.post(new AddPausedRunnable(MediaControlWidgets.this));
							if (controlsLayout != null) {
								controlsLayout.setVisibility(View.GONE);
							}
						} else {
							// Any other state ends the announcement: the text is detached and
							// hidden, the controls are shown and the icons are refreshed.
							handler.post(new RemovePausedRunnable(MediaControlWidgets.this));
							announcementText.setVisibility(View.GONE);
							if (controlsLayout != null) {
								controlsLayout.setVisibility(View.VISIBLE);
							}
							updateButtons();
						}

					}

				}
			}

		};
		handler.post(new Runnable() {
			public void run() {
				rootView = makeControllerView(bound);
			}
		});
		Log.v(TAG, TAG);
	}

	static boolean isRepeatModeSupported() {
		return false;
	}

	/**
	 * True only when fast forward is enabled, a seek range has arrived and currentTime has passed
	 * it. For example, seekRange 30 gives true at currentTime 45 and false at 20. progressBar must
	 * already exist because the log lines read it.
	 */
	final boolean isSeekingAllowed() {
		boolean isSeekingAllowed = false;
		Log.v(TAG, "mUseFastForward: " + fastForwardEnabled + ", is enabled: "
				+ progressBar.isEnabled());
		Log.v(TAG, "mSeekRange: " + seekRange + ", is enabled: "
				+ progressBar.isEnabled());
		Log.v(TAG, "time: " + currentTime + ", is enabled: "
				+ progressBar.isEnabled());
		if (fastForwardEnabled) {
			if (seekRange != -1 && currentTime > seekRange)
				isSeekingAllowed = true;
			else
				isSeekingAllowed = false;
		}
		Log.v(TAG, "isSeekingAllowed(): " + isSeekingAllowed + ", is enabled: "
				+ progressBar.isEnabled());
		return isSeekingAllowed;
	}

	/**
	 * Acts only while a player is set: play/pause is disabled when playPauseEnabled is false, and
	 * the full-screen button is disabled and hidden when canGoFullScreen is false.
	 */
	private void disableUnsupportedButtons() {
		if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
			try {
				if (playPauseButton != null && !playPauseEnabled) {
					playPauseButton.setEnabled(false);
				}

				if (fullScreenButton != null && !canGoFullScreen) {
					Log.d(TAG, "Disable fullscreen button");
					fullScreenButton.setEnabled(false);
					fullScreenButton.setVisibility(View.GONE);
				}

			} catch (IncompatibleClassChangeError ex) {

			}
		}

	}

	/**
	 * Like the other icon updaters, it posts its work to the main handler, and only after the
	 * views are built and a player is set.
	 */
	private void updateExitButton() {
		if (rootView != null && exitButton != null) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				final MediaControlWidgets cw = this;
				handler.post(new Runnable() {

					@Override
					public void run() {
						imageFactory.loadBitmap("ic_media_exit.png",
								cw.exitButton, maxWidth, true);
						cw.exitButton.setEnabled(true);
					}

				});

			}
		}
	}

	private void togglePlayPause() {
		if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
			if (!mediaPlayerRef.get().paused()) {
				try {
					mediaPlayerRef.get().pause();
				} catch (Exception e) {
					Log.exception(e);
				}
			} else {
				try {
					mediaPlayerRef.get().play();
				} catch (Exception e) {
					Log.exception(e);
				}
			}
		}
	}

	private void updateStopIcon() {
		if (rootView != null && stopButton != null) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				final MediaControlWidgets cw = this;
				handler.post(new Runnable() {

					@Override
					public void run() {
						imageFactory.loadBitmap("ic_media_stop.png",
								cw.stopButton, maxWidth, true);
						cw.stopButton.setEnabled(true);
					}

				});

			}
		}

	}

	/**
	 * Picks the exit-full-screen icon while the player reports full screen, and the plain
	 * full-screen icon otherwise.
	 */
	private void updateFullScreenIcon() {
		if (rootView != null && fullScreenButton != null) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				final MediaControlWidgets cw = this;
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (mediaPlayerRef != null
								&& mediaPlayerRef.get().isFullScreen()) {
							imageFactory.loadBitmap(
									"ic_media_fullscreen_exit.png",
									cw.fullScreenButton, maxWidth, true);
						} else
							imageFactory.loadBitmap("ic_media_fullscreen.png",
									cw.fullScreenButton, maxWidth, true);
					}

				});
			}
		}

	}

	/**
	 * Each direction is enabled and clickable only when the playlist reports a neighbour that way;
	 * otherwise the button is disabled and gets the grey icon. The logged counters do not affect
	 * the result.
	 */
	private void updateNavigationButtons() {
		if (mediaPlayerRef != null && mediaPlayerRef.get() != null
				&& nextButton != null && prevButton != null) {
			Log.v(TAG, "Current Index: " + currentIndex);
			Log.v(TAG, "mPlayListCount : " + playlistCount);
			Log.v(TAG, "Repeat mode : " + repeatMode);
			final MediaControlWidgets cw = this;
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
						if (mediaPlayerRef.get().playlistHasNext()) {
							imageFactory.loadBitmap("ic_media_next.png",
									cw.nextButton, maxWidth, true);
							cw.nextButton.setEnabled(true);
							cw.nextButton.setClickable(true);
						} else {
							cw.nextButton.setEnabled(false);
							cw.nextButton.setClickable(false);
							imageFactory.loadBitmap("ic_media_next_grey.png",
									cw.nextButton, maxWidth, true);

						}
						if (mediaPlayerRef.get().playlistHasPrevious()) {
							cw.prevButton.setEnabled(true);
							cw.prevButton.setClickable(true);
							imageFactory.loadBitmap("ic_media_previous.png",
									cw.prevButton, maxWidth, true);
						} else {
							cw.prevButton.setEnabled(false);
							cw.prevButton.setClickable(false);
							imageFactory.loadBitmap(
									"ic_media_previous_grey.png", cw.prevButton,
									maxWidth, true);

						}
					}
				}

			});
		}
	}

	/**
	 * Shows the play icon while the player is paused and the pause icon otherwise;
	 * MediaEventReceiver also calls it on STOP.
	 */
	final void updatePlayPauseIcon() {
		if (rootView != null && playPauseButton != null) {
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
				final MediaControlWidgets cw = this;
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (mediaPlayerRef != null
								&& mediaPlayerRef.get().paused()) {
							imageFactory.loadBitmap("ic_media_play.png",
									cw.playPauseButton, maxWidth, true);
						} else
							imageFactory.loadBitmap("ic_media_pause.png",
									cw.playPauseButton, maxWidth, true);
					}

				});

			}

		}
	}

	/**
	 * Consumes every key, returning true even with no player. Actions fire only on the first
	 * ACTION_DOWN, so held keys and key-up events are swallowed with no effect. Volume keys are
	 * swallowed too, and any other key only re-shows the controls.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
			int keyCode = event.getKeyCode();
			final boolean uniqueDown = event.getRepeatCount() == 0
					&& event.getAction() == KeyEvent.ACTION_DOWN;
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
					|| (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
					|| (keyCode == KeyEvent.KEYCODE_SPACE)) {
				if (uniqueDown) {
					togglePlayPause();
					show(timeout);
					if (playPauseButton != null) {
						playPauseButton.requestFocus();
					}
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (uniqueDown) {
					try {
						if (mediaPlayerRef != null
								&& mediaPlayerRef.get() != null)
							mediaPlayerRef.get().play();
					} catch (Exception e) {
						Log.exception(e);
					}
					updatePlayPauseIcon();
					show(timeout);
				}
				return true;

			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				if (uniqueDown) {
					try {
						if (mediaPlayerRef != null
								&& mediaPlayerRef.get() != null)
							mediaPlayerRef.get().pause();
					} catch (Exception e) {
						Log.exception(e);
					}
					updatePlayPauseIcon();
					show(timeout);
				}
				return true;

			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				if (uniqueDown) {
					try {
						if (mediaPlayerRef != null
								&& mediaPlayerRef.get() != null)
							mediaPlayerRef.get().stop();
					} catch (Exception e) {
						Log.exception(e);
					}
					updatePlayPauseIcon();
					show(timeout);
				}
				return true;

			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
					|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
					|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {

				return true;

			} else if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU) {
				if (uniqueDown) {
					hide();
				}
				return true;
			} else {

				show(timeout);
				return true;
			}
		}
		return true;
	}

	/**
	 * Detaching the root view is posted and happens only when an anchor is set, but showing is
	 * cleared at once, so isShowing turns false before the view leaves the screen.
	 */
	@Override
	public void hide() {
		try {
			if (anchorView != null) {
				Log.v(TAG, "Removeing the view");
				handler.post(new Runnable() {
					public void run() {

						if (rootView != null && rootView.getParent() != null) {
							((ViewGroup) rootView.getParent())
									.removeView(rootView);
							Log.v(TAG, "mAnchor " + anchorView + " mRoot "
									+ rootView);
						}
					}
				});

			}
			// Only MSG_FADE_OUT is removed here; a queued MSG_FADE_IN stays in the queue.
			hideHandler.removeMessages(MSG_FADE_OUT);
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "already removed");
		}
		showing = false;
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onInitializeAccessibilityEvent(
			AccessibilityEvent event) {

	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onInitializeAccessibilityNodeInfo(
			AccessibilityNodeInfo info) {

	}

	/**
	 * Returns false, so touches are not consumed here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return false;
	}

	/**
	 * Trackball motion only re-shows the controls and is not consumed.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(timeout);
		return false;
	}

	/**
	 * Most update paths do nothing until a player has been set here.
	 */
	@Override
	protected void setMediaPlayer(MediaPlayerV1 player) {
		Log.v(TAG, "MediaPlayerV1 " + player);
		mediaPlayerRef = new WeakReference<MediaPlayerV1>(player);
	}

	/**
	 * Callback for the SystemV1.initService request made in show(int), ignored after removal. For
	 * SystemV1 it subscribes to decompression and PA events and registers systemEventReceiver with
	 * the parent activity's LocalBroadcastManager, which is how PA state reaches this widget.
	 */
	@Override
	public void onInitServiceComplete(Object service, String serviceName) {
		Log.d(TAG, "Callback received for: " + serviceName);
		Log.d(TAG, "Callback received for: " + service + "mIsRemoved "
				+ removed);
		if (removed) {
			Log.v(TAG, "MCW already removed");
			return;
		}
		if (serviceName.equals("SystemV1")) {
			systemV1 = (SystemV1) service;
			if (systemV1 == null)
				return;
			ArrayList<SystemV1Events> list = new ArrayList<>();
			list.add(SystemV1Events.DECOMPRESSION);
			list.add(SystemV1Events.PA);
			Log.v(TAG, "Subscribing for SystemV1 Events");
			systemV1.subscribe(list);
			serviceInitialized = true;
			if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {

				LocalBroadcastManager.getInstance(
						mediaPlayerRef.get().getParentActivity()).registerReceiver(
						(systemEventReceiver),
						new IntentFilter("aero.panasonic.inflight.services."
								+ "systemV1" + ".SYSTEM_EVENT"));

			}
		}
	}

	@Override
	public void onInitServiceFailed(String serviceName, InFlight.Error error) {
		Log.e(TAG, "service " + serviceName + " failed to initialze");
	}

	/**
	 * Undoes show, the SystemV1 subscription and both receiver registrations, then drops the
	 * references; systemEventReceiver is unregistered only while the player can still be reached.
	 * removed is set last, so later init callbacks are ignored until setAnchorView clears it, and
	 * a later makeControllerView call would register a new media receiver.
	 */
	@Override
	public void removeMediaControlWidget() {
		hide();
		metaData = null;
		if (systemV1 != null) {

			ArrayList<SystemV1Events> list = new ArrayList<>();
			list.add(SystemV1Events.DECOMPRESSION);
			list.add(SystemV1Events.PA);
			Log.v(TAG, "Unsubscribing the events");
			systemV1.unSubscribe(list);
			serviceInitialized = false;
		}
		Log.v(TAG, "Removing MediaControl Widgets ");
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				mediaEventReceiver);
		if (mediaPlayerRef != null && mediaPlayerRef.get() != null) {
			LocalBroadcastManager.getInstance(
					mediaPlayerRef.get().getParentActivity()).unregisterReceiver(
					(systemEventReceiver));
		}
		inFlight = null;
		mediaEventReceiver = null;
		systemEventReceiver = null;
		systemV1 = null;
		anchorView = null;
		if (mediaPlayerRef != null) {
			mediaPlayerRef.clear();
			mediaPlayerRef = null;
		}
		removed = true;
	}

	/**
	 * A null view is ignored, and a view that is not a ViewGroup keeps the previous anchor. The
	 * posted step moves rootView from any old parent into the anchor with full-size,
	 * bottom-gravity params, and reloads the icons when the anchor reports a new positive width;
	 * for example, 1040 px gives an 80 px cap.
	 */
	@Override
	public void setAnchorView(View view) {
		if (view == null) {
			return;
		} else if (view instanceof ViewGroup) {
			anchorView = (ViewGroup) view;
		}

		handler.post(new Runnable() {
			public void run() {
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				frameParams.gravity = Gravity.BOTTOM;
				if (rootView != null) {
					if (rootView.getParent() != null) {
						((ViewGroup) rootView.getParent())
								.removeView(rootView);
					}
					if (anchorView != null) {
						anchorView.addView(rootView, frameParams);
						if ((anchorView.getWidth() > 0)
								&& anchorView.getWidth() != anchorWidth) {
							Log.v(TAG, "mAnchorViewWidth = " + anchorWidth
									+ ", mAnchor.getWidth() = "
									+ anchorView.getWidth());
							anchorWidth = anchorView.getWidth();
							loadButtonBitmaps(anchorWidth);

						}
					}

				}
				MediaControlWidgets.this.removed = false;
			}
		});


	}

	/**
	 * Each navigation button is checked against the listener it carries, both of which
	 * makeControllerView sets. disableUnsupportedButtons runs last, so play/pause and full screen
	 * stay off where they are not supported.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (playPauseButton != null) {
			playPauseButton.setEnabled(enabled);
		}
		if (nextButton != null) {
			nextButton.setEnabled(enabled && prevListener != null);
		}
		if (prevButton != null) {
			prevButton.setEnabled(enabled && nextListener != null);
		}
		if (progressBar != null) {
			Log.v(TAG, "set progress enabled: " + enabled);
			progressBar.setEnabled(enabled);
		}
		disableUnsupportedButtons();
	}

	@Override
	public void setPrevNextListeners(View.OnClickListener next,
			View.OnClickListener prev) {
	}

	/**
	 * maxWidth is a thirteenth of the width: 1300 gives 100 px, and widths under 13 give 0, so no
	 * icons load. The navigation icons are not loaded here; updateNavigationButtons loads them.
	 */
	private void loadButtonBitmaps(int width) {
		{
			maxWidth = Math.abs(width) / 13;
		}
		Log.v(TAG, "loadImageButtonBitmaps() mMaxWidth = " + maxWidth);
		if (maxWidth > 0) {
			imageFactory.loadBitmap("ic_media_play.png", playPauseButton,
					maxWidth, true);
			imageFactory.loadBitmap("ic_media_fullscreen.png",
					fullScreenButton, maxWidth, true);
			imageFactory.loadBitmap("ic_media_stop.png", stopButton, maxWidth,
					true);
			imageFactory
					.loadBitmap("ic_media_exit.png", exitButton, maxWidth, true);
			imageFactory.loadBitmap("ic_media_subtitles.png", subtitleButton,
					maxWidth, true);
			imageFactory.loadBitmap("ic_media_sound_track.png", soundTrackButton,
					maxWidth, true);

		}
	}

	/**
	 * Each step posts its own runnable to handler, so the icons change later, on the main thread,
	 * in this order.
	 */
	final void updateButtons() {
		updatePlayPauseIcon();
		updateStopIcon();
		updateFullScreenIcon();
		updateSecondaryProgress();
		updateNavigationButtons();
		updateExitButton();
		if (rootView != null && subtitleButton != null) {
			handler.post(new FullScreenVisibilityUpdater(this));
		}
		if (rootView != null && soundTrackButton != null) {
			handler.post(new SoundTrackVisibilityUpdater(this));
		}
	}

	/**
	 * Runs only for seekable media: it shows the bar and sets the secondary progress to the
	 * buffered amount plus the current progress, so progress 100 with 20 buffered gives 120.
	 */
	private void updateSecondaryProgress() {
		if (rootView != null && mediaPlayerRef != null &&
				mediaPlayerRef.get() != null && mediaPlayerRef.get() != null && mediaPlayerRef.get().isMediaSeekable()) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					progressBar.setVisibility(ProgressBar.VISIBLE);
					long bufferTime = mediaPlayerRef != null ? mediaPlayerRef.get()
							.buffered() : 0L;
					int bufferPosition = (int) (bufferTime + progressBar
							.getProgress());
					progressBar.setSecondaryProgress(bufferPosition);
				}

			});
		}
	}

	/**
	 * Holds the widget weakly, so queued messages do not keep it alive. Messages are dropped once
	 * the player is gone, and only MSG_FADE_IN leads to a hide() call.
	 */
	final static class HideHandler extends Handler {
		private final WeakReference<MediaControlWidgets> widgetRef;

		HideHandler(MediaControlWidgets widget) {
			super();
			widgetRef = new WeakReference<MediaControlWidgets>(widget);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaControlWidgets widget = widgetRef.get();
			if (widget != null && widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null) {

				Log.v(TAG, "Message : " + msg.what);
				switch (msg.what) {
				case MSG_FADE_IN: {
					Log.v(TAG, "Hide the view");
					widget.hide();
					break;
				}

				}
			}

		}
	}

}
