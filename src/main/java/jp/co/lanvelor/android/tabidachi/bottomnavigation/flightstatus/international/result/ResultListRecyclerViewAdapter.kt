/*
 * Shows SummaryViewModel records as tappable rows in a RecyclerView, inflating one list item per
 * record and handing the tapped record to the caller's callback.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.co.lanvelor.android.tabidachi.R

class ResultListRecyclerViewAdapter(
    val context: Context,
    private val didClickListItem: (summaryViewModel: SummaryViewModel) -> Unit,
) : RecyclerView.Adapter<ResultListRecyclerViewHolder>() {
    /**
     * Must be assigned before the RecyclerView first calls getItemCount, or the lateinit read
     * throws.
     */
    lateinit var viewModels: List<SummaryViewModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultListRecyclerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.flight_status_international_result_list_item, parent, false)
        return ResultListRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    override fun onBindViewHolder(holder: ResultListRecyclerViewHolder, position: Int) {
        // The whole row is the click target, and it is set again on each bind so a recycled holder
        // reports its new record.
        holder.itemView.setOnClickListener {
            didClickListItem.invoke(viewModels[position])
        }
        holder.display(viewModels[position])
    }
}
