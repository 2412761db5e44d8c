package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * プルリフレッシュ通知
 */
interface RefreshListener { fun onRefresh() }
