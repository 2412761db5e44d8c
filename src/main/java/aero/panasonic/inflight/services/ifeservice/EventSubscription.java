package aero.panasonic.inflight.services.ifeservice;

/**
 * One event the system event proxy has subscribed at the server: the event id within its type.
 * Two subscriptions are equal when id and type are, so a subscription can be removed by value.
 */
final class EventSubscription {

    private final int eventId;
    private final EventType eventType;

    EventSubscription(int eventId, EventType eventType) {
        this.eventId = eventId;
        this.eventType = eventType;
    }

    int getEventId() {
        return eventId;
    }

    EventType getEventType() {
        return eventType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventSubscription)) {
            return false;
        }
        EventSubscription other = (EventSubscription) o;
        return eventId == other.eventId && eventType == other.eventType;
    }

    @Override
    public int hashCode() {
        return eventId * 31 + (eventType != null ? eventType.hashCode() : 0);
    }
}
