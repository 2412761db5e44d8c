package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.advertisementlogger.v1.AdEventType;
import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementItem;
import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementLogger;
import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * Drives one MediaPlayerBase and its view hierarchy. Play, stop and seek requests go to the
 * player, all view work runs on the main thread, and player callbacks become state updates for
 * eventListener. Request state is guarded by the static LOCK, but the callbacks read most flags
 * without it.
 */
class MediaPlayerController implements IMediaPlayBackEventListener {
	MediaPlayerBase mediaPlayer;

	/**
	 * Starts true, so play() works before any activate() call. After deactivate() clears it,
	 * play() returns 0 without doing anything.
	 */
	protected boolean activated = true;

	private boolean activating;
	private boolean deactivating;
	private boolean deactivated;

	private MediaPlayerCustomView playerView;

	View playerAnchorView;

	private ViewGroup playerViewGroup;

	Handler mainHandler;

	/**
	 * A right or bottom of 0 means no size yet. Layout writes such a viewport back as 1x1, and
	 * setDisplay treats 1x1 as not displayed.
	 */
	Rect viewport = new Rect(0, 0, 0, 0);

	// View to hold media player view in full screen mode
	private View fullScreenView;

	private boolean fullScreenRequested;

	private boolean displayRequested;

	/* EventListener for MediaPlayer service to get callbacks. */
	private IMediaPlayerEventListener eventListener;

	/**
	 * bufferFull and bufferLow record the last buffering event sent, so each event goes out once
	 * per transition.
	 */
	private boolean bufferEventPending = false;
	private boolean sendBufferFull = false;
	private boolean sendBufferLow = false;
	private boolean bufferFull = false;
	private boolean bufferLow = false;
	/**
	 * Stays true until onCanSeek has been sent for the item being played; startPlayback sets it
	 * again.
	 */
	private boolean seekDelayPending = true;

	/**
	 * -1 means no resume position. A stop during deactivation stores its extra value here, and the
	 * next prepare while activating seeks to it.
	 */
	private long playbackStartOffset = -1;

	/**
	 * The playlist as requested. It is null when nothing was played or after a reported stop.
	 */
	private PlaylistMediaItem requestedItem;

	/**
	 * The sub-item currently being prepared or played.
	 */
	private PlaylistMediaItem activeItem;

	private boolean stopPending;

	/* Time of the last play request, used to drop repeated requests */
	private long lastPlayTime;

	/**
	 * Tracks the init and prepare sequence. While it is PREPARE_CMD_START, stop() and play() defer
	 * their work to onPrepared or onError.
	 */
	private CommandState commandState = CommandState.UNKNOWN;

	protected boolean initialized;

	/**
	 * Set by the constructor and cleared only when checkPlayerIsValid returns 0 or more. Until
	 * then every play() repeats the check.
	 */
	private boolean playerCheckPending;

	private boolean startedPlayer;

	/**
	 * A play that arrived while a prepare was in flight. pendingItem holds it, and onPrepared or
	 * onError replays it.
	 */
	private boolean pendingPlay;

	private PlaylistMediaItem pendingItem;

	private boolean hidden = false;

	private String currentMediaUri;

	private String previousMediaUri;

	private String pendingMediaUri;

	private boolean stopRequested = false;

	static final String TAG = "supportsMixedMimeTypeAdaptation";

	private boolean viewsCleared = false;

	private boolean controlsShown = false;

	private int mediaPlayerType;

	private BaseMediaPlayerControlWidgets controlWidgets;

	private View customControlView;

	enum CommandState {
		UNKNOWN, INIT_CMD_START, INIT_CMD_END, PREPARE_CMD_START, PREPARE_CMD_END, STARTED, STOPPED
	}

	private MediaServiceConnector serviceConnector;

	// Context of the calling application
	Context context;

	/**
	 * Static, so every controller instance serializes on this one monitor. The array is used only
	 * as a lock object.
	 */
	private static volatile Object[] LOCK = new Object[0];

