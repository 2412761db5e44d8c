/*
 * Fills each month header of the calendar with its year and month. Under a Japanese locale these
 * go into two separate number fields. Under any other locale they become one text, formatted with
 * a pattern taken from string resources.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime

class CalendarMonthBinder : MonthHeaderFooterBinder<CalendarMonthViewContainer> {
    override fun create(view: View): CalendarMonthViewContainer {
        return CalendarMonthViewContainer(view)
    }

    override fun bind(container: CalendarMonthViewContainer, month: CalendarMonth) {
        // Only the year and month are read from this value; the first day at noon just makes a
        // valid DateTime.
        val date = DateTime(month.year, month.month, 1, 12, 0)
        if (LocaleUtil.isJapaneseLocale()) {
            container.japaneseMonthAndYearArea.visibility = View.VISIBLE
            container.englishMonthAndYearTextView.visibility = View.GONE
            val year = date.year.toString()
            // This local shadows the month parameter, so from here on month is the month number as
            // text.
            val month = date.monthOfYear.toString()
            container.yearTextView.text = year
            container.monthTextView.text = month

        }else{
            container.japaneseMonthAndYearArea.visibility = View.GONE
            container.englishMonthAndYearTextView.visibility = View.VISIBLE
            val dateText = date.format(container.view.context.getString(R.string.dateformatter_pattern_for_calendar))
            container.englishMonthAndYearTextView.text = dateText
        }
    }
}
