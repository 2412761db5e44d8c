/*
 * Binds the weekday label of a header cell and fills it from a string resource id.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R

class DayOfWeekViewHolder(val view: View) {

    @BindView(R.id.day_of_the_week_text)
    lateinit var dayOfWeekTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * resourceId must name a string resource.
     */
    fun display(resourceId: Int) {
        dayOfWeekTextView.text = view.context.getString(resourceId)
    }
}
