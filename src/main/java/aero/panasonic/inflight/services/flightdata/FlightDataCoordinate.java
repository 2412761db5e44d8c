package aero.panasonic.inflight.services.flightdata;

/**
 * A simple wrapper class for coordinate values to provide getters and setters.
 */
public final class FlightDataCoordinate {
    /**
     * Both fields start at negative infinity until a setter runs, so an unset coordinate differs
     * from 0,0.
     */
    private double latitude = Double.NEGATIVE_INFINITY;
    private double longitude = Double.NEGATIVE_INFINITY;

    /**
     * Returns the latitude.
     * @return the latitude
     */
    public final double getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude.
     * @return the longitude
     */
    public final double getLongitude() {
        return longitude;
    }

    /**
     * Sets the latitude.
     * @param latitude the latitude
     */
    protected final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets the longitude.
     * @param longitude the longitude
     */
    protected final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        FlightDataCoordinate that = (FlightDataCoordinate) o;

        // Comparing bit patterns makes NaN equal NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with hashCode.
        if(Double.doubleToLongBits(latitude) != Double.doubleToLongBits(that.latitude)) {
            return false;
        }
        if(Double.doubleToLongBits(longitude) != Double.doubleToLongBits(that.longitude)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Each double is folded to an int by XOR of its high and low 32 bits, then combined with
        // the usual factor of 31.
        result = 31 + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
