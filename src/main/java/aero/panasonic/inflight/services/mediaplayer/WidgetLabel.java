/*
 * A font-based widget of type LABEL that holds a text string set and read through its accessors.
 * All view styling comes from WidgetFont.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

final class WidgetLabel extends WidgetFont {
    private String text;

    public WidgetLabel(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_FONT;
    }

    public final String getText() {
        return this.text;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.LABEL;
    }
}
