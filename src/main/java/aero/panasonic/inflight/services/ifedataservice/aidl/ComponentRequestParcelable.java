package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Component request parcelable carries the request type, request id, request size
 * and component filter of a component request.
 */
public class ComponentRequestParcelable implements Parcelable {
    private RequestType requestType;
    private String requestId;
    private long requestSizeInBytes;
    private ComponentFilterParcelable componentFilterParcelable;

    /**
     * Below constructor is created for parcelling of requestType and ComponentFilterParcelable
     *
     * @param requestType                 RequestType
     * @param requestId                   requestId
     * @param requestSizeInBytes          requestSizeInBytes
     * @param componentFilterParcelable ComponentFilterParcelable
     */
    public ComponentRequestParcelable(RequestType requestType, String requestId,
                                      long requestSizeInBytes, ComponentFilterParcelable
                                                  componentFilterParcelable) {
        this.requestType = requestType;
        this.requestId = requestId;
        this.componentFilterParcelable = componentFilterParcelable;
        this.requestSizeInBytes = requestSizeInBytes;
    }

    /**
     * Below constructor is created for parcelling of ComponentFilterParcelable
     *
     * @param in reference for parcel object.
     */
    public ComponentRequestParcelable(Parcel in) {
        // The request id is set again from the parcel two lines below.
        requestId = "";
        // Read order matches writeToParcel: type ordinal, id, size, filter. The type is sent as
        // its ordinal, so both sides need the same RequestType order.
        this.requestType = RequestType.values()[in.readInt()];
        this.requestId = in.readString();
        this.requestSizeInBytes = in.readLong();
        // Needs the filter's class loader to resolve the CREATOR named in the parcel.
        this.componentFilterParcelable = in.readParcelable(ComponentFilterParcelable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinal, not request type id, matching the Parcel constructor.
        dest.writeInt(this.requestType.ordinal());
        dest.writeString(this.requestId);
        dest.writeLong(this.requestSizeInBytes);
        dest.writeParcelable(this.componentFilterParcelable, 0);
    }

    public static final Parcelable.Creator<ComponentRequestParcelable> CREATOR =
            new Parcelable.Creator<ComponentRequestParcelable>() {
                public ComponentRequestParcelable createFromParcel(Parcel in) {
                    return new ComponentRequestParcelable(in);
                }

                public ComponentRequestParcelable[] newArray(int size) {
                    return new ComponentRequestParcelable[size];
                }
            };

    public ComponentFilterParcelable getComponentFilterParcelable() {
        return componentFilterParcelable;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestSizeInBytes() {
        return requestSizeInBytes;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * This method is used to define how a class should be represented
     * as a string.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        // Fields after requestId run together with no separator in this text.
        return "ComponentRequestParcelable" + "{" + "requestId="
                + requestId
                + "requestType=" + requestType
                + "requestSizeInBytes=" + requestSizeInBytes
                + ", ComponentFilterParcelable=" + componentFilterParcelable
                + "}";
    }
}
