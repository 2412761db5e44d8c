/*
 * Subtitle-button widget that keeps a language asset, title, code and off label next to the
 * inherited click handling, reporting WIDGET_CLICKABLE and SUBTITLE_BUTTON. The setters for title,
 * asset and off label skip null values and leave the previous value in place, while setCode stores
 * whatever it is given, null included.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

/**
 * Clickable widget of type SUBTITLE_BUTTON. Holds the selected language asset, its title, code
 * and the label shown for "Off".
 */

class SubtitleButton extends WidgetClickable {

    private static final String TAG = "dispatchStop";

    private AssetLanguageNames asset;
    private String title;
    private String offLabel;
    private String code;

    public SubtitleButton(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    protected final void setTitle(String title) {
        if (title != null) {
            Log.v(TAG, "Language asset Title : " + (title != null ? title : ""));
            this.title = title;
        }
    }

    public final void setCode(String code) {
        this.code = code;
    }

    protected final void setAsset(AssetLanguageNames asset) {
        if (asset != null) {
            // Logs the asset's toString before storing it; a null asset is skipped, so once an
            // asset is set this method cannot clear it.
            Log.v(TAG, "Language asset: " + (asset != null ? asset.toString() : "language name is null"));
            this.asset = asset;
        }
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    @Override
    public WIDGET_TYPE getType() {
        return WIDGET_TYPE.SUBTITLE_BUTTON;
    }

    protected final AssetLanguageNames getAsset() {
        return asset;
    }

    protected final String getTitle() {
        return title;
    }

    public final String getCode() {
        return code;
    }

    public final String getOffLabel() {
        return offLabel;
    }

    public final void setOffLabel(String offLabel) {
        // Null is skipped here as well; an empty string is stored and logged like any other label.
        if (offLabel != null) {
            Log.v(TAG, "Language asset offLabel : " + offLabel);
            this.offLabel = offLabel;
        }
    }
}
