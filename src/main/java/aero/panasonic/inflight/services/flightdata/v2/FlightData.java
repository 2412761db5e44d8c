package aero.panasonic.inflight.services.flightdata.v2;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class contains methods to gain access to the flight data from the IFS client.
 */
public class FlightData {

    private static final String TAG = "FlightData";

    /**
     * This is the property of indicating the version of current FlightData SDK.
     */
    public static final String SDK_VERSION = "04.11.00.5";

    // Number of significant digits kept after a unit conversion
    private static final int VALID_DIGITS_METERS = 5;
    private static final int VALID_DIGITS_MILES = 5;
    private static final int VALID_DIGITS_KILOMETERS = 5;
    private static final int VALID_DIGITS_SPEED = 3;
    private static final int VALID_DIGITS_TEMPERATURE = 2;

    private Context context;
    private FlightDataController controller;
    private FlightDataListener flightDataListener;
    private FlightDataReadyListener readyListener;

    private FlightData(final Context context, final FlightDataReadyListener readyListener) {
        this.context = context;
        this.readyListener = readyListener;
        final FlightData self = FlightData.this;
        controller = new FlightDataController(this.context, new FlightDataController.FlightDataReadyListener() {
            @Override
            public void onFlightDataReady() {
                // self.readyListener is read when the controller calls back, not when the
                // controller is built.
                self.readyListener.onFlightDataReady(FlightData.this);
            }

            @Override
            public void onFlightDataError() {
                self.readyListener.onFlightDataError(FlightData.this);
            }
        });
    }

    /**
     * Checks the compatibility of the flight data service and initializes it. The result is
     * reported to the callback.
     *
     * @param context  the context used for the service
     * @param callback interface for answering registered UI callback interface
     * @param inFlight specifies an object instance of {@link InFlight} used for the compatibility
     *                 check, or {@code null} to use a new instance.
     */
    public static void initService(final Context context, final IInFlightCallback callback, InFlight inFlight) {
        final String serviceName = InFlightServices.FLIGHTDATA_V2_SERVICE.getServiceName();
        // A null inFlight is replaced by a fresh instance used only for this check.
        if (inFlight == null) {
            inFlight = new InFlight();
        }
        // When the check fails, no FlightData is created and this method calls nothing on the
        // callback.
        if (!inFlight.checkCompatibility(context, serviceName, SDK_VERSION, callback)) {
            return;
        }

        // The new instance is not stored here. It reaches the caller only as the argument of
        // onInitServiceComplete, and on error it is not passed on. The application context is
        // handed over, so the controller holds that context rather than whatever context the
        // caller passed in.
        new FlightData(context.getApplicationContext(), new FlightDataReadyListener() {

            @Override
            public void onFlightDataReady(FlightData flightData) {
                // The callback may be null, in which case the result is discarded.
                if (null != callback) {
                    callback.onInitServiceComplete(flightData, serviceName);
                }
            }

            @Override
            public void onFlightDataError(FlightData flightData) {
                if (null != callback) {
                    callback.onInitServiceFailed(serviceName, InFlight.Error.ERROR_SERVICE_INTERNAL);
                }
            }
        });
    }

    /**
     * This runs at garbage collection, so the controller is disposed only once this object becomes
     * unreachable. Nothing else in this class calls dispose, while unsubscribe calls release.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v(TAG, "finalize()");
        if (controller != null)
            controller.dispose();
        context = null;
        controller = null;
        readyListener = null;
        flightDataListener = null;
    }

    /**
     * @return the aircraft type
     */
    public String getAirCraftType() {
        return controller.getAirCraftType();
    }

    /**
     * @return the aircraft altitude as an instance of {@link Altitude}, or {@code null} if
     * unavailable
     */
    public Altitude getAltitude() {
        // intValue drops any fraction of a foot before conversion.
        Number altitude = controller.getAltitude();
        if (altitude != null)
            return new Altitude(altitude.intValue());

        return null;
    }

    /**
     * @return the current coordinates of the aircraft, or {@code null} if unavailable
     */
    public FlightDataCoordinates getCurrentCoordinates() {
        return controller.getCurrentCoordinates();
    }

    /**
     * @return the system date/time (always UTC time)
     */
    public Date getDateTimeUtc() {
        return controller.getDateTimeUtc();
    }

    /**
     * @return the coordinates of the departure location, or {@code null} if unavailable
     */
    public FlightDataCoordinates getDepartureCoordinates() {
        return controller.getDepartureCoordinates();
    }

    /**
     * @return the IATA code of flight departure, or {@code null} if unavailable.
     */
    public String getDepartureIata() {
        // The departure getters read the controller's origin fields.
        return controller.getOriginIata();
    }

    /**
     * @return the ICAO code of flight departure, or {@code null} if unavailable.
     */
    public String getDepartureIcao() {
        return controller.getOriginIcao();
    }

    /**
     * @return the UTC offset for the departure time zone,
     * otherwise null if unavailable
     */
    public Integer getDepartureUtcOffset() {
        return controller.getDepartureUtcOffset();
    }

