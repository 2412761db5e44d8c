/*
 * Holds the text views and layout of one month header in the calendar view, each looked up by its
 * layout id when the container is created.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife

import com.kizitonwose.calendarview.ui.ViewContainer

/*
Used for rendering each month header with the year and month text views inside
*/
class CalendarMonthViewContainer(view: View) : ViewContainer(view) {
    @BindView(R.id.calendar_month_layout_year)
    lateinit var yearTextView: TextView
    @BindView(R.id.calendar_month_layout_month)
    lateinit var monthTextView: TextView
    @BindView(R.id.calendar_month_layout_month_and_year_of_english)
    lateinit var englishMonthAndYearTextView: TextView
    @BindView(R.id.calendar_month_layout_month_and_year_of_japanese)
    lateinit var japaneseMonthAndYearArea: LinearLayout

    init {
        // Binding must run here, before any caller reads the lateinit fields; reading one earlier
        // throws.
        ButterKnife.bind(this, view)
    }
}
