/*
 * Robolectric tests that walk the in-flight Wi-Fi screens the way a user reaches them.
 * `openFromSideMenu` taps the drawer entry through `IfeHomeIfeTest`, checks the intent's target
 * and builds `WifiInfoActivity` from it. Tapping connect first records a permission-request
 * intent. `answerLocationRequest` then delivers a denial straight to the activity's callback. Each
 * test then checks what the activity does next, given the network state the shadows report.
 */
package jp.co.lanvelor.android.tabidachi.legacywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.welroria.blueboxife.util.BBPdfViewerActivity;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.ife.IfeHomeIfeTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** In-flight Wi-Fi as a user reaches it: side menu, Wi-Fi info, its instructions and connect button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class InflightWifiIfeTest {
    /**
     * The action carried by the recorded intent when the activity requests permissions, which lets
     * tests tell those intents apart from real navigation.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static WifiInfoActivity openFromSideMenu() {
        Intent intent = IfeHomeIfeTest.tapDrawerEntry(R.string.drawer_menu_domestic_inflight_wifi);
        assertEquals(WifiInfoActivity.class.getName(), intent.getComponent().getClassName());
        // `setup()` runs the activity through creation to resumed, so its views are laid out and
        // clickable.
        return Robolectric.buildActivity(WifiInfoActivity.class, intent).setup().get();
    }

    /** The user answers the location request (here: denies it), as the system then reports. */
    private static void answerLocationRequest(WifiInfoActivity wifi) {
        // Calls the result callback directly with request code 101, denying both location
        // permissions, in place of a system dialog. Idling the main looper then runs any work the
        // callback posted.
        wifi.onRequestPermissionsResult(101, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sideMenuWifiInfoOpensInstructionsThatCloseFromBack() throws Exception {
        WifiInfoActivity wifi = openFromSideMenu();
        assertEquals(wifi.getString(R.string.domestic_inflight_wifi), wifi.getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.png(wifi.getWindow().getDecorView(), "wifi-info");
        OnScreen.assertShown(wifi.findViewById(R.id.inflight_wifi_connect_button));
        // The instructions link must be visible before it is clicked; the screen it opens is
        // recorded as the next started activity.
        OnScreen.assertShown((TextView) wifi.findViewById(R.id.inflight_wifi_instructions_for_Inflight_wifi_button)).performClick();
        Intent next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(InstructionsForInflightWifiActivity.class.getName(), next.getComponent().getClassName());

        InstructionsForInflightWifiActivity activity = Robolectric.buildActivity(InstructionsForInflightWifiActivity.class, next).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.inflight_wifi_instructions_toolbar);
        assertEquals(activity.getString(R.string.accessibility_e_book_close_button), toolbar.getNavigationContentDescription());
        // A menu item with the home id stands in for the toolbar's navigation button. Handling it
        // returns true and finishes the instructions screen.
        MenuItem home = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectOnAnotherNetworkAsksToSwitchToTheInflightWifi() {
        WifiInfoActivity wifi = openFromSideMenu();
        wifi.findViewById(R.id.inflight_wifi_connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap asks for location (needed to read the network's name), then checks the network.
        assertEquals(PERMISSIONS, shadowOf(wifi).getNextStartedActivity().getAction());
        answerLocationRequest(wifi);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(wifi.getString(R.string.connectivity_prompt_switch_to_inflight_wifi),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(wifi).getNextStartedActivity();
        while (PERMISSIONS.equals(next.getAction())) next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }

    @Test
    public void connectWithoutAnyNetworkSaysTheWifiCannotBeReached() {
        WifiInfoActivity wifi = openFromSideMenu();
        ConnectivityManager cm = (ConnectivityManager) wifi.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the flow ends in the fragment tagged "Info" rather than
        // the switch prompt.
        shadowOf(cm).setActiveNetworkInfo(null);
        wifi.findViewById(R.id.inflight_wifi_connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerLocationRequest(wifi);

        assertTrue(wifi.getSupportFragmentManager().findFragmentByTag("Info").isAdded());
    }

    @Test
    public void portalPdfViewerClosesWhenNoMagazineWasDownloaded() {
        // Built with no intent, the PDF viewer is expected to finish already during setup.
        BBPdfViewerActivity activity = Robolectric.buildActivity(BBPdfViewerActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