    /**
     * @return the coordinates of the destination, or {@code null} if unavailable
     */
    public FlightDataCoordinates getDestinationCoordinates() {
        return controller.getDestinationCoordinates();
    }

    /**
     * @return the IATA code of flight destination, or {@code null} if unavailable.
     */
    public String getDestinationIata() {
        return controller.getDestinationIata();
    }

    /**
     * @return the ICAO code of flight destination, or {@code null} if unavailable.
     */
    public String getDestinationIcao() {
        return controller.getDestinationIcao();
    }

    /**
     * @return the UTC offset for the destination,
     * otherwise null if unavailable
     */
    public Integer getDestinationUtcOffset() {
        return controller.getDestinationUtcOffset();
    }

    /**
     * @return the distance covered percentage, or {@code null} if unavailable
     */
    public Integer getDistanceCoveredPercentage() {
        return controller.getDistanceCoveredPercentage();
    }

    /**
     * @return the distance of the aircraft from the departure location as an
     * instance of {@link Distance}, or {@code null} if unavailable
     */
    public Distance getDistanceFromDeparture() {
        Number distanceFromDeparture = controller.getDistanceFromDeparture();
        if (distanceFromDeparture != null)
            return new Distance(distanceFromDeparture.intValue());

        return null;
    }

    /**
     * @return the distance of the aircraft to the destination
     * as an instance of {@link Distance}, or {@code null} if unavailable
     */
    public Distance getDistanceToDestination() {
        Number distanceToDestination = controller.getDistanceToDestination();
        if (distanceToDestination != null)
            return new Distance(distanceToDestination.intValue());

        return null;
    }

    /**
     * @return Estimated time of arrival at time zone of the destination airport,
     * or null if not available
     */
    public String getEstimatedArrivalTime() {
        return controller.getEstimatedArrivalTime();
    }

    /**
     * @return the flight ID, or {@code null} if unavailable
     */
    public String getFlightId() {
        return controller.getFlightId();
    }

    /**
     * @return the flight number, or {@code null} if unavailable
     */
    public String getFlightNumber() {
        return controller.getFlightNumber();
    }

    /**
     * @return the flight phase, or {@code null} if unavailable.
     */
    public FlightPhase getFlightPhase() {
        return controller.getFlightPhase();
    }

    /**
     * @return the speed of flight as an instance of {@link Speed}, or {@code null} if unavailable
     */
    public Speed getFlightSpeed() {
        // Mach is fractional, so doubleValue is used here. intValue would turn 0.85 into 0, and
        // the Speed constructor would then leave every field 0.
        Number flightSpeed = controller.getMach();
        if (flightSpeed != null)
            return new Speed(flightSpeed.doubleValue(), Speed.Unit.MACH);

        return null;
    }

    /**
     * Retrieve the flight state.
     *
     * @return the flight state
     */
    public FlightState getFlightState() {
        return controller.getFlightState();
    }

    /**
     * @return the ground speed of the aircraft as an instance of {@link Speed}, or {@code null}
     * if unavailable
     */
    public Speed getGroundSpeed() {
        Number groundSpeed = controller.getGroundSpeed();
        // Ground speed is truncated to whole knots before conversion, so 480.9 knots is converted
        // as 480.
        if (groundSpeed != null)
            return new Speed(groundSpeed.intValue(), Speed.Unit.KNOT);

        return null;
    }

    /**
     * @return the head wind speed as an instance of {@link Speed} units, or {@code null}
     * if unavailable
     */
    public Speed getHeadWindSpeed() {
        Number headWindSpeed = controller.getHeadWindSpeed();
        if (headWindSpeed != null)
            return new Speed(headWindSpeed.intValue(), Speed.Unit.KNOT);

        return null;
    }

    /**
     * @return the outside air temperature as an instance of {@link Temperature} units,
     * or {@code null} if unavailable
     */
    public Temperature getOutsideAirTemp() {
        Number outSideAirTemp = controller.getOutsideAirTemp();
        if (outSideAirTemp != null)
            return new Temperature(outSideAirTemp.intValue());

        return null;
    }

    /**
     * @return the tail number value, or {@code null} if unavailable.
     */
    public String getTailNumber() {
        return controller.getTailNumber();
    }

    /**
     * @return Local time at the destination airport,
     * or null if not available
     */
    public String getTimeAtDestination() {
        return controller.getTimeAtDestination();
    }

    /**
     * @return Local time at the origin airport,
     * or null if not available
     */
    public String getTimeAtOrigin() {
        return controller.getTimeAtOrigin();
    }

    /**
     * @return the flight takeoff time by Date format,
     * or null if not available
     */
    public Date getTimeAtTakeoff() {
        return controller.getTimeAtTakeoff();
    }

    /**
     * @return the estimated time to destination or {@code null}
     * if unavailable
     */
    public Integer getTimeToDestination() {
        return controller.getTimeToDestination();
    }

    /**
     * @return the true heading, or {@code null} if unavailable
     */
    public Integer getTrueHeading() {
        return controller.getTrueHeading();
    }

