package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * status "OK" means success; otherwise code is checked against the non-codeshare error list.
 */
data class ResultByRoute(val status: String?, val code: String?, val message: String?)
