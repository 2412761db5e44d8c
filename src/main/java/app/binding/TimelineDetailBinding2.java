package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.timeline_detail_flight_event_area, the flight event area of a timeline detail item.
 * The root itself is exposed as flightEventArea; the flight status row is an included layout.
 */
public final class TimelineDetailBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flightEventArea;

  @NonNull
  public final CardView outboundAccessCard;

  @NonNull
  public final LinearLayout outboundAccessArea;

  @NonNull
  public final CardView flightEventCard;

  @NonNull
  public final FrameLayout flightEventFrame;

  @NonNull
  public final LinearLayout flightEventContentArea;

  @NonNull
  public final TextView flightIdText;

  @NonNull
  public final LinearLayout boardingDateArea;

  @NonNull
  public final TextView beforeBoardingDate;

  @NonNull
  public final ImageView boardingDateDelayArrow;

  @NonNull
  public final TextView afterBoardingDate;

  @NonNull
  public final FlightStatusBinding flightStatusBinding;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final ImageView departureTbdIcon;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final ImageView arrivalTbdIcon;

  @NonNull
  public final TextView dayChangeText;

  @NonNull
  public final LinearLayout departureScheduledTimeArea;

  @NonNull
  public final TextView departureScheduledTime;

  @NonNull
  public final LinearLayout arrivalScheduledTimeArea;

  @NonNull
  public final TextView arrivalScheduledTime;

  @NonNull
  public final LinearLayout domesticDepartureAirportArea;

  @NonNull
  public final TextView domesticDepartureAirport;

  @NonNull
  public final TextView domesticDepartureSmallAirport;

  @NonNull
  public final LinearLayout internationalDepartureAirportArea;

  @NonNull
  public final TextView internationalDepartureIataCode;

  @NonNull
  public final TextView internationalDepartureAirport;

  @NonNull
  public final LinearLayout domesticArrivalAirportArea;

  @NonNull
  public final TextView domesticArrivalAirport;

  @NonNull
  public final TextView domesticArrivalSmallAirport;

  @NonNull
  public final LinearLayout internationalArrivalAirportArea;

  @NonNull
  public final TextView internationalArrivalIataCode;

  @NonNull
  public final TextView internationalArrivalAirport;

  @NonNull
  public final ImageView domesticDetailDot;

  @NonNull
  public final ImageView internationalDetailDot;

  @NonNull
  public final TextView seatText;

  @NonNull
  public final LinearLayout securityGateArea;

  @NonNull
  public final TextView securityGateText;

  @NonNull
  public final TextView departureGateText;

  @NonNull
  public final TextView departureTerminalText;

  @NonNull
  public final TextView arrivalTerminalText;

  @NonNull
  public final LinearLayout procedureFromMyBookingArea;

  @NonNull
  public final ImageView procedureFromMyBookingUnreadIcon;

  @NonNull
  public final TextView procedureFromMyBookingText;

  @NonNull
  public final TextView followingScheduleText;

  @NonNull
  public final Button passengerGuideButton;

  @NonNull
  public final CardView boardingPassCard;

  @NonNull
  public final LinearLayout boardingPassArea;

  @NonNull
  public final TextView boardingPassTitle;

  @NonNull
  public final TextView boardingPassFlightId;

  @NonNull
  public final TextView boardingPassDepartureAirport;

  @NonNull
  public final TextView boardingPassDepartureSmallAirport;

  @NonNull
  public final TextView boardingPassArrivalAirport;

  @NonNull
  public final TextView boardingPassArrivalSmallAirport;

  @NonNull
  public final CardView securityLimitCard;

  @NonNull
  public final LinearLayout securityLimitArea;

  @NonNull
  public final LinearLayout securityLimitTimeArea;

  @NonNull
  public final TextView securityLimitTimeText;

  @NonNull
  public final CardView inboundAccessCard;

  @NonNull
  public final LinearLayout inboundAccessArea;

  @NonNull
  public final TextView deleteText;

  private TimelineDetailBinding2(@NonNull LinearLayout rootView,
      @NonNull CardView outboundAccessCard,
      @NonNull LinearLayout outboundAccessArea,
      @NonNull CardView flightEventCard,
      @NonNull FrameLayout flightEventFrame,
      @NonNull LinearLayout flightEventContentArea,
      @NonNull TextView flightIdText,
      @NonNull LinearLayout boardingDateArea,
      @NonNull TextView beforeBoardingDate,
      @NonNull ImageView boardingDateDelayArrow,
      @NonNull TextView afterBoardingDate,
      @NonNull FlightStatusBinding flightStatusBinding,
      @NonNull TextView departureTime,
      @NonNull ImageView departureTbdIcon,
      @NonNull TextView arrivalTime,
      @NonNull ImageView arrivalTbdIcon,
      @NonNull TextView dayChangeText,
      @NonNull LinearLayout departureScheduledTimeArea,
      @NonNull TextView departureScheduledTime,
      @NonNull LinearLayout arrivalScheduledTimeArea,
      @NonNull TextView arrivalScheduledTime,
      @NonNull LinearLayout domesticDepartureAirportArea,
      @NonNull TextView domesticDepartureAirport,
      @NonNull TextView domesticDepartureSmallAirport,
      @NonNull LinearLayout internationalDepartureAirportArea,
      @NonNull TextView internationalDepartureIataCode,
      @NonNull TextView internationalDepartureAirport,
      @NonNull LinearLayout domesticArrivalAirportArea,
      @NonNull TextView domesticArrivalAirport,
      @NonNull TextView domesticArrivalSmallAirport,
      @NonNull LinearLayout internationalArrivalAirportArea,
      @NonNull TextView internationalArrivalIataCode,
      @NonNull TextView internationalArrivalAirport,
      @NonNull ImageView domesticDetailDot,
      @NonNull ImageView internationalDetailDot,
      @NonNull TextView seatText,
      @NonNull LinearLayout securityGateArea,
      @NonNull TextView securityGateText,
      @NonNull TextView departureGateText,
      @NonNull TextView departureTerminalText,
      @NonNull TextView arrivalTerminalText,
      @NonNull LinearLayout procedureFromMyBookingArea,
      @NonNull ImageView procedureFromMyBookingUnreadIcon,
      @NonNull TextView procedureFromMyBookingText,
      @NonNull TextView followingScheduleText,
      @NonNull Button passengerGuideButton,
      @NonNull CardView boardingPassCard,
      @NonNull LinearLayout boardingPassArea,
      @NonNull TextView boardingPassTitle,
      @NonNull TextView boardingPassFlightId,
      @NonNull TextView boardingPassDepartureAirport,
      @NonNull TextView boardingPassDepartureSmallAirport,
      @NonNull TextView boardingPassArrivalAirport,
      @NonNull TextView boardingPassArrivalSmallAirport,
      @NonNull CardView securityLimitCard,
      @NonNull LinearLayout securityLimitArea,
      @NonNull LinearLayout securityLimitTimeArea,
      @NonNull TextView securityLimitTimeText,
      @NonNull CardView inboundAccessCard,
      @NonNull LinearLayout inboundAccessArea,
      @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.flightEventArea = rootView;
    this.outboundAccessCard = outboundAccessCard;
    this.outboundAccessArea = outboundAccessArea;
    this.flightEventCard = flightEventCard;
    this.flightEventFrame = flightEventFrame;
    this.flightEventContentArea = flightEventContentArea;
    this.flightIdText = flightIdText;
    this.boardingDateArea = boardingDateArea;
    this.beforeBoardingDate = beforeBoardingDate;
    this.boardingDateDelayArrow = boardingDateDelayArrow;
    this.afterBoardingDate = afterBoardingDate;
    this.flightStatusBinding = flightStatusBinding;
    this.departureTime = departureTime;
    this.departureTbdIcon = departureTbdIcon;
    this.arrivalTime = arrivalTime;
    this.arrivalTbdIcon = arrivalTbdIcon;
    this.dayChangeText = dayChangeText;
    this.departureScheduledTimeArea = departureScheduledTimeArea;
    this.departureScheduledTime = departureScheduledTime;
    this.arrivalScheduledTimeArea = arrivalScheduledTimeArea;
    this.arrivalScheduledTime = arrivalScheduledTime;
    this.domesticDepartureAirportArea = domesticDepartureAirportArea;
    this.domesticDepartureAirport = domesticDepartureAirport;
    this.domesticDepartureSmallAirport = domesticDepartureSmallAirport;
    this.internationalDepartureAirportArea = internationalDepartureAirportArea;
    this.internationalDepartureIataCode = internationalDepartureIataCode;
    this.internationalDepartureAirport = internationalDepartureAirport;
    this.domesticArrivalAirportArea = domesticArrivalAirportArea;
    this.domesticArrivalAirport = domesticArrivalAirport;
    this.domesticArrivalSmallAirport = domesticArrivalSmallAirport;
    this.internationalArrivalAirportArea = internationalArrivalAirportArea;
    this.internationalArrivalIataCode = internationalArrivalIataCode;
    this.internationalArrivalAirport = internationalArrivalAirport;
    this.domesticDetailDot = domesticDetailDot;
    this.internationalDetailDot = internationalDetailDot;
    this.seatText = seatText;
    this.securityGateArea = securityGateArea;
    this.securityGateText = securityGateText;
    this.departureGateText = departureGateText;
    this.departureTerminalText = departureTerminalText;
    this.arrivalTerminalText = arrivalTerminalText;
    this.procedureFromMyBookingArea = procedureFromMyBookingArea;
    this.procedureFromMyBookingUnreadIcon = procedureFromMyBookingUnreadIcon;
    this.procedureFromMyBookingText = procedureFromMyBookingText;
    this.followingScheduleText = followingScheduleText;
    this.passengerGuideButton = passengerGuideButton;
    this.boardingPassCard = boardingPassCard;
    this.boardingPassArea = boardingPassArea;
    this.boardingPassTitle = boardingPassTitle;
    this.boardingPassFlightId = boardingPassFlightId;
    this.boardingPassDepartureAirport = boardingPassDepartureAirport;
    this.boardingPassDepartureSmallAirport = boardingPassDepartureSmallAirport;
    this.boardingPassArrivalAirport = boardingPassArrivalAirport;
    this.boardingPassArrivalSmallAirport = boardingPassArrivalSmallAirport;
    this.securityLimitCard = securityLimitCard;
    this.securityLimitArea = securityLimitArea;
    this.securityLimitTimeArea = securityLimitTimeArea;
    this.securityLimitTimeText = securityLimitTimeText;
    this.inboundAccessCard = inboundAccessCard;
    this.inboundAccessArea = inboundAccessArea;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_detail_flight_event_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDetailBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.timeline_detail_outbound_access_card;
      CardView outboundAccessCard = ViewBindings.findChildViewById(rootView, id);
      if (outboundAccessCard == null) {
        break missingId;
      }

      id = R.id.timeline_detail_outbound_access_area;
      LinearLayout outboundAccessArea = ViewBindings.findChildViewById(rootView, id);
      if (outboundAccessArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_flight_event_card;
      CardView flightEventCard = ViewBindings.findChildViewById(rootView, id);
      if (flightEventCard == null) {
        break missingId;
      }

      id = R.id.timeline_detail_flight_event_frame;
      FrameLayout flightEventFrame = ViewBindings.findChildViewById(rootView, id);
      if (flightEventFrame == null) {
        break missingId;
      }

      id = R.id.timeline_detail_flight_event_content_area;
      LinearLayout flightEventContentArea = ViewBindings.findChildViewById(rootView, id);
      if (flightEventContentArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_flight_id_text;
      TextView flightIdText = ViewBindings.findChildViewById(rootView, id);
      if (flightIdText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_date_area;
      LinearLayout boardingDateArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_before_boarding_date;
      TextView beforeBoardingDate = ViewBindings.findChildViewById(rootView, id);
      if (beforeBoardingDate == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_date_delay_arrow;
      ImageView boardingDateDelayArrow = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateDelayArrow == null) {
        break missingId;
      }

      id = R.id.timeline_detail_after_boarding_date;
      TextView afterBoardingDate = ViewBindings.findChildViewById(rootView, id);
      if (afterBoardingDate == null) {
        break missingId;
      }

      id = R.id.timeline_detail_flight_status_binding;
      View flightStatusBindingView = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusBindingView == null) {
        break missingId;
      }
      FlightStatusBinding flightStatusBinding = FlightStatusBinding.bind(flightStatusBindingView);

      id = R.id.timeline_detail_departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.timeline_detail_departure_tbd_icon;
      ImageView departureTbdIcon = ViewBindings.findChildViewById(rootView, id);
      if (departureTbdIcon == null) {
        break missingId;
      }

      id = R.id.timeline_detail_arrival_time;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.timeline_detail_arrival_tbd_icon;
      ImageView arrivalTbdIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTbdIcon == null) {
        break missingId;
      }

      id = R.id.timeline_detail_day_change_text;
      TextView dayChangeText = ViewBindings.findChildViewById(rootView, id);
      if (dayChangeText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_departure_scheduled_time_area;
      LinearLayout departureScheduledTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (departureScheduledTimeArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_departure_scheduled_time;
      TextView departureScheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (departureScheduledTime == null) {
        break missingId;
      }

      id = R.id.timeline_detail_arrival_scheduled_time_area;
      LinearLayout arrivalScheduledTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (arrivalScheduledTimeArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_arrival_scheduled_time;
      TextView arrivalScheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalScheduledTime == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_departure_airport_area;
      LinearLayout domesticDepartureAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (domesticDepartureAirportArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_departure_airport;
      TextView domesticDepartureAirport = ViewBindings.findChildViewById(rootView, id);
      if (domesticDepartureAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_departure_small_airport;
      TextView domesticDepartureSmallAirport = ViewBindings.findChildViewById(rootView, id);
      if (domesticDepartureSmallAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_departure_airport_area;
      LinearLayout internationalDepartureAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalDepartureAirportArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_departure_iata_code;
      TextView internationalDepartureIataCode = ViewBindings.findChildViewById(rootView, id);
      if (internationalDepartureIataCode == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_departure_airport;
      TextView internationalDepartureAirport = ViewBindings.findChildViewById(rootView, id);
      if (internationalDepartureAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_arrival_airport_area;
      LinearLayout domesticArrivalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (domesticArrivalAirportArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_arrival_airport;
      TextView domesticArrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (domesticArrivalAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_arrival_small_airport;
      TextView domesticArrivalSmallAirport = ViewBindings.findChildViewById(rootView, id);
      if (domesticArrivalSmallAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_arrival_airport_area;
      LinearLayout internationalArrivalAirportArea = ViewBindings.findChildViewById(rootView, id);
      if (internationalArrivalAirportArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_arrival_iata_code;
      TextView internationalArrivalIataCode = ViewBindings.findChildViewById(rootView, id);
      if (internationalArrivalIataCode == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_arrival_airport;
      TextView internationalArrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (internationalArrivalAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_domestic_detail_dot;
      ImageView domesticDetailDot = ViewBindings.findChildViewById(rootView, id);
      if (domesticDetailDot == null) {
        break missingId;
      }

      id = R.id.timeline_detail_international_detail_dot;
      ImageView internationalDetailDot = ViewBindings.findChildViewById(rootView, id);
      if (internationalDetailDot == null) {
        break missingId;
      }

      id = R.id.timeline_detail_seat_text;
      TextView seatText = ViewBindings.findChildViewById(rootView, id);
      if (seatText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_security_gate_area;
      LinearLayout securityGateArea = ViewBindings.findChildViewById(rootView, id);
      if (securityGateArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_security_gate_text;
      TextView securityGateText = ViewBindings.findChildViewById(rootView, id);
      if (securityGateText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_departure_gate_text;
      TextView departureGateText = ViewBindings.findChildViewById(rootView, id);
      if (departureGateText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_departure_terminal_text;
      TextView departureTerminalText = ViewBindings.findChildViewById(rootView, id);
      if (departureTerminalText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_arrival_terminal_text;
      TextView arrivalTerminalText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTerminalText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_procedure_from_my_booking_area;
      LinearLayout procedureFromMyBookingArea = ViewBindings.findChildViewById(rootView, id);
      if (procedureFromMyBookingArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_procedure_from_my_booking_unread_icon;
      ImageView procedureFromMyBookingUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (procedureFromMyBookingUnreadIcon == null) {
        break missingId;
      }

      id = R.id.timeline_detail_procedure_from_my_booking_text;
      TextView procedureFromMyBookingText = ViewBindings.findChildViewById(rootView, id);
      if (procedureFromMyBookingText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_following_schedule_text;
      TextView followingScheduleText = ViewBindings.findChildViewById(rootView, id);
      if (followingScheduleText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_passenger_guide_button;
      Button passengerGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (passengerGuideButton == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_card;
      CardView boardingPassCard = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassCard == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_area;
      LinearLayout boardingPassArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_title;
      TextView boardingPassTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassTitle == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_flight_id;
      TextView boardingPassFlightId = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassFlightId == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_departure_airport;
      TextView boardingPassDepartureAirport = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassDepartureAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_departure_small_airport;
      TextView boardingPassDepartureSmallAirport = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassDepartureSmallAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_arrival_airport;
      TextView boardingPassArrivalAirport = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassArrivalAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_boarding_pass_arrival_small_airport;
      TextView boardingPassArrivalSmallAirport = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassArrivalSmallAirport == null) {
        break missingId;
      }

      id = R.id.timeline_detail_security_limit_card;
      CardView securityLimitCard = ViewBindings.findChildViewById(rootView, id);
      if (securityLimitCard == null) {
        break missingId;
      }

      id = R.id.timeline_detail_security_limit_area;
      LinearLayout securityLimitArea = ViewBindings.findChildViewById(rootView, id);
      if (securityLimitArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_security_limit_time_area;
      LinearLayout securityLimitTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (securityLimitTimeArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_security_limit_time_text;
      TextView securityLimitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (securityLimitTimeText == null) {
        break missingId;
      }

      id = R.id.timeline_detail_inbound_access_card;
      CardView inboundAccessCard = ViewBindings.findChildViewById(rootView, id);
      if (inboundAccessCard == null) {
        break missingId;
      }

      id = R.id.timeline_detail_inbound_access_area;
      LinearLayout inboundAccessArea = ViewBindings.findChildViewById(rootView, id);
      if (inboundAccessArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      return new TimelineDetailBinding2((LinearLayout) rootView, outboundAccessCard, outboundAccessArea, flightEventCard, flightEventFrame, flightEventContentArea, flightIdText, boardingDateArea, beforeBoardingDate, boardingDateDelayArrow, afterBoardingDate, flightStatusBinding, departureTime, departureTbdIcon, arrivalTime, arrivalTbdIcon, dayChangeText, departureScheduledTimeArea, departureScheduledTime, arrivalScheduledTimeArea, arrivalScheduledTime, domesticDepartureAirportArea, domesticDepartureAirport, domesticDepartureSmallAirport, internationalDepartureAirportArea, internationalDepartureIataCode, internationalDepartureAirport, domesticArrivalAirportArea, domesticArrivalAirport, domesticArrivalSmallAirport, internationalArrivalAirportArea, internationalArrivalIataCode, internationalArrivalAirport, domesticDetailDot, internationalDetailDot, seatText, securityGateArea, securityGateText, departureGateText, departureTerminalText, arrivalTerminalText, procedureFromMyBookingArea, procedureFromMyBookingUnreadIcon, procedureFromMyBookingText, followingScheduleText, passengerGuideButton, boardingPassCard, boardingPassArea, boardingPassTitle, boardingPassFlightId, boardingPassDepartureAirport, boardingPassDepartureSmallAirport, boardingPassArrivalAirport, boardingPassArrivalSmallAirport, securityLimitCard, securityLimitArea, securityLimitTimeArea, securityLimitTimeText, inboundAccessCard, inboundAccessArea, deleteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
