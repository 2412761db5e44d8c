/*
 * Holds typed references for a domestic segment reservation card rooted in a RelativeLayout. It
 * mixes plain views with four included sub-layouts exposed through their own binding classes.
 * inflate inflates detached, adds to parent only when asked, and then binds. bind walks fourteen
 * ids in a fixed order, binding each include immediately after locating it. It either returns a
 * complete instance or throws a NullPointerException naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopReservationDomesticSegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopReservationAreaDomesticSegmentBinding domesticSegmentReservationCardLayout;

  /**
   * Looked up directly from the root, separately from the card include whose id it extends.
   */
  @NonNull
  public final LinearLayout domesticSegmentReservationCardLayoutBlankLayout;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup; the card bottom
   * background view works the same way.
   */
  @NonNull
  public final View topReservationAreaDomesticSegmentBaseCard;

  @NonNull
  public final RelativeLayout topReservationAreaDomesticSegmentCardAndCardholderLayout;

  @NonNull
  public final View topReservationAreaDomesticSegmentCardBottomBackgroundView;

  /**
   * The delete control is a LinearLayout rather than a Button, so any click handling is set on the
   * layout.
   */
  @NonNull
  public final LinearLayout topReservationAreaDomesticSegmentDeleteButton;

  @NonNull
  public final ImageView topReservationAreaDomesticSegmentDetailsBackground;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentDetailsText;

  @NonNull
  public final LinearLayout topReservationAreaDomesticSegmentLayout;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentMostImportantActionTextView;

  /**
   * Built by ProgressLayoutBinding2.bind from the include root. Like the other nested bindings, it
   * is created before any later ids are checked.
   */
  @NonNull
  public final ProgressLayoutBinding2 topReservationAreaDomesticSegmentProgressbarLayout;

  @NonNull
  public final TopReservationAreaBinding3 topReservationAreaDomesticSegmentThreeButtonLayout;

  @NonNull
  public final ImageView topReservationAreaDomesticSegmentTransitImageView;

  @NonNull
  public final FlightInfoLayoutBinding topReservationAreaFlightInfoLayout;

  /**
   * Takes fifteen parameters, many sharing the View, LinearLayout, TextView or ImageView types, so
   * bind must pass them in exactly this order. Swapping two same-typed views compiles but wires
   * the wrong widget.
   */
  private TopReservationDomesticSegmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TopReservationAreaDomesticSegmentBinding domesticSegmentReservationCardLayout,
      @NonNull LinearLayout domesticSegmentReservationCardLayoutBlankLayout,
      @NonNull View topReservationAreaDomesticSegmentBaseCard,
      @NonNull RelativeLayout topReservationAreaDomesticSegmentCardAndCardholderLayout,
      @NonNull View topReservationAreaDomesticSegmentCardBottomBackgroundView,
      @NonNull LinearLayout topReservationAreaDomesticSegmentDeleteButton,
      @NonNull ImageView topReservationAreaDomesticSegmentDetailsBackground,
      @NonNull TextView topReservationAreaDomesticSegmentDetailsText,
      @NonNull LinearLayout topReservationAreaDomesticSegmentLayout,
      @NonNull TextView topReservationAreaDomesticSegmentMostImportantActionTextView,
      @NonNull ProgressLayoutBinding2 topReservationAreaDomesticSegmentProgressbarLayout,
      @NonNull TopReservationAreaBinding3 topReservationAreaDomesticSegmentThreeButtonLayout,
      @NonNull ImageView topReservationAreaDomesticSegmentTransitImageView,
      @NonNull FlightInfoLayoutBinding topReservationAreaFlightInfoLayout) {
    this.rootView = rootView;
    this.domesticSegmentReservationCardLayout = domesticSegmentReservationCardLayout;
    this.domesticSegmentReservationCardLayoutBlankLayout = domesticSegmentReservationCardLayoutBlankLayout;
    this.topReservationAreaDomesticSegmentBaseCard = topReservationAreaDomesticSegmentBaseCard;
    this.topReservationAreaDomesticSegmentCardAndCardholderLayout = topReservationAreaDomesticSegmentCardAndCardholderLayout;
    this.topReservationAreaDomesticSegmentCardBottomBackgroundView = topReservationAreaDomesticSegmentCardBottomBackgroundView;
    this.topReservationAreaDomesticSegmentDeleteButton = topReservationAreaDomesticSegmentDeleteButton;
    this.topReservationAreaDomesticSegmentDetailsBackground = topReservationAreaDomesticSegmentDetailsBackground;
    this.topReservationAreaDomesticSegmentDetailsText = topReservationAreaDomesticSegmentDetailsText;
    this.topReservationAreaDomesticSegmentLayout = topReservationAreaDomesticSegmentLayout;
    this.topReservationAreaDomesticSegmentMostImportantActionTextView = topReservationAreaDomesticSegmentMostImportantActionTextView;
    this.topReservationAreaDomesticSegmentProgressbarLayout = topReservationAreaDomesticSegmentProgressbarLayout;
    this.topReservationAreaDomesticSegmentThreeButtonLayout = topReservationAreaDomesticSegmentThreeButtonLayout;
    this.topReservationAreaDomesticSegmentTransitImageView = topReservationAreaDomesticSegmentTransitImageView;
    this.topReservationAreaFlightInfoLayout = topReservationAreaFlightInfoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopReservationDomesticSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added manually only if requested, so bind always
    // receives the layout's own RelativeLayout root rather than parent.
    View root = inflater.inflate(R.layout.top_reservation_area_domestic_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives root, not parent, so the lookups search only this layout's own children.
    return bind(root);
  }

  @NonNull
  public static TopReservationDomesticSegmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups follow constructor order. The first null breaks out with id still naming that view,
    // so the throw below reports it and the remaining ids are left unchecked.
    missingId: {
      id = R.id.domestic_segment_reservation_card_layout;
      // The include is fetched as a plain View and checked only for presence; its typed children
      // come from the nested bind on the following line.
      View domesticSegmentReservationCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (domesticSegmentReservationCardLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the exception propagates from here and none of the later ids
      // are examined.
      TopReservationAreaDomesticSegmentBinding binding_domesticSegmentReservationCardLayout = TopReservationAreaDomesticSegmentBinding.bind(domesticSegmentReservationCardLayout);

      id = R.id.domestic_segment_reservation_card_layout_blank_layout;
      LinearLayout domesticSegmentReservationCardLayoutBlankLayout = ViewBindings.findChildViewById(rootView, id);
      if (domesticSegmentReservationCardLayoutBlankLayout == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_base_card;
      // A plain View lookup, so only presence is checked, not the view class.
      View topReservationAreaDomesticSegmentBaseCard = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentBaseCard == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_card_and_cardholder_layout;
      RelativeLayout topReservationAreaDomesticSegmentCardAndCardholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentCardAndCardholderLayout == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_card_bottom_background_view;
      View topReservationAreaDomesticSegmentCardBottomBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentCardBottomBackgroundView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_delete_button;
      LinearLayout topReservationAreaDomesticSegmentDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentDeleteButton == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_details_background;
      ImageView topReservationAreaDomesticSegmentDetailsBackground = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentDetailsBackground == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_details_text;
      TextView topReservationAreaDomesticSegmentDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentDetailsText == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_layout;
      LinearLayout topReservationAreaDomesticSegmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentLayout == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_domestic_segment_most_important_action_text_view;
      TextView topReservationAreaDomesticSegmentMostImportantActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentMostImportantActionTextView == null) {
        break missingId;
      }

      // The second include repeats the steps used for the card layout above: a presence check on
      // the include root, then a nested bind.
      id = R.id.top_reservation_area_domestic_segment_progressbar_layout;
      View topReservationAreaDomesticSegmentProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentProgressbarLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the exception comes from ProgressLayoutBinding2 with its own
      // message rather than this method's.
      ProgressLayoutBinding2 binding_topReservationAreaDomesticSegmentProgressbarLayout = ProgressLayoutBinding2.bind(topReservationAreaDomesticSegmentProgressbarLayout);

      id = R.id.top_reservation_area_domestic_segment_three_button_layout;
      View topReservationAreaDomesticSegmentThreeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentThreeButtonLayout == null) {
        break missingId;
      }
      // The three-button include is bound by TopReservationAreaBinding3.bind; a failure there
      // stops binding before the transit image and flight info lookups.
      TopReservationAreaBinding3 binding_topReservationAreaDomesticSegmentThreeButtonLayout = TopReservationAreaBinding3.bind(topReservationAreaDomesticSegmentThreeButtonLayout);

      id = R.id.top_reservation_area_domestic_segment_transit_image_view;
      ImageView topReservationAreaDomesticSegmentTransitImageView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentTransitImageView == null) {
        break missingId;
      }

      // This is the final include and the final lookup; once its nested binding is built, every
      // value the constructor needs is available.
      id = R.id.top_reservation_area_flight_info_layout;
      View topReservationAreaFlightInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaFlightInfoLayout == null) {
        break missingId;
      }
      FlightInfoLayoutBinding binding_topReservationAreaFlightInfoLayout = FlightInfoLayoutBinding.bind(topReservationAreaFlightInfoLayout);

      // The root is cast to RelativeLayout only here, after the fourteen lookups, so a different
      // root type raises ClassCastException instead of the missing-view message.
      return new TopReservationDomesticSegmentBinding((RelativeLayout) rootView,
          binding_domesticSegmentReservationCardLayout,
          domesticSegmentReservationCardLayoutBlankLayout,
          topReservationAreaDomesticSegmentBaseCard,
          topReservationAreaDomesticSegmentCardAndCardholderLayout,
          topReservationAreaDomesticSegmentCardBottomBackgroundView,
          topReservationAreaDomesticSegmentDeleteButton,
          topReservationAreaDomesticSegmentDetailsBackground,
          topReservationAreaDomesticSegmentDetailsText, topReservationAreaDomesticSegmentLayout,
          topReservationAreaDomesticSegmentMostImportantActionTextView,
          binding_topReservationAreaDomesticSegmentProgressbarLayout,
          binding_topReservationAreaDomesticSegmentThreeButtonLayout,
          topReservationAreaDomesticSegmentTransitImageView,
          binding_topReservationAreaFlightInfoLayout);
    }
    // Shared exit for every break above; getResourceName converts the id of the failed lookup into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
