/*
 * Renders one favorite as a card with a Picasso-loaded image and its title, and forwards taps on
 * the card to a callback with that favorite. bind runs on every rebind and resets the image, text
 * and margins each time.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.squareup.picasso.Picasso
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import app.binding.TimelineFavoriteListItemBinding

class TimelineFavoriteSeeAllViewHolder(binding: TimelineFavoriteListItemBinding) {
    private val context: Context = binding.root.context
    private var picasso: Picasso = Picasso.with(context)
    private var card: CardView = binding.itemCard
    private var imageView: ImageView = binding.imageView
    private var titleText: TextView = binding.titleTextView

    fun bind(displayFavoriteItem: OgpData) {
        // When imageUrl is blank, any pending Picasso request for this ImageView is cancelled
        // first. This stops an image still loading for the row's previous item from landing over
        // the placeholder.
        if (displayFavoriteItem.imageUrl.isNotEmpty()) {
            picasso.load(displayFavoriteItem.imageUrl).into(imageView)
        } else {
            picasso.cancelRequest(imageView)
            imageView.setImageDrawable(DrawableUtils.getDrawable(2131231411, context))
        }
        titleText.text = displayFavoriteItem.title

        // The cast assumes the card's parent gives it margin-capable layout params. Margins are
        // 16dp left and 20dp bottom, converted to pixels, and requestLayout makes the new margins
        // take effect.
        val layoutParams = card.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            DisplayUtils.dpToPx(context, 16),
            0,
            0,
            DisplayUtils.dpToPx(context, 20)
        )
        card.requestLayout()
    }

    fun setOnClickListener(
        didClickFavoriteItem: (OgpData) -> Unit,
        displayFavoriteItem: OgpData
    ) {
        // Replaces any earlier listener, so a recycled card reports the entry currently bound.
        card.setOnClickListener { view ->
            handleClick(didClickFavoriteItem, displayFavoriteItem, view)
        }
    }

    private fun handleClick(
        didClickFavoriteItem: (OgpData) -> Unit,
        displayFavoriteItem: OgpData,
        view: View
    ) {
        didClickFavoriteItem(displayFavoriteItem)
    }
}
