/*
 * Supplies two pages to a pager host: position 0 is the domestic search page and every other
 * position is the international one, and the tab titles come from string resources read through
 * the owning fragment. instantiateItem records whichever fragment ends up at each position in
 * public fields, so outside code can reach the live page instances.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.DomesticSearchFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.InternationalSearchFragment;

public class FlightStatusPagerAdapter extends FragmentStatePagerAdapter {

    private final FlightStatusFragment context;

    public Fragment domesticFragment;

    public Fragment internationalFragment;

    public FlightStatusPagerAdapter(FlightStatusFragment context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state instead of calling
        // getItem, so the references are captured here rather than in getItem. Both fields stay
        // null until their page has been instantiated.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                domesticFragment = fragment;
                break;
            case 1:
                internationalFragment = fragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new DomesticSearchFragment();
        } else {
            return new InternationalSearchFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ?
                context.getString(R.string.domestic_route_tab) :
                context.getString(R.string.international_route_tab);
    }

}
