/*
 * Declares the volume-bar widget: a WidgetScrubbable with no extra state that reports
 * WIDGET_SCRUBBABLE as its base type and VOLUME_BAR as its type, which decides how
 * WidgetImageListener applies its thumb images.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

/**
 * Scrubbable widget of type VOLUME_BAR.
 */

final class VolumeBar extends WidgetScrubbable {

    public VolumeBar(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    @Override
    public final Widget.WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_SCRUBBABLE;
    }

    @Override
    public final WIDGET_TYPE getType() {
        return Widget.WIDGET_TYPE.VOLUME_BAR;
    }
}
