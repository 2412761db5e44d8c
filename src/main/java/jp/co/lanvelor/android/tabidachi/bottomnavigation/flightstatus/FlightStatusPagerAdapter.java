/*
 * Supplies the two tabs of the flight status screen to a view pager, with domestic at position 0
 * and international at position 1. getItem creates a fresh search fragment when the pager needs
 * one, and getPageTitle reads the tab labels through the owning FlightStatusFragment.
 * instantiateItem records whichever fragment instance is actually placed at each position, so
 * getFragment can hand it back later.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.DomesticSearchFragment;
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.InternationalSearchFragment;

@SuppressWarnings("WeakerAccess")
public class FlightStatusPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Null until instantiateItem has run for the matching position.
     */
    public Fragment createdDomesticFragment;
    public Fragment createdInternationalFragment;
    /**
     * Used only to resolve string resources for the tab titles.
     */
    private final FlightStatusFragment fragment;

    public FlightStatusPagerAdapter(FlightStatusFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new DomesticSearchFragment();
                break;
            case 1:
                fragment = new InternationalSearchFragment();
                break;
            default:
                fragment = new InternationalSearchFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = this.fragment.getString(R.string.domestic_route_tab);
                break;
            case 1:
                title = this.fragment.getString(R.string.international_route_tab);
                break;
            default:
                title = this.fragment.getString(R.string.international_route_tab);
                break;
        }
        return title;
    }

    @NonNull
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                createdDomesticFragment = fragment;
                break;
            case 1:
                createdInternationalFragment = fragment;
                break;
        }
        return fragment;
    }

    /**
     * Returns null for a page not yet instantiated, and any index other than 0 falls back to the
     * international fragment.
     */
    public Fragment getFragment(int visibleIndex) {
        Fragment fragment;
        switch (visibleIndex) {
            case 0:
                fragment = createdDomesticFragment;
                break;
            case 1:
                fragment = createdInternationalFragment;
                break;
            default:
                fragment = createdInternationalFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
