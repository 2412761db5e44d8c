package aero.panasonic.inflight.services.shellapp;

final class ProgressSyncRunnable implements Runnable {
    private PlayerScreen screen;

    ProgressSyncRunnable(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Refreshes time from the bar's position. It does nothing without a screen or progress bar.
     */
    public void run() {
        if (screen != null) {
            if (screen.progressBar != null) {
                PlayerScreen.updateTime(screen, screen.progressBar.getProgress());
            }
        }
    }
}
