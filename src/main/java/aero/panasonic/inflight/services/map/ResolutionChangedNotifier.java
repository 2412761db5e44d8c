package aero.panasonic.inflight.services.map;

/**
 * Simple class to notify the user that a change has occurred to the map resolutions
 */
final class ResolutionChangedNotifier implements Runnable {

    private BroadcastMapController owner;

    ResolutionChangedNotifier(BroadcastMapController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This passes the owner's list itself, with its contents at run time rather than at
        // posting time.
        if (owner.resolutionChangedListener != null) {
            owner.resolutionChangedListener.onFlightMapImageAvailableResolutionChanged(owner.availableResolutions);
        }
    }
}
