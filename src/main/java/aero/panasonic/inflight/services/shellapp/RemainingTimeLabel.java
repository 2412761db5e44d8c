/*
 * Font widget whose type reports it as the remaining time label; all other behaviour is inherited
 * from WidgetFont.
 */
package aero.panasonic.inflight.services.shellapp;

/**
 * The remaining time label widget.
 *
 */
final class RemainingTimeLabel extends WidgetFont {
    @Override
    public WIDGET_TYPE getType() {
        return WIDGET_TYPE.REMAINING_TIME_LABEL;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_FONT;
    }
}
