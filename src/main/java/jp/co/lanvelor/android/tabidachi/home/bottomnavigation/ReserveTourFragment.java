/*
 * Builds a two-tab swipeable screen whose pages come from TourRoutePagerAdapter and whose two
 * nested fragments each inflate a web-view tab, one for the domestic and one for the international
 * tour page. onCreateView first lets the superclass build the tab view, then registers the
 * analytics tab listener with two string resources and a TabSelectionListener. It finally styles
 * the tab that is already selected.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import app.ui.tabs.TabSelectionListener;
import app.ui.tabs.TabStyleKt;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.webview.WebPageListener;

public class ReserveTourFragment extends SwipeableTabFragment {

    public ReserveTourFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.createTabView(inflater, container, new TourRoutePagerAdapter(this, this.getChildFragmentManager()));

        addTabListener(R.string.analytics_bottom_navigation_reserve_domestic_tour_tab, R.string.analytics_bottom_navigation_reserve_international_tour_tab);

        tabLayout.addOnTabSelectedListener(new TabSelectionListener());

        // A newly added selection listener gets no callback for the tab that is already selected,
        // so style level 1 is applied to that tab here directly.
        TabLayout tabLayout = this.tabLayout;
        TabStyleKt.applyStyle(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), 1);

        return v;
    }

    /**
     * Page fragment that passes BOOK_A_TOUR_DOMESTIC to the shared inflateTabView, so the
     * superclass builds and loads that tab's web view.
     */
    public static class BookDomesticTourFragment extends TabWebViewFragment implements WebPageListener {

        public BookDomesticTourFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.inflateTabView(inflater, container, WebViewTab.BOOK_A_TOUR_DOMESTIC);
        }

    }

    /**
     * Same as the domestic page but passes BOOK_A_TOUR_INTERNATIONAL.
     */
    public static class BookInternationalTourFragment extends TabWebViewFragment implements WebPageListener {

        public BookInternationalTourFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.inflateTabView(inflater, container, WebViewTab.BOOK_A_TOUR_INTERNATIONAL);
        }

    }
}
