/*
 * Wraps a RequestType and an optional MetadataFilterParcelable so both cross a process boundary as
 * one Parcelable. The request type travels as its integer id. It is turned back into a RequestType
 * with RequestType.getRequestTypeById, both in the int constructors and when unmarshalling. The
 * filter is nested as its own Parcelable and may be null.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class MetadataRequestParcelable implements Parcelable {

    /**
     * createFromParcel delegates to the Parcel constructor, which reads the type id and then the
     * nested filter.
     */
    public static final Parcelable.Creator<MetadataRequestParcelable> CREATOR =
            new Parcelable.Creator() {
                public MetadataRequestParcelable createFromParcel(Parcel parcel) {
                    return new MetadataRequestParcelable(parcel);
                }

                public MetadataRequestParcelable[] newArray(int size) {
                    return new MetadataRequestParcelable[size];
                }
            };
    private MetadataFilterParcelable mMetadataFilterParcelable;
    private RequestType mRequestType;

    /**
     * Leaves the filter null until setRequestFilter is called. A null filter is still written, and
     * it is read back as null.
     */
    public MetadataRequestParcelable(int requestType) {
        mRequestType = RequestType.getRequestTypeById(requestType);
        mMetadataFilterParcelable = null;
    }

    public MetadataRequestParcelable(Parcel in) {
        readFromParcel(in);
    }

    public MetadataRequestParcelable(int requestType,
            MetadataFilterParcelable metadataBundleParcelable) {
        mRequestType = RequestType.getRequestTypeById(requestType);
        mMetadataFilterParcelable = metadataBundleParcelable;
    }

    public int describeContents() {
        return 0;
    }

    public MetadataFilterParcelable getMetadataFilterParcelable() {
        return mMetadataFilterParcelable;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public void readFromParcel(Parcel parcel) {
        // Passing MetadataFilterParcelable's class loader lets readParcelable find that class's
        // CREATOR. A null written by writeParcelable comes back as null.
        mRequestType = RequestType.getRequestTypeById(parcel.readInt());
        mMetadataFilterParcelable = parcel
                .readParcelable(MetadataFilterParcelable.class.getClassLoader());
    }

    public void setRequestFilter(MetadataFilterParcelable filter) {
        mMetadataFilterParcelable = filter;
    }

    public void setRequestType(RequestType type) {
        mRequestType = type;
    }

    public String toString() {
        StringBuilder st = new StringBuilder();
        st.append("MetadataRequestParcelable [");
        st.append("mRequestType=").append(mRequestType);
        st.append(", mMetadataFilterParcelable=")
                .append(mMetadataFilterParcelable);
        st.append("]");

        return st.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The type id goes first and the filter second, matching readFromParcel. mRequestType must
        // be non-null here, or getRequestTypeId throws a NullPointerException.
        parcel.writeInt(mRequestType.getRequestTypeId());
        parcel.writeParcelable(mMetadataFilterParcelable, 0);
    }
}
