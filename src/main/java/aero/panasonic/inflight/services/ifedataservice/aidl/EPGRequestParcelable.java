/*
 * Carries a live TV guide request across a binder call as a request type plus an optional filter.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order:
 * the type's numeric id, then the filter. The framework uses CREATOR to rebuild the object on the
 * receiving side.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live TV guide request: its type and filter.
 */
public class EPGRequestParcelable implements Parcelable {
    public static final Creator<EPGRequestParcelable> CREATOR = new Creator<EPGRequestParcelable>() {
        public EPGRequestParcelable createFromParcel(Parcel in) {
            return new EPGRequestParcelable(in);
        }
        public EPGRequestParcelable[] newArray(int size) {
            return new EPGRequestParcelable[size];
        }
    };

    private RequestType mRequestType;
    private EPGFilterParcelable mEPGFilterParcelable;

    /**
     * Leaves the filter null; writeParcelable writes a null marker for it and the receiving side
     * reads null back.
     */
    public EPGRequestParcelable(RequestType requestType) {
        mRequestType = requestType;
    }

    public EPGRequestParcelable(RequestType requestType, EPGFilterParcelable filter) {
        mRequestType = requestType;
        mEPGFilterParcelable = filter;
    }

    public EPGRequestParcelable(Parcel in) {
        // The type travels as its numeric id, so both sides must map ids to RequestType values in
        // the same way.
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mEPGFilterParcelable = in.readParcelable(EPGFilterParcelable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public EPGFilterParcelable getEPGFilterParcelable() {
        return mEPGFilterParcelable;
    }

    @Override
    public String toString() {
        return "EPGRequestParcelable [ RequestType=" + mRequestType + "]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The type must be non-null here because its id is read unconditionally; the filter may be
        // null.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeParcelable(mEPGFilterParcelable, 0);
    }
}
