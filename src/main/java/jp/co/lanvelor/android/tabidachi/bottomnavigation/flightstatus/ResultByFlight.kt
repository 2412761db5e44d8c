package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

/**
 * Both fields are nullable because Gson leaves keys missing from the JSON as null.
 */
data class ResultByFlight(val status: String?, val message: String?)
