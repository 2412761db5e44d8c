/*
 * Gives typed access to the reservation variant of the reservation list fragment: the reservation
 * area and the RecyclerView that lists reservations. The two inflate overloads differ only in
 * whether a parent is used, and both end in bind. bind requires both children and returns a
 * binding only when every lookup succeeds.
 */
package jp.co.lanvelor.android.tabidachi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding for R.layout.reservation_list_fragment_reservation_layout (the views its screen binds). */
public final class ReservationListReservationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reservationListFragmentReservationArea;

  /**
   * Only the view is bound here; the caller must set its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView reservationListFragmentReservationLayoutRecyclerview;

  private ReservationListReservationLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout reservationListFragmentReservationArea, @NonNull RecyclerView reservationListFragmentReservationLayoutRecyclerview) {
    this.rootView = rootView;
    this.reservationListFragmentReservationArea = reservationListFragmentReservationArea;
    this.reservationListFragmentReservationLayoutRecyclerview = reservationListFragmentReservationLayoutRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListReservationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but without attaching keeps the parent's layout params on the root.
   * addView then attaches it, which needs a non-null parent.
   */
  @NonNull
  public static ReservationListReservationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reservation_list_fragment_reservation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListReservationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the area is missing, id still holds reservation_list_fragment_reservation_area and the
    // RecyclerView lookup is skipped. The exception always names the lookup that failed first.
    missingId: {
      id = R.id.reservation_list_fragment_reservation_area;
      LinearLayout reservationListFragmentReservationArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentReservationArea == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_reservation_layout_recyclerview;
      RecyclerView reservationListFragmentReservationLayoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentReservationLayoutRecyclerview == null) {
        break missingId;
      }

      return new ReservationListReservationLayoutBinding((LinearLayout) rootView, reservationListFragmentReservationArea, reservationListFragmentReservationLayoutRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
