/*
 * Maps crew order events between server event-name strings, small integer ids and enum constants,
 * and returns INVALID for anything it does not recognise.
 */
package aero.panasonic.inflight.crew.services.creworder.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public enum CrewEvents {
  ORDER_STATUS_CHANGE("core.cmi.shopping.orders.status_change"),
  NEW_ORDER_ADDED("core.cmi.shopping.orders.new_order"),
  ORDER_UPDATED("core.cmi.shopping.orders.update"),
  INVALID("");

  /**
   * Filled by the static block below from the three real events; INVALID is left out, so its name
   * never resolves back to it.
   */
  static Map<String, CrewEvents> EVENT_MAP = new HashMap<>();
  private String  mEventName;

  CrewEvents(String eventName) {
    mEventName = eventName;
  }

  /**
   * Ids 0 to 2 follow declaration order, which matches ordinal(). Any other id, including
   * INVALID's own 3, yields INVALID.
   */
  public static CrewEvents getCrewEventsById(int id) {
    switch (id) {
      case 0:
        return ORDER_STATUS_CHANGE;
      case 1:
        return NEW_ORDER_ADDED;
      case 2:
        return ORDER_UPDATED;
      default:
    }
    return INVALID;
  }

  public static int getCrewEventsId(CrewEvents crewEvent) {
    return crewEvent.ordinal();
  }

  public static CrewEvents getCrewOrderEventByServerEvent(String serverEvent) {
    CrewEvents event = EVENT_MAP.get(serverEvent);
    if(null != event)
      return event;

    return INVALID;
  }

  public static Set<String> getServerEventSet() {
    // Returns the map's live key view, which holds the three server event names.
    return EVENT_MAP.keySet();
  }

  @Override
  public final String toString() {
    return mEventName;
  }

  static {
    EVENT_MAP.put(ORDER_STATUS_CHANGE.mEventName, ORDER_STATUS_CHANGE);
    EVENT_MAP.put(NEW_ORDER_ADDED.mEventName, NEW_ORDER_ADDED);
    EVENT_MAP.put(ORDER_UPDATED.mEventName, ORDER_UPDATED);
  }
}
