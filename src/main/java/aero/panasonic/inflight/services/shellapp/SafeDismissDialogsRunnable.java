package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

/**
 * Hides the control root, then dismisses each dialog in turn.
 */
final class SafeDismissDialogsRunnable implements Runnable {
    private PlayerScreen screen;

    SafeDismissDialogsRunnable(PlayerScreen screen) {
        this.screen = screen;
    }

    public void run() {

        try {
            if (screen.rootView != null) {
                screen.rootView.setVisibility(View.GONE);
                if (screen.handler != null) {
                    // Message 2 is dropped together with hiding the root.
                    screen.handler.removeMessages(2);
                }
                screen.rootShown = false;
            }
            if (screen.soundTrackDialog != null) {
				screen.soundTrackDialog.dismiss();
            }

            if (screen.subtitleDialog != null) {
                screen.subtitleDialog.dismiss();
            }

            if(screen.settingsDialog != null) {
                screen.settingsDialog.dismiss();
            }
        } catch(IllegalArgumentException e){
            Log.w(PlayerScreen.TAG, "already removed");
        }

    }
}
