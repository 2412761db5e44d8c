/*
 * Binds the Wi-Fi connect screen's toolbar and sends debounced taps on its next button to
 * didClickNextButton. The toolbar uses the plain toolbar ID, not an ife-prefixed one, so the
 * layout must declare that ID. unbind clears nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class InternationalWifiConnectActivity_ViewBinding implements Unbinder {
  @UiThread
  public InternationalWifiConnectActivity_ViewBinding(InternationalWifiConnectActivity target,
      View source) {
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.international_wifi_connect_next_button, "method 'didClickNextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickNextButton();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
