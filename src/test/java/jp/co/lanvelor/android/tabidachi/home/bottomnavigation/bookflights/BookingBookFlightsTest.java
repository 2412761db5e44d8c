package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import java.time.Duration;
import jp.co.lanvelor.android.tabidachi.HomePagerAdapter;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Book flights tab of the home screen: domestic search with an airport picked from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingBookFlightsTest {

    static HomeActivity homeOnTab(int item) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    @Test
    public void domesticSearchWithPickedAirportOpensTheBookingPage() {
        HomeActivity home = homeOnTab(R.id.book_flights_item);
        BookFlightsFragment flights = (BookFlightsFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(2);
        BookDomesticFlightsFragment domestic = null;
        for (Fragment f : flights.getChildFragmentManager().getFragments()) {
            if (f instanceof BookDomesticFlightsFragment) domestic = (BookDomesticFlightsFragment) f;
        }

        domestic.arrivalAirportArea.performClick();
        ShadowActivity shadowHome = shadowOf(home);
        Intent picker = shadowHome.getNextStartedActivity();
        assertEquals(AirportListViewActivity.class.getName(), picker.getComponent().getClassName());
        AirportListViewActivity list = Robolectric.buildActivity(AirportListViewActivity.class, picker).setup().get();
        int index = 3;
        String picked = list.airportAdapter.getItem(index).getIataCode();
        list.airportListView.performItemClick(null, index, index);
        assertTrue(list.isFinishing());
        shadowHome.receiveResult(picker, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, BookDomesticFlightSearchConfiguration.INSTANCE.getArrivalAirport());
        assertEquals(home.getText(list.airportAdapter.getItem(index).getNameResourceId()).toString(),
                domestic.arrivalAirportTextView.getText().toString());

        domestic.bookFlightsButton.performClick();
        Intent page = shadowHome.getNextStartedActivity();
        System.out.println("Booking page: " + page.getStringExtra("url"));
        assertTrue(page.getStringExtra("url").contains(picked));
    }
}
