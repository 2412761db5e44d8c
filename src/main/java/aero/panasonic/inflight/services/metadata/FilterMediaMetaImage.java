/*
 * Filter that requests image metadata for one media URI. Its parcelable carries only flight
 * identifiers, the URI and frequent flier tier, so any seat class or paging set on it is not sent.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

public final class FilterMediaMetaImage extends FilterBase {

    private String mediaUri;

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
        parcelable.setFlightIdentifierAttrs(this.mFlightIdentifierAttrs);
        parcelable.setMediaUri(mediaUri);
        parcelable.setFrequentFlierTier(mFrequentFlierTier);
        return parcelable;
    }
}
