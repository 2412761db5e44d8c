package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

/**
 * Updates view visibility for a PA state change.
 */
final class PaOverlayVisibilityUpdater implements Runnable {
    private PlayerScreen screen;
    private int paState;

    /**
     * The state is captured when the updater is built. The updater changes view visibility, so it
     * must run on the UI thread.
     */
    PaOverlayVisibilityUpdater(PlayerScreen screen, int paState) {
        this.screen = screen;
        this.paState = paState;
    }

    /**
     * PA state 1 shows the main view and hides the portal, shell and error views;
     * any other state does the reverse. Each switch happens only if isPaOverlayShown()
     * does not already match the state.
     */
    public final void run() {
        Log.v(PlayerScreen.TAG, "isPaOverlayShown: " + screen.isPaOverlayShown() + ", pa state: " + paState);
        // mainView is used without a null check and must exist. The portal, shell and error views
        // may be absent.
        if (paState != 1 && screen.isPaOverlayShown()) {
            screen.mainView.setVisibility(View.GONE);
            if (screen.portalView!=null) {
                screen.portalView.setVisibility(View.VISIBLE);
            }
            if (screen.shellView!=null) {
                screen.shellView.setVisibility(View.VISIBLE);
            }
            if (screen.errorView!=null) {
                screen.errorView.setVisibility(View.VISIBLE);
            }
            // Returning here keeps the second branch from running after the first has already
            // changed visibility.
            return;
        }
        if (paState == 1 && !screen.isPaOverlayShown()) {
            screen.mainView.setVisibility(View.VISIBLE);
            if (screen.portalView!=null) {
                screen.portalView.setVisibility(View.GONE);
            }
            if (screen.shellView!=null) {
                screen.shellView.setVisibility(View.GONE);
            }
            if (screen.errorView!=null) {
                screen.errorView.setVisibility(View.GONE);
            }
        }
    }
}
