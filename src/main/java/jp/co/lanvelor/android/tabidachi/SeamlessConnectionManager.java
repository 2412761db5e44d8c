/*
 * Decides whether a reservation segment can use the seamless connection and builds its parameter
 * strings from the segment's parent reservation. canUseSeamless rejects null passenger names and
 * otherwise needs at least one non-empty name. The builders join the record locator or ticket
 * number with the names, and the international ones first strip a trailing title with
 * formatPassengerName.
 */
package jp.co.lanvelor.android.tabidachi;

import androidx.annotation.NonNull;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;

public class SeamlessConnectionManager {
  public boolean canUseSeamless(ReservationSegment segment) {
    // アプリバージョンがアップデート前の場合にはseamless接続できない
    if (isAppVerBelow4_1_2(segment)) {
      return false;
    }
    // seamless接続に必要な予約者名が入っていない場合だけfalseを返す
    return !segment.parentReservation.paxLastName.isEmpty() || !segment.parentReservation.paxFirstName.isEmpty();
  }

  // 予約者名のどちらかがnullの場合はtrueを返す
  boolean isAppVerBelow4_1_2(ReservationSegment segment) {
    return segment.parentReservation.paxLastName == null || segment.parentReservation.paxFirstName == null;
  }

  public String createSeamlessParameter(ReservationSegment segment) {
    Reservation reservation = segment.parentReservation;
    // Colon-separated in the order locator, last name, first name, with the names left
    // unformatted; for example ABC123:LEE:ANN.
    return reservation.pnrRecordLocator + ":" + reservation.paxLastName + ":" + reservation.paxFirstName;
  }

  public String createInternationalParameters(ReservationSegment segment) {
    return "&searchTarget:radioGroup=0"
        + "&reservationNumber=" + segment.parentReservation.pnrRecordLocator
        + "&passengerFirstName=" + formatPassengerName(segment.parentReservation.paxFirstName)
        + "&passengerLastName=" + formatPassengerName(segment.parentReservation.paxLastName)
        + "&STATIC=STATIC"
        + "&SITE_ID=ANA_APP";
  }

  // GroupPNRの場合のパラメータ(航空券番号で検索する)
  @NonNull
  public String createInternationalParametersForGroupPnr(ReservationSegment segment) {
    return "&searchTarget:radioGroup=1"
        + "&ticketNumber=" + segment.parentReservation.ticketNumber
        + "&passengerFirstName=" + formatPassengerName(segment.parentReservation.paxFirstName)
        + "&passengerLastName=" + formatPassengerName(segment.parentReservation.paxLastName)
        + "&STATIC=STATIC"
        + "&SITE_ID=ANA_APP";
  }

  // ミスターやミスなどのパッセンジャーネームのタイトルを外す。
  String formatPassengerName(String name) {
    String[] prefixes = {"MR", "MS", "MRS", "MSTR", "MISS", "DR", "PROF", "TC", "MRTC", "MSTC", "SIR", "LORD", "LADY", "REV"};
    // A title is recognized only as the last whitespace-separated token. The other tokens are
    // joined with no separator, so "ANN MARIE MS" becomes "ANNMARIE", while "MS ANN" keeps its
    // title and becomes "MSANN".
    String[] tokens = name.split("\\s");
    StringBuilder ret = new StringBuilder();
    for (String prefix : prefixes) {
      if (prefix.equals(tokens[tokens.length - 1])) {
        tokens[tokens.length - 1] = "";
      }
    }
    for (String token : tokens) {
      ret.append(token);
    }
    return ret.toString();
  }
}
