/*
 * Applies each chosen subtitle to the player and leaves the subtitle list open; mMediaPlayer must
 * be non-null.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SubtitleSelectListener implements PopupRadioGroup.OnCheckedChangeListener {
    private CustomSkinView screen;

    SubtitleSelectListener(CustomSkinView screen) {
        this.screen = screen;
    }

    public void onCheckChanged(String subtitle) {
        Log.e(CustomSkinView.TAG, "onCheckChanged() " + subtitle);
        screen.mMediaPlayer.setSubtitle(subtitle);
    }
}
