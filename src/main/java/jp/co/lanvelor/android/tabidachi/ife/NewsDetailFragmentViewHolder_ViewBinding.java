/*
 * Binds one news detail item: an image RecyclerView with an InstaDotView dot indicator, plus
 * headline, byline-with-timestamp and body text views, all stored on the view holder without
 * listeners.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hrskrs.instadotlib.InstaDotView;

import jp.co.lanvelor.android.tabidachi.R;

public final class NewsDetailFragmentViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewsDetailFragmentViewHolder_ViewBinding(NewsDetailFragmentViewHolder target,
      View source) {
    // This class sets no adapter or layout manager on the RecyclerView and does not link it to the
    // dot view; both are only stored.
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_news_detail_fragment_images, "field 'imagesRecyclerView'", RecyclerView.class);
    target.imagesInstaDotView = Utils.findRequiredViewAsType(source, R.id.ife_news_detail_fragment_images_insta_dot, "field 'imagesInstaDotView'", InstaDotView.class);
    target.headlineTextView = Utils.findRequiredViewAsType(source, R.id.ife_news_detail_fragment_headline, "field 'headlineTextView'", TextView.class);
    target.bylineAndTimestampTextView = Utils.findRequiredViewAsType(source, R.id.ife_news_detail_fragment_byline_and_timestamp, "field 'bylineAndTimestampTextView'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.ife_news_detail_fragment_body, "field 'bodyTextView'", TextView.class);
  }

  /**
   * Leaves all five fields assigned when called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
