/*
 * Declares two callbacks that report scrolling has reached the top or the bottom.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * スクロールリスナー
 */
interface ScrollListener {
    fun onScrollToTop()
    fun onScrollToBottom()
}