    /**
     * @return the direction of wind, or {@code null} if unavailable.
     */
    public Integer getWindDirection() {
        return controller.getWindDirection();
    }

    /**
     * @return the wind speed as an instance of {@link Speed} units, or {@code null} if unavailable.
     */
    public Speed getWindSpeed() {
        Number windSpeed = controller.getWindSpeed();
        if (windSpeed != null)
            return new Speed(windSpeed.intValue(), Speed.Unit.KNOT);

        return null;
    }

    /**
     * Subscribes listener for notifications on changes or errors.
     * {@link FlightDataListener#onFlightDataError(String)} is used to report
     * any error that occurs after subscription.
     * <p>Call {@link #unsubscribe(ArrayList)} to unsubscribe the properties that are no longer
     * needed.</p>
     */
    public void subscribe(final ArrayList<FlightDataInfo> subscribedInfos, final FlightDataListener listener) {
        // This replaces any earlier listener. The controller callbacks below read this field when
        // each event arrives. A later subscribe therefore redirects events from every earlier
        // subscription, and an unsubscribe that clears the field silences them.
        flightDataListener = listener;
        ArrayList<FlightDataV2Info> infos = toV2Infos(subscribedInfos);
        final FlightData self = FlightData.this;
        controller.subscribe(infos, new FlightDataController.FlightDataListener() {
            @Override
            public void onFlightDataChanged(FlightDataV2Info flightDataV2Info) {
                Log.d(TAG, "FlightDataController.FlightDataListener  onFlightDataChanged :" + flightDataV2Info.name());
                FlightDataInfo flightDataInfo = null;

                switch (flightDataV2Info) {
                    case TAIL_NUMBER:
                        flightDataInfo = FlightDataInfo.TAIL_NUMBER;
                        break;
                    case ALTITUDE:
                        flightDataInfo = FlightDataInfo.ALTITUDE;
                        break;
                    case DEPARTURE_COORDINATES:
                        flightDataInfo = FlightDataInfo.DEPARTURE_COORDINATES;
                        break;
                    case DESTINATION_COORDINATES:
                        flightDataInfo = FlightDataInfo.DESTINATION_COORDINATES;
                        break;
                    case CURRENT_COORDINATES:
                        flightDataInfo = FlightDataInfo.CURRENT_COORDINATES;
                        break;
                    case DISTANCE_FROM_DEPARTURE:
                        flightDataInfo = FlightDataInfo.DISTANCE_FROM_DEPARTURE;
                        break;
                    case DISTANCE_TO_DESTINATION:
                        flightDataInfo = FlightDataInfo.DISTANCE_TO_DESTINATION;
                        break;
                    case FLIGHT_NUMBER:
                        flightDataInfo = FlightDataInfo.FLIGHT_NUMBER;
                        break;
                    case FLIGHT_PHASE:
                        flightDataInfo = FlightDataInfo.FLIGHT_PHASE;
                        break;
                    case GROUND_SPEED:
                        flightDataInfo = FlightDataInfo.GROUND_SPEED;
                        break;
                    case HEAD_WIND_SPEED:
                        flightDataInfo = FlightDataInfo.HEAD_WIND_SPEED;
                        break;
                    // MACH comes back as FLIGHT_SPEED, mirroring the mapping in toV2Info.
                    case MACH:
                        flightDataInfo = FlightDataInfo.FLIGHT_SPEED;
                        break;
                    case OUTSIDE_AIR_TEMP:
                        flightDataInfo = FlightDataInfo.OUTSIDE_AIR_TEMP;
                        break;
                    case TIME_AT_DESTINATION:
                        flightDataInfo = FlightDataInfo.TIME_AT_DESTINATION;
                        break;
                    case TIME_AT_ORIGIN:
                        flightDataInfo = FlightDataInfo.TIME_AT_ORIGIN;
                        break;
                    case TIME_TO_DESTINATION:
                        flightDataInfo = FlightDataInfo.TIME_TO_DESTINATION;
                        break;
                    case TRUE_HEADING:
                        flightDataInfo = FlightDataInfo.TRUE_HEADING;
                        break;
                    case WIND_DIRECTION:
                        flightDataInfo = FlightDataInfo.WIND_DIRECTION;
                        break;
                    case WIND_SPEED:
                        flightDataInfo = FlightDataInfo.WIND_SPEED;
                        break;
                    case DEPARTURE_IATA:
                        flightDataInfo = FlightDataInfo.DEPARTURE_IATA;
                        break;
                    case DEPARTURE_ICAO:
                        flightDataInfo = FlightDataInfo.DEPARTURE_ICAO;
                        break;
                    case TIME_AT_TAKEOFF:
                        flightDataInfo = FlightDataInfo.TIME_AT_TAKEOFF;
                        break;
                    case ESTIMATED_ARRIVAL_TIME:
                        flightDataInfo = FlightDataInfo.ESTIMATED_ARRIVAL_TIME;
                        break;
                    case DESTINATION_IATA:
                        flightDataInfo = FlightDataInfo.DESTINATION_IATA;
                        break;
                    case DESTINATION_ICAO:
                        flightDataInfo = FlightDataInfo.DESTINATION_ICAO;
                        break;
                    case DESTINATION_UTC_OFFSET:
                        flightDataInfo = FlightDataInfo.DESTINATION_UTC_OFFSET;
                        break;
                    case DEPARTURE_UTC_OFFSET:
                        flightDataInfo = FlightDataInfo.DEPARTURE_UTC_OFFSET;
                        break;
                    case FLIGHT_ID:
                        flightDataInfo = FlightDataInfo.FLIGHT_ID;
                        break;
                    // Both open and close events surface as FLIGHT_STATE, so the listener must
                    // call getFlightState to tell them apart.
                    case OPEN_FLIGHT:
                    case CLOSE_FLIGHT:
                        flightDataInfo = FlightDataInfo.FLIGHT_STATE;
                        break;
                    case DISTANCE_COVERED_PERCENTAGE:
                        flightDataInfo = FlightDataInfo.DISTANCE_COVERED_PERCENTAGE;
                        break;
                    case CURRENT_UTC_DATE:
                        flightDataInfo = FlightDataInfo.CURRENT_UTC_DATE;
                        break;
                    case AIRCRAFT_TYPE:
                        flightDataInfo = FlightDataInfo.AIRCRAFT_TYPE;
                        break;
                }

                // Controller values with no case above leave flightDataInfo null and are not
                // forwarded. The switch has no default.
                if (null != flightDataInfo && null != self.flightDataListener)
                    self.flightDataListener.onFlightDataChanged(FlightData.this, flightDataInfo);
            }

            @Override
            public void onFlightDataError(String error) {
                // Errors that arrive after the listener field is cleared are dropped.
                if (null != self.flightDataListener)
                    self.flightDataListener.onFlightDataError(error);
            }
        });
    }

