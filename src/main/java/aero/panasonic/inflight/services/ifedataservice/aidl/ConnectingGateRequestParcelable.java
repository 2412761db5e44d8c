package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ConnectingGateRequestParcelable carries the request type of a connecting gate
 * request together with its language, sort order and sort field.
 */
public class ConnectingGateRequestParcelable implements Parcelable {

    private RequestType mRequestType;
    private String language;
    private String mSortOrder;
    private String mSortField;

    /**
     * Constructor of ConnectingGateRequestParcelable class.
     *
     * @param parcel The parcel object from which the
     *               ConnectingGateRequestParcelable will be constructed.
     */
    public ConnectingGateRequestParcelable(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Overloaded constructor of ConnectingGateRequestParcelable
     * class.
     *
     * @param requestType The type of the request.
     */
    public ConnectingGateRequestParcelable(RequestType requestType) {
        // Language and the sort fields stay null here. writeString accepts null, and readString
        // returns null for them on the other side.
        this.mRequestType = requestType;
    }

    public ConnectingGateRequestParcelable(
            RequestType reqType, String language, String sortOrder, String sortField) {
        mRequestType = reqType;
        this.language = language;
        mSortOrder = sortOrder;
        mSortField = sortField;
    }

    /**
     * Implementation of the Parcelable.
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Function used to get the request type.
     *
     * @return request type
     */
    public RequestType getRequestType() {
        return this.mRequestType;
    }

    public String getSortField() {
        return mSortField;
    }

    public String getSortOrder() {
        return mSortOrder;
    }

    /**
     * Reads the fields of this object from the given parcel.
     *
     * @param in reference for parcel object.
     */
    public void readFromParcel(Parcel in) {
        // The request type travels as its id from getRequestTypeId, not its ordinal. The read
        // order matches writeToParcel: type, language, sort order, sort field.
        this.mRequestType = RequestType.getRequestTypeById(in.readInt());
        language = in.readString();
        mSortOrder = in.readString();
        mSortField = in.readString();
    }

    /**
     * This method is used to define how a class should be represented
     * as a string.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        return "ConnectingGateRequestParcelable" + " [RequestType=" + mRequestType +
                "Language =" + language +
                "Sort Order = " + mSortOrder + "Sort Field = " + mSortField + "]";
    }

    /**
     * Method is used for flattening this object to the given parcel.
     *
     * @param in    reference for parcel object is used to flatten the data
     *              object.
     * @param flags used for writing flags.
     */
    @Override
    public void writeToParcel(Parcel in, int flags) {
        // Id, not ordinal, matching readFromParcel. The request type must not be null here.
        in.writeInt(this.mRequestType.getRequestTypeId());
        in.writeString(language);
        in.writeString(mSortOrder);
        in.writeString(mSortField);
    }

    public static final Parcelable.Creator<ConnectingGateRequestParcelable> CREATOR =
            new Parcelable.Creator<ConnectingGateRequestParcelable>() {

                public ConnectingGateRequestParcelable createFromParcel(Parcel in) {
                    return new ConnectingGateRequestParcelable(in);
                }

                public ConnectingGateRequestParcelable[] newArray(int size) {
                    return new ConnectingGateRequestParcelable[size];
                }
            };
}
