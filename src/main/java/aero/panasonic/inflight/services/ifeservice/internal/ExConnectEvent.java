package aero.panasonic.inflight.services.ifeservice.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ExConnect events of the on-board event server. Which events these are and their server names
 * stand nowhere in this tree, so the enum has no constants and no server event is routed to it.
 */
public enum ExConnectEvent {
    ;

    private static final Map<String, ExConnectEvent> EVENT_MAP = new HashMap<>();
    private final String serverEvent;

    ExConnectEvent(String serverEvent) {
        this.serverEvent = serverEvent;
    }

    public String getServerEvent() {
        return serverEvent;
    }

    /** The event with this server name, null for none. */
    public static ExConnectEvent getExConnectionEventByServerEvent(String serverEvent) {
        return EVENT_MAP.get(serverEvent);
    }

    /** The id the clients receive: the ordinal. */
    public static int getExConnectEventId(ExConnectEvent event) {
        return event.ordinal();
    }

    public static Set<String> getServerEventSet() {
        return EVENT_MAP.keySet();
    }

    static {
        for (ExConnectEvent event : values()) {
            EVENT_MAP.put(event.serverEvent, event);
        }
    }
}
