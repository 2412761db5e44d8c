/*
 * Fills a detail panel's thumbnail, title and subtitle each time it is told a media item was
 * selected. The views are taken from the binding in the constructor, so the lateinit fields are
 * set before any notification arrives.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import app.binding.MediaMetadataDetailBinding

class MediaMetadataDetailView(binding: MediaMetadataDetailBinding) : MediaMetadataListener {

    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView
    lateinit var titleTextView: TextView
    lateinit var subTextTextView: TextView

    init {
        bindViews(binding)
    }

    override fun onMetadataSelected(mediaMetadata: MediaMetadata) {
        // With a null imageUri the thumbnail is left as it was, so the previous item's image can
        // stay on screen.
        mediaMetadata.imageUri?.let {
            thumbnailSimpleDraweeView.setImageURI(it)
        }
        titleTextView.text = mediaMetadata.title
        // The subtitle joins the year, the rating description and a minutes text built from the
        // duration, with " - " between them.
        subTextTextView.text = IfeTextFormatter.joinNonBlank(
                " - ",
                mediaMetadata.year,
                mediaMetadata.ratingDescription,
                IfeTextFormatter.durationToMinutesText(
                        subTextTextView.context,
                        mediaMetadata.duration
                )
        )

    }

    fun bindViews(binding: MediaMetadataDetailBinding) {
        thumbnailSimpleDraweeView = binding.ifeMediaMetadataDetailFragmentThumbnail
        titleTextView = binding.ifeMediaMetadataDetailFragmentTitle
        subTextTextView = binding.ifeMediaMetadataDetailFragmentSubText
    }
}
