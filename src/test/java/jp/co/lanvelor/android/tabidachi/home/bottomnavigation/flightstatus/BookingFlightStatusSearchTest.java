/*
 * UI tests that drive the home screen's flight status tab from start to finish under Robolectric
 * with native graphics, against a FlightStatusServer bound to the app's FLIGHT_STATUS_API_BASE.
 * homeOnFlightStatus puts a FlightStatusService whose callbacks post to the main looper into the
 * ServiceLocator, then opens the tab. The tests pick airports through the picker activities and
 * hand each picker's result back by hand with receiveResult. They press search and use await with
 * child to poll until a result fragment is visible. Then they check the shown text, the rows, the
 * requests the server recorded, and screenshots taken with OnScreen.png.
 */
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
import jp.co.lanvelor.android.tabidachi.OnScreen;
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
import org.robolectric.annotation.GraphicsMode;
import retrofit2.Retrofit;

/** Flight status tab of the home screen against flightstatus.FlightStatusServer on FLIGHT_STATUS_API_BASE. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class BookingFlightStatusSearchTest {

    static HomeActivity homeOnFlightStatus() throws Exception {
        // On a device Retrofit hands callbacks to the main thread (its Android platform); on the
        // JVM it runs them on OkHttp's thread. The app's flight status client gets the main-thread
        // executor a device would give it.
        ServiceLocator locator = ((ANAApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        Handler main = new Handler(Looper.getMainLooper());
        // newBuilder keeps the app client's base URL and converters and changes only the callback
        // executor. main::post queues each callback on the main looper, so it runs only when the
        // test idles that looper.
        Retrofit client = ApiClients.Companion.getFlightStatusClient(RuntimeEnvironment.getApplication())
                .newBuilder().callbackExecutor(main::post).build();
        // The field is private, so it is replaced by reflection, and this happens before
        // HomeActivity is built.
        Field service = ServiceLocator.class.getDeclaredField("flightStatusService");
        service.setAccessible(true);
        service.set(locator, new FlightStatusService(client));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selecting this bottom navigation item moves the home pager to the flight status page.
        home.navigationView.setSelectedItemId(R.id.flight_status_search_item);
        // the pager's scroll to the tab takes up to 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return home;
    }

    /**
     * Makes up to 100 rounds: idle the main looper, test the supplier, sleep 50 ms. That allows
     * about 5 seconds plus idling time. The sleep gives OkHttp's thread time to post its callback,
     * which the next idle then runs. The first non-null value is returned, and if none comes the
     * method throws AssertionError.
     */
    static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shown");
    }

    /**
     * Returns the first visible child of the given type in the fragment manager's order. It
     * returns null when there is none, which keeps await polling.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    /**
     * Walks the view tree depth-first and joins the text of every TextView, one per line, so a
     * test can search everything on screen at once.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Each id is looked up under the given root, and OnScreen.assertShown checks the view it
     * finds.
     */
    private static void shown(View screen, int... ids) {
        for (int id : ids) OnScreen.assertShown(screen.findViewById(id));
    }

    @Before
    public void clicksOn() throws Exception {
        BookingScreens.enableButterKnifeClicks();
    }

    @Test
    public void domesticRouteSearchListsFlightsAndOpensTheDetails() throws Exception {
        // Flights are dated with the current day's date, because the screen searches relative to
        // the device clock.
        String today = DateTime.now().toString("yyyy-MM-dd");
        // try-with-resources closes the server even when an assertion fails. start(base) binds it
        // at the app's configured URL, so the app's own client reaches it with only the executor
        // changed.
        try (FlightStatusServer server = new FlightStatusServer()
                .addFlight(Map.of("fltNo", "NH21", "date", today, "depAirportCode", "HND", "arrAirportCode", "ITM",
                        "skdDepTime", "08:00", "skdArrTime", "09:05", "airplaneLink", "&lt;B787&gt;"))
                .addFlight(Map.of("fltNo", "NH23", "date", today, "depAirportCode", "HND", "arrAirportCode", "ITM",
                        "skdDepTime", "09:00", "skdArrTime", "10:05", "airplaneLink", "&lt;A321&gt;"))
                .start(RuntimeEnvironment.getApplication().getString(R.string.FLIGHT_STATUS_API_BASE))) {
            HomeActivity home = homeOnFlightStatus();
            // Page 3 of the home pager adapter is cast to the flight status fragment.
            FlightStatusFragment status = (FlightStatusFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(3);
            DomesticSearchFragment search = child(status, DomesticSearchFragment.class);
            // drawing the screen ends the pager's scroll, as a device's next frames do
            OnScreen.png(home.getWindow().getDecorView(), "flight-status-domestic-search");
            // The test switches to flight number mode and checks its input, then switches back to
            // route mode. It idles after each click so the toggled views are laid out before they
            // are checked.
            OnScreen.assertShown(search.flightNumberConditionButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            OnScreen.assertShown(search.flightNumberTextInputLayout);
            OnScreen.assertShown(search.routeConditionButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown(search.getView(), R.id.flight_status_departure_airport, R.id.switch_airports_image_view,
                    R.id.flight_status_arrival_airport, R.id.flight_status_domestic_search_date, R.id.flight_status_search_button,
                    R.id.flight_status_information_button, R.id.domestic_flight_status_email_service,
                    R.id.domestic_flight_status_flight_irregularities, R.id.domestic_flight_status_certificate_issuance);

            // Departure first, then arrival. The test clicks the field, picks up the intent that
            // was started, builds the picker from it, clicks HND or ITM, and delivers the picker's
            // result to home under the same intent.
            for (boolean departure : new boolean[] {true, false}) {
                (departure ? search.departureAirportTextView : search.arrivalAirportTextView).performClick();
                Intent picker = BookingScreens.started(DomesticFlightStatusAirportSelectActivity.class);
                DomesticFlightStatusAirportSelectActivity airports =
                        Robolectric.buildActivity(DomesticFlightStatusAirportSelectActivity.class, picker).setup().get();
                int index = indexOf(airports, departure ? DomesticAirport.HND : DomesticAirport.ITM);
                // performItemClick needs a row view, so one is taken from the adapter at the same
                // index as the position and id.
                airports.airportListView.performItemClick(
                        airports.airportListView.getAdapter().getView(index, null, airports.airportListView), index, index);
                shadowOf(home).receiveResult(picker, Activity.RESULT_OK, shadowOf(airports).getResultIntent());
            }
            // Selects the second entry of the boarding date spinner before searching.
            search.boardingDateSpinner.setSelection(1);
            search.getView().findViewById(R.id.flight_status_search_button).performClick();

            // The list shows only after the route request's callback runs on the main looper, so
            // await polls for it. The request the server received first must be the route search.
            ResultListFragment list = await(() -> child(status, ResultListFragment.class));
            assertTrue(server.requests().get(0).startsWith("/route?"));
            // Idles 100 ms so the RecyclerView lays out its rows before their text and visibility
            // are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = texts(list.getView());
            System.out.println("Flight status list shows:\n" + shown);
            OnScreen.png(home.getWindow().getDecorView(), "flight-status-domestic-list");
            assertTrue(shown.contains("08:00"));
            // There is one row for each of the two stub flights.
            assertEquals(2, list.resultListRecyclerView.getAdapter().getItemCount());
            // both rows stand on the screen (a row as high as the list would hide the second)
            OnScreen.assertShown(list.resultListRecyclerView.getChildAt(0));
            OnScreen.assertShown(list.resultListRecyclerView.getChildAt(1));

            // Clicking the first row, NH21, opens the details. The second request the server
            // records must ask for a flight number.
            list.resultListRecyclerView.getChildAt(0).performClick();
            ResultDetailsFragment details = await(() -> child(status, ResultDetailsFragment.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String detailsShown = texts(details.getView());
            System.out.println("Flight status details show:\n" + detailsShown);
            OnScreen.png(home.getWindow().getDecorView(), "flight-status-domestic-details");
            shown(details.getView(), R.id.flight_status_result_details_flight_number, R.id.flight_status_result_details_flying_status_arc,
                    R.id.flight_status_result_details_actual_arrival_time);
            assertTrue(detailsShown.contains("NH21") && detailsShown.contains("09:05"));
            // The failure message lists every recorded request.
            assertTrue(server.requests().toString(), server.requests().get(1).contains("flightNumber="));
        }
    }

    @Test
    public void internationalRouteSearchPicksAirportsByRegionAndListsFlights() throws Exception {
        // now is read once, so the flight's date, month and day match each other and the day the
        // screen searches.
        DateTime now = DateTime.now();
        // The server starts with no flights. The flight is added after the airports are picked,
        // because its codes come from the pickers.
        try (FlightStatusServer server = new FlightStatusServer()
                .start(RuntimeEnvironment.getApplication().getString(R.string.FLIGHT_STATUS_API_BASE))) {
            HomeActivity home = homeOnFlightStatus();
            FlightStatusFragment status = (FlightStatusFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(3);
            // Tab 1 switches to the international search, and idling 1000 ms lets the tab change
            // finish.
            status.tabLayout.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            InternationalSearchFragment search = child(status, InternationalSearchFragment.class);
            // drawing the screen ends the tab's scroll, as a device's next frames do
            OnScreen.png(home.getWindow().getDecorView(), "flight-status-international-search");
            OnScreen.assertShown(search.flightNumberConditionButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            OnScreen.assertShown(search.flightNumberTextInputLayout);
            OnScreen.assertShown(search.routeConditionButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown(search.getView(), R.id.flight_status_departure_airport, R.id.switch_airports_image_view,
                    R.id.flight_status_arrival_airport, R.id.flight_status_departure_radio_button_area,
                    R.id.flight_status_arrival_radio_button_image_view, R.id.flight_status_international_search_date,
                    R.id.flight_status_search_button, R.id.flight_status_information_button,
                    R.id.international_flight_status_codeshare_flights, R.id.international_flight_status_star_alliance,
                    R.id.international_flight_status_email_service, R.id.international_flight_status_flight_irregularities,
                    R.id.international_flight_status_certificate_issuance);

            String[] codes = new String[2];
            // For each leg: the field click starts the region picker, and region index leg is
            // chosen, 0 for departure and 1 for arrival. That starts the airport picker, where the
            // first airport is chosen. Its IATA code is read from the CHOSEN_AIRPORT extra, and
            // the result is fed to the region screen. The region screen's own result is then fed
            // to home.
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
                // The region screen must finish once it receives the airport result.
                assertTrue(regions.isFinishing());
                shadowOf(home).receiveResult(regionIntent, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
            }
            String month = now.toString("MM");
            // A HashMap is used because Map.of takes at most ten pairs. The eleventh, skdArrTime,
            // is put separately.
            Map<String, String> flight = new java.util.HashMap<>(Map.of("fltNo", "NH10", "date", now.toString("yyyy-MM-dd"),
                    "international", "Y", "depAirportCode", codes[0], "arrAirportCode", codes[1], "skdDepMonth", month,
                    "skdDepDay", now.toString("dd"), "skdArrMonth", month, "skdArrDay", now.toString("dd"),
                    "skdDepTime", "11:00"));
            flight.put("skdArrTime", "15:30");
            // The flight is added while the server runs, before search is pressed.
            server.addFlight(flight);
            search.getView().findViewById(R.id.flight_status_search_button).performClick();

            // The fully qualified name picks the international ResultListFragment, because the
            // domestic class of the same simple name is imported.
            jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultListFragment list = await(() -> child(status, jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultListFragment.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = texts(list.getView());
            System.out.println("International flight status list shows:\n" + shown);
            OnScreen.png(home.getWindow().getDecorView(), "flight-status-international-list");
            OnScreen.assertShown(list.resultListRecyclerView.getChildAt(0));
            // The route request must carry the departure code chosen in the pickers.
            assertTrue(server.requests().get(0), server.requests().get(0).contains("origin=" + codes[0]));
            // NH10 is expected to be shown as "NH 10", together with its arrival time.
            assertTrue(shown.contains("NH 10") && shown.contains("15:30"));
        }
    }

    /**
     * Compares list items with the enum by identity and returns the first position that matches.
     * It throws if the airport is missing, so a changed list fails here rather than clicking the
     * wrong row.
     */
    private static int indexOf(DomesticFlightStatusAirportSelectActivity activity, DomesticAirport airport) {
        for (int i = 0; i < activity.airportListView.getCount(); i++) {
            if (activity.airportListView.getItemAtPosition(i) == airport) return i;
        }
        throw new AssertionError(airport + " not listed");
    }
}
