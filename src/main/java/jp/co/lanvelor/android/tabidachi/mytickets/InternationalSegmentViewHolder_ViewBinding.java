/*
 * Looks up every view field of InternationalSegmentViewHolder from the row's root view and later
 * clears those references. ButterKnife.bind in the holder's constructor finds this class by name
 * and calls its constructor, which fills all nineteen fields in one pass. unbind reverses that,
 * and it can run only once. The field names in the description strings appear in the exception
 * message when a required view is missing or has the wrong type, so keep them matching the holder.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class InternationalSegmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private InternationalSegmentViewHolder target;

  @UiThread
  public InternationalSegmentViewHolder_ViewBinding(InternationalSegmentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the row layout
    // or the view is not a TextView, so a layout mismatch shows up when the holder is built rather
    // than in display.
    target.ticketAlertTextView = Utils.findRequiredViewAsType(source, R.id.ticket_alert, "field 'ticketAlertTextView'", TextView.class);
    target.flightId = Utils.findRequiredViewAsType(source, R.id.flight_id, "field 'flightId'", TextView.class);
    target.departureDate = Utils.findRequiredViewAsType(source, R.id.departure_date, "field 'departureDate'", TextView.class);
    target.departureLargeTextView = Utils.findRequiredViewAsType(source, R.id.departure_large_text_view, "field 'departureLargeTextView'", TextView.class);
    target.departureSmallTextView = Utils.findRequiredViewAsType(source, R.id.departure_small_text_view, "field 'departureSmallTextView'", TextView.class);
    target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", TextView.class);
    target.arrivalLargeTextView = Utils.findRequiredViewAsType(source, R.id.arrival_large_text_view, "field 'arrivalLargeTextView'", TextView.class);
    target.arrivalSmallTextView = Utils.findRequiredViewAsType(source, R.id.arrival_small_text_view, "field 'arrivalSmallTextView'", TextView.class);
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    target.seat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'seat'", TextView.class);
    target.reservationNumberTextView = Utils.findRequiredViewAsType(source, R.id.reservation_number, "field 'reservationNumberTextView'", TextView.class);
    target.gateLabelTextView = Utils.findRequiredViewAsType(source, R.id.gate_label, "field 'gateLabelTextView'", TextView.class);
    target.securityGateLabelTextView = Utils.findRequiredViewAsType(source, R.id.security_gate_label, "field 'securityGateLabelTextView'", TextView.class);
    // The tap area field is a plain View, so the lookup needs no cast and accepts any view type in
    // the layout.
    target.updateReservationButtonTapArea = Utils.findRequiredView(source, R.id.update_reservation_button_tap_area, "field 'updateReservationButtonTapArea'");
    target.updateReservationButtonTextView = Utils.findRequiredViewAsType(source, R.id.update_reservation_button, "field 'updateReservationButtonTextView'", TextView.class);
    target.updateReservationImage = Utils.findRequiredViewAsType(source, R.id.update_reservation_image, "field 'updateReservationImage'", ImageView.class);
    target.lastUpdatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.last_updated_time, "field 'lastUpdatedTimeTextView'", TextView.class);
    target.updatingTextView = Utils.findRequiredViewAsType(source, R.id.updating, "field 'updatingTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalSegmentViewHolder target = this.target;
    // A binding can be cleared only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the holder.
    this.target = null;

    // After this the holder's view fields are null, so display must not run on it again.
    target.ticketAlertTextView = null;
    target.flightId = null;
    target.departureDate = null;
    target.departureLargeTextView = null;
    target.departureSmallTextView = null;
    target.departureTime = null;
    target.arrivalLargeTextView = null;
    target.arrivalSmallTextView = null;
    target.arrivalTime = null;
    target.seat = null;
    target.reservationNumberTextView = null;
    target.gateLabelTextView = null;
    target.securityGateLabelTextView = null;
    target.updateReservationButtonTapArea = null;
    target.updateReservationButtonTextView = null;
    target.updateReservationImage = null;
    target.lastUpdatedTimeTextView = null;
    target.updatingTextView = null;
    target.progressBar = null;
  }
}
