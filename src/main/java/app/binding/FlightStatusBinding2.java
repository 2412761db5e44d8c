/*
 * Binds a flight-status layout whose root is a LinearLayout to typed references for its image and
 * text children. It uses the same find-or-throw bind as the card binding: an instance exists only
 * if both IDs resolve, and the root doubles as the container field.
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

public final class FlightStatusBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flightStatusImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView flightStatusText;

  private FlightStatusBinding2(@NonNull LinearLayout rootView, @NonNull ImageView flightStatusImage,
      @NonNull LinearLayout container, @NonNull TextView flightStatusText) {
    this.rootView = rootView;
    this.flightStatusImage = flightStatusImage;
    this.container = container;
    this.flightStatusText = flightStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightStatusBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flight_status_image_view;
      ImageView flightStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusImage == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so container and getRoot return one object. A
      // root that is not a LinearLayout throws ClassCastException here, after the image lookup
      // succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.flight_status_text_view;
      TextView flightStatusText = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusText == null) {
        break missingId;
      }

      return new FlightStatusBinding2((LinearLayout) rootView, flightStatusImage, container,
          flightStatusText);
    }
    // Reached only through a break. id names whichever of the image or text IDs was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
