/*
 * Gives typed access to the boarding-class bottom sheet layout: two LinearLayouts, two ImageViews
 * and two TextViews found by id and held as public final fields beside the LinearLayout root. Both
 * inflate overloads end in bind. bind checks the ids in a fixed order and either returns a
 * complete binding or throws NullPointerException naming the first missing id, so a returned
 * binding never has a null field.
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

public final class BookFlightsBoardingClassBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookFlightsEconomyLayout;

  /**
   * Typed as ImageView despite the name, so RadioButton methods such as setChecked are not
   * available through this field.
   */
  @NonNull
  public final ImageView bookFlightsEconomyRadioButton;

  @NonNull
  public final LinearLayout bookFlightsPremiumLayout;

  @NonNull
  public final ImageView bookFlightsPremiumRadioButton;

  @NonNull
  public final TextView economyRadioButton;

  @NonNull
  public final TextView premiumClassRadioButton;

  private BookFlightsBoardingClassBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookFlightsEconomyLayout, @NonNull ImageView bookFlightsEconomyRadioButton,
      @NonNull LinearLayout bookFlightsPremiumLayout, @NonNull ImageView bookFlightsPremiumRadioButton,
      @NonNull TextView economyRadioButton, @NonNull TextView premiumClassRadioButton) {
    this.rootView = rootView;
    this.bookFlightsEconomyLayout = bookFlightsEconomyLayout;
    this.bookFlightsEconomyRadioButton = bookFlightsEconomyRadioButton;
    this.bookFlightsPremiumLayout = bookFlightsPremiumLayout;
    this.bookFlightsPremiumRadioButton = bookFlightsPremiumRadioButton;
    this.economyRadioButton = economyRadioButton;
    this.premiumClassRadioButton = premiumClassRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFlightsBoardingClassBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached, so
    // layout_ attributes on the root element are dropped until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFlightsBoardingClassBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens in the next step so
    // that bind always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.book_flights_boarding_class_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFlightsBoardingClassBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the economy
      // layout first, then the economy image, and so on down to the premium label.
      id = R.id.book_flights_economy_layout;
      LinearLayout bookFlightsEconomyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsEconomyLayout == null) {
        break missingId;
      }

      id = R.id.book_flights_economy_radio_button;
      ImageView bookFlightsEconomyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsEconomyRadioButton == null) {
        break missingId;
      }

      id = R.id.book_flights_premium_layout;
      LinearLayout bookFlightsPremiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsPremiumLayout == null) {
        break missingId;
      }

      id = R.id.book_flights_premium_radio_button;
      ImageView bookFlightsPremiumRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsPremiumRadioButton == null) {
        break missingId;
      }

      // The TextView labels sit under ids ending in radio_button: economyRadioButton under
      // economy_radio_button, premiumClassRadioButton under premium_class_radio_button. Putting either id on
      // a view that is not a TextView makes the assignment throw ClassCastException.
      id = R.id.economy_radio_button;
      TextView economyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (economyRadioButton == null) {
        break missingId;
      }

      id = R.id.premium_class_radio_button;
      TextView premiumClassRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumClassRadioButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // six lookups have passed.
      return new BookFlightsBoardingClassBottomSheetBinding((LinearLayout) rootView, bookFlightsEconomyLayout,
          bookFlightsEconomyRadioButton, bookFlightsPremiumLayout, bookFlightsPremiumRadioButton, economyRadioButton, premiumClassRadioButton);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
