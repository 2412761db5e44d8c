/*
 * Holds typed references to the views of one boarding-timeline row, so callers can fill in flight,
 * airport, time and status content without repeated id lookups. The static bind method is the only
 * way to build an instance. It looks up each required child of an existing root view by resource
 * id, in a fixed order, and passes them all to the private constructor. The flight status section
 * is not stored as a plain view: its view is handed to FlightStatusBinding2.bind and the nested
 * binding that comes back is kept. If any lookup returns null, bind throws instead of returning a
 * partly filled object, so each view it passes in has passed a null check.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Holds only final references. With no inflate method, it can only wrap a view tree that already
 * exists, and the caller keeps that tree.
 */
public final class BoardingTimelineBinding4 implements ViewBinding {
  /**
   * The exact view passed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView afterChangeArrivalTimeTextView;

  @NonNull
  public final TextView afterChangeDepartureTimeTextView;

  @NonNull
  public final TextView arrivalAirportTextView;

  @NonNull
  public final LinearLayout arrivalAirportArea;

  @NonNull
  public final TextView arrivalSmallAirportTextView;

  /**
   * An ImageView, unlike most of the lookups here, but its presence is checked the same way. A
   * hidden view still counts as found, because bind fails only when a view is absent from the
   * tree.
   */
  @NonNull
  public final ImageView arrivalTbdImageView;

  @NonNull
  public final LinearLayout arrivalTimeAreaLayout;

  @NonNull
  public final LinearLayout beforeChangeArrivalTimeArea;

  @NonNull
  public final TextView beforeChangeArrivalTimeTextView;

  @NonNull
  public final LinearLayout beforeChangeDepartureTimeArea;

  @NonNull
  public final TextView beforeChangeDepartureTimeTextView;

  @NonNull
  public final TextView boardingDateTextView;

  @NonNull
  public final TextView departureAirportTextView;

  @NonNull
  public final LinearLayout departureAirportArea;

  @NonNull
  public final TextView departureSmallAirportTextView;

  @NonNull
  public final ImageView departureTbdImageView;

  @NonNull
  public final LinearLayout departureTimeAreaLayout;

  @NonNull
  public final TextView flightIdTextView;

  @NonNull
  public final LinearLayout flightInformationLayout;

  @NonNull
  public final TextView flightInformationArrivalTerminalTextView;

  @NonNull
  public final TextView flightInformationDepartureGateTextView;

  @NonNull
  public final TextView flightInformationDepartureTerminalTextView;

  @NonNull
  public final LinearLayout flightInformationDepartureTerminalArea;

  @NonNull
  public final TextView flightInformationOperationCarrierCodeTextView;

  @NonNull
  public final TextView flightInformationSeatTextView;

  @NonNull
  public final TextView flightInformationSecurityGateTextView;

  /**
   * A nested binding, not a View. bind builds it from the view found under
   * R.id.flight_status_layout, so the status views are reached through this object.
   */
  @NonNull
  public final FlightStatusBinding2 flightStatusLayout;

  @NonNull
  public final LinearLayout flightStatusLayoutArea;

