/*
 * Keeps the most recent flight data values pushed by a bound data service and tells one subscribed
 * listener when any of them changes. The constructor binds the service and creates an event
 * controller. Once connected, the connection registers an AIDL callback and asks for a full fetch.
 * Each incoming (callbackId, data) pair reaches the event listener's onFlightDataEventUpdate,
 * either directly on a seatback or through the event controller elsewhere. Each case there parses
 * the raw data, JSON off seatback or a Formatter-parsed string on seatback, and hands the result
 * to a setter. The setters compare it with the stored field through valueChanged, store it and
 * post a FlightDataNotifier on the handler. onStop, also run from finalize, unregisters the
 * callback, unbinds and drops the listener, handler and context.
 */
package aero.panasonic.inflight.services.flightdata.v2;

import aero.panasonic.inflight.services.flightdata.v2.FlightData.FlightDataCoordinates;
import aero.panasonic.inflight.services.flightdata.v2.FlightData.FlightPhase;
import aero.panasonic.inflight.services.flightdata.v2.FlightData.FlightState;
import aero.panasonic.inflight.services.flightdata.v2.Formatter.Coordinate;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import static aero.panasonic.inflight.services.flightdata.v2.FlightDataV2Info.*;

/**
 * Flight data controller. Keeps the latest flight data values received from the IFE data service and notifies the
 * subscribed listener when a value changes.
 * <p>
 * To register the subscription/s of flight data listener, use {@linkplain #subscribe(List, FlightDataListener)}
 * To list the current subscriptions to flight data , use {@linkplain #getSubscriptions()}
 * To unregister the registered listener, use {@linkplain #clearListener()}
 */
class FlightDataController {

    /**
     * Receives readiness from the service. onFlightDataReady is invoked by the AIDL callback's
     * fetchFlightData, and readyListener is cleared right after, so it fires at most once per
     * controller.
     */
    public interface FlightDataReadyListener{
        void onFlightDataReady();

        void onFlightDataError();
    }

    /**
     * Subscriber callback. It is reached only through FlightDataNotifier objects posted on the
     * handler by postUpdate, openFlight and closeFlight. The new values themselves are read back
     * through the getters.
     */
    public interface FlightDataListener {
        void onFlightDataChanged(FlightDataV2Info updateId);

        void onFlightDataError(String data);
    }

    /**
     * Stored values. Null means nothing has been received yet, or the last input could not be
     * parsed. The update helpers compare incoming values against these fields and write them back
     * through a switch on the FlightDataV2Info id.
     */
    String tailNumber = null;
    String originIcao = null;
    Integer distanceFromDeparture = null;
    Integer trueHeading = null;
    Integer timeToDestination = null;
    Integer windDirection = null;
    Integer windSpeed = null;
    String destinationIcao = null;
    Integer groundSpeed = null;
    String flightNumber = null;
    Integer outsideAirTemp = null;
    String timeAtDestination = null;
    String destinationIata = null;
    /**
     * The three coordinate fields start null and are replaced as whole objects by
     * updateCoordinates. The stored instance is never modified in place.
     */
    FlightDataCoordinates departureCoordinates, destinationCoordinates;
    private String originIata = null;
    Integer departureUtcOffset = null;
    private String flightId = null;
    private Date timeAtTakeoff = null;
    private Integer altitude = null;
    private Integer distanceToDestination = null;
    Integer destinationUtcOffset = null;
    private String estimatedArrivalTime = null;
    String timeAtOrigin = null;
    Integer distanceCoveredPercentage = null;
    private String aircraftType;
    /**
     * Set directly by setFlightState, which does not notify. The OPEN_FLIGHT and CLOSE_FLIGHT
     * notifications come from openFlight and closeFlight.
     */
    private FlightData.FlightState flightState = null;
    private Double mach = null;
    /**
     * Starts as UNKNOWN_PHASE rather than null, so a first real phase differs by identity and is
     * always posted. A null phase from the seatback branch is also treated as a change.
     */
    private FlightData.FlightPhase flightPhase = FlightData.FlightPhase.UNKNOWN_PHASE;
    /**
     * Combined UTC date and time, derived only by setCurrentUtcDate from the "ddMMyyHHmm" string
     * built out of utcDate and utcTime.
     */
    private Date dateTimeUtc = null;
    FlightDataCoordinates currentCoordinates;
    /**
     * Halves of the current UTC value, kept as "ddMMyy" and "HHmm" strings. They are concatenated
     * on every update, so a half not yet received appears as the text "null". For example, a
     * six-character date plus "null" makes ten characters, passes the length check and then fails
     * to parse, which clears dateTimeUtc.
     */
    private String utcDate, utcTime;
    /**
     * Written only through updateInteger with HEAD_WIND_SPEED. It is read through the
     * package-private getHeadWindSpeed.
     */
    private Integer headWindSpeed = null;
    static final String TAG = "FlightDataController";
    /**
     * Cleared after its first onFlightDataReady call and again in onStop.
     */
    FlightDataReadyListener readyListener;

    /**
     * Listener notified about flight data changes
     */
    private FlightDataListener listener;

    /**
     * Handy object to parse data
     */
    Formatter formatter;

    /**
     * instance of service connection class
     */
    private FlightDataServiceConnection serviceConnection;

    /**
     * App context
     */
    Context appContext;

    /**
     * Generates a new Flight Data Controller.
     * <p>
     *
     * @param context
     * @param listener listener notified when the flight data service is ready
     */
    public FlightDataController(Context context, final FlightDataReadyListener listener) {


        // With a null context the constructor returns before anything is set up. No service is
        // bound, and formatter, handler, serviceConnection and eventController all stay null.
        if (context == null) {
            Log.e(TAG, "Context is null. Please provide valid context");
            return;
        }

        // The application context lives as long as the process rather than an Activity. It is used
        // here for binding and later in onStop for unbindService.
        appContext = context.getApplicationContext();
        readyListener = listener;
        formatter = new Formatter();

        // Handler to post flight data updates on the current looper, or on the main looper if there is none
        threadId = -1L;
        // threadId is set to -1 just above, and Java thread ids are positive, so this branch runs
        // on every construction. The handler uses the constructing thread's looper if it has one,
        // otherwise the main looper, and every listener notification runs on that thread.
        if (Thread.currentThread().getId() != threadId) {
            handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
            threadId = Thread.currentThread().getId();
        }

        //Create service connection
        serviceConnection = new FlightDataServiceConnection();
        // Binding happens asynchronously. The connection result arrives later in
        // serviceConnection.onServiceConnected, where the callback is registered and the first
        // fetch starts.
        ServiceUtil serviceUtil = new ServiceUtil(appContext);
        serviceUtil.bindToIfeDataService("flightdata", serviceConnection);
        // Field initializers run before the constructor body, so eventListener is already built
        // when it is passed here. The event controller is created after the bind call has been
        // issued.
        eventController = new FlightDataEventController(appContext, eventListener);

    }

