package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.widget.TextView

/**
 * The bag tag number is read out digit by digit by screen readers.
 */
object BaggageTrackingViewHelper {
    fun setUpBagTagNumberText(bagTagNumberText: TextView) {
        bagTagNumberText.contentDescription = bagTagNumberText.text.toString().toCharArray().joinToString(" ")
    }
}
