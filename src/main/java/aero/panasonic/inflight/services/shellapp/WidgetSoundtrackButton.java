/*
 * Clickable soundtrack button that carries a language-names asset and a title on top of the
 * clickable base. The asset setter stores whatever it gets, while the title setter ignores null.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

class WidgetSoundtrackButton extends WidgetClickable {

    private static final String TAG = "WidgetSoundtrackButton";

    public WidgetSoundtrackButton(ImageLoader imageLoader)
    {
        super(imageLoader);
    }

    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.SOUNDTRACK_BUTTON;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    /**
     * Stored as given, null included.
     */
    private AssetLanguageNames mAssetLanguageNames;

    protected AssetLanguageNames getLanguageNamesAsset()
    {
        return mAssetLanguageNames;
    }

    protected void setLanguageNamesAsset(AssetLanguageNames mAssetLanguageNames)
    {
        this.mAssetLanguageNames = mAssetLanguageNames;
    }

    /* Title property */
    private String mTitle;

    protected String getTitle()
    {
        return mTitle;
    }

    /**
     * A null title is dropped, so the earlier title stays. A non-null title is logged and then
     * stored.
     */
    protected void setTitle(String iTitle)
    {
        if(null != iTitle)
        {
            Log.v(TAG,"Language asset Title : " + (iTitle != null ? iTitle : ""));
            mTitle = iTitle;
        }
    }
}
