/*
 * Fills an AudioRemoteSummaryViewHolder's thumbnail, title and artist-and-album fields from views
 * found by ID under source. Each lookup throws, naming the quoted field, if the view is absent or
 * of another type. unbind clears nothing, so the holder keeps these references for as long as it
 * lives.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class AudioRemoteSummaryViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public AudioRemoteSummaryViewHolder_ViewBinding(AudioRemoteSummaryViewHolder target,
      View source) {
    target.thumbnailSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_remote_fragment_thumbnail, "field 'thumbnailSimpleDraweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_remote_fragment_title, "field 'titleTextView'", TextView.class);
    target.artistAndAlbumTextView = Utils.findRequiredViewAsType(source, R.id.ife_remote_fragment_artist_and_album, "field 'artistAndAlbumTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
