/*
 * Turns one AdvertisementItem log event into a request that can be sent to a service over Binder.
 * The item constructor copies the item's id, zone path, language and elapsed duration. It fixes
 * the destination type to "impression" and reduces the event type enum to its ordinal.
 * writeToParcel and readFromParcel then move these seven values in one fixed order.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.adlogger;

import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementItem;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class AdLoggerRequestParcelable implements Parcelable {

    public static final Creator<AdLoggerRequestParcelable> CREATOR = new Creator<AdLoggerRequestParcelable>() {

        public AdLoggerRequestParcelable createFromParcel(Parcel in) {
            return new AdLoggerRequestParcelable(in);
        }

        public AdLoggerRequestParcelable[] newArray(int size) {
            return new AdLoggerRequestParcelable[size];
        }
    };

    private RequestType mRequestType;
    private String adId = "";
    private String zonePath = "";
    private String language = "";
    private String destinationType = "";
    /**
     * Both constructors overwrite this -1 and the empty-string defaults above, so these defaults
     * are never seen on a constructed object.
     */
    private long elapsedDuration = -1;
    /**
     * Holds an enum ordinal rather than the enum itself, so sender and receiver must share the
     * same constant order. If the constants were reordered, an ordinal such as 2 would name a
     * different event.
     */
    private int eventType;

    public AdLoggerRequestParcelable(Parcel in) {
        readFromParcel(in);
    }

    public AdLoggerRequestParcelable(RequestType type, AdvertisementItem item) {
        mRequestType = type;
        adId = item.getAdvertisementId();
        zonePath = item.getZonePath();
        // Always "impression" for objects built from an item. Only setDestinationType changes it.
        destinationType = "impression";
        language = item.getLanguage();
        elapsedDuration = item.getElapsedDuration();
        eventType = item.getEventType().ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdId() {
        return adId;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public long getElapsedDuration() {
        return elapsedDuration;
    }

    public int getEventType() {
        return eventType;
    }

    public String getLanguage() {
        return language;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getZonePath() {
        return zonePath;
    }

    /**
     * The order is type id, ad id, zone path, destination type, language, the long duration and
     * the int event type. Destination type comes before language here, even though the constructor
     * sets them the other way round. readLong must stay paired with writeLong, or every later
     * value shifts.
     */
    public void readFromParcel(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        adId = in.readString();
        zonePath = in.readString();
        destinationType = in.readString();
        language = in.readString();
        elapsedDuration = in.readLong();
        eventType = in.readInt();
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public void setElapsedDuration(long elapsedDuration) {
        this.elapsedDuration = elapsedDuration;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRequestType(RequestType requestType) {
        mRequestType = requestType;
    }

    public void setZonePath(String zonePath) {
        this.zonePath = zonePath;
    }

    @Override
    public String toString() {
        return "AdLoggerRequestParcelable [RequestType=" + mRequestType + ", Ad id = " + adId
                + ", zone path = " + zonePath + ", type = " + destinationType
                + ", Elapsed duration = " + elapsedDuration + ", Event type = " + eventType + " ]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // mRequestType must be set before writing, because its id leads the parcel and is read
        // without a check.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(adId);
        out.writeString(zonePath);
        out.writeString(destinationType);
        out.writeString(language);
        out.writeLong(elapsedDuration);
        out.writeInt(eventType);
    }
}
