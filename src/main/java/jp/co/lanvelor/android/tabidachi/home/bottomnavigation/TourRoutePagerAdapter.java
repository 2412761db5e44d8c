/*
 * Pager adapter for the tour screen, with two pages: domestic at position 0 and international at
 * 1, both titled from string resources. getItem creates fresh fragments, while instantiateItem
 * records whichever instance the pager attaches, restored or new. That record lets getTabFragment
 * give SwipeableTabFragment the live WebView page.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.lanvelor.android.tabidachi.R;

class TourRoutePagerAdapter extends FragmentStatePagerAdapter {

  private final ReserveTourFragment context;

  public TabWebViewFragment domesticFragment;

  public TabWebViewFragment internationalFragment;

  TourRoutePagerAdapter(ReserveTourFragment context, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.context = context;
  }

  /**
   * Any position other than 0 returns the international page, and either field stays null until
   * its page is instantiated.
   */
  Fragment getTabFragment(int position) {
    return position == 0 ? domesticFragment : internationalFragment;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return new ReserveTourFragment.BookDomesticTourFragment();
    } else {
      return new ReserveTourFragment.BookInternationalTourFragment();
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return position == 0
        ? context.getString(R.string.domestic_tour_route_tab)
        : context.getString(R.string.international_tour_route_tab);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment restored from saved state rather than one from getItem,
    // which is why the fields are set here and not in getItem.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    switch (position) {
      case 0:
        // These casts require both page fragments to extend TabWebViewFragment.
        domesticFragment = (TabWebViewFragment) fragment;
        break;
      case 1:
        internationalFragment = (TabWebViewFragment) fragment;
        break;
    }
    return fragment;
  }
}
