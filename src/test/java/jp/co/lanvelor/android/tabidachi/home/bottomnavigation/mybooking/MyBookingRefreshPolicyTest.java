/*
 * Tests RefreshPolicy's 30-second throttle against a clock that always returns one fixed instant,
 * so every elapsed time below is exact. The first test drives needsRefresh through the
 * "lastRetrieval" preference. The second places one booking in the shared reservation set and asks
 * needsRefreshFor about it, about a locator that is not stored, and again with forceRefresh set.
 * setUp empties the preferences file and the set before each test, because both live beyond a
 * single test.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 30-second rule that decides whether My Booking may call the reservation API again.
 * The rule needs no app start, so the plain Application hosts the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyBookingRefreshPolicyTest {

    /**
     * Every time the policy reads comes from this one instant, so "now minus 29 seconds" below is
     * exactly 29 seconds old when the policy checks it.
     */
    private final DateTime now = new DateTime(2030, 5, 1, 9, 0, 30, DateTimeZone.UTC);
    /**
     * utcNow and localNow return the same instant, so the result does not depend on which one the
     * policy reads or on the machine's zone.
     */
    private final TimeSource clock = new TimeSource() {
        @Override public DateTime utcNow() { return now; }
        @Override public DateTime localNow() { return now; }
        @Override public Locale locale() { return Locale.JAPAN; }
    };
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("refresh-test", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared file is in place before the test's first
        // read.
        preferences.edit().clear().commit();
        // The reservation set is a process-wide singleton, so a booking added by another test
        // would otherwise still be there.
        SortedReservationSegmentTreeSet.getInstance().clear();
    }

    @Test
    public void firstRunRefreshesThenWaitsThirtySeconds() {
        RefreshPolicy policy = new RefreshPolicy(clock);
        // There is no "lastRetrieval" key yet, so a first run asks for a refresh.
        assertTrue(policy.needsRefresh(preferences));

        // 29 seconds have passed, which is under 30, so no refresh.
        preferences.edit().putLong("lastRetrieval", now.minusSeconds(29).getMillis()).commit();
        assertFalse(policy.needsRefresh(preferences));

        // Exactly 30 seconds counts as old enough, so the 30-second mark itself allows a refresh.
        preferences.edit().putLong("lastRetrieval", now.minusSeconds(30).getMillis()).commit();
        assertTrue(policy.needsRefresh(preferences));
    }

    @Test
    public void aCachedBookingIsRefreshedOnlyWhenItsLastUpdateIsOld() {
        ReservationSegment segment = ReservationSegment.reservationSegmentBuilder()
                .flightId("NH 10").departureDateTime(now.plusDays(1)).departureDateTimeOffset(9f).build();
        // The last update is 10 seconds before the fixed instant, stored as an ISO string through
        // toString.
        Reservation cached = Reservation.reservationBuilder().pnrRecordLocator("ABC123")
                .lastUpdatedTime(now.minusSeconds(10).toString())
                .segments(Collections.singletonList(segment)).build();
        SortedReservationSegmentTreeSet.getInstance().addByReservation(cached);
        RefreshPolicy policy = new RefreshPolicy(clock);

        // An update 10 seconds old is inside the 30-second window, so no refresh.
        assertFalse(policy.needsRefreshFor(cached));
        // A locator that is not in the set also gets false rather than a refresh.
        assertFalse(policy.needsRefreshFor(Reservation.reservationBuilder().pnrRecordLocator("OTHER1").build()));

        // forceRefresh overrides the age check: the same 10-second-old booking now needs a
        // refresh.
        policy.forceRefresh = true;
        assertTrue(policy.needsRefreshFor(cached));
    }
}
