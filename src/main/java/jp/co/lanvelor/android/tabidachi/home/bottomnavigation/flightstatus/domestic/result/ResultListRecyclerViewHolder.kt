/*
 * Fills one row of the flight-status result list from a SummaryViewModel. The constructor binds
 * the views with ButterKnife. bind copies the flight number, fleet type and times, then uses
 * alertStatus to choose the status icon, its accessibility label and whether the exclamation mark
 * shows. The class and bind are open, so a subclass can change how a row is filled.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R

/**
 * The context is passed in separately and is used only to read accessibility strings.
 */
open class ResultListRecyclerViewHolder(view: View, private val context: Context) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.result_list_flight_number_text_view) lateinit var flightNumberTextView: TextView
    @BindView(R.id.result_list_fleet_type_text_view) lateinit var fleetTypeTextView: TextView
    @BindView(R.id.result_list_departure_time_text_view) lateinit var departureTimeTextView: TextView
    @BindView(R.id.result_list_arrival_time_text_view) lateinit var arrivalTimeTextView: TextView
    @BindView(R.id.result_list_flight_status_alert_flight_status_image_view) lateinit var flightStatusResultListAlertFlightStatusImageView: ImageView
    @BindView(R.id.result_list_alert_exclamation_mark_image_view) lateinit var alertExclamationMarkImageView: ImageView

    init {
        ButterKnife.bind(this, view)
    }

    open fun bind(viewModel: SummaryViewModel) {
        flightNumberTextView.text = viewModel.flightNumber
        fleetTypeTextView.text = viewModel.fleetType
        departureTimeTextView.text = viewModel.departureTime
        arrivalTimeTextView.text = viewModel.arrivalTime

        // Each of the four AlertStatus branches sets the icon and the exclamation mark visibility
        // explicitly, so a recycled row never keeps the previous flight's state. For CANCELED,
        // DELAY and GATE_CHANGE the mark depends only on ncfMarkFlag being exactly "1", and a null
        // flag hides it.
        when (viewModel.alertStatus) {
            SummaryViewModel.Companion.AlertStatus.CANCELED -> {
                flightStatusResultListAlertFlightStatusImageView.visibility = View.VISIBLE
                flightStatusResultListAlertFlightStatusImageView.setImageResource(R.drawable.ic_flight_status_canceled)
                flightStatusResultListAlertFlightStatusImageView.contentDescription = context.getString(R.string.accessibility_flight_status_cancelled_label)
                alertExclamationMarkImageView.visibility = if (viewModel.ncfMarkFlag == "1") { View.VISIBLE } else { View.GONE }
            }
            SummaryViewModel.Companion.AlertStatus.DELAY -> {
                flightStatusResultListAlertFlightStatusImageView.visibility = View.VISIBLE
                flightStatusResultListAlertFlightStatusImageView.setImageResource(R.drawable.ic_flight_status_delayed)
                flightStatusResultListAlertFlightStatusImageView.contentDescription = context.getString(R.string.accessibility_flight_status_delayed_label)
                alertExclamationMarkImageView.visibility = if (viewModel.ncfMarkFlag == "1") { View.VISIBLE } else { View.GONE }
            }
            SummaryViewModel.Companion.AlertStatus.GATE_CHANGE -> {
                flightStatusResultListAlertFlightStatusImageView.visibility = View.VISIBLE
                flightStatusResultListAlertFlightStatusImageView.setImageResource(R.drawable.ic_flight_status_gate_changed)
                flightStatusResultListAlertFlightStatusImageView.contentDescription = context.getString(R.string.accessibility_flight_status_gate_changed_label)
                alertExclamationMarkImageView.visibility = if (viewModel.ncfMarkFlag == "1") { View.VISIBLE } else { View.GONE }
            }
            // OTHER hides the icon and clears its description without changing the image. Here the
            // mark also shows when shouldShowAlert is true.
            SummaryViewModel.Companion.AlertStatus.OTHER -> {
                flightStatusResultListAlertFlightStatusImageView.visibility = View.GONE
                flightStatusResultListAlertFlightStatusImageView.contentDescription = null
                alertExclamationMarkImageView.visibility = if (viewModel.shouldShowAlert || viewModel.ncfMarkFlag == "1") { View.VISIBLE } else { View.GONE }
            }
        }
    }
}
