/*
 * Shows one recommended item in the see-all list and forwards taps on it. bind fills in the image
 * and name, while bindClickListener separately attaches the tap handler, so a row needs both calls
 * to show its content and respond to taps.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.binding.TopRecommendSeeAllItemBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.RecommendItemListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem

class SeeAllViewHolder(
    binding: TopRecommendSeeAllItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    private val picasso =
        Picasso.with(context)
    private val seeAllItemImageView = binding.imageView
    private val seeAllItemTextView = binding.textView
    private val seeAllItemArea = binding.itemArea

    fun bind(recommendItem: RecommendItem) {
        // An empty URL gets the no-image drawable instead of a Picasso load; setting it also
        // replaces whatever image a recycled holder last showed.
        if (recommendItem.imageUrl.isNotEmpty()) {
            picasso.load(recommendItem.imageUrl).into(seeAllItemImageView)
        } else {
            seeAllItemImageView.setImageResource(jp.co.lanvelor.android.tabidachi.R.drawable.top_image_noimage)
        }
        seeAllItemTextView.text = recommendItem.displayName
    }

    fun bindClickListener(
        recommendItem: RecommendItem,
        itemClickListener: RecommendItemListener,
        position: Int
    ) {
        // The position is captured when the listener is attached and is not read again when the
        // tap happens.
        seeAllItemArea.setOnClickListener {
            onSeeAllItemClick(
                itemClickListener,
                recommendItem,
                position,
                it
            )
        }
    }

    private fun onSeeAllItemClick(itemClickListener: RecommendItemListener, recommendItem: RecommendItem, position: Int, v: View?) {
        itemClickListener.onItemClick(recommendItem, position)
    }
}
