package aero.panasonic.inflight.services.shellapp;

final class DismissShowingDialogsRunnable implements Runnable {
    private PlayerScreen screen;

    DismissShowingDialogsRunnable(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Only dialogs that are showing are dismissed, and null dialogs are skipped. The settings
     * dialog and control root are untouched.
     */
    public void run() {
        if (screen.subtitleDialog != null ) {
            if (screen.subtitleDialog.isShowing()) {
                screen.subtitleDialog.dismiss();
            }
        }

        if (screen.soundTrackDialog != null ) {
            if (screen.soundTrackDialog.isShowing()) {
                screen.soundTrackDialog.dismiss();
            }
        }
    }
}
