/*
 * Tests that follow the user's route from the home screen's side menu, through the Wi-Fi intro
 * screen, into the IFE home, where they check the started intents, the toolbar, the bottom tabs
 * and the month menu. tapDrawerEntry does the first step for both test classes. It builds the home
 * activity, searches the drawer's adapter rows for a text that equals the entry's title, clicks
 * the nearest clickable ancestor of that text and returns the intent the click started. Each step
 * that may post work is followed by draining the main looper, so assertions see that work done.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

/** The in-flight entertainment jobs as a user reaches them: home, side menu, Wi-Fi intro, IFE home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class IfeHomeIfeTest {

    /** Opens home, taps the side-menu entry titled by the given string and returns the intent it starts. */
    public static Intent tapDrawerEntry(int title) {
        // setup() takes the home activity through creation to a resumed, visible screen before the
        // drawer is read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs whatever the setup posted to the main looper before the drawer's adapter is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = home.findViewById(R.id.drawer_list_view);
        // The search goes through the adapter, not the list's laid-out children, so an entry below
        // the visible rows is still found.
        View entry = find(drawer.getAdapter(), drawer, home.getString(title));
        // A null here means no row or nested row holds that exact title, and the message names the
        // title.
        assertNotNull("no drawer entry " + home.getString(title), entry);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        // Lets work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent from the application's queue; it is null when the click
        // started nothing, and callers then fail on getComponent().
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds each row with no view to recycle and returns the first match in adapter order; an
     * empty adapter gives null.
     */
    private static View find(Adapter adapter, ViewGroup parent, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            View found = find(row, text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose characters equal the text, so styled text still
     * matches by content.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // An adapter view is searched through its adapter instead of its children, and the early
        // return means its children are never scanned.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            return find(((AdapterView<?>) view).getAdapter(), (ViewGroup) view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sideMenuOpensWifiIntroAndNextOpensIfeHome() throws Exception {
        // Only the Wi-Fi entry leads to the IFE route, and it must start the intro activity.
        Intent intro = tapDrawerEntry(R.string.international_inflight_wifi);
        assertEquals(InternationalWifiConnectActivity.class.getName(), intro.getComponent().getClassName());
        // Built from the captured intent, so the intro receives the extras the drawer set.
        InternationalWifiConnectActivity connect = Robolectric.buildActivity(InternationalWifiConnectActivity.class, intro).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.png(connect.getWindow().getDecorView(), "ife-wifi-intro");
        // assertShown hands back the view it checked, so the click goes to the same button.
        OnScreen.assertShown(connect.nextButton).performClick();
        Intent ife = shadowOf(connect).getNextStartedActivity();
        assertEquals(IFEActivity.class.getName(), ife.getComponent().getClassName());

        // A fresh controller built from the intro's intent stands in for the platform's activity
        // launch.
        IFEActivity activity = Robolectric.buildActivity(IFEActivity.class, ife).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.png(activity.getWindow().getDecorView(), "ife-home");
        // The pair button is the menu item's action view, which must be a TextView for this cast.
        OnScreen.assertShown((TextView) activity.toolbar.getMenu().findItem(R.id.ife_pair_button).getActionView());
        OnScreen.assertShown(activity.bottomNavigation);
        // The pager opens on page 0, and the title is then the movies title.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.ife_movies), activity.getTitle().toString());
        // The two arrays pair up by index: tab i selects page i + 1 with title i. For example, i =
        // 0 picks the videos item, so page 1 and R.string.ife_videos are expected, and page 0
        // (movies) is the one checked before the loop.
        int[] tabs = {R.id.ife_videos_item, R.id.ife_audio_item, R.id.ife_favorites_item, R.id.ife_more_item};
        int[] titles = {R.string.ife_videos, R.string.ife_audio, R.string.ife_favorites, R.string.ife_more};
        for (int i = 0; i < tabs.length; i++) {
            activity.bottomNavigation.setSelectedItemId(tabs[i]);
            // The selection listener's follow-up work must run before the page and the title are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, activity.viewPager.getCurrentItem());
            assertEquals(activity.getString(titles[i]), activity.getTitle().toString());
        }
    }

    @Test
    public void onTheGroundTheMonthMenuPicksNextMonthsProgramme() {
        Intent intro = tapDrawerEntry(R.string.international_inflight_wifi);
        InternationalWifiConnectActivity connect = Robolectric.buildActivity(InternationalWifiConnectActivity.class, intro).setup().get();
        connect.nextButton.performClick();
        IFEActivity activity = Robolectric.buildActivity(IFEActivity.class, shadowOf(connect).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No on-board server here: the month button and the pair button are offered.
        android.view.MenuItem month = activity.toolbar.getMenu().findItem(R.id.ife_month_button);
        assertTrue(month.isVisible());
        assertTrue(activity.toolbar.getMenu().findItem(R.id.ife_pair_button).isVisible());
        TextView monthText = OnScreen.assertShown((TextView) month.getActionView().findViewById(R.id.ife_toolbar_month_text));
        // The expected label is next month's short name, upper-cased in the default locale: in
        // March under an English locale, "MMM" gives "Mar", so the expected label is "MAR" plus
        // one month, "APR".
        String next = org.joda.time.DateTime.now().plusMonths(1).toString("MMM").toUpperCase(java.util.Locale.getDefault());
        // The click on the month action view opens a popup, which the shadow records as the latest
        // popup window.
        month.getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view may wrap the list, so the first ListView inside it is looked
        // up.
        ListView list = (ListView) findList(popup.getContentView());
        int position = 0;
        // Items are MenuItems, and the wanted title is the next-month menu string, then " - ",
        // then the month label. If no title matches, the index runs past the adapter and getItem
        // throws, which fails the test.
        while (!(activity.getString(R.string.ife_next_month_menu) + " - " + next).contentEquals(
                ((android.view.MenuItem) list.getAdapter().getItem(position)).getTitle())) position++;
        View entry = list.getAdapter().getView(position, null, list);
        // performItemClick calls the list's OnItemClickListener with this row, position and id, as
        // a tap would.
        list.performItemClick(entry, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        // monthText was taken before the click, so this checks that the same view was updated in
        // place.
        assertEquals(next, monthText.getText().toString());
        // Only the month is compared, so a December run still passes when the selected time moves
        // into January of the next year.
        assertEquals(org.joda.time.DateTime.now().plusMonths(1).getMonthOfYear(), activity.getSelectedTime().getMonthOfYear());
    }

    /**
     * Depth-first search that returns the first ListView, the view itself included, or null when
     * there is none.
     */
    private static View findList(View view) {
        if (view instanceof ListView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
