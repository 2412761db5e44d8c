/*
 * Drives the now-playing area of the remote screen through two separate updates.
 * onMetadataSelected sets the thumbnail and title, and showArtistAndTitle sets the combined artist
 * line. Views are bound in the constructor, before either update can run.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.widget.TextView

import app.binding.IfeRemoteFragmentBinding

import com.facebook.drawee.view.SimpleDraweeView

class IfeRemoteNowPlayingView(binding: IfeRemoteFragmentBinding) : NowPlayingView {

    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView
    lateinit var titleTextView: TextView
    lateinit var artistAndAlbumTextView: TextView

    init {
        bindViews(binding)
    }

    /**
     * With artist "A" and title "T", the line reads "A - T"; a null or empty artist shows only the
     * title. Setting isSelected lets a TextView configured for marquee ellipsizing scroll long
     * text.
     */
    override fun showArtistAndTitle(mediaMetadata: MediaMetadata) {
        // CHECKSTYLE OFF: NoLocalizedTextCheck
        artistAndAlbumTextView.text =
            if (mediaMetadata.artist.isNullOrEmpty()) {
                mediaMetadata.title
            } else {
                mediaMetadata.artist + " - " + mediaMetadata.title
            }
        // CHECKSTYLE ON: NoLocalizedTextCheck
        artistAndAlbumTextView.isSelected = true
    }

    override fun onMetadataSelected(mediaMetadata: MediaMetadata) {
        mediaMetadata.imageUri?.let {
            thumbnailSimpleDraweeView.setImageURI(it)
        }
        titleTextView.text = mediaMetadata.title
        titleTextView.isSelected = true
    }

    fun bindViews(binding: IfeRemoteFragmentBinding) {
        thumbnailSimpleDraweeView = binding.thumbnail
        titleTextView = binding.title
        artistAndAlbumTextView = binding.artistAndAlbum
    }
}
