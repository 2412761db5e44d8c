/*
 * A font-based label widget of type CURRENT_TIME_LABEL. Its setViewProperties only delegates to
 * WidgetFont, so the view is styled exactly as any WidgetFont view.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.view.View;

final class WidgetCurrentTimeLabel extends WidgetFont {
    public WidgetCurrentTimeLabel(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_FONT;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.CURRENT_TIME_LABEL;
    }

    protected final View setViewProperties(View view) {
        return super.setViewProperties(view);
    }
}