    /*
     * CallBack when receive event from FlightDataEventController.
     */
    private FlightDataEventController.FlightDataEventListener eventListener = new FlightDataEventController.FlightDataEventListener() {
        // When the event controller reports a reset connection, the full data set is requested
        // again. The fetch runs on a background thread and logs and does nothing if the service is
        // not connected.
        @Override
        public void onConnectionReset() {
            Log.v(TAG,"FlightDataEventListener.onConnectionReset()");
            serviceConnection.fetchFlightData();
        }

        // callbackId is taken as an ordinal of FlightDataV2Info, and an id outside values() throws
        // here. data is a JSON object off seatback and a raw string on seatback. Every path ends
        // in a setter or update helper, which decides whether the listener is notified.
        @Override
        public void onFlightDataEventUpdate(final int callbackId, final String data) {
            Log.i(TAG, "V2" + " onFlightDataEventUpdate(" + callbackId + ", " + data + ")");
            // If subscription is for Backend flightdata
            if (!ServiceUtil.isOnSeatback()) {

                String param = "";
                JSONObject jObjParam = null;
                // Malformed JSON drops the whole event without touching any stored value or
                // notifying anyone.
                try {
                    jObjParam = new JSONObject(data);
                } catch (JSONException e) {
                    Log.exception(e);
                    return;
                }

                //  Fetch "param1" from jObjParam
                if (jObjParam.has("param1")) {
                    // param1 carries the value for most ids. OPEN_FLIGHT and CLOSE_FLIGHT may
                    // instead carry flight_id, and any other event without param1 is logged and
                    // dropped. For example, {"flight_id":"X"} on OPEN_FLIGHT yields param "X".
                    param = jObjParam.optString("param1", "");
                } else if (callbackId == FlightDataV2Info.OPEN_FLIGHT.ordinal() || callbackId == FlightDataV2Info.CLOSE_FLIGHT.ordinal()) {
                    // Open and close flight events carry "flight_id" instead
                    param = jObjParam.optString("flight_id", "");
                } else {
                    Log.e(TAG, "json data doesn't contain field : param1, data="+jObjParam.toString());
                    return;
                }

                // Ids with no case here, such as FLIGHT_ID, fall out of the switch and change
                // nothing. In most cases a parse failure stores null, which notifies the listener
                // only if a value was stored before.
                switch (FlightDataV2Info.values()[callbackId]) {
                    case AIRCRAFT_TYPE:
                        try {
                            setAircraftType(param);
                        } catch (Exception e) {
                            Log.exception(e);
                        }
                        break;
                    case ALTITUDE:
                        try {
                            // param is never null here because optString gets an empty default. An
                            // empty or non-numeric string makes parseInt throw, and the altitude
                            // is cleared.
                            setAltitude(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setAltitude(null);
                        }
                        break;
                    case CLOSE_FLIGHT:
                        try {
                            // The state is set first because setFlightState does not notify.
                            // closeFlight then stores param as the flight id and posts FLIGHT_ID
                            // and CLOSE_FLIGHT, so the listener sees the new state when it reads
                            // it back.
                            setFlightState(FlightState.CLOSED);
                            closeFlight(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setFlightState(null);
                        }
                        break;
                    case CURRENT_COORDINATES:
                        try {
                            // The JSON object may be preceded by other text, so parsing starts at
                            // the first '{'. If there is none, indexOf returns -1 and substring
                            // throws, which lands in the catch and clears the coordinates.
                            JSONObject currentCoordinatesObj = new JSONObject(param.substring(param.indexOf('{')));
                            // parseCoordinates returns null when latitude or longitude is missing
                            // or not numeric, so a bad object clears the stored value instead of
                            // keeping the old one.
                            FlightDataCoordinates coordinates = parseCoordinates(currentCoordinatesObj);
                            setCurrentCoordinates(coordinates);
                        } catch (Exception e) {
                            Log.exception(e);
                            setCurrentCoordinates(null);
                        }
                        break;
                    case CURRENT_UTC_DATE:
                        try {
                            // setCurrentUtc handles both a date-only and a time-only value and
                            // catches its own ParseException. Only other exceptions reach this
                            // catch, which then clears the combined value.
                            setCurrentUtc(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setCurrentUtcDate(null);
                        }
                        break;
                    case DEPARTURE_COORDINATES:
                        try {
                            JSONObject departureCoordinatesObj = new JSONObject(param.substring(param.indexOf('{')));
                            FlightDataCoordinates coordinates = parseCoordinates(departureCoordinatesObj);
                            setDepartureCoordinates(coordinates);
                        } catch (Exception e) {
                            Log.exception(e);
                            setDepartureCoordinates(null);
                        }
                        break;
                    case DEPARTURE_IATA:
                        try {
                            setOriginIata(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setOriginIata(null);
                        }
                        break;
                    case DEPARTURE_ICAO:
                        try {
                            setOriginIcao(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setOriginIcao(null);
                        }
                        break;
                    case DEPARTURE_UTC_OFFSET:
                        try {
                            setDepartureUtcOffset(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setDepartureUtcOffset(null);
                        }
                        break;
                    case DESTINATION_COORDINATES:
                        try {
                            JSONObject destinationCoordinatesObj = new JSONObject(param.substring(param.indexOf('{')));
                            FlightDataCoordinates coordinates = parseCoordinates(destinationCoordinatesObj);
                            setDestinationCoordinates(coordinates);
                        } catch (Exception e) {
                            Log.exception(e);
                            setDestinationCoordinates(null);
                        }
                        break;
                    case DESTINATION_ICAO:
                        try {
                            setDestinationIcao(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setDestinationIcao(null);
                        }
                        break;
                    case DESTINATION_IATA:
                        try {
                            setDestinationIata(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setDestinationIata(null);
                        }
                        break;
                    case DESTINATION_UTC_OFFSET:
                        try {
                            setDestinationUtcOffsetValue(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setDestinationUtcOffsetValue(null);
                        }
                        break;
                    case DISTANCE_COVERED_PERCENTAGE:
                        try {
                            setDistanceCoveredPercentage(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setDistanceCoveredPercentage(null);
                        }
                        break;
                    case DISTANCE_FROM_DEPARTURE:
                        try {
                            setDistanceFromDeparture(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setDistanceFromDeparture(null);
                        }
                        break;
                    case DISTANCE_TO_DESTINATION:
                        try {
                            setDistanceToDestinationValue(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setDistanceToDestinationValue(null);
                        }
                        break;
                    case ESTIMATED_ARRIVAL_TIME:
                        // This case has no try. The setter itself turns an empty string into null,
                        // so an empty param clears the stored arrival time.
                        setEstimatedArrivalTime(param);
                        break;
                    case FLIGHT_NUMBER:
                        try {
                            setFlightNumber(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setFlightNumber(null);
                        }
                        break;
                    case FLIGHT_PHASE:
                        try {
                            // The phase name is matched case-insensitively by upper-casing it
                            // before valueOf. Any name that is not a constant maps to
                            // UNKNOWN_PHASE rather than null, so the listener is notified only if
                            // the phase was something else before.
                            setFlightPhase(FlightPhase.valueOf(param.toUpperCase()));
                        } catch (IllegalArgumentException e) {
                            Log.e(TAG, "illegal Flight Phase: " + String.valueOf(param));
                            setFlightPhase(FlightPhase.UNKNOWN_PHASE);
                        }
                        break;
                    case GROUND_SPEED:
                        try {
                            setGroundSpeed(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setGroundSpeed(null);
                        }
                        break;
                    case HEAD_WIND_SPEED:
                        try {
                            // The break inside the try leaves the switch after a successful parse,
                            // so only the failure path reaches the break after the catch.
                            setHeadWindSpeed(Integer.parseInt(param));
                            break;
                        } catch (Exception e) {
                            Log.exception(e);
                            setHeadWindSpeed(null);
                        }
                        break;
                    case MACH:
                        try {
                            // parseDouble accepts forms such as "0.82" or "8.2E-1". Equal values
                            // compare equal through Double.equals, so a repeat produces no
                            // notification.
                            setMach(Double.parseDouble(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setMach(null);
                        }
                        break;
                    case OPEN_FLIGHT:
                        try {
                            // OPEN_FLIGHT mirrors CLOSE_FLIGHT. The state is set before openFlight
                            // posts FLIGHT_ID and OPEN_FLIGHT.
                            setFlightState(FlightState.OPEN);
                            openFlight(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setFlightState(null);
                        }
                        break;
                    case OUTSIDE_AIR_TEMP:
                        try {
                            setOutsideAirTemp(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setOutsideAirTemp(null);
                        }
                        break;
                    case TAIL_NUMBER:
                        try {
                            setTailNumber(param);
                        } catch (Exception e) {
                            Log.exception(e);
                            setTailNumber(null);
                        }
                        break;
                    case TIME_AT_DESTINATION:
                        // Like the arrival time, the setter maps an empty param to null, so no try
                        // is needed for the string cases.
                        setTimeAtDestination(param);
                        break;
                    case TIME_AT_ORIGIN:
                        setTimeAtOrigin(param);
                        break;
                    case TIME_AT_TAKEOFF:
                        try {
                            // Only ParseException from the Formatter is caught and turned into a
                            // cleared takeoff time.
                            Date date = formatter.parseTimeAtTakeoff(param);
                            setTimeAtTakeoff(date);
                        } catch (ParseException e) {
                            Log.exception(e);
                            setTimeAtTakeoff(null);
                        }
                        break;
                    case TIME_TO_DESTINATION:
                        try {
                            setTimeToDestination(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setTimeToDestination(null);
                        }
                        break;
                    case TRUE_HEADING:
                        try {
                            setTrueHeading(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setTrueHeading(null);
                        }
                        break;
                    case WIND_DIRECTION:
                        try {
                            setWindDirection(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setWindDirection(null);
                        }
                        break;
                    case WIND_SPEED:
                        try {
                            setWindSpeed(Integer.parseInt(param));
                        } catch (Exception e) {
                            Log.exception(e);
                            setWindSpeed(null);
                        }
                        break;
                    case FLIGHTDATA_ERROR:
                        try {
                            // An error event stores nothing. It only forwards FLIGHTDATA_ERROR to
                            // the listener, and only when a handler and listener exist.
                            postUpdate(FlightDataV2Info.FLIGHTDATA_ERROR);
                        } catch (Exception e) {
                            Log.exception(e);
                        }
                        break;
                }
            } else {
                // Seatback branch: the raw data is formatted before it is stored.
                switch (FlightDataV2Info.values()[callbackId]) {
                    case AIRCRAFT_TYPE:
                        // Aircraft type is stored as received, with no formatting, unlike the
                        // other string fields in this branch.
                        setAircraftType(data);
                        break;
                    case ALTITUDE:
                        // The static helper takes the controller explicitly and clears the
                        // altitude when the input is empty or the Formatter returns null.
                        applyAltitude(FlightDataController.this, data);
                        break;
                    case CLOSE_FLIGHT:
                        // On seatback the flight id handed to closeFlight is the raw event string
                        // itself.
                        setFlightState(FlightState.CLOSED);
                        closeFlight(data);
                        break;
                    case CURRENT_COORDINATES:
                        // Expects "latitude,longitude", and only the first two comma-separated
                        // parts are read. A missing second part gives a null longitude, and the
                        // null and emptiness checks decide whether the value is cleared.
                        String[] currentCoord = data.split(",");
                        String currentLatitude = currentCoord[0];
                        String currentLongitude = currentCoord.length > 1 ? currentCoord[1] : null;
                        if (currentLatitude != null && currentLongitude != null && !currentLatitude.isEmpty() && !currentLongitude.isEmpty()) {
                            // A string without a comma gives a one-element array, so the longitude
                            // is null and the value is cleared. An empty string splits to a single
                            // empty element and is cleared the same way.
                            Coordinate fdCoordinate = formatter.parseCurrentCoordinate(currentLatitude, currentLongitude);
                            // The Formatter can reject either half. A null result or a null
                            // latitude or longitude stores null instead of a partial coordinate.
                            if (fdCoordinate != null && fdCoordinate.Latitude != null && fdCoordinate.Longitude != null) {
                                FlightDataCoordinates coordinates = new FlightDataCoordinates();
                                coordinates.setLatitude(fdCoordinate.Latitude);
                                coordinates.setLongitude(fdCoordinate.Longitude);
                                updateCoordinates(currentCoordinates, coordinates, CURRENT_COORDINATES);
                            } else {
                                updateCoordinates(currentCoordinates, null, CURRENT_COORDINATES);
                            }
                        } else {
                            updateCoordinates(currentCoordinates, null, CURRENT_COORDINATES);
                        }
                        break;
                    case CURRENT_UTC_DATE:
                        setCurrentUtcDate(data);
                        break;
                    case DEPARTURE_COORDINATES:
                        // Same split-and-check scheme as the current coordinates, using the
                        // departure parser and stored into departureCoordinates.
                        String[] depCoord = data.split(",");
                        String depLatitude = depCoord[0];
                        String depLongitude = depCoord.length > 1 ? depCoord[1] : null;
                        if (depLatitude != null && depLongitude != null && !depLatitude.isEmpty() && !depLongitude.isEmpty()) {
                            Coordinate fdCoordinate = formatter.parseDepartureCoordinate(depLatitude, depLongitude);
                            if (fdCoordinate.Latitude != null && fdCoordinate.Longitude != null) {
                                FlightDataCoordinates coordinates = new FlightDataCoordinates();
                                coordinates.setLatitude(fdCoordinate.Latitude);
                                coordinates.setLongitude(fdCoordinate.Longitude);
                                updateCoordinates(departureCoordinates, coordinates, DEPARTURE_COORDINATES);
                            } else {
                                updateCoordinates(departureCoordinates, null, DEPARTURE_COORDINATES);
                            }
                        } else {
                            updateCoordinates(departureCoordinates, null, DEPARTURE_COORDINATES);
                        }
                        break;
                    case DEPARTURE_IATA:
                        applyOriginIata(FlightDataController.this, data);
                        break;
                    case DEPARTURE_ICAO:
                        if (data != null) {
                            // Only null is tested here, so an empty string still goes through
                            // parseOriginIcao, and whatever it returns is stored.
                            String newOriginIcao = formatter.parseOriginIcao(data);
                            updateString(originIcao, newOriginIcao, DEPARTURE_ICAO);
                        } else {
                            updateString(originIcao, null, DEPARTURE_ICAO);
                        }
                        break;
                    case DEPARTURE_UTC_OFFSET:
                        if (data != null && !data.isEmpty()) {
                            // A UTC offset is stored only after formatting. Null or empty input
                            // clears it, and the listener is notified if it was set.
                            Integer departureUtcOffset = formatter.parseDepartureUtcOffset(data);
                            updateInteger(FlightDataController.this.departureUtcOffset, departureUtcOffset, DEPARTURE_UTC_OFFSET);
                        } else {
                            updateInteger(FlightDataController.this.departureUtcOffset, null, DEPARTURE_UTC_OFFSET);
                        }
                        break;
                    case DESTINATION_COORDINATES:
                        // Same scheme as the current coordinates, using the destination parser and
                        // stored into destinationCoordinates.
                        String[] desCoord = data.split(",");
                        String desLatitude = desCoord[0];
                        String desLongitude = desCoord.length > 1 ? desCoord[1] : null;
                        if (desLatitude != null && desLongitude != null && !desLatitude.isEmpty() && !desLongitude.isEmpty()) {
                            Coordinate fdCoordinate = formatter.parseDestinationCoordinate(desLatitude, desLongitude);
                            if (fdCoordinate.Latitude != null && fdCoordinate.Longitude != null) {
                                FlightDataCoordinates coordinates = new FlightDataCoordinates();
                                coordinates.setLatitude(fdCoordinate.Latitude);
                                coordinates.setLongitude(fdCoordinate.Longitude);
                                updateCoordinates(destinationCoordinates, coordinates, DESTINATION_COORDINATES);
                            } else {
                                updateCoordinates(destinationCoordinates, null, DESTINATION_COORDINATES);
                            }
                        } else {
                            updateCoordinates(destinationCoordinates, null, DESTINATION_COORDINATES);
                        }
                        break;
                    case DESTINATION_ICAO:
                        if (data != null) {
                            String destinationIcao = formatter.parseDestinationIcao(data);
                            updateString(FlightDataController.this.destinationIcao, destinationIcao, DESTINATION_ICAO);
                        } else {
                            updateString(FlightDataController.this.destinationIcao, null, DESTINATION_ICAO);
                        }
                        break;
                    case DESTINATION_IATA:
                        if (data != null) {
                            String destinationIata = formatter.parseDestinationIata(data);
                            updateString(FlightDataController.this.destinationIata, destinationIata, DESTINATION_IATA);
                        } else {
                            updateString(FlightDataController.this.destinationIata, null, DESTINATION_IATA);
                        }
                        break;
                    case DESTINATION_UTC_OFFSET:
                        if (data != null && !data.isEmpty()) {
                            Integer destinationUtcOffset = formatter.parseDestinationUtcOffset(data);
                            updateInteger(FlightDataController.this.destinationUtcOffset, destinationUtcOffset, DESTINATION_UTC_OFFSET);
                        } else {
                            updateInteger(FlightDataController.this.destinationUtcOffset, null, DESTINATION_UTC_OFFSET);
                        }
                        break;
                    case DISTANCE_COVERED_PERCENTAGE:
                        if (data != null && !data.isEmpty()) {
                            // Each numeric case in this branch follows the same shape: a non-empty
                            // string goes through its Formatter parser, and the result, possibly
                            // null, goes through updateInteger.
                            Integer distancePercentage = formatter.parseDistanceCoveredPercentage(data);
                            updateInteger(distanceCoveredPercentage, distancePercentage, DISTANCE_COVERED_PERCENTAGE);
                        } else {
                            updateInteger(distanceCoveredPercentage, null, DISTANCE_COVERED_PERCENTAGE);
                        }
                        break;
                    case DISTANCE_FROM_DEPARTURE:
                        if (data != null && !data.isEmpty()) {
                            Integer departureDistance = formatter.parseDistanceFromDeparture(data);
                            updateInteger(distanceFromDeparture, departureDistance, DISTANCE_FROM_DEPARTURE);
                        } else {
                            updateInteger(distanceFromDeparture, null, DISTANCE_FROM_DEPARTURE);
                        }
                        break;
                    case DISTANCE_TO_DESTINATION:
                        // Handled by a static helper that also treats null or empty input as a
                        // clear.
                        applyDistanceToDestination(FlightDataController.this, data);
                        break;
                    case ESTIMATED_ARRIVAL_TIME:
                        // Unlike most cases, null or empty input leaves the stored arrival time
                        // unchanged, because the helper has no else branch.
                        applyEstimatedArrivalTime(FlightDataController.this, data);
                        break;
                    case FLIGHT_NUMBER:
                        if (data != null) {
                            String flightNumber = formatter.parseFlightNumber(data);
                            updateString(FlightDataController.this.flightNumber, flightNumber, FLIGHT_NUMBER);
                        } else {
                            updateString(FlightDataController.this.flightNumber, null, FLIGHT_NUMBER);
                        }
                        break;
                    case FLIGHT_PHASE:
                        if (data != null && !data.isEmpty()) {
                            // The seatback phase arrives as a numeric code mapped by
                            // FlightPhase.getPhase. Non-numeric text makes parseInt throw out of
                            // this method. Empty input stores null, not UNKNOWN_PHASE.
                            int flightPhase = Integer.parseInt(data);
                            setFlightPhase(FlightPhase.getPhase(flightPhase));
                        } else {
                            setFlightPhase(null);
                        }
                        break;

                    case GROUND_SPEED:
                        if (data != null && !data.isEmpty()) {
                            Integer groundSpeed = formatter.parseGroundSpeed(data);
                            updateInteger(FlightDataController.this.groundSpeed, groundSpeed, GROUND_SPEED);
                        } else {
                            updateInteger(FlightDataController.this.groundSpeed, null, GROUND_SPEED);
                        }
                        break;
                    case HEAD_WIND_SPEED:
                        applyHeadWindSpeed(FlightDataController.this, data);
                        break;
                    case MACH:
                        if (data != null && !data.isEmpty()) {
                            Double flightData = formatter.parseMach(data);
                            setMach(flightData);
                        } else {
                            setMach(null);
                        }
                        break;
                    case OPEN_FLIGHT:
                        // The seatback value is a numeric flag. "1" opens the flight and any other
                        // number closes it, and the flag string itself becomes the flight id. For
                        // example, "0" sets CLOSED, stores flight id "0" and posts FLIGHT_ID and
                        // CLOSE_FLIGHT.
                        if (Integer.parseInt(data) == 1) {
                            setFlightState(FlightState.OPEN);
                            openFlight(data);
                        } else {
                            setFlightState(FlightState.CLOSED);
                            closeFlight(data);
                        }
                        break;
                    case OUTSIDE_AIR_TEMP:
                        if (data != null && !data.isEmpty()) {
                            Integer outsideAirTemp = formatter.parseOutsideAirTemp(data);
                            updateInteger(FlightDataController.this.outsideAirTemp, outsideAirTemp, OUTSIDE_AIR_TEMP);
                        } else {
                            updateInteger(FlightDataController.this.outsideAirTemp, null, OUTSIDE_AIR_TEMP);
                        }
                        break;
                    case TAIL_NUMBER:
                        if (data != null) {
                            String tailNumber = formatter.parseTailNumber(data);
                            updateString(FlightDataController.this.tailNumber, tailNumber, TAIL_NUMBER);
                        } else {
                            updateString(FlightDataController.this.tailNumber, null, TAIL_NUMBER);
                        }
                        break;
                    case TIME_AT_DESTINATION:
                        // Null or empty input leaves the stored time at destination unchanged. An
                        // empty formatted result is mapped to null so that it counts as a clear.
                        if (data != null && !data.isEmpty()) {
                            String destinationTime = formatter.parseTimeAtDestination(data);
                            if (destinationTime != null && destinationTime.isEmpty()) {
                                destinationTime = null;
                            }
                            updateString(FlightDataController.this.timeAtDestination, destinationTime, TIME_AT_DESTINATION);
                        }
                        break;
                    case TIME_AT_ORIGIN:
                        // Same rule as time at destination: missing input keeps the old value, and
                        // an empty formatted result becomes null.
                        if (data != null && !data.isEmpty()) {
                            String timeAtOrigin = formatter.parseTimeAtOrigin(data);
                            if (timeAtOrigin != null && timeAtOrigin.isEmpty()) {
                                timeAtOrigin = null;
                            }
                            updateString(FlightDataController.this.timeAtOrigin, timeAtOrigin, TIME_AT_ORIGIN);
                        }
                        break;
                    case TIME_AT_TAKEOFF:
                        if (data != null && !data.isEmpty()) {
                            // On success the break skips the clearing call below. Null or empty
                            // input, or a ParseException, falls through and stores null.
                            try {
                                Date timeAtTakeoff = formatter.parseSeatbackTimeAtTakeoff(data);
                                setTimeAtTakeoff(timeAtTakeoff);
                                break;
                            } catch (ParseException e) {
                                Log.exception(e);
                            }
                        }
                        setTimeAtTakeoff(null);
                        break;
                    case TIME_TO_DESTINATION:
                        if (data != null && !data.isEmpty()) {
                            Integer timeToDestination = formatter.parseTimeToDestination(data);
                            updateInteger(FlightDataController.this.timeToDestination, timeToDestination, TIME_TO_DESTINATION);
                        } else {
                            updateInteger(FlightDataController.this.timeToDestination, null, TIME_TO_DESTINATION);
                        }
                        break;
                    case TRUE_HEADING:
                        if (data != null && !data.isEmpty()) {
                            Integer trueHeading = formatter.parseTrueHeading(data);
                            updateInteger(FlightDataController.this.trueHeading, trueHeading, TRUE_HEADING);
                        } else {
                            updateInteger(FlightDataController.this.trueHeading, null, TRUE_HEADING);
                        }
                        break;
                    case WIND_DIRECTION:
                        if (data != null && !data.isEmpty()) {
                            // The raw wind direction is logged before formatting.
                            Log.v(TAG, "FLTDATA_WIND_DIRECTION :" + data);
                            Integer windDirection = formatter.parseWindDirection(data);
                            updateInteger(FlightDataController.this.windDirection, windDirection, WIND_DIRECTION);
                        } else {
                            updateInteger(FlightDataController.this.windDirection, null, WIND_DIRECTION);
                        }
                        break;
                    case WIND_SPEED:
                        if (data != null && !data.isEmpty()) {
                            Integer windSpeed = formatter.parseWindSpeed(data);
                            updateInteger(FlightDataController.this.windSpeed, windSpeed, WIND_SPEED);
                        } else {
                            updateInteger(FlightDataController.this.windSpeed, null, WIND_SPEED);
                        }
                        break;
                    // Ids this branch does not handle, including FLIGHTDATA_ERROR and FLIGHT_ID,
                    // are ignored on seatback.
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Flight data service connection callback
     */
    class FlightDataServiceConnection implements ServiceConnection {

        /**
         * Api interface object member
         */
        private IDataApi dataApi = null;


        /**
         * dataApi is null before the first connection, after a disconnect and after unregister, so
         * this gates fetchFlightData on a live binding.
         */
        private boolean isApiAvailable() {
            if (dataApi == null) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * The callback's hashCode is the registration id used for register, unregister and fetch,
         * so the same instance must be kept for the life of the binding. Remote calls on it arrive
         * on a binder thread, which is why listener notifications go through the handler.
         */
        private IFlightDataCallback callback = new IFlightDataCallback.Stub() {

            @Override
            public void onDataAvailable(int callbackId, String data) throws RemoteException {
                Log.v(TAG, "onDataAvailable V2(callbackId " + callbackId + ": data " + data);
                // Seatback data goes straight to the event listener. Otherwise the event
                // controller receives it; that controller was built with eventListener. If the
                // controller has already been stopped, the data is dropped.
                if (ServiceUtil.isOnSeatback()) {
                    eventListener.onFlightDataEventUpdate(callbackId, data);
                } else {
                    if (eventController != null) {
                        eventController.onDataAvailable(callbackId, data);
                    }
                }
            }

            @Override
            public void fetchFlightData() throws RemoteException {
                Log.i(TAG, "fetchFlightData");
                // The service calls this when it is ready to deliver data. The ready listener is
                // notified once and then dropped, so later fetches do not repeat it.
                if (readyListener != null) {
                    readyListener.onFlightDataReady();
                    readyListener = null;
                }
            }
        };

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected(" + name + ", " + service.toString() + ")");

            // The proxy is created only when none is held. A disconnect resets dataApi to null, so
            // a reconnect wraps the new binder.
            if (dataApi == null) {
                dataApi = IDataApi.Stub.asInterface(service);
            }

            if (dataApi != null) {
                Log.v(TAG, "Service bound succeed!");

                try {
                    Log.v(TAG, "FlightDataApi version = " + dataApi.getServiceVersion());
                    // The callback is registered before the fetch is requested, so values
                    // delivered in answer to the fetch already have a receiver.
                    dataApi.registerFlightDataV2(callback, callback.hashCode());
                    fetchFlightData();

                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the proxy is dropped. The callback registration is made again when
            // onServiceConnected runs on a reconnect.
            Log.v(TAG, "onServiceDisconnected(" + name + ")");
            dataApi = null;
        }

        /**
         * Method to unregister callback and release the api object
         */
        public final void unregister() {
            Log.v(TAG, "unregister()");
            // The unregister call uses the same hashCode id as registerFlightDataV2. A
            // RemoteException is logged, and the local references are cleared anyway.
            if (dataApi != null) {
                try {
                    dataApi.unregisterFlightData(callback.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }

            // Nullify early to prevent any instance of callback while finalize
            callback = null;
            // After this, isApiAvailable returns false and fetchFlightData does nothing until a
            // new connection.
            dataApi = null;
        }

        /**
         * Method to fetch initial values
         */
        public final void fetchFlightData() {
            // Without a proxy the request is only logged. No retry is scheduled here; a later
            // onServiceConnected or connection reset triggers the fetch again.
            if (!isApiAvailable()) {
                Log.e(TAG, "FlightDataApi invailable");
            } else {
                Log.v(TAG, "fetchFlightDataV2");
                // The remote call runs on a new thread so the caller, possibly the main thread, is
                // not blocked by the binder transaction.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Fields are copied to locals because unregister may null them from
                        // another thread between the check and the call. A null copy ends the
                        // thread quietly.
                        final IDataApi api = dataApi;
                        final IFlightDataCallback cb = callback;
                        if (api == null || cb == null) {
                            return;
                        }
                        try {
                            api.fetchFlightDataV2(cb.hashCode());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        }
    }

    /**
     * Method to post callback to flightdata listener
     *
     * @param updateID - Latest Updated ID
     */
    private void postUpdate(final FlightDataV2Info updateID) {
        // Without a handler, after onStop, or without a listener, before subscribe or after
        // clearListener, the update is dropped. The stored value is still kept and can be read
        // through the getters.
        if (handler != null && listener != null) {
            handler.post(new FlightDataNotifier(this, updateID));
        }
    }

    /**
     * Method to update integer values to respective instance and post update.
     *
     * @param current      - Current Value held in Controller
     * @param newValue     - New Value to be updated in Controller
     * @param flightDataID - FlightDataV2Info for note the updated Value
     */
    private void updateInteger(Integer current, Integer newValue, final FlightDataV2Info flightDataID) {

        // Check if the current value and oldValue are different and if not just do nothing
        if (!valueChanged(current, newValue))
            return;

        // Update the respective value
        switch (flightDataID) {
            // current is the field's value at call time, and the switch chooses which field to
            // write. For example, current 30000 and new 30000 returns before here with no post,
            // while current null and new 0 stores 0 and posts ALTITUDE. An id not listed writes
            // nothing but still posts.
            case ALTITUDE:
                altitude = newValue;
                break;
            case DISTANCE_FROM_DEPARTURE:
                distanceFromDeparture = newValue;
                break;
            case TRUE_HEADING:
                trueHeading = newValue;
                break;
            case TIME_TO_DESTINATION:
                timeToDestination = newValue;
                break;
            case WIND_DIRECTION:
                windDirection = newValue;
                break;
            case WIND_SPEED:
                windSpeed = newValue;
                break;
            case GROUND_SPEED:
                groundSpeed = newValue;
                break;
            case OUTSIDE_AIR_TEMP:
                outsideAirTemp = newValue;
                break;
            case DISTANCE_TO_DESTINATION:
                distanceToDestination = newValue;
                break;
            case DESTINATION_UTC_OFFSET:
                destinationUtcOffset = newValue;
                break;
            case DEPARTURE_UTC_OFFSET:
                departureUtcOffset = newValue;
                break;
            case DISTANCE_COVERED_PERCENTAGE:
                distanceCoveredPercentage = newValue;
                break;
            case HEAD_WIND_SPEED:
                headWindSpeed = newValue;
                break;
        }

        // Post the update notification
        postUpdate(flightDataID);
    }

    /**
     * Method to update String values to respective instance and post update
     *
     * @param current      - Current Value held in Controller
     * @param newValue     - New Value to be updated in Controller
     * @param flightDataID - FlightDataV2Info for note the updated Value
     */
    final void updateString(String current, String newValue, FlightDataV2Info flightDataID) {

        if (!valueChanged(current, newValue))
            return;

        // Update the respective value
        switch (flightDataID) {
            // Same rule as updateInteger for string fields, including FLIGHT_ID, which only
            // setFlightId writes. Repeating an identical string produces no notification.
            case AIRCRAFT_TYPE:
                aircraftType = newValue;
                break;
            case TAIL_NUMBER:
                tailNumber = newValue;
                break;
            case TIME_AT_DESTINATION:
                timeAtDestination = newValue;
                break;
            case TIME_AT_ORIGIN:
                timeAtOrigin = newValue;
                break;
            case DESTINATION_IATA:
                destinationIata = newValue;
                break;
            case DESTINATION_ICAO:
                destinationIcao = newValue;
                break;
            case DEPARTURE_IATA:
                originIata = newValue;
                break;
            case DEPARTURE_ICAO:
                originIcao = newValue;
                break;
            case FLIGHT_NUMBER:
                flightNumber = newValue;
                break;
            case ESTIMATED_ARRIVAL_TIME:
                estimatedArrivalTime = newValue;
                break;
            case FLIGHT_ID:
                flightId = newValue;
                break;
        }
        // Post the update notification
        postUpdate(flightDataID);
    }

    /**
     * Method to update FlightDataCoordinates object values to respective instance and post update.
     *
     * @param current      - Current Value held in Controller
     * @param newValue     - New Value to be updated in Controller
     * @param flightDataID - FlightDataV2Info for note the updated Value
     */
    private void updateCoordinates(FlightDataCoordinates current, FlightDataCoordinates newValue, final FlightDataV2Info flightDataID) {

        if (!valueChanged(current, newValue))
            return;

        // Update the respective value
        switch (flightDataID) {
            // Whether a new coordinate object counts as a change depends on
            // FlightDataCoordinates.equals, since valueChanged compares with equals.
            case CURRENT_COORDINATES:
                currentCoordinates = newValue;
                break;
            case DESTINATION_COORDINATES:
                destinationCoordinates = newValue;
                break;
            case DEPARTURE_COORDINATES:
                departureCoordinates = newValue;
                break;
        }
        // Post the update notification
        postUpdate(flightDataID);
    }

    /**
     * Method to update Date object values to respective instance and post update
     *
     * @param current      - Current Value held in Controller
     * @param newValue     - New Value to be updated in Controller
     * @param flightDataID - FlightDataV2Info for note the updated Value
     */
    private void updateDate(Date current, Date newValue, final FlightDataV2Info flightDataID) {

        if (!valueChanged(current, newValue))
            return;

        // Update the respective value
        switch (flightDataID) {
            // Date.equals compares millisecond values, so re-parsing the same takeoff time does
            // not notify.
            case TIME_AT_TAKEOFF:
                timeAtTakeoff = newValue;
                break;

        }
        // Post the update notification
        postUpdate(flightDataID);
    }

    /**
     * Method to update Double values to respective instance and post update
     *
     * @param current      - Current Value held in Controller
     * @param newValue     - New Value to be updated in Controller
     * @param flightDataID - FlightDataV2Info for note the updated Value
     */
    private void updateDouble(Double current, Double newValue, final FlightDataV2Info flightDataID) {

        if (!valueChanged(current, newValue))
            return;

        // Update the respective value
        switch (flightDataID) {
            // Only MACH is routed here. Other ids skip the switch and just post.
            case MACH:
                mach = newValue;
                break;

        }
        // Post the update notification
        postUpdate(flightDataID);
    }

    /**
     * Method to parse Coordinates from JSON
     *
     * @param obj - JSONObject to be parsed to derive a FlightDataCoordinates Type Object
     * @return - Parsed Value
     */
    private static FlightDataCoordinates parseCoordinates(JSONObject obj) {
        FlightDataCoordinates coordinates = new FlightDataCoordinates();
        try {
            // getDouble accepts a JSON number or a string holding a number, and throws when a key
            // is missing or not numeric. Null is then returned, so callers store null instead of
            // half-filled coordinates.
            double lat = obj.getDouble("latitude");
            double lon = obj.getDouble("longitude");
            coordinates.setLatitude(lat);
            coordinates.setLongitude(lon);

        } catch (JSONException e) {
            Log.exception(e);
            return null;
        }
        return coordinates;
    }

    /**
     * Setting of flight data currentUTC to Date object
     *
     * @param oldUTC - UTC date ("yyyy-MM-dd") or time ("HH:mm") in GMT
     */
    final void setCurrentUtc(String oldUTC) {
        try {
            // A colon marks a time-only value ("HH:mm"), which is passed on to setCurrentUtcTime.
            // Anything else is parsed as a "yyyy-MM-dd" date.
            if (oldUTC.contains(":")) {
                setCurrentUtcTime(oldUTC);

            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = dateFormat.parse(oldUTC);

                // The date is re-emitted as six-character "ddMMyy" in GMT and joined with the last
                // four-character "HHmm" time, giving the ten characters setCurrentUtcDate expects.
                // A null input throws at contains, which is not caught here.
                SimpleDateFormat gmtDateFormat = new SimpleDateFormat("ddMMyy");
                gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                utcDate = gmtDateFormat.format(date);
                setCurrentUtcDate(utcDate + utcTime);
            }
        } catch (ParseException e) {
            Log.exception(e);
        }
    }

    /**
     * Getters return the stored fields as they are; a null means never received or cleared after
     * bad input. They are not synchronized with the binder or handler threads that write the
     * fields.
     */
    public final Double getMach() {
        return mach;
    }

    public final FlightPhase getFlightPhase() {
        return flightPhase;
    }

    public final FlightState getFlightState() {
        return flightState;
    }

    public final String getFlightNumber() {
        return flightNumber;
    }

    /**
     * Holds the combined value from the last date and time updates, or null when either half is
     * missing or unparsable.
     */
    public final Date getDateTimeUtc() {
        return dateTimeUtc;
    }

    public final FlightDataCoordinates getCurrentCoordinates() {
        return currentCoordinates;
    }

    public final Integer getDestinationUtcOffset() {
        return destinationUtcOffset;
    }

    public final Integer getDepartureUtcOffset() {
        return departureUtcOffset;
    }

    public final String getOriginIcao() {
        return originIcao;
    }

    public final String getOriginIata() {
        return originIata;
    }

    public final String getDestinationIcao() {
        return destinationIcao;
    }

    public final String getDestinationIata() {
        return destinationIata;
    }

    public final String getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    public final String getTimeAtDestination() {
        return timeAtDestination;
    }

    public final String getTimeAtOrigin() {
        return timeAtOrigin;
    }

    public final Date getTimeAtTakeoff() {
        return timeAtTakeoff;
    }

    public final Integer getOutsideAirTemp() {
        return outsideAirTemp;
    }

    public final Integer getGroundSpeed() {
        return groundSpeed;
    }

    public final Integer getAltitude() {
        return altitude;
    }

    public final Integer getDistanceToDestination() {
        return distanceToDestination;
    }

    public final Integer getDistanceFromDeparture() {
        return distanceFromDeparture;
    }

    public final Integer getWindSpeed() {
        return windSpeed;
    }

    public final String getTailNumber() {
        return tailNumber;
    }

    public final String getAirCraftType() {
        return aircraftType;
    }

    public final FlightDataCoordinates getDepartureCoordinates() {
        return departureCoordinates;
    }

    public final FlightDataCoordinates getDestinationCoordinates() {
        return destinationCoordinates;
    }

    public final String getFlightId() {
        return flightId;
    }

    public final Integer getDistanceCoveredPercentage() {
        return distanceCoveredPercentage;
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldAltitude - Altitude value recived from flighdata
     */
    protected final void setAltitude(Integer oldAltitude) {
        // The argument is the incoming altitude, compared with the stored altitude. Setters like
        // this one notify only on a real change.
        updateInteger(altitude, oldAltitude, ALTITUDE);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDistanceFromDeparture - distance from departure value recived from flighdata
     */
    protected final void setDistanceFromDeparture(Integer oldDistanceFromDeparture) {
        updateInteger(distanceFromDeparture, oldDistanceFromDeparture, DISTANCE_FROM_DEPARTURE);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDesianceToDestination - distance to Destination value recived from flighdata
     */
    protected final void setDistanceToDestinationValue(Integer oldDesianceToDestination) {
        updateInteger(distanceToDestination, oldDesianceToDestination, DISTANCE_TO_DESTINATION);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDestinationUtcOffset - destination UTCOffset value recived from flighdata
     */
    protected final void setDestinationUtcOffsetValue(Integer oldDestinationUtcOffset) {
        updateInteger(destinationUtcOffset, oldDestinationUtcOffset, DESTINATION_UTC_OFFSET);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldWindSpeed - wind speed value recived from flighdata
     */
    protected final void setWindSpeed(Integer oldWindSpeed) {
        updateInteger(windSpeed, oldWindSpeed, WIND_SPEED);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldGroundSpeed - ground speed value recived from flighdata
     */
    protected final void setGroundSpeed(Integer oldGroundSpeed) {
        updateInteger(groundSpeed, oldGroundSpeed, GROUND_SPEED);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDistanceCoveredPercentage - distance Covered Percentage value recived from flighdata
     */
    protected final void setDistanceCoveredPercentage(Integer oldDistanceCoveredPercentage) {
        updateInteger(distanceCoveredPercentage, oldDistanceCoveredPercentage, DISTANCE_COVERED_PERCENTAGE);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldFlightNumber - Flight number value recived from flighdata
     */
    protected final void setFlightNumber(String oldFlightNumber) {
        updateString(flightNumber, oldFlightNumber, FLIGHT_NUMBER);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDestinationIata - destination Iata code value recived from flighdata
     */
    protected final void setDestinationIata(String oldDestinationIata) {
        updateString(destinationIata, oldDestinationIata, DESTINATION_IATA);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDestinationIcao - destination ICAO code value recived from flighdata
     */
    protected final void setDestinationIcao(String oldDestinationIcao) {
        updateString(destinationIcao, oldDestinationIcao, DESTINATION_ICAO);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldTimeToStination - time at destination value recived from flighdata
     */
    protected final void setTimeAtDestination(String oldTimeToStination) {
        // An empty string is treated as null, so a switch between "" and null does not count as a
        // change. For example, stored null with incoming "" produces no notification.
        if (oldTimeToStination != null && oldTimeToStination.isEmpty())
            oldTimeToStination = null;

        updateString(timeAtDestination, oldTimeToStination, TIME_AT_DESTINATION);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldTimeAtOrigin - time at Origin value recived from flighdata
     */
    final void setTimeAtOrigin(String oldTimeAtOrigin) {
        // Same empty-to-null rule as the time at destination.
        if (oldTimeAtOrigin != null && oldTimeAtOrigin.isEmpty())
            oldTimeAtOrigin = null;

        updateString(timeAtOrigin, oldTimeAtOrigin, TIME_AT_ORIGIN);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldEstimatedArrivalTime - estimated arrival time value recived from flighdata
     */
    protected final void setEstimatedArrivalTime(String oldEstimatedArrivalTime) {
        // Same empty-to-null rule, applied before the comparison with the stored arrival time.
        if (oldEstimatedArrivalTime != null && oldEstimatedArrivalTime.isEmpty())
            oldEstimatedArrivalTime = null;

        updateString(estimatedArrivalTime, oldEstimatedArrivalTime, ESTIMATED_ARRIVAL_TIME);
    }

    /**
     * Method to set the value and post to the flight data listener.
     */
    protected final void setOriginIata(String originIata) {
        updateString(this.originIata, originIata, DEPARTURE_IATA);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldOriginIcao - origin ICAO code value recived from flighdata
     */
    protected final void setOriginIcao(String oldOriginIcao) {
        updateString(originIcao, oldOriginIcao, DEPARTURE_ICAO);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldDepartureUtcOffset - origin utcoffset value recived from flighdata
     */
    protected final void setDepartureUtcOffset(Integer oldDepartureUtcOffset) {
        updateInteger(departureUtcOffset, oldDepartureUtcOffset, DEPARTURE_UTC_OFFSET);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param departureCoordinates - coordinates value recived from flighdata
     */
    protected final void setDepartureCoordinates(FlightDataCoordinates departureCoordinates) {
        updateCoordinates(this.departureCoordinates, departureCoordinates, DEPARTURE_COORDINATES);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param destinationCoordinates - coordinates value recived from flighdata
     */
    protected final void setDestinationCoordinates(FlightDataCoordinates destinationCoordinates) {
        updateCoordinates(this.destinationCoordinates, destinationCoordinates, DESTINATION_COORDINATES);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param currentCoordinates - coordinates value recived from flighdata
     */
    protected final void setCurrentCoordinates(FlightDataCoordinates currentCoordinates) {
        updateCoordinates(this.currentCoordinates, currentCoordinates, CURRENT_COORDINATES);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldTimeAtTakeoff - time at takeoff value recived from flighdata
     */
    protected final void setTimeAtTakeoff(Date oldTimeAtTakeoff) {
        updateDate(timeAtTakeoff, oldTimeAtTakeoff, FlightDataV2Info.TIME_AT_TAKEOFF);
    }

    /**
     * Method to set the flight state.
     *
     * @param oldFlightState - flight state value recived from flighdata
     */
    protected final void setFlightState(FlightState oldFlightState) {
        // No change test and no notification. Callers that need the listener told follow up with
        // openFlight or closeFlight.
        this.flightState = oldFlightState;
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldFlightId - flight id value recived from flighdata
     */
    protected final void setFlightId(String oldFlightId) {
        String previous = flightId;
        // updateString posts FLIGHT_ID when the id changes, and the next line posts it again
        // unconditionally. The listener therefore sees FLIGHT_ID once for an unchanged id and
        // twice for a new one.
        updateString(previous, oldFlightId, FLIGHT_ID);
        postUpdate(FLIGHT_ID);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param phase - flightPhase value recived from flighdata
     */
    protected final void setFlightPhase(FlightPhase phase) {
        // Phases are enum constants, so identity comparison is enough. null is accepted and counts
        // as a change from any constant.
        final boolean phaseUpdated = (this.flightPhase != phase);
        this.flightPhase = phase;

        if (phaseUpdated) {
            postUpdate(FlightDataV2Info.FLIGHT_PHASE);
        }
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param newUtcDate - UTC date value recived from flighdata
     */
    final void setCurrentUtcDate(String newUtcDate) {
        Log.v(TAG, "setUtcDateTime() " + String.valueOf(newUtcDate));

        // The value must be exactly ten characters to match "ddMMyyHHmm". Anything else clears the
        // combined date, which still notifies because setDateTimeUtc reports every null it
        // receives as a change.
        if (newUtcDate == null || newUtcDate.length() != 10) {
            setDateTimeUtc((Date) null);
        } else {
            try {
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyHHmm");
                // GMT is set so that the parsed Date is not shifted by the device's time zone.
                df.setTimeZone(TimeZone.getTimeZone("GMT"));

                setDateTimeUtc(df.parse(newUtcDate));

            } catch (ParseException e) {
                Log.exception(e);
                setDateTimeUtc((Date) null);
            }
        }

    }

    /**
     * Method to set the value and post to the flight data listener.
     */
    final void setCurrentUtcTime(String currentTime) {
        try {
            // The time is checked against "HH:mm" and stored as "HHmm"; for example "07:05"
            // becomes "0705". It is then combined with the last date, and if no date has arrived
            // yet the combined string is invalid and clears the value.
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = dateFormat.parse(currentTime);

            DateFormat gmtDateFormat = new SimpleDateFormat("HHmm");
            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            utcTime = gmtDateFormat.format(date);
            setCurrentUtcDate(utcDate + utcTime);
        } catch (ParseException e) {
            Log.exception(e);
        }
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param newDateTimeUtc - the derived UTC date from setCurrentUtcDate()
     */
    final void setDateTimeUtc(Date newDateTimeUtc) {
        // A null value is always reported as a change
        final boolean changed = !(dateTimeUtc != null && dateTimeUtc.equals(newDateTimeUtc));
        dateTimeUtc = newDateTimeUtc;

        // Unlike the updateX helpers, two nulls in a row both post CURRENT_UTC_DATE, because the
        // change test requires a stored non-null value.
        if (changed) {
            postUpdate(FlightDataV2Info.CURRENT_UTC_DATE);
        }
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param newMach - Mach value recived from flighdata
     */
    protected final void setMach(final Double newMach) {
        // Routed through updateDouble, so a repeated Mach value posts nothing.
        updateDouble(mach, newMach, MACH);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldTailNumber - Tail number recived from flighdata
     */
    protected final void setTailNumber(String oldTailNumber) {
        updateString(this.tailNumber, oldTailNumber, TAIL_NUMBER);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldAircraftType - Aircraft type recived from flighdata
     */
    final void setAircraftType(String oldAircraftType) {
        Log.v(TAG, "setAirCraftType() " + String.valueOf(oldAircraftType));
        // The aircraft type is logged before the change check, so repeats are logged even though
        // they do not notify.
        updateString(this.aircraftType, oldAircraftType, AIRCRAFT_TYPE);
    }

    /**
     * Method to set the value and post to the flight data listener.
     *
     * @param oldOutsideAirTemp - int outside Air temp recived from flighdata
     */
    protected final void setOutsideAirTemp(Integer oldOutsideAirTemp) {

        // Outside air temperature follows the same integer change rule as the other numeric
        // values.
        updateInteger(outsideAirTemp, oldOutsideAirTemp, OUTSIDE_AIR_TEMP);

    }

    @Override
    protected void finalize() throws Throwable {
        // onStop runs when the controller is collected. After an explicit onStop,
        // serviceConnection and eventController are already null, so this second call skips the
        // unbind and stop steps.
        Log.v(TAG, "finalize()");
        super.finalize();
        onStop();
    }

    /**
     * {@linkplain #subscribe(List, FlightDataListener)} method is used to register your FlightData service monitor listener, so your application shall notified with registered flight data updates.
     * <p>
     *
     * @param updateId flight information ids to subscribe to
     * @param listener listener notified about changes to the subscribed fields
     *                 <p>
     */
    public final void subscribe(List<FlightDataV2Info> updateId, FlightDataListener listener) {

        // Only one listener is held; subscribing again replaces the previous one. The id list is
        // handed to the event controller, which is created in the constructor.
        this.listener = listener;
        eventController.subscribe(updateId);

    }

    public final void setSubscriptions(List<FlightDataV2Info> flightDataFlights) {

        // Forwarded as it stands to the event controller.
        eventController.setSubscriptions(flightDataFlights);
    }

    /**
     * Get list of current subscriptions available.
     *
     * @return list of current subscriptions.
     */
    public final List<Integer> getSubscriptions() {
        // Returns null once onStop has released the event controller.
        if (null == eventController)
            return null;
        else
            return eventController.getSubscriptions();
    }

    /**
     * Clears the currently registered flight data callback listener
     */
    public final void clearListener() {
        // Stops new notifications, because postUpdate, openFlight and closeFlight all check the
        // listener before posting. Stored values keep updating.
        listener = null;
    }

    /**
     * Dispose the object
     */

    final void onStop() {
        Log.v(TAG, "onStop()");

        // Unregister service connection
        if (serviceConnection != null) {
            // The callback is unregistered while the binding still exists, and only then is the
            // service unbound.
            serviceConnection.unregister();
            appContext.unbindService(serviceConnection);
            serviceConnection = null;
        }

        // Stop the event controller
        if (eventController != null) {
            // The event controller is stopped and released, so later subscription calls find no
            // controller.
            eventController.onStop();
            eventController = null;
        }

        // Unregister listener
        appContext = null;
        readyListener = null;
        listener = null;

        handler = null;
    }

    protected final void openFlight(String newFlightId) {
        Log.v(TAG, "openFlight");
        // The flight id is set first, so FLIGHT_ID notifications are queued before OPEN_FLIGHT.
        // The handler runs them in that order.
        setFlightId(newFlightId);
        FlightDataV2Info updateID = FlightDataV2Info.OPEN_FLIGHT;
        if (handler != null && listener != null) {
            handler.post(new FlightDataNotifier(this, updateID));
        }
    }

    protected final void closeFlight(String newFlightId) {
        Log.v(TAG, "closeFlight");
        // Same order as openFlight: the FLIGHT_ID posts come first, then CLOSE_FLIGHT.
        setFlightId(newFlightId);
        FlightDataV2Info updateID = FlightDataV2Info.CLOSE_FLIGHT;
        if (handler != null && listener != null) {
            handler.post(new FlightDataNotifier(this, updateID));
        }
    }

    final void setHeadWindSpeed(Integer newValue) {
        // Head wind speed uses the same integer change rule. The getters below in this group are
        // package-private.
        updateInteger(this.headWindSpeed, newValue, HEAD_WIND_SPEED);

    }

    final Integer getHeadWindSpeed() {
        return headWindSpeed;
    }

    final void setTimeToDestination(Integer newValue) {
        updateInteger(this.timeToDestination, newValue, TIME_TO_DESTINATION);
    }

    final Integer getTimeToDestination() {
        return timeToDestination;
    }

    final void setWindDirection(Integer newValue) {
        updateInteger(windDirection, newValue, WIND_DIRECTION);
    }

    final Integer getWindDirection() {
        return windDirection;
    }

    final void setTrueHeading(Integer newValue) {
        updateInteger(this.trueHeading, newValue, TRUE_HEADING);
    }

    final Integer getTrueHeading() {
        return trueHeading;
    }

    //region Private Static Extract Methods
    private static void applyOriginIata(FlightDataController obj, final String oldOriginIata) {
        // The static helpers take the controller explicitly and call static Formatter methods
        // rather than the instance formatter. Null input clears the stored origin IATA, and empty
        // input is still formatted.
        if (oldOriginIata != null) {
            String originIata = Formatter.parseOriginIata(oldOriginIata);
            obj.updateString(obj.originIata, originIata, DEPARTURE_IATA);
        } else {
            obj.updateString(obj.originIata, null, DEPARTURE_IATA);
        }
    }

    private static void applyAltitude(FlightDataController obj, final String oldAltitude) {
        Integer altitude = null;
        if (oldAltitude != null && !oldAltitude.isEmpty()) {
            // A Formatter result of null clears the altitude the same way as missing input.
            altitude = Formatter.parseAltitude(oldAltitude);
            if (altitude != null) {
                obj.updateInteger(obj.altitude, altitude, ALTITUDE);
            } else {
                obj.updateInteger(obj.altitude, null, ALTITUDE);
            }
        } else {
            obj.updateInteger(obj.altitude, null, ALTITUDE);
        }
    }

    private static void applyDistanceToDestination(FlightDataController obj, final String oldDistanceToDestination) {
        Integer distanceToDestination = null;
        if (oldDistanceToDestination != null && !oldDistanceToDestination.isEmpty()) {
            // A null result from the Formatter is stored as a cleared distance.
            distanceToDestination = Formatter.parseDistanceToDestination(oldDistanceToDestination);
            obj.updateInteger(obj.distanceToDestination, distanceToDestination, DISTANCE_TO_DESTINATION);
        } else {
            obj.updateInteger(obj.distanceToDestination, null, DISTANCE_TO_DESTINATION);
        }
    }

    private static void applyEstimatedArrivalTime(FlightDataController obj, final String oldEstiatedArrivalTime) {
        // Null or empty input changes nothing. An empty formatted result becomes null so that it
        // clears the stored time.
        if (oldEstiatedArrivalTime != null && !oldEstiatedArrivalTime.isEmpty()) {
            String newEstimatedArrivalTime = Formatter.getEstimatedArrivalTime(oldEstiatedArrivalTime);
            if (newEstimatedArrivalTime != null && newEstimatedArrivalTime.isEmpty()) {
                newEstimatedArrivalTime = null;
            }
            obj.updateString(obj.estimatedArrivalTime, newEstimatedArrivalTime, ESTIMATED_ARRIVAL_TIME);
        }
    }

    private static void applyHeadWindSpeed(FlightDataController obj, final String oldHeadWindSpeed) {
        if (oldHeadWindSpeed != null && !oldHeadWindSpeed.isEmpty()) {
            // A non-empty string is formatted; null or empty input clears the head wind speed.
            Integer headWindSpeed = Formatter.parseHeadWindSpeed(oldHeadWindSpeed);
            obj.updateInteger(obj.headWindSpeed, headWindSpeed, HEAD_WIND_SPEED);
        } else {
            obj.updateInteger(obj.headWindSpeed, null, HEAD_WIND_SPEED);
        }
    }
    //endregion

    /**
     * Method to compare old and new value.
     *
     * @param oldVal old value
     * @param newVal new value
     * @return true is different between oldVal and newVal. otherwise returns false.
     */
    private static boolean valueChanged(Object oldVal, Object newVal) {
        // Treats null as a value of its own. (null, null) gives false, (null, 5) and (5, null)
        // give true, (5, 5) gives false and (5, 6) gives true through equals.
        return oldVal == null && newVal != null
                || oldVal != null && newVal == null
                || oldVal != null && !oldVal.equals(newVal);
    }

    /**
     * Read only in the constructor, where it is set to -1 and then to the constructing thread's
     * id.
     */
    private long threadId;
    /**
     * Bound to the constructing thread's looper, or the main looper. It is null after onStop or
     * when the context was null.
     */
    Handler handler;
    /**
     * Created in the constructor and released in onStop. It feeds backend events into
     * eventListener and holds the subscription list.
     */
    private FlightDataEventController eventController;
}
