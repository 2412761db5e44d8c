/*
 * Renders one calendar date cell from a DateViewModel, using views that ButterKnife binds when the
 * holder is built. For blank cells, display only paints the background white and returns, so the
 * other views keep whatever they showed before. Disabled dates turn the cell off and show the
 * disabled image. Enabled dates take their text color and weight from the holiday and selected
 * flags, their background from selection and then the weekday, and their today mark from the
 * TimeSource clock. On the enabled path every property is set again, so a reused holder carries no
 * earlier state there.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager
import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class DateViewHolder(val view: View, val timeSource: TimeSource) {

    @BindView(R.id.date_text_view)
    lateinit var dateTextView: TextView

    @BindView(R.id.today_text_view)
    lateinit var todayTextView: TextView

    @BindView(R.id.cell_color_layer)
    lateinit var colorLayer: RelativeLayout

    @BindView(R.id.boarding_date_image_view)
    lateinit var boardingDateImageView: ImageView

    @BindView(R.id.disabled_date_image_view)
    lateinit var disabledDateImageView: ImageView

    init {
        // Binding has to run before display, because reading a lateinit field that was never bound
        // throws.
        ButterKnife.bind(this, view)
    }

    fun display(viewModel: DateViewModel) {
        // Blank cells are padding in the grid, so only the color layer is touched.
        if (viewModel.isBlank) {
            colorLayer.setBackgroundColor(ColorManager.color(R.color.white, view.context))
            return
        }

        // ボタンに設定されるテキストは日付の頭の0を抜いたものにする（e.g."07" -> "7"）
        dateTextView.text = viewModel.dateTime.dayOfMonth.toString()
        // Built from the day number, so the 7th is announced as "7, Button".
        dateTextView.contentDescription = "${dateTextView.text}, Button"

        // The disabled path sets the enabled state, the disabled image and the text color only.
        if (viewModel.isDisabled) {
            view.isEnabled = false
            disabledDateImageView.visibility = View.VISIBLE
            dateTextView.setTextColor(ColorManager.color(R.color.calender_disabled_date_text, view.context))
        } else {
            view.isEnabled = true
            disabledDateImageView.visibility = View.GONE

            // The first matching branch wins. Both selected cases share the primary text color,
            // while holidays stay bold whether selected or not. For example, an unselected holiday
            // gets the holiday color in bold.
            when {
                holidayIsSelected(viewModel) -> {
                    dateTextView.setTextColor(ColorManager.color(R.color.textColorPrimary, view.context))
                    dateTextView.setTypeface(dateTextView.typeface, Typeface.BOLD)
                }
                nonHolidayIsSelected(viewModel) -> {
                    dateTextView.setTextColor(ColorManager.color(R.color.textColorPrimary, view.context))
                    dateTextView.setTypeface(dateTextView.typeface, Typeface.NORMAL)
                }
                holidayIsNotSelected(viewModel) -> {
                    dateTextView.setTextColor(ColorManager.color(R.color.calendar_holiday_text, view.context))
                    dateTextView.setTypeface(dateTextView.typeface, Typeface.BOLD)
                }
                else -> {
                    dateTextView.setTextColor(ColorManager.color(R.color.calendar_date_text, view.context))
                    dateTextView.setTypeface(dateTextView.typeface, Typeface.NORMAL)
                }
            }

            // Selection comes before the weekday, so a selected Saturday gets colorPrimary, not
            // the Saturday tint.
            val backgroundColorResourceId = when {
                viewModel.isSelected -> R.color.colorPrimary
                isSaturday(viewModel.dateTime) -> R.color.calendar_saturday_background
                isSunday(viewModel.dateTime) -> R.color.calendar_sunday_background
                else -> R.color.white
            }
            colorLayer.setBackgroundColor(ColorManager.color(backgroundColorResourceId, view.context))

            // 本日が選択されていないときのみ、本日マークを表示する
            todayTextView.visibility = if (isToday(viewModel.dateTime) && !viewModel.isSelected) View.VISIBLE else View.GONE

            // 日付が選択されたときのみ搭乗日マークを表示する
            boardingDateImageView.visibility = if (viewModel.isSelected) View.VISIBLE else View.GONE
        }
    }

    private fun holidayIsNotSelected(viewModel: DateViewModel) = viewModel.isHoliday && !viewModel.isSelected

    private fun nonHolidayIsSelected(viewModel: DateViewModel) = !viewModel.isHoliday && viewModel.isSelected

    private fun holidayIsSelected(viewModel: DateViewModel) = viewModel.isHoliday && viewModel.isSelected

    /**
     * Compares the cell's date with the TimeSource's local now through isDateEqualTo, so tests can
     * control what counts as today.
     */
    private fun isToday(dateTime: DateTime) = timeSource.localNow().isDateEqualTo(dateTime)

    /**
     * Joda numbers days the ISO way, Monday being 1 and Sunday 7, which matches these constants.
     */
    private fun isSaturday(dateTime: DateTime) = dateTime.dayOfWeek == DateTimeConstants.SATURDAY

    private fun isSunday(dateTime: DateTime) = dateTime.dayOfWeek == DateTimeConstants.SUNDAY
}
