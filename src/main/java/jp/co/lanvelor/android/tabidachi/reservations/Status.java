/*
 * Maps reservation status codes to a fixed set of flight states, each tied to an Android string
 * resource used to display it.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import jp.co.lanvelor.android.tabidachi.R;

public enum Status {

    ON_TIME(R.string.on_time),
    DELAYED(R.string.delayed),
    CONDITIONAL(R.string.conditional),
    CANCELLED(R.string.canceled),
    LEG_CHANGED(R.string.leg_changed),
    TBD(R.string.tbd),
    UNKNOWN(R.string.nothing);
    /**
     * String resource id shown for this status.
     */
    public final int resourceId;

    Status(@StringRes int id) {
        this.resourceId = id;
    }

    /**
     * Codes match exactly and case-sensitively; null and any code not listed give UNKNOWN.
     * Example: "OT" returns ON_TIME, while "ot" returns UNKNOWN.
     */
    public static Status toStatusEnumForInternational(@Nullable String status) {
        if (status == null) {
            return UNKNOWN;
        }
        switch (status) {
            case "C":
            case "OT":
            case "WCK":
            case "TYPC":
                return ON_TIME;
            case "D":
            case "J":
            case "L":
                return DELAYED;
            case "R":
            case "W":
            case "WRTN":
                return CONDITIONAL;
            case "CNL":
                return CANCELLED;
            case "TBD":
                return TBD;
            case "LEG_CHANGED":
                return LEG_CHANGED;
            default:
                return UNKNOWN;
        }
    }
}
