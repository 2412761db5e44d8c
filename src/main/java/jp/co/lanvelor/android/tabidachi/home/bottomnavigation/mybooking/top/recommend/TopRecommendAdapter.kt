/*
 * Feeds a list of RecommendItem rows to an AdapterView. getCount and getItem read that list, and
 * getView reuses or inflates a row whose tag holds a SeeAllViewHolder, which binds the item and
 * the click listener.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TopRecommendSeeAllItemBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.RecommendItemListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem

internal class TopRecommendAdapter(
    private val activity: Activity,
    recommendItemList: List<RecommendItem>,
    private val itemClickListener: RecommendItemListener
) : BaseAdapter() {

    private var items: List<RecommendItem> = recommendItemList


    /**
     * Inflates with attachToRoot false because the AdapterView attaches the row itself. The holder
     * stored in the tag is what getView reads back when the row is reused.
     */
    private fun createView(container: ViewGroup): View {
        val inflater = LayoutInflater.from(activity)
        val binding = TopRecommendSeeAllItemBinding.inflate(inflater, container, false)
        val view = binding.root
        view.tag = SeeAllViewHolder(binding)
        return view
    }

    /**
     * The id is just the position, e.g. the third row has id 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): RecommendItem {
        return items[position]
    }

    override fun getCount(): Int = items.size

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        // A recycled convertView already carries a holder from createView, so only new rows are
        // inflated. The cast relies on every row coming from createView.
        val view = convertView ?: createView(container)
        val viewHolder = view.tag as SeeAllViewHolder
        val item = items[position]
        // The listener and position are bound again on each call, because a recycled row may have
        // shown another item.
        viewHolder.bindClickListener(item, itemClickListener, position)
        viewHolder.bind(item)
        return view
    }
}
