/*
 * Gives typed access to the reservation list loading spinner layout: a FrameLayout root and the
 * RelativeLayout inside it that holds the spinner. Both inflate overloads end in bind. bind checks
 * that the one required child id is present and throws NullPointerException naming that id if it
 * is not.
 */
package jp.co.lanvelor.android.tabidachi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding for R.layout.reservation_list_loading_spinner (the views its screen binds). */
public final class ReservationListLoadingSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout loadingSpinnerViewForReservationList;

  private ReservationListLoadingSpinnerBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout loadingSpinnerViewForReservationList) {
    this.rootView = rootView;
    this.loadingSpinnerViewForReservationList = loadingSpinnerViewForReservationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only, and the root is attached separately by addView. When
   * attachToParent is true the parent must not be null.
   */
  @NonNull
  public static ReservationListLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reservation_list_loading_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListLoadingSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break path always reports
    // loading_spinner_view_for_reservation_list.
    missingId: {
      id = R.id.loading_spinner_view_for_reservation_list;
      RelativeLayout loadingSpinnerViewForReservationList = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerViewForReservationList == null) {
        break missingId;
      }

      // Casts the given root to FrameLayout, so bind must receive the root of this layout, not the
      // spinner itself or some other view.
      return new ReservationListLoadingSpinnerBinding((FrameLayout) rootView, loadingSpinnerViewForReservationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
