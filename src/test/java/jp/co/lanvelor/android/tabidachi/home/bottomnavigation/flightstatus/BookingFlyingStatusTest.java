/*
 * Checks the flying-status helpers in FlyingStatusPresenterKt: the position that
 * calculateDelayTime gives for a flight and a current time, and the status text for domestic and
 * international flights.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.google.gson.Gson;
import jp.co.lanvelor.android.tabidachi.R;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingFlyingStatusTest {

    /**
     * A midnight base for the boarding day. Test times are placed on it with withTime.
     */
    private static final DateTime BOARDING = new DateTime(2025, 11, 10, 0, 0);

    /**
     * Builds a flight from JSON that holds only the two condition texts and the actual departure
     * and arrival times. The values are joined in without escaping, so they must not contain
     * quotes.
     */
    private static FlightStatusInfoByFlight flight(String dep, String arr, String actDep, String actArr) {
        return new Gson().fromJson("{\"depCondition\":\"" + dep + "\",\"arrCondition\":\"" + arr
                + "\",\"actDepTime\":\"" + actDep + "\",\"actArrTime\":\"" + actArr + "\"}",
                FlightStatusInfoByFlight.class);
    }

    @Test
    public void inFlightIndicatorFollowsElapsedQuarterAndGivesItsText() {
        Context context = RuntimeEnvironment.getApplication();
        FlightStatusInfoByFlight info = flight("In flight", "Estimated arrival", "10:00", "12:00");
        // The flight departs at 10:00 and arrives at 12:00, and the current time is 11:10, so 70
        // of the 120 minutes have passed. The expected position is 3.
        int position = FlyingStatusPresenterKt.calculateDelayTime(info, BOARDING, BOARDING.withTime(11, 10, 0, 0));
        assertEquals(3, position);
        assertEquals(context.getString(R.string.flight_status_in_flight),
                FlyingStatusPresenterKt.getDomesticFlightStatusText(context, position, "In flight", "Estimated arrival", false));
    }

    @Test
    public void landedAfterMidnightIsLastPositionAndUnknownOrTurnBackGivesDash() {
        Context context = RuntimeEnvironment.getApplication();
        FlightStatusInfoByFlight landed = flight("Departed", "Landed", "23:00", "25:10");
        // The arrival time is written as 25:10, past midnight. With the flight landed and the
        // current time at 23:59, the expected position is the last one, 5.
        assertEquals(5, FlyingStatusPresenterKt.calculateDelayTime(landed, BOARDING, BOARDING.withTime(23, 59, 0, 0)));
        // An unrecognised departure condition gives position 0 even though the flight has landed.
        assertEquals(0, FlyingStatusPresenterKt.calculateDelayTime(flight("?", "Landed", "10:00", "12:00"), BOARDING, BOARDING));
        // With the last flag set, position 5 gives a dash instead of the arrived text.
        assertEquals("-", FlyingStatusPresenterKt.getDomesticFlightStatusText(context, 5, "Departed", "Landed", true));
        // International status "9" gives a dash, and "7" gives the arrived string.
        assertEquals("-", FlyingStatusPresenterKt.getInternationalFlightStatusText(context, "9", null, false));
        assertEquals(context.getString(R.string.flight_status_arrived),
                FlyingStatusPresenterKt.getInternationalFlightStatusText(context, "7", null, false));
    }
}
