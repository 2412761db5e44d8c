/*
 * Binds the mobile_ticket_list_item layout, whose root is a LinearLayout, to sixteen typed child
 * references. They cover a domestic airport area, an international airport area and shared flight
 * details such as date, flight id, thumbnail and a past-flight marker. Callers either inflate
 * through one of the two inflate overloads, which both end in bind(), or call bind() on a root
 * they already hold. bind() looks up every child in a fixed order and either returns a full
 * instance or throws. Because the constructor is private and called only there, no instance holds
 * a null field. The domestic large airport texts are AutoResizeTextView, while their international
 * counterparts are plain TextView.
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

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public final class MobileTicketListItemBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot(). It is the same view passed to bind(),
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AutoResizeTextView, as is the domestic departure large text. A view of another
   * class under this id fails in bind() with ClassCastException, not as a missing view.
   */
  @NonNull
  public final AutoResizeTextView domesticMobileTicketListArrivalAirportLargeText;

  @NonNull
  public final TextView domesticMobileTicketListArrivalAirportSmallText;

  @NonNull
  public final AutoResizeTextView domesticMobileTicketListDepartureAirportLargeText;

  @NonNull
  public final TextView domesticMobileTicketListDepartureAirportSmallText;

  @NonNull
  public final TextView domesticMobileTicketListUserName;

  @NonNull
  public final TextView internationalMobileTicketListArrivalAirportLargeText;

  @NonNull
  public final TextView internationalMobileTicketListArrivalAirportSmallText;

  @NonNull
  public final TextView internationalMobileTicketListDepartureAirportLargeText;

  @NonNull
  public final TextView internationalMobileTicketListDepartureAirportSmallText;

  @NonNull
  public final TextView mobileTicketListDepartureDate;

  /**
   * This container and mobileTicketListInternationalAirportArea below are both always present
   * after bind(), whichever of them the row shows.
   */
  @NonNull
  public final LinearLayout mobileTicketListDomesticAirportArea;

  @NonNull
  public final TextView mobileTicketListFlightId;

  @NonNull
  public final LinearLayout mobileTicketListInternationalAirportArea;

  @NonNull
  public final TextView mobileTicketListItemPastFlightTextView;

  /**
   * A SimpleDraweeView from the Fresco drawee package rather than a plain ImageView, so image
   * loading goes through that library's view.
   */
  @NonNull
  public final SimpleDraweeView mobileTicketListItemThumbnail;

  @NonNull
  public final TextView registrationDateTime;

  /**
   * The argument order must match the single call in bind(). Most parameters share the TextView
   * type, so swapping two of them would still compile and wire the wrong views to the fields.
   */
  private MobileTicketListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AutoResizeTextView domesticMobileTicketListArrivalAirportLargeText,
      @NonNull TextView domesticMobileTicketListArrivalAirportSmallText,
      @NonNull AutoResizeTextView domesticMobileTicketListDepartureAirportLargeText,
      @NonNull TextView domesticMobileTicketListDepartureAirportSmallText,
      @NonNull TextView domesticMobileTicketListUserName,
      @NonNull TextView internationalMobileTicketListArrivalAirportLargeText,
      @NonNull TextView internationalMobileTicketListArrivalAirportSmallText,
      @NonNull TextView internationalMobileTicketListDepartureAirportLargeText,
      @NonNull TextView internationalMobileTicketListDepartureAirportSmallText,
      @NonNull TextView mobileTicketListDepartureDate,
      @NonNull LinearLayout mobileTicketListDomesticAirportArea,
      @NonNull TextView mobileTicketListFlightId,
      @NonNull LinearLayout mobileTicketListInternationalAirportArea,
      @NonNull TextView mobileTicketListItemPastFlightTextView,
      @NonNull SimpleDraweeView mobileTicketListItemThumbnail,
      @NonNull TextView registrationDateTime) {
    this.rootView = rootView;
    this.domesticMobileTicketListArrivalAirportLargeText = domesticMobileTicketListArrivalAirportLargeText;
    this.domesticMobileTicketListArrivalAirportSmallText = domesticMobileTicketListArrivalAirportSmallText;
    this.domesticMobileTicketListDepartureAirportLargeText = domesticMobileTicketListDepartureAirportLargeText;
    this.domesticMobileTicketListDepartureAirportSmallText = domesticMobileTicketListDepartureAirportSmallText;
    this.domesticMobileTicketListUserName = domesticMobileTicketListUserName;
    this.internationalMobileTicketListArrivalAirportLargeText = internationalMobileTicketListArrivalAirportLargeText;
    this.internationalMobileTicketListArrivalAirportSmallText = internationalMobileTicketListArrivalAirportSmallText;
    this.internationalMobileTicketListDepartureAirportLargeText = internationalMobileTicketListDepartureAirportLargeText;
    this.internationalMobileTicketListDepartureAirportSmallText = internationalMobileTicketListDepartureAirportSmallText;
    this.mobileTicketListDepartureDate = mobileTicketListDepartureDate;
    this.mobileTicketListDomesticAirportArea = mobileTicketListDomesticAirportArea;
    this.mobileTicketListFlightId = mobileTicketListFlightId;
    this.mobileTicketListInternationalAirportArea = mobileTicketListInternationalAirportArea;
    this.mobileTicketListItemPastFlightTextView = mobileTicketListItemPastFlightTextView;
    this.mobileTicketListItemThumbnail = mobileTicketListItemThumbnail;
    this.registrationDateTime = registrationDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root's layout_ attributes cannot become LayoutParams. Use the
   * three-argument form when the eventual container is known.
   */
  @NonNull
  public static MobileTicketListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileTicketListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent, if given, still supplies
    // LayoutParams, and the method returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.mobile_ticket_list_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is attached before bind() runs, so if bind() fails the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileTicketListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this labeled block skips the return and falls to the throw below, with id
    // holding the failing lookup. For example, if the lookups up to the departure date succeed and
    // that one returns null, id equals R.id.mobile_ticket_list_departure_date and the later
    // children are never searched.
    missingId: {
      id = R.id.domestic_mobile_ticket_list_arrival_airport_large_text;
      // findChildViewById is generic, so this assignment casts to AutoResizeTextView. A view of
      // the wrong class under this id throws ClassCastException here, before the null check.
      AutoResizeTextView domesticMobileTicketListArrivalAirportLargeText = ViewBindings.findChildViewById(rootView, id);
      if (domesticMobileTicketListArrivalAirportLargeText == null) {
        break missingId;
      }

      id = R.id.domestic_mobile_ticket_list_arrival_airport_small_text;
      TextView domesticMobileTicketListArrivalAirportSmallText = ViewBindings.findChildViewById(rootView, id);
      if (domesticMobileTicketListArrivalAirportSmallText == null) {
        break missingId;
      }

      id = R.id.domestic_mobile_ticket_list_departure_airport_large_text;
      AutoResizeTextView domesticMobileTicketListDepartureAirportLargeText = ViewBindings.findChildViewById(rootView, id);
      if (domesticMobileTicketListDepartureAirportLargeText == null) {
        break missingId;
      }

      id = R.id.domestic_mobile_ticket_list_departure_airport_small_text;
      TextView domesticMobileTicketListDepartureAirportSmallText = ViewBindings.findChildViewById(rootView, id);
      if (domesticMobileTicketListDepartureAirportSmallText == null) {
        break missingId;
      }

      id = R.id.domestic_mobile_ticket_list_user_name;
      TextView domesticMobileTicketListUserName = ViewBindings.findChildViewById(rootView, id);
      if (domesticMobileTicketListUserName == null) {
        break missingId;
      }

      id = R.id.international_mobile_ticket_list_arrival_airport_large_text;
      TextView internationalMobileTicketListArrivalAirportLargeText = ViewBindings.findChildViewById(rootView, id);
      if (internationalMobileTicketListArrivalAirportLargeText == null) {
        break missingId;
      }

      id = R.id.international_mobile_ticket_list_arrival_airport_small_text;
      TextView internationalMobileTicketListArrivalAirportSmallText = ViewBindings.findChildViewById(rootView, id);
      if (internationalMobileTicketListArrivalAirportSmallText == null) {
        break missingId;
      }

      id = R.id.international_mobile_ticket_list_departure_airport_large_text;
      TextView internationalMobileTicketListDepartureAirportLargeText = ViewBindings.findChildViewById(rootView, id);
      if (internationalMobileTicketListDepartureAirportLargeText == null) {
        break missingId;
      }

      id = R.id.international_mobile_ticket_list_departure_airport_small_text;
      TextView internationalMobileTicketListDepartureAirportSmallText = ViewBindings.findChildViewById(rootView, id);
      if (internationalMobileTicketListDepartureAirportSmallText == null) {
        break missingId;
      }

      id = R.id.mobile_ticket_list_departure_date;
      TextView mobileTicketListDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListDepartureDate == null) {
        break missingId;
      }

      // The two area containers are LinearLayouts. Like the text views, they must exist in every
      // row, even though they serve the domestic and international cases.
      id = R.id.mobile_ticket_list_domestic_airport_area;
      LinearLayout mobileTicketListDomesticAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListDomesticAirportArea == null) {
        break missingId;
      }

      id = R.id.mobile_ticket_list_flight_id;
      TextView mobileTicketListFlightId = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListFlightId == null) {
        break missingId;
      }

      id = R.id.mobile_ticket_list_international_airport_area;
      LinearLayout mobileTicketListInternationalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListInternationalAirportArea == null) {
        break missingId;
      }

      id = R.id.mobile_ticket_list_item_past_flight_text_view;
      TextView mobileTicketListItemPastFlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListItemPastFlightTextView == null) {
        break missingId;
      }

      // The thumbnail lookup follows the same rule: it must be a SimpleDraweeView, or the
      // assignment fails with ClassCastException.
      id = R.id.mobile_ticket_list_item_thumbnail;
      SimpleDraweeView mobileTicketListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.registration_date_time;
      TextView registrationDateTime = ViewBindings.findChildViewById(rootView, id);
      if (registrationDateTime == null) {
        break missingId;
      }

      // This root cast runs only after all sixteen lookups succeed. A non-LinearLayout root
      // therefore throws ClassCastException here, not the missing-view error.
      return new MobileTicketListItemBinding((LinearLayout) rootView,
          domesticMobileTicketListArrivalAirportLargeText,
          domesticMobileTicketListArrivalAirportSmallText,
          domesticMobileTicketListDepartureAirportLargeText,
          domesticMobileTicketListDepartureAirportSmallText,
          domesticMobileTicketListUserName,
          internationalMobileTicketListArrivalAirportLargeText,
          internationalMobileTicketListArrivalAirportSmallText,
          internationalMobileTicketListDepartureAirportLargeText,
          internationalMobileTicketListDepartureAirportSmallText, mobileTicketListDepartureDate,
          mobileTicketListDomesticAirportArea, mobileTicketListFlightId,
          mobileTicketListInternationalAirportArea, mobileTicketListItemPastFlightTextView,
          mobileTicketListItemThumbnail, registrationDateTime);
    }
    // The failure surfaces as NullPointerException carrying the resource name. For example, if
    // only the last lookup fails, the message ends with id/registration_date_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
