/*
 * Shows a list of MediaMetadata as rows whose thumbnail size and text layout depend on
 * rootCategory. rootCategory is fixed per adapter and passed to every holder, so all rows share
 * one layout. onCreateViewHolder inflates the binding, and onBindViewHolder fills it through bind.
 * onBindViewHolder also attaches a click listener that looks up the item by position and hands it
 * to didClickMediaMetadata. setMediaMetadataList swaps the whole list and rebinds every row.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.IfeMediaMetadataItemBinding
import com.facebook.drawee.view.SimpleDraweeView
import jp.co.lanvelor.android.tabidachi.R

/**
 * RecyclerView adapter for the grid of contents
 */
class MediaGridAdapter(
    private val rootCategory: String,
    private val context: Context,
    private var mediaMetadataList: List<MediaMetadata>,
    private val didClickMediaMetadata: (MediaMetadata) -> Unit
) :
    RecyclerView.Adapter<MediaGridAdapter.MediaMetadataViewHolder>() {

    /**
     * Keeps the thumbnail, title and artist views of its binding and sets them from one
     * MediaMetadata on each bind call.
     */
    open class MediaMetadataViewHolder(
        private val rootCategory: String,
        private val binding: IfeMediaMetadataItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val thumbnailView: SimpleDraweeView = binding.thumbnailView
        private val titleView: TextView = binding.title
        private val artistView: TextView = binding.audioArtist

        fun bind(mediaMetadata: MediaMetadata) {
            // Maps rootCategory to a pair of width and height dimension resources; for example
            // "tv" selects the tv dimens, while any other unlisted value takes the else case.
            val dimension = when (rootCategory) {
                "music" -> Pair(
                    R.dimen.ife_media_metadata_item_image_width_music,
                    R.dimen.ife_media_metadata_item_image_height_music
                )
                "tv" -> Pair(
                    R.dimen.ife_media_metadata_item_image_width_tv,
                    R.dimen.ife_media_metadata_item_image_height_tv
                )
                "movies" -> Pair(
                    R.dimen.ife_media_metadata_item_image_width_movie,
                    R.dimen.ife_media_metadata_item_image_height_movie
                )
                // 0 is no resource id; the thumbnail then keeps the layout's own size.
                else -> Pair(0, 0)
            }

            // Without an image URI the thumbnail is cleared and not resized.
            mediaMetadata.imageUri?.let { loadThumbnail(it, dimension) } ?: thumbnailView.setImageURI(null as String?)
            titleView.text = mediaMetadata.title
            applyCategoryLayout(mediaMetadata)
        }

        open fun loadThumbnail(imageUri: String, targetSize: Pair<Int, Int>) {
            val resources = thumbnailView.resources
            thumbnailView.setImageURI(imageUri)
            val (width, height) = targetSize

            // Both ids must be non-zero to resize, so the pair (0, 0) skips this step. Each id is
            // converted to whole pixels by getDimensionPixelOffset, which truncates.
            if (width != 0 && height != 0) {
                thumbnailView.layoutParams.apply {
                    this.width = resources.getDimensionPixelOffset(width)
                    this.height = resources.getDimensionPixelOffset(height)
                }
            }
        }

        /**
         * Both branches set maxLines and artist visibility, so a recycled holder does not carry
         * these over from its previous item. Music shows one title line plus the artist; anything
         * else shows two title lines and no artist.
         */
        private fun applyCategoryLayout(mediaMetadata: MediaMetadata) = if (rootCategory == "music") {
            titleView.maxLines = 1
            artistView.visibility = View.VISIBLE
            artistView.text = mediaMetadata.artist
        } else {
            titleView.maxLines = 2
            artistView.visibility = View.GONE
        }
    }

    private fun onItemClicked(v: View?, position: Int) {
        // Reads from the current list, so the position must be valid for it; setMediaMetadataList
        // calls notifyDataSetChanged so that listeners are rebound with fresh positions.
        val item = mediaMetadataList[position]
        didClickMediaMetadata(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaMetadataViewHolder {
        val binding = IfeMediaMetadataItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MediaMetadataViewHolder(rootCategory, binding)
    }

    override fun onBindViewHolder(holder: MediaMetadataViewHolder, position: Int) {
        holder.bind(mediaMetadataList[position])
        // The listener captures position at bind time, not the holder's live adapter position.
        holder.itemView.setOnClickListener { v -> onItemClicked(v, position) }
    }

    override fun getItemCount() = mediaMetadataList.size

    fun setMediaMetadataList(mediaMetadataList: List<MediaMetadata>) {
        this.mediaMetadataList = mediaMetadataList
        notifyDataSetChanged()
    }
}