    /**
     * Unsubscribe from notifications for changes.  If there are no subscriptions left afterwards,
     * the listener is removed and the controller is released.
     */
    public void unsubscribe(ArrayList<FlightDataInfo> unsubscribedInfos) {
        ArrayList<FlightDataV2Info> v2Infos = toV2Infos(unsubscribedInfos);
        controller.unsubscribe(v2Infos);
        List<Integer> subs = controller.getSubscribedIds();
        // A null id list counts as no subscriptions. Release happens only when nothing remains; a
        // partial unsubscribe keeps both the listener and the controller.
        if (subs == null || subs.size() == 0) {
            flightDataListener = null;
            controller.release();
        }
    }

    /**
     * Class representing the altitude of the aircraft.
     */
    public static class Altitude {
        private int feet;
        private int meters;

        Altitude(int altitudeInFeet) {
            // A negative altitude skips the branch, so both feet and meters stay 0.
            if (altitudeInFeet >= 0) {
                feet = altitudeInFeet;
                // FEET_TO_METERS is declared in Distance and shared here.
                int meters = (int) Math.round(altitudeInFeet * Distance.FEET_TO_METERS);
                String strMeters = Integer.toString(Math.abs(meters));
                int significantFigureDigits = strMeters.length();
                // Only results longer than five digits are cut. 40000 ft gives 12192 m, which is
                // kept; a six-digit result such as 123456 would become round(12345.6) × 10 =
                // 123460.
                if (significantFigureDigits > FlightData.VALID_DIGITS_METERS) {
                    int reduceDigits = significantFigureDigits - FlightData.VALID_DIGITS_METERS;
                    double reduceScale = Math.pow(10, reduceDigits);
                    meters = (int) (Math.round(meters / reduceScale) * Math.round(reduceScale));
                }
                this.meters = meters;
            }
        }

        /**
         * @return altitude, expressed as feet
         */
        public int getFeet() {
            return feet;
        }

        /**
         * @return altitude, expressed as meters
         */
        public int getMeters() {
            return meters;
        }
    }

    /**
     * This interface defines callback methods for receiving notification of the service
     * initialization result.  Implementations of this interface are passed to the constructor
     * by {@link FlightData#initService(Context, IInFlightCallback, InFlight)}.
     */
    interface FlightDataReadyListener {

        /**
         * Indicates that an error occurred while processing the SDK initialization.
         *
         * @param flightData the Service instance that failed to initialize
         */
        void onFlightDataError(FlightData flightData);

        /**
         * Indicates that the client is ready to accept service API requests.
         *
         * @param flightData the Service instance that successfully initialized
         */
        void onFlightDataReady(FlightData flightData);

    }

    /**
     * This interface defines callback methods for receiving notification of pertinent changes in
     * flight data.  Implementations of this interface shall be passed to {@link #subscribe(ArrayList, FlightDataListener)}
     * to receive notifications.
     */
    public interface FlightDataListener {

        /**
         * Method to receive notification of changes in flight data.
         *
         * @param flightData the {@link FlightData} instance which was subscribed to
         * @param flightDataInfo indicates which flight data value has changed
         */
        void onFlightDataChanged(FlightData flightData, FlightDataInfo flightDataInfo);

