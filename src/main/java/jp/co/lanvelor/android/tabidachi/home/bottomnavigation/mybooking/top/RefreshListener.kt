package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

/**
 * プルリフレッシュ通知
 */
abstract class RefreshListener { abstract fun onClicked() }
