/*
 * Binds PushAPIInstanceActivity to its layout. It sets the toolbar field and routes clicks on the
 * stg, dev and mock option views, looked up in that order.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class PushAPIInstanceActivity_ViewBinding implements Unbinder {
  /**
   * target is final so the anonymous listeners can capture it. A missing id throws at that lookup:
   * if there is no mock view, the stg and dev views are already wired when binding fails.
   */
  @UiThread
  public PushAPIInstanceActivity_ViewBinding(final PushAPIInstanceActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The called name must match the target's method. The quoted string is used only in the
    // error for a missing view.
    view = Utils.findRequiredView(source, R.id.push_api_instance_stg, "method 'didClickStg'");
    // The listener is debounced, so a second tap on any option before the first is handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickStg();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_api_instance_dev, "method 'didClickDev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_api_instance_mock, "method 'didClickMock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
