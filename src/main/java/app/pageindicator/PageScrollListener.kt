/*
 * Turns a RecyclerView's horizontal scroll into page steps. It sums dx, takes the first visible
 * child's width as the page width, and rounds to the nearest page.
 */
package app.pageindicator

import androidx.recyclerview.widget.RecyclerView
import com.chahinem.pageindicator.PageIndicator
import kotlin.math.floor

class PageScrollListener(private val indicator: PageIndicator) : RecyclerView.OnScrollListener() {
    private var currentPage = 0
    private var totalDx = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalDx += dx
        val child = recyclerView.getChildAt(0)
        if (child != null) {
            // Example: with width 100, a totalDx of 149 gives floor(199/100) = 1, while 150 gives
            // 2.
            val newPosition = floor((totalDx + child.width / 2f) / child.width.toFloat()).toInt()
            if (currentPage != newPosition) {
                if (currentPage < newPosition)
                    // A jump of several pages still calls f() or g() only once.
                    indicator.f()
                else
                    indicator.g()
            }
            currentPage = newPosition
        }
    }
}
