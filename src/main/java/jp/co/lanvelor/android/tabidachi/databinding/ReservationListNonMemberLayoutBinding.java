/*
 * Gives typed access to the non-member variant of the reservation list fragment: the non-member
 * area plus two text views that serve as the reservation search and login buttons. inflate
 * produces the tree and passes its root to bind. bind requires all three children and a
 * LinearLayout root. A screen then shows getRoot and wires its listeners through the fields.
 */
package jp.co.lanvelor.android.tabidachi.databinding;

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

/** View binding for R.layout.reservation_list_fragment_non_member_layout (the views its screen binds). */
public final class ReservationListNonMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reservationListFragmentNonMemberArea;

  @NonNull
  public final TextView reservationListFragmentNonMemberLayoutReservationSearchButton;

  @NonNull
  public final TextView reservationListFragmentNonMemberLayoutLoginButton;

  private ReservationListNonMemberLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reservationListFragmentNonMemberArea, @NonNull TextView reservationListFragmentNonMemberLayoutReservationSearchButton, @NonNull TextView reservationListFragmentNonMemberLayoutLoginButton) {
    this.rootView = rootView;
    this.reservationListFragmentNonMemberArea = reservationListFragmentNonMemberArea;
    this.reservationListFragmentNonMemberLayoutReservationSearchButton = reservationListFragmentNonMemberLayoutReservationSearchButton;
    this.reservationListFragmentNonMemberLayoutLoginButton = reservationListFragmentNonMemberLayoutLoginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListNonMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only, and the root is attached by addView afterwards. When
   * attachToParent is true the parent must not be null.
   */
  @NonNull
  public static ReservationListNonMemberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reservation_list_fragment_non_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListNonMemberLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order area, search button, login button. The first one not found leaves
    // its id in id and jumps past the return to the throw. For example, a layout that has the area
    // but no search button fails with
    // reservation_list_fragment_non_member_layout_reservation_search_button, and the login button
    // is never looked up.
    missingId: {
      id = R.id.reservation_list_fragment_non_member_area;
      LinearLayout reservationListFragmentNonMemberArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentNonMemberArea == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_non_member_layout_reservation_search_button;
      TextView reservationListFragmentNonMemberLayoutReservationSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentNonMemberLayoutReservationSearchButton == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_non_member_layout_login_button;
      TextView reservationListFragmentNonMemberLayoutLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentNonMemberLayoutLoginButton == null) {
        break missingId;
      }

      // Because of the root cast, this binding cannot wrap a layout whose top element is not a
      // LinearLayout. Such a layout fails with ClassCastException after all children have been
      // found.
      return new ReservationListNonMemberLayoutBinding((LinearLayout) rootView, reservationListFragmentNonMemberArea, reservationListFragmentNonMemberLayoutReservationSearchButton, reservationListFragmentNonMemberLayoutLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
