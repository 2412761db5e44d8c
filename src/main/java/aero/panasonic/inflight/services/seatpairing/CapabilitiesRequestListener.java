package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.service.DataError;

import org.json.JSONObject;

/**
 * Every outcome stores a capabilities object and then calls the listener exactly once. The
 * listener must not be null.
 */
final class CapabilitiesRequestListener implements SeatController.SyncRemoteControlMessageListener {

    private SeatController.SeatServiceCapabilitiesReceivedListener listener;

    /**
     * Constructs a new listener and saves the given listener for use when handling responses.
     *
     * @param listener SeatServiceCapabilitiesReceivedListener implementation that will respond to the event
     */
    CapabilitiesRequestListener(final SeatController.SeatServiceCapabilitiesReceivedListener listener) {
        this.listener = listener;
    }

    /*
     Handles the response to getSeatServiceCapabilities, storing the received capabilities
     and notifying the listener.
     */
    @Override
    public final void onSeatRemoteControlCommandSendSuccess(final JSONObject payload) {
        SeatCapabilitiesManager.currentCapabilities = new SeatCapabilities(payload);
        listener.onSeatServiceCapabilitiesReceived();
    }

    @Override
    public final void onSeatRemoteControlCommandDataError(final int dataErrorCode) {
        // Any failure replaces capabilities received earlier with the defaults. The defaults are
        // null after SeatCapabilitiesManager.clear().
        SeatCapabilitiesManager.currentCapabilities = SeatCapabilitiesManager.defaultCapabilities;
        listener.onSeatServiceCapabilitiesReceived();
    }

    @Override
    public final void onSeatRemoteControlCommandSendError(final DataError dataError) {
        SeatCapabilitiesManager.currentCapabilities = SeatCapabilitiesManager.defaultCapabilities;
        listener.onSeatServiceCapabilitiesReceived();
    }


}
