/*
 * Fills the view fields of a DomesticSegmentViewHolder from a row view and later clears them,
 * serving ButterKnife's bind and Unbinder calls. The constructor looks up each id in the source
 * view, checks its type and assigns it to the matching field. unbind nulls those same fields and
 * drops its own reference to the holder. A binding can be unbound only once, and the holder's
 * fields are usable only between the two calls.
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
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

/**
 * Holds the bound holder between construction and unbind; null marks a binding that has already
 * been cleared.
 */
public class DomesticSegmentViewHolder_ViewBinding implements Unbinder {
  private DomesticSegmentViewHolder target;

  /**
   * findRequiredViewAsType returns the view with the given id cast to the given class. When the
   * view is absent or of another type it fails, with the quoted field name in its message. So a
   * layout missing any of these ids fails at bind time, not at first use.
   */
  @UiThread
  public DomesticSegmentViewHolder_ViewBinding(DomesticSegmentViewHolder target, View source) {
    this.target = target;

    target.reservationNumber = Utils.findRequiredViewAsType(source, R.id.reservation_number, "field 'reservationNumber'", TextView.class);
    target.ticketAlertView = Utils.findRequiredViewAsType(source, R.id.ticket_alert, "field 'ticketAlertView'", TextView.class);
    target.departureDate = Utils.findRequiredViewAsType(source, R.id.departure_date, "field 'departureDate'", TextView.class);
    target.flightId = Utils.findRequiredViewAsType(source, R.id.flight_id, "field 'flightId'", TextView.class);
    target.wifiAvailableImageView = Utils.findRequiredViewAsType(source, R.id.wifi_available, "field 'wifiAvailableImageView'", ImageView.class);
    target.departureLargeTextView = Utils.findRequiredViewAsType(source, R.id.departure_large_text_view, "field 'departureLargeTextView'", TextView.class);
    target.departureSmallTextView = Utils.findRequiredViewAsType(source, R.id.departure_small_text_view, "field 'departureSmallTextView'", TextView.class);
    target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", TextView.class);
    target.arrivalLargeTextView = Utils.findRequiredViewAsType(source, R.id.arrival_large_text_view, "field 'arrivalLargeTextView'", TextView.class);
    target.arrivalSmallTextView = Utils.findRequiredViewAsType(source, R.id.arrival_small_text_view, "field 'arrivalSmallTextView'", TextView.class);
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    target.flightStatus = Utils.findRequiredViewAsType(source, R.id.flight_status, "field 'flightStatus'", TextView.class);
    target.gate = Utils.findRequiredViewAsType(source, R.id.gate, "field 'gate'", AutoResizeTextView.class);
    target.seat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'seat'", AutoResizeTextView.class);
    target.securityGate = Utils.findRequiredViewAsType(source, R.id.security_gate, "field 'securityGate'", AutoResizeTextView.class);
    // These three fields are declared as plain View, so only the view's presence is checked, not
    // its type.
    target.delayDepartureTime = Utils.findRequiredView(source, R.id.delay_departure_time, "field 'delayDepartureTime'");
    target.originalDepartureTime = Utils.findRequiredViewAsType(source, R.id.original_departure_time, "field 'originalDepartureTime'", TextView.class);
    target.estimatedDepartureTime = Utils.findRequiredViewAsType(source, R.id.estimated_departure_time, "field 'estimatedDepartureTime'", TextView.class);
    target.delayArrivalTime = Utils.findRequiredView(source, R.id.delay_arrival_time, "field 'delayArrivalTime'");
    target.originalArrivalTime = Utils.findRequiredViewAsType(source, R.id.original_arrival_time, "field 'originalArrivalTime'", TextView.class);
    target.estimatedArrivalTime = Utils.findRequiredViewAsType(source, R.id.estimated_arrival_time, "field 'estimatedArrivalTime'", TextView.class);
    target.remainingSecurityCheckTimePrefix = Utils.findRequiredViewAsType(source, R.id.remaining_security_check_time_prefix, "field 'remainingSecurityCheckTimePrefix'", TextView.class);
    target.remainingSecurityCheckTimeTextView = Utils.findRequiredViewAsType(source, R.id.remaining_security_check_time, "field 'remainingSecurityCheckTimeTextView'", TextView.class);
    target.remainingSecurityCheckTimeSuffix = Utils.findRequiredViewAsType(source, R.id.remaining_security_check_time_suffix, "field 'remainingSecurityCheckTimeSuffix'", TextView.class);
    target.updateReservationButtonTapArea = Utils.findRequiredView(source, R.id.update_reservation_button_tap_area, "field 'updateReservationButtonTapArea'");
    target.updateReservationButtonTextView = Utils.findRequiredViewAsType(source, R.id.update_reservation_button, "field 'updateReservationButtonTextView'", TextView.class);
    target.updateReservationImage = Utils.findRequiredViewAsType(source, R.id.update_reservation_image, "field 'updateReservationImage'", ImageView.class);
    target.lastUpdatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.last_updated_time, "field 'lastUpdatedTimeTextView'", TextView.class);
    target.updatingTextView = Utils.findRequiredViewAsType(source, R.id.updating, "field 'updatingTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The list keeps the id order of the BindViews annotation, departure separator first; both
    // lookups report the same field name.
    target.delaySeparators = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.departure_delay_separator, "field 'delaySeparators'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.arrival_delay_separator, "field 'delaySeparators'", ImageView.class));
  }

  /**
   * CallSuper requires any override to call this method. Clearing runs once: a second call finds
   * target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    DomesticSegmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself holds no
    // holder from here on.
    this.target = null;

    // Every field set in the constructor is nulled, so the holder no longer references the row's
    // views; any later use of them by display would meet nulls.
    target.reservationNumber = null;
    target.ticketAlertView = null;
    target.departureDate = null;
    target.flightId = null;
    target.wifiAvailableImageView = null;
    target.departureLargeTextView = null;
    target.departureSmallTextView = null;
    target.departureTime = null;
    target.arrivalLargeTextView = null;
    target.arrivalSmallTextView = null;
    target.arrivalTime = null;
    target.flightStatus = null;
    target.gate = null;
    target.seat = null;
    target.securityGate = null;
    target.delayDepartureTime = null;
    target.originalDepartureTime = null;
    target.estimatedDepartureTime = null;
    target.delayArrivalTime = null;
    target.originalArrivalTime = null;
    target.estimatedArrivalTime = null;
    target.remainingSecurityCheckTimePrefix = null;
    target.remainingSecurityCheckTimeTextView = null;
    target.remainingSecurityCheckTimeSuffix = null;
    target.updateReservationButtonTapArea = null;
    target.updateReservationButtonTextView = null;
    target.updateReservationImage = null;
    target.lastUpdatedTimeTextView = null;
    target.updatingTextView = null;
    target.progressBar = null;
    target.delaySeparators = null;
  }
}
