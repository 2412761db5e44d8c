/*
 * Parses one full snapshot from the service on its own thread and pushes each item through the
 * controller's setters. The setters compare with stored values and post change notifications. A
 * malformed response calls onFlightDataError directly on this thread. Otherwise, a ReadyRunnable
 * is posted to the same handler after all setters, so onFlightDataReady runs after the change
 * notifications they queued.
 */
package aero.panasonic.inflight.services.flightdata;

import aero.panasonic.inflight.services.flightdata.FlightDataV1.FlightPhase;
import aero.panasonic.inflight.services.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a flight data response from the service into the controller's values.
 */
final class ParseTask extends Thread {
	private String response;
	/**
	 * Package-visible so ReadyRunnable can reach the controller through it.
	 */
	final FlightDataCallback callback;
	
	ParseTask(FlightDataCallback flightDataCallback, String response) {
		callback=flightDataCallback;
		this.response=response;
	}
	
	@Override
	public void run() {
		try {
			// Every item is read with an opt method and a default, so missing or mistyped keys do
			// not throw. Only a response that is not a JSON object reaches the catch. Missing ints
			// become Integer.MIN_VALUE and missing strings become "", and the setters store and
			// may announce those values.
			JSONObject json = new JSONObject(response);
			callback.serviceConnection.controller.setGroundSpeed(json.optInt("ground_speed_knots", Integer.MIN_VALUE));
			callback.serviceConnection.controller.setTimeToDestination(json.optInt("time_to_destination_minutes",Integer.MIN_VALUE));
			callback.serviceConnection.controller.setWindSpeed(json.optInt("wind_speed_knots", Integer.MIN_VALUE));
			// The default is Integer.MIN_VALUE widened to a double, -2147483648.0.
			callback.serviceConnection.controller.setMach(json.optDouble("flight_speed_mach", Integer.MIN_VALUE));
			callback.serviceConnection.controller.setTrueHeading(json.optInt("true_heading_degree", Integer.MIN_VALUE));
			callback.serviceConnection.controller.setAircraftType(json.optString("aircraft_type", ""));
			callback.serviceConnection.controller.setCurrentUtcDate(json.optString("current_utc_date",""));
			callback.serviceConnection.controller.setOutsideAirTemp(json.optInt("outside_air_temp_celsius",Integer.MIN_VALUE));
			callback.serviceConnection.controller.setHeadWindSpeed(json.optInt("head_wind_speed_knots", Integer.MIN_VALUE));
			callback.serviceConnection.controller.setDistanceToDestination(json.optInt("distance_to_destination_nautical_miles", Integer.MIN_VALUE));
			callback.serviceConnection.controller.setAltitude(json.optInt("altitude_feet",Integer.MIN_VALUE));
			callback.serviceConnection.controller.setDestinationIcao(json.optString("destination_icao", ""));
			callback.serviceConnection.controller.setDepartureIcao(json.optString("departure_icao", ""));
			callback.serviceConnection.controller.setFlightNumber(json.optString("flight_number",""));
			try {
				// Trimming and upper-casing let a name with surrounding spaces or lower-case
				// letters match its constant. A missing key falls back to UNKNOWN_PHASE's
				// toString(). Any name that still matches no constant is logged and stored as
				// UNKNOWN_PHASE.
				callback.serviceConnection.controller.setFlightPhase(FlightPhase.valueOf(json.optString("flight_phase", FlightPhase.UNKNOWN_PHASE.toString()).trim().toUpperCase()));
			} catch (IllegalArgumentException e) {
				Log.e(FlightDataController.TAG, "illegal Flight Phase: " + json.optString("flight_phase", FlightPhase.UNKNOWN_PHASE.toString()));
				callback.serviceConnection.controller.setFlightPhase(FlightPhase.UNKNOWN_PHASE);
			}
			// This may post FLIGHT_ID but never OPEN_FLIGHT or CLOSE_FLIGHT, and flight_state is
			// stored silently.
			callback.serviceConnection.controller.setFlightId(json.optString("flight_id", ""));
			callback.serviceConnection.controller.setFlightState(json.optString("flight_state", ""));
			callback.serviceConnection.controller.setDestinationIata(json.optString("destination_iata",""));
			callback.serviceConnection.controller.setDepartureIata(json.optString("departure_iata", ""));
			callback.serviceConnection.controller.setTailNumber(json.optString("tail_number",""));
			callback.serviceConnection.controller.setDepartureUtcOffset(json.optInt("departure_utc_offset_minutes",Integer.MIN_VALUE));
			callback.serviceConnection.controller.setDestinationUtcOffset(json.optInt("destination_utc_offset_minutes", Integer.MIN_VALUE));
			callback.serviceConnection.controller.setTimeAtOrigin(json.optString("time_at_origin",""));
			callback.serviceConnection.controller.setTimeAtDestination(json.optString("time_at_destination",""));
			callback.serviceConnection.controller.setDistanceFromDeparture(json.optInt("distance_from_departure_nautical_miles",Integer.MIN_VALUE));
			callback.serviceConnection.controller.setEstimatedArrivalTime(json.optString("estimated_arrival_time_utc", ""));
			callback.serviceConnection.controller.setTimeAtTakeoff(json.optString("takeoff_time_utc",""));
			callback.serviceConnection.controller.setWindDirection(json.optInt("wind_direction_degree", Integer.MIN_VALUE));
			// Defaults to Integer.MIN_VALUE while the field starts at 0, so a first snapshot
			// without this key announces a change.
			callback.serviceConnection.controller.setDistanceCoveredPercentage(json.optInt("distance_covered_percentage",Integer.MIN_VALUE));
		
			// Coordinates are set only when present as JSON objects. A missing or non-object key
			// leaves the stored coordinate unchanged, unlike the scalar items above.
			JSONObject coordinatobj = json.optJSONObject("current_coordinates");
			if (null != coordinatobj) {
				FlightDataCoordinate coordinate;
				coordinate = FlightDataController.parseCoordinates(coordinatobj);
				callback.serviceConnection.controller.setCurrentCoordinates(coordinate);
			}
			coordinatobj = json.optJSONObject("departure_coordinates");
			if (null != coordinatobj) {
				FlightDataCoordinate coordinate;
				coordinate = FlightDataController.parseCoordinates(coordinatobj);
				callback.serviceConnection.controller.setDepartureCoordinates(coordinate);
			}
			coordinatobj = json.optJSONObject("destination_coordinates");
			if (null != coordinatobj) {
				FlightDataCoordinate coordinate;
				coordinate = FlightDataController.parseCoordinates(coordinatobj);
				callback.serviceConnection.controller.setDestinationCoordinates(coordinate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(FlightDataController.TAG, "Parse json string error: " + response);
			// This path calls the listener directly on this worker thread and does not clear it,
			// so a later successful snapshot can still report ready.
			if (FlightDataController.getReadyListener(callback.serviceConnection.controller) != null) {
				FlightDataController.getReadyListener(callback.serviceConnection.controller).onFlightDataError();
			}
			return;
		}

		Log.i(FlightDataController.TAG, "post client with flight data ready");

		// ReadyRunnable checks the listener again and clears it after calling, so only the first
		// ReadyRunnable to run reports ready.
		if (FlightDataController.getReadyListener(callback.serviceConnection.controller) != null) {
			
			callback.serviceConnection.controller.handler.post(new ReadyRunnable(this));

		}
		
	}
}
