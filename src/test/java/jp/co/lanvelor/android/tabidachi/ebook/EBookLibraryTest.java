package jp.co.lanvelor.android.tabidachi.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import stubserver.ebook.ContentServer;

/** The e-book library as a user reaches it: the drawer's in-flight section on the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class EBookLibraryTest {

    static final String GROUPS = "http://127.0.0.1:18470/groups/";
    ContentServer server;

    /** The content server (ADAPTIVE_SERVER_URL and E_BOOK_TOKEN_API_BASE both name 127.0.0.1:18470). */
    @Before
    public void startServer() throws Exception {
        JSONArray groups = new JSONArray()
                .put(group("magazines", "General Magazines", "contentType"))
                .put(group("newspapers-japan", "Newspapers - Japan", "contentType"))
                .put(group("ja", "Japanese", "language"))
                .put(group("en", "English", "language"));
        JSONArray items = new JSONArray()
                .put(item("sky-monthly", "Sky Monthly", "magazines", "en"))
                .put(item("travel-weekly", "Travel Weekly", "magazines", "ja"))
                .put(item("morning-news", "Morning News", "newspapers-japan", "ja"));
        // Eleven more magazines: a category over ten items offers "see all".
        for (int i = 1; i <= 11; i++) items.put(item("issue-" + i, "Monthly Issue " + i, "magazines", "en"));
        JSONArray catalogs = new JSONArray().put(new JSONObject().put("uuid", "catalog-1").put("name", "Library")
                .put("hash", "c1").put("items", items).put("groups", groups));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = new ContentServer(18470, "E book application id", "local-api-key", catalogs);
        SortedReservationSegmentTreeSet.getInstance().clear();
    }

    @After
    public void stopServer() {
        // The content SDK is one per process: each test leaves it logged out, as a new install is.
        app.callbacks.ApxManager.logout();
        server.close();
        SortedReservationSegmentTreeSet.getInstance().clear();
    }

    static JSONObject group(String slug, String name, String category) throws Exception {
        return new JSONObject().put("url", GROUPS + slug).put("slug", slug).put("name", name).put("category", category);
    }

    static JSONObject item(String uuid, String title, String... groups) throws Exception {
        JSONArray groupUrls = new JSONArray();
        for (String g : groups) groupUrls.put(GROUPS + g);
        JSONObject media = new JSONObject().put("type", "DocumentMedia").put("uuid", uuid + "-pdf")
                .put("url", "http://127.0.0.1:18470/medias/" + uuid).put("category", "main")
                .put("mimeType", "application/pdf").put("size", 2048)
                .put("links", new JSONObject().put("components", "http://127.0.0.1:18470/medias/" + uuid + "/components/"));
        return new JSONObject().put("uuid", uuid).put("type", "PressItem").put("title", title)
                .put("url", "http://127.0.0.1:18470/items/" + uuid).put("hash", uuid + "-1")
                .put("publicationDate", "2026-12-01").put("groups", groupUrls)
                .put("mediasExtended", new JSONArray().put(media));
    }

    /** A purchased domestic premium-class flight leaving in two hours: inside the e-book window. */
    public static void purchasedFlightInWindow() {
        DateTime departure = DateTime.now().plusHours(2);
        ReservationSegment segment = ReservationSegment.reservationSegmentBuilder()
                .flightId("NH 101").departureDateTime(departure).departureDateTimeOffset(9f)
                .arrivalDateTime(departure.plusHours(1)).arrivalDateTimeOffset(9f)
                .departureIATACode("HND").departureAirportName("Tokyo (Haneda)")
                .arrivalIATACode("ITM").arrivalAirportName("Osaka (Itami)").segmentNumber(1)
                .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder().notPurchasedFlg(false)
                        .ticketClass(TicketClass.PREMIUM).build())
                .build();
        Reservation reservation = Reservation.reservationBuilder().pnrRecordLocator("EBOOK1").isInternational(false).paxFirstName("HANAKO").paxLastName("SORA")
                .segments(Collections.singletonList(segment)).build();
        SortedReservationSegmentTreeSet.getInstance().addByReservation(reservation);
    }

    /** Runs the main looper until the condition holds (the SDK works on its own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the drawer's "in-flight" section and taps the e-library row; returns the intent it starts. */
    static Intent openLibraryFromDrawer(boolean flightInWindow) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The booking arrives once home shows (the top page's booking card is My Booking's job).
        if (flightInWindow) purchasedFlightInWindow();
        ListView drawer = home.findViewById(R.id.drawer_list_view);
        String section = home.getString(R.string.drawer_menu_category_inflight);
        String row = home.getString(R.string.my_booking_e_library);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View item = drawer.getAdapter().getView(i, null, drawer);
            if (findText(item, section) == null) continue;
            ListView children = item.findViewById(R.id.drawer_item_expandable_layout_list_view);
            for (int c = 0; c < children.getAdapter().getCount(); c++) {
                View child = children.getAdapter().getView(c, null, children);
                View label = findText(child, row);
                if (label != null) {
                    click(label);
                    idle();
                    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no e-library row in the drawer");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static EBookActivity openLibrary(boolean flightInWindow) {
        Intent intent = openLibraryFromDrawer(flightInWindow);
        assertEquals(EBookActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EBookActivity.class, intent).setup().get();
    }

    static EBookFragment allTab(EBookActivity library) {
        return (EBookFragment) library.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void libraryLogsInToTheContentServerAndAsksForTheCatalogue() throws Exception {
        EBookActivity library = openLibrary(true);
        assertEquals(3, library.tabLayout.getTabCount());
        assertEquals(0, library.viewPager.getCurrentItem());
        // The All tab fetches the app's token (device id), logs the content SDK in with it and
        // refreshes the catalogue with the session token the server issued.
        await(() -> server.requests().contains("GET /content/catalogs/"));
        assertEquals(java.util.Arrays.asList("POST /e-book-token/securityToken", "POST /content/token/", "GET /content/catalogs/"),
                server.requests().subList(0, 3));
        assertEquals(true, app.callbacks.ApxManager.isLoggedIn());

        // The catalogue is stored and the All tab lists its categories; with a purchased flight in
        // its window the newspapers show too.
        ListView list = allTab(library).categoryAndItemListListView;
        await(() -> list.getAdapter() != null);
        Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertNotNull(findText(adapter.getView(0, null, list), "Newspapers - Japan"));
        assertNotNull(findText(adapter.getView(1, null, list), "General Magazines"));
        idle();
        OnScreen.png(library.getWindow().getDecorView(), "e-book-library");
        OnScreen.assertShown(findText(list, "General Magazines"));
        OnScreen.assertShown(findText(list, "Travel Weekly"));
        OnScreen.assertShown((TextView) list.getChildAt(1).findViewById(R.id.e_book_see_all_text_view));
    }

    @Test
    public void aRefusedTokenLeavesTheLibraryLoggedOutWithAnErrorMessage() throws Exception {
        server.close();
        server = new ContentServer(18470, "E book application id", "another-api-key", new JSONArray());
        EBookActivity library = openLibrary(false);
        await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertNotNull(findText(toast, library.getString(R.string.e_book_default_error_message)));
        assertEquals(java.util.Collections.singletonList("POST /e-book-token/securityToken"), server.requests());
        assertEquals(false, app.callbacks.ApxManager.isLoggedIn());
    }

    @Test
    public void anIssueWithNoLanguageIsListedInItsCategory() throws Exception {
        server.close();
        JSONArray groups = new JSONArray().put(group("magazines", "General Magazines", "contentType"))
                .put(group("en", "English", "language"));
        JSONArray items = new JSONArray().put(item("sky-monthly", "Sky Monthly", "magazines", "en"))
                .put(item("photo-annual", "Photo Annual", "magazines"));
        server = new ContentServer(18470, "E book application id", "local-api-key", new JSONArray().put(new JSONObject()
                .put("uuid", "catalog-1").put("name", "Library").put("hash", "c1").put("items", items).put("groups", groups)));
        EBookActivity library = openLibrary(false);
        View magazines = categoryRow(library, 0);
        assertNotNull(findText(magazines, "Sky Monthly"));
        assertNotNull(findText(magazines, "Photo Annual"));
    }

    /** The row of the All tab's category at position, laid out so that its item strip has children. */
    static View categoryRow(EBookActivity library, int position) throws Exception {
        ListView list = allTab(library).categoryAndItemListListView;
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(position, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    @Test
    public void pickingAnItemOpensItsDetailWithTheDownloadButtonForAFlightInTheWindow() throws Exception {
        EBookItemDetailActivity screen = downloaded("Travel Weekly");
        OnScreen.png(screen.getWindow().getDecorView(), "e-book-detail");
        OnScreen.assertShown((TextView) screen.findViewById(R.id.e_book_item_detail_download_or_open_button));
        assertEquals("Travel Weekly", ((TextView) screen.findViewById(R.id.e_book_item_detail_title_text_view)).getText().toString());
        assertEquals(true, server.requests().contains("GET /medias/travel-weekly/document.pdf"));
    }

    /**
     * Picks the item titled so in the magazines row, with a purchased flight in the window, and
     * downloads it from its detail (the SDK fetches the media's components and files); returns the
     * detail once its button offers to open the e-book.
     */
    static EBookItemDetailActivity downloaded(String title) throws Exception {
        EBookActivity library = openLibrary(true);
        click(findText(categoryRow(library, 1), title));
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(EBookItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The home screen's booking refresh (My Booking's part, with no booking server here) may
        // have dropped the test's booking meanwhile: it is given again.
        SortedReservationSegmentTreeSet.getInstance().clear();
        purchasedFlightInWindow();
        EBookItemDetailActivity screen = Robolectric.buildActivity(EBookItemDetailActivity.class, detail).setup().get();
        TextView button = screen.findViewById(R.id.e_book_item_detail_download_or_open_button);
        await(() -> button.getVisibility() == View.VISIBLE && screen.getString(R.string.e_book_download).contentEquals(button.getText()));
        button.performClick();
        await(() -> screen.getString(R.string.e_book_open).contentEquals(button.getText()));
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the screens started on the way here
        }
        return screen;
    }

    @Test
    public void openingADownloadedIssueOfTilePagesShowsItsPages() throws Exception {
        int[] colours = {0xFF00FFFF, 0xFFFF8000};
        com.tornemex.adr.ADRPageActivity page = openTileIssue(colours);
        assertEquals("Sky Monthly", ((TextView) page.findViewById(R.id.adr_title_view)).getText().toString());
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.adr_page_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        OnScreen.assertShown((TextView) page.findViewById(R.id.adr_title_view));
        OnScreen.assertShown((TextView) page.findViewById(R.id.adr_close_button));
        // The toolbar's bookmark button shows the icon it is given for the page.
        OnScreen.assertShown(((ViewGroup) page.findViewById(R.id.adr_right_center_button)).getChildAt(0));

        // The first page's own colour reaches the screen, and turning the page shows the second's.
        await(() -> pageShows(page, pager, colours[0]));
        OnScreen.png(page.getWindow().getDecorView(), "e-book-reader");
        pager.setCurrentItem(1);
        await(() -> pageShows(page, pager, colours[1]));
        // Meanwhile the page strip decodes its thumbnails: the first page's holds its colour.
        View strip = page.findViewById(R.id.adr_thumbs_bar);
        await(() -> {
            android.widget.ImageView thumb = pageShows(page, pager, colours[1]) ? strip.findViewById(R.id.adr_page_image) : null;
            return thumb != null && thumb.isShown() && thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0) == colours[0];
        });
        OnScreen.png(page.getWindow().getDecorView(), "e-book-reader-page-2");
    }

    /** Downloads Sky Monthly as a zip of tile pages, one colour a page, and opens it in the reader. */
    com.tornemex.adr.ADRPageActivity openTileIssue(int[] colours) throws Exception {
        // The issue's document comes as a zip of page tiles: data.json and one image a page, each
        // page a colour of its own.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            out.write(("{\"version\":1,\"page_count\":2,\"format\":\"png\",\"zoom_infos\":"
                    + "[{\"zoom\":0,\"x_tiles\":1,\"y_tiles\":1,\"width\":90,\"height\":120}]}").getBytes());
            for (int page = 1; page <= 2; page++) {
                out.putNextEntry(new java.util.zip.ZipEntry(page + "/0/0_0.png"));
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics graphics = image.getGraphics();
                graphics.setColor(new java.awt.Color(colours[page - 1]));
                graphics.fillRect(0, 0, 90, 120);
                javax.imageio.ImageIO.write(image, "png", out);
            }
        }
        server.putFile("sky-monthly", "pages.zip", zip.toByteArray());
        // The host's native graphics look up their JNI class references on the first file decode,
        // and two threads doing so at once abort the JVM; the reader decodes tiles and the page
        // strip's thumbnails on several threads, so one decode on the main thread comes first.
        java.io.File picture = java.io.File.createTempFile("page", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        assertNotNull(android.graphics.BitmapFactory.decodeFile(picture.getAbsolutePath()));
        EBookItemDetailActivity screen = downloaded("Sky Monthly");

        screen.findViewById(R.id.e_book_item_detail_download_or_open_button).performClick();
        Intent[] reader = new Intent[1];
        await(() -> (reader[0] = startedScreen(screen)) != null);
        assertEquals(com.tornemex.adr.ADRPageActivity.class.getName(), reader[0].getComponent().getClassName());
        com.tornemex.adr.ADRPageActivity page = Robolectric.buildActivity(com.tornemex.adr.ADRPageActivity.class, reader[0]).setup().get();
        // The page pager is bound shortly after the reader resumes: both pages show, under the title.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return page;
    }

    @Test
    public void aTilePageWhoseViewIsMadeAgainStillShowsThePage() throws Exception {
        int[] colours = {0xFF00FFFF, 0xFFFF8000};
        com.tornemex.adr.ADRPageActivity page = openTileIssue(colours);
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.adr_page_view_pager);
        // The reader opens at the page last read in this process.
        int colour = colours[pager.getCurrentItem()];
        await(() -> pageShows(page, pager, colour));
        // Detached and attached again, as a page is when the reader comes back to it: its fragment
        // and arguments stay, its view is made anew.
        androidx.fragment.app.FragmentManager manager = page.getSupportFragmentManager();
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (!(f instanceof com.tornemex.adr.view.page.tile.TilePageFragment)) continue;
            manager.beginTransaction().detach(f).commitNow();
            manager.beginTransaction().attach(f).commitNow();
        }
        await(() -> pageShows(page, pager, colour));
    }

    /** The app's start logs the content SDK's setup; the setup's encryption key stays out of that log. */
    @Test
    public void theSetupLogLeavesOutTheEncryptionKey() {
        String key = new app.callbacks.SetupParameters(RuntimeEnvironment.getApplication(), "id", Collections.emptyList()).getEncryptionKey();
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag("APXManager");
        assertEquals(true, logs.stream().anyMatch(l -> l.msg.startsWith("Configuring Adaptive PAX Manager")));
        assertEquals(false, logs.stream().anyMatch(l -> l.msg.contains(key)));
    }

    /** The reader's page-mode arrows tapped one after the other, faster than the switch's thumb moves. */
    @Test
    public void thePageModeSwitchTurnedTwiceQuicklyTellsTheReaderOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.tornemex.adr.view.widget.ADRSwitch modeSwitch = new com.tornemex.adr.view.widget.ADRSwitch(activity, null);
        java.util.List<Boolean> told = new java.util.ArrayList<>();
        modeSwitch.setListener(told::add);
        modeSwitch.setOn(false, true);
        modeSwitch.setOn(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Collections.singletonList(true), told);
    }

    /** The reading settings offer larger text from the smallest size up to the largest, then smaller text. */
    @Test
    public void readingSettingsOfferLargerTextUpToTheLargestSize() {
        com.tornemex.adr.ADRSetupParameter parameter = com.tornemex.adr.ADRSetupParameter.create();
        parameter.setApplication(RuntimeEnvironment.getApplication());
        com.tornemex.adr.ADRManager.ADRManagerInstance.getInstance().setup(parameter);
        app.color.ReadingPreferences preferences = new app.color.ReadingPreferences.Instance();
        assertEquals(true, preferences.canIncreaseFontRatio(1));
        assertEquals(false, preferences.canDecreaseFontRatio(1));
        assertEquals(true, preferences.canIncreaseParagraphInterval());
        assertEquals(false, preferences.canDecreaseParagraphInterval());
        for (int i = 0; i < 10; i++) preferences.increaseFontRatio(1);
        assertEquals(false, preferences.canIncreaseFontRatio(1));
        assertEquals(true, preferences.canDecreaseFontRatio(1));
    }

    /** The reading settings mark the colour theme just tapped, and no longer the one before it. */
    @Test
    public void readingSettingsMarkTheColourThemeTapped() {
        com.tornemex.adr.ADRSetupParameter parameter = com.tornemex.adr.ADRSetupParameter.create();
        parameter.setApplication(RuntimeEnvironment.getApplication());
        com.tornemex.adr.ADRManager.ADRManagerInstance.getInstance().setup(parameter);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup.SettingsPopup settings = new popup.SettingsPopup.Builder(activity).create(0, 0, 2);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // A-, A+, then one button a theme: "1", "2", "3".
        buttons.getChildAt(2).performClick();
        buttons.getChildAt(3).performClick();
        assertEquals(false, buttons.getChildAt(2).isSelected());
        assertEquals(true, buttons.getChildAt(3).isSelected());
        buttons.getChildAt(2).performClick();
    }

    /**
     * After a tenth of a second of reading, whether the pixel at the middle of the page pager, as the
     * window draws it, has the colour.
     */
    static boolean pageShows(Activity activity, View pager, int colour) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.graphics.Rect area = new android.graphics.Rect();
        pager.getGlobalVisibleRect(area);
        return OnScreen.drawn(activity.getWindow().getDecorView()).getPixel(area.centerX(), area.centerY()) == colour;
    }

    /**
     * A PDF goes to the vendor PDF engine, a stand-in here: its licence activation refuses and it
     * reads no document, so the reader reports a PDF issue and no reader screen starts.
     */
    @Test
    public void aDownloadedPdfStaysClosedWithoutThePdfEngine() throws Exception {
        EBookItemDetailActivity screen = downloaded("Travel Weekly");
        screen.findViewById(R.id.e_book_item_detail_download_or_open_button).performClick();
        await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ReadersManager").stream()
                .anyMatch(l -> l.msg.equals("PDF issue for item Travel Weekly")));
        assertEquals(true, org.robolectric.shadows.ShadowLog.getLogsForTag(com.tornemex.adr.ADRManager.class.getName()).stream()
                .anyMatch(l -> l.msg.startsWith("Given license is not valid")));
        assertEquals(null, startedScreen(screen));
    }

    /** A finished issue stays downloaded: after the next start's setup its detail still offers to open it. */
    @Test
    public void aDownloadedIssueStillOffersOpenAfterTheNextSetup() throws Exception {
        EBookItemDetailActivity screen = downloaded("Travel Weekly");
        app.callbacks.ApxManager.setup(new app.callbacks.SetupParameters(RuntimeEnvironment.getApplication(), "E book application id",
                Collections.singletonList(new app.callbacks.ServerConfig(new java.net.URL(screen.getString(R.string.ADAPTIVE_SERVER_URL))))));
        EBookItemDetailActivity again = Robolectric.buildActivity(EBookItemDetailActivity.class, screen.getIntent()).setup().get();
        TextView button = again.findViewById(R.id.e_book_item_detail_download_or_open_button);
        await(() -> button.isShown() && again.getString(R.string.e_book_open).contentEquals(button.getText()));
    }

    /** An issue that has left the catalogue is gone from the library's store once it is deleted. */
    @Test
    public void deletingAnIssueThatLeftTheCatalogueRemovesIt() throws Exception {
        EBookActivity library = openLibrary(false);
        await(() -> allTab(library).categoryAndItemListListView.getAdapter() != null);
        repository.InternalRepository store = repository.RepositoryPool.PoolHelper.internalRepositoryOfPool();
        java.util.concurrent.ExecutorService disk = java.util.concurrent.Executors.newSingleThreadExecutor();
        app.catalog.db.ItemEntity entity = disk.submit(() -> store.getFirstItem("travel-weekly")).get();
        entity.setCatalogId(null);
        disk.submit(() -> store.updateItem(entity)).get();
        Boolean[] deleted = new Boolean[1];
        app.callbacks.ApxManager.removeItem(entity.toModel(Collections.emptyList()), "main", done -> {
            deleted[0] = done;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> deleted[0] != null);
        assertEquals(true, deleted[0]);
        assertEquals(null, disk.submit(() -> store.getFirstItem("travel-weekly")).get());
    }

    /** A catalogue query that joins no condition lists every item of the session's catalogue. */
    @Test
    public void aQueryOfNoConditionsListsTheWholeCatalogue() throws Exception {
        EBookActivity library = openLibrary(false);
        await(() -> allTab(library).categoryAndItemListListView.getAdapter() != null);
        java.util.concurrent.ExecutorService disk = java.util.concurrent.Executors.newSingleThreadExecutor();
        assertEquals(14, disk.submit(() -> app.callbacks.ApxManager.getItems(
                new app.catalog.criteria.AndCriteria(Collections.emptyList()))).get().size());
    }

    /** The next screen the activity started, passing over the system's permission requests. */
    static Intent startedScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @Test
    public void withoutAFlightInTheWindowTheDetailOffersNoDownload() throws Exception {
        EBookActivity library = openLibrary(false);
        click(findText(categoryRow(library, 0), "Travel Weekly"));
        Intent detail = shadowOf(library).getNextStartedActivity();
        EBookItemDetailActivity screen = Robolectric.buildActivity(EBookItemDetailActivity.class, detail).setup().get();
        TextView restriction = screen.findViewById(R.id.e_book_item_detail_not_download_text_view);
        await(() -> restriction.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.e_book_restriction_download_period_and_not_purchased_text), restriction.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.e_book_item_detail_download_or_open_button).getVisibility());
    }

    @Test
    public void downloadedTabSaysNothingIsDownloadedYet() throws Exception {
        EBookActivity library = openLibrary(false);
        await(() -> allTab(library).categoryAndItemListListView.getAdapter() != null);
        library.tabLayout.getTabAt(1).select();
        idle();
        EBookDownloadedFragment downloaded = (EBookDownloadedFragment) library.getSupportFragmentManager().getFragments().get(1);
        await(() -> downloaded.noDownloadsTextView.getVisibility() == View.VISIBLE);
        assertEquals(library.getString(R.string.e_book_downloaded_no_downloads), downloaded.noDownloadsTextView.getText().toString());
        OnScreen.png(library.getWindow().getDecorView(), "e-book-downloaded");
    }

    @Test
    public void seeAllOpensTheWholeCategory() throws Exception {
        EBookActivity library = openLibrary(false);
        View magazines = categoryRow(library, 0);
        click(magazines.findViewById(R.id.e_book_see_all_text_view));
        Intent seeAll = shadowOf(library).getNextStartedActivity();
        assertEquals(EBookSeeAllActivity.class.getName(), seeAll.getComponent().getClassName());

        EBookSeeAllActivity screen = Robolectric.buildActivity(EBookSeeAllActivity.class, seeAll).setup().get();
        assertEquals(13, screen.downloadedItemListGridView.getAdapter().getCount());
        OnScreen.png(screen.getWindow().getDecorView(), "e-book-see-all");
    }

    @Test
    public void searchTabOpensTheResultsForTheCheckedLanguages() throws Exception {
        EBookActivity library = openLibrary(false);
        await(() -> allTab(library).categoryAndItemListListView.getAdapter() != null);
        library.tabLayout.getTabAt(2).select();
        idle();
        View search = library.getSupportFragmentManager().getFragments().get(2).getView();
        View searchButton = search.findViewById(R.id.e_book_search_button);
        OnScreen.png(library.getWindow().getDecorView(), "e-book-search");
        assertEquals(false, searchButton.isEnabled());
        ((android.widget.CheckBox) search.findViewById(R.id.e_book_japanese_check_box)).setChecked(true);
        ((android.widget.CheckBox) search.findViewById(R.id.e_book_english_check_box)).setChecked(true);
        assertEquals(true, searchButton.isEnabled());
        OnScreen.assertShown((TextView) search.findViewById(R.id.e_book_japanese_check_box));
        OnScreen.assertShown((TextView) searchButton);
        searchButton.performClick();
        Intent results = shadowOf(library).getNextStartedActivity();
        assertEquals(EBookSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList("Japanese", "English"), results.getStringArrayListExtra("E_BOOK_SEARCH_RESULT_LIST"));

        // With no flight in the window the newspapers stay hidden: the magazines in Japanese or
        // English are found, under their count.
        EBookSearchResultActivity resultScreen = Robolectric.buildActivity(EBookSearchResultActivity.class, results).setup().get();
        ListView list = resultScreen.findViewById(R.id.e_book_category_and_item_list_list_view);
        await(() -> list.getAdapter() != null);
        assertEquals(View.GONE, resultScreen.findViewById(R.id.e_book_result_item_count_zero_text_view).getVisibility());
        assertNotNull(findText(list.getAdapter().getView(0, null, list), resultScreen.getString(R.string.e_book_search_result_count, "13")));
        OnScreen.png(resultScreen.getWindow().getDecorView(), "e-book-search-result");
    }

    @Test
    public void anEpubGivenByItsFilePathOpensThatFile() {
        assertEquals("/books/a.epub", new com.tornemex.adr.core.ADREPubDocument("u", "t", false, "/books/a.epub", "").getDocumentPath());
    }

    @Test
    public void theFirstPageReadIsKeptWhenTheReadingIsSavedAgain() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("usage").toFile();
        java.nio.file.Files.writeString(new java.io.File(dir, "usage.json").toPath(),
                "{\"document_type\":\"PAGE_DOCUMENT\",\"last_page\":3,\"read_pages\":[1,3]}");
        com.tornemex.adr.core.user_activity.UserActivityInfoManager manager = new com.tornemex.adr.core.user_activity.UserActivityInfoManager();
        manager.setup(dir.getPath(), true, 1, Runnable::run);
        manager.addPageRead(1);
        JSONObject saved = new JSONObject(java.nio.file.Files.readString(new java.io.File(dir, "usage.json").toPath()));
        assertEquals("[1,3,2]", saved.getJSONArray("read_pages").toString());
    }

    /** Reading updates still queued when an open fails and cleans up are dropped, not a crash on the worker. */
    @Test
    public void readingUpdatesQueuedBeforeCleanupAreDropped() throws Exception {
        java.util.List<Runnable> queued = new java.util.ArrayList<>();
        com.tornemex.adr.core.user_activity.UserActivityInfoManager manager = new com.tornemex.adr.core.user_activity.UserActivityInfoManager();
        manager.setup(java.nio.file.Files.createTempDirectory("usage").toString(), true, 1, queued::add);
        manager.setItemOpened("PAGE_DOCUMENT"); manager.setItemClosed(); manager.setPageBookmarked(1, true);
        manager.addArticleRead("a"); manager.addPageRead(1); manager.setTotalOfArticle(1);
        manager.cleanup();
        assertEquals(6, queued.size());
        for (Runnable task : queued) task.run();
    }

    /** The reading activity records an issue's article total once its articles are read, never 0 first. */
    @Test
    public void theArticleTotalIsRecordedOnceTheArticlesAreRead() throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("articles");
        java.nio.file.Files.writeString(dir.resolve("metadata.json"), "{\"publication_timestamp\":1,\"articles\":"
                + "[{\"id\":\"a\",\"pdf_page_numbers\":[1]},{\"id\":\"b\",\"pdf_page_numbers\":[2]}]}");
        java.util.List<Boolean> totals = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.tornemex.adr.core.user_activity.UserActivityInfoManager manager = new com.tornemex.adr.core.user_activity.UserActivityInfoManager();
        manager.setup(dir.toString(), true, 1, task -> {
            task.run();
            totals.add(app.drawable.StorageUtils.readFile(dir.toString(), "usage.json").contains("\"article_count\":2"));
        });
        com.tornemex.adr.core.ADRArticleDocument document = new com.tornemex.adr.core.ADRArticleDocument("u", "t", false, dir.toString(), "");
        document.setUserActivityManager(manager);
        document.loadArticlesAsync();
        await(() -> !totals.isEmpty());
        assertEquals(Collections.singletonList(true), totals);
    }
}
