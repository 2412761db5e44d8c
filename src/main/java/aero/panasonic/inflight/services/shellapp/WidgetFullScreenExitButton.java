/*
 * Clickable widget that reports the fullscreen-exit button type. It passes the image loader
 * straight to the clickable base class and adds no state of its own.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

class WidgetFullScreenExitButton extends WidgetClickable
{
    public WidgetFullScreenExitButton(ImageLoader imageLoader)
    {
        super(imageLoader);
    }

    @Override
    public WIDGET_TYPE getType() {
        return WIDGET_TYPE.FULLSCREEN_EXIT_BUTTON;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }
}
