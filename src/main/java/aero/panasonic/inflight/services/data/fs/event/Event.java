package aero.panasonic.inflight.services.data.fs.event;

/**
 * One file server event: its name (for example "core.service_control.service_change") and its
 * data as JSON text.
 */
public class Event {

    private final String eventName;
    private final String data;

    public Event(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return eventName + " " + data;
    }
}
