/*
 * A clickable widget that adds nothing to WidgetClickable except reporting base type
 * WIDGET_CLICKABLE and type PA_OVERLAY.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetPaOverlay extends WidgetClickable {
    WidgetPaOverlay(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.PA_OVERLAY;
    }
}
