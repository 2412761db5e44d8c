/*
 * Runnable that syncs the subtitle button with the widget's hasSubtitles flag: shown and enabled
 * when subtitles exist, otherwise hidden with its enabled state left as it was. It does nothing
 * before the button has been built.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.view.View;

final class FullScreenVisibilityUpdater implements Runnable {
    private MediaControlWidgets widget;

    FullScreenVisibilityUpdater(MediaControlWidgets widget) {
        this.widget = widget;
    }

	public void run() {
        if (widget.subtitleButton == null) {
            return;
        }
        if (widget.hasSubtitles) {
            widget.subtitleButton.setEnabled(true);
            widget.subtitleButton.setVisibility(View.VISIBLE);
        }
        else {
            widget.subtitleButton.setVisibility(View.GONE);
        }
    }
}
