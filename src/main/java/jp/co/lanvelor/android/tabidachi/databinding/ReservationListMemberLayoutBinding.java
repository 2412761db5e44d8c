/*
 * Gives typed access to the member variant of the reservation list fragment: the member area
 * container, the text view used as the load reservation button and the last update time text.
 * inflate builds the view tree and hands its root to bind. bind finds the three required children
 * in order and either returns a binding that holds all of them or throws. Callers keep the
 * binding, show getRoot as the view and use the public fields to set text and click handlers.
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

/** View binding for R.layout.reservation_list_fragment_member_layout (the views its screen binds). */
public final class ReservationListMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reservationListFragmentMemberArea;

  @NonNull
  public final TextView reservationListFragmentMemberLayoutLoadReservationButton;

  @NonNull
  public final TextView reservationListFragmentMemberLayoutLastUpdateTimeTextView;

  private ReservationListMemberLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reservationListFragmentMemberArea, @NonNull TextView reservationListFragmentMemberLayoutLoadReservationButton, @NonNull TextView reservationListFragmentMemberLayoutLastUpdateTimeTextView) {
    this.rootView = rootView;
    this.reservationListFragmentMemberArea = reservationListFragmentMemberArea;
    this.reservationListFragmentMemberLayoutLoadReservationButton = reservationListFragmentMemberLayoutLoadReservationButton;
    this.reservationListFragmentMemberLayoutLastUpdateTimeTextView = reservationListFragmentMemberLayoutLastUpdateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. The root is attached by addView when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ReservationListMemberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reservation_list_fragment_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListMemberLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order, and id is overwritten before each lookup, so the
    // exception reports the first missing child. For example, if the area and the button exist but
    // the time text does not, id holds
    // reservation_list_fragment_member_layout_last_update_time_text_view when the block is left.
    missingId: {
      id = R.id.reservation_list_fragment_member_area;
      LinearLayout reservationListFragmentMemberArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentMemberArea == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_member_layout_load_reservation_button;
      TextView reservationListFragmentMemberLayoutLoadReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentMemberLayoutLoadReservationButton == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_member_layout_last_update_time_text_view;
      TextView reservationListFragmentMemberLayoutLastUpdateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentMemberLayoutLastUpdateTimeTextView == null) {
        break missingId;
      }

      return new ReservationListMemberLayoutBinding((LinearLayout) rootView, reservationListFragmentMemberArea, reservationListFragmentMemberLayoutLoadReservationButton, reservationListFragmentMemberLayoutLastUpdateTimeTextView);
    }
    // getResourceName turns the int id back into its package:type/name form for the message, and
    // it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
