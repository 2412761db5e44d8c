/*
 * Maps failures from the pairing server and the data layer onto one set of seat-pairing errors,
 * each with a fixed message. Server codes go through fromApitError and data-layer failures through
 * fromDataError. Any code that either method does not recognise becomes ERROR_UNKNOWN.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.service.DataError;

import android.util.Log;

import androidx.annotation.NonNull;

public enum Error {
    // General Error
    ERROR_UNKNOWN(1500),
    ERROR_BAD_REQUEST(1501),
    ERROR_INTERNAL(1502),
    ERROR_TIMEOUT(1503),
    ERROR_BAD_RESPONSE(1504),
    ERROR_SERVICE_NOT_FOUND(1505),
    ERROR_NOT_PAIRED(1506),
    ERROR_PA_IN_PROGRESS(1507),
    ;

    /**
     * Holds the numeric code passed to each constant, such as 1503 for ERROR_TIMEOUT; getErrorId
     * does not read it.
     */
    private int value;

    Error(int val) {
        value = val;
    }

    /**
     * Returns the declaration position, not the stored code, so ERROR_TIMEOUT gives 3 and
     * ERROR_PA_IN_PROGRESS gives 7.
     */
    public final int getErrorId() {
        return this.ordinal();
    }

    /**
     * Reverses getErrorId by indexing the declaration order, so 3 gives ERROR_TIMEOUT; an id below
     * 0 or above 7 throws ArrayIndexOutOfBoundsException.
     */
    public static Error getErrorById(int id) {
        return values()[id];
    }

    public static Error fromApitError(int error) {
        Log.d("Error", "fromApitError: error=" + error);

        // Only 4000, 4001 and 5010 have a mapping; any other code, for example 5000, falls through
        // to ERROR_UNKNOWN.
        switch (error) {

            case 4000:
                return ERROR_BAD_REQUEST;

            case 4001:
                return ERROR_INTERNAL;

            case 5010:
                return ERROR_PA_IN_PROGRESS;
        }

        return ERROR_UNKNOWN;
    }

    static Error fromDataError(DataError error) {
        // Server, network, no-connection and access-forbidden failures are all reported as a
        // timeout, the same as a real data-layer timeout.
        switch (error) {
            case DATA_ERROR_SERVER_ERROR:
            case DATA_ERROR_NETWORK_ERROR:
            case DATA_ERROR_NO_CONNECTION_ERROR:
            case DATA_ERROR_ACCESS_FORBIDDEN:
                return ERROR_TIMEOUT;

            case DATA_ERROR_SERVICE_NOT_FOUND:
                return ERROR_SERVICE_NOT_FOUND;

            case DATA_ERROR_REQUIRED_FIELD_MISSING:
                return ERROR_BAD_REQUEST;

            case DATA_ERROR_TIMEOUT:
                return ERROR_TIMEOUT;
        }

        return ERROR_UNKNOWN;
    }

    @NonNull
    public final String getErrorMessage() {
        return getErrorMessage(this);
    }

    @NonNull
    static String getErrorMessage(final Error error) {
        String errorMessage;

        switch (error) {
            case ERROR_BAD_REQUEST:
                errorMessage = "Bad request. Parameters missing / incorrect";
                break;

            case ERROR_INTERNAL:
                errorMessage = "Invalid auth token";
                break;

            case ERROR_TIMEOUT:
                errorMessage = "Server timed out while waiting for confirmation from Seat";
                break;

            case ERROR_BAD_RESPONSE:
                errorMessage = "Bad response";
                break;

            case ERROR_SERVICE_NOT_FOUND:
                errorMessage = "Pairing Service not found";
                break;

            case ERROR_NOT_PAIRED:
                errorMessage = "Not Paired with Remote Seatback";
                break;

            case ERROR_PA_IN_PROGRESS:
                errorMessage = "Seat PA in progress. Cannot complete request";
                break;

            case ERROR_UNKNOWN:
                errorMessage = "General server side error";
                break;

            // Each of the eight constants has its own case, so this text appears only for a
            // constant added without a message.
            default:
                errorMessage = "Error code not found.";
        }

        return errorMessage;
    }
}