        /**
         * Called when an error occurs in processing your subscription.
         *
         * @param error indicates the error message occurred
         */
        void onFlightDataError(String error);

    }


    /**
     * Class used to represent the geographic coordinates of a location.
     */
    public static class FlightDataCoordinates {
        private Double latitude = null;
        private Double longitude = null;

        /**
         * @see Object#equals(Object)
         */
        @Override
        public boolean equals(Object object) {
            // An instance equals itself even with coordinates unset. Otherwise, an unset latitude
            // or longitude on this side makes it unequal to everything.
            if (this == object)
                return true;

            if (object == null)
                return false;

            if (getClass() != object.getClass())
                return false;

            if (latitude == null)
                return false;

            if (longitude == null) {
                return false;
            }
            FlightDataCoordinates another = (FlightDataCoordinates) object;
            // Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0, matching
            // hashCode.
            if (!latitude.equals(another.latitude))
                return false;
            if (!longitude.equals(another.longitude))
                return false;
            return true;
        }


        /**
         * @return the latitude of the location
         */
        public double getLatitude() {
            return latitude;
        }

        /**
         * @return the longitude of the location
         */
        public double getLongitude() {
            return longitude;
        }

        /**
         * @see Object#hashCode()
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            long temp;
            temp = latitude == null ? 0L : Double.doubleToLongBits(latitude);
            // This folding of the 64-bit pattern is the same one Double.hashCode uses.
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = longitude == null ? 0L : Double.doubleToLongBits(longitude);
            result = prime * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        /**
         * Sets the latitude of the location.
         *
         * @param latitude the latitude
         */
        protected void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        /**
         * Sets the longitude of the location.
         *
         * @param longitude the longitude
         */
        protected void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Enumeration used to represent the current state of the flight.
     */
    public enum FlightState {
        /**
         * Indicates that the flight is open.
         */
        OPEN("open"),
        /**
         * Indicates that the flight is closed.
         */
        CLOSED("closed");

        private String mFsLiteral;

        private FlightState(String strValue) {
            this.mFsLiteral = strValue;
        }

        /**
         * Returns the string value of the state that this instance indicates.
         *
         * @return a string object of state
         */
        @Override
        public final String toString() {
            // toString gives the lowercase literal, "open" or "closed", not the constant name, so
            // name() and toString() differ.
            return this.mFsLiteral;
        }
    }

    /**
     * Class representing a distance.
     */
    public static class Distance {
        private static final double NAUTICAL_MILES_TO_MILES = 1.15078;
        private static final double NAUTICAL_MILES_TO_KILOMETERS = 1.852;
        private static final double FEET_TO_METERS = 0.3048;
        private int nauticalMiles;
        private int miles;
        private int kilometers;

        Distance(int distanceInNauticalMiles) {
            // Negative input leaves nauticalMiles, miles and kilometers all 0.
            if (distanceInNauticalMiles >= 0) {
                this.nauticalMiles = distanceInNauticalMiles;
                int miles = (int) Math.round(Distance.NAUTICAL_MILES_TO_MILES * distanceInNauticalMiles);
                String strMiles = Integer.toString(Math.abs(miles));
                int significantFigureDigits = strMiles.length();
                // 5000 nm gives 5754 miles and 9260 km, both kept. 100000 nm gives 115078 miles,
                // which has six digits and is rounded to 115080.
                if (significantFigureDigits > FlightData.VALID_DIGITS_MILES) {
                    int reduceDigits = significantFigureDigits - FlightData.VALID_DIGITS_MILES;
                    double reduceScale = Math.pow(10, reduceDigits);
                    miles = (int) (Math.round(miles / reduceScale) * Math.round(reduceScale));
                }
                this.miles = miles;

                int kilometers = (int) Math.round((Distance.NAUTICAL_MILES_TO_KILOMETERS * distanceInNauticalMiles));
                String strKilometers = Integer.toString(Math.abs(kilometers));
                int significantFigureKilometersDigits = strKilometers.length();
                if (significantFigureKilometersDigits > FlightData.VALID_DIGITS_KILOMETERS) {
                    int reduceDigits = significantFigureKilometersDigits - FlightData.VALID_DIGITS_KILOMETERS;
                    double reduceScale = Math.pow(10, reduceDigits);
                    kilometers = (int) (Math.round(kilometers / reduceScale) * Math.round(reduceScale));
                }
                this.kilometers = kilometers;
            }
        }

        /**
         * @return distance expressed as kilometers
         */
        public int getKilometers() {
            return this.kilometers;
        }

        /**
         * @return distance expressed as miles
         */
        public int getMiles() {
            return this.miles;
        }

        /**
         * @return distance expressed as nautical miles
         */
        public int getNauticalMiles() {
            return this.nauticalMiles;
        }
    }

    /**
     * Class representing the speed of the aircraft.
     */
    public static class Speed {
        /**
         * Enumeration describing the units in which speed measurements can be returned.
         */
        public enum Unit {
            /**
             * Return the speed in knots
             */
            KNOT,

            /**
             * Return the speed in mach
             */
            MACH
        }

