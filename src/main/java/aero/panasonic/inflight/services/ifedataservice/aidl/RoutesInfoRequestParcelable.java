/*
 * Pairs a RequestType with an optional RoutesFilterParcelable so that a routes information request
 * can cross a Binder call. writeToParcel flattens the type to its int id and nests the filter, and
 * readFromParcel reverses both steps in the same order.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutesInfoRequestParcelable implements Parcelable {

    public static final Creator<RoutesInfoRequestParcelable> CREATOR = new Creator<RoutesInfoRequestParcelable>() {
        public RoutesInfoRequestParcelable createFromParcel(Parcel in) {
            return new RoutesInfoRequestParcelable(in);
        }

        public RoutesInfoRequestParcelable[] newArray(int size) {
            return new RoutesInfoRequestParcelable[size];
        }
    };

    private RequestType mRequestType;
    private RoutesFilterParcelable mRoutesFilterParcelable;

    /**
     * Leaves the filter null. writeParcelable then writes a null marker for it, and the receiver
     * reads back null.
     */
    public RoutesInfoRequestParcelable(RequestType requestType) {
        mRequestType = requestType;
    }

    public RoutesInfoRequestParcelable(RequestType requestType,
                                       RoutesFilterParcelable routesFilterParcelable) {
        mRequestType = requestType;
        mRoutesFilterParcelable = routesFilterParcelable;
    }

    public RoutesInfoRequestParcelable(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public RoutesFilterParcelable getRoutesFilterParcelable() {
        return mRoutesFilterParcelable;
    }

    /**
     * The class loader lets readParcelable find the nested type's CREATOR. The int must be read
     * before the filter because writeToParcel writes the id first.
     */
    public void readFromParcel(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mRoutesFilterParcelable = in.readParcelable(RoutesFilterParcelable.class.getClassLoader());
    }

    public void setRequestType(RequestType requestType) {
        mRequestType = requestType;
    }

    @Override
    public String toString() {
        return "EPGRequestParcelable [ RequestType=" + mRequestType + "]";
    }

    /**
     * mRequestType must be set before this is called, because its id is read without a check. The
     * nested filter is written with flags 0.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeParcelable(mRoutesFilterParcelable, 0);
    }
}
