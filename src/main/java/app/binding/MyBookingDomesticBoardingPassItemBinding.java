/*
 * Binds one domestic boarding pass list item: a nested boarding pass card binding plus a text view
 * for the registration date and time. inflate builds the item from its layout, and bind resolves
 * both children in order, throwing with the missing id's resource name if either is absent. Only
 * the three-argument inflate is offered, so callers always state a parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class MyBookingDomesticBoardingPassItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoardingPassCardBinding card;

  @NonNull
  public final TextView registrationDateAndTime;

  private MyBookingDomesticBoardingPassItemBinding(@NonNull LinearLayout rootView,
      @NonNull BoardingPassCardBinding card,
      @NonNull TextView registrationDateAndTime) {
    this.rootView = rootView;
    this.card = card;
    this.registrationDateAndTime = registrationDateAndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params while the root stays detached unless attachToParent is true.
   * Passing true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static MyBookingDomesticBoardingPassItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_booking_domestic_boarding_pass_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBookingDomesticBoardingPassItemBinding bind(@NonNull View rootView) {
    int id;
    // The card is resolved before the date view, so a layout missing both reports the card id.
    missingId: {
      id = R.id.my_booking_domestic_boarding_pass_item_domestic_boarding_pass_card_view;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // The card binding is built before the date view is checked. A missing date view therefore
      // still throws after the card binding was created, and that binding is then dropped.
      BoardingPassCardBinding binding_card = BoardingPassCardBinding.bind(card);

      id = R.id.my_booking_domestic_boarding_pass_item_registration_date_and_time;
      TextView registrationDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (registrationDateAndTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new MyBookingDomesticBoardingPassItemBinding((LinearLayout) rootView, binding_card,
          registrationDateAndTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
