/*
 * Fills the holder's three view fields from the row's view tree when constructed.
 * Utils.findRequiredViewAsType looks each view up by id and casts it, and the quoted field
 * description names the field in the error raised when a view is missing or has the wrong type.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.facebook.drawee.view.SimpleDraweeView

import jp.co.lanvelor.android.tabidachi.R

open class `MediaMetadataViewAdapter$MediaMetadataViewHolder_ViewBinding` @UiThread
constructor(target: MediaMetadataViewAdapter.MediaMetadataViewHolder, source: View) : Unbinder {

  init {
    // Each lookup runs once, in the constructor. A layout without these ids fails at holder
    // creation, not later when the row is bound.
    target.mediaMetadataThumbnailSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_item_thumbnail_view,
        "field 'mediaMetadataThumbnailSimpleDraweeView'", SimpleDraweeView::class.java)
    target.mediaMetadataTitleTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_item_title,
        "field 'mediaMetadataTitleTextView'", TextView::class.java)
    target.mediaMetadataAudioArtistTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_item_audio_artist,
      "field 'mediaMetadataAudioArtistTextView'", TextView::class.java)
  }

  override fun unbind() {
    // The holder keeps its views; nothing is cleared here.
  }
}
