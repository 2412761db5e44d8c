/*
 * Wraps an already inflated boarding timeline view tree and keeps typed references to its root and
 * twelve public views, one of which is the root itself. The static bind method is the only way to
 * build an instance. It casts the root, looks up the other eleven views by resource id in a fixed
 * order, and hands all of them to the private constructor. Every field is final and set once, so
 * the references stay tied to the view tree that was passed in. There is no inflate method, so the
 * caller must inflate the layout and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public final class BoardingTimelineBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as assistanceWithPrepareForBoardingArea, because
   * bind fills both from the one view passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so it always equals
   * rootView.
   */
  @NonNull
  public final LinearLayout assistanceWithPrepareForBoardingArea;

  @NonNull
  public final ImageView assistanceWithPrepareForBoardingAreaCurrentIcon;

  @NonNull
  public final CardView boardingSupportAirportAccessToAirportButton;

  @NonNull
  public final LinearLayout boardingSupportAirportAccessToAirportCurrentArea;

  @NonNull
  public final CardView boardingSupportAirportCongestionForecastButton;

  @NonNull
  public final LinearLayout boardingSupportAirportCongestionForecastCurrentArea;

  @NonNull
  public final AutoResizeTextView boardingSupportAirportInformationButton;

  @NonNull
  public final CardView boardingSupportPushNotificationsButton;

  @NonNull
  public final LinearLayout boardingSupportPushNotificationsCurrentArea;

  /**
   * Typed only as View, so any view class found under this id can be assigned here without a cast
   * failure.
   */
  @NonNull
  public final View boardingSupportSelfServiceBaggageDropMachineBlankView;

  /**
   * The typed fields depend on the class of the view found under each id. A view of another class
   * fails with a ClassCastException at its assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final AutoResizeTextView boardingSupportSelfServiceBaggageDropMachineButton;

  @NonNull
  public final AutoResizeTextView boardingSupportSelfServiceBaggageTagKioskButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument except the
   * root for null.
   */
  private BoardingTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assistanceWithPrepareForBoardingArea,
      @NonNull ImageView assistanceWithPrepareForBoardingAreaCurrentIcon,
      @NonNull CardView boardingSupportAirportAccessToAirportButton,
      @NonNull LinearLayout boardingSupportAirportAccessToAirportCurrentArea,
      @NonNull CardView boardingSupportAirportCongestionForecastButton,
      @NonNull LinearLayout boardingSupportAirportCongestionForecastCurrentArea,
      @NonNull AutoResizeTextView boardingSupportAirportInformationButton,
      @NonNull CardView boardingSupportPushNotificationsButton,
      @NonNull LinearLayout boardingSupportPushNotificationsCurrentArea,
      @NonNull View boardingSupportSelfServiceBaggageDropMachineBlankView,
      @NonNull AutoResizeTextView boardingSupportSelfServiceBaggageDropMachineButton,
      @NonNull AutoResizeTextView boardingSupportSelfServiceBaggageTagKioskButton) {
    this.rootView = rootView;
    this.assistanceWithPrepareForBoardingArea = assistanceWithPrepareForBoardingArea;
    this.assistanceWithPrepareForBoardingAreaCurrentIcon = assistanceWithPrepareForBoardingAreaCurrentIcon;
    this.boardingSupportAirportAccessToAirportButton = boardingSupportAirportAccessToAirportButton;
    this.boardingSupportAirportAccessToAirportCurrentArea = boardingSupportAirportAccessToAirportCurrentArea;
    this.boardingSupportAirportCongestionForecastButton = boardingSupportAirportCongestionForecastButton;
    this.boardingSupportAirportCongestionForecastCurrentArea = boardingSupportAirportCongestionForecastCurrentArea;
    this.boardingSupportAirportInformationButton = boardingSupportAirportInformationButton;
    this.boardingSupportPushNotificationsButton = boardingSupportPushNotificationsButton;
    this.boardingSupportPushNotificationsCurrentArea = boardingSupportPushNotificationsCurrentArea;
    this.boardingSupportSelfServiceBaggageDropMachineBlankView = boardingSupportSelfServiceBaggageDropMachineBlankView;
    this.boardingSupportSelfServiceBaggageDropMachineButton = boardingSupportSelfServiceBaggageDropMachineButton;
    this.boardingSupportSelfServiceBaggageTagKioskButton = boardingSupportSelfServiceBaggageTagKioskButton;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the layout type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the LinearLayout root of this layout. findChildViewById searches its
   * descendants and returns null when no view has the id. That null result is what each check
   * below turns into an exception.
   */
  @NonNull
  public static BoardingTimelineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which names it in the error.
    int id;
    missingId: {
      // The cast is the first statement, so a root of the wrong class fails with a
      // ClassCastException before any child lookup runs.
      LinearLayout assistanceWithPrepareForBoardingArea = (LinearLayout) rootView;

      // Each step assigns id before its lookup, so after a break id still holds the id that
      // failed. Lookups stop at the first miss, so if several views are absent, only the earliest
      // in this order is reported. For example, with both the current icon and the tag kiosk
      // button missing, only the current icon is named.
      id = R.id.boarding_timeline_assistance_with_prepare_for_boarding_area_current_icon;
      ImageView assistanceWithPrepareForBoardingAreaCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (assistanceWithPrepareForBoardingAreaCurrentIcon == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_airport_access_to_airport_button;
      CardView boardingSupportAirportAccessToAirportButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportAirportAccessToAirportButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_airport_access_to_airport_current_area;
      LinearLayout boardingSupportAirportAccessToAirportCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportAirportAccessToAirportCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_airport_congestion_forecast_button;
      CardView boardingSupportAirportCongestionForecastButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportAirportCongestionForecastButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_airport_congestion_forecast_current_area;
      LinearLayout boardingSupportAirportCongestionForecastCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportAirportCongestionForecastCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_airport_information_button;
      AutoResizeTextView boardingSupportAirportInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportAirportInformationButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_push_notifications_button;
      CardView boardingSupportPushNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportPushNotificationsButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_push_notifications_current_area;
      LinearLayout boardingSupportPushNotificationsCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportPushNotificationsCurrentArea == null) {
        break missingId;
      }

      // The blank view is required like the buttons. A layout variant without it cannot be bound,
      // even though the field carries no typed behaviour.
      id = R.id.boarding_timeline_boarding_support_self_service_baggage_drop_machine_blank_view;
      View boardingSupportSelfServiceBaggageDropMachineBlankView = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportSelfServiceBaggageDropMachineBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_self_service_baggage_drop_machine_button;
      AutoResizeTextView boardingSupportSelfServiceBaggageDropMachineButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportSelfServiceBaggageDropMachineButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_self_service_baggage_tag_kiosk_button;
      AutoResizeTextView boardingSupportSelfServiceBaggageTagKioskButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportSelfServiceBaggageTagKioskButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root is cast again to fill
      // rootView, so rootView and assistanceWithPrepareForBoardingArea refer to one object.
      return new BoardingTimelineBinding((LinearLayout) rootView, assistanceWithPrepareForBoardingArea,
          assistanceWithPrepareForBoardingAreaCurrentIcon, boardingSupportAirportAccessToAirportButton,
          boardingSupportAirportAccessToAirportCurrentArea, boardingSupportAirportCongestionForecastButton,
          boardingSupportAirportCongestionForecastCurrentArea, boardingSupportAirportInformationButton,
          boardingSupportPushNotificationsButton, boardingSupportPushNotificationsCurrentArea,
          boardingSupportSelfServiceBaggageDropMachineBlankView,
          boardingSupportSelfServiceBaggageDropMachineButton, boardingSupportSelfServiceBaggageTagKioskButton);
    }
    // getResourceName turns the failing id into its package:type/entry name. For example, a
    // missing tag kiosk button is reported with the full name of
    // boarding_timeline_boarding_support_self_service_baggage_tag_kiosk_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance, and
    // the annotated non-null fields hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
