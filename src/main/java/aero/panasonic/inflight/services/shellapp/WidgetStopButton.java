package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

/**
 * Clickable widget that reports itself as the stop button type.
 */
class WidgetStopButton extends WidgetClickable {

	public WidgetStopButton(ImageLoader imageLoader)
	{
		super(imageLoader);
	}
	
	@Override
	public WIDGET_TYPE getType()
	{
		return WIDGET_TYPE.STOP_BUTTON;
	}

	@Override
	public WIDGET_BASE_TYPE getBaseType()
	{
	    return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
	}
}
