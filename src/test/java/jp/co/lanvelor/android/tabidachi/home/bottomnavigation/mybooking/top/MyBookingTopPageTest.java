/*
 * Runs the home screen's top page against a local recommend API server. Each test builds
 * HomeActivity, or one of the recommend screens, under Robolectric and pumps the main looper until
 * the server has been queried or the list has filled. It then clicks through the page and checks
 * the intents the page starts. The server's recorded query strings show what the app asked for, so
 * a reselection or reload appears as a further entry. Setup stores a returning user's choices and
 * a Japanese default locale before any activity is built. Clicks go through shown, which scrolls a
 * view into the window and asserts it is visible before it is pressed.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.TransitAreaBottomSheetFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TransitAreaDisplayStatus;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.MyBookingReservationSearchTest;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSelectedCategoryAndAreaInfo;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendReselectCategoryActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendSeeAllActivity;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.SelectAreaBottomSheetDialog;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.TopRecommendWebViewActivity;
import jp.co.lanvelor.android.tabidachi.push.NoticeActivity;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import stubserver.recommend.RecommendApiServer;

/**
 * Top tab from the start: HomeActivity opens on the top page, whose recommendations (shown in a
 * Japanese locale) come from the recommend API's stand-in on the port of RECOMMEND_API_BASE; "see
 * all" opens RecommendSeeAllActivity with the same pages. At a phone's size the page's controls are
 * shown (its notice and menu buttons open the notices and the drawer); target/screens/top-page.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class MyBookingTopPageTest {

    /**
     * Built fresh in each setUp and closed in tearDown; its queries list records each request the
     * app makes, in order.
     */
    private RecommendApiServer server;
    /**
     * The JVM-wide default locale before the test, put back in tearDown so the Japanese locale
     * does not leak into later tests.
     */
    private Locale saved;
    /**
     * Stays null in tests that never build HomeActivity, which is why tearDown checks it before
     * tearing it down.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = new RecommendApiServer(18083);
        // Called before any activity is built in this test.
        MyBookingReservationSearchTest.dropEarlierScreensObservers();
        saved = Locale.getDefault();
        // Set before HomeActivity is created so the top page is set up in the Japanese locale.
        Locale.setDefault(Locale.JAPAN);
        // A returning user: the top tutorial (which picks the first topics) has been seen.
        RuntimeEnvironment.getApplication().getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0).edit()
                .putBoolean("SHOULD_DISPLAY_TOP_TUTORIAL_X_X_XX", false).commit();
        // The topics the user chose there: food and sports, any area.
        ((ANAApplication) RuntimeEnvironment.getApplication()).getAppComponent().getRecommendPreferences().saveSelectedCategoryAndArea(
                new RecommendSelectedCategoryAndAreaInfo(new ArrayList<>(Arrays.asList(TopRecommendCategoryEnum.FOOD, TopRecommendCategoryEnum.SPORTS)), null));
    }

    /**
     * Closes the server first, then takes HomeActivity through pause, stop and destroy, then
     * restores the locale.
     */
    @After
    public void tearDown() {
        server.close();
        if (home != null) home.pause().stop().destroy();
        Locale.setDefault(saved);
    }

    @Test
    public void topPageShowsRecommendationsAndSeeAllListsThem() throws Exception {
        // Three pages in categories C001, C002 and C003; only the first two match the saved
        // topics, so the list is expected to show two rows.
        server.addPage("Okinawa beaches", "C001", "A001", "http://127.0.0.1/okinawa", "");
        server.addPage("Kyoto temples", "C002", "A002", "http://127.0.0.1/kyoto", "");
        server.addPage("Tokyo festivals", "C003", "A003", "http://127.0.0.1/tokyo", "");
        // setup() takes HomeActivity through create, start, resume and visible; the recommend
        // request is answered later, so the list is still empty here.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.top_recommend_recycler_view);
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, and stops as soon as the
        // adapter has rows; if the time runs out, the assertions below fail instead.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The first request must carry the saved food and sports choice as the category codes C001
        // and C002.
        assertTrue(server.queries.get(0).contains("category=C001,C002"));
        assertEquals(2, list.getAdapter().getItemCount());
        OnScreen.png(home.get().getWindow().getDecorView(), "top-page");
        // what a user who has not logged in meets on the page
        for (int id : new int[] {R.id.top_toolbar_area_notice_button_icon, R.id.top_reservation_area_non_member_layout_join_amc_button,
                R.id.top_reservation_area_non_member_layout_login_button, R.id.top_reservation_area_non_member_layout_reservation_search_button,
                R.id.top_recommend_category_reselect_button_text, R.id.top_recommend_favorite_list_button}) {
            // Each control must be scrollable into the window and visible there, or shown fails
            // the test.
            shown(id);
        }
        shown(R.id.top_toolbar_area_notice_button).performClick();
        // Robolectric only records a started activity, so getNextStartedActivity takes that intent
        // off the queue instead of opening a screen.
        assertEquals(NoticeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        shown(R.id.top_toolbar_area_menu_button).performClick();
        // Advances the main looper by one second so the drawer's opening has time to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // drawing the screen moves the drawer's slide on, as the frames of a device do
        OnScreen.png(home.get().getWindow().getDecorView(), "top-page-drawer");
        // Runs whatever the drawing scheduled before the drawer's state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.get().drawerLayout.isDrawerOpen(GravityCompat.START));
        // Closes without animation so the drawer is shut at once and does not cover the list for
        // the clicks that follow.
        home.get().drawerLayout.closeDrawer(GravityCompat.START, false);

        // a recommended page opens in the recommend web view
        shown(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.top_recommend_item_area)).performClick();
        // Position 1 is the second row, the Kyoto page, so the intent must carry its URL in the
        // url extra.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopRecommendWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/kyoto", page.getStringExtra("url"));

        // The see-all intent is captured and then used to build RecommendSeeAllActivity, because
        // the click itself does not open it.
        shown(R.id.top_recommend_category_see_all_button).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendSeeAllActivity.class.getName(), next.getComponent().getClassName());
        RecommendSeeAllActivity seeAll = Robolectric.buildActivity(RecommendSeeAllActivity.class, next).setup().get();
        android.widget.GridView grid = seeAll.findViewById(R.id.recommend_see_all_grid_view);
        // The grid holds the same two pages as the top list, in the same order: position 1 is
        // again the Kyoto page.
        assertEquals(2, grid.getAdapter().getCount());
        // getView with no view to reuse inflates a fresh row for position 1 without attaching it
        // to the grid.
        TextView title = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.top_recommend_see_all_item_text_view);
        assertTrue(title.getText().toString().contains("Kyoto"));
    }

    @Test
    public void changeTopicsAddsACategoryAndAsksAgain() throws Exception {
        server.addPage("Okinawa beaches", "C001", "A001", "http://127.0.0.1/okinawa", "");
        server.addPage("Hanami", "C003", "A003", "http://127.0.0.1/hanami", "");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits for the first request to be recorded, so the request made after reselection is the
        // second entry.
        for (int i = 0; i < 200 && server.queries.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        shown(R.id.top_recommend_category_reselect_button).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendReselectCategoryActivity.class.getName(), next.getComponent().getClassName());
        RecommendReselectCategoryActivity reselect = Robolectric.buildActivity(RecommendReselectCategoryActivity.class, next).setup().get();
        // the area sheet opens from its button
        OnScreen.assertShown(reselect.findViewById(R.id.recommend_select_area_button)).performClick();
        ShadowLooper.idleMainLooper();
        // The area sheet is expected to be the first fragment in the reselect screen's fragment
        // manager once the click has been processed.
        assertTrue(reselect.getSupportFragmentManager().getFragments().get(0) instanceof SelectAreaBottomSheetDialog);

        // Picks the season category on top of the saved food and sports.
        OnScreen.assertShown(reselect.findViewById(R.id.recommend_select_category_layout_recommended_season_button)).performClick();
        // Registering closes the reselect screen and makes the top page ask again with the new
        // choice.
        OnScreen.assertShown(reselect.findViewById(R.id.recommend_reselect_category_register_button)).performClick();
        assertTrue(reselect.isFinishing());
        // Waits up to about 10 seconds for the second request, the one made after reselection.
        for (int i = 0; i < 200 && server.queries.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The query is passed as the assertion message, so a failure prints what was actually
        // sent; C003 is the added season category.
        assertTrue(server.queries.get(1), server.queries.get(1).contains("category=C001,C002,C003"));
    }

    @Test
    public void reselectScreenSavesItsStateWhileTheAreaSheetIsOpen() throws Exception {
        // Built without extras and without HomeActivity, so home stays null and tearDown skips it.
        ActivityController<RecommendReselectCategoryActivity> controller = Robolectric.buildActivity(RecommendReselectCategoryActivity.class).setup();
        RecommendReselectCategoryActivity reselect = controller.get();
        OnScreen.assertShown(reselect.findViewById(R.id.recommend_select_area_button)).performClick();
        ShadowLooper.idleMainLooper();
        SelectAreaBottomSheetDialog sheet = (SelectAreaBottomSheetDialog) reselect.getSupportFragmentManager().getFragments().get(0);
        // Going to the background: the saved state is parcelled for the system.
        Bundle saved = new Bundle();
        // Collects the activity's and fragments' saved state while the area sheet is still open.
        controller.saveInstanceState(saved);
        // writeBundle throws if the saved state holds a value a Parcel cannot write, so this line
        // alone is the check that the state can be parcelled.
        Parcel.obtain().writeBundle(saved);
        // the open sheet still redraws the screen when an area is picked
        reselect.searchConfiguration.setSelectedArea(TopRecommendAreaEnum.HOKKAIDO);
        sheet.redrawSelectedAreaRunnable.run();
        // The selected-area text becomes visible only once an area is set and the screen has been
        // redrawn.
        assertEquals(View.VISIBLE, reselect.findViewById(R.id.recommend_select_area_selected_area_text).getVisibility());
    }

    @Test
    public void noPagesShowsNotFoundAndReloadAsksAgain() throws Exception {
        // No pages are registered, so the request returns nothing and the page is expected to show
        // its not-found state.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits up to about 10 seconds for the reload button to appear, which marks the end of the
        // first request.
        for (int i = 0; i < 200 && home.get().findViewById(R.id.top_recommend_reload_button).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        shown(R.id.top_recommend_not_found_text_label);
        shown(R.id.top_recommend_reload_button).performClick();
        // Waits for the request that the reload click makes; the loop stops as soon as there are
        // two.
        for (int i = 0; i < 200 && server.queries.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Exactly two requests: the first from the page's start and one from the reload.
        assertEquals(2, server.queries.size());
    }

    @Test
    public void transitSheetIsRestoredWhenTheScreenIsRecreated() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Only the flight, the HND and ITM airports and the transit status, a TOP_8_AIRPORTS_C
        // type with time 10:00, are filled in; every other argument is null, false or 0.
        DomesticReservationSegmentViewModel viewModel = new DomesticReservationSegmentViewModel("NH 10", null, null, null, null, null, null, "HND", null, null, "ITM", null,
                false, null, false, null, null, null, null, null, null, null, false, null, false, 0, null, false, false, false, null, null, false, false, false, false, null, null, null,
                new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_C, null, false, false, null, "10:00"),
                null, false, null, null, null, null, null, false, false, false, null, false, false, false, null);
        ReservationSegment segment = ReservationSegment.reservationSegmentBuilder().flightId("NH 10").build();
        ReservationSegment next = ReservationSegment.reservationSegmentBuilder().flightId("NH 20").build();
        // Calls the top fragment's transit listener directly, as tapping a domestic connection
        // would, with the segment and the one after it.
        topFragment(home.get().getSupportFragmentManager()).getTransitListener().onDomesticConnectionClick(viewModel, segment, next);
        ShadowLooper.idleMainLooper();
        // the sheet is open when the screen turns
        home.recreate();
        ShadowLooper.idleMainLooper();
        boolean restored = false;
        // Searches the new activity's top fragment, because the old fragments were destroyed by
        // recreate.
        for (androidx.fragment.app.Fragment f : topFragment(home.get().getSupportFragmentManager()).getChildFragmentManager().getFragments()) {
            restored |= f instanceof TransitAreaBottomSheetFragment;
        }
        assertTrue(restored);
    }

    /**
     * Depth-first search through the manager's fragments and each fragment's children; it returns
     * the first TopFragment found, or null if none is nested anywhere.
     */
    private static TopFragment topFragment(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            TopFragment top = f instanceof TopFragment ? (TopFragment) f : topFragment(f.getChildFragmentManager());
            if (top != null) return top;
        }
        return null;
    }

    /** The top page's view, scrolled into the window as a user scrolls to it, and shown there. */
    private View shown(int id) {
        // Looks the view up in HomeActivity, so it can only be used once home has been built.
        return shown(home.get().findViewById(id));
    }

    private View shown(View view) {
        // With immediate set to true, the parents scroll at once so the whole view lies inside the
        // visible area, and idling lets layout settle before visibility is checked.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        return OnScreen.assertShown(view);
    }
}
