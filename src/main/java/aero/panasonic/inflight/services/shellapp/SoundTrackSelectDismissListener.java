package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SoundTrackSelectDismissListener implements PopupRadioGroup.OnCheckedChangeListener {
    private PlayerScreen screen;

    SoundTrackSelectDismissListener(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Applies the sound track, then closes its dialog. player and soundTrackDialog must both be
     * set.
     */
    public void onCheckChanged(String soundTrack) {
        Log.e(PlayerScreen.TAG, "onCheckChanged() " + soundTrack);
        screen.player.setSoundTrack(soundTrack);
        screen.soundTrackDialog.dismiss();
    }
}
