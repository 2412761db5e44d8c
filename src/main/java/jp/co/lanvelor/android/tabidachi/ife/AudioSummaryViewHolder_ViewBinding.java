/*
 * Fills an AudioSummaryViewHolder's thumbnail, title and artist fields using the media metadata
 * detail IDs, so source must be a layout that contains those three views. A missing or wrongly
 * typed view throws at construction. unbind clears nothing, so the references stay set.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class AudioSummaryViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public AudioSummaryViewHolder_ViewBinding(AudioSummaryViewHolder target, View source) {
    target.thumbnailSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_thumbnail, "field 'thumbnailSimpleDraweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_title, "field 'titleTextView'", TextView.class);
    target.artistTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_artist, "field 'artistTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
