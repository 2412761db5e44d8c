/*
 * Records one flight-map-image listener: its reference id, its AIDL callback and an active flag
 * that starts false. FlightMapImageEventManager creates one entry per refId and sets the flag
 * through updateFlightMapImageState. addCallback replaces the callback but leaves the refId and
 * the flag as they are.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IFlightMapImageEventCallback;

public class FlightMapImageEventListenerDetails {
    private boolean active;
    private IFlightMapImageEventCallback callback;
    private int refId;

    protected void addCallback(IFlightMapImageEventCallback iFlightMapImageEventCallback) {
        this.callback = iFlightMapImageEventCallback;
    }

    protected IFlightMapImageEventCallback getCallback() {
        return this.callback;
    }

    protected int getRefId() {
        return this.refId;
    }

    protected FlightMapImageEventListenerDetails(int refId, IFlightMapImageEventCallback iFlightMapImageEventCallback) {
        this.refId = refId;
        this.callback = iFlightMapImageEventCallback;
    }

    protected boolean isActive() {
        return this.active;
    }

    protected void setActive(boolean active) {
        this.active = active;
    }
}
