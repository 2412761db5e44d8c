/*
 * Holds references to the views of one flight-and-seat block on the check-in screen: flight
 * details, seat and class, a boarding-pass message and two action buttons. It has no logic of its
 * own. ButterKnife fills each field from the view id in its annotation, and code that uses the
 * holder sets the texts, visibility and click handling through these fields.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import jp.co.lanvelor.android.tabidachi.R
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import app.galdevan.validation.BaseViewBinder

class FlightAndSeatModuleViewHolder(view : View) : BaseViewBinder(view) {
    /**
     * Each field is lateinit, so reading one before the ButterKnife binding has run throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    @BindView(R.id.flight_module_area) lateinit var flightModuleArea : LinearLayout
    @BindView(R.id.online_checkin_flight_information_area) lateinit var flightInformationArea : LinearLayout
    @BindView(R.id.online_checkin_checkin_complete_seat_area) lateinit var seatArea : LinearLayout

    @BindView(R.id.online_checkin_checkin_complete_boarding_pass_message_text_view) lateinit var boardingPassMessageTextView: TextView

    @BindView(R.id.online_checkin_flight_number) lateinit var carrierCodeAndFlightNumberTextView : TextView
    @BindView(R.id.online_checkin_boarding_date) lateinit var boardingDateTextView : TextView
    @BindView(R.id.online_checkin_departure_airport) lateinit var departureAirportTextView : TextView
    @BindView(R.id.online_checkin_arrival_airport) lateinit var arrivalAirportTextView : TextView
    @BindView(R.id.online_checkin_departure_airport_code) lateinit var departureAirportCodeTextView : TextView
    @BindView(R.id.online_checkin_arrival_airport_code) lateinit var arrivalAirportCodeTextView : TextView
    @BindView(R.id.online_checkin_checkin_complete_seat) lateinit var seatNumberTextView : TextView
    @BindView(R.id.online_checkin_checkin_complete_class) lateinit var classTextView : TextView
    /**
     * The two buttons are only exposed here and no click handler is attached, so the code using
     * this holder wires up their actions.
     */
    @BindView(R.id.online_checkin_checkin_complete_issue_boarding_pass_button) lateinit var issueBoardingPassButton : Button
    @BindView(R.id.online_checkin_checkin_complete_register_digital_certificates_button) lateinit var registerDigitalCertificatesButton : Button

}
