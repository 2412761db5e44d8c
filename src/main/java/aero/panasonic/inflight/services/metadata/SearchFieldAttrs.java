/*
 * Holds the optional criteria of a field-based media search: text attributes, a media type, a
 * match type and a paging option. Every attribute is a plain settable field with no validation.
 * Only actor starts non-null; the rest start null. The boolean match accessors are a view over
 * matchType: true maps to EXACT_MATCH and false clears it. toString reports only mediaType,
 * contentType and year.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.MatchType;
import aero.panasonic.inflight.services.common.v2.PagingOption;

public final class SearchFieldAttrs {
    private String              actor;
    private String              cast;
    private String              contentType;
    private String              director;
    private String              genre;
    private String              lang;
    /**
     * Shared by getMatch/setMatch and getMatchType/setMatchType, so writes through either pair
     * affect both.
     */
    private MatchType           matchType;
    private MediaType           mediaType;
    private PagingOption        pagingOption;
    private String              rating;
    private String              seatClass;
    private String              soundtrackLanguage;
    private String              subtitleLanguage;
    private String              title;
    private String              year;

    /**
     * actor alone starts as a non-null empty string, so getActor returns non-null until
     * setActor(null) is called; every other getter returns null until set.
     */
    public SearchFieldAttrs() {
        actor = "";
    }

    public String getActor() {
        return actor;
    }

    public String getCast() {
        return cast;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getLang() {
        return lang;
    }

    /**
     * True only when matchType is EXACT_MATCH; any other match type, or null, gives false.
     */
    public boolean getMatch() {
        return matchType == MatchType.EXACT_MATCH;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public PagingOption getPagingOption() {
        return pagingOption;
    }

    public String getRating() {
        return rating;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public String getSoundtrackLanguage() {
        return soundtrackLanguage;
    }

    public String getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * false sets matchType to null rather than to another MatchType, so setMatch(false) also
     * discards any type set by setMatchType. For example, setMatchType(t) then setMatch(false)
     * leaves getMatchType() returning null.
     */
    public void setMatch(boolean match) {
        this.matchType = match ? MatchType.EXACT_MATCH : null;
    }

    public void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setPagingOption(PagingOption option) {
        this.pagingOption = option;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public void setSoundtrackLanguage(String soundtrackLanguage) {
        this.soundtrackLanguage = soundtrackLanguage;
    }

    /**
     * Writes subtitleLanguage, which is read back by getSubtitleLanguage.
     */
    public void setSubtilteLanguage(String subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Omits most attributes, including title, actor and matchType, so two different searches can
     * print the same string.
     */
    @Override public String toString() {
        return new StringBuilder()
                .append("mediaType=").append(mediaType).append("; ")
                .append("contentType=").append(contentType).append("; ")
                .append("year=").append(year).toString();

    }
}
