package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.metadata.MediaType;

/**
 * Filter object for querying the metadata for given Seat Class and Media Types.
 */
final class ExtendedMetadataFilter extends FilterBase {

    /**
     * Resets the base state first, then sets every text filter to an empty string, turns exact
     * matching off, removes paging and the media type.
     */
    @Override
    public final void clear() {
        super.clear();
        language = "";
        exactMatch = false;
        cast = "";
        actor = "";
        director = "";
        seatClass = "";
        title = "";
        genre = "";
        rating = "";
        year = "";
        this.mPagingOption = null;
        subtitleLanguage = "";
        soundtrackLanguage = "";
        mediaType = null;
        mediaTypeOverride = "";
    }

    /**
     * A toggle to specify whether the field values have to match exactly.
     */
    public final void setMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    /**
     * Specifies the filter to return only assets with the desired MEDIA_TYPE.
     */
    public final void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Specifies the media type as a plain string. This value is sent in place of the one
     * given by {@link #setMediaType(MediaType)}.
     */
    public final void setContentType(String mediaTypeOverride) {
        this.mediaTypeOverride = mediaTypeOverride;
    }

    /**
     * Actor to filter by.
     */
    public final void setActor(String actor) {
        this.actor = actor;
    }

    /**
     * Cast to filter by.
     */
    public final void setCast(String cast) {
        this.cast = cast;
    }

    /**
     * Director to filter by.
     */
    public final void setDirector(String director) {
        this.director = director;
    }

    /**
     * Seat class to filter by.
     */
    @Override
    public final void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    /**
     * Title to filter by.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Genre to filter by.
     */
    public final void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * Rating to filter by.
     */
    public final void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Year to filter by.
     */
    public final void setYear(String year) {
        this.year = year;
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

    /**
     * Builds a new parcelable instead of starting from super.toParcelable(), so the only base
     * values it carries are the ones copied here: flight identifiers, frequent flier tier, paging
     * and requested fields.
     */
    @Override
    public final MetadataFilterParcelable toParcelable() {

        MetadataFilterParcelable metadataFilterParcelable = new MetadataFilterParcelable();

        metadataFilterParcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);
        metadataFilterParcelable.setLang(language);

        // exactMatch filters
        if (exactMatch) {
            // The flag is sent as an integer: 1 for exact matching, 0 otherwise.
            metadataFilterParcelable.setExactMatch(1);
        } else {
            metadataFilterParcelable.setExactMatch(0);
        }
        // Maps the enum to the string the parcel expects: ALBUM to "album", TV_EPISODE to "tv",
        // MOVIE to "movie". Any other type, or none, gives an empty string.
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

        // This runs after the mapping above, so a non-empty value replaces the mapped one. A null
        // or empty override leaves the mapped value in place.
        if (mediaTypeOverride != null && !mediaTypeOverride.isEmpty()) {
            metadataFilterParcelable.setMediaType(mediaTypeOverride);
        }

        metadataFilterParcelable.setSeatClass(seatClass);
        metadataFilterParcelable.setActor(actor);
        metadataFilterParcelable.setCast(cast);
        metadataFilterParcelable.setDirector(director);
        metadataFilterParcelable.setGenre(genre);
        metadataFilterParcelable.setRating(rating);
        metadataFilterParcelable.setTitle(title);
        metadataFilterParcelable.setYear(year);

        // paging options
        if (mPagingOption != null) {
            // Offset and page size are sent only when a paging option is set; otherwise they are
            // not set here.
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
    private String mediaTypeOverride = "";
    private String seatClass = "";
    private String actor = "";
    private String cast = "";
    private String director = "";
    private String title = "";
    private String genre = "";
    private String rating = "";
    private String year = "";
    /**
     * Unlike the other strings, these start as null, so null is sent unless they are set or
     * cleared first.
     */
    private String subtitleLanguage;
    private String soundtrackLanguage;
}
