/*
 * Turns an error string into text for the user: three fixed codes select localized string
 * resources, and any other string is shown with its HTML tags removed.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.stripHtmlTags

class FlightStatusErrorMessages(
    private val context: Context
) {
    companion object {
    }

    /**
     * Maps a known error code to its localized message; any other message is run through stripHtmlTags.
     */
    fun getErrorMessage(message: String): String {
        // Matching is exact and case-sensitive, so "default" or a code with stray spaces falls
        // through to the else branch and is shown as it is, after tag stripping.
        return when (message) {
            "NO_NETWORK_CONNECTION" -> {
                context.getString(R.string.no_network_connection)
            }
            "NON_CODE_SHARE" -> {
                context.getString(R.string.flight_status_non_code_share)
            }
            "DEFAULT" -> {
                context.getString(R.string.flight_status_default_error)
            }
            else -> {
                message.stripHtmlTags()
            }
        }
    }
}
