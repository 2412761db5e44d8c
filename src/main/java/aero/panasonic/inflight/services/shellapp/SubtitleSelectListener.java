package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SubtitleSelectListener implements PopupRadioGroup.OnCheckedChangeListener {
    private PlayerScreen screen;

    SubtitleSelectListener(PlayerScreen screen) {
        this.screen = screen;
    }

    public void onCheckChanged(String subtitle) {
        Log.e(PlayerScreen.TAG, "onCheckChanged() " + subtitle);
        screen.player.setSubtitle(subtitle);
    }
}
