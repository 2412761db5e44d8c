/*
 * Feeds a RecyclerView with favorite pages given as OgpData. onCreateViewHolder inflates one card
 * layout into a FavoriteViewHolder. onBindViewHolder fills that holder from the item at the
 * position and attaches the click callback.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TimelineFavoriteListItemBinding

/**
 * お気に入りリストアダプター
 */
class FavoriteListAdapter(
        private val activity: Activity,
        private val favoriteList: List<OgpData>,
        private val didClickFavoriteItem: (OgpData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = favoriteList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FavoriteViewHolder for the
        // single view type.
        val viewHolder = holder as FavoriteViewHolder
        val favoriteItem = favoriteList[position]
        viewHolder.bind(favoriteItem)
        viewHolder.bindClickListener(favoriteItem, didClickFavoriteItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = TimelineFavoriteListItemBinding.inflate(layoutInflater, parent, false)
        return FavoriteViewHolder(binding)
    }

}
