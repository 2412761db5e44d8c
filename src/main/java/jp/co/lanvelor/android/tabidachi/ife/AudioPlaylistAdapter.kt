/*
 * Renders an audio playlist in a RecyclerView and routes each row's taps to the two callbacks
 * given to the constructor. Every bind reads the current pair status from the seat pairing
 * manager. While paired, a row shows a play button and a tap on the row calls didClickPlayButton.
 * Otherwise the row shows the track's 1-based number and ignores taps. The star icon's callback is
 * attached whether or not the seat is paired. Pair status is read only at bind time, so rows
 * already on screen keep the state they were bound with until they are rebound.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.IfeAudioPlaylistItemBinding

class AudioPlaylistAdapter(
    private val context: Context,
    private val audioPlaylist: List<MediaMetadata>,
    private val seatPairingServiceFacade: SeatPairingManager,
    private val didClickPlayButton: (MediaMetadata) -> Unit,
    private val didClickFavoriteStar: (MediaMetadata) -> Unit
) :
    RecyclerView.Adapter<AudioPlaylistAdapter.AudioPlaylistViewHolder>() {

    override fun onBindViewHolder(holder: AudioPlaylistViewHolder, position: Int) {
        // Only PAIRED counts as paired; every other status value takes the unpaired branch in
        // bind.
        seatPairingServiceFacade.pairStatus.let { pairStatus ->
            holder.bind(
                position,
                audioPlaylist[position],
                pairStatus == SeatPairingV1.PairStatus.PAIRED,
                didClickPlayButton,
                didClickFavoriteStar
            )
        }
    }

    /**
     * The second argument is the view type RecyclerView passes. It is ignored here because every
     * row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): AudioPlaylistViewHolder {
        val binding = IfeAudioPlaylistItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return AudioPlaylistViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return audioPlaylist.size
    }

    class AudioPlaylistViewHolder(binding: IfeAudioPlaylistItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is the row's own context, which is used to format the duration text.
         */
        private val context: Context = binding.root.context
        private val itemLayout: ConstraintLayout = binding.layout
        private val numeroText: TextView = binding.ifeAudioPlaylistItemNumero
        private val playButton: ImageView = binding.ifeAudioPlaylistItemPlay
        private val titleText: TextView = binding.ifeAudioPlaylistItemTitle
        private val durationText: TextView = binding.ifeAudioPlaylistItemDuration
        private val artistText: TextView = binding.ifeAudioPlaylistItemArtist
        private val starredIcon: ImageView = binding.ifeAudioPlaylistItemStarred

        private fun onPlayClicked(
            didClickPlayButton: (MediaMetadata) -> Unit,
            mediaMetadata: MediaMetadata,
            view: View
        ) {
            didClickPlayButton(mediaMetadata)
        }

        /**
         * A no-op listener is set here so that a recycled holder drops the play listener from an
         * earlier paired bind.
         */
        private fun onUnpairedClicked(view: View) {
            // Do nothing
        }

        private fun onStarClicked(
            didClickStarredIcon: (MediaMetadata) -> Unit,
            mediaMetadata: MediaMetadata,
            view: View
        ) {
            didClickStarredIcon(mediaMetadata)
        }

        fun bind(
            position: Int,
            mediaMetadata: MediaMetadata,
            isPaired: Boolean,
            didClickPlayButton: (MediaMetadata) -> Unit,
            didClickStarredIcon: (MediaMetadata) -> Unit
        ) {
            // Both branches set the visibility of the number and the play button and replace the
            // row listener, so nothing carries over from the holder's previous row.
            if (isPaired) {
                playButton.visibility = View.VISIBLE
                itemLayout.setOnClickListener {
                    onPlayClicked(didClickPlayButton, mediaMetadata, it)
                }
                numeroText.visibility = View.GONE
            } else {
                numeroText.visibility = View.VISIBLE
                playButton.visibility = View.GONE
                itemLayout.setOnClickListener {
                    onUnpairedClicked(it)
                }
                // The number shown is the 1-based position; for example, position 0 shows "1" and
                // position 9 shows "10".
                numeroText.text = (position + 1).toString()
            }
            titleText.text = mediaMetadata.title
            durationText.text =
                IfeTextFormatter.durationToMinutesText(context, mediaMetadata.duration)
            artistText.text = mediaMetadata.artist
            // The star listener is reset on every bind, so it always reports the track this holder
            // currently shows.
            starredIcon.setOnClickListener {
                onStarClicked(didClickStarredIcon, mediaMetadata, it)
            }
        }
    }
}
