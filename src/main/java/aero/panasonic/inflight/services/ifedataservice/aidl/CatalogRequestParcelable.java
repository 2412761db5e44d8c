package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Catalog request parcelable carries the request type and the catalog filter
 * of a catalog request.
 */
public class CatalogRequestParcelable implements Parcelable {

    private RequestType requestType;

    private CatalogFilterParcelable shoppingFilterParcelable;

    /**
     * Method is used for creating object of parcel given.
     *
     * @param in reference for parcel object.
     */
    public CatalogRequestParcelable(Parcel in) {

        // The request type travels as its enum ordinal, so both processes need RequestType
        // constants in the same order. An ordinal outside the range throws
        // ArrayIndexOutOfBoundsException.
        this.requestType = RequestType.values()[in.readInt()];

        // readParcelable needs the filter's class loader to find CREATOR for the class name stored
        // by writeParcelable. A filter written as null comes back as null.
        this.shoppingFilterParcelable = (CatalogFilterParcelable) in.readParcelable(
                CatalogFilterParcelable.class.getClassLoader());
    }

    /**
     * Method is used for creating object of RequestType and
     * CatalogFilterParcelable.
     *
     * @param requestType             a variable for RequestType.
     * @param shoppingFilterParcelable a variable for CatalogFilterParcelable.
     */
    public CatalogRequestParcelable(RequestType requestType,
                                    CatalogFilterParcelable shoppingFilterParcelable) {

        this.requestType = requestType;

        this.shoppingFilterParcelable = shoppingFilterParcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestType getRequestType() {
        return this.requestType;
    }

    public CatalogFilterParcelable getShoppingFilterParcelable() {
        return this.shoppingFilterParcelable;
    }

    /**
     * This method is used to define how a class should be represented
     * as a string.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {

        return "ShoppingRequestParcelable"
                + "{" + "requestType=" + getRequestType()
                + ", shoppingRequestFilter=" + getShoppingFilterParcelable()
                + "}";
    }

    @Override
    public void writeToParcel(Parcel in, int flags) {

        // Ordinal, not request type id, matching the Parcel constructor.
        in.writeInt(this.requestType.ordinal());

        in.writeParcelable(this.shoppingFilterParcelable, 0);

    }

    /**
     * Constant for static variable CREATOR which initialises parcelable.
     */
    public static final Parcelable.Creator<CatalogRequestParcelable> CREATOR =
            new Parcelable.Creator<CatalogRequestParcelable>() {

                public CatalogRequestParcelable createFromParcel(Parcel in) {
                    return new CatalogRequestParcelable(in);
                }

                public CatalogRequestParcelable[] newArray(int size) {
                    return new CatalogRequestParcelable[size];
                }
            };
}
