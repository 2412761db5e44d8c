/*
 * Feeds a two-tab ViewPager with the domestic and international reservation-search fragments and
 * their tab titles. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
 * getItem and getPageTitle share the same position mapping, and any position other than 0 or 1
 * falls back to the international page.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.co.lanvelor.android.tabidachi.R

class ReservationSearchPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * This count must stay in step with the position branches in getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 2
    }

    /**
     * Returns a new fragment instance on each call.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> DomesticReservationSearchFragment()
            1 -> InternationalReservationSearchFragment()
            else -> InternationalReservationSearchFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.domestic_route_tab)
            1 -> context.getString(R.string.international_route_tab)
            else -> context.getString(R.string.international_route_tab)
        }
    }
}
