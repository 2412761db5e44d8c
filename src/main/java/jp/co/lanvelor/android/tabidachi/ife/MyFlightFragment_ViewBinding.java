/*
 * Assigns the flight-status views of the fragment's layout to its fields in one pass: a map image,
 * a seek bar, and fourteen TextViews for the flight number, airports, times, altitude, speed and
 * temperatures. No click listeners are attached; this class only stores references.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MyFlightFragment_ViewBinding implements Unbinder {
  @UiThread
  public MyFlightFragment_ViewBinding(MyFlightFragment target, View source) {
    // Lookups run top to bottom; if an id is missing or its view has another type,
    // IllegalStateException is thrown and the fields after it stay unassigned.
    target.mapImageView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_map, "field 'mapImageView'", ImageView.class);
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    // The flight seek bar is stored like any other view; this class sets no range, progress or
    // change listener on it.
    target.flightSeekBar = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_flight_seek_bar, "field 'flightSeekBar'", SeekBar.class);
    target.departureAirportCityNameTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_departure_airport_city_name, "field 'departureAirportCityNameTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportCityNameTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_arrival_airport_city_name, "field 'arrivalAirportCityNameTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    target.timeToDestinationTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_time_to_destination, "field 'timeToDestinationTextView'", TextView.class);
    target.estimatedArrivalTimeTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_estimated_arrival_time, "field 'estimatedArrivalTimeTextView'", TextView.class);
    // The AM/PM suffix has its own TextView, separate from the estimated arrival time view above.
    target.estimatedArrivalTimeAmOrPmTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_estimated_arrival_time_am_or_pm, "field 'estimatedArrivalTimeAmOrPmTextView'", TextView.class);
    target.altitudeTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_altitude, "field 'altitudeTextView'", TextView.class);
    target.currentSpeedTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_current_speed, "field 'currentSpeedTextView'", TextView.class);
    // Destination and outside temperatures are two separate labels.
    target.destinationAirportTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_destination_airport_temperature, "field 'destinationAirportTemperatureTextView'", TextView.class);
    target.outsideAirTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.ife_my_flight_outside_air_temperature, "field 'outsideAirTemperatureTextView'", TextView.class);
  }

  /**
   * Empty body, so after unbind every field still points at its view.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
