/*
 * Binds the thumbnail and title of the media metadata detail view from MediaMetadata, using
 * ButterKnife bindings made when the holder is built.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

class VideoSummaryViewHolder(view: View) : MediaMetadataBinder {

    @BindView(R.id.ife_media_metadata_detail_fragment_thumbnail)
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView

    @BindView(R.id.ife_media_metadata_detail_fragment_title)
    lateinit var titleTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    override fun bindThumbnailAndTitle(mediaMetadata: MediaMetadata) {
        // A null image URI leaves the thumbnail unchanged, while the title is always set.
        mediaMetadata.imageUri?.also {
            thumbnailSimpleDraweeView.setImageURI(it)
        }
        titleTextView.text = mediaMetadata.title
    }
}
