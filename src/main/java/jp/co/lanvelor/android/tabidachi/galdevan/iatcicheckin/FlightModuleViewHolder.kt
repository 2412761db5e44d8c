/*
 * Holds the views of one flight module row: the flight information area, departure and arrival
 * airports, flight number, boarding date, a blank spacer and a checked-in information area. Each
 * lateinit field is filled by ButterKnife from the view ID in its annotation once binding has run,
 * so reading one earlier throws UninitializedPropertyAccessException.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin

import jp.co.lanvelor.android.tabidachi.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.galdevan.validation.BaseViewBinder
import butterknife.BindView

class FlightModuleViewHolder(view: View) : BaseViewBinder(view) {

    @BindView(R.id.flight_module_area)
    lateinit var flightModuleArea: LinearLayout
    @BindView(R.id.online_checkin_flight_information_area)
    lateinit var informationArea: LinearLayout
    /**
     * Departure and arrival each get two text views, one bound to a code ID and one to an airport
     * ID, so a caller sets the code and the airport name separately.
     */
    @BindView(R.id.online_checkin_departure_airport_code)
    lateinit var departureAirportCodeTextView: TextView
    @BindView(R.id.online_checkin_departure_airport)
    lateinit var departureAirportTextView: TextView
    @BindView(R.id.online_checkin_arrival_airport_code)
    lateinit var arrivalAirportCodeTextView: TextView
    @BindView(R.id.online_checkin_arrival_airport)
    lateinit var arrivalAirportTextView: TextView
    @BindView(R.id.online_checkin_flight_number)
    lateinit var flightNumberTextView: TextView
    @BindView(R.id.online_checkin_boarding_date)
    lateinit var boardingDateTextView: TextView
    @BindView(R.id.online_checkin_flight_module_blank_view)
    lateinit var blankView: View
    /**
     * Bound as a LinearLayout container rather than a text view, so callers deal with the
     * checked-in information as a group of views.
     */
    @BindView(R.id.flight_module_information_checkedin)
    lateinit var flightInformationAreaCheckedIn: LinearLayout

}
