/*
 * Fills one detail row of an international flight-status result from a DetailsViewModel. The
 * constructor binds every annotated view field through ButterKnife, and display then copies the
 * plain text fields, starts the arc animation and hands the rest to helpers. The helpers pick
 * Japanese or English views through Locale.currentLanguageIsJapanese. The actual departure and
 * arrival values go through the same date and time helpers, where "調整中", "to be determined" and
 * "-" decide visibility, typeface and size. Each helper sets the visibility of every view it
 * touches in both branches, so a recycled holder carries no visibility over from an earlier row.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation.FlyingStatusAnimation
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation.FlyingStatusArc
import jp.co.lanvelor.android.tabidachi.util.Locale

class ResultDetailsRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.flight_status_international_result_details_flight_number)
    lateinit var flightNumberTextView: TextView

    @BindView(R.id.flight_status_international_result_details_search_date)
    lateinit var searchDateTextView: TextView

    @BindView(R.id.flight_status_international_result_details_updated_time)
    lateinit var updatedTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_details_departure_airport_code)
    lateinit var departureAirportCodeTextView: TextView

    @BindView(R.id.flight_status_result_details_flying_status_arc)
    lateinit var flyingStatusArc: FlyingStatusArc

    @BindView(R.id.flight_status_international_result_details_flying_status)
    lateinit var flyingStatusTextView: TextView

    @BindView(R.id.flight_status_international_result_details_airport_info_departure)
    lateinit var airportInfoDepartureButton: TextView

    @BindView(R.id.flight_status_international_result_details_airport_info_arrival)
    lateinit var airportInfoArrivalButton: TextView

    @BindView(R.id.flight_status_international_result_details_arrival_airport_code)
    lateinit var arrivalAirportCodeTextView: TextView

    @BindView(R.id.flight_status_international_result_details_departure_airport_name)
    lateinit var departureAirportNameTextView: TextView

    @BindView(R.id.flight_status_international_result_details_arrival_airport_name)
    lateinit var arrivalAirportNameTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_departure_date)
    lateinit var scheduledDepartureDateTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_departure_time_english_label)
    lateinit var scheduledDepartureTimeEnglishLabelTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_departure_time_japanese_label)
    lateinit var scheduledDepartureTimeJapaneseLabelTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_departure_time)
    lateinit var scheduledDepartureTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_arrival_date)
    lateinit var scheduledArrivalDateTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_arrival_time_english_label)
    lateinit var scheduledArrivalTimeEnglishLabelTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_arrival_time_japanese_label)
    lateinit var scheduledArrivalTimeJapaneseLabelTextView: TextView

    @BindView(R.id.flight_status_international_result_details_scheduled_arrival_time)
    lateinit var scheduledArrivalTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_details_actual_departure_english_date)
    lateinit var actualDepartureDateEnglishTextView: TextView

    @BindView(R.id.flight_status_international_result_details_actual_departure_japanese_date)
    lateinit var actualDepartureDateJapaneseTextView: TextView

    @BindView(R.id.flight_status_international_result_details_actual_departure_time)
    lateinit var actualDepartureTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_details_actual_arrival_english_date)
    lateinit var actualArrivalDateEnglishTextView: TextView

    @BindView(R.id.flight_status_international_result_details_actual_arrival_japanese_date)
    lateinit var actualArrivalDateJapaneseTextView: TextView

    @BindView(R.id.flight_status_international_result_details_actual_arrival_time)
    lateinit var actualArrivalTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_details_alert_area)
    lateinit var alertArea: LinearLayout

    @BindView(R.id.flight_status_international_result_details_remarks)
    lateinit var remarksTextView: TextView

    /**
     * Binding must run here, before any field is read, because reading a lateinit field that
     * ButterKnife has not yet filled throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnife.bind(this, view)
    }

    /**
     * Writes every bound view for one row. The helpers below read the current locale on each call,
     * so calling this again after a language change re-picks the labels.
     */
    fun display(viewModel: DetailsViewModel) {

        flightNumberTextView.text = viewModel.flightNumber
        searchDateTextView.text = viewModel.searchDate
        updatedTimeTextView.text = viewModel.updatedTime

        departureAirportCodeTextView.text = viewModel.departureAirportCode
        arrivalAirportCodeTextView.text = viewModel.arrivalAirportCode

        // parseInt throws NumberFormatException for anything but a plain integer string, so
        // airmark must hold digits such as "3". A null or blank value fails here before any status
        // text is set.
        val flyingStatusAirmark = Integer.parseInt(viewModel.airmark)
        // A fresh animation is created and started on every display call, so a rebound holder
        // replays the arc from the new airmark value.
        flyingStatusArc.startAnimation(
                FlyingStatusAnimation(
                        flyingStatusArc,
                        flyingStatusAirmark,
                        true
                )
        )

        flyingStatusTextView.text = viewModel.flyingStatus

        departureAirportNameTextView.text = viewModel.departureAirport
        arrivalAirportNameTextView.text = viewModel.arrivalAirport

        // Label choice depends only on the locale, not on the view model, so it runs before the
        // scheduled values are filled.
        setupScheduledTimeLabel()

        scheduledDepartureDateTextView.text = viewModel.scheduledDepartureDate
        scheduledDepartureTimeTextView.text = viewModel.scheduledDepartureTime

        scheduledArrivalDateTextView.text = viewModel.scheduledArrivalDate
        scheduledArrivalTimeTextView.text = viewModel.scheduledArrivalTime

        // Date visibility is decided from the actual time, not the date. A filled date still stays
        // hidden when its time is "-" or a to-be-determined text.
        setupActualDateTextView(viewModel.actualDepartureDate, viewModel.actualDepartureTime,
                actualDepartureDateJapaneseTextView, actualDepartureDateEnglishTextView)
        setupActualDateTextView(viewModel.actualArrivalDate, viewModel.actualArrivalTime,
                actualArrivalDateJapaneseTextView, actualArrivalDateEnglishTextView)
        // The time view is never hidden. Only its typeface and size change with the value.
        setupActualTimeTextView(viewModel.actualDepartureTime, actualDepartureTimeTextView)
        setupActualTimeTextView(viewModel.actualArrivalTime, actualArrivalTimeTextView)

        displayAirportInfoButton()
        displayAlertArea(viewModel)
    }

    /**
     * Shows at most one of the two date views: the one for the current language, and only when
     * actualTime is a real time. For example, with a Japanese locale and actualTime "10:35", the
     * Japanese view becomes VISIBLE with actualDate and the English view is GONE. With actualTime
     * "TO BE DETERMINED", both are GONE. A hidden view keeps whatever text it had before.
     */
    fun setupActualDateTextView(actualDate: String, actualTime: String,
                                actualDateJapaneseTextView: TextView, actualDateEnglishTextView: TextView) {
        if (Locale.currentLanguageIsJapanese()) {
            if (isToBeDeterminedOrHyphen(actualTime)) {
                actualDateJapaneseTextView.visibility = View.GONE
            } else {
                actualDateJapaneseTextView.visibility = View.VISIBLE
                actualDateJapaneseTextView.text = actualDate
            }
            actualDateEnglishTextView.visibility = View.GONE
        } else {
            if (isToBeDeterminedOrHyphen(actualTime)) {
                actualDateEnglishTextView.visibility = View.GONE
            } else {
                actualDateEnglishTextView.visibility = View.VISIBLE
                actualDateEnglishTextView.text = actualDate
            }
            actualDateJapaneseTextView.visibility = View.GONE
        }
    }

    /**
     * Both text checks are substring matches that ignore case, so "Time To Be Determined" matches.
     * The hyphen must be the whole string, so " - " does not match.
     */
    private fun isToBeDeterminedOrHyphen(actualTime: String): Boolean {
        return actualTime.contains("調整中", true)
                || actualTime.contains("to be determined", true)
                || actualTime == "-"
    }

    private fun setupScheduledTimeLabel() {
        if (Locale.currentLanguageIsJapanese()) {
            scheduledDepartureTimeJapaneseLabelTextView.visibility = View.VISIBLE
            scheduledArrivalTimeJapaneseLabelTextView.visibility = View.VISIBLE
            scheduledDepartureTimeEnglishLabelTextView.visibility = View.GONE
            scheduledArrivalTimeEnglishLabelTextView.visibility = View.GONE
        } else {
            scheduledDepartureTimeJapaneseLabelTextView.visibility = View.GONE
            scheduledArrivalTimeJapaneseLabelTextView.visibility = View.GONE
            scheduledDepartureTimeEnglishLabelTextView.visibility = View.VISIBLE
            scheduledArrivalTimeEnglishLabelTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike isToBeDeterminedOrHyphen, both checks here compare the whole string with equals,
     * ignoring case. "調整中" gives normal weight at 36sp, "to be determined" gives bold at 14sp, and
     * anything else, "-" included, gives bold at 36sp.
     */
    private fun setupActualTimeTextView(actualTime: String, actualTimeTextView: TextView) {
        // Passing a null typeface with a style applies that style to the default typeface.
        actualTimeTextView.setTypeface(
                null, if (actualTime.equals("調整中", true)) {
            Typeface.NORMAL
        } else {
            Typeface.BOLD
        }
        )

        // SP units scale with the user's font-size setting. The smaller 14sp size lets the long
        // English phrase fit where a short time is drawn at 36sp.
        actualTimeTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, if (actualTime.equals("to be determined", true)) {
            14.0F
        } else {
            36.0F
        }
        )

        actualTimeTextView.text = actualTime
    }

    /**
     * The departure and arrival airport-info buttons are shown only for the Japanese locale and
     * are GONE otherwise.
     */
    private fun displayAirportInfoButton() {
        if (Locale.currentLanguageIsJapanese()) {
            airportInfoDepartureButton.visibility = View.VISIBLE
            airportInfoArrivalButton.visibility = View.VISIBLE
        } else {
            airportInfoDepartureButton.visibility = View.GONE
            airportInfoArrivalButton.visibility = View.GONE
        }
    }

    /**
     * The alert area and remarks follow shouldShowAlert alone. The remarks value is not checked,
     * so an empty remarks string still shows an empty visible area.
     */
    private fun displayAlertArea(viewModel: DetailsViewModel) {
        if (viewModel.shouldShowAlert) {
            alertArea.visibility = View.VISIBLE
            remarksTextView.text = viewModel.remarks
        } else {
            alertArea.visibility = View.GONE
            // Clears the remarks when hidden so that a recycled holder does not keep the previous
            // row's text.
            remarksTextView.text = ""
        }
    }

}
