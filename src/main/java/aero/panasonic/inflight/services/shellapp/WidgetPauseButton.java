/*
 * Clickable widget identified as the pause button. It has no state beyond the clickable base,
 * which receives its image loader.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

class WidgetPauseButton extends WidgetClickable {

	public WidgetPauseButton(ImageLoader imageLoader)
	{
		super(imageLoader);
	}
	
	@Override
	public WIDGET_TYPE getType()
	{
		return WIDGET_TYPE.PAUSE_BUTTON;
	}

	@Override
	public WIDGET_BASE_TYPE getBaseType()
	{
	    return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
	}
}
