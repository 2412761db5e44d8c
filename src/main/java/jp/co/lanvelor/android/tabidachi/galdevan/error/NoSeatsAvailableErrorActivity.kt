package jp.co.lanvelor.android.tabidachi.galdevan.error

import android.os.Bundle
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.R

/**
 * Error screen started by GaldeVanActivity and MyBookingCheckinHelper when no seat can be assigned. It is the common error screen with its own message; closing it
 * returns result code 2 like CommonErrorActivity.
 */
class NoSeatsAvailableErrorActivity : CommonErrorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.error_content_text_view).setText(R.string.online_checkin_error_no_seats_available_message)
    }
}
