/*
 * Reattaches the skin's root view under its anchor layout and then shows the controls, reading and
 * changing shared fields of the given CustomSkinView. The root fills the anchor and sits at the
 * bottom. show() gets autohideDelay when that delay or overlayTimeout is positive, and 0
 * otherwise. If mRoot is null, only a debug line is logged.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class AnchorViewAdder implements Runnable {
    private CustomSkinView screen;

    AnchorViewAdder(CustomSkinView screen) {
        this.screen = screen;
    }

    public void run() {
        Log.v(CustomSkinView.TAG, "addAnchorView() : run()");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        if (screen.mRoot != null) {

            // Android throws if a view that already has a parent is added to another, so the old
            // parent is cleared first.
            if (screen.mRoot.getParent() != null) {
                Log.v(CustomSkinView.TAG, "addAnchorView called. Removing mRoot from parent: ");
                ((ViewGroup) screen.mRoot.getParent()).removeView(screen.mRoot);
            }
            if (screen.mAnchor != null) {
                Log.v(CustomSkinView.TAG, "addAnchorView called. Adding mRoot to parent: ");
                screen.mAnchor.addView(screen.mRoot, lp);
            }

            if (screen.autohideDelay > 0 || screen.overlayTimeout > 0) {
                screen.show(screen.autohideDelay);
            } else {
                screen.show(0);
            }
        } else {
            Log.d(CustomSkinView.TAG, "addAnchorView called. mRoot is null");
        }
    }
}
