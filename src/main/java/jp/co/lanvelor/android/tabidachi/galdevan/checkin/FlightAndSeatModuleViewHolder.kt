package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import app.galdevan.validation.BaseViewBinder

/**
 * Every field is lateinit, so reading one before binding has filled it throws
 * UninitializedPropertyAccessException. Each field maps one view of the flight-and-seat module.
 */
class FlightAndSeatModuleViewHolder(view : View) : BaseViewBinder(view) {
    @BindView lateinit var flightModuleArea : LinearLayout
    @BindView lateinit var flightInformationArea : LinearLayout
    @BindView lateinit var seatArea : LinearLayout

    @BindView lateinit var boardingPassMessageTextView: TextView

    @BindView lateinit var carrierCodeAndFlightNumberTextView : TextView
    @BindView lateinit var boardingDateTextView : TextView
    @BindView lateinit var departureAirportTextView : TextView
    @BindView lateinit var arrivalAirportTextView : TextView
    @BindView lateinit var departureAirportCodeTextView : TextView
    @BindView lateinit var arrivalAirportCodeTextView : TextView
    @BindView lateinit var seatNumberTextView : TextView
    @BindView lateinit var classTextView : TextView
    @BindView lateinit var issueBoardingPassButton : Button
    @BindView lateinit var registerDigitalCertificatesButton : Button

}
