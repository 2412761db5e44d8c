/*
 * Applies the chosen subtitle to the player and then closes the subtitle list, so one pick ends
 * the selection; mMediaPlayer must be non-null.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SubtitleSelectDismissListener implements PopupRadioGroup.OnCheckedChangeListener {
    private CustomSkinView screen;

    SubtitleSelectDismissListener(CustomSkinView screen) {
        this.screen = screen;
    }

    public void onCheckChanged(String subtitle) {
        Log.v(CustomSkinView.TAG, "onCheckChanged() " + subtitle);
        screen.mMediaPlayer.setSubtitle(subtitle);
        screen.mSubtitleList.dismiss();
    }
}
