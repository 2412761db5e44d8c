/*
 * Bundles one flight segment's values (dates, times, airports, seat, gate, terminals, status enums
 * and many display flags) into a single object that is built once through a long positional
 * constructor and then read either through its public fields or through the SegmentInfo getters.
 * Most fields are final, but bookingClass, isJapanDomesticFlight, isWiFiServiceAvailable and
 * receiptIssueEnabledFlg can be reassigned after construction. equals and hashCode both cover
 * every field, so two instances built from the same inputs compare equal and hash alike. Several
 * SegmentInfo methods return fixed values (false, an empty string or null) rather than reading a
 * field, so callers that go through the interface see less than the public fields hold.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import cd.SegmentInfo;

import java.io.Serializable;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.boardingtimeline.AnaLoungePattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.LoungeBoothReservationPattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum;
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Status;

/**
 * Serializable only succeeds at runtime if every non-null referenced object, such as
 * boardingPatternInfo, remarksInfoViewModel or segmentCardStatus, is itself serializable;
 * otherwise writing the object throws NotSerializableException.
 */
public class AlteaSegmentViewModel implements Serializable, SegmentInfo {

    /**
     * Reference-typed fields like this one may hold null, because nothing in the constructor
     * checks its arguments, and equals compares them with Objects.equals, which treats two nulls
     * as equal.
     */
    public final String flightId;
    public final Status flightStatus;
    public final boolean shouldShowDelayArea;
    public final String departureDate;
    public final String departureTime;
    public final String estimatedDepartureDate;
    public final String estimatedDepartureTime;
    public final String departureAirportName;
    public final String departureIATACode;
    public final String arrivalAirportName;
    public final String arrivalIATACode;
    public final String arrivalTime;
    /**
     * Boxed Integer, so it can be null as well as a number; equals and hashCode both accept null
     * here, but any caller that unboxes it into an int must check for null first.
     */
    public final Integer dayChangeIndicator;
    public final String estimatedArrivalTime;
    /**
     * Not final, unlike its neighbours, so it can be changed after construction; because it takes
     * part in equals and hashCode, changing it while the instance sits in a HashSet or HashMap key
     * leaves the entry under the old hash and lookups will miss it.
     */
    public String bookingClass;
    public final String seat;
    /**
     * Kept apart from seat; the constructor does not check that the two agree, so a true flag with
     * a null seat string, or the reverse, is stored as given.
     */
    public final boolean isSeatAssigned;
    public final String lastUpdatedTime;
    public final LoadingStatus loadingStatus;
    public final BoardingPatternInfo boardingPatternInfo;

    public final String departureGate;
    public final String departureTerminal;
    public final String arrivalTerminal;

    public final boolean shouldDisplayTimelineButton;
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
     * Boxed Boolean, so it has three states, true, false and null; toString prints null as the
     * bare word null.
     */
    public final Boolean isCheckedIn;
    public final InternationalTransitAreaDisplayStatus internationalTransitAreaDisplayStatus;
    public final LoungeBoothReservationPattern shouldDisplayLoungeBoothReservation;
    public final boolean isHLSegmentStatus;
    public final boolean hasPaymentDate;
    public final RemarksInfoViewModel remarksInfoViewModel;
    public final AnaLoungePattern shouldDisplayAnaLounge;

    /**
     * These two flags are mutable like bookingClass and share the same hash-key caveat.
     */
    public boolean isJapanDomesticFlight;
    public boolean isWiFiServiceAvailable;

    public final MostImportantActionPattern alteaDomesticActionPattern;
    public final TransitAreaDisplayStatusForAlteaDomestic alteaDomesticTransitAreaDisplayStatus;
    public final String alteaDomesticActionText;
    /**
     * A primitive boolean filled from a Boolean constructor argument, so the value is unboxed on
     * assignment and a null argument throws NullPointerException there.
     */
    public boolean receiptIssueEnabledFlg;

    public final String operationCarrierCode;
    public final String remainingSecurityCheckTime;
    public final boolean isAirportWithABD;
    public final boolean isAirportWithABK;
    public final boolean ckiEnabledFlg;
    public final boolean shouldDisplaySecurityGateWaitingTimeButton;

