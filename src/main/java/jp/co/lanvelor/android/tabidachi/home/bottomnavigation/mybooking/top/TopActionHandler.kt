package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * One callback per tappable element on the top screen.
 */
interface TopActionHandler {
    fun onSeeAllClick()
    fun onReselectClick()
    fun onRecommendClick()
    fun onFavoriteListClick()
    fun onNoticeClick()
    fun onMenuClick()
    fun onLoginClick()
    fun onJoinAmcClick()
}
