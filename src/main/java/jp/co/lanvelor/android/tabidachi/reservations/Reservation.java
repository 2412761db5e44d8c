/*
 * Holds one booked reservation: passenger names, record locator, segments, purchase details and
 * status flags. Instances are made through Builder, and the public no-arg constructor used by
 * Jackson also goes through an empty builder. So a freshly created instance starts with false
 * booleans, an empty segment list and null everywhere else. Builder.build() creates the
 * reservation first and then points each segment's parentReservation back at it.
 * findUpcomingSegment then walks those same segments in list order. loadingStatus is the only
 * field that can change after construction.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
public class Reservation implements Serializable {
    public final boolean isInternational;
    public final String paxLastName;
    public final String paxFirstName;
    public final String pnrRecordLocator;
    @JsonManagedReference
    public final List<ReservationSegment> segments;
    public final ReservationDetails details;
    public final String ticketStatus;
    public final String lastUpdatedTime;
    /**
     * The only non-final field, so it can be reassigned after build; it is part of equals and
     * hashCode, so changing it alters the hash of an instance already stored in a hash-based
     * collection.
     */
    public LoadingStatus loadingStatus;
    public final boolean isGroupPnr;
    public final List<String> ticketNumber;
    @Nullable
    public final String departureIATACodeForFirstSegment;
    /**
     * Null is kept apart from false: equals treats null as equal only to null.
     */
    @Nullable
    public final Boolean isMultiplePax;


    /**
     * With an empty builder this yields isInternational and isGroupPnr false, segments an empty
     * unmodifiable list, and every other field null.
     */
    public Reservation() {
        this(reservationBuilder()); // required for Jackson
    }

    private Reservation(final Builder builder) {
        this.isInternational = builder.isInternational;
        this.paxLastName = builder.paxLastName;
        this.paxFirstName = builder.paxFirstName;
        this.pnrRecordLocator = builder.pnrRecordLocator;
        // unmodifiableList wraps the builder's list as a read-only view rather than copying it, so
        // later changes to that list still show through; a null list from Builder.segments(null)
        // makes this throw NullPointerException.
        this.segments = Collections.unmodifiableList(builder.segments);
        this.details = builder.details;
        this.ticketStatus = builder.ticketStatus;
        this.lastUpdatedTime = builder.lastUpdatedTime;
        this.loadingStatus = builder.loadingStatus;
        this.isGroupPnr = builder.isGroupPnr;
        // Unlike segments, the ticket number list is stored as given, without a read-only wrapper.
        this.ticketNumber = builder.ticketNumber;
        this.departureIATACodeForFirstSegment = builder.departureIATACodeForFirstSegment;
        this.isMultiplePax = builder.isMultiplePax;
    }

    public static Builder reservationBuilder() {
        return new Builder();
    }

    /**
     * Derived from isInternational; JsonIgnore keeps it out of the serialized form so it is not
     * written as a separate property.
     */
    @JsonIgnore
    public boolean isDomestic() {
        return !isInternational;
    }

    public SimpleOptional<ReservationDetails> maybeDetails() {
        return SimpleOptional.ofNullable(details);
    }

    /**
     * Returns the first segment in list order whose isUpcoming is true, e.g. for [past A, upcoming
     * B, upcoming C] it returns B; empty when no segment qualifies or the list is empty.
     */
    public SimpleOptional<ReservationSegment> findUpcomingSegment(final TimeSource timeSource) {
        for (ReservationSegment segment : segments) {
            if (segment.isUpcoming(timeSource)) {
                return SimpleOptional.of(segment);
            }
        }
        return SimpleOptional.empty();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // Reservation.
        if (o == null || getClass() != o.getClass()) return false;

        final Reservation that = (Reservation) o;
        return isInternational == that.isInternational &&
               isGroupPnr == that.isGroupPnr &&
               Objects.equals(isMultiplePax, that.isMultiplePax) &&
               Objects.equals(paxLastName, that.paxLastName) &&
               Objects.equals(paxFirstName, that.paxFirstName) &&
               Objects.equals(pnrRecordLocator, that.pnrRecordLocator) &&
               Objects.equals(segments, that.segments) &&
               Objects.equals(details, that.details) &&
               Objects.equals(ticketStatus,that.ticketStatus) &&
               Objects.equals(lastUpdatedTime, that.lastUpdatedTime) &&
               loadingStatus == that.loadingStatus &&
               Objects.equals(ticketNumber, that.ticketNumber) &&
               Objects.equals(departureIATACodeForFirstSegment, that.departureIATACodeForFirstSegment);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal reservations give equal
        // hashes.
        return Objects.hash(
                isInternational,
                paxLastName,
                paxFirstName,
                pnrRecordLocator,
                segments,
                details,
                ticketStatus,
                lastUpdatedTime,
                loadingStatus,
                isGroupPnr,
                ticketNumber,
                departureIATACodeForFirstSegment,
                isMultiplePax);
    }

    @Override
    public String toString() {
        return "Reservation{" +
               "isInternational=" + isInternational +
               ", paxLastName='" + paxLastName + '\'' +
               ", paxFirstName='" + paxFirstName + '\'' +
               ", pnrRecordLocator='" + pnrRecordLocator + '\'' +
               ", segments=" + segments +
               ", details=" + details +
               ", ticketStatus='" + ticketStatus + '\'' +
               ", lastUpdatedTime='" + lastUpdatedTime + '\'' +
               ", loadingStatus=" + loadingStatus +
               ", isGroupPnr=" + isGroupPnr +
               ", ticketNumber=" + ticketNumber +
               ", departureIATACodeForFirstSegment='" + departureIATACodeForFirstSegment + '\'' +
               ", isMultiplePax=" + isMultiplePax +
               '}';
    }

    /**
     * Fields start at Java defaults except segments, which starts empty so build works when
     * segments() is never called.
     */
    public static class Builder {
        private boolean isInternational;
        private String paxLastName;
        private String paxFirstName;
        private String pnrRecordLocator;
        private List<ReservationSegment> segments = Collections.emptyList();
        private ReservationDetails details;
        private String ticketStatus;
        private String lastUpdatedTime;
        private LoadingStatus loadingStatus;
        public boolean isGroupPnr;
        @Nullable
        public List<String> ticketNumber;
        @Nullable
        public String departureIATACodeForFirstSegment;
        @Nullable
        private Boolean isMultiplePax;

        /**
         * The reservation must exist before the loop so each segment can be given a reference to
         * it.
         */
        public Reservation build() {
            final Reservation reservation = new Reservation(this);
            Iterator<ReservationSegment> iterator = segments.iterator();
            // Rewrites parentReservation on the shared segment objects: building twice from the
            // same segments leaves each one pointing at the most recently built reservation.
            while (iterator.hasNext()) {
                iterator.next().parentReservation = reservation;
            }
            return reservation;
        }

        public Builder isInternational(final boolean isInternational) {
            this.isInternational = isInternational;
            return this;
        }

        public Builder paxLastName(final @Nullable String paxLastName) {
            this.paxLastName = paxLastName;
            return this;
        }

        public Builder paxFirstName(final @Nullable String paxFirstName) {
            this.paxFirstName = paxFirstName;
            return this;
        }

        public Builder pnrRecordLocator(final String pnrRecordLocator) {
            this.pnrRecordLocator = pnrRecordLocator;
            return this;
        }

        public Builder segments(final List<ReservationSegment> segments) {
            this.segments = segments;
            return this;
        }

        public Builder details(final ReservationDetails details) {
            this.details = details;
            return this;
        }

        public Builder ticketStatus(final String ticketStatus) {
            this.ticketStatus = ticketStatus;
            return this;
        }

        public Builder lastUpdatedTime(final String lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
            return this;
        }

        public Builder loadingStatus(final LoadingStatus loadingStatus) {
            this.loadingStatus = loadingStatus;
            return this;
        }

        public Builder isGroupPnr(final boolean isGroupPnr) {
            this.isGroupPnr = isGroupPnr;
            return this;
        }

        public Builder ticketNumber(@Nullable final List<String> ticketNumber) {
            this.ticketNumber = ticketNumber;
            return this;
        }

        public Builder departureIATACodeForFirstSegment(@Nullable final String departureIATACode) {
            this.departureIATACodeForFirstSegment = departureIATACode;
            return this;
        }

        public Builder isMultiplePax(@Nullable final Boolean isMultiplePax) {
            this.isMultiplePax = isMultiplePax;
            return this;
        }

        /**
         * Copies all thirteen fields from an existing reservation so single values can be
         * overridden before build. The segments taken over are the same objects, so build()
         * repoints them at the new reservation.
         */
        public Builder copy(final Reservation reservation) {
            this.pnrRecordLocator = reservation.pnrRecordLocator;
            this.segments = reservation.segments;
            this.details = reservation.details;
            this.isInternational = reservation.isInternational;
            this.paxLastName = reservation.paxLastName;
            this.paxFirstName = reservation.paxFirstName;
            this.lastUpdatedTime = reservation.lastUpdatedTime;
            this.loadingStatus = reservation.loadingStatus;
            this.isGroupPnr = reservation.isGroupPnr;
            this.ticketNumber = reservation.ticketNumber;
            this.departureIATACodeForFirstSegment = reservation.departureIATACodeForFirstSegment;
            this.ticketStatus = reservation.ticketStatus;
            this.isMultiplePax = reservation.isMultiplePax;
            return this;
        }
    }
}
