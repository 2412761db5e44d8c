/*
 * Clickable overlay widget of the passenger-announcement type. It stores an index and a fade-steps
 * value as plain strings, on top of the clickable base behavior.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

class WidgetPassengerAnnouncementOverlay extends WidgetClickable
{
    /** Constructor */
    public WidgetPassengerAnnouncementOverlay(ImageLoader imageLoader)
    {
        super(imageLoader);
    }
    
    private String index;

    public String getIndex()
    {
        return index;
    }
    
    public void setIndex(String index)
    {
        this.index = index;
    }
    
    /**
     * Kept as text with no parsing or check, so any string is accepted, null included.
     */
    private String fadeSteps;

    public String getFadeSteps()
    {
        return fadeSteps;
    }
    
    public void setFadeSteps(String fadeSteps)
    {
        this.fadeSteps = fadeSteps;
    }
    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.PA_OVERLAY;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }
}
