package jp.co.lanvelor.android.tabidachi.home.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** First run in Japanese: the home screen opens the four-page tutorial; choosing later ends it for good. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "ja")
public class BookingTopTutorialTest {

    private static Intent started(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    @Test
    public void firstRunShowsTheTutorialUntilTheAreaIsLeftForLater() {
        Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent tutorial = started(TopTutorialActivity.class);
        TopTutorialActivity screen = Robolectric.buildActivity(TopTutorialActivity.class, tutorial).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof TopTutorialSceneOneFragment);

        screen.moveToSelectedArea();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TopTutorialSelectAreaFragment area = (TopTutorialSelectAreaFragment)
                pager.getAdapter().instantiateItem(pager, 3);
        area.selectLaterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(started(TopTutorialActivity.class));
    }
}
