/*
 * Holds typed references to the children of a layout whose root is a LinearLayout, and fills them
 * from a view tree that has already been inflated. The static bind method is the only way to get
 * an instance. It looks up each required child of the given root by resource id, wraps one child
 * in a nested FlightStatusBinding2, and passes everything to the private constructor, which only
 * stores the references. If any child is absent, bind throws with the resource name of that id
 * instead of returning a partial binding. There is no inflate method here, so the caller must
 * inflate the layout and hand its root to bind.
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
 * Every field is final, so a binding describes one view tree for its whole life, and a new tree
 * needs a new call to bind.
 */
public final class FlightStatusBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, which getRoot returns; it is the parent whose
   * descendants were searched, and it is never itself a lookup target.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields, this is a nested binding rather than a view: bind finds the child
   * with id flight_status_layout and hands it to FlightStatusBinding2.bind, so the views inside it
   * are reached through that object's fields.
   */
  @NonNull
  public final FlightStatusBinding2 flightStatusLayout;

  /**
   * Found under id flight_status_layout_a by a lookup separate from the one for
   * flightStatusLayout, and both must exist.
   */
  @NonNull
  public final LinearLayout flightStatusLayoutA;

  @NonNull
  public final ImageView topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator;

  /**
   * The before-change and after-change fields come in pairs for departure date, departure time and
   * arrival time; bind requires both views of each pair to exist in the layout, whatever the
   * caller later does with them.
   */
  @NonNull
  public final TextView topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentArrivalAirportNameTextView;

  @NonNull
  public final ImageView topReservationAreaInternationalSegmentArrivalDelaySeparator;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentArrivalIataCodeTextView;

  @NonNull
  public final ImageView topReservationAreaInternationalSegmentArrivalTbdImageView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView;

  /**
   * The card layout and its clickable area are two separate LinearLayouts looked up by separate
   * ids; neither field aliases the other or the root.
   */
  @NonNull
  public final LinearLayout topReservationAreaInternationalSegmentCardLayout;

  @NonNull
  public final LinearLayout topReservationAreaInternationalSegmentCardLayoutClickableArea;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentDayChangeTextView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentDepartureAirportNameTextView;

  @NonNull
  public final ImageView topReservationAreaInternationalSegmentDepartureDelaySeparator;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentDepartureIataCodeTextView;

  @NonNull
  public final ImageView topReservationAreaInternationalSegmentDepartureTbdImageView;

  @NonNull
  public final TextView topReservationAreaInternationalSegmentFlightIdTextView;

  @NonNull
  public final ImageView topReservationAreaInternationalSegmentFlightStatusDotImageView;

  /**
   * Private, so bind is the only caller and every argument comes from a successful lookup.
   * Parameters are sorted alphabetically by field name, and most share the type TextView or
   * ImageView, so a swapped argument would still compile; the call in bind must keep this exact
   * order.
   */
  private FlightStatusBinding(@NonNull LinearLayout rootView,
      @NonNull FlightStatusBinding2 flightStatusLayout,
      @NonNull LinearLayout flightStatusLayoutA,
      @NonNull ImageView topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator,
      @NonNull TextView topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView,
      @NonNull TextView topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView,
      @NonNull TextView topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView,
      @NonNull TextView topReservationAreaInternationalSegmentArrivalAirportNameTextView,
      @NonNull ImageView topReservationAreaInternationalSegmentArrivalDelaySeparator,
      @NonNull TextView topReservationAreaInternationalSegmentArrivalIataCodeTextView,
      @NonNull ImageView topReservationAreaInternationalSegmentArrivalTbdImageView,
      @NonNull TextView topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView,
      @NonNull TextView topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView,
      @NonNull TextView topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView,
      @NonNull LinearLayout topReservationAreaInternationalSegmentCardLayout,
      @NonNull LinearLayout topReservationAreaInternationalSegmentCardLayoutClickableArea,
      @NonNull TextView topReservationAreaInternationalSegmentDayChangeTextView,
      @NonNull TextView topReservationAreaInternationalSegmentDepartureAirportNameTextView,
      @NonNull ImageView topReservationAreaInternationalSegmentDepartureDelaySeparator,
      @NonNull TextView topReservationAreaInternationalSegmentDepartureIataCodeTextView,
      @NonNull ImageView topReservationAreaInternationalSegmentDepartureTbdImageView,
      @NonNull TextView topReservationAreaInternationalSegmentFlightIdTextView,
      @NonNull ImageView topReservationAreaInternationalSegmentFlightStatusDotImageView) {
    this.rootView = rootView;
    this.flightStatusLayout = flightStatusLayout;
    this.flightStatusLayoutA = flightStatusLayoutA;
    this.topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator = topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator;
    this.topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView = topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView;
    this.topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView = topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView;
    this.topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView = topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView;
    this.topReservationAreaInternationalSegmentArrivalAirportNameTextView = topReservationAreaInternationalSegmentArrivalAirportNameTextView;
    this.topReservationAreaInternationalSegmentArrivalDelaySeparator = topReservationAreaInternationalSegmentArrivalDelaySeparator;
    this.topReservationAreaInternationalSegmentArrivalIataCodeTextView = topReservationAreaInternationalSegmentArrivalIataCodeTextView;
    this.topReservationAreaInternationalSegmentArrivalTbdImageView = topReservationAreaInternationalSegmentArrivalTbdImageView;
    this.topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView = topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView;
    this.topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView = topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView;
    this.topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView = topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView;
    this.topReservationAreaInternationalSegmentCardLayout = topReservationAreaInternationalSegmentCardLayout;
    this.topReservationAreaInternationalSegmentCardLayoutClickableArea = topReservationAreaInternationalSegmentCardLayoutClickableArea;
    this.topReservationAreaInternationalSegmentDayChangeTextView = topReservationAreaInternationalSegmentDayChangeTextView;
    this.topReservationAreaInternationalSegmentDepartureAirportNameTextView = topReservationAreaInternationalSegmentDepartureAirportNameTextView;
    this.topReservationAreaInternationalSegmentDepartureDelaySeparator = topReservationAreaInternationalSegmentDepartureDelaySeparator;
    this.topReservationAreaInternationalSegmentDepartureIataCodeTextView = topReservationAreaInternationalSegmentDepartureIataCodeTextView;
    this.topReservationAreaInternationalSegmentDepartureTbdImageView = topReservationAreaInternationalSegmentDepartureTbdImageView;
    this.topReservationAreaInternationalSegmentFlightIdTextView = topReservationAreaInternationalSegmentFlightIdTextView;
    this.topReservationAreaInternationalSegmentFlightStatusDotImageView = topReservationAreaInternationalSegmentFlightStatusDotImageView;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; this is the view a caller attaches or
   * displays, not any of the looked-up children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from a view tree the caller already inflated. The lookups run in field order,
   * so when several ids are missing only the first one in that order is reported. For example, if
   * both the arrival airport name view and the flight id view are absent, the message names the
   * arrival airport name id, because it is checked earlier.
   */
  @NonNull
  public static FlightStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and throws.
    int id;
    // The block never completes normally, since its last statement returns; control reaches the
    // code after it only through a break, which makes the throw below the single failure path.
    missingId: {
      // Storing the id before each lookup keeps it pointing at the view being searched for when a
      // break happens, and that id is what the error message reports.
      id = R.id.flight_status_layout;
      // findChildViewById searches the descendants of rootView's children, not rootView itself,
      // and returns null if rootView is not a ViewGroup; in that case this first lookup fails and
      // the error names flight_status_layout.
      View flightStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before any later lookup; any exception it throws leaves
      // this method unchanged, without the missing-id message below.
      FlightStatusBinding2 binding_flightStatusLayout = FlightStatusBinding2.bind(flightStatusLayout);

      id = R.id.flight_status_layout_a;
      // The result type is inferred from the variable, so a view with this id that is not a
      // LinearLayout fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      LinearLayout flightStatusLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusLayoutA == null) {
        break missingId;
      }

      // From here on every id shares the top_reservation_area_international_segment prefix and
      // differs only in its suffix; each must match a child id in the layout exactly.
      id = R.id.top_reservation_area_international_segment_across_delay_departure_date_separator;
      ImageView topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_after_change_arrival_time_text_view;
      TextView topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_after_change_departure_date_text_view;
      TextView topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_after_change_departure_time_text_view;
      TextView topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_arrival_airport_name_text_view;
      TextView topReservationAreaInternationalSegmentArrivalAirportNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentArrivalAirportNameTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_arrival_delay_separator;
      ImageView topReservationAreaInternationalSegmentArrivalDelaySeparator = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentArrivalDelaySeparator == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_arrival_iata_code_text_view;
      TextView topReservationAreaInternationalSegmentArrivalIataCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentArrivalIataCodeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_arrival_tbd_image_view;
      ImageView topReservationAreaInternationalSegmentArrivalTbdImageView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentArrivalTbdImageView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_before_change_arrival_time_text_view;
      TextView topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_before_change_departure_date_text_view;
      TextView topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_before_change_departure_time_text_view;
      TextView topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_card_layout;
      LinearLayout topReservationAreaInternationalSegmentCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentCardLayout == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_card_layout_clickable_area;
      LinearLayout topReservationAreaInternationalSegmentCardLayoutClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentCardLayoutClickableArea == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_day_change_text_view;
      TextView topReservationAreaInternationalSegmentDayChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentDayChangeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_departure_airport_name_text_view;
      TextView topReservationAreaInternationalSegmentDepartureAirportNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentDepartureAirportNameTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_departure_delay_separator;
      ImageView topReservationAreaInternationalSegmentDepartureDelaySeparator = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentDepartureDelaySeparator == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_departure_iata_code_text_view;
      TextView topReservationAreaInternationalSegmentDepartureIataCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentDepartureIataCodeTextView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_departure_tbd_image_view;
      ImageView topReservationAreaInternationalSegmentDepartureTbdImageView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentDepartureTbdImageView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_international_segment_flight_id_text_view;
      TextView topReservationAreaInternationalSegmentFlightIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentFlightIdTextView == null) {
        break missingId;
      }

      // This is the last field in alphabetical order and the last lookup, so its id is reported
      // only when every other child was found.
      id = R.id.top_reservation_area_international_segment_flight_status_dot_image_view;
      ImageView topReservationAreaInternationalSegmentFlightStatusDotImageView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaInternationalSegmentFlightStatusDotImageView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all 22 lookups succeed, so a root of another
      // type with every child present throws ClassCastException here. The arguments must follow
      // the constructor's parameter order exactly.
      return new FlightStatusBinding((LinearLayout) rootView, binding_flightStatusLayout,
          flightStatusLayoutA,
          topReservationAreaInternationalSegmentAcrossDelayDepartureDateSeparator,
          topReservationAreaInternationalSegmentAfterChangeArrivalTimeTextView,
          topReservationAreaInternationalSegmentAfterChangeDepartureDateTextView,
          topReservationAreaInternationalSegmentAfterChangeDepartureTimeTextView,
          topReservationAreaInternationalSegmentArrivalAirportNameTextView,
          topReservationAreaInternationalSegmentArrivalDelaySeparator,
          topReservationAreaInternationalSegmentArrivalIataCodeTextView,
          topReservationAreaInternationalSegmentArrivalTbdImageView,
          topReservationAreaInternationalSegmentBeforeChangeArrivalTimeTextView,
          topReservationAreaInternationalSegmentBeforeChangeDepartureDateTextView,
          topReservationAreaInternationalSegmentBeforeChangeDepartureTimeTextView,
          topReservationAreaInternationalSegmentCardLayout,
          topReservationAreaInternationalSegmentCardLayoutClickableArea,
          topReservationAreaInternationalSegmentDayChangeTextView,
          topReservationAreaInternationalSegmentDepartureAirportNameTextView,
          topReservationAreaInternationalSegmentDepartureDelaySeparator,
          topReservationAreaInternationalSegmentDepartureIataCodeTextView,
          topReservationAreaInternationalSegmentDepartureTbdImageView,
          topReservationAreaInternationalSegmentFlightIdTextView,
          topReservationAreaInternationalSegmentFlightStatusDotImageView);
    }
    // Reached only after a break. getResourceName gives the full package:type/entry name for id;
    // for example, the name ends in
    // id/top_reservation_area_international_segment_day_change_text_view when that view is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it, and a layout that
    // lacks a required id makes bind fail on every call for that tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
