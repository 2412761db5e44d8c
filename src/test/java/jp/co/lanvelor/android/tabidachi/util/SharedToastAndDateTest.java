/*
 * Checks two shared helpers: the toast a push notice leads to on the home screen, and
 * DateFormatUtil's date reformatting. The first test opens HomeActivity with an empty PushNotice.
 * It then checks the toast's text, length and placement, the selected bottom tab, and that the
 * notice extra is removed. The second test formats a full date, finds the pattern of a date text
 * and re-renders it in another pattern.
 */
package jp.co.lanvelor.android.tabidachi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import java.lang.String;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.push.PushNotice;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedToastAndDateTest {

    /** A push notice opening the home screen of a guest with no reservations asks for one in a toast. */
    @Test
    public void pushNoticeWithoutReservationsShowsTheToast() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HomeActivity.class).putExtra("PUSH_NOTICE_OF_UPDATE_TARGETS", new PushNotice());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Runs queued main-looper work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view; its text is in R.id.toast_text.
        TextView text = toast.getView().findViewById(R.id.toast_text);
        assertEquals(app.getString(R.string.enter_reservation_or_confirmation_number_message), text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        assertEquals(R.id.top_item, home.navigationView.getSelectedItemId());
        // The notice extra is removed from the intent once it has been handled.
        assertFalse(home.getIntent().hasExtra("PUSH_NOTICE_OF_UPDATE_TARGETS"));
    }

    /** The card dates: the full date is read back with the pattern of its language and re-rendered. */
    @Test
    public void fullDateIsReformattedForTheFlightCard() {
        Application app = RuntimeEnvironment.getApplication();
        String full = DateFormatUtil.formatFullDate(new DateTime(2026, 3, 5, 10, 0));
        assertEquals("Thu 5 Mar 2026", full);
        String pattern = DateFormatUtil.getDatePattern(full, app);
        // Parses "Thu 5 Mar 2026" with the pattern found for it and writes it again with the
        // flight-info pattern, giving "2026/3/5 (Thu)".
        assertEquals("2026/3/5 (Thu)", DateFormatUtil.reformatDate(full, pattern, app.getString(R.string.yyyyMdE_for_flight_info)));
        assertEquals("yyyy年M月d日", DateFormatUtil.getDatePattern("2026年3月5日(木)", app));
        // The "(木)" after the date is not in the pattern, and the parse still gives 2026/3/5.
        assertEquals("2026/3/5", DateFormatUtil.reformatDate("2026年3月5日(木)", "yyyy年M月d日", "yyyy/M/d"));
        // Text that does not parse is shown as it came.
        assertEquals("TBD", DateFormatUtil.reformatDate("TBD", pattern, "yyyy/M/d"));
    }
}
