/*
 * Filter carrying one media URI. toParcelable builds the base parcelable, sets the URI, and adds
 * the paging offset and page size when a paging option exists. clear() resets the URI to "".
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

final class RemoteMediaUriFilter extends FilterBase {

    private String mediaUri;

    @Override
    public final void clear() {
        super.clear();
        mediaUri = "";
    }

    public final void setMediaUri(final String mediaUri) {
        this.mediaUri = mediaUri;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable filterPar = super.toParcelable();
        // Stays null if neither setMediaUri nor clear was called.
        filterPar.setMediaUri(mediaUri);
        if (mPagingOption != null) {
            filterPar.setStartOffset(mPagingOption.getStartOffset());
            filterPar.setPageSize(mPagingOption.getPageSize());
        }
        return filterPar;
    }
}
