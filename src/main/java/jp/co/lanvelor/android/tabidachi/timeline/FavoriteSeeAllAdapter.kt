/*
 * Adapts a list of favorite OgpData entries to an AdapterView for a see-all screen. Each reused or
 * newly inflated row is rebound through the TimelineFavoriteSeeAllViewHolder kept in its tag, and
 * taps go to didClickFavoriteItem with that row's entry.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.TimelineFavoriteListItemBinding

class FavoriteSeeAllAdapter(
    private val activity: Activity,
    var favoriteList: List<OgpData>,
    private val didClickFavoriteItem: (OgpData) -> Unit
) : BaseAdapter() {
    override fun getItem(position: Int): OgpData {
        return favoriteList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return favoriteList.count()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is reused when given, and a view is inflated only otherwise. Both paths
        // carry the holder in their tag, which the cast below needs.
        val item = convertView ?: createView(parent)
        val holder = item.tag as TimelineFavoriteSeeAllViewHolder
        val favoriteItem = favoriteList[position]
        holder.bind(favoriteItem)
        // Set on every bind so a recycled row reports the entry it now shows, not the one it was
        // created for.
        holder.setOnClickListener(didClickFavoriteItem, favoriteItem)
        return item
    }

    private fun createView(parent: ViewGroup?): View {
        val binding =
            TimelineFavoriteListItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val view = binding.root
        view.tag = TimelineFavoriteSeeAllViewHolder(binding)
        return view
    }
}
