/*
 * Pairs two DeeplinkParameterHandler instances so callers can route a deeplink to either.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

data class TopDeeplinkUtils(
    val anotherPassengerBottomSheetFragment: DeeplinkParameterHandler,
    val selectPassengerBottomSheetFragment: DeeplinkParameterHandler
)
