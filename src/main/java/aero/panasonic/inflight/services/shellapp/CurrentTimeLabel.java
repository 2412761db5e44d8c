/*
 * Marks a font widget as the current-time label by reporting the font base type and that widget
 * type.
 */
package aero.panasonic.inflight.services.shellapp;

final class CurrentTimeLabel extends WidgetFont {

	@Override
	public final Widget.WIDGET_BASE_TYPE getBaseType() {
		return Widget.WIDGET_BASE_TYPE.WIDGET_FONT;
	}

	@Override
	public final Widget.WIDGET_TYPE getType() {
		return Widget.WIDGET_TYPE.CURRENT_TIME_LABEL;
	}

}