    /**
     * Stored and used by equals, hashCode and toString, but getBoardingPassPattern does not read
     * it; code needing this value must read the field directly.
     */
    public final DomesticBoardingPassPattern boardingPassPattern;
    public final boolean shouldShowAsterisk;

    /**
     * Takes one argument per field, in a fixed positional order, and only assigns them with no
     * validation or conversion except the unboxing of receiptIssueEnabledFlg. The argument order
     * differs from the field order: bookingClass comes after actionText here but is declared right
     * after estimatedArrivalTime. Many neighbouring arguments share a type (String or boolean), so
     * swapping two of them still compiles and silently stores wrong values; check each call site
     * by position.
     */
    public AlteaSegmentViewModel(
            String flightId,
            Status flightStatus,
            boolean shouldShowDelayArea,
            String departureDate,
            String departureTime,
            String estimatedDepartureDate,
            String estimatedDepartureTime,
            String departureAirportName,
            String departureIATACode,
            String arrivalAirportName,
            String arrivalIATACode,
            String arrivalTime,
            Integer dayChangeIndicator,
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
            AnaLoungePattern shouldDisplayAnaLounge,
            boolean isJapanDomesticFlight,
            boolean isWiFiServiceAvailable,
            MostImportantActionPattern alteaDomesticActionPattern,
            TransitAreaDisplayStatusForAlteaDomestic alteaDomesticTransitAreaDisplayStatus,
            String alteaDomesticActionText,
            Boolean receiptIssueEnabledFlg,
            String operationCarrierCode,
            String remainingSecurityCheckTime,
            boolean isAirportWithABD,
            boolean isAirportWithABK,
            boolean ckiEnabledFlg,
            boolean shouldDisplaySecurityGateWaitingTimeButton,
            DomesticBoardingPassPattern boardingPassPattern,
            boolean shouldShowAsterisk) {
        // Each assignment stores the given reference as is, so later changes to a passed-in
        // mutable object show through this instance and through its equals and hashCode.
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
        // bookingClass is assigned here, later than its declaration order suggests, because its
        // constructor argument sits between actionText and isCheckedIn.
        this.bookingClass = bookingClass;
        this.isCheckedIn = isCheckedIn;
        this.internationalTransitAreaDisplayStatus = internationalTransitAreaDisplayStatus;
        this.shouldDisplayLoungeBoothReservation = shouldDisplayLoungeBoothReservation;
        this.isHLSegmentStatus = isHLSegmentStatus;
        this.hasPaymentDate = hasPaymentDate;
        this.remarksInfoViewModel = remarksInfoViewModel;
        this.shouldDisplayAnaLounge = shouldDisplayAnaLounge;

        this.isJapanDomesticFlight = isJapanDomesticFlight;
        this.isWiFiServiceAvailable = isWiFiServiceAvailable;
        this.alteaDomesticActionPattern = alteaDomesticActionPattern;
        this.alteaDomesticTransitAreaDisplayStatus = alteaDomesticTransitAreaDisplayStatus;
        this.alteaDomesticActionText = alteaDomesticActionText;
        // Auto-unboxing happens on this line: passing Boolean.TRUE or FALSE works, but passing
        // null fails here before the constructor finishes.
        this.receiptIssueEnabledFlg = receiptIssueEnabledFlg;
        this.operationCarrierCode = operationCarrierCode;
        this.remainingSecurityCheckTime = remainingSecurityCheckTime;
        this.isAirportWithABD = isAirportWithABD;
        this.isAirportWithABK = isAirportWithABK;
        this.ckiEnabledFlg = ckiEnabledFlg;
        this.shouldDisplaySecurityGateWaitingTimeButton = shouldDisplaySecurityGateWaitingTimeButton;

        // boardingPassPattern and shouldShowAsterisk come last in the argument list, after the
        // security-gate flag.
        this.boardingPassPattern = boardingPassPattern;
        this.shouldShowAsterisk = shouldShowAsterisk;
    }

