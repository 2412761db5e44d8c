package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The main class representing the ExtV Metadata Service.
 * Using the ExtV Metadata Service, clients can retrieve the information of the available stations,
 * their status, and their Poster and Synopsis images.
 * The <i>ImageDimension</i> class lets the client state which image size it would like to receive.
 */
public final class ExtvMetadataV1 {

    /**
     * Defines the version of the SDK
     */
    public static final String SDK_VERSION = "04.11.00.5";

    /**
     * The Extended Video metadata error codes
     */
    public enum Error {

        /**
         * General server side error.
         */
        ERROR_SERVER_ERROR,

        /**
         * Service not found.
         */
        ERROR_SERVICE_NOT_FOUND,

        /**
         * Metadata request was not successful due to missing required field.
         */
        ERROR_REQUIRED_FIELD_MISSING,

        /**
         * Unknown Error
         */
        UNKNOWN_ERROR;

        /**
         * Get the corresponding message to an <i>Error</i>
         *
         * @param extvMetadataError error enum
         * @return A String representation of an <i>Error</i>
         */
        public static String getErrorMessage(Error extvMetadataError) {
            // A null argument throws NullPointerException at the switch. UNKNOWN_ERROR has no case
            // of its own, so it gets the same default text as any value without a case.
            String errorMessage;
            switch (extvMetadataError) {
                case ERROR_SERVER_ERROR:
                    errorMessage = "General server side error.";
                    break;

                case ERROR_SERVICE_NOT_FOUND:
                    errorMessage = "Service not found";
                    break;

                case ERROR_REQUIRED_FIELD_MISSING:
                    errorMessage = "Metadata request was not successful due to missing required field.";
                    break;

                default:
                    errorMessage = "Error code not found.";
                    break;
            }

            return errorMessage;
        }

        /**
         * @return the <i>Error</i>'s corresponding id
         */
        public int getErrorId() {
            // The id is the declaration position: ERROR_SERVER_ERROR is 0 and UNKNOWN_ERROR is 3.
            // Reordering or inserting constants changes the later ids, and
            // getExtvMetadataErrorById would then map ids produced earlier to different errors.
            return this.ordinal();
        }

        /**
         * Get the corresponding <i>Error</i> to an id
         *
         * @param errorId id
         * @return The <i>Error</i> which corresponds to the specified id
         */
        public static Error getExtvMetadataErrorById(int errorId) {
            // This is the inverse of getErrorId. An id outside 0..3 throws
            // ArrayIndexOutOfBoundsException rather than mapping to UNKNOWN_ERROR.
            return Error.values()[errorId];
        }
    }

    /**
     * An enumeration representing the commissioning status
     */
    public enum CommissioningStatus {

        /**
         * Commissioning is successful
         */
        SUCCESSFUL("Successful"),

        /**
         * Commissioning has failed
         */
        FAILED("Failed"),

        /**
         * Commissioning in progress
         */
        IN_PROGRESS("InProgress"),

        /**
         * Commissioning has been revoked
         */
        REVOKED("Revoked"),

        /**
         * System is not commissioned
         */
        NOT_COMMISSIONED("NotCommissioned"),

        /**
         * Commissioning has expired
         */
        EXPIRED("Expired");

        /**
         * String representation of the <i>CommissioningStatus</i>
         */
        private String status = null;

        /**
         * Constructor sets the status field associated to the <i>CommissioningStatus</i>
         * @param commissioningStatus commissioning status
         */
        private CommissioningStatus(String commissioningStatus) {
            status = commissioningStatus;
        }

        /**
         * @return the string representation of <i>CommissioningStatus</i>
         */
        protected String getCommissioningStatus() {
            return status;
        }

        /**
         * Get the <i>CommissioningStatus</i> whose constant name is the given String
         * @param commissioningStatus name of the status
         * @return the matching <i>CommissioningStatus</i>
         */
        protected static CommissioningStatus getCommissioningStatus(final String commissioningStatus) {
            // This matches the constant name, such as "IN_PROGRESS", not the string from
            // getCommissioningStatus(), such as "InProgress". An unknown name throws
            // IllegalArgumentException, and null throws NullPointerException.
            return CommissioningStatus.valueOf(commissioningStatus);
        }
    }