        private static final double KNOTS_TO_KILOMETERS_PER_HOUR = 1.852;
        private static final double KNOTS_TO_MILES_PER_HOUR = 1.151;
        private static final double MACH_TO_KNOTS = 661.5;
        private static final double KNOTS_TO_MACH = 0.001512;
        private static final double MACH_TO_MILES_PER_HOUR = 761.2;
        private static final double MACH_TO_KILOMETERS_PER_HOUR = 1225.0;
        private int knots;
        private double mach;
        private int milesPerHour;
        private int kilometersPerHour;

        /**
         * Whichever unit is given, the constructor fills knots, mach, mph and km/h from it.
         */
        Speed(double flightSpeed, Speed.Unit unit) {
            // Zero or negative speed skips both branches, leaving every field 0, including mach.
            if (flightSpeed > 0)
                switch (unit) {
                    case KNOT:
                        int knots = (int) Math.round(flightSpeed);
                        this.knots = knots;
                        // Only the KNOT branch rounds mach. For example, 480 knots × 0.001512 =
                        // 0.72576, stored as 0.726. In the MACH branch the input is stored
                        // unrounded.
                        this.mach = FlightData.roundToThreeDigits((Speed.KNOTS_TO_MACH * flightSpeed));
                        int milesPerHour = (int) Math.round(KNOTS_TO_MILES_PER_HOUR * flightSpeed);
                        String strMilesPerHr = Integer.toString(Math.abs(milesPerHour));
                        int significantFigureDigits = strMilesPerHr.length();
                        // Speed results keep three significant digits. At 480 knots, mph is
                        // round(552.48) = 552, which already has three digits and is kept
                        // unchanged.
                        if (significantFigureDigits > FlightData.VALID_DIGITS_SPEED) {
                            int reduceDigits = significantFigureDigits - FlightData.VALID_DIGITS_SPEED;
                            double reduceScale = Math.pow(10, reduceDigits);
                            milesPerHour = (int) (Math.round(milesPerHour / reduceScale) * Math.round(reduceScale));
                        }
                        this.milesPerHour = milesPerHour;
                        int kilometersPerHour = (int) Math.round(flightSpeed * KNOTS_TO_KILOMETERS_PER_HOUR);
                        String strKilometersPerHr = Integer.toString(Math.abs(kilometersPerHour));
                        int significantFigureKilometersDigits = strKilometersPerHr.length();
                        // At 600 knots, km/h is round(1111.2) = 1111, which has four digits, so it
                        // becomes round(111.1) × 10 = 1110.
                        if (significantFigureKilometersDigits > FlightData.VALID_DIGITS_SPEED) {
                            int reduceDigits = significantFigureKilometersDigits - FlightData.VALID_DIGITS_SPEED;
                            double reduceScale = Math.pow(10, reduceDigits);
                            kilometersPerHour = (int) (Math.round(kilometersPerHour / reduceScale) * Math.round(reduceScale));
                        }
                        this.kilometersPerHour = kilometersPerHour;
                        break;
                    case MACH:
                        this.mach = flightSpeed;
                        // At Mach 0.85, knots is round(562.275) = 562 and mph is round(647.02) =
                        // 647. Km/h is round(1041.25) = 1041, cut to three digits as 1040.
                        int knots2 = (int) Math.round(flightSpeed * MACH_TO_KNOTS);
                        String strKnots = Integer.toString(Math.abs(knots2));
                        int knotDigits = strKnots.length();
                        if (knotDigits > FlightData.VALID_DIGITS_SPEED) {
                            int reduceDigits = knotDigits - FlightData.VALID_DIGITS_SPEED;
                            double reduceScale = Math.pow(10, reduceDigits);
                            knots2 = (int) (Math.round(knots2 / reduceScale) * Math.round(reduceScale));
                        }
                        this.knots = knots2;

                        int milesPerHour2 = (int) Math.round(flightSpeed * MACH_TO_MILES_PER_HOUR);
                        String strMilesPerHr2 = Integer.toString(Math.abs(milesPerHour2));
                        int significantFigureDigits2 = strMilesPerHr2.length();
                        if (significantFigureDigits2 > FlightData.VALID_DIGITS_SPEED) {
                            int reduceDigits = significantFigureDigits2 - FlightData.VALID_DIGITS_SPEED;
                            double reduceScale = Math.pow(10, reduceDigits);
                            milesPerHour2 = (int) (Math.round(milesPerHour2 / reduceScale) * Math.round(reduceScale));
                        }
                        this.milesPerHour = milesPerHour2;

                        int kilometersPerHour2 = (int) Math.round(flightSpeed * MACH_TO_KILOMETERS_PER_HOUR);
                        String strKilometersPerHr2 = Integer.toString(Math.abs(kilometersPerHour2));
                        int significantFigureKilometersDigits2 = strKilometersPerHr2.length();
                        if (significantFigureKilometersDigits2 > FlightData.VALID_DIGITS_SPEED) {
                            int reduceDigits = significantFigureKilometersDigits2 - FlightData.VALID_DIGITS_SPEED;
                            double reduceScale = Math.pow(10, reduceDigits);
                            kilometersPerHour2 = (int) (Math.round(kilometersPerHour2 / reduceScale) * Math.round(reduceScale));
                        }
                        this.kilometersPerHour = kilometersPerHour2;
                        break;
                }
        }

