/*
 * Holds the views of one recommendation row and fills, hides or wires them when the adapter asks.
 * bindItem makes the row visible, loads its image with Picasso and sets the title and its spoken
 * description. hideItem and clearItemClickListener remove a row's visibility and click handling,
 * so a reused holder shows nothing from an earlier item.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.binding.RecommendItemBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.RecommendItemListener
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem

class RecommendViewHolder(binding: RecommendItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    private var picasso: Picasso = Picasso.with(context)

    private var itemArea: LinearLayout = binding.topRecommendItemArea
    private var imageView: ImageView = binding.topRecommendItemImageView
    private var textView: TextView = binding.topRecommendItemTextView

    fun bindItem(recommendItem: RecommendItem) {
        // Visibility is reset here because a holder hidden by hideItem may be reused for a row
        // that should be shown.
        itemArea.visibility = View.VISIBLE

        // With an empty URL no load starts, so any pending load is cancelled and the previous image cleared.
        if (recommendItem.imageUrl.isNotEmpty()) {
            picasso.load(recommendItem.imageUrl).into(imageView)
        } else {
            picasso.cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }

        textView.text = recommendItem.title
        // The spoken description is the title followed by the text of
        // R.string.accessibility_button.
        textView.contentDescription = recommendItem.title + context.getText(R.string.accessibility_button)
    }

    fun hideItem() {
        itemArea.visibility = View.GONE
    }

    fun clearItemClickListener() {
        itemArea.setOnClickListener(null)
    }

    fun setItemClickListener(
        displayItemResponse: RecommendItem,
        itemClickListener: RecommendItemListener,
        position: Int
    ) {
        // The listener captures the item and position given at bind time, so a click reports those
        // values even if the list later changes without a rebind.
        itemArea.setOnClickListener {
            itemClickListener.onItemClick(
                displayItemResponse,
                position
            )
        }
    }
}
