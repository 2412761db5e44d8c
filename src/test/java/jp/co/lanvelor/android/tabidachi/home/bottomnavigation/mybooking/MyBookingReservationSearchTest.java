/*
 * Drives the My Booking tab end to end under Robolectric, the way a user would. Each test starts
 * HomeActivity and goes through the shared helpers openSearchSheet, fillDomesticSearch and
 * searchInternational. It then checks two things: the paths ReservationApiServer recorded in
 * requests, and what ended up in the singleton SortedReservationSegmentTreeSet. Bookings are
 * queued on the server first, either as JSON from domesticBooking or as Flight values for
 * international ones. Because the app's LiveData streams and the reservation set are static, setUp
 * drops leftover observers, turns ButterKnife clicks back on and empties the set, and tearDown
 * closes the server and destroys the activity. Waits go through waitFor, which idles the main
 * looper while background work runs.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.melvavel.ReservationListFragment;
import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineActivity;
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopFragment;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.session.MembershipType;
import jp.co.lanvelor.android.tabidachi.session.User;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import stubserver.session.LoginApiServer;
import stubserver.reservation.ReservationApiServer;

/**
 * My Booking tab from the start: HomeActivity, the My Booking bottom item, the welcome page's
 * reservation search button, the search sheet's tabs; the booking is searched on the reservation
 * API's stand-in (the port of API_MY_BOOKING_BASE_URL) and lands in the reservation set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class MyBookingReservationSearchTest {

    /**
     * A fresh server is made in setUp and closed in tearDown, so queued bookings and recorded
     * request paths never carry over from one test to the next.
     */
    private ReservationApiServer server;
    /**
     * Set only by tests that build the activity, so it can be null when tearDown runs.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = new ReservationApiServer(18082);
        // Must run before this test builds any screen; otherwise older screens' observers would
        // take the LiveData events this test waits for.
        dropEarlierScreensObservers();
        // ButterKnife turns clicks back on with a main-looper post after each click; a test that
        // ended before that post ran (Robolectric empties the looper between tests) left them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // "enabled" is a static field, which is why setBoolean gets a null target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Tests wait for the set to become non-empty, or look up a locator in it, so it has to
        // start empty.
        SortedReservationSegmentTreeSet.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Closing the server first frees its port for the next test's server.
        server.close();
        // The app's LiveData streams are static: a screen left open would hear the next test.
        if (home != null) home.pause().stop().destroy();
        // Runs the callbacks that pause, stop and destroy posted, before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Screens built by earlier tests in this JVM stay alive and keep observing the app's
     * process-wide streams (LiveDataProvider), consuming the events this test's screens wait for;
     * a freshly started app has no such observers.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dropEarlierScreensObservers() throws Exception {
        // The private observer map of LiveData is read by reflection; iterating it gives map
        // entries whose keys are the registered observers.
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        for (Field f : LiveDataProvider.class.getDeclaredFields()) {
            // Only static LiveData fields of LiveDataProvider are emptied; instance fields and
            // fields of other types are skipped.
            if (!Modifier.isStatic(f.getModifiers()) || !LiveData.class.isAssignableFrom(f.getType())) continue;
            f.setAccessible(true);
            LiveData data = (LiveData) f.get(null);
            // The keys are copied first, because removing observers while iterating the live map
            // would change the map under the loop.
            List<Observer> list = new ArrayList<>();
            for (Object entry : (Iterable<?>) observers.get(data)) list.add((Observer) ((Map.Entry<?, ?>) entry).getKey());
            for (Observer o : list) data.removeObserver(o);
        }
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 50 ms each time, so about 10
     * seconds in all. The sleep lets server and background threads make progress. If the condition
     * is already true, the loop runs no rounds. The final assert makes a condition that never
     * comes true fail with "timed out" instead of passing silently.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Depth-first search: each fragment is checked before its children. It descends only into
     * added fragments, because a fragment that is not added has no usable child manager. The first
     * match wins, and null means none was found.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Opens the search sheet as a user does from the start and returns it. */
    static ReservationSearchTabBottomSheetDialogFragment openSearchSheet(HomeActivity home) throws IOException {
        // Selecting the bottom item programmatically takes the same path as a tap.
        home.navigationView.setSelectedItemId(R.id.reservation_list_item);
        // the pager slides to the tab
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        WelcomeFragment welcome = find(home.getSupportFragmentManager(), WelcomeFragment.class);
        assertNotNull("My Booking shows the welcome page before any search", welcome);
        OnScreen.png(home.getWindow().getDecorView(), "mybooking-welcome");
        OnScreen.assertShown(welcome.getView().findViewById(R.id.welcome_login_button));
        // assertShown hands back the view it checked, so the click happens only after visibility
        // has been asserted.
        OnScreen.assertShown(welcome.getView().findViewById(R.id.welcome_search_reservation_button)).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is opened as a child of the welcome page, so it is searched for under that
        // fragment's manager.
        ReservationSearchTabBottomSheetDialogFragment sheet = find(welcome.getChildFragmentManager(), ReservationSearchTabBottomSheetDialogFragment.class);
        assertNotNull(sheet);
        OnScreen.assertShown(sheet.getDialog().findViewById(R.id.reservation_search_bottom_sheet_close_button));
        OnScreen.assertShown(sheet.bottomSheetTabLayout);
        return sheet;
    }

    /**
     * The default booking uses locator ABC123 and confirmation number 123456789, the number that
     * searchDomestic types.
     */
    static String domesticBooking(String boardingDate) {
        return domesticBooking("ABC123", "123456789", "SORA", "TARO", boardingDate);
    }

    /**
     * Arguments are spliced in without escaping, so they must not contain quotes. Other tests
     * rewrite this JSON with String.replace on exact substrings (the segNumber prefix, the
     * 08:00/09:30 times, "HK", the end of paxInfoList); changing the template makes those
     * replacements silently do nothing.
     */
    static String domesticBooking(String locator, String confirmNumber, String lastName, String firstName, String boardingDate) {
        return "{\"autoRefreshInterval\":30,\"pnrInfo\":{\"pnrRecordLocator\":\"" + locator + "\",\"confirmNumber\":\"" + confirmNumber + "\","
                + "\"issueInfo\":{\"ticketStatus\":\"TK\"},\"receiptIssueEnabledFlg\":false,\"totalPriceInfo\":{\"price\":15000},"
                + "\"paxInfoList\":[{\"paxNumber\":1,\"paxLastName\":\"" + lastName + "\",\"paxFirstName\":\"" + firstName + "\"}],"
                + "\"segInfoList\":[{\"segNumber\":1,\"actionCode\":\"HK\",\"reservationNumber\":\"0123\",\"carrierCode\":\"NH\","
                + "\"flightNumber\":\"0123\",\"boardingDate\":\"" + boardingDate + "\",\"deptTime\":\"08:00\",\"arvlTime\":\"09:30\","
                + "\"deptAirportCode\":\"HND\",\"deptAirportName\":\"Haneda\",\"arvlAirportCode\":\"ITM\",\"arvlAirportName\":\"Itami\","
                + "\"compartmentClass\":\"Y\",\"bookingClass\":\"Y\",\"deptTerminal\":\"2\",\"arvlTerminal\":\"1\","
                + "\"fareTypeInfoList\":[{\"paxNumber\":1,\"fareType\":\"01\",\"fareTypeName\":\"Flex\"}],"
                + "\"seatInfoList\":[{\"paxNumber\":1,\"seatNumber\":\"12A\"}]}]}}";
    }

    /** Searches Sora Taro's domestic booking by confirmation number from the My Booking tab. */
    private void searchDomestic() throws Exception {
        // setup() takes the activity through create, start and resume, so the bottom navigation is
        // ready for openSearchSheet.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        fillDomesticSearch("123456789", "Sora", "Taro");
        // The search is done once at least one segment of the returned booking has landed in the
        // set.
        waitFor(() -> !SortedReservationSegmentTreeSet.getInstance().isEmpty());
    }

    /**
     * The flight number is always "123", and the sheet must still be on its first page (index 0,
     * the domestic form). The form fragment is returned so callers can look for sheets it opens.
     */
    private DomesticReservationSearchFragment fillDomesticSearch(String confirmNumber, String lastName, String firstName) throws IOException {
        ReservationSearchTabBottomSheetDialogFragment sheet = openSearchSheet(home.get());
        assertEquals(0, sheet.viewPager.getCurrentItem());
        DomesticReservationSearchFragment domestic = find(sheet.getChildFragmentManager(), DomesticReservationSearchFragment.class);
        domestic.flightNumberEditText.setText("123");
        domestic.reservationOrConfirmationNumberEditText.setText(confirmNumber);
        domestic.lastNameEditText.setText(lastName);
        domestic.firstNameEditText.setText(firstName);
        // Each field of the domestic form, plus the privacy policy link, must be visible before
        // searching.
        for (int id : new int[] {R.id.domestic_reservation_search_boarding_date, R.id.domestic_reservation_search_flight_number,
                R.id.domestic_reservation_search_reservation_or_confirmation_number, R.id.domestic_reservation_search_last_name,
                R.id.domestic_reservation_search_first_name, R.id.reservation_search_ana_privacy_policy}) {
            OnScreen.assertShown(domestic.getView().findViewById(id));
        }
        OnScreen.png(sheet.getDialog().getWindow().getDecorView(), "mybooking-search-domestic");
        // The click is idled only once, so the click handlers run but network replies are not
        // waited for; callers decide how to wait.
        OnScreen.assertShown(domestic.reservationSearchSearchButton).performClick();
        ShadowLooper.idleMainLooper();
        return domestic;
    }

    @Test
    public void anotherPassengersBookingReplacesTheStoredOneOnlyAfterTheUserAgrees() throws Exception {
        // A date three days from today keeps the flight in the future whichever day the test runs.
        String date = LocalDate.now().plusDays(3).toString();
        server.addDomestic(domesticBooking(date));
        // A second booking with its own locator, confirmation number and names, so that it counts
        // as another passenger's booking.
        server.addDomestic(domesticBooking("DEF456", "987654321", "UMI", "JIRO", date));
        searchDomestic();

        // A second search while the first booking is still stored.
        DomesticReservationSearchFragment domestic = fillDomesticSearch("987654321", "Umi", "Jiro");
        // Only the first search's request is recorded; the second waits on the another-passenger
        // sheet.
        assertEquals("no request before the user agrees", 1, server.requests.size());
        AnotherPassengerBottomSheetFragment another = find(domestic.getChildFragmentManager(), AnotherPassengerBottomSheetFragment.class);
        OnScreen.png(another.getDialog().getWindow().getDecorView(), "mybooking-another-passenger");
        OnScreen.assertShown(another.getDialog().findViewById(R.id.non_member_another_passenger_bottom_sheet_display_another_screen));
        // Choosing overwrite is the agreement that lets the second request go out.
        OnScreen.assertShown(another.getDialog().findViewById(R.id.non_member_another_passenger_bottom_sheet_overwrite)).performClick();

        waitFor(() -> SortedReservationSegmentTreeSet.getInstance().findReservationByPNR("DEF456") != null);
        // The first booking is gone, so the new one replaced it instead of being added beside it.
        assertNull(SortedReservationSegmentTreeSet.getInstance().findReservationByPNR("ABC123"));
    }

    @Test
    public void anEmptyFlightNumberStopsTheDomesticSearch() throws Exception {
        // A booking is queued so that a request, if one were made, would succeed; the empty
        // results below then show that validation stopped the search.
        server.addDomestic(domesticBooking(LocalDate.now().plusDays(3).toString()));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ReservationSearchTabBottomSheetDialogFragment sheet = openSearchSheet(home.get());
        DomesticReservationSearchFragment domestic = find(sheet.getChildFragmentManager(), DomesticReservationSearchFragment.class);
        // The flight number field is deliberately left empty.
        domestic.reservationOrConfirmationNumberEditText.setText("123456789");
        domestic.lastNameEditText.setText("Sora");
        domestic.firstNameEditText.setText("Taro");
        OnScreen.assertShown(domestic.reservationSearchSearchButton).performClick();
        // A fixed wait of 20 rounds (about 1 second) is used instead of waitFor, because the
        // expected outcome is that nothing happens.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        OnScreen.assertShown(domestic.flightNumberErrorTextView);
        assertTrue("no search without a flight number", server.requests.isEmpty());
        assertTrue(SortedReservationSegmentTreeSet.getInstance().isEmpty());
    }

    @Test
    public void domesticSearchByConfirmationNumberStoresTheBooking() throws Exception {
        server.addDomestic(domesticBooking(LocalDate.now().plusDays(3).toString()));
        searchDomestic();

        // A search by confirmation number goes to this path.
        assertEquals("/domestic/search/pnrInfo/byConfirmationNumber", server.requests.get(0));
        // The set holds only this booking's one segment, so index 0 is it.
        ReservationSegment segment = SortedReservationSegmentTreeSet.getInstance().getList().get(0);
        assertEquals("ABC123", segment.parentReservation.pnrRecordLocator);
    }

    @Test
    public void theFoundBookingIsListedOnMyBooking() throws Exception {
        server.addDomestic(domesticBooking(LocalDate.now().plusDays(3).toString()));
        searchDomestic();
        // The My Booking tab chooses its page again when the user comes back to it.
        home.pause().resume();
        ShadowLooper.idleMainLooper();

        ReservationListFragment list = find(home.get().getSupportFragmentManager(), ReservationListFragment.class);
        assertNotNull("My Booking now shows the reservation list", list);
        RecyclerView cards = list.getView().findViewById(R.id.reservation_list_fragment_reservation_layout_recyclerview);
        // One booking with one segment gives exactly one card.
        assertEquals(1, cards.getAdapter().getItemCount());

        OnScreen.png(home.get().getWindow().getDecorView(), "mybooking-list");
        OnScreen.assertShown((TextView) cards.findViewById(R.id.top_reservation_area_domestic_segment_flight_id_text_view));
        OnScreen.assertShown(cards.findViewById(R.id.reservation_list_domestic_segment_update_area));

        // card menu, delete, confirm: the booking leaves the list
        OnScreen.assertShown(cards.findViewById(R.id.reservation_list_domestic_segment_card_menu_button_image));
        OnScreen.assertShown(cards.findViewById(R.id.reservation_list_domestic_segment_card_menu_button)).performClick();
        ShadowLooper.idleMainLooper();
        CardMenuBottomSheet menu = find(list.getChildFragmentManager(), CardMenuBottomSheet.class);
        OnScreen.png(menu.getDialog().getWindow().getDecorView(), "mybooking-card-menu");
        // no calendar app stands on this device: the user is told so
        OnScreen.assertShown(menu.getDialog().findViewById(R.id.card_menu_bottom_sheet_calendar_registration_button)).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // The toast's text view is compared with the app's own string, so the check follows the
        // text resource.
        assertEquals(home.get().getString(R.string.share_calender_error_toast_message), toast.getText().toString());
        OnScreen.assertShown(menu.getDialog().findViewById(R.id.card_menu_bottom_sheet_delete_button)).performClick();
        ShadowLooper.idleMainLooper();
        ReservationSegmentDeleteBottomSheetDialogFragment delete = find(list.getChildFragmentManager(), ReservationSegmentDeleteBottomSheetDialogFragment.class);
        delete.getDialog().findViewById(R.id.reservation_segment_delete_bottom_sheet_delete).performClick();
        // Deleting finishes asynchronously, so the test waits until the set is empty.
        waitFor(() -> SortedReservationSegmentTreeSet.getInstance().isEmpty());
    }

    @Test
    public void aListBuiltAgainStillShowsTheUpdate() throws Exception {
        server.addDomestic(domesticBooking(LocalDate.now().plusDays(3).toString()));
        searchDomestic();
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        ReservationListFragment list = find(home.get().getSupportFragmentManager(), ReservationListFragment.class);
        // The list's view is torn down and built again, as when the user comes back to it.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();

        // An ALL_UPDATE event posted on the static stream; the spinner becoming visible shows that
        // the rebuilt view observes the stream again.
        LiveDataProvider.accessor.getReservationEvent().postValue(new LiveDataProvider.LiveDataEvent<>(LiveDataProvider.ReservationLiveDataEnum.ALL_UPDATE));
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, list.getView().findViewById(R.id.loading_spinner_view_for_reservation_list).getVisibility());
    }

    /** An estimate carries its airport's zone: 01:05 there reads "25:05" whatever the phone's zone. */
    @Test
    public void anEarlyMorningEstimateReadsPast24InItsAirportsZone() {
        // The airport zone is chosen to differ from the JVM default: UTC when the default offset
        // at epoch 0 is +9 hours, Asia/Tokyo otherwise. This way the expected text cannot come
        // from converting the time into the default zone.
        org.joda.time.DateTimeZone airport = org.joda.time.DateTimeZone.getDefault().getOffset(0L) == 9 * 3600000
                ? org.joda.time.DateTimeZone.UTC : org.joda.time.DateTimeZone.forID("Asia/Tokyo");
        assertEquals("25:05", app.booking.ReservationSegmentUtils2.formatEstimatedTime(
                new org.joda.time.DateTime(2026, 12, 20, 1, 5, airport), org.joda.time.format.DateTimeFormat.forPattern("HH:mm")));
    }

    @Test
    public void internationalSearchOfAnUnknownBookingTellsTheUser() throws Exception {
        // The locator is typed in lower case, and no booking is queued, so the server has nothing
        // to return.
        searchInternational("xyz789", "Sora", "Hanako");

        // The failure reaches the user as a toast, so the test waits for one to appear.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A record locator sends the search to this path.
        assertEquals("/international/search/pnrInfo/byRecordLocator", server.requests.get(0));
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(home.get().getString(R.string.international_reservation_refresh_failure), message.getText().toString());
        assertTrue(SortedReservationSegmentTreeSet.getInstance().isEmpty());
    }

    /** Searches an international booking by record locator from the My Booking tab. */
    private void searchInternational(String number, String lastName, String firstName) throws IOException {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ReservationSearchTabBottomSheetDialogFragment sheet = openSearchSheet(home.get());
        // Tab index 1 is the international form.
        sheet.bottomSheetTabLayout.getTabAt(1).select();
        // the pager slides to the second page
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        InternationalReservationSearchFragment international = find(sheet.getChildFragmentManager(), InternationalReservationSearchFragment.class);
        international.numberEditText.setText(number);
        international.lastNameEditText.setText(lastName);
        international.firstNameEditText.setText(firstName);
        // drawn as a device draws it (the pager's slide ends on a draw)
        OnScreen.png(sheet.getDialog().getWindow().getDecorView(), "mybooking-search-international");
        for (android.view.View v : new android.view.View[] {international.numberEditText, international.lastNameEditText,
                international.firstNameEditText, international.searchNoticeTextView,
                international.getView().findViewById(R.id.international_reservation_search_ana_privacy_policy)}) {
            OnScreen.assertShown(v);
        }
        // Only the click is made here; callers wait for the outcome themselves.
        OnScreen.assertShown(international.searchButton).performClick();
    }

    /** Sora Hanako's booking XYZ789: NH 9 from Narita to New York in five days. */
    private void addNaritaNewYork() {
        // The departure is 11:00 at +09:00, five days ahead. Adding 13 hours gives 15:00 UTC,
        // which is 10:00 at -05:00 on the same date. The arrival is therefore given in the
        // destination's offset, describing the same instant.
        OffsetDateTime departure = LocalDate.now().plusDays(5).atTime(11, 0).atOffset(ZoneOffset.ofHours(9));
        server.addInternational("XYZ789", "2051234567890", "Sora", "Hanako",
                new ReservationApiServer.Flight("NH", 9, "NRT", "Narita", departure,
                        "JFK", "New York", departure.plusHours(13).withOffsetSameInstant(ZoneOffset.ofHours(-5)), "23K"));
    }

    @Test
    public void internationalSearchByRecordLocatorListsTheFlightOnMyBooking() throws Exception {
        addNaritaNewYork();
        // Typed in lower case; the stored locator is still expected to be XYZ789 below.
        searchInternational("xyz789", "Sora", "Hanako");
        waitFor(() -> !SortedReservationSegmentTreeSet.getInstance().isEmpty());

        ReservationSegment segment = SortedReservationSegmentTreeSet.getInstance().getList().get(0);
        assertTrue(segment.parentReservation.isInternational);
        assertEquals("XYZ789", segment.parentReservation.pnrRecordLocator);
        assertEquals("NH 9", segment.flightId);
        // The seat comes from the Flight's last argument.
        assertEquals("23K", segment.details.seat);

        home.pause().resume();
        ShadowLooper.idleMainLooper();
        ReservationListFragment list = find(home.get().getSupportFragmentManager(), ReservationListFragment.class);
        assertNotNull("My Booking now shows the reservation list", list);
        RecyclerView cards = list.getView().findViewById(R.id.reservation_list_fragment_reservation_layout_recyclerview);
        assertEquals(1, cards.getAdapter().getItemCount());
        TextView flightId = cards.findViewById(R.id.top_reservation_area_international_segment_flight_id_text_view);
        assertNotNull("the card is the international one", flightId);
        OnScreen.assertShown(flightId);
        OnScreen.png(home.get().getWindow().getDecorView(), "mybooking-list-international");
        // Only the digit is required, so the check does not depend on how the card formats the
        // carrier code.
        assertTrue(flightId.getText().toString(), flightId.getText().toString().contains("9"));
        assertEquals("NRT", ((TextView) cards.findViewById(R.id.top_reservation_area_international_segment_departure_iata_code_text_view)).getText().toString());
        assertEquals("JFK", ((TextView) cards.findViewById(R.id.top_reservation_area_international_segment_arrival_iata_code_text_view)).getText().toString());

        // the card's menu offers delete; once confirmed the flight leaves My Booking
        OnScreen.assertShown(cards.findViewById(R.id.reservation_list_domestic_segment_card_menu_button)).performClick();
        ShadowLooper.idleMainLooper();
        CardMenuBottomSheet menu = find(list.getChildFragmentManager(), CardMenuBottomSheet.class);
        menu.getDialog().findViewById(R.id.card_menu_bottom_sheet_delete_button).performClick();
        ShadowLooper.idleMainLooper();
        ReservationSegmentDeleteBottomSheetDialogFragment delete = find(list.getChildFragmentManager(), ReservationSegmentDeleteBottomSheetDialogFragment.class);
        // The delete sheet's tag shows that the international variant was opened.
        assertEquals("INTERNATIONAL_DELETE_BOTTOM_SHEET", delete.getTag());
        delete.getDialog().findViewById(R.id.reservation_segment_delete_bottom_sheet_delete).performClick();
        waitFor(() -> SortedReservationSegmentTreeSet.getInstance().isEmpty());
    }

    @Test
    public void internationalSearchByTicketNumberStoresTheBookingUnderItsRecordLocator() throws Exception {
        OffsetDateTime departure = LocalDate.now().plusDays(5).atTime(11, 0).atOffset(ZoneOffset.ofHours(9));
        // Unlike addNaritaNewYork, the arrival keeps the +09:00 offset.
        server.addInternational("XYZ789", "2051234567890", "Sora", "Hanako",
                new ReservationApiServer.Flight("NH", 9, "NRT", "Narita", departure, "JFK", "New York", departure.plusHours(13), "23K"));
        // Searching by the ticket number given to addInternational.
        searchInternational("2051234567890", "Sora", "Hanako");
        waitFor(() -> SortedReservationSegmentTreeSet.getInstance().findReservationByPNR("XYZ789") != null);

        assertEquals("/international/search/pnrInfo/byTicketNumber", server.requests.get(0));
        // The booking is stored under its record locator but still carries the ticket number that
        // was searched.
        assertEquals("2051234567890", SortedReservationSegmentTreeSet.getInstance().findReservationByPNR("XYZ789").ticketNumber.get(0));
    }

    @Test
    public void aFlightOpenForCheckInIsListedEvenWhenItsBoardingInfoCannotBeFetched() throws Exception {
        // NH 9 leaves in six hours, so check-in is open; nothing answers the boarding info API.
        OffsetDateTime departure = OffsetDateTime.now(ZoneOffset.ofHours(9)).plusHours(6).withSecond(0).withNano(0);
        server.addInternational("XYZ789", "2051234567890", "Sora", "Hanako",
                new ReservationApiServer.Flight("NH", 9, "NRT", "Narita", departure, "JFK", "New York", departure.plusHours(13), "23K"));
        searchInternational("xyz789", "Sora", "Hanako");

        waitFor(() -> SortedReservationSegmentTreeSet.getInstance().findReservationByPNR("XYZ789") != null);
        assertEquals("NH 9", SortedReservationSegmentTreeSet.getInstance().getList().get(0).flightId);
    }

    @Test
    public void aCheckedInPartysGateGuideOpensTheTimelineWithTheMultiplePassengerSheet() throws Exception {
        // Two passengers; Sora Taro is checked in on a confirmed (KK) flight later today.
        ZonedDateTime departure = ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).plusHours(6);
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // The flight's own date and HH:mm times, reused both in the segment and in the checked-in
        // details.
        String times = "\"boardingDate\":\"" + departure.toLocalDate() + "\",\"deptTime\":\"" + departure.format(hhmm)
                + "\",\"arvlTime\":\"" + departure.plusHours(1).format(hhmm) + "\"";
        String checkedIn = "{\"paxNumber\":1,\"ckiType\":\"C\",\"seatNumber\":\"12A\",\"carrierCode\":\"NH\",\"flightNumber\":\"0123\"," + times
                + ",\"deptAirportCode\":\"HND\",\"deptAirportName\":\"Haneda\",\"arvlAirportCode\":\"ITM\",\"arvlAirportName\":\"Itami\",\"compartmentClass\":\"Y\"}";
        // The first replace matches only because the date passed to domesticBooking is the same
        // departure date. The second marks the segment KK and checked in. The third appends a
        // second passenger to paxInfoList.
        server.addDomestic(domesticBooking(departure.toLocalDate().toString())
                .replace("\"boardingDate\":\"" + departure.toLocalDate() + "\",\"deptTime\":\"08:00\",\"arvlTime\":\"09:30\"", times)
                .replace("\"actionCode\":\"HK\"", "\"actionCode\":\"KK\",\"ckiType\":\"C\",\"checkedInSegInfo\":" + checkedIn)
                .replace("}],\"segInfoList\"", "},{\"paxNumber\":2,\"paxLastName\":\"SORA\",\"paxFirstName\":\"HANAKO\"}],\"segInfoList\""));
        searchDomestic();
        home.pause().resume();
        ShadowLooper.idleMainLooper();

        // the card's action (the gate guide for a party) opens the boarding timeline, which shows the sheet
        ReservationListFragment list = find(home.get().getSupportFragmentManager(), ReservationListFragment.class);
        RecyclerView cards = list.getView().findViewById(R.id.reservation_list_fragment_reservation_layout_recyclerview);
        OnScreen.assertShown(cards.findViewById(R.id.reservation_list_domestic_segment_most_important_action_text_view)).performClick();
        Intent timeline;
        // Drains the queue of started activities, skipping intents without a component or with
        // another target, until the timeline intent is found; null means it was never started.
        do {
            timeline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (timeline != null && (timeline.getComponent() == null
                || !BoardingTimelineActivity.class.getName().equals(timeline.getComponent().getClassName())));
        assertNotNull("the action opens the boarding timeline", timeline);
        assertTrue(timeline.getBooleanExtra("IS_FROM_TOP_OR_RESERVATION_LIST_MULTIPLE_PAX", false));
        // Robolectric only records the intent, so the timeline is built here from that intent to
        // check what it shows.
        BoardingTimelineActivity screen = Robolectric.buildActivity(BoardingTimelineActivity.class, timeline).setup().get();
        ShadowLooper.idleMainLooper();
        MultiplePaxBottomSheet pax = find(screen.getSupportFragmentManager(), MultiplePaxBottomSheet.class);
        assertNotNull("the timeline opens the multiple-passenger sheet", pax);
        OnScreen.png(pax.getDialog().getWindow().getDecorView(), "mybooking-multiple-pax");
        OnScreen.assertShown(pax.getDialog().findViewById(R.id.multiple_pax_bottom_sheet_close_button));
    }

    @Test
    public void theFirstBookingOpensThePullToRefreshTutorial() throws Exception {
        // The terms of use were accepted on an earlier launch; the tutorial waits for that.
        RuntimeEnvironment.getApplication().getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0).edit()
                .putBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", false).commit();
        server.addDomestic(domesticBooking(LocalDate.now().plusDays(3).toString()));
        searchDomestic();
        ShadowLooper.idleMainLooper();

        Intent tutorial;
        // The same drain as above, looking this time for the tutorial.
        do {
            tutorial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (tutorial != null && (tutorial.getComponent() == null
                || !TutorialActivity.class.getName().equals(tutorial.getComponent().getClassName())));
        assertNotNull("the tutorial opens once a booking is listed", tutorial);
        TutorialActivity screen = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        OnScreen.png(screen.getWindow().getDecorView(), "mybooking-tutorial");
        OnScreen.assertShown(screen.skipButton).performClick();
        // Skip closes the tutorial.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAutoExchangedFlightIsExplainedOnItsSheetWhenTheSearchCloses() throws Exception {
        // The auto-exchange flag is inserted into segment 1 of the default booking.
        server.addDomestic(domesticBooking(LocalDate.now().plusDays(3).toString())
                .replace("\"segNumber\":1,", "\"segNumber\":1,\"autoExchangeFlg\":1,"));
        searchDomestic();
        ShadowLooper.idleMainLooper();

        // The sheet is looked for on the activity's manager once the search has closed.
        AutoExchangedBottomSheet exchanged = find(home.get().getSupportFragmentManager(), AutoExchangedBottomSheet.class);
        assertNotNull(exchanged);
        OnScreen.png(exchanged.getDialog().getWindow().getDecorView(), "mybooking-auto-exchanged");
        OnScreen.assertShown(exchanged.autoExchangedBottomSheetClose);
        OnScreen.assertShown(exchanged.autoExchangeStartProcedureButton);
    }

    @Test
    public void aMemberWhoseSignInNoLongerWorksIsAskedToLogInAgain() throws Exception {
        // The sign-in service (on the port of LOGIN_API_BASE) no longer knows the saved member.
        try (LoginApiServer login = new LoginApiServer(8080)) {
            UserSession session = ((ANAApplication) RuntimeEnvironment.getApplication()).getAppComponent().getUserSession();
            // A saved member session makes the app act as logged in, while the login server
            // rejects it.
            session.saveSession(User.userBuilder().setAmcNumber("1234567890").setFullName("TARO ANA").setPassword("changed")
                    .setMembershipType(MembershipType.DIAMOND).setUniqueCookie("a:b:c").build(), new org.joda.time.DateTime());
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().navigationView.setSelectedItemId(R.id.reservation_list_item);
            ShadowLooper.idleMainLooper();
            ReservationListFragment list = find(home.get().getSupportFragmentManager(), ReservationListFragment.class);
            // retrieveAMCInfo is called directly to start the member refresh that meets the
            // rejected sign-in.
            list.reservationBaseDelegate.retrieveAMCInfo();

            // The error arrives asynchronously, so the test waits until the latest dialog is an
            // AlertDialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            OnScreen.png(dialog.getWindow().getDecorView(), "mybooking-update-error");
            OnScreen.assertShown((TextView) dialog.findViewById(R.id.simple_dialog_message));
            OnScreen.assertShown(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)).performClick();
            ShadowLooper.idleMainLooper();
            // Pressing the positive button logs the member out.
            assertTrue("OK logs the member out", session.isLoggedOut());
        }
    }

    @Test
    public void theTopCardsAirportAccessLinkOpensTheNavigationSheet() throws Exception {
        addNaritaNewYork();
        searchInternational("xyz789", "Sora", "Hanako");
        waitFor(() -> !SortedReservationSegmentTreeSet.getInstance().isEmpty());
        // Switching to the top tab after the booking is stored, so its card shows the booking.
        home.get().navigationView.setSelectedItemId(R.id.top_item);
        // Idling for one second lets the pager finish sliding to the top page.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        TopFragment top = find(home.get().getSupportFragmentManager(), TopFragment.class);
        OnScreen.png(home.get().getWindow().getDecorView(), "mybooking-top-card");
        // the card's flight info offers the airport access link (an NH flight from a served airport)
        OnScreen.assertShown(top.getView().findViewById(R.id.top_reservation_area_domestic_segment_access_nav_link_text_view)).performClick();
        ShadowLooper.idleMainLooper();
        // The access sheet opens under the top fragment's child manager.
        AirportAccessNavigationBottomSheetDialogFragment sheet = find(top.getChildFragmentManager(), AirportAccessNavigationBottomSheetDialogFragment.class);
        assertNotNull("the link opens the airport access sheet", sheet);
        OnScreen.png(sheet.getDialog().getWindow().getDecorView(), "mybooking-airport-access");
        OnScreen.assertShown(sheet.toAirportImage);
        OnScreen.assertShown(sheet.fromAirportImage);
        OnScreen.assertShown(sheet.getDialog().findViewById(R.id.airport_outside_navigation_close_button));
    }
}
