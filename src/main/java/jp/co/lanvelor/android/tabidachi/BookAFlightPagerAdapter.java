/*
 * Provides the two book-a-flight tabs: position 0 is the domestic form and any other position is
 * the international web view. instantiateItem records each fragment, whether new or restored by
 * FragmentStatePagerAdapter, so getFragment can return it. setPrimaryItem tells the international
 * tab to load its URL only when the primary tab changes.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class BookAFlightPagerAdapter extends FragmentStatePagerAdapter {

    static final int DEFAULT_TAB_POSITION = -1;
    static final int INTERNATIONAL_TAB_POSITION = 1;
    private final SwipeableBookAFlightFragment fragment;
    public Fragment createdDomesticFragment;
    public TabWebViewFragment createdInternationalFragment;
    /**
     * Starts at -1 so the first setPrimaryItem call always counts as a change. Showing tab 0 and
     * then tab 1 loads once; more calls for tab 1 do nothing; going back to 0 and then to 1 loads
     * again.
     */
    int lastTabPosition = DEFAULT_TAB_POSITION;

    public BookAFlightPagerAdapter(SwipeableBookAFlightFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new BookADomesticFlightFragment() : new BookAInternationalFlightFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? fragment.getString(R.string.domestic_route_tab) : fragment.getString(R.string.international_route_tab);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                createdDomesticFragment = createdFragment;
                break;
            case 1:
                // The cast requires the fragment at position 1 to be a TabWebViewFragment, which
                // BookAInternationalFlightFragment is.
                createdInternationalFragment = (TabWebViewFragment) createdFragment;
                break;
            default:
                break;
        }

        return createdFragment;
    }

    /**
     * Returns null for a position whose fragment has not been instantiated yet.
     */
    public Fragment getFragment(int position) {
        return position == 0
                ? createdDomesticFragment
                : createdInternationalFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if(isFirstInvoke(position)) {
            lastTabPosition = position;
            if (isInternational(position))
                ((TabWebViewFragment) object).loadUrl();
        }
        super.setPrimaryItem(container, position, object);
    }

    private boolean isFirstInvoke(int position) {
        return lastTabPosition != position;
    }

    private boolean isInternational(int position) {
        return position == INTERNATIONAL_TAB_POSITION;
    }
}
