package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request structure for initiating a SetSeatRating request
 */
public class SetSeatRatingParcelable implements Parcelable {

    /**
     * Required by Parcelable so the receiving process can rebuild the object from a parcel.
     */
    public static final Creator<SetSeatRatingParcelable> CREATOR = new Creator<SetSeatRatingParcelable>() {
        @Override
        public SetSeatRatingParcelable createFromParcel(Parcel in) {
            return new SetSeatRatingParcelable(in);
        }

        @Override
        public SetSeatRatingParcelable[] newArray(int size) {
            return new SetSeatRatingParcelable[size];
        }
    };

    private String authToken;
    private String ratingCode;

    /**
     * Creates a parcelable for passing the auth token and the rating code for setting the seat rating
     *
     * @param authToken  The auth token for the request
     * @param ratingCode The rating code to set the seat to
     */
    public SetSeatRatingParcelable(String authToken, String ratingCode) {
        this.authToken = authToken;
        this.ratingCode = ratingCode;
    }

    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other swaps the token and the rating code.
     */
    protected SetSeatRatingParcelable(Parcel in) {
        authToken = in.readString();
        ratingCode = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    /**
     * Gets the authToken that is associated with this parcelable
     *
     * @return The authToken of this parcelable
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Gets the rating code that will be set when this parcelable is processed
     *
     * @return The rating code
     */
    public String getRatingCode() {
        return ratingCode;
    }

    /**
     * Sets the authToken associated with this parcelable
     *
     * @param authToken The auth token for the request
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Sets the rating to be associated with this parcelable when it is processed
     *
     * @param ratingCode The rating code to set the seat to
     */
    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null.
        dest.writeString(authToken);
        dest.writeString(ratingCode);
    }
}
