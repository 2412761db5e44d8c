/*
 * Shows a TimePickerDialog preset to displayTime's hour and minute, following the device's 12- or
 * 24-hour setting, and forwards the chosen time to didClickOKButton. onCreateDialog builds the
 * dialog through createTimePickerDialog, and this fragment is the dialog's OnTimeSetListener.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import jp.co.lanvelor.android.tabidachi.R
import org.joda.time.DateTime

open class TimePickerFragment(
    private val displayTime: DateTime,
    private val didClickOKButton: (hourOfDay: Int, minute: Int) -> Unit
) : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    /**
     * activity must be attached here, because both the format check and the dialog use it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createTimePickerDialog(
            displayTime.hourOfDay,
            displayTime.minuteOfHour,
            is24HourFormat = DateFormat.is24HourFormat(activity)
        )
    }

    open fun createTimePickerDialog(
        hour: Int,
        minute: Int,
        is24HourFormat: Boolean,
    ): TimePickerDialog {
        // Create a new instance of TimePickerDialog and return it
        return TimePickerDialog(activity, R.style.TimePicker, this, hour, minute, is24HourFormat)
    }

    /**
     * The dialog calls this when the user confirms. Cancelling calls nothing.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        didClickOKButton.invoke(hourOfDay, minute)
    }
}
