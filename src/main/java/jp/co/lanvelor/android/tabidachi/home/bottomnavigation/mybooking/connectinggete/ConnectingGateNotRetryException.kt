package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

/**
 * 接続ゲートAPI処理(リトライあり)で発生するException
 * リトライしないことを表す
 */
@Suppress("MemberVisibilityCanBePrivate")
class ConnectingGateNotRetryException : Exception()
