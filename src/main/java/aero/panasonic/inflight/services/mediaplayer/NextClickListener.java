/*
 * Click listener that asks the player for the previous playlist item and then refreshes the
 * control icons; MediaControlWidgets attaches it to prevButton. A failing player call is logged
 * and the icons are still refreshed.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
	private MediaControlWidgets widget;

	NextClickListener(MediaControlWidgets widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		try {
			if (widget.mediaPlayerRef != null
					&& widget.mediaPlayerRef.get() != null) {
				try {
					widget.mediaPlayerRef.get().playlistPlayPrevious();
				} catch (Exception e) {
					Log.exception(e);
				}
			}
			widget.updateButtons();
		} catch (Exception e) {
			Log.e(MediaControlWidgets.TAG, "Play exception");
		}
	}
}
