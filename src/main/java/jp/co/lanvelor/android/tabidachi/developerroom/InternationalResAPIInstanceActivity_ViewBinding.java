/*
 * Binds InternationalResAPIInstanceActivity to its layout. It fills the toolbar field and sends
 * clicks on the dev, Android mock and OPS mock views to the matching handlers.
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

public class InternationalResAPIInstanceActivity_ViewBinding implements Unbinder {
  /**
   * Every required lookup throws if its id is absent from source, and the message names the field
   * or method. The layout must therefore carry all four ids, and a failure leaves later listeners
   * unattached.
   */
  @UiThread
  public InternationalResAPIInstanceActivity_ViewBinding(final InternationalResAPIInstanceActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.international_res_api_instance_dev, "method 'didClickDev'");
    // A debouncing listener ignores a click while an earlier one from any such listener is still
    // pending, so two fast taps on different options pick only one instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_res_api_instance_mock_android, "method 'didClickMockAndroid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMockAndroid();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_res_api_instance_mock_ops, "method 'didClickMockOps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMockOps();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
