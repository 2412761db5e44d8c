/*
 * Wires the favorite and remove buttons of the inflated detail layout to the fragment's click
 * handlers, without storing any view references on the fragment.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MediaMetadataDetailFragment_ViewBinding implements Unbinder {
  @UiThread
  public MediaMetadataDetailFragment_ViewBinding(final MediaMetadataDetailFragment fragment, View source) {
    View view;
    // Throws IllegalStateException naming the quoted handler if the layout has no view with this
    // id, so the remove button below is never wired when this one is missing.
    view = Utils.findRequiredView(source, R.id.ife_media_metadata_detail_fragment_favorite_button, "method 'didClickFavoriteButton'");
    ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickFavoriteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_media_metadata_detail_fragment_remove_button, "method 'didClickRemoveButton'");
    ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickRemoveButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
