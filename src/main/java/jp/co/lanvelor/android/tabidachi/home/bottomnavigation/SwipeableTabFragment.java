/*
 * Base for bottom-navigation screens that show a top tab strip over a pager of pages, some of them
 * web views. A subclass calls createTabView with its adapter to inflate and wire the layout.
 * onCreate must run first, because it provides the tracker and preferences that addTabListener
 * passes on. navigateToTab takes a bottom-navigation index and, for the top tab currently
 * selected, finds the matching TabWebViewFragment through the adapter. It then steps that WebView
 * back, skips pages whose title carries the meta select marker, and reports whether a step was
 * taken.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import analytics2.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookFlightsPagerAdapter;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;

public abstract class SwipeableTabFragment extends Fragment {

  @BindView(R.id.top_tab_layout) public TabLayout tabLayout;

  @BindView(R.id.top_tab_view_pager) public BottomNavigationViewPager viewPager;

  @BindView(R.id.loading_spinner_view) public RelativeLayout loadingSpinnerView;

  private SharedPreferences preferences;

  protected AnalyticsTracker analyticsTracker;

  /**
   * Each constant holds the string resource of its tab's start URL. goBackInTab reads it before
   * stepping back, and TabWebViewFragment resolves the tour tabs' load URL from it.
   */
  public enum WebViewTab {
    BOOK_FLIGHTS_INTERNATIONAL(R.string.WEBVIEW_INTERNATIONAL_BOOK_FLIGHTS_URL),
    BOOK_A_TOUR_DOMESTIC(R.string.WEBVIEW_RESERVE_DOMESTIC_TOUR_URL),
    BOOK_A_TOUR_INTERNATIONAL(R.string.WEBVIEW_RESERVE_INTERNATIONAL_TOUR_URL_FOR_TOUR_TAB);

    int urlId;

    WebViewTab(int urlId) {
      this.urlId = urlId;
    }
  }

  /**
   * Requires the tab layout to have at least one tab, because getTabAt(0) returns null otherwise.
   */
  private boolean isFirstTabSelected() {
    return tabLayout.getTabAt(0).isSelected();
  }

  /**
   * Goes back in the WebView of the given tab if possible.
   *
   * @return true if the webview went back, false otherwise
   */
  private boolean goBackInTab(WebViewTab tab) {
    WebView webView = null;
    // Each case casts the pager's adapter to the type that tab's screen uses, so a tab may be
    // passed only while the matching adapter is installed; otherwise the cast throws.
    switch (tab) {
      case BOOK_FLIGHTS_INTERNATIONAL:
        BookFlightsPagerAdapter bookFlightsPagerAdapter =
            (BookFlightsPagerAdapter) viewPager.getAdapter();
        TabWebViewFragment bookFlightsFragment =
            (TabWebViewFragment) bookFlightsPagerAdapter.getFragment(1);
        if (bookFlightsFragment != null) {
          webView = bookFlightsFragment.webView;
        }
        break;

      case BOOK_A_TOUR_DOMESTIC:
        TourRoutePagerAdapter tourRoutePagerAdapter =
            (TourRoutePagerAdapter) viewPager.getAdapter();
        TabWebViewFragment domesticFragment =
            (TabWebViewFragment) tourRoutePagerAdapter.getTabFragment(0);
        if (domesticFragment != null) {
          webView = domesticFragment.webView;
        }
        break;

      case BOOK_A_TOUR_INTERNATIONAL:
        tourRoutePagerAdapter = (TourRoutePagerAdapter) viewPager.getAdapter();
        TabWebViewFragment internationalFragment =
            (TabWebViewFragment) tourRoutePagerAdapter.getTabFragment(1);
        if (internationalFragment != null) {
          webView = internationalFragment.webView;
        }
        break;
    }

    if (webView == null) {
      return false;
    } else {
      if (webView.canGoBack()) {
        String tabURL = getString(tab.urlId);
        // When a subclass intercepts, no step back is taken and false is returned.
        if (interceptBack(tab, webView, tabURL)) return false;
        webView.goBack();
        // After the single step back, further steps pass over any pages marked as meta select
        // pages.
        skipMetaSelectPages(webView);
        return true;
      }
      return false;
    }
  }

  /**
   * Keeps going back while the current page of the WebView is a meta select page.
   *
   * @param webView the webview that goes back in page history
   */
  protected void skipMetaSelectPages(WebView webView) {
    // Each goBack moves one entry. The loop walks a snapshot of the history and stops at the first
    // page whose title lacks the marker, or at the start of history.
    WebBackForwardList history = webView.copyBackForwardList();
    // The snapshot is taken before any step, so index follows the entry the WebView reaches after
    // each goBack. For example, with current index 3 and entries 3 and 2 marked, two goBack calls
    // leave the view on entry 1. Entry 0 is never left, even if it is marked.
    int index = history.getCurrentIndex();
    while (index > 0 && history.getItemAtIndex(index).getTitle().contains("meta select page")) {
      webView.goBack();
      index--;
    }
  }

  protected View createTabView(
      LayoutInflater inflater, ViewGroup container, FragmentStatePagerAdapter pagerAdapter) {
    View view = inflater.inflate(R.layout.swipeable_tab, container, false);
    // Fills the @BindView fields from the new view; they stay null until this call.
    ButterKnife.bind(this, view);

    viewPager.setAdapter(pagerAdapter);
    // Paging is disabled for the flights adapter, so its pages change only through the tab strip.
    if (pagerAdapter instanceof BookFlightsPagerAdapter) viewPager.setPagingEnabled(false);
    // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must be
    // set before this call.
    tabLayout.setupWithViewPager(viewPager);

    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both values are fetched here so addTabListener can use them; calling it before onCreate
    // would pass nulls.
    analyticsTracker = ANAApplication.getAppComponent(getActivity()).getAnalyticsTracker();
    preferences = SharedPreferencesProvider.Companion.getPreferences(getActivity());
  }

  /**
   * Hook for subclasses: returning true stops goBackInTab from stepping back. The default never
   * intercepts.
   */
  protected boolean interceptBack(WebViewTab tab, WebView webView, String tabURL) {
    return false;
  }

  public boolean navigateToTab(int index) {
    // With a Japanese locale, index 2 is the flights screen and index 3 the tour screen, where the
    // selected top tab chooses domestic or international. Example: Japanese locale, index 3,
    // second top tab selected, so the international tour WebView steps back. Other locales handle
    // only index 2. Flights are tried only when the first top tab is not selected, because its web
    // view is page 1.
    if (LocaleUtil.isJapaneseLocale()) {
      if (index == 2) {
        return !isFirstTabSelected() && goBackInTab(WebViewTab.BOOK_FLIGHTS_INTERNATIONAL);
      }
      if (index == 3) {
        return isFirstTabSelected()
            ? goBackInTab(WebViewTab.BOOK_A_TOUR_DOMESTIC)
            : goBackInTab(WebViewTab.BOOK_A_TOUR_INTERNATIONAL);
      }
    } else if (index == 2) {
      return !isFirstTabSelected() && goBackInTab(WebViewTab.BOOK_FLIGHTS_INTERNATIONAL);
    }
    return false;
  }

  protected void addTabListener(int index, int count) {
    // Each call adds another listener, so calling it twice makes every tab selection reach two
    // listeners.
    tabLayout.addOnTabSelectedListener(new DrawerMenuTabListener(analyticsTracker, index, count, preferences));
  }
}
