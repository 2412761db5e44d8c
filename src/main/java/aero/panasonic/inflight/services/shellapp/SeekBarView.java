package aero.panasonic.inflight.services.shellapp;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The skin view's seek bar bound to the page's player (IAvod). Written from CustomSkinView's calls
 * (constructor, setAvod).
 */
class SeekBarView extends SeekBar {
    private IAvod avod;

    SeekBarView(Context context) {
        super(context);
    }

    final void setAvod(IAvod avod) {
        this.avod = avod;
    }
}
