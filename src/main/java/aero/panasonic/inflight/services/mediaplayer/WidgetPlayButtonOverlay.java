/*
 * A clickable widget of type PLAY_BUTTON_OVERLAY that, unlike the other buttons, also holds an
 * opaque data string through its getter and setter. All view behaviour comes from WidgetClickable.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetPlayButtonOverlay extends WidgetClickable {
    private String data;

    public WidgetPlayButtonOverlay(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.PLAY_BUTTON_OVERLAY;
    }
}
