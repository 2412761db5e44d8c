package formatter

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.timeline.TimelineTimeOffsetDisplayInfo
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTimeZone
import kotlin.math.abs

/**
 * Display and screen-reader texts of the timeline screens: the day change of an arrival, dates and
 * time zones. (Its callers in timeline/ imported it under several package names; this is the one
 * copy, with the members they call.)
 */
object DayChangeFormatter {

    /**
     * The spoken day change of an arrival, null when it lands on the departure day. Japanese texts
     * always take the count; other languages use the singular text, without the count, for one
     * day (the rule of the My Booking cards).
     */
    @JvmStatic
    fun getDayChangeText(dayChangeCount: Int?, context: Context): String? {
        if (dayChangeCount == null || dayChangeCount == 0) return null
        val future = dayChangeCount > 0
        val count = abs(dayChangeCount)
        return if (!LocaleUtil.isJapaneseLocale() && count == 1) {
            context.getString(
                if (future) R.string.accessibility_day_change_indicator_future_day
                else R.string.accessibility_day_change_indicator_past_day
            )
        } else {
            val resId = if (LocaleUtil.isJapaneseLocale()) {
                if (future) R.string.accessibility_day_change_indicator_future_day
                else R.string.accessibility_day_change_indicator_past_day
            } else {
                if (future) R.string.accessibility_day_change_indicator_future_days
                else R.string.accessibility_day_change_indicator_past_days
            }
            context.getString(resId, count.toString())
        }
    }

    @JvmStatic
    fun format(dayChangeCount: Int?, context: Context): String? = getDayChangeText(dayChangeCount, context)

    /** The UTC offset of a time zone id today, e.g. "Asia/Tokyo" -> "UTC+09:00". */
    @JvmStatic
    fun format(timeZoneId: String): String {
        val zone = try {
            DateTimeZone.forID(timeZoneId)
        } catch (e: IllegalArgumentException) {
            return timeZoneId
        }
        val offsetMinutes = zone.getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offsetMinutes < 0) "-" else "+"
        return "UTC%s%02d:%02d".format(sign, abs(offsetMinutes) / 60, abs(offsetMinutes) % 60)
    }

    @JvmStatic
    fun formatTimeZone(timeZoneId: String): String = format(timeZoneId)

    /** The name an event's time offset was chosen under: airport, major city, else the zone id. */
    @JvmStatic
    fun formatTimeZone(context: Context, displayInfo: TimelineTimeOffsetDisplayInfo): String =
        displayInfo.airportName
            ?: displayInfo.majorCityEnum?.let { context.getString(it.resourceId) }
            ?: displayInfo.timeZoneId
            ?: ""

    /** A date as the screen reader gets it: the displayed date text itself. */
    @JvmStatic
    fun format(context: Context, date: String): String = date

    @JvmStatic
    fun formatDateDescription(context: Context, dateText: String): String = format(context, dateText)

    @JvmStatic
    fun getContentDescription(context: Context, dateText: String): String = format(context, dateText)
}
