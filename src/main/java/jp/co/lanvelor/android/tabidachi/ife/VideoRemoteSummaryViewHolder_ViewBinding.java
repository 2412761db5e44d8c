package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class VideoRemoteSummaryViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public VideoRemoteSummaryViewHolder_ViewBinding(VideoRemoteSummaryViewHolder target, View source) {
    // The thumbnail must be a Fresco SimpleDraweeView in the layout, or the typed lookup fails.
    target.thumbnailSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_remote_fragment_thumbnail, "field 'thumbnailSimpleDraweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_remote_fragment_title, "field 'titleTextView'", TextView.class);
    target.parentTitleTextView = Utils.findRequiredViewAsType(source, R.id.ife_remote_fragment_parent_title, "field 'parentTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
