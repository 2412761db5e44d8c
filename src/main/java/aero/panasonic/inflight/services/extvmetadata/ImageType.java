package aero.panasonic.inflight.services.extvmetadata;

/**
 * Images of a live TV station listing.
 */
public enum ImageType {
    POSTER_IMAGE,
    SYNOPSIS_IMAGE
}
