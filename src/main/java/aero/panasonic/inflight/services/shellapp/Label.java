/*
 * Holds a label's text and reports type LABEL with base type WIDGET_FONT, so font and alignment
 * handling come from WidgetFont.
 */
package aero.panasonic.inflight.services.shellapp;

final class Label extends WidgetFont {
	private String text;

	public final void setText(String text) {
		this.text = text;
	}

	@Override
	public final WIDGET_BASE_TYPE getBaseType() {
		return WIDGET_BASE_TYPE.WIDGET_FONT;
	}

	public final String getText() {
		return text;
	}

	@Override
	public final WIDGET_TYPE getType() {
		return WIDGET_TYPE.LABEL;
	}
}