        /**
         * @return the speed in kilometers per hour
         */
        public int getKilometersPerHour() {
            return Math.round(this.kilometersPerHour);
        }

        /**
         * @return the speed in knots
         */
        public int getKnots() {
            return Math.round(this.knots);
        }

        /**
         * @return the speed in mach
         */
        public double getMach() {
            return this.mach;
        }

        /**
         * @return the speed in miles per hour
         */
        public int getMilesPerHour() {
            return Math.round(this.milesPerHour);
        }
    }

    /**
     * Class representing the outside air temperature.
     */
    public static class Temperature {
        private int celsius;
        private int fahrenheit;

        /**
         * There is no sign check here, unlike Altitude and Distance, so negative Celsius is
         * converted as given.
         */
        Temperature(int degreesCelsius) {
            celsius = degreesCelsius;
            int degreesFahrenheit = (int) Math.round((degreesCelsius * 1.8) + 32);
            String strFahreheit = Integer.toString(Math.abs(degreesFahrenheit));
            int significantFigureDigits = strFahreheit.length();
            // Fahrenheit keeps two significant digits. -56 °C gives round(-68.8) = -69, which is
            // kept. 50 °C gives 122, rounded to 120. -100 °C gives -148, which becomes
            // round(-14.8) × 10 = -150.
            if (significantFigureDigits > FlightData.VALID_DIGITS_TEMPERATURE) {
                int reduceDigits = significantFigureDigits - FlightData.VALID_DIGITS_TEMPERATURE;
                double reduceScale = Math.pow(10, reduceDigits);
                degreesFahrenheit = (int) (Math.round(degreesFahrenheit / reduceScale) * Math.round(reduceScale));
            }
            fahrenheit = degreesFahrenheit;
        }

        /**
         * @return the temperature value expressed in degrees Celsius
         */
        public int getDegreesCelsius() {
            return celsius;
        }

        /**
         * @return the temperature value expressed in degrees Fahrenheit
         */
        public int getDegreesFahrenheit() {
            return fahrenheit;
        }
    }


    private static double roundToThreeDigits(double value) {
        String strNumber = Long.toString(Math.abs(Math.round(value)));
        int significantDigits = strNumber.length();
        // For values of 1 or more the scale keeps three significant digits of the integer part.
        // 12.345 has two integer digits, so the scale is 10 and the result is 12.3. 1234.5 gives a
        // scale of 0.1 and a result of 1230.0. Below 1 the scale is fixed at 1000, which keeps
        // three decimal places rather than three significant digits: 0.72576 gives 0.726, and
        // 0.012345 gives 0.012.
        double scale = Math.pow(10, (3 - (value < 1.0 ? 0 : significantDigits)));
        return Math.round(value * scale) / scale;
    }

    private static ArrayList<FlightDataV2Info> toV2Infos(ArrayList<FlightDataInfo> infos) {
        ArrayList<FlightDataV2Info> v2Infos = new ArrayList<>();
        // The list and each element must be non-null. A null list throws on iteration, and a null
        // element throws on equals.
        for (FlightDataInfo info : infos) {
            // FLIGHT_STATE has no single counterpart, so it expands to both OPEN_FLIGHT and
            // CLOSE_FLIGHT and either transition is subscribed or unsubscribed. Duplicates in the
            // input are passed on as given.
            if (info.equals(FlightDataInfo.FLIGHT_STATE)) {
                v2Infos.add(FlightDataV2Info.OPEN_FLIGHT);
                v2Infos.add(FlightDataV2Info.CLOSE_FLIGHT);
            } else {
                v2Infos.add(toV2Info(info));
            }
        }
        return v2Infos;
    }

