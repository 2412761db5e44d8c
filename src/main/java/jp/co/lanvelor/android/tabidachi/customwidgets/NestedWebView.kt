package jp.co.lanvelor.android.tabidachi.customwidgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.view.View
import android.view.ViewConfiguration

/**
 * A WebView placed inside a scrolling parent: vertical drags are offered to the parent first
 * (nested scrolling), and what the parent leaves is scrolled by the page.
 */
class NestedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private val consumed = IntArray(2)
    private val offset = IntArray(2)
    private var lastY = 0
    private var downRawY = 0F
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        isNestedScrollingEnabled = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                downRawY = event.rawY
                dragging = false
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                var dy = lastY - y
                lastY = y
                // Once the finger has moved past the touch slop, the page's press is cancelled once.
                if (!dragging && Math.abs(event.rawY - downRawY) > touchSlop) {
                    dragging = true
                    val cancel = MotionEvent.obtain(event)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1]
                    lastY -= offset[1]
                }
                val before = scrollY
                scrollBy(0, dy)
                val used = scrollY - before
                if (dispatchNestedScroll(0, used, 0, dy - used, offset)) lastY -= offset[1]
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll()
        }
        return super.onTouchEvent(event)
    }

}
