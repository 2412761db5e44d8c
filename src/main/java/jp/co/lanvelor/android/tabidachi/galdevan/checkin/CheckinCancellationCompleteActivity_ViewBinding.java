/*
 * Binds a check-in cancellation complete activity's toolbar, passenger name text and flight area
 * into its fields, with no click handling, and unbind clears those three fields once.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class CheckinCancellationCompleteActivity_ViewBinding implements Unbinder {
  private CheckinCancellationCompleteActivity target;

  @UiThread
  public CheckinCancellationCompleteActivity_ViewBinding(CheckinCancellationCompleteActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing or the view has
    // another class.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passenger_name, "field 'passengerNameTextView'", TextView.class);
    target.flightArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_cancellation_flight_area, "field 'flightArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckinCancellationCompleteActivity target = this.target;
    // A second unbind finds target already null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no views from the bound layout.
    target.toolBar = null;
    target.passengerNameTextView = null;
    target.flightArea = null;
  }
}
