/*
 * Handles a pick in the subtitle dialog. which points into labels and keys, arrays that
 * SubtitleClickListener fills in the same order, so keys[which] is the code behind the chosen
 * label and goes to setSubtitle. The dialog is dismissed whether or not a player is still
 * reachable.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.content.DialogInterface;

final class SubtitleSelectListener implements DialogInterface.OnClickListener {
    private MediaControlWidgets widget;
    private String[] labels;
    private String[] keys;

    SubtitleSelectListener(MediaControlWidgets widget, String[] labels, String[] keys) {
        this.widget = widget;
        this.labels = labels;
        this.keys = keys;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (widget.mediaPlayerRef != null
                && widget.mediaPlayerRef.get() != null) {
            Log.v(MediaControlWidgets.TAG, "Selected Multi-Text " + labels[which]);
            widget.mediaPlayerRef.get().setSubtitle(keys[which]);
        }
        dialog.dismiss();
    }
}
