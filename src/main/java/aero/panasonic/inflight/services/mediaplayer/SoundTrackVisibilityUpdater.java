/*
 * Runnable posted by updateButtons that shows and enables the soundtrack button when
 * hasSoundTracks is set, and otherwise hides it with its enabled state unchanged; it does nothing
 * before the button exists.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.view.View;

final class SoundTrackVisibilityUpdater implements Runnable{
    private MediaControlWidgets widget;

    SoundTrackVisibilityUpdater(MediaControlWidgets widget) {
        this.widget = widget;
    }

    public void run() {
        if (widget.soundTrackButton == null) {
            return;
        }
        if (widget.hasSoundTracks) {
            widget.soundTrackButton.setEnabled(true);
            widget.soundTrackButton.setVisibility(View.VISIBLE);
        }
        else {
            widget.soundTrackButton.setVisibility(View.GONE);
        }
    }
}
