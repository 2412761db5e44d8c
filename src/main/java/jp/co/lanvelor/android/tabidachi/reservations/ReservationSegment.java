/*
 * A flight segment of a reservation: the immutable route and timing data, an optional details
 * object, a back link to the owning Reservation and a few mutable connecting-gate fields.
 * Instances are built through the nested Builder or, for Jackson, through the private no-argument
 * constructor that starts from an empty Builder. Ordering runs on planned or scheduled departure,
 * then record locator, then segment number. Effective times replace the scheduled departure with
 * the estimate held in details and shift arrival by the same delay; securityCheckLimit and
 * isUpcoming build on those effective times.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonBackReference;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.calendar.DateTimeExtensionKt;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateLastUpdateTime;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

/**
 * Unknown JSON properties are skipped rather than failing deserialization, and properties are
 * written in alphabetical order; Comparable is used as a raw type, so compareTo takes Object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
public class ReservationSegment implements Comparable, Serializable {

    /**
     * The final fields are assigned only from a Builder, and none is checked for null, so a
     * segment may carry null route or time values unless the caller sets them.
     */
    public final String reservationNumber;
    public final String actionCode;
    public final String flightId;
    public final String departureIATACode;
    public final String departureAirportName;
    public final DateTime departureDateTime;
    @Nullable
    public final Float departureDateTimeOffset;
    public final String arrivalIATACode;
    public final String arrivalAirportName;
    public final DateTime arrivalDateTime;
    @Nullable
    public final Float arrivalDateTimeOffset;
    @Nullable
    public final Integer dayChangeIndicator;
    @Nullable
    public final DateTime plannedDepartureDateTime;
    @Nullable
    public final DateTime plannedArrivalDateTime;
    @Nullable
    public final Integer plannedDayChangeIndicator;
    /**
     * A primitive, so a builder that never sets it yields 0; compareTo uses it as the last
     * tiebreaker.
     */
    public final int segmentNumber;
    public final ReservationSegmentDetails details;
    public final String fareType;
    /**
     * Unlike most fields this is mutable, yet it is still part of equals and hashCode, so changing
     * it on a segment held in a hash-based collection makes that segment unfindable there;
     * securityCheckLimit reads it.
     */
    public @Nullable String operationCompanyId;
    /**
     * The back link is marked as the back side of a Jackson managed reference, so it is not
     * written when serializing; it is left out of equals, hashCode and toString as well.
     */
    public @JsonBackReference Reservation parentReservation;
    @Nullable
    public final String flightIdBeforeCheckin;
    @Nullable
    public final DateTime departureDateTimeBeforeCheckin;
    @Nullable
    public final String bookingClass;
    /**
     * Mutable and part of equals and hashCode; the list reference is passed through the Builder
     * and copy without duplication, so holders of the same list see each other's changes.
     */
    @Nullable
    public List<ConnectingGateLastUpdateTime> connectingGateLastUpdateTimeList;
    @Nullable
    public LoadingStatus connectingGateLoadingStatus;

    /**
     * Every reference field starts null and segmentNumber 0 because the empty Builder sets
     * nothing; a framework that needs a no-argument constructor can start from this.
     */
    private ReservationSegment() {
        this(new Builder());
    }

    /**
     * A plain field-by-field transfer with no validation; build can be called repeatedly on one
     * Builder, and each call yields a separate segment sharing the same referenced objects.
     */
    private ReservationSegment(Builder builder) {
        operationCompanyId = builder.operationCompanyId;
        reservationNumber = builder.reservationNumber;
        actionCode = builder.actionCode;
        flightId = builder.flightId;
        departureIATACode = builder.departureIATACode;
        departureAirportName = builder.departureAirportName;
        departureDateTime = builder.departureDateTime;
        departureDateTimeOffset = builder.departureDateTimeOffset;
        arrivalIATACode = builder.arrivalIATACode;
        arrivalAirportName = builder.arrivalAirportName;
        arrivalDateTime = builder.arrivalDateTime;
        arrivalDateTimeOffset = builder.arrivalDateTimeOffset;
        dayChangeIndicator = builder.dayChangeIndicator;
        plannedDepartureDateTime = builder.plannedDepartureDateTime;
        plannedArrivalDateTime = builder.plannedArrivalDateTime;
        plannedDayChangeIndicator = builder.plannedDayChangeIndicator;
        segmentNumber = builder.segmentNumber;
        details = builder.details;
        fareType = builder.fareType;
        parentReservation = builder.parentReservation;
        flightIdBeforeCheckin = builder.flightIdBeforeCheckin;
        departureDateTimeBeforeCheckin = builder.departureDateTimeBeforeCheckin;
        bookingClass = builder.bookingClass;
        connectingGateLastUpdateTimeList = builder.connectingGateLastUpdateTimeList;
        connectingGateLoadingStatus = builder.connectingGateLoadingStatus;
    }

    /**
     * True only when both flags are true, both segments have a parent reservation, and the
     * parents' pnrRecordLocator values match; two null locators count as a match because
     * Objects.equals is used.
     */
    private boolean isSameReservation(Boolean isSameFlight, Boolean isSamePlannedDepartureDate, ReservationSegment target) {
        if (isSameFlight && isSamePlannedDepartureDate && parentReservation != null && target.parentReservation != null) {
            return Objects.equals(parentReservation.pnrRecordLocator, target.parentReservation.pnrRecordLocator);
        } else {
            return false;
        }
    }

    /**
     * Entry point for callers, since both constructors are private.
     */
    public static Builder reservationSegmentBuilder() {
        return new Builder();
    }

    /**
     * Orders by planned departure, falling back to departureDateTime. A segment with neither sorts
     * after one that has a time. Two segments at the same instant are then ordered by
     * pnrRecordLocator (a missing one sorts last) and then by segmentNumber. Any
     * argument that is not exactly a ReservationSegment (subclasses included) returns 1.
     */
    @Override
    public int compareTo(Object o) {
        // An exact class match is required, so a subclass instance always compares greater; a null
        // argument throws NullPointerException here.
        if(!o.getClass().equals(ReservationSegment.class))
            return 1;
        ReservationSegment target = (ReservationSegment) o;
        // For example, a segment with planned departure 09:00 and scheduled 08:00 is ordered as
        // 09:00, so it sorts after a segment whose only time is a scheduled 08:30.
        BaseDateTime departure = plannedDepartureDateTime != null ? plannedDepartureDateTime : departureDateTime;
        DateTime targetDeparture = target.plannedDepartureDateTime != null ? target.plannedDepartureDateTime : target.departureDateTime;
        if(departure == null && targetDeparture == null) {
            return 0;
        } else if(departure == null) {
            return 1;
        } else if(targetDeparture == null) {
            return -1;
        } else if(departure.isBefore(targetDeparture)) {
            return -1;
        } else if(departure.isAfter(targetDeparture)) {
            return 1;
        } else {
            // Same instant: segments with locators "ABC" and "ABD" order as "ABC" first by
            // String.compareTo; with equal locators, or both missing, segment numbers 1 and 2
            // order 1 first.
            String locator = parentReservation != null ? parentReservation.pnrRecordLocator : null;
            String targetLocator = target.parentReservation != null ? target.parentReservation.pnrRecordLocator : null;
            if (locator == null && targetLocator != null) {
                return 1;
            } else if (locator != null && targetLocator == null) {
                return -1;
            } else if (locator != null && !locator.equals(targetLocator)) {
                return locator.compareTo(targetLocator);
            }
            return Integer.compare(segmentNumber, target.segmentNumber);
        }
    }

    public DateTime effectiveArrivalDateTime() {
        // The estimate comes from details; without details or without an estimate, the scheduled
        // arrival is returned unchanged.
        if (details != null && details.estimatedDepartureDateTime().isPresent()) {
            // 出発の遅れ分だけ到着日時をずらす
            BaseDateTime time = details.estimatedDepartureDateTime().get().minus(departureDateTime.getMillis());
            return arrivalDateTime.plus(time.getMillis());
        } else {
            return arrivalDateTime;
        }
    }

    /**
     * Falls back to the scheduled departureDateTime, which may be null, when there is no details
     * object or no estimate in it.
     */
    public DateTime effectiveDepartureDateTime() {
        return details != null && details.estimatedDepartureDateTime().isPresent() ? details.estimatedDepartureDateTime().get() : departureDateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReservationSegment that = (ReservationSegment) o;
        // Covers every field except parentReservation, so equal segments under different
        // reservations compare equal; connectingGateLoadingStatus is compared by reference. Any
        // field added here must also go into hashCode.
        return segmentNumber == that.segmentNumber &&
                Objects.equals(reservationNumber, that.reservationNumber) &&
                Objects.equals(actionCode, that.actionCode) &&
                Objects.equals(flightId, that.flightId) &&
                Objects.equals(departureIATACode, that.departureIATACode) &&
                Objects.equals(departureAirportName, that.departureAirportName) &&
                Objects.equals(departureDateTime, that.departureDateTime) &&
                Objects.equals(arrivalIATACode, that.arrivalIATACode) &&
                Objects.equals(arrivalAirportName, that.arrivalAirportName) &&
                Objects.equals(arrivalDateTime, that.arrivalDateTime) &&
                Objects.equals(dayChangeIndicator, that.dayChangeIndicator) &&
                Objects.equals(plannedDepartureDateTime, that.plannedDepartureDateTime) &&
                Objects.equals(plannedArrivalDateTime, that.plannedArrivalDateTime) &&
                Objects.equals(plannedDayChangeIndicator, that.plannedDayChangeIndicator) &&
                Objects.equals(fareType, that.fareType) &&
                Objects.equals(details, that.details) &&
                Objects.equals(operationCompanyId, that.operationCompanyId) &&
                Objects.equals(departureDateTimeOffset, that.departureDateTimeOffset) &&
                Objects.equals(arrivalDateTimeOffset, that.arrivalDateTimeOffset) &&
                Objects.equals(flightIdBeforeCheckin, that.flightIdBeforeCheckin) &&
                Objects.equals(departureDateTimeBeforeCheckin, that.departureDateTimeBeforeCheckin) &&
                Objects.equals(bookingClass, that.bookingClass) &&
                Objects.equals(connectingGateLastUpdateTimeList, that.connectingGateLastUpdateTimeList) &&
                connectingGateLoadingStatus == that.connectingGateLoadingStatus;
    }

    /**
     * フライトIDと出発日が同じで、かつ同じ予約（PNR）のセグメントかどうかを判定する
     * 国際線の場合：フライトIDと出発日が同じ場合
     * 国内線の場合：フライトIDがチェックイン前のフライトIDを含めて一致し、
     * 出発日がチェックイン前の出発日を含めて一致する場合
     */
    public boolean equalsFlightIdAndDepartureDate(ReservationSegment obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        // Boxed Booleans are passed on to isSameReservation, which unboxes them; both are always
        // assigned before that call, so unboxing never meets null.
        Boolean isSameFlight;
        Boolean isSameDepartureDate;
        // Only obj's international flag picks the branch; an obj with no parent reservation takes
        // the domestic branch, and isSameReservation then gives false.
        if (obj.parentReservation != null && obj.parentReservation.isInternational) {
            // International comparison matches the current flight id and departure date of both
            // segments, with no fallback to pre-check-in values.
            isSameFlight = Objects.equals(flightId, obj.flightId);
            isSameDepartureDate = DateTimeExtensionKt.isDateEqualTo(departureDateTime, obj.departureDateTime);

        } else {
            // Only obj's pre-check-in values are consulted; this segment's flightIdBeforeCheckin
            // and departureDateTimeBeforeCheckin play no part, so swapping the two segments can
            // change the result.
            isSameFlight = Objects.equals(flightId, obj.flightId) || Objects.equals(flightId, obj.flightIdBeforeCheckin);
            // Because && binds tighter than ||, the null check guards only the pre-check-in
            // comparison; the first isDateEqualTo always runs with the current departure values.
            isSameDepartureDate = DateTimeExtensionKt.isDateEqualTo(departureDateTime, obj.departureDateTime)
                    || obj.departureDateTimeBeforeCheckin != null
                    && DateTimeExtensionKt.isDateEqualTo(departureDateTime, obj.departureDateTimeBeforeCheckin);
        }
        // Even when flight and date match, the result is false unless both segments belong to
        // reservations with the same record locator.
        return isSameReservation(isSameFlight, isSameDepartureDate, obj);
    }

    @Override
    public int hashCode() {
        // The field set mirrors equals, parentReservation excluded, so equal segments give equal
        // hashes; segmentNumber is boxed here.
        return Objects.hash(
                reservationNumber,
                actionCode,
                flightId,
                departureIATACode,
                departureAirportName,
                departureDateTime,
                arrivalIATACode,
                arrivalAirportName,
                arrivalDateTime,
                dayChangeIndicator,
                plannedDepartureDateTime,
                plannedArrivalDateTime,
                plannedDayChangeIndicator,
                fareType,
                details,
                segmentNumber,
                operationCompanyId,
                departureDateTimeOffset,
                arrivalDateTimeOffset,
                flightIdBeforeCheckin,
                departureDateTimeBeforeCheckin,
                bookingClass,
                connectingGateLastUpdateTimeList,
                connectingGateLoadingStatus);
    }

    /**
     * 現在の日付が出発日の2日後を過ぎているかどうか
     */
    public boolean isPastBoardingDateWithInternationalFlight(TimeSource timeSource) {
        // Compares calendar dates, not instants: a segment departing on day D returns false
        // through day D+2 and true from day D+3 on. Each date is taken in its own DateTime's zone,
        // and a null departureDateTime throws.
        return departureDateTime.toLocalDate().plusDays(2).compareTo(timeSource.now().toLocalDate()) < 0;
    }

    public boolean isUpcoming(TimeSource timeSource) {
        // Uses the delay-adjusted arrival, so a delayed flight stays upcoming longer; an arrival
        // exactly equal to now already counts as not upcoming.
        return effectiveArrivalDateTime().isAfter(timeSource.now());
    }

    /**
     * These accessors wrap nullable fields in SimpleOptional so callers can avoid null checks; the
     * last two share names with the fields they wrap.
     */
    public SimpleOptional<ReservationSegmentDetails> maybeDetails() {
        return SimpleOptional.ofNullable(details);
    }

    public SimpleOptional<String> maybeReservationNumber() {
        return SimpleOptional.ofNullable(reservationNumber);
    }

    public SimpleOptional<DateTime> plannedArrivalDateTime() {
        return SimpleOptional.ofNullable(plannedArrivalDateTime);
    }

    public SimpleOptional<DateTime> plannedDepartureDateTime() {
        return SimpleOptional.ofNullable(plannedDepartureDateTime);
    }

    /**
     * Mutable and not shared across threads by anything shown; each setter overwrites its field
     * and returns this for chaining, and nothing is required before build.
     */
    public static class Builder {
        private String actionCode;
        private String arrivalAirportName;
        private DateTime arrivalDateTime;
        private Float arrivalDateTimeOffset;
        private String arrivalIATACode;
        private Integer dayChangeIndicator;
        private String departureAirportName;
        private DateTime departureDateTime;
        private Float departureDateTimeOffset;
        private String departureIATACode;
        /**
         * The explicit null matches the default; effectiveDepartureDateTime and
         * effectiveArrivalDateTime treat a null details as having no estimate.
         */
        private ReservationSegmentDetails details = null;
        private String fareType;
        private String flightId;
        private String operationCompanyId;
        private Reservation parentReservation;
        private String reservationNumber;
        private DateTime plannedArrivalDateTime;
        private DateTime plannedDepartureDateTime;
        private Integer plannedDayChangeIndicator;
        private int segmentNumber;
        private String flightIdBeforeCheckin;
        private DateTime departureDateTimeBeforeCheckin;
        private String bookingClass;
        private List<ConnectingGateLastUpdateTime> connectingGateLastUpdateTimeList;
        private LoadingStatus connectingGateLoadingStatus;

        public Builder actionCode(String actionCode) {
            this.actionCode = actionCode;
            return this;
        }

        public Builder arrivalAirportName(String arrivalAirportName) {
            this.arrivalAirportName = arrivalAirportName;
            return this;
        }

        public Builder arrivalDateTime(DateTime arrivalDateTime) {
            this.arrivalDateTime = arrivalDateTime;
            return this;
        }

        public Builder arrivalDateTimeOffset(Float arrivalDateTimeOffset) {
            this.arrivalDateTimeOffset = arrivalDateTimeOffset;
            return this;
        }

        /**
         * The String overloads parse with Joda's DateTime.parse, which expects an ISO-8601 text
         * and throws IllegalArgumentException on malformed input, so a bad string fails here
         * rather than at build.
         */
        public Builder arrivalDateTime(String arrivalDateTime) {
            this.arrivalDateTime = DateTime.parse(arrivalDateTime);
            return this;
        }

        public Builder arrivalIATACode(String arrivalIATACode) {
            this.arrivalIATACode = arrivalIATACode;
            return this;
        }

        public Builder dayChangeIndicator(Integer dayChangeIndicator) {
            this.dayChangeIndicator = dayChangeIndicator;
            return this;
        }

        public Builder departureAirportName(String departureAirportName) {
            this.departureAirportName = departureAirportName;
            return this;
        }

        public Builder departureDateTime(DateTime departureDateTime) {
            this.departureDateTime = departureDateTime;
            return this;
        }

        public Builder departureDateTimeOffset(Float departureDateTimeOffset) {
            this.departureDateTimeOffset = departureDateTimeOffset;
            return this;
        }

        public Builder departureDateTime(String departureDateTime) {
            this.departureDateTime = DateTime.parse(departureDateTime);
            return this;
        }

        public Builder departureIATACode(String departureIATACode) {
            this.departureIATACode = departureIATACode;
            return this;
        }

        public Builder details(ReservationSegmentDetails details) {
            this.details = details;
            return this;
        }

        public Builder fareType(String fareType) {
            this.fareType = fareType;
            return this;
        }

        public Builder flightId(String flightId) {
            this.flightId = flightId;
            return this;
        }

        public Builder operationCompanyId(String operationCompanyId) {
            this.operationCompanyId = operationCompanyId;
            return this;
        }

        public Builder parentReservation(Reservation parentReservation) {
            this.parentReservation = parentReservation;
            return this;
        }

        public Builder plannedDayChangeIndicator(Integer plannedDayChangeIndicator) {
            this.plannedDayChangeIndicator = plannedDayChangeIndicator;
            return this;
        }

        public Builder reservationNumber(String reservationNumber) {
            this.reservationNumber = reservationNumber;
            return this;
        }

        /**
         * Only plannedArrivalDateTime, plannedDepartureDateTime, arrivalDateTime,
         * departureDateTime and departureDateTimeBeforeCheckin have String parsing overloads.
         */
        public Builder plannedArrivalDateTime(String plannedArrivalDateTime) {
            this.plannedArrivalDateTime = DateTime.parse(plannedArrivalDateTime);
            return this;
        }

        public Builder plannedDepartureDateTime(String plannedDepartureDateTime) {
            this.plannedDepartureDateTime = DateTime.parse(plannedDepartureDateTime);
            return this;
        }

        public Builder plannedArrivalDateTime(DateTime plannedArrivalDateTime) {
            this.plannedArrivalDateTime = plannedArrivalDateTime;
            return this;
        }

        public Builder plannedDepartureDateTime(DateTime plannedDepartureDateTime) {
            this.plannedDepartureDateTime = plannedDepartureDateTime;
            return this;
        }

        public Builder segmentNumber(int segmentNumber) {
            this.segmentNumber = segmentNumber;
            return this;
        }

        public Builder flightIdBeforeCheckin(String flightIdBeforeCheckin) {
            this.flightIdBeforeCheckin = flightIdBeforeCheckin;
            return this;
        }

        public Builder departureDateTimeBeforeCheckin(DateTime departureDateTimeBeforeCheckin) {
            this.departureDateTimeBeforeCheckin = departureDateTimeBeforeCheckin;
            return this;
        }

        public Builder departureDateTimeBeforeCheckin(String departureDateTimeBeforeCheckin) {
            this.departureDateTimeBeforeCheckin = DateTime.parse(departureDateTimeBeforeCheckin);
            return this;
        }

        public Builder bookingClass(String bookingClass) {
            this.bookingClass = bookingClass;
            return this;
        }

        public Builder connectingGateLastUpdateTimeList(List<ConnectingGateLastUpdateTime> connectingGateLastUpdateTimeList) {
            this.connectingGateLastUpdateTimeList = connectingGateLastUpdateTimeList;
            return this;
        }

        public Builder connectingGateLoadingStatus(LoadingStatus connectingGateLoadingStatus) {
            this.connectingGateLoadingStatus = connectingGateLoadingStatus;
            return this;
        }

        /**
         * 指定したセグメントの値をすべてコピーする
         */
        public Builder copy(ReservationSegment s) {
            // A shallow copy: details, parentReservation and the connecting-gate list are shared
            // with s, and setters called afterwards override individual fields, which allows
            // building a modified segment from an existing one.
            this.operationCompanyId = s.operationCompanyId;
            this.fareType = s.fareType;
            this.reservationNumber = s.reservationNumber;
            this.actionCode = s.actionCode;
            this.flightId = s.flightId;
            this.departureIATACode = s.departureIATACode;
            this.departureAirportName = s.departureAirportName;
            this.departureDateTime = s.departureDateTime;
            this.departureDateTimeOffset = s.departureDateTimeOffset;
            this.arrivalIATACode = s.arrivalIATACode;
            this.arrivalAirportName = s.arrivalAirportName;
            this.arrivalDateTime = s.arrivalDateTime;
            this.arrivalDateTimeOffset = s.arrivalDateTimeOffset;
            this.dayChangeIndicator = s.dayChangeIndicator;
            this.plannedDepartureDateTime = s.plannedDepartureDateTime;
            this.plannedArrivalDateTime = s.plannedArrivalDateTime;
            this.plannedDayChangeIndicator = s.plannedDayChangeIndicator;
            this.details = s.details;
            this.parentReservation = s.parentReservation;
            this.segmentNumber = s.segmentNumber;
            this.flightIdBeforeCheckin = s.flightIdBeforeCheckin;
            this.departureDateTimeBeforeCheckin = s.departureDateTimeBeforeCheckin;
            this.bookingClass = s.bookingClass;
            this.connectingGateLastUpdateTimeList = s.connectingGateLastUpdateTimeList;
            this.connectingGateLoadingStatus = s.connectingGateLoadingStatus;
            return this;
        }

        /**
         * Returns a new segment on each call without checking for missing values.
         */
        public ReservationSegment build() {
            return new ReservationSegment(this);
        }
    }

    /**
     * 保安検査締切時間を取得する
     * */
    public DateTime securityCheckLimit() {
        // The limit is measured from the effective departure, so a delay estimate in details moves
        // it too; a null operator id takes the 20-minute path.
        String cid = this.operationCompanyId;
        // With an effective departure of 10:30 the limit is 10:05 for operator id "APJ" and 10:10
        // for any other id; the comparison is case-sensitive.
        if (cid != null && cid.equals("APJ")) {
            return effectiveDepartureDateTime().minusMinutes(25);
        } else {
            return effectiveDepartureDateTime().minusMinutes(20);
        }
    }

    @Override
    public String toString() {
        // Lists every field except parentReservation, so printing a segment does not print its
        // owning reservation.
        return "ReservationSegment{" +
                "reservationNumber='" + reservationNumber + '\'' +
                ", actionCode='" + actionCode + '\'' +
                ", flightId='" + flightId + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureDateTime=" + departureDateTime +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalDateTime=" + arrivalDateTime +
                ", dayChangeIndicator=" + dayChangeIndicator +
                ", plannedDepartureDateTime=" + plannedDepartureDateTime +
                ", plannedArrivalDateTime=" + plannedArrivalDateTime +
                ", plannedDayChangeIndicator=" + plannedDayChangeIndicator +
                ", fareType='" + fareType + '\'' +
                ", details=" + details +
                ", segmentNumber=" + segmentNumber +
                ", operationCompanyId='" + operationCompanyId + '\'' +
                ", departureDateTimeOffset=" + departureDateTimeOffset +
                ", arrivalDateTimeOffset=" + arrivalDateTimeOffset +
                ", flightIdBeforeCheckin='" + flightIdBeforeCheckin + '\'' +
                ", departureDateTimeBeforeCheckin=" + departureDateTimeBeforeCheckin +
                ", bookingClass='" + bookingClass + '\'' +
                ", connectingGateLastUpdateTimeList=" + connectingGateLastUpdateTimeList +
                ", connectingGateLoadingStatus=" + connectingGateLoadingStatus +
                '}';
    }
}
