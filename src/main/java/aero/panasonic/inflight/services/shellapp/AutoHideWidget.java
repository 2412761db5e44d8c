package aero.panasonic.inflight.services.shellapp;

/**
 * Non-clickable widget of type AUTOHIDE with base type WIDGET. Its label stays null until set, and
 * toString shows only the id, not the label.
 */
final class AutoHideWidget extends Widget {
    private String label;

    /**
     * @return A label for the for the autohide widget.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Sets the text to be used as the label.
     * @param label - The label to set.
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
        return WIDGET_TYPE.AUTOHIDE;
    }
    /**
     * @see Widget#toString()
     */
    @Override
    public final String toString() {
        return "WidgetAutoHide: " + getId();
    }
}
