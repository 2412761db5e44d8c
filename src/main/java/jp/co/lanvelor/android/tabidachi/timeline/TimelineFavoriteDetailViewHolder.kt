/*
 * Fills a detail card for a saved web page from OGP data: thumbnail, category, title, URL and an
 * add-to-favorites area. The class takes no constructor arguments. setup must run before bind,
 * because setup stores the binding, the context and a Picasso instance and resolves the views.
 * Calling bind first would touch uninitialized lateinit properties and throw.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.TimelineFavoriteDetailBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import com.squareup.picasso.Picasso
import jp.co.lanvelor.android.tabidachi.R

class TimelineFavoriteDetailViewHolder {
    private lateinit var binding: TimelineFavoriteDetailBinding

    lateinit var thumbnailImageView: ImageView
    lateinit var categoryTextView: TextView
    lateinit var titleEditArea: LinearLayout
    lateinit var deleteTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var urlTextView: TextView
    lateinit var addFavoriteTextViewArea: LinearLayout
    private lateinit var context: Context
    lateinit var picasso: Picasso

    private fun bindViews() {
        thumbnailImageView = binding.thumbnail
        categoryTextView = binding.categoryText
        deleteTextView = binding.deleteText
        titleEditArea = binding.titleEditArea
        titleTextView = binding.titleText
        urlTextView = binding.urlText
        addFavoriteTextViewArea = binding.addFavoriteArea
    }

    fun bind(ogpData: OgpData, isFromBrowser: Boolean) {
        if (ogpData.imageUrl.isNotEmpty()) {
            // Picasso loads a non-empty image URL into the view asynchronously. An empty URL gets
            // a bundled placeholder instead.
            picasso.load(ogpData.imageUrl).into(thumbnailImageView)
        } else {
            val drawable = DrawableUtils.getDrawable(R.drawable.ic_278_p08, context)
            thumbnailImageView.setImageDrawable(drawable)
        }

        // Uncategorized entries show an empty category label. Any other category is turned into
        // text through its resourceId.
        val categoryName = if (ogpData.category == TimelineFavoriteCategoryEnum.UNCATEGORIZED) {
            ""
        } else {
            context.getString(ogpData.category.resourceId)
        }
        categoryTextView.text = categoryName

        titleTextView.text = ogpData.title
        urlTextView.text = ogpData.url
        // The URL and the localized suffix are joined with no separator.
        urlTextView.contentDescription = "${ogpData.url}${context.getString(R.string.accessibility_open_browser)}"

        // The add-to-favorites area is hidden when the card is shown from the browser.
        addFavoriteTextViewArea.visibility = if (isFromBrowser) View.GONE else View.VISIBLE
    }

    fun setup(binding: TimelineFavoriteDetailBinding) {
        this.binding = binding

        context = binding.root.context
        picasso = Picasso.with(context)

        bindViews()
    }
}
