/*
 * A ViewPager whose swipe paging can be switched off: while the flag is false both touch hooks
 * return false without calling the superclass, so the pager neither intercepts nor handles touches
 * and its pages receive them.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPagerを制御するクラス
 */
@SuppressWarnings("PMD.DataClass")
class BottomNavigationViewPager(context: Context, attr: AttributeSet) : ViewPager(context, attr) {

    /** ページング操作が可能かどうか */
    private var pagingEnabled: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    /**
     * Takes effect from the next touch event; only touch handling is gated, so page changes made
     * in code still work.
     */
    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
