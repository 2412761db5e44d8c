/*
 * Fills one flight-status detail card from a DetailsViewModel. bind copies the flight, route and
 * time fields into views bound by ButterKnife. It then formats the actual times and gate labels
 * and shows or hides the alert, gate-change and remarks areas. Last, it overwrites diverted
 * airports with hyphen placeholders. The holder is reused by a RecyclerView, so every visibility
 * is set in both directions on each bind, and nothing from a previous flight stays shown.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import app.flightstatus.animation.ArcAnimation
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlightConditionType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation.FlyingStatusArc
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class ResultDetailsRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val context: Context = view.context.apply {
        ButterKnife.bind(this@ResultDetailsRecyclerViewHolder, view)
    }

    @BindView(R.id.result_details_alert_area) lateinit var alertArea: LinearLayout
    @BindView(R.id.result_details_flight_irregularities_text_view) lateinit var flightIrregularitiesTextView: TextView
    @BindView(R.id.result_details_flight_irregularities_button) lateinit var flightIrregularitiesButton: Button
    @BindView(R.id.result_details_flight_number_text_view) lateinit var flightNumberTextView: TextView
    @BindView(R.id.result_details_fleet_type_text_view) lateinit var fleetTypeTextView: TextView
    @BindView(R.id.result_details_boarding_date_text_view) lateinit var boardingDateTextView: TextView
    @BindView(R.id.result_details_updated_time_text_view) lateinit var updatedTimeTextView: TextView
    @BindView(R.id.result_details_departure_airport_code_text_view) lateinit var departureAirportCodeTextView: TextView
    @BindView(R.id.result_details_flying_status_arc) lateinit var flyingStatusArc: FlyingStatusArc
    @BindView(R.id.result_details_flying_status_text_view) lateinit var flyingStatusTextView: TextView
    @BindView(R.id.result_details_arrival_airport_code_text_view) lateinit var arrivalAirportCodeTextView: TextView
    @BindView(R.id.result_details_departure_airport) lateinit var departureAirportNameTextView: TextView
    @BindView(R.id.result_details_arrival_airport) lateinit var arrivalAirportNameTextView: TextView
    @BindView(R.id.result_details_scheduled_departure_time) lateinit var scheduledDepartureTimeTextView: TextView
    @BindView(R.id.result_details_actual_departure_time) lateinit var actualDepartureTimeTextView: TextView
    @BindView(R.id.result_details_scheduled_arrival_time) lateinit var scheduledArrivalTimeTextView: TextView
    @BindView(R.id.result_details_actual_arrival_time) lateinit var actualArrivalTimeTextView: TextView
    @BindView(R.id.result_details_scheduled_departure_time_label) lateinit var scheduledDepartureTimeLabelTextView: TextView
    @BindView(R.id.result_details_scheduled_arrival_time_label) lateinit var scheduledArrivalTimeLabelTextView: TextView
    @BindView(R.id.result_details_boarding_gate) lateinit var boardingGateTextView: TextView
    @BindView(R.id.result_details_exit_gate) lateinit var exitGateTextView: TextView
    @BindView(R.id.result_details_boarding_gate_change_area) lateinit var boardingGateChangeArea: LinearLayout
    @BindView(R.id.result_details_boarding_gate_change) lateinit var boardingGateChangeTextView: TextView
    @BindView(R.id.result_details_exit_gate_change_area) lateinit var exitGateChangeArea: LinearLayout
    @BindView(R.id.result_details_exit_gate_change) lateinit var exitGateChangeTextView: TextView
    @BindView(R.id.result_details_remarks_area) lateinit var remarksArea: LinearLayout
    @BindView(R.id.result_details_remarks) lateinit var remarksTextView: TextView

    /**
     * This overwrites fields that bind has already filled, so it must run after them. A diverted
     * arrival blanks the arrival code, name and scheduled arrival. A diverted departure blanks the
     * departure code, name and scheduled departure, and also the scheduled arrival. Actual times
     * are left as set.
     */
    private fun applyDivertedState(flightConditionType: List<FlightConditionType>) {
        if (flightConditionType.contains(FlightConditionType.ARRIVAL_AIRPORT_DIVERTED)) {
            arrivalAirportCodeTextView.text = context.getString(R.string.hyphen_3letter)
            arrivalAirportNameTextView.text = context.getString(R.string.large_hyphen)
            scheduledArrivalTimeTextView.text = context.getString(R.string.time_hyphen)
        }
        if (flightConditionType.contains(FlightConditionType.DEPARTURE_AIRPORT_DIVERTED)) {
            departureAirportCodeTextView.text = context.getString(R.string.hyphen_3letter)
            departureAirportNameTextView.text = context.getString(R.string.large_hyphen)
            scheduledDepartureTimeTextView.text = context.getString(R.string.time_hyphen)
            scheduledArrivalTimeTextView.text = context.getString(R.string.time_hyphen)
        }
    }

    /**
     * The newline is added only when both parts are non-empty: ("A", "B") gives "A\nB", and ("",
     * "B") gives "B". Two empty parts give an empty string, which makes setOptionalText hide the
     * remarks area.
     */
    private fun joinRemarks(remarks: String, detailRemarks: String): String {
        return StringBuilder().apply {
            append(remarks)
            if (remarks.isNotEmpty() && detailRemarks.isNotEmpty()) {
                append("\n")
            }
            append(detailRemarks)
        }.toString()
    }

    /**
     * Typeface and size come from two separate exact-text checks, both ignoring case. Text equal
     * to "調整中" is drawn normal instead of bold. Text equal to "to be determined" is drawn at 14sp
     * instead of 36sp. Any other value, such as a time, is bold at 36sp.
     */
    private fun setActualTime(actualTime: String, actualTimeTextView: TextView) {
        actualTimeTextView.setTypeface(null, if (actualTime.equals("調整中", ignoreCase = true)) { Typeface.NORMAL } else { Typeface.BOLD })
        actualTimeTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (actualTime.equals("to be determined", ignoreCase = true)) {
                    14f
                } else {
                    36f
                })
        actualTimeTextView.text = actualTime
    }

    /**
     * Text is written only when it is non-empty. An empty string hides the whole area and leaves
     * the old text from a previously bound flight in the hidden view.
     */
    private fun setOptionalText(area: LinearLayout, textView: TextView, remarksText: String) {
        if (remarksText.isEmpty()) {
            area.visibility = View.GONE
        } else {
            area.visibility = View.VISIBLE
            textView.text = remarksText
        }
    }

    /**
     * Builds "label：gate" with only the label styled, and puts a line break before every "(" in
     * the gate, so "12(B)" becomes "12\n(B)". For a 4-character label the span covers 0 to 4, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended colon and gate out of it.
     */
    private fun buildGateText(gate: String, gateLabel: String): SpannableStringBuilder {
        val gateText = gate.replace("(", "\n(")
        val labelLength = gateLabel.length
        return SpannableStringBuilder().apply {
            append(gateLabel)
            setSpan(TextAppearanceSpan(context, R.style.FlightStatusGateLabelAppearance), 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("：")
            append(gateText)
        }
    }

    fun bind(viewModel: DetailsViewModel) {
        //　便時間・区間部分
        flightNumberTextView.text = viewModel.flightNumber
        fleetTypeTextView.text = viewModel.fleetType
        boardingDateTextView.text = viewModel.boardingDate
        updatedTimeTextView.text = viewModel.updatedTime
        departureAirportCodeTextView.text = viewModel.departureAirportCode
        // A new ArcAnimation starts on every bind. It takes the flight indicator and whether the
        // condition list includes AIR_TURN_BACK.
        flyingStatusArc.startAnimation(ArcAnimation(flyingStatusArc,
                viewModel.flightIndicator, false, viewModel.flightConditionType.contains(FlightConditionType.AIR_TURN_BACK)))
        flyingStatusTextView.text = viewModel.flyingStatus
        arrivalAirportCodeTextView.text = viewModel.arrivalAirportCode
        departureAirportNameTextView.text = viewModel.departureAirport
        arrivalAirportNameTextView.text = viewModel.arrivalAirport
        scheduledDepartureTimeTextView.text = viewModel.scheduledDepartureTime
        scheduledArrivalTimeTextView.text = viewModel.scheduledArrivalTime
        setActualTime(viewModel.actualDepartureTime, actualDepartureTimeTextView)
        setActualTime(viewModel.actualArrivalTime, actualArrivalTimeTextView)
        //　搭乗口／出口部分
        boardingGateTextView.text = buildGateText(viewModel.boardingGate, context.getString(R.string.flight_status_boarding_gate))
        exitGateTextView.text = buildGateText(viewModel.exitGate, context.getString(R.string.flight_status_exit_gate))
        //　表示欄
        val ncfMarkFlag = viewModel.ncfMarkFlag == "1"
        alertArea.visibility = if (viewModel.shouldShowAlert || ncfMarkFlag) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setOptionalText(boardingGateChangeArea, boardingGateChangeTextView, viewModel.boardingGateChange)
        setOptionalText(exitGateChangeArea, exitGateChangeTextView, viewModel.exitGateChange)
        setOptionalText(remarksArea, remarksTextView, joinRemarks(viewModel.remarks, viewModel.detailRemarks))
        flightIrregularitiesTextView.visibility = if (ncfMarkFlag) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Copies the text view's visibility, so it must come after the assignment above; the
        // button and its text are always shown or hidden together.
        flightIrregularitiesButton.visibility = flightIrregularitiesTextView.visibility
        // Runs after every field assignment so the view-model values do not overwrite its
        // placeholders.
        applyDivertedState(viewModel.flightConditionType)
        // Scheduled-time labels are set to 14sp in a Japanese locale and 13sp otherwise, on every
        // bind.
        val scheduledTimeTextSize = if (LocaleUtil.isJapaneseLocale()) {
            14f
        } else {
            13f
        }
        scheduledDepartureTimeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheduledTimeTextSize)
        scheduledArrivalTimeLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scheduledTimeTextSize)
    }
}
