/*
 * Gives apps seat login: logging in with credentials, asking for the current login state, and
 * registering a listener for state changes. Failures are reported as SeatLoginError values, built
 * from data-layer errors or server codes, and each value has a fixed message.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.service.DataError;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Entry point for logging into the paired seat. Each call forwards to one SeatLoginRequests.
 */
@WorkerThread
public class SeatLoginV1 {

  /**
   * Seat Login error codes returned from Seat as response for sent command.
   */
  public enum SeatLoginError {
    ERROR_UNKNOWN(1500),
    ERROR_BAD_REQUEST(1501),
    ERROR_INTERNAL_ERROR(1502),
    ERROR_CONNECTION_ERROR(1503),
    ERROR_BAD_RESPONSE(1504),
    ERROR_SERVICE_NOT_FOUND(1505),
    ERROR_SEAT_PA_IN_PROGRESS(1506),
    ERROR_NOT_PAIRED(1600),
    ERROR_REJECTED(1701);

    /**
     * Holds the numeric code for each constant, such as 1600 for ERROR_NOT_PAIRED; getErrorId
     * returns the declaration position instead.
     */
    private int value;

    SeatLoginError(int val) {
      value = val;
    }

    /**
     * Follows declaration order, so ERROR_UNKNOWN gives 0 and ERROR_REJECTED gives 8.
     */
    public final int getErrorId() {
      return this.ordinal();
    }

    /**
     * Indexes the declaration order, so 7 gives ERROR_NOT_PAIRED; any id outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static SeatLoginError getSeatLoginErrorById(int id) {
      return values()[id];
    }

    protected static SeatLoginError fromDataError(DataError error) {
      // Connection-type failures and timeouts both become ERROR_CONNECTION_ERROR. Neither this
      // method nor fromApiError produces ERROR_NOT_PAIRED, ERROR_REJECTED, ERROR_BAD_RESPONSE or
      // ERROR_SEAT_PA_IN_PROGRESS.
      switch (error) {
        case DATA_ERROR_SERVER_ERROR:
        case DATA_ERROR_NETWORK_ERROR:
        case DATA_ERROR_NO_CONNECTION_ERROR:
        case DATA_ERROR_ACCESS_FORBIDDEN:
          return ERROR_CONNECTION_ERROR;

        case DATA_ERROR_SERVICE_NOT_FOUND:
          return ERROR_SERVICE_NOT_FOUND;

        case DATA_ERROR_REQUIRED_FIELD_MISSING:
          return ERROR_BAD_REQUEST;

        case DATA_ERROR_TIMEOUT:
          return ERROR_CONNECTION_ERROR;

        default:
          return ERROR_UNKNOWN;
      }
    }

    public static SeatLoginError fromApiError(int error) {
      // Both 401 and 4000 mean a bad request and 4001 an internal error; anything else, such as
      // 5010, becomes ERROR_UNKNOWN.
      switch (error) {
        case 401:
        case 4000:
          return ERROR_BAD_REQUEST;
        case 4001:
          return ERROR_INTERNAL_ERROR;
      }

      return ERROR_UNKNOWN;
    }

    public static String getErrorMessage(SeatLoginError error) {
      String errorMessage;
      // A null error throws NullPointerException at this switch. Every constant has a case, so the
      // default text appears only for a constant added without one.
      switch (error) {
        case ERROR_BAD_REQUEST:
          errorMessage = "Bad request. Parameters missing / incorrect";
          break;
        case ERROR_NOT_PAIRED:
          errorMessage = "Device is not paired.";
          break;
        case ERROR_INTERNAL_ERROR:
          errorMessage = "Internal error";
          break;
        case ERROR_SERVICE_NOT_FOUND:
          errorMessage = "General server side error.";
          break;
        case ERROR_CONNECTION_ERROR:
          errorMessage = "Failed to connect to Pairing Server";
          break;
        // ERROR_SERVICE_NOT_FOUND shares the message of ERROR_UNKNOWN.
        case ERROR_SEAT_PA_IN_PROGRESS:
          errorMessage = "Public Announcement in progress";
          break;
        case ERROR_BAD_RESPONSE:
          errorMessage = "Bad response received from Seat";
          break;
        case ERROR_UNKNOWN:
          errorMessage = "General server side error.";
          break;
        case ERROR_REJECTED:
          errorMessage = "Request has been rejected by Seat";
          break;
        default:
          errorMessage = "Error code not found.";
      }
      return errorMessage;
    }


  }

  /**
   * Different seat login status.
   */
  public enum SeatLoginStatus {
    STATUS_UNKNOWN, STATUS_NOT_LOGGED_IN, STATUS_LOGGED_IN
  }

  /**
   * Callback interface for Seat Login status result.
   */
  public static interface OnSeatLoginListener {
    void onSeatLoginSuccess();
    void onSeatLoginError (SeatLoginError error);
  }

  /**
   * Callback interface for Seat Login state result.
   */
  public static interface OnSeatLoginStateChangedListener extends OnSeatLoginListener {
    /**
     * Because it extends OnSeatLoginListener, a state listener must also implement the login
     * success and error callbacks.
     */
    void onSeatLoginStateReceived(SeatLoginStatus loginState);
  }

  private SeatLoginRequests handler;

  /**
   * Package-private, so instances come from code in this package.
   */
  SeatLoginV1(@NonNull final SeatPairingV1 seatPairing) {
    handler = new SeatLoginRequests(seatPairing);
  }

  public void loginSeatWithCredentials(@NonNull SeatLoginAttr attributes, @NonNull OnSeatLoginListener listener) {
    handler.loginSeatWithCredentials(attributes, listener);
  }

  public void getSeatLoginState(@NonNull SeatLoginAttr attributes,
      @NonNull OnSeatLoginStateChangedListener listener) {
    handler.getSeatLoginState(attributes, listener);
  }

  public void setOnSeatLoginStateChangedListener(
      @NonNull OnSeatLoginStateChangedListener listener) {
    handler.setOnSeatLoginStateChangedListener(listener);
  }

}
