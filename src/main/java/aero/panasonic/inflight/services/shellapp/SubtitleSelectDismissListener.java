package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

final class SubtitleSelectDismissListener implements PopupRadioGroup.OnCheckedChangeListener {
    private PlayerScreen screen;

    SubtitleSelectDismissListener(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Applies the subtitle, then closes its dialog. player and subtitleDialog must both be set.
     */
    public void onCheckChanged(String subtitle) {
        Log.v(PlayerScreen.TAG, "onCheckChanged() " + subtitle);
        screen.player.setSubtitle(subtitle);
        screen.subtitleDialog.dismiss();
    }
}
