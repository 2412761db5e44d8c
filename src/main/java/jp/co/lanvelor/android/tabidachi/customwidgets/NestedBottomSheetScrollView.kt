/*
 * Stops its own scrolling while the content is at the top, until a touch drags upward. The top
 * flag is set from the scroll position, cleared by an upward drag, and can be set from outside
 * with setTop.
 */
package jp.co.lanvelor.android.tabidachi.customwidgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 下スクロールした場合にBottomSheetとして振る舞うNestedScrollView
 */
class NestedBottomSheetScrollView(context: Context, attrs: AttributeSet) :
    NestedScrollView(context, attrs) {
    private var top = true

    private var dragStartY = 0f

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        top = y == 0
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragStartY > ev.y) {
                    top = false
                }
            }
            else -> {
                // do nothing
            }
        }
        // Touches are used up without scrolling when the content cannot scroll either way or top
        // is still true. For example, a drag from y=300 to y=250 clears top, so super scrolls.
        return if ((canScrollVertically(1) || canScrollVertically(-1)) && !top) {
            super.onTouchEvent(ev)
        } else {
            true
        }
    }

    fun setTop(top: Boolean) {
        this.top = top
    }
}
