package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

/**
 * The stop button widget.
 * 
 */
final class StopButton extends WidgetClickable {
	@Override
	public WIDGET_TYPE getType() {
		return WIDGET_TYPE.STOP_BUTTON;
	}

	@Override
	public WIDGET_BASE_TYPE getBaseType() {
		return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
	}

	/**
	 * Passes the skin's image loader to WidgetClickable, and its type reports it as the stop button.
	 */
	protected StopButton(ImageLoader imageLoader) {
		super(imageLoader);
	}
}
