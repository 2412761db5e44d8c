/*
 * Scrubbable widget that identifies itself with base type WIDGET_SCRUBBABLE and concrete type
 * VOLUME_BAR.
 */
package aero.panasonic.inflight.services.shellapp;

final class VolumeBarWidget extends WidgetScrubbable {
    @Override
    public final Widget.WIDGET_BASE_TYPE getBaseType() {
        return Widget.WIDGET_BASE_TYPE.WIDGET_SCRUBBABLE;
    }

    @Override
    public final Widget.WIDGET_TYPE getType() {
        return Widget.WIDGET_TYPE.VOLUME_BAR;
    }
}
