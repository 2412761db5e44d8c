package aero.panasonic.inflight.services.data.listener;

import aero.panasonic.inflight.services.data.fs.event.Event;

/**
 * Receives the file server events a callback manager forwards to its clients.
 */
public interface EventListener extends ErrorListener {

    void onEventUpdate(Event event);
}