  /**
   * Private, so instances only come from bind. It only stores references and does no checking,
   * relying on bind to have rejected null lookups. Many parameters share the type TextView, so a
   * swapped argument in the call at the end of bind would still compile but would put views in the
   * wrong fields.
   */
  private BoardingTimelineBinding4(@NonNull LinearLayout rootView,
      @NonNull TextView afterChangeArrivalTimeTextView,
      @NonNull TextView afterChangeDepartureTimeTextView, @NonNull TextView arrivalAirportTextView,
      @NonNull LinearLayout arrivalAirportArea, @NonNull TextView arrivalSmallAirportTextView,
      @NonNull ImageView arrivalTbdImageView, @NonNull LinearLayout arrivalTimeAreaLayout,
      @NonNull LinearLayout beforeChangeArrivalTimeArea,
      @NonNull TextView beforeChangeArrivalTimeTextView,
      @NonNull LinearLayout beforeChangeDepartureTimeArea,
      @NonNull TextView beforeChangeDepartureTimeTextView, @NonNull TextView boardingDateTextView,
      @NonNull TextView departureAirportTextView, @NonNull LinearLayout departureAirportArea,
      @NonNull TextView departureSmallAirportTextView, @NonNull ImageView departureTbdImageView,
      @NonNull LinearLayout departureTimeAreaLayout, @NonNull TextView flightIdTextView,
      @NonNull LinearLayout flightInformationLayout,
      @NonNull TextView flightInformationArrivalTerminalTextView,
      @NonNull TextView flightInformationDepartureGateTextView,
      @NonNull TextView flightInformationDepartureTerminalTextView,
      @NonNull LinearLayout flightInformationDepartureTerminalArea,
      @NonNull TextView flightInformationOperationCarrierCodeTextView,
      @NonNull TextView flightInformationSeatTextView,
      @NonNull TextView flightInformationSecurityGateTextView,
      @NonNull FlightStatusBinding2 flightStatusLayout,
      @NonNull LinearLayout flightStatusLayoutArea) {
    this.rootView = rootView;
    this.afterChangeArrivalTimeTextView = afterChangeArrivalTimeTextView;
    this.afterChangeDepartureTimeTextView = afterChangeDepartureTimeTextView;
    this.arrivalAirportTextView = arrivalAirportTextView;
    this.arrivalAirportArea = arrivalAirportArea;
    this.arrivalSmallAirportTextView = arrivalSmallAirportTextView;
    this.arrivalTbdImageView = arrivalTbdImageView;
    this.arrivalTimeAreaLayout = arrivalTimeAreaLayout;
    this.beforeChangeArrivalTimeArea = beforeChangeArrivalTimeArea;
    this.beforeChangeArrivalTimeTextView = beforeChangeArrivalTimeTextView;
    this.beforeChangeDepartureTimeArea = beforeChangeDepartureTimeArea;
    this.beforeChangeDepartureTimeTextView = beforeChangeDepartureTimeTextView;
    this.boardingDateTextView = boardingDateTextView;
    this.departureAirportTextView = departureAirportTextView;
    this.departureAirportArea = departureAirportArea;
    this.departureSmallAirportTextView = departureSmallAirportTextView;
    this.departureTbdImageView = departureTbdImageView;
    this.departureTimeAreaLayout = departureTimeAreaLayout;
    this.flightIdTextView = flightIdTextView;
    this.flightInformationLayout = flightInformationLayout;
    this.flightInformationArrivalTerminalTextView = flightInformationArrivalTerminalTextView;
    this.flightInformationDepartureGateTextView = flightInformationDepartureGateTextView;
    this.flightInformationDepartureTerminalTextView = flightInformationDepartureTerminalTextView;
    this.flightInformationDepartureTerminalArea = flightInformationDepartureTerminalArea;
    this.flightInformationOperationCarrierCodeTextView = flightInformationOperationCarrierCodeTextView;
    this.flightInformationSeatTextView = flightInformationSeatTextView;
    this.flightInformationSecurityGateTextView = flightInformationSecurityGateTextView;
    this.flightStatusLayout = flightStatusLayout;
    this.flightStatusLayoutArea = flightStatusLayoutArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingTimelineBinding4 bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and when several views are missing only the first in this
      // order is reported. For example, a layout lacking both the boarding date and the seat view
      // reports only the boarding date id.
      id = R.id.boarding_timeline_after_change_arrival_time_text_view;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Its
      // generic result is cast to TextView at this assignment, so a view of the wrong type under
      // this id throws ClassCastException here rather than the missing-view NullPointerException.
      TextView afterChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_after_change_departure_time_text_view;
      TextView afterChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeDepartureTimeTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_arrival_airport;
      TextView arrivalAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_arrival_airport_area;
      LinearLayout arrivalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_arrival_small_airport;
      TextView arrivalSmallAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalSmallAirportTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_arrival_tbd_image_view;
      ImageView arrivalTbdImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTbdImageView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_arrival_time_area_layout;
      LinearLayout arrivalTimeAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeAreaLayout == null) {
        break missingId;
      }

