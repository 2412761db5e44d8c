package aero.panasonic.inflight.services.common.v2;

import aero.panasonic.inflight.services.utils.Log;

/**
 * The Class SeatClass.
 */
public final class SeatClass {

    /** TAG. */
    private static final String TAG = SeatClass.class.getSimpleName();

    /** The Constant ALL. */
    public static final String ALL = "all";
    /** The Constant FIRST. */
    public static final String FIRST = "first";
    /** The Constant BUSINESS. */
    public static final String BUSINESS = "business";
    /** The Constant PREMIUM_ECONOMY. */
    public static final String PREMIUM_ECONOMY = "premium_economy";
    /** The Constant ECONOMY. */
    public static final String ECONOMY = "economy";
    /** The Constant PED. */
    public static final String PED = "ped";

    /**
     * Checks if given seat class is valid class.
     *
     * @param seatClass the seat class
     * @return true, if it is a valid seat class otherwise false.
     */
    public static final boolean isValidClass(String seatClass) {
        // A null argument throws NullPointerException. Matching ignores case, so "Economy" is
        // valid, while the log shows the value as given.
        String lowerSeatClass = seatClass.toLowerCase();
        // String cases compare with equals, so the constants must stay lowercase to match the
        // lowered input.
        switch (lowerSeatClass) {
            case ALL:
            case FIRST:
            case BUSINESS:
            case ECONOMY:
            case PED:
            case PREMIUM_ECONOMY: {
                Log.v(TAG, "isValidClass: " + seatClass);
                return true;
            }
            default: {
                Log.v(TAG, "not a valid class: " + seatClass);
                return false;
            }
        }
    }
}
