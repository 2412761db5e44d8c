/*
 * Holds typed references to the text views and layout groups of a bottom-sheet layout with a
 * LinearLayout root. Callers either inflate the layout or pass an existing view to bind, and both
 * paths end in bind. bind looks up seventeen required children in a fixed order and throws an
 * exception naming the first absent id. Once every lookup has succeeded, it casts the root, reuses
 * it as the container field, and hands all references to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TransitBottomSheetBinding implements ViewBinding {
  /**
   * The root LinearLayout; the container field refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transitAreaAirportAccessNavigation;

  @NonNull
  public final TextView transitAreaAirportMap;

  @NonNull
  public final TextView transitAreaAnotherPnrText;

  @NonNull
  public final LinearLayout transitAreaArrivalsHallArea;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View transitAreaBlankSpace;

  @NonNull
  public final TextView transitAreaBoardingGateTitle;

  @NonNull
  public final LinearLayout transitAreaButtonArea;

  @NonNull
  public final LinearLayout transitAreaCheckInArea;

  @NonNull
  public final TextView transitAreaCheckInAreaText;

  /**
   * Not found by id: bind assigns it the root after every lookup, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout transitAreaDelayAttentionArea;

  @NonNull
  public final TextView transitAreaHanedaAirportMap;

  @NonNull
  public final LinearLayout transitAreaMctLink;

  @NonNull
  public final LinearLayout transitAreaMctLinkAnotherPnr;

  /**
   * Typed as a LinearLayout rather than a Button. Its id uses a different prefix from the others,
   * and it is the last child bind looks up.
   */
  @NonNull
  public final LinearLayout transitBottomSheetCloseButton;

  @NonNull
  public final TextView transitAreaSecurityText;

  @NonNull
  public final TextView transitAreaTitle;

  @NonNull
  public final RelativeLayout transitAreaTitleArea;

  /**
   * Parameter order follows the field declarations, not bind's lookup order. container sits
   * between the check-in text and the delay-attention area, and the close control comes before the
   * security text. Arguments of the same type can be swapped without a compile error, so any
   * reordering must keep the call in bind in step.
   */
  private TransitBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView transitAreaAirportAccessNavigation, @NonNull TextView transitAreaAirportMap,
      @NonNull TextView transitAreaAnotherPnrText, @NonNull LinearLayout transitAreaArrivalsHallArea,
      @NonNull View transitAreaBlankSpace, @NonNull TextView transitAreaBoardingGateTitle,
      @NonNull LinearLayout transitAreaButtonArea, @NonNull LinearLayout transitAreaCheckInArea,
      @NonNull TextView transitAreaCheckInAreaText, @NonNull LinearLayout container,
      @NonNull LinearLayout transitAreaDelayAttentionArea, @NonNull TextView transitAreaHanedaAirportMap,
      @NonNull LinearLayout transitAreaMctLink, @NonNull LinearLayout transitAreaMctLinkAnotherPnr,
      @NonNull LinearLayout transitBottomSheetCloseButton, @NonNull TextView transitAreaSecurityText,
      @NonNull TextView transitAreaTitle, @NonNull RelativeLayout transitAreaTitleArea) {
    this.rootView = rootView;
    this.transitAreaAirportAccessNavigation = transitAreaAirportAccessNavigation;
    this.transitAreaAirportMap = transitAreaAirportMap;
    this.transitAreaAnotherPnrText = transitAreaAnotherPnrText;
    this.transitAreaArrivalsHallArea = transitAreaArrivalsHallArea;
    this.transitAreaBlankSpace = transitAreaBlankSpace;
    this.transitAreaBoardingGateTitle = transitAreaBoardingGateTitle;
    this.transitAreaButtonArea = transitAreaButtonArea;
    this.transitAreaCheckInArea = transitAreaCheckInArea;
    this.transitAreaCheckInAreaText = transitAreaCheckInAreaText;
    this.container = container;
    this.transitAreaDelayAttentionArea = transitAreaDelayAttentionArea;
    this.transitAreaHanedaAirportMap = transitAreaHanedaAirportMap;
    this.transitAreaMctLink = transitAreaMctLink;
    this.transitAreaMctLinkAnotherPnr = transitAreaMctLinkAnotherPnr;
    this.transitBottomSheetCloseButton = transitBottomSheetCloseButton;
    this.transitAreaSecurityText = transitAreaSecurityText;
    this.transitAreaTitle = transitAreaTitle;
    this.transitAreaTitleArea = transitAreaTitleArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the sheet is created detached and its root
    // layout parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the sheet's own root, which bind requires to
    // be a LinearLayout. parent.addView then attaches it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.transit_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in alphabetical order of their names, so the first absent one in that
      // order is the one reported. Example: with both transit_area_mct_link and transit_area_title
      // missing, the message names transit_area_mct_link.
      id = R.id.transit_area_airport_access_navigation;
      TextView transitAreaAirportAccessNavigation = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaAirportAccessNavigation == null) {
        break missingId;
      }

      id = R.id.transit_area_airport_map;
      TextView transitAreaAirportMap = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaAirportMap == null) {
        break missingId;
      }

      id = R.id.transit_area_another_pnr_text;
      TextView transitAreaAnotherPnrText = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaAnotherPnrText == null) {
        break missingId;
      }

      id = R.id.transit_area_arrivals_hall_area;
      LinearLayout transitAreaArrivalsHallArea = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaArrivalsHallArea == null) {
        break missingId;
      }

      id = R.id.transit_area_blank_space;
      View transitAreaBlankSpace = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaBlankSpace == null) {
        break missingId;
      }

      id = R.id.transit_area_boarding_gate_title;
      TextView transitAreaBoardingGateTitle = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaBoardingGateTitle == null) {
        break missingId;
      }

      id = R.id.transit_area_button_area;
      LinearLayout transitAreaButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaButtonArea == null) {
        break missingId;
      }

      id = R.id.transit_area_check_in_area;
      LinearLayout transitAreaCheckInArea = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaCheckInArea == null) {
        break missingId;
      }

      id = R.id.transit_area_check_in_area_text;
      TextView transitAreaCheckInAreaText = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaCheckInAreaText == null) {
        break missingId;
      }

      // Because the delay-attention area is looked up here, a layout lacking it cannot be bound
      // even if that area is never shown.
      id = R.id.transit_area_delay_attention_area;
      LinearLayout transitAreaDelayAttentionArea = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaDelayAttentionArea == null) {
        break missingId;
      }

      id = R.id.transit_area_haneda_airport_map;
      TextView transitAreaHanedaAirportMap = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaHanedaAirportMap == null) {
        break missingId;
      }

      id = R.id.transit_area_mct_link;
      LinearLayout transitAreaMctLink = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaMctLink == null) {
        break missingId;
      }

      id = R.id.transit_area_mct_link_another_pnr;
      LinearLayout transitAreaMctLinkAnotherPnr = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaMctLinkAnotherPnr == null) {
        break missingId;
      }

      id = R.id.transit_area_security_text;
      TextView transitAreaSecurityText = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaSecurityText == null) {
        break missingId;
      }

      id = R.id.transit_area_title;
      TextView transitAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaTitle == null) {
        break missingId;
      }

      id = R.id.transit_area_title_area;
      RelativeLayout transitAreaTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (transitAreaTitleArea == null) {
        break missingId;
      }

      // The close control is checked last; if it alone is missing, all sixteen other lookups have
      // already succeeded before the exception.
      id = R.id.transit_bottom_sheet_close_button;
      LinearLayout transitBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (transitBottomSheetCloseButton == null) {
        break missingId;
      }

      // This cast comes after all lookups, so a root of another class passes every missing-view
      // check and then throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      // The second cast repeats the one above on the same object, so rootView and container end up
      // identical.
      return new TransitBottomSheetBinding((LinearLayout) rootView, transitAreaAirportAccessNavigation,
          transitAreaAirportMap, transitAreaAnotherPnrText, transitAreaArrivalsHallArea, transitAreaBlankSpace, transitAreaBoardingGateTitle, transitAreaButtonArea,
          transitAreaCheckInArea, transitAreaCheckInAreaText, container, transitAreaDelayAttentionArea, transitAreaHanedaAirportMap, transitAreaMctLink,
          transitAreaMctLinkAnotherPnr, transitBottomSheetCloseButton, transitAreaSecurityText, transitAreaTitle, transitAreaTitleArea);
    }
    // id holds the last value assigned before the break, which is always the id whose lookup
    // returned null, since each assignment is checked right after it.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, for example ending in
    // id/transit_bottom_sheet_close_button when that view is the one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
