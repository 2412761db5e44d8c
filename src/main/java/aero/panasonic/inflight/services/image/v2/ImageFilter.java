/*
 * Holds one image request's media URI and packs it, with the inherited flight identifier data,
 * into the filter parcelable that Request.toParcelable wraps.
 */
package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

final class ImageFilter extends FilterBase {
    private String mediaUri;

    public final String getMediaUri() {
        return this.mediaUri;
    }

    public final void setImageUri(final String uri){
        this.mediaUri = uri;
    }

    /**
     * Only the flight data and URI are copied, so any language or requested fields set on this
     * filter are not passed on.
     */
    @Override protected final MetadataFilterParcelable toParcelable(){
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setFlightIdentifierAttrs(this.flightIdentifierAttrs);
        parcelable.setMediaUri(this.mediaUri);
        return parcelable;
    }

}
