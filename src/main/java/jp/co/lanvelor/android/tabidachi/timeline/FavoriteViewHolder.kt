/*
 * Shows one favorite as a card with an image loaded by Picasso and a title. bind fills the card,
 * and bindClickListener routes taps on the card to the adapter's callback.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TimelineFavoriteListItemBinding
import app.checkin.flight.AccessibilityHelper
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.squareup.picasso.Picasso

/**
 * お気に入りリストのViewHolderの実装
 */
class FavoriteViewHolder(binding: TimelineFavoriteListItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    private val picasso = Picasso.with(context)
    private val card = binding.itemCard
    private val imageView = binding.imageView
    private val titleView = binding.titleTextView

    fun bind(ogpData: OgpData) {
        // An empty URL means no image. Any pending Picasso load for this recycled view is
        // cancelled first, so it cannot overwrite the fixed drawable set next.
        if (ogpData.imageUrl.isNotEmpty()) {
            picasso.load(ogpData.imageUrl).into(imageView)
        } else {
            picasso.cancelRequest(imageView)
            imageView.setImageDrawable(
                DrawableUtils.getDrawable(2131231411, context))
        }

        titleView.text = ogpData.title

        val param = card.layoutParams as ViewGroup.MarginLayoutParams
        // Right and bottom margins of 10 dp are set on each bind. The layout params are changed in
        // place, so requestLayout is needed for them to take effect.
        param.setMargins(0, 0, DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 10))
        card.requestLayout()
        AccessibilityHelper.setupAccessibility(card)
    }

    fun bindClickListener(ogpData: OgpData, didClickFavoriteItem: (OgpData) -> Unit) {
        card.setOnClickListener {
            didClickFavoriteItem(ogpData)
        }
    }
}
