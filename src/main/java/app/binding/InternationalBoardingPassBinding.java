/*
 * Wraps the international boarding pass layout so that its thirty-four child views, from the
 * passenger and flight texts to the QR code image and the card view, are held as typed final
 * fields. inflate creates international_boarding_pass and passes its root to bind. bind looks the
 * children up by id one after another; only if every lookup returns a view does it cast the root
 * to LinearLayout and call the private constructor. The first missing id ends the lookups and
 * becomes a NullPointerException naming that id. Instances keep no state besides these view
 * references.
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
import androidx.cardview.widget.CardView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

/**
 * View binding of the international boarding pass card (international_boarding_pass), included by the MBP, issue-complete and preview screens; InternationalBoardingPassViewHolder binds it.
 */
public final class InternationalBoardingPassBinding implements ViewBinding {
  /**
   * Root returned by getRoot: the view bind was given, cast to LinearLayout. It is distinct from
   * richBoardingPassCardView, which is a descendant found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first view bind checks; if the layout lacks it, the message names
   * international_boarding_pass_card_view_background_image and nothing else is looked up.
   */
  @NonNull
  public final ImageView internationalBoardingPassCardViewBackgroundImage;

  /**
   * Typed LinearLayout, so bind accepts only a LinearLayout or a subclass under this id; a view of
   * another class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout internationalBoardingPassDefault2DBCCreationButton;

  /**
   * Looked up under R.id.international_rich_boarding_pass_original_2_dbc_creation_image_view,
   * whose prefix differs from most ids here, and checked third in bind.
   */
  @NonNull
  public final ImageView internationalRichBoardingPassOriginal2DBCCreationImageView;

  @NonNull
  public final ImageView internationalBoardingPassTsaPre;

  /**
   * Fifth lookup; as with every TextView field here, any TextView subclass under the id is
   * accepted.
   */
  @NonNull
  public final TextView internationalBoardingPassPassengerName;

  /**
   * Container for the boarding time. Its text view, internationalBoardingPassBoardingTime, is a
   * separate field that is found much later, after the QR code.
   */
  @NonNull
  public final LinearLayout internationalBoardingPassBoardingTimeLayout;

  /**
   * The departure date and the flight id are looked up in that order, right after the boarding
   * time container.
   */
  @NonNull
  public final TextView internationalBoardingPassDepartureDate;

  @NonNull
  public final TextView internationalBoardingPassFlightId;

  @NonNull
  public final TextView internationalBoardingPassDepartureAirportCode;

  @NonNull
  public final TextView internationalBoardingPassArrivalAirportCode;

  @NonNull
  public final TextView internationalBoardingPassDepartureAirportName;

  @NonNull
  public final TextView internationalBoardingPassArrivalAirportName;

  /**
   * Required like every other field, so a layout without a view under the QR code id cannot be
   * bound at all.
   */
  @NonNull
  public final ImageView internationalBoardingPassQrCode;

  @NonNull
  public final TextView internationalBoardingPassBoardingTime;

  /**
   * The gate container and the gate text are consecutive lookups, container first, so a layout
   * missing both reports the container id.
   */
  @NonNull
  public final RelativeLayout internationalBoardingPassBoardingGateLayout;

  /**
   * Typed as the app's AutoResizeTextView, the only field whose class is not from Android or
   * AndroidX; a plain TextView under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView internationalBoardingPassBoardingGate;

  /**
   * Here the text view comes before its layout in the lookup order (seat number, then seat
   * layout), unlike the gate pair, where the container comes first.
   */
  @NonNull
  public final TextView internationalBoardingPassSeatNumber;

  @NonNull
  public final LinearLayout internationalBoardingPassSeatLayout;

  /**
   * The priority text and its layout follow the same text-then-layout order as the seat pair.
   */
  @NonNull
  public final TextView internationalBoardingPassBoardingPriority;

  @NonNull
  public final LinearLayout internationalBoardingPassBoardingPriorityLayout;

  @NonNull
  public final TextView internationalBoardingPassDepartureTerminal;

  /**
   * Container for the departure terminal, looked up just after the terminal text.
   */
  @NonNull
  public final LinearLayout internationalBoardingPassDepartureTerminalLayout;

  @NonNull
  public final TextView internationalBoardingPassCompartmentClass;

  /**
   * ffpStatus has no container field of its own, unlike ffpNumber, which is paired with
   * internationalBoardingPassFfpNumberArea.
   */
  @NonNull
  public final TextView internationalBoardingPassFfpStatus;

  /**
   * The IsVip area is bound as a LinearLayout alone, with no paired text field.
   */
  @NonNull
  public final LinearLayout internationalBoardingPassIsVipArea;

  /**
   * From here to the lounge, each container is looked up before its text: the security, ffp
   * number, ticket and lounge pairs.
   */
  @NonNull
  public final LinearLayout internationalBoardingPassSecurityNumberArea;

