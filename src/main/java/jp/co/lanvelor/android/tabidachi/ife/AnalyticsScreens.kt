/*
 * Adapts a list of ChildMediaMetadata into RecyclerView rows, each showing a title, duration,
 * artist and favorite toggle. At bind time the adapter reads the seat pairing status from the
 * SeatPairingManager and passes a flag to the view holder. When paired, the row shows a play
 * button and routes row clicks to didClickPlay. Otherwise it shows the row's 1-based number and
 * ignores row clicks. The three callbacks given at construction are passed unchanged to every row.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.IfeChildItemBinding

class AnalyticsScreens(
    private val context: Context,
    private val childMediaMetadataList: List<ChildMediaMetadata>,
    private val didClickPlay: (childMediaMetadata: ChildMediaMetadata) -> Unit,
    private val didClickFavoriteStar: (childMediaMetadata: ChildMediaMetadata) -> Unit,
    private val didClickRemoveFavorite: (childMediaMetadata: ChildMediaMetadata) -> Unit,
    private val seatPairingServiceFacade: SeatPairingManager)
    : RecyclerView.Adapter<AnalyticsScreens.ChildViewHolder>() {

    /**
     * Caches the row's views once per holder; bind then reconfigures them each time the holder is
     * reused for another position.
     */
    class ChildViewHolder(binding: IfeChildItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context
        private val itemLayout: RelativeLayout = binding.container
        private val playButton: ImageView = binding.listPlay
        private val numberTextView: TextView = binding.numero
        private val titleTextView: TextView = binding.title
        private val durationTextView: TextView = binding.duration
        private val artistTextView: TextView = binding.artist
        private val favoriteStarButton: ImageView = binding.favoriteStar
        private val favoriteStarredButton: ImageView = binding.favoriteStarred

        fun bind(position: Int,
                 childMediaMetadata: ChildMediaMetadata,
                 didClickPlay: (childMediaMetadata: ChildMediaMetadata) -> Unit,
                 didClickFavoriteStar: (childMediaMetadata: ChildMediaMetadata) -> Unit,
                 didClickRemoveFavorite: (childMediaMetadata: ChildMediaMetadata) -> Unit,
                 shouldShowPlayButton: Boolean) {
            // Both branches set every visibility and replace the row listener, because a recycled
            // holder still carries the state of whatever row it showed before.
            if (shouldShowPlayButton) {
                playButton.visibility = View.VISIBLE
                itemLayout.setOnClickListener { view -> onPlayClicked(didClickPlay, childMediaMetadata, view) }
                numberTextView.visibility = View.GONE
            } else {
                numberTextView.visibility = View.VISIBLE
                // Positions are 0-based, so position 0 shows "1" and position 4 shows "5".
                numberTextView.text = (position + 1).toString()
                itemLayout.setOnClickListener { view ->  onNoOpClicked(view) }
                playButton.visibility = View.GONE
            }
            titleTextView.text = childMediaMetadata.title
            durationTextView.text = IfeTextFormatter.durationToMinutesText(context, childMediaMetadata.duration)
            artistTextView.text = childMediaMetadata.artist
            // Exactly one of the two star views is visible. An unfavorited item shows the empty
            // star, whose click asks to add it. A favorited item shows the filled star, whose
            // click asks to remove it.
            favoriteStarButton.visibility = if (childMediaMetadata.isFavorite) View.GONE else View.VISIBLE
            favoriteStarredButton.visibility = if (childMediaMetadata.isFavorite) View.VISIBLE else View.GONE
            // These listeners capture this call's childMediaMetadata, so they are set again on
            // every bind to keep them pointing at the item now shown.
            favoriteStarButton.setOnClickListener { view -> onFavoriteClicked(didClickFavoriteStar, childMediaMetadata, view) }
            favoriteStarredButton.setOnClickListener { view -> onRemoveFavoriteClicked(didClickRemoveFavorite, childMediaMetadata, view) }
        }

        private fun onPlayClicked(didClickPlay: (childMediaMetadata: ChildMediaMetadata) -> Unit,
                                  childMediaMetadata: ChildMediaMetadata,
                                  view: View) {
            didClickPlay(childMediaMetadata)
        }

        private fun onNoOpClicked(view: View) {
        }

        private fun onFavoriteClicked(didClickFavoriteStar: (childMediaMetadata: ChildMediaMetadata) -> Unit,
                                      childMediaMetadata: ChildMediaMetadata,
                                      view: View) {
            didClickFavoriteStar(childMediaMetadata)
        }

        private fun onRemoveFavoriteClicked(didClickRemoveFavorite: (childMediaMetadata: ChildMediaMetadata) -> Unit,
                                            mediaMetadata: ChildMediaMetadata,
                                            view: View) {
            didClickRemoveFavorite(mediaMetadata)
        }
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        // Pairing is read on each bind, so a status change shows only in rows bound afterwards;
        // rows already on screen keep their old play or number state until they are rebound.
        val pairStatus = seatPairingServiceFacade.pairStatus
        val shouldShowPlayButton = pairStatus == SeatPairingV1.PairStatus.PAIRED
        holder.bind(position, childMediaMetadataList[position], didClickPlay, didClickFavoriteStar, didClickRemoveFavorite, shouldShowPlayButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChildViewHolder(IfeChildItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = childMediaMetadataList.size
}