    /**
     * An enumeration to represent the station status.
     */
    public enum StationStatus {
        /**
         * Each constant carries its own spelling, returned by getStationStatus(). For example,
         * NOT_AUTHORIZED gives "NotAuthorized", so name() and that string differ for most
         * constants.
         */
        OK("OK"),
        BLOCKED("Blocked"),
        NOT_AUTHORIZED("NotAuthorized"),
        TV_BLOCKED("TVBlocked"),
        SIGNAL_LOSS("SignalLoss"),
        NOT_PRESENT("NotPresent"),
        INVALID("Invalid");

        /**
         * String representation of the Station Status
         */
        private String status = null;

        /**
         * Constructor sets the status field associated to the <i>StationStatus</i>
         * @param stationStatus station status
         */
        private StationStatus(String stationStatus) {
            status = stationStatus;
        }

        /**
         * @return the string representation of <i>StationStatus</i>
         */
        protected String getStationStatus() {
            return status;
        }
    }


    /**
     * An enumeration representing the different type of station available.
     */
    public enum StationType {
        AUDIO("Audio"),
        VIDEO("Video"),
        /**
         * The string form contains a space, unlike the constant name AUDIO_VIDEO.
         */
        AUDIO_VIDEO("Audio Video");

        /**
         * String representation of the enum
         */
        private String status = null;

        /**
         * Constructor sets the string representation of the <i>StationType</i>
         * @param type station type
         */
        StationType(String type) {
            status = type;
        }

        /**
         * @return the string representation of <i>StationType</i>
         */
        protected String getStationType() {
            return status;
        }
    }



    private Context context;

    private ExtvMetadataController controller;

    private static volatile Object lock = new Object();


    /**
     * Create an ExtV Metadata Service wrapper
     *
     */
    private ExtvMetadataV1(Context context) {
        this.context = context;
        // Each wrapper has its own controller on the same context. Every request method below only
        // delegates to it.
        controller = new ExtvMetadataController(this.context);
    }

    /**
     * Get an instance of the Extv Metadata Service wrapper
     *
     * @param InFlightProxy The InFlight instance used for the compatibility check; a new one is used if null.
     * @param extvMetadataCallback Callback used for asynchronous events
     *
     */
    public static void initService(Context context, IInFlightCallback extvMetadataCallback, InFlight InFlightProxy) {

        final String serviceName = InFlightServices.EXTV_METADATA_V1_SERVICE.getServiceName();

        // A null proxy is replaced by a fresh InFlight, so the compatibility check always runs.
        if (InFlightProxy == null) {
            InFlightProxy = new InFlight();
        }

        // On a failed check this method creates nothing and registers no listener.
        if(!InFlightProxy.checkCompatibility(context, serviceName, SDK_VERSION, extvMetadataCallback)) {
            return;
        }

        // The application context is kept instead of the caller's, so the wrapper and its
        // controller do not hold an Activity alive.
        final ExtvMetadataV1 extvMetadata = new ExtvMetadataV1(context.getApplicationContext());

        // The wrapper reaches the client only when commissioning reports SUCCESSFUL. Every other
        // status, and any metadata error, is reported as ERROR_SERVICE_UNAVAILABLE. With a null
        // callback, both outcomes are silent.
        CommissioningStatusListener commissioningStatus = new CommissioningStatusListener() {
            @Override
            public void onCommissioningStatusReceived(CommissioningStatus status) {
                if (status == CommissioningStatus.SUCCESSFUL) {
                    if (extvMetadataCallback != null) {
                        extvMetadataCallback.onInitServiceComplete(extvMetadata, serviceName);
                    }
                } else {
                    if (extvMetadataCallback != null) {
                        extvMetadataCallback.onInitServiceFailed(InFlightServices.EXTV_METADATA_V1_SERVICE.getServiceName(), InFlight.Error.ERROR_SERVICE_UNAVAILABLE);
                    }
                }
            }

            @Override
            public void onExtvMetadataError(final Error error) {
                if (extvMetadataCallback != null) {
                    extvMetadataCallback.onInitServiceFailed(InFlightServices.EXTV_METADATA_V1_SERVICE.getServiceName(), InFlight.Error.ERROR_SERVICE_UNAVAILABLE);
                }
            }
        };

        // This hands the commissioning listener to the controller. The result of initialisation
        // reaches the caller only through that listener, since this method returns nothing.
        extvMetadata.controller.getCommissioningStatus(commissioningStatus);
    }

