/*
 * Bundles the notice and menu button click callbacks.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

data class TopToolBarAreaListeners(
    val onNoticeButtonClickListener: RefreshListener,
    val onMenuButtonClickListener: RefreshListener,
)
