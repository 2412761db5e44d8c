package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter that narrows a metadata query to one media URI, or to lists of media and parent URIs.
 */
final class MediaUriFilter extends FilterBase {

    private String mediaUri;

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
        super.clear();
        // Clears to "" rather than null, so a cleared filter still sends a value.
        mediaUri = "";
        // Puts in a new empty list, so a list passed earlier to setMediaUris is not changed.
        this.mediaUris = new ArrayList<>();
        this.parentMediaUris = null;
    }

    public final void setMediaUri(final String mediaUri) {
        this.mediaUri = mediaUri;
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
        MetadataFilterParcelable filterPar = super.toParcelable();
        // A list set with setMediaUris is sent joined (and as the list itself); otherwise the one
        // URI set with setMediaUri.
        if (mediaUris != null && !mediaUris.isEmpty()) {
            filterPar.setMediaUri(joinUris(mediaUris));
            filterPar.setMediaUriList(mediaUris);
        } else {
            filterPar.setMediaUri(mediaUri);
        }
        // The parent list is passed as it is, even when null.
        filterPar.setParentMediaUriList(parentMediaUris);

        // The joined parent string is set only for a non-empty parent list.
        if (parentMediaUris != null && !parentMediaUris.isEmpty()) {
            filterPar.setParentMediaUri(joinUris(parentMediaUris));
        }
        // Offset and page size are sent only when a paging option is set.
        if (mPagingOption != null) {
            filterPar.setStartOffset(mPagingOption.getStartOffset());
            filterPar.setPageSize(mPagingOption.getPageSize());
        }

        if (mRequestedFields != null && !mRequestedFields.isEmpty()) {
            filterPar.setRequestedFields(join(mRequestedFields, ","));
        }
        return filterPar;
    }

    private List<String> mediaUris;
    private List<String> parentMediaUris;
}