	private View parentView;

	final void setEventListener(IMediaPlayerEventListener listener) {
		eventListener = listener;
	}

	/**
	 * Returns a negative checkPlayerIsValid result when validation fails, otherwise 0. It also
	 * returns 0 when the service is disconnected, the controller is deactivated, the item is null
	 * or the play is deferred, so 0 does not mean playback started.
	 */
	final int play(PlaylistMediaItem item) {
		if (serviceConnector.isConnected()) {
			synchronized (LOCK) {
				if (playerCheckPending) {
					if (mediaPlayer == null) {
						// The player implementation is chosen from this item's capability. Later
						// items reuse it until deactivation releases it.
						this.mediaPlayer = MediaPlayerFactory.createMediaPlayer(context,
								item.getCapability());
					}

					int ret = -1;

					if (mediaPlayer == null) {
						Log.e(TAG, "MediaPlayer initialization failed");
					} else {
						ret = mediaPlayer.checkPlayerIsValid();
					}

					Log.v(TAG, "play() checkPlayerIsValid : ret " + ret);

					// A failed check leaves playerCheckPending set, so the next call creates and
					// validates the player again.
					if (ret < 0) {
						playerCheckPending = true;
						return ret;
					} else {
						playerCheckPending = false;
					}
				}

				// Runs once per player lifetime. The deactivation stop handler clears initialized
				// so that a later play creates a new player.
				if (!initialized) {
					Log.d(TAG, "play() Initializing MediaPlayer");
					commandState = CommandState.INIT_CMD_START;
					initializePlayer(item);
					initialized = true;
					commandState = CommandState.INIT_CMD_END;
				}

				lastPlayTime = DeviceInfo.getDeviceTime();
				if (deactivating == true || !activated) {
					return 0;
				}

				if (item == null) {
					Log.d(TAG, "play() MediaItem is null");
					return 0;
				}

				// On the first play both URIs are set to the same value, so the first call never
				// counts as a media change.
				if (previousMediaUri == null) {
					currentMediaUri = previousMediaUri = item.getMediaUri();
				} else {
					previousMediaUri = currentMediaUri;
					currentMediaUri = item.getMediaUri();
				}

				// No request is active, so this item is taken at once and any parked play or stop
				// is dropped.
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
					// A different URI from the previous play discards the resume offset and ends
					// the activation sequence, so the new item starts from the beginning.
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
						// While a prepare is in flight, the request is parked in pendingItem
						// instead of being prepared twice.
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

				show();

				// No display is attached yet, so the player's current full-screen state is applied
				// again to attach one.
				if (!displayRequested && mediaPlayer != null) {
					if (mediaPlayer.isFullScreen() == false) {
						exitFullScreen();
					} else {
						requestFullScreen();
					}
				}

				if (mediaPlayer != null && initialized) {
					activeItem = getCurrentMediaItem();
					startPlayback();
				}
			}
		}
		return 0;
	}

	/**
	 * Creates the player if needed, registers this as its listener and posts the player's
	 * initialize() to the main thread. Without a context it returns without creating anything.
	 */
	private void initializePlayer(PlaylistMediaItem item) {
		Log.v(TAG, "initializePlayer()");
		if (context == null) {
			Log.v(TAG, "mContext is null");
			return;
		}

		if (mediaPlayer == null) {
			Log.v(TAG, "initialize media player");
			mediaPlayer = MediaPlayerFactory.createMediaPlayer(context, item.getCapability());
		}

		if (mediaPlayer == null) {
			Log.e(TAG, "MediaPlayer initialization failed");
		} else {
			mediaPlayer.setPlaybackEventListener(this);
			hidden = false;
			mainHandler.post(new InitPlayerRunnable(this));
		}
	}

