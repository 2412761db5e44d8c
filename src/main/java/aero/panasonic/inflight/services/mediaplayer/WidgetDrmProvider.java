/*
 * A DRM provider with no setup or teardown. Media locations pass through unchanged, and the
 * capability it reports is "wv".
 */
package aero.panasonic.inflight.services.mediaplayer;

final class WidgetDrmProvider extends DRMProvider {
    protected final void close() {
    }

    protected final String createMediLocation(String mediaLocation) {
        return mediaLocation;
    }

    protected final void destroyMediaLocation(String mediaLocation) {
    }

    protected final String getCapability() {
        return "wv";
    }
}
