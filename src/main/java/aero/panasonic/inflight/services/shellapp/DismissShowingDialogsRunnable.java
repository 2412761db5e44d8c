/*
 * Closes the subtitle list and the sound-track popup of the given CustomSkinView, each one only
 * when it exists and is showing, so absent or hidden dialogs are left alone.
 */
package aero.panasonic.inflight.services.shellapp;

final class DismissShowingDialogsRunnable implements Runnable {
    private CustomSkinView screen;

    DismissShowingDialogsRunnable(CustomSkinView screen) {
        this.screen = screen;
    }

    public void run() {
        if (screen.mSubtitleList != null ) {
            if (screen.mSubtitleList.isShowing()) {
                screen.mSubtitleList.dismiss();
            }
        }

        if (screen.mPopupRadioGroupSoundTrack != null ) {
            if (screen.mPopupRadioGroupSoundTrack.isShowing()) {
                screen.mPopupRadioGroupSoundTrack.dismiss();
            }
        }
    }
}