    /**
     * Value equality over every field, with exact-class matching, so an instance of any subclass
     * never equals an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once, which skips the long field-by-field chain.
        if (this == o) return true;
        // getClass rather than instanceof keeps equals symmetric: a subclass instance compared
        // either way returns false.
        if (o == null || getClass() != o.getClass()) return false;
        AlteaSegmentViewModel that = (AlteaSegmentViewModel) o;
        // Primitive booleans are compared first, so a mismatch there ends the && chain before any
        // string comparison runs. String and object fields use Objects.equals, which is
        // null-tolerant. The status and pattern fields are compared with ==, by identity, which
        // gives value equality only if those types have one instance per value, as enums do.
        // Example: two instances that differ only by seat "12A" against null fail at
        // Objects.equals("12A", null) and return false.
        return shouldShowDelayArea == that.shouldShowDelayArea &&
                isSeatAssigned == that.isSeatAssigned &&
                shouldDisplayTimelineButton == that.shouldDisplayTimelineButton &&
                shouldDisplayDeleteButton == that.shouldDisplayDeleteButton &&
                shouldDisplaySelfReacc == that.shouldDisplaySelfReacc &&
                isUnSegmentStatus == that.isUnSegmentStatus &&
                shouldDisplayBoardingTimeLineButton == that.shouldDisplayBoardingTimeLineButton &&
                isRequiredCertificateOfTestingForCOVID19 == that.isRequiredCertificateOfTestingForCOVID19 &&
                isPurchasedFlight == that.isPurchasedFlight &&
                shouldDisplayBaggageDropMachinesButton == that.shouldDisplayBaggageDropMachinesButton &&
                isHLSegmentStatus == that.isHLSegmentStatus &&
                hasPaymentDate == that.hasPaymentDate &&
                isJapanDomesticFlight == that.isJapanDomesticFlight &&
                isWiFiServiceAvailable == that.isWiFiServiceAvailable &&
                receiptIssueEnabledFlg == that.receiptIssueEnabledFlg &&
                isAirportWithABD == that.isAirportWithABD &&
                isAirportWithABK == that.isAirportWithABK &&
                ckiEnabledFlg == that.ckiEnabledFlg &&
                shouldDisplaySecurityGateWaitingTimeButton == that.shouldDisplaySecurityGateWaitingTimeButton &&
                shouldShowAsterisk == that.shouldShowAsterisk &&
                Objects.equals(flightId, that.flightId) &&
                flightStatus == that.flightStatus &&
                Objects.equals(departureDate, that.departureDate) &&
                Objects.equals(departureTime, that.departureTime) &&
                Objects.equals(estimatedDepartureDate, that.estimatedDepartureDate) &&
                Objects.equals(estimatedDepartureTime, that.estimatedDepartureTime) &&
                Objects.equals(departureAirportName, that.departureAirportName) &&
                Objects.equals(departureIATACode, that.departureIATACode) &&
                Objects.equals(arrivalAirportName, that.arrivalAirportName) &&
                Objects.equals(arrivalIATACode, that.arrivalIATACode) &&
                Objects.equals(arrivalTime, that.arrivalTime) &&
                Objects.equals(dayChangeIndicator, that.dayChangeIndicator) &&
                Objects.equals(estimatedArrivalTime, that.estimatedArrivalTime) &&
                Objects.equals(bookingClass, that.bookingClass) &&
                Objects.equals(seat, that.seat) &&
                Objects.equals(lastUpdatedTime, that.lastUpdatedTime) &&
                loadingStatus == that.loadingStatus &&
                Objects.equals(boardingPatternInfo, that.boardingPatternInfo) &&
                Objects.equals(departureGate, that.departureGate) &&
                Objects.equals(departureTerminal, that.departureTerminal) &&
                Objects.equals(arrivalTerminal, that.arrivalTerminal) &&
                Objects.equals(segmentCardStatus, that.segmentCardStatus) &&
                cardMenuType == that.cardMenuType &&
                actionPattern == that.actionPattern &&
                Objects.equals(actionText, that.actionText) &&
                Objects.equals(isCheckedIn, that.isCheckedIn) &&
                Objects.equals(internationalTransitAreaDisplayStatus, that.internationalTransitAreaDisplayStatus) &&
                shouldDisplayLoungeBoothReservation == that.shouldDisplayLoungeBoothReservation &&
                Objects.equals(remarksInfoViewModel, that.remarksInfoViewModel) &&
                shouldDisplayAnaLounge == that.shouldDisplayAnaLounge &&
                alteaDomesticActionPattern == that.alteaDomesticActionPattern &&
                Objects.equals(alteaDomesticTransitAreaDisplayStatus, that.alteaDomesticTransitAreaDisplayStatus) &&
                Objects.equals(alteaDomesticActionText, that.alteaDomesticActionText) &&
                Objects.equals(operationCarrierCode, that.operationCarrierCode) &&
                Objects.equals(remainingSecurityCheckTime, that.remainingSecurityCheckTime) &&
                boardingPassPattern == that.boardingPassPattern;
    }

    /**
     * Always reports false, whatever isJapanDomesticFlight holds, so interface callers branching
     * on isDomestic treat every instance of this class the same way.
     */
    @Override
    public boolean isDomestic() {
        return false;
    }

