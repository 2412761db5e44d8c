/*
 * Fills the remote-control summary with the track's title, artist line and thumbnail from
 * MediaMetadata. Its three views are bound in the constructor.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

class AudioRemoteSummaryViewHolder(view: View) : MetadataUpdatableSummaryViewHolder {
    @BindView(R.id.ife_remote_fragment_artist_and_album)
    lateinit var artistAndAlbumTextView: TextView
    @BindView(R.id.ife_remote_fragment_thumbnail)
    lateinit var thumbnailSimpleDraweeView: SimpleDraweeView
    @BindView(R.id.ife_remote_fragment_title)
    lateinit var titleTextView: TextView

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * Without an artist the line shows only the title. With one it reads artist, dash, title, so
     * artist X and title Y give "X - Y".
     */
    override fun bindArtistAndAlbum(mediaMetadata: MediaMetadata) {
        artistAndAlbumTextView.text =
                if (mediaMetadata.artist.isNullOrEmpty()) {
                    mediaMetadata.title
                } else {
                    "${mediaMetadata.artist} - ${mediaMetadata.title}"
                }
        // Selecting the view lets its text scroll if the layout sets marquee ellipsizing.
        artistAndAlbumTextView.isSelected = true
    }

    override fun bindThumbnailAndTitle(mediaMetadata: MediaMetadata) {
        // When imageUri is null the thumbnail is not changed and keeps any image it already shows.
        mediaMetadata.imageUri?.run { thumbnailSimpleDraweeView.setImageURI(this) }
        titleTextView.text = mediaMetadata.title
        titleTextView.isSelected = true
    }
}
