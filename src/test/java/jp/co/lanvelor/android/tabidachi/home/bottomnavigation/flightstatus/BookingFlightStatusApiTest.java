/*
 * Tests the flight status client against a local FlightStatusServer stub. setUp fills the stub
 * with flights and airport notes, starts it, and points a Gson-backed Retrofit at its base URL.
 * The asynchronous tests run FlightStatusService searches and pass results out through callbacks
 * into AtomicReferences, then wait on a one-count latch. The last test calls FlightStatusApi
 * directly and reads the response body. The second test swaps in its own server, and tearDown
 * closes whichever server is current.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.LayoutInflater;
import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import org.robolectric.RuntimeEnvironment;

import flightstatus.FlightStatusServer;
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingFlightStatusApiTest {

    private FlightStatusServer server;
    private Retrofit retrofit;
    private FlightStatusApi api;

    @Before
    public void setUp() throws Exception {
        // The stub holds a domestic HND to ITM flight, an international NRT to JFK flight marked
        // with "international", and one "Weather" note for the HND and ITM pair.
        server = new FlightStatusServer()
                .addFlight(Map.of("fltNo", "NH123", "date", "2025-11-10", "depAirportCode", "HND",
                        "arrAirportCode", "ITM", "depAirport", "Tokyo(Haneda)", "skdDepTime", "09:00"))
                .addFlight(Map.of("fltNo", "NH9", "date", "2025-11-10", "international", "Y",
                        "depAirportCode", "NRT", "arrAirportCode", "JFK"))
                .addAirportInfo("HND", "ITM", "Weather", "Fog at Itami")
                .start();
        // Every call made through this Retrofit goes to the stub, and api is created from it for
        // the raw calls in the last test.
        retrofit = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
        api = retrofit.create(FlightStatusApi.class);
    }

    @After
    public void tearDown() {
        // After the second test this closes the replacement server, because that test already
        // closed the first one.
        server.close();
    }

    @Test
    public void domesticFlightNumberSearchFindsTheFlightAndItsAirportInfo() throws Exception {
        FlightStatusService service = new FlightStatusService(retrofit);
        AtomicReference<List<FlightStatusInfoByFlight>> flights = new AtomicReference<>();
        AtomicReference<List<AirportInfo>> infos = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The second function is asked for airport information about the found flight's departure
        // and arrival, and here it starts searchAirports with the callback it is given. The first
        // function reports success and the third reports an error code. Both count the latch down,
        // so an error ends the wait early and the assertions after it fail.
        FlightCallback callback = new FlightCallback(
                (list, airportInfo) -> { flights.set(list); infos.set(airportInfo); done.countDown(); return null; },
                (airportCallback, departure, arrival) -> {
                    service.searchAirports(null, airportCallback,
                            new SearchConfiguration.AirportInfoSearchConfiguration(false, departure, arrival));
                    return null;
                },
                code -> { done.countDown(); return null; });
        // The number is given with a prefix, a space and a leading zero. The first request is
        // expected to carry flightNumber=0123.
        service.searchFlights(null, callback, new SearchConfiguration.DomesticFlightSearchConfiguration(
                new DateTime(2025, 11, 10, 8, 0), "NH 0123"));

        // The 5-second limit makes a callback that never fires fail the test instead of hanging
        // it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("HND", flights.get().get(0).getDepartureAirportCode());
        assertEquals("ITM", flights.get().get(0).getArrivalAirportCode());
        assertEquals("Fog at Itami", infos.get().get(0).getMainText());
        // Requests arrive in order, so the flight lookup is index 0 and the airport request that
        // the hook chains after it is index 1.
        assertTrue(server.requests().get(0).contains("flightNumber=0123"));
        assertTrue(server.requests().get(1).startsWith("/airport?"));
    }

    @Test
    public void airportInfoBeforeAnUntitledNoteIsStillShown() throws Exception {
        server.close();
        // The replacement stub has no flights, only three notes for one airport pair, and the
        // middle note has an empty title.
        server = new FlightStatusServer().addAirportInfo("HND", "ITM", "Weather", "Fog at Itami")
                .addAirportInfo("HND", "ITM", "", "No title").addAirportInfo("HND", "ITM", "Transit", "Bus to T2").start();
        retrofit = new Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build();
        AtomicReference<List<AirportInfo>> infos = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        new FlightStatusService(retrofit).searchAirports(null,
                new AirportInfoCallback(list -> { infos.set(list); done.countDown(); return null; }, () -> { done.countDown(); return null; }),
                new SearchConfiguration.AirportInfoSearchConfiguration(false, "HND", "ITM"));
        assertTrue(done.await(5, TimeUnit.SECONDS));

        Context context = RuntimeEnvironment.getApplication();
        // The view holder is inflated with no parent and bound with the HTML factory from the app
        // component, so the test checks the real rendering path.
        FlightStatusAirportInfoViewHolder area = new FlightStatusAirportInfoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.flight_status_airport_info, null));
        area.bindAirportInfo(infos.get(), ((ANAApplication) context).getAppComponent().getFlightStatusHtmlFactory());
        // The shadow keeps the last HTML passed to loadDataWithBaseURL, so the page can be read
        // without rendering it.
        String html = shadowOf(area.airportInfoWebView).getLastLoadDataWithBaseURL().data;
        // The notes on both sides of the untitled one must appear and the untitled note must not.
        // On failure the message prints the HTML.
        assertTrue(html, html.contains("Fog at Itami") && html.contains("Bus to T2") && !html.contains("No title"));
    }

    @Test
    public void routeSearchWithoutMatchReportsTheServerMessage() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The airport hook here returns null without searching, so only the flight outcome or the
        // error can count the latch down.
        new FlightStatusService(retrofit).searchRoutes(null,
                new FlightStatusCallbacks((list, airportInfo) -> { done.countDown(); return null; },
                        airportCallback -> null,
                        message -> { error.set(message); done.countDown(); return null; }),
                new SearchConfiguration.DomesticRouteSearchConfiguration(new DateTime(2025, 11, 11, 8, 0),
                        DomesticAirport.values()[0], DomesticAirport.values()[1]));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("No flight matches the search conditions.", error.get());
    }

    @Test
    public void internationalSearchAndNgAnswer() throws Exception {
        // toParameters turns the configuration into the query map for the raw getFlightStatus
        // call.
        SearchConfiguration search = new SearchConfiguration.InternationalFlightSearchConfiguration(
                new DateTime(2025, 11, 10, 8, 0), FlightStatusEnums.SearchDateType.DEPARTURE, "NH9");
        assertEquals("NRT", api.getFlightStatus(search.toParameters()).execute().body()
                .getData().getFlights().get(0).getDepartureAirportCode());

        // The route query is built by hand. The test expects a result of "NG", the code "0501" and
        // a null data section.
        Response<RouteStatusResponse> none = api.getRouteStatus(Map.of("date", "2025-11-11",
                "origin", "HND", "destination", "ITM")).execute();
        assertEquals("NG", none.body().getStatus().getResult());
        assertEquals("0501", none.body().getStatus().getCode());
        assertNull(none.body().getData());
    }
}
