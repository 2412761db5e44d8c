/*
 * Translates between typed event values and the dotted event-name strings exchanged with the
 * server, in both directions. Four static EnumMaps hold the system, flight-data, seat and survey
 * mappings, and only the constructor fills them. At least one instance must therefore be created
 * before any lookup; until then forward lookups give empty strings and reverse lookups give null,
 * except the seat ones, which give their default. Other categories take their names from the
 * enum's own getServerEvent or toString, or from fixed-name getters whose strings getEventType
 * matches when it classifies an incoming name.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.crew.services.creworder.v1.CrewEvents;
import aero.panasonic.inflight.services.flightdata.FlightDataV1Info;
import aero.panasonic.inflight.services.ifeservice.internal.EPGEvent;
import aero.panasonic.inflight.services.ifeservice.internal.ExConnectEvent;
import aero.panasonic.inflight.services.ifeservice.internal.ShoppingEventType;
import aero.panasonic.inflight.services.seatpairing.SeatEvents;
import aero.panasonic.inflight.services.surveys.SurveyEvents;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;

final class EventNameMapper {

  /**
   * Shared by every instance; constructing again re-puts identical pairs, so the maps do not grow.
   * EnumMap iterates keys in ordinal order, which decides which key the reverse lookups test
   * first.
   */
  private static EnumMap<SystemV1Events, String> systemEventMessages =
      new EnumMap<>(SystemV1Events.class);
  private static EnumMap<FlightDataV1Info, String> flightDataMessages =
      new EnumMap<>(FlightDataV1Info.class);
  private static EnumMap<SeatEvents, String> seatEventMessages =
      new EnumMap<>(SeatEvents.class);
  private static EnumMap<SurveyEvents, String> surveyEventMessages =
      new EnumMap<>(SurveyEvents.class);

  /**
   * Unmapped events, and all events before the constructor has run, give an empty string rather
   * than null.
   */
  static String getSystemEventMessage(final SystemV1Events systemEvent) {
    if (systemEventMessages.containsKey(systemEvent)) {
      return systemEventMessages.get(systemEvent);
    } else {
      return "";
    }
  }

  /**
   * Reads each id as a FlightDataV1Info ordinal and emits names in input order. Ids at or beyond
   * the enum's size are dropped, while unmapped values keep their slot as an empty string.
   * CURRENT_UTC_DATE expands to two entries, so the result can be longer than the input: a list
   * holding only its ordinal yields core.flightdata.current_utc_date followed by
   * core.flightdata.current_utc_time.
   */
  static List<String> getFlightDataMessages(final List<Integer> events) {

    ArrayList<String> flightDataEventString = new ArrayList<String>();
    Iterator<Integer> flightDataEventsIterator = events.iterator();
    while (flightDataEventsIterator.hasNext()) {
      final Integer event = (Integer) flightDataEventsIterator.next();
      // The comparison unboxes the Integer, so a null id throws NullPointerException here.
      if (event < FlightDataV1Info.values().length) {
        final FlightDataV1Info flightData = FlightDataV1Info.values()[event];
        flightDataEventString.add(
            flightDataMessages.containsKey(flightData)
                ? flightDataMessages.get(flightData)
                : "");
        // The extra name has no key of its own in flightDataMessages; findFlightDataInfo and
        // getEventType recognise it explicitly and map it back to CURRENT_UTC_DATE and
        // FLIGHT_DATA.
        if (FlightDataV1Info.values()[event] == FlightDataV1Info.CURRENT_UTC_DATE) {
          flightDataEventString.add("core.flightdata.current_utc_time");
        }
      }
    }
    return flightDataEventString;
  }

  /**
   * Same ordinal-to-name conversion as getFlightDataMessages, for SystemV1Events and with no
   * expansion: one entry per in-range id, empty for unmapped values.
   */
  static List<String> getSystemEventMessages(final List<Integer> events) {
    ArrayList<String> systemEventStrings = new ArrayList<String>();
    Iterator<Integer> systemEventIdsIterator = events.iterator();
    while (systemEventIdsIterator.hasNext()) {
      final Integer systemEvent = (Integer) systemEventIdsIterator.next();
      if (systemEvent < SystemV1Events.values().length) {
        final SystemV1Events systemEventObj = SystemV1Events.values()[systemEvent];
        systemEventStrings.add(
            systemEventMessages.containsKey(systemEventObj)
                ? systemEventMessages.get(systemEventObj)
                : "");
      }
    }
    return systemEventStrings;
  }

  /**
   * The name comes from the enum itself rather than from a map here, so this works even before the
   * constructor has run.
   */
  static String getEpgServerEvent(final EPGEvent epgEvent) {
    return epgEvent.getServerEvent();
  }

  /**
   * returns the List of crew event string.
   *
   * @see CrewEvents
   * @param events - list of Crew events
   * @return - List of crew related events.
   */
  static List<String> getCrewEventNames(final List<CrewEvents> events) {
    // Each name is the constant's toString, one per input element and in the same order;
    // getEventType recognises crew names through CrewEvents.getServerEventSet instead.
    ArrayList<String> crewEventString = new ArrayList<String>();
    for (CrewEvents crewEvent : events) {
      crewEventString.add(crewEvent.toString());
    }
    return crewEventString;
  }

  static String getExConnectServerEvent(final ExConnectEvent exConnectEvent) {
    return exConnectEvent.getServerEvent();
  }

  static String getShoppingServerEvent(final ShoppingEventType shoppingEvent) {
    return shoppingEvent.getServerEvent();
  }

  /**
   * Like getSystemEventMessage, an unmapped survey type or empty maps give an empty string.
   */
  static String getSurveyMessage(final SurveyEvents surveyType) {
    if (surveyEventMessages.containsKey(surveyType)) {
      return surveyEventMessages.get(surveyType);
    } else {
      return "";
    }
  }

  /**
   * Every map-reading method in this class depends on this having run at least once. Enum values
   * without a put here resolve to an empty string going forward and are never found going
   * backward.
   */
  EventNameMapper() {

    // Several system names start with core.flightdata; because getEventType tests this map first,
    // those names classify as SYSTEM, not FLIGHT_DATA.
    systemEventMessages.put(SystemV1Events.PA, "core.flightdata.td_id_x2_pa_state");
    systemEventMessages.put(SystemV1Events.DECOMPRESSION, "core.flightdata.td_id_decompression");
    systemEventMessages.put(
        SystemV1Events.LOCAL_NETWORK_AVAILABILITY, "local.network.available");
    systemEventMessages.put(SystemV1Events.NO_OP, "core.event_server.nop");
    systemEventMessages.put(
        SystemV1Events.WEIGHT_ON_WHEELS, "core.flightdata.td_id_weight_on_wheels");

    flightDataMessages.put(FlightDataV1Info.TAIL_NUMBER, "core.flightdata.tail_number");
    flightDataMessages.put(FlightDataV1Info.ALTITUDE, "core.flightdata.altitude_feet");
    flightDataMessages.put(
        FlightDataV1Info.DEPARTURE_IATA, "core.flightdata.departure_iata");
    flightDataMessages.put(
        FlightDataV1Info.DEPARTURE_ICAO, "core.flightdata.departure_icao");
    flightDataMessages.put(
        FlightDataV1Info.DESTINATION_IATA, "core.flightdata.destination_iata");
    flightDataMessages.put(
        FlightDataV1Info.DESTINATION_ICAO, "core.flightdata.destination_icao");
    flightDataMessages.put(
        FlightDataV1Info.DISTANCE_FROM_DEPARTURE,
        "core.flightdata.distance_from_departure_nautical_miles");
    flightDataMessages.put(
        FlightDataV1Info.DISTANCE_TO_DESTINATION,
        "core.flightdata.distance_to_destination_nautical_miles");
    flightDataMessages.put(FlightDataV1Info.FLIGHT_NUMBER, "core.flightdata.flight_number");
    flightDataMessages.put(
        FlightDataV1Info.GROUND_SPEED, "core.flightdata.ground_speed_knots");
    flightDataMessages.put(
        FlightDataV1Info.DEPARTURE_COORDINATES, "core.flightdata.departure_coordinates");
    flightDataMessages.put(
        FlightDataV1Info.CURRENT_COORDINATES, "core.flightdata.current_coordinates");
    flightDataMessages.put(
        FlightDataV1Info.DESTINATION_COORDINATES,
        "core.flightdata.destination_coordinates");
    flightDataMessages.put(
        FlightDataV1Info.OUTSIDE_AIR_TEMP, "core.flightdata.outside_air_temp_celsius");
    flightDataMessages.put(
        FlightDataV1Info.TIME_TO_DESTINATION,
        "core.flightdata.time_to_destination_minutes");
    flightDataMessages.put(
        FlightDataV1Info.TRUE_HEADING, "core.flightdata.true_heading_degree");
    flightDataMessages.put(
        FlightDataV1Info.WIND_DIRECTION, "core.flightdata.wind_direction_degree");
    flightDataMessages.put(
        FlightDataV1Info.WIND_SPEED, "core.flightdata.wind_speed_knots");
    flightDataMessages.put(
        FlightDataV1Info.HEAD_WIND_SPEED, "core.flightdata.head_wind_speed_knots");
    flightDataMessages.put(
        FlightDataV1Info.DESTINATION_UTC_OFFSET,
        "core.flightdata.destination_utc_offset_minutes");
    flightDataMessages.put(
        FlightDataV1Info.DEPARTURE_UTC_OFFSET,
        "core.flightdata.departure_utc_offset_minutes");
    flightDataMessages.put(
        FlightDataV1Info.ESTIMATED_ARRIVAL_TIME,
        "core.flightdata.estimated_arrival_time_utc");
    flightDataMessages.put(
        FlightDataV1Info.TIME_AT_TAKEOFF, "core.flightdata.takeoff_time_utc");
    flightDataMessages.put(
        FlightDataV1Info.TIME_AT_ORIGIN, "core.flightdata.time_at_origin");
    flightDataMessages.put(
        FlightDataV1Info.TIME_AT_DESTINATION, "core.flightdata.time_at_destination");
    flightDataMessages.put(FlightDataV1Info.MACH, "core.flightdata.flight_speed_mach");
    flightDataMessages.put(FlightDataV1Info.FLIGHT_PHASE, "core.flightdata.flight_phase");
    flightDataMessages.put(
        FlightDataV1Info.OPEN_FLIGHT, "core.route_control.open_flight_complete");
    flightDataMessages.put(
        FlightDataV1Info.CLOSE_FLIGHT, "core.route_control.close_flight_complete");
    flightDataMessages.put(
        FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE,
        "core.flightdata.distance_covered_percentage");
    flightDataMessages.put(
        FlightDataV1Info.CURRENT_UTC_DATE, "core.flightdata.current_utc_date");
    flightDataMessages.put(FlightDataV1Info.AIRCRAFT_TYPE, "core.flightdata.aircraft_type");

    // This is the only seat entry, and findSeatEvent and getSeatMessages fall back to this same
    // key and name for anything unmapped.
    seatEventMessages.put(SeatEvents.S_SEAT_EVENTS_NOTIFY, "core.remote_comm.message");

    surveyEventMessages.put(SurveyEvents.SHOW, "core.surveys.show");
  }

  /**
   * Each fixed-name getter below returns a literal that getEventType also compares against; if one
   * changes without the other, events sent under that name no longer classify.
   */
  static String getInventoryItemAdjustment() {
    return "cmi.shopping.inventory.item_adjustment";
  }

  static String getLoggingSetEvent() {
    return "core.logging.set";
  }

  /**
   * Linear reverse search that compares names case-sensitively. It returns the first key in
   * ordinal order whose name matches, or null when none matches or the constructor has not run.
   */
  static SystemV1Events findSystemEvent(final String eventName) {
    for (SystemV1Events key : systemEventMessages.keySet()) {
      if (systemEventMessages.get(key).equals(eventName)) {
        return key;
      }
    }
    return null;
  }

  static String getPackageLoadStatusEvent() {
    return "core.lms.package_load_status";
  }

  static String getStationsChangedEvent() {
    return "core.extv_metadata.stations_changed";
  }

  static String getConnectingGateDataUpdateEvent() {
    return "core.connecting_gate.data_update";
  }

  /**
   * Reverse search like findSystemEvent, except that the alias core.flightdata.current_utc_time,
   * in any case, returns CURRENT_UTC_DATE as soon as the first non-matching key has been tested.
   * With empty maps the loop never runs, so even the alias gives null.
   */
  static FlightDataV1Info findFlightDataInfo(final String eventName) {
    for (FlightDataV1Info key : flightDataMessages.keySet()) {
      if (flightDataMessages.get(key).equals(eventName)) {
        return key;
      } else if (eventName.equalsIgnoreCase("core.flightdata.current_utc_time")) {
        return FlightDataV1Info.CURRENT_UTC_DATE;
      }
    }
    return null;
  }

  static String getServiceChangeEvent() {
    return "core.service_control.service_change";
  }

  static String getMapUpdateEvent() {
    return "core.maps.map_update";
  }

  /**
   * Tests the sources in a fixed order and returns on the first hit, so an earlier test wins. Map
   * lookups compare case-sensitively, while the literal names ignore case. Example:
   * core.flightdata.td_id_ltn_last_update_time is not a flightDataMessages value, so it passes the
   * FLIGHT_DATA test and lands on LTN_UPDATE. Names that match nothing give null.
   */
  static EventType getEventType(final String eventName) {
    if (systemEventMessages.containsValue(eventName)) {
      return EventType.SYSTEM;
    } else if (flightDataMessages.containsValue(eventName)
        || "core.flightdata.current_utc_time".equalsIgnoreCase(eventName)) {
      return EventType.FLIGHT_DATA;
    } else if (seatEventMessages.containsValue(eventName)) {
      return EventType.SEAT_PAIRING;
    } else if (eventName.equalsIgnoreCase("core.maps.map_update")) {
      return EventType.BROADCAST_MAPS;
    } else if (eventName.equalsIgnoreCase("core.service_control.service_change")) {
      return EventType.SYSTEM_SERVICE;
    } else if (eventName.equalsIgnoreCase("core.logging.set")) {
      return EventType.PAC_INTERNAL;
    } else if (eventName.equalsIgnoreCase("cmi.shopping.inventory.item_adjustment")) {
      return EventType.INVT_ADJST;
    } else if (eventName.equalsIgnoreCase("cmi.service_discovery.service_state_change")) {
      return EventType.SERVICE_DISCOVERY;
    } else if (eventName.equalsIgnoreCase("core.lms.package_load_status")) {
      return EventType.CMNT_ACTIVATION;
    } else if (eventName.equalsIgnoreCase("core.flightdata.td_id_ltn_last_update_time")) {
      return EventType.LTN_UPDATE;
    } else if (eventName.equalsIgnoreCase("core.extv_metadata.stations_changed")) {
      return EventType.STN_LISTING_CHANGED;
    } else if (eventName.equalsIgnoreCase("core.connecting_gate.data_update")
        || eventName.equalsIgnoreCase("core.connecting_gate.data_clear")) {
      return EventType.CG_UPDATE;
    } else if (ShoppingEventType.getServerEventSet().contains(eventName)) {
      return EventType.SHOPPING_AVAILABILITY;
    } else if (ExConnectEvent.getServerEventSet().contains(eventName)) {
      return EventType.EX_CONNECT;
    } else if (surveyEventMessages.containsValue(eventName)) {
      return EventType.SURVEYS;
    } else if (CrewEvents.getServerEventSet().contains(eventName)) {
      return EventType.CREW_ORDER;
    }
    return null;
  }

  /**
   * Unlike the other reverse lookups this never returns null: an unmatched name, or an empty map,
   * yields S_SEAT_EVENTS_NOTIFY.
   */
  static SeatEvents findSeatEvent(final String eventName) {
    for (SeatEvents key : seatEventMessages.keySet()) {
      if (seatEventMessages.get(key).equals(eventName)) {
        return key;
      }
    }
    return SeatEvents.S_SEAT_EVENTS_NOTIFY;
  }

  /**
   * Returns the event string for the corresponding event.
   *
   * @param crewEvent - a Crew event name
   * @return - corresponding string value for the crew event type
   */
  static String getCrewEventName(final CrewEvents crewEvent) {
    // Uses the same toString naming as getCrewEventNames, for a single event.
    return crewEvent.toString();
  }

  static String getServiceStateChangeEvent() {
    return "cmi.service_discovery.service_state_change";
  }

  static String getLtnLastUpdateTimeEvent() {
    return "core.flightdata.td_id_ltn_last_update_time";
  }

  static String getConnectingGateDataClearEvent() {
    return "core.connecting_gate.data_clear";
  }

  /**
   * Does the same ordinal-based conversion as getSystemEventMessages for SurveyEvents:
   * out-of-range ids are dropped and unmapped values stay as empty strings.
   */
  static List<String> getSurveyMessages(final List<Integer> events) {
    ArrayList<String> surveyEventString = new ArrayList<String>();
    Iterator<Integer> surveyEventIdsIterator = events.iterator();
    while (surveyEventIdsIterator.hasNext()) {
      final Integer surveyEvent = (Integer) surveyEventIdsIterator.next();
      if (surveyEvent < SurveyEvents.values().length) {
        final SurveyEvents surveyEventObj = SurveyEvents.values()[surveyEvent];
        surveyEventString.add(
            surveyEventMessages.containsKey(surveyEventObj)
                ? surveyEventMessages.get(surveyEventObj)
                : "");
      }
    }
    return surveyEventString;
  }

  /**
   * Does the same conversion for SeatEvents, except that unmapped in-range values default to
   * core.remote_comm.message instead of an empty string, matching findSeatEvent's fallback.
   * Example: even before the constructor runs, an in-range id yields core.remote_comm.message.
   */
  static List<String> getSeatMessages(final List<Integer> events) {
    ArrayList<String> seatEventString = new ArrayList<String>();
    Iterator<Integer> seatEventIdsIterator = events.iterator();
    while (seatEventIdsIterator.hasNext()) {
      final Integer seatEvent = (Integer) seatEventIdsIterator.next();
      if (seatEvent < SeatEvents.values().length) {
        SeatEvents seatEventObj = SeatEvents.values()[seatEvent];
        seatEventString.add(
            seatEventMessages.containsKey(seatEventObj)
                ? seatEventMessages.get(seatEventObj)
                : "core.remote_comm.message");
      }
    }
    return seatEventString;
  }
}
