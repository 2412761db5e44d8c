/*
 * Holds the views of the seat section inside a check-in module: an unregistered-seat label, flight
 * number, seat number, compartment class, a seat button, a blank spacer and a can't-change-seat
 * message. Fields are lateinit and become usable only after ButterKnife has bound them from the
 * IDs in their annotations.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin

import jp.co.lanvelor.android.tabidachi.R
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.galdevan.validation.BaseViewBinder
import butterknife.BindView

class SeatInsideModuleViewHolder(view: View) : BaseViewBinder(view) {

    /**
     * The unregistered label is bound as a LinearLayout, not a TextView, so callers treat it as a
     * container to show or hide rather than text to set.
     */
    @BindView(R.id.online_checkin_seat_module_unregistered_label)
    lateinit var seatUnregisteredLabel: LinearLayout
    @BindView(R.id.online_checkin_seat_module_flight_number)
    lateinit var seatAreaFlightNumberTextView: TextView
    @BindView(R.id.online_checkin_seat_module_seat_number_text)
    lateinit var seatNumberTextView: TextView
    @BindView(R.id.online_checkin_seat_module_compartment_class)
    lateinit var compartmentClassTextView: TextView
    /**
     * seatButton is the only Button among these fields.
     */
    @BindView(R.id.online_checkin_seat_module_seat_button)
    lateinit var seatButton: Button
    @BindView(R.id.online_checkin_seat_inside_module_blank_view)
    lateinit var blankView: View
    @BindView(R.id.online_checkin_seat_can_not_change_seat_text)
    lateinit var canNotChangeSeatTextView: TextView
}
