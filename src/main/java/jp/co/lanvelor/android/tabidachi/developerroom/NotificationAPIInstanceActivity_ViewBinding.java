/*
 * Binds NotificationAPIInstanceActivity to its layout. It stores the toolbar and routes clicks on
 * the dev, mock and sandbox option views to their handlers.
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

public final class NotificationAPIInstanceActivity_ViewBinding implements Unbinder {
  /**
   * The constructor runs once, and each required lookup throws IllegalStateException if its id is
   * absent. A layout without the sandbox view, for example, fails only after the dev and mock
   * listeners are already set.
   */
  @UiThread
  public NotificationAPIInstanceActivity_ViewBinding(final NotificationAPIInstanceActivity target,
      View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The called name must match the target's method exactly. The quoted string appears only
    // in the error message for a missing view.
    view = Utils.findRequiredView(source, R.id.notification_api_instance_dev, "method 'didClickDev'");
    // The listener is debounced: while one click from any such listener is pending, further clicks
    // are dropped, so a quick double tap runs didClickDev once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_api_instance_mock, "method 'didClickMock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMock();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_api_instance_sandbox, "method 'didClickSandbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSandbox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
