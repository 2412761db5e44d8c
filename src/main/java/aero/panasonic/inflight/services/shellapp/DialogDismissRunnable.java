package aero.panasonic.inflight.services.shellapp;

final class DialogDismissRunnable implements Runnable {
    private PlayerScreen screen;

    DialogDismissRunnable(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Both dialogs must exist; only the screen is null-checked.
     */
    public void run() {
        if (screen != null) {
            screen.soundTrackDialog.dismiss();
            screen.subtitleDialog.dismiss();
        }
    }
}
