package aero.panasonic.inflight.services.flightdata;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the primary class that a client should use to access the InFlight Flight Data service.
 * The {@link InFlightServices} enum should be used to get the InFlight service name value
 * to pass into the method <code>InFlight.checkCompatibility</code> to ensure that the
 * client's application is compatible with this InFlight service.
 * When the <code>InitService</code> callbacks return back a service ready notification,
 * then the client can assume that they were able to successfully create a service connection
 * and a subsequent call to {@link #subscribe} will be successful.
 */
public class FlightDataV1 {

    // *********************** Constants ***********************

    /**
     * The version of the Flight Data service.
     *
     * This value can be used to check with
     * the <code>InFlight.checkCompatibility</code> method.
     */
    public static final String SDK_VERSION = "04.11.00.5";


    /**
     * An enumeration of all the flight phases
     * returned by the method {@link #getFlightPhase()}.
     */
    public enum FlightPhase {
        /**
         * Flight phase is unknown due to invalid or inaccessible data
         */
        UNKNOWN_PHASE,
        
        /**
         * Aircraft energized by ground power
         */
        POWER_UP,
        
        /**
         * Engine start sequence initiated
         */
        ENGINES_START,
        
        /**
         * Engines at take-off power
         */
        TAKE_OFF_POWER,

        /**
         * Airspeed greater than a low take-off speed
         */
        ACCELERATING,
        
        /**
         * Oleo extended and no touchdown imminent
         */
        LIFT_OFF,

        /**
         * Vertical speed consistently positive
         */
        CLIMB,
        
        /**
         * Altitude consistently constant
         */
        CRUISING,
        
        /**
         * Vertical speed consistently negative
         */
        DESCENDING,
        
        /**
         * Vertical speed negative and imminent touch down
         */
        APPROACH,

        /**
         * Less than 100ft above field with positive vertical speed
         */
        GO_AROUND,
        
        /**
         * Less than 20ft above field with negative vertical speed
         */
        FLARE,

        /**
         * Oleo extension goes to compression
         */
        TOUCHDOWN,
        
        /**
         * Plane is landing and decelerating
         */
        TAXI_TO_STOP,
        
        /**
         * Reverse thrust detected after touch down
         */
        ENGINES_STOP,

        /**
         * Maintenance mode
         */
        MAINTENANCE
    }


    // *********************** Interfaces ***********************

    /**
     * Flight Data Ready Listener interface for <code>InitService class</code> of {@link FlightDataV1} class.
     */
    public interface FlightDataReadyListener {
        /**
         * Flight Data is ready.
         * @param flightData The {@link FlightDataV1} class
         */
        void onFlightDataReady(FlightDataV1 flightData);

        /**
         * Flight Data has error.
         * @param flightData The {@link FlightDataV1} class
         */
        void onFlightDataError(FlightDataV1 flightData);
    }


    /** Listener interface for {@link #subscribe(ArrayList, FlightDataListener)} and {@link #unsubscribe(ArrayList)}. */
    public interface FlightDataListener {
        /**
         * Called when flight data has changed.
         * This call sends the {@link FlightDataV1Info} enum
         * in turn to notify the requester that which flight data has changed.
         * @param flightData The {@link FlightDataV1} class
         * @param data The {@link FlightDataV1Info} enum
         */
        void onFlightDataChanged(FlightDataV1 flightData, FlightDataV1Info data);
    }


    // *********************** Variables ***********************

    private Context context = null;
    private FlightDataReadyListener readyListener = null;
    private FlightDataListener dataListener = null;
    private FlightDataController controller = null;

    
    // *********************** Methods ***********************

    /**
     * Constructor.
     * @param context Context
     * @param listener Use this to get notified on completion. Application passes their listener and they are notified here on completion.
     */
    private FlightDataV1(Context context, FlightDataReadyListener listener) {
        // The ready listener is stored before the controller is built, so a ready or error
        // callback from the controller always finds it set.
        this.context = context;
        this.readyListener = listener;

        // The controller reports readiness without arguments. These adapters hand the client this
        // wrapper instead, so the client never sees the controller.
        this.controller = new FlightDataController(context, new FlightDataController.FlightDataReadyListener() {
            @Override
            public void onFlightDataReady() {
                readyListener.onFlightDataReady(FlightDataV1.this);
            }

            @Override
            public void onFlightDataError() {
                readyListener.onFlightDataError(FlightDataV1.this);
            }
        });
        
    }

    /**
     * Function that initializes the {@link FlightDataV1} service.
     * @param context Calling applications context
     * @param listener InFlightCallback
     * @param inflight The {@link InFlight} class
     */
    public static void initService(
            final Context context, final IInFlightCallback listener, InFlight inflight) {
        // use unique name that application should use to check compatibility
        final String serviceName = InFlightServices.FLIGHTDATA_V1_SERVICE.getServiceName();

        // A missing InFlight instance is replaced by a fresh one, so callers may pass null here.
        if (inflight == null) {
            inflight = new InFlight();
        }

        // The client's callback goes to the compatibility check as well. Any report about an
        // incompatible service comes from there, not from this method.
        boolean isCompatible = inflight.checkCompatibility(
                context, serviceName,
                SDK_VERSION, listener);

        // When the service is incompatible, no FlightDataV1 is built and nothing further is sent
        // to the listener from here.
        if (!isCompatible) {
            return;
        }
        // The application context is kept rather than the caller's context, so the instance does
        // not hold on to a short-lived component such as an Activity. The new object is not stored
        // here; the client only receives it through onInitServiceComplete, and on error it gets no
        // reference at all.
        new FlightDataV1(context.getApplicationContext(), new FlightDataReadyListener() {
            @Override
            public void onFlightDataReady(FlightDataV1 flightData) {
                // A null listener is allowed; the result of initialization is then silently
                // dropped.
                if (listener != null) {
                    listener.onInitServiceComplete(flightData, serviceName);
                }
            }

            @Override
            public void onFlightDataError(FlightDataV1 flightData) {
                if (listener != null) {
                    // Every controller failure is reported to the client as
                    // ERROR_SERVICE_INTERNAL, whatever its cause.
                    listener.onInitServiceFailed(serviceName, InFlight.Error.ERROR_SERVICE_INTERNAL);
                }
            }
        });
    }
    
    /**
     * The controller is released only when this wrapper is garbage collected. Finalization timing
     * is up to the JVM, so the release may happen late or not at all while the object is still
     * reachable.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        Log.v("FlightDataV1", "finalize()");

        // This check matters once the controller field has been cleared.
        if (this.controller != null) {
            this.controller.stop();
        }

        // These fields are cleared after the release, so a repeated finalize does not release the
        // controller twice.
        this.context = null;
        this.controller = null;
        this.readyListener = null;
        this.dataListener = null;

    }

    /**
     * This method is used to get aircraft type
     * @return The aircraft type (Boeing 747-400 etc)
     */
    public String getAirCraftType() {
        // This getter and the ones below assume the controller field is set. It is assigned in the
        // constructor and only cleared in finalize.
        return controller.getAirCraftType();
    }

    /**
     * This method is used to get the current altitude
     * @return The current altitude
     */
    public int getAltitude() {
        return controller.getAltitude();
    }

    /**
     * This method is used to get current latitude and longitude
     * @return The latitude and longitude object
     */
    public FlightDataCoordinate getCurrentCoordinates() {
        return this.controller.getCurrentCoordinates();
    }

    /**
     * This method is used to get the date and time in UTC format
     * @return The date and time in UTC format
     */
    public String getDateTimeUtc() {
        return controller.getDateTimeUtc();
    }

    /**
     * This method is used to get the utc offset at origin airport
     * @return The utc offset at origin airport
     */
    public int getDepartureUtcOffset() {
        return controller.getDepartureUtcOffset();
    }

    /**
     * This method is used to get the latitude and longitude for the destination airport
     * @return The latitude and longitude object for the destination airport
     */
    public FlightDataCoordinate getDestinationCoordinates() {
        return this.controller.getDestinationCoordinates();
    }

    /**
     * This method is used to get the airport designation by IATA standard
     * @return The airport designation by IATA standard
     */
    public String getDestinationIata() {
        return controller.getDestinationIata();
    }

    /**
     * This method is used to get the airport designation by ICAO standard
     * @return The airport designation by ICAO standard
     */
    public String getDestinationIcao() {
        return controller.getDestinationIcao();
    }

    /**
     * This method is used to get the utc offset at destination airport
     * @return The utc offset at destination airport
     */
    public int getDestinationUtcOffset() {
        return controller.getDestinationUtcOffset();
    }

    /**
     * This method is used to get percentage of the total distance covered
     * @return The percentage of the total distance covered
     */
    public int getDistanceCoveredPercentage() {
        return controller.getDistanceCoveredPercentage();
    }

    /**
     * This method is used to get the distance to the destination
     * @return The distance to the destination
     */
    public int getDistanceToDestination() {
        return controller.getDistanceToDestination();
    }

    /**
     * This method is used to get distance from the origin
     * @return The distance from the origin
     */
    public int getDistanceToOrigin() {
        return controller.getDistanceToOrigin();
    }

    /**
     * This method is used to get the estimated arrival time at the destination
     * @return The estimated arrival time at the destination
     */
    public String getEstimatedArrivalTime () {
        return controller.getEstimatedArrivalTime();
    }


    /**
     * This method is used to get the flight id
     * @return The flight id
     */
    public String getFlightId() {
        return controller.getFlightId();
    }


    /**
     * This method is used to get the flight number
     * @return The flight number
     */
    public String getFlightNumber() {
        return controller.getFlightNumber();
    }

    /**
     * This method is used to get the flight phase
     * @return The flight phase
     */
    public FlightPhase getFlightPhase() {
        return controller.getFlightPhase();
    }

    /**
     * This method is used to get the state of the flight
     * @return The state of the flight
     */
    public String getFlightState() {
        return controller.getFlightState();
    }

    /**
     * This method is used to get the mach value
     * @return The mach value
     */
    public double getFlightdataMach() {
        // The Mach value is returned as received, e.g. 0.84 at cruise.
        return controller.getMach();
    }

    /**
     * This method is used to get the flight date time at the destination
     * @return The flight date time at the destination
     */
    public String getFlightdataTimeAtDestination () {
        return controller.getFlightdataTimeAtDestination();
    }

    /**
     * This method is used to get the flight date time at the origin
     * @return The flight date time at the origin
     */
    public String getFlightdataTimeAtOrigin () {
        return controller.getFlightdataTimeAtOrigin();
    }

    /**
     * This method is used to get the ground speed
     * @return The ground speed
     */
    public int getGroundSpeed() {
        return controller.getGroundSpeed();
    }

    /**
     * This method is used to get the headwind speed
     * @return The headwind speed
     */
    public int getHeadWindSpeed() {
        return controller.getHeadWindSpeed();
    }


    /**
     * This method is used to get the latitude and longitude for the origin airport
     * @return The latitude and longitude for the origin airport
     */
    public FlightDataCoordinate getOriginCoordinates () {
        return controller.getOriginCoordinates();
    }

    /**
     * This method is used to get the airport designation by IATA standard
     * @return The airport designation by IATA standard
     */
    public String getOriginIata() {
        return controller.getOriginIata();
    }

    /**
     * This method is used to get the airport designation by ICAO standard
     * @return The airport designation by ICAO standard
     */
    public String getOriginIcao() {
        return controller.getOriginIcao();
    }

    /**
     * This method is used to get the outside air temperature
     * @return The outside air temperature
     */
    public int getOutsideAirTemp() {
        return controller.getOutsideAirTemp();
    }

    /**
     * This method is used to get tail number
     * @return The tail number
     */
    public String getTailNumber() {
        return controller.getTailNumber();
    }


    /**
     * This method is used to get the departure time (Take off time)
     * @return The departure time (Take off time)
     */
    public String getTimeAtTakeOff () {
        return controller.getTimeAtTakeOff();
    }

    /**
     * This method is used to get the time remaining to reach the destination
     * @return The time remaining to reach the destination
     */
    public int getTimeToDestination() {
        return controller.getTimeToDestination();
    }

    /**
     * This method is used to get the true heading
     * @return The true heading
     */
    public int getTrueHeadingDegree() {
        return controller.getTrueHeadingDegree();
    }


    /**
     * This method is used to get the wind direction
     * @return The wind direction
     */
    public int getWindDirection() {
        return controller.getWindDirection();
    }

    /**
     * This method is used to get the wind speed
     * @return The wind speed
     */
    public int getWindSpeed() {
        return controller.getWindSpeed();
    }

    /**
     * This method is used to get the notifications on parameters that are subscribed for
     * <br>
     * Note: Keep in mind that when subscriptions are no longer needed for the above items, they should be unsubscribed by calling {@link #unsubscribe(ArrayList)}
     * @param dataList This is a list of parameters for which the notifications are sent when their value changes
     * @param listener This is the listener interface defined in {@link FlightDataListener} which is called when a subscribed parameter changes
     */
    public void subscribe(ArrayList<FlightDataV1Info> dataList, final FlightDataListener listener) {
        // Only one data listener is held. Each subscribe call replaces it, and the callback below
        // reads the field when a change is delivered, not the argument. Notifications for
        // parameters from earlier subscribe calls therefore go to the most recent listener.
        this.dataListener = listener;
        
        
        // Every call registers a new controller callback. All of them forward to the same
        // dataListener field.
        controller.subscribe(dataList, new FlightDataController.FlightDataListener() {
            @Override
            public void onFlightDataChanged(FlightDataV1Info data) {
                // If unsubscribe has cleared dataListener, this field is null when a change
                // arrives.
                dataListener.onFlightDataChanged(FlightDataV1.this, data);
            }
        });
    }

    /**
     * This method is used to remove the subscriptions to parameters that are no longer needed
     * @param dataList This is a list of parameters for which the notifications are no longer needed
     */
    public void unsubscribe(ArrayList<FlightDataV1Info> dataList) {
        // The listed parameters are removed first, so the remaining-subscriptions check below sees
        // the updated state.
        controller.unsubscribe(dataList);

        List<Integer> actives = this.controller.getEventIds();
        // A null list counts the same as an empty one. In that case no parameter is subscribed any
        // more, so the listener is dropped and controller updates are stopped. While at least one
        // subscription remains, both stay in place.
        if( actives == null || actives.size() == 0) {
            this.dataListener = null;
            controller.clearFlightDataListener();
        }

    }

}
