/*
 * Translates between client-side event enums and the dotted server event names. Four static
 * EnumMaps hold the system, flight-data, seat and survey names and are shared by all callers.
 * Other categories come from fixed strings returned by the getter methods, or from server-event
 * sets on the enums themselves. getEventType sorts an incoming server name into a category. The
 * getXxxEventNames methods turn lists of enum ordinals into server names. getSystemEvent,
 * getFlightDataInfo and getSeatEvent map a server name back to a constant.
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
import java.util.List;

final class ServerEventMapper {

    /**
     * Keys are enum constants and values are server names. Building a second instance puts the
     * same pairs again, which replaces equal values, so the maps' contents do not change.
     */
    static private EnumMap<SystemV1Events, String> systemEvents = new EnumMap<>(SystemV1Events.class);
    static private EnumMap<FlightDataV1Info, String> flightDataEvents = new EnumMap<>(FlightDataV1Info.class);
    static private EnumMap<SeatEvents, String> seatEvents = new EnumMap<>(SeatEvents.class);
    static private EnumMap<SurveyEvents, String> surveyEvents = new EnumMap<>(SurveyEvents.class);

    /**
     * Categories are checked in this order and the first match wins. Map and set checks compare
     * names exactly, but the single-name checks ignore case. For example, "CORE.MAPS.MAP_UPDATE"
     * gives BROADCAST_MAPS, but "CORE.SURVEYS.SHOW" does not match the survey map. serverEvent
     * must be non-null: a null passes the first checks and then throws NullPointerException at the
     * map-update comparison.
     */
    static EventType getEventType(String serverEvent) {
        if (systemEvents.containsValue(serverEvent)) {
            return EventType.SYSTEM;
        } else if (flightDataEvents.containsValue(serverEvent) || "core.flightdata.current_utc_time".equalsIgnoreCase(serverEvent)) {
            return EventType.FLIGHT_DATA;
        } else if (seatEvents.containsValue(serverEvent)) {
            return EventType.SEAT_PAIRING;
        } else if (serverEvent.equalsIgnoreCase(getMapUpdateEvent())) {
            return EventType.BROADCAST_MAPS;
        } else if (serverEvent.equalsIgnoreCase(getServiceChangeEvent())) {
            return EventType.SYSTEM_SERVICE;
        } else if (serverEvent.equalsIgnoreCase(getLoggingSetEvent())) {
            return EventType.PAC_INTERNAL;
        } else if (serverEvent.equalsIgnoreCase(getShoppingItemAdjustmentEvent())) {
            return EventType.INVT_ADJST;
        } else if (serverEvent.equalsIgnoreCase(getServiceStateChangeEvent())) {
            return EventType.SERVICE_DISCOVERY;
        } else if (serverEvent.equalsIgnoreCase(getPackageLoadStatusEvent())) {
            return EventType.CMNT_ACTIVATION;
        } else if (serverEvent.equalsIgnoreCase(getLtnLastUpdateTimeEvent())) {
            return EventType.LTN_UPDATE;
        } else if (serverEvent.equalsIgnoreCase(getStationsChangedEvent())) {
            return EventType.STN_LISTING_CHANGED;
        } else if (serverEvent.equalsIgnoreCase(getConnectingGateDataUpdateEvent()) ||
                serverEvent.equalsIgnoreCase(getConnectingGateDataClearEvent())) {
            return EventType.CG_UPDATE;
        } else if (ShoppingEventType.getServerEventSet().contains(serverEvent)) {
            return EventType.SHOPPING_AVAILABILITY;
        } else if (ExConnectEvent.getServerEventSet().contains(serverEvent)) {
            return EventType.EX_CONNECT;
        } else if (surveyEvents.containsValue(serverEvent)) {
            return EventType.SURVEYS;
        } else if (CrewEvents.getServerEventSet().contains(serverEvent)) {
            return EventType.CREW_ORDER;
        }
        // Null means the name matched no known category.
        return null;
    }

    /**
     * An unmapped constant gives an empty string rather than null.
     */
    static String getSystemEventName(SystemV1Events systemEvent) {
        if (systemEvents.containsKey(systemEvent)) {
            return systemEvents.get(systemEvent);
        }
        return "";
    }

    static List<String> getSystemEventNames(List<Integer> systemEventInts) {
        List<String> systemEventValues = new ArrayList<>();
        for (int systemEventInt : systemEventInts) {
            // Each int is treated as an enum ordinal. Ordinals at or beyond the enum's length are
            // skipped, so the result can be shorter than the input. A negative ordinal throws
            // ArrayIndexOutOfBoundsException. A constant with no map entry adds an empty string.
            if (systemEventInt < SystemV1Events.values().length) {
                SystemV1Events systemEventType = SystemV1Events.values()[systemEventInt];
                systemEventValues.add(systemEvents.containsKey(systemEventType) ? systemEvents.get(systemEventType) : "");
            }
        }
        return systemEventValues;
    }

    static String getEpgEventName(EPGEvent epgEvent) {
        return epgEvent.getServerEvent();
    }

    static List<String> getFlightDataEventNames(List<Integer> flightDataEvents) {
        List<String> values = new ArrayList<>();

        for (Integer flightDataEvent : flightDataEvents) {
            if (flightDataEvent < FlightDataV1Info.values().length) {
                FlightDataV1Info flightDataInfoType = FlightDataV1Info.values()[flightDataEvent];
                values.add(ServerEventMapper.flightDataEvents.containsKey(flightDataInfoType) ?
                        ServerEventMapper.flightDataEvents.get(flightDataInfoType) : "");
                // CURRENT_UTC_DATE adds two names. For example, its ordinal alone yields
                // ["core.flightdata.current_utc_date", "core.flightdata.current_utc_time"], so
                // callers get both server names.
                if (FlightDataV1Info.values()[flightDataEvent] == FlightDataV1Info.CURRENT_UTC_DATE) {
                    values.add("core.flightdata.current_utc_time");
                }
            }
        }
        return values;
    }

    static String getCrewEventName(CrewEvents crewEvent) {
        return crewEvent.toString();
    }

    /**
     * Keeps the input order, one name per constant, each taken from toString as in
     * getCrewEventName.
     */
    static List<String> getCrewEventNames(List<CrewEvents> crewEvents) {
        List<String> values = new ArrayList<>();
        for(CrewEvents crewEvent  : crewEvents) {
            values.add(crewEvent.toString());
        }
        return values;
    }

    static String getShoppingEventName(ShoppingEventType shoppingEventType) {
        return shoppingEventType.getServerEvent();
    }

    static String getExConnectEventName(ExConnectEvent exConnectEvent) {
        return exConnectEvent.getServerEvent();
    }

    static String getSurveyEventName(SurveyEvents surveyEvent) {
        if (surveyEvents.containsKey(surveyEvent)) {
            return surveyEvents.get(surveyEvent);
        }
        return "";
    }

    static List<String> getSurveyEventNames(List<Integer> systemEventInts) {
        List<String> surveyEventValues = new ArrayList<>();
        for (int surveyEventInt : systemEventInts) {
            // Same ordinal rules as getSystemEventNames: out-of-range ints are skipped and
            // unmapped constants give "".
            if (surveyEventInt < SurveyEvents.values().length) {
                SurveyEvents surveyEventType = SurveyEvents.values()[surveyEventInt];
                surveyEventValues.add(surveyEvents.containsKey(surveyEventType) ? surveyEvents.get(surveyEventType) : "");
            }
        }
        return surveyEventValues;
    }

    /**
     * These fixed names are matched by getEventType ignoring case, and they are not stored in any
     * of the maps.
     */
    static String getLtnLastUpdateTimeEvent() {
        return "core.flightdata.td_id_ltn_last_update_time";
    }

    static String getMapUpdateEvent() {
        return "core.maps.map_update";
    }

    static String getLoggingSetEvent() {
        return "core.logging.set";
    }

    static String getServiceChangeEvent() {
        return "core.service_control.service_change";
    }

    static String getStationsChangedEvent() {
        return "core.extv_metadata.stations_changed";
    }

    static String getServiceStateChangeEvent() {
        return "cmi.service_discovery.service_state_change";
    }

    static String getShoppingItemAdjustmentEvent() {
        return "cmi.shopping.inventory.item_adjustment";
    }

    static String getConnectingGateDataUpdateEvent() {
        return "core.connecting_gate.data_update";
    }

    static String getConnectingGateDataClearEvent() {
        return "core.connecting_gate.data_clear";
    }

    static String getPackageLoadStatusEvent() {
        return "core.lms.package_load_status";
    }

    static SystemV1Events getSystemEvent(String serverEvent) {
        // Exact, case-sensitive reverse lookup in enum declaration order. It returns null when no
        // value equals serverEvent, which includes the case where the maps are still empty.
        for (SystemV1Events event : systemEvents.keySet()) {
            if (systemEvents.get(event).equals(serverEvent)) {
                return event;
            }
        }
        return null;
    }

    static List<String> getSeatEventNames(List<Integer> seatEventInts) {
        List<String> seatEventValues = new ArrayList<>();
        for (int seatEventInt : seatEventInts) {
            if (seatEventInt < SeatEvents.values().length) {
                SeatEvents seatEventType = SeatEvents.values()[seatEventInt];
                // Unlike the other name lists, an unmapped seat constant falls back to
                // "core.remote_comm.message", not an empty string.
                seatEventValues.add(seatEvents.containsKey(seatEventType) ? seatEvents.get(seatEventType) :
                        "core.remote_comm.message");
            }
        }
        return seatEventValues;
    }

    static FlightDataV1Info getFlightDataInfo(String serverEvent) {
        // The "current_utc_time" check sits inside the loop. It is reached after the first entry
        // fails to match, so it works only once the map has entries; with an empty map the method
        // returns null even for that name.
        for (FlightDataV1Info event : flightDataEvents.keySet()) {
            if (flightDataEvents.get(event).equals(serverEvent)) {
                return event;
            } else if (serverEvent.equalsIgnoreCase("core.flightdata.current_utc_time")) {
                return FlightDataV1Info.CURRENT_UTC_DATE;
            }
        }
        return null;
    }

    static SeatEvents getSeatEvent(String seatEvent){
        for (SeatEvents event : seatEvents.keySet()) {
            if (seatEvents.get(event).equals(seatEvent)) {
                return event;
            }
        }
        // An unknown name maps to S_SEAT_EVENTS_NOTIFY instead of null, matching the fallback
        // string used in getSeatEventNames.
        return SeatEvents.S_SEAT_EVENTS_NOTIFY;
    }

    // Fills the shared lookup tables; they stay empty until an instance is created.
    ServerEventMapper() {
        systemEvents.put(SystemV1Events.PA, "core.flightdata.td_id_x2_pa_state");
        systemEvents.put(SystemV1Events.DECOMPRESSION, "core.flightdata.td_id_decompression");
        systemEvents.put(SystemV1Events.LOCAL_NETWORK_AVAILABILITY, "local.network.available");
        systemEvents.put(SystemV1Events.NO_OP, "core.event_server.nop");
        systemEvents.put(SystemV1Events.WEIGHT_ON_WHEELS, "core.flightdata.td_id_weight_on_wheels");
        systemEvents.put(SystemV1Events.ZONAL_PA, "core.flightdata.zonal_passenger_announcement");

        flightDataEvents.put(FlightDataV1Info.TAIL_NUMBER, "core.flightdata.tail_number");
        flightDataEvents.put(FlightDataV1Info.ALTITUDE, "core.flightdata.altitude_feet");
        flightDataEvents.put(FlightDataV1Info.DEPARTURE_IATA, "core.flightdata.departure_iata");
        flightDataEvents.put(FlightDataV1Info.DEPARTURE_ICAO, "core.flightdata.departure_icao");
        flightDataEvents.put(FlightDataV1Info.DESTINATION_IATA, "core.flightdata.destination_iata");
        flightDataEvents.put(FlightDataV1Info.DESTINATION_ICAO, "core.flightdata.destination_icao");
        flightDataEvents.put(FlightDataV1Info.DISTANCE_FROM_DEPARTURE, "core.flightdata.distance_from_departure_nautical_miles");
        flightDataEvents.put(FlightDataV1Info.DISTANCE_TO_DESTINATION, "core.flightdata.distance_to_destination_nautical_miles");
        flightDataEvents.put(FlightDataV1Info.FLIGHT_NUMBER, "core.flightdata.flight_number");
        flightDataEvents.put(FlightDataV1Info.GROUND_SPEED, "core.flightdata.ground_speed_knots");
        flightDataEvents.put(FlightDataV1Info.DEPARTURE_COORDINATES, "core.flightdata.departure_coordinates");
        flightDataEvents.put(FlightDataV1Info.CURRENT_COORDINATES, "core.flightdata.current_coordinates");
        flightDataEvents.put(FlightDataV1Info.DESTINATION_COORDINATES, "core.flightdata.destination_coordinates");
        flightDataEvents.put(FlightDataV1Info.OUTSIDE_AIR_TEMP, "core.flightdata.outside_air_temp_celsius");
        flightDataEvents.put(FlightDataV1Info.TIME_TO_DESTINATION, "core.flightdata.time_to_destination_minutes");
        flightDataEvents.put(FlightDataV1Info.TRUE_HEADING, "core.flightdata.true_heading_degree");
        flightDataEvents.put(FlightDataV1Info.WIND_DIRECTION, "core.flightdata.wind_direction_degree");
        flightDataEvents.put(FlightDataV1Info.WIND_SPEED, "core.flightdata.wind_speed_knots");
        flightDataEvents.put(FlightDataV1Info.HEAD_WIND_SPEED, "core.flightdata.head_wind_speed_knots");
        flightDataEvents.put(FlightDataV1Info.DESTINATION_UTC_OFFSET, "core.flightdata.destination_utc_offset_minutes");
        flightDataEvents.put(FlightDataV1Info.DEPARTURE_UTC_OFFSET, "core.flightdata.departure_utc_offset_minutes");
        flightDataEvents.put(FlightDataV1Info.ESTIMATED_ARRIVAL_TIME, "core.flightdata.estimated_arrival_time_utc");
        flightDataEvents.put(FlightDataV1Info.TIME_AT_TAKEOFF, "core.flightdata.takeoff_time_utc");
        flightDataEvents.put(FlightDataV1Info.TIME_AT_ORIGIN, "core.flightdata.time_at_origin");
        flightDataEvents.put(FlightDataV1Info.TIME_AT_DESTINATION, "core.flightdata.time_at_destination");
        flightDataEvents.put(FlightDataV1Info.MACH, "core.flightdata.flight_speed_mach");
        flightDataEvents.put(FlightDataV1Info.FLIGHT_PHASE, "core.flightdata.flight_phase");
        flightDataEvents.put(FlightDataV1Info.OPEN_FLIGHT, "core.route_control.open_flight_complete");
        flightDataEvents.put(FlightDataV1Info.CLOSE_FLIGHT, "core.route_control.close_flight_complete");
        flightDataEvents.put(FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE, "core.flightdata.distance_covered_percentage");
        // Only the "_date" name is stored; the "_time" name is handled separately in getEventType,
        // getFlightDataEventNames and getFlightDataInfo.
        flightDataEvents.put(FlightDataV1Info.CURRENT_UTC_DATE, "core.flightdata.current_utc_date");
        flightDataEvents.put(FlightDataV1Info.AIRCRAFT_TYPE,"core.flightdata.aircraft_type");
        // This value is also the fallback string in getSeatEventNames, and this constant is the
        // fallback of getSeatEvent.
        seatEvents.put(SeatEvents.S_SEAT_EVENTS_NOTIFY,"core.remote_comm.message");
        seatEvents.put(SeatEvents.S_PARENTAL_RESET_SEAT_RATING,"core.remote_comm.reset_seat_rating");
        seatEvents.put(SeatEvents.S_PARENTAL_SET_SEAT_RATING,"core.remote_comm.set_seat_rating");
        // SHOW is the only survey entry, so every other survey constant gives an empty name.
        surveyEvents.put(SurveyEvents.SHOW, "core.surveys.show");
    }
}
