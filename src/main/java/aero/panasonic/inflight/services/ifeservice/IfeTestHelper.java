/*
 * Turns a FlightDataV2Info constant into one fixed JSON event and passes it to the
 * SystemEventProxy singleton. Every event has the same shape: an event_name naming the flight-data
 * key and a data object whose param1 holds the value as a JSON string. Constants without a case
 * send nothing.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.flightdata.v2.FlightDataV2Info;

/**
 * Sends canned flight-data events through SystemEventProxy's sendFlightDataEventUpdate for UI tests,
 * the same entry point the live flight-data events use.
 */
public class IfeTestHelper {
    /**
     * Each case returns right after sending, so exactly one event goes out per call. Each event's
     * value is a JSON string even where the name implies a number.
     */
    public static void triggerEventsUITest(FlightDataV2Info flightDataV2Info) {
        switch (flightDataV2Info) {
            case TAIL_NUMBER:
                // The leading spaces and blank lines in these strings are JSON whitespace and do
                // not change the parsed object.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("  {\n \"data\":\n\n  {\n   \"param1\": \"DEMO-Y\"\n  },\n \"event_name\": \"core.flightdata.tail_number\"\n }");
                return;
            case ALTITUDE:
                // The unit is carried only in the event_name suffix, here feet; param1 carries no
                // unit.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"8888\"\n  },\n  \"event_name\": \"core.flightdata.altitude_feet\"\n}");
                return;
            case DEPARTURE_IATA:
                // The departure and destination IATA cases send the same param1. A test can tell
                // them apart only by event_name.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"LAXX\"\n  },\n  \"event_name\": \"core.flightdata.departure_iata\"\n}");
                return;
            case DEPARTURE_ICAO:
                // The ICAO cases are handled like the IATA ones; param1 is passed through
                // unchecked.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"EGLLL\"\n  },\n  \"event_name\": \"core.flightdata.departure_icao\"\n}");
                return;
            case DESTINATION_IATA:
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"LAXX\"\n  },\n  \"event_name\": \"core.flightdata.destination_iata\"\n}");
                return;
            case DESTINATION_ICAO:
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"lax\"\n  },\n  \"event_name\": \"core.flightdata.destination_icao\"\n}");
                return;
            case TIME_AT_DESTINATION:
                // Unlike most keys, time_at_destination has no unit suffix in its event_name.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"315\"\n  },\n  \"event_name\": \"core.flightdata.time_at_destination\"\n}");
                return;
            case TIME_TO_DESTINATION:
                // time_to_destination is sent in minutes, as its event_name suffix states.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"10\"\n  },\n  \"event_name\": \"core.flightdata.time_to_destination_minutes\"\n}");
                return;
            case ESTIMATED_ARRIVAL_TIME:
                // The arrival time is sent as an hours:minutes string under a key marked as UTC.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"06:00\"\n  },\n  \"event_name\": \"core.flightdata.estimated_arrival_time_utc\"\n}");
                return;
            case DESTINATION_UTC_OFFSET:
                // Signed values such as this one are sent as strings with a leading minus.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"-6\"\n  },\n  \"event_name\": \"core.flightdata.destination_utc_offset_minutes\"\n}");
                return;
            case DEPARTURE_UTC_OFFSET:
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"2\"\n  },\n  \"event_name\": \"core.flightdata.departure_utc_offset_minutes\"\n}");
                return;
            case TRUE_HEADING:
                // The heading is in degrees, as the event_name suffix states.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"280\"\n  },\n  \"event_name\": \"core.flightdata.true_heading_degree\"\n}");
                return;
            case WIND_SPEED:
                // Wind speed and head wind speed are separate events with separate keys, both in
                // knots.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"16\"\n  },\n  \"event_name\": \"core.flightdata.wind_speed_knots\"\n}");
                return;
            case HEAD_WIND_SPEED:
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"12\"\n  },\n  \"event_name\": \"core.flightdata.head_wind_speed_knots\"\n}");
                return;
            case WIND_DIRECTION:
                // The wind direction is in degrees, like true heading.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"95\"\n  },\n  \"event_name\": \"core.flightdata.wind_direction_degree\"\n}");
                return;
            case OUTSIDE_AIR_TEMP:
                // The temperature in Celsius is another signed string.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"-98\"\n  },\n  \"event_name\": \"core.flightdata.outside_air_temp_celsius\"\n}");
                return;
            case GROUND_SPEED:
                // Ground speed is in knots, as its event_name suffix states.
                SystemEventProxy.getInstance().sendFlightDataEventUpdate("{\n  \"data\":\n\n  {\n    \"param1\": \"125\"\n  },\n  \"event_name\": \"core.flightdata.ground_speed_knots\"\n}");
                return;
            // Every other FlightDataV2Info constant sends nothing.
            default:
                return;
        }
    }
}
