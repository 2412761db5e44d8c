/*
 * Robolectric tests of the home screen's side drawer: the terms sheet shown on first start, the
 * drawer rows, the terms and FAQ screens, and the addresses that every drawer entry opens.
 * homeWithDrawerOpen builds the home screen with its drawer open. tapDrawerItem, find and children
 * walk the adapter's rows to click a row by its text. tapAll clicks every view that has a click
 * listener. startedPages and BookingScreens.started both drain the application's queue of started
 * activities, so each one sees only what was started since the last read of that queue. The order
 * of clicks and reads therefore matters.
 */
package jp.co.lanvelor.android.tabidachi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import app.drawer.DrawerMenuController;
import app.drawer.SideNavMenu;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.drawermenu.FAQActivity;
import jp.co.lanvelor.android.tabidachi.home.drawermenu.TermsOfUseActivity;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The side drawer of the home screen: its rows, the pages its entries open, the terms of use and the FAQ. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class BookingDrawerTest {

    /**
     * openDrawer animates, so the main looper's clock is moved on 500 ms to let the drawer finish
     * opening before a test inspects it.
     */
    private static HomeActivity homeWithDrawerOpen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.drawerLayout.openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }

    /** Taps the drawer row (or a row of an opened section) showing the text. */
    private static Intent tapDrawerItem(HomeActivity home, int title, Class<?> screen) {
        String text = home.getString(title);
        // Each row is inflated fresh with getView(i, null, ...) rather than taken from the
        // laid-out children, so rows scrolled off screen are searched too; clicking one runs the
        // listener that the adapter bound to it.
        for (int i = 0; i < home.drawerListView.getAdapter().getCount(); i++) {
            View row = home.drawerListView.getAdapter().getView(i, null, home.drawerListView);
            View item = find(row, text);
            if (item == null) continue;
            item.performClick();
            // Idling runs the posted work of the click, so the activity start is queued before
            // started() looks for it; started skips intents for other screens on the way.
            shadowOf(Looper.getMainLooper()).idle();
            return BookingScreens.started(screen);
        }
        // Reached only when no row, and no nested view of any row, shows the text.
        throw new AssertionError(text + " not in the drawer");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string;
     * contentEquals also compares styled (spanned) text by its characters. It returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (View child : children(view)) {
            View found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The child views of a group, or the rows of a list (as its adapter makes them). */
    private static List<View> children(View view) {
        List<View> out = new ArrayList<>();
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // An AdapterView's rows come from its adapter, not from its child views, so nested
            // lists such as an opened section are searched through it; a null adapter gives an
            // empty list.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                out.add(list.getAdapter().getView(i, null, (ViewGroup) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.add(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /** Taps every tappable view of the row and its sections, adding the pages they open; false if it has none. */
    private static boolean tapAll(View view, List<String> opened) {
        // The view's own click runs before its children are read, and |= makes the result true if
        // any view in the subtree was tapped.
        boolean tapped = view.hasOnClickListeners();
        if (tapped) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            opened.addAll(startedPages());
        }
        for (View child : children(view)) tapped |= tapAll(child, opened);
        return tapped;
    }

    /** The addresses of the web views and browser pages started since the last call. */
    private static List<String> startedPages() {
        List<String> pages = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and drops intents that are neither web views nor browser views.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // A WebViewActivity start carries its address in the "url" extra, while an ACTION_VIEW
            // intent carries it as its data.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                pages.add(next.getStringExtra("url"));
            } else if (Intent.ACTION_VIEW.equals(next.getAction())) {
                pages.add(next.getDataString());
            }
        }
        return pages;
    }

    @Test
    public void drawerOpensTermsOfUseAndFaq() throws Exception {
        // Resets ButterKnife's static click flag, so a click made by an earlier test cannot leave
        // this test's clicks ignored.
        BookingScreens.enableButterKnifeClicks();
        HomeActivity home = homeWithDrawerOpen();
        // the first start shows the terms of use sheet; its read button opens the terms
        Dialog sheet = ShadowDialog.getLatestDialog();
        OnScreen.png(sheet.getWindow().getDecorView(), "terms-sheet");
        OnScreen.assertShown(sheet.findViewById(R.id.terms_of_use_bottom_sheet_agree_button));
        OnScreen.assertShown(sheet.findViewById(R.id.terms_of_use_bottom_sheet_read_button)).performClick();
        // Asserts that the read button started TermsOfUseActivity and consumes that intent, so
        // later lookups start after it.
        BookingScreens.started(TermsOfUseActivity.class);

        OnScreen.png(home.getWindow().getDecorView(), "drawer");
        OnScreen.assertShown(home.findViewById(R.id.drawer_item_mobile_ticket_layout_text_view));
        OnScreen.assertShown(home.findViewById(R.id.drawer_item_mobile_ticket_layout_mobile_ticket_icon));
        OnScreen.assertShown(home.findViewById(R.id.two_button_item_left_button_text));
        OnScreen.assertShown(home.findViewById(R.id.drawer_item_expandable_layout_title));
        OnScreen.assertShown(home.findViewById(R.id.drawer_item_login_layout_login_button));
        TextView baggage = null;
        // Unlike tapDrawerItem, this uses the laid-out children, because padding is only
        // meaningful on a row that was actually measured on screen; find returns only TextViews,
        // so the cast holds.
        for (int i = 0; baggage == null && i < home.drawerListView.getChildCount(); i++) {
            baggage = (TextView) find(home.drawerListView.getChildAt(i), home.getString(R.string.baggage_tracking_title));
        }
        // getTotalPaddingLeft includes any left compound drawable, so a value above zero means the
        // text starts to the right of the row's left edge.
        assertTrue("the row's text is cut off at the left", OnScreen.assertShown(baggage).getTotalPaddingLeft() > 0);

        Intent terms = tapDrawerItem(home, R.string.terms_of_use, TermsOfUseActivity.class);
        // The screen is built from the intent that the tap started, so it receives the same extras
        // as in the app.
        TermsOfUseActivity termsScreen = Robolectric.buildActivity(TermsOfUseActivity.class, terms).setup().get();
        // The qualifiers give no language, so the English asset page is expected.
        assertEquals("file:///android_asset/terms_use_english.html", shadowOf(termsScreen.webView).getLastLoadedUrl());
        assertEquals(home.getString(R.string.terms_of_use), termsScreen.getTitle().toString());

        Intent faq = tapDrawerItem(home, R.string.contact_us, FAQActivity.class);
        FAQActivity faqScreen = Robolectric.buildActivity(FAQActivity.class, faq).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.png(faqScreen.getWindow().getDecorView(), "faq");
        // Only the end of the version text is fixed; any prefix is accepted.
        assertTrue(faqScreen.versionInfoTextView.getText().toString().endsWith("5.0.33 (4bf2147be5)"));
        OnScreen.assertShown(faqScreen.licenseTextView);
        OnScreen.assertShown(faqScreen.lpLinkTextView).performClick();
        // Exactly one address per link click; a second start, or none, fails the equality.
        assertEquals(List.of("http://127.0.0.1:8080/support/os-versions/"), startedPages());
        OnScreen.assertShown(faqScreen.contactUsButton).performClick();
        assertEquals(List.of("http://127.0.0.1:8080/contact-us/"), startedPages());
    }

    @Test
    public void eachDrawerEntryOpensAPageOfThisBuild() {
        HomeActivity home = homeWithDrawerOpen();
        // Drains the intents queued while the home screen started, so opened holds only pages from
        // the drawer.
        startedPages();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < home.drawerListView.getAdapter().getCount(); i++) {
            View row = home.drawerListView.getAdapter().getView(i, null, home.drawerListView);
            // A row with no click listener anywhere in it falls back to the list's own item click,
            // which passes the row and its position.
            if (!tapAll(row, opened)) {
                home.drawerListView.performItemClick(row, i, i);
                opened.addAll(startedPages());
            }
        }
        // The list is the failure message, so a wrong count shows which pages were opened.
        assertEquals(opened.toString(), 21, opened.size());

        // The entries shown in Japanese or to a member, handed to the same controller as a tap does.
        SideNavMenu japanese = new SideNavMenu(home, home.drawerLayout, home.loginSession, () -> { }, true);
        // Menus are built for both values of the flag and joined in one list.
        List<DrawerMenuController.DrawerMenuItems.MenuItem> items = new ArrayList<>(japanese.buildMenuItems(true));
        items.addAll(japanese.buildMenuItems(false));
        // size() is read on every turn, so sub-items of an expandable entry that are appended here
        // are visited later in the same loop, and sections at any depth get flattened. Only web
        // view, URI and custom tab entries are handed on.
        for (int i = 0; i < items.size(); i++) {
            DrawerMenuController.DrawerMenuItems.MenuItem item = items.get(i);
            if (item instanceof DrawerMenuController.DrawerMenuItems.ExpandableMenuItem) {
                items.addAll(((DrawerMenuController.DrawerMenuItems.ExpandableMenuItem) item).getMenuItemList());
            } else if (item instanceof DrawerMenuController.DrawerMenuItems.WebViewMenuItem
                    || item instanceof DrawerMenuController.DrawerMenuItems.UriMenuItem
                    || item instanceof DrawerMenuController.DrawerMenuItems.CustomTabMenuItem) {
                japanese.handleMenuItem(item);
                opened.addAll(startedPages());
            }
        }
        for (String page : opened) {
            Uri uri = Uri.parse(page);
            assertTrue(page, page.startsWith("http://127.0.0.1:8080/") && !page.contains(" ") && uri.getHost() != null);
        }
    }
}
