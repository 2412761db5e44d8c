package aero.panasonic.inflight.services.mediaplayer;

/**
 * A DRM flavour for media playback. getCapability names the flavour ("none", "bt", "wv"),
 * createMediLocation turns a media location into the one the player opens, destroyMediaLocation
 * and close release what that needed.
 */
abstract class DRMProvider {
    protected abstract String getCapability();

    protected abstract String createMediLocation(String mediaLocation);

    protected abstract void destroyMediaLocation(String mediaLocation);

    protected abstract void close();
}
