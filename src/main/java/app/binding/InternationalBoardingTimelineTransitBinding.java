/*
 * Wraps a ConstraintLayout row for a flight leg with transit. It exposes departure and arrival
 * airport code and name text, before- and after-change times, the boarding date, day-change text,
 * departureTbdImageView and arrivalTbdImageView, a transit image and a constraint Group. Only bind
 * creates instances, from an existing view. It looks up thirteen children by id, then reuses the
 * root itself as transitConstraintLayout, so that field and getRoot() return the same object.
 * Lookup order differs from constructor order, and only the lookup order decides which id a
 * missing-view NullPointerException names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class InternationalBoardingTimelineTransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView afterChangeArrivalTimeTextView;

  @NonNull
  public final TextView afterChangeDepartureTimeTextView;

  @NonNull
  public final TextView arrivalAirportCodeTextView;

  @NonNull
  public final TextView arrivalAirportNameTextView;

  @NonNull
  public final ImageView arrivalTbdImageView;

  @NonNull
  public final TextView boardingDateTextView;

  @NonNull
  public final TextView dayChangeTextView;

  /**
   * Not a child view: bind assigns rootView here, so this is the same object getRoot() returns,
   * and changes through either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout transitConstraintLayout;

  @NonNull
  public final TextView departureAirportCodeTextView;

  @NonNull
  public final TextView departureAirportNameTextView;

  @NonNull
  public final ImageView departureTbdImageView;

  @NonNull
  public final TextView flightIdTextView;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to the views it references, and those
   * references are not set by this class.
   */
  @NonNull
  public final Group transitGroup;

  @NonNull
  public final ImageView transitImageView;

  /**
   * The parameter order differs from both the field declarations and the lookup order in bind; for
   * example, transitConstraintLayout comes after flightIdTextView here but is declared after
   * dayChangeTextView. The assignments match values by name, so only the call in bind must follow
   * this order.
   */
  private InternationalBoardingTimelineTransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView afterChangeArrivalTimeTextView,
      @NonNull TextView afterChangeDepartureTimeTextView,
      @NonNull TextView arrivalAirportCodeTextView,
      @NonNull TextView arrivalAirportNameTextView, @NonNull ImageView arrivalTbdImageView,
      @NonNull TextView boardingDateTextView, @NonNull TextView dayChangeTextView,
      @NonNull TextView departureAirportCodeTextView,
      @NonNull TextView departureAirportNameTextView, @NonNull ImageView departureTbdImageView,
      @NonNull TextView flightIdTextView, @NonNull ConstraintLayout transitConstraintLayout,
      @NonNull Group transitGroup, @NonNull ImageView transitImageView) {
    this.rootView = rootView;
    this.afterChangeArrivalTimeTextView = afterChangeArrivalTimeTextView;
    this.afterChangeDepartureTimeTextView = afterChangeDepartureTimeTextView;
    this.arrivalAirportCodeTextView = arrivalAirportCodeTextView;
    this.arrivalAirportNameTextView = arrivalAirportNameTextView;
    this.arrivalTbdImageView = arrivalTbdImageView;
    this.boardingDateTextView = boardingDateTextView;
    this.dayChangeTextView = dayChangeTextView;
    this.transitConstraintLayout = transitConstraintLayout;
    this.departureAirportCodeTextView = departureAirportCodeTextView;
    this.departureAirportNameTextView = departureAirportNameTextView;
    this.departureTbdImageView = departureTbdImageView;
    this.flightIdTextView = flightIdTextView;
    this.transitGroup = transitGroup;
    this.transitImageView = transitImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalBoardingTimelineTransitBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The group and transit image are looked up first. If the group is missing, the error names
      // group_for_transit even when every timeline text view is also absent.
      id = R.id.group_for_transit;
      Group transitGroup = ViewBindings.findChildViewById(rootView, id);
      if (transitGroup == null) {
        break missingId;
      }

      id = R.id.imageView3_for_transit;
      ImageView transitImageView = ViewBindings.findChildViewById(rootView, id);
      if (transitImageView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_after_change_arrival_time_for_transit;
      TextView afterChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeArrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_after_change_departure_time_for_transit;
      TextView afterChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterChangeDepartureTimeTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_arrival_airport_code_for_transit;
      TextView arrivalAirportCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportCodeTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_arrival_airport_name_for_transit;
      TextView arrivalAirportNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportNameTextView == null) {
        break missingId;
      }

      // Both ImageView lookups use the same null check as the text views. A hidden image still
      // counts as found, since only absence from the tree breaks out of the block.
      id = R.id.international_boarding_timeline_arrival_tbd_for_transit;
      ImageView arrivalTbdImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTbdImageView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_boarding_date_for_transit;
      TextView boardingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_day_change_for_transit;
      TextView dayChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayChangeTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_airport_code_for_transit;
      TextView departureAirportCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportCodeTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_airport_name_for_transit;
      TextView departureAirportNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportNameTextView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_departure_tbd_for_transit;
      ImageView departureTbdImageView = ViewBindings.findChildViewById(rootView, id);
      if (departureTbdImageView == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_flight_id_for_transit;
      TextView flightIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightIdTextView == null) {
        break missingId;
      }

      // No lookup is made for this one, because findChildViewById searches only below rootView, so
      // the root itself is reused. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after all thirteen children were found.
      ConstraintLayout transitConstraintLayout = (ConstraintLayout) rootView;

      return new InternationalBoardingTimelineTransitBinding((ConstraintLayout) rootView,
          afterChangeArrivalTimeTextView, afterChangeDepartureTimeTextView,
          arrivalAirportCodeTextView, arrivalAirportNameTextView, arrivalTbdImageView,
          boardingDateTextView, dayChangeTextView, departureAirportCodeTextView,
          departureAirportNameTextView, departureTbdImageView, flightIdTextView,
          transitConstraintLayout, transitGroup, transitImageView);
    }
    // getResourceName gives the full name for the message, for example one ending in
    // id/international_boarding_timeline_day_change_for_transit when only the day-change view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
