/*
 * Holds direct references to the 18 child views of the R.layout.forced_update layout, whose root
 * is a ConstraintLayout. Callers either inflate the layout through inflate, which can attach it to
 * a parent, or pass an existing tree to bind. Both paths look up every child by id in a fixed
 * order and build the binding through the private constructor. If any id is absent, bind throws a
 * NullPointerException naming the first one missing, so no partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The fields are final and public, and are assigned once from the views found in a single tree.
 * Rebinding a different tree means creating a new instance through bind or inflate.
 */
public final class ForcedUpdateBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind fills it with the root view itself after
   * casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forcedUpdateBoardingPassListTextView;

  @NonNull
  public final TextView forcedUpdateBottomDescriptionFromApiTextView;

  @NonNull
  public final TextView forcedUpdateDomesticFlightStatusTextView;

  /**
   * Filled from the view with id forced_update_domestic_online_checkin_text_view. The field name
   * and the id differ, so search the layout by the id when tracing this view.
   */
  @NonNull
  public final TextView forcedUpdateDomesticGaldeVanTextView;

  @NonNull
  public final TextView forcedUpdateDomesticSearchReservationTextView;

  @NonNull
  public final TextView forcedUpdateDomesticWifiTextView;

  @NonNull
  public final TextView forcedUpdateEBookTextView;

  @NonNull
  public final TextView forcedUpdateInternationalFlightStatusTextView;

  /**
   * Filled from the view with id forced_update_international_online_checkin_text_view. As with the
   * domestic field, the field name and the id differ.
   */
  @NonNull
  public final TextView forcedUpdateInternationalGaldeVanTextView;

  @NonNull
  public final TextView forcedUpdateInternationalSearchReservationTextView;

  @NonNull
  public final TextView forcedUpdateInternationalWifiTextView;

  @NonNull
  public final TextView forcedUpdateMessageFromApiTextView;

  @NonNull
  public final TextView forcedUpdateNotificationsTextView;

  @NonNull
  public final TextView forcedUpdateTitleFromApiTextView;

  @NonNull
  public final TextView forcedUpdateTopDescriptionFromApiTextView;

  @NonNull
  public final Button forcedUpdateUpdateButton;

  @NonNull
  public final TextView forcedUpdateUserOsVersionFromApiTextView;

  @NonNull
  public final LinearLayout functionAreaLayout;

  /**
   * Private, so instances come only from bind. Seventeen of the parameters are TextViews, so two
   * swapped arguments in bind's call would compile silently and cross-wire the fields. The call
   * order must stay aligned with this list.
   */
  private ForcedUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forcedUpdateBoardingPassListTextView,
      @NonNull TextView forcedUpdateBottomDescriptionFromApiTextView,
      @NonNull TextView forcedUpdateDomesticFlightStatusTextView,
      @NonNull TextView forcedUpdateDomesticGaldeVanTextView,
      @NonNull TextView forcedUpdateDomesticSearchReservationTextView,
      @NonNull TextView forcedUpdateDomesticWifiTextView,
      @NonNull TextView forcedUpdateEBookTextView,
      @NonNull TextView forcedUpdateInternationalFlightStatusTextView,
      @NonNull TextView forcedUpdateInternationalGaldeVanTextView,
      @NonNull TextView forcedUpdateInternationalSearchReservationTextView,
      @NonNull TextView forcedUpdateInternationalWifiTextView,
      @NonNull TextView forcedUpdateMessageFromApiTextView,
      @NonNull TextView forcedUpdateNotificationsTextView,
      @NonNull TextView forcedUpdateTitleFromApiTextView,
      @NonNull TextView forcedUpdateTopDescriptionFromApiTextView,
      @NonNull Button forcedUpdateUpdateButton,
      @NonNull TextView forcedUpdateUserOsVersionFromApiTextView,
      @NonNull LinearLayout functionAreaLayout) {
    this.rootView = rootView;
    this.forcedUpdateBoardingPassListTextView = forcedUpdateBoardingPassListTextView;
    this.forcedUpdateBottomDescriptionFromApiTextView = forcedUpdateBottomDescriptionFromApiTextView;
    this.forcedUpdateDomesticFlightStatusTextView = forcedUpdateDomesticFlightStatusTextView;
    this.forcedUpdateDomesticGaldeVanTextView = forcedUpdateDomesticGaldeVanTextView;
    this.forcedUpdateDomesticSearchReservationTextView = forcedUpdateDomesticSearchReservationTextView;
    this.forcedUpdateDomesticWifiTextView = forcedUpdateDomesticWifiTextView;
    this.forcedUpdateEBookTextView = forcedUpdateEBookTextView;
    this.forcedUpdateInternationalFlightStatusTextView = forcedUpdateInternationalFlightStatusTextView;
    this.forcedUpdateInternationalGaldeVanTextView = forcedUpdateInternationalGaldeVanTextView;
    this.forcedUpdateInternationalSearchReservationTextView = forcedUpdateInternationalSearchReservationTextView;
    this.forcedUpdateInternationalWifiTextView = forcedUpdateInternationalWifiTextView;
    this.forcedUpdateMessageFromApiTextView = forcedUpdateMessageFromApiTextView;
    this.forcedUpdateNotificationsTextView = forcedUpdateNotificationsTextView;
    this.forcedUpdateTitleFromApiTextView = forcedUpdateTitleFromApiTextView;
    this.forcedUpdateTopDescriptionFromApiTextView = forcedUpdateTopDescriptionFromApiTextView;
    this.forcedUpdateUpdateButton = forcedUpdateUpdateButton;
    this.forcedUpdateUserOsVersionFromApiTextView = forcedUpdateUserOsVersionFromApiTextView;
    this.functionAreaLayout = functionAreaLayout;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, typed narrowly so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With no parent, layout_* attributes on the root
   * element are ignored, because the inflater has no parent to create layout params from.
   */
  @NonNull
  public static ForcedUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added to it directly. When
   * attachToParent is false, parent only supplies the root's layout params.
   */
  @NonNull
  public static ForcedUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and returning the parent, so bind always gets the
    // forced_update root itself. The attach, when asked for, happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.forced_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a ConstraintLayout containing all 18 ids. It
   * returns a complete binding or throws, never null.
   */
  @NonNull
  public static ForcedUpdateBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in "id".
    int id;
    // Only the return at the end of this block produces a result. Any break skips it and falls
    // through to the throw. Lookups stop at the first missing id in the listed order, so that id
    // is the one reported even when later ones are also absent.
    missingId: {
      id = R.id.forced_update_boarding_pass_list_text_view;
      // The variable's declared type fixes what is expected. A view with this id of another class
      // causes a ClassCastException on assignment, not the missing-id message.
      TextView forcedUpdateBoardingPassListTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateBoardingPassListTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_bottom_description_from_api_text_view;
      TextView forcedUpdateBottomDescriptionFromApiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateBottomDescriptionFromApiTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_domestic_flight_status_text_view;
      TextView forcedUpdateDomesticFlightStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateDomesticFlightStatusTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_domestic_online_checkin_text_view;
      TextView forcedUpdateDomesticGaldeVanTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateDomesticGaldeVanTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_domestic_search_reservation_text_view;
      TextView forcedUpdateDomesticSearchReservationTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateDomesticSearchReservationTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_domestic_wifi_text_view;
      TextView forcedUpdateDomesticWifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateDomesticWifiTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_e_book_text_view;
      TextView forcedUpdateEBookTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateEBookTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_international_flight_status_text_view;
      TextView forcedUpdateInternationalFlightStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateInternationalFlightStatusTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_international_online_checkin_text_view;
      TextView forcedUpdateInternationalGaldeVanTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateInternationalGaldeVanTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_international_search_reservation_text_view;
      TextView forcedUpdateInternationalSearchReservationTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateInternationalSearchReservationTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_international_wifi_text_view;
      TextView forcedUpdateInternationalWifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateInternationalWifiTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_message_from_api_text_view;
      TextView forcedUpdateMessageFromApiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateMessageFromApiTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_notifications_text_view;
      TextView forcedUpdateNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_title_from_api_text_view;
      TextView forcedUpdateTitleFromApiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateTitleFromApiTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_top_description_from_api_text_view;
      TextView forcedUpdateTopDescriptionFromApiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateTopDescriptionFromApiTextView == null) {
        break missingId;
      }

      id = R.id.forced_update_update_button;
      Button forcedUpdateUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateUpdateButton == null) {
        break missingId;
      }

      id = R.id.forced_update_user_os_version_from_api_text_view;
      TextView forcedUpdateUserOsVersionFromApiTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedUpdateUserOsVersionFromApiTextView == null) {
        break missingId;
      }

      id = R.id.function_area_layout;
      LinearLayout functionAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionAreaLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a ConstraintLayout
      // therefore fails here with a ClassCastException, never with the missing-id report.
      return new ForcedUpdateBinding((ConstraintLayout) rootView,
          forcedUpdateBoardingPassListTextView, forcedUpdateBottomDescriptionFromApiTextView,
          forcedUpdateDomesticFlightStatusTextView, forcedUpdateDomesticGaldeVanTextView,
          forcedUpdateDomesticSearchReservationTextView, forcedUpdateDomesticWifiTextView,
          forcedUpdateEBookTextView, forcedUpdateInternationalFlightStatusTextView,
          forcedUpdateInternationalGaldeVanTextView,
          forcedUpdateInternationalSearchReservationTextView, forcedUpdateInternationalWifiTextView,
          forcedUpdateMessageFromApiTextView, forcedUpdateNotificationsTextView,
          forcedUpdateTitleFromApiTextView, forcedUpdateTopDescriptionFromApiTextView,
          forcedUpdateUpdateButton, forcedUpdateUserOsVersionFromApiTextView, functionAreaLayout);
    }
    // Turns the numeric id held in id into its full package:type/entry name, so the exception
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing guarantees that callers never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
