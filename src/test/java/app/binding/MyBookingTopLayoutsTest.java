/*
 * Inflates each view binding of the top screen and the reservation list with an AppCompat-themed
 * context. Inflating is itself the check, because a generated binding's inflate fails when its
 * layout lacks a view the binding binds.
 */
package app.binding;

import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The top screen's and reservation list's layouts hold the views their bindings bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // inflating the bindings needs no app start
public class MyBookingTopLayoutsTest {

    @Test
    public void topScreenLayoutsBind() {
        // Wrapping the app in Theme_AppCompat lets AppCompat widgets in these layouts resolve
        // their theme attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
        LayoutInflater inflater = LayoutInflater.from(context);
        TopBinding top = TopBinding.inflate(inflater, null, false);
        // The Japanese-locale and other-locale areas each include their own forYouArea, so the two
        // bindings must hold different view objects.
        assertNotSame(top.forYouArea.japaneseLocaleArea.forYouArea, top.forYouArea.otherLocaleArea.forYouArea);
        RecommendItemBinding.inflate(inflater, null, false);
        TopRecommendSeeAllItemBinding.inflate(inflater, null, false);
        RecommendSeeAllBinding.inflate(inflater);
        RecommendReselectCategoryBinding.inflate(inflater);
        SelectAreaBottomSheetBinding.inflate(inflater);
        ReservationListInternationalSegmentBinding.inflate(inflater, null, false);
        ReservationListDomesticSegmentBinding.inflate(inflater, null, false);
    }
}
