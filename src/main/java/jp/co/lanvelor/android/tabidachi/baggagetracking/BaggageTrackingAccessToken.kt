/*
 * Checks whether a stored access token is still within its retention period, which is held as a
 * string of epoch milliseconds. The check converts that string to a DateTime and compares it with
 * the current time from the supplied TimeSource.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import androidx.annotation.VisibleForTesting
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.parseDateTime
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * アクセストークンの保存期限を管理する。
 */
data class BaggageTrackingAccessToken(val accessToken : String, private val lastTimeRetentionPeriod: String) {
    /**
     * UNIX-TIMEをDateTimeに変換する
     */
    @VisibleForTesting
    fun formatUnixTime(unixTimeString : String, context: Context) : DateTime {
        // The string must hold a whole number of milliseconds since the epoch; anything else makes
        // toLong throw NumberFormatException.
        val date = Date.from(Instant.ofEpochMilli(unixTimeString.toLong()))
        var yyyyMMddHHmmss = context.getString(R.string.yyyyMMddHHmmss)
        // The same resource pattern both formats the date here and parses it on the next line, so
        // the round trip uses the default locale and time zone.
        val sdf = SimpleDateFormat(yyyyMMddHHmmss, Locale.getDefault())
        return sdf.format(date).parseDateTime(yyyyMMddHHmmss)
    }

    /**
     * アクセストークンの有効期限が切れていないか確認する。
     */
    fun isWithinRetentionPeriod(timeSource: TimeSource, context: Context): Boolean {
        // An expiry equal to the current instant still counts as valid; only a later current time
        // returns false.
        return !timeSource.now().isAfter(formatUnixTime(lastTimeRetentionPeriod, context))
    }
}
