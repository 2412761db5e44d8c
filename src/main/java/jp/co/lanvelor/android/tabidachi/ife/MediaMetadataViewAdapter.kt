/*
 * Shows a list of media metadata rows in a RecyclerView. Each row's layout is inflated into a
 * holder that keeps the adapter's root category. On binding, the holder picks the thumbnail size,
 * title line count and artist visibility from that category. A tap on a row passes its item to the
 * didClickMediaMetadata callback. Assigning a new list redraws every row.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

import jp.co.lanvelor.android.tabidachi.R

class MediaMetadataViewAdapter(
    private val rootCategory: String,
    private val context: Context,
    mediaMetadataList: List<MediaMetadata>,
    val didClickMediaMetadata: (mediaMetadata: MediaMetadata) -> Unit) :
    RecyclerView.Adapter<MediaMetadataViewAdapter.MediaMetadataViewHolder>() {

    override fun getItemCount(): Int = mediaMetadataList.size

    override fun onBindViewHolder(holder: MediaMetadataViewHolder, position: Int) {
        holder.bind(mediaMetadataList[position])

        // The listener is set again on every bind, so a recycled holder reports the item it now
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener { didClickMediaMetadata.invoke(mediaMetadataList[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaMetadataViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // still passed so the layout params in the row's XML take effect.
        val view = LayoutInflater.from(context).inflate(R.layout.ife_media_metadata_item, parent, false)
        return MediaMetadataViewHolder(rootCategory, view)
    }

    var mediaMetadataList: List<MediaMetadata> = mediaMetadataList
        set(value) {
            field = value
            // This is a full refresh with no diffing, so every visible row is rebound, even for a
            // list identical to the old one.
            notifyDataSetChanged()
        }

    /**
     * Open so subclasses can override loadThumbnail. rootCategory decides the thumbnail size and
     * text layout for every item this holder binds.
     */
    open class MediaMetadataViewHolder(private val rootCategory: String, private val view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.ife_media_metadata_item_title) lateinit var mediaMetadataTitleTextView: TextView
        @BindView(R.id.ife_media_metadata_item_thumbnail_view) lateinit var mediaMetadataThumbnailSimpleDraweeView: SimpleDraweeView
        @BindView(R.id.ife_media_metadata_item_audio_artist) lateinit var mediaMetadataAudioArtistTextView: TextView

        init {
            // Fills the lateinit view fields; any access before this line throws
            // UninitializedPropertyAccessException.
            ButterKnife.bind(this, view)
        }

        /**
         * Both branches set maxLines and visibility explicitly, because a recycled holder may
         * still carry the other category's settings. For example, a "tv" row reused for "music"
         * gets one title line and a visible artist.
         */
        private fun configureTextViews(mediaMetadata: MediaMetadata) {
            if (rootCategory == "music") {
                mediaMetadataTitleTextView.maxLines = 1
                mediaMetadataAudioArtistTextView.visibility = View.VISIBLE
                mediaMetadataAudioArtistTextView.text = mediaMetadata.artist
            } else {
                mediaMetadataTitleTextView.maxLines = 2
                mediaMetadataAudioArtistTextView.visibility = View.GONE
            }
        }

        fun bind(mediaMetadata: MediaMetadata) {
            // Picks a pair of dimension resource ids, width first and height second. For "tv", the
            // thumbnail is sized from the tv width and height dimens.
            val imageSize = when (rootCategory) {
                "movies" -> Pair(R.dimen.ife_media_metadata_item_image_width_movie, R.dimen.ife_media_metadata_item_image_height_movie)
                "tv" -> Pair(R.dimen.ife_media_metadata_item_image_width_tv, R.dimen.ife_media_metadata_item_image_height_tv)
                "music" -> Pair(R.dimen.ife_media_metadata_item_image_width_music, R.dimen.ife_media_metadata_item_image_height_music)
                else -> Pair(1, 1)
            }
            // Without an image URI, the thumbnail is cleared and not resized.
            mediaMetadata.imageUri?.let {
                loadThumbnail(imageUri = it, targetSize = imageSize)
            } ?: mediaMetadataThumbnailSimpleDraweeView.setImageURI(null as String?)
            mediaMetadataTitleTextView.text = mediaMetadata.title

            configureTextViews(mediaMetadata)
        }

        /**
         * Sets the image URI, then overwrites the existing layout params' width and height in
         * place. getDimensionPixelOffset turns each dimen into whole pixels, dropping any
         * fraction.
         */
        open fun loadThumbnail(imageUri: String, targetSize: Pair<Int, Int>) {
            val resources = mediaMetadataThumbnailSimpleDraweeView.resources

            mediaMetadataThumbnailSimpleDraweeView.setImageURI(imageUri)
            mediaMetadataThumbnailSimpleDraweeView.layoutParams.width = resources.getDimensionPixelOffset(targetSize.first)
            mediaMetadataThumbnailSimpleDraweeView.layoutParams.height = resources.getDimensionPixelOffset(targetSize.second)
        }
    }
}
