/*
 * Attaches the announcement text view to the anchor view and makes it visible. It does nothing
 * while no anchor is set, and it relies on RemovePausedRunnable having detached the text first.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.view.View;

final class AddPausedRunnable implements Runnable {
	private MediaControlWidgets widget;

	AddPausedRunnable(MediaControlWidgets widget) {
		this.widget = widget;
	}

	public void run() {
		if (widget.anchorView != null) {
			widget.anchorView.addView(widget.announcementText);
			widget.announcementText.setVisibility(View.VISIBLE);
		}
	}
}
