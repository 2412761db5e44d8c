/*
 * Binds the live TV remote layout to the fragment. An image, a title and a volume seek bar are
 * stored as fields, while the close icon and the exit button get only debounced click listeners
 * that call the fragment's handlers.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public class SkyLiveTvRemoteFragment_ViewBinding implements Unbinder {
  @UiThread
  public SkyLiveTvRemoteFragment_ViewBinding(final SkyLiveTvRemoteFragment fragment, View source) {
    View view;
    fragment.imageDraweeView = Utils.findRequiredViewAsType(source, R.id.ife_sky_live_tv_remote_image, "field 'imageDraweeView'", SimpleDraweeView.class);
    fragment.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_sky_live_tv_remote_title, "field 'titleTextView'", TextView.class);
    fragment.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.ife_sky_live_tv_remote_volume, "field 'volumeSeekBar'", SeekBar.class);
    // If the close icon is missing, IllegalStateException stops binding before the exit button's
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.ife_sky_live_tv_remote_close, "method 'didClickCloseIcon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickCloseIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_sly_live_tv_remote_exit_live_tv, "method 'didClickExitButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickExitButton();
      }
    });
  }

  /**
   * Empty, so the listeners stay on the views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
