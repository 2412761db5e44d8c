/*
 * Shows one row per DetailsViewModel and turns taps on each row's two airport buttons into an
 * airport code passed to the constructor callback. The departure button always reports the
 * departure code. The arrival button reports the arrival code unless the row's flight condition
 * includes AIR_TURN_BACK, in which case it reports the departure code. viewModels must be assigned
 * before the RecyclerView asks for the count or binds a row.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums

class ResultDetailsAdapter(
    context: Context,
    didClickAirportInfoButton: (String) -> Unit
) : RecyclerView.Adapter<ResultDetailsRecyclerViewHolder>() {

    private val context: Context = context
    private val airportInfoClickListener: (String) -> Unit = didClickAirportInfoButton

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Nothing here
     * calls a notify method, so replacing the list does not redraw the rows by itself.
     */
    lateinit var viewModels: List<DetailsViewModel>

    private fun onAirportInfoClicked(position: Int, airportView: View) {
        airportInfoClickListener(viewModels[position].departureAirportCode)
    }

    private fun onFlightConditionClicked(position: Int, airportView: View) {
        val viewModel = viewModels[position]

        // For example, a row whose conditions include AIR_TURN_BACK reports its departure code. A
        // row without it, including one with no conditions, reports its arrival code.
        val airportCode = if (viewModel.flightConditionType.contains(FlightStatusEnums.FlightConditionType.AIR_TURN_BACK)) {
            viewModel.departureAirportCode
        } else {
            viewModel.arrivalAirportCode
        }

        airportInfoClickListener(airportCode)
    }

    override fun onBindViewHolder(viewHolder: ResultDetailsRecyclerViewHolder, position: Int) {
        // The listeners capture the position and are replaced on each bind, so a recycled holder
        // reports its current row.
        viewHolder.airportInfoDepartureButton.setOnClickListener { view ->
            onAirportInfoClicked(position, view)
        }

        viewHolder.airportInfoArrivalButton.setOnClickListener { view ->
            onFlightConditionClicked(position, view)
        }

        viewHolder.bind(viewModels[position])
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ResultDetailsRecyclerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are applied.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.flight_status_international_result_details_item, viewGroup, false)
        return ResultDetailsRecyclerViewHolder(view)
    }

}
