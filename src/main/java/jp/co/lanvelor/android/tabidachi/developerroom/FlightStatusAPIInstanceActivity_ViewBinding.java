/*
 * Binds the FlightStatusAPIInstanceActivity toolbar and connects its dev, stg and mock buttons to
 * didClickDev, didClickStg and didClickMock through debouncing listeners. Each handler finishes
 * the activity. The debounce drops a second tap that arrives before the main thread runs its
 * re-enable task.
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

public class FlightStatusAPIInstanceActivity_ViewBinding implements Unbinder {
  @UiThread
  public FlightStatusAPIInstanceActivity_ViewBinding(final FlightStatusAPIInstanceActivity activity,
      View view) {
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Every lookup is required, so a layout missing one of the three buttons fails here with the
    // handler's name in the message.
    Utils.findRequiredView(view, R.id.flight_status_api_instance_dev, "method 'didClickDev'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickDev();
          }
        });
    Utils.findRequiredView(view, R.id.flight_status_api_instance_stg, "method 'didClickStg'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickStg();
          }
        });
    Utils.findRequiredView(view, R.id.flight_status_api_instance_mock, "method 'didClickMock'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.didClickMock();
          }
        });
  }

  /**
   * Releases nothing; the toolbar field and the three listeners stay on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
