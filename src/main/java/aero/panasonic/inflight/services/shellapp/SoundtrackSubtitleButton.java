package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

/**
 * SoundtrackSubtitleButton Class holds the displayed text, the AudioTrackId, the Language Code and Subtitle Id.
 */
class SoundtrackSubtitleButton extends WidgetClickable
{
    private static final String TAG = "generateAudioSessionIdV21";
    private String subtitleId;
    private String audioTrackId;
    private String title;
    private String languageCode;
    private SoundtrackSubtitleListener listener;
    private LanguageNamesAsset languageNames;
    private LanguageAsset track;

    /**
     * Constructor
     */
    public SoundtrackSubtitleButton(ImageLoader imageLoader)
    {
        super(imageLoader);
    }

    /**
     * set Title for the SoundtrackSubtitleButton
     * @param title - title
     */
    protected final void setTitle(String title)
    {
        // A null or empty title falls back to the default label, so after any call getTitle never
        // returns null or empty. Before the first call it returns null.
        this.title = (title == null || title.isEmpty()) ? "Audio & Subtitles" : title;
        Log.v(TAG, "Language asset Title : " + this.title);
    }

    /**
     * set Language Code for the SoundtrackSubtitleButton
     * @param languageCode - languageCode
     */
    public final void setLanguageCode(String languageCode)
    {
        // The value is stored as given, null included; the id setters below do the same.
        this.languageCode = languageCode;
    }

    /**
     * Get Title for the SoundtrackSubtitleButton
     * @return Title for the SoundtrackSubtitleButton
     */
    protected final String getTitle()
    {
        return title;
    }
    /**
     * Get languageCode for the SoundtrackSubtitleButton
     * @return languageCode for the SoundtrackSubtitleButton
     */
    public final String getLanguageCode()
    {
        return languageCode;
    }

    /**
     * Get SubtitleId for the SoundtrackSubtitleButton
     * @return SubtitleId for the SoundtrackSubtitleButton
     */
    public final String getSubtitleId()
    {
        return subtitleId;
    }

    /**
     * Get audioTrackId for the SoundtrackSubtitleButton
     * @return audioTrackId for the SoundtrackSubtitleButton
     */
    public final String getAudioTrackId()
    {
        return audioTrackId;
    }

    /**
     * set Audio Track Id for the SoundtrackSubtitleButton
     * @param audioTrackId - audioTrackId
     */
    public final void setAudioTrackId(String audioTrackId)
    {
        this.audioTrackId = audioTrackId;
    }

    /**
     * set Subtitle Id for the SoundtrackSubtitleButton
     * @param subtitleId - subtitleId
     */
    public final void setSubtitleId(String subtitleId)
    {
        this.subtitleId = subtitleId;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    @Override
    public WIDGET_TYPE getType()
    {
        // This tells the button apart from other widgets that share WIDGET_CLICKABLE as base type.
        return WIDGET_TYPE.SOUNDTRACK_SUBTITLE_BUTTON;
    }

    /**
     * set the listener attached to this button
     */
    protected final void setListener(SoundtrackSubtitleListener callback)
    {
        // Only one listener is held. A new one replaces the old, and null detaches it.
        this.listener = callback;
    }

    /**
     * Get the listener attached to this button
     */
    protected final void setLanguageNamesAsset(LanguageNamesAsset languageNames) {
        this.languageNames = languageNames;
    }

    protected final LanguageAsset getTrack() {
        return track;
    }

    protected final SoundtrackSubtitleListener getListener()
    {
        return this.listener;
    }

}
