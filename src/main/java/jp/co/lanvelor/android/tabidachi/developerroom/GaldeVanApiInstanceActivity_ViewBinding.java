/*
 * Connects GaldeVanApiInstanceActivity to its inflated layout. It stores the toolbar in the
 * activity's field and routes clicks on the dev, mock and Android mock option views to the
 * matching handler.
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

public class GaldeVanApiInstanceActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the layout lacks that id or the view has the wrong type, so a missing
   * option view stops binding before later listeners are attached. target is final so the
   * anonymous listeners can capture it, and the shared local view is reassigned for each option.
   */
  @UiThread
  public GaldeVanApiInstanceActivity_ViewBinding(final GaldeVanApiInstanceActivity target,
      View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.online_checkin_api_instance_dev, "method 'didClickDev'");
    // The debouncing listener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_api_instance_mock, "method 'didClickMock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMock();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_api_instance_mock_android, "method 'didClickMockAndroid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMockAndroid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