    @Override
    protected void finalize() throws Throwable {
        // This only logs. The wrapper releases no resources when collected.
        super.finalize();
        Log.v(ExtvMetadataV1.class.getSimpleName(), "finalize()");
    }

    /**
     * Request available station information. This gets all information about what is available in
     * terms of station aboard the aircraft.
     *
     * @param listener Listener where the available station informations will be delivered,
     *                 or where the error will be.
     * @see AvailableStationInfoListener
     */
    public void getAvailableStations(AvailableStationInfoListener listener) {
        // All request methods pass straight to the controller. Results and errors arrive only
        // through the given listener.
        controller.getAvailableStations(listener);
    }

    /**
     * Get the Poster image for a station.
     *
     * @param stationId Station id for the image.
     * @param dimension Desired image size of returned data.
     * @param listener Listener where the Poster image will be delivered,
     *                 or where the error will be.
     * @see PosterImageListener
     */
    public void getStationPosterImage(int stationId, ImageDimension dimension,
                                      PosterImageListener listener) {
        controller.getStationPosterImage(stationId, dimension, listener);
    }

    /**
     * Get the status of a station.
     *
     * @param stationId Station id.
     * @param listener Listener where the status of the station will be delivered,
     *                 or where the error will be.
     * @see StationStatusListener
     */
    public void getStationStatus(int stationId, StationStatusListener listener) {
        controller.getStationStatus(stationId, listener);
    }

    /**
     * Get the synopsis image for a station.
     *
     * @param stationId : Station id for the image.
     * @param dimension : Desired image size of returned data.
     * @param synopsisImageListener Listener where the Synopsis image will be delivered,
     *                 or where the error will be.
     * @see SynopsisImageListener
     */
    public void getStationSynopsisImage(int stationId, ImageDimension dimension, SynopsisImageListener synopsisImageListener) {
        controller.getStationSynopsisImage(stationId, dimension, synopsisImageListener);
    }

    /**
     * Set the Station listing changed listener.
     * @param stationlistChangedListener The listener invoked when the station listing changes.
     * @see StationListingChangedListener
     */
    public void setStationListingChangedListener(StationListingChangedListener stationlistChangedListener) {
        controller.setStationListingChangedListener(stationlistChangedListener);
    }

    /**
     * Interface used for general ExtV Metadata responses.
     *
     */
    public interface Listener {
        /**
         * Called on an ExtV Metadata error.
         *
         * @param error Error returned from ExtV Metadata.
         */
        void onExtvMetadataError(final Error error);
    }

    /**
     * Listener used for CommissioningStatus
     *
     */
    interface CommissioningStatusListener extends Listener {

        /**
         * Called when the commissioning status is received
         * @param status commissioning status
         */
        void onCommissioningStatusReceived(final CommissioningStatus status);
    }

    public interface StationListingChangedListener extends Listener{
        /**
         * Called when the station listing has changed.
         */
        void onStationListingChanged();
    }

    /**
     * A Listener used to receive the Synopsis image.
     *
     * @see ExtvMetadataV1#getStationSynopsisImage(int,ImageDimension,SynopsisImageListener)
     */
    public interface SynopsisImageListener extends Listener {

        /**
         * Called when the Synopsis image is received
         * @param synopsis synopsis image
         */
        void onSynopsisImageReceived(Bitmap synopsis);
    }

    /**
     * A Listener used to receive the Poster image.
     *
     * @see ExtvMetadataV1#getStationPosterImage(int,ImageDimension,PosterImageListener)
     */
    public interface PosterImageListener extends Listener {
        /**
         * Called when the Poster image is received
         * @param poster poster image
         */
        void onPosterImageReceived(Bitmap poster);

    }

