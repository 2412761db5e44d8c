/*
 * A scrubbable widget whose own code only reports its type as SCRUB_BAR and its base type as
 * WIDGET_SCRUBBABLE.
 */
package aero.panasonic.inflight.services.shellapp;

final class ScrubBar extends WidgetScrubbable {
    ScrubBar() {
        super();
    }

    @Override
    public final Widget.WIDGET_TYPE getType() {
        return Widget.WIDGET_TYPE.SCRUB_BAR;
    }

    @Override
    public final Widget.WIDGET_BASE_TYPE getBaseType() {
        return Widget.WIDGET_BASE_TYPE.WIDGET_SCRUBBABLE;
    }
}
