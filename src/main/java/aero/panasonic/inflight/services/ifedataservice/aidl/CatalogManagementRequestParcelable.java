package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Catalog management request parcelable carries the request type, seat class,
 * language and seat id pairs of a catalog management request.
 */
public class CatalogManagementRequestParcelable implements Parcelable {
    private RequestType mRequestType;
    private String mSeatClass;
    private String mLanguage;
    private List<SeatIdPair> mSeatIdPairs;

    /**
     * Implementation of the Parcelable execution
     * It is called to retrieve the bit mask that indicates the types of Parcelable objects that should be present in the parcel
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Constructor of CatalogManagementRequestParcelable
     *
     * @param in The parcel from which the CatalogManagementRequestParcelable is constructed
     */
    public CatalogManagementRequestParcelable(Parcel in) {
        // Reads the fields through readFromParcel, in the same order writeToParcel writes them.
        readFromParcel(in);
    }

    /**
     * Constructor of CatalogManagementRequestParcelable
     *
     * @param requestType The type of the request
     * @param seatClass   The seat class
     * @param language    The language of the catalog
     */
    public CatalogManagementRequestParcelable(RequestType requestType, String seatClass, String language) {
        this.mRequestType = requestType;
        this.mSeatClass = seatClass;
        this.mLanguage = language;
        this.mSeatIdPairs = null;
    }

    public CatalogManagementRequestParcelable(RequestType requestType) {
        this.mRequestType = requestType;
        this.mSeatClass = null;
        this.mLanguage = null;
        this.mSeatIdPairs = null;
    }

    /**
     * Copies the given list, so later changes by the caller are not seen. A null list throws
     * NullPointerException.
     */
    public CatalogManagementRequestParcelable(RequestType requestType, List<SeatIdPair> seatIdPairList) {
        this.mRequestType = requestType;
        this.mSeatClass = null;
        this.mLanguage = null;
        this.mSeatIdPairs = new ArrayList<>(seatIdPairList);
    }

    /**
     * Getter class of the language
     *
     * @return The language of the catalogrequest
     */
    public String getLanguage() {
        return this.mLanguage;
    }

    /**
     * Getter class of the request type
     *
     * @return The request type of the catalog request
     */
    public RequestType getRequestType() {
        return this.mRequestType;
    }

    /**
     * Getter class of the seat class
     *
     * @return The seat class of the catalog request
     */
    public String getSeatClass() {
        return this.mSeatClass;
    }

    /**
     * Getter to the list of SeatIdPair objects
     *
     * @return List of SeatIdPair objects
     */
    public List<SeatIdPair> getSeatIdPairs() {
        return this.mSeatIdPairs;
    }

    /**
     * Reads the fields of this object from the given parcel.
     *
     * @param in The parcel to read from
     */
    public void readFromParcel(Parcel in) {
        // The request type travels as its id from getRequestTypeId, not as an enum ordinal.
        // Reading and writing must both use the id.
        this.mRequestType = RequestType.getRequestTypeById(in.readInt());
        this.mSeatClass = in.readString();
        this.mLanguage = in.readString();
        // The seat pairs are read last because writeToParcel writes them last: their count (-1 for
        // no list), then the id and seat class of each.
        int seatIdPairCount = in.readInt();
        this.mSeatIdPairs = seatIdPairCount < 0 ? null : new ArrayList<SeatIdPair>();
        for (int i = 0; i < seatIdPairCount; i++) {
            this.mSeatIdPairs.add(new SeatIdPair(in.readString(), in.readString()));
        }
    }

    /**
     * Setter to the language of the catalog content
     *
     * @param language The language to set
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    /**
     * Setter to the request type of the catalog content
     *
     * @param requestType The request type to set
     */
    public void setRequestType(RequestType requestType) {
        this.mRequestType = requestType;
    }

    /**
     * Setter to the seat class
     *
     * @param seatClass The seat class to set
     */
    public void setSeatClass(String seatClass) {
        this.mSeatClass = seatClass;
    }

    public void setSeatIdPairs(List<SeatIdPair> seatIdPairs) {
        // The old list is emptied before being replaced, so anyone still holding the list from
        // getSeatIdPairs sees it cleared, unless it is the list being set.
        if (this.mSeatIdPairs != null && this.mSeatIdPairs != seatIdPairs) {
            this.mSeatIdPairs.clear();
        }
        this.mSeatIdPairs = new ArrayList<>(seatIdPairs);
    }

    /**
     * Flattens this object in to a Parcelable
     *
     * @param out   The Parcel in which the object should be written
     * @param flags Additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match readFromParcel.
        out.writeInt(this.mRequestType.getRequestTypeId());
        out.writeString(this.mSeatClass);
        out.writeString(this.mLanguage);
        // Each SeatIdPair goes as its two strings: Pair's fields are not serialized.
        out.writeInt(this.mSeatIdPairs == null ? -1 : this.mSeatIdPairs.size());
        if (this.mSeatIdPairs != null) {
            for (SeatIdPair pair : this.mSeatIdPairs) {
                out.writeString(pair.first);
                out.writeString(pair.second);
            }
        }
    }

    public static final Parcelable.Creator<CatalogManagementRequestParcelable> CREATOR =
            new Parcelable.Creator<CatalogManagementRequestParcelable>() {

                /**
                 * Create an instance of CatalogManagementRequestParcelable from a parcel object
                 *
                 * @param parcel The parcel Object
                 * @return The new CatalogManagementRequestParcelable object
                 */
                public CatalogManagementRequestParcelable createFromParcel(Parcel parcel) {
                    return new CatalogManagementRequestParcelable(parcel);
                }

                /**
                 * Creates a new array of  CatalogManagementRequestParcelable
                 *
                 * @param size The given size of the array
                 * @return An array of CatalogManagementRequestParcelable
                 */
                public CatalogManagementRequestParcelable[] newArray(int size) {
                    return new CatalogManagementRequestParcelable[size];
                }
            };

    /**
     * A pair of seat id (first) and seat class (second). writeToParcel carries its two strings.
     */
    public static class SeatIdPair extends Pair<String, String> implements Serializable {

        public SeatIdPair(String id, String seatClass) {
            super(id, seatClass);
        }

        /**
         * Example: ("12A", "Economy") gives {"id":"12A","seat_class":"Economy"}.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", first);
                json.put("seat_class", second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
