/*
 * Throttles API refreshes, allowing one reservation or the whole list to update only when at least
 * 30 seconds have passed since the last update, measured with the injected TimeSource. Setting
 * isDebug skips every check.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.content.SharedPreferences;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;

public class CallAPIController {
    private TimeSource timeSource;
    // When true, updates are always allowed regardless of elapsed time
    boolean isDebug = false;

    public CallAPIController(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * The first segment in the shared sorted set whose parent has the same pnrRecordLocator
     * decides the result. If none matches, the answer is false. A lastUpdatedTime that
     * DateTime.parse cannot read throws.
     */
    boolean canUpdate(Reservation reservation) {
        if (isDebug) return true;

        for (ReservationSegment reservationSegment : SortedReservationSegmentTreeSet.getInstance()) {
            Reservation parentReservation = reservationSegment.parentReservation;
            if (parentReservation.pnrRecordLocator.equals(reservation.pnrRecordLocator)) {
                DateTime lastUpdatedTime = DateTime.parse(parentReservation.lastUpdatedTime);
                return hasElapsed30Seconds(timeSource.utcNow().getMillis(), lastUpdatedTime.getMillis());
            }
        }
        return false;
    }

    boolean canUpdateAllReservations(SharedPreferences sharedPreferences) {
        if (isDebug) return true;

        long nowMillis = timeSource.utcNow().getMillis();
        // A missing "lastRetrieval" key reads as 0, the epoch, so the first refresh is always
        // allowed.
        long lastSuccessfulUpdateTime = sharedPreferences.getLong("lastRetrieval", 0);
        return hasElapsed30Seconds(nowMillis, lastSuccessfulUpdateTime);
    }

    private boolean hasElapsed30Seconds(long nowMillis, long lastSuccessfulUpdateTime) {
        // A boundary of 30,000 ms is inclusive: 100,000 minus 70,000 passes, but 100,000 minus
        // 70,001 does not. A last time later than now gives a negative gap and so returns false.
        return nowMillis - lastSuccessfulUpdateTime >= 30 * 1000;
    }
}
