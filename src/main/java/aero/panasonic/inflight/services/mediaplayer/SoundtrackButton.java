/*
 * Soundtrack-button widget that stores a language asset and a title alongside the click handling
 * it inherits from WidgetClickable, and reports WIDGET_CLICKABLE and SOUNDTRACK_BUTTON as its base
 * type and type.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

/**
 * Clickable widget of type SOUNDTRACK_BUTTON. Holds the selected language asset and its title.
 */

class SoundtrackButton extends WidgetClickable {

    private static final String TAG = "dispatchSeekTo";

    private AssetLanguageNames asset;
    private String title;

    public SoundtrackButton(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    protected final void setTitle(String title) {
        // A null title is ignored, so any earlier title stays; a non-null one is logged and
        // stored, empty strings included.
        if (title != null) {
            Log.v(TAG, "Language asset Title : " + (title != null ? title : ""));
            this.title = title;
        }
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    @Override
    public WIDGET_TYPE getType() {
        return WIDGET_TYPE.SOUNDTRACK_BUTTON;
    }

    protected final void setAsset(AssetLanguageNames asset) {
        // Unlike setTitle, this stores null as given, so the asset can be cleared.
        this.asset = asset;
    }

    protected final AssetLanguageNames getAsset() {
        return asset;
    }

    protected final String getTitle() {
        return title;
    }
}
