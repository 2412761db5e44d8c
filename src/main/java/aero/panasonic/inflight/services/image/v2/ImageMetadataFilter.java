/*
 * Holds an image URI alongside the inherited filter state, and copies both into a
 * MetadataFilterParcelable when the filter is converted for transfer.
 */
package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

final class ImageMetadataFilter extends FilterBase {
    private String imageCdnUri;

    public final String getImageUri() {
        return this.imageCdnUri;
    }

    public final void setImageUri(String str) {
        this.imageCdnUri = str;
    }

    @Override
    protected final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable metadataFilter = new MetadataFilterParcelable();
        // The inherited setFavoriteAdapterResponseListener field is what gets sent as the flight
        // identifier attributes.
        metadataFilter.setFlightIdentifierAttrs(this.setFavoriteAdapterResponseListener);
        metadataFilter.setMediaUri(this.imageCdnUri);
        return metadataFilter;
    }
}
