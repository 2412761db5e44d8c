/*
 * Wraps the flight cancellation bottom sheet layout and holds typed references to its close icon
 * and procedure button, so a screen reads them as fields instead of calling findViewById. Both
 * inflate overloads lead to bind. bind looks up each required child by id and builds the instance,
 * or throws if any child is absent. So a layout edit that drops or renames one of these ids fails
 * at bind time rather than later.
 */
package jp.co.lanvelor.android.tabidachi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding for R.layout.flight_cancellation_bottom_sheet (the views its screen binds). */
public final class FlightCancellationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flightCancellationBottomSheetClose;

  @NonNull
  public final Button flightCancellationProcedureButton;

  private FlightCancellationBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView flightCancellationBottomSheetClose, @NonNull Button flightCancellationProcedureButton) {
    this.rootView = rootView;
    this.flightCancellationBottomSheetClose = flightCancellationBottomSheetClose;
    this.flightCancellationProcedureButton = flightCancellationProcedureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightCancellationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root gets layout params that fit that
   * parent, while attaching is left to addView. When attachToParent is true the parent must not be
   * null, because addView is called on it.
   */
  @NonNull
  public static FlightCancellationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flight_cancellation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightCancellationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing its result, so after a break id still holds the id that
    // failed. For example, if the close icon is found but the button is not, the message names
    // flight_cancellation_procedure_button.
    missingId: {
      id = R.id.flight_cancellation_bottom_sheet_close;
      ImageView flightCancellationBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (flightCancellationBottomSheetClose == null) {
        break missingId;
      }

      id = R.id.flight_cancellation_procedure_button;
      Button flightCancellationProcedureButton = ViewBindings.findChildViewById(rootView, id);
      if (flightCancellationProcedureButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FlightCancellationBottomSheetBinding((LinearLayout) rootView, flightCancellationBottomSheetClose, flightCancellationProcedureButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
