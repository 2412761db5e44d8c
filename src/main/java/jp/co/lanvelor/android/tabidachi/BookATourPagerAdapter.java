/*
 * Supplies a two-page pager of tour web views: page 0 is the domestic tour fragment and every
 * other position the international one, with tab titles read from the owning fragment's string
 * resources. As pages are instantiated, it keeps references to the two fragments so the host can
 * reach them later through getFragment.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class BookATourPagerAdapter extends FragmentStatePagerAdapter {

    public TabWebViewFragment createdDomesticFragment;
    public TabWebViewFragment createdInternationalFragment;
    private final SwipeableBookATourFragment fragment;

    BookATourPagerAdapter(SwipeableBookATourFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;

    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new SwipeableBookATourFragment.BookADomesticTourWebViewFragment();
        } else {
            // 国際線
            return new SwipeableBookATourFragment.BookAInternationalTourWebViewFragment();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return fragment.getString(R.string.domestic_tour_route_tab);
        } else {
            return fragment.getString(R.string.international_tour_route_tab);
        }
    }

    /**
     * The superclass may return a fragment restored from saved state without calling getItem, so
     * the references are captured here rather than in getItem; positions other than 0 and 1 are
     * not recorded.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment item = (Fragment) super.instantiateItem(container, position);

        switch (position) {
            case 0:
                createdDomesticFragment = (TabWebViewFragment) item;
                break;
            case 1:
                createdInternationalFragment = (TabWebViewFragment) item;
                break;
        }
        return item;
    }

    /**
     * Returns null until the page at that position has been instantiated.
     */
    Fragment getFragment(int position) {
        if (position == 0) {
            return createdDomesticFragment;
        } else {
            return createdInternationalFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


    }
