/*
 * Hides the root view, cancels pending handler messages of what 2, clears isShowing, and dismisses
 * whichever of the sound-track, subtitle and audio-subtitle popups are non-null. An
 * IllegalArgumentException from any step is logged as already removed, and the dismiss calls after
 * the one that threw are then skipped.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.view.View;

final class SafeDismissDialogsRunnable implements Runnable {
    private CustomSkinView screen;

    SafeDismissDialogsRunnable(CustomSkinView screen) {
        this.screen = screen;
    }

    public void run() {

        try {
            if (screen.mRoot != null) {
                screen.mRoot.setVisibility(View.GONE);
                if (screen.receiver != null) {
                    screen.receiver.removeMessages(2);
                }
                screen.isShowing = false;
            }
            if (screen.mPopupRadioGroupSoundTrack != null) {
				screen.mPopupRadioGroupSoundTrack.dismiss();
            }

            if (screen.mSubtitleList != null) {
                screen.mSubtitleList.dismiss();
            }

            if(screen.mPopupRadioGroupAudioSubtitle != null) {
                screen.mPopupRadioGroupAudioSubtitle.dismiss();
            }
        } catch(IllegalArgumentException e){
            Log.w(CustomSkinView.TAG, "already removed");
        }

    }
}
