package aero.panasonic.inflight.services.ifeservice.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shopping availability events of the on-board event server. Which events these are and their server names
 * stand nowhere in this tree, so the enum has no constants and no server event is routed to it.
 */
public enum ShoppingEventType {
    ;

    private static final Map<String, ShoppingEventType> EVENT_MAP = new HashMap<>();
    private final String serverEvent;

    ShoppingEventType(String serverEvent) {
        this.serverEvent = serverEvent;
    }

    public String getServerEvent() {
        return serverEvent;
    }

    /** The event with this server name, null for none. */
    public static ShoppingEventType getShoppingEventByServerEvent(String serverEvent) {
        return EVENT_MAP.get(serverEvent);
    }

    /** The id the clients receive: the ordinal. */
    public static int getShoppingEventTypeId(ShoppingEventType event) {
        return event.ordinal();
    }

    public static Set<String> getServerEventSet() {
        return EVENT_MAP.keySet();
    }

    static {
        for (ShoppingEventType event : values()) {
            EVENT_MAP.put(event.serverEvent, event);
        }
    }
}
