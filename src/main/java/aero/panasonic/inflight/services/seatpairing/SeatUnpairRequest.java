/*
 * Carries a seat unpair request and turns its outcome into calls on a
 * SeatUnPairingCompleteListener. The superclass SeatRequest holds the controller, request type and
 * listener, and toParcelable packs the request type and the stored JSON string into a
 * SeatPairingRequestParcelable. Failures arrive in onSeatDataError and replies in
 * onSeatDataSuccess. Each is first passed to the superclass, then mapped to a SeatPairingV1.Error
 * or to completion and delivered through postToClient. A successful unpair also resets the
 * controller's pairing state.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

final class SeatUnpairRequest extends SeatRequest<SeatPairingV1.SeatUnPairingCompleteListener> {

  /**
   * Holds the string passed in as requestType, which is carried as the last field of the
   * parcelable.
   */
  private String requestJson;

  public SeatUnpairRequest(SeatController seatController, String requestType,
      SeatPairingV1.SeatUnPairingCompleteListener listener) {
    super(seatController, RequestType.REQUEST_UNPAIR, listener);
    requestJson = requestType;
  }

  protected final SeatPairingRequestParcelable toParcelable() {
    return new SeatPairingRequestParcelable(getRequestType(), "", "", "", "", requestJson);
  }

  @Override
  final void onSeatDataError(DataError error) {
    super.onSeatDataError(error);
    final SeatPairingV1.Error locError;
    // Connection-type failures (server, network, no connection, forbidden, timeout) collapse into
    // one connection error. Any DataError not listed gives SEAT_UNPAIRING_ERROR_UNKNOWN.
    switch (error) {
      case DATA_ERROR_SERVER_ERROR:
      case DATA_ERROR_NETWORK_ERROR:
      case DATA_ERROR_NO_CONNECTION_ERROR:
      case DATA_ERROR_ACCESS_FORBIDDEN:
      case DATA_ERROR_TIMEOUT:
        locError = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_CONNECTION_ERROR;
        break;
      case DATA_ERROR_SERVICE_NOT_FOUND:
        locError = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_SERVICE_NOT_FOUND;
        break;
      default:
        locError = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_UNKNOWN;
    }
    // locError is final because the anonymous Runnable captures it, and the listener is checked
    // for null only when the Runnable runs.
    postToClient(new Runnable() {
      @Override
      public final void run() {
        if (listener != null) {
          listener.onSeatUnpairError(locError);
        }
      }
    });
  }

  @Override
  final void onSeatDataSuccess(Bundle bundle) {
    super.onSeatDataSuccess(bundle);
    try {
      JSONObject jsonResponse = new JSONObject(bundle.getString("data_response"));
      // Code 2006 reports a completed unpairing
      if (jsonResponse.optInt("code") == 2006) {
        // The pairing state is reset before the completion callback is posted, so the reset has
        // already happened by the time the listener runs.
        seatController.getPairingState().reset();
        postToClient(new Runnable() {
          @Override
          public final void run() {
            if (listener != null) {
              listener.onSeatUnPairingComplete();
            }
          }
        });
      } else {
        SeatPairingV1.Error errorCode;
        // Other reply codes map one to one; e.g. a reply of {"code":5000} gives
        // SEAT_UNPAIRING_ERROR_UNPAIR_FAILED and 5010 gives the in-progress error. A missing code
        // reads as 0 through optInt and falls to SEAT_UNPAIRING_ERROR_UNKNOWN.
        switch (jsonResponse.optInt("code")) {
          case 5010:
            errorCode = SeatPairingV1.Error.SEAT_INITIATE_PAIRING_ERROR_PA_IN_PROGRESS;
            break;

          case 5000:
            errorCode = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_UNPAIR_FAILED;
            break;

          case 4001:
            errorCode = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_INTERNAL_ERROR;
            break;

          case 4000:
            errorCode = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_BAD_REQUEST;
            break;

          default:
            errorCode = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_UNKNOWN;
            break;
        }
        postToClient(new Runnable() {
          @Override
          public final void run() {
            if (listener != null) {
              listener.onSeatUnpairError(errorCode);
            }
          }
        });
      }
    } catch (JSONException e) {
      // A data_response that is not valid JSON is reported as SEAT_UNPAIRING_ERROR_UNKNOWN,
      // through postToClient like the other outcomes.
      final SeatPairingV1.Error errorCode = SeatPairingV1.Error.SEAT_UNPAIRING_ERROR_UNKNOWN;
      postToClient(new Runnable() {
        @Override
        public final void run() {
          if (listener != null) {
            listener.onSeatUnpairError(errorCode);
          }
        }
      });
    }
  }
}
