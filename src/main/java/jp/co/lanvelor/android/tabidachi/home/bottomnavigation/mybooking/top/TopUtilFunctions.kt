/*
 * Groups a TopMessageView and TopDeeplinkUtils so both travel as one value.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

data class TopUtilFunctions(
    val topToastUtils: TopMessageView,
    val topDeeplinkUtils: TopDeeplinkUtils
)
