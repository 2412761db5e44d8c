/*
 * A clickable widget that adds nothing to WidgetClickable except reporting base type
 * WIDGET_CLICKABLE and type PAUSE_BUTTON.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetPauseButton extends WidgetClickable {
    public WidgetPauseButton(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.PAUSE_BUTTON;
    }
}
