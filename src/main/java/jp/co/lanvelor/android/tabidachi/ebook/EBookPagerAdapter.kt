/*
 * Supplies a three-tab pager: positions 0, 1 and 2 map to the all, downloaded and search e-book
 * fragments and their titles. Any other position falls back to the all tab. Only the visible tab's
 * fragment is resumed, and getItem builds a new fragment each time it is called.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.lanvelor.android.tabidachi.R

class EBookPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 3

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> EBookFragment()
            1 -> EBookDownloadedFragment()
            2 -> EBookSearchFragment()
            else -> EBookFragment()
        }
    }

    override fun getPageTitle(position: Int) = when (position) {
        0 -> context.getString(R.string.e_book_tab_title_all)
        1 -> context.getString(R.string.e_book_tab_title_downloaded)
        2 -> context.getString(R.string.e_book_tab_title_search)
        else -> context.getString(R.string.e_book_tab_title_all)
    }
}
