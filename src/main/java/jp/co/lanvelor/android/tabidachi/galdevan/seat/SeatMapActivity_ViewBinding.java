/*
 * Binds the seat map activity by storing its toolbar and its full-area loading spinner into the
 * activity's fields. It also wires clicks on five views to the activity's matching handler
 * methods. The activity has no fields for those click-only views, so this binder keeps them itself
 * in order to clear their listeners in unbind. Construction must happen on the UI thread and be
 * matched by exactly one unbind, since a second unbind throws.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class SeatMapActivity_ViewBinding implements Unbinder {
  private SeatMapActivity target;

  /**
   * Held only so unbind can remove the click listener, since the activity has no field for this
   * view; the same goes for the four views below.
   */
  private View seatInfoIconView;

  private View seatMapLegendView;

  private View fleetTypeAndLayoutDetailsView;

  private View seatTypeView;

  private View submitButtonView;

  @UiThread
  public SeatMapActivity_ViewBinding(final SeatMapActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
    // The quoted text names the handler and appears in the IllegalStateException if the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.online_checkin_seat_map_advance_seat_assignments, "method 'didClickSeatInfoIcon'");
    seatInfoIconView = view;
    // Butter Knife's debouncing listener drops a click that arrives before clicks are re-enabled
    // on the main thread. That flag is shared by all such listeners, so two quick taps, even on
    // different views here, reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSeatInfoIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_seat_map_submit_area_legend, "method 'didClickSeatMapLegendTextView'");
    seatMapLegendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSeatMapLegendTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_seat_map_type_of_aircraft_and_seat_layout_details_button, "method 'didClickFleetTypeAndLayoutDetails'");
    fleetTypeAndLayoutDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFleetTypeAndLayoutDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_seat_map_type_of_seats_button, "method 'didClickSeatType'");
    seatTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSeatType();
      }
    });
    // Same id as the holder's submitButton field, so when both bind the same hierarchy, the button
    // the holder stores is the one whose clicks reach didClickSeatMapSubmitButton.
    view = Utils.findRequiredView(source, R.id.online_checkin_under_area_button, "method 'didClickSeatMapSubmitButton'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSeatMapSubmitButton();
      }
    });
  }

  /**
   * Nulls the two activity fields and detaches all five click listeners, after which none of these
   * views calls back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeatMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.loadingSpinnerView = null;

    // Passing null drops the anonymous listener, which holds the activity through its captured
    // target.
    seatInfoIconView.setOnClickListener(null);
    seatInfoIconView = null;
    seatMapLegendView.setOnClickListener(null);
    seatMapLegendView = null;
    fleetTypeAndLayoutDetailsView.setOnClickListener(null);
    fleetTypeAndLayoutDetailsView = null;
    seatTypeView.setOnClickListener(null);
    seatTypeView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
