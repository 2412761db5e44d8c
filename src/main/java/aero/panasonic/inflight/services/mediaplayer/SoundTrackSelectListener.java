/*
 * Handles a pick in the soundtrack dialog. which indexes labels and keys, parallel arrays filled
 * by the soundtrack click listener, so the key at that index goes to setSoundTrack. The dialog is
 * dismissed even when no player is left.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.DialogInterface;

final class SoundTrackSelectListener implements DialogInterface.OnClickListener {
	private MediaControlWidgets widget;
	private String[] labels;
	private String[] keys;

	SoundTrackSelectListener(MediaControlWidgets widget, String[] labels,
							 String[] keys) {
		this.widget = widget;
		this.labels = labels;
		this.keys = keys;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (widget.mediaPlayerRef != null
				&& widget.mediaPlayerRef.get() != null) {
			Log.v(MediaControlWidgets.TAG, "Selected Multi-Sound " + labels[which]);
			widget.mediaPlayerRef.get().setSoundTrack(keys[which]);
		}
		dialog.dismiss();
	}
}
