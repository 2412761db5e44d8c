/*
 * Turns local media-player broadcasts into control-bar updates. It branches on the intent's
 * eventName extra, writes the shared MediaControlWidgets fields (duration, currentTime, seekRange,
 * playlist counters, seeking, metaData and the has-track flags), and usually ends by calling show
 * with the widget's current timeout. Bar and label updates go through setProgress, which posts a
 * ProgressUpdater to the widget's main handler. Run as a Runnable, it finishes the exit handshake:
 * on a STOP with stopRequested set it is posted, hides the player and clears the flag.
 * makeControllerView registers it, and removeMediaControlWidget unregisters it.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.SortedMediaMetaData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MediaEventReceiver extends BroadcastReceiver implements Runnable {
	private MediaControlWidgets widget;

	MediaEventReceiver(MediaControlWidgets widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String eventname = intent.getStringExtra("eventName");

		// Play-state changes re-show the controls, which refreshes the play/pause icon through
		// updateButtons.
		if (eventname.equals(MediaPlayerV1Events.PAUSE.toString())
				|| eventname.equals(MediaPlayerV1Events.PLAYING.toString())) {
			widget.show(widget.timeout);
		} else if (eventname.equals(MediaPlayerV1Events.DURATION_CHANGE
				.toString())) {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null)
				widget.duration = widget.mediaPlayerRef.get().getDuration();
			// The bar's maximum is the duration cast to int, in the same units as the positions
			// that TIME_UPDATE brings.
			widget.progressBar.setMax((int) widget.duration);
		} else if (eventname
				.equals(MediaPlayerV1Events.TIME_UPDATE.toString())) {
			Bundle data = intent.getBundleExtra("data");
			// A missing currentTime reads as 0; the long is cast to int for the bar.
			widget.currentTime = data.getLong("currentTime", 0);
			setProgress((int) widget.currentTime);
		} else if (eventname.equals(MediaPlayerV1Events.SEEK_RANGE_CHANGE
				.toString())) {
			Bundle data = intent.getBundleExtra("data");
			// Stored for isSeekingAllowed; a missing value reads as 0, not as the -1 unset marker.
			widget.seekRange = data.getLong("seek_range_info", 0);
		} else if (eventname.equals(MediaPlayerV1Events.CAN_SEEK.toString())) {
			if ((widget.mediaPlayerRef != null)
					&& (widget.mediaPlayerRef.get() != null)
					&& (widget.mediaPlayerRef.get().isMediaSeekable())) {
				// During an advertisement the skip button appears and the bar is disabled; for
				// normal content it is the reverse, and the bar is also shown.
				if (widget.mediaPlayerRef.get().isAdvertisement()) {
					if (widget.skipAdButton != null) {
						widget.skipAdButton.setVisibility(View.VISIBLE);
					}
					widget.progressBar.setEnabled(false);
				} else {
					if (widget.skipAdButton != null) {
						widget.skipAdButton.setVisibility(View.GONE);
					}
					widget.progressBar.setEnabled(true);
					widget.progressBar.setVisibility(View.VISIBLE);
					
				}
			}
		} else if (eventname
				.equals(MediaPlayerV1Events.LOAD_START.toString())) {
			if (widget.skipAdButton != null) {
				widget.skipAdButton.setVisibility(View.GONE);
			}
		} else if (eventname.equals(MediaPlayerV1Events.READY.toString())) {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null
					&& widget.mediaPlayerRef.get().playlistGetInfo() != null) {
				widget.playlistCount = widget.mediaPlayerRef.get()
						.playlistGetInfo().size();
				widget.currentIndex = widget.mediaPlayerRef.get()
						.playlistGetCurrentItemIndex();
				widget.seeking = false;
				// A new item starts at position 0 with max 0 until DURATION_CHANGE sets its
				// length.
				setProgress(0);
				widget.progressBar.setMax(0);
				widget.show(widget.timeout);
			}
		} else if (eventname.equals(MediaPlayerV1Events.PLAYLIST_CHANGE
				.toString())) {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null
					&& widget.mediaPlayerRef.get().playlistGetInfo() != null) {
				widget.playlistCount = widget.mediaPlayerRef.get()
						.playlistGetInfo().size();
				widget.currentIndex = widget.mediaPlayerRef.get()
						.playlistGetCurrentItemIndex();
				widget.show(widget.timeout);
			}
		} else if (eventname.equals(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE
				.toString())) {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null
					&& widget.mediaPlayerRef.get().playlistGetInfo() != null) {
				widget.playlistCount = widget.mediaPlayerRef.get()
						.playlistGetInfo().size();
				widget.currentIndex = widget.mediaPlayerRef.get()
						.playlistGetCurrentItemIndex();
				widget.seeking = false;
				widget.show(widget.timeout);
			}
		} else if (eventname.equals(MediaPlayerV1Events.SEEKING.toString())) {
			widget.seeking = true;
		} else if (eventname
				.equals(MediaPlayerV1Events.SEEK_COMPLETE.toString())) {
			widget.seeking = false;
		} else if (eventname.equals(MediaPlayerV1Events.FULL_SCREEN_CHANGE
				.toString())) {
			widget.show(widget.timeout);
		} else if (eventname
				.equals(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE
						.toString())) {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null) {
				widget.repeatMode = widget.mediaPlayerRef.get()
						.playlistGetRepeatMode();
			}
			widget.show(widget.timeout);
			Log.v(MediaControlWidgets.TAG, "RepeatMode " + MediaControlWidgets.isRepeatModeSupported());
		} else if (eventname.equals(MediaPlayerV1Events.STOP.toString())) {
			// A stop begun by the exit button is finished by run() on the main handler; any other
			// stop resets the icon and progress and re-shows the controls.
			if (widget.stopRequested) {
				widget.handler.post(this);
			} else {
				widget.updatePlayPauseIcon();
				setProgress(0);
				widget.show(widget.timeout);
			}
		} else if (eventname.equals(MediaPlayerV1Events.LOADED_META_DATA
				.toString())) {
			widget.currentTime = 0;
			Bundle bundle = intent.getBundleExtra("data");
			// The metadata parcel feeds the subtitle and soundtrack pickers through
			// widget.metaData.
			widget.metaData = (SortedMediaMetaData) bundle
					.getParcelable("internal1");
			// subtitleButton and soundTrackButton are used here with no null check, so this branch
			// needs makeControllerView to have run.
			if (widget.metaData != null) {
				if (widget.metaData.getMetaDataSubtitle() != null) {
					if (!widget.metaData.getMetaDataSubtitle().isEmpty()) {
						widget.hasSubtitles = true;
						widget.subtitleButton.setEnabled(true);
						widget.subtitleButton.setVisibility(View.VISIBLE);
					} else {
						widget.hasSubtitles = false;
						widget.subtitleButton.setEnabled(false);
						widget.subtitleButton.setVisibility(View.GONE);
					}
				} else {
					widget.hasSubtitles = false;
					widget.subtitleButton.setEnabled(false);
					widget.subtitleButton.setVisibility(View.GONE);
				}
				if (widget.metaData.getMetaDataSoundTrack() != null) {
					// The soundtrack picker is offered only with two or more tracks, so a single
					// track leaves the button hidden; subtitles need just one entry.
					if (!widget.metaData.getMetaDataSoundTrack().isEmpty() && widget.metaData.getMetaDataSoundTrack().size()>1){
						widget.hasSoundTracks = true;
						widget.soundTrackButton.setEnabled(true);
						widget.soundTrackButton.setVisibility(View.VISIBLE);
					} else {
						widget.hasSoundTracks = false;
						widget.soundTrackButton.setEnabled(false);
						widget.soundTrackButton.setVisibility(View.GONE);
					}
				} else {
					widget.hasSoundTracks = false;
					widget.soundTrackButton.setEnabled(false);
					widget.soundTrackButton.setVisibility(View.GONE);
				}
			}
			if ((widget.mediaPlayerRef != null)
					&& (widget.mediaPlayerRef.get() != null)
					&& (widget.mediaPlayerRef.get().isMediaSeekable())) {

				Log.v(MediaControlWidgets.TAG,
						"LOADED_METADATA: "
								+ widget.mediaPlayerRef.get()
										.isAdvertisement());
				// For ads the skip button appears only once isSeekingAllowed passes, for example
				// at seekRange 30 and currentTime 45; until then the bar stays usable.
				if (widget.mediaPlayerRef.get().isAdvertisement()) {
					if (widget.skipAdButton != null) {
						if (widget.isSeekingAllowed()) {
							widget.skipAdButton.setVisibility(View.VISIBLE);
							widget.progressBar.setEnabled(false);
						} else {
							widget.skipAdButton.setVisibility(View.GONE);
							widget.progressBar.setEnabled(true);
						}
					}
				} else {
					if (widget.skipAdButton != null) {
						widget.skipAdButton.setVisibility(View.GONE);
						widget.progressBar.setEnabled(true);
					}
				}
				if (widget.progressBar != null){
					widget.progressBar.setVisibility(View.VISIBLE);}
				if (widget.durationText != null){
					widget.durationText.setVisibility(View.VISIBLE);}
				if (widget.positionText != null){
					widget.positionText.setVisibility(View.VISIBLE);}
			}
			else {
				// Media that cannot be sought hides the bar and both time labels.
				if (widget.progressBar != null){
					widget.progressBar.setVisibility(View.GONE);}
				if (widget.durationText != null){
					widget.durationText.setVisibility(View.GONE);}
				if (widget.positionText != null){
					widget.positionText.setVisibility(View.GONE);}

			}
		} else if (eventname.equals(MediaPlayerV1Events.ENDED.toString())) {
			if (widget.skipAdButton != null) {
				widget.skipAdButton.setVisibility(View.GONE);
			}
		} else if (eventname
				.equals(MediaPlayerV1Events.PLAYLIST_END.toString())) {
			if (widget.skipAdButton != null) {
				widget.skipAdButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Runs on the main handler after a STOP begun by the exit button; the flag is cleared even
	 * when the player is gone.
	 */
	public void run() {
		if (widget.mediaPlayerRef != null
				&& widget.mediaPlayerRef.get() != null) {
			widget.mediaPlayerRef.get().hide();
		}
		widget.stopRequested = false;
	}

	/**
	 * Skipped while the user drags, when there is no player or bar, or while duration is 0 or
	 * less. During a seek the bar keeps its own value; otherwise a negative position is clamped to
	 * 0, so -5 becomes 0.
	 */
	private void setProgress(int position) {
		Log.v(MediaControlWidgets.TAG, "setProgress " + position + "mDragging = " + widget.dragging  + "mShowing = " + widget.showing + " mSeeking "
				+ widget.seeking + "Progress is enabled: "+widget.progressBar.isEnabled());
		long newPosition = 0;
		if (widget.mediaPlayerRef != null
				&& widget.mediaPlayerRef.get() != null
				&& !widget.dragging
				&& widget.progressBar != null
				&& widget.duration > 0) {
			if (!widget.seeking) {
				newPosition = position >= 0 ? position : 0;
			} else {
				newPosition = widget.progressBar.getProgress();

			}
			final long updatedPosition = newPosition;
			widget.handler.post(new ProgressUpdater(widget, updatedPosition));
		}
	}
}
