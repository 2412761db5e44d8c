package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import flightstatus.FlightStatusServer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;
import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.HomePagerAdapter;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.common.ApiClients;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.BookingScreens;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.DomesticSearchFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport.DomesticFlightStatusAirportSelectActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.ResultDetailsFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.ResultListFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.InternationalSearchFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport.InternationalFlightStatusAirportSelectActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region.RegionSelectActivity;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;

/** Flight status tab of the home screen against flightstatus.FlightStatusServer on FLIGHT_STATUS_API_BASE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingFlightStatusSearchTest {

    static HomeActivity homeOnFlightStatus() throws Exception {
        // On a device Retrofit hands callbacks to the main thread (its Android platform); on the
        // JVM it runs them on OkHttp's thread. The app's flight status client gets the main-thread
        // executor a device would give it.
        ServiceLocator locator = ((ANAApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit client = ApiClients.Companion.getFlightStatusClient(RuntimeEnvironment.getApplication())
                .newBuilder().callbackExecutor(main::post).build();
        Field service = ServiceLocator.class.getDeclaredField("flightStatusService");
        service.setAccessible(true);
        service.set(locator, new FlightStatusService(client));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.setSelectedItemId(R.id.flight_status_search_item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shown");
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Before
    public void clicksOn() throws Exception {
        BookingScreens.enableButterKnifeClicks();
    }

    @Test
    public void domesticRouteSearchListsFlightsAndOpensTheDetails() throws Exception {
        String today = DateTime.now().toString("yyyy-MM-dd");
        try (FlightStatusServer server = new FlightStatusServer()
                .addFlight(Map.of("fltNo", "NH21", "date", today, "depAirportCode", "HND", "arrAirportCode", "ITM",
                        "skdDepTime", "08:00", "skdArrTime", "09:05", "airplaneLink", "&lt;B787&gt;"))
                .addFlight(Map.of("fltNo", "NH23", "date", today, "depAirportCode", "HND", "arrAirportCode", "ITM",
                        "skdDepTime", "09:00", "skdArrTime", "10:05", "airplaneLink", "&lt;A321&gt;"))
                .start(RuntimeEnvironment.getApplication().getString(R.string.FLIGHT_STATUS_API_BASE))) {
            HomeActivity home = homeOnFlightStatus();
            FlightStatusFragment status = (FlightStatusFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(3);
            DomesticSearchFragment search = child(status, DomesticSearchFragment.class);
            search.didClickRouteConditionButton();

            for (boolean departure : new boolean[] {true, false}) {
                (departure ? search.departureAirportTextView : search.arrivalAirportTextView).performClick();
                Intent picker = BookingScreens.started(DomesticFlightStatusAirportSelectActivity.class);
                DomesticFlightStatusAirportSelectActivity airports =
                        Robolectric.buildActivity(DomesticFlightStatusAirportSelectActivity.class, picker).setup().get();
                int index = indexOf(airports, departure ? DomesticAirport.HND : DomesticAirport.ITM);
                airports.airportListView.performItemClick(
                        airports.airportListView.getAdapter().getView(index, null, airports.airportListView), index, index);
                shadowOf(home).receiveResult(picker, Activity.RESULT_OK, shadowOf(airports).getResultIntent());
            }
            search.boardingDateSpinner.setSelection(1);
            search.getView().findViewById(R.id.flight_status_search_button).performClick();

            ResultListFragment list = await(() -> child(status, ResultListFragment.class));
            assertTrue(server.requests().get(0).startsWith("/route?"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = texts(list.getView());
            System.out.println("Flight status list shows:\n" + shown);
            assertTrue(shown.contains("08:00"));
            assertEquals(2, list.resultListRecyclerView.getAdapter().getItemCount());

            list.resultListRecyclerView.getChildAt(0).performClick();
            ResultDetailsFragment details = await(() -> child(status, ResultDetailsFragment.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String detailsShown = texts(details.getView());
            System.out.println("Flight status details show:\n" + detailsShown);
            assertTrue(detailsShown.contains("NH21") && detailsShown.contains("09:05"));
            assertTrue(server.requests().toString(), server.requests().get(1).contains("flightNumber="));
        }
    }

    @Test
    public void internationalRouteSearchPicksAirportsByRegionAndListsFlights() throws Exception {
        DateTime now = DateTime.now();
        try (FlightStatusServer server = new FlightStatusServer()
                .start(RuntimeEnvironment.getApplication().getString(R.string.FLIGHT_STATUS_API_BASE))) {
            HomeActivity home = homeOnFlightStatus();
            FlightStatusFragment status = (FlightStatusFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(3);
            status.tabLayout.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            InternationalSearchFragment search = child(status, InternationalSearchFragment.class);
            search.didClickRouteConditionButton();

            String[] codes = new String[2];
            for (int leg = 0; leg < 2; leg++) {
                (leg == 0 ? search.departureAirportTextView : search.arrivalAirportTextView).performClick();
                Intent regionIntent = BookingScreens.started(RegionSelectActivity.class);
                RegionSelectActivity regions = Robolectric.buildActivity(RegionSelectActivity.class, regionIntent).setup().get();
                regions.didItemClick(leg);
                Intent airportIntent = BookingScreens.started(InternationalFlightStatusAirportSelectActivity.class);
                InternationalFlightStatusAirportSelectActivity airports =
                        Robolectric.buildActivity(InternationalFlightStatusAirportSelectActivity.class, airportIntent).setup().get();
                airports.didItemClick(0);
                Intent chosen = shadowOf(airports).getResultIntent();
                codes[leg] = ((InternationalAirport) chosen.getSerializableExtra("CHOSEN_AIRPORT")).getIataCode();
                shadowOf(regions).receiveResult(airportIntent, Activity.RESULT_OK, chosen);
                assertTrue(regions.isFinishing());
                shadowOf(home).receiveResult(regionIntent, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
            }
            String month = now.toString("MM");
            Map<String, String> flight = new java.util.HashMap<>(Map.of("fltNo", "NH10", "date", now.toString("yyyy-MM-dd"),
                    "international", "Y", "depAirportCode", codes[0], "arrAirportCode", codes[1], "skdDepMonth", month,
                    "skdDepDay", now.toString("dd"), "skdArrMonth", month, "skdArrDay", now.toString("dd"),
                    "skdDepTime", "11:00"));
            flight.put("skdArrTime", "15:30");
            server.addFlight(flight);
            search.getView().findViewById(R.id.flight_status_search_button).performClick();

            jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultListFragment list = await(() -> child(status, jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultListFragment.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = texts(list.getView());
            System.out.println("International flight status list shows:\n" + shown);
            assertTrue(server.requests().get(0), server.requests().get(0).contains("origin=" + codes[0]));
            assertTrue(shown.contains("NH 10") && shown.contains("15:30"));
        }
    }

    private static int indexOf(DomesticFlightStatusAirportSelectActivity activity, DomesticAirport airport) {
        for (int i = 0; i < activity.airportListView.getCount(); i++) {
            if (activity.airportListView.getItemAtPosition(i) == airport) return i;
        }
        throw new AssertionError(airport + " not listed");
    }
}
