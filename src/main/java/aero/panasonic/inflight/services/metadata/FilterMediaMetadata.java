/*
 * Filter that requests metadata for one media URI, sending flight identifiers, the URI, seat
 * class, frequent flier tier and optional paging offset and size.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

public final class FilterMediaMetadata extends FilterBase {

    private String mediaUri;

    /**
     * Sets the URI to an empty string, not null. The inherited fields are untouched.
     */
    public final void clear() {
        mediaUri = "";
    }

    public final String getMediaUri() {
        return mediaUri;
    }

    public final void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);
        parcelable.setMediaUri(mediaUri);
        parcelable.setSeatClass(mSeatClass);
        parcelable.setFrequentFlierTier(mFrequentFlierTier);
        if (mPagingOption != null) {
            parcelable.setStartOffset(mPagingOption.getStartOffset());
            parcelable.setPageSize(mPagingOption.getPageSize());
        }
        return parcelable;
    }
}
