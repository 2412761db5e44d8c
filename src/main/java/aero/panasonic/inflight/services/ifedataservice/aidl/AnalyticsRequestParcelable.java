/*
 * Wraps an AnalyticsFilterParcelable together with a request type so both can cross a process
 * boundary as one parcel. writeToParcel writes the type's ordinal and then the nested filter; the
 * Parcel constructor reads them in the same order. The nested filter is rebuilt with
 * AnalyticsFilterParcelable's own CREATOR.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is a data holder object class, this class holds an AnalyticsFilterParcelable object
 */

public class AnalyticsRequestParcelable implements Parcelable {

    private RequestType mRequestType;
    /**
     * The nested filter travels inside this parcel and is marshalled by its own writeToParcel.
     */
    private AnalyticsFilterParcelable mAnalyticsFilterParcelable;

    public AnalyticsRequestParcelable(final RequestType requestType, AnalyticsFilterParcelable analyticsFilterParcelable) {
        mRequestType = requestType;
        mAnalyticsFilterParcelable = analyticsFilterParcelable;
    }

    public static final Parcelable.Creator<AnalyticsRequestParcelable> CREATOR =
            new Parcelable.Creator<AnalyticsRequestParcelable>() {
        @Override
        public AnalyticsRequestParcelable createFromParcel(Parcel in) {
            return new AnalyticsRequestParcelable(in);
        }

        @Override
        public AnalyticsRequestParcelable[] newArray(int size) {
            return new AnalyticsRequestParcelable[size];
        }

    };

    public AnalyticsRequestParcelable(Parcel in){
        // Reverses the ordinal written by writeToParcel, so sender and receiver need the same
        // RequestType constant order.
        mRequestType = RequestType.values()[in.readInt()];
        // The filter class's loader is passed so Android can resolve the class name that
        // writeParcelable stored with the nested object.
        mAnalyticsFilterParcelable = in.readParcelable(AnalyticsFilterParcelable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for mAnalyticsFilterParcelable.
     * @return  AnalyticsFilterParcelable object.
     */
    public AnalyticsFilterParcelable getAnalyticsFilterParcelable() {
        return mAnalyticsFilterParcelable;
    }

    /**
     * @return the mRequestType
     */
    public RequestType getRequestType() {
        return this.mRequestType;
    }

    @Override
    public String toString() {
        // The filter part uses AnalyticsFilterParcelable.toString.
        return "AnalyticsRequestParcelable" +
                " {RequestType = " + getRequestType()
                + ", AnalyticsFilter = " + getAnalyticsFilterParcelable() + "}" ;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the type first and then the filter with flags 0; the Parcel constructor depends
        // on this order.
        out.writeInt(mRequestType.ordinal());
        out.writeParcelable(mAnalyticsFilterParcelable, 0);
    }
}
