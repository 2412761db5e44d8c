/*
 * Binds the reservation-list screen's inflated layout to typed fields. Both inflate methods build
 * the view tree and hand it to bind, which looks up each required view by id, wraps each included
 * sub-layout in its own binding, and passes everything to the private constructor. Every field is
 * non-null once an instance exists, because bind throws before constructing if any view is absent.
 * The root view must be a LinearLayout, since bind casts it without checking.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding for R.layout.fragment_reservation_list (the views its screen binds). */
public final class FragmentReservationListBinding implements ViewBinding {
  /**
   * The inflated tree's top view, reached from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout reservationListAppBarLayout;

  @NonNull
  public final TextView reservationListFragmentLabel;

  /**
   * An included layout held as its own binding, so its child views are reached through this object
   * rather than as a plain View; the same holds for the other nested binding fields.
   */
  @NonNull
  public final jp.co.lanvelor.android.tabidachi.databinding.ReservationListMemberLayoutBinding reservationListFragmentMemberLayout;

  @NonNull
  public final jp.co.lanvelor.android.tabidachi.databinding.ReservationListNonMemberLayoutBinding reservationListFragmentNonMemberLayout;

  @NonNull
  public final PtrClassicFrameLayout reservationListFragmentPullToRefreshLayout;

  @NonNull
  public final jp.co.lanvelor.android.tabidachi.databinding.ReservationListReservationLayoutBinding reservationListFragmentReservationLayout;

  @NonNull
  public final TextView reservationListFragmentReservationLayoutAddReservationButton;

  @NonNull
  public final jp.co.lanvelor.android.tabidachi.databinding.ReservationListLoadingSpinnerBinding loadingSpinnerForReservationList;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentReservationListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout reservationListAppBarLayout, @NonNull TextView reservationListFragmentLabel, @NonNull jp.co.lanvelor.android.tabidachi.databinding.ReservationListMemberLayoutBinding reservationListFragmentMemberLayout, @NonNull jp.co.lanvelor.android.tabidachi.databinding.ReservationListNonMemberLayoutBinding reservationListFragmentNonMemberLayout, @NonNull PtrClassicFrameLayout reservationListFragmentPullToRefreshLayout, @NonNull jp.co.lanvelor.android.tabidachi.databinding.ReservationListReservationLayoutBinding reservationListFragmentReservationLayout, @NonNull TextView reservationListFragmentReservationLayoutAddReservationButton, @NonNull jp.co.lanvelor.android.tabidachi.databinding.ReservationListLoadingSpinnerBinding loadingSpinnerForReservationList) {
    this.rootView = rootView;
    this.reservationListAppBarLayout = reservationListAppBarLayout;
    this.reservationListFragmentLabel = reservationListFragmentLabel;
    this.reservationListFragmentMemberLayout = reservationListFragmentMemberLayout;
    this.reservationListFragmentNonMemberLayout = reservationListFragmentNonMemberLayout;
    this.reservationListFragmentPullToRefreshLayout = reservationListFragmentPullToRefreshLayout;
    this.reservationListFragmentReservationLayout = reservationListFragmentReservationLayout;
    this.reservationListFragmentReservationLayoutAddReservationButton = reservationListFragmentReservationLayoutAddReservationButton;
    this.loadingSpinnerForReservationList = loadingSpinnerForReservationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout's own root rather than
    // the parent; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_reservation_list, parent, false);
    // Attaching by hand afterwards keeps that root as bind's argument; passing true needs a
    // non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view that was not
    // found.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below; lookups
    // run in field order, so when several views are missing only the first one is reported.
    missingId: {
      id = R.id.reservation_list_app_bar_layout;
      // findChildViewById searches inside the root's children, so a view is not found here if only
      // the root itself carries the id.
      AppBarLayout reservationListAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationListAppBarLayout == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_label;
      TextView reservationListFragmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentLabel == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_member_layout;
      View reservationListFragmentMemberLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentMemberLayoutView == null) {
        break missingId;
      }
      // Binding the included layout checks that layout's own children too, and can throw for an id
      // missing inside it even after this method's own check passed.
      jp.co.lanvelor.android.tabidachi.databinding.ReservationListMemberLayoutBinding reservationListFragmentMemberLayout = jp.co.lanvelor.android.tabidachi.databinding.ReservationListMemberLayoutBinding.bind(reservationListFragmentMemberLayoutView);

      id = R.id.reservation_list_fragment_non_member_layout;
      View reservationListFragmentNonMemberLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentNonMemberLayoutView == null) {
        break missingId;
      }
      jp.co.lanvelor.android.tabidachi.databinding.ReservationListNonMemberLayoutBinding reservationListFragmentNonMemberLayout = jp.co.lanvelor.android.tabidachi.databinding.ReservationListNonMemberLayoutBinding.bind(reservationListFragmentNonMemberLayoutView);

      id = R.id.reservation_list_fragment_pull_to_refresh_layout;
      PtrClassicFrameLayout reservationListFragmentPullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentPullToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.reservation_list_fragment_reservation_layout;
      View reservationListFragmentReservationLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentReservationLayoutView == null) {
        break missingId;
      }
      jp.co.lanvelor.android.tabidachi.databinding.ReservationListReservationLayoutBinding reservationListFragmentReservationLayout = jp.co.lanvelor.android.tabidachi.databinding.ReservationListReservationLayoutBinding.bind(reservationListFragmentReservationLayoutView);

      id = R.id.reservation_list_fragment_reservation_layout_add_reservation_button;
      TextView reservationListFragmentReservationLayoutAddReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationListFragmentReservationLayoutAddReservationButton == null) {
        break missingId;
      }

      id = R.id.loading_spinner_for_reservation_list;
      View loadingSpinnerForReservationListView = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerForReservationListView == null) {
        break missingId;
      }
      jp.co.lanvelor.android.tabidachi.databinding.ReservationListLoadingSpinnerBinding loadingSpinnerForReservationList = jp.co.lanvelor.android.tabidachi.databinding.ReservationListLoadingSpinnerBinding.bind(loadingSpinnerForReservationListView);

      // Reached only when every lookup succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new FragmentReservationListBinding((LinearLayout) rootView, reservationListAppBarLayout, reservationListFragmentLabel, reservationListFragmentMemberLayout, reservationListFragmentNonMemberLayout, reservationListFragmentPullToRefreshLayout, reservationListFragmentReservationLayout, reservationListFragmentReservationLayoutAddReservationButton, loadingSpinnerForReservationList);
    }
    // getResourceName turns the numeric id into its package, type and entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, and no binding is
    // constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
