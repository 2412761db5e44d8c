package aero.panasonic.inflight.services.shellapp;

/**
 * Non-clickable widget of type BUFFERING_OVERLAY with base type WIDGET, so it takes no
 * ImageLoader. Its label stays null until set, and toString shows only the id.
 */
final class BufferingOverlayWidget extends Widget {

    private String label;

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
        return WIDGET_BASE_TYPE.WIDGET;
    }

    /**
     * @see Widget#getType()
     */
    @Override
    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.BUFFERING_OVERLAY;
    }

    /**
     * @see Widget#toString()
     */
    @Override
    public final String toString() {
        return "WidgetBufferingOverlay: " + getId();
    }
}
