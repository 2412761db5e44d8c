/*
 * A ListView adapter where each row is one favorite category together with the favorites that
 * belong to it. getView reuses convertView or inflates a new row that carries a
 * TimelineFavoriteViewHolder in its tag. It then filters favoriteList down to the row's category
 * and passes that subset to the holder, which renders the items and wires up the item and see-all
 * clicks. categoryList and favoriteList are public vars, so replacing them changes what the next
 * getView call renders.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineFavoriteCategoryAndItemListBinding

class TimelineFavoriteCategoryAdapter(
    private val activity: Activity,
    var categoryList: List<TimelineFavoriteCategoryEnum>,
    var favoriteList: List<OgpData>,
    private val didClickFavoriteItem: (OgpData) -> Unit,
    private val didClickSeeAll: (TimelineFavoriteCategoryEnum, List<OgpData>) -> Unit
) : BaseAdapter() {

    private fun createItemView(parent: ViewGroup): View {
        val binding = TimelineFavoriteCategoryAndItemListBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        val view = binding.root
        // getView reads the holder back from the tag with a hard cast, so a recycled view without
        // this tag would make the cast fail.
        view.tag = TimelineFavoriteViewHolder(binding)
        return view
    }

    override fun getItem(position: Int) = categoryList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = categoryList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = if (convertView == null) createItemView(parent) else convertView
        val holder = view.tag as TimelineFavoriteViewHolder

        val category = categoryList[position]
        holder.bindCategory(category)
        // The filter scans the whole favoriteList on every getView call. A category with no
        // favorites still gets an empty list for its items and see-all handler.
        val favoritesByCategory = favoriteList.filter { it.category == category }

        holder.bindFavoriteItems(activity, favoritesByCategory, didClickFavoriteItem)
        holder.bindSeeAllClickListener(didClickSeeAll, category, favoritesByCategory)

        return view
    }
}