    /**
     * Returns the same enum reference passed to the constructor; null if the caller passed null.
     */
    @Override
    public Status getFlightStatus() {
        return flightStatus;
    }

    /**
     * Returns an empty string rather than null, so callers can safely call string methods on the
     * result, though there is never a gate to show.
     */
    @Override
    public String getSecurityGate() {
        return "";
    }

    /**
     * Always null, so callers of the interface must null-check before using the check-in pattern.
     */
    @Override
    public DomesticCheckinPattern getCheckinPattern() {
        return null;
    }

    /**
     * Passes through the stored gate, which may be null as no default is substituted.
     */
    @Override
    public String getDepartureGate() {
        return departureGate;
    }

    /**
     * Reads the primitive flag, so the result is never null, unlike the boxed isCheckedIn.
     */
    @Override
    public boolean isSeatAssigned() {
        return isSeatAssigned;
    }

    @Override
    public String getSeat() {
        return seat;
    }

    /**
     * Returns the stored menu type; equals compares it by identity.
     */
    @Override
    public ReservationCardMenuTypeEnum getCardMenuType() {
        return cardMenuType;
    }

    /**
     * Always null, like getCheckinPattern; no field backs this value in this class.
     */
    @Override
    public DomesticSeatPattern getSeatPattern() {
        return null;
    }

    /**
     * Always null, regardless of the boardingPassPattern field set in the constructor; interface
     * callers never see that stored value.
     */
    @Override
    public DomesticBoardingPassPattern getBoardingPassPattern() {
        return null;
    }

    /**
     * Plain passthrough of the flag given at construction.
     */
    @Override
    public boolean isHLSegmentStatus() {
        return isHLSegmentStatus;
    }

    /**
     * Reads the mutable field, so the result reflects any reassignment after construction rather
     * than the constructor argument.
     */
    @Override
    public boolean isJapanDomesticFlight() {
        return isJapanDomesticFlight;
    }

    /**
     * Not part of SegmentInfo, so it is only reachable through a reference typed as this class; it
     * reads the unboxed primitive and never returns null.
     */
    public boolean isReceiptIssueEnabledFlg() {
        return receiptIssueEnabledFlg;
    }

    /**
     * Passthrough; no format or length check is applied to the code string.
     */
    @Override
    public String getDepartureIATACode() {
        return departureIATACode;
    }

    @Override
    public String getDepartureTerminal() {
        return departureTerminal;
    }

    /**
     * Returns the stored reference itself, so a caller that mutates the returned object changes
     * this instance and its hash.
     */
    @Override
    public BoardingPatternInfo getBoardingPatternInfo() {
        return boardingPatternInfo;
    }

    /**
     * Passthrough of the primitive flag set at construction.
     */
    @Override
    public boolean getShouldShowAsterisk() {
        return shouldShowAsterisk;
    }

    /**
     * Not declared by SegmentInfo, so only code holding this concrete type can call it.
     */
    public String getOperationCarrierCode() {
        return operationCarrierCode;
    }

    /**
     * Returns the stored status object; equals compares it with Objects.equals, so its own equals
     * decides card equality.
     */
    @Override
    public SegmentCardStatus getSegmentCardStatus() {
        return segmentCardStatus;
    }

