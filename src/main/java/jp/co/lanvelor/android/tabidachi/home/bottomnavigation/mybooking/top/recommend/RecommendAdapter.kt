/*
 * Feeds recommendation items into a RecyclerView. onCreateViewHolder inflates each row into a
 * RecommendViewHolder. onBindViewHolder either fills that holder with the item at its position and
 * wires its click to the shared RecommendItemListener, or hides the row.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecommendItemBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.RecommendItemListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem

class RecommendAdapter(
    private val context: Context,
    var recommendItemList: List<RecommendItem>,
    private val itemClickListener: RecommendItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Counts every item, including those past the tenth. For example, 13 items give 13 rows, and
     * positions 10 to 12 are bound as hidden, taking no space.
     */
    override fun getItemCount(): Int {
        return recommendItemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns RecommendViewHolder.
        val viewHolder = holder as RecommendViewHolder
        // Only the first 10 positions are shown; later rows are hidden.
        if (position < 10) {
            val item = recommendItemList[position]
            viewHolder.setItemClickListener(item, itemClickListener, position)
            viewHolder.bindItem(item)
        } else {
            viewHolder.hideItem()
            // A recycled holder may still carry an earlier item's listener, so a hidden row drops
            // it and cannot be clicked.
            viewHolder.clearItemClickListener()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val recommendItemBinding = RecommendItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return RecommendViewHolder(recommendItemBinding)
    }
}
