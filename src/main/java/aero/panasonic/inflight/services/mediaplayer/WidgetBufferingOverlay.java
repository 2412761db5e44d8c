/*
 * A plain widget of base type WIDGET and type BUFFERING_OVERLAY that holds an opaque data string
 * through its getter and setter. Everything else comes from Widget, and toString tags the widget's
 * id, for example "WidgetBufferingOverlay: 3".
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetBufferingOverlay extends Widget {
    private String data;

    public WidgetBufferingOverlay(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.BUFFERING_OVERLAY;
    }

    public final String toString() {
        return "WidgetBufferingOverlay: " + getId();
    }
}
