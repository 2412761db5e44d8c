/*
 * Binds an existing LinearLayout that shows a member's full name, a membership type image, a title
 * code, and miles and sky-coins counts, each count with its own label. bind() first aliases the
 * root as memberLayout. It then resolves seven children in order and either returns an instance
 * holding all of them or throws naming the first one not found. There is no inflate method here,
 * so callers supply a view already built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public final class UserDetailsMemberLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as memberLayout, because bind() passes one cast
   * view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An alias of the root, not a child. It refers to the same view as getRoot().
   */
  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final AutoResizeTextView userDetailsMemberLayoutFullNameTextView;

  @NonNull
  public final ImageView userDetailsMemberLayoutMembershipTypeImageView;

  /**
   * Each count has separate label and value TextViews, so the caption and the number are set
   * through different fields.
   */
  @NonNull
  public final TextView userDetailsMemberLayoutMilesCountLabel;

  @NonNull
  public final TextView userDetailsMemberLayoutMilesCountTextView;

  @NonNull
  public final TextView userDetailsMemberLayoutSkyCoinsCountLabel;

  @NonNull
  public final TextView userDetailsMemberLayoutSkyCoinsCountTextView;

  @NonNull
  public final TextView userDetailsMemberLayoutTitleCodeTextView;

  /**
   * Argument order must match bind(). Five parameters are TextView, so a swap compiles and
   * silently misassigns labels and values.
   */
  private UserDetailsMemberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout memberLayout,
      @NonNull AutoResizeTextView userDetailsMemberLayoutFullNameTextView,
      @NonNull ImageView userDetailsMemberLayoutMembershipTypeImageView,
      @NonNull TextView userDetailsMemberLayoutMilesCountLabel,
      @NonNull TextView userDetailsMemberLayoutMilesCountTextView,
      @NonNull TextView userDetailsMemberLayoutSkyCoinsCountLabel,
      @NonNull TextView userDetailsMemberLayoutSkyCoinsCountTextView,
      @NonNull TextView userDetailsMemberLayoutTitleCodeTextView) {
    this.rootView = rootView;
    this.memberLayout = memberLayout;
    this.userDetailsMemberLayoutFullNameTextView = userDetailsMemberLayoutFullNameTextView;
    this.userDetailsMemberLayoutMembershipTypeImageView = userDetailsMemberLayoutMembershipTypeImageView;
    this.userDetailsMemberLayoutMilesCountLabel = userDetailsMemberLayoutMilesCountLabel;
    this.userDetailsMemberLayoutMilesCountTextView = userDetailsMemberLayoutMilesCountTextView;
    this.userDetailsMemberLayoutSkyCoinsCountLabel = userDetailsMemberLayoutSkyCoinsCountLabel;
    this.userDetailsMemberLayoutSkyCoinsCountTextView = userDetailsMemberLayoutSkyCoinsCountTextView;
    this.userDetailsMemberLayoutTitleCodeTextView = userDetailsMemberLayoutTitleCodeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailsMemberLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a LinearLayout throws
      // ClassCastException here, before the missing-view path can run.
      LinearLayout memberLayout = (LinearLayout) rootView;

      id = R.id.user_details_member_layout_full_name_text_view;
      // The generic lookup is cast to AutoResizeTextView at this assignment. A view of another
      // class under this id throws ClassCastException rather than a null result.
      AutoResizeTextView userDetailsMemberLayoutFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutFullNameTextView == null) {
        break missingId;
      }

      id = R.id.user_details_member_layout_membership_type_image_view;
      ImageView userDetailsMemberLayoutMembershipTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutMembershipTypeImageView == null) {
        break missingId;
      }

      id = R.id.user_details_member_layout_miles_count_label;
      TextView userDetailsMemberLayoutMilesCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutMilesCountLabel == null) {
        break missingId;
      }

      id = R.id.user_details_member_layout_miles_count_text_view;
      TextView userDetailsMemberLayoutMilesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutMilesCountTextView == null) {
        break missingId;
      }

      // The sky-coins label and value follow the miles pair. If the miles views are absent, the
      // sky-coins views are never searched.
      id = R.id.user_details_member_layout_sky_coins_count_label;
      TextView userDetailsMemberLayoutSkyCoinsCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutSkyCoinsCountLabel == null) {
        break missingId;
      }

      id = R.id.user_details_member_layout_sky_coins_count_text_view;
      TextView userDetailsMemberLayoutSkyCoinsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutSkyCoinsCountTextView == null) {
        break missingId;
      }

      id = R.id.user_details_member_layout_title_code_text_view;
      TextView userDetailsMemberLayoutTitleCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsMemberLayoutTitleCodeTextView == null) {
        break missingId;
      }

      // rootView is cast again here. This yields the same object already held as memberLayout, so
      // both fields refer to one view.
      return new UserDetailsMemberLayoutBinding((LinearLayout) rootView, memberLayout,
          userDetailsMemberLayoutFullNameTextView, userDetailsMemberLayoutMembershipTypeImageView,
          userDetailsMemberLayoutMilesCountLabel, userDetailsMemberLayoutMilesCountTextView,
          userDetailsMemberLayoutSkyCoinsCountLabel,
          userDetailsMemberLayoutSkyCoinsCountTextView, userDetailsMemberLayoutTitleCodeTextView);
    }
    // For example, if only the title code lookup fails, the text ends with
    // id/user_details_member_layout_title_code_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
