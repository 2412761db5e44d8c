package aero.panasonic.inflight.services.systemevents;

import android.os.Parcelable;

/**
 * Receives a system event that the IFE service reports, by its SystemV1Events name with its
 * detail.
 */
interface ISystemEventListener {
    void onSystemEventUpdate(String eventName, Parcelable data);
}
