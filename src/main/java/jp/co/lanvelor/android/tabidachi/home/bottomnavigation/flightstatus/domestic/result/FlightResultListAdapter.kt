/*
 * RecyclerView adapter that shows one summary row per SummaryViewModel, inflating the domestic
 * result item layout and handing the context to each holder. A tap anywhere on a row sends that
 * row's view model to the owner's callback. viewModels must be set before the first getItemCount
 * call. The class is open, so subclasses can change the binding.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.lanvelor.android.tabidachi.R

open class FlightResultListAdapter(
    private val context: Context,
    private val didClickListItem: (SummaryViewModel) -> Unit
) : RecyclerView.Adapter<ResultListRecyclerViewHolder>() {

    lateinit var viewModels: List<SummaryViewModel>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultListRecyclerViewHolder =
        ResultListRecyclerViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.flight_status_domestic_result_list_item,
                parent,
                false
            ),
            context
        )

    override fun onBindViewHolder(holder: ResultListRecyclerViewHolder, position: Int) {
        with(holder.itemView) {
            // The position captured at bind time picks the view model, and each rebind replaces
            // the listener, so a recycled row reports its latest item.
            setOnClickListener { view ->
                invokeListItemClick(position, view)
            }
        }
        holder.bind(viewModels[position])
    }

    override fun getItemCount(): Int = viewModels.size

    private fun invokeListItemClick(position: Int, view: View) {
        didClickListItem(viewModels[position])
    }
}
