/*
 * Runnable posted to the client's Handler that passes the handler's current controller list to the
 * changed-listener, doing nothing when either is null.
 */
package aero.panasonic.inflight.services.seatpairing;

final class MediaChangedNotifier implements Runnable {
    private SeatRemoteControlHandler handler;

    MediaChangedNotifier(SeatRemoteControlHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (handler.controllerChangedListener != null && handler.controllers != null) {
            handler.controllerChangedListener.onSeatMediaRemoteControllerChanged(handler.controllers);
        }
    }
}
