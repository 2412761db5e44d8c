/*
 * Clickable widget identified by the play-button type. Its constructor only forwards the image
 * loader to the clickable base class.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

class WidgetPlayButton extends WidgetClickable
{
    public WidgetPlayButton(ImageLoader imageLoader)
    {
        super(imageLoader);
    }

    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.PLAYBUTTON;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }
}