  @NonNull
  public final TextView internationalBoardingPassSecurityNumber;

  @NonNull
  public final LinearLayout internationalBoardingPassFfpNumberArea;

  @NonNull
  public final TextView internationalBoardingPassFfpNumber;

  @NonNull
  public final LinearLayout internationalBoardingPassTicketNumberArea;

  @NonNull
  public final TextView internationalBoardingPassTicketNumber;

  /**
   * The lounge area and the lounge name are the last pair before the card view.
   */
  @NonNull
  public final LinearLayout internationalBoardingPassLoungeArea;

  /**
   * The last text field; the card view after it is the final lookup, so a layout missing only the
   * card view passes thirty-three lookups before failing.
   */
  @NonNull
  public final TextView internationalBoardingPassLoungeName;

  /** The card holding the pass, drawn into the preview image. */
  @NonNull
  public final CardView richBoardingPassCardView;

  /**
   * Called only from bind, with all thirty-four found views in lookup order; it assigns each one
   * to its field and does no checking of its own, relying on bind's null checks.
   */
  private InternationalBoardingPassBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView internationalBoardingPassCardViewBackgroundImage,
      @NonNull LinearLayout internationalBoardingPassDefault2DBCCreationButton,
      @NonNull ImageView internationalRichBoardingPassOriginal2DBCCreationImageView,
      @NonNull ImageView internationalBoardingPassTsaPre,
      @NonNull TextView internationalBoardingPassPassengerName,
      @NonNull LinearLayout internationalBoardingPassBoardingTimeLayout,
      @NonNull TextView internationalBoardingPassDepartureDate,
      @NonNull TextView internationalBoardingPassFlightId,
      @NonNull TextView internationalBoardingPassDepartureAirportCode,
      @NonNull TextView internationalBoardingPassArrivalAirportCode,
      @NonNull TextView internationalBoardingPassDepartureAirportName,
      @NonNull TextView internationalBoardingPassArrivalAirportName,
      @NonNull ImageView internationalBoardingPassQrCode,
      @NonNull TextView internationalBoardingPassBoardingTime,
      @NonNull RelativeLayout internationalBoardingPassBoardingGateLayout,
      @NonNull AutoResizeTextView internationalBoardingPassBoardingGate,
      @NonNull TextView internationalBoardingPassSeatNumber,
      @NonNull LinearLayout internationalBoardingPassSeatLayout,
      @NonNull TextView internationalBoardingPassBoardingPriority,
      @NonNull LinearLayout internationalBoardingPassBoardingPriorityLayout,
      @NonNull TextView internationalBoardingPassDepartureTerminal,
      @NonNull LinearLayout internationalBoardingPassDepartureTerminalLayout,
      @NonNull TextView internationalBoardingPassCompartmentClass,
      @NonNull TextView internationalBoardingPassFfpStatus,
      @NonNull LinearLayout internationalBoardingPassIsVipArea,
      @NonNull LinearLayout internationalBoardingPassSecurityNumberArea,
      @NonNull TextView internationalBoardingPassSecurityNumber,
      @NonNull LinearLayout internationalBoardingPassFfpNumberArea,
      @NonNull TextView internationalBoardingPassFfpNumber,
      @NonNull LinearLayout internationalBoardingPassTicketNumberArea,
      @NonNull TextView internationalBoardingPassTicketNumber,
      @NonNull LinearLayout internationalBoardingPassLoungeArea,
      @NonNull TextView internationalBoardingPassLoungeName, @NonNull CardView richBoardingPassCardView) {
    this.rootView = rootView;
    this.internationalBoardingPassCardViewBackgroundImage = internationalBoardingPassCardViewBackgroundImage;
    this.internationalBoardingPassDefault2DBCCreationButton = internationalBoardingPassDefault2DBCCreationButton;
    this.internationalRichBoardingPassOriginal2DBCCreationImageView = internationalRichBoardingPassOriginal2DBCCreationImageView;
    this.internationalBoardingPassTsaPre = internationalBoardingPassTsaPre;
    this.internationalBoardingPassPassengerName = internationalBoardingPassPassengerName;
    this.internationalBoardingPassBoardingTimeLayout = internationalBoardingPassBoardingTimeLayout;
    this.internationalBoardingPassDepartureDate = internationalBoardingPassDepartureDate;
    this.internationalBoardingPassFlightId = internationalBoardingPassFlightId;
    this.internationalBoardingPassDepartureAirportCode = internationalBoardingPassDepartureAirportCode;
    this.internationalBoardingPassArrivalAirportCode = internationalBoardingPassArrivalAirportCode;
    this.internationalBoardingPassDepartureAirportName = internationalBoardingPassDepartureAirportName;
    this.internationalBoardingPassArrivalAirportName = internationalBoardingPassArrivalAirportName;
    this.internationalBoardingPassQrCode = internationalBoardingPassQrCode;
    this.internationalBoardingPassBoardingTime = internationalBoardingPassBoardingTime;
    this.internationalBoardingPassBoardingGateLayout = internationalBoardingPassBoardingGateLayout;
    this.internationalBoardingPassBoardingGate = internationalBoardingPassBoardingGate;
    this.internationalBoardingPassSeatNumber = internationalBoardingPassSeatNumber;
    this.internationalBoardingPassSeatLayout = internationalBoardingPassSeatLayout;
    this.internationalBoardingPassBoardingPriority = internationalBoardingPassBoardingPriority;
    this.internationalBoardingPassBoardingPriorityLayout = internationalBoardingPassBoardingPriorityLayout;
    this.internationalBoardingPassDepartureTerminal = internationalBoardingPassDepartureTerminal;
    this.internationalBoardingPassDepartureTerminalLayout = internationalBoardingPassDepartureTerminalLayout;
    this.internationalBoardingPassCompartmentClass = internationalBoardingPassCompartmentClass;
    this.internationalBoardingPassFfpStatus = internationalBoardingPassFfpStatus;
    this.internationalBoardingPassIsVipArea = internationalBoardingPassIsVipArea;
    this.internationalBoardingPassSecurityNumberArea = internationalBoardingPassSecurityNumberArea;
    this.internationalBoardingPassSecurityNumber = internationalBoardingPassSecurityNumber;
    this.internationalBoardingPassFfpNumberArea = internationalBoardingPassFfpNumberArea;
    this.internationalBoardingPassFfpNumber = internationalBoardingPassFfpNumber;
    this.internationalBoardingPassTicketNumberArea = internationalBoardingPassTicketNumberArea;
    this.internationalBoardingPassTicketNumber = internationalBoardingPassTicketNumber;
    this.internationalBoardingPassLoungeArea = internationalBoardingPassLoungeArea;
    this.internationalBoardingPassLoungeName = internationalBoardingPassLoungeName;
    this.richBoardingPassCardView = richBoardingPassCardView;
  }

  /**
   * Returns the outer LinearLayout; the card view is a separate descendant held in its own field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root is inflated without a container, so it gets no parent layout params
   * and is not attached.
   */
  @NonNull
  public static InternationalBoardingPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the international_boarding_pass root itself,
   * which bind needs to cast to LinearLayout; when attachToParent is true the root is added to
   * parent afterwards, which needs a non-null parent.
   */
  @NonNull
  public static InternationalBoardingPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.international_boarding_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all thirty-four ids, normally the layout's root. Each
   * block sets id, looks the view up under rootView and breaks out of missingId on null; id then
   * still names the failed lookup, which the code after the block turns into the exception
   * message.
   */
  @NonNull
  public static InternationalBoardingPassBinding bind(@NonNull View rootView) {
    // Shared by every lookup and read after the block, so it has to be assigned before each
    // findChildViewById call rather than inline.
    int id;
    missingId: {
      id = R.id.international_boarding_pass_card_view_background_image;
      ImageView internationalBoardingPassCardViewBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassCardViewBackgroundImage == null) {
        break missingId;
      }

      // The typed local casts the found view; a view of another class under this id throws
      // ClassCastException here, which bypasses the missing-id message.
      id = R.id.international_boarding_pass_default_2_dbc_creation_button;
      LinearLayout internationalBoardingPassDefault2DBCCreationButton = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassDefault2DBCCreationButton == null) {
        break missingId;
      }

      id = R.id.international_rich_boarding_pass_original_2_dbc_creation_image_view;
      ImageView internationalRichBoardingPassOriginal2DBCCreationImageView = ViewBindings.findChildViewById(rootView, id);
      if (internationalRichBoardingPassOriginal2DBCCreationImageView == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_tsa_pre;
      ImageView internationalBoardingPassTsaPre = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassTsaPre == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_passenger_name;
      TextView internationalBoardingPassPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassPassengerName == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_boarding_time_layout;
      LinearLayout internationalBoardingPassBoardingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassBoardingTimeLayout == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_departure_date;
      TextView internationalBoardingPassDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassDepartureDate == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_flight_id;
      TextView internationalBoardingPassFlightId = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassFlightId == null) {
        break missingId;
      }

      // The airport fields are checked codes first, departure then arrival, then the names in the
      // same order.
      id = R.id.international_boarding_pass_departure_airport_code;
      TextView internationalBoardingPassDepartureAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassDepartureAirportCode == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_arrival_airport_code;
      TextView internationalBoardingPassArrivalAirportCode = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassArrivalAirportCode == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_departure_airport_name;
      TextView internationalBoardingPassDepartureAirportName = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassDepartureAirportName == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_arrival_airport_name;
      TextView internationalBoardingPassArrivalAirportName = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassArrivalAirportName == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_qr_code;
      ImageView internationalBoardingPassQrCode = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassQrCode == null) {
        break missingId;
      }

      // The boarding time text is found here, eight lookups after its container
      // internationalBoardingPassBoardingTimeLayout.
      id = R.id.international_boarding_pass_boarding_time;
      TextView internationalBoardingPassBoardingTime = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassBoardingTime == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_boarding_gate_layout;
      RelativeLayout internationalBoardingPassBoardingGateLayout = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassBoardingGateLayout == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_boarding_gate;
      AutoResizeTextView internationalBoardingPassBoardingGate = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassBoardingGate == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_seat_number;
      TextView internationalBoardingPassSeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassSeatNumber == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_seat_layout;
      LinearLayout internationalBoardingPassSeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassSeatLayout == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_boarding_priority;
      TextView internationalBoardingPassBoardingPriority = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassBoardingPriority == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_boarding_priority_layout;
      LinearLayout internationalBoardingPassBoardingPriorityLayout = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassBoardingPriorityLayout == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_departure_terminal;
      TextView internationalBoardingPassDepartureTerminal = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassDepartureTerminal == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_departure_terminal_layout;
      LinearLayout internationalBoardingPassDepartureTerminalLayout = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassDepartureTerminalLayout == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_compartment_class;
      TextView internationalBoardingPassCompartmentClass = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassCompartmentClass == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_ffp_status;
      TextView internationalBoardingPassFfpStatus = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassFfpStatus == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_is_vip_area;
      LinearLayout internationalBoardingPassIsVipArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassIsVipArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_security_number_area;
      LinearLayout internationalBoardingPassSecurityNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassSecurityNumberArea == null) {
        break missingId;
      }

      // Example: if the security number area exists but its text view does not, lookups one to
      // twenty-six succeed, this one returns null, and the message names
      // international_boarding_pass_security_number.
      id = R.id.international_boarding_pass_security_number;
      TextView internationalBoardingPassSecurityNumber = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassSecurityNumber == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_ffp_number_area;
      LinearLayout internationalBoardingPassFfpNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassFfpNumberArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_ffp_number;
      TextView internationalBoardingPassFfpNumber = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassFfpNumber == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_ticket_number_area;
      LinearLayout internationalBoardingPassTicketNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassTicketNumberArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_ticket_number;
      TextView internationalBoardingPassTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassTicketNumber == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_lounge_area;
      LinearLayout internationalBoardingPassLoungeArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassLoungeArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_pass_lounge_name;
      TextView internationalBoardingPassLoungeName = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPassLoungeName == null) {
        break missingId;
      }

      // The final lookup; its position matters only when several ids are missing, because the
      // earliest missing one is the one reported.
      id = R.id.rich_boarding_pass_card_view;
      CardView richBoardingPassCardView = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassCardView == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups have returned views; rootView is cast to
      // LinearLayout here, so a root of another class fails only after the full lookup pass.
      return new InternationalBoardingPassBinding((LinearLayout) rootView, internationalBoardingPassCardViewBackgroundImage, internationalBoardingPassDefault2DBCCreationButton, internationalRichBoardingPassOriginal2DBCCreationImageView, internationalBoardingPassTsaPre, internationalBoardingPassPassengerName, internationalBoardingPassBoardingTimeLayout, internationalBoardingPassDepartureDate, internationalBoardingPassFlightId, internationalBoardingPassDepartureAirportCode, internationalBoardingPassArrivalAirportCode, internationalBoardingPassDepartureAirportName, internationalBoardingPassArrivalAirportName, internationalBoardingPassQrCode, internationalBoardingPassBoardingTime, internationalBoardingPassBoardingGateLayout, internationalBoardingPassBoardingGate, internationalBoardingPassSeatNumber, internationalBoardingPassSeatLayout, internationalBoardingPassBoardingPriority, internationalBoardingPassBoardingPriorityLayout, internationalBoardingPassDepartureTerminal, internationalBoardingPassDepartureTerminalLayout, internationalBoardingPassCompartmentClass, internationalBoardingPassFfpStatus, internationalBoardingPassIsVipArea, internationalBoardingPassSecurityNumberArea, internationalBoardingPassSecurityNumber, internationalBoardingPassFfpNumberArea, internationalBoardingPassFfpNumber, internationalBoardingPassTicketNumberArea, internationalBoardingPassTicketNumber, internationalBoardingPassLoungeArea, internationalBoardingPassLoungeName, richBoardingPassCardView);
    }
    // getResourceName maps the stored id to its package:type/entry form, for example a name ending
    // in id/international_boarding_pass_qr_code when the QR code view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller gets an instance with unfilled @NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
