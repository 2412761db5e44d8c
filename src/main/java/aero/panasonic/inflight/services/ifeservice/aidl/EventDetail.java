/*
 * Base for system event details sent across Binder. writeToParcel puts the SystemV1Events ordinal
 * ahead of the subclass state. CREATOR reads that ordinal first, makes the matching subclass and
 * lets it read the rest, so each subclass's readState must mirror its writeState.
 */
package aero.panasonic.inflight.services.ifeservice.aidl;

import aero.panasonic.inflight.services.ifeservice.FlightDataDecompressionEventDetail;
import aero.panasonic.inflight.services.ifeservice.FlightDataPAEventDetail;
import aero.panasonic.inflight.services.ifeservice.FlightDataWeightOnWheelsEventDetail;
import aero.panasonic.inflight.services.ifeservice.NetworkConnectivityEventDetail;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One system event with its state, sent to the subscribers of IfeService. The subclass follows
 * from the event id, which is written first.
 */
public abstract class EventDetail implements Parcelable {

    public SystemV1Events myEventId;

    protected EventDetail(SystemV1Events eventId) {
        myEventId = eventId;
    }

    protected abstract void writeState(Parcel out);

    protected abstract void readState(Parcel in);

    public static final Creator<EventDetail> CREATOR = new Creator<EventDetail>() {
        @Override
        public EventDetail createFromParcel(Parcel in) {
            // An ordinal outside the range of SystemV1Events throws
            // ArrayIndexOutOfBoundsException.
            SystemV1Events id = SystemV1Events.values()[in.readInt()];
            EventDetail detail;
            switch (id) {
                case PA:
                    detail = new FlightDataPAEventDetail();
                    break;
                case DECOMPRESSION:
                    detail = new FlightDataDecompressionEventDetail();
                    break;
                case WEIGHT_ON_WHEELS:
                    detail = new FlightDataWeightOnWheelsEventDetail();
                    break;
                // Every id other than PA, DECOMPRESSION and WEIGHT_ON_WHEELS becomes a
                // NetworkConnectivityEventDetail that reads one int as a boolean.
                default:
                    detail = new NetworkConnectivityEventDetail();
                    break;
            }
            // Puts back the id from the parcel. Without this, the default branch's constructor
            // would leave LOCAL_NETWORK_AVAILABILITY for any id it catches.
            detail.myEventId = id;
            detail.readState(in);
            return detail;
        }

        @Override
        public EventDetail[] newArray(int size) {
            return new EventDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(myEventId.ordinal());
        writeState(out);
    }
}
