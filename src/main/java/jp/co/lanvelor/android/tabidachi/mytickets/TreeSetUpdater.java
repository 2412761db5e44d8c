/*
 * Keeps the shared reservation-segment set in step with reservations from the API. A reservation
 * is refreshed by removing its entries by record locator and adding it back. Loading status is set
 * on the parent reservations reached through the segments. Segments absent from the API's upcoming
 * reservations are pruned. Every method works on the one instance taken from getInstance in the
 * constructor, so changes are visible to any other holder of that set.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.reservations.ApiReservations;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.Reservations;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;

/**
 * TreeSetUpdater facilitates updating the SortedReservationSegmentTreeSet when data changes
 * fetched from the API.
 */
public class TreeSetUpdater {

    /**
     * Obtained once in the constructor and changed in place by every method; no copy is kept here.
     */
    private final SortedReservationSegmentTreeSet treeSet;

    TreeSetUpdater() {
        treeSet = SortedReservationSegmentTreeSet.getInstance();
    }

    /**
     * Remove and add single reservation to keep treeSet up to date.
     */
    void updateSingle(Reservation reservation) {
        // Removal comes before adding so that old segments for the same record locator go away
        // while the ones just added are kept.
        treeSet.removeByPNR(reservation.pnrRecordLocator);
        treeSet.addByReservation(reservation);
    }

    /**
     * Remove and add multiple reservations to keep treeSet up to date.
     */
    void updateAll(List<Reservation> reservations) {
        // Each reservation is replaced on its own; an empty list leaves the set unchanged.
        for (Reservation reservation : reservations) {
            updateSingle(reservation);
        }
    }

    /**
     * Set LoadingStatus for a certain reservation.
     */
    void setLoadingStatus(LoadingStatus loadingStatus,
                                 @Nullable String reservationId) {
        // A reservation is reached once per segment, so one with several segments gets the same
        // status assigned several times. A null reservationId matches nothing, because
        // equals(null) is false.
        for (ReservationSegment reservationSegment : treeSet) {
            Reservation parentReservation = reservationSegment.parentReservation;

            if (parentReservation.pnrRecordLocator.equals(reservationId)) {
                parentReservation.loadingStatus = loadingStatus;
            }
        }
    }

    /**
     * Set LoadingStatus for every reservation in treeSet.
     */
    void setLoadingStatusToAllReservations(LoadingStatus loadingStatus) {
        for (ReservationSegment segment : treeSet) {
            segment.parentReservation.loadingStatus = loadingStatus;
        }
    }

    /**
     * Remove every segment in treeSet that is not among the upcoming reservations
     * loaded from the API.
     */
    void removeSegmentsNotReturnedFromApi() {
        // Either load may return null; such a source then adds nothing to the combined list.
        Reservations apiDomesticReservations = ApiReservations.loadDomesticReservationsFromApi();
        Reservations apiInternationalReservations = ApiReservations
                .loadInternationalReservationsFromApi();

        List<Reservation> apiReservations = new ArrayList<>();
        if (apiDomesticReservations != null) {
            apiReservations.addAll(apiDomesticReservations.reservations);
        }
        if (apiInternationalReservations != null) {
            apiReservations.addAll(apiInternationalReservations.reservations);
        }

        // The merged list goes through the builder's upcomingReservations step, and membership is
        // checked against that result rather than the raw list.
        Reservations apiUpcomingReservations = Reservations.reservationsBuilder()
                .upcomingReservations(apiReservations)
                .build();

        // Removal goes through the iterator itself, so the set is changed only through the
        // iterator while it is being walked.
        Iterator<ReservationSegment> iterator = treeSet.iterator();
        while (iterator.hasNext()) {
            ReservationSegment tabidachiSegment = iterator.next();

            boolean containsTabidachiSegment = apiUpcomingReservations
                    .containsSegment(tabidachiSegment);
            if (!containsTabidachiSegment) {
                iterator.remove();
            }
        }
    }
}
