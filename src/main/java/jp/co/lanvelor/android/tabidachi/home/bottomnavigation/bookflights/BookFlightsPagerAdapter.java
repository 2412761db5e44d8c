/*
 * Supplies the two booking-flight pages, domestic at position 0 and international at position 1,
 * to the pager. It keeps references to the fragments the manager actually attaches, and it reloads
 * the international page's URL each time that page becomes the primary item. getItem only creates
 * new fragments; instantiateItem records whichever instance is used, including one the manager
 * restored.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.TabWebViewFragment;

public class BookFlightsPagerAdapter extends FragmentStatePagerAdapter {
    private final BookFlightsFragment host;
    public Fragment domesticFragment;
    public TabWebViewFragment internationalFragment;
    /**
     * Starts at -1, so the first setPrimaryItem call always counts as a change.
     */
    int currentPosition = -1;

    public BookFlightsPagerAdapter(BookFlightsFragment host, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = host;
    }

    private boolean isPositionChanged(int position) {
        return this.currentPosition != position;
    }

    private boolean isSecondPage(int position) {
        return position == 1;
    }

    /**
     * Any index other than 0 returns the international page. Either one is null until
     * instantiateItem has run for it.
     */
    public Fragment getFragment(int index) {
        if(index == 0) {
            return domesticFragment;
        } else {
            return internationalFragment;
        }
    }

    @Override
    public int getCount() {
        return 2; //number of pages
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        if (position == 0) { //domestic
            return new BookDomesticFlightsFragment();
        } else { //international
            return new BookFlightsInternationalFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) { //domestic
            return host.getString(R.string.domestic_route_tab);
        } else { //international
            return host.getString(R.string.international_route_tab);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a restored fragment instead of a new one from getItem, so the
        // references are taken here.
        Fragment f = (Fragment) super.instantiateItem(container, position);

        switch (position) {
            case 0:
                this.domesticFragment = f;
                break;
            case 1:
                // The cast needs page 1 to be a TabWebViewFragment, which holds because getItem
                // creates BookFlightsInternationalFragment there.
                this.internationalFragment = (TabWebViewFragment) f;
                break;
        }

        return f;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This method is called often for the same page, so the check makes loadUrl run only when
        // the primary page changes. For example, moving from 0 to 1 loads; later calls at 1 do
        // not; going 1, 0, 1 loads again.
        if(isPositionChanged(position)) {
            this.currentPosition = position;
            if (isSecondPage(position)) {
                ((TabWebViewFragment) object).loadUrl(false);
            }
        }
        super.setPrimaryItem(container, position, object);
    }

}
