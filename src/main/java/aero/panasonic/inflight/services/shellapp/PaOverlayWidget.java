package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

/**
 * Clickable overlay of type PA_OVERLAY. It holds no state of its own, only the ImageLoader passed
 * up to WidgetClickable.
 */
final class PaOverlayWidget extends WidgetClickable {

    /**
     * Creates instance with the provided imageLoader
     * @param imageLoader - An instance to be used for fetching assets
     */
    public PaOverlayWidget(final ImageLoader imageLoader) {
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
        return WIDGET_TYPE.PA_OVERLAY;
    }
}
