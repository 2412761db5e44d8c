/*
 * Runs the first-run tutorial on a phone-sized screen with native graphics. HomeActivity's start
 * queues the tutorial intent, and the test builds TopTutorialActivity from that intent. It then
 * steps the ViewPager page by page, writing a screenshot of each page and checking its controls
 * through the fragments the adapter returns. Leaving the area choice for later finishes the
 * screen, and a second home start must queue no tutorial.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import java.time.Duration;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** First run in Japanese: the home screen opens the four-page tutorial; choosing later ends it for good. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "ja-w411dp-h891dp-xhdpi")
public class BookingTopTutorialTest {

    /**
     * Drains Robolectric's queue of started intents and returns the first one aimed at the given
     * class; intents queued before it are discarded, and null comes back once the queue is empty.
     */
    private static Intent started(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    /** Shows the page, writes its PNG and returns its fragment. */
    private static Object page(TopTutorialActivity screen, ViewPager pager, int index) throws Exception {
        // Without smooth scrolling, the page changes at once; the 100 ms idle lets its fragment
        // lay out before the screenshot.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(index, pager.getCurrentItem());
        OnScreen.png(screen.getWindow().getDecorView(), "tutorial-page-" + index);
        // Returns the adapter's object for that index; the caller casts it to the page's fragment
        // type to reach its views.
        return pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void firstRunShowsTheTutorialUntilTheAreaIsLeftForLater() throws Exception {
        // A first home start is expected to queue the tutorial intent, which started then takes
        // off the queue.
        Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent tutorial = started(TopTutorialActivity.class);
        TopTutorialActivity screen = Robolectric.buildActivity(TopTutorialActivity.class, tutorial).setup().get();
        // The pager is expected to be the first child of the activity's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        OnScreen.assertShown(((TopTutorialSceneOneFragment) page(screen, pager, 0)).nextButton);
        OnScreen.assertShown(((TopTutorialSceneTwoFragment) page(screen, pager, 1)).nextButton);

        TopTutorialSelectCategoryFragment category = (TopTutorialSelectCategoryFragment) page(screen, pager, 2);
        // Food is picked before pressing next on the category page.
        OnScreen.assertShown(category.selectCategoryAreaViewHolder.recommendedFoodButton).performClick();
        OnScreen.assertShown(category.selectCategoryAreaViewHolder.recommendedNature);
        OnScreen.assertShown(category.selectLaterButton);
        // Next on the category page moves the pager from index 2 to index 3, the area page, which
        // the assertion after the idle checks.
        OnScreen.assertShown(category.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, pager.getCurrentItem());

        TopTutorialSelectAreaFragment area = (TopTutorialSelectAreaFragment) page(screen, pager, 3);
        // The area page has two map tabs, and each tab's view must be on screen.
        assertEquals(2, area.selectMapTabLayout.getTabCount());
        for (int i = 0; i < 2; i++) OnScreen.assertShown((View) area.selectMapTabLayout.getTabAt(i).view);
        OnScreen.assertShown(area.registerButton);
        // Choosing later on the area page is expected to finish the tutorial screen once the main
        // looper has run.
        OnScreen.assertShown(area.selectLaterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // A second home start after the tutorial was left must queue no tutorial intent, so
        // started returns null.
        Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(started(TopTutorialActivity.class));
    }
}
