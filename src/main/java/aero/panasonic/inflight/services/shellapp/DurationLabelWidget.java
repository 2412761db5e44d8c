package aero.panasonic.inflight.services.shellapp;

/**
 * This widget is used to display the duration label of the content.
 */
final class DurationLabelWidget extends WidgetFont
{
    /**
     * Returns widget's base type.
     * @return widget's base type.
     */
    @Override
    public final WIDGET_BASE_TYPE getBaseType()
    {
        // A duration label is drawn as text, so its base type is WIDGET_FONT while getType names
        // the specific widget.
        return WIDGET_BASE_TYPE.WIDGET_FONT;
    }

    /**
     * Returns widget's type.
     * @return widget's type.
     */
    @Override
    public final WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.DURATION_LABEL;
    }
}
