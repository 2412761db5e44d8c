package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

/**
 * Clickable widget of type NEXT_BUTTON. It adds no state of its own, so everything beyond its type
 * comes from WidgetClickable.
 */
final class NextButtonWidget extends WidgetClickable {

    /**
     * Creates instance with the provided imageLoader
     * @param imageLoader - An instance to be used for fetching assets
     */
    public NextButtonWidget(final ImageLoader imageLoader) {
        super(imageLoader);
    }

    /**
     * @see Widget#getBaseType()
     */
    @Override
    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    /**
     * @see Widget#getType()
     */
    @Override
    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.NEXT_BUTTON;
    }
}
