/*
 * Inflates bindings whose layouts include shared sub-layouts, using an AppCompat-themed context. A
 * binding whose layout lacks a bound view or include fails in inflate, so inflating is itself the
 * check. Two includes are also checked to be made of a single view.
 */
package app.binding;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bindings whose sub-bindings were joined or written: each layout holds the views its binding binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedBindingLayoutsTest {

    @Test
    public void layoutsHoldTheBoundViewsAndIncludes() {
        // Theme_AppCompat gives AppCompat widgets in these layouts a theme to resolve their
        // attributes from.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
        LayoutInflater inflater = LayoutInflater.from(context);
        FaqBinding faq = FaqBinding.inflate(inflater);
        // The included toolbar layout's root is the toolbar itself, so getRoot() and toolbar are
        // the same view.
        assertSame(faq.toolbar.getRoot(), faq.toolbar.toolbar);
        ApplicationNoticeLoadingBinding.inflate(inflater);
        PnrListBinding.inflate(inflater);
        TopReservationDomesticSegmentBinding domestic = TopReservationDomesticSegmentBinding.inflate(inflater, null, false);
        // Likewise, the progress bar include's root is the loading spinner it binds.
        assertSame(domestic.topReservationAreaDomesticSegmentProgressbarLayout.getRoot(),
                domestic.topReservationAreaDomesticSegmentProgressbarLayout.loadingSpinnerViewForHome);
        TopReservationAreaInternationalSegmentBinding.inflate(inflater, null, false);
        NoticeSpecialNoticeListBinding.inflate(inflater, null, false);
        IfeBinding.inflate(inflater, null, false);
        IfeFavoriteFragmentBinding.inflate(inflater, null, false);
        EBookAllBinding.inflate(inflater, null, false);
        TopBinding.inflate(inflater, null, false);
        InternationalReservationSearchBinding.inflate(inflater, null, false);
        PriviNexItemBinding.inflate(inflater, null, false);
    }
}
