/*
 * Binds a RelativeLayout tree made of three included sections, each wrapped in its own binding
 * class, and exposes them with the root. Only bind is offered, so callers pass a view tree
 * inflated elsewhere. bind casts the root, finds each section by id, binds it at once, and throws
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopReservationAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, the passed root cast to RelativeLayout, not to a child
   * view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ReservationListMemberBinding memberArea;

  @NonNull
  public final TopReservationAreaBinding2 reservationArea;

  @NonNull
  public final TopReservationNonMemberBinding searchReservation;

  private TopReservationAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ReservationListMemberBinding memberArea,
      @NonNull TopReservationAreaBinding2 reservationArea,
      @NonNull TopReservationNonMemberBinding searchReservation) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.memberArea = memberArea;
    this.reservationArea = reservationArea;
    this.searchReservation = searchReservation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopReservationAreaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.top_reservation_area_member_layout;
      View memberArea = ViewBindings.findChildViewById(rootView, id);
      if (memberArea == null) {
        break missingId;
      }
      // Exceptions from the nested bind calls propagate directly, skipping later lookups and the
      // missingId message.
      ReservationListMemberBinding binding_memberArea = ReservationListMemberBinding.bind(memberArea);

      id = R.id.top_reservation_area_reservation_layout;
      View reservationArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationArea == null) {
        break missingId;
      }
      TopReservationAreaBinding2 binding_reservationArea = TopReservationAreaBinding2.bind(reservationArea);

      id = R.id.top_search_reservation_layout;
      View searchReservation = ViewBindings.findChildViewById(rootView, id);
      if (searchReservation == null) {
        break missingId;
      }
      TopReservationNonMemberBinding binding_searchReservation = TopReservationNonMemberBinding.bind(searchReservation);

      // rootView is cast a second time here; both casts yield the same object.
      return new TopReservationAreaBinding((RelativeLayout) rootView, rootLayout,
          binding_memberArea, binding_reservationArea, binding_searchReservation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
