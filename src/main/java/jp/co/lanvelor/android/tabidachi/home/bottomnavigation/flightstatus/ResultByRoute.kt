package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

/**
 * result "OK" means success; otherwise code is checked against the non-codeshare error list.
 */
data class ResultByRoute(val result: String?, val code: String?, val message: String?)
