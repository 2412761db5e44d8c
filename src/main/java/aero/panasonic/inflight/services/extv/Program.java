/*
 * Program data model that ties an airing to its channel by media URI and call sign. It holds
 * language, description, duration, start time, title, category, subcategory and an error value.
 * Objects start empty from the package constructor and are filled through protected setters.
 * Equality and hashing cover every field except the error, with text compared ignoring case;
 * toString reads the category and subcategory names.
 */
package aero.panasonic.inflight.services.extv;

import java.util.Date;

/**
 * Program data model.
 *
 */
public class Program
{
    private String channelMediaUri;
    private String channelCallSign;
    private String language;
    private String description;
    private int duration;
    private Date airingTime;
    private String title;
    private Category category;
    private Category subcategory;
    /**
     * Carried with the program but left out of equals, hashCode and toString, so two programs that
     * differ only here are equal.
     */
    private ProgramGuideV1.Error error;

    Program()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Program))
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }

        Program rhs = (Program) obj;
        // airingTime uses Date.equals, which requires the same millisecond. Category and
        // subcategory compare by exact name, while the other text fields ignore case.
        if (!language.equalsIgnoreCase(rhs.language) || !description.equalsIgnoreCase(rhs
                .description) || duration != rhs.duration || !airingTime.equals(rhs.airingTime)
                || !title.equalsIgnoreCase(rhs.title) || !category.equals(rhs.category) || !subcategory
                .equals(rhs.subcategory) || !channelMediaUri.equalsIgnoreCase(rhs.channelMediaUri)
                || !channelCallSign.equalsIgnoreCase(rhs.channelCallSign))
        {
            return false;
        }

        return true;
    }

    public Date getAiringTime()
    {
        return airingTime;
    }

    public Category getCategory()
    {
        return category;
    }

    public String getChannelCallSign()
    {
        return channelCallSign;
    }

    public String getChannelMediaUri()
    {
        return channelMediaUri;
    }

    public String getDescription()
    {
        return description;
    }

    public int getDuration()
    {
        return duration;
    }

    protected ProgramGuideV1.Error getError()
    {
        return error;
    }

    protected String getLanguage()
    {
        return language;
    }

    public Category getSubcategory()
    {
        return subcategory;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int hashCode()
    {
        // Folds the same nine fields that equals checks, multiplying the running value by 37
        // before each one, so programs equal under equals hash alike.
        int result = 0;
        result = result + caseInsensitiveHash(language);
        result = result * 37 + caseInsensitiveHash(description);
        result = result * 37 + duration;
        result = result * 37 + airingTime.hashCode();
        result = result * 37 + caseInsensitiveHash(title);
        result = result * 37 + category.hashCode();
        result = result * 37 + subcategory.hashCode();
        result = result * 37 + caseInsensitiveHash(channelCallSign);
        result = result * 37 + caseInsensitiveHash(channelMediaUri);
        return result;
    }

    /**
     * Folds each code point through upper then lower case, so "TV" and "tv" give the same value.
     */
    private static int caseInsensitiveHash(String s)
    {
        int h = 0;
        for (int i = 0; i < s.length(); )
        {
            int cp = s.codePointAt(i);
            h = h * 31 + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    /**
     * Stores the Date reference as given, and getAiringTime returns that same object, so changing
     * it changes equality and hash.
     */
    protected void setAiringTime(Date airingTime)
    {
        this.airingTime = airingTime;
    }

    protected void setCategory(Category category)
    {
        this.category = category;
    }

    protected void setChannelCallSign(String channelCallSign)
    {
        this.channelCallSign = channelCallSign;
    }

    protected void setChannelMediaUri(String channelMediaUri)
    {
        this.channelMediaUri = channelMediaUri;
    }

    protected void setDescription(String description)
    {
        this.description = description;
    }

    protected void setDuration(int duration)
    {
        this.duration = duration;
    }

    protected void setError(ProgramGuideV1.Error error)
    {
        this.error = error;
    }

    protected void setLanguage(String language)
    {
        this.language = language;
    }

    protected void setSubcategory(Category subcategory)
    {
        this.subcategory = subcategory;
    }

    protected void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        // Calls getName on category and subcategory, so both must be set before the program is
        // printed.
        return "ChannelMediaUri: " + channelMediaUri + ", ChannelCallSign : " + channelCallSign +
                ", ProgramLang: " + language + ", ProgramDescription: " + description +
                ", ProgramDuration: " + duration + ", ProgramAiringTime : " + airingTime +
                ", ProgramTitle: " + title + ", ProgramCategory: " + category.getName() +
                ", ProgramSubCategory: " + subcategory.getName();
    }
}
