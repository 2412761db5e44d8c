package jp.co.lanvelor.android.tabidachi.customwidgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.view.View

/**
 * A WebView placed inside a scrolling parent: vertical drags are offered to the parent first
 * (nested scrolling), and what the parent leaves is scrolled by the page.
 */
class NestedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private val consumed = IntArray(2)
    private val offset = IntArray(2)
    private var lastY = 0

    init {
        isNestedScrollingEnabled = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                var dy = lastY - y
                lastY = y
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) dy -= consumed[1]
                val before = scrollY
                scrollBy(0, dy)
                val used = scrollY - before
                dispatchNestedScroll(0, used, 0, dy - used, offset)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll()
        }
        return super.onTouchEvent(event)
    }

}
