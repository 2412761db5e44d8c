/*
 * Value holder for one advertisement impression, which AdLoggerController.logImpression wraps in a
 * LogImpressionRequest and packages into the request parcelable. The id, zone path and destination
 * fields are fixed at construction, while language, event type and elapsed duration can be changed
 * afterwards.
 */
package aero.panasonic.inflight.services.advertisementlogger.v1;

import aero.panasonic.inflight.services.utils.Log;

public class AdvertisementItem
{
    private String TAG = AdvertisementItem.class.getSimpleName();

    private String advertisementId = "";
    private String zonePath = "";
    private String destinationName = "";
    private String destinationType = "";
    private String mLanguage = "";
    /**
     * -1 is the default when no duration has been set.
     */
    private long elapsedDuration = -1;
    private AdEventType eventType = AdEventType.START;

    public AdvertisementItem()
    {
    }

    /**
     * Arguments take destinationType before destinationName, the reverse of the field order. Any
     * argument may be null, and a null or empty adId or zonePath makes logImpression drop the
     * item.
     */
    public AdvertisementItem(String adId, String zonePath, String destinationType,
            String destinationName, String language)
    {
        this.advertisementId = adId;
        this.zonePath = zonePath;
        this.destinationName = destinationName;
        this.destinationType = destinationType;
        this.mLanguage = language;

        Log.v(TAG, "AdvertisementItem: " + adId + ", " + zonePath + ", "
                + destinationName + ", " + destinationType + ", " + language);
    }

    public String getAdvertisementId()
    {
        return advertisementId;
    }

    public String getDestinationName()
    {
        return destinationName;
    }

    public String getDestinationType()
    {
        return destinationType;
    }

    public long getElapsedDuration()
    {
        return elapsedDuration;
    }

    public AdEventType getEventType()
    {
        return eventType;
    }

    public String getLanguage()
    {
        return mLanguage;
    }

    public String getZonePath()
    {
        return zonePath;
    }

    public void setElapsedDuration(long elapsedDuration)
    {
        this.elapsedDuration = elapsedDuration;
    }

    public void setEventType(AdEventType eventType)
    {
        this.eventType = eventType;
    }

    public void setLanguage(String language)
    {
        this.mLanguage = language;
    }

    /**
     * Omits zonePath and the destination fields, so logged items do not show them.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append(": ")
                .append("adId: ").append(advertisementId)
                .append(", Language: ").append(mLanguage)
                .append(", Event type: ").append(eventType)
                .append(", Elapsed duration: ").append(elapsedDuration);

        return sb.toString();
    }
}
