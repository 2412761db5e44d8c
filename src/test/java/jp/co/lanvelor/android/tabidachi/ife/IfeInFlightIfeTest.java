/*
 * Tests of the IFE screens on board, run on IfeOnBoardApp. Each test seeds that app's
 * OnboardServer through server.setItems(path, items...) before opening the IFE home by the same
 * side-menu route the home test uses. Answers from the SDK's data service are posted back onto the
 * main looper, so each test waits with idle(), which repeatedly drains the looper and sleeps
 * between rounds. The tests then read the results through the view tree with texts, find and card,
 * or through fragment managers and tags. After every test, closeServer calls endTest on the shared
 * app, which closes the server and drops the broadcast manager singleton, so the next test starts
 * from a fresh state.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import jp.co.lanvelor.android.tabidachi.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import jp.co.lanvelor.android.tabidachi.OnScreen;

/** The IFE home on board, from the side menu: flight bar and the movie categories from the on-board server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = IfeOnBoardApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class IfeInFlightIfeTest {
    private final IfeOnBoardApp app = (IfeOnBoardApp) RuntimeEnvironment.getApplication();

    @After
    public void closeServer() throws Exception {
        // Runs after every test, failed ones too, so one test's server and broadcast receivers do
        // not reach the next.
        app.endTest();
    }

    /**
     * Follows the same route as the home test without its assertions, then waits with idle()
     * rather than one looper pass, so the IFE home's first requests have been answered before it
     * is returned.
     */
    static IFEActivity openIfeFromSideMenu() {
        Intent intro = IfeHomeIfeTest.tapDrawerEntry(R.string.international_inflight_wifi);
        InternationalWifiConnectActivity connect = Robolectric.buildActivity(InternationalWifiConnectActivity.class, intro).setup().get();
        connect.nextButton.performClick();
        IFEActivity ife = Robolectric.buildActivity(IFEActivity.class, shadowOf(connect).getNextStartedActivity()).setup().get();
        idle();
        return ife;
    }

    /** Lets the SDK's workers and the main looper settle. */
    static void idle() {
        // Thirty rounds of draining the main looper, with a 10 ms sleep between them, give at
        // least 300 ms of real time. An answer that another thread posts to the main handler
        // therefore runs in a later round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the wait turns into a test failure instead of being
                // swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the pager's move to the chosen tab run its course (it moves as frames are drawn) and
     * draws the screen to target/screens/{name}.png.
     */
    static void drawTab(IFEActivity ife, String name) throws java.io.IOException {
        // idleFor moves the looper's clock on by a second and runs the tasks that fall due in that
        // time, including the pager's frame-driven scroll.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        OnScreen.png(ife.getWindow().getDecorView(), name);
    }

    /**
     * Collects the text of every visible TextView in depth-first order, one per line. A group
     * holding a visible "Drama" and a gone child showing "Jazz" gives "Drama\n".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Checked before anything is appended, so a hidden view hides its whole subtree, its own
        // text included.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void onBoardTheIfeHomeShowsTheFlightAndTheMovieCategories() throws Exception {
        // Only the metadata service is listed as enabled, so the pages that depend on other
        // services have nothing to show.
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "metadata").put("state", "ENABLED"));
        app.server.setItems(IfeOnBoardApp.FLIGHT_DATA, new JSONObject().put("departure_iata", "HND").put("destination_iata", "LHR"));
        // Two categories are seeded: movies with /media/1 and /media/2, and music with /media/9.
        // The movies tab is expected to show only the movies one.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_category",
                new JSONObject().put("root_category", "movies").put("title", new JSONObject().put("eng", "Drama"))
                        .put("media_uris", new JSONArray().put("/media/1").put("/media/2")),
                new JSONObject().put("root_category", "music").put("title", new JSONObject().put("eng", "Jazz"))
                        .put("media_uris", new JSONArray().put("/media/9")));
        // Three media are seeded, and /media/3 belongs to no category, so "Night Train" must stay
        // off the movies tab.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata_list",
                new JSONObject().put("media_uri", "/media/1").put("title", new JSONObject().put("eng", "Sky Story")),
                new JSONObject().put("media_uri", "/media/2").put("title", new JSONObject().put("eng", "Harbour")),
                new JSONObject().put("media_uri", "/media/3").put("title", new JSONObject().put("eng", "Night Train")));

        IFEActivity ife = openIfeFromSideMenu();
        OnScreen.png(ife.getWindow().getDecorView(), "ife-category");

        assertEquals(View.VISIBLE, ife.flightStatusBar.getVisibility());
        assertEquals("HND", ife.flightStatusBarDepartureIataCodeTextView.getText().toString());
        assertEquals("LHR", ife.flightStatusBarArrivalIataCodeTextView.getText().toString());
        // requireView fails the test if the pager's first fragment has no view yet.
        String movies = texts(((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(0).requireView());
        // Prints the collected texts so that a failing assertion can be read against what the tab
        // actually showed.
        System.out.println("IFE movies tab shows:\n" + movies);
        // Passes the collected texts as the message, so a failure shows what was on screen.
        assertTrue(movies, movies.contains("Drama") && movies.contains("Sky Story"));
        assertTrue(movies, !movies.contains("Jazz") && !movies.contains("Night Train"));

        // Both films of the category stand side by side on the screen.
        androidx.fragment.app.Fragment tab = ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(0);
        // Both cards are found by their film titles and must be on screen before their positions
        // are compared.
        View film = card(OnScreen.assertShown(find(tab.requireView(), "Sky Story")));
        View harbour = card(OnScreen.assertShown(find(tab.requireView(), "Harbour")));
        // Left, right and top are relative to each view's parent, so this reads as "same row, film
        // first" only when both cards share a parent; for example, film spans 0–200 and harbour
        // starts at 200, both with top 0.
        assertTrue(film.getRight() <= harbour.getLeft() && film.getTop() == harbour.getTop());

        // Tapping a film opens its detail page inside the movies tab.
        film.performClick();
        idle();
        // The detail page goes into the movies tab's own child container, not the activity's
        // fragment manager.
        androidx.fragment.app.Fragment detail = tab.getChildFragmentManager().findFragmentById(R.id.ife_media_metadata_fragment);
        // The message names whatever fragment was found, or null.
        assertTrue(String.valueOf(detail), detail instanceof MediaMetadataDetailFragment);
        assertTrue(texts(detail.requireView()).contains("Sky Story"));
        OnScreen.png(ife.getWindow().getDecorView(), "ife-media-detail");
        OnScreen.assertShown(((MediaMetadataDetailFragment) detail).favoriteButton);
    }

    /** The tappable card or row that holds a view. */
    static View card(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /**
     * Like the home test's search, but it does not go through adapters. Inside a RecyclerView only
     * the item views bound at the moment are searched.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens the pairing screen from the toolbar's pair button and types a code into its four
     * single-digit boxes. Nothing else is pressed, so any pairing request starts from the typing
     * itself.
     */
    private IFEPairingActivity enterCode(IFEActivity ife, String code) {
        ife.toolbar.getMenu().findItem(R.id.ife_pair_button).getActionView().performClick();
        Intent pairing = shadowOf(ife).getNextStartedActivity();
        assertEquals(IFEPairingActivity.class.getName(), pairing.getComponent().getClassName());
        // The pairing activity is built from the captured intent. It is separate from ife, so any
        // result has to be handed back by the caller.
        IFEPairingActivity activity = Robolectric.buildActivity(IFEPairingActivity.class, pairing).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.inputPairingCodeArea.getVisibility());
        android.widget.EditText[] digits = {activity.firstDigitsEditText, activity.secondDigitsEditText,
                activity.thirdDigitsEditText, activity.fourthDigitsEditText};
        for (android.widget.EditText digit : digits) OnScreen.assertShown(digit);
        // The code needs at least four characters: "4711" puts "4", "7", "1", "1" into the boxes
        // in order.
        for (int i = 0; i < 4; i++) digits[i].setText(code.substring(i, i + 1));
        // Gives the pairing request time to reach the on-board server and its answer time to be
        // posted back.
        idle();
        return activity;
    }

    @Test
    public void theSeatsPairingCodePairsAndUnpairsTheSeatAndAWrongCodeIsRefused() throws Exception {
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "seatpairing").put("state", "ENABLED"));
        // Seeds one seat, 23K, reachable by passcode 4711; the data service answers other
        // passcodes with code 4001.
        app.server.setItems(IfeOnBoardApp.SEAT_PAIRING, new JSONObject().put("passcode", "4711").put("seat_number", "23K").put("seat_class", "economy"));
        IFEActivity ife = openIfeFromSideMenu();

        // With the wrong code the screen must show the invalid-code error and stay open, so the
        // user can try again.
        IFEPairingActivity wrong = enterCode(ife, "1234");
        OnScreen.png(wrong.getWindow().getDecorView(), "ife-pairing");
        assertEquals(wrong.getString(R.string.ife_pairing_invalid_code_error), OnScreen.assertShown(wrong.errorMessageTextView).getText().toString());
        assertTrue(!wrong.isFinishing());

        // A second tap builds a new pairing activity, which is separate from the refused one.
        IFEPairingActivity right = enterCode(ife, "4711");
        assertTrue(right.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(right).getResultCode());
        // The two activities were built separately, so the pairing result is handed to ife by
        // hand, as the platform would deliver it.
        shadowOf(ife).receiveResult(new Intent(ife, IFEPairingActivity.class), android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        PairingSuccessDialogFragment dialog = (PairingSuccessDialogFragment) ife.getSupportFragmentManager().findFragmentByTag("ife_pairing_success");
        // The expected text is the dialog title, a space, then the seat number from the pairing
        // answer.
        assertEquals(ife.getString(R.string.ife_pairing_success_dialog_title) + " 23K", dialog.seatNumberTextView.getText().toString());
        OnScreen.assertShown(dialog.okButton);

        // Paired, the toolbar offers unpairing; confirming it unpairs the seat.
        idle();
        // Once paired, the unpair item replaces the pair item.
        assertTrue(ife.toolbar.getMenu().findItem(R.id.ife_unpair_button).isVisible());
        assertTrue(!ife.toolbar.getMenu().findItem(R.id.ife_pair_button).isVisible());
        ife.toolbar.getMenu().findItem(R.id.ife_unpair_button).getActionView().performClick();
        idle();
        ConfirmationDialogFragment confirm = (ConfirmationDialogFragment) ife.getSupportFragmentManager().findFragmentByTag("ife_unpairing_confirmation");
        OnScreen.assertShown(confirm.cancelButton);
        OnScreen.assertShown(confirm.okButton).performClick();
        idle();
        // The data service answers an unpair request with code 2006, and after that the success
        // dialog is expected under its tag.
        assertTrue(ife.getSupportFragmentManager().findFragmentByTag("ife_unpairing_success") instanceof IFEUnpairingSuccessDialogFragment);
        assertTrue(ife.toolbar.getMenu().findItem(R.id.ife_pair_button).isVisible());
    }

    @Test
    public void unpairingAndLeavingTheAppAtOnceKeepsItRunning() throws Exception {
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "seatpairing").put("state", "ENABLED"));
        // No seat_class is seeded here, so the pairing answer carries an empty class.
        app.server.setItems(IfeOnBoardApp.SEAT_PAIRING, new JSONObject().put("passcode", "4711").put("seat_number", "23K"));
        Intent intro = IfeHomeIfeTest.tapDrawerEntry(R.string.international_inflight_wifi);
        InternationalWifiConnectActivity connect = Robolectric.buildActivity(InternationalWifiConnectActivity.class, intro).setup().get();
        connect.nextButton.performClick();
        // The controller is kept so that the test can drive the activity's lifecycle later.
        org.robolectric.android.controller.ActivityController<IFEActivity> controller =
                Robolectric.buildActivity(IFEActivity.class, shadowOf(connect).getNextStartedActivity()).setup();
        IFEActivity ife = controller.get();
        idle();
        enterCode(ife, "4711");
        idle();
        ife.toolbar.getMenu().findItem(R.id.ife_unpair_button).getActionView().performClick();
        idle();
        ((ConfirmationDialogFragment) ife.getSupportFragmentManager().findFragmentByTag("ife_unpairing_confirmation")).okButton.performClick();
        // The user leaves the app before the seat's answer arrives.
        controller.pause().stop().saveInstanceState(new android.os.Bundle());
        // The posted unpairing answer runs while the activity is stopped.
        idle();
        // Coming back to the foreground: the answer that arrived while stopped must still lead to
        // the success dialog and the pair button.
        controller.start().resume();
        idle();
        assertTrue(ife.getSupportFragmentManager().findFragmentByTag("ife_unpairing_success") instanceof IFEUnpairingSuccessDialogFragment);
        assertTrue(ife.toolbar.getMenu().findItem(R.id.ife_pair_button).isVisible());
    }

    @Test
    public void moreTabShowsMyFlightAndTheNewsWithAnArticle() throws Exception {
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "news").put("state", "ENABLED"));
        app.server.setItems(IfeOnBoardApp.FLIGHT_DATA, new JSONObject().put("flight_number", "211")
                .put("departure_iata", "HND").put("destination_iata", "LHR"));
        // Two providers are seeded, p-ja and p-en. Each category below names its provider, and
        // only p-en's stories are expected in the list.
        app.server.setItems(IfeOnBoardApp.NEWS + "request_ltn_provider",
                new JSONObject().put("id", "p-ja").put("lang", "ja").put("name", "Nippon"),
                new JSONObject().put("id", "p-en").put("lang", "en").put("name", "World"));
        // Category c1 (p-en) holds two stories with different timestamps; c2 (p-ja) holds the
        // third, which must not be listed.
        app.server.setItems(IfeOnBoardApp.NEWS + "request_ltn_categories",
                new JSONObject().put("id", "c1").put("provider_id", "p-en").put("name", "Top").put("subcategory_ids", new JSONArray()).put("articles", new JSONArray()
                        .put(new JSONObject().put("id", "a1").put("headline", "Older story").put("timestamp", "Mon, 14 Dec 2026 08:00:00 +0000"))
                        .put(new JSONObject().put("id", "a2").put("headline", "Fresh story").put("timestamp", "Tue, 15 Dec 2026 08:00:00 +0000"))),
                new JSONObject().put("id", "c2").put("provider_id", "p-ja").put("name", "Japan").put("subcategory_ids", new JSONArray()).put("articles", new JSONArray()
                        .put(new JSONObject().put("id", "a3").put("headline", "Other language").put("timestamp", "Tue, 15 Dec 2026 09:00:00 +0000"))));
        // Only the article with id a2 is seeded, so only that story can be opened.
        app.server.setItems(IfeOnBoardApp.NEWS + "request_ltn_article",
                new JSONObject().put("id", "a2").put("headline", "Fresh story").put("body", "The whole story.").put("byline", "Desk").put("timestamp", "Tue, 15 Dec 2026 08:00:00 +0000").put("images", new JSONArray()));
        IFEActivity ife = openIfeFromSideMenu();
        ife.bottomNavigation.setSelectedItemId(R.id.ife_more_item);
        // Page 4 is the more tab, after videos (1), audio (2) and favourites (3).
        androidx.fragment.app.Fragment more = ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(4);
        idle();
        drawTab(ife, "ife-more");

        OnScreen.assertShown(more.requireView().findViewById(R.id.ife_more_fragment_my_flight_area)).performClick();
        idle();
        OnScreen.png(ife.getWindow().getDecorView(), "ife-my-flight");
        androidx.fragment.app.Fragment flight = more.getChildFragmentManager().findFragmentById(R.id.ife_more_fragment);
        assertTrue(String.valueOf(flight), flight instanceof FlightInfoFragment);
        String shown = texts(flight.requireView());
        // The flight number is seeded as "211" and is expected on screen as "NH211", together with
        // both airport codes.
        assertTrue(shown, shown.contains("NH211") && shown.contains("HND") && shown.contains("LHR"));
        // Back must close the flight page and leave the more menu showing, so the news area can be
        // tapped next.
        ife.onBackPressed();
        idle();

        OnScreen.assertShown(more.requireView().findViewById(R.id.ife_more_fragment_news_area)).performClick();
        idle();
        androidx.fragment.app.Fragment news = more.getChildFragmentManager().findFragmentById(R.id.ife_more_fragment);
        assertTrue(String.valueOf(news), news instanceof NewsListFragment);
        android.widget.ListView list = news.requireView().findViewById(R.id.ife_news_list_fragment_list);
        // Two rows: c1's two stories. The p-ja story is left out.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The later-timestamped "Fresh story" comes first, so the list runs newest first.
        assertEquals("Fresh story", ((TextView) first.findViewById(R.id.ife_article_title)).getText().toString());
        // The row comes straight from the adapter, so the click reaches the row's own listener,
        // not the list's item listener.
        first.performClick();
        idle();
        // The article page replaces the list inside the news list fragment's container, which is
        // looked up through the more tab's child manager.
        androidx.fragment.app.Fragment article = more.getChildFragmentManager().findFragmentById(R.id.ife_news_list_fragment);
        assertTrue(String.valueOf(article), article instanceof NewsDetailFragment);
        OnScreen.png(ife.getWindow().getDecorView(), "ife-news-article");
        String story = texts(article.requireView());
        assertTrue(story, story.contains("Fresh story") && story.contains("The whole story."));
    }

    @Test
    public void leavingMyFlightEndsItsFlightDataSubscription() throws Exception {
        // Only flight data is seeded, with no service discovery entry.
        app.server.setItems(IfeOnBoardApp.FLIGHT_DATA, new JSONObject().put("flight_number", "211"));
        // The aircraft event stream is opened for this test alone and closed at the end of the
        // block, even when an assertion fails.
        try (aero.panasonic.inflight.stub.EventStreamServer aircraft = new aero.panasonic.inflight.stub.EventStreamServer()) {
            IFEActivity ife = openIfeFromSideMenu();
            ife.bottomNavigation.setSelectedItemId(R.id.ife_more_item);
            androidx.fragment.app.Fragment more = ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(4);
            idle();
            drawTab(ife, "ife-more");
            OnScreen.assertShown(more.requireView().findViewById(R.id.ife_more_fragment_my_flight_area)).performClick();
            // Polls up to ten idle() rounds, about three seconds or more, until the altitude topic
            // is subscribed; the assertion after the loop reports a timeout.
            for (int i = 0; i < 10 && !aircraft.subscribed("core.flightdata.altitude_feet"); i++) idle();
            assertTrue(aircraft.subscribed("core.flightdata.altitude_feet"));

            ife.onBackPressed();
            // After back, polls the same way until that subscription is gone.
            for (int i = 0; i < 10 && aircraft.subscribed("core.flightdata.altitude_feet"); i++) idle();
            assertTrue(!aircraft.subscribed("core.flightdata.altitude_feet"));
        }
    }

    @Test
    public void aFilmMarkedAsFavouriteShowsInTheFavouritesTab() throws Exception {
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "metadata").put("state", "ENABLED"));
        // The category has no root_category. Its one medium, /media/1, is the film to be marked.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_category",
                new JSONObject().put("title", new JSONObject().put("eng", "Drama")).put("media_uris", new JSONArray().put("/media/1")));
        JSONObject skyStory = new JSONObject().put("media_uri", "/media/1").put("title", new JSONObject().put("eng", "Sky Story"));
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata_list", skyStory);
        // The same object also answers single-medium requests, so the detail page and the
        // favourites tab can both show the title.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata", skyStory);
        IFEActivity ife = openIfeFromSideMenu();
        androidx.fragment.app.Fragment movies = ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(0);
        card(find(movies.requireView(), "Sky Story")).performClick();
        idle();
        MediaMetadataDetailFragment detail = (MediaMetadataDetailFragment) movies.getChildFragmentManager().findFragmentById(R.id.ife_media_metadata_fragment);
        OnScreen.assertShown(detail.favoriteButton).performClick();
        idle();

        ife.bottomNavigation.setSelectedItemId(R.id.ife_favorites_item);
        idle();
        FavoritesFragment favourites = (FavoritesFragment) ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(3);
        // The favourites tab counts saved movies and videos separately: one movie, no videos.
        assertEquals("(1)", favourites.movieCountTextView.getText().toString());
        assertEquals("(0)", favourites.videoCountTextView.getText().toString());
        assertEquals(1, favourites.movieItemRecyclerView.getAdapter().getItemCount());
        drawTab(ife, "ife-favourites");
        OnScreen.assertShown(find(favourites.movieItemRecyclerView, "Sky Story"));
    }

    @Test
    public void theFavouritesAudioRowOpensThePlaylistOfSavedTracks() throws Exception {
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "metadata").put("state", "ENABLED"));
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata",
                new JSONObject().put("media_uri", "/music/7").put("title", new JSONObject().put("eng", "Blue Train")));
        IFEActivity ife = openIfeFromSideMenu();
        // A track saved from an album's page earlier.
        jp.co.lanvelor.android.tabidachi.ANAApplication.getIfeManager(ife).favoritesListServiceFacade.addFavorite("music", "/music/7");

        ife.bottomNavigation.setSelectedItemId(R.id.ife_favorites_item);
        idle();
        FavoritesFragment favourites = (FavoritesFragment) ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(3);
        drawTab(ife, "ife-favourites-audio");
        // The audio row of the favourites tab opens the playlist inside the favourites tab's own
        // container.
        OnScreen.assertShown(favourites.audioItemStarArea).performClick();
        idle();
        androidx.fragment.app.Fragment playlist = favourites.getChildFragmentManager().findFragmentById(R.id.ife_favorite_fragment);
        assertTrue(String.valueOf(playlist), playlist instanceof IfeAudioPlaylistFragment);
        androidx.recyclerview.widget.RecyclerView tracks = playlist.requireView().findViewById(R.id.ife_audio_playlist_fragment_list);
        // One saved track, /music/7, whose title comes from the single-medium answer.
        assertEquals(1, tracks.getAdapter().getItemCount());
        OnScreen.png(ife.getWindow().getDecorView(), "ife-audio-playlist");
        OnScreen.assertShown(find(tracks, "Blue Train"));
    }

    @Test
    public void unstarringTheOnlySavedTrackEmptiesThePlaylist() throws Exception {
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "metadata").put("state", "ENABLED"));
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata",
                new JSONObject().put("media_uri", "/music/7").put("title", new JSONObject().put("eng", "Blue Train")));
        IFEActivity ife = openIfeFromSideMenu();
        jp.co.lanvelor.android.tabidachi.ANAApplication.getIfeManager(ife).favoritesListServiceFacade.addFavorite("music", "/music/7");
        ife.bottomNavigation.setSelectedItemId(R.id.ife_favorites_item);
        idle();
        FavoritesFragment favourites = (FavoritesFragment) ((IfePagerAdapter) ife.viewPager.getAdapter()).getItem(3);
        drawTab(ife, "ife-favourites-audio");
        OnScreen.assertShown(favourites.audioItemStarArea).performClick();
        idle();
        androidx.fragment.app.Fragment playlist = favourites.getChildFragmentManager().findFragmentById(R.id.ife_favorite_fragment);
        androidx.recyclerview.widget.RecyclerView tracks = playlist.requireView().findViewById(R.id.ife_audio_playlist_fragment_list);
        OnScreen.assertShown(find(tracks, "Blue Train"));

        // getChildAt(0) is the first laid-out row, which is the only track here; its star is
        // tapped.
        OnScreen.assertShown(tracks.getChildAt(0).findViewById(R.id.ife_audio_playlist_item_starred)).performClick();
        idle();
        // Accepts either outcome of emptying: the adapter removed or an adapter with no items.
        assertTrue(tracks.getAdapter() == null || tracks.getAdapter().getItemCount() == 0);
    }
}
