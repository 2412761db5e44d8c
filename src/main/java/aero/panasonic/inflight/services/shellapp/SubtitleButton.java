package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

/**
 * This widget is used to display the subtitle button.
 */
class SubtitleButton extends WidgetClickable
{
    private static final String TAG = "usToMs";
    /**
     * Title of the subtitle.
     */
    private String title;

    /**
     * Language asset for subtitle.
     */
    private LanguageAsset asset;

    /**
     * Label to be shown when subtitle is off.
     */
    private String offLabel;
    private LanguageNamesAsset languageNames;

    public SubtitleButton(ImageLoader imageLoader) {
        super(imageLoader);
    }

    /**
     * Sets the title of the widget
     *
     * @param title String to fill the title of the widget
     *
     */
    protected final void setTitle( String title )
    {
        // A null title is ignored and the previous title is kept, so getTitle returns null only
        // until the first non-null title.
        if(null!= title) {
            Log.v(TAG,"Language asset Title : "+(title!=null?title:""));
            this.title = title;
        }
    }

    /**
     * Returns the title currently loaded on the widget
     *
     * @return Widget's title.
     */
    protected final String getTitle()
    {
        return title;
    }

    /**
     * Returns the current offLabel of the widget
     *
     * @return String label of Subtitle
     */
    public final String getOffLabel()
    {
        return offLabel;
    }

    /**
     * Sets the label shown when subtitle is off
     *
     * @param label String to fill the Off contents of the widget
     *
     */
    public final void setOffLabel( String label )
    {
        // A null label is ignored and the earlier off label stays, so getOffLabel returns null
        // only if no label was ever set.
        if(null!=label) {
            Log.v(TAG, "Language asset offLabel : " + label);
            this.offLabel = label;
        }
    }

    /**
     * @return Widget's base type.
     */
    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        // Reported as clickable so the button is handled with the other WidgetClickable widgets,
        // while getType gives SUBTITLE_BUTTON.
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    /**
     * @return Widget's type.
     */
    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.SUBTITLE_BUTTON;
    }

    /**
     * Sets the asset language to the widget
     *
     * @param langAsset language asset for the subtitle label
     */
    protected final void setAsset(LanguageAsset langAsset)
    {
        // A null asset leaves the current asset unchanged; getAsset returns null until a non-null
        // asset has been set.
        if(null != langAsset) {
            Log.v(TAG,"Language asset: "+(langAsset!=null?langAsset.toString():"language name is null"));
            this.asset = langAsset;
        }
    }

    /**
     *
     * @return language asset associated with the subtitle on this widget
     */
    protected final void setLanguageNamesAsset(LanguageNamesAsset languageNames) {
        this.languageNames = languageNames;
    }

    protected final LanguageAsset getAsset() {
        return this.asset;
    }
}
