package aero.panasonic.inflight.services.ifeservice;

import java.util.TimerTask;

/**
 * When the Timer fires, calls onTimerExpired on the held BuildConfig from the Timer's own thread.
 */
final class UnpairOnRebootTask extends TimerTask {
    private BuildConfig config;

    UnpairOnRebootTask(BuildConfig buildConfig) {
        this.config = buildConfig;
    }

    @Override
    public final void run() {
        this.config.onTimerExpired();
    }
}
