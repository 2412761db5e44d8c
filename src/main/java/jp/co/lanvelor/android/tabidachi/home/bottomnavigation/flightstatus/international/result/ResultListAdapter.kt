/*
 * Shows one tappable row per SummaryViewModel and passes the tapped row's model to the constructor
 * callback. viewModels must be set before the list is measured or bound.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.lanvelor.android.tabidachi.R

class ResultListAdapter(
    context: Context,
    didClickListItem: (SummaryViewModel) -> Unit
) : RecyclerView.Adapter<ResultListRecyclerViewHolder>() {

    private val context: Context = context
    private val itemClickListener: (SummaryViewModel) -> Unit = didClickListItem

    /**
     * This is lateinit, so getItemCount throws if the list has not been assigned yet.
     */
    lateinit var viewModels: List<SummaryViewModel>


    private fun onItemClicked(position: Int, view: View) {
        itemClickListener(viewModels[position])
    }

    override fun onBindViewHolder(viewHolder: ResultListRecyclerViewHolder, position: Int) {
        // The whole row is the tap target. The captured position picks the model handed to the
        // callback.
        viewHolder.itemView.setOnClickListener { view ->
            onItemClicked(position, view)
        }

        viewHolder.bind(viewModels[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ResultListRecyclerViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.flight_status_international_result_list_item, viewGroup, false)
        return ResultListRecyclerViewHolder(view, context)
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

}
