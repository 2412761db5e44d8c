/*
 * Fills one international flight-status result card in a RecyclerView from a DetailsViewModel. The
 * public bind call is the entry point: it writes the plain text fields and starts the arc
 * animation. It then hands off to private helpers for locale-dependent labels, actual dates and
 * times, terminals, airport-info buttons, remarks and alerts, and finally diversion overrides.
 * Views are injected by ButterKnife when the holder is built, and the item view's context is kept
 * for string lookups. Later helpers overwrite what earlier steps wrote, so the order of calls
 * inside bind decides what the user finally sees.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flightstatus.animation.ArcAnimation
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlightConditionType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation.FlyingStatusArc
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class ResultDetailsRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Taken from the item view in init and used only to resolve string resources for labels and
     * hyphen placeholders.
     */
    private val context: Context

    @BindView(R.id.result_detail_search_date)
    lateinit var searchDateTextView: TextView

    @BindView(R.id.result_detail_updated_time)
    lateinit var updatedTimeTextView: TextView

    @BindView(R.id.result_detail_flight_number)
    lateinit var flightNumberTextView: TextView

    @BindView(R.id.result_detail_departure_airport_code)
    lateinit var departureAirportCodeTextView: TextView

    @BindView(R.id.result_detail_arrival_airport_code)
    lateinit var arrivalAirportCodeTextView: TextView

    @BindView(R.id.result_detail_flying_status_arc)
    lateinit var flyingStatusArc: FlyingStatusArc

    @BindView(R.id.result_detail_flying_status)
    lateinit var flyingStatusTextView: TextView

    @BindView(R.id.result_detail_departure_airport_name)
    lateinit var departureAirportNameTextView: TextView

    @BindView(R.id.result_detail_arrival_airport_name)
    lateinit var arrivalAirportNameTextView: TextView

    @BindView(R.id.result_detail_scheduled_departure_date)
    lateinit var scheduledDepartureDateTextView: TextView

    @BindView(R.id.result_detail_scheduled_departure_time)
    lateinit var scheduledDepartureTimeTextView: TextView

    @BindView(R.id.result_detail_scheduled_arrival_date)
    lateinit var scheduledArrivalDateTextView: TextView

    @BindView(R.id.result_detail_scheduled_arrival_time)
    lateinit var scheduledArrivalTimeTextView: TextView

    @BindView(R.id.result_detail_actual_departure_date_en)
    lateinit var actualDepartureDateEnglishTextView: TextView

    @BindView(R.id.result_detail_actual_departure_date_ja)
    lateinit var actualDepartureDateJapaneseTextView: TextView

    @BindView(R.id.result_detail_actual_departure_time)
    lateinit var actualDepartureTimeTextView: TextView

    @BindView(R.id.result_detail_actual_arrival_date_en)
    lateinit var actualArrivalDateEnglishTextView: TextView

    @BindView(R.id.result_detail_actual_arrival_date_ja)
    lateinit var actualArrivalDateJapaneseTextView: TextView

    @BindView(R.id.result_detail_actual_arrival_time)
    lateinit var actualArrivalTimeTextView: TextView

    @BindView(R.id.result_detail_departure_terminal)
    lateinit var departureTerminalTextView: TextView

    @BindView(R.id.result_detail_arrival_terminal)
    lateinit var arrivalTerminalTextView: TextView

    @BindView(R.id.result_detail_remarks)
    lateinit var remarksTextView: TextView

    @BindView(R.id.result_detail_scheduled_departure_time_ja_label)
    lateinit var scheduledDepartureTimeJapaneseLabelTextView: TextView

    @BindView(R.id.result_detail_scheduled_departure_time_en_label)
    lateinit var scheduledDepartureTimeEnglishLabelTextView: TextView

    @BindView(R.id.result_detail_scheduled_arrival_time_ja_label)
    lateinit var scheduledArrivalTimeJapaneseLabelTextView: TextView

    @BindView(R.id.result_detail_scheduled_arrival_time_en_label)
    lateinit var scheduledArrivalTimeEnglishLabelTextView: TextView

    @BindView(R.id.result_departure_airport_info_button)
    lateinit var airportInfoDepartureButton: TextView

    @BindView(R.id.result_arrival_airport_info_button)
    lateinit var airportInfoArrivalButton: TextView

    @BindView(R.id.result_detail_alert_area)
    lateinit var alertArea: LinearLayout

    @BindView(R.id.result_detail_departure_condition)
    lateinit var departureConditionTextView: TextView

    @BindView(R.id.result_detail_arrival_condition)
    lateinit var arrivalConditionTextView: TextView

    /**
     * ButterKnife.bind must run before any lateinit view field is read; otherwise accessing one
     * throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnife.bind(this, view)
        context = view.context
    }

    /**
     * Shows the alert area only when the model asks for it, with each condition line prefixed by
     * its label string and the remarks text built from remarks plus any terminal-change messages.
     */
    private fun bindRemarksAndAlerts(detailsViewModel: DetailsViewModel) {

        // The combined text is built even when alerts are hidden, but it is only displayed in the
        // shouldShowAlert branch.
        val sb = StringBuilder(detailsViewModel.remarks)
        // A newline is added only when the builder already holds text and the change message is
        // non-empty, so no text ever starts with a newline or has blank lines. Example: remarks
        // "", departure change "A", arrival change "B" gives "A\nB"; remarks "R", departure "",
        // arrival "B" gives "R\nB".
        sb.append(if (sb.length == 0) detailsViewModel.departureTerminalChange
        else if (detailsViewModel.departureTerminalChange.isNotEmpty()) "\n" + detailsViewModel.departureTerminalChange
        else "")
        // The length check sees the builder after the departure change was appended, so the
        // arrival change is separated from it as well as from the remarks.
        sb.append(if (sb.length == 0) detailsViewModel.arrivalTerminalChange
        else if (detailsViewModel.arrivalTerminalChange.isNotEmpty()) "\n" + detailsViewModel.arrivalTerminalChange
        else "")
        if (detailsViewModel.shouldShowAlert) {
            alertArea.visibility = View.VISIBLE

            // 出発ステータス
            val departureCondition = detailsViewModel.departureCondition
            // An empty condition hides its row and clears its text, so a reused holder never shows
            // the previous flight's status.
            if (departureCondition.isNotEmpty()) {
                departureConditionTextView.visibility = View.VISIBLE
                val departureConditionText = context.getString(R.string.flight_status_departure_status) + departureCondition
                departureConditionTextView.text = departureConditionText
            } else {
                departureConditionTextView.text = ""
                departureConditionTextView.visibility = View.GONE
            }

            // 到着ステータス
            val arrivalCondition = detailsViewModel.arrivalCondition
            if (arrivalCondition.isNotEmpty()) {
                arrivalConditionTextView.visibility = View.VISIBLE
                val arrivalConditionText = context.getString(R.string.flight_status_arrival_status) + arrivalCondition
                arrivalConditionTextView.text = arrivalConditionText
            } else {
                arrivalConditionTextView.text = ""
                arrivalConditionTextView.visibility = View.GONE
            }
            remarksTextView.text = sb
        } else {
            alertArea.visibility = View.GONE
            departureConditionTextView.text = ""
            arrivalConditionTextView.text = ""
            remarksTextView.text = ""
        }
    }

    /**
     * The airport-info buttons appear only in a Japanese locale. updateDivertedAirports may hide
     * one again afterwards, which is why bind calls this first.
     */
    private fun updateAirportInfoButtons() {
        if (LocaleUtil.isJapaneseLocale()) {
            airportInfoDepartureButton.visibility = View.VISIBLE
            airportInfoArrivalButton.visibility = View.VISIBLE
        } else {
            airportInfoDepartureButton.visibility = View.GONE
            airportInfoArrivalButton.visibility = View.GONE
        }
    }

    /**
     * Exactly one of the Japanese or English scheduled-time labels is visible per side, chosen by
     * locale.
     */
    private fun updateTimeLabelVisibility() {
        if (LocaleUtil.isJapaneseLocale()) {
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
     * The two sentinels are compared exactly, ignoring case, and each changes one property. For
     * example, "to be determined" becomes 14sp bold, "調整中" becomes 36sp normal weight, and any
     * other value is 36sp bold. Both properties are set on every call, so a reused view does not
     * keep the previous style.
     */
    private fun setActualTimeText(actualTime: String, actualTimeTextView: TextView) {
        var typefaceStyle = Typeface.BOLD
        if (actualTime.equals("調整中", ignoreCase = true)) {
            typefaceStyle = Typeface.NORMAL
        }
        var textSize = 36f
        if (actualTime.equals("to be determined", ignoreCase = true)) {
            textSize = 14f
        }
        actualTimeTextView.setTypeface(null, typefaceStyle)
        actualTimeTextView.textSize = textSize
        actualTimeTextView.text = actualTime
    }

    /**
     * Hides a date view in a locale-dependent way. In a Japanese locale INVISIBLE keeps its space
     * in the layout, while elsewhere GONE collapses it. The text is left untouched.
     */
    private fun setDateVisibility(textView: TextView) {
        if (LocaleUtil.isJapaneseLocale()) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Runs last in bind so its hyphen placeholders replace the codes, names and times written
     * earlier. Both flags may be present, and then both sides are blanked.
     */
    private fun updateDivertedAirports(flightConditionType: List<FlightConditionType>) {
        if (flightConditionType.contains(FlightConditionType.ARRIVAL_AIRPORT_DIVERTED)) {
            arrivalAirportCodeTextView.text = context.getString(R.string.hyphen_3letter)
            arrivalAirportNameTextView.text = context.getString(R.string.large_hyphen)
            setDateVisibility(scheduledArrivalDateTextView)
            scheduledArrivalTimeTextView.text = context.getString(R.string.time_hyphen)
            airportInfoArrivalButton.visibility = View.GONE
        }
        if (flightConditionType.contains(FlightConditionType.DEPARTURE_AIRPORT_DIVERTED)) {
            departureAirportCodeTextView.text = context.getString(R.string.hyphen_3letter)
            departureAirportNameTextView.text = context.getString(R.string.large_hyphen)
            setDateVisibility(scheduledDepartureDateTextView)
            scheduledDepartureTimeTextView.text = context.getString(R.string.time_hyphen)

            // A departure diversion also blanks the scheduled arrival date and time, not just the
            // departure side.
            setDateVisibility(scheduledArrivalDateTextView)
            scheduledArrivalTimeTextView.text = context.getString(R.string.time_hyphen)

            airportInfoDepartureButton.visibility = View.GONE
        }
    }

    /**
     * Both terminals are shown or hidden together. If either one is non-empty, both rows are
     * shown, and the empty one is displayed as blank text. When both are hidden, their text is not
     * rewritten.
     */
    private fun bindTerminals(detailsViewModel: DetailsViewModel) {
        if (detailsViewModel.departureTerminal.isEmpty() && detailsViewModel.arrivalTerminal.isEmpty()) {
            departureTerminalTextView.visibility = View.GONE
            arrivalTerminalTextView.visibility = View.GONE
        } else {
            departureTerminalTextView.text = detailsViewModel.departureTerminal
            arrivalTerminalTextView.text = detailsViewModel.arrivalTerminal
            departureTerminalTextView.visibility = View.VISIBLE
            arrivalTerminalTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Binds every field for one item. Each view whose visibility a helper may change is given its
     * default first, because RecyclerView reuses holders across items.
     */
    fun bind(detailsViewModel: DetailsViewModel) {
        flightNumberTextView.text = detailsViewModel.flightNumber
        searchDateTextView.text = detailsViewModel.searchDate
        updatedTimeTextView.text = detailsViewModel.updatedTime
        departureAirportCodeTextView.text = detailsViewModel.departureAirportCode
        arrivalAirportCodeTextView.text = detailsViewModel.arrivalAirportCode
        val isAirTurnBack = detailsViewModel.flightConditionType.contains(FlightConditionType.AIR_TURN_BACK)
        // airmark must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise, which aborts the rest of the bind. The AIR_TURN_BACK flag is passed through
        // to the animation.
        val arcAnimation = ArcAnimation(flyingStatusArc, Integer.parseInt(detailsViewModel.airmark), true, isAirTurnBack)
        flyingStatusArc.startAnimation(arcAnimation)
        flyingStatusTextView.text = detailsViewModel.flyingStatus
        departureAirportNameTextView.text = detailsViewModel.departureAirport
        arrivalAirportNameTextView.text = detailsViewModel.arrivalAirport
        updateTimeLabelVisibility()
        scheduledDepartureDateTextView.text = detailsViewModel.scheduledDepartureDate
        // Reset to VISIBLE first because setDateVisibility or updateDivertedAirports may have
        // hidden this view for a previous item.
        scheduledDepartureDateTextView.visibility = View.VISIBLE
        scheduledDepartureTimeTextView.text = detailsViewModel.scheduledDepartureTime

        scheduledArrivalDateTextView.text = detailsViewModel.scheduledArrivalDate
        scheduledArrivalDateTextView.visibility = View.VISIBLE
        // For an air turn-back, the scheduled arrival date is hidden but the scheduled arrival
        // time is still shown.
        if (isAirTurnBack) {
            setDateVisibility(scheduledArrivalDateTextView)
        }
        scheduledArrivalTimeTextView.text = detailsViewModel.scheduledArrivalTime
        bindActualDate(detailsViewModel.actualDepartureDate,
                detailsViewModel.actualDepartureTime,
                actualDepartureDateJapaneseTextView,
                actualDepartureDateEnglishTextView)
        bindActualDate(detailsViewModel.actualArrivalDate,
                detailsViewModel.actualArrivalTime,
                actualArrivalDateJapaneseTextView,
                actualArrivalDateEnglishTextView)
        // Styling of the time text is independent of bindActualDate. bindActualDate uses substring
        // matching, so a value that merely contains a sentinel hides the date while keeping the
        // 36sp bold style.
        setActualTimeText(detailsViewModel.actualDepartureTime, actualDepartureTimeTextView)
        setActualTimeText(detailsViewModel.actualArrivalTime, actualArrivalTimeTextView)
        bindTerminals(detailsViewModel)
        updateAirportInfoButtons()
        bindRemarksAndAlerts(detailsViewModel)
        // Must stay after updateAirportInfoButtons, or the diverted side's info button would be
        // made visible again.
        updateDivertedAirports(detailsViewModel.flightConditionType)
    }

    /**
     * Substring matching, ignoring case, for either sentinel; a lone "-" must match exactly.
     * Example: "ETA to be determined" counts as undetermined.
     */
    private fun isTimeUndetermined(actualTime: String): Boolean {
        return actualTime.contains("調整中", ignoreCase = true)
                || actualTime.contains("to be determined", ignoreCase = true)
                || actualTime == "-"
    }

    /**
     * Only the view for the current locale can become visible. The other one is always set to
     * GONE, and an undetermined time hides the date in both. Text is written only when the date is
     * shown, so a hidden view may still hold an earlier value.
     */
    fun bindActualDate(actualDate: String, actualTime: String,
                       actualDateJapaneseTextView: TextView, actualDateEnglishTextView: TextView) {

        if (LocaleUtil.isJapaneseLocale()) {
            if (isTimeUndetermined(actualTime)) {
                actualDateJapaneseTextView.visibility = View.GONE
            } else {
                actualDateJapaneseTextView.visibility = View.VISIBLE
                actualDateJapaneseTextView.text = actualDate
            }
            actualDateEnglishTextView.visibility = View.GONE
        } else {
            if (isTimeUndetermined(actualTime)) {
                actualDateEnglishTextView.visibility = View.GONE
            } else {
                actualDateEnglishTextView.visibility = View.VISIBLE
                actualDateEnglishTextView.text = actualDate
            }
            actualDateJapaneseTextView.visibility = View.GONE
        }
    }
}
