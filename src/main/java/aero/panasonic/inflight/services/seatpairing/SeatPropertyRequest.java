/*
 * Sends a set-property request to the paired seat and reports the outcome to a listener supplied
 * by the caller. RCMessageBuilder builds the request body, and the SeatController's
 * sendAsyncMessage sends it. That call's success callback carries no reply data, so success is
 * signalled without a payload. Events pushed from the seat are only logged.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONObject;

class SeatPropertyRequest implements SeatController.UserPrefsTransferSeatControllListener {

  private SeatController controller;

  public SeatPropertyRequest(SeatPairingV1 seat) {
    controller = seat.getSeatPairingController();
  }

  @Override
  public void onSeatPairingStatusChanged(SeatPairingV1.PairStatus status) {
    // Do nothing
  }

  @Override
  public void onEventFromSeat(JSONObject payload) {
    Log.v("SeatPairing", "User prefs  EVENT: " + payload.toString());
  }

  public final void setSeatProperty(JSONObject body,
      SeatPropertyTransferV1.SeatPropertyTransferListener listener) {
    final String json = RCMessageBuilder.buildSetProperty(body).toString();
    // A null controller means the seat is not paired, so the listener gets ERROR_NOT_PAIRED
    // immediately and nothing is sent.
    if (controller != null) {
      controller.sendAsyncMessage(json,
          new PropertyTransferCallback(listener));
    } else {
      listener.onSeaPropertyTransferError(Error.ERROR_NOT_PAIRED);
    }
  }


  private final class PropertyTransferCallback implements
      SeatController.AsyncRemoteControlMessageListener {

    private SeatPropertyTransferV1.SeatPropertyTransferListener listener;

    protected PropertyTransferCallback(
        SeatPropertyTransferV1.SeatPropertyTransferListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onSeatRemoteControlCommandSendError(DataError error) {
      // Send failures map through Error.fromDataError and API codes through fromApitError, and
      // both end in onSeaPropertyTransferError.
      listener.onSeaPropertyTransferError(Error.fromDataError(error));
    }

    @Override
    public final void onSeatRemoteControlCommandDataError(int code) {
      listener.onSeaPropertyTransferError(Error.fromApitError(code));
    }

    @Override
    public final void onSeatRemoteControlCommandSendSuccess() {
      listener.onSeatPropertyTransferSuccess();
    }
  }
}