	/**
	 * Only one control view is kept, either a BaseMediaPlayerControlWidgets or a plain custom
	 * view. Installing one kind removes the other from its parent. A null view is ignored.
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
	 * During init or an in-flight prepare, stopPending makes onPrepared stop instead of start.
	 * Without a player, 4011 is reported at once. stopRequested makes the next stop callback
	 * report a stop instead of advancing the playlist.
	 */
	final void stop() {
		synchronized (LOCK) {
			if (commandState == CommandState.INIT_CMD_START
					|| commandState == CommandState.INIT_CMD_END
					|| commandState == CommandState.PREPARE_CMD_START) {
				stopPending = true;
			}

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
	 * Only VOD and TV attach a display. It is attached when full screen was requested or the
	 * viewport has a size. A 1x1 viewport, the placeholder for an empty rect, then clears
	 * displayRequested.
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
					mediaPlayer.setDisplay(v);
				}
			}

			if (viewport.right == 1 && viewport.bottom == 1) {
				Log.v(TAG, "Set display set to false");
				displayRequested = false;
			}
		}
	}

	/**
	 * Must run before any other method, because mainHandler and serviceConnector are created here
	 * and dereferenced almost everywhere. Bounds are copied field by field, so later changes to
	 * the caller's Rect do not move the viewport.
	 */
	final void initialize(Context context, Rect bounds,
			int mediaPlayerType, View parentView) {
		this.context = context;
		this.mediaPlayerType = mediaPlayerType;

		mainHandler = new Handler(Looper.getMainLooper());

		serviceConnector = MediaServiceConnector.getInstance(this.context);

		serviceConnector.registerListener(this);

		if (mainHandler == null)
			return;

		if (bounds != null) {
			viewport.bottom = bounds.bottom;
			viewport.right = bounds.right;
			viewport.left = bounds.left;
			viewport.top = bounds.top;
		}

		if (parentView != null)
			this.parentView = parentView;

		initializePlayerViews();
	}

	/**
	 * Dereferences requestedItem, so it must be non-null here. The ad record is filled on the
	 * calling thread and logged on the main thread; elapsed time is 0 without a player.
	 */
	private void logAdEvent(AdEventType eventType) {
		final AdvertisementItem advertisementItem = this.requestedItem
				.getCurrentItem().getAdvertisementItem();
		advertisementItem
				.setElapsedDuration(mediaPlayer == null ? 0 : mediaPlayer
						.getCurrentTime());
		advertisementItem.setEventType(eventType);
		if (mediaPlayer != null) {
			advertisementItem.setLanguage(mediaPlayer.getSoundTrack());
		}
		final MediaPlayerController controller = this;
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
	 * Off-thread calls are posted with the same Rect, which layoutPlayerView may rewrite to 1x1.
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
	 * Off the main thread the removal is only posted, so the view may still be attached when this
	 * returns.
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
	 * right and bottom are used as width and height, not as edges. Bounds of (10, 20, 640, 360)
	 * give a 640x360 view at margins 10 and 20. A zero width or height becomes 1x1 and is written
	 * back into bounds.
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
			// Both margins are reset even if only one is negative. For example, left -5 and top 30
			// become 0 and 0.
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

		// Only non-VOD/TV players can still have a negative origin here; they are hidden, and
		// hidden stays set.
		if (!hidden) {
			if (top >= 0 && left >= 0) {
				Log.v(TAG, "CustomView Visible ");
				playerView.setVisibility(View.VISIBLE);
			} else {
				hide();
			}
		} 

		// addView throws if the view already has a parent. This runs on the main thread, so the
		// removal happens immediately.
		removeView(playerView);
		if(playerViewGroup != null){
			playerViewGroup.addView(playerView);
		}
	}

	/**
	 * The options are not used. initialize() must be called before anything else.
	 */
	public MediaPlayerController(MediaPlayerOptions start) {

		playerCheckPending = true;
	}

	private PlaylistMediaItem getCurrentMediaItem() {
		if (requestedItem == null) {
			return null;
		}

		Log.v(
				TAG,
				"CurrentItemIndex in MPC is: "
						+ requestedItem.getCurrentItemIndex());
		return requestedItem.getCurrentItem();
	}

	/**
	 * Needs mainHandler, so it is only valid after initialize().
	 */
	final boolean isMainThread() {
		if (Thread.currentThread() == mainHandler.getLooper().getThread())
			return true;
		return false;
	}

	/**
	 * Builds or reuses a black MATCH_PARENT container on the anchor view's root and hides the
	 * system bars. It then attaches the display and controls to that container. Nothing happens
	 * without a player.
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
				// A reused container is detached and emptied so it can be added to the root again.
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
							// 0 means the system bars were shown again, so they are hidden once
							// more.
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

			// Cleared only after setDisplay, which reads this flag to decide whether to attach.
			fullScreenRequested = false;
		}

	}

	/**
	 * Puts the single control view on the full-screen root or on playerAnchorView. controlWidgets
	 * wins over customControlView, and an elevation of 5 lifts it over the video view.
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
	 * True under 50 ms since lastPlayTime, for example 30 ms. A negative interval, meaning the
	 * clock went back, also counts as too soon.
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
	 * The background is black only for VOD and TV, and only if a player already exists when the
	 * view is created.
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
	 * True only when the player is seekable, the item's seek delay is not -1 and the position has
	 * reached it. A delay of 5000 at position 5000 is true. With a delay of -1 it never elapses,
	 * so seek() ignores every request.
	 */
	private boolean isSeekDelayElapsed() {
		long currentTime = this.mediaPlayer == null ? 0 : this.mediaPlayer
				.getCurrentTime();

		PlaylistMediaItem listener = getCurrentMediaItem();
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
	 * touchListener itself is set to null, so later setOnTouchListener(touchListener) calls
	 * install no listener.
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
			touchListener = null;
			Log.v(TAG, "3. setTouch listener with null");
			playerAnchorView.setOnTouchListener(null);
		}
	}

	/**
	 * Both paths check the full-screen state, because the posted runnable's flag is always true.
	 */
	private void initializePlayerViews() {
		Log.v(TAG, "initializePlayerViews() called");
		if (isMainThread() == true) {
			Log.d(TAG,
					"initializePlayerViews : Received command in main UI thread");
			setupPlayerViews(true);
		} else {
			final MediaPlayerController controller = this;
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
	 * Builds parentView, then playerViewGroup, then playerView, then playerAnchorView, detaching
	 * reused views before adding them. parentView must be a non-null ViewGroup.
	 */
	private void setupPlayerViews(boolean checkFullScreenState) {
		if (playerViewGroup == null) {
			playerViewGroup = new LinearLayout(context);
		}

		removeView(playerViewGroup);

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

		// The same 1x1 placeholder is written back into viewport.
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

		if (playerAnchorView == null) {
			playerAnchorView = createPlayerAnchorView();
		} else {
			removeView(playerAnchorView);
		}

		playerView.addView(playerAnchorView);
		playerAnchorView.setFocusable(true);
		playerAnchorView.setFocusableInTouchMode(true);
		playerAnchorView.requestFocus();

		// The player's full-screen state is applied again so the new views get the display.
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

		// AOD shows its controls permanently with no touch toggle. VOD and TV show them and toggle
		// them on touch.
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
	
	protected final Map<String, String> getSyncFrameInfo(){
		Map<String, String> syncFrameInfo = null;
		if(mediaPlayer != null){
			syncFrameInfo = mediaPlayer.getSyncFrameInfo();
		}
		return syncFrameInfo;
	}
	
	protected final Map<String, String> getAudioAttributes(){
		Map<String, String> audioAttributes = null;
		if(mediaPlayer != null){
			audioAttributes = mediaPlayer.getAudioAttributes();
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
	 * Prepares the next sub-item if the playlist has one, otherwise the current one again. Nothing
	 * happens before the player is initialized.
	 */
	private void updateActiveItem() {
		if (mediaPlayer == null || initialized != true) {
			return;
		}

		activeItem = requestedItem == null ? null
				: requestedItem.hasNextItem() ? requestedItem
						.getNextItem() : requestedItem.getCurrentItem();
		startPlayback();
	}

	/**
	 * A null activeItem does nothing.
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

		// Every prepared item must reach its seek delay again before onCanSeek is sent.
		seekDelayPending = true;
		pendingMediaUri = activeItem.getPlaybackUri();
		if (pendingMediaUri != null && (!pendingMediaUri.isEmpty())) {
			if (commandState == CommandState.INIT_CMD_END
					|| commandState == CommandState.PREPARE_CMD_END
					|| commandState == CommandState.STARTED
					|| commandState == CommandState.STOPPED) {
				// Only settled states move to PREPARE_CMD_START; UNKNOWN and INIT_CMD_START stay
				// as they are.
				commandState = CommandState.PREPARE_CMD_START;
			}

			// If the player does not support a plain data source, the URI is set again with the
			// item's source options.
			try {
				mediaPlayer.setDataSource(pendingMediaUri);
			} catch (UnsupportedOperationException e) {
				mediaPlayer.setDataSourceWithOptions(pendingMediaUri,
						activeItem.getSourceOptions());
			}
			mediaPlayer.prepare();
		} else {
			Log.d(TAG, "mUri is null");
		}
	}

	/**
	 * Removes the full-screen container and its control view from the root, then attaches the
	 * display to the anchor view again. It runs on the main thread.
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
	 * ACTION_DOWN toggles the control widgets. Without controlWidgets the touch is not consumed;
	 * otherwise it is consumed only in full screen or when there is no player.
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
				
				// Hides only if both flags agree. A widget that hid itself is therefore shown on
				// the next tap.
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
	 * Returns -1 when there is no current item.
	 */
	protected final long getSeekDelay() {
		PlaylistMediaItem listener = getCurrentMediaItem();
		if (listener != null) {
			return listener.getSeekDelay();
		}

		return -1;
	}

	final void enableClosedCaption(boolean enabled) {
		mediaPlayer.enableClosedCaption(enabled);
	}

	/**
	 * Stops the player. The stop callback then releases it on the main thread and sends 4017;
	 * without a player, 4017 is sent at once. While deactivating is set, play, seek, sound track
	 * and subtitle are ignored.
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
		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentTime();
	}

	/**
	 * Does nothing until an anchor view exists.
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
			final MediaPlayerController controller = this;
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
	 * Always returns 0. activating makes the next prepare seek to playbackStartOffset when it is 0
	 * or more. 4016 is reported on the calling thread.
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
	 * hidden persists, so later layouts keep the views gone until show(), setViewPort for non-AOD
	 * players, or initializePlayer clears it. Full screen is left first.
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
			final MediaPlayerController controller = this;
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
	 * Turns percentages into edge events. The sequence 100, 40, 60, 100 sends CAN_PLAY, then
	 * WAITING, then nothing twice; the next 100 sends CAN_PLAY again. Negative values send
	 * nothing.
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
	 * Without a next item, the playlist is rewound and 4009 sent. Otherwise only the resume offset
	 * is cleared; this method never advances the playlist.
	 */
	@Override
	public void onCompletion(MediaPlayerBase mp) {

		if (requestedItem != null && requestedItem.getCurrentItem() != null) {
			Log.v(
					TAG,
					"isAdvertisement(): " + requestedItem.getCurrentItem().isAdvertisement()
							+ ", is finished playing: "
							+ ((mediaPlayer == null ? 0 : mediaPlayer
									.getCurrentTime()) == (mediaPlayer == null ? 0
									: mediaPlayer.getDuration())));

			if (isAdvertisement() == true) {
				logAdEvent(AdEventType.END_OF_CONTENT);
			}
		}

		if (requestedItem != null && requestedItem.hasNextItem() != true) {
			requestedItem.resetPlaylist();
			if (eventListener != null) {
				eventListener
						.onMPStateUpdate(4009);
			}
		} else {
			playbackStartOffset = -1;
		}
	}

	@Override
	public boolean onError(MediaPlayerBase mp, int what, String extra) {
		Log.d(TAG, "Error in MediaPlayback");
		fullScreenRequested = false;
		// Ends an in-flight prepare so that later stop and play requests are not deferred forever.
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

		// A play parked during the failed prepare is replayed here.
		if (pendingItem != null && pendingPlay == true) {
			pendingPlay = false;
			stopPending = false;
			play(pendingItem);
			Log.d(TAG, "onError() bStartPlay true");
		}

		return false;
	}

	/**
	 * Always returns true. Cases 20001 and 100 move commandState forward only from the expected
	 * previous state.
	 */
	@Override
	public boolean onInfo(MediaPlayerBase mp, int what, int extra) {
		final MediaPlayerController controller = this;

		Log.v(
				TAG,
				"isAdvertisement(): " + isAdvertisement()
						+ ", is finished playing: "
						+ ((mediaPlayer == null ? 0 : mediaPlayer
								.getCurrentTime()) == (mediaPlayer == null ? 0
								: mediaPlayer.getDuration())));

		switch (what) {
		case 20000:

			if (requestedItem != null && requestedItem.getCurrentItem() != null) {
				Log.d(TAG, "MEDIA_INFO_STOPPED : Removing MediaUrl");
			}

			// Deactivation completes here: the player is released and cleared on the main thread,
			// and the next play creates a new one.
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

						// The stop event's extra value becomes the resume position for the next
						// activation.
						controller.playbackStartOffset = extra;

						if (controller.requestedItem != null) {
							controller.requestedItem.getCurrentItemIndex();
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
					&& requestedItem.hasNextItem() == true && stopRequested != true) {
				Log.v(TAG, "MEDIA_INFO_STOPPED :  playing Next SubItem");
				updateActiveItem();
			} else {
				// A final stop clears the request, so the next play() counts as a fresh request.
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

	@Override
	public void onMetadataUpdate(MediaPlayerBase mp) {
		Log.v(TAG, "onMetadataUpdate() ");
		if (eventListener != null) {
			eventListener
					.onMPStateUpdate(4025);
		}
	}

	/**
	 * Chooses what follows the prepare. When activating with an offset of 0 or more it seeks
	 * there; otherwise it replays a parked play, performs a parked stop, or starts. 4006 is always
	 * sent afterwards.
	 */
	@Override
	public void onPrepared(MediaPlayerBase mp) {
		final MediaPlayerController controller = this;

		Log.v(TAG, "onPrepared() " + requestedItem);
		Log.v(TAG, "onPrepared() " + fullScreenRequested + "bActivate "
				+ activating + "mPlayBackStartOffset " + playbackStartOffset);
		commandState = CommandState.PREPARE_CMD_END;

		if (activating != true || playbackStartOffset < 0) {
			if (pendingPlay == true) {
				// play() reads pendingPlay under the same lock. play() below takes LOCK again on
				// this thread, which Java monitors allow.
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

		// mediaPlayer is dereferenced only when a full-screen request is still waiting from before
		// the prepare.
		if (fullScreenRequested == true
				&& mediaPlayer.isFullScreen() == false) {
			Log.v(TAG, "Regular -> Fullscreen");
			requestFullScreen();
		}
	}

	/**
	 * Does nothing without a player or anchor view. onDisplayStateChange is always sent on the
	 * main thread after the teardown.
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
			final MediaPlayerController controller = this;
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
	 * onCanSeek fires once per prepared item, on the first time update at or past the seek delay.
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
	 * Also true when there is no player.
	 */
	final boolean paused() {
		return (mediaPlayer != null ? !mediaPlayer.isPlaying() : true);
	}

	/**
	 * Releases the player unless deactivation already did, then detaches and forgets every view
	 * and parentView. After this, setAnchorView is needed before views reappear.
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
			final MediaPlayerController controller = this;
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
			mediaPlayer.setPlaybackEventListener(null);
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
	 * RESUME is logged even when the service is disconnected and nothing resumes.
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

		// Deactivation released the player while a request remains, so the whole request is
		// replayed through play(), which creates a new player.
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
	 * elapses; ignored requests send no callback.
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
	 * The viewport is applied later on the main thread by SetViewportRunnable. Non-AOD players are
	 * unhidden at once.
	 */
	protected final void setViewPort(final Rect bounds) {
		if (mediaPlayerType != MediaPlayerType.AOD.getMediaPlayerType()) {
			this.hidden = false;
		}

		synchronized (LOCK) {
			mainHandler.post(new SetViewportRunnable(this, bounds));
		}
	}

	protected final void setAnchorView(View parentView) {
		if (parentView != null) {
			this.parentView = parentView;
			Log.v(TAG, "addToParentView() called");
			initializePlayerViews();
		}
	}

	/**
	 * Ignored if the player is already full screen, unless clearViews ran since the last view
	 * setup.
	 */
	protected final void requestFullScreen() {
		Log.v(TAG, " TEST RequestFull screen");

		if (viewsCleared != true) {
			if (mediaPlayer != null && mediaPlayer.isFullScreen()) {
				Log.v(TAG,
						"Player is already in fullscreen, ignore this request");
				return;
			}
		}

		// Set before entering full screen. Without a player, enterFullScreen does nothing and the
		// flag stays set, so onPrepared applies the request later.
		fullScreenRequested = true;

		if (isMainThread() == true) {
			Log.v(TAG, "Received command in UI thread");
			enterFullScreen();
			if (eventListener != null) {
				eventListener.onDisplayStateChange();
			}
		} else {
			Log.v(TAG, "Post message in UI thread");
			final MediaPlayerController controller = this;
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

	/**
	 * Null or empty codes are ignored.
	 */
	protected final void setSoundTrack(String code) {
		if (mediaPlayer == null) {
			return;
		}

		if (deactivating == false && activated == true) {
			if (code != null && (!code.isEmpty())) {
				Log.v(TAG, "SoundTrack code " + code);
				mediaPlayer.setSoundTrack(code);
			}
		}
	}

	/**
	 * Unlike setSoundTrack, null and empty codes are passed to the player.
	 */
	protected final void setSubtitle(String code) {
		if (mediaPlayer == null) {
			return;
		}

		if (deactivating == false && activated == true) {
			Log.v(TAG, "Subtitle code " + code);
			mediaPlayer.setSubtitle(code);
		}
	}

	final void show() {
		this.hidden = false;
		if (isMainThread() == true) {
			Log.v(TAG, "show : Received command in main UI thread");
			showViews();
		} else {
			final MediaPlayerController controller = this;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					controller.showViews();
				}
			});
		}
	}

	/**
	 * Returns true only when the active item is an ad. It moves to the next sub-item or, for the
	 * last one, seeks to the end.
	 */
	final boolean skipAdvertisement() {
		boolean retVal = false;

		if (activeItem != null && activeItem.isAdvertisement()) {
			retVal = true;
			if (isAdvertisement() == true) {
				logAdEvent(AdEventType.SKIPPED);
			}

			if (requestedItem != null
					&& requestedItem.hasNextItem() == true) {
				updateActiveItem();
			} else {
				if (mediaPlayer != null) {
					// Goes through seek(), so it only takes effect once the seek delay has
					// elapsed.
					seek((int) mediaPlayer.getDuration());
				}
			}
		}

		return retVal;
	}

	/**
	 * Detaches and forgets the player views but keeps the player, the control views and
	 * fullScreenView. viewsCleared lets the next requestFullScreen rebuild; setupPlayerViews
	 * resets it.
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
