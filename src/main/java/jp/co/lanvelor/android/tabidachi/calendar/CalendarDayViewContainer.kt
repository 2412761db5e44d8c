/*
 * Holds a day cell's text view and its surrounding layout. ButterKnife binds both from the
 * inflated view in init, so the lateinit fields are ready once the constructor returns.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.kizitonwose.calendarview.ui.ViewContainer
import jp.co.lanvelor.android.tabidachi.R

class CalendarDayViewContainer(view: View) : ViewContainer(view) {
    @BindView(R.id.calendar_day_layout_day)
    lateinit var dayTextView: TextView

    @BindView(R.id.calendar_day_layout)
    lateinit var dayLayout: LinearLayout

    init {
        ButterKnife.bind(this, view)
    }
}
