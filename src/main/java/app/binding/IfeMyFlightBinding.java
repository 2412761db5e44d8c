/*
 * Gives typed access to the sixteen child views of the ife_my_flight layout, whose root is a
 * ScrollView: fourteen TextViews, a SeekBar and an ImageView. inflate creates the tree unattached,
 * optionally adds it to the given parent, then delegates to bind. bind resolves each id in a fixed
 * sequence that follows the alphabetical order of the field names. It stops at the first id that
 * finds no view and throws a NullPointerException naming it; otherwise it builds the binding
 * through the private constructor. getRoot returns the ScrollView that holds everything.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Carries no behaviour beyond the view references; each field is set once in the constructor and
 * stays fixed for the life of the binding.
 */
public final class IfeMyFlightBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView altitude;

  @NonNull
  public final TextView arrivalAirportCityName;

  @NonNull
  public final TextView arrivalAirportCode;

  @NonNull
  public final TextView arrivalAirportName;

  @NonNull
  public final TextView currentSpeed;

  @NonNull
  public final TextView departureAirportCityName;

  @NonNull
  public final TextView departureAirportCode;

  @NonNull
  public final TextView departureAirportName;

  @NonNull
  public final TextView destinationAirportTemperature;

  @NonNull
  public final TextView estimatedArrivalTime;

  /**
   * A separate view from estimatedArrivalTime, with its own id; bind requires both to exist in the
   * layout.
   */
  @NonNull
  public final TextView estimatedArrivalTimeAmOrPm;

  @NonNull
  public final TextView flightNumber;

  /**
   * The only SeekBar among the fields. If the layout puts a different view class under its id, the
   * typed assignment in bind fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final SeekBar flightSeekBar;

  @NonNull
  public final ImageView map;

  @NonNull
  public final TextView outsideAirTemperature;

  @NonNull
  public final TextView timeToDestination;

  /**
   * Private and reached only from bind once all sixteen lookups have returned non-null views; it
   * stores the arguments unchecked.
   */
  private IfeMyFlightBinding(@NonNull ScrollView rootView, @NonNull TextView altitude,
      @NonNull TextView arrivalAirportCityName, @NonNull TextView arrivalAirportCode,
      @NonNull TextView arrivalAirportName, @NonNull TextView currentSpeed,
      @NonNull TextView departureAirportCityName, @NonNull TextView departureAirportCode,
      @NonNull TextView departureAirportName, @NonNull TextView destinationAirportTemperature,
      @NonNull TextView estimatedArrivalTime, @NonNull TextView estimatedArrivalTimeAmOrPm,
      @NonNull TextView flightNumber, @NonNull SeekBar flightSeekBar, @NonNull ImageView map,
      @NonNull TextView outsideAirTemperature, @NonNull TextView timeToDestination) {
    this.rootView = rootView;
    this.altitude = altitude;
    this.arrivalAirportCityName = arrivalAirportCityName;
    this.arrivalAirportCode = arrivalAirportCode;
    this.arrivalAirportName = arrivalAirportName;
    this.currentSpeed = currentSpeed;
    this.departureAirportCityName = departureAirportCityName;
    this.departureAirportCode = departureAirportCode;
    this.departureAirportName = departureAirportName;
    this.destinationAirportTemperature = destinationAirportTemperature;
    this.estimatedArrivalTime = estimatedArrivalTime;
    this.estimatedArrivalTimeAmOrPm = estimatedArrivalTimeAmOrPm;
    this.flightNumber = flightNumber;
    this.flightSeekBar = flightSeekBar;
    this.map = map;
    this.outsideAirTemperature = outsideAirTemperature;
    this.timeToDestination = timeToDestination;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeMyFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, so bind searches
    // the right tree; the parent is added to manually and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ife_my_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeMyFlightBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id whose view was
    // missing.
    int id;
    missingId: {
      // First of sixteen identical steps: set id, search below rootView, and break on null. A view
      // missing late in the list is detected only after all earlier lookups have run.
      id = R.id.ife_my_flight_altitude;
      TextView altitude = ViewBindings.findChildViewById(rootView, id);
      if (altitude == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_arrival_airport_city_name;
      TextView arrivalAirportCityName = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportCityName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_arrival_airport_code;
      TextView arrivalAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportCode == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_arrival_airport_name;
      TextView arrivalAirportName = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_current_speed;
      TextView currentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (currentSpeed == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_departure_airport_city_name;
      TextView departureAirportCityName = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportCityName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_departure_airport_code;
      TextView departureAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportCode == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_departure_airport_name;
      TextView departureAirportName = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportName == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_destination_airport_temperature;
      TextView destinationAirportTemperature = ViewBindings.findChildViewById(rootView, id);
      if (destinationAirportTemperature == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_estimated_arrival_time;
      TextView estimatedArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedArrivalTime == null) {
        break missingId;
      }

      // If both this view and the map are absent, the break happens here and only this id is named
      // in the exception, since the map lookup comes later.
      id = R.id.ife_my_flight_estimated_arrival_time_am_or_pm;
      TextView estimatedArrivalTimeAmOrPm = ViewBindings.findChildViewById(rootView, id);
      if (estimatedArrivalTimeAmOrPm == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_flight_number;
      TextView flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_flight_seek_bar;
      SeekBar flightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (flightSeekBar == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_map;
      ImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_outside_air_temperature;
      TextView outsideAirTemperature = ViewBindings.findChildViewById(rootView, id);
      if (outsideAirTemperature == null) {
        break missingId;
      }

      id = R.id.ife_my_flight_time_to_destination;
      TextView timeToDestination = ViewBindings.findChildViewById(rootView, id);
      if (timeToDestination == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ScrollView, even when every child was
      // found.
      return new IfeMyFlightBinding((ScrollView) rootView, altitude, arrivalAirportCityName,
          arrivalAirportCode, arrivalAirportName, currentSpeed, departureAirportCityName,
          departureAirportCode, departureAirportName, destinationAirportTemperature,
          estimatedArrivalTime, estimatedArrivalTimeAmOrPm, flightNumber, flightSeekBar, map,
          outsideAirTemperature, timeToDestination);
    }
    // Reached only through a break; the resource name of the failing id is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
