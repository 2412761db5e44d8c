package jp.co.lanvelor.android.tabidachi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import java.time.Duration;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.drawermenu.FAQActivity;
import jp.co.lanvelor.android.tabidachi.home.drawermenu.TermsOfUseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The side drawer of the home screen opens the terms of use and the FAQ screens of this part. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingDrawerTest {

    /** Taps the drawer row (or a row of an opened section) showing the text. */
    private static Intent tapDrawerItem(HomeActivity home, int title, Class<?> screen) {
        home.drawerLayout.openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String text = home.getString(title);
        for (int i = 0; i < home.drawerListView.getAdapter().getCount(); i++) {
            View row = home.drawerListView.getAdapter().getView(i, null, home.drawerListView);
            View item = find(row, text, 0);
            if (item == null) continue;
            row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.layout(0, 0, 1000, row.getMeasuredHeight());
            item = find(row, text, 0);
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return BookingScreens.started(screen);
        }
        throw new AssertionError(text + " not in the drawer");
    }

    private static View find(View view, String text, int depth) {
        if (view instanceof TextView && text != null && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View child = list.getChildAt(i) != null ? list.getChildAt(i) : list.getAdapter().getView(i, null, (ViewGroup) view);
                View found = find(child, text, depth + 1);
                if (found != null) return found;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, depth + 1);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void drawerOpensTermsOfUseAndFaq() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent terms = tapDrawerItem(home, R.string.terms_of_use, TermsOfUseActivity.class);
        assertEquals(TermsOfUseActivity.class.getName(), terms.getComponent().getClassName());
        TermsOfUseActivity termsScreen = Robolectric.buildActivity(TermsOfUseActivity.class, terms).setup().get();
        assertEquals("file:///android_asset/terms_use_english.html", shadowOf(termsScreen.webView).getLastLoadedUrl());
        assertEquals(home.getString(R.string.terms_of_use), termsScreen.getTitle().toString());

        Intent faq = tapDrawerItem(home, R.string.contact_us, FAQActivity.class);
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());
        FAQActivity faqScreen = Robolectric.buildActivity(FAQActivity.class, faq).setup().get();
        assertTrue(faqScreen.versionInfoTextView.getText().toString().endsWith("5.0.33 (4bf2147be5)"));
    }
}
