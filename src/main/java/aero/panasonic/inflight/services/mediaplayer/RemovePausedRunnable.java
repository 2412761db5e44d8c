/*
 * Detaches the announcement text from whatever parent holds it, when an anchor is set, so the text
 * can later be added to the anchor again.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.view.ViewGroup;

final class RemovePausedRunnable implements Runnable {
	private MediaControlWidgets widget;

	RemovePausedRunnable(MediaControlWidgets widget) {
		this.widget = widget;
	}

	public void run() {
		if (widget.anchorView != null
				&& widget.announcementText.getParent() != null) {
			ViewGroup parent = (ViewGroup) widget.announcementText.getParent();
			parent.removeView(widget.announcementText);

		}
	}
}
