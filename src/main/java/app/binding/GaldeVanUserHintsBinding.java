/*
 * Holds direct references to two children of an already-built LinearLayout, so callers need not
 * look them up again. There is no inflate method here, and the constructor is private, so bind()
 * is the only way to get an instance. bind() finds a details-more child and hands it to
 * DetailsMoreBinding.bind to get a nested binding. It then finds a TextView and finally casts the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class GaldeVanUserHintsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a View: its root is the child that bind() found under the
   * details-more id.
   */
  @NonNull
  public final DetailsMoreBinding galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore;

  @NonNull
  public final TextView galdeVanUserHintsObtainBoardingPassAtAirportTextView;

  private GaldeVanUserHintsBinding(@NonNull LinearLayout rootView,
      @NonNull DetailsMoreBinding galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore,
      @NonNull TextView galdeVanUserHintsObtainBoardingPassAtAirportTextView) {
    this.rootView = rootView;
    this.galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore = galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore;
    this.galdeVanUserHintsObtainBoardingPassAtAirportTextView = galdeVanUserHintsObtainBoardingPassAtAirportTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanUserHintsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id holding the first child that was
    // not found. Lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_details_more;
      View galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore == null) {
        break missingId;
      }
      DetailsMoreBinding binding_galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore = DetailsMoreBinding.bind(galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore);

      id = R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_text_view;
      TextView galdeVanUserHintsObtainBoardingPassAtAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanUserHintsObtainBoardingPassAtAirportTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new GaldeVanUserHintsBinding((LinearLayout) rootView,
          binding_galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore,
          galdeVanUserHintsObtainBoardingPassAtAirportTextView);
    }
    // getResourceName returns the "package:type/entry" form, so the message ends with the entry
    // name of the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
