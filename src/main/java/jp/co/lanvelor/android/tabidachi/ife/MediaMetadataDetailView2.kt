/*
 * Connects a detail fragment's binding to fields, then fills them from a MediaMetadata according
 * to a root category string. bind must run first: it stores the context and assigns every lateinit
 * view, so calls to the other methods before it throw. bindMetadata inflates a category-specific
 * summary layout into the ViewStub, wraps it in a matching MediaMetadataListener, shows or hides
 * the info areas, sets the button labels and schedules a check that folds the description to two
 * lines. setupChildList and the show methods then adjust the child list and the buttons. A
 * ViewStub inflates only once, so bindMetadata succeeds at most once per bound layout for a
 * recognized category.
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
import app.binding.IfeMediaMetadataDetailBinding
import app.binding.MediaMetadataDetailBinding
import app.binding.MediaMetadataDetailBinding2
import app.binding.MediaMetadataDetailFragmentBinding
import metadata.getSoundtrackLanguageNames
import metadata.getSubtitleLanguageNames
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R

class MediaMetadataDetailView2 {

    // Media Summary Views
    lateinit var mediaSummaryViewStub: ViewStub
    /**
     * Assigned only inside bindMetadata's recognized branches, so it is uninitialized if every
     * call so far used an unknown category.
     */
    lateinit var summaryViewHolder: MediaMetadataListener

    // Buttons
    lateinit var playButton: TextView
    lateinit var favoriteButton: FrameLayout
    lateinit var favoriteButtonTextView: TextView
    lateinit var removeButton: FrameLayout
    lateinit var removeButtonTextView: TextView
    lateinit var trailerButton: TextView

    // Information Areas
    lateinit var castTextView: TextView
    lateinit var castArea: LinearLayout
    lateinit var directorTextView: TextView
    lateinit var directorArea: LinearLayout
    lateinit var audioTextView: TextView
    lateinit var audioArea: LinearLayout
    lateinit var subtitlesTextView: TextView
    lateinit var subtitlesArea: LinearLayout
    lateinit var descriptionTextView: TextView
    lateinit var descriptionMoreTextView: TextView

    // Playlists
    lateinit var childRecyclerDividerImageView: ImageView
    lateinit var childRecyclerView: RecyclerView
    /**
     * Set only by bind; while null, bindMetadata skips its label updates and showTrailerButton
     * skips its text resizing.
     */
    private var context: Context? = null

    /**
     * post defers the check until after the pending layout pass, so lineCount reflects the text
     * just set rather than the stale or zero count before layout. For example, 5 laid-out lines
     * clamp to 2 and show the "more" view, while 2 lines stay unlimited with "more" gone.
     */
    private fun scheduleDescriptionLineCheck() {
        descriptionTextView.post {
            if (descriptionTextView.lineCount > 2) {
                descriptionTextView.maxLines = 2
                descriptionMoreTextView.visibility = View.VISIBLE
            } else {
                descriptionTextView.maxLines = Int.MAX_VALUE
                descriptionMoreTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps the view's context for later string and resource lookups, then fills every view field
     * from the binding.
     */
    fun bind(
            view: View,
            binding: MediaMetadataDetailFragmentBinding
    ) {
        context = view.context
        bindViews(binding)
    }

    /**
     * Undoes the two-line clamp; also hides the "more" view so it cannot be tapped again.
     */
    fun expandDescription() {
        descriptionTextView.maxLines = Int.MAX_VALUE
        descriptionMoreTextView.visibility = View.GONE
    }

    /**
     * Assigns every lateinit view field. Calling it directly instead of bind leaves context null.
     */
    fun bindViews(binding: MediaMetadataDetailFragmentBinding) {
        mediaSummaryViewStub = binding.mediaSummaryViewStub

        playButton = binding.playButton
        favoriteButton = binding.favoriteButton
        favoriteButtonTextView = binding.favoriteButtonText
        removeButton = binding.removeButton
        removeButtonTextView = binding.removeButtonText
        trailerButton = binding.trailerButton
        castTextView = binding.cast
        castArea = binding.castArea
        directorTextView = binding.director
        directorArea = binding.directorArea
        audioTextView = binding.audio
        audioArea = binding.audioArea
        subtitlesTextView = binding.subtitles
        subtitlesArea = binding.subtitlesArea
        descriptionTextView = binding.description
        descriptionMoreTextView = binding.descriptionMore
        (descriptionMoreTextView).setOnClickListener { expandDescription() }

        childRecyclerDividerImageView = binding.childListTopDivider
        childRecyclerView = binding.childList
    }

    /**
     * The description is set before the category switch, so the posted line check measures the new
     * text. An unknown category returns early: the stub stays uninflated, the holder is not bound
     * and the language, director and cast texts are not written.
     */
    fun bindMetadata(mediaMetadata: MediaMetadata, rootCategory: String) {
        descriptionTextView.text = mediaMetadata.description

        when (rootCategory) {
            "movies" -> {
                mediaSummaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_movie_summary_view

                summaryViewHolder = MediaMetadataDetailView(
                        MediaMetadataDetailBinding.bind(
                                mediaSummaryViewStub.inflate()
                        )
                )

                castArea.visibility = View.VISIBLE
                directorArea.visibility = View.VISIBLE
                audioArea.visibility = View.VISIBLE
                subtitlesArea.visibility = View.VISIBLE

                context?.let {
                    playButton.text = it.getString(R.string.ife_play)
                    favoriteButtonTextView.text = it.getString(R.string.ife_favorite)
                    removeButtonTextView.text = it.getString(R.string.ife_remove_favorite)
                }

                // recompute the display state
                scheduleDescriptionLineCheck()
            }
            "music" -> {
                // Music hides all four info areas, but their texts are still written after the
                // switch, only invisibly.
                mediaSummaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_audio_summary_view
                summaryViewHolder = IfeMediaMetadataDetailView(
                        IfeMediaMetadataDetailBinding.bind(mediaSummaryViewStub.inflate())
                )

                castArea.visibility = View.GONE
                directorArea.visibility = View.GONE
                audioArea.visibility = View.GONE
                subtitlesArea.visibility = View.GONE

                // Album wording, because music items are played and favorited as a whole.
                context?.let {
                    playButton.text = it.getString(R.string.ife_play_album)
                    favoriteButtonTextView.text = it.getString(R.string.ife_favorite_all)
                    removeButtonTextView.text = it.getString(R.string.ife_remove_favorite_all)
                }

                // recompute the display state
                scheduleDescriptionLineCheck()
            }
            "tv" -> {
                // TV hides cast and director but keeps audio and subtitle languages visible.
                mediaSummaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_video_summary_view

                summaryViewHolder = MediaDetailView(
                        MediaMetadataDetailBinding2.bind(
                                mediaSummaryViewStub.inflate()
                        )
                )

                castArea.visibility = View.GONE
                directorArea.visibility = View.GONE
                audioArea.visibility = View.VISIBLE
                subtitlesArea.visibility = View.VISIBLE

                context?.let {
                    playButton.text = it.getString(R.string.ife_play)
                    favoriteButtonTextView.text = it.getString(R.string.ife_favorite)
                    removeButtonTextView.text = it.getString(R.string.ife_remove_favorite)
                }

                // recompute the display state
                scheduleDescriptionLineCheck()
            }
            else -> return
        }

        // bind to the associated media detail view
        summaryViewHolder.onMetadataSelected(mediaMetadata)
        // Names are joined with a comma and space, e.g. English and French give "English, French";
        // an empty list gives an empty text.
        subtitlesTextView.text = mediaMetadata.getSubtitleLanguageNames().joinToString(", ")
        audioTextView.text = mediaMetadata.getSoundtrackLanguageNames().joinToString(", ")
        directorTextView.text = mediaMetadata.director
        castTextView.text = mediaMetadata.cast
    }

    /**
     * Creates a new adapter and layout manager on each call. Also adds a divider decoration, drawn
     * between rows from a drawable resource.
     */
    fun setupChildList(
            context: Context,
            childMediaMetadataList: List<ChildMediaMetadata>,
            didClickPlayButton: (ChildMediaMetadata) -> Unit,
            didClickFavoriteItem: (ChildMediaMetadata) -> Unit,
            didClickRemoveFavorite: (ChildMediaMetadata) -> Unit,
            seatPairingServiceFacade: SeatPairingManager
    ) {
        // setup a recycler
        childRecyclerView.adapter = AnalyticsScreens(
                context,
                childMediaMetadataList,
                didClickPlayButton,
                didClickFavoriteItem,
                didClickRemoveFavorite,
                seatPairingServiceFacade
        )

        // lay out as a vertical list
        childRecyclerView.layoutManager = LinearLayoutManager(context)

        // configure the divider between list elements
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
                DrawableUtils.getDrawable(R.drawable.ife_recycler_divider, context)
        )
        childRecyclerView.addItemDecoration(dividerItemDecoration)

        // A non-empty list shows the top divider and switches the labels to album wording,
        // overriding the labels bindMetadata set if this runs later. An empty list changes neither
        // the divider nor the labels.
        if (childMediaMetadataList.isNotEmpty()) {
            childRecyclerDividerImageView.visibility = View.VISIBLE
            playButton.text = context.getString(R.string.ife_play_album)
            favoriteButtonTextView.text = context.getString(R.string.ife_favorite_all)
            removeButtonTextView.text = context.getString(R.string.ife_remove_favorite_all)
        }
    }

    // Button actions
    fun showFavoriteButton() {
        // Favorite and remove are kept mutually exclusive: showing one hides the other.
        favoriteButton.visibility = View.VISIBLE
        removeButton.visibility = View.GONE
    }

    fun showPlayButton(didClickPlayButton: () -> Unit) {
        // Each call replaces the earlier click listener rather than adding one.
        playButton.visibility = View.VISIBLE
        playButton.setOnClickListener { didClickPlayButton() }
    }

    fun showRemoveButton() {
        // Counterpart of showFavoriteButton, used once the item is already a favorite.
        favoriteButton.visibility = View.GONE
        removeButton.visibility = View.VISIBLE
    }

    fun showTrailerButton(didClickTrailerButton: () -> Unit) {
        trailerButton.visibility = View.VISIBLE
        trailerButton.setOnClickListener{ didClickTrailerButton() }

        // With the trailer button visible, both favorite labels shrink to a smaller sp size read
        // from an integer resource. This is skipped while context is null.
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
}
