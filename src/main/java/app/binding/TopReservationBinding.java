/*
 * Binds the top reservation layout, rooted at a RelativeLayout, with an add-reservation button, a
 * name text area, a membership type image, and domestic and international full-name texts. bind is
 * the only factory, so the view must be inflated elsewhere. It checks the children in order,
 * treats the root itself as the reservation area, and throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopReservationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addReservationButton;

  @NonNull
  public final LinearLayout nameTextArea;

  @NonNull
  public final ImageView membershipTypeImage;

  /**
   * The same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout reservationArea;

  @NonNull
  public final TextView domesticFullNameText;

  @NonNull
  public final TextView internationalFullNameText;

  private TopReservationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addReservationButton, @NonNull LinearLayout nameTextArea,
      @NonNull ImageView membershipTypeImage, @NonNull RelativeLayout reservationArea,
      @NonNull TextView domesticFullNameText, @NonNull TextView internationalFullNameText) {
    this.rootView = rootView;
    this.addReservationButton = addReservationButton;
    this.nameTextArea = nameTextArea;
    this.membershipTypeImage = membershipTypeImage;
    this.reservationArea = reservationArea;
    this.domesticFullNameText = domesticFullNameText;
    this.internationalFullNameText = internationalFullNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopReservationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.top_reservation_area_add_reservation_button;
      TextView addReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (addReservationButton == null) {
        break missingId;
      }

      // These ids come from more than one naming group, yet each is searched under this same root,
      // so every one must appear inside it.
      id = R.id.top_user_details_non_member_with_reservation_layout_name_text;
      LinearLayout nameTextArea = ViewBindings.findChildViewById(rootView, id);
      if (nameTextArea == null) {
        break missingId;
      }

      id = R.id.user_details_non_member_layout_membership_type_image_view;
      ImageView membershipTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (membershipTypeImage == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a RelativeLayout throws
      // ClassCastException after the first three children are found but before the name texts are
      // checked. If one of the first three is missing, the missing-id error comes first instead.
      RelativeLayout reservationArea = (RelativeLayout) rootView;

      id = R.id.user_details_non_member_with_reservation_layout_domestic_full_name_text_view;
      TextView domesticFullNameText = ViewBindings.findChildViewById(rootView, id);
      if (domesticFullNameText == null) {
        break missingId;
      }

      id = R.id.user_details_non_member_with_reservation_layout_international_full_name_text_view;
      TextView internationalFullNameText = ViewBindings.findChildViewById(rootView, id);
      if (internationalFullNameText == null) {
        break missingId;
      }

      return new TopReservationBinding((RelativeLayout) rootView, addReservationButton,
          nameTextArea, membershipTypeImage, reservationArea, domesticFullNameText,
          internationalFullNameText);
    }
    // id holds the last id set before the break. For example, it is the international name text's
    // id when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
