/*
 * Receives ExoPlayer player, renderer, media-source and internal-state callbacks and hands a
 * subset of them to one IExoPlayerClientEventListener. Most callbacks only log. The forwarded ones
 * are view creation, preparation, load errors, loading and state changes, errors, discontinuities
 * and seeks, timelines and track changes. onTracksChanged does the real work: it queries the
 * client's player for renderer indices, track groups and current selections, then builds
 * soundtrack and subtitle maps keyed by language and marks the selected group of each kind in a
 * TrackIndex. setClientListener must come before callbacks that use the listener without a null
 * check.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import aero.panasonic.inflight.services.utils.Log;

import android.view.Surface;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Listens to ExoPlayer events and forwards them to the client listener.
 */
class PlayerEventHandler implements Player.Listener, AudioRendererEventListener,
		MediaSourceEventListener,
		VideoRendererEventListener,
		ExoPlayerInternalStateChangedListener {

	/**
	 * One log tag is shared by every message this class writes.
	 */
	private static final String TAG = "getTrackType";
	/**
	 * The listener receives the forwarded events and also supplies the player that onTracksChanged
	 * queries. It stays null until setClientListener is called.
	 */
	private IExoPlayerClientEventListener clientListener;


	/**
	 * The audio renderer callbacks below only log; none of them reaches the client.
	 */
	@Override
	public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
										  long initializationDurationMs) {

		Log.v(TAG, "onAudioDecoderInitialized." +
				"Received decoderName: " + decoderName);


	}

	@Override
	public void onAudioDisabled(DecoderCounters counters) {
		Log.v(TAG, "onAudioDisabled." +
				"Received counters.droppedBufferCount: " + counters.droppedBufferCount);
	}

	@Override
	public void onAudioEnabled(DecoderCounters counters) {
		Log.v(TAG, "onAudioEnabled." +
				"Received counters: " + counters);
	}

	@Override
	public void onAudioInputFormatChanged(Format format) {
		Log.v(TAG, "onAudioInputFormatChanged." +
				"Received format: " + format.codecs);


	}

	@Override
	public void onAudioSessionIdChanged(int audioSessionId) {
		Log.v(TAG, "onAudioSessionId." +
				"Received audioSessionId: " + audioSessionId);
	}

	@Override
	public void onAudioUnderrun(int bufferSize,
									long bufferSizeMs, long elapsedSinceLastFeedMs) {
		Log.v(TAG, "onAudioSinkUnderrun." +
				"Received bufferSize: " + bufferSize);


	}

	/**
	 * This is an empty no-op, so downstream format changes are neither logged nor forwarded.
	 */
	@Override
	public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
										  MediaLoadData mediaLoadData) {
	}

	@Override
	public void onDrmKeysLoaded() {
		Log.v(TAG, "onDrmKeysLoaded." +
				"Received");

	}

	@Override
	public void onDrmKeysRemoved() {
		Log.v(TAG, "onDrmKeysRemoved." +
				"Received");

	}

	@Override
	public void onDrmKeysRestored() {
		Log.v(TAG, "onDrmKeysRestored." +
				"Received");

	}

	@Override
	public void onDrmSessionManagerError(Exception e) {
		Log.v(TAG, "onDrmSessionManagerError." +
				"Received");

	}

	@Override
	public void onDroppedFrames(int count, long elapsedMs) {
		Log.v(TAG, "onDroppedFrames." +
				"Received count: " + count);


	}

	/**
	 * The client is told only that the view changed, and the call is skipped while no listener is
	 * set.
	 */
	@Override
	public void onExoPlayerViewCreated() {

		Log.v(TAG, "ExoPlayerView changed");
		if (null != clientListener) {
			clientListener.onExoPlayerViewChanged();

		}
	}


	@Override
	public void onExoPlayerViewDestroyed() {
		Log.v(TAG, "onExoPlayerViewDestroyed." +
				"Received");
	}

	@Override
	public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
							   LoadEventInfo loadEventInfo,
							   MediaLoadData mediaLoadData) {
		Log.v(TAG, "onLoadCanceled." +
				"Received");

	}

	@Override
	public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
								LoadEventInfo loadEventInfo,
								MediaLoadData mediaLoadData) {
		Log.v(TAG, "onLoadCompleted." +
				"Received");
	}

	/**
	 * This calls the listener without a null check, so a listener must already be set when
	 * preparation completes.
	 */
	@Override
	public void onLoadControlPrepared() {
		clientListener.onPrepared();
	}

	/**
	 * This and the next two load-control callbacks are empty.
	 */
	@Override
	public void onLoadControlReleased() {

	}

	@Override
	public void onLoadControlStopped() {

	}

	@Override
	public void onLoadControlTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
											com.google.android.exoplayer2.trackselection.ExoTrackSelection[] trackSelections) {

	}


	@Override
	public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
							LoadEventInfo loadEventInfo,
							MediaLoadData mediaLoadData,
							IOException error, boolean wasCanceled) {
		Log.e(TAG, "loadError" + error + ", wasCanceled: " + wasCanceled);
		if (wasCanceled) {
			clientListener.onPlayerError(0, "Load error");
			Log.exception(error);
		}
	}

	@Override
	public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
							  LoadEventInfo loadEventInfo,
							  MediaLoadData mediaLoadData) {
		Log.v(TAG, "onLoadStarted." +
				"Received");
	}


	/**
	 * isLoading is passed on unchanged, and the call is skipped when no listener is set.
	 */
	@Override
	public void onLoadingChanged(boolean isLoading) {
		Log.v(TAG, "onLoadingChanged");
		if (clientListener != null) {
			Log.v(TAG, "Call client onLoadingChanged");
			clientListener.onLoadingChanged(isLoading);
		}

	}

	public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
		Log.v(TAG, "onMediaPeriodCreated." +
				"Received");
	}

	public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
		Log.v(TAG, "onMediaPeriodReleased." +
				"Received");
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		Log.v(TAG, "onPlaybackParametersChanged");
	}

	/**
	 * The error is cast to ExoPlaybackException, and its type field becomes the client's error
	 * code, sent along with the message. A different PlaybackException subclass would throw
	 * ClassCastException here.
	 */
	@Override
	public void onPlayerError(PlaybackException error) {
		Log.v(TAG, "onPlayerError." +
				"Received error: " + error.getMessage());
		clientListener.onPlayerError(((ExoPlaybackException) error).type, error.getMessage());


	}

	/**
	 * playWhenReady and the raw ExoPlayer state constant are passed through unchanged.
	 */
	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		Log.v(TAG, "onPlayerStateChanged: "
				+ "playWhenReady= " + playWhenReady
				+ ", playbackState= " + playbackState);

		if (null != clientListener) {
			Log.v(TAG, "call client onPlayerStateChanged");
			clientListener.onPlayerStateChanged(playWhenReady, playbackState);
		}

	}

	@Override
	public void onPositionDiscontinuity(int reason) {
		Log.v(TAG, "On Position discontinued");

		// Discontinuities caused by a seek or a seek adjustment are not forwarded: this player
		// library reports a processed seek as such a discontinuity, so they reach the client
		// through onSeekProcessed. Every other reason is forwarded.
		if (reason == Player.DISCONTINUITY_REASON_SEEK
				|| reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
			// This reuses onSeekProcessed, which checks the listener for null, unlike the
			// onPositionDiscontinued call below.
			onSeekProcessed();
			return;
		}

		clientListener.onPositionDiscontinued();

	}

	public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

	}

	@Override
	public void onRenderedFirstFrame(Object output, long renderTimeMs) {
		Log.v(TAG, "onRenderedFirstFrame." +
				"Received");
	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {
		Log.v(TAG, "onRepeatModeChanged." +
				"Received repeatMode: " + repeatMode);
	}

	public void onSeekProcessed() {
		Log.v(TAG, "onSeekProcessed");

		if (null != clientListener) {
			clientListener.onSeekProcessed();
		}

	}

	@Override
	public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
		Log.v(TAG, "onSkipSilenceEnabledChanged: " + skipSilenceEnabled);
	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
		Log.v(TAG, "onShuffleModeEnabledChanged." +
				"Received shuffleModeEnabled: " + shuffleModeEnabled);
	}

	/**
	 * Only timelines with at least one window reach the client. For example, an empty timeline has
	 * a window count of 0 and is only logged. The reason code is dropped, and the second argument
	 * is always null.
	 */
	@Override
	public void onTimelineChanged(Timeline timeline, int reason) {

		Log.v(TAG, "onTimelineChanged." +
				"Received manifest: " + timeline);
		if (timeline.getWindowCount() > 0) {
			if (clientListener != null) {

				Log.v(TAG, "onTimelineChanged." +
						"Received manifest: " + timeline.getPeriodCount());
				Log.v(TAG, "onTimelineChanged." +
						"Received manifest: " + timeline.getWindowCount());

				clientListener.onTimelineChanged(timeline, null);
			}
		}
	}

	/**
	 * Rebuilds the full track picture on every change. The result is sent only while a listener is
	 * set, and each call creates fresh maps and a fresh TrackIndex.
	 */
	@Override
	public void onTracksChanged(Tracks tracks) {
		Log.v(TAG, "onTracksChanged: " + tracks);
		if (clientListener != null) {
			// One selection array, read once, serves all three renderer kinds, indexed by each
			// renderer's index.
			TrackSelectionArray trackSelections = clientListener.getPlayer().getTrackSelections();

			Map<String, String> subtitleMap = new LinkedHashMap<>();
			Map<String, String> soundtrackMap = new LinkedHashMap<>();

			// Fields of TrackIndex that no selected track matches keep whatever defaults
			// TrackIndex gives them.
			TrackIndex trackIndex =
					new TrackIndex();

			int audioRendererIndex = clientListener.getPlayer().getAudioRendererIndex();

			int textRendererIndex = clientListener.getPlayer().getTextRendererIndex();
			int videoRendererIndex = clientListener.getPlayer().getVideoRendererIndex();

			// Only source types 2 and 0 add map entries below. For any other value the maps stay
			// empty, although the selection indices are still recorded.
			int mediaSourceType = clientListener.getPlayer().getSourceType();

			Log.v(TAG, "AudioRendererIndex: " + audioRendererIndex);
			Log.v(TAG, "textRendererIndex: " + textRendererIndex);
			Log.v(TAG, "videoRendererIndex: " + videoRendererIndex);
			Log.v(TAG, "MediaSourceType: " + mediaSourceType);

			TrackGroupArray audioTrackGroupsArray = clientListener.getPlayer()
					.getTrackGroups(audioRendererIndex);
			Log.v(TAG, "Audio track group array: " + audioTrackGroupsArray);

			TrackGroupArray textTrackGroupsArray = clientListener.getPlayer()
					.getTrackGroups(textRendererIndex);
			Log.v(TAG, "Text track group array: " + textTrackGroupsArray);

			TrackGroupArray videoTrackGroupsArray = clientListener.getPlayer()
					.getTrackGroups(videoRendererIndex);

			Log.v(TAG, "Video track group array: " + videoTrackGroupsArray);

			// Video records only the selected group index. When several groups match, the last one
			// wins, because the loop never breaks.
			if (videoTrackGroupsArray != null) {
				for (int i = 0; i < videoTrackGroupsArray.length; i++) {
					TrackGroup group = videoTrackGroupsArray.get(i);
					for (int j = 0; j < group.length; j++) {
						group.getFormat(j);

						TrackSelection track = trackSelections.get(videoRendererIndex);
						if (track != null && track.getTrackGroup().equals(group)
								&& track.indexOf(j) != C.INDEX_UNSET) {
							android.util.Log.v(TAG, "Selected video index: " + i);
							trackIndex.videoIndex = i;
						}
					}
				}
			}


			if (audioTrackGroupsArray != null) {
				for (int i = 0; i < audioTrackGroupsArray.length; i++) {

					TrackGroup group = audioTrackGroupsArray.get(i);
					for (int j = 0; j < group.length; j++) {
						Log.v(TAG, "Audio track index: " + j + ", track length: " + group.length);

						Format format = group.getFormat(j);

						if (null != format) {
							Log.v(TAG, "Audio id: " + format.id);
							Log.v(TAG, "Audio codes: " + format.codecs);
							Log.v(TAG, "Audio containerMimeType: " + format.containerMimeType);
							Log.v(TAG, "Audio sampleMimeType: " + format.sampleMimeType);

						}

						// Audio tracks without a language are skipped entirely. They add no map
						// entry and cannot become the selected soundtrack.
						if ((format != null) && (null != format.language)) {

							String language =
									Util.normalizeLanguageCode(format.language);
							String id = format.id;

							// For type 2, any text up to and including the first colon is dropped:
							// "x:y:z" becomes "y:z". The map is keyed by normalized language, so a
							// second track in the same language overwrites the earlier id while
							// keeping its original position.
							if (id != null && mediaSourceType == 2) {
								if (id.contains(":")) {
									id = format.id.substring(format.id.indexOf(":") + 1);
								}
								soundtrackMap.put(language, id);
							} else if (mediaSourceType == 0) {
								soundtrackMap.put(language, language);
							}

							TrackSelection track = trackSelections.get(audioRendererIndex);

							// Audio selection compares the selected Format with this track's
							// Format, unlike video and text, which compare groups. A match stores
							// the group index and the language in streamFormat.
							if (track != null && ((ExoTrackSelection) track).getSelectedFormat().equals(format)
									&& track.indexOf(j) != C.INDEX_UNSET) {
								Log.v(TAG,
										"Selected audio index at " + i + " is " + language);
								trackIndex.audioIndex = i;
								trackIndex.streamFormat = language;

							}
						}
					}
				}
			}

			if (textTrackGroupsArray != null) {
				for (int i = 0; i < textTrackGroupsArray.length; i++) {
					TrackGroup group = textTrackGroupsArray.get(i);
					for (int j = 0; j < group.length; j++) {
						Format format = group.getFormat(j);

						if (format != null) {
							Log.v(TAG, "Text language: " + format.language);
							Log.v(TAG, "Text id: " + format.id);
							Log.v(TAG, "Text codes: " + format.codecs);
							Log.v(TAG, "Text containerMimeType: " + format.containerMimeType);
							Log.v(TAG, "Text sampleMimeType: " + format.sampleMimeType);

						}

						if ((format != null) && (null != format.language)
								|| ExoUtil.isCCFormat(format)) {

							String language = Util.normalizeLanguageCode(format.language);

							// An "Off" entry under the null key is added once any text track
							// qualifies. LinkedHashMap allows the null key and keeps it at its
							// first insertion position, so "Off" stays first.
							subtitleMap.put(null, "Off");

							if (ExoUtil.isCCFormat(format)) {
								// Every closed-caption track collapses into a single
								// "closedcaption" entry, whatever its language.
								subtitleMap.put("closedcaption", "Closed Caption");
							} else {

								if (null != format.id && mediaSourceType == 2) {
									subtitleMap.put(language, format.id);

								} else if ((mediaSourceType == 0) && (null != language)) {

									subtitleMap.put(language, language);

								}
							}

							TrackSelection track = trackSelections.get(textRendererIndex);
							// A selected text track records its group index, sets the subtitle
							// state to false, stores its language as sourceIndex and sets the
							// closed-caption flag for CC formats. A later non-CC selection does
							// not clear that flag.
							if (track != null && track.getTrackGroup().equals(group)
									&& track.indexOf(j) != C.INDEX_UNSET) {
								android.util.Log.v(TAG, "Selected text index: " + i + " is " + language);
								trackIndex.subtitleIndex = i;
								trackIndex.setSubtitleState(false);
								trackIndex.sourceIndex = language;

								if (ExoUtil.isCCFormat(format)) {
									trackIndex.setClosedCaption(true);

								}

							}
						}
					}
				}

			}

			Log.v(TAG, "Subtitle Map: " + subtitleMap);
			Log.v(TAG, "SoundtrackMap Map: " + soundtrackMap);


			Log.v(TAG, "Selected subtitle: " + trackIndex.subtitleIndex);
			Log.v(TAG, "Selected soundtrack: " + trackIndex.audioIndex);

			// Both maps are attached even when empty, so the client always receives non-null maps.
			trackIndex.audioTracks = soundtrackMap;
			trackIndex.subtitleTracks = subtitleMap;

			clientListener.onTracksReceived(trackIndex);

		}
	}

	@Override
	public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
									MediaLoadData mediaLoadData) {

	}

	@Override
	public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
										  long initializationDurationMs) {
		Log.v(TAG, "onVideoDecoderInitialized." +
				"Received decoderName: " + decoderName);
	}

	@Override
	public void onVideoDisabled(DecoderCounters counters) {
		Log.v(TAG, "onVideoDisabled." +
				"Received");
	}

	@Override
	public void onVideoEnabled(DecoderCounters counters) {
		Log.v(TAG, "onVideoEnabled." +
				"Received counters.droppedBufferCount: " + counters.droppedBufferCount);
	}

	@Override
	public void onVideoInputFormatChanged(Format format) {
		Log.v(TAG, "onVideoInputFormatChanged." +
				"Received format: " + format.codecs);
	}

	@Override
	public void onVideoSizeChanged(VideoSize videoSize) {
		Log.v(TAG, "onVideoSizeChanged." +
				"Received width: " + videoSize.width + ", height: " + videoSize.height);
	}

	/**
	 * The listener is replaced. Passing null stops forwarding only in the callbacks that check for
	 * null.
	 */
	final void setClientListener(
			IExoPlayerClientEventListener clientListener) {
		this.clientListener = clientListener;
	}

}
