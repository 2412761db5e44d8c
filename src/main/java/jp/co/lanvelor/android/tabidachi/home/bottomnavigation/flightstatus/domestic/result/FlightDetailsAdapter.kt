/*
 * RecyclerView adapter that inflates one details row per DetailsViewModel and fills it through the
 * holder's bind. Each row's irregularities button reports taps to the no-argument callback given
 * by the owner, so the owner learns that a tap happened but not which row. viewModels must be
 * assigned before the RecyclerView asks for the item count, or the lateinit read throws.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.lanvelor.android.tabidachi.R

class FlightDetailsAdapter(
    private val context: Context,
    private val didClickFlightIrregularities: () -> Unit
) : RecyclerView.Adapter<ResultDetailsRecyclerViewHolder>() {

    lateinit var viewModels: List<DetailsViewModel>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultDetailsRecyclerViewHolder =
        ResultDetailsRecyclerViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.flight_status_result_details_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ResultDetailsRecyclerViewHolder, position: Int) {
        with(holder) {
            flightIrregularitiesButton.apply {
                // The listener is set again on every bind, replacing the one left on a recycled
                // holder, and the clicked view is not passed on.
                setOnClickListener { view -> invokeFlightIrregularities(view) }
            }
            bind(viewModels[position])
        }
    }

    override fun getItemCount(): Int = viewModels.size

    private fun invokeFlightIrregularities(view: View) {
        didClickFlightIrregularities()
    }
}
