/*
 * Lists recommended media items, picking the row layout from the root category given to the
 * constructor. Each holder binds the same five views and fills them with the title, thumbnail,
 * duration, rating description and artist. Row taps are forwarded to the didClickMediaMetadata
 * callback with the item at that position.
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

class RecommendCategoryViewAdapter(val rootCategory: String,
                                   private val context: Context,
                                   var mediaMetadataList: List<MediaMetadata>,
                                   val didClickMediaMetadata: ((MediaMetadata) -> Unit)) : RecyclerView.Adapter<RecommendCategoryViewAdapter.RecommendCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendCategoryViewHolder {
        val layout = LayoutInflater.from(context)
        // Only "movies", "tv" and "music" map to a layout; any other value yields 0.
        val layoutId =
                when(rootCategory) {
                    "movies" -> { R.layout.ife_recommend_movie_media_metadata_item }
                    "tv" -> { R.layout.ife_recommend_video_media_metadata_item }
                    "music" -> { R.layout.ife_recommend_audio_media_metadata_item }
                    else -> { 0 }
                }
        val view = layout.inflate(layoutId, parent, false)
        return RecommendCategoryViewHolder(rootCategory, view)
    }

    /**
     * The current list is read on every call, so a new mediaMetadataList changes the count, but
     * RecyclerView only asks again after it is notified of a change.
     */
    override fun getItemCount() = mediaMetadataList.size

    override fun onBindViewHolder(holder: RecommendCategoryViewHolder, position: Int) {
        holder.bind(mediaMetadataList[position])
        // Each bind replaces the row's previous listener. The item is looked up at click time, by
        // the position captured when the row was bound.
        holder.itemView?.setOnClickListener {
            didClickMediaMetadata.invoke(mediaMetadataList[position])
        }
    }

    /**
     * loadThumbnail is open so a subclass can change how the image is loaded without changing
     * bind().
     */
    open class RecommendCategoryViewHolder(private val rootCategory: String, private val view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.ife_recommend_media_metadata_item_thumbnail_view)
        lateinit var thumbnailView: SimpleDraweeView
        @BindView(R.id.ife_recommend_media_metadata_item_title)
        lateinit var titleTextView: TextView
        @BindView(R.id.ife_recommend_media_metadata_item_duration)
        lateinit var durationTextView: TextView
        @BindView(R.id.ife_recommend_media_metadata_item_rating_description)
        lateinit var ratingDescriptionTextView: TextView
        @BindView(R.id.ife_recommend_media_metadata_item_artist)
        lateinit var artistTextView: TextView

        /**
         * Every field here is a required binding, so each of the three row layouts must contain
         * all five ids, or the constructor throws.
         */
        init {
            ButterKnife.bind(this, view)
        }

        open fun loadThumbnail(imageUri: String) {
            thumbnailView.setImageURI(imageUri)
        }

        fun bind(mediaMetadata: MediaMetadata) {
            titleTextView.text = mediaMetadata.title
            val imageUri = mediaMetadata.imageUri
            // A null imageUri skips the thumbnail load.
            if (imageUri != null) {
                loadThumbnail(imageUri)
            }
            durationTextView.text = IfeTextFormatter.durationToMinutesText(durationTextView.context, mediaMetadata.duration)
            ratingDescriptionTextView.text = mediaMetadata.ratingDescription
            artistTextView.text = mediaMetadata.artist
        }

    }
}
