package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SoundTrackSelectListener implements PopupRadioGroup.OnCheckedChangeListener {
    private PlayerScreen screen;

    SoundTrackSelectListener(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Applies the track but leaves the dialog open. player must be set.
     */
    public void onCheckChanged(String soundTrack) {
        Log.e(PlayerScreen.TAG, "onCheckChanged() " + soundTrack);
        screen.player.setSoundTrack(soundTrack);
    }
}
