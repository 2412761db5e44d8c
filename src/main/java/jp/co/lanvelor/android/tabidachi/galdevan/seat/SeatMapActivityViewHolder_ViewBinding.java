/*
 * Looks up the seat map screen's views by resource id in a source view and stores them into the
 * fields of a SeatMapActivityViewHolder. It also attaches a text watcher to the tapped-seat-number
 * text view, so each edit of that text calls the holder's afterSelectedSeatNumberTextChanged. The
 * constructor does all of the binding at once on the UI thread. unbind reverses it by nulling
 * every field and detaching the watcher, and the two calls pair up because a second unbind throws.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class SeatMapActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private SeatMapActivityViewHolder target;

  /**
   * Kept apart from the holder's field because unbind nulls that field before it detaches the
   * watcher, and it still needs the view to do so.
   */
  private View tappedSeatNumberView;

  /**
   * The same instance must be passed to removeTextChangedListener later; a different watcher
   * object would not match, and this one would stay attached.
   */
  private TextWatcher tappedSeatNumberTextWatcher;

  @UiThread
  public SeatMapActivityViewHolder_ViewBinding(final SeatMapActivityViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class, so a layout change fails here at
    // bind time rather than later with a null.
    target.seatMapFlightModuleArea = Utils.findRequiredViewAsType(source, R.id.seat_map_flight_module_area, "field 'seatMapFlightModuleArea'", LinearLayout.class);
    target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_boarding_date, "field 'boardingDateTextView'", TextView.class);
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    target.compartmentClassTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_compartment_class, "field 'compartmentClassTextView'", TextView.class);
    target.seatNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_submit_area_seat_number, "field 'seatNumberTextView'", TextView.class);
    target.notReservedTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_submit_area_not_reserved, "field 'notReservedTextView'", TextView.class);
    // The one view that is both a field and an event source is found once and then cast, so the
    // holder field and the watcher refer to the same object.
    view = Utils.findRequiredView(source, R.id.online_checkin_seat_map_submit_area_tapped_seat_number, "field 'tappedSeatNumberTextView' and method 'afterSelectedSeatNumberTextChanged'");
    target.tappedSeatNumberTextView = Utils.castView(view, R.id.online_checkin_seat_map_submit_area_tapped_seat_number, "field 'tappedSeatNumberTextView'", TextView.class);
    tappedSeatNumberView = view;
    tappedSeatNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the after-change callback forwards. It fires for any change to the view's text,
        // including text set by code after binding, so the holder method runs whenever the seat
        // number text is updated.
        target.afterSelectedSeatNumberTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(tappedSeatNumberTextWatcher);
    target.tappedSeatNumberArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_submit_area_tapped_seat_number_area, "field 'tappedSeatNumberArea'", LinearLayout.class);
    target.arrowIconImageView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_submit_area_arrow, "field 'arrowIconImageView'", ImageView.class);
    target.seatMapLayoutWebView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_layout_webview, "field 'seatMapLayoutWebView'", WebView.class);
    // Same id as the view that SeatMapActivity_ViewBinding gives a click handler; here it is only
    // stored as a field.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_under_area_button, "field 'submitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatMapActivityViewHolder target = this.target;
    // A second unbind fails fast rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binder counts as unbound even if a later step throws.
    this.target = null;

    target.seatMapFlightModuleArea = null;
    target.boardingDateTextView = null;
    target.flightNumberTextView = null;
    target.departureAirportCodeTextView = null;
    target.departureAirportNameTextView = null;
    target.arrivalAirportCodeTextView = null;
    target.arrivalAirportNameTextView = null;
    target.compartmentClassTextView = null;
    target.seatNumberTextView = null;
    target.notReservedTextView = null;
    target.tappedSeatNumberTextView = null;
    target.tappedSeatNumberArea = null;
    target.arrowIconImageView = null;
    target.seatMapLayoutWebView = null;
    target.submitButton = null;

    ((TextView) tappedSeatNumberView).removeTextChangedListener(tappedSeatNumberTextWatcher);
    // After these two lines the binder no longer holds the view, nor, through the watcher, the
    // holder.
    tappedSeatNumberTextWatcher = null;
    tappedSeatNumberView = null;
  }
}
