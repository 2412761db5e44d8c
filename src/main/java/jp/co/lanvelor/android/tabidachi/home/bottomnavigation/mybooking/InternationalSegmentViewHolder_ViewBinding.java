/*
 * Looks up each view of an international flight segment card inside source by resource ID, casts
 * it to the widget type it must have, and stores it in the matching field of the
 * InternationalSegmentViewHolder. All work happens once, in the constructor, and in field order. A
 * missing ID or a view of another type makes the lookup throw, and the quoted field name in each
 * call is used only in that error message. No click listeners are attached here. The unbind method
 * leaves every field as it was set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds only fields: the holder's own code decides visibility, text and clicks for these views
 * after construction.
 */
public class InternationalSegmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Must run on the main thread, since it reads from a live view hierarchy. Every view listed must
   * exist under source, or construction fails part way through with earlier fields already
   * assigned.
   */
  @UiThread
  public InternationalSegmentViewHolder_ViewBinding(InternationalSegmentViewHolder target,
      View source) {
    // findRequiredViewAsType does the lookup and the cast in one step. It throws with the quoted
    // description rather than returning null, so later code can use these fields without null
    // checks.
    target.pastFlightTextView = Utils.findRequiredViewAsType(source, R.id.past_flight_international, "field 'pastFlightTextView'", TextView.class);
    target.reservationDetailsTapArea = Utils.findRequiredViewAsType(source, R.id.international_reservation_details_tap_area, "field 'reservationDetailsTapArea'", LinearLayout.class);
    target.onTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_on_time, "field 'onTimeTextView'", TextView.class);
    target.conditionalTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_conditional, "field 'conditionalTextView'", TextView.class);
    target.delayAndCancelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_delay_and_cancel, "field 'delayAndCancelTextView'", TextView.class);
    target.flightId = Utils.findRequiredViewAsType(source, R.id.flight_id, "field 'flightId'", TextView.class);
    target.departureDate = Utils.findRequiredViewAsType(source, R.id.departure_date, "field 'departureDate'", TextView.class);
    target.selfReaccTextView = Utils.findRequiredViewAsType(source, R.id.self_reacc_text_view, "field 'selfReaccTextView'", TextView.class);
    target.departureLargeTextView = Utils.findRequiredViewAsType(source, R.id.departure_large_text_view, "field 'departureLargeTextView'", TextView.class);
    target.departureSmallTextView = Utils.findRequiredViewAsType(source, R.id.departure_small_text_view, "field 'departureSmallTextView'", TextView.class);
    target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", TextView.class);
    // The delay rows are LinearLayout containers, while the original and estimated times inside
    // them are TextViews. The class argument must match the widget declared in the layout, or the
    // cast fails.
    target.delayDepartureTime = Utils.findRequiredViewAsType(source, R.id.delay_departure_time, "field 'delayDepartureTime'", LinearLayout.class);
    target.originalDepartureTime = Utils.findRequiredViewAsType(source, R.id.original_departure_time, "field 'originalDepartureTime'", TextView.class);
    target.estimatedDepartureTime = Utils.findRequiredViewAsType(source, R.id.estimated_departure_time, "field 'estimatedDepartureTime'", TextView.class);
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    target.delayArrivalTime = Utils.findRequiredViewAsType(source, R.id.delay_arrival_time, "field 'delayArrivalTime'", LinearLayout.class);
    target.originalArrivalTime = Utils.findRequiredViewAsType(source, R.id.original_arrival_time, "field 'originalArrivalTime'", TextView.class);
    target.estimatedArrivalTime = Utils.findRequiredViewAsType(source, R.id.estimated_arrival_time, "field 'estimatedArrivalTime'", TextView.class);
    target.arrivalLargeTextView = Utils.findRequiredViewAsType(source, R.id.arrival_large_text_view, "field 'arrivalLargeTextView'", TextView.class);
    target.arrivalSmallTextView = Utils.findRequiredViewAsType(source, R.id.arrival_small_text_view, "field 'arrivalSmallTextView'", TextView.class);
    // Plain findRequiredView with no cast, so this field receives the view as a View of any widget
    // type. Only its presence under source is checked.
    target.updateReservationButtonTapArea = Utils.findRequiredView(source, R.id.update_reservation_button_tap_area, "field 'updateReservationButtonTapArea'");
    target.updateReservationButtonTextView = Utils.findRequiredViewAsType(source, R.id.update_reservation_button, "field 'updateReservationButtonTextView'", TextView.class);
    target.updateReservationImage = Utils.findRequiredViewAsType(source, R.id.update_reservation_image, "field 'updateReservationImage'", ImageView.class);
    target.lastUpdatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.last_updated_time, "field 'lastUpdatedTimeTextView'", TextView.class);
    target.updatingTextView = Utils.findRequiredViewAsType(source, R.id.updating, "field 'updatingTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Typed as the ExpandableLayout from the net.cachapa library, so the layout must declare that
    // exact class or a subclass.
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_international_area_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.shevronImageView = Utils.findRequiredViewAsType(source, R.id.card_shevron, "field 'shevronImageView'", ImageView.class);
    // The delete control is a LinearLayout, not a Button, so any click handling belongs to that
    // container as a whole.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.non_member_delete_button, "field 'deleteButton'", LinearLayout.class);
    // The three-button and one-button layouts (see below) are separate containers, each with its
    // own child areas bound here.
    target.threeButtonLayout = Utils.findRequiredViewAsType(source, R.id.online_checkin_button_area_three_button_layout, "field 'threeButtonLayout'", LinearLayout.class);
    target.checkinArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_button_area_checkin_area, "field 'checkinArea'", LinearLayout.class);
    target.checkinImageView = Utils.findRequiredViewAsType(source, R.id.online_checkin_my_booking_checkin, "field 'checkinImageView'", ImageView.class);
    target.checkinMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_area_message_text, "field 'checkinMessageTextView'", TextView.class);
    target.checkinStatusTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_area_status_text, "field 'checkinStatusTextView'", TextView.class);
    target.boardingPassArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_boarding_pass_area, "field 'boardingPassArea'", LinearLayout.class);
    target.boardingPassImageView = Utils.findRequiredViewAsType(source, R.id.online_checkin_my_booking_boarding_pass, "field 'boardingPassImageView'", ImageView.class);
    target.boardingPassMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_boarding_pass_area_message_text, "field 'boardingPassMessageTextView'", TextView.class);
    target.boardingPassStatusTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_boarding_pass_area_status_text, "field 'boardingPassStatusTextView'", TextView.class);
    target.seatArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_button_area_seat_area, "field 'seatArea'", LinearLayout.class);
    target.seatImageView = Utils.findRequiredViewAsType(source, R.id.online_checkin_my_booking_seat, "field 'seatImageView'", ImageView.class);
    target.seatNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_button_area_seat_number, "field 'seatNumberTextView'", TextView.class);
    target.oneButtonLayout = Utils.findRequiredViewAsType(source, R.id.online_checkin_button_area_one_button_layout, "field 'oneButtonLayout'", LinearLayout.class);
    // The only field in this class that is cast to Button.
    target.galdeVanReservationDetailsButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_button_area_reservation_details_button, "field 'galdeVanReservationDetailsButton'", Button.class);
    target.departureTerminalTextView = Utils.findRequiredViewAsType(source, R.id.departure_terminal, "field 'departureTerminalTextView'", TextView.class);
    target.departureGateTextView = Utils.findRequiredViewAsType(source, R.id.departure_gate, "field 'departureGateTextView'", TextView.class);
    target.arrivalTerminalTextView = Utils.findRequiredViewAsType(source, R.id.arrival_terminal, "field 'arrivalTerminalTextView'", TextView.class);
    target.eBookTextView = Utils.findRequiredViewAsType(source, R.id.international_card_e_book_text_view, "field 'eBookTextView'", TextView.class);
    target.hanedaAirportMapTextView = Utils.findRequiredViewAsType(source, R.id.haneda_airport_map, "field 'hanedaAirportMapTextView'", TextView.class);
    // Bound as a plain View like the tap area above, so any layout widget with this ID satisfies
    // it.
    target.blankSpaceView = Utils.findRequiredView(source, R.id.airport_map_blank_space, "field 'blankSpaceView'");
    target.airportOutsideNavigationTextView = Utils.findRequiredViewAsType(source, R.id.international_airport_outside_navigation, "field 'airportOutsideNavigationTextView'", TextView.class);
  }

  /**
   * Clears nothing and removes no listener. The holder keeps every reference after this call, so
   * calling it twice has no effect.
   */
  @Override
  public void unbind() {
  }
}
