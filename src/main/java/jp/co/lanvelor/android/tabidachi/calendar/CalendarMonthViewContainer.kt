package jp.co.lanvelor.android.tabidachi.calendar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.kizitonwose.calendarview.ui.ViewContainer

/*
Used for rendering each month header with the year and month text views inside
*/
class CalendarMonthViewContainer(view: View) : ViewContainer(view) {
    @BindView
    lateinit var yearTextView: TextView
    @BindView
    lateinit var monthTextView: TextView
    @BindView
    lateinit var englishMonthAndYearTextView: TextView
    @BindView
    lateinit var japaneseMonthAndYearArea: LinearLayout

    init {
        // Binding runs in init, so the lateinit views are set before any caller reads them;
        // reading one earlier throws.
        ButterKnife.bind(this, view)
    }
}