    /**
     * Returned as the raw string passed in; no parsing into a time value happens here.
     */
    @Override
    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Also a raw string; callers must parse it themselves if they need a number.
     */
    @Override
    public String getRemainingSecurityCheckTime() {
        return remainingSecurityCheckTime;
    }

    /**
     * Primitive flag passthrough, set once in the constructor.
     */
    @Override
    public boolean getShouldDisplaySecurityGateWaitingTimeButton() {
        return shouldDisplaySecurityGateWaitingTimeButton;
    }

    /**
     * Primitive flag passthrough, set once in the constructor.
     */
    @Override
    public boolean getShouldDisplaySelfReacc() {
        return shouldDisplaySelfReacc;
    }

    /**
     * Hashes the same fields that equals compares, which keeps the equals/hashCode contract: equal
     * instances always produce equal hashes.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes each primitive and builds a varargs array on every call, then folds
        // the elements with the 31-multiplier formula of Arrays.hashCode, so the cost grows with
        // the number of fields; a null element contributes 0.
        return Objects.hash(flightId, flightStatus, shouldShowDelayArea, departureDate, departureTime, estimatedDepartureDate, estimatedDepartureTime, departureAirportName, departureIATACode, arrivalAirportName, arrivalIATACode, arrivalTime, dayChangeIndicator, estimatedArrivalTime, bookingClass, seat, isSeatAssigned, lastUpdatedTime, loadingStatus, boardingPatternInfo, departureGate, departureTerminal, arrivalTerminal, shouldDisplayTimelineButton, shouldDisplayDeleteButton, segmentCardStatus, cardMenuType, shouldDisplaySelfReacc, isUnSegmentStatus, shouldDisplayBoardingTimeLineButton, isRequiredCertificateOfTestingForCOVID19, isPurchasedFlight, shouldDisplayBaggageDropMachinesButton, actionPattern, actionText, isCheckedIn, internationalTransitAreaDisplayStatus, shouldDisplayLoungeBoothReservation, isHLSegmentStatus, hasPaymentDate, remarksInfoViewModel, shouldDisplayAnaLounge, isJapanDomesticFlight, isWiFiServiceAvailable, alteaDomesticActionPattern, alteaDomesticTransitAreaDisplayStatus, alteaDomesticActionText, receiptIssueEnabledFlg, operationCarrierCode, remainingSecurityCheckTime, isAirportWithABD, isAirportWithABK, ckiEnabledFlg, shouldDisplaySecurityGateWaitingTimeButton, boardingPassPattern, shouldShowAsterisk);
    }

    /**
     * Lists every field by name for debugging output; the format is ad hoc, not meant to be parsed
     * back.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and others are not, so a null String prints
        // as 'null' while a null Integer prints as null. Example: flightId = null and
        // dayChangeIndicator = null give flightId='null' and dayChangeIndicator=null.
        return "AlteaSegmentViewModel{" +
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
                ", isJapanDomesticFlight=" + isJapanDomesticFlight +
                ", isWiFiServiceAvailable=" + isWiFiServiceAvailable +
                ", alteaDomesticActionPattern=" + alteaDomesticActionPattern +
                ", alteaDomesticTransitAreaDisplayStatus=" + alteaDomesticTransitAreaDisplayStatus +
                ", alteaDomesticActionText='" + alteaDomesticActionText + '\'' +
                ", receiptIssueEnabledFlg=" + receiptIssueEnabledFlg +
                ", operationCarrierCode='" + operationCarrierCode + '\'' +
                ", remainingSecurityCheckTime='" + remainingSecurityCheckTime + '\'' +
                ", isAirportWithABD="  + isAirportWithABD +
                ", isAirportWithABK="  + isAirportWithABK +
                ", ckiEnabledFlg="  + ckiEnabledFlg +
                ", shouldDisplaySecurityGateWaitingTimeButton=" + shouldDisplaySecurityGateWaitingTimeButton +
                ", boardingPassPattern=" + boardingPassPattern +
                ", shouldShowAsterisk=" + shouldShowAsterisk +
                '}';
    }
}
