/*
 * Builds the pages of a month pager. Page n shows the month of today plus n months, and the
 * fragment receives that month through its "displayDate" argument. When a page becomes primary,
 * its date view models are recomputed and redrawn, and so are those of the page on each side. A
 * change of primary position also triggers notifyDataSetChanged.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.ViewGroup

import org.joda.time.DateTime

class CalendarDialogPagerAdapter(fm: FragmentManager, private val today: DateTime) : FragmentPagerAdapter(fm) {

    /**
     * Starts at -1, so the first setPrimaryItem call always notifies.
     */
    private var lastPrimaryPosition: Int = -1

    override fun getItem(position: Int): Fragment {

        val fragment = DateGridFragment()
        val bundle = Bundle()
        val month = today.plusMonths(position)

        bundle.putSerializable("displayDate", month)

        fragment.arguments = bundle

        return fragment
    }

    /**
     * For a today of the 1st this gives 12 pages (offsets 0–11), and on any other day 13 pages
     * (offsets 0–12).
     */
    override fun getCount(): Int {
        //13 ⇅ 12
        return if(today.dayOfMonth == 1) 12 else 13
    }

    /**
     * 前後2ヶ月分のデータを読み込んでおく
     */
    override fun setPrimaryItem(container: ViewGroup,
            primaryPosition: Int,
            obj: Any) {

        if (obj !is DateGridFragment) {
            return
        }

        refresh(obj)

        // Neighbors are kept in range: page 0 has no previous page and the last page has no next.
        val prevIndex: Int? = if (primaryPosition > 0) primaryPosition - 1 else null

        val nextIndex: Int? = if (primaryPosition < count - 1) primaryPosition + 1 else null

        prevIndex?.apply { refreshFragment(container, this) }
        nextIndex?.apply { refreshFragment(container, this) }

        if (primaryPosition != lastPrimaryPosition) {
            lastPrimaryPosition = primaryPosition
            notifyDataSetChanged()
        }
        super.setPrimaryItem(container, primaryPosition, obj)

    }

    private fun refreshFragment(container: ViewGroup, position: Int) {
        // Returns the fragment already held for this position, or creates one through getItem, and
        // casts it to DateGridFragment.
        val fragment = this.instantiateItem(container, position)

        refresh(fragment as DateGridFragment)
    }

    private fun refresh(targetFragment: DateGridFragment) {
        // Fragments not attached to an activity are skipped.
        if (targetFragment.isAdded) {
            targetFragment.dateGridAdapter.dateViewModels = CalendarCalculator.dateViewModelsOfMonth(targetFragment.displayDate, targetFragment.timeSource)
            targetFragment.dateGridAdapter.notifyDataSetChanged()
        }
    }
}
