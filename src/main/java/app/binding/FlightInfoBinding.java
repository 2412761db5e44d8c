/*
 * Binds the flight information layout: sixteen required children (one ImageView, one SeekBar and
 * fourteen TextViews) under a LinearLayout root, exposed as final public fields. Both inflate
 * overloads lead to bind, which looks the children up in field order. bind leaves the labelled
 * block at the first child missing and throws a NullPointerException naming that id; the root is
 * cast to LinearLayout only after all sixteen are found. Adding or removing a view means changing
 * the field, the constructor parameter, the lookup and the final constructor call together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of layout flight_info.
 */
public final class FlightInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field below refers to a view found beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ifeMyFlightMap;

  @NonNull
  public final TextView ifeMyFlightFlightNumber;

  @NonNull
  public final TextView ifeMyFlightDepartureAirportCode;

  @NonNull
  public final TextView ifeMyFlightArrivalAirportCode;

  /**
   * A SeekBar rather than a TextView, so the layout must use SeekBar or a subclass for this id.
   */
  @NonNull
  public final SeekBar ifeMyFlightFlightSeekBar;

  @NonNull
  public final TextView ifeMyFlightDepartureAirportCityName;

  @NonNull
  public final TextView ifeMyFlightDepartureAirportName;

  @NonNull
  public final TextView ifeMyFlightArrivalAirportCityName;

  @NonNull
  public final TextView ifeMyFlightArrivalAirportName;

  @NonNull
  public final TextView ifeMyFlightTimeToDestination;

  @NonNull
  public final TextView ifeMyFlightEstimatedArrivalTime;

  @NonNull
  public final TextView ifeMyFlightEstimatedArrivalTimeAmOrPm;

  @NonNull
  public final TextView ifeMyFlightAltitude;

  @NonNull
  public final TextView ifeMyFlightCurrentSpeed;

  @NonNull
  public final TextView ifeMyFlightDestinationAirportTemperature;

  @NonNull
  public final TextView ifeMyFlightOutsideAirTemperature;

  /**
   * The parameter order matches the field order and the lookup order in bind. Swapping two
   * same-typed TextView arguments would still compile and would bind the wrong views.
   */
  private FlightInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ifeMyFlightMap, @NonNull TextView ifeMyFlightFlightNumber, @NonNull TextView ifeMyFlightDepartureAirportCode, @NonNull TextView ifeMyFlightArrivalAirportCode, @NonNull SeekBar ifeMyFlightFlightSeekBar, @NonNull TextView ifeMyFlightDepartureAirportCityName, @NonNull TextView ifeMyFlightDepartureAirportName, @NonNull TextView ifeMyFlightArrivalAirportCityName, @NonNull TextView ifeMyFlightArrivalAirportName, @NonNull TextView ifeMyFlightTimeToDestination, @NonNull TextView ifeMyFlightEstimatedArrivalTime, @NonNull TextView ifeMyFlightEstimatedArrivalTimeAmOrPm, @NonNull TextView ifeMyFlightAltitude, @NonNull TextView ifeMyFlightCurrentSpeed, @NonNull TextView ifeMyFlightDestinationAirportTemperature, @NonNull TextView ifeMyFlightOutsideAirTemperature) {
    this.rootView = rootView;
    this.ifeMyFlightMap = ifeMyFlightMap;
    this.ifeMyFlightFlightNumber = ifeMyFlightFlightNumber;
    this.ifeMyFlightDepartureAirportCode = ifeMyFlightDepartureAirportCode;
    this.ifeMyFlightArrivalAirportCode = ifeMyFlightArrivalAirportCode;
    this.ifeMyFlightFlightSeekBar = ifeMyFlightFlightSeekBar;
    this.ifeMyFlightDepartureAirportCityName = ifeMyFlightDepartureAirportCityName;
    this.ifeMyFlightDepartureAirportName = ifeMyFlightDepartureAirportName;
    this.ifeMyFlightArrivalAirportCityName = ifeMyFlightArrivalAirportCityName;
    this.ifeMyFlightArrivalAirportName = ifeMyFlightArrivalAirportName;
    this.ifeMyFlightTimeToDestination = ifeMyFlightTimeToDestination;
    this.ifeMyFlightEstimatedArrivalTime = ifeMyFlightEstimatedArrivalTime;
    this.ifeMyFlightEstimatedArrivalTimeAmOrPm = ifeMyFlightEstimatedArrivalTimeAmOrPm;
    this.ifeMyFlightAltitude = ifeMyFlightAltitude;
    this.ifeMyFlightCurrentSpeed = ifeMyFlightCurrentSpeed;
    this.ifeMyFlightDestinationAirportTemperature = ifeMyFlightDestinationAirportTemperature;
    this.ifeMyFlightOutsideAirTemperature = ifeMyFlightOutsideAirTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no parent is used to build the root's layout
   * params.
   */
  @NonNull
  public static FlightInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout params from the
    // parent without adding the view. Adding happens below only on request, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.flight_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups do not depend on one another; only their order decides which id is reported when
   * several children are missing at once.
   */
  @NonNull
  public static FlightInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the child that was missing.
    int id;
    missingId: {
      id = R.id.ife_my_flight_map;
      // findChildViewById is generic, so this assignment inserts a cast. A view of an unexpected
      // class under this id throws ClassCastException rather than the missing-view error.
      ImageView ifeMyFlightMap = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightMap == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_flight_number;
      TextView ifeMyFlightFlightNumber = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightFlightNumber == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_departure_airport_code;
      TextView ifeMyFlightDepartureAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightDepartureAirportCode == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_arrival_airport_code;
      TextView ifeMyFlightArrivalAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightArrivalAirportCode == null) {
        break missingId;
      }

      // Fifth lookup: if every earlier one succeeds and this id is absent, id stays
      // R.id.ife_my_flight_flight_seek_bar and the message ends with
      // id/ife_my_flight_flight_seek_bar.
      id = R.id.ife_my_flight_flight_seek_bar;
      SeekBar ifeMyFlightFlightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightFlightSeekBar == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_departure_airport_city_name;
      TextView ifeMyFlightDepartureAirportCityName = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightDepartureAirportCityName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_departure_airport_name;
      TextView ifeMyFlightDepartureAirportName = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightDepartureAirportName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_arrival_airport_city_name;
      TextView ifeMyFlightArrivalAirportCityName = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightArrivalAirportCityName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_arrival_airport_name;
      TextView ifeMyFlightArrivalAirportName = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightArrivalAirportName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_time_to_destination;
      TextView ifeMyFlightTimeToDestination = ViewBindings.findChildViewById(rootView, id);
      // For example, if both this view and the altitude view were missing, this earlier lookup
      // breaks first and only its id is reported.
      if (ifeMyFlightTimeToDestination == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_estimated_arrival_time;
      TextView ifeMyFlightEstimatedArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightEstimatedArrivalTime == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_estimated_arrival_time_am_or_pm;
      TextView ifeMyFlightEstimatedArrivalTimeAmOrPm = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightEstimatedArrivalTimeAmOrPm == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_altitude;
      TextView ifeMyFlightAltitude = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightAltitude == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_current_speed;
      TextView ifeMyFlightCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_destination_airport_temperature;
      TextView ifeMyFlightDestinationAirportTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightDestinationAirportTemperature == null) {
        break missingId;
      }

      // Last of the sixteen lookups; the binding is constructed only after it succeeds.
      id = R.id.ife_my_flight_outside_air_temperature;
      TextView ifeMyFlightOutsideAirTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ifeMyFlightOutsideAirTemperature == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and the LinearLayout cast of the root happens
      // here, after every child check.
      return new FlightInfoBinding((LinearLayout) rootView, ifeMyFlightMap, ifeMyFlightFlightNumber, ifeMyFlightDepartureAirportCode, ifeMyFlightArrivalAirportCode, ifeMyFlightFlightSeekBar, ifeMyFlightDepartureAirportCityName, ifeMyFlightDepartureAirportName, ifeMyFlightArrivalAirportCityName, ifeMyFlightArrivalAirportName, ifeMyFlightTimeToDestination, ifeMyFlightEstimatedArrivalTime, ifeMyFlightEstimatedArrivalTimeAmOrPm, ifeMyFlightAltitude, ifeMyFlightCurrentSpeed, ifeMyFlightDestinationAirportTemperature, ifeMyFlightOutsideAirTemperature);
    }
    // getResourceName converts the integer id into package:type/name text. The message then shows
    // a readable name such as <package>:id/ife_my_flight_altitude when the altitude view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
