/*
 * Looks up the category list and the progress bar in the inflated layout and assigns them straight
 * into the fragment's fields, attaching no click handlers.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MediaMetadataFragment_ViewBinding implements Unbinder {
  @UiThread
  public MediaMetadataFragment_ViewBinding(MediaMetadataFragment target, View source) {
    target.categoryListView = Utils.findRequiredViewAsType(source, R.id.ife_category_list_view, "field 'categoryListView'", ListView.class);
    // Each lookup throws IllegalStateException if the id is absent or the view is not the given
    // class.
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.ife_progress_bar_view, "field 'progressBarView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
