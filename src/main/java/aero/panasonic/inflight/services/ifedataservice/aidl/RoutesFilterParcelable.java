/*
 * Carries route filter values (a language, a flight number, departure and arrival codes and an int
 * isGround flag) across process boundaries as an Android Parcelable. Callers fill it through the
 * value constructor or the setters. The Binder layer flattens it with writeToParcel and rebuilds
 * it through CREATOR, which calls the Parcel constructor and then readFromParcel.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutesFilterParcelable implements Parcelable {

    /**
     * Used by Parcel.readParcelable on the receiving side. createFromParcel consumes exactly the
     * five values that writeToParcel produced, and newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<RoutesFilterParcelable> CREATOR = new Creator<RoutesFilterParcelable>() {
        public RoutesFilterParcelable createFromParcel(Parcel in) {
            return new RoutesFilterParcelable(in);
        }

        public RoutesFilterParcelable[] newArray(int size) {
            return new RoutesFilterParcelable[size];
        }
    };

    /**
     * These defaults never survive construction. The value constructor assigns every field from
     * its arguments, nulls included, and the Parcel constructor overwrites all of them in
     * readFromParcel.
     */
    private String mLanguage = "";
    private String flightNumber = "";
    private String departureIata = "";
    private String arrivalIata = "";
    private int isGround = 1;

    public RoutesFilterParcelable(Parcel in) {
        readFromParcel(in);
    }

    public RoutesFilterParcelable(String language, String flightNumber, String departureIata,
                                  String arrivalIata, int isGround) {
        mLanguage = language;
        this.flightNumber = flightNumber;
        this.departureIata = departureIata;
        this.arrivalIata = arrivalIata;
        this.isGround = isGround;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArrivalIata() {
        return arrivalIata;
    }

    public String getDepartureIata() {
        return departureIata;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public int getIsGround() {
        return isGround;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Reads the four strings and the int in the same order writeToParcel wrote them. Reordering
     * either method alone would silently put, for example, the flight number into mLanguage. A
     * null written by the sender comes back as null, not as the empty default.
     */
    public void readFromParcel(Parcel in) {
        mLanguage = in.readString();
        flightNumber = in.readString();
        departureIata = in.readString();
        arrivalIata = in.readString();
        isGround = in.readInt();
    }

    public void setArrivalIata(String arrivalIata) {
        this.arrivalIata = arrivalIata;
    }

    public void setDepartureIata(String departureIata) {
        this.departureIata = departureIata;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setIsGround(int isGround) {
        this.isGround = isGround;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    @Override
    public String toString() {
        return "RoutesFilterParcelable [Language =" + mLanguage + ", FlightNumber = " + flightNumber
                + ", Departure Iata = " + departureIata + ", Arrival Iata = " + arrivalIata
                + ", isGround = " + isGround + "]";
    }

    /**
     * The field order here is the wire format shared with readFromParcel. flags is ignored because
     * no field needs special handling.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mLanguage);
        out.writeString(flightNumber);
        out.writeString(departureIata);
        out.writeString(arrivalIata);
        out.writeInt(isGround);
    }
}
