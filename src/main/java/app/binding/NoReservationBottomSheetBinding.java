/*
 * Gives typed access to a bottom sheet layout rooted in a RelativeLayout, which holds date and
 * flight text, a close image and a reservation-list label. The inflate overloads create the view
 * from the layout resource and hand it to bind. bind looks up each child by id in order and either
 * builds the binding or throws, naming the first missing id. The single-argument inflate yields a
 * view with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class NoReservationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomSheetBoardingDateText;

  @NonNull
  public final ImageView bottomSheetCloseButton;

  @NonNull
  public final TextView bottomSheetFlightIdText;

  @NonNull
  public final TextView bottomSheetReservationListButtonTextView;

  private NoReservationBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomSheetBoardingDateText, @NonNull ImageView bottomSheetCloseButton,
      @NonNull TextView bottomSheetFlightIdText,
      @NonNull TextView bottomSheetReservationListButtonTextView) {
    this.rootView = rootView;
    this.bottomSheetBoardingDateText = bottomSheetBoardingDateText;
    this.bottomSheetCloseButton = bottomSheetCloseButton;
    this.bottomSheetFlightIdText = bottomSheetFlightIdText;
    this.bottomSheetReservationListButtonTextView = bottomSheetReservationListButtonTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * layout parameters, and the caller must add the view somewhere itself.
   */
  @NonNull
  public static NoReservationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoReservationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing parent only lets the inflater build layout parameters
    // from the root's layout attributes, and the attaching is done separately below.
    View root = inflater.inflate(R.layout.no_reservation_exists_on_the_top_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoReservationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id naming the view that was not found.
    missingId: {
      id = R.id.bottom_sheet_boarding_date_text;
      TextView bottomSheetBoardingDateText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBoardingDateText == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_close_button;
      ImageView bottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_flight_id_text;
      TextView bottomSheetFlightIdText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFlightIdText == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_reservation_list_button_text_view;
      TextView bottomSheetReservationListButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReservationListButtonTextView == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout fails with
      // ClassCastException only once all four children have been found.
      return new NoReservationBottomSheetBinding((RelativeLayout) rootView,
          bottomSheetBoardingDateText, bottomSheetCloseButton, bottomSheetFlightIdText,
          bottomSheetReservationListButtonTextView);
    }
    // Converts the failing id to its resource name so the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
