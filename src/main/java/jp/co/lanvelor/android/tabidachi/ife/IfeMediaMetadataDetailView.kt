/*
 * Fills a detail panel with the selected media's thumbnail, title and artist. The constructor
 * binds the three views from the generated binding, so onMetadataSelected can be called at any
 * time afterwards. A null imageUri leaves the previous thumbnail in place.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.widget.TextView

import app.binding.IfeMediaMetadataDetailBinding

import com.facebook.drawee.view.SimpleDraweeView

class IfeMediaMetadataDetailView(binding: IfeMediaMetadataDetailBinding) : MediaMetadataListener {

    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView
    lateinit var titleTextView: TextView
    lateinit var artistTextView: TextView

    init {
        bindViews(binding)
    }

    override fun onMetadataSelected(mediaMetadata: MediaMetadata) {
        mediaMetadata.imageUri?.let {
            thumbnailSimpleDraweeView.setImageURI(it)
        }
        titleTextView.text = mediaMetadata.title
        artistTextView.text = mediaMetadata.artist
    }

    fun bindViews(binding: IfeMediaMetadataDetailBinding) {
        thumbnailSimpleDraweeView = binding.thumbnail
        titleTextView = binding.titleTextView
        artistTextView = binding.artistTextView
    }

}
