/*
 * Supplies RecyclerView with summary rows. Each row is inflated from
 * flight_status_domestic_result_list_item and filled from viewModels. A tap on a row passes that
 * row's SummaryViewModel to didClickListItem. The class is open, so subclasses can override its
 * binding.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.co.lanvelor.android.tabidachi.R

open class ResultListRecyclerViewAdapter(val context: Context, private val didClickListItem: (viewModel: SummaryViewModel) -> Unit) : RecyclerView.Adapter<ResultListRecyclerViewHolder>() {

    /**
     * Must be assigned before the first layout pass, since getItemCount reads it.
     */
    lateinit var viewModels: List<SummaryViewModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultListRecyclerViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.flight_status_domestic_result_list_item, parent, false)
        return ResultListRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int = this.viewModels.size

    override fun onBindViewHolder(holder: ResultListRecyclerViewHolder, position: Int) {
        // The lambda captures position at bind time and looks up viewModels when tapped. The list
        // must not change under bound rows without notifying the adapter.
        holder.itemView?.setOnClickListener { didClickListItem(this.viewModels[position]) }

        holder.display(this.viewModels[position])
    }
}
