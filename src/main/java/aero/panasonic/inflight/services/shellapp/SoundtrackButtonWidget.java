package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

/**
 * Clickable widget of type SOUNDTRACK_BUTTON that also holds a title and a LanguageNamesAsset.
 * Both stay null until set.
 */
class SoundtrackButtonWidget extends WidgetClickable {
    private static final String TAG = "readSource";


    private String title;
    private LanguageNamesAsset languageNames;
    private LanguageAsset track;

    /**
     * Creates instance with the provided imageLoader
     * @param imageLoader - An instance to be used for fetching assets
     */
    public SoundtrackButtonWidget(final ImageLoader imageLoader) {
        super(imageLoader);
    }

    /**
     * To set title for languge Asset
     * @param title to set
     */
    protected final void setTitle(final String title) {
        // A null title is ignored, so a title once set cannot be cleared through this setter.
        if (title != null) {
            Log.v(TAG, "Language asset Title : "
                    + (title == null ? "" : title));
            this.title = title;
        }
    }

    /**
     * To get title for languge Asset
     * @return title
     */
    protected final String getTitle() {
        return this.title;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    @Override
    public WIDGET_TYPE getType() {
        return WIDGET_TYPE.SOUNDTRACK_BUTTON;
    }

    /**
     * To set language names asset.
     * @param languageNames to set
     */
    protected final void setLanguageNames(final LanguageNamesAsset languageNames) {
        // Stores the reference as given, and getLanguageNames returns that same object.
        this.languageNames = languageNames;
    }

    /**
     * To get language naes asset.
     * @return languageNames
     */
    protected final LanguageAsset getTrack() {
        return track;
    }

    protected final LanguageNamesAsset getLanguageNames() {
        return this.languageNames;
    }

}
