package aero.panasonic.inflight.services.airportinfo;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

/**
 * The AirportInfoV1 class, represents the entry point to query for get ICAO code to City name mapping.
 * To be notified when all requests are complete, {@see AirportInfoRequestCompleteListener } must be used
 * in addition to the response listener {@see AirportInfoResponseListener }.
 * Requests with more than 250 ICAOs are sent in several batches.
 *
 */
public class AirportInfoV1 {


    private AirportInfoController controller;
    /** The SDK version. */
    public static final String SDK_VERSION = BuildConfig.VERSION;


    /**
     * Use AirportInfo service with the application {@link Context}.
     *
     * @param context the application context
     */
    private AirportInfoV1(Context context) {

        // The controller starts its request thread and begins binding to the data service right
        // away.
        controller = new AirportInfoController(context);

    }

    /**
     * Will instantiate an {@link AirportInfoV1} object.
     * Checks whether the service is compatible with the current platform.
     *
     * @param context           The application context.
     * @param listener          {@link IInFlightCallback} Callback when the {@link AirportInfoV1} has been initialized and then when this service can be used.
     * @param compatibilityInfo {@see InFlight} object {@link InFlight}
     *                          If sdk developers want a custom way to determine whether the {@link AirportInfoV1} can be run on the current platform version.
     */
    public static void initService(Context context, IInFlightCallback listener, InFlight compatibilityInfo) {

        boolean isSuccess = true;
        final String serviceName = InFlightServices.AIRPORT_INFO_V1_SERVICE.getServiceName();

        // With no InFlight object supplied, a default one performs the compatibility check.
        if (compatibilityInfo == null) {

            compatibilityInfo = new InFlight();
        }

        isSuccess = compatibilityInfo.checkCompatibility(context, serviceName, SDK_VERSION, listener);

        // On a failed check, no instance is created and onInitServiceComplete is not called from
        // here.
        if (isSuccess == false) {

            return;
        }

        // The application context is used because the controller keeps the context and the service
        // binding for its whole lifetime.
        AirportInfoV1 airportInfoApi = new AirportInfoV1(context.getApplicationContext());

        if (listener != null) {
            listener.onInitServiceComplete(airportInfoApi, serviceName);
        }

    }

    /**
     * Clean-up.
     */
    @Override
    protected void finalize() throws Throwable {

        // Unbinding and stopping the request thread run from here. They wait until this object is
        // garbage collected.
        super.finalize();
        final String TAG = this.getClass().getSimpleName();
        Log.v(TAG, "finalize()");
        if (controller != null) {
            controller.onStop();
        }
    }


    /**
     * Request City names for a List of ICAO codes.
     *
     * @param list of ICAO code.
     */
    public void requestCityNamesByIcao(List<String> list) {
        // Lists longer than 250 codes are sent in several batches. Each batch gives its own
        // response callback, and the complete listener reports the end.
        controller.requestCityNamesByIcao(list);
    }

    /**
     * Set the In flight request complete callback.  This is required if you have > 250 ICAOs as it can generate multiple error callbacks
     * @param listener {@link AirportInfoRequestCompleteListener}
     *
     */
    public void setAirportInfoRequestCompleteListener(AirportInfoRequestCompleteListener listener){

        // With more than one batch, a single request can produce several response or error
        // callbacks. This listener marks when no batches remain.
        controller.setAirportInfoRequestCompleteListener(listener);
    }

    /**
     * Set the In-flight request callback.
     *
     * @param listener {@link AirportInfoResponseListener }
     *
     */
    public void setAirportInfoResponseListener(AirportInfoResponseListener listener) {

        controller.setAirportInfoResponseListener(listener);

    }

    /**
     * The AirportInfoResponseListener callback interface.
     */
    public interface AirportInfoResponseListener {
        /**
         * Called if the request succeeds.
         *
         * @param jsonArray   The JSONArray response from the server.
         * @param requestedIcaos Input ICAO list
         */
        void onAirportInfoReceived(JSONArray jsonArray, List<String> requestedIcaos);

        /**
         *  Called if the request fails.
         * @param error {@link AirportInfoError}
         */
        void onAirportInfoError(AirportInfoV1.AirportInfoError error);

    }

    /**
     * The AirportInfoRequestCompleteListener callback interface.  This is required in addition to the response listener {@see AirportInfoResponseListener }
     * because lists of > 250 ICAOs are split into several requests.
     */
    public interface AirportInfoRequestCompleteListener {
        /**
         * Called when no more requests are pending.
         *
         */
        void onAirportInfoRequestComplete();


    }

    /**
     * Error ids are the ordinals of these constants, and those ids are passed between threads. The
     * order of the constants must not change.
     */
    public enum AirportInfoError {
        AIRPORT_INFO_ERROR_UNKNOWN,
        AIRPORT_INFO_ERROR_BAD_REQUEST,
        AIRPORT_INFO_ERROR_CONNECTION_ERROR,
        AIRPORT_INFO_ERROR_BAD_RESPONSE,
        AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND;


        /**
         * Use to retrieve the id of the error.
         *
         * @return airportInfo error id
         */
        public int getErrorId() {
            return this.ordinal();
        }

        /**
         * Use to retrieve the airport info Error of the Id returned by getErrorId.
         *
         * @return AirportInfoEntity Error
         */
        public static AirportInfoError getErrorById(int id) {
            // An id outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            return AirportInfoError.values()[id];
        }

        /**
         * Use to retrieve the airport info Error of the Id returned by getErrorId.
         *
         * @return AirportInfoEntity Error
         */
        public static AirportInfoError getAirportInfoErrorById(int id) {
            // Same lookup as getErrorById, with the same range rule.
            return AirportInfoError.values()[id];
        }


        public static String getErrorMessage(AirportInfoError airportInfoError) {
            String errorMessage = "";
            switch (airportInfoError) {
                case AIRPORT_INFO_ERROR_UNKNOWN:
                    errorMessage = "Unknown error.";
                    break;
                case AIRPORT_INFO_ERROR_BAD_REQUEST:
                    errorMessage = "Bad request error.";
                    break;
                case AIRPORT_INFO_ERROR_CONNECTION_ERROR:
                    errorMessage = "Connection error.";
                    break;
                case AIRPORT_INFO_ERROR_SERVICE_NOT_FOUND:
                    errorMessage = "Service not found.";
                    break;
                case AIRPORT_INFO_ERROR_BAD_RESPONSE:
                    errorMessage = "Bad response from server.";
                    break;
                default:
                    errorMessage = "Error code not found.";
            }
            return errorMessage;
        }
    }
}
