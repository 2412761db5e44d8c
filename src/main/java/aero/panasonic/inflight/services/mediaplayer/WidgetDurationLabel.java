/*
 * A font-based label widget whose only behaviour of its own is reporting base type WIDGET_FONT and
 * type DURATION_LABEL.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetDurationLabel extends WidgetFont {
    public WidgetDurationLabel(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_FONT;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.DURATION_LABEL;
    }
}
