package aero.panasonic.inflight.services.mediaplayer;

/**
 * DRM provider used when the media is not protected.
 */
final class NoneDrmProvider extends DRMProvider {

  @Override
  protected final String getCapability() {
    // The capability "none" stands for unprotected media, so locations pass through unchanged and
    // nothing needs releasing.
    return "none";
  }

  @Override
  protected final String createMediLocation(String mediaLocation) {
    //No processing done on location
    return mediaLocation;
  }

  @Override
  protected final void destroyMediaLocation(String mediaLocation) {
    // Nothing to release.
  }

  @Override
  protected final void close() {
    // Nothing to release.
  }
}
