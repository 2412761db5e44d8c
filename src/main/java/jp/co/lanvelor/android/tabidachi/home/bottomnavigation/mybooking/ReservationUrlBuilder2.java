/*
 * Builds the strings used to open domestic booking pages in a web view: query fragments keyed by
 * reservation number or by ticket number, a colon-joined reservation key, and the full URL. The
 * URL uses a seamless check-in template when isEligibleForSeamlessCheckIn passes and a fallback
 * search template otherwise. Passenger names go through stripTitle so a trailing title is dropped
 * before they enter a query.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.SearchParameterEnum;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;

public class ReservationUrlBuilder2 {

  /**
   * The argument must not be null, since unboxing null throws; true maps to "STATIC" and false to
   * "WIDGET".
   */
  private String toParamValue(Boolean val) {
    return val ? "STATIC" : "WIDGET";
  }

  boolean hasMissingName(ReservationSegment relevantSegment) {
    return (relevantSegment.parentReservation.paxLastName == null
        || relevantSegment.parentReservation.paxFirstName == null);
  }

  /**
   * The null checks run first so the isEmpty calls at the end cannot hit a null name. Example:
   * last name "" with first name "TARO" passes, while both empty fails.
   */
  public boolean isEligibleForSeamlessCheckIn(ReservationSegment relevantSegment) {
    // skip segments with a missing name, or group bookings without a ticket number
    if (hasMissingName(relevantSegment)) {
      return false;
    }
    if (relevantSegment.parentReservation.isGroupPnr
        && (relevantSegment.parentReservation.ticketNumber == null
            || relevantSegment.parentReservation.ticketNumber.isEmpty())) {
      return false;
    }
    return !relevantSegment.parentReservation.paxLastName.isEmpty()
        || !relevantSegment.parentReservation.paxFirstName.isEmpty();
  }

  public String buildPnrQuery(ReservationSegment segment, Boolean requiresCheckin) {
    // Example: PNR "ABC123", first name "TARO MR", last name "YAMADA" and requiresCheckin false
    // give
    // "...reservationNumber=ABC123&passengerFirstName=TARO&passengerLastName=YAMADA&STATIC=WIDGET...".
    final String PNR_STATIC_BOOKING_WEBVIEW_PARAM = "&searchTarget:radioGroup=0"
        + "&reservationNumber="
        + segment.parentReservation.pnrRecordLocator
        + "&passengerFirstName="
        + stripTitle(segment.parentReservation.paxFirstName)
        + "&passengerLastName="
        + stripTitle(segment.parentReservation.paxLastName)
        + "&STATIC="
        + toParamValue(requiresCheckin)
        + "&SITE_ID=ANA_APP";

    return PNR_STATIC_BOOKING_WEBVIEW_PARAM;
  }

  @NonNull
  public String buildTicketQuery(ReservationSegment segment) {
    // Only the first ticket number is used, so the list must be non-null and non-empty; STATIC is
    // fixed here, unlike in buildPnrQuery.
    final String TICKET_STATIC_BOOKING_WEBVIEW_PARAM = "&searchTarget:radioGroup=1"
        + "&ticketNumber="
        + segment.parentReservation.ticketNumber.get(0)
        + "&passengerFirstName="
        + stripTitle(segment.parentReservation.paxFirstName)
        + "&passengerLastName="
        + stripTitle(segment.parentReservation.paxLastName)
        + "&STATIC=STATIC"
        + "&SITE_ID=ANA_APP";

    return TICKET_STATIC_BOOKING_WEBVIEW_PARAM;
  }

  public String joinKey(String pnr, String lastName, String firstName,
      @Nullable String confirmationNumber) {
    StringBuilder builder = new StringBuilder();
    // Example: "ABC123", "YAMADA", "TARO" and null give "ABC123:YAMADA:TARO:"; a null name part
    // appears as the text "null", which is how StringBuilder appends it.
    builder.append(pnr)
        .append(":")
        .append(lastName)
        .append(":")
        .append(firstName)
        .append(":")
        .append((confirmationNumber == null) ? "" : confirmationNumber);
    return builder.toString();
  }

  public String buildReservationKey(ReservationSegment segment) {
    return joinKey(segment.parentReservation.pnrRecordLocator,
        segment.parentReservation.paxLastName,
        segment.parentReservation.paxFirstName,
        segment.parentReservation.details.confirmationNumber);
  }

  public String buildWebviewUrl(ReservationSegment segment,
      Activity activity,
      @Nullable DomesticSeamlessCkiParameterEnum ckiParam,
      @Nullable DomesticCidEnum cidParam,
      @Nullable SearchParameterEnum searchParam) {

    // Each absent enum parameter stays an empty string, so its placeholder is removed from the
    // template instead of being left in the URL.
    String parameter = "";
    String cid = "";
    String search = "";

    if (ckiParam != null) {
      parameter = ckiParam.getParameter();
    }
    if (cidParam != null) {
      cid = cidParam.getParameter();
    }
    if (searchParam != null) {
      search = searchParam.getParameter();
    }

    // The fallback template gets only the cid and search replacements; ckiParam affects only the
    // seamless URL.
    if (isEligibleForSeamlessCheckIn(segment)) {
      // create seamless URL
      return activity.getString(R.string.WEBVIEW_DOMESTIC_BOOKINGS_SEAMLESS_URL)
          .replace(activity.getString(R.string.webview_domestic_bookings_seamless_url_cki_parameter), parameter)
          .replace(activity.getString(R.string.webview_domestic_bookings_seamless_url_cid), cid)
          .replace(activity.getString(R.string.webview_domestic_bookings_seamless_url_search_parameter), search);
    } else {
      // create fallback URL
      return activity.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL)
          .replace(activity.getString(R.string.webview_domestic_bookings_seamless_url_cid), cid)
          .replace(activity.getString(R.string.webview_domestic_bookings_seamless_url_search_parameter), search);
    }
  }

  /* package */ String stripTitle(String fullName) {
    // Splits on single whitespace characters, blanks the last token if it exactly matches a title
    // (case-sensitive), then joins all tokens with no separator. Example: "TARO MR" gives "TARO",
    // "MARY ANN MS" gives "MARYANN", "DR TARO" gives "DRTARO". fullName must not be null.
    String[] titles = {
        "MR", "MS", "MRS", "MSTR", "MISS", "DR", "PROF", "TC", "MRTC", "MSTC",
        "SIR", "LORD", "LADY", "REV"
    };

    String[] delimited = fullName.split("\\s");
    StringBuilder stripped = new StringBuilder();

    for (String s : titles) {
      if (s.equals(delimited[delimited.length - 1])) {
        delimited[delimited.length - 1] = "";
      }
    }

    for (String s : delimited) {
      stripped.append(s);
    }

    return stripped.toString();
  }
}
