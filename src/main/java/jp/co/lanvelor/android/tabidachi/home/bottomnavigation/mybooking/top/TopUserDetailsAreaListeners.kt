/*
 * Bundles the RefreshListener callbacks for the login, join-AMC and user details area taps.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

data class TopUserDetailsAreaListeners(
    val onLoginButtonClickListener: RefreshListener,
    val onJoinAmcButtonClickListener: RefreshListener,
    val onUserDetailsAreaClickListener: RefreshListener,
)
