package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

/**
 * Clickable overlay of type PLAY_BUTTON_OVERLAY. Unlike the other clickable button widgets here,
 * it also carries a text label.
 */
final class PlayButtonOverlayWidget extends WidgetClickable {
    /**
     * Stays null until setLabel is called, and getLabel returns it exactly as stored.
     */
    private String label;

    /**
     * Creates instance with the provided imageLoader
     * @param imageLoader - An instance to be used for fetching assets
     */
    public PlayButtonOverlayWidget(ImageLoader imageLoader) {
        super(imageLoader);
    }

    /**
     * Gets the label text.
     * @returns Text-based label for the button.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Sets the label text.
     * @param label Text based label for the button
     */
    public final void setLabel(final String label) {
        this.label = label;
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
        return WIDGET_TYPE.PLAY_BUTTON_OVERLAY;
    }
}
