/*
 * Carries a parental-control request across a process boundary as a Parcelable: a RequestType plus
 * a rating string and a passcode string. The three-argument constructor takes the rating before
 * the passcode. The parcel, however, holds the type id, then the passcode, then the rating, and
 * readFromParcel reads them back in that order. The single-argument constructor sets both strings
 * to empty strings.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentalControlRequestParcelable implements Parcelable {
    public static final Parcelable.Creator<ParentalControlRequestParcelable> CREATOR =
            new Parcelable.Creator() {
                public ParentalControlRequestParcelable createFromParcel(Parcel parcel) {
                    return new ParentalControlRequestParcelable(parcel);
                }

                public ParentalControlRequestParcelable[] newArray(int size) {
                    return new ParentalControlRequestParcelable[size];
                }
            };
    private String mParentalControlRating;
    private String mPasscode;
    private RequestType mRequestType;

    public ParentalControlRequestParcelable(
            RequestType requestType, String parentalControlRating, String passcode) {
        mRequestType = requestType;
        mParentalControlRating = parentalControlRating;
        mPasscode = passcode;
    }

    public ParentalControlRequestParcelable(RequestType requestType) {
        mRequestType = requestType;
        mParentalControlRating = "";
        mPasscode = "";
    }

    public ParentalControlRequestParcelable(Parcel in) {
        readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public String getParentalControlRating() {
        return mParentalControlRating;
    }

    public String getPasscode() {
        return mPasscode;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    /**
     * Reads the passcode before the rating to mirror writeToParcel. Swapping these two reads would
     * silently exchange the values, since both are strings.
     */
    public void readFromParcel(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mPasscode = in.readString();
        mParentalControlRating = in.readString();
    }

    public void setParentalControlRating(String parentalControlRating) {
        mParentalControlRating = parentalControlRating;
    }

    public void setPasscode(String passcode) {
        mPasscode = passcode;
    }

    public void setRequestType(RequestType type) {
        mRequestType = type;
    }

    /**
     * Prints the passcode and the rating but not the request type.
     */
    public String toString() {
        StringBuilder st = new StringBuilder();
        st.append("ParentalControlRequestParcelable [");
        st.append("mPasscode=").append(mPasscode);
        st.append("mParentalControlRating =")
                .append(mParentalControlRating);
        st.append("]");

        return st.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        // mRequestType must be set before writing, or getRequestTypeId throws a
        // NullPointerException.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(mPasscode);
        out.writeString(mParentalControlRating);
    }
}
