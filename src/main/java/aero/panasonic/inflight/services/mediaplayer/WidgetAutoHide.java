/*
 * A plain widget of base type WIDGET and type AUTOHIDE that only carries an opaque data string. It
 * is built on Widget with the same context and image loader, and toString appends the widget's id,
 * giving for example "WidgetAutoHide: 7".
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetAutoHide extends Widget {
    private String data;

    public WidgetAutoHide(Context context, ImageLoader imageLoader) {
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
        return WIDGET_TYPE.AUTOHIDE;
    }

    public final String toString() {
        return "WidgetAutoHide: " + getId();
    }
}
