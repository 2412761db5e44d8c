/*
 * Holds typed references to every view of one flight timeline card so callers can fill it in
 * without repeated lookups. The static bind method is the only way to get an instance. It searches
 * the given root for each child id, wraps the included status block in its own
 * FlightStatusBinding, and passes everything to the private constructor. The class offers bind but
 * no inflate, so the layout is inflated elsewhere and its ConstraintLayout root is handed in.
 * Every reference is final and set once, so a binding stays tied to the view tree it was built
 * from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class InternationalBoardingTimelineBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object as the public rootLayout field,
   * because bind casts the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout afterChangeArea;

  @NonNull
  public final TextView afterChangeArrivalTime;

  @NonNull
  public final TextView afterChangeDepartureTime;

  @NonNull
  public final TextView arrivalAirportCode;

  @NonNull
  public final TextView arrivalAirportName;

  @NonNull
  public final ImageView arrivalPlayArrow;

  @NonNull
  public final ImageView arrivalTbd;

  @NonNull
  public final TextView beforeChangeArrivalTime;

  /**
   * A ConstraintLayout Group, not a container: setting its visibility applies to each view it
   * references, which is why it is typed Group rather than ViewGroup.
   */
  @NonNull
  public final Group beforeChangeArrivalTimeGroup;

  @NonNull
  public final TextView beforeChangeDepartureTime;

  @NonNull
  public final Group beforeChangeDepartureTimeArea;

  @NonNull
  public final TextView boardingDate;

  @NonNull
  public final LinearLayout dateAndFlightIdArea;

  @NonNull
  public final ConstraintLayout dayChangeArea;

  @NonNull
  public final TextView dayChangeTextView;

  @NonNull
  public final TextView departureAirportCode;

  @NonNull
  public final TextView departureAirportName;

  @NonNull
  public final ImageView departurePlayArrow;

  @NonNull
  public final ImageView departureTbd;

  @NonNull
  public final TextView estimatedDate;

  @NonNull
  public final ImageView estimatedDateDelayArrow;

  @NonNull
  public final TextView flightId;

  /**
   * A nested binding rather than a plain view, built by FlightStatusBinding.bind from the child
   * found under flight_status_layout. Views of that included block are reached through it.
   */
  @NonNull
  public final FlightStatusBinding flightStatusLayout;

  @NonNull
  public final LinearLayout flightStatusLayoutArea;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView3;

  /**
   * Same instance as rootView, because bind casts the root once for each field, so both point at
   * one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Only bind calls this, and it does no checks of its own, relying on bind having found every
   * argument. The parameter order must match the argument list in bind exactly: many parameters
   * share a type, so a swap would compile and wire the wrong view.
   */
  private InternationalBoardingTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout afterChangeArea, @NonNull TextView afterChangeArrivalTime,
      @NonNull TextView afterChangeDepartureTime, @NonNull TextView arrivalAirportCode,
      @NonNull TextView arrivalAirportName, @NonNull ImageView arrivalPlayArrow,
      @NonNull ImageView arrivalTbd, @NonNull TextView beforeChangeArrivalTime,
      @NonNull Group beforeChangeArrivalTimeGroup, @NonNull TextView beforeChangeDepartureTime,
      @NonNull Group beforeChangeDepartureTimeArea, @NonNull TextView boardingDate,
      @NonNull LinearLayout dateAndFlightIdArea, @NonNull ConstraintLayout dayChangeArea,
      @NonNull TextView dayChangeTextView, @NonNull TextView departureAirportCode,
      @NonNull TextView departureAirportName, @NonNull ImageView departurePlayArrow,
      @NonNull ImageView departureTbd, @NonNull TextView estimatedDate,
      @NonNull ImageView estimatedDateDelayArrow, @NonNull TextView flightId,
      @NonNull FlightStatusBinding flightStatusLayout,
      @NonNull LinearLayout flightStatusLayoutArea, @NonNull Group group,
      @NonNull ImageView imageView3, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.afterChangeArea = afterChangeArea;
    this.afterChangeArrivalTime = afterChangeArrivalTime;
    this.afterChangeDepartureTime = afterChangeDepartureTime;
    this.arrivalAirportCode = arrivalAirportCode;
    this.arrivalAirportName = arrivalAirportName;
    this.arrivalPlayArrow = arrivalPlayArrow;
    this.arrivalTbd = arrivalTbd;
    this.beforeChangeArrivalTime = beforeChangeArrivalTime;
    this.beforeChangeArrivalTimeGroup = beforeChangeArrivalTimeGroup;
    this.beforeChangeDepartureTime = beforeChangeDepartureTime;
    this.beforeChangeDepartureTimeArea = beforeChangeDepartureTimeArea;
    this.boardingDate = boardingDate;
    this.dateAndFlightIdArea = dateAndFlightIdArea;
    this.dayChangeArea = dayChangeArea;
    this.dayChangeTextView = dayChangeTextView;
    this.departureAirportCode = departureAirportCode;
    this.departureAirportName = departureAirportName;
    this.departurePlayArrow = departurePlayArrow;
    this.departureTbd = departureTbd;
    this.estimatedDate = estimatedDate;
    this.estimatedDateDelayArrow = estimatedDateDelayArrow;
    this.flightId = flightId;
    this.flightStatusLayout = flightStatusLayout;
    this.flightStatusLayoutArea = flightStatusLayoutArea;
    this.group = group;
    this.imageView3 = imageView3;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the root that bind received, the same object as rootLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a ConstraintLayout root holding every listed id. Each result is cast to the type
   * declared on its left, so a view of another class under a matching id fails with
   * ClassCastException instead of reaching the missing-id path.
   */
  @NonNull
  public static InternationalBoardingTimelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the id being searched for; only a full pass reaches the return.
    missingId: {
      // Checks run in ascending order of id name, so when several views are missing, the one whose
      // name sorts first is reported, e.g. flight_status_layout before group.
      id = R.id.flight_status_layout;
      View flightStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusLayout == null) {
        break missingId;
      }
      // The included block is bound right away, so whatever FlightStatusBinding.bind does with
      // that child happens before the remaining lookups run.
      FlightStatusBinding binding_flightStatusLayout = FlightStatusBinding.bind(flightStatusLayout);

      id = R.id.flight_status_layout_area;
      LinearLayout flightStatusLayoutArea = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusLayoutArea == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_after_change_area;
      LinearLayout afterChangeArea = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_after_change_arrival_time;
      TextView afterChangeArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeArrivalTime == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_after_change_departure_time;
      TextView afterChangeDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeDepartureTime == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_arrival_airport_code;
      TextView arrivalAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportCode == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_arrival_airport_name;
      TextView arrivalAirportName = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportName == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_arrival_play_arrow;
      ImageView arrivalPlayArrow = ViewBindings.findChildViewById(rootView, id);
      if (arrivalPlayArrow == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_arrival_tbd;
      ImageView arrivalTbd = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTbd == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_before_change_arrival_time;
      TextView beforeChangeArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeArrivalTime == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_before_change_arrival_time_group;
      Group beforeChangeArrivalTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeArrivalTimeGroup == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_before_change_departure_time;
      TextView beforeChangeDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeDepartureTime == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_before_change_departure_time_area;
      Group beforeChangeDepartureTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (beforeChangeDepartureTimeArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_boarding_date;
      TextView boardingDate = ViewBindings.findChildViewById(rootView, id);
      if (boardingDate == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_date_and_flight_id_area;
      LinearLayout dateAndFlightIdArea = ViewBindings.findChildViewById(rootView, id);
      if (dateAndFlightIdArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_day_change_area;
      ConstraintLayout dayChangeArea = ViewBindings.findChildViewById(rootView, id);
      if (dayChangeArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_day_change_text_view;
      TextView dayChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayChangeTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_airport_code;
      TextView departureAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportCode == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_airport_name;
      TextView departureAirportName = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportName == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_play_arrow;
      ImageView departurePlayArrow = ViewBindings.findChildViewById(rootView, id);
      if (departurePlayArrow == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_tbd;
      ImageView departureTbd = ViewBindings.findChildViewById(rootView, id);
      if (departureTbd == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_estimated_date;
      TextView estimatedDate = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDate == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_estimated_date_delay_arrow;
      ImageView estimatedDateDelayArrow = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDateDelayArrow == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_flight_id;
      TextView flightId = ViewBindings.findChildViewById(rootView, id);
      if (flightId == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast directly, and a root that is not a ConstraintLayout
      // throws ClassCastException here, after all child lookups have passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above. The nested binding goes in the slot after flightId.
      return new InternationalBoardingTimelineBinding((ConstraintLayout) rootView, afterChangeArea,
          afterChangeArrivalTime, afterChangeDepartureTime, arrivalAirportCode, arrivalAirportName,
          arrivalPlayArrow, arrivalTbd, beforeChangeArrivalTime, beforeChangeArrivalTimeGroup,
          beforeChangeDepartureTime, beforeChangeDepartureTimeArea, boardingDate,
          dateAndFlightIdArea, dayChangeArea, dayChangeTextView, departureAirportCode,
          departureAirportName, departurePlayArrow, departureTbd, estimatedDate,
          estimatedDateDelayArrow, flightId, binding_flightStatusLayout, flightStatusLayoutArea,
          group, imageView3, rootLayout);
    }
    // Reached only through a break. id is turned into its resource name in package:type/entry
    // form, so a missing group view yields a message ending in id/group.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares no throws clause. No partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
