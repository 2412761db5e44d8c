/*
 * Holds the settings for an advanced text search as a plain mutable holder: match mode, paging,
 * media type, language, seat class, search text, and subtitle and soundtrack languages. Each
 * getter returns the value last set. No value is checked, defaulted or copied, so any field never
 * set reads as null.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.MatchType;
import aero.panasonic.inflight.services.common.v2.PagingOption;

public final class AdvancedTextSearchAttrs {

    /**
     * Match mode for the search text, left null until setMatch is called.
     */
    private MatchType match;

    private PagingOption mPagingOption;

    private MediaType mediaType;

    private String lang;

    private String seatClass;

    private String searchText;

    private String subtitleLanguage;

    private String soundtrackLanguage;

    public final String getLang() {
        return lang;
    }

    public final MatchType getMatch() {
        return match;
    }

    public final MediaType getMediaType() {
        return mediaType;
    }

    public final PagingOption getPagingOption() {
        return mPagingOption;
    }

    public final String getSearchText() {
        return searchText;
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

    public final void setLang(String value) {
        this.lang = value;
    }

    public final void setMatch(MatchType value) {
        this.match = value;
    }

    public final void setMediaType(MediaType value) {
        this.mediaType = value;
    }

    public final void setPagingOption(PagingOption value) {
        this.mPagingOption = value;
    }

    public final void setSearchText(String value) {
        this.searchText = value;
    }

    public final void setSeatClass(String value) {
        this.seatClass = value;
    }

    public final void setSoundtrackLanguage(String value) {
        this.soundtrackLanguage = value;
    }

    /**
     * Stores into subtitleLanguage, which getSubtitleLanguage returns, so callers must use this
     * exact setter name.
     */
    public final void setSubtilteLanguage(String value) {
        this.subtitleLanguage = value;
    }
}
