/*
 * A clickable widget of type HYPERLINK_BUTTON that stores an accessibility label through its
 * getter and setter. When it configures its view, it lets WidgetClickable style the view first.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.view.View;

final class WidgetHyperlinkButton extends WidgetClickable {
    private String label;

    WidgetHyperlinkButton(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public final String getAccessibilityLabel() {
        return this.label;
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.HYPERLINK_BUTTON;
    }

    public final void setAccessibilityLabel(String label) {
        this.label = label;
    }

    protected final View setViewProperties(View view) {
        super.setViewProperties(view);
        // Installed after the superclass setup, so this handler replaces any click listener set
        // there, and a tap runs no action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        return view;
    }
}
