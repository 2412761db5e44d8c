/*
 * Holds the calendar's allowed date range and the current departure and return selection, and
 * answers the per-day questions the day binder asks while drawing. The range is fixed at
 * construction from the time source's current time, shifted back by the type's daysAgo and forward
 * by its daysLater. Each CalendarDay is turned into a DateTime through localDateToDateTime before
 * it is compared. For timeline event dates with an offset, both sides of a comparison are moved
 * into that offset's zone. Within this class, updateSelectDate is the only method that changes the
 * selection.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import jp.co.lanvelor.android.tabidachi.timeline.toDateTimeZone
import jp.co.lanvelor.android.tabidachi.timeline.toZonedDateTime
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class CalendarDayManager(
        val type: CalendarType,
        val timeSource: TimeSource,
        val initialDisplayDate: DateTime?,
        val initialDisplayReturnDate: DateTime?,
        val timeOffset: Float? = null) {
    /**
     * These start from the initial dates and are replaced by updateSelectDate. As public vars,
     * callers can also set them directly.
     */
    var selectedDate = initialDisplayDate
    var selectedReturnDate = initialDisplayReturnDate
    /**
     * Computed only once, so the range does not move while the manager lives. For example, with a
     * daysLater of 30, endDate stays 30 days after the time of construction.
     */
    val startDate = dateTimeWithZone(timeSource.localNow().minusDays(type.daysAgo))
    val endDate = dateTimeWithZone(timeSource.localNow().plusDays(type.daysLater))
    /**
     * Returns the value unchanged unless the calendar is for timeline event dates and an offset
     * was given.
     */
    fun dateTimeWithZone(dateTime: DateTime) : DateTime {
        var zonedDateTime = dateTime
        if(type == CalendarType.TIMELINE_EVENT_DATE && timeOffset != null) {
            zonedDateTime = toZonedDateTime(zonedDateTime,timeOffset)
        }
        return zonedDateTime
    }

    fun isThisMonth(day: CalendarDay) : Boolean {
        return day.owner == DayOwner.THIS_MONTH
    }

    fun isInactiveDate(day: CalendarDay) : Boolean {
        return isDateBefore(localDateToDateTime(day.date), startDate) || isDateAfter(localDateToDateTime(day.date), endDate)
    }

    fun isToday(day: CalendarDay) : Boolean {
        return isDateEqualTo(dateTimeWithZone(timeSource.localNow()), localDateToDateTime(day.date))
    }

    fun isSundayOrHoliday(day: CalendarDay) : Boolean {
        val date = localDateToDateTime(day.date)
        return isHoliday(date) || date.dayOfWeek == DateTimeConstants.SUNDAY
    }

    fun isSelectedDate(day: CalendarDay) : Boolean {
        return selectedDate?.let { isDateEqualTo(it , localDateToDateTime(day.date)) } ?: false
    }

    fun isSelectedReturnDate(day: CalendarDay) : Boolean {
        return selectedReturnDate?.let { isDateEqualTo(it, localDateToDateTime(day.date))} ?: false
    }

    /**
     * True only for a day that matches both the departure and the return. It is false whenever
     * either date is unset.
     */
    fun isDayTrip(day: CalendarDay) : Boolean {
        if(selectedDate != null && selectedReturnDate != null){
            return isDateEqualTo(localDateToDateTime(day.date), selectedDate!!) && isDateEqualTo(localDateToDateTime(day.date), selectedReturnDate!!)
        }
        return false
    }

    fun isBetweenSelectedDates(day: CalendarDay) : Boolean {
        if(selectedDate != null && selectedReturnDate != null){
            return isDateAfter(localDateToDateTime(day.date), selectedDate!!) && isDateBefore(localDateToDateTime(day.date), selectedReturnDate!!)
        }
        return false
    }

    fun isRoundTrip() : Boolean {
        return type == CalendarType.BOOK_FLIGHTS_ROUND_TRIP
    }

    /**
     * With an offset, a timeline day becomes noon on that date in the offset's zone. Other types
     * use the toDateTime conversion.
     */
    fun localDateToDateTime(date: LocalDate) : DateTime{
        if(type == CalendarType.TIMELINE_EVENT_DATE && timeOffset != null) {
            return DateTime(date.year, date.monthValue, date.dayOfMonth, 12, 0, timeOffset.toDateTimeZone())
        }
        return date.toDateTime()
    }

    /**
     * A round trip takes two taps. With a departure set but no return, a tap that isDateBefore
     * places before the departure moves the departure; any other tap sets the return. With both
     * set, or neither, the tap starts a new departure and clears the return. Example: departure on
     * day 10, a tap on day 15 sets the return to 15; a further tap on day 20 makes 20 the
     * departure with no return. One-way calendars just replace the departure.
     */
    fun updateSelectDate(selectedDay: CalendarDay) {
        if(isRoundTrip()){
            if(selectedDate != null && selectedReturnDate == null){
                if(isDateBefore(localDateToDateTime(selectedDay.date), selectedDate!!)){
                    selectedDate = localDateToDateTime(selectedDay.date)
                }else{
                    selectedReturnDate = localDateToDateTime(selectedDay.date)
                }
            }else{
                selectedDate = localDateToDateTime(selectedDay.date)
                selectedReturnDate = null
            }
        }else{
            selectedDate = localDateToDateTime(selectedDay.date)
        }
    }

    /**
     * The year and month of endDate, which is the last month the allowed range reaches.
     */
    fun getEndMonth() : YearMonth {
        return YearMonth.of(endDate.year, endDate.monthOfYear)
    }

    fun getStartMonth() : YearMonth {
        return YearMonth.of(startDate.year, startDate.monthOfYear)
    }
}
