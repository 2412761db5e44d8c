/*
 * Binds the DomesticAPIInstanceActivity toolbar and forwards clicks on its test, dev, mock Android
 * and mock OPS buttons to the matching didClick handler. Each listener is a
 * DebouncingOnClickListener, so a click arriving before the previous one's re-enable task has run
 * is dropped. The activity parameter is final because every anonymous listener captures it; no
 * field holds it.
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

public class DomesticAPIInstanceActivity_ViewBinding implements Unbinder {
  @UiThread
  public DomesticAPIInstanceActivity_ViewBinding(final DomesticAPIInstanceActivity activity,
      View view) {
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Required lookup: a missing button id throws IllegalStateException naming the handler,
    // instead of a NullPointerException on setOnClickListener.
    Utils.findRequiredView(view, R.id.domestic_api_instance_dev, "method 'didClickDev'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickDev();
          }
        });
    Utils.findRequiredView(view, R.id.domestic_api_instance_test, "method 'didClickTest'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickTest();
          }
        });
    Utils.findRequiredView(view, R.id.domestic_api_instance_mock_android, "method 'didClickMockAndroid'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickMockAndroid();
          }
        });
    Utils.findRequiredView(view, R.id.domestic_api_instance_mock_ops, "method 'didClickMockOPS'")
         .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickMockOPS();
          }
        });
  }

  /**
   * Leaves the toolbar field and all four listeners attached.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