    /**
     * A Listener used to receive the station info list.
     *
     * @see ExtvMetadataV1#getAvailableStations(AvailableStationInfoListener)
     */
    public interface AvailableStationInfoListener extends Listener {
        /**
         * Called when the Available stations informations are retrieved.
         * @param stations returned available station info.
         */
        void onAvailableStationInfoReceived(List<StationInfo> stations);

    }

    /**
     * The status arrives as a raw Bundle, not as a StationStatus value.
     */
    public interface StationStatusListener extends Listener {
        /**
         * Called when the station status is received.
         * @param status The station status.
         */
        void onStationStatusReceived(Bundle status);

    }

    /**
     * This is the Station Info container class. It will group all information related to one station
     * together in one object to facilitate accessing it's content later on.
     *
     */
    public static class StationInfo {

        private int stationId;

        private String callSign;

        private boolean dynamic;

        private String mediaUri;

        private ArrayList<String> audioLangs;

        private HashMap<String, String> titles;

        private HashMap<String, String> descriptions;

        private StationType stationType;

        private ArrayList<String> posterSizeSelector;

        private ArrayList<String> synopsisSizeSelector;

        private Map<String, String> posterSizeSelectorMap;

        private Map<String, String> synopsisSizeSelectorMap;

        public StationInfo(int stationId, String callSign, boolean isDynamic, String mediaUri, ArrayList<String> audioLanguages,
                           HashMap<String, String> titles, HashMap<String, String> descriptions, StationType stationType,
                           String imageFormat, ArrayList<String> posterSizeSelector,
                           ArrayList<String> synopsisSizeSelector, Map<String, String> posterMapSizeSelector,
                           Map<String, String> synopsisMapSizeSelector) {

            // The lists and maps are stored by reference, not copied. Later changes made through
            // the caller's references show up in the getters.
            this.stationId = stationId;
            this.callSign = callSign;
            this.dynamic = isDynamic;
            this.mediaUri = mediaUri;
            this.audioLangs = audioLanguages;
            this.titles = titles;
            this.descriptions = descriptions;
            this.stationType = stationType;
            this.posterSizeSelector = posterSizeSelector;
            this.synopsisSizeSelector = synopsisSizeSelector;
            this.posterSizeSelectorMap = posterMapSizeSelector;
            this.synopsisSizeSelectorMap = synopsisMapSizeSelector;

        }

        /**
         * @return list of audio languages for the station.
         */
        public ArrayList<String> getAudioLang() {
            return audioLangs;
        }

        /**
         * @return a short and meaningful title for the station
         */
        public String getCallSign() {
            return callSign;
        }

        /**
         * @return the description of the station in the requested language, otherwise the first
         * description in the map of available descriptions, or an empty string if there is none.
         */
        public String getDescription(final String language) {
            // A null map gives an empty string. A null, empty or absent language falls back to
            // whichever key the HashMap iterates first, and that order is unspecified. With
            // {"en":"A","fr":"B"} and "de", either "A" or "B" may come back. A language present
            // with a null value returns null.
            if (descriptions == null) return "";

            if (language != null && !language.isEmpty() && descriptions.containsKey(language)) {
                return descriptions.get(language);
            }

            Iterator<String> descriptionIt = descriptions.keySet().iterator();
            if (descriptionIt != null && descriptionIt.hasNext()) {
                return descriptions.get(descriptionIt.next());
            }

            return "";

        }

        /**
         * @return media URI for the station.
         */
        public String getMediaUri() {
            return mediaUri;
        }

        /**
         * @return list of supported size selectors for the station Poster.
         */
        public ArrayList<String> getPosterSizeSelector() {
            return posterSizeSelector;
        }

        /**
         * @return the Poster Size Selector map for the station Poster (key value pair)
         */
        public Map<String, String> getPosterSizeSelectorMap() {
            return posterSizeSelectorMap;
        }

        /**
         * @return the station id. This is the way we'll be able to identify this station.
         */
        public int getStationId() {
            return stationId;
        }

        /**
         * @return current stationType, which can be Audio, Video, or Audio+Video.
         */
        public StationType getStationType() {
            return stationType;
        }

