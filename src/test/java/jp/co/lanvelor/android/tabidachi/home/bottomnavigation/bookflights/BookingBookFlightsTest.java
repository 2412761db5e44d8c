/*
 * Robolectric tests of the home screen's book flights tab. They cover the domestic search with its
 * class sheet, airport picker and history, the calendar date, the campaign banners served by a
 * local CampaignBannerServer, and the international tab's web page. homeOnTab and domesticPage
 * reach the domestic fragment and are also used by the passengers sheet test. Screens started by a
 * tap are fetched with BookingScreens.started, built from that intent, and their results are fed
 * back with receiveResult. BookDomesticFlightSearchConfiguration.INSTANCE is the shared state that
 * tests read and write.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import campaignbanner.CampaignBannerServer;
import jp.co.lanvelor.android.tabidachi.calendar.CalendarActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.TabWebViewFragment;
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;
import org.joda.time.DateTime;
import java.time.Duration;
import jp.co.lanvelor.android.tabidachi.HomePagerAdapter;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.BookingScreens;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Book flights tab of the home screen: domestic search with an airport picked from the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class BookingBookFlightsTest {

    static HomeActivity homeOnTab(int item) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigationView.setSelectedItemId(item);
        // One second of looper time lets the tab switch and the fragment setup finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    static BookDomesticFlightsFragment domesticPage(HomeActivity home) {
        // Index 2 of the home pager is the flights fragment, and index 0 of its own pager is the
        // domestic page.
        BookFlightsFragment flights = (BookFlightsFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(2);
        return (BookDomesticFlightsFragment) ((BookFlightsPagerAdapter) flights.viewPager.getAdapter()).getFragment(0);
    }

    @Before
    public void clicksOn() throws Exception {
        // Runs before each test, so clicks made by an earlier test never leave ButterKnife
        // ignoring the clicks of this one.
        BookingScreens.enableButterKnifeClicks();
    }

    @Test
    public void domesticSearchWithPickedAirportOpensTheBookingPage() throws Exception {
        HomeActivity home = homeOnTab(R.id.book_flights_item);
        BookDomesticFlightsFragment domestic = domesticPage(home);
        OnScreen.png(home.getWindow().getDecorView(), "book-flights-domestic");
        for (View control : new View[] {domestic.oneWayTabButton, domestic.roundTripTabButton, domestic.awardReservationTabButton,
                domestic.departureAirportArea, domestic.departureAirportTextView, domestic.switchAirportsImageView,
                domestic.arrivalAirportArea, domestic.arrivalAirportTextView, domestic.boardingDateArea, domestic.boardingDateTextView,
                domestic.boardingNumberOfPersonArea, domestic.boardingClassArea, domestic.boardingClassTextView, domestic.bookFlightsButton}) {
            OnScreen.assertShown(control);
        }
        String persons = OnScreen.assertShown(domestic.boardingNumberOfPersonTextView).getText().toString();
        // The passengers text must include the adult count currently stored in the shared search
        // configuration.
        assertTrue(persons, persons.contains(String.valueOf(BookDomesticFlightSearchConfiguration.INSTANCE.getAdultCount())));

        // Premium class picked in the class sheet.
        domestic.boardingClassArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The class sheet is the first child fragment of the domestic page once the click's posted
        // work has run.
        BoardingClassBottomSheet sheet = (BoardingClassBottomSheet) domestic.getChildFragmentManager().getFragments().get(0);
        OnScreen.png(sheet.getDialog().getWindow().getDecorView(), "book-flights-class-sheet");
        OnScreen.assertShown(sheet.bookFlightsEconomyLayout);
        OnScreen.assertShown(sheet.bookFlightsPremiumLayout).performClick();
        assertEquals(home.getString(R.string.premium), domestic.boardingClassTextView.getText().toString());

        domestic.arrivalAirportArea.performClick();
        // Robolectric does not pass results between separately built activities, so the picker's
        // result is delivered to home by hand through its shadow.
        ShadowActivity shadowHome = shadowOf(home);
        Intent picker = BookingScreens.started(AirportListViewActivity.class);
        AirportListViewActivity list = Robolectric.buildActivity(AirportListViewActivity.class, picker).setup().get();
        OnScreen.png(list.getWindow().getDecorView(), "airport-picker");
        OnScreen.assertShown(list.airportListView);
        // A row is assumed to be laid out at this position; getChildAt would return null for a row
        // that was not laid out.
        int index = 3;
        OnScreen.assertShown(list.airportListView.getChildAt(index));
        String picked = list.airportAdapter.getItem(index).getIataCode();
        // The item click is made with a null view and must finish the picker with its result.
        list.airportListView.performItemClick(null, index, index);
        assertTrue(list.isFinishing());
        shadowHome.receiveResult(picker, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The picked row's IATA code must become the stored arrival airport, and its name resource
        // must become the page's arrival text.
        assertEquals(picked, BookDomesticFlightSearchConfiguration.INSTANCE.getArrivalAirport());
        assertEquals(home.getText(list.airportAdapter.getItem(index).getNameResourceId()).toString(),
                domestic.arrivalAirportTextView.getText().toString());

        domestic.bookFlightsButton.performClick();
        Intent page = BookingScreens.started(WebViewActivity.class);
        System.out.println("Booking page: " + page.getStringExtra("url"));
        // The address must carry the picked code, for example arrivalAirport=XYZ if XYZ was
        // picked, and compartmentClass=S after Premium was chosen in the sheet.
        assertTrue(page.getStringExtra("url").contains("arrivalAirport=" + picked));
        assertTrue(page.getStringExtra("url").contains("compartmentClass=S"));

        // The search stored the route: the arrival picker now lists it as history.
        domestic.arrivalAirportArea.performClick();
        AirportListViewActivity again = Robolectric.buildActivity(AirportListViewActivity.class,
                BookingScreens.started(AirportListViewActivity.class)).setup().get();
        // Pressing search stored the route, so the picked airport heads the history list of a
        // newly opened picker.
        assertEquals(picked, again.historyAdapter.getItem(0).getIataCode());
        OnScreen.png(again.getWindow().getDecorView(), "airport-picker-history");
        OnScreen.assertShown(again.historyAirportLabelTextView);
        OnScreen.assertShown(again.historyAirportListView.getChildAt(0));
    }

    @Test
    public void boardingDatePickedInTheCalendarIsShown() throws Exception {
        HomeActivity home = homeOnTab(R.id.book_flights_item);
        BookDomesticFlightsFragment domestic = domesticPage(home);
        domestic.oneWayTabButton.performClick();
        domestic.boardingDateArea.performClick();
        Intent calendarIntent = BookingScreens.started(CalendarActivity.class);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, calendarIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Two days from now, in the first month the calendar shows.
        DateTime day = DateTime.now().plusDays(2);
        // If two days ahead falls in the next month, for example the 30th plus 2 gives the 1st or
        // 2nd, the cell is looked for in the second month grid.
        View cell = dayCell(calendar.calendarLayout, String.valueOf(day.getDayOfMonth()), day.getMonthOfYear() != DateTime.now().getMonthOfYear());
        OnScreen.assertShown(cell).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A single tapped day must be enough to enable OK in one-way mode.
        assertTrue(calendar.okButton.isEnabled());
        OnScreen.png(calendar.getWindow().getDecorView(), "calendar");
        OnScreen.assertShown(calendar.okButton);
        calendar.okButton.performClick();
        assertTrue(calendar.isFinishing());
        shadowOf(home).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DateFormatUtil.formatShortDate(day), domestic.boardingDateTextView.getText().toString());
        // Only the calendar date is compared; the stored date's time of day is ignored.
        assertEquals(day.toLocalDate(), BookDomesticFlightSearchConfiguration.INSTANCE.getOutboundBoardingDate().toLocalDate());
    }

    @Test
    public void campaignBannersFromTheServerAreShownAndOpenTheirLink() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.BOOK_FLIGHTS_CAMPAIGN_BANNER_API_BASE);
        // Two English banners and one Japanese one are served; with no language in the qualifiers,
        // only the two English ones are expected to be shown.
        try (CampaignBannerServer server = new CampaignBannerServer()
                .addBanner("en", base + "img/summer.png", "Summer sale", "Domestic fares from 9,000 yen", base + "summer", 1)
                .addBanner("en", base + "img/island.png", "Island trips", "Okinawa packages", base + "island", 1)
                .addBanner("ja", base + "img/summer.png", "夏のセール", "国内線運賃", base + "ja/summer", 1)
                .start(base)) {
            // HomeActivity asks for the banners as it starts (nothing stored yet); the domestic page shows them.
            HomeActivity home = homeOnTab(R.id.book_flights_item);
            RecyclerView banners = domesticPage(home).campaignBannerRecyclerView;
            // The banner request completes off the main thread, so this polls up to 200 times
            // every 25 ms, idling the looper so the posted result can set the adapter.
            for (int i = 0; i < 200 && banners.getAdapter() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one POST to the banner list path means the home screen fetched the list once
            // and the page reused it.
            assertEquals(1, server.requests().size());
            assertTrue(server.requests().get(0).startsWith("POST /book-flights-campaign-banner/campaignBannerList"));
            assertEquals(View.VISIBLE, banners.getVisibility());
            assertEquals(2, banners.getAdapter().getItemCount());
            // The RecyclerView has no layout pass of its own here; measuring at 1080 wide and up
            // to 600 high, then laying it out, creates the child rows that getChildAt reads.
            banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
            banners.layout(0, 0, 1080, banners.getMeasuredHeight());
            View first = banners.getChildAt(0);
            assertEquals("Summer sale", ((TextView) first.findViewById(R.id.book_flights_campaign_banner_item_title_text)).getText().toString());
            assertEquals("Domestic fares from 9,000 yen", ((TextView) first.findViewById(R.id.book_fights_campaign_banner_item_body_text)).getText().toString());
            first.findViewById(R.id.book_flights_campaign_banner_item_layout).performClick();
            // Tapping the first banner opens WebViewActivity with that banner's link.
            assertEquals(base + "summer", BookingScreens.started(WebViewActivity.class).getStringExtra("url"));
        }
    }

    /** The clickable cell of the day in the first (or second) month on screen. */
    private static View dayCell(ViewGroup calendar, String day, boolean nextMonth) {
        // Child 0 of the calendar layout is the first month shown and child 1 the second; only
        // LinearLayout children count as week rows.
        ViewGroup month = (ViewGroup) calendar.getChildAt(nextMonth ? 1 : 0);
        for (int r = 0; r < month.getChildCount(); r++) {
            if (!(month.getChildAt(r) instanceof LinearLayout)) continue;
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int d = 0; d < row.getChildCount(); d++) {
                View cell = row.getChildAt(d);
                // Only a clickable, enabled cell visibly showing the day number counts, and the
                // first match is returned.
                if (cell.hasOnClickListeners() && cell.isEnabled() && shows(cell, day)) return cell;
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void internationalTabLoadsTheBookingPageOfTheUsersCountry() throws Exception {
        HomeActivity home = homeOnTab(R.id.book_flights_item);
        BookFlightsFragment flights = (BookFlightsFragment) ((HomePagerAdapter) home.pager.getAdapter()).getFragment(2);
        // The second tab is the international page; 100 ms of looper time lets the pager switch
        // and the page load.
        flights.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TabWebViewFragment international = (TabWebViewFragment) ((BookFlightsPagerAdapter) flights.viewPager.getAdapter()).getFragment(1);
        String url = shadowOf(international.webView).getLastLoadedUrl();
        OnScreen.png(home.getWindow().getDecorView(), "book-flights-international");
        OnScreen.assertShown(flights.tabLayout.getTabAt(0).view);
        OnScreen.assertShown((TextView) international.getView().findViewById(R.id.int_asw_site_name_textview));
        System.out.println("International booking page: " + url);
        // Only the local server's /international/ prefix is fixed; the rest of the address is not
        // checked.
        assertTrue(url.startsWith("http://127.0.0.1:8080/international/"));
    }

    private static boolean shows(View view, String text) {
        // A TextView counts only when it is itself visible; the visibility of its parents is not
        // checked, and a hidden TextView with matching text gives false.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
