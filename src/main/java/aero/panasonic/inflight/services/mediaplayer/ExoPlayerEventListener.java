/*
 * Receives callbacks from the ExoPlayer core, its audio and video renderers, the DRM session
 * manager and the adaptive media source, and relays some of them to one
 * IExoPlayerClientEventListener. The relayed events are timeline, track, loading, player state,
 * error, position discontinuity, seek, load error, load-control prepared and view-created. Most
 * other callbacks have empty bodies. onTracksChanged asks the client's player for renderer indexes
 * and mapped track groups, builds an ExoPlayerTrackInfo holding language maps and selected group
 * indexes, and hands it back to the client. Several relays call the client without a null check,
 * so setClientEventListener has to run before the player starts emitting events.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Contains listener to trigger events from player
 *
 */
class ExoPlayerEventListener implements ExoPlayerInternalStateChangedListener,
        Player.EventListener, AudioRendererEventListener,
        DefaultDrmSessionManager.EventListener, AdaptiveMediaSourceEventListener, VideoRendererEventListener {

    private static final String TAG = "ExoPlayerEventListener";
    /**
     * The only receiver of relayed events, and also the source of the player that onTracksChanged
     * queries. It stays null until setClientEventListener is called.
     */
    private IExoPlayerClientEventListener mClientEventListner;

    /**
     * Replaces any earlier client. Only onLoadingChanged, onPlayerStateChanged, onSeekProcessed
     * and onExoPlayerViewCreated tolerate a null client.
     */
    void setClientEventListener(IExoPlayerClientEventListener clientEventListener) {
        this.mClientEventListner = clientEventListener;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.v(TAG, "onTimelineChanged.Received manifest: " + timeline);
        // A timeline with zero windows is logged and dropped, so the client only ever receives
        // timelines that have at least one window.
        if (timeline.getWindowCount() > 0) {
            Log.v(TAG, "onTimelineChanged.Received manifest: " + timeline.getPeriodCount());
            Log.v(TAG, "onTimelineChanged.Received manifest: " + timeline.getWindowCount());

            mClientEventListner.onTimelineChanged(timeline, manifest);
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        Log.v(TAG, "onTracksChanged: " + trackGroupArray);
        // LinkedHashMap keeps the order in which languages are first met while walking groups and
        // tracks. If two tracks share a code such as "en", they produce a single entry.
        Map<String, String> subtitleMap = new LinkedHashMap<>();
        Map<String, String> soundtrackMap = new LinkedHashMap<>();
        ExoPlayerTrackInfo exoPlayerTrackInfo = new ExoPlayerTrackInfo();

        // Each renderer index is used twice: to fetch that renderer's mapped track groups and to
        // pick its entry in trackSelectionArray. A mismatch would pair one renderer's groups with
        // another renderer's selection.
        int audioRendererIndex = mClientEventListner.getPlayer().getAudioRendererIndex();
        int textRendererIndex = mClientEventListner.getPlayer().getTextRendererIndex();
        int videoRendererIndex = mClientEventListner.getPlayer().getVideoRendererIndex();

        Log.v(TAG, "AudioRendererIndex: " + audioRendererIndex);
        Log.v(TAG, "textRendererIndex: " + textRendererIndex);
        Log.v(TAG, "videoRendererIndex: " + videoRendererIndex);

        // Any of these arrays may be null, and the matching section below is then skipped
        // entirely.
        TrackGroupArray audioTrackGroupArray = mClientEventListner.getPlayer()
                .getCurrentMappedTrackInfo(audioRendererIndex);
        Log.v(TAG, "Audio track group array: " + audioTrackGroupArray);
        TrackGroupArray textTrackGroupArray = mClientEventListner.getPlayer()
                .getCurrentMappedTrackInfo(textRendererIndex);
        Log.v(TAG, "Text track group array: " + textTrackGroupArray);
        TrackGroupArray videoTrackGroupArray = mClientEventListner.getPlayer()
                .getCurrentMappedTrackInfo(videoRendererIndex);
        Log.v(TAG, "Video track group array: " + videoTrackGroupArray);

        // Getting currently selected video track
        if (videoTrackGroupArray != null) {
            // Every track of every video group is checked. The value recorded is the group index,
            // not the track index, and if several groups matched, the last one would win.
            for (int videoIndex = 0; videoIndex < videoTrackGroupArray.length; videoIndex++) {
                TrackGroup trackGroup = videoTrackGroupArray.get(videoIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    Format trackFormat = trackGroup.getFormat(trackIndex);
                    TrackSelection trackSelection = trackSelectionArray.get(videoRendererIndex);

                    // A track counts as selected only when the renderer's selection refers to this
                    // exact TrackGroup instance (reference equality) and contains this track
                    // index. indexOf returns -1 when it does not.
                    if (trackSelection == null || trackSelection.getTrackGroup() != trackGroup
                            || trackSelection.indexOf(trackIndex) == -1) {
                        continue;
                    } else {
                        android.util.Log.v(TAG, "Selected video index: " + videoIndex);
                        exoPlayerTrackInfo.setCurrentVideoIndex(videoIndex);
                    }
                }
            }
        }


        // Getting audioTracks
        if (audioTrackGroupArray != null) {
            for (int audioGroupIndex = 0; audioGroupIndex < audioTrackGroupArray.length; audioGroupIndex++) {
                TrackGroup trackGroup = audioTrackGroupArray.get(audioGroupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    Format trackFormat = trackGroup.getFormat(trackIndex);
                    if (trackFormat != null) {
                        Log.v(TAG, "Audio language: " + trackFormat.language);
                    }
                    // Tracks with a null language are left out of the map. The display name is
                    // written in the language itself, so "fr" maps to "français" and "de" maps to
                    // "Deutsch".
                    String language = trackFormat.language;
                    if (language != null) {
                        Locale locale = new Locale(language);
                        soundtrackMap.put(language, locale.getDisplayLanguage(locale));
                    }

                    // The selected audio group index and its language code are stored together. If
                    // that track has no language, the stored code is null.
                    TrackSelection trackSelection = trackSelectionArray.get(audioRendererIndex);
                    if (trackSelection != null && trackSelection.getTrackGroup() == trackGroup
                            && trackSelection.indexOf(trackIndex) != -1) {
                        android.util.Log.v(TAG, "Selected audio index: " + audioGroupIndex);
                        exoPlayerTrackInfo.setCurrentSoundTrackIndex(audioGroupIndex);
                        exoPlayerTrackInfo.setSoundtrackCode(language);
                    }
                }
            }
        }

        // Getting subtitle tracks
        if (textTrackGroupArray != null) {
            for (int textGroupIndex = 0; textGroupIndex < textTrackGroupArray.length; textGroupIndex++) {
                TrackGroup trackGroup = textTrackGroupArray.get(textGroupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    Format trackFormat = trackGroup.getFormat(trackIndex);

                    if (trackFormat != null) {
                        Log.v(TAG, "Tex language: " + trackFormat.language);
                    }

                    String language = trackFormat.language;
                    if (language != null) {
                        Locale locale = new Locale(language);
                        subtitleMap.put(language, locale.getDisplayLanguage(locale));
                    }

                    // Uses the same selection rule as audio, applied to the text renderer's entry.
                    // It yields the subtitle group index and its language code.
                    TrackSelection trackSelection = trackSelectionArray.get(textRendererIndex);
                    if (trackSelection != null && trackSelection != null
                            && trackSelection.getTrackGroup() == trackGroup && trackSelection.indexOf(trackIndex) != -1) {
                        android.util.Log.v(TAG, "Selected text index: " + textGroupIndex);
                        exoPlayerTrackInfo.setCurrentSubtitleIndex(textGroupIndex);
                        exoPlayerTrackInfo.setSubtitleCode(language);
                    }
                }
            }
        }

        android.util.Log.v(TAG, "Subtitle Map: " + subtitleMap);
        android.util.Log.v(TAG, "SoundtrackMap Map: " + soundtrackMap);
        android.util.Log.v(TAG, "Selected subtitle: " + exoPlayerTrackInfo.getCurrentSubtitleIndex());
        android.util.Log.v(TAG, "Selected soundtrack: " + exoPlayerTrackInfo.getCurrentSoundTrackIndex());

        // The maps are attached only after all three scans finish, and the client receives exactly
        // one onTracksReceived call per track change.
        exoPlayerTrackInfo.setSoundtrackMap(soundtrackMap);
        exoPlayerTrackInfo.setSubtitleMap(subtitleMap);
        mClientEventListner.onTracksReceived(exoPlayerTrackInfo);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.v(TAG, "onLoadingChanged");
        // Loading changes that arrive before a client is set are only logged.
        if (mClientEventListner != null) {
            Log.v(TAG, "Call client onLoadingChanged");
            mClientEventListner.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.v(TAG, "onPlayerStateChanged");
        if (mClientEventListner != null) {
            Log.v(TAG, "call client onPlayerStateChanged");
            mClientEventListner.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Passes on only the exception's type code and its message, which may be null, and not the
        // exception object itself.
        mClientEventListner.onPlayerError(e.type, e.getMessage());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.v(TAG, "On Position discontinued");
        // Discontinuity reason codes 1 and 2 stop here. Every other reason code reaches the
        // client's onPositionDiscontinued.
        if (reason != 1 && reason != 2) {
            mClientEventListner.onPositionDiscontinued();
        }
    }

    public void onPositionDiscontinuity() {
        Log.v(TAG, "onPositionDiscontinuity: " );

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.v(TAG, "onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
        Log.v(TAG, "onSeekProcessed");
        // A seek completion is forwarded only when a client is present.
        if (mClientEventListner != null)
            mClientEventListner.onSeekProcessed();
    }

    /**
     * The adaptive-source, DRM, renderer and load-control callbacks with empty bodies below end
     * those events here.
     */
    @Override
	public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
			Object trackSelectionData, long mediaTimeMs) {
	}

	@Override
	public void onDrmKeysLoaded() {
	}

	@Override
	public void onDrmKeysRemoved() {
	}

	@Override
	public void onDrmKeysRestored() {
	}

	@Override
	public void onDrmSessionManagerError(Exception e) {
	}

	@Override
	public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
			int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs,
			long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
	}

	@Override
	public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
			int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs,
			long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
	}

	@Override
	public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
			int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs,
			long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        // Every load error, including one flagged wasCanceled, is reported to the client as type 0
        // with a fixed message. The IOException itself is only logged.
        mClientEventListner.onPlayerError(0, "Load error");
        Log.e(TAG, "loadError" + error.getMessage());
        Log.exception(error);
	}

	@Override
	public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
			int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs,
			long elapsedRealtimeMs) {

	}


    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
    }

	@Override
	public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
			long initializationDurationMs) {
	}

	@Override
	public void onAudioDisabled(DecoderCounters counters) {
	}

	@Override
	public void onAudioEnabled(DecoderCounters counters) {
	}

	@Override
	public void onAudioInputFormatChanged(Format format) {

	}

	@Override
	public void onAudioSessionId(int audioSessionId) {
	}

	public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
	}

    @Override
    public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        
    }

    @Override
	public void onDroppedFrames(int count, long elapsedMs) {
	}

	@Override
	public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
			long initializationDurationMs) {
	}

	@Override
	public void onVideoDisabled(DecoderCounters counters) {
	}

	@Override
	public void onVideoEnabled(DecoderCounters counters) {
	}

	@Override
	public void onVideoInputFormatChanged(Format format) {

	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

	}

	@Override
	public void onLoadControlPrepared() {
        // The client's onPrepared notification comes from this load-control callback, not from a
        // player state change.
        mClientEventListner.onPrepared();
	}

	@Override
	public void onLoadControlReleased() {
	}

	@Override
	public void onLoadControlStopped() {
	}

	@Override
	public void onLoadControlTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
			TrackSelectionArray trackSelections) {
	}

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onExoPlayerViewDestroyed() {

    }

    @Override
    public void onExoPlayerViewCreated() {
        // View creation reaches the client as onExoPlayerViewChanged. View destruction, in the
        // method above, is not forwarded.
        Log.v(TAG, "ExoPlayerView changed");
        if (mClientEventListner != null) {
            mClientEventListner.onExoPlayerViewChanged();
        }
    }

}
