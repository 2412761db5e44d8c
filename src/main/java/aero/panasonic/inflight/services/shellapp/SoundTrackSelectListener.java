/*
 * Applies each chosen sound track to the player and leaves the popup open, so several choices can
 * follow; mMediaPlayer must be non-null.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SoundTrackSelectListener implements PopupRadioGroup.OnCheckedChangeListener {
    private CustomSkinView screen;

    SoundTrackSelectListener(CustomSkinView screen) {
        this.screen = screen;
    }

    public void onCheckChanged(String soundTrack) {
        Log.e(CustomSkinView.TAG, "onCheckChanged() " + soundTrack);
        screen.mMediaPlayer.setSoundTrack(soundTrack);
    }
}
