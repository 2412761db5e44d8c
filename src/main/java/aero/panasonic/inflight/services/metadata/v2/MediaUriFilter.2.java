package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter object for querying the metadata details for a given class, media type and ids.
 */
final class MediaUriFilter extends FilterBase {

    /**
     * Joins the items with commas, so ["a", "b", "c"] gives "a,b,c". An empty list gives "", and a
     * null list throws NullPointerException.
     */
    private static String joinUris(List<String> mediaUris) {
        String joined = "";
        boolean first = true;
        for (String mediaUri : mediaUris) {
            if (!first) {
                joined += ",";
            }
            joined += mediaUri;
            first = false;
        }
        return joined;
    }

    @Override
    public final void clear() {
        // Puts in a new empty list, so a list passed earlier to setMediaUris is not changed.
        this.mediaUris = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    final List<String> getMediaUris() {
        return mediaUris;
    }

    /**
     * Media URIs of the media to query.
     */
    public final void setMediaUris(List<String> mediaUris) {
        this.mediaUris = mediaUris;
    }

    /**
     * Parent media URIs of the media to query.
     */
    public final void setParentMediaUris(List<String> parentMediaUris) {
        this.parentMediaUris = parentMediaUris;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable metadataFilterParcelable = super.toParcelable();

        // mediaUris starts as null and joinUris iterates it, so the list must be set or cleared
        // before this call.
        metadataFilterParcelable.setMediaUri(joinUris(mediaUris));
        // Both the joined string and the list itself are sent. The parent list is passed as it is,
        // even when null.
        metadataFilterParcelable.setMediaUriList(mediaUris);
        metadataFilterParcelable.setParentMediaUriList(parentMediaUris);

        // The joined parent string is set only for a non-empty parent list.
        if (parentMediaUris != null && !parentMediaUris.isEmpty()) {
            metadataFilterParcelable.setParentMediaUri(joinUris(parentMediaUris));
        }

        if (mPagingOption != null) {
            metadataFilterParcelable.setStartOffset(mPagingOption.getStartOffset());
            metadataFilterParcelable.setPageSize(mPagingOption.getPageSize());
        }

        if (mRequestedFields != null && !mRequestedFields.isEmpty()) {
            metadataFilterParcelable.setRequestedFields(join(mRequestedFields, ","));
        }

        return metadataFilterParcelable;
    }

    private List<String> mediaUris;
    private List<String> parentMediaUris;
}
