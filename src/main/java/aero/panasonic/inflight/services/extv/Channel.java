/*
 * Channel data model whose fields start as empty strings, empty lists, an INACTIVE-only status, an
 * audio-video type and an overhead audio stream with empty values. They are then filled through
 * protected setters. Equality and hashing cover language, media URI, description, call sign, title
 * and images, with the strings compared ignoring case. Status, type, soundtrack and overhead audio
 * affect neither.
 */
package aero.panasonic.inflight.services.extv;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class Channel
{

    private String language = "";
    private String mediaUri = "";
    /**
     * A set, so a channel can hold several states at once; it starts with INACTIVE alone.
     */
    private EnumSet<Status> status = EnumSet.of(Status.INACTIVE);
    private OverheadAudioStream channelOverheadAudioStream = new OverheadAudioStream("", "");
    private ChannelType type = ChannelType.AUDIO_VIDEO;
    private String description = "";
    private String callSign = "";
    private String title = "";
    private List<Soundtrack> soundtrack = new ArrayList<>();
    private List<Images> images = new ArrayList<>();

    Channel()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Channel))
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        // Text fields use equalsIgnoreCase and images use List.equals, so image order matters. Two
        // channels that differ only in status, type or soundtrack are equal.
        Channel rhs = (Channel) obj;
        if (!language.equalsIgnoreCase(rhs.language) || !mediaUri.equalsIgnoreCase(rhs
                .mediaUri) || !description.equalsIgnoreCase(rhs.description) || !callSign
                .equalsIgnoreCase(rhs.callSign) || !title.equalsIgnoreCase(rhs.title) || !images
                .equals(rhs.images))
        {
            return false;
        }

        return true;
    }

    public String getCallSign()
    {
        return callSign;
    }

    protected OverheadAudioStream getChannelOverheadAudioStream()
    {
        return channelOverheadAudioStream;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this channel and in its
     * equality and hash.
     */
    public List<Images> getImages()
    {
        return images;
    }

    protected String getLanguage()
    {
        return language;
    }

    public String getMediaUri()
    {
        return mediaUri;
    }

    protected List<Soundtrack> getSoundtrack()
    {
        return soundtrack;
    }

    public EnumSet<Status> getStatus()
    {
        return status;
    }

    public String getTitle()
    {
        return title;
    }

    protected ChannelType getType()
    {
        return type;
    }

    @Override
    public int hashCode()
    {
        int result = 0;

        // Fields are folded in the same order equals checks them, with the running value
        // multiplied by 37 before each addition.
        result = result + caseInsensitiveHash(language);
        result = result * 37 + caseInsensitiveHash(mediaUri);
        result = result * 37 + caseInsensitiveHash(description);
        result = result * 37 + caseInsensitiveHash(callSign);
        result = result * 37 + caseInsensitiveHash(title);
        result = result * 37 + images.hashCode();

        return result;
    }

    /**
     * Folds each code point through upper then lower case, so strings equal under equalsIgnoreCase
     * get the same hash. For example, "Ab" and "AB" both give 97 * 31 + 98 = 3105. Walking by code
     * point treats a surrogate pair as one value.
     */
    private static int caseInsensitiveHash(String value)
    {
        int hash = 0;
        for (int i = 0; i < value.length(); )
        {
            int codePoint = value.codePointAt(i);
            hash = hash * 31 + Character.toLowerCase(Character.toUpperCase(codePoint));
            i += Character.charCount(codePoint);
        }
        return hash;
    }

    protected void setCallSign(String callSign)
    {
        this.callSign = callSign;
    }

    protected void setChannelOverheadAudioStream(OverheadAudioStream channelOverheadAudioStream)
    {
        this.channelOverheadAudioStream = channelOverheadAudioStream;
    }

    protected void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Stores the given list as is, so later edits to it change this channel's equality and hash.
     */
    protected void setImages(List<Images> images)
    {
        this.images = images;
    }

    protected void setLanguage(String language)
    {
        this.language = language;
    }

    protected void setMediaUri(String mediaUri)
    {
        this.mediaUri = mediaUri;
    }

    protected void setSoundtrack(List<Soundtrack> soundtrack)
    {
        this.soundtrack = soundtrack;
    }

    protected void setStatus(EnumSet<Status> status)
    {
        this.status = status;
    }

    protected void setTitle(String title)
    {
        this.title = title;
    }

    protected void setType(ChannelType type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return "ChannelLang: " + language + "channelMediaUri: " + mediaUri + "ChannelDescription: "
                + description + "ChannelInitials : " + callSign + "ChannelTitle: " + title +
                "Images: " + images.toString();
    }
}
