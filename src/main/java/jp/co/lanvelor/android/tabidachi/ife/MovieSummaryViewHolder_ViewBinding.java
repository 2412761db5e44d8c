/*
 * Assigns the thumbnail, title and sub-text views of one movie summary item to the view holder's
 * fields, with no click handling.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class MovieSummaryViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MovieSummaryViewHolder_ViewBinding(MovieSummaryViewHolder target, View source) {
    // source must contain views with these three ids, of the stated types; the first one that is
    // missing or of another type throws IllegalStateException.
    target.thumbnailSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_thumbnail, "field 'thumbnailSimpleDraweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_title, "field 'titleTextView'", TextView.class);
    target.subTextTextView = Utils.findRequiredViewAsType(source, R.id.ife_media_metadata_detail_fragment_sub_text, "field 'subTextTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
