package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.galdevan.validation.BaseViewBinder
import butterknife.BindView

/**
 * Holds the views of one flight module. Every field is lateinit, so reading one before it has been
 * bound throws UninitializedPropertyAccessException rather than yielding null.
 */
class FlightModuleViewHolder(view: View) : BaseViewBinder(view) {

    @BindView
    lateinit var flightModuleArea: LinearLayout
    @BindView
    lateinit var informationArea: LinearLayout
    @BindView
    lateinit var departureAirportCodeTextView: TextView
    @BindView
    lateinit var departureAirportTextView: TextView
    @BindView
    lateinit var arrivalAirportCodeTextView: TextView
    @BindView
    lateinit var arrivalAirportTextView: TextView
    @BindView
    lateinit var flightNumberTextView: TextView
    @BindView
    lateinit var boardingDateTextView: TextView
    @BindView
    lateinit var blankView: View
    @BindView
    lateinit var flightInformationAreaCheckedIn: LinearLayout

}
