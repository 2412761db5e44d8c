package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.common.v2.MatchType;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.metadata.MediaType;

/**
 * Filter object for searching information for a given class, media types and matching all/any.
 */
final class SearchFilter extends FilterBase {

    /**
     * Resets the base state first, then sets the text filters to empty strings and turns exact
     * matching off. Also removes paging, the match type and the media type.
     */
    @Override
    public final void clear() {
        super.clear();
        language = "";
        exactMatch = false;
        seatClass = "";
        searchText = "";
        this.mPagingOption = null;
        matchType = null;
        subtitleLanguage = "";
        soundtrackLanguage = "";
        mediaType = null;
    }

    /**
     * Language in which the text fields like description, title, etc. are requested.
     */
    public final void setLang(String language) {
        this.language = language;
    }

    /**
     * A toggle to specify whether the field values have to match exactly.
     */
    public final void setMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    /**
     * How the search terms are matched; sent as the ordinal of the given type.
     */
    public final void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    /**
     * Specifies the filter to return only assets with the desired MEDIA_TYPE.
     */
    public final void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Text to search for.
     */
    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Seat class to filter by.
     */
    @Override
    public final void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    /**
     * Subtitle language to filter by.
     */
    public final void setSubtilteLanguage(String subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    /**
     * Soundtrack language to filter by.
     */
    public final void setSoundtrackLanguage(String soundtrackLanguage) {
        this.soundtrackLanguage = soundtrackLanguage;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        // Starts from the base parcelable, so the base values it fills are kept unless they are
        // overwritten below.
        MetadataFilterParcelable metadataFilterParcelable = super.toParcelable();
        metadataFilterParcelable.setLang(language);
        if (matchType != null) {
            // The ordinal is sent, so reordering the MatchType constants changes the value
            // received. With no match type, the field is left unset.
            metadataFilterParcelable.setMatchType(matchType.ordinal());
        }
        if (exactMatch) {
            // The flag is sent as an integer: 1 for exact matching, 0 otherwise.
            metadataFilterParcelable.setExactMatch(1);
        } else {
            metadataFilterParcelable.setExactMatch(0);
        }

        // ALBUM maps to "album", TV_EPISODE to "tv" and MOVIE to "movie". Any other type, or none,
        // gives an empty string.
        if (mediaType != null) {
            switch (mediaType) {
            case ALBUM:
                metadataFilterParcelable.setMediaType("album");
                break;
            case TV_EPISODE:
                metadataFilterParcelable.setMediaType("tv");
                break;
            case MOVIE:
                metadataFilterParcelable.setMediaType("movie");
                break;
            default:
                metadataFilterParcelable.setMediaType("");
            }
        } else {
            metadataFilterParcelable.setMediaType("");
        }
        metadataFilterParcelable.setSeatClass(seatClass);
        metadataFilterParcelable.setSearchText(searchText);
        if (mPagingOption != null) {
            // Offset and page size are sent only when a paging option is set.
            metadataFilterParcelable.setStartOffset(mPagingOption.getStartOffset());
            metadataFilterParcelable.setPageSize(mPagingOption.getPageSize());
        }
        metadataFilterParcelable.setSubtitleLanguage(subtitleLanguage);
        metadataFilterParcelable.setSoundtrackLanguage(soundtrackLanguage);
        metadataFilterParcelable.setFrequentFlierTier(super.getFrequentFlierTier());
        // Requested fields are sent as one comma separated string, and only when at least one is
        // given.
        if (mRequestedFields != null && !mRequestedFields.isEmpty()) {
            metadataFilterParcelable.setRequestedFields(join(mRequestedFields, ","));
        }
        return metadataFilterParcelable;
    }

    private String language = "";
    private Boolean exactMatch = false;
    private MediaType mediaType;
    private String seatClass = "";
    private String searchText = "";
    private MatchType matchType;
    /**
     * Unlike the other strings, these start as null, so null is sent unless they are set or
     * cleared first.
     */
    private String subtitleLanguage;
    private String soundtrackLanguage;
}
