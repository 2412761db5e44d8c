/*
 * Binds the domestic boarding pass screen layout: six required children, two of which are the
 * roots of included layouts and are wrapped in their own binding classes. The no-argument inflate
 * defers to the three-argument one, which inflates detached, attaches on request and calls bind.
 * bind looks up the children in field order and throws a NullPointerException naming the first id
 * it cannot find. It casts the root to LinearLayout only once everything is found.
 */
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

  /**
   * Wraps the included card layout; the card's own child views are reached through this nested
   * binding rather than through fields here.
   */
  @NonNull
  public final BoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView;

  @NonNull
  public final RelativeLayout richBoardingPassDisplayRegistrationDateAndDeleteArea;

  @NonNull
  public final TextView richBoardingPassDisplayRegistrationDateAndTime;

  @NonNull
  public final TextView richBoardingPassDisplayDeleteButton;

  /**
   * Nested binding for the included change-photo bottom sheet; like the card, it is built from the
   * root view of the include.
   */
  @NonNull
  public final RichBoardingPassChangePhotoBottomSheetBinding richBoardingPassChangePhotoBottomSheetArea;

  private DomesticBoardingPassDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView richBoardingPassDisplayBackArrow,
      @NonNull BoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView,
      @NonNull RelativeLayout richBoardingPassDisplayRegistrationDateAndDeleteArea,
      @NonNull TextView richBoardingPassDisplayRegistrationDateAndTime,
      @NonNull TextView richBoardingPassDisplayDeleteButton,
      @NonNull RichBoardingPassChangePhotoBottomSheetBinding richBoardingPassChangePhotoBottomSheetArea) {
    this.rootView = rootView;
    this.richBoardingPassDisplayBackArrow = richBoardingPassDisplayBackArrow;
    this.richBoardingPassDisplayDomesticBoardingPassCardView = richBoardingPassDisplayDomesticBoardingPassCardView;
    this.richBoardingPassDisplayRegistrationDateAndDeleteArea = richBoardingPassDisplayRegistrationDateAndDeleteArea;
    this.richBoardingPassDisplayRegistrationDateAndTime = richBoardingPassDisplayRegistrationDateAndTime;
    this.richBoardingPassDisplayDeleteButton = richBoardingPassDisplayDeleteButton;
    this.richBoardingPassChangePhotoBottomSheetArea = richBoardingPassChangePhotoBottomSheetArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the inflated root then gets no layout params from a
   * parent.
   */
  @NonNull
  public static DomesticBoardingPassDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomesticBoardingPassDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the optional add below keeps bind working on the
    // inflated root itself. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.domestic_boarding_pass_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomesticBoardingPassDisplayBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names exactly the child that
    // failed.
    int id;
    missingId: {
      id = R.id.rich_boarding_pass_display_back_arrow;
      ImageView richBoardingPassDisplayBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayBackArrow == null) {
        break missingId;
      }

      // The included card is looked up as a plain View, and a null result reports the include's
      // id. Only a found view is passed on to BoardingPassCardBinding.bind.
      id = R.id.rich_boarding_pass_display_domestic_boarding_pass_card_view;
      View richBoardingPassDisplayDomesticBoardingPassCardViewView = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassDisplayDomesticBoardingPassCardViewView == null) {
        break missingId;
      }
      BoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView = BoardingPassCardBinding.bind(richBoardingPassDisplayDomesticBoardingPassCardViewView);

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

      // Same pattern for the bottom sheet include: if it is absent, the id reported is the
      // include's own id, not an id inside the sheet.
      id = R.id.rich_boarding_pass_change_photo_bottom_sheet_area;
      View changePhotoBottomSheetArea = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoBottomSheetArea == null) {
        break missingId;
      }
      RichBoardingPassChangePhotoBottomSheetBinding richBoardingPassChangePhotoBottomSheetArea = RichBoardingPassChangePhotoBottomSheetBinding.bind(changePhotoBottomSheetArea);

      return new DomesticBoardingPassDisplayBinding((LinearLayout) rootView, richBoardingPassDisplayBackArrow, richBoardingPassDisplayDomesticBoardingPassCardView, richBoardingPassDisplayRegistrationDateAndDeleteArea, richBoardingPassDisplayRegistrationDateAndTime, richBoardingPassDisplayDeleteButton, richBoardingPassChangePhotoBottomSheetArea);
    }
    // getResourceName turns the integer id into a readable package:id/name string for the message.
    // For example, it ends in id/rich_boarding_pass_display_delete_button when the delete button
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
