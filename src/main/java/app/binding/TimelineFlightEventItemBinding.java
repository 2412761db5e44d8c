/*
 * Binds a timeline flight event row. Its root LinearLayout holds a card, a boarding date, a flight
 * ID, departure and arrival times, a day-change indicator, and airport names in regular and small
 * forms plus an international area with its own departure and arrival texts. There is no inflate
 * method, so callers pass an already built root to bind. bind looks up all thirteen children in a
 * fixed order and builds the binding only when every one is present, throwing on the first absent
 * ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * {@link ViewBinding} 用クラス{@literal TimelineFlightEventItemBinding}
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class TimelineFlightEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code @+id/timeline_flight_event_item_boarding_date}から順に生成されたパブリック・プロパティ
   */
  @NonNull
  public final TextView boardingDate;

  /**
   * Comes from androidx.cardview. The other children are searched under the root as well, and bind
   * does not check whether they lie inside this card.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView departureAirport;

  @NonNull
  public final TextView departureSmallAirport;

  @NonNull
  public final TextView arrivalAirport;

  @NonNull
  public final TextView arrivalSmallAirport;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final TextView dayChangeIndicator;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView flightId;

  /**
   * Found by its own ID like every other child; the two international texts are looked up
   * separately, so they are bound whether or not they sit inside this area.
   */
  @NonNull
  public final LinearLayout internationalAirportArea;

  @NonNull
  public final TextView internationalArrivalAirport;

  @NonNull
  public final TextView internationalDepartureAirport;

  /**
   * Takes the thirteen children plus the root in the order bind finds them. Adding a view means
   * changing the fields, this parameter list, the assignments and the lookup in bind together.
   */
  private TimelineFlightEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boardingDate, @NonNull CardView cardView,
      @NonNull TextView departureAirport, @NonNull TextView departureSmallAirport,
      @NonNull TextView arrivalAirport, @NonNull TextView arrivalSmallAirport,
      @NonNull TextView arrivalTime, @NonNull TextView dayChangeIndicator,
      @NonNull TextView departureTime, @NonNull TextView flightId,
      @NonNull LinearLayout internationalAirportArea,
      @NonNull TextView internationalArrivalAirport,
      @NonNull TextView internationalDepartureAirport) {
    this.rootView = rootView;
    this.boardingDate = boardingDate;
    this.cardView = cardView;
    this.departureAirport = departureAirport;
    this.departureSmallAirport = departureSmallAirport;
    this.arrivalAirport = arrivalAirport;
    this.arrivalSmallAirport = arrivalSmallAirport;
    this.arrivalTime = arrivalTime;
    this.dayChangeIndicator = dayChangeIndicator;
    this.departureTime = departureTime;
    this.flightId = flightId;
    this.internationalAirportArea = internationalAirportArea;
    this.internationalArrivalAirport = internationalArrivalAirport;
    this.internationalDepartureAirport = internationalDepartureAirport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドするルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static TimelineFlightEventItemBinding bind(@NonNull View rootView) {
    // Only the first missing ID is reported because later lookups are never tried; a layout
    // missing both the boarding date and the card view reports only the boarding date.
    int id;
    missingId: {
      id = R.id.timeline_flight_event_item_boarding_date;
      TextView boardingDate = ViewBindings.findChildViewById(rootView, id);
      if (boardingDate == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_departure_airport;
      TextView departureAirport = ViewBindings.findChildViewById(rootView, id);
      if (departureAirport == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_departure_small_airport;
      TextView departureSmallAirport = ViewBindings.findChildViewById(rootView, id);
      if (departureSmallAirport == null) {
        break missingId;
      }

      // From this step on, the IDs carry the longer prefix timeline_flight_event_item_event_item,
      // and each must exist in R exactly as written.
      id = R.id.timeline_flight_event_item_event_item_arrival_airport;
      TextView arrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirport == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_arrival_small_airport;
      TextView arrivalSmallAirport = ViewBindings.findChildViewById(rootView, id);
      if (arrivalSmallAirport == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_arrival_time;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      // Required like every other child, so the layout must contain this view even for rows where
      // it is not shown.
      id = R.id.timeline_flight_event_item_event_item_day_change_indicator_text_view;
      TextView dayChangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dayChangeIndicator == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_flight_id;
      TextView flightId = ViewBindings.findChildViewById(rootView, id);
      if (flightId == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_international_airport_area;
      LinearLayout internationalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalAirportArea == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_international_arrival_airport;
      TextView internationalArrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (internationalArrivalAirport == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item_event_item_international_departure_airport;
      TextView internationalDepartureAirport = ViewBindings.findChildViewById(rootView, id);
      if (internationalDepartureAirport == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast to LinearLayout only
      // now, so a root of another type passes every lookup and then fails here with a
      // ClassCastException.
      return new TimelineFlightEventItemBinding((LinearLayout) rootView, boardingDate, cardView,
          departureAirport, departureSmallAirport, arrivalAirport, arrivalSmallAirport, arrivalTime,
          dayChangeIndicator, departureTime, flightId, internationalAirportArea,
          internationalArrivalAirport, internationalDepartureAirport);
    }
    // id holds the failing step's ID, and getResourceName expands it to its full package:id/name
    // form for the message. For example, it holds timeline_flight_event_item_event_item_flight_id
    // when the first nine children were found.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
