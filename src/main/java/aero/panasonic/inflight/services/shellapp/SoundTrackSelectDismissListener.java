/*
 * Applies the sound track chosen in the popup to the player and then closes the sound-track popup,
 * so one choice ends the selection; mMediaPlayer must be non-null.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SoundTrackSelectDismissListener implements PopupRadioGroup.OnCheckedChangeListener {
    private CustomSkinView screen;

    SoundTrackSelectDismissListener(CustomSkinView screen) {
        this.screen = screen;
    }

    public void onCheckChanged(String soundTrack) {
        Log.e(CustomSkinView.TAG, "onCheckChanged() " + soundTrack);
        screen.mMediaPlayer.setSoundTrack(soundTrack);
        screen.mPopupRadioGroupSoundTrack.dismiss();
    }
}
