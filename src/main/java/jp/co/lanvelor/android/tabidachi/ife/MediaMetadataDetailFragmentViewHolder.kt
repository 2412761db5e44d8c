/*
 * Holds the views of a media detail screen and fills them from a MediaMetadata, its child items
 * and click callbacks. bindViews must run first: it binds every @BindView field through
 * ButterKnife and stores the view's context, and the label and text-size steps in
 * bindMediaMetadata and showTrailerButton are skipped while that context is null.
 * bindMediaMetadata then picks a summary layout by root category, inflates it into the stub and
 * passes the metadata to the resulting binder. bindChildMetadata fills the child list, and the
 * show methods toggle buttons and attach listeners. Button labels are written in more than one
 * place, so call order decides which text remains.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

@Suppress("TooManyFunctions")
class MediaMetadataDetailFragmentViewHolder {

    @BindView(R.id.ife_media_metadata_detail_fragment_description_text_view)
    lateinit var descriptionTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_description_more_text_view)
    lateinit var descriptionMoreTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_subtitles_area_linear_layout)
    lateinit var subtitlesArea: LinearLayout
    @BindView(R.id.ife_media_metadata_detail_fragment_subtitles_text_view)
    lateinit var subtitlesTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_audio_area_linear_layout)
    lateinit var audioArea: LinearLayout
    @BindView(R.id.ife_media_metadata_detail_fragment_audio_text_view)
    lateinit var audioTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_cast_area_linear_layout)
    lateinit var castArea: LinearLayout
    @BindView(R.id.ife_media_metadata_detail_fragment_cast_text_view)
    lateinit var castTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_director_area_linear_layout)
    lateinit var directorArea: LinearLayout
    @BindView(R.id.ife_media_metadata_detail_fragment_director_text_view)
    lateinit var directorTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_recycler_view)
    lateinit var childRecyclerView: RecyclerView
    @BindView(R.id.ife_media_metadata_detail_fragment_child_recycler_divider_image_view)
    lateinit var childRecyclerDividerImageView: ImageView
    @BindView(R.id.ife_media_metadata_detail_fragment_play_text_view)
    lateinit var playButton: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_favorite_frame_layout)
    lateinit var favoriteButton: FrameLayout
    @BindView(R.id.ife_media_metadata_detail_fragment_favorite_text_view)
    lateinit var favoriteButtonTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_remove_favorite_frame_layout)
    lateinit var removeButton: FrameLayout
    @BindView(R.id.ife_media_metadata_detail_fragment_remove_favorite_text_view)
    lateinit var removeButtonTextView: TextView
    @BindView(R.id.ife_media_metadata_detail_fragment_watch_trailer_text_view)
    lateinit var trailerButton: TextView
    /**
     * ViewStub.inflate works only once per stub, so bindMediaMetadata with a known category should
     * run at most once per bound view.
     */
    @BindView(R.id.ife_media_summery_summary_view_stub)
    lateinit var mediaSummaryViewStub: ViewStub
    /**
     * Assigned only inside the three category branches of bindMediaMetadata; the later bind call
     * is reached only after one of them, because the else branch returns.
     */
    lateinit var summaryViewHolder: MediaMetadataBinder
    /**
     * Null until bindViews runs; the label and text-size code checks it with a safe call and skips
     * when it is absent.
     */
    private var context: Context? = null

    /**
     * Wraps a no-argument callback so a click runs it; the clicked view is ignored.
     */
    private class PlayClickListener(private val didClickPlayButton: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            didClickPlayButton()
        }
    }

    private class TrailerClickListener(private val didClickTrailerButton: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            didClickTrailerButton()
        }
    }

    /**
     * lineCount is only valid after layout, so the check is posted to run once the text view has
     * been laid out. If the text wraps to, for example, 5 lines, it is clipped to 2 and the more
     * link is shown. With 2 lines or fewer, the limit is lifted and the link is hidden.
     */
    private fun updateDescriptionMoreVisibility() {
        descriptionTextView.post({
            if (this@MediaMetadataDetailFragmentViewHolder.descriptionTextView.lineCount > 2) {
                this@MediaMetadataDetailFragmentViewHolder.descriptionTextView.maxLines = 2
                this@MediaMetadataDetailFragmentViewHolder.descriptionMoreTextView.visibility = View.VISIBLE
            } else {
                this@MediaMetadataDetailFragmentViewHolder.descriptionTextView.maxLines = Int.MAX_VALUE
                this@MediaMetadataDetailFragmentViewHolder.descriptionMoreTextView.visibility = View.GONE
            }
        })
    }

    /**
     * The description is set for every category. An unknown category returns right after that,
     * leaving the summary, language, director and cast views untouched.
     */
    fun bindMediaMetadata(mediaMetadata: MediaMetadata, rootCategory: String) {
        descriptionTextView.text = mediaMetadata.description
        when (rootCategory) {
            "music" -> {
                // Music uses the audio summary layout, hides all four detail areas and uses
                // album-wide labels for play, favorite and remove.
                mediaSummaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_audio_summary_view
                val view = mediaSummaryViewStub.inflate()
                summaryViewHolder = AudioSummaryViewHolder(view)
                castArea.visibility = View.GONE
                directorArea.visibility = View.GONE
                audioArea.visibility = View.GONE
                subtitlesArea.visibility = View.GONE
                context?.let {
                    playButton.text = it.getString(R.string.ife_play_album)
                    favoriteButtonTextView.text = it.getString(R.string.ife_favorite_all)
                    removeButtonTextView.text = it.getString(R.string.ife_remove_favorite_all)
                }
                updateDescriptionMoreVisibility()
            }
            "movies" -> {
                mediaSummaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_movie_summary_view
                val inflateView = mediaSummaryViewStub.inflate()
                summaryViewHolder = MovieSummaryViewHolder(inflateView)
                // Movies show all four detail areas: cast, director, audio and subtitles.
                castArea.visibility = View.VISIBLE
                directorArea.visibility = View.VISIBLE
                audioArea.visibility = View.VISIBLE
                subtitlesArea.visibility = View.VISIBLE
                context?.let {
                    playButton.text = it.getString(R.string.ife_play)
                    favoriteButtonTextView.text = it.getString(R.string.ife_favorite)
                    removeButtonTextView.text = it.getString(R.string.ife_remove_favorite)
                }
                updateDescriptionMoreVisibility()
            }
            "tv" -> {
                mediaSummaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_video_summary_view
                val inflateView = mediaSummaryViewStub.inflate()
                summaryViewHolder = VideoSummaryViewHolder(inflateView)
                // TV hides cast and director but shows the audio and subtitle areas.
                castArea.visibility = View.GONE
                directorArea.visibility = View.GONE
                audioArea.visibility = View.VISIBLE
                subtitlesArea.visibility = View.VISIBLE
                context?.let {
                    playButton.text = it.getString(R.string.ife_play)
                    favoriteButtonTextView.text = it.getString(R.string.ife_favorite)
                    removeButtonTextView.text = it.getString(R.string.ife_remove_favorite)
                }
                updateDescriptionMoreVisibility()
            }
            else -> {
                return
            }
        }

        summaryViewHolder.bind(mediaMetadata)
        // Language lists are joined with the delimiter; for example, ["English", "Japanese"]
        // becomes "English, Japanese". These texts are also set for music, where their areas are
        // hidden.
        subtitlesTextView.text = MetadataListHelpers.LanguageListFactory
            .subtitleLanguages(mediaMetadata)
            .joinToString(LANGUAGE_DELIMITER)

        audioTextView.text = MetadataListHelpers.LanguageListFactory
            .audioLanguages(mediaMetadata)
            .joinToString(LANGUAGE_DELIMITER)

        directorTextView.text = mediaMetadata.director

        castTextView.text = mediaMetadata.cast
    }

    fun bindChildMetadata(
        context: Context,
        childMediaMetadataList: List<ChildMediaMetadata>,
        didClickPlayButton: (childMediaMetadata: ChildMediaMetadata) -> Unit,
        didClickFavoriteItem: (childMediaMetadata: ChildMediaMetadata) -> Unit,
        didClickRemoveFavorite: (childMediaMetadata: ChildMediaMetadata) -> Unit,
        seatPairingServiceFacade: SeatPairingManager
    ) {
        // The adapter receives the callbacks and runs them for the child item acted on in each
        // row.
        childRecyclerView.adapter = ChildMediaMetadataRecyclerViewAdapter(
            context,
            childMediaMetadataList,
            didClickPlayButton,
            didClickFavoriteItem,
            didClickRemoveFavorite,
            seatPairingServiceFacade
        )
        childRecyclerView.layoutManager = LinearLayoutManager(context)
        // addItemDecoration appends a decoration, so each call of this method adds one more
        // divider decoration to the list.
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).let {
            it.setDrawable(DrawableUtils.DrawableHelper.getDrawable(R.drawable.ife_recycler_divider, context))
            childRecyclerView.addItemDecoration(it)
        }

        // A non-empty child list is treated as an album: the divider is shown and the album-wide
        // labels replace any labels set by bindMediaMetadata. An empty list leaves the divider and
        // labels as they were.
        if (childMediaMetadataList.isNotEmpty()) {
            // Album
            childRecyclerDividerImageView.visibility = View.VISIBLE
            playButton.text = context.getString(R.string.ife_play_album)
            favoriteButtonTextView.text = context.getString(R.string.ife_favorite_all)
            removeButtonTextView.text = context.getString(R.string.ife_remove_favorite_all)
        }
    }

    /**
     * The favorite and remove buttons are kept mutually exclusive; showRemoveButton does the
     * reverse.
     */
    fun showFavoriteButton() {
        favoriteButton.visibility = View.VISIBLE
        removeButton.visibility = View.GONE
    }

    fun showPlayButton(didClickPlayButton: () -> Unit) {
        playButton.visibility = View.VISIBLE
        // A view holds only one click listener, so each call replaces the previous play callback.
        playButton.setOnClickListener(PlayClickListener(didClickPlayButton))
    }

    /**
     * ButterKnife wires this handler during bindViews. It undoes the two-line clip applied by
     * updateDescriptionMoreVisibility.
     */
    @OnClick(R.id.ife_media_metadata_detail_fragment_description_more_text_view)
    fun didClickDescriptionMoreText() {
        descriptionTextView.maxLines = Int.MAX_VALUE
        descriptionMoreTextView.visibility = View.GONE
    }

    fun showRemoveButton() {
        favoriteButton.visibility = View.GONE
        removeButton.visibility = View.VISIBLE
    }

    fun showTrailerButton(didClickTrailerButton: () -> Unit) {
        trailerButton.visibility = View.VISIBLE
        trailerButton.setOnClickListener(TrailerClickListener(didClickTrailerButton))
        // When a trailer button is shown, the favorite and remove labels shrink to the small size
        // from an integer resource, read as sp. This is skipped if bindViews has not stored a
        // context.
        context?.resources?.let {
            favoriteButtonTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                it.getInteger(R.integer.ife_favorite_button_text_small).toFloat()
            )
            removeButtonTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                it.getInteger(R.integer.ife_favorite_button_text_small).toFloat()
            )
        }
    }

    /**
     * Must precede every other call, since all view fields are lateinit and stay unset until
     * ButterKnife binds them here.
     */
    fun bindViews(view: View) {
        ButterKnife.bind(this, view)
        this.context = view.context
    }

    companion object {
        /**
         * Separator placed between language names in the subtitle and audio texts.
         */
        private val LANGUAGE_DELIMITER = ", "
    }
}
