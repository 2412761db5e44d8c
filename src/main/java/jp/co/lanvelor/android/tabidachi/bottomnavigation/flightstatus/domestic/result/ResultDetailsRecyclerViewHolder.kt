/*
 * Fills one flight-status detail row from a DetailsViewModel. The constructor binds every view
 * field with ButterKnife, then display copies the model's strings into the views, starts the arc
 * animation and styles the actual times and gate labels. It also shows or hides the alert, remarks
 * and irregularity areas and sizes the schedule labels by language. The private helpers are called
 * only from display, and the holder keeps no state besides the bound views and the context, so
 * display can run again whenever the row is recycled.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation.FlyingStatusAnimation
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation.FlyingStatusArc
import jp.co.lanvelor.android.tabidachi.util.Locale

class ResultDetailsRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  @BindView(R.id.flight_status_result_details_flight_number)
  lateinit var flightNumberTextView: TextView

  @BindView(R.id.flight_status_result_details_fleet_type)
  lateinit var fleetTypeTextView: TextView

  @BindView(R.id.flight_status_result_details_boarding_date)
  lateinit var boardingDateTextView: TextView

  @BindView(R.id.flight_status_result_details_updated_time)
  lateinit var updatedTimeTextView: TextView

  @BindView(R.id.flight_status_result_details_departure_airport_code)
  lateinit var departureAirportCodeTextView: TextView

  @BindView(R.id.flight_status_result_details_flying_status_arc)
  lateinit var flyingStatusArc: FlyingStatusArc

  @BindView(R.id.flight_status_result_details_flying_status)
  lateinit var flyingStatusTextView: TextView

  @BindView(R.id.flight_status_result_details_arrival_airport_code)
  lateinit var arrivalAirportCodeTextView: TextView

  @BindView(R.id.flight_status_result_details_departure_airport_name)
  lateinit var departureAirportNameTextView: TextView

  @BindView(R.id.flight_status_result_details_arrival_airport_name)
  lateinit var arrivalAirportNameTextView: TextView

  @BindView(R.id.flight_status_result_details_scheduled_departure_time)
  lateinit var scheduledDepartureTimeTextView: TextView

  @BindView(R.id.flight_status_result_details_scheduled_arrival_time)
  lateinit var scheduledArrivalTimeTextView: TextView

  @BindView(R.id.flight_status_result_details_actual_departure_time)
  lateinit var actualDepartureTimeTextView: TextView

  @BindView(R.id.flight_status_result_details_actual_arrival_time)
  lateinit var actualArrivalTimeTextView: TextView

  @BindView(R.id.flight_status_result_details_boarding_gate)
  lateinit var boardingGateTextView: TextView

  @BindView(R.id.flight_status_result_details_exit_gate)
  lateinit var exitGateTextView: TextView

  @BindView(R.id.flight_status_result_details_scheduled_departure_time_label)
  lateinit var scheduledDepartureTimeLabelTextView: TextView

  @BindView(R.id.flight_status_result_details_scheduled_arrival_time_label)
  lateinit var scheduledArrivalTimeLabelTextView: TextView

  @BindView(R.id.flight_status_result_details_alert_area)
  lateinit var alertArea: LinearLayout

  @BindView(R.id.flight_status_result_details_boarding_gate_change_area)
  lateinit var boardingGateChangeArea: LinearLayout

  @BindView(R.id.flight_status_result_details_exit_gate_change_area)
  lateinit var exitGateChangeArea: LinearLayout

  @BindView(R.id.flight_status_result_details_remarks_area)
  lateinit var remarksArea: LinearLayout

  @BindView(R.id.flight_status_result_details_boarding_gate_change)
  lateinit var boardingGateChangeTextView: TextView

  @BindView(R.id.flight_status_result_details_exit_gate_change)
  lateinit var exitGateChangeTextView: TextView

  @BindView(R.id.flight_status_result_details_remarks)
  lateinit var remarksTextView: TextView

  @BindView(R.id.flight_status_flight_irregularities_message)
  lateinit var flightIrregularitiesTextView: TextView

  @BindView(R.id.flight_status_flight_irregularities_button)
  lateinit var flightIrregularitiesButton: Button

  init {
    // Binding must finish before display is called, because every @BindView field is lateinit and
    // reading one earlier throws UninitializedPropertyAccessException.
    ButterKnife.bind(this, view)
  }

  /**
   * The context is captured once from the item view and is used for the gate label strings and for
   * the TextAppearanceSpan in applySpan.
   */
  private val context: Context = view.context

  fun display(viewModel: DetailsViewModel) {

    flightNumberTextView.text = viewModel.flightNumber
    fleetTypeTextView.text = viewModel.fleetType
    boardingDateTextView.text = viewModel.boardingDate
    updatedTimeTextView.text = viewModel.updatedTime

    departureAirportCodeTextView.text = viewModel.departureAirportCode

    val flightIndicator = viewModel.flightIndicator
    // Each display call starts a new FlyingStatusAnimation on the arc, so a recycled row animates
    // for the newly bound flight indicator and not the previous one.
    flyingStatusArc.startAnimation(FlyingStatusAnimation(flyingStatusArc, flightIndicator, false))

    flyingStatusTextView.text = viewModel.flyingStatus
    arrivalAirportCodeTextView.text = viewModel.arrivalAirportCode
    departureAirportNameTextView.text = viewModel.departureAirport
    arrivalAirportNameTextView.text = viewModel.arrivalAirport

    scheduledDepartureTimeTextView.text = viewModel.scheduledDepartureTime
    scheduledArrivalTimeTextView.text = viewModel.scheduledArrivalTime
    // The actual times go through a helper because their weight and size depend on the text
    // itself, not only on the view.
    setupActualTimeTextView(viewModel.actualDepartureTime, actualDepartureTimeTextView)
    setupActualTimeTextView(viewModel.actualArrivalTime, actualArrivalTimeTextView)

    // The gate value and its localized label are combined into one styled text, so the view shows
    // the label and the gate together.
    boardingGateTextView.text = applySpan(viewModel.boardingGate, context.getString(R.string.flight_status_boarding_gate))
    exitGateTextView.text = applySpan(viewModel.exitGate, context.getString(R.string.flight_status_exit_gate))

    // Here and in setupRemarks, visibility is set in both branches, so a recycled row never keeps
    // an area visible from an earlier flight.
    alertArea.visibility = if (viewModel.shouldShowAlert) VISIBLE else GONE
    setupRemarks(boardingGateChangeArea, boardingGateChangeTextView, viewModel.boardingGateChange)
    setupRemarks(exitGateChangeArea, exitGateChangeTextView, viewModel.exitGateChange)
    // The two remark strings are merged before the emptiness check, so the remarks area is hidden
    // only when both of them are empty.
    setupRemarks(remarksArea, remarksTextView, mergeRemarks(viewModel.remarks, viewModel.detailRemarks))

    flightIrregularitiesTextView.visibility = if (viewModel.hasFlightOperationImpact) VISIBLE else GONE
    flightIrregularitiesButton.visibility = if (viewModel.hasFlightOperationImpact) VISIBLE else GONE

    // Both schedule labels use 14sp when the current language is Japanese and 13sp for any other
    // language.
    val textSize = if (Locale.currentLanguageIsJapanese()) 14f else 13f
    scheduledDepartureTimeLabelTextView.setTextSize(COMPLEX_UNIT_SP, textSize)
    scheduledArrivalTimeLabelTextView.setTextSize(COMPLEX_UNIT_SP, textSize)
  }

  private fun setupActualTimeTextView(actualTime: String, actualTimeTextView: TextView) {

    // Any text other than this exact marker string (compared ignoring case) is drawn bold, and
    // that includes an empty string.
    val isBold = !actualTime.equals("調整中", ignoreCase = true)
    actualTimeTextView.setTypeface(null, if (isBold == true) Typeface.BOLD else Typeface.NORMAL)

    // This check is independent of the bold check above, so "to be determined" is shown bold at
    // 14sp. Every other value, real times included, is shown at 36sp.
    val textSize = if (actualTime.equals("to be determined", ignoreCase = true) == true) 14f else 36f
    actualTimeTextView.setTextSize(COMPLEX_UNIT_SP, textSize)

    actualTimeTextView.text = actualTime
  }

  // Builds "<label>：<gate>" with the label styled and any "(" moved to a new line
  private fun applySpan(gate: String, gateLabel: String): SpannableStringBuilder {
    // The span covers only the label: a label of length 4 is styled over 0..4.
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended "：" and gate text unstyled. A gate of "12(A)"
    // becomes "12\n(A)", and every "(" gets a line break before it.
    val head = 0
    val gate = gate.replace("(", "\n(")
    val tail = gateLabel.length
    return SpannableStringBuilder().apply {
      append(gateLabel)
      setSpan(TextAppearanceSpan(context, R.style.FlightStatusGateLabelAppearance), head, tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      append("：")
      append(gate)
    }
  }

  /**
   * An empty string hides the area and leaves the old text in the TextView. That text is not seen,
   * because its container is GONE.
   */
  private fun setupRemarks(area: LinearLayout, textView: TextView, remarksText: String) {
    if (remarksText.isEmpty()) {
      area.visibility = GONE
    }
    else {
      area.visibility = VISIBLE
      textView.text = remarksText
    }
  }

  /**
   * A newline is added only when both parts are non-empty, for example "A" and "B" give "A\nB",
   * while "" and "B" give "B". Two empty inputs give "", and setupRemarks then hides the area.
   */
  private fun mergeRemarks(remarks: String, detailRemarks: String): String  = StringBuilder().let {
    it.append(remarks)
    if (remarks.isNotEmpty() && detailRemarks.isNotEmpty()) {
      it.append("\n")
    }
    it.append(detailRemarks)
  }.toString()
}
