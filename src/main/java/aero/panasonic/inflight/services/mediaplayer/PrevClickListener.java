/*
 * Click listener that moves the player to the next playlist item and refreshes the icons;
 * MediaControlWidgets attaches it to nextButton. Any exception skips the refresh and is only
 * logged.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {
	private MediaControlWidgets widget;

	PrevClickListener(MediaControlWidgets widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		try {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null) {
				widget.mediaPlayerRef.get().playlistPlayNext();
				widget.updateButtons();
			}
		} catch (Exception e) {
			Log.e(MediaControlWidgets.TAG, "Play exception");
		}
	}

}
