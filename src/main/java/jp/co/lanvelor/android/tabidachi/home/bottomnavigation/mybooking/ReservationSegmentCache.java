/*
 * Keeps a sorted set of reservation segments in step with the server and the UI. Segments can be
 * pruned by market, PNR or identity, checked against a fresh API load, or replaced one reservation
 * at a time, and loading flags are written onto cached segments and their parent reservations.
 * Every operation acts on the set returned by getInstance(), so any other code holding that
 * instance sees the changes.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.reservations.ApiReservations;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.Reservations;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;

public class ReservationSegmentCache {

  private final SortedReservationSegmentTreeSet segments =
      SortedReservationSegmentTreeSet.getInstance();

  void removeDomestic() {
    // Removal goes through the iterator so the set can change while it is walked;
    // removeInternational and reloadFromApi follow the same pattern.
    Iterator<ReservationSegment> i = segments.iterator();
    while (i.hasNext()) {
      ReservationSegment s =  i.next();
      if (s.parentReservation.isDomestic()) {
        i.remove();
      }
    }
  }

  void removeInternational() {
    Iterator<ReservationSegment> i = segments.iterator();
    while (i.hasNext()) {
      ReservationSegment s =  i.next();
      if (s.parentReservation.isInternational) {
        i.remove();
      }
    }
  }

  void removeByPnr(@Nullable String pnr) {
    if (pnr == null) {
      return;
    }
    segments.removeByPNR(pnr);
  }

  void removeSegment(@NonNull ReservationSegment s) {
    // A segment is matched by PNR, flight id and departure time together, so only that leg goes
    // and other legs of the booking stay.
    segments.removeBySegment(
        s.parentReservation.pnrRecordLocator,
        s.flightId,
        s.departureDateTime
    );
  }

  /**
   * Runs both API loads in turn and skips a null result from either. It only removes: segments the
   * upcoming set does not contain are dropped, and nothing is added.
   */
  void reloadFromApi() {
    Reservations drs = ApiReservations.loadDomesticReservationsFromApi();
    Reservations irs = ApiReservations.loadInternationalReservationsFromApi();

    List<Reservation> reservationList = new ArrayList<>();
    if (drs != null) {
      reservationList.addAll(drs.reservations);
    }

    if (irs != null) {
      reservationList.addAll(irs.reservations);
    }

    Reservations upcoming = Reservations.reservationsBuilder()
        .upcomingReservations(reservationList)
        .build();

    Iterator<ReservationSegment> i = segments.iterator();
    while (i.hasNext()) {
      ReservationSegment s = i.next();
      if (!upcoming.containsSegment(s)) {
        i.remove();
      }
    }
  }

  public void setConnectingGateLoadingStatus(LoadingStatus status,
      ReservationSegment relevantSegment) {
    for (ReservationSegment relevantSegmentInTreeSet :
        segments) {

      // The status is written to the element held in the set, which may be a different object
      // equal to the argument.
      if (relevantSegmentInTreeSet.equals(relevantSegment)) {
        relevantSegmentInTreeSet.connectingGateLoadingStatus = status;
      }
    }
  }

  void setLoadingStatusByPnr(LoadingStatus status, @Nullable String pnr) {
    // Segments sharing a parent reservation write the same status more than once; a null pnr
    // matches nothing because equals(null) is false.
    for (ReservationSegment relevantSegment : segments) {

      Reservation relevantReservation = relevantSegment.parentReservation;

      if (relevantReservation.pnrRecordLocator.equals(pnr)) {
        relevantReservation.loadingStatus = status;
      }
    }
  }

  void setAllLoadingStatus(LoadingStatus status) {
    for (ReservationSegment s :
        segments) {
      s.parentReservation.loadingStatus = status;
    }
  }

  /**
   * Replace the segments in cache with new content
   *
   * @param reservations the reservations whose segments are replaced
   */
  public void updateAll(List<Reservation> reservations) {
    for (Reservation reservation :
        reservations) {
      updateReservation(reservation);
    }
  }

  /**
   * Order matters: adding before removeByPNR would delete the new segments, and skipping the
   * removal would leave legs dropped from the booking in the cache.
   */
  public void updateReservation(Reservation reservation) {
    // remove the old segments of the given reservation
    segments.removeByPNR(reservation.pnrRecordLocator);
    // add all the new segments of the given reservation
    segments.addByReservation(reservation);
  }
}
