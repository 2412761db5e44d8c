/*
 * Carries an airport-information request, made of a request type and an ICAO code, between
 * processes. writeToParcel sends the type's id from getRequestTypeId followed by the code;
 * readFromParcel reads them back in that order and maps the id with getRequestTypeById. The Parcel
 * constructor and CREATOR both go through readFromParcel.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class AirportInfoRequestParcelable implements Parcelable {

    private RequestType mRequestType;
    private String mIcaoCode;

    public AirportInfoRequestParcelable(
            final RequestType requestType, final String icaoCode) {
        mRequestType = requestType;
        mIcaoCode = icaoCode;
    }

    public static final Parcelable.Creator<AirportInfoRequestParcelable> CREATOR =
            new Parcelable.Creator<AirportInfoRequestParcelable>() {
        @Override
        public AirportInfoRequestParcelable createFromParcel(Parcel in) {
            return new AirportInfoRequestParcelable(in);
        }

        @Override
        public AirportInfoRequestParcelable[] newArray(int size) {
            return new AirportInfoRequestParcelable[size];
        }

    };

    public AirportInfoRequestParcelable(Parcel in) {
        // Delegates to readFromParcel, which can also refill an existing instance from a parcel.
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the mIcaoCode
     */
    public String getIcaoCode() {
        return this.mIcaoCode;
    }

    /**
     * @return the mRequestType
     */
    public RequestType getRequestType() {
        return this.mRequestType;
    }

    public void readFromParcel(Parcel in) {
        // Must mirror writeToParcel: the int id first, then the string.
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mIcaoCode = in.readString();
    }

    /**
     * @param mIcaoCode
     *            the mIcaoCode to set
     */
    public void setIcaoCode(String mIcaoCode) {
        this.mIcaoCode = mIcaoCode;
    }

    /**
     * @param mRequestType
     *            the mRequestType to set
     */
    public void setRequestType(RequestType mRequestType) {
        this.mRequestType = mRequestType;
    }

    @Override
    public String toString() {
        // Only the ICAO code is printed, not the request type.
        return "AirportInfoRequestParcelable" +
                " [mIcaoCode=" + mIcaoCode + "]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Uses the type's own id rather than its ordinal, so the pair works only while
        // getRequestTypeId and getRequestTypeById map each other. A null request type throws
        // NullPointerException.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(mIcaoCode);
    }
}
