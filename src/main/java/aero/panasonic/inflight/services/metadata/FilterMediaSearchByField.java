/*
 * Filter for searching media by individual fields such as title, actor, director, genre, rating
 * and year, plus language, match options and media type. toParcelable turns the boolean match flag
 * into 1 or 0, the match type into its enum ordinal and the media type into a short lowercase
 * name. Every text field is sent as is, including empty strings.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.MatchType;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

public final class FilterMediaSearchByField extends FilterBase {

    private String lang = "";

    /**
     * Boxed, but only ever assigned false or a primitive value, so unboxing in toParcelable never
     * meets null.
     */
    private Boolean match = false;

    private String contentType = "";

    private MediaType mediaType;

    /**
     * This class's own seat class, separate from the inherited mSeatClass. The getter, setter,
     * clear and toParcelable here all use this field.
     */
    private String seatClass = "";

    private String actor = "";

    private String cast = "";

    private String director = "";

    private String genre = "";

    private String rating = "";

    private String title = "";

    private String year = "";

    private String subtitleLanguage;

    private String soundtrackLanguage;

    private MatchType matchType;

    /**
     * Sets language, seat class and the seven text search fields to empty, and match to false.
     * Content type, media type, match type, subtitle and soundtrack languages and the inherited
     * fields keep their values.
     */
    public final void clear() {
        lang = "";
        match = false;
        seatClass = "";
        actor = "";
        cast = "";
        director = "";
        genre = "";
        rating = "";
        title = "";
        year = "";
    }

    public final String getActor() {
        return actor;
    }

    public final String getCast() {
        return cast;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getDirector() {
        return director;
    }

    public final String getGenre() {
        return genre;
    }

    public final String getLang() {
        return lang;
    }

    public final boolean getMatch() {
        return match;
    }

    public final MatchType getMatchType() {
        return matchType;
    }

    public final MediaType getMediaType() {
        return mediaType;
    }

    public final String getRating() {
        return rating;
    }

    public final String getSeatClass() {
        return seatClass;
    }

    public final String getSoundtrackLanguage() {
        return soundtrackLanguage;
    }

    public final String getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public final String getTitle() {
        return title;
    }

    public final String getYear() {
        return year;
    }

    public final void setActor(String value) {
        actor = value;
    }

    public final void setCast(String value) {
        cast = value;
    }

    public final void setContentType(String value) {
        contentType = value;
    }

    public final void setDirector(String value) {
        director = value;
    }

    public final void setGenre(String value) {
        genre = value;
    }

    public final void setLang(String value) {
        lang = value;
    }

    public final void setMatch(boolean value) {
        match = value;
    }

    public final void setMatchType(MatchType value) {
        this.matchType = value;
    }

    public final void setMediaType(MediaType value) {
        mediaType = value;
    }

    public final void setRating(String value) {
        rating = value;
    }

    public final void setSeatClass(String value) {
        seatClass = value;
    }

    public final void setSoundtrackLanguage(String value) {
        soundtrackLanguage = value;
    }

    /**
     * Stores into subtitleLanguage, which getSubtitleLanguage returns.
     */
    public final void setSubtilteLanguage(String value) {
        subtitleLanguage = value;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final void setYear(String value) {
        year = value;
    }

    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setFlightIdentifierAttrs(this.mFlightIdentifierAttrs);
        parcelable.setLang(lang);
        if (matchType != null) {
            // Sends the constant's position in MatchType, so reordering that enum changes the
            // number the service receives. A null match type leaves this value unset.
            parcelable.setMatchType(matchType.ordinal());
        }
        if (match) {
            parcelable.setExactMatch(1);
        } else {
            parcelable.setExactMatch(0);
        }
        // Starts empty, so a null media type, or one outside the three mapped cases, is sent as an
        // empty string. For example, TV_EPISODE maps to "tv".
        String mediaTypeName = "";
        if (mediaType != null) {
            switch (mediaType) {
                case ALBUM:
                    mediaTypeName = "album";
                    break;
                case MOVIE:
                    mediaTypeName = "movie";
                    break;
                case TV_EPISODE:
                    mediaTypeName = "tv";
                    break;
            }
        }
        parcelable.setMediaType(mediaTypeName);
        // The content type, when set, replaces the media type derived above
        if (contentType != null && !contentType.isEmpty()) {
            parcelable.setMediaType(contentType);
        }
        parcelable.setSeatClass(seatClass);
        parcelable.setActor(actor);
        parcelable.setCast(cast);
        parcelable.setDirector(director);
        parcelable.setGenre(genre);
        parcelable.setRating(rating);
        parcelable.setTitle(title);
        parcelable.setYear(year);
        if (mPagingOption != null) {
            parcelable.setStartOffset(mPagingOption.getStartOffset());
            parcelable.setPageSize(mPagingOption.getPageSize());
        }
        // Subtitle and soundtrack languages have no default, so they are passed through as null
        // unless set.
        parcelable.setSubtitleLanguage(subtitleLanguage);
        parcelable.setSoundtrackLanguage(soundtrackLanguage);
        parcelable.setFrequentFlierTier(mFrequentFlierTier);
        // The requested fields are joined with commas in the set's iteration order. They are sent
        // only when the set is non-null and non-empty.
        if (mRequestedFields != null && !mRequestedFields.isEmpty()) {
            parcelable.setRequestedFields(join(mRequestedFields,","));
        }
        return parcelable;
    }
}
