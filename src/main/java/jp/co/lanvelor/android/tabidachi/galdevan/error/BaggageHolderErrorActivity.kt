package jp.co.lanvelor.android.tabidachi.galdevan.error

import android.os.Bundle
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.R

/**
 * Error screen started by GaldeVanActivity when a passenger with checked baggage asks to cancel check-in. It is the common error screen with its own message; closing it
 * returns result code 2 like CommonErrorActivity.
 */
class BaggageHolderErrorActivity : CommonErrorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.error_content_text_view).setText(R.string.online_checkin_error_baggage_holder_message)
    }
}
