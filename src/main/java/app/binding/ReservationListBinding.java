/*
 * Binds a view whose root is itself the reservation LinearLayout and which must contain the
 * reservation RecyclerView. Only bind is offered, so the caller inflates the view beforehand.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class ReservationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reservationLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ReservationListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reservationLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.reservationLayout = reservationLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListBinding bind(@NonNull View rootView) {
    // reservationLayout is the root itself, so it and getRoot() return the same object. A root
    // that is not a LinearLayout throws ClassCastException here, before the lookup.
    LinearLayout reservationLayout = (LinearLayout) rootView;

    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.reservation_list_fragment_reservation_layout_recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ReservationListBinding((LinearLayout) rootView, reservationLayout, recyclerView);
    }
    // Reached only when the RecyclerView id is absent, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
