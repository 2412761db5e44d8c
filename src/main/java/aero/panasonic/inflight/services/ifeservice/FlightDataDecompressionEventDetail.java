/*
 * Wraps a boolean decompression state in an EventDetail tagged DECOMPRESSION. The parent writes
 * the event id, then writeState adds the state as the int 1 or 0.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

import android.os.Parcel;

/**
 * System event: cabin decompression state.
 */
public class FlightDataDecompressionEventDetail extends EventDetail {

    public boolean state;

    public FlightDataDecompressionEventDetail() {
        super(SystemV1Events.DECOMPRESSION);
    }

    public boolean getState() {
        return state;
    }

    @Override
    protected void writeState(Parcel out) {
        out.writeInt(state ? 1 : 0);
    }

    @Override
    protected void readState(Parcel in) {
        // Any nonzero int reads as true.
        state = in.readInt() != 0;
    }
}
