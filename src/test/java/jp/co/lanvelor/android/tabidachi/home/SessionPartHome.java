package jp.co.lanvelor.android.tabidachi.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.drawer.DrawerMenuController.DrawerMenuItems.DualButtonMenuItem;
import app.drawer.DrawerMenuController.DrawerMenuItems.ExpandableMenuItem;
import app.drawer.DrawerMenuController.DrawerMenuItems.MenuItem;

/**
 * Where the session part's jobs begin: the home screen as the app opens it, and its side drawer.
 * A drawer row's click listener hands its menu item to drawerController.handleMenuItem; tapRow
 * does the same for the row (or the sub-row of an opened section) titled with the given text.
 */
public final class SessionPartHome {
    private SessionPartHome() {}

    public static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps the drawer row titled titleRes and returns the screen it starts (null if none). */
    public static Intent tapDrawerRow(HomeActivity home, int titleRes) {
        home.drawerLayout.open();
        MenuItem item = null;
        for (int i = 0; i < home.drawerController.getMenuItemCount() && item == null; i++) {
            item = find(home.drawerController.getMenuItem(i), titleRes);
        }
        if (item == null) throw new AssertionError("no drawer row " + home.getString(titleRes));
        home.drawerController.handleMenuItem(item);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return null;
    }

    private static MenuItem find(MenuItem item, int titleRes) {
        if (item.getTitle() == titleRes) return item;
        if (item instanceof ExpandableMenuItem) {
            for (MenuItem sub : ((ExpandableMenuItem) item).getMenuItemList()) {
                MenuItem found = find(sub, titleRes);
                if (found != null) return found;
            }
        }
        if (item instanceof DualButtonMenuItem) {
            MenuItem found = find(((DualButtonMenuItem) item).getLeftButtonItem(), titleRes);
            return found != null ? found : find(((DualButtonMenuItem) item).getRightButtonItem(), titleRes);
        }
        return null;
    }
}
