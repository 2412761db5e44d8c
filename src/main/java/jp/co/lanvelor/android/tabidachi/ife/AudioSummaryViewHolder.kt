/*
 * Fills a detail layout's artist, title and thumbnail views from a MediaMetadata, after the
 * constructor binds the annotated views through ButterKnife.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

class AudioSummaryViewHolder(view: View) : MediaMetadataBinder {
    @BindView(R.id.ife_media_metadata_detail_fragment_artist)
    lateinit var artistTextView: TextView

    @BindView(R.id.ife_media_metadata_detail_fragment_thumbnail)
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView

    @BindView(R.id.ife_media_metadata_detail_fragment_title)
    lateinit var titleTextView: TextView

    init {
        // This sets the lateinit view fields, so reading any of them before this line would throw.
        ButterKnife.bind(this, view)
    }

    override fun bind(mediaMetadata: MediaMetadata) {
        // A null imageUri leaves whatever image the thumbnail already shows in place.
        if (mediaMetadata.imageUri != null) {
            thumbnailSimpleDraweeView.setImageURI(mediaMetadata.imageUri)
        }
        titleTextView.text = mediaMetadata.title
        artistTextView.text = mediaMetadata.artist
    }
}
