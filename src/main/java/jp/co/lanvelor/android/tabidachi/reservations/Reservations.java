/*
 * Keeps an unmodifiable list of reservations made through a builder, and answers questions across
 * all of them. containsSegment scans every segment of every reservation for one with the same
 * flight id and departure date. findUpcomingReservation asks each reservation for its upcoming
 * segment using the TimeSource and keeps the reservation whose segment departs earliest.
 * findUpcomingSegment reuses that choice and asks the chosen reservation for its segment again.
 * equals and hashCode depend only on the list.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import java.util.Collections;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class Reservations {

    /**
     * An unmodifiable view over the list given to the builder, so callers cannot change it, but
     * later changes to that backing list still show through.
     */
    public final List<Reservation> reservations;

    public static Builder reservationsBuilder() {
        return new Builder();
    }

    public static class Builder {

        private List<Reservation> upcomingReservations;

        public Builder upcomingReservations(List<Reservation> upcomingReservations) {
            this.upcomingReservations = upcomingReservations;
            return this;
        }

        /**
         * Shares the source's list, which is already an unmodifiable view; build() wraps it again
         * rather than copying the elements.
         */
        public Builder copy(Reservations reservations) {
            this.upcomingReservations = reservations.reservations;
            return this;
        }

        /**
         * Collections.unmodifiableList throws NullPointerException on null, so
         * upcomingReservations or copy must be called first.
         */
        public Reservations build() {
            return new Reservations(this);
        }
    }

    private Reservations(Builder builder) {
        this.reservations = Collections.unmodifiableList(builder.upcomingReservations);
    }

    /**
     * Returns true on the first segment that matches by flight id and departure date, so the
     * result is the same whether there is one match or several; an empty list gives false.
     */
    public boolean containsSegment(ReservationSegment segment) {
        for (Reservation reservation : this.reservations)
            for (ReservationSegment currentSegment : reservation.segments)
                if (currentSegment.equalsFlightIdAndDepartureDate(segment)) return true;

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Reservations that = (Reservations) o;

        if (reservations != null ? !reservations.equals(that.reservations) : that.reservations != null)
            return false;

        return true;
    }

    /**
     * Reservations without an upcoming segment are skipped, and if none has one the result is
     * empty. The comparison is strict, so ties keep the earlier reservation in list order: if A
     * departs at 10:00 and B at 09:00, B wins; if both depart at 09:00, A stays.
     */
    public SimpleOptional<Reservation> findUpcomingReservation(TimeSource timeSource) {

        SimpleOptional<Reservation> upcomingReservation = SimpleOptional.empty(); //The next reservation that is coming up soon
        DateTime closestUpcomingDateTime = null;

        for (Reservation reservation : this.reservations) {

            SimpleOptional<ReservationSegment> currentSegment = reservation.findUpcomingSegment(timeSource);


            if (currentSegment.isPresent()) {

                DateTime currentDepartureDateTime = currentSegment.get().departureDateTime;

                if (!upcomingReservation.isPresent()) {
                    upcomingReservation = SimpleOptional.of(reservation);
                    closestUpcomingDateTime = currentDepartureDateTime;
                } else {
                    /* The current trip has an upcoming departure date that is closer to the
                    current date, so we override the previous trip. */
                    if (currentDepartureDateTime.isBefore(closestUpcomingDateTime)) {
                        upcomingReservation = SimpleOptional.of(reservation);
                        closestUpcomingDateTime = currentDepartureDateTime;
                    }
                }
            }
        }
        return upcomingReservation;
    }

    public SimpleOptional<ReservationSegment> findUpcomingSegment(TimeSource timeSource) {

        // The chosen reservation's segment is worked out again with the same TimeSource instead of
        // being carried over from the search.
        SimpleOptional<Reservation> upcomingReservation = findUpcomingReservation(timeSource);

        if (upcomingReservation.isPresent()) {
            return upcomingReservation.get().findUpcomingSegment(timeSource);
        } else
            return SimpleOptional.empty();

    }

    @Override
    public int hashCode() {
        // Agrees with equals, which also compares only the list.
        return reservations != null ? reservations.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Reservations{" +
                "reservations=" + reservations +
                '}';
    }
}