        /**
         * @return list of supported size selectors for the station synopsis image.
         */
        public ArrayList<String> getSynopsisSizeSelector() {
            return synopsisSizeSelector;
        }

        /**
         * @return the Synopsis Size Selector map for the station synopsis (key value pair)
         */
        public Map<String, String> getSynopsisSizeSelectorMap() {
            return synopsisSizeSelectorMap;
        }

        /**
         * @return the title of the station in the requested language, otherwise the first
         * title in the map of available titles, or an empty string if there is none.
         */
        public String getTitles(final String language) {
            // Same lookup rules as getDescription. A null map gives "". Otherwise the requested
            // language is used, else the first key in unspecified HashMap order.
            if (titles == null) return "";

            if (language != null && !language.isEmpty() && titles.containsKey(language)) {
                return titles.get(language);
            }

            Iterator<String> titleIt = titles.keySet().iterator();
            if (titleIt != null && titleIt.hasNext()) {
                return titles.get(titleIt.next());
            }

            return "";
        }

        /**
         * @return whether the media from this station is dynamic or static
         */
        public boolean isDynamic() {
            return dynamic;
        }

        /**
         * The setters are protected, so only this package and subclasses can change a StationInfo
         * after it is built.
         */
        protected void setAudioLang(ArrayList<String> audioLang) {
            this.audioLangs = audioLang;
        }

        protected void setCallSign(String callSign) {
            this.callSign = callSign;
        }

        protected void setDescription(HashMap<String, String> description) {
            this.descriptions = description;
        }

        protected void setIsDynamic(boolean isDynamic) {
            this.dynamic = isDynamic;
        }

        protected void setMediaUri(String mediaUri) {
            this.mediaUri = mediaUri;
        }

        protected void setPosterSizeSelector(ArrayList<String> posterSizeSelector) {
            this.posterSizeSelector = posterSizeSelector;
        }

        protected void setPosterSizeSelectorMap(Map<String, String> posterSizeSelectorMap) {
            this.posterSizeSelectorMap = posterSizeSelectorMap;
        }

        protected void setStationId(int stationId) {
            this.stationId = stationId;
        }

        protected void setStationType(StationType stationType) {
            this.stationType = stationType;
        }

        protected void setSynopsisSizeSelector(ArrayList<String> synopsisSizeSelector) {
            this.synopsisSizeSelector = synopsisSizeSelector;
        }

        protected void setSynopsisSizeSelectorMap(Map<String, String> synopsisSizeSelectorMap) {
            this.synopsisSizeSelectorMap = synopsisSizeSelectorMap;
        }

        protected void setTitles(HashMap<String, String> titles) {
            this.titles = titles;
        }

        @Override
        public String toString() {
            // Station type is dereferenced here and must be non-null. Audio languages, titles,
            // descriptions and the size selectors are appended directly and print as "null" when
            // missing.
            StringBuilder strb = new StringBuilder();
            strb.append("StationId: ").append(stationId)
                    .append(", Call Sign: ").append(callSign)
                    .append(", Is Dynamic: ").append(dynamic)
                    .append(", MediaUri: ").append(mediaUri)
                    .append(", Audio languages: ").append(audioLangs)
                    .append(", Titles: ").append(titles)
                    .append(", Description: ").append(descriptions)
                    .append(", Station Type: ").append(stationType.getStationType())
                    .append(", Poster size selector: ").append(posterSizeSelector)
                    .append(", Synopsis size selector: ").append(synopsisSizeSelector)
                    .append(", Poster size selector map: ").append(posterSizeSelectorMap)
                    .append(", Synopsis size selector map: ").append(synopsisSizeSelectorMap);

            return strb.toString();
        }
    }


    public static class ExtvMetadataException extends Exception {
        private Error error = null;

        /**
         * Create a new ExtvMetadataException.
         *
         * @param error error enum
         */
        public ExtvMetadataException(final Error error) {
            // The message comes from Error.getErrorMessage, so a null error throws
            // NullPointerException here.
            super(Error.getErrorMessage(error));
            this.error = error;
        }


        /**
         * @return the wrapped error
         */
        public Error getError() {
            return error;
        }
    }

}
