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

/**
 * Bottom sheet with an economy and a premium option, each made of a layout, an ImageView and a
 * TextView. All six views are required.
 */
public final class BookFlightsBoardingClassBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout economyLayout;

  /**
   * This ImageView comes from book_flights_economy_radio_button, not from the view under
   * economy_radio_button.
   */
  @NonNull
  public final ImageView economyRadioButton;

  @NonNull
  public final LinearLayout premiumLayout;

  @NonNull
  public final ImageView premiumRadioButton;

  @NonNull
  public final TextView economyLabel;

  @NonNull
  public final TextView premiumLabel;

  private BookFlightsBoardingClassBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout economyLayout, @NonNull ImageView economyRadioButton,
      @NonNull LinearLayout premiumLayout, @NonNull ImageView premiumRadioButton,
      @NonNull TextView economyLabel, @NonNull TextView premiumLabel) {
    this.rootView = rootView;
    this.economyLayout = economyLayout;
    this.economyRadioButton = economyRadioButton;
    this.premiumLayout = premiumLayout;
    this.premiumRadioButton = premiumRadioButton;
    this.economyLabel = economyLabel;
    this.premiumLabel = premiumLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFlightsBoardingClassBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFlightsBoardingClassBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the sheet's own root, which must be a LinearLayout. With
    // attachToParent true, parent must not be null.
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
      id = R.id.book_flights_economy_layout;
      LinearLayout economyLayout = ViewBindings.findChildViewById(rootView, id);
      if (economyLayout == null) {
        break missingId;
      }

      id = R.id.book_flights_economy_radio_button;
      ImageView economyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (economyRadioButton == null) {
        break missingId;
      }

      id = R.id.book_flights_premium_layout;
      LinearLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.book_flights_premium_radio_button;
      ImageView premiumRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumRadioButton == null) {
        break missingId;
      }

      // The TextView labels sit under ids ending in radio_button: economyLabel under
      // economy_radio_button, premiumLabel under premium_class_radio_button. Putting either id on
      // a view that is not a TextView makes the assignment throw ClassCastException.
      id = R.id.economy_radio_button;
      TextView economyLabel = ViewBindings.findChildViewById(rootView, id);
      if (economyLabel == null) {
        break missingId;
      }

      id = R.id.premium_class_radio_button;
      TextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      return new BookFlightsBoardingClassBottomSheetBinding((LinearLayout) rootView, economyLayout,
          economyRadioButton, premiumLayout, premiumRadioButton, economyLabel, premiumLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
