/*
 * Binds a boarding-pass card layout whose root is a CardView to typed references for its child
 * views, so callers reach them as fields instead of looking each one up. The static bind method is
 * the only way to build an instance, because the constructor is private. bind resolves each
 * required ID under the given root in a fixed order. It then either hands every view to the
 * constructor or throws, naming the first ID it could not find. The views fall into domestic, old,
 * rich and standby groups, and getRoot and richCardView both return the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;
import jp.co.lanvelor.android.tabidachi.util.WrapTextView;

/**
 * Every public field is non-null once an instance exists, because bind returns only after each
 * lookup has succeeded. The fields are final, so a binding stays tied to the view tree it was
 * built from.
 */
public final class BoardingPassCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Fields prefixed domestic come from IDs beginning domestic_boarding_pass. bind looks these up
   * first, so a layout missing one of them fails before any other group is checked.
   */
  @NonNull
  public final ImageView domesticAnaLogo;

  @NonNull
  public final ConstraintLayout domesticBackground;

  @NonNull
  public final RelativeLayout domesticNameArea;

  @NonNull
  public final ImageView domesticQrCode;

  @NonNull
  public final RelativeLayout domesticQrCodeArea;

  @NonNull
  public final ImageView domesticQrCodeExpand;

  @NonNull
  public final RelativeLayout domesticTriangleView;

  /**
   * The old group maps to IDs beginning old_open_boarding_pass. bind requires all four of these
   * views to exist in the layout, just as it does for every other group.
   */
  @NonNull
  public final LinearLayout oldBoardingInfoArea;

  @NonNull
  public final TextView oldDepartureDate;

  @NonNull
  public final TextView oldSeatText;

  @NonNull
  public final RelativeLayout oldDepartureDateAndFlightIdInfoArea;

  /**
   * Most fields belong to the rich group, from IDs beginning rich_boarding_pass. Its area and
   * layout containers are bound next to its text views, so the layout must supply both kinds.
   */
  @NonNull
  public final LinearLayout richBoardingInfoArea;

  @NonNull
  public final RelativeLayout richCardArea;

  /**
   * Not found by ID. bind assigns the root itself, cast to CardView, so this is the same object
   * getRoot returns, and changing its properties changes the card root.
   */
  @NonNull
  public final CardView richCardView;

  @NonNull
  public final TextView richArrivalAirportName;

  /**
   * Typed as AutoResizeTextView, so the view under this ID must be that class or a subclass. A
   * plain TextView there makes bind fail with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final AutoResizeTextView richArrivalIataCode;

  @NonNull
  public final ImageView richBackgroundImage;

  @NonNull
  public final LinearLayout richBoardingGateLayout;

  @NonNull
  public final TextView richBoardingGateText;

  @NonNull
  public final LinearLayout richBoardingGroupArea;

  @NonNull
  public final TextView richBoardingGroupText;

  @NonNull
  public final LinearLayout richBoardingNumberArea;

  @NonNull
  public final TextView richBoardingNumberText;

  @NonNull
  public final TextView richCaution;

  @NonNull
  public final TextView richCautionPreview;

  @NonNull
  public final LinearLayout richDefault2DBCCreationButton;

  @NonNull
  public final TextView richDepartureAirportName;

  @NonNull
  public final TextView richDepartureDate;

  @NonNull
  public final AutoResizeTextView richDepartureIataCode;

  @NonNull
  public final LinearLayout richDepartureTimeLayout;

  @NonNull
  public final TextView richDepartureTimeText;

  @NonNull
  public final TextView richFlightId;

  @NonNull
  public final LinearLayout richMemberStatusArea;

  @NonNull
  public final TextView richMemberStatusText;

  @NonNull
  public final ImageView richOriginal2DBCCreationImage;

  @NonNull
  public final LinearLayout richSeatLayout;

  @NonNull
  public final TextView richSeatText;

  @NonNull
  public final RelativeLayout richUserArea;

  /**
   * Typed as WrapTextView, so the layout must declare that class (or a subclass) for this ID,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapTextView richUserName;

  @NonNull
  public final TextView richUserNameSuffix;

  @NonNull
  public final RelativeLayout richDepartureDateAndFlightIdInfoArea;

  /**
   * The standby group is looked up last, so its absence is reported only after all earlier groups
   * were found.
   */
  @NonNull
  public final LinearLayout standbyBoardingInfoArea;

  @NonNull
  public final TextView standbySeatText;

  @NonNull
  public final TextView standbyNumberText;

  /**
   * Only bind calls this, after it has checked every argument for null. Keep the parameter order
   * matched to the call in bind, since many adjacent parameters share a type and a swap would
   * compile but attach the wrong view to a field.
   */
  private BoardingPassCardBinding(@NonNull CardView rootView, @NonNull ImageView domesticAnaLogo,
      @NonNull ConstraintLayout domesticBackground, @NonNull RelativeLayout domesticNameArea,
      @NonNull ImageView domesticQrCode, @NonNull RelativeLayout domesticQrCodeArea,
      @NonNull ImageView domesticQrCodeExpand, @NonNull RelativeLayout domesticTriangleView,
      @NonNull LinearLayout oldBoardingInfoArea, @NonNull TextView oldDepartureDate,
      @NonNull TextView oldSeatText, @NonNull RelativeLayout oldDepartureDateAndFlightIdInfoArea,
      @NonNull LinearLayout richBoardingInfoArea, @NonNull RelativeLayout richCardArea,
      @NonNull CardView richCardView, @NonNull TextView richArrivalAirportName,
      @NonNull AutoResizeTextView richArrivalIataCode, @NonNull ImageView richBackgroundImage,
      @NonNull LinearLayout richBoardingGateLayout, @NonNull TextView richBoardingGateText,
      @NonNull LinearLayout richBoardingGroupArea, @NonNull TextView richBoardingGroupText,
      @NonNull LinearLayout richBoardingNumberArea, @NonNull TextView richBoardingNumberText,
      @NonNull TextView richCaution, @NonNull TextView richCautionPreview,
      @NonNull LinearLayout richDefault2DBCCreationButton,
      @NonNull TextView richDepartureAirportName, @NonNull TextView richDepartureDate,
      @NonNull AutoResizeTextView richDepartureIataCode,
      @NonNull LinearLayout richDepartureTimeLayout, @NonNull TextView richDepartureTimeText,
      @NonNull TextView richFlightId, @NonNull LinearLayout richMemberStatusArea,
      @NonNull TextView richMemberStatusText, @NonNull ImageView richOriginal2DBCCreationImage,
      @NonNull LinearLayout richSeatLayout, @NonNull TextView richSeatText,
      @NonNull RelativeLayout richUserArea, @NonNull WrapTextView richUserName,
      @NonNull TextView richUserNameSuffix,
      @NonNull RelativeLayout richDepartureDateAndFlightIdInfoArea,
      @NonNull LinearLayout standbyBoardingInfoArea, @NonNull TextView standbySeatText,
      @NonNull TextView standbyNumberText) {
    this.rootView = rootView;
    this.domesticAnaLogo = domesticAnaLogo;
    this.domesticBackground = domesticBackground;
    this.domesticNameArea = domesticNameArea;
    this.domesticQrCode = domesticQrCode;
    this.domesticQrCodeArea = domesticQrCodeArea;
    this.domesticQrCodeExpand = domesticQrCodeExpand;
    this.domesticTriangleView = domesticTriangleView;
    this.oldBoardingInfoArea = oldBoardingInfoArea;
    this.oldDepartureDate = oldDepartureDate;
    this.oldSeatText = oldSeatText;
    this.oldDepartureDateAndFlightIdInfoArea = oldDepartureDateAndFlightIdInfoArea;
    this.richBoardingInfoArea = richBoardingInfoArea;
    this.richCardArea = richCardArea;
    this.richCardView = richCardView;
    this.richArrivalAirportName = richArrivalAirportName;
    this.richArrivalIataCode = richArrivalIataCode;
    this.richBackgroundImage = richBackgroundImage;
    this.richBoardingGateLayout = richBoardingGateLayout;
    this.richBoardingGateText = richBoardingGateText;
    this.richBoardingGroupArea = richBoardingGroupArea;
    this.richBoardingGroupText = richBoardingGroupText;
    this.richBoardingNumberArea = richBoardingNumberArea;
    this.richBoardingNumberText = richBoardingNumberText;
    this.richCaution = richCaution;
    this.richCautionPreview = richCautionPreview;
    this.richDefault2DBCCreationButton = richDefault2DBCCreationButton;
    this.richDepartureAirportName = richDepartureAirportName;
    this.richDepartureDate = richDepartureDate;
    this.richDepartureIataCode = richDepartureIataCode;
    this.richDepartureTimeLayout = richDepartureTimeLayout;
    this.richDepartureTimeText = richDepartureTimeText;
    this.richFlightId = richFlightId;
    this.richMemberStatusArea = richMemberStatusArea;
    this.richMemberStatusText = richMemberStatusText;
    this.richOriginal2DBCCreationImage = richOriginal2DBCCreationImage;
    this.richSeatLayout = richSeatLayout;
    this.richSeatText = richSeatText;
    this.richUserArea = richUserArea;
    this.richUserName = richUserName;
    this.richUserNameSuffix = richUserNameSuffix;
    this.richDepartureDateAndFlightIdInfoArea = richDepartureDateAndFlightIdInfoArea;
    this.standbyBoardingInfoArea = standbyBoardingInfoArea;
    this.standbySeatText = standbySeatText;
    this.standbyNumberText = standbyNumberText;
  }

  /**
   * Narrows ViewBinding's View return type to CardView. The object returned is the one passed to
   * bind and also held in richCardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPassCardBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so when a lookup returns null and control leaves the block, it
    // identifies the view that was missing.
    int id;
    // Labelled block: any break jumps past the return to the throw below, and reaching the return
    // is the only way out without an exception. The label shares its name with the String declared
    // after the block, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.domestic_boarding_pass_card_view_ana_logo;
      // findChildViewById walks the root's children and searches beneath each, returning null when
      // none has this ID. If rootView is not a ViewGroup it returns null at once, so the first ID
      // here is the one reported. Its generic result is cast to the declared type on assignment.
      ImageView domesticAnaLogo = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first absence, and later IDs are never looked up, so one call reports only
      // one missing view even if several are absent.
      if (domesticAnaLogo == null) {
        break missingId;
      }

      id = R.id.domestic_boarding_pass_card_view_background;
      ConstraintLayout domesticBackground = ViewBindings.findChildViewById(rootView, id);
      if (domesticBackground == null) {
        break missingId;
      }

      id = R.id.domestic_boarding_pass_card_view_name_area;
      RelativeLayout domesticNameArea = ViewBindings.findChildViewById(rootView, id);
      if (domesticNameArea == null) {
        break missingId;
      }

      id = R.id.domestic_boarding_pass_card_view_qr_code;
      ImageView domesticQrCode = ViewBindings.findChildViewById(rootView, id);
      if (domesticQrCode == null) {
        break missingId;
      }

      id = R.id.domestic_boarding_pass_card_view_qr_code_area;
      RelativeLayout domesticQrCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (domesticQrCodeArea == null) {
        break missingId;
      }

      id = R.id.domestic_boarding_pass_card_view_qr_code_expand;
      ImageView domesticQrCodeExpand = ViewBindings.findChildViewById(rootView, id);
      if (domesticQrCodeExpand == null) {
        break missingId;
      }

      id = R.id.domestic_boarding_pass_triangle_view;
      RelativeLayout domesticTriangleView = ViewBindings.findChildViewById(rootView, id);
      if (domesticTriangleView == null) {
        break missingId;
      }

      id = R.id.old_open_boarding_pass_boarding_info_area;
      LinearLayout oldBoardingInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (oldBoardingInfoArea == null) {
        break missingId;
      }

      id = R.id.old_open_boarding_pass_card_view_departure_date;
      TextView oldDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (oldDepartureDate == null) {
        break missingId;
      }

      id = R.id.old_open_boarding_pass_card_view_seat_text;
      TextView oldSeatText = ViewBindings.findChildViewById(rootView, id);
      if (oldSeatText == null) {
        break missingId;
      }

      id = R.id.old_open_boarding_pass_departure_date_and_flight_id_info_area;
      RelativeLayout oldDepartureDateAndFlightIdInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (oldDepartureDateAndFlightIdInfoArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_boarding_info_area;
      LinearLayout richBoardingInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingInfoArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_area;
      RelativeLayout richCardArea = ViewBindings.findChildViewById(rootView, id);
      if (richCardArea == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, since the lookup covers only descendants and
      // would not match the root. A root that is not a CardView throws ClassCastException at this
      // point, but only if the thirteen earlier lookups all succeeded.
      CardView richCardView = (CardView) rootView;

      id = R.id.rich_boarding_pass_card_view_arrival_airport_name_text_view;
      TextView richArrivalAirportName = ViewBindings.findChildViewById(rootView, id);
      if (richArrivalAirportName == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_arrival_iata_code_view;
      AutoResizeTextView richArrivalIataCode = ViewBindings.findChildViewById(rootView, id);
      if (richArrivalIataCode == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_background_image;
      ImageView richBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (richBackgroundImage == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_boarding_gate_layout;
      LinearLayout richBoardingGateLayout = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingGateLayout == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_boarding_gate_text;
      TextView richBoardingGateText = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingGateText == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_boarding_group_area;
      LinearLayout richBoardingGroupArea = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingGroupArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_boarding_group_text;
      TextView richBoardingGroupText = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingGroupText == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_boarding_number_area;
      LinearLayout richBoardingNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingNumberArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_boarding_number_text;
      TextView richBoardingNumberText = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingNumberText == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_caution;
      TextView richCaution = ViewBindings.findChildViewById(rootView, id);
      if (richCaution == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_caution_preview;
      TextView richCautionPreview = ViewBindings.findChildViewById(rootView, id);
      if (richCautionPreview == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_default_2DBC_creation_button;
      LinearLayout richDefault2DBCCreationButton = ViewBindings.findChildViewById(rootView, id);
      if (richDefault2DBCCreationButton == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_departure_airport_name_text_view;
      TextView richDepartureAirportName = ViewBindings.findChildViewById(rootView, id);
      if (richDepartureAirportName == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_departure_date;
      TextView richDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (richDepartureDate == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_departure_iata_code_view;
      AutoResizeTextView richDepartureIataCode = ViewBindings.findChildViewById(rootView, id);
      if (richDepartureIataCode == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_departure_time_layout;
      LinearLayout richDepartureTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (richDepartureTimeLayout == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_departure_time_text;
      TextView richDepartureTimeText = ViewBindings.findChildViewById(rootView, id);
      if (richDepartureTimeText == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_flight_id;
      TextView richFlightId = ViewBindings.findChildViewById(rootView, id);
      if (richFlightId == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_member_status_area;
      LinearLayout richMemberStatusArea = ViewBindings.findChildViewById(rootView, id);
      if (richMemberStatusArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_member_status_text;
      TextView richMemberStatusText = ViewBindings.findChildViewById(rootView, id);
      if (richMemberStatusText == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_original_2DBC_creation_image_view;
      ImageView richOriginal2DBCCreationImage = ViewBindings.findChildViewById(rootView, id);
      if (richOriginal2DBCCreationImage == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_seat_layout;
      LinearLayout richSeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (richSeatLayout == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_seat_text;
      TextView richSeatText = ViewBindings.findChildViewById(rootView, id);
      if (richSeatText == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_user_area;
      RelativeLayout richUserArea = ViewBindings.findChildViewById(rootView, id);
      if (richUserArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_user_name;
      WrapTextView richUserName = ViewBindings.findChildViewById(rootView, id);
      if (richUserName == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_card_view_user_name_suffix;
      TextView richUserNameSuffix = ViewBindings.findChildViewById(rootView, id);
      if (richUserNameSuffix == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_departure_date_and_flight_id_info_area;
      RelativeLayout richDepartureDateAndFlightIdInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (richDepartureDateAndFlightIdInfoArea == null) {
        break missingId;
      }

      id = R.id.standby_boarding_pass_boarding_info_area;
      LinearLayout standbyBoardingInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (standbyBoardingInfoArea == null) {
        break missingId;
      }

      id = R.id.standby_boarding_pass_card_view_seat_text;
      TextView standbySeatText = ViewBindings.findChildViewById(rootView, id);
      if (standbySeatText == null) {
        break missingId;
      }

      id = R.id.standby_boarding_pass_card_view_standby_number_text;
      TextView standbyNumberText = ViewBindings.findChildViewById(rootView, id);
      if (standbyNumberText == null) {
        break missingId;
      }

      // The root is cast again for the root field. The same cast already succeeded for
      // richCardView, so it cannot fail here. The argument order mirrors the constructor's
      // parameters one for one.
      return new BoardingPassCardBinding((CardView) rootView, domesticAnaLogo, domesticBackground,
          domesticNameArea, domesticQrCode, domesticQrCodeArea, domesticQrCodeExpand,
          domesticTriangleView, oldBoardingInfoArea, oldDepartureDate, oldSeatText,
          oldDepartureDateAndFlightIdInfoArea, richBoardingInfoArea, richCardArea, richCardView,
          richArrivalAirportName, richArrivalIataCode, richBackgroundImage, richBoardingGateLayout,
          richBoardingGateText, richBoardingGroupArea, richBoardingGroupText,
          richBoardingNumberArea, richBoardingNumberText, richCaution, richCautionPreview,
          richDefault2DBCCreationButton, richDepartureAirportName, richDepartureDate,
          richDepartureIataCode, richDepartureTimeLayout, richDepartureTimeText, richFlightId,
          richMemberStatusArea, richMemberStatusText, richOriginal2DBCCreationImage,
          richSeatLayout, richSeatText, richUserArea, richUserName, richUserNameSuffix,
          richDepartureDateAndFlightIdInfoArea, standbyBoardingInfoArea, standbySeatText,
          standbyNumberText);
    }
    // Reached only through a break, with id still holding the failing ID. getResourceName turns it
    // into a package:type/entry name, so a missing seat text is reported with a name ending in
    // id/rich_boarding_pass_card_view_seat_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
