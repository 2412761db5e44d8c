/*
 * Fills the remote screen's thumbnail and title views from MediaMetadata. onMetadataSelected sets
 * the title and, when an image URI exists, the thumbnail. showArtistAndTitle makes the parent
 * title view visible and puts the item's title in it. Views are bound in init, so every lateinit
 * field is set before either callback runs.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import app.binding.IfeRemoteFragmentBinding2

import com.facebook.drawee.view.SimpleDraweeView

class MajorCityViewHolder(binding: IfeRemoteFragmentBinding2): NowPlayingView {
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView
    lateinit var titleTextView: TextView
    lateinit var parentTitleTextView: TextView

    init {
        bindViews(binding)
    }

    override fun showArtistAndTitle(mediaMetadata: MediaMetadata) {
        parentTitleTextView.visibility = View.VISIBLE
        parentTitleTextView.text = mediaMetadata.title
    }

    override fun onMetadataSelected(mediaMetadata: MediaMetadata) {
        (mediaMetadata.imageUri)?.let { thumbnailSimpleDraweeView.setImageURI(it) }
        titleTextView.text = mediaMetadata.title
    }

    fun bindViews(binding: IfeRemoteFragmentBinding2) {
        thumbnailSimpleDraweeView = binding.ifeRemoteFragmentThumbnail
        titleTextView = binding.ifeRemoteFragmentTitle
        parentTitleTextView = binding.ifeRemoteFragmentParentTitle
    }
}
