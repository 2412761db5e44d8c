/*
 * Lets a presenter show the new-message and notice icons.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

interface TopSkeletonView {
    fun showNewMessageIcon()
    fun showNoticeIcon()
}
