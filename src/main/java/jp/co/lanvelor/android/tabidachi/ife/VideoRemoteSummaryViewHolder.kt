/*
 * Binds the summary section of the remote view, filling a parent title, a thumbnail and a title
 * from MediaMetadata through ButterKnife bindings made at construction.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

class VideoRemoteSummaryViewHolder(view: View) : MetadataUpdatableSummaryViewHolder {

    @BindView(R.id.ife_remote_fragment_parent_title)
    lateinit var parentTitleTextView: TextView

    @BindView(R.id.ife_remote_fragment_thumbnail)
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView

    @BindView(R.id.ife_remote_fragment_title)
    lateinit var titleTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * The parent title view is made visible whenever a parent title is bound.
     */
    override fun bindParentTitle(mediaMetadata: MediaMetadata) {
        parentTitleTextView.visibility = View.VISIBLE
        parentTitleTextView.text = mediaMetadata.title
    }

    override fun bindThumbnailAndTitle(mediaMetadata: MediaMetadata) {
        // When the metadata has no image URI, the thumbnail keeps whatever it showed before, while
        // the title is always replaced.
        mediaMetadata.imageUri?.also {
            thumbnailSimpleDraweeView.setImageURI(it)
        }
        titleTextView.text = mediaMetadata.title
    }
}
