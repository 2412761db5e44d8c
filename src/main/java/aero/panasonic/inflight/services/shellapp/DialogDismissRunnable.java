/*
 * Dismisses the sound-track popup and the subtitle list of the given CustomSkinView; both must be
 * non-null.
 */
package aero.panasonic.inflight.services.shellapp;

final class DialogDismissRunnable implements Runnable {
    private CustomSkinView screen;

    DialogDismissRunnable(CustomSkinView screen) {
        this.screen = screen;
    }

    public void run() {
        if (screen != null) {
            screen.mPopupRadioGroupSoundTrack.dismiss();
            screen.mSubtitleList.dismiss();
        }
    }
}
