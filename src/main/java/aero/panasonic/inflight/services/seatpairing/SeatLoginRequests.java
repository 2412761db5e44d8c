/*
 * Handles seat login: it sends getSeatLoginState and loginSeat requests through the shared
 * SeatController and listens for login events that the seat pushes on its own. The constructor
 * registers this object as the controller's seat-login listener, so onLoginEventFromSeat receives
 * unsolicited payloads. Those payloads are unwrapped into an RCMessage and, when they are
 * seatLoginEvent messages, turned into a SeatLoginStatus for the listener stored by
 * setOnSeatLoginStateChangedListener. Replies to requests go to a SeatLoginResponseListener made
 * for each call, which falls back to that same stored listener when the caller gave none.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessage;
import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SeatLoginRequests implements SeatController.SeatLoginChangedSeatControlListener {

  private static final String TAG = "requestRemoveItemsFromSeat";
  private SeatController controller;
  /**
   * Set by setOnSeatLoginStateChangedListener and possibly null, so every use checks it first. It
   * receives pushed login events, parse errors, and replies to requests that carried no listener.
   */
  private SeatLoginV1.OnSeatLoginStateChangedListener loginStateListener;

  public SeatLoginRequests(SeatPairingV1 pairing) {
    controller = pairing.getSeatPairingController();
    controller.setSeatLoginListener(this);
  }

  @Override
  public void onSeatPairingStatusChanged(SeatPairingV1.PairStatus status) {
    Log.v(TAG, "onLoginEventFromSeat: " + status.name());
  }

  @Override
  public void onConnectionReset() {
    Log.v(TAG, "LOGIN onConnectionReset() ");
  }

  @Override
  public void onLoginEventFromSeat(JSONObject payload) {
    Log.v(TAG, "onLoginEventFromSeat: " + payload);
    // Events whose method is not seatLoginEvent are dropped here and never reach the listener.
    if (isSeatLoginEvent(payload)) {
      SeatLoginV1.SeatLoginStatus state = parseLoginState(payload);
      if (loginStateListener != null) {
        loginStateListener.onSeatLoginStateReceived(state);
      }
    }
  }

  /**
   * Reads a request reply whose data field is text holding JSON; e.g. data containing the text
   * {"state":"logged_in"} gives STATUS_LOGGED_IN. A missing data or state field, or text that does
   * not parse, gives STATUS_UNKNOWN.
   */
  private static SeatLoginV1.SeatLoginStatus parseStateFromData(JSONObject response) {
    try {
      if (response != null && response.has("data")) {
        JSONObject obj = new JSONObject(response.getString("data"));
        if (obj.has("state")) {
          return toLoginStatus(obj.getString("state"));
        }
      }
    } catch (JSONException e) {
      Log.exception(e);
    }
    return SeatLoginV1.SeatLoginStatus.STATUS_UNKNOWN;
  }

  /**
   * Any exception while parsing, not only JSONException, is reported to the stored listener as
   * ERROR_UNKNOWN, and the event is then treated as not a login event.
   */
  private boolean isSeatLoginEvent(JSONObject payload) {
    try {
      if (parsePayload(payload) != null
          && parsePayload(payload).methodName.equalsIgnoreCase("seatLoginEvent")) {
        return true;
      }
    } catch (Exception e) {
      if (loginStateListener != null) {
        loginStateListener.onSeatLoginError(SeatLoginV1.SeatLoginError.ERROR_UNKNOWN);
      }
      Log.exception(e);
    }
    return false;
  }

  /**
   * A state-change event carries args.value equal to seat_login_state_changed, ignoring case, with
   * the state in args.payload.state. Any other shape gives STATUS_UNKNOWN, which the caller still
   * passes to the listener.
   */
  private SeatLoginV1.SeatLoginStatus parseLoginState(JSONObject payload) {
    try {
      RCMessage msg = parsePayload(payload);
      if (msg != null) {
        if (msg.args.has("value")) {
          String t = msg.args.getString("value");
          if (t.equalsIgnoreCase("seat_login_state_changed") && msg.args.has("payload")) {
            JSONObject payloadObject = msg.args.getJSONObject("payload");
            if (payloadObject != null && payloadObject.has("state")) {
              String state = payloadObject.getString("state");
              return toLoginStatus(state);
            }
          }
        }
      }
    } catch (JSONException e) {
      if (loginStateListener != null) {
        loginStateListener.onSeatLoginError(SeatLoginV1.SeatLoginError.ERROR_UNKNOWN);
      }
      Log.exception(e);
    }
    return SeatLoginV1.SeatLoginStatus.STATUS_UNKNOWN;
  }

  /**
   * Matching is exact and case-sensitive: only logged_in and not_logged_in are recognised, so
   * Logged_In gives STATUS_UNKNOWN. A null state throws inside the switch and is caught, which
   * also gives STATUS_UNKNOWN.
   */
  private static SeatLoginV1.SeatLoginStatus toLoginStatus(String state) {
    try {
      switch (state) {
        case "logged_in":
          return SeatLoginV1.SeatLoginStatus.STATUS_LOGGED_IN;
        case "not_logged_in":
          return SeatLoginV1.SeatLoginStatus.STATUS_NOT_LOGGED_IN;
        default:
          return SeatLoginV1.SeatLoginStatus.STATUS_UNKNOWN;
      }
    } catch (Exception e) {
      Log.exception(e);
    }
    return SeatLoginV1.SeatLoginStatus.STATUS_UNKNOWN;
  }

  /**
   * The outer payload field is text holding the RCMessage JSON, and without that field the result
   * is null. Text that does not parse also reports ERROR_UNKNOWN to the stored listener before
   * returning null.
   */
  private RCMessage parsePayload(JSONObject payload) {
    try {
      if (payload.has("payload")) {
        return new RCMessage(new JSONObject(payload.getString("payload")));
      }
    } catch (JSONException e) {
      if (loginStateListener != null) {
        loginStateListener.onSeatLoginError(SeatLoginV1.SeatLoginError.ERROR_UNKNOWN);
      }
      Log.exception(e);
    }
    return null;
  }

  public final void getSeatLoginState(SeatLoginAttr config,
      SeatLoginV1.OnSeatLoginStateChangedListener listener) {
    // The state listener is passed where an OnSeatLoginListener is expected;
    // SeatLoginResponseListener tells the two uses apart by checking its runtime type.
    sendRequest(RCMessageBuilder.buildRequest("getSeatLoginState", config.toJson()).toString(),
        listener);
  }

  public final void loginSeatWithCredentials(SeatLoginAttr config,
      SeatLoginV1.OnSeatLoginListener listener) {
    sendRequest(RCMessageBuilder.buildRequest("loginSeat", config.toJson()).toString(), listener);
  }

  /**
   * Both public request methods funnel through here; without a controller the caller is told
   * ERROR_NOT_PAIRED and nothing is sent.
   */
  private void sendRequest(String jsonBody, SeatLoginV1.OnSeatLoginListener listener) {
    if (controller != null) {
      controller.sendSyncMessage(jsonBody,
          new SeatLoginResponseListener(listener));
    } else {
      listener.onSeatLoginError(SeatLoginV1.SeatLoginError.ERROR_NOT_PAIRED);
    }
  }

  public final void setOnSeatLoginStateChangedListener(
      SeatLoginV1.OnSeatLoginStateChangedListener loginStateListener) {
    this.loginStateListener = loginStateListener;
  }

  private final class SeatLoginResponseListener implements
      SeatController.SyncRemoteControlMessageListener {

    private SeatLoginV1.OnSeatLoginListener listener;
    /**
     * Holds the enclosing instance so that replies can reach the stored loginStateListener when no
     * listener was given for the call.
     */
    private SeatLoginRequests outer;

    protected SeatLoginResponseListener(SeatLoginV1.OnSeatLoginListener listener) {
      outer = SeatLoginRequests.this;
      this.listener = listener;
    }

    @Override
    public final void onSeatRemoteControlCommandSendError(DataError error) {
      if (listener != null) {
        listener.onSeatLoginError(SeatLoginV1.SeatLoginError.fromDataError(error));
      }
    }

    @Override
    public final void onSeatRemoteControlCommandDataError(int code) {
      if (listener != null) {
        listener.onSeatLoginError(SeatLoginV1.SeatLoginError.fromApiError(code));
      }
    }

    @Override
    public final void onSeatRemoteControlCommandSendSuccess(JSONObject response) {
      if (listener != null) {
        // A state listener, as passed by getSeatLoginState, gets the state parsed from the reply.
        // A plain login listener only gets onSeatLoginSuccess, and the reply body is ignored.
        if (listener instanceof SeatLoginV1.OnSeatLoginStateChangedListener) {
          ((SeatLoginV1.OnSeatLoginStateChangedListener) listener)
              .onSeatLoginStateReceived(parseStateFromData(response));
        } else {
          listener.onSeatLoginSuccess();
        }
      } else {
        if (outer.loginStateListener != null) {
          outer.loginStateListener.onSeatLoginStateReceived(parseStateFromData(response));
        }
      }
    }
  }
}
