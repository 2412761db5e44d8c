package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Binds the annotated views in init, so the lateinit fields are set before bind() runs.
 */
class AudioSummaryViewHolder(view: View) : MediaMetadataBinder {
    @BindView
    lateinit var artistTextView: TextView

    @BindView
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView

    @BindView
    lateinit var titleTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    override fun bind(mediaMetadata: MediaMetadata) {
        // A null imageUri leaves the current thumbnail unchanged.
        if (mediaMetadata.imageUri != null) {
            thumbnailSimpleDraweeView.setImageURI(mediaMetadata.imageUri)
        }
        titleTextView.text = mediaMetadata.title
        artistTextView.text = mediaMetadata.artist
    }
}
