/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout. inflate
 * builds the view tree and hands its root to bind. bind finds each required child by id and fails
 * fast on the first one that is absent. Only then does the private constructor store the views in
 * final fields, so a binding stays tied to the tree it was built from and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding of R.layout.select_passenger_bottom_sheet (the passenger picker sheet). */
public final class SelectPassengerBottomSheetBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectPassengerBottomSheetBoardingDateText;

  @NonNull
  public final TextView selectPassengerBottomSheetFlightIdText;

  @NonNull
  public final ImageView selectPassengerBottomSheetCloseButton;

  @NonNull
  public final TextView selectPassengerBottomSheetPassengerSelectButton;

  /**
   * Only the container is held here; any views added into it later are not tracked by this
   * binding.
   */
  @NonNull
  public final LinearLayout passengerSelectingRadiobuttonArea;

  /**
   * Private, so an instance can only come from bind, which has already rejected every null lookup.
   */
  private SelectPassengerBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView selectPassengerBottomSheetBoardingDateText, @NonNull TextView selectPassengerBottomSheetFlightIdText, @NonNull ImageView selectPassengerBottomSheetCloseButton, @NonNull TextView selectPassengerBottomSheetPassengerSelectButton, @NonNull LinearLayout passengerSelectingRadiobuttonArea) {
    this.rootView = rootView;
    this.selectPassengerBottomSheetBoardingDateText = selectPassengerBottomSheetBoardingDateText;
    this.selectPassengerBottomSheetFlightIdText = selectPassengerBottomSheetFlightIdText;
    this.selectPassengerBottomSheetCloseButton = selectPassengerBottomSheetCloseButton;
    this.selectPassengerBottomSheetPassengerSelectButton = selectPassengerBottomSheetPassengerSelectButton;
    this.passengerSelectingRadiobuttonArea = passengerSelectingRadiobuttonArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPassengerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPassengerBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but with attach false, so the parent can shape the root's layout
    // params while attaching is done once below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.select_passenger_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, and searches only below that root.
    return bind(root);
  }

  @NonNull
  public static SelectPassengerBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if both the close button and the
      // radio-button area were absent, id would still hold the close button's id at the break, so
      // only that one appears in the error.
      id = R.id.select_passenger_bottom_sheet_boarding_date_text;
      TextView selectPassengerBottomSheetBoardingDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectPassengerBottomSheetBoardingDateText == null) {
        break missingId;
      }

      id = R.id.select_passenger_bottom_sheet_flight_id_text;
      TextView selectPassengerBottomSheetFlightIdText = ViewBindings.findChildViewById(rootView, id);
      if (selectPassengerBottomSheetFlightIdText == null) {
        break missingId;
      }

      id = R.id.select_passenger_bottom_sheet_close_button;
      ImageView selectPassengerBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPassengerBottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.select_passenger_bottom_sheet_passenger_select_button;
      TextView selectPassengerBottomSheetPassengerSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPassengerBottomSheetPassengerSelectButton == null) {
        break missingId;
      }

      id = R.id.passenger_selecting_radiobutton_area;
      LinearLayout passengerSelectingRadiobuttonArea = ViewBindings.findChildViewById(rootView, id);
      if (passengerSelectingRadiobuttonArea == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new SelectPassengerBottomSheetBinding((LinearLayout) rootView, selectPassengerBottomSheetBoardingDateText, selectPassengerBottomSheetFlightIdText, selectPassengerBottomSheetCloseButton, selectPassengerBottomSheetPassengerSelectButton, passengerSelectingRadiobuttonArea);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and throws if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
