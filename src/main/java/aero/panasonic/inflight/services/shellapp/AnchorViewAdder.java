package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class AnchorViewAdder implements Runnable {
    private PlayerScreen screen;

    AnchorViewAdder(PlayerScreen screen) {
        this.screen = screen;
    }

    public void run() {
        Log.v(PlayerScreen.TAG, "addAnchorView() : run()");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        if (screen.rootView != null) {

            // A view can have only one parent, so it is detached first. Otherwise addView throws
            // IllegalStateException.
            if (screen.rootView.getParent() != null) {
                Log.v(PlayerScreen.TAG, "addAnchorView called. Removing mRoot from parent: ");
                ((ViewGroup) screen.rootView.getParent()).removeView(screen.rootView);
            }
            if (screen.container != null) {
                Log.v(PlayerScreen.TAG, "addAnchorView called. Adding mRoot to parent: ");
                // With no container, the root stays detached, but showControls still runs.
                screen.container.addView(screen.rootView, lp);
            }

            // hideDelay is passed even when only pendingHideDelay is positive. For example,
            // hideDelay 0 and pendingHideDelay 3000 give showControls(0).
            if (screen.hideDelay > 0 || screen.pendingHideDelay > 0) {
                screen.showControls(screen.hideDelay);
            } else {
                screen.showControls(0);
            }
        } else {
            Log.d(PlayerScreen.TAG, "addAnchorView called. mRoot is null");
        }
    }
}
