/*
 * Tracks a page indicator's dots as size levels and moves the focus one step at a time with next()
 * or previous(). Lists of five dots or fewer keep every dot large and only move the focus. Longer
 * lists keep a run of large dots around the focus and taper the edges through medium and small
 * levels, hiding the dots beyond them. When the focused dot passes dotBound, the new scroll offset
 * goes to the listener. getDots hands out the live array, so callers see each change.
 */
package app.pageindicator

/**
 * Keeps the size level of every dot and the scroll offset while the
 * selection moves one step at a time through next() or previous().
 */
class DotState(
        count: Int,
        private val dotSize: Int,
        private val dotSpacing: Int,
        private val dotBound: Int,
        private val dotSizes: Map<Byte, Int>,
        private val scrollListener: ScrollTargetListener?
) {
    /**
     * One size level per dot, using the constants in the companion object.
     */
    private val dots: ByteArray = ByteArray(count)
    private var position: Int = 0
    private var scrollOffset: Int = 0

    init {
        if (count > 0)
            dots[0] = DOT_LARGE_FOCUSED

        // For count 8 this yields [6,5,5,5,4,2,0,0]: four large dots, then one medium and one
        // small, then the rest hidden.
        if (count <= 5) {
            for (pos in 1 until count)
                dots[pos] = DOT_LARGE
        } else {
            for (pos in 1..3)
                dots[pos] = DOT_LARGE

            dots[4] = DOT_MEDIUM_FOCUSED

            if (count > 5)
                dots[5] = DOT_SMALL_FOCUSED

            for (pos in 6 until count)
                dots[pos] = DOT_HIDDEN
        }
    }


    private fun updateLargeForward() {
        dots[position] = DOT_LARGE_FOCUSED
        dots[position - 1] = DOT_LARGE
        // Once four large dots sit behind the new focus, the oldest one becomes medium. Example
        // from [6,5,5,5,4,2,0,0]: reaching position 5 gives [2,4,5,5,5,6,3,1].
        if (position > 3 && dots[position - 1] == DOT_LARGE && dots[position - 2] == DOT_LARGE && dots[position - 3] == DOT_LARGE && dots[position - 4] == DOT_LARGE) {
            dots[position - 4] = DOT_MEDIUM_FOCUSED
            if (position - 5 >= 0) {
                dots[position - 5] = DOT_SMALL_FOCUSED
                val tinyIndex = mutableListOf<Int>()
                // Hides each dot before the new small one, walking back until it meets a dot that
                // is already hidden.
                for (h in (position - 6) downTo 0) {
                    if (dots[h] == DOT_HIDDEN) {
                        break
                    }
                    tinyIndex.add(h)
                }
                for (i in tinyIndex) {
                    dots[i] = DOT_HIDDEN
                }
            }
        }
        // Raises the next dot to at least medium, and the one after it to at least small. A dot
        // that is already larger is never shrunk.
        if (position + 1 < dots.size && dots[position + 1] < DOT_MEDIUM) {
            dots[position + 1] = DOT_MEDIUM
            if (position + 2 < dots.size && dots[position + 2] < DOT_SMALL) {
                dots[position + 2] = DOT_SMALL
            }
        }
        // This is the right edge of the focused dot. With dotSize 6, spacing 4 and position 5 it
        // is 56, so a dotBound of 40 gives an offset of 16.
        val viewPosition = position * (dotSize + dotSpacing) + dotSize
        if (viewPosition > dotBound) {
            scrollOffset = viewPosition - dotBound
            scrollListener?.onTargetChanged(scrollOffset)
        }
    }

    /**
     * With five dots or fewer, every dot stays large and only the focus moves.
     */
    private fun updateSmallForward() {
        dots[position] = DOT_LARGE_FOCUSED
        dots[position - 1] = DOT_LARGE
    }

    private fun updateLargeBackward() {
        dots[position] = DOT_LARGE_FOCUSED
        dots[position + 1] = DOT_LARGE
        // Mirrors updateLargeForward. Once four large dots lie ahead of the focus, the farthest
        // one becomes medium.
        if (position < dots.size - 4 && dots[position + 1] == DOT_LARGE && dots[position + 2] == DOT_LARGE && dots[position + 3] == DOT_LARGE && dots[position + 4] == DOT_LARGE) {
            dots[position + 4] = DOT_MEDIUM_FOCUSED
            if (position + 5 < dots.size) {
                dots[position + 5] = DOT_SMALL_FOCUSED
                val tinyIndex = mutableListOf<Int>()
                for (h in (position + 6) until dots.size) {
                    if (dots[h] == DOT_HIDDEN) {
                        break
                    }
                    tinyIndex.add(h)
                }
                for (i in tinyIndex) {
                    dots[i] = DOT_HIDDEN
                }
            }
        }
        if (position - 1 >= 0 && dots[position - 1] < DOT_MEDIUM) {
            dots[position - 1] = DOT_MEDIUM
            if (position - 2 >= 0 && dots[position - 2] < DOT_SMALL) {
                dots[position - 2] = DOT_SMALL
            }
        }
        // If the left edge of the focused dot is before the current offset, the offset moves back
        // so that edge sits at it.
        if ((dotSize + dotSpacing) * position < scrollOffset) {
            scrollOffset = position * (dotSize + dotSpacing)
            scrollListener?.onTargetChanged(scrollOffset)
        }
    }

    private fun updateSmallBackward() {
        dots[position] = DOT_LARGE_FOCUSED
        dots[position + 1] = DOT_LARGE
    }

    /**
     * Any level that is missing from dotSizes gives 0.
     */
    fun getDotSize(type: Byte) = dotSizes[type] ?: 0

    fun getDots() = dots

    fun getPosition() = position

    fun next() {
        // Stops at the last dot. With no dots, dots.size - 1 is -1, so the call also returns at
        // once.
        if (position >= dots.size - 1) return
        position++

        if (dots.size <= 5) {
            updateSmallForward()
        } else {
            updateLargeForward()
        }
    }

    fun previous() {
        if (position == 0) return
        position--
        if (dots.size <= 5) {
            updateSmallBackward()
        } else {
            updateLargeBackward()
        }
    }



    /**
     * Higher numbers mean bigger dots, and comparisons such as < DOT_MEDIUM rely on this order.
     */
    companion object {
        private const val DOT_HIDDEN: Byte = 0
        private const val DOT_SMALL: Byte = 1
        private const val DOT_SMALL_FOCUSED: Byte = 2
        private const val DOT_MEDIUM: Byte = 3
        private const val DOT_MEDIUM_FOCUSED: Byte = 4
        private const val DOT_LARGE: Byte = 5
        private const val DOT_LARGE_FOCUSED: Byte = 6
    }

    /**
     * Gets the new offset in the same units as dotSize and dotSpacing.
     */
    interface ScrollTargetListener {
        fun onTargetChanged(target: Int)
    }
}
