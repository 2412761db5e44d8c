/*
 * Fills a detail header from MediaMetadata: thumbnail, title, and a sub text built from year,
 * rating description and duration. Its views are bound in the constructor, so bind can be called
 * right after construction.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

class MovieSummaryViewHolder(view: View) : MediaMetadataBinder {

    @BindView(R.id.ife_media_metadata_detail_fragment_sub_text)
    lateinit var subTextTextView: TextView

    @BindView(R.id.ife_media_metadata_detail_fragment_thumbnail)
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView

    @BindView(R.id.ife_media_metadata_detail_fragment_title)
    lateinit var titleTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    override fun bind(mediaMetadata: MediaMetadata) {
        // With a null imageUri the thumbnail is not touched and keeps whatever image it already
        // had.
        mediaMetadata.imageUri?.let { thumbnailSimpleDraweeView.setImageURI(it) }
        titleTextView.text = mediaMetadata.title
        // Passes the year, the rating description and the duration as minutes text to
        // IfeTextFormatter.joinNonBlank, with " - " as the separator.
        subTextTextView.text = IfeTextFormatter.joinNonBlank(
            " - ",
            mediaMetadata.year,
            mediaMetadata.ratingDescription,
            IfeTextFormatter.durationToMinutesText(subTextTextView.context, mediaMetadata.duration))
    }
}
