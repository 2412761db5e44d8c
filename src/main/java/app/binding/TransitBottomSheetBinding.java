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

/**
 * Typed references to the views of the transit_bottom_sheet layout. Every field is non-null once
 * construction succeeds, because bind throws instead of passing a missing view through.
 */
public final class TransitBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView airportAccessNavigation;

  @NonNull
  public final TextView airportMap;

  @NonNull
  public final TextView anotherPnrText;

  @NonNull
  public final LinearLayout arrivalsHallArea;

  @NonNull
  public final View blankSpace;

  @NonNull
  public final TextView boardingGateTitle;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final LinearLayout checkInArea;

  @NonNull
  public final TextView checkInAreaText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout delayAttentionArea;

  @NonNull
  public final TextView haneda_airportMap;

  @NonNull
  public final LinearLayout mctLink;

  @NonNull
  public final LinearLayout mctLinkAnotherPnr;

  @NonNull
  public final LinearLayout bottomSheetCloseButton;

  @NonNull
  public final TextView securityText;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleArea;

  private TransitBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView airportAccessNavigation, @NonNull TextView airportMap,
      @NonNull TextView anotherPnrText, @NonNull LinearLayout arrivalsHallArea,
      @NonNull View blankSpace, @NonNull TextView boardingGateTitle,
      @NonNull LinearLayout buttonArea, @NonNull LinearLayout checkInArea,
      @NonNull TextView checkInAreaText, @NonNull LinearLayout container,
      @NonNull LinearLayout delayAttentionArea, @NonNull TextView haneda_airportMap,
      @NonNull LinearLayout mctLink, @NonNull LinearLayout mctLinkAnotherPnr,
      @NonNull LinearLayout bottomSheetCloseButton, @NonNull TextView securityText,
      @NonNull TextView title, @NonNull RelativeLayout titleArea) {
    this.rootView = rootView;
    this.airportAccessNavigation = airportAccessNavigation;
    this.airportMap = airportMap;
    this.anotherPnrText = anotherPnrText;
    this.arrivalsHallArea = arrivalsHallArea;
    this.blankSpace = blankSpace;
    this.boardingGateTitle = boardingGateTitle;
    this.buttonArea = buttonArea;
    this.checkInArea = checkInArea;
    this.checkInAreaText = checkInAreaText;
    this.container = container;
    this.delayAttentionArea = delayAttentionArea;
    this.haneda_airportMap = haneda_airportMap;
    this.mctLink = mctLink;
    this.mctLinkAnotherPnr = mctLinkAnotherPnr;
    this.bottomSheetCloseButton = bottomSheetCloseButton;
    this.securityText = securityText;
    this.title = title;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate would otherwise return the parent instead
    // of the new root, and bind would then search the wrong tree. The parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.transit_bottom_sheet, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. id must be
      // assigned before each check so the message names the right view.
      id = R.id.transit_area_airport_access_navigation;
      // findChildViewById searches only below the root, and its result is cast to the declared
      // type. A view with this id but another class fails with ClassCastException rather than the
      // missing-view error.
      TextView airportAccessNavigation = ViewBindings.findChildViewById(rootView, id);
      if (airportAccessNavigation == null) {
        break missingId;
      }

      id = R.id.transit_area_airport_map;
      TextView airportMap = ViewBindings.findChildViewById(rootView, id);
      if (airportMap == null) {
        break missingId;
      }

      id = R.id.transit_area_another_pnr_text;
      TextView anotherPnrText = ViewBindings.findChildViewById(rootView, id);
      if (anotherPnrText == null) {
        break missingId;
      }

      id = R.id.transit_area_arrivals_hall_area;
      LinearLayout arrivalsHallArea = ViewBindings.findChildViewById(rootView, id);
      if (arrivalsHallArea == null) {
        break missingId;
      }

      id = R.id.transit_area_blank_space;
      View blankSpace = ViewBindings.findChildViewById(rootView, id);
      if (blankSpace == null) {
        break missingId;
      }

      id = R.id.transit_area_boarding_gate_title;
      TextView boardingGateTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingGateTitle == null) {
        break missingId;
      }

      id = R.id.transit_area_button_area;
      LinearLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.transit_area_check_in_area;
      LinearLayout checkInArea = ViewBindings.findChildViewById(rootView, id);
      if (checkInArea == null) {
        break missingId;
      }

      id = R.id.transit_area_check_in_area_text;
      TextView checkInAreaText = ViewBindings.findChildViewById(rootView, id);
      if (checkInAreaText == null) {
        break missingId;
      }

      id = R.id.transit_area_delay_attention_area;
      LinearLayout delayAttentionArea = ViewBindings.findChildViewById(rootView, id);
      if (delayAttentionArea == null) {
        break missingId;
      }

      id = R.id.transit_area_haneda_airport_map;
      TextView haneda_airportMap = ViewBindings.findChildViewById(rootView, id);
      if (haneda_airportMap == null) {
        break missingId;
      }

      id = R.id.transit_area_mct_link;
      LinearLayout mctLink = ViewBindings.findChildViewById(rootView, id);
      if (mctLink == null) {
        break missingId;
      }

      id = R.id.transit_area_mct_link_another_pnr;
      LinearLayout mctLinkAnotherPnr = ViewBindings.findChildViewById(rootView, id);
      if (mctLinkAnotherPnr == null) {
        break missingId;
      }

      id = R.id.transit_area_security_text;
      TextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      id = R.id.transit_area_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transit_area_title_area;
      RelativeLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The close button uses a different id prefix but is required like the rest.
      id = R.id.transit_bottom_sheet_close_button;
      LinearLayout bottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCloseButton == null) {
        break missingId;
      }

      // container is the root itself rather than a child lookup, so it can never be missing. A
      // root that is not a LinearLayout throws ClassCastException here. container and rootView
      // then refer to the same object.
      LinearLayout container = (LinearLayout) rootView;

      return new TransitBottomSheetBinding((LinearLayout) rootView, airportAccessNavigation,
          airportMap, anotherPnrText, arrivalsHallArea, blankSpace, boardingGateTitle, buttonArea,
          checkInArea, checkInAreaText, container, delayAttentionArea, haneda_airportMap, mctLink,
          mctLinkAnotherPnr, bottomSheetCloseButton, securityText, title, titleArea);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; callers get this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
