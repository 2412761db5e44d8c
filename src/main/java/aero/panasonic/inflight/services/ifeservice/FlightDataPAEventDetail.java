/*
 * Wraps the PA state as a plain int in an EventDetail tagged PA. The parent writes the event id,
 * then writeState appends the int, which readState reads back unchanged.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

import android.os.Parcel;

/**
 * System event: public audio (PA) state; 0 = off.
 */
public class FlightDataPAEventDetail extends EventDetail {

    public int state;

    public FlightDataPAEventDetail() {
        super(SystemV1Events.PA);
    }

    public int getState() {
        return state;
    }

    @Override
    protected void writeState(Parcel out) {
        out.writeInt(state);
    }

    @Override
    protected void readState(Parcel in) {
        state = in.readInt();
    }
}
