package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

/**
 * Clickable widget of type FULLSCREEN_EXIT_BUTTON. It keeps no fields, so instances differ only in
 * what WidgetClickable stores.
 */
final class FullscreenExitButtonWidget extends WidgetClickable {

    /**
     * Creates instance with the provided imageLoader
     * @param imageLoader - An instance to be used for fetching assets
     */
    public FullscreenExitButtonWidget(final ImageLoader imageLoader) {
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
        return WIDGET_TYPE.FULLSCREEN_EXIT_BUTTON;
    }
}
