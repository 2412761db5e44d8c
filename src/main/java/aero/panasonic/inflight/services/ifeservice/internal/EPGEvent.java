package aero.panasonic.inflight.services.ifeservice.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Electronic program guide events of the on-board event server. The server name of the ex-TV
 * data change event stands nowhere in this tree, so it is empty here.
 */
public enum EPGEvent {
    EX_TV_DATA_CHANGE("");

    private static final Map<String, EPGEvent> EVENT_MAP = new HashMap<>();
    private final String serverEvent;

    EPGEvent(String serverEvent) {
        this.serverEvent = serverEvent;
    }

    public String getServerEvent() {
        return serverEvent;
    }

    /** The event with this server name, null for none. */
    public static EPGEvent getEPGEventByServerEvent(String serverEvent) {
        return EVENT_MAP.get(serverEvent);
    }

    /** The id the clients receive: the ordinal. */
    public static int getEPGEventId(EPGEvent event) {
        return event.ordinal();
    }

    public static Set<String> getServerEventSet() {
        return EVENT_MAP.keySet();
    }

    static {
        for (EPGEvent event : values()) {
            EVENT_MAP.put(event.serverEvent, event);
        }
    }
}
