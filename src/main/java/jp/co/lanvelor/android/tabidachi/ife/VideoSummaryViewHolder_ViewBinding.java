package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class VideoSummaryViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public VideoSummaryViewHolder_ViewBinding(VideoSummaryViewHolder target, View source) {
    // This binder uses the media metadata detail ids rather than the remote ones. A missing id or
    // a wrong view type throws during binding.
    target.thumbnailSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_thumbnail, "field 'thumbnailSimpleDraweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
