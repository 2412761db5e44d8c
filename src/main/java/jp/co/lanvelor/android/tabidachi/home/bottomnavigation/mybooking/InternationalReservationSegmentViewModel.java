/*
 * Holds everything one reservation-list card needs to draw a single international flight segment,
 * and serves it through the SegmentCardViewModel interface. The constructor stores each argument
 * unchanged. The interface getters then either return a stored field or give a fixed value (false,
 * null or an empty string) that no field affects. equals and hashCode both use all 43 fields, so
 * two instances built from the same values are equal. toString prints every field by name.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.boardingtimeline.AnaLoungePattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.LoungeBoothReservationPattern;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum;
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Status;

import app.mybooking.segment.SegmentCardViewModel;

/**
 * Implements Serializable, and no field is transient, so serializing an instance succeeds only if
 * each non-null field value is itself serializable.
 */
public class InternationalReservationSegmentViewModel implements Serializable,
        SegmentCardViewModel {

    public final String flightId;
    /**
     * equals compares this field with != rather than Objects.equals, so two instances match here
     * only when they hold the same reference or both hold null. The same holds for loadingStatus,
     * cardMenuType, actionPattern, shouldDisplayLoungeBoothReservation and shouldDisplayAnaLounge.
     */
    public final Status flightStatus;
    public final boolean shouldShowDelayArea;
    public final String departureDate;
    public final String departureTime;
    /**
     * May be null, while estimatedDepartureTime beside it carries no such mark; equals treats two
     * nulls here as equal through Objects.equals.
     */
    @Nullable
    public final String estimatedDepartureDate;
    public final String estimatedDepartureTime;
    public final String departureAirportName;
    public final String departureIATACode;
    public final String arrivalAirportName;
    public final String arrivalIATACode;
    public final String arrivalTime;
    /**
     * Boxed so that null can be stored; with Objects.equals null matches null but no number, so
     * null against 1 makes equals return false.
     */
    @Nullable
    public final Integer dayChangeIndicator;
    public final String estimatedArrivalTime;
    public final String seat;
    public final boolean isSeatAssigned;
    public final String lastUpdatedTime;
    public final LoadingStatus loadingStatus;
    public final BoardingPatternInfo boardingPatternInfo;
    public final String departureGate;
    public final String departureTerminal;
    public final String arrivalTerminal;
    public final boolean shouldDisplayTimelineButton;
    public final boolean isDisplayAccessNavLink;
    public final boolean shouldDisplayDeleteButton;
    public final SegmentCardStatus segmentCardStatus;
    public final ReservationCardMenuTypeEnum cardMenuType;
    public final boolean shouldDisplaySelfReacc;
    public final boolean isUnSegmentStatus;
    public final boolean shouldDisplayBoardingTimeLineButton;
    public final boolean isRequiredCertificateOfTestingForCOVID19;
    public final boolean isPurchasedFlight;
    public final boolean shouldDisplayBaggageDropMachinesButton;
    public final InternationalMostImportantActionPattern actionPattern;
    public final String actionText;
    /**
     * The only field without final, so it can be reassigned after construction; since it takes
     * part in equals and hashCode, reassigning it changes both results for that instance.
     */
    @Nullable
    public String bookingClass;
    /**
     * Boxed Boolean, so besides true and false it can hold null, which equals treats as a third
     * distinct value.
     */
    public final Boolean isCheckedIn;
    public final InternationalTransitAreaDisplayStatus internationalTransitAreaDisplayStatus;
    public final LoungeBoothReservationPattern shouldDisplayLoungeBoothReservation;
    public final boolean isHLSegmentStatus;
    public final boolean hasPaymentDate;
    /**
     * Compared with Objects.equals, so equality on this field depends on that type's own equals;
     * the same goes for boardingPatternInfo, segmentCardStatus and
     * internationalTransitAreaDisplayStatus.
     */
    public final RemarksInfoViewModel remarksInfoViewModel;
    public final AnaLoungePattern shouldDisplayAnaLounge;

    public InternationalReservationSegmentViewModel(
            String flightId,
            Status flightStatus,
            boolean shouldShowDelayArea,
            String departureDate,
            String departureTime,
            @Nullable String estimatedDepartureDate,
            String estimatedDepartureTime,
            String departureAirportName,
            String departureIATACode,
            String arrivalAirportName,
            String arrivalIATACode,
            String arrivalTime,
            @Nullable Integer dayChangeIndicator,
            String estimatedArrivalTime,
            String seat,
            boolean isSeatAssigned,
            String lastUpdatedTime,
            LoadingStatus loadingStatus,
            BoardingPatternInfo boardingPatternInfo,
            String departureGate,
            String departureTerminal,
            String arrivalTerminal,
            boolean shouldDisplayTimelineButton,
            boolean isDisplayAccessNavLink,
            boolean shouldDisplayDeleteButton,
            SegmentCardStatus segmentCardStatus,
            ReservationCardMenuTypeEnum cardMenuType,
            boolean shouldDisplaySelfReacc,
            boolean isUnSegmentStatus,
            boolean shouldDisplayBoardingTimeLineButton,
            boolean isRequiredCertificateOfTestingForCOVID19,
            boolean isPurchasedFlight,
            boolean shouldDisplayBaggageDropMachinesButton,
            InternationalMostImportantActionPattern actionPattern,
            String actionText,
            String bookingClass,
            Boolean isCheckedIn,
            InternationalTransitAreaDisplayStatus internationalTransitAreaDisplayStatus,
            LoungeBoothReservationPattern shouldDisplayLoungeBoothReservation,
            boolean isHLSegmentStatus,
            boolean hasPaymentDate,
            RemarksInfoViewModel remarksInfoViewModel,
            AnaLoungePattern shouldDisplayAnaLounge
    ) {
        // Every field except bookingClass is final, so each must be assigned exactly once in this
        // constructor or the class does not compile.
        this.flightId = flightId;
        this.flightStatus = flightStatus;
        this.shouldShowDelayArea = shouldShowDelayArea;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.estimatedDepartureDate = estimatedDepartureDate;
        this.estimatedDepartureTime = estimatedDepartureTime;
        this.departureAirportName = departureAirportName;
        this.departureIATACode = departureIATACode;
        this.arrivalAirportName = arrivalAirportName;
        this.arrivalIATACode = arrivalIATACode;
        this.arrivalTime = arrivalTime;
        this.dayChangeIndicator = dayChangeIndicator;
        this.estimatedArrivalTime = estimatedArrivalTime;
        this.seat = seat;
        this.isSeatAssigned = isSeatAssigned;
        this.lastUpdatedTime = lastUpdatedTime;
        this.loadingStatus = loadingStatus;
        this.boardingPatternInfo = boardingPatternInfo;
        this.departureGate = departureGate;
        this.departureTerminal = departureTerminal;
        this.arrivalTerminal = arrivalTerminal;
        this.shouldDisplayTimelineButton = shouldDisplayTimelineButton;
        this.isDisplayAccessNavLink = isDisplayAccessNavLink;
        this.shouldDisplayDeleteButton = shouldDisplayDeleteButton;
        this.segmentCardStatus = segmentCardStatus;
        this.cardMenuType = cardMenuType;
        this.shouldDisplaySelfReacc = shouldDisplaySelfReacc;
        this.isUnSegmentStatus = isUnSegmentStatus;
        this.shouldDisplayBoardingTimeLineButton = shouldDisplayBoardingTimeLineButton;
        this.isRequiredCertificateOfTestingForCOVID19 = isRequiredCertificateOfTestingForCOVID19;
        this.isPurchasedFlight = isPurchasedFlight;
        this.shouldDisplayBaggageDropMachinesButton = shouldDisplayBaggageDropMachinesButton;
        this.actionPattern = actionPattern;
        this.actionText = actionText;
        this.bookingClass = bookingClass;
        this.isCheckedIn = isCheckedIn;
        this.internationalTransitAreaDisplayStatus = internationalTransitAreaDisplayStatus;
        this.shouldDisplayLoungeBoothReservation = shouldDisplayLoungeBoothReservation;
        this.isHLSegmentStatus = isHLSegmentStatus;
        this.hasPaymentDate = hasPaymentDate;
        this.remarksInfoViewModel = remarksInfoViewModel;
        this.shouldDisplayAnaLounge = shouldDisplayAnaLounge;
    }

    /**
     * Returns the stored status as it is; the interface allows null here, and the constructor does
     * nothing to prevent it.
     */
    @Nullable
    @Override
    public Status getFlightStatus() {
        return flightStatus;
    }

    @Nullable
    @Override
    public BoardingPatternInfo getBoardingPatternInfo() {
        return boardingPatternInfo;
    }

    @NonNull
    @Override
    public String getDepartureGate() {
        return departureGate;
    }

    @NonNull
    @Override
    public String getDepartureTerminal() {
        return departureTerminal;
    }

    @NonNull
    @Override
    public String getSecurityGate() {
        return "";
    }

    @NonNull
    @Override
    public String getSeat() {
        return seat;
    }

    @NonNull
    @Override
    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Fixed false for every instance, whatever the fields hold.
     */
    @Override
    public boolean getShouldShowAsterisk() {
        return false;
    }

    @NonNull
    @Override
    public ReservationCardMenuTypeEnum getCardMenuType() {
        return cardMenuType;
    }

    @NonNull
    @Override
    public SegmentCardStatus getSegmentCardStatus() {
        return segmentCardStatus;
    }

    @NonNull
    @Override
    public String getDepartureIATACode() {
        return departureIATACode;
    }

    @Override
    public boolean getShouldDisplaySelfReacc() {
        return shouldDisplaySelfReacc;
    }

    /**
     * Fixed false for every instance; no field backs it.
     */
    @Override
    public boolean getShouldDisplaySecurityGateWaitingTimeButton() {
        return false;
    }

    @Override
    public boolean isHLSegmentStatus() {
        return isHLSegmentStatus;
    }

    @Override
    public boolean isSeatAssigned() {
        return isSeatAssigned;
    }

    @Override
    public boolean isDisplayAccessNavLink() {
        return isDisplayAccessNavLink;
    }

    @Nullable
    @Override
    public DomesticSeatPattern getSeatPattern() {
        return null;
    }

    @Nullable
    @Override
    public DomesticCheckinPattern getCheckinPattern() {
        return null;
    }

    @Nullable
    @Override
    public DomesticBoardingPassPattern getBoardingPassPattern() {
        return null;
    }

    /**
     * Fixed false for every instance of this class, so code holding only the interface can branch
     * on it.
     */
    @Override
    public boolean isDomestic() {
        return false;
    }

    /**
     * Matches only another object of exactly this class, because it uses getClass rather than
     * instanceof, so a subclass instance never equals one of this class. It then checks all 43
     * fields. The six listed at flightStatus and every primitive use !=, and the rest use
     * null-safe Objects.equals. The chain is one negated OR that stops at the first difference;
     * two instances alike except seat "12A" against "12B" return false when the seat check is
     * reached.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Null or another runtime class returns false here, before the cast below, so the cast
        // cannot throw.
        if (o == null || getClass() != o.getClass()) return false;
        InternationalReservationSegmentViewModel that = (InternationalReservationSegmentViewModel) o;
        // Yields true only when no comparison in the whole chain finds a difference.
        return !(shouldShowDelayArea != that.shouldShowDelayArea || isSeatAssigned != that.isSeatAssigned || shouldDisplayTimelineButton != that.shouldDisplayTimelineButton || isDisplayAccessNavLink != that.isDisplayAccessNavLink || shouldDisplayDeleteButton != that.shouldDisplayDeleteButton || shouldDisplaySelfReacc != that.shouldDisplaySelfReacc || isUnSegmentStatus != that.isUnSegmentStatus || shouldDisplayBoardingTimeLineButton != that.shouldDisplayBoardingTimeLineButton || isRequiredCertificateOfTestingForCOVID19 != that.isRequiredCertificateOfTestingForCOVID19 || isPurchasedFlight != that.isPurchasedFlight || shouldDisplayBaggageDropMachinesButton != that.shouldDisplayBaggageDropMachinesButton || isHLSegmentStatus != that.isHLSegmentStatus || hasPaymentDate != that.hasPaymentDate || !Objects.equals(flightId, that.flightId) || flightStatus != that.flightStatus || !Objects.equals(departureDate, that.departureDate)
                || !Objects.equals(departureTime, that.departureTime)
                || !Objects.equals(estimatedDepartureDate, that.estimatedDepartureDate)
                || !Objects.equals(estimatedDepartureTime, that.estimatedDepartureTime)
                || !Objects.equals(departureAirportName, that.departureAirportName)
                || !Objects.equals(departureIATACode, that.departureIATACode)
                || !Objects.equals(arrivalAirportName, that.arrivalAirportName)
                || !Objects.equals(arrivalIATACode, that.arrivalIATACode)
                || !Objects.equals(arrivalTime, that.arrivalTime)
                || !Objects.equals(dayChangeIndicator, that.dayChangeIndicator)
                || !Objects.equals(estimatedArrivalTime, that.estimatedArrivalTime)
                || !Objects.equals(bookingClass, that.bookingClass)
                || !Objects.equals(seat, that.seat)
                || !Objects.equals(lastUpdatedTime, that.lastUpdatedTime)
                || loadingStatus != that.loadingStatus
                || !Objects.equals(boardingPatternInfo, that.boardingPatternInfo)
                || !Objects.equals(departureGate, that.departureGate)
                || !Objects.equals(departureTerminal, that.departureTerminal)
                || !Objects.equals(arrivalTerminal, that.arrivalTerminal)
                || !Objects.equals(segmentCardStatus, that.segmentCardStatus)
                || cardMenuType != that.cardMenuType
                || actionPattern != that.actionPattern
                || !Objects.equals(actionText, that.actionText)
                || !Objects.equals(isCheckedIn, that.isCheckedIn)
                || !Objects.equals(internationalTransitAreaDisplayStatus, that.internationalTransitAreaDisplayStatus)
                || shouldDisplayLoungeBoothReservation != that.shouldDisplayLoungeBoothReservation
                || !Objects.equals(remarksInfoViewModel, that.remarksInfoViewModel)
                || shouldDisplayAnaLounge != that.shouldDisplayAnaLounge);
    }

    /**
     * Passes the same 43 fields that equals compares to Objects.hash, which keeps the rule that
     * equal instances give equal hashes. Booleans are boxed, and a null field adds 0 to the
     * 31-based combination. Any field added to or dropped from equals has to change here too, or
     * hash-based collections stop finding equal instances.
     */
    @Override
    public int hashCode() {
        return Objects.hash(flightId, flightStatus, shouldShowDelayArea, departureDate, departureTime, estimatedDepartureDate, estimatedDepartureTime, departureAirportName, departureIATACode, arrivalAirportName, arrivalIATACode, arrivalTime, dayChangeIndicator, estimatedArrivalTime, bookingClass, seat, isSeatAssigned, lastUpdatedTime, loadingStatus, boardingPatternInfo, departureGate, departureTerminal, arrivalTerminal, shouldDisplayTimelineButton, isDisplayAccessNavLink, shouldDisplayDeleteButton, segmentCardStatus, cardMenuType, shouldDisplaySelfReacc, isUnSegmentStatus, shouldDisplayBoardingTimeLineButton, isRequiredCertificateOfTestingForCOVID19, isPurchasedFlight, shouldDisplayBaggageDropMachinesButton, actionPattern, actionText, isCheckedIn, internationalTransitAreaDisplayStatus, shouldDisplayLoungeBoothReservation, isHLSegmentStatus, hasPaymentDate, remarksInfoViewModel, shouldDisplayAnaLounge);
    }

    /**
     * Builds one string naming every field. String fields are wrapped in single quotes, so a null
     * String prints as 'null', while a null object field such as flightStatus prints as null
     * without quotes.
     */
    @Override
    public String toString() {
        return "InternationalReservationSegmentViewModel{" +
                "flightId='" + flightId + '\'' +
                ", flightStatus=" + flightStatus +
                ", shouldShowDelayArea=" + shouldShowDelayArea +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", estimatedDepartureDate='" + estimatedDepartureDate + '\'' +
                ", estimatedDepartureTime='" + estimatedDepartureTime + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", arrivalTime='" + arrivalTime + '\'' +
                ", dayChangeIndicator=" + dayChangeIndicator +
                ", estimatedArrivalTime='" + estimatedArrivalTime + '\'' +
                ", bookingClass='" + bookingClass + '\'' +
                ", seat='" + seat + '\'' +
                ", isSeatAssigned=" + isSeatAssigned +
                ", lastUpdatedTime='" + lastUpdatedTime + '\'' +
                ", loadingStatus=" + loadingStatus +
                ", boardingPatternInfo=" + boardingPatternInfo +
                ", departureGate='" + departureGate + '\'' +
                ", departureTerminal='" + departureTerminal + '\'' +
                ", arrivalTerminal='" + arrivalTerminal + '\'' +
                ", shouldDisplayTimelineButton=" + shouldDisplayTimelineButton +
                ", isDisplayAccessNavLink=" + isDisplayAccessNavLink +
                ", shouldDisplayDeleteButton=" + shouldDisplayDeleteButton +
                ", segmentCardStatus=" + segmentCardStatus +
                ", cardMenuType=" + cardMenuType +
                ", shouldDisplaySelfReacc=" + shouldDisplaySelfReacc +
                ", isUnSegmentStatus=" + isUnSegmentStatus +
                ", shouldDisplayBoardingTimeLineButton=" + shouldDisplayBoardingTimeLineButton +
                ", isRequiredCertificateOfTestingForCOVID19=" + isRequiredCertificateOfTestingForCOVID19 +
                ", isPurchasedFlight=" + isPurchasedFlight +
                ", shouldDisplayBaggageDropMachinesButton=" + shouldDisplayBaggageDropMachinesButton +
                ", actionPattern=" + actionPattern +
                ", actionText='" + actionText + '\'' +
                ", isCheckedIn=" + isCheckedIn +
                ", internationalTransitAreaDisplayStatus=" + internationalTransitAreaDisplayStatus +
                ", shouldDisplayLoungeBoothReservation=" + shouldDisplayLoungeBoothReservation +
                ", isHLSegmentStatus=" + isHLSegmentStatus +
                ", hasPaymentDate=" + hasPaymentDate +
                ", remarksInfoViewModel=" + remarksInfoViewModel +
                ", shouldDisplayAnaLounge=" + shouldDisplayAnaLounge +
                '}';
    }
}
