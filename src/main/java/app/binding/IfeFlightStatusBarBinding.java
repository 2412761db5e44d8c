/*
 * Wraps ife_flight_status_bar, a RelativeLayout holding a departure code text, a SeekBar, an
 * arrival code text and a time-to-destination text. inflate creates the tree and calls bind. bind
 * finds the four children in that order and stops at the first missing one, throwing a
 * NullPointerException with its resource name; otherwise it builds the instance through the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.ife_flight_status_bar, the flight progress bar of the in-flight entertainment screen.
 */
public final class IfeFlightStatusBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of the root view, assigned from rootView in the constructor rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout ifeFlightStatusBar;

  @NonNull
  public final TextView ifeFlightStatusBarDepartureIataCode;

  /**
   * Typed as SeekBar, so a view under this id that is not a SeekBar makes bind throw
   * ClassCastException at the lookup instead of taking the missing-id path.
   */
  @NonNull
  public final SeekBar ifeFlightStatusBarCurrentLocation;

  @NonNull
  public final TextView ifeFlightStatusBarArrivalIataCode;

  @NonNull
  public final TextView ifeFlightStatusBarTimeToDestination;

  private IfeFlightStatusBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView ifeFlightStatusBarDepartureIataCode, @NonNull SeekBar ifeFlightStatusBarCurrentLocation, @NonNull TextView ifeFlightStatusBarArrivalIataCode, @NonNull TextView ifeFlightStatusBarTimeToDestination) {
    this.rootView = rootView;
    this.ifeFlightStatusBar = rootView;
    this.ifeFlightStatusBarDepartureIataCode = ifeFlightStatusBarDepartureIataCode;
    this.ifeFlightStatusBarCurrentLocation = ifeFlightStatusBarCurrentLocation;
    this.ifeFlightStatusBarArrivalIataCode = ifeFlightStatusBarArrivalIataCode;
    this.ifeFlightStatusBarTimeToDestination = ifeFlightStatusBarTimeToDestination;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to the inflater makes it return the RelativeLayout root itself, which bind later
   * casts; parent is used only for layout params and, when attachToParent is true, for addView.
   */
  @NonNull
  public static IfeFlightStatusBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_flight_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is departure code, current location, arrival code, then time to destination.
   * If both the SeekBar and the arrival code were missing, the break after the SeekBar lookup
   * leaves id at R.id.ife_flight_status_bar_current_location, and only that name appears in the
   * message.
   */
  @NonNull
  public static IfeFlightStatusBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ife_flight_status_bar_departure_iata_code;
      TextView ifeFlightStatusBarDepartureIataCode = ViewBindings.findChildViewById(rootView, id);
      if (ifeFlightStatusBarDepartureIataCode == null) {
        break missingId;
      }
      id = R.id.ife_flight_status_bar_current_location;
      SeekBar ifeFlightStatusBarCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (ifeFlightStatusBarCurrentLocation == null) {
        break missingId;
      }
      id = R.id.ife_flight_status_bar_arrival_iata_code;
      TextView ifeFlightStatusBarArrivalIataCode = ViewBindings.findChildViewById(rootView, id);
      if (ifeFlightStatusBarArrivalIataCode == null) {
        break missingId;
      }
      id = R.id.ife_flight_status_bar_time_to_destination;
      TextView ifeFlightStatusBarTimeToDestination = ViewBindings.findChildViewById(rootView, id);
      if (ifeFlightStatusBarTimeToDestination == null) {
        break missingId;
      }
      // The root is cast only here, after all four lookups have succeeded.
      return new IfeFlightStatusBarBinding((RelativeLayout) rootView, ifeFlightStatusBarDepartureIataCode, ifeFlightStatusBarCurrentLocation, ifeFlightStatusBarArrivalIataCode, ifeFlightStatusBarTimeToDestination);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
