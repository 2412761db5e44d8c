/*
 * Sends a passenger-data request across a process boundary as a Parcelable whose only content is a
 * RequestType. The type is written as its integer id and turned back into a RequestType with
 * RequestType.getRequestTypeById when read.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerDataRequestParcelable implements Parcelable {
    public static final Parcelable.Creator<PassengerDataRequestParcelable> CREATOR =
            new Parcelable.Creator() {
                public PassengerDataRequestParcelable createFromParcel(Parcel parcel) {
                    return new PassengerDataRequestParcelable(parcel);
                }

                public PassengerDataRequestParcelable[] newArray(int size) {
                    return new PassengerDataRequestParcelable[size];
                }
            };
    private RequestType mRequestType;

    public PassengerDataRequestParcelable(RequestType requestType) {
        mRequestType = requestType;
    }

    public PassengerDataRequestParcelable(Parcel in) {
        readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public void readFromParcel(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
    }

    public void setRequestType(RequestType type) {
        mRequestType = type;
    }

    /**
     * Returns only the simple class name, so instances with different request types print the same
     * text.
     */
    public String toString() {
        return PassengerDataRequestParcelable.class.getSimpleName();
    }

    /**
     * The parcel holds this one int. mRequestType must be non-null, or getRequestTypeId throws a
     * NullPointerException.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mRequestType.getRequestTypeId());
    }
}
