/*
 * Shows a list of ChildMediaMetadata as rows inflated from ife_child_item, with seat pairing
 * deciding each row's shape. Click handling stays with the caller through three callbacks: play,
 * add to favorites and remove from favorites. The adapter reads the pair status from the
 * SeatPairingManager on every bind and passes it to the holder. The holder then picks between a
 * play icon with a clickable row and a plain track number.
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

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R

class ChildMediaMetadataRecyclerViewAdapter(private val context: Context,
                                            private val childMediaMetadataList: List<ChildMediaMetadata>,
                                            private val didClickPlay: (ChildMediaMetadata) -> Unit,
                                            private val didClickFavoriteStar: (ChildMediaMetadata) -> Unit,
                                            private val didClickRemoveFavorite: (ChildMediaMetadata) -> Unit,
                                            private val seatPairingServiceFacade: SeatPairingManager)
    : RecyclerView.Adapter<ChildMediaMetadataRecyclerViewAdapter.ChildMediaMetadataViewHolder>() {

    /**
     * The pair status is read again for each row as it binds. A change in pairing only reaches
     * rows on screen once they are bound again.
     */
    override fun onBindViewHolder(holder: ChildMediaMetadataViewHolder, position: Int) {
        // Playback from a row is only offered while the seat is paired
        val pairStatus = seatPairingServiceFacade.pairStatus
        // Any status other than PAIRED counts as unpaired.
        val isPaired = when (pairStatus) {
            SeatPairingV1.PairStatus.PAIRED -> {
                true
            }
            else -> {
                false
            }
        }
        holder.bind(position, childMediaMetadataList[position], didClickPlay, didClickFavoriteStar, didClickRemoveFavorite, isPaired)
    }

    override fun getItemCount() = childMediaMetadataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildMediaMetadataViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing false leaves the view unattached, since RecyclerView adds the row to the parent
        // itself.
        val view = inflater.inflate(R.layout.ife_child_item, parent, false)

        return ChildMediaMetadataViewHolder(view)
    }

    class ChildMediaMetadataViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.ife_child_item) lateinit var childItemView: RelativeLayout
        @BindView(R.id.ife_child_item_list_play) lateinit var playImageView: ImageView
        @BindView(R.id.ife_child_item_numero) lateinit var numeroTextView: TextView
        @BindView(R.id.ife_child_item_title) lateinit var titleTextView: TextView
        @BindView(R.id.ife_child_item_duration) lateinit var durationTextView: TextView
        @BindView(R.id.ife_child_item_artist) lateinit var artistTextView: TextView
        @BindView(R.id.ife_child_item_favorite_star) lateinit var favoriteStarImageView: ImageView
        @BindView(R.id.ife_child_item_favorite_starred) lateinit var favoriteStarredImageView: ImageView
        private val context: Context

        init {
            this.context = view.context
            // This must run before bind, which reads the lateinit fields ButterKnife fills here.
            ButterKnife.bind(this, view)
        }

        /**
         * Sets every view's visibility and listener on each call, both branches included. A
         * recycled holder keeps nothing from the row it showed before.
         */
        fun bind(position: Int, childMediaMetadata: ChildMediaMetadata,
                 didClickPlay: (ChildMediaMetadata) -> Unit, didClickFavoriteStar: (ChildMediaMetadata) -> Unit,
                 didClickRemoveFavorite: (ChildMediaMetadata) -> Unit, isPaired: Boolean) {

            if(isPaired) {
                playImageView.visibility = View.VISIBLE
                childItemView.setOnClickListener { _ -> didClickPlay(childMediaMetadata) }
                numeroTextView.visibility = View.GONE
            } else {
                numeroTextView.visibility = View.VISIBLE
                // Numbers are one-based: position 0 shows "1" and position 4 shows "5".
                numeroTextView.text = (position + 1).toString()
                // An empty listener replaces any play listener left from a paired bind. Tapping an
                // unpaired row then does nothing.
                childItemView.setOnClickListener { }
                playImageView.visibility = View.GONE
            }

            titleTextView.text = childMediaMetadata.title
            // Duration is turned into minutes text by IfeTextFormatter using the holder's context.
            durationTextView.text = IfeTextFormatter.durationToMinutesText(context, childMediaMetadata.duration)
            artistTextView.text = childMediaMetadata.artist
            // Exactly one of the two star icons is visible. An outline star shows for
            // non-favorites and a filled star for favorites.
            favoriteStarImageView.visibility = if(childMediaMetadata.isFavorite) View.GONE else View.VISIBLE
            favoriteStarredImageView.visibility = if(childMediaMetadata.isFavorite) View.VISIBLE else View.GONE
            // Tapping the visible star either adds or removes the favorite. The list is not
            // redrawn here, so the caller must update the data and refresh.
            favoriteStarImageView.setOnClickListener { _ -> didClickFavoriteStar(childMediaMetadata) }
            favoriteStarredImageView.setOnClickListener { _ -> didClickRemoveFavorite(childMediaMetadata) }
        }
    }
}
