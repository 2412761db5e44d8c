/*
 * Helpers for a date typed into separate year, month and day EditTexts. Focus moves forward when a
 * field is full and back when one is emptied. The parts are joined into a compact string, or split
 * with slashes for display. It also checks whether a boarding pattern leads to reservation
 * details.
 */
package app.galdevan.validation

import android.text.Editable
import android.widget.EditText
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo

object DateInputHelper {

    /**
     * Each call adds three more watchers, and any watchers already on the fields stay attached.
     */
    fun linkDateFields(yearEditText : EditText, monthEditText : EditText, dateEditText : EditText) {

        yearEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if(editable == null) {
                    return
                }

                // Only exact lengths move focus forward: 4 characters for the year and 2 for the
                // month.
                if(editable.length == 4) {
                    monthEditText.requestFocus()
                }
            }
        })

        monthEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if(editable == null) {
                    return
                }

                // Emptying the month, for example by deleting its last character, returns focus to
                // the end of the year field.
                if(editable.length == 0) {
                    resetField(yearEditText)
                }

                if(editable.length == 2) {
                    dateEditText.requestFocus()
                }
            }
        })

        dateEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if(editable == null) {
                    return
                }

                if(editable.length == 0) {
                    resetField(monthEditText)
                }
            }
        })
    }

    /**
     * Inserts slashes after the 4th and 6th characters, so "abcdefgh" becomes "abcd/ef/gh".
     * Characters past the eighth are dropped, and input shorter than 8 comes back unchanged.
     */
    fun formatDate(targetDateString : String) : String {
        if(targetDateString.length < 8) {
            return targetDateString
        }

        return targetDateString.substring(0..3) + "/" + targetDateString.substring(4..5) + "/" + targetDateString.substring(6..7)
    }

    /**
     * True when any one of the checkin, boarding pass or seat codes maps to its
     * reservation-details value.
     */
    fun hasReservationDetails(patternInfo : BoardingPatternInfo) : Boolean {
        return CheckinPattern.toCheckinPatternEnum(patternInfo.checkin) == CheckinPattern.CHECKIN_RESERVATION_DETAILS ||
                BoardingPassPattern.toBoardingPassPatternEnum(patternInfo.boardingPass) == BoardingPassPattern.BOARDINGPASS_RESERVATION_DETAILS ||
                SeatPattern.toSeatPatternEnum(patternInfo.seat) == SeatPattern.SEAT_RESERVATION_DETAILS;
    }

    /**
     * Pads a one-digit month or day with a leading zero, so year text Y, month "3" and day "7"
     * join to Y + "0307". The year is used as typed, and an empty part stays empty.
     */
    fun buildDateString(yearEditText : EditText, monthEditText : EditText, dateEditText : EditText) : String {
        val month =  monthEditText.text.toString()
        val date =  dateEditText.text.toString()
        val finalMonth = if(month.length == 1) "0$month" else month
        val finalDate = if(date.length == 1) "0$date" else date
        return yearEditText.text.toString() + finalMonth + finalDate
    }
}

/**
 * TextWatcher with empty callbacks, for watchers that only need afterTextChanged.
 */
abstract class SimpleTextWatcher : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}

/**
 * Moves the input back to the given date field, with the cursor after its text.
 */
fun resetField(editText: EditText) {
    editText.requestFocus()
    editText.setSelection(editText.text.length)
}
