/*
 * Holds the views of one summary row, located by ButterKnife from the row layout. display copies a
 * SummaryViewModel's text into them. It also shows or hides the alert icon, so a recycled row
 * takes on the new item's state.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R

class ResultListRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.flight_status_result_list_flight_number)
    lateinit var flightNumberTextView: TextView

    @BindView(R.id.flight_status_result_list_fleet_type)
    lateinit var fleetTypeTextView: TextView

    @BindView(R.id.flight_status_result_list_departure_time)
    lateinit var departureTimeTextView: TextView

    @BindView(R.id.flight_status_result_list_arrival_time)
    lateinit var arrivalTimeTextView: TextView

    @BindView(R.id.flight_status_result_list_alert)
    lateinit var alertTextView: ImageView

    /**
     * Binding has to happen here, before display runs, so the lateinit views are filled.
     * ButterKnife needs the annotated fields to be non-private.
     */
    init {
        ButterKnife.bind(this, view)
    }

    fun display(viewModel: SummaryViewModel) {
        this.flightNumberTextView.text = viewModel.flightNumber
        this.fleetTypeTextView.text = viewModel.fleetType
        this.departureTimeTextView.text = viewModel.departureTime
        this.arrivalTimeTextView.text = viewModel.arrivalTime
        // GONE removes the icon from layout, so no empty space is left. A recycled row that showed
        // an alert is hidden again when the next item has no alert.
        this.alertTextView.visibility =  if (viewModel.shouldShowAlert) View.VISIBLE else View.GONE
    }
}
