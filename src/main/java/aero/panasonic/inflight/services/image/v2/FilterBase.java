package aero.panasonic.inflight.services.image.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;

/**
 * Base for request filters. It holds the language, requested fields and flight identifier that
 * subclasses pack into a MetadataFilterParcelable.
 */
abstract class FilterBase {
    protected FlightIdentifierAttrs flightIdentifierAttrs = null;
    private String mLanguageCode;
    private String mRequestedFields;


    /**
     * Returns the list of requested members which will be present in the json response
     * @return The list of metadata members present in the json response
     */
    public String getRequestedFields() {
        return this.mRequestedFields;
    }

    /**
     * Set IFE identification data (flight, etc... )
     * @param flightIdentifierAttrs The FlightIdentifierAttrs object to gather data about flight
     */
    public void setFlightIdentifierAttris(FlightIdentifierAttrs flightIdentifierAttrs) {
        this.flightIdentifierAttrs = flightIdentifierAttrs;
    }

    /**
     * Set the preferred language for the fields to be returned in the json answer
     * @param languageCode Preferred language code of the returned members
     * (see ISO 639-1 Language codes)
     */
    public void setLanguage(String languageCode) {
        this.mLanguageCode = languageCode;
    }

    /**
     * Specify the list of members you want to receive in the JSON reply
     * @param requestedFields A list of comma separated strings indicating the members
     *                        which will be present in the json response
     */
    public void setRequestedFields(String requestedFields) {
        this.mRequestedFields = requestedFields;
    }

    /**
     * The base parcelable carries only requested fields and language, and flightIdentifierAttrs is
     * not copied. A subclass that needs the identifier must override this, as ImageFilter does.
     */
    protected MetadataFilterParcelable toParcelable(){
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setRequestedFields(this.mRequestedFields);
        parcelable.setLang(this.mLanguageCode);
        return parcelable;
    }
}
