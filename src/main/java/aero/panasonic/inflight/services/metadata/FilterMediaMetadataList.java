/*
 * Filter that requests metadata for a list of media URIs, optionally with parent URIs, a language,
 * paging and a subset of fields. toParcelable sends each URI list twice, once as the list itself
 * and once as a comma-joined string. Language, paging and requested fields are added only when
 * they are non-empty or set.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

public final class FilterMediaMetadataList extends FilterBase {

    /**
     * Defaults to empty so toParcelable can test isEmpty. An empty language is left out of the
     * parcelable.
     */
    private String lang = "";

    private List<String> mediaUris;

    private List<String> parentMediaUris;

    /**
     * Joins the items with commas by string concatenation, so ["u1","u2"] gives "u1,u2". Null or
     * empty input gives an empty string.
     */
    private static String joinWithCommas(List<String> data) {
        String output = "";
        if (data != null && !data.isEmpty()) {
            boolean first = true;
            for (String item : data) {
                if (!first) {
                    output += ",";
                }
                output += item;
                first = false;
            }
        }
        return output;
    }

    /**
     * Replaces the URI list with a new empty list, so the joined URI string becomes empty. Parent
     * URIs, language and inherited fields are kept.
     */
    public final void clear() {
        this.mediaUris = new ArrayList<>();
    }

    public final String getLang() {
        return this.lang;
    }

    final List<String> getMediaUris() {
        return this.mediaUris;
    }

    public final void setLang(String value) {
        this.lang = value;
    }

    public final void setMediaUris(List<String> value) {
        this.mediaUris = value;
    }

    public final void setParentMediaUris(List<String> value) {
        this.parentMediaUris = value;
    }

    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);
        parcelable.setMediaUri(joinWithCommas(mediaUris));
        parcelable.setMediaUriList(mediaUris);
        parcelable.setParentMediaUriList(parentMediaUris);
        parcelable.setParentMediaUri(joinWithCommas(parentMediaUris));
        parcelable.setSeatClass(mSeatClass);
        parcelable.setFrequentFlierTier(mFrequentFlierTier);
        if (!lang.isEmpty()) {
            parcelable.setLang(lang);
        }
        if (mPagingOption != null) {
            parcelable.setStartOffset(mPagingOption.getStartOffset());
            parcelable.setPageSize(mPagingOption.getPageSize());
        }
        if (mRequestedFields != null && !mRequestedFields.isEmpty()) {
            parcelable.setRequestedFields(join(mRequestedFields,","));
        }
        return parcelable;
    }
}
