/*
 * Finds the seven views of an audio playlist row in the given row view at construction and assigns
 * them to the holder's fields: the container, number, play icon, title, duration, artist and
 * starred icon. Every lookup is required, so a layout that lacks any of these ids fails
 * construction instead of leaving a field unset.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import jp.co.lanvelor.android.tabidachi.R

// ButterKnife finds this binding by the holder's binary class name.
class `AudioPlaylistAdapter$AudioPlaylistViewHolder_ViewBinding` @UiThread constructor(target: AudioPlaylistAdapter.AudioPlaylistViewHolder, source: View) : Unbinder {
    init {
        // The row's ConstraintLayout container is bound along with its child views, so the holder
        // can reach the container itself.
        target.itemArea = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item, "field 'itemArea'", ConstraintLayout::class.java)
        target.numeroTextView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item_numero, "field 'numeroTextView'", TextView::class.java)
        target.playImageView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item_play, "field 'playImageView'", ImageView::class.java)
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item_title, "field 'titleTextView'", TextView::class.java)
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item_duration, "field 'durationTextView'", TextView::class.java)
        target.artistTextView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item_artist, "field 'artistTextView'", TextView::class.java)
        target.starredIconImageView = Utils.findRequiredViewAsType(source, R.id.ife_audio_playlist_item_starred, "field 'starredIconImageView'", ImageView::class.java)
    }

    /**
     * Releases nothing; the views assigned in init stay on the holder.
     */
    override fun unbind() {}
}