    private static FlightDataV2Info toV2Info(FlightDataInfo info) {
        switch (info) {
            case TAIL_NUMBER:
                return FlightDataV2Info.TAIL_NUMBER;
            case ALTITUDE:
                return FlightDataV2Info.ALTITUDE;
            case DEPARTURE_COORDINATES:
                return FlightDataV2Info.DEPARTURE_COORDINATES;
            case DESTINATION_COORDINATES:
                return FlightDataV2Info.DESTINATION_COORDINATES;
            case CURRENT_COORDINATES:
                return FlightDataV2Info.CURRENT_COORDINATES;
            case DISTANCE_FROM_DEPARTURE:
                return FlightDataV2Info.DISTANCE_FROM_DEPARTURE;
            case DISTANCE_TO_DESTINATION:
                return FlightDataV2Info.DISTANCE_TO_DESTINATION;
            case FLIGHT_NUMBER:
                return FlightDataV2Info.FLIGHT_NUMBER;
            case FLIGHT_PHASE:
                return FlightDataV2Info.FLIGHT_PHASE;
            case GROUND_SPEED:
                return FlightDataV2Info.GROUND_SPEED;
            case HEAD_WIND_SPEED:
                return FlightDataV2Info.HEAD_WIND_SPEED;
            case FLIGHT_SPEED:
                return FlightDataV2Info.MACH;
            case OUTSIDE_AIR_TEMP:
                return FlightDataV2Info.OUTSIDE_AIR_TEMP;
            case TIME_AT_DESTINATION:
                return FlightDataV2Info.TIME_AT_DESTINATION;
            case TIME_AT_ORIGIN:
                return FlightDataV2Info.TIME_AT_ORIGIN;
            case TIME_TO_DESTINATION:
                return FlightDataV2Info.TIME_TO_DESTINATION;
            case TRUE_HEADING:
                return FlightDataV2Info.TRUE_HEADING;
            case WIND_DIRECTION:
                return FlightDataV2Info.WIND_DIRECTION;
            case WIND_SPEED:
                return FlightDataV2Info.WIND_SPEED;
            case DEPARTURE_IATA:
                return FlightDataV2Info.DEPARTURE_IATA;
            case DEPARTURE_ICAO:
                return FlightDataV2Info.DEPARTURE_ICAO;
            case TIME_AT_TAKEOFF:
                return FlightDataV2Info.TIME_AT_TAKEOFF;
            case ESTIMATED_ARRIVAL_TIME:
                return FlightDataV2Info.ESTIMATED_ARRIVAL_TIME;
            case DESTINATION_IATA:
                return FlightDataV2Info.DESTINATION_IATA;
            case DESTINATION_ICAO:
                return FlightDataV2Info.DESTINATION_ICAO;
            case DESTINATION_UTC_OFFSET:
                return FlightDataV2Info.DESTINATION_UTC_OFFSET;
            case DEPARTURE_UTC_OFFSET:
                return FlightDataV2Info.DEPARTURE_UTC_OFFSET;
            case FLIGHT_ID:
                return FlightDataV2Info.FLIGHT_ID;
            // This case is not reached through toV2Infos, which expands FLIGHT_STATE itself before
            // calling here.
            case FLIGHT_STATE:
                return FlightDataV2Info.OPEN_FLIGHT;
            case DISTANCE_COVERED_PERCENTAGE:
                return FlightDataV2Info.DISTANCE_COVERED_PERCENTAGE;
            case CURRENT_UTC_DATE:
                return FlightDataV2Info.CURRENT_UTC_DATE;
            case AIRCRAFT_TYPE:
                return FlightDataV2Info.AIRCRAFT_TYPE;
            // Any value not listed maps to FLIGHTDATA_ERROR and is passed to the controller as
            // such.
            default:
                return FlightDataV2Info.FLIGHTDATA_ERROR;
        }
    }

    /**
     * Enumeration used to represent the current phase of the flight.
     */
    public enum FlightPhase {
        /**
         * Indicates that the flight phase is unknown.
         */
        UNKNOWN_PHASE(0),

        /**
         * Indicates that the flight phase is power up.
         */
        POWER_UP(1),

        /**
         * Indicates that the flight phase is engine start.
         */
        ENGINES_START(2),

        /**
         * Indicates that the flight phase is take off power.
         */
        TAKE_OFF_POWER(3),

        /**
         * Indicates that the flight phase is accelerating.
         */
        ACCELERATING(4),

        /**
         * Indicates that the flight phase is lift off.
         */
        LIFT_OFF(5),

        /**
         * Indicates that the flight phase is climb.
         */
        CLIMB(6),

        /**
         * Indicates that the flight phase is cruising.
         */
        CRUISING(7),

        /**
         * Indicates that the flight phase is descending.
         */
        DESCENDING(8),

        /**
         * Indicates that the flight phase is approach.
         */
        APPROACH(9),

        /**
         * Indicates that the flight phase is go around.
         */
        GO_AROUND(10),

        /**
         * Indicates that the flight phase is flare.
         */
        FLARE(11),

        /**
         * Indicates that the flight phase is touchdown.
         */
        TOUCHDOWN(12),

        /**
         * Indicates that the flight phase is taxi to stop.
         */
        TAXI_TO_STOP(13),

        /**
         * Indicates that the flight phase is engines stop.
         */
        ENGINES_STOP(14),

        /**
         * Indicates that the flight phase is maintenance.
         */
        MAINTENANCE(15);

        private int phaseIndex;

        private FlightPhase(int value) {
            this.phaseIndex = value;
        }

        /**
         * @param nativeValue the native integer value of the phase
         * @return the {@link FlightPhase}
         */
        public static FlightPhase getPhase(int nativeValue) {
            // Values with no matching index, such as -1 or 16, fall back to UNKNOWN_PHASE instead
            // of throwing.
            FlightPhase desiredPhase = FlightPhase.UNKNOWN_PHASE;
            for (FlightPhase phase : FlightPhase.values()) {
                if (phase.phaseIndex == nativeValue) {
                    desiredPhase = phase;
                    break;
                }
            }
            return desiredPhase;
        }
    }
}
