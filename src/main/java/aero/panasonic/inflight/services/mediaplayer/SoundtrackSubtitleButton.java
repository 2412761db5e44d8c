package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

/**
 * Clickable widget of type SOUNDTRACK_SUBTITLE_BUTTON. Holds the selected language asset, its title,
 * language name, secondary name, code and the label shown for "Off".
 */

class SoundtrackSubtitleButton extends WidgetClickable {

    private static final String TAG = "dispatchSetShuffleModeEnabled";

    public SoundtrackSubtitleButton(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
    }

    /**
     * Title of the button; defaults to "Audio & Subtitles" when none is given.
     */
    private String title;

    /**
     * This setter and the other plain setters store null and empty values unchanged. Only setTitle
     * substitutes a default.
     */
    public final void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    private AssetLanguageNames asset;

    private String languageName;

    private String code;

    /**
     * Secondary language name, when present.
     */
    private String secondaryName;

    /**
     * Label to display for the "Off" option.
     */
    private String offLabel;

    /**
     * Every getter returns null until its setter has been called. Callers must handle a partly
     * filled button.
     */
    public final String getLanguageName() {
        return languageName;
    }

    public final String getOffLabel() {
        return offLabel;
    }

    public final String getSecondaryName() {
        return secondaryName;
    }

    public final void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public final void setOffLabel(String offLabel) {
        this.offLabel = offLabel;
    }

    protected final void setAsset(AssetLanguageNames asset) {
        this.asset = asset;
    }

    protected final AssetLanguageNames getAsset() {
        return asset;
    }

    protected final String getTitle() {
        return title;
    }

    /**
     * Null and empty both become "Audio & Subtitles", so after the first call getTitle never
     * returns null or empty. Before any call it returns null.
     */
    protected final void setTitle(String title) {
        this.title = title == null || title.isEmpty() ? "Audio & Subtitles" : title;
        Log.v(TAG, "Language asset Title : " + this.title);
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    @Override
    public WIDGET_TYPE getType() {
        return Widget.WIDGET_TYPE.SOUNDTRACK_SUBTITLE_BUTTON;
    }

    public final String getCode() {
        return code;
    }
}
