/*
 * Clickable subtitle button that holds a language-names asset, a title and an off label on top of
 * the clickable base class. Each of its three setters logs and stores only non-null input, so
 * passing null keeps the last value instead of clearing it.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

class WidgetSubtitleButton extends WidgetClickable {

    private static final String TAG = "WidgetSubtitleButton";
    
    public WidgetSubtitleButton(ImageLoader imageLoader)
    {
        super(imageLoader);
    }

    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.SUBTITLE_BUTTON;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    private AssetLanguageNames mAssetLanguageNames;

    protected AssetLanguageNames getLanguageNamesAsset()
    {
        return mAssetLanguageNames;
    }

    /**
     * A null asset is ignored. A non-null asset is logged with its toString before it is stored.
     */
    protected void setLanguageNamesAsset(AssetLanguageNames mAssetLanguageNames)
    {
        if(null != mAssetLanguageNames)
        {
            Log.v(TAG,"Language asset: " + (mAssetLanguageNames != null ? mAssetLanguageNames.toString() : "language name is null"));
            this.mAssetLanguageNames = mAssetLanguageNames;
        }
    }

    /* Title property */
    private String mTitle;

    protected String getTitle()
    {
        return mTitle;
    }

    protected void setTitle(String iTitle)
    {
        if(null != iTitle)
        {
            Log.v(TAG,"Language asset Title : " + (iTitle != null ? iTitle : ""));
            mTitle = iTitle;
        }

    }
    
    /* Off Label property */
    private String offLabel;

    public String getOffLabel() {
        return offLabel;
    }

    /**
     * Null leaves the earlier label in place. Setting a label and then null still returns the
     * first label.
     */
    public void setOffLabel(String offLabel) {
        if(null != offLabel)
        {
            Log.v(TAG,"Language asset offLabel : " + offLabel);
            this.offLabel = offLabel;
        }
    }
}
