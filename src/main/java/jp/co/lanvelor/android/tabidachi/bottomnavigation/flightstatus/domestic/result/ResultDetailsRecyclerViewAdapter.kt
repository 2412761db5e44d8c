/*
 * Supplies RecyclerView with detail rows. Each row is inflated from
 * flight_status_result_details_item and filled from one DetailsViewModel in viewModels. Every
 * row's irregularities button calls the same callback, which receives no row data.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.co.lanvelor.android.tabidachi.R

class ResultDetailsRecyclerViewAdapter(val context: Context, private val didClickFlightIrregularities: () -> Unit) : RecyclerView.Adapter<ResultDetailsRecyclerViewHolder>() {

    /**
     * Must be assigned before RecyclerView first calls getItemCount. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModels: List<DetailsViewModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultDetailsRecyclerViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.flight_status_result_details_item, parent, false)
        return ResultDetailsRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int = this.viewModels.size

    override fun onBindViewHolder(holder: ResultDetailsRecyclerViewHolder, position: Int) {
        // The listener is set again on each bind because holders are recycled across positions.
        holder.flightIrregularitiesButton.setOnClickListener { didClickFlightIrregularities() }

        holder.display(this.viewModels[position])
    }
}
