package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the domestic boarding pass screen (DomesticBoardingPassDisplayActivity).
 */
public final class DomesticBoardingPassDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView richBoardingPassDisplayBackArrow;

  @NonNull
  public final DomesticBoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView;

  @NonNull
  public final RelativeLayout richBoardingPassDisplayRegistrationDateAndDeleteArea;

  @NonNull
  public final TextView richBoardingPassDisplayRegistrationDateAndTime;

  @NonNull
  public final TextView richBoardingPassDisplayDeleteButton;

  private DomesticBoardingPassDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView richBoardingPassDisplayBackArrow,
      @NonNull DomesticBoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView,
      @NonNull RelativeLayout richBoardingPassDisplayRegistrationDateAndDeleteArea,
      @NonNull TextView richBoardingPassDisplayRegistrationDateAndTime,
      @NonNull TextView richBoardingPassDisplayDeleteButton) {
    this.rootView = rootView;
    this.richBoardingPassDisplayBackArrow = richBoardingPassDisplayBackArrow;
    this.richBoardingPassDisplayDomesticBoardingPassCardView = richBoardingPassDisplayDomesticBoardingPassCardView;
    this.richBoardingPassDisplayRegistrationDateAndDeleteArea = richBoardingPassDisplayRegistrationDateAndDeleteArea;
    this.richBoardingPassDisplayRegistrationDateAndTime = richBoardingPassDisplayRegistrationDateAndTime;
    this.richBoardingPassDisplayDeleteButton = richBoardingPassDisplayDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomesticBoardingPassDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomesticBoardingPassDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domestic_boarding_pass_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomesticBoardingPassDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rich_boarding_pass_display_back_arrow;
      ImageView richBoardingPassDisplayBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayBackArrow == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_display_domestic_boarding_pass_card_view;
      View richBoardingPassDisplayDomesticBoardingPassCardViewView = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayDomesticBoardingPassCardViewView == null) {
        break missingId;
      }
      DomesticBoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView = DomesticBoardingPassCardBinding.bind(richBoardingPassDisplayDomesticBoardingPassCardViewView);

      id = R.id.rich_boarding_pass_display_registration_date_and_delete_area;
      RelativeLayout richBoardingPassDisplayRegistrationDateAndDeleteArea = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayRegistrationDateAndDeleteArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_display_registration_date_and_time;
      TextView richBoardingPassDisplayRegistrationDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayRegistrationDateAndTime == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_display_delete_button;
      TextView richBoardingPassDisplayDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayDeleteButton == null) {
        break missingId;
      }

      return new DomesticBoardingPassDisplayBinding((LinearLayout) rootView, richBoardingPassDisplayBackArrow, richBoardingPassDisplayDomesticBoardingPassCardView, richBoardingPassDisplayRegistrationDateAndDeleteArea, richBoardingPassDisplayRegistrationDateAndTime, richBoardingPassDisplayDeleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
