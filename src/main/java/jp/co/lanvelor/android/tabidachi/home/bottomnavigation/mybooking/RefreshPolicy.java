package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.content.SharedPreferences;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;

import org.joda.time.DateTime;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class RefreshPolicy {

  /**
   * 30,000 ms.
   */
  private static final long MILLIS_THIRTY_SECONDS = 2 * 15 * 1000;
  boolean forceRefresh = false;
  private TimeSource clock;

  public RefreshPolicy(TimeSource clock) {
    this.clock = clock;
  }

  private boolean isThresholdExceeded(long now, long lastRetrieval) {
    // The threshold counts as met at exactly 30 s. With now 100000 and last 70000, the difference
    // is 30000 and a refresh is due.
    return (now - lastRetrieval) >= MILLIS_THIRTY_SECONDS;
  }

  /**
   * Given a requested reservation, return true if the cached reservation is out of date
   * @param requestedReservation the reservation that has been requested to check if it should be
   * updated
   * @return true if the requested reservation is out of date
   */
  boolean needsRefreshFor(Reservation requestedReservation) {
    // forceRefresh wins over any timestamp.
    if (this.forceRefresh) {
      return true;
    }

    SortedReservationSegmentTreeSet segments =
        SortedReservationSegmentTreeSet.getInstance();
    for (ReservationSegment segment: segments) {

      Reservation cachedReservation = segment.parentReservation;
      // The first cached segment with a matching PNR decides the result. A PNR that isn't cached
      // returns false.
      if (cachedReservation.pnrRecordLocator.equals(requestedReservation.pnrRecordLocator)) {

        long now = clock.now().getMillis();
        // lastUpdatedTime must be a string DateTime.parse accepts, otherwise this throws.
        long lastRetrieval = DateTime.parse(cachedReservation.lastUpdatedTime).getMillis();

        return isThresholdExceeded(now, lastRetrieval);
      }
    }
    return false;
  }

  public boolean needsRefresh(SharedPreferences preferences) {
    if (this.forceRefresh) {
      return true;
    }

    long now = clock.now().getMillis();
    // With no stored value this is 0, so a first run always refreshes.
    long lastRetrieval = preferences.getLong("lastRetrieval", 0L);

    return isThresholdExceeded(now, lastRetrieval);
  }
}
