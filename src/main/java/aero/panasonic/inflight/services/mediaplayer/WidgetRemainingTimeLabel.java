/*
 * A font-based label widget whose only behaviour of its own is reporting base type WIDGET_FONT and
 * type REMAINING_TIME_LABEL.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetRemainingTimeLabel extends WidgetFont {
    public WidgetRemainingTimeLabel(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_FONT;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.REMAINING_TIME_LABEL;
    }
}
