/*
 * Gives typed, final-field access to the fourteen child views of an inflated flight_info_layout,
 * so callers avoid repeated id lookups. inflate builds the view tree and hands its root to bind.
 * bind looks each child up by id in a fixed order and calls the private constructor only once all
 * of them are found. A missing child stops the lookups at that point and throws a
 * NullPointerException naming the id. An instance holds no state besides these view references,
 * and getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.flight_info_layout, the flight details of a domestic reservation card.
 */
public final class FlightInfoLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view that was passed to bind, never the
   * parent given to inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow the order in which bind looks them up, and the constructor takes them in that
   * same order; adding a view means touching the field list, the constructor parameters and bind
   * together.
   */
  @NonNull
  public final LinearLayout topReservationAreaDomesticSegmentInfoAreaLayout;

  @NonNull
  public final TextView lastUpdatedTimeAsteriskTextView;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentUpdatingTextView;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentUpdateReservationTextView;

  @NonNull
  public final LinearLayout topReservationAreaDomesticSegmentUpdateArea;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentDepartureTerminalTextView;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentAccessNavLinkTextView;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentDepartureGateTextView;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentSecurityGateTextView;

  @NonNull
  public final LinearLayout topReservationAreaDomesticSegmentSecurityGateArea;

  /**
   * Declared as ImageView, so if the view under this id is not an ImageView, bind's typed local
   * throws ClassCastException instead of taking the missing-id path; every other field carries the
   * same check for its own class.
   */
  @NonNull
  public final ImageView topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentSeatNumberTextView;

  @NonNull
  public final LinearLayout topReservationAreaDomesticSegmentSecurityClosingLayout;

  @NonNull
  public final TextView topReservationAreaDomesticSegmentSecurityClosingCountTextView;

  private FlightInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topReservationAreaDomesticSegmentInfoAreaLayout, @NonNull TextView lastUpdatedTimeAsteriskTextView, @NonNull TextView topReservationAreaDomesticSegmentUpdatingTextView, @NonNull TextView topReservationAreaDomesticSegmentUpdateReservationTextView, @NonNull LinearLayout topReservationAreaDomesticSegmentUpdateArea, @NonNull TextView topReservationAreaDomesticSegmentDepartureTerminalTextView, @NonNull TextView topReservationAreaDomesticSegmentAccessNavLinkTextView, @NonNull TextView topReservationAreaDomesticSegmentDepartureGateTextView, @NonNull TextView topReservationAreaDomesticSegmentSecurityGateTextView, @NonNull LinearLayout topReservationAreaDomesticSegmentSecurityGateArea, @NonNull ImageView topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView, @NonNull TextView topReservationAreaDomesticSegmentSeatNumberTextView, @NonNull LinearLayout topReservationAreaDomesticSegmentSecurityClosingLayout, @NonNull TextView topReservationAreaDomesticSegmentSecurityClosingCountTextView) {
    this.rootView = rootView;
    this.topReservationAreaDomesticSegmentInfoAreaLayout = topReservationAreaDomesticSegmentInfoAreaLayout;
    this.lastUpdatedTimeAsteriskTextView = lastUpdatedTimeAsteriskTextView;
    this.topReservationAreaDomesticSegmentUpdatingTextView = topReservationAreaDomesticSegmentUpdatingTextView;
    this.topReservationAreaDomesticSegmentUpdateReservationTextView = topReservationAreaDomesticSegmentUpdateReservationTextView;
    this.topReservationAreaDomesticSegmentUpdateArea = topReservationAreaDomesticSegmentUpdateArea;
    this.topReservationAreaDomesticSegmentDepartureTerminalTextView = topReservationAreaDomesticSegmentDepartureTerminalTextView;
    this.topReservationAreaDomesticSegmentAccessNavLinkTextView = topReservationAreaDomesticSegmentAccessNavLinkTextView;
    this.topReservationAreaDomesticSegmentDepartureGateTextView = topReservationAreaDomesticSegmentDepartureGateTextView;
    this.topReservationAreaDomesticSegmentSecurityGateTextView = topReservationAreaDomesticSegmentSecurityGateTextView;
    this.topReservationAreaDomesticSegmentSecurityGateArea = topReservationAreaDomesticSegmentSecurityGateArea;
    this.topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView = topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView;
    this.topReservationAreaDomesticSegmentSeatNumberTextView = topReservationAreaDomesticSegmentSeatNumberTextView;
    this.topReservationAreaDomesticSegmentSecurityClosingLayout = topReservationAreaDomesticSegmentSecurityClosingLayout;
    this.topReservationAreaDomesticSegmentSecurityClosingCountTextView = topReservationAreaDomesticSegmentSecurityClosingCountTextView;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use the root
   * as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that the inflater returns the layout's own root rather
   * than parent, while parent still supplies suitable layout params; the root is added by hand
   * only when attachToParent is true, and bind receives the layout root in both cases.
   */
  @NonNull
  public static FlightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flight_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of flight_info_layout. Each step stores the id in id before the
   * lookup, so when a lookup returns null and the break leaves the labeled block, id still names
   * the missing view; the later lookups are skipped, so only the first missing view is reported.
   */
  @NonNull
  public static FlightInfoLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and reaches the
    // error path after the block.
    int id;
    missingId: {
      id = R.id.top_reservation_area_domestic_segment_info_area_layout;
      LinearLayout topReservationAreaDomesticSegmentInfoAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentInfoAreaLayout == null) {
        break missingId;
      }
      id = R.id.last_updated_time_asterisk_text_view;
      TextView lastUpdatedTimeAsteriskTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTimeAsteriskTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_updating_text_view;
      TextView topReservationAreaDomesticSegmentUpdatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentUpdatingTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_update_reservation_text_view;
      TextView topReservationAreaDomesticSegmentUpdateReservationTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentUpdateReservationTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_update_area;
      LinearLayout topReservationAreaDomesticSegmentUpdateArea = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentUpdateArea == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_departure_terminal_text_view;
      TextView topReservationAreaDomesticSegmentDepartureTerminalTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentDepartureTerminalTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_access_nav_link_text_view;
      TextView topReservationAreaDomesticSegmentAccessNavLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentAccessNavLinkTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_departure_gate_text_view;
      TextView topReservationAreaDomesticSegmentDepartureGateTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentDepartureGateTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_security_gate_text_view;
      TextView topReservationAreaDomesticSegmentSecurityGateTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentSecurityGateTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_security_gate_area;
      LinearLayout topReservationAreaDomesticSegmentSecurityGateArea = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentSecurityGateArea == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_security_gate_link_chevron_image_view;
      ImageView topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView == null) {
        break missingId;
      }
      // Example: if the layout has no seat number view, the first eleven lookups succeed, this one
      // returns null, and the break leaves id at
      // R.id.top_reservation_area_domestic_segment_seat_number_text_view for the message.
      id = R.id.top_reservation_area_domestic_segment_seat_number_text_view;
      TextView topReservationAreaDomesticSegmentSeatNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentSeatNumberTextView == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_security_closing_layout;
      LinearLayout topReservationAreaDomesticSegmentSecurityClosingLayout = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentSecurityClosingLayout == null) {
        break missingId;
      }
      id = R.id.top_reservation_area_domestic_segment_security_closing_count_text_view;
      TextView topReservationAreaDomesticSegmentSecurityClosingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaDomesticSegmentSecurityClosingCountTextView == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups succeed. rootView is cast here, after the lookups,
      // so a root of the wrong class passes every lookup before failing with ClassCastException.
      return new FlightInfoLayoutBinding((LinearLayout) rootView, topReservationAreaDomesticSegmentInfoAreaLayout, lastUpdatedTimeAsteriskTextView, topReservationAreaDomesticSegmentUpdatingTextView, topReservationAreaDomesticSegmentUpdateReservationTextView, topReservationAreaDomesticSegmentUpdateArea, topReservationAreaDomesticSegmentDepartureTerminalTextView, topReservationAreaDomesticSegmentAccessNavLinkTextView, topReservationAreaDomesticSegmentDepartureGateTextView, topReservationAreaDomesticSegmentSecurityGateTextView, topReservationAreaDomesticSegmentSecurityGateArea, topReservationAreaDomesticSegmentSecurityGateLinkChevronImageView, topReservationAreaDomesticSegmentSeatNumberTextView, topReservationAreaDomesticSegmentSecurityClosingLayout, topReservationAreaDomesticSegmentSecurityClosingCountTextView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so the message ends in a readable name such as id/last_updated_time_asterisk_text_view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
