package aero.panasonic.inflight.services.ifeservice;

import java.util.TimerTask;

/**
 * When the Timer fires, calls checkHeartbeat on the held SystemEventProxy from the Timer's own thread.
 */
final class UnpairOnRebootTask extends TimerTask {
    private SystemEventProxy config;

    UnpairOnRebootTask(SystemEventProxy buildConfig) {
        this.config = buildConfig;
    }

    @Override
    public final void run() {
        this.config.checkHeartbeat();
    }
}
