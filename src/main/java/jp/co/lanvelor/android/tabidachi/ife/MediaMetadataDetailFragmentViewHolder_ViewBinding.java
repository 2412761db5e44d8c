/*
 * Binds the media detail view holder: a stub for the summary block, the play, favorite, remove and
 * trailer controls, and four label-and-area pairs for cast, director, audio and subtitles. It also
 * binds the description, a clickable more text that calls didClickDescriptionMoreText, and a child
 * list with its top divider. The lookups run in order on the UI thread, and the first missing or
 * wrongly typed view throws and stops the rest. unbind is empty, so the holder keeps every
 * reference and the more text keeps its listener.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class MediaMetadataDetailFragmentViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MediaMetadataDetailFragmentViewHolder_ViewBinding(
      MediaMetadataDetailFragmentViewHolder target, View source) {
    // Found as a ViewStub, so binding must happen before the stub is inflated; inflation replaces
    // the stub in the hierarchy and this lookup would then fail.
    target.mediaSummaryViewStub = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_media_summary_view_stub, "field 'mediaSummaryViewStub'", ViewStub.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_play_button, "field 'playButton'", TextView.class);
    // The favorite and remove buttons are each a FrameLayout plus a separate inner text view, so
    // their label can be changed without rebuilding the button.
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_favorite_button, "field 'favoriteButton'", FrameLayout.class);
    target.favoriteButtonTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_favorite_button_text, "field 'favoriteButtonTextView'", TextView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_remove_button, "field 'removeButton'", FrameLayout.class);
    target.removeButtonTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_remove_button_text, "field 'removeButtonTextView'", TextView.class);
    target.trailerButton = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_trailer_button, "field 'trailerButton'", TextView.class);
    // Each detail row is bound as a text view and its enclosing area, so a row can be hidden as a
    // whole when it has no value while the text is set on its own.
    target.castTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_cast, "field 'castTextView'", TextView.class);
    target.castArea = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_cast_area, "field 'castArea'", LinearLayout.class);
    target.directorTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_director, "field 'directorTextView'", TextView.class);
    target.directorArea = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_director_area, "field 'directorArea'", LinearLayout.class);
    target.audioTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_audio, "field 'audioTextView'", TextView.class);
    target.audioArea = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_audio_area, "field 'audioArea'", LinearLayout.class);
    target.subtitlesTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_subtitles, "field 'subtitlesTextView'", TextView.class);
    target.subtitlesArea = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_subtitles_area, "field 'subtitlesArea'", LinearLayout.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_description, "field 'descriptionTextView'", TextView.class);
    View view;
    // This is the only view in the holder that gets a listener here; the play, favorite, remove
    // and trailer controls are bound without any click handling.
    view = Utils.findRequiredView(source, R.id.ife_media_metadata_detail_fragment_description_more, "field 'descriptionMoreTextView' and method 'didClickDescriptionMoreText'");
    target.descriptionMoreTextView = Utils.castView(view, R.id.ife_media_metadata_detail_fragment_description_more, "field 'descriptionMoreTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickDescriptionMoreText();
      }
    });
    // The divider is bound apart from the child list, so it can be shown or hidden to match
    // whether the list has items.
    target.childRecyclerDividerImageView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_child_list_top_divider, "field 'childRecyclerDividerImageView'", ImageView.class);
    target.childRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_child_list, "field 'childRecyclerView'", RecyclerView.class);
  }

  /**
   * No listener is removed, so the more text still calls the holder after unbind.
   */
  @Override
  public void unbind() {
  }
}
