package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

/**
 * Updates view visibility for a PA state change.
 */
final class PaOverlayVisibilityUpdater implements Runnable {
    private CustomSkinView screen;
    private int paState;

    /**
     * The state is captured when the updater is built. The updater changes view visibility, so it
     * must run on the UI thread.
     */
    PaOverlayVisibilityUpdater(CustomSkinView screen, int paState) {
        this.screen = screen;
        this.paState = paState;
    }

    /**
     * PA state 1 shows the main view and hides the portal, shell and error views;
     * any other state does the reverse. Each switch happens only if isPaOverlayShown()
     * does not already match the state.
     */
    public final void run() {
        Log.v(CustomSkinView.TAG, "isPaOverlayShown: " + screen.isPaOverlayVisible() + ", pa state: " + paState);
        // mainView is used without a null check and must exist. The portal, shell and error views
        // may be absent.
        if (paState != 1 && screen.isPaOverlayVisible()) {
            screen.mPAControlsView.setVisibility(View.GONE);
            if (screen.mLayoutAutohide!=null) {
                screen.mLayoutAutohide.setVisibility(View.VISIBLE);
            }
            if (screen.mPlayOverlayView!=null) {
                screen.mPlayOverlayView.setVisibility(View.VISIBLE);
            }
            if (screen.mSubtitleErrorView!=null) {
                screen.mSubtitleErrorView.setVisibility(View.VISIBLE);
            }
            // Returning here keeps the second branch from running after the first has already
            // changed visibility.
            return;
        }
        if (paState == 1 && !screen.isPaOverlayVisible()) {
            screen.mPAControlsView.setVisibility(View.VISIBLE);
            if (screen.mLayoutAutohide!=null) {
                screen.mLayoutAutohide.setVisibility(View.GONE);
            }
            if (screen.mPlayOverlayView!=null) {
                screen.mPlayOverlayView.setVisibility(View.GONE);
            }
            if (screen.mSubtitleErrorView!=null) {
                screen.mSubtitleErrorView.setVisibility(View.GONE);
            }
        }
    }
}
