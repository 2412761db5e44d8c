/*
 * Wraps the reservation_list_domestic_segment layout, rooted in a LinearLayout. It combines three
 * nested bindings (TopReservationAreaDomesticSegmentBinding, ReservationListSegmentBinding and
 * ProgressLayoutBinding3) with a LinearLayout header and two TextViews. bind resolves each child
 * by id in field order; for the three nested ones it finds the included view first and then builds
 * that sub-layout's binding over it. The first id that cannot be found ends the lookup and is
 * reported in a NullPointerException.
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

public final class ReservationListDomesticSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopReservationAreaDomesticSegmentBinding domesticSegmentReservationCardLayout;

  /**
   * A plain LinearLayout found by reservation_list_card_header; it is separate from
   * reservationListCardHeaderLayout, which is a nested binding over a different id.
   */
  @NonNull
  public final LinearLayout reservationListCardHeader;

  @NonNull
  public final ReservationListSegmentBinding reservationListCardHeaderLayout;

  @NonNull
  public final TextView reservationListDomesticSegmentMostImportantActionTextView;

  /**
   * Stored as a TextView: the view at reservation_list_domestic_segment_transit_image_view must be
   * a TextView or subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final TextView reservationListDomesticSegmentTransitImageView;

  @NonNull
  public final ProgressLayoutBinding3 topReservationAreaDomesticSegmentProgressbarLayout;

  private ReservationListDomesticSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull TopReservationAreaDomesticSegmentBinding domesticSegmentReservationCardLayout,
      @NonNull LinearLayout reservationListCardHeader,
      @NonNull ReservationListSegmentBinding reservationListCardHeaderLayout,
      @NonNull TextView reservationListDomesticSegmentMostImportantActionTextView,
      @NonNull TextView reservationListDomesticSegmentTransitImageView,
      @NonNull ProgressLayoutBinding3 topReservationAreaDomesticSegmentProgressbarLayout) {
    this.rootView = rootView;
    this.domesticSegmentReservationCardLayout = domesticSegmentReservationCardLayout;
    this.reservationListCardHeader = reservationListCardHeader;
    this.reservationListCardHeaderLayout = reservationListCardHeaderLayout;
    this.reservationListDomesticSegmentMostImportantActionTextView = reservationListDomesticSegmentMostImportantActionTextView;
    this.reservationListDomesticSegmentTransitImageView = reservationListDomesticSegmentTransitImageView;
    this.topReservationAreaDomesticSegmentProgressbarLayout = topReservationAreaDomesticSegmentProgressbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListDomesticSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is this item; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.reservation_list_domestic_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListDomesticSegmentBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Looked up as a plain View because only the nested binding's bind uses it. That bind runs
      // before any later id is checked, so whatever it raises comes before errors for the
      // following views.
      View domesticSegmentReservationCardLayout = ViewBindings.findChildViewById(rootView, R.id.domestic_segment_reservation_card_layout);
      if (domesticSegmentReservationCardLayout == null) {
        id = R.id.domestic_segment_reservation_card_layout;
        break missingId;
      }
      TopReservationAreaDomesticSegmentBinding _domesticSegmentReservationCardLayout = TopReservationAreaDomesticSegmentBinding.bind(domesticSegmentReservationCardLayout);

      LinearLayout reservationListCardHeader = ViewBindings.findChildViewById(rootView, R.id.reservation_list_card_header);
      if (reservationListCardHeader == null) {
        id = R.id.reservation_list_card_header;
        break missingId;
      }

      // Same id-then-nested-bind steps as the card layout; the two header lookups are independent,
      // so either can be missing on its own.
      View reservationListCardHeaderLayout = ViewBindings.findChildViewById(rootView, R.id.reservation_list_card_header_layout);
      if (reservationListCardHeaderLayout == null) {
        id = R.id.reservation_list_card_header_layout;
        break missingId;
      }
      ReservationListSegmentBinding _reservationListCardHeaderLayout = ReservationListSegmentBinding.bind(reservationListCardHeaderLayout);

      TextView reservationListDomesticSegmentMostImportantActionTextView = ViewBindings.findChildViewById(rootView, R.id.reservation_list_domestic_segment_most_important_action_text_view);
      if (reservationListDomesticSegmentMostImportantActionTextView == null) {
        id = R.id.reservation_list_domestic_segment_most_important_action_text_view;
        break missingId;
      }

      TextView reservationListDomesticSegmentTransitImageView = ViewBindings.findChildViewById(rootView, R.id.reservation_list_domestic_segment_transit_image_view);
      if (reservationListDomesticSegmentTransitImageView == null) {
        id = R.id.reservation_list_domestic_segment_transit_image_view;
        break missingId;
      }

      // This is the last lookup; its nested ProgressLayoutBinding3 is built only when every
      // earlier check has passed.
      View topReservationAreaDomesticSegmentProgressbarLayout = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_domestic_segment_progressbar_layout);
      if (topReservationAreaDomesticSegmentProgressbarLayout == null) {
        id = R.id.top_reservation_area_domestic_segment_progressbar_layout;
        break missingId;
      }
      ProgressLayoutBinding3 _topReservationAreaDomesticSegmentProgressbarLayout = ProgressLayoutBinding3.bind(topReservationAreaDomesticSegmentProgressbarLayout);

      // The root is cast to LinearLayout only after all six children are resolved, so a wrong root
      // class surfaces as ClassCastException at this point.
      return new ReservationListDomesticSegmentBinding((LinearLayout) rootView,
          _domesticSegmentReservationCardLayout, reservationListCardHeader,
          _reservationListCardHeaderLayout, reservationListDomesticSegmentMostImportantActionTextView,
          reservationListDomesticSegmentTransitImageView,
          _topReservationAreaDomesticSegmentProgressbarLayout);
    }
    // Reached only through a break, so id names the single view that stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
