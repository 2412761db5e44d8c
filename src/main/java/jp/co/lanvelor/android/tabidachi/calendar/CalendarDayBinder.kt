/*
 * Draws each day cell of the calendar from the state held by a CalendarDayManager and sends taps
 * back into it. bind first resets every property that later branches may change. It then applies
 * its checks in a fixed order, so a later match overrides an earlier one: month ownership, today,
 * Sunday or holiday, selected departure, return, the range between them, the same-day trip, and
 * finally the out-of-range check. A tap updates the manager's selection and then invokes refresh,
 * so the caller can redraw the cells.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.content.Context
import android.graphics.Typeface
import android.view.View
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder
import jp.co.lanvelor.android.tabidachi.R
import org.threeten.bp.format.DateTimeFormatter

/**
 * The binder never redraws by itself; refresh is called only from the click listener, after the
 * manager's selection has changed.
 */
class CalendarDayBinder(private val calendarDayManager : CalendarDayManager, val refresh: () -> Unit): DayBinder<CalendarDayViewContainer> {

    /**
     * Taken from the bound view on each bind call and read by createDayTextContentsDescription, so
     * that helper must not run before the first bind.
     */
    private lateinit var context : Context

    override fun create(view: View): CalendarDayViewContainer {
        return CalendarDayViewContainer(view)
    }

    override fun bind(container: CalendarDayViewContainer, day: CalendarDay) {
        context = container.view.context
        // Each property the branches below may change is reset here: enabled state, text,
        // description, visibility, background, colour, typeface and padding. A container bound
        // earlier for another day therefore carries none of that day's styling over.
        container.view.isEnabled = true
        container.dayTextView.text = day.day.toString()
        container.dayTextView.contentDescription = createDayTextContentsDescription(day, context.getString(R.string.accessibility_calender_selectable))

        container.dayTextView.visibility = View.VISIBLE
        container.dayTextView.background = null
        container.dayTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_primary, context))
        container.dayTextView.typeface = Typeface.DEFAULT
        container.dayLayout.setPadding(container.dayLayout.paddingTop, container.dayLayout.paddingTop, container.dayLayout.paddingTop, container.dayLayout.paddingBottom)

        // Selection changes go through the manager first. refresh then lets every cell be redrawn,
        // because one tap can change how other days look, such as the range between departure and
        // return.
        container.view.setOnClickListener {
            calendarDayManager.updateSelectDate(day)
            refresh.invoke()
        }

        // Days shown from a neighbouring month are hidden and cannot be tapped. The checks below
        // still run for them but only affect text that is not shown.
        if (!calendarDayManager.isThisMonth(day)) {
            container.dayTextView.visibility = View.GONE
            container.view.setOnClickListener(null)
            container.view.isEnabled = false
        }

        if (calendarDayManager.isToday(day)) {
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, context))
            container.dayTextView.background = DrawableUtils.getDrawable(R.drawable.calender_date_grid_today_rectangle, context)
        }

        // Only the colour changes here, so a today background set above stays in place.
        if (calendarDayManager.isSundayOrHoliday(day)) {
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.calendar_holiday_text, context))
        }

        // When today is also a Sunday or holiday, it gets its own colour, overriding both branches
        // above.
        if (calendarDayManager.isToday(day) && calendarDayManager.isSundayOrHoliday(day)) {
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.calender_holiday_and_today_text, context))
            container.dayTextView.background = DrawableUtils.getDrawable(R.drawable.calender_date_grid_today_rectangle, context)
        }

        // A selected departure overrides the today and holiday colours. In a round trip it uses
        // the departure background with zero side padding, so the background reaches the cell
        // edges. In one-way mode it uses the plain rectangle and also announces the selected
        // state.
        if (calendarDayManager.isSelectedDate(day)) {
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.white, context))
            container.dayTextView.typeface = Typeface.DEFAULT_BOLD
            if (calendarDayManager.isRoundTrip()) {
                container.dayTextView.background = DrawableUtils.getDrawable(R.drawable.calendar_date_grid_departure_date_selected_background, context)
                container.dayLayout.setPadding(0,  container.dayLayout.paddingTop, 0, container.dayLayout.paddingBottom)
            } else {
                container.dayTextView.background = DrawableUtils.getDrawable(R.drawable.calender_date_grid_background_rectangle, context)
                container.dayTextView.contentDescription = createDayTextContentsDescription(day, context.getString(R.string.accessibility_calender_selected))
            }
        }

        // The return day is styled like a round-trip departure but with its own background, again
        // with zero side padding.
        if (calendarDayManager.isSelectedReturnDate(day)) {
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.white, context))
            container.dayTextView.typeface = Typeface.DEFAULT_BOLD
            container.dayTextView.background = DrawableUtils.getDrawable(R.drawable.calendar_date_grid_return_date_selected_background, context)
            container.dayLayout.setPadding(0,  container.dayLayout.paddingTop, 0, container.dayLayout.paddingBottom)
        }

        // Days the manager reports as lying between departure and return get the range background
        // across the full cell width. Their text colour is left as the earlier branches set it.
        if(calendarDayManager.isBetweenSelectedDates(day)) {
            container.dayTextView.background = DrawableUtils.getDrawable(R.color.calendar_between_selected_dates_background_alpha10, context)
            container.dayLayout.setPadding(0,  container.dayLayout.paddingTop, 0, container.dayLayout.paddingBottom)
        }

        // When departure and return fall on the same day, both selection branches above have
        // matched. This branch restores the rectangle background and side padding, so the day is
        // drawn as a single trip day.
        if (calendarDayManager.isDayTrip(day)) {
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.white, context))
            container.dayTextView.typeface = Typeface.DEFAULT_BOLD
            container.dayTextView.background = DrawableUtils.getDrawable(R.drawable.calender_date_grid_background_rectangle, context)
            container.dayLayout.setPadding(container.dayLayout.paddingTop, container.dayLayout.paddingTop, container.dayLayout.paddingTop, container.dayLayout.paddingBottom)
        }

        // This check runs last, so a date outside the manager's range is greyed and disabled
        // whatever selection styling was applied above. The background set earlier is kept.
        if(calendarDayManager.isInactiveDate(day)){
            container.dayTextView.setTextColor(ColorResolver.getColor(R.color.accentGray, context))
            container.view.setOnClickListener(null)
            container.view.isEnabled = false
            container.dayTextView.contentDescription = createDayTextContentsDescription(day, "")
        }
    }

    /**
     * Builds the accessibility text: the date, formatted with the pattern read from resources,
     * followed by a space and the given header.
     */
    private fun createDayTextContentsDescription(day: CalendarDay, header: String): String{
        return "${day.date.format(DateTimeFormatter.ofPattern(context.getString(R.string.accessibility_calender_pattern_with_day_of_the_month)))} $header"
    }
}
