/*
 * Wraps the domestic booking form's view tree in one object whose final fields point at its 26
 * bound children, so screen code reaches each input, tab button, link area and banner list without
 * its own id searches. inflate builds the layout and hands its root to bind, and bind may also be
 * called on a tree that already exists. bind looks each id up in a fixed order, wraps the divider
 * in a DividerLineBinding as soon as it is found, and either returns a complete instance or throws
 * with the first absent id. The root is a ConstraintLayout, reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding of R.layout.book_domestic_flights (the domestic book-flights form); the divider is an included layout. */
public final class BookDomesticFlightsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; unlike the section bindings, no public field aliases the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bookDomesticFlightSubTabArea;

  /**
   * The airport, date, passenger-count and class entries are each bound as a RelativeLayout area
   * plus a separate TextView field. The container and its text are therefore reached without
   * further lookups.
   */
  @NonNull
  public final RelativeLayout departureAirportArea;

  @NonNull
  public final TextView departureAirportTextView;

  /**
   * A nested binding object rather than a View. bind creates it with DividerLineBinding.bind from
   * the view found under the divider id, and that binding's own fields give access to the
   * divider's contents.
   */
  @NonNull
  public final DividerLineBinding bookDomesticFlightDividerLine;

  @NonNull
  public final LinearLayout viaOkinawaCheckBoxArea;

  /**
   * Bound as a CheckBox, so its checked state can be read or set without a cast. Its surrounding
   * area is a separate required field.
   */
  @NonNull
  public final CheckBox viaOkinawaCheckBox;

  @NonNull
  public final RelativeLayout arrivalAirportArea;

  @NonNull
  public final TextView arrivalAirportTextView;

  @NonNull
  public final LinearLayout bookFlightsTravelArea;

  @NonNull
  public final RelativeLayout boardingDateArea;

  @NonNull
  public final TextView boardingDateTextView;

  /**
   * Bound as an ImageView so callers can attach listeners or change its image directly.
   */
  @NonNull
  public final ImageView changeAirportsImageView;

  @NonNull
  public final LinearLayout domesticFlightBookingPassengerAndClassArea;

  @NonNull
  public final RelativeLayout boardingNumberOfPersonArea;

  @NonNull
  public final TextView boardingNumberOfPersonTextView;

  @NonNull
  public final RelativeLayout boardingClassArea;

  @NonNull
  public final TextView boardingClassTextView;

  @NonNull
  public final Button bookFlightsButton;

  /**
   * The three tab buttons and travelTypeRadioGroup are independent fields. Nothing here links
   * their states, so keeping them consistent is up to the caller.
   */
  @NonNull
  public final Button bookDomesticFlightsOneWayTabButton;

  @NonNull
  public final Button bookDomesticFlightsRoundTripTabButton;

  @NonNull
  public final Button bookDomesticFlightsAwardTabButton;

  /**
   * bind requires both language link areas, so each id must exist in the layout for binding to
   * succeed.
   */
  @NonNull
  public final LinearLayout bookDomesticFlightMaasPfLinkEnglishArea;

  @NonNull
  public final LinearLayout bookDomesticFlightMaasPfLinkJapaneseArea;

  /**
   * Only the RecyclerView reference is bound; its adapter and layout manager are left as the
   * layout set them.
   */
  @NonNull
  public final RecyclerView bookDomesticFlightsCampaignBannerRecyclerView;

  /**
   * A plain View with no narrower type; callers get only base View methods on it.
   */
  @NonNull
  public final View bookDomesticFlightsCampaignBannerBlank;

  @NonNull
  public final RadioGroup travelTypeRadioGroup;

  /**
   * Private; bind is its only caller, and it passes views that have each already been found.
   */
  private BookDomesticFlightsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bookDomesticFlightSubTabArea, @NonNull RelativeLayout departureAirportArea, @NonNull TextView departureAirportTextView, @NonNull DividerLineBinding bookDomesticFlightDividerLine, @NonNull LinearLayout viaOkinawaCheckBoxArea, @NonNull CheckBox viaOkinawaCheckBox, @NonNull RelativeLayout arrivalAirportArea, @NonNull TextView arrivalAirportTextView, @NonNull LinearLayout bookFlightsTravelArea, @NonNull RelativeLayout boardingDateArea, @NonNull TextView boardingDateTextView, @NonNull ImageView changeAirportsImageView, @NonNull LinearLayout domesticFlightBookingPassengerAndClassArea, @NonNull RelativeLayout boardingNumberOfPersonArea, @NonNull TextView boardingNumberOfPersonTextView, @NonNull RelativeLayout boardingClassArea, @NonNull TextView boardingClassTextView, @NonNull Button bookFlightsButton, @NonNull Button bookDomesticFlightsOneWayTabButton, @NonNull Button bookDomesticFlightsRoundTripTabButton, @NonNull Button bookDomesticFlightsAwardTabButton, @NonNull LinearLayout bookDomesticFlightMaasPfLinkEnglishArea, @NonNull LinearLayout bookDomesticFlightMaasPfLinkJapaneseArea, @NonNull RecyclerView bookDomesticFlightsCampaignBannerRecyclerView, @NonNull View bookDomesticFlightsCampaignBannerBlank, @NonNull RadioGroup travelTypeRadioGroup) {
    this.rootView = rootView;
    this.bookDomesticFlightSubTabArea = bookDomesticFlightSubTabArea;
    this.departureAirportArea = departureAirportArea;
    this.departureAirportTextView = departureAirportTextView;
    this.bookDomesticFlightDividerLine = bookDomesticFlightDividerLine;
    this.viaOkinawaCheckBoxArea = viaOkinawaCheckBoxArea;
    this.viaOkinawaCheckBox = viaOkinawaCheckBox;
    this.arrivalAirportArea = arrivalAirportArea;
    this.arrivalAirportTextView = arrivalAirportTextView;
    this.bookFlightsTravelArea = bookFlightsTravelArea;
    this.boardingDateArea = boardingDateArea;
    this.boardingDateTextView = boardingDateTextView;
    this.changeAirportsImageView = changeAirportsImageView;
    this.domesticFlightBookingPassengerAndClassArea = domesticFlightBookingPassengerAndClassArea;
    this.boardingNumberOfPersonArea = boardingNumberOfPersonArea;
    this.boardingNumberOfPersonTextView = boardingNumberOfPersonTextView;
    this.boardingClassArea = boardingClassArea;
    this.boardingClassTextView = boardingClassTextView;
    this.bookFlightsButton = bookFlightsButton;
    this.bookDomesticFlightsOneWayTabButton = bookDomesticFlightsOneWayTabButton;
    this.bookDomesticFlightsRoundTripTabButton = bookDomesticFlightsRoundTripTabButton;
    this.bookDomesticFlightsAwardTabButton = bookDomesticFlightsAwardTabButton;
    this.bookDomesticFlightMaasPfLinkEnglishArea = bookDomesticFlightMaasPfLinkEnglishArea;
    this.bookDomesticFlightMaasPfLinkJapaneseArea = bookDomesticFlightMaasPfLinkJapaneseArea;
    this.bookDomesticFlightsCampaignBannerRecyclerView = bookDomesticFlightsCampaignBannerRecyclerView;
    this.bookDomesticFlightsCampaignBannerBlank = bookDomesticFlightsCampaignBannerBlank;
    this.travelTypeRadioGroup = travelTypeRadioGroup;
  }

  /**
   * Returns the ConstraintLayout that was cast in bind, the view to add to a hierarchy or set as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true, a null parent makes addView
   * throw a NullPointerException.
   */
  @NonNull
  public static BookDomesticFlightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the form's own root while the parent still provides layout
    // parameters. Attaching here would return the parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.book_domestic_flights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the form's ConstraintLayout root. Every other required view is searched for
   * beneath it, and a root of another type fails at the final cast.
   */
  @NonNull
  public static BookDomesticFlightsBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which the throw below reports after a break.
    int id;
    // Any break from this labelled block bypasses the return and reaches the throw; the block
    // completes only when all 26 views were found.
    missingId: {
      // Lookups follow constructor-parameter order, so when several ids are absent, the first in
      // this sequence is the one reported.
      id = R.id.book_domestic_flight_sub_tab_area;
      LinearLayout bookDomesticFlightSubTabArea = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightSubTabArea == null) {
        break missingId;
      }

      id = R.id.departure_airport_area;
      RelativeLayout departureAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportArea == null) {
        break missingId;
      }

      id = R.id.departure_airport_text_view;
      TextView departureAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureAirportTextView == null) {
        break missingId;
      }

      id = R.id.book_domestic_flight_divider_line;
      // The divider is first found as a plain View, so its absence goes through the same
      // missing-id path as any other view.
      View bookDomesticFlightDividerLineView = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightDividerLineView == null) {
        break missingId;
      }
      // Bound as soon as it is found. If a later lookup fails, this nested binding is discarded
      // along with the other locals.
      DividerLineBinding bookDomesticFlightDividerLine = DividerLineBinding.bind(bookDomesticFlightDividerLineView);

      id = R.id.via_okinawa_check_box_area;
      LinearLayout viaOkinawaCheckBoxArea = ViewBindings.findChildViewById(rootView, id);
      if (viaOkinawaCheckBoxArea == null) {
        break missingId;
      }

      id = R.id.via_okinawa_check_box;
      CheckBox viaOkinawaCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (viaOkinawaCheckBox == null) {
        break missingId;
      }

      id = R.id.arrival_airport_area;
      RelativeLayout arrivalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportArea == null) {
        break missingId;
      }

      id = R.id.arrival_airport_text_view;
      TextView arrivalAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAirportTextView == null) {
        break missingId;
      }

      id = R.id.book_flights_travel_area;
      LinearLayout bookFlightsTravelArea = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsTravelArea == null) {
        break missingId;
      }

      id = R.id.boarding_date_area;
      RelativeLayout boardingDateArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateArea == null) {
        break missingId;
      }

      id = R.id.boarding_date_text_view;
      TextView boardingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateTextView == null) {
        break missingId;
      }

      id = R.id.change_airports_image_view;
      ImageView changeAirportsImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeAirportsImageView == null) {
        break missingId;
      }

      id = R.id.domestic_flight_booking_passenger_and_class_area;
      LinearLayout domesticFlightBookingPassengerAndClassArea = ViewBindings.findChildViewById(rootView, id);
      if (domesticFlightBookingPassengerAndClassArea == null) {
        break missingId;
      }

      id = R.id.boarding_number_of_person_area;
      RelativeLayout boardingNumberOfPersonArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingNumberOfPersonArea == null) {
        break missingId;
      }

      id = R.id.boarding_number_of_person_text_view;
      TextView boardingNumberOfPersonTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingNumberOfPersonTextView == null) {
        break missingId;
      }

      id = R.id.boarding_class_area;
      RelativeLayout boardingClassArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingClassArea == null) {
        break missingId;
      }

      id = R.id.boarding_class_text_view;
      TextView boardingClassTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingClassTextView == null) {
        break missingId;
      }

      id = R.id.book_flights_button;
      Button bookFlightsButton = ViewBindings.findChildViewById(rootView, id);
      if (bookFlightsButton == null) {
        break missingId;
      }

      id = R.id.book_domestic_flights_one_way_tab_button;
      Button bookDomesticFlightsOneWayTabButton = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightsOneWayTabButton == null) {
        break missingId;
      }

      id = R.id.book_domestic_flights_round_trip_tab_button;
      Button bookDomesticFlightsRoundTripTabButton = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightsRoundTripTabButton == null) {
        break missingId;
      }

      id = R.id.book_domestic_flights_award_tab_button;
      Button bookDomesticFlightsAwardTabButton = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightsAwardTabButton == null) {
        break missingId;
      }

      id = R.id.book_domestic_flight_maas_pf_link_english_area;
      LinearLayout bookDomesticFlightMaasPfLinkEnglishArea = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightMaasPfLinkEnglishArea == null) {
        break missingId;
      }

      id = R.id.book_domestic_flight_maas_pf_link_japanese_area;
      LinearLayout bookDomesticFlightMaasPfLinkJapaneseArea = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightMaasPfLinkJapaneseArea == null) {
        break missingId;
      }

      id = R.id.book_domestic_flights_campaign_banner_recycler_view;
      RecyclerView bookDomesticFlightsCampaignBannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightsCampaignBannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.book_domestic_flights_campaign_banner_blank;
      View bookDomesticFlightsCampaignBannerBlank = ViewBindings.findChildViewById(rootView, id);
      if (bookDomesticFlightsCampaignBannerBlank == null) {
        break missingId;
      }

      // Last lookup: a layout missing only the radio group still fails, and the message names
      // travel_type_radio_group.
      id = R.id.travel_type_radio_group;
      RadioGroup travelTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (travelTypeRadioGroup == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all 26 lookups pass, so a wrong root type fails
      // with ClassCastException rather than the missing-view message.
      return new BookDomesticFlightsBinding((ConstraintLayout) rootView, bookDomesticFlightSubTabArea, departureAirportArea, departureAirportTextView, bookDomesticFlightDividerLine, viaOkinawaCheckBoxArea, viaOkinawaCheckBox, arrivalAirportArea, arrivalAirportTextView, bookFlightsTravelArea, boardingDateArea, boardingDateTextView, changeAirportsImageView, domesticFlightBookingPassengerAndClassArea, boardingNumberOfPersonArea, boardingNumberOfPersonTextView, boardingClassArea, boardingClassTextView, bookFlightsButton, bookDomesticFlightsOneWayTabButton, bookDomesticFlightsRoundTripTabButton, bookDomesticFlightsAwardTabButton, bookDomesticFlightMaasPfLinkEnglishArea, bookDomesticFlightMaasPfLinkJapaneseArea, bookDomesticFlightsCampaignBannerRecyclerView, bookDomesticFlightsCampaignBannerBlank, travelTypeRadioGroup);
    }
    // Example: every view through the campaign banner list is found but the blank view's id is
    // absent. id then holds book_domestic_flights_campaign_banner_blank, and getResourceName
    // expands it to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
