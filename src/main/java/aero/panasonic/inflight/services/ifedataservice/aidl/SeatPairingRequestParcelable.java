/*
 * Packages the inputs of a seat pairing request for transfer over Binder: the request type, seat
 * number, passcode, device name, display message, auth token, pair mode and a list of capability
 * strings. The three value constructors fill different subsets and leave the rest null. Every
 * field, null or not, is written in a fixed order that readFromParcel mirrors.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SeatPairingRequestParcelable implements Parcelable {

    public static final Creator<SeatPairingRequestParcelable> CREATOR = new Creator<SeatPairingRequestParcelable>() {
        public SeatPairingRequestParcelable createFromParcel(Parcel in) {
            return new SeatPairingRequestParcelable(in);
        }

        public SeatPairingRequestParcelable[] newArray(int size) {
            return new SeatPairingRequestParcelable[size];
        }
    };

    private RequestType mRequestType;
    private String mSeatNumber;
    private String mPasscode;
    private String mDeviceName;
    private String mMessageToDisplay;
    private String mAuthToken;
    private String mPairMode;
    private List<String> mPairingCapability;

    /**
     * Leaves mPairMode and mPairingCapability null. Both are still written, as a null string and a
     * null list.
     */
    public SeatPairingRequestParcelable(RequestType requestType, String seatNumber,
                                        String passCode, String deviceName,
                                        String messageToDisplay, String authToken) {
        mRequestType = requestType;
        mSeatNumber = seatNumber;
        mPasscode = passCode;
        mDeviceName = deviceName;
        mMessageToDisplay = messageToDisplay;
        mAuthToken = authToken;
    }

    /**
     * Stores the caller's list reference itself, so any change the caller makes to that list
     * before writeToParcel shows up in the parcel.
     */
    public SeatPairingRequestParcelable(RequestType requestType, String seatNumber,
                                        String passCode, String deviceName, String messageToDisplay,
                                        List<String> pairingCapability, String authToken) {
        mRequestType = requestType;
        mSeatNumber = seatNumber;
        mPasscode = passCode;
        mDeviceName = deviceName;
        mMessageToDisplay = messageToDisplay;
        mAuthToken = authToken;
        mPairingCapability = pairingCapability;
    }

    /**
     * Sets only the type and the pair mode. Seat, passcode, device name, message, token and
     * capabilities stay null until their setters are called.
     */
    public SeatPairingRequestParcelable(RequestType requestType, String pairMode) {
        mRequestType = requestType;
        mPairMode = pairMode;
    }

    public SeatPairingRequestParcelable(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getMessageToDisplay() {
        return mMessageToDisplay;
    }

    public String getPairMode() {
        return mPairMode;
    }

    public List<String> getPairingCapability() {
        return mPairingCapability;
    }

    public String getPasscode() {
        return mPasscode;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getSeatNumber() {
        return mSeatNumber;
    }

    /**
     * Reads the type id, then six strings in the order seat, passcode, device name, message, token
     * and pair mode, then the list. Any change here must match writeToParcel exactly.
     */
    public void readFromParcel(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mSeatNumber = in.readString();
        mPasscode = in.readString();
        mDeviceName = in.readString();
        mMessageToDisplay = in.readString();
        mAuthToken = in.readString();
        mPairMode = in.readString();
        // A fresh ArrayList is installed before readList fills it, so after unparcelling
        // getPairingCapability is never null, even when the sender's list was. A null class loader
        // is enough because the elements are strings.
        mPairingCapability = new ArrayList<>();
        in.readList(mPairingCapability, null);
    }

    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setMessageToDisplay(String messageToDisplay) {
        mMessageToDisplay = messageToDisplay;
    }

    public void setPairMode(String pairMode) {
        mPairMode = pairMode;
    }

    public void setPairingCapability(List<String> pairingCapability) {
        mPairingCapability = pairingCapability;
    }

    public void setPasscode(String passcode) {
        mPasscode = passcode;
    }

    public void setRequestType(RequestType requestType) {
        mRequestType = requestType;
    }

    public void setSeatNumber(String seatNumber) {
        mSeatNumber = seatNumber;
    }

    @Override
    public String toString() {
        // Prints only the seat number, device name and message. The passcode, auth token, pair
        // mode and capabilities are left out.
        return "SeatPairingRequestParcelable [mSeatNumber=" + mSeatNumber + ", mDeviceName="
                + mDeviceName + ", mMessageToDisplay=" + mMessageToDisplay + "]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // mRequestType must be non-null here, because its int id is the first value on the wire.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(mSeatNumber);
        out.writeString(mPasscode);
        out.writeString(mDeviceName);
        out.writeString(mMessageToDisplay);
        out.writeString(mAuthToken);
        out.writeString(mPairMode);
        // writeList encodes each element with writeValue. The list must hold only strings for the
        // receiver to get back a list of strings.
        out.writeList(mPairingCapability);
    }

}
