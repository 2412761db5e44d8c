/*
 * Shows a selected item's title and thumbnail in the metadata detail layout; the views are bound
 * in init, so the lateinit fields are set before onMetadataSelected runs.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.widget.TextView

import app.binding.MediaMetadataDetailBinding2

import com.facebook.drawee.view.SimpleDraweeView

class MediaDetailView(binding: MediaMetadataDetailBinding2): MediaMetadataListener {
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView
    lateinit var titleTextView: TextView

    init {
        bindViews(binding)
    }

    override fun onMetadataSelected(mediaMetadata: MediaMetadata) {
        // A null image URI leaves the previous thumbnail in place rather than clearing it.
        mediaMetadata.imageUri?.let { thumbnailSimpleDraweeView.setImageURI(it) }
        titleTextView.text = mediaMetadata.title
    }

    fun bindViews(binding: MediaMetadataDetailBinding2) {
        thumbnailSimpleDraweeView = binding.ifeMediaMetadataDetailFragmentThumbnail
        titleTextView = binding.ifeMediaMetadataDetailFragmentTitle
    }
}
