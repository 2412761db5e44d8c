/*
 * Sends a live TV station metadata request over binder as a request type, a station id held as a
 * string, and an image URL. The constructors that take an int station id convert it to its decimal
 * string and delegate to the string constructor, so both forms produce the same parcel. The parcel
 * layout is the type id, then the station id, then the image URL, and the reader and writer below
 * must keep that order. Fields a constructor does not set stay null and are carried as null.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live TV station metadata request: its type, the station and the image URL or request body.
 */
public class ExtvMetadataRequestParcelable implements Parcelable {
    public static final Creator<ExtvMetadataRequestParcelable> CREATOR = new Creator<ExtvMetadataRequestParcelable>() {
        public ExtvMetadataRequestParcelable createFromParcel(Parcel in) {
            return new ExtvMetadataRequestParcelable(in);
        }
        public ExtvMetadataRequestParcelable[] newArray(int size) {
            return new ExtvMetadataRequestParcelable[size];
        }
    };

    private RequestType mRequestType;
    private String mStationId;
    private String mImageUrl;

    /**
     * Leaves both station id and image URL null, for request types that name no station.
     */
    public ExtvMetadataRequestParcelable(RequestType requestType) {
        mRequestType = requestType;
    }

    public ExtvMetadataRequestParcelable(RequestType requestType, String stationId, String imageUrl) {
        mRequestType = requestType;
        mStationId = stationId;
        mImageUrl = imageUrl;
    }

    /** A station's request: the station id as the data service sends it, in its string form. */
    public ExtvMetadataRequestParcelable(RequestType requestType, int stationId) {
        // A station id of 42 is stored as "42", and -7 as "-7"; the image URL stays null.
        this(requestType, String.valueOf(stationId), null);
    }

    public ExtvMetadataRequestParcelable(RequestType requestType, int stationId, String imageUrl) {
        // Uses the same decimal conversion as the constructor above but keeps the given image URL.
        this(requestType, String.valueOf(stationId), imageUrl);
    }

    public ExtvMetadataRequestParcelable(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        // The order must match writeToParcel: station id first, then image URL. Both are strings,
        // so a mismatch would swap them without any error.
        mStationId = in.readString();
        mImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getStationId() {
        return mStationId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String toString() {
        return "ExtvMetadataRequestParcelable [ RequestType=" + mRequestType + "]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The type must be non-null because getRequestTypeId is called on it directly; the two
        // string fields may be null.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(mStationId);
        out.writeString(mImageUrl);
    }
}