      // Each before-change area and its text view have separate ids, and both are required.
      // Finding the text view does not imply its area was found, because each lookup searches
      // rootView independently.
      id = R.id.boarding_timeline_before_change_arrival_time_area;
      LinearLayout beforeChangeArrivalTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeArrivalTimeArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_before_change_arrival_time_text_view;
      TextView beforeChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_before_change_departure_time_area;
      LinearLayout beforeChangeDepartureTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeDepartureTimeArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_before_change_departure_time_text_view;
      TextView beforeChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeDepartureTimeTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_date;
      TextView boardingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_departure_airport;
      TextView departureAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_departure_airport_area;
      LinearLayout departureAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_departure_small_airport;
      TextView departureSmallAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureSmallAirportTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_departure_tbd_image_view;
      ImageView departureTbdImageView = ViewBindings.findChildViewById(rootView, id);
      if (departureTbdImageView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_departure_time_area_layout;
      LinearLayout departureTimeAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeAreaLayout == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_id;
      TextView flightIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightIdTextView == null) {
        break missingId;
      }

      // Checked like any other child. The flight-information text views below are also searched
      // from rootView, not from inside this layout.
      id = R.id.boarding_timeline_flight_information;
      LinearLayout flightInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationLayout == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_arrival_terminal;
      TextView flightInformationArrivalTerminalTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationArrivalTerminalTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_departure_gate;
      TextView flightInformationDepartureGateTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationDepartureGateTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_departure_terminal;
      TextView flightInformationDepartureTerminalTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationDepartureTerminalTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_departure_terminal_area;
      LinearLayout flightInformationDepartureTerminalArea = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationDepartureTerminalArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_operation_carrier_code;
      TextView flightInformationOperationCarrierCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationOperationCarrierCodeTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_seat;
      TextView flightInformationSeatTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationSeatTextView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_flight_information_security_gate;
      TextView flightInformationSecurityGateTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightInformationSecurityGateTextView == null) {
        break missingId;
      }

      // Typed as View because the field stores the nested binding built from this view, not the
      // view itself.
      id = R.id.flight_status_layout;
      View flightStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusLayout == null) {
        break missingId;
      }
      // Built before the flight_status_layout_area lookup, so if that area is missing, this nested
      // binding is made and then dropped when bind throws. Any exception from
      // FlightStatusBinding2.bind passes out of this bind unchanged, since nothing here catches
      // it.
      FlightStatusBinding2 binding_flightStatusLayout = FlightStatusBinding2.bind(flightStatusLayout);

      id = R.id.flight_status_layout_area;
      LinearLayout flightStatusLayoutArea = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusLayoutArea == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast of rootView is the last check, and
      // the argument order must match the constructor's parameter order exactly.
      return new BoardingTimelineBinding4((LinearLayout) rootView, afterChangeArrivalTimeTextView,
          afterChangeDepartureTimeTextView, arrivalAirportTextView, arrivalAirportArea,
          arrivalSmallAirportTextView, arrivalTbdImageView, arrivalTimeAreaLayout,
          beforeChangeArrivalTimeArea, beforeChangeArrivalTimeTextView,
          beforeChangeDepartureTimeArea, beforeChangeDepartureTimeTextView, boardingDateTextView,
          departureAirportTextView, departureAirportArea, departureSmallAirportTextView,
          departureTbdImageView, departureTimeAreaLayout, flightIdTextView, flightInformationLayout,
          flightInformationArrivalTerminalTextView, flightInformationDepartureGateTextView,
          flightInformationDepartureTerminalTextView, flightInformationDepartureTerminalArea,
          flightInformationOperationCarrierCodeTextView, flightInformationSeatTextView,
          flightInformationSecurityGateTextView, binding_flightStatusLayout, flightStatusLayoutArea);
    }
    // Reached only through a break, so id holds the first resource id whose lookup returned null.
    // getResourceName turns it into the full package:type/name form, for example a name ending in
    // id/boarding_timeline_flight_information_seat when only the seat view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a layout that no longer matches this class fails at
    // bind time instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
