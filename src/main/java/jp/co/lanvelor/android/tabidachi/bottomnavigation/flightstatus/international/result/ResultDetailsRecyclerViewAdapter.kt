/*
 * Shows a list of DetailsViewModel records in a RecyclerView with one inflated details item per
 * record, and passes the departure or arrival airport code to the caller's callback when that
 * row's airport info button is tapped.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.co.lanvelor.android.tabidachi.R

class ResultDetailsRecyclerViewAdapter(
    val context: Context,
    private val didClickAirportInfoButton: (airportCode: String) -> Unit,
) : RecyclerView.Adapter<ResultDetailsRecyclerViewHolder>() {
    /**
     * Must be assigned before the RecyclerView first calls getItemCount, or the lateinit read
     * throws.
     */
    lateinit var viewModels: List<DetailsViewModel>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultDetailsRecyclerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.flight_status_international_result_details_item, parent, false)
        return ResultDetailsRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    override fun onBindViewHolder(holder: ResultDetailsRecyclerViewHolder, position: Int) {
        // Listeners are set again on every bind because holders are recycled, so a reused holder
        // reports the current row's codes.
        holder.airportInfoDepartureButton.setOnClickListener {
            didClickAirportInfoButton.invoke(viewModels[position].departureAirportCode)
        }
        holder.airportInfoArrivalButton.setOnClickListener {
            didClickAirportInfoButton.invoke(viewModels[position].arrivalAirportCode)
        }
        holder.display(viewModels[position])
    }
}
