/*
 * Wraps the weight-on-wheels state as a plain int in an EventDetail tagged WEIGHT_ON_WHEELS. After
 * the parent writes the event id, writeState and readState move that one int.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.EventDetail;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

import android.os.Parcel;

/**
 * System event: weight-on-wheels state.
 */
public class FlightDataWeightOnWheelsEventDetail extends EventDetail {

    public int state;

    public FlightDataWeightOnWheelsEventDetail() {
        super(SystemV1Events.WEIGHT_ON_WHEELS);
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

    /**
     * Builds a ready-to-send detail in one call. The constructor already sets the event id, so
     * only state is filled in.
     */
    public static FlightDataWeightOnWheelsEventDetail getFlightDataWeightOnWheelsEventDetail(int state) {
        FlightDataWeightOnWheelsEventDetail detail = new FlightDataWeightOnWheelsEventDetail();
        detail.state = state;
        return detail;
    }
}
