/*
 * Scrolls a horizontal list one item left or right when an arrow is clicked. The current position
 * comes from either the first visible or the first fully visible item, as isFirstVisiblePosition
 * picks.
 */
package jp.co.lanvelor.android.tabidachi.util

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollArrowClickListener(
    private val recyclerView: RecyclerView,
    private val itemListSize: Int,
    private val isLeft: Boolean,
    private val isFirstVisiblePosition: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val currentPosition = if (isFirstVisiblePosition) manager.findFirstVisibleItemPosition() else manager.findFirstCompletelyVisibleItemPosition()
        val scroller = SnapSmoothScroller(recyclerView.context)

        // Does nothing at either end: left from position 0, or right from itemListSize - 1. With 5
        // items, scrolling right stops at 4.
        if (currentPosition == if (isLeft) 0 else itemListSize - 1) return
        scroller.targetPosition = if (isLeft) currentPosition - 1 else currentPosition + 1

        manager.startSmoothScroll(scroller)
    }

    class SnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            // Lines the target item up with the start edge instead of scrolling it only just into
            // view.
            return SNAP_TO_START
        }
    }
}
