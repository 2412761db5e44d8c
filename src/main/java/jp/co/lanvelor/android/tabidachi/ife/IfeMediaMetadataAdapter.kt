/*
 * Shows a list of media metadata in a RecyclerView, with one of three item layouts chosen by the
 * rootCategory string. onCreateViewHolder inflates the matching generated binding and wraps it in
 * a MediaMetadataViewHolder, whose init pulls the five child views out of that binding.
 * onBindViewHolder then fills those views from the list entry and sends clicks to
 * didClickMediaMetadata. Every holder in one adapter shares a layout.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.IfeRecommendAudioMediaMetadataItemBinding
import app.binding.IfeRecommendMovieMetadataItemBinding
import app.binding.IfeRecommendVideoMediaMetadataItemBinding

import com.facebook.drawee.view.SimpleDraweeView

class IfeMediaMetadataAdapter(
    private val rootCategory: String,
    private val context: Context,
    private var mediaMetadataList: List<MediaMetadata>,
    private val didClickMediaMetadata: (MediaMetadata) -> Unit
) : RecyclerView.Adapter<IfeMediaMetadataAdapter.MediaMetadataViewHolder>() {

    /**
     * The binding is typed Any so one holder class can take any of the three generated bindings;
     * bindViews resolves the concrete type.
     */
    open class MediaMetadataViewHolder(
        private val rootCategory: String,
        private val view: View,
        private val binding: Any,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * These are assigned by bindViews from init during construction, so they are set before
         * any bind call.
         */
        lateinit var thumbnailView: SimpleDraweeView
        lateinit var titleTextView: TextView
        lateinit var durationTextView: TextView
        lateinit var ratingDescriptionTextView: TextView
        lateinit var artistTextView: TextView

        init {
            bindViews(binding)
        }

        /**
         * Maps each binding's own property names onto the shared fields. Any other object throws
         * IllegalArgumentException, which makes holder construction fail.
         */
        fun bindViews(binding: Any) {
            when (binding) {
                is IfeRecommendMovieMetadataItemBinding -> {
                    thumbnailView = binding.ifeRecommendMediaMetadataItemThumbnailView
                    titleTextView = binding.ifeRecommendMediaMetadataItemTitle
                    durationTextView = binding.ifeRecommendMediaMetadataItemDuration
                    ratingDescriptionTextView = binding.ifeRecommendMediaMetadataItemRatingDescription
                    artistTextView = binding.ifeRecommendMediaMetadataItemArtist
                }
                is IfeRecommendVideoMediaMetadataItemBinding -> {
                    thumbnailView = binding.thumbnail
                    titleTextView = binding.title
                    durationTextView = binding.duration
                    ratingDescriptionTextView = binding.ratingDescription
                    artistTextView = binding.artist
                }
                is IfeRecommendAudioMediaMetadataItemBinding -> {
                    thumbnailView = binding.ifeRecommendMediaMetadataItemThumbnailView
                    titleTextView = binding.ifeRecommendMediaMetadataItemTitle
                    durationTextView = binding.ifeRecommendMediaMetadataItemDuration
                    ratingDescriptionTextView = binding.ifeRecommendMediaMetadataItemRatingDescription
                    artistTextView = binding.ifeRecommendMediaMetadataItemArtist
                }
                else -> throw IllegalArgumentException("Invalid binding class")
            }
        }

        /**
         * Title, rating and artist are always overwritten, so a recycled holder shows no stale
         * text for them. The thumbnail changes only when imageUri is non-null, so a null URI
         * leaves the image the recycled view last showed.
         */
        fun bind(mediaMetadata: MediaMetadata) {
            titleTextView.text = mediaMetadata.title
            mediaMetadata.imageUri?.let { loadThumbnail(it) }
            // The duration shows as total minutes, so "01:35:00" becomes 95 followed by the
            // minutes suffix; malformed input gives null text.
            durationTextView.text = IfeTextFormatter.durationToMinutesText(durationTextView.context, mediaMetadata.duration)
            ratingDescriptionTextView.text = mediaMetadata.ratingDescription
            artistTextView.text = mediaMetadata.artist
        }

        /**
         * This is open so a subclass can change how thumbnails are loaded.
         */
        open fun loadThumbnail(imageUri: String) {
            thumbnailView.setImageURI(imageUri)
        }

    }

    /**
     * viewType is ignored and the layout depends only on rootCategory. Any value other than
     * "movies", "tv" or "music" throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaMetadataViewHolder {

        val inflater = LayoutInflater.from(context)

        return when (rootCategory) {
            "movies" -> {
                val binding = IfeRecommendMovieMetadataItemBinding.inflate(inflater, parent, false)
                MediaMetadataViewHolder(rootCategory, binding.root, binding)
            }
            "tv" -> {
                val binding = IfeRecommendVideoMediaMetadataItemBinding.inflate(inflater, parent, false)
                MediaMetadataViewHolder(rootCategory, binding.root, binding)
            }
            "music" -> {
                val binding = IfeRecommendAudioMediaMetadataItemBinding.inflate(inflater, parent, false)
                MediaMetadataViewHolder(rootCategory, binding.root, binding)
            }
            else -> throw IllegalArgumentException("Invalid rootCategory")
        }
    }

    /**
     * The click listener is replaced on every bind. It passes didClickMediaMetadata the entry at
     * the position given to this call.
     */
    override fun onBindViewHolder(holder: MediaMetadataViewHolder, position: Int) {
        holder.bind(mediaMetadataList[position])
        holder.itemView?.setOnClickListener {
            didClickMediaMetadata(mediaMetadataList[position])
        }
    }

    override fun getItemCount() = mediaMetadataList.size
}
