/*
 * Clickable widget reporting the previous-button type. It holds no state and passes its image
 * loader to the clickable base class.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

class WidgetPreviousButton extends WidgetClickable
{

    public WidgetPreviousButton(ImageLoader imageLoader)
    {
        super(imageLoader);
    }

    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.PREVIOUS_BUTTON;

    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }
}
