/*
 * Holds everything one domestic flight segment card in the booking list needs to draw itself:
 * preformatted strings, display flags, status objects and pattern values. All of it arrives
 * through one positional constructor. The card layer reads it through the SegmentCardViewModel
 * getters or the public fields directly. Several getters give a fixed answer for every domestic
 * segment instead of reading a field. equals, hashCode and toString cover every field, so two
 * instances count as equal only when all displayed state matches.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.boardingtimeline.LoungeBoothReservationPattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum;
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Status;

import app.mybooking.segment.SegmentCardViewModel;

/**
 * Because the class implements Serializable, an instance can be saved and restored only if every
 * object it references (statuses, patterns, remarks, deadline info) is serializable too. Six
 * fields are public and not final, so code outside can change an instance after it is built.
 */
public class DomesticReservationSegmentViewModel implements Serializable, SegmentCardViewModel {

    /**
     * Stored as given and used only in equals, hashCode and toString; the constructor applies no
     * check or formatting to it.
     */
    public final String flightId;
    /**
     * May be null; equals and hashCode go through Objects, so a null here compares and hashes
     * without throwing.
     */
    @Nullable
    public final String operationCarrierCode;
    public final String waitlistingMessage;
    public final String departureDate;
    public final String departureTime;
    public final String departureAirportName;
    public final String departureSmallAirportName;
    public final String departureIATACode;
    public final String arrivalAirportName;
    public final String arrivalSmallAirportName;
    public final String arrivalIATACode;
    public final String arrivalTime;
    /**
     * Stored with the other display flags; nothing in the class derives it from the time or status
     * strings.
     */
    public final boolean hasDetails;
    public final Status flightStatus;
    public final boolean shouldShowDelayArea;
    public final String estimatedDepartureTime;
    public final String estimatedArrivalTime;
    public final String seat;
    public final String departureGate;
    public final String departureTerminal;
    public final String arrivalTerminal;
    public final String securityGate;
    public final boolean shouldDisplaySecurityGateWaitingTimeButton;
    public final String cost;
    public final boolean shouldDisplayCost;
    /**
     * A string resource id, not text; callers resolve it against resources when drawing. equals
     * compares the ids, so two cards with different ids that hold the same text still differ.
     */
    public final @StringRes
    int ticketClass;
    public final String fare;
    public final boolean shouldDisplayTimelineButton;
    public final boolean isPurchasedFlight;
    public final boolean shouldDisplayPurchaseDeadline;
    public final String remainingSecurityCheckTime;
    public final ReservationCardMenuTypeEnum cardMenuType;
    public final boolean shouldDisplayDeleteButton;
    /**
     * The stored pattern comes back unchanged from getCheckinPattern, which is marked nullable, so
     * null is allowed here.
     */
    public final DomesticCheckinPattern checkinPattern;
    public final DomesticBoardingPassPattern boardingPassPattern;
    public final DomesticSeatPattern seatPattern;
    public final MostImportantActionPattern actionPattern;
    public final String actionText;
    public final boolean isFlightsOperatedByNH;
    public final boolean isAirportWithABD;
    public final boolean isIATACodeInListABK;
    /**
     * Despite the boolean-sounding name this holds a LoungeBoothReservationPattern, not a flag;
     * equals compares it by reference.
     */
    public final LoungeBoothReservationPattern shouldDisplayLoungeBoothReservation;
    public final boolean shouldShowAsterisk;
    public final boolean receiptIssueEnabledFlg;
    public final boolean ckiEnabledFlg;
    /**
     * Compared with Objects.equals, so its own equals decides whether two cards with equal remarks
     * content match.
     */
    public final RemarksInfoViewModel remarksInfoViewModel;
    /**
     * One of six fields that stay public and mutable after construction. Changing any of them
     * changes equals and hashCode, so an instance must not be altered while it sits in a
     * hash-based collection.
     */
    public PurchaseDeadlineInfo purchaseDeadlineInfo;
    public boolean isSkipEnabled;
    public boolean isWiFiServiceAvailable;
    public boolean isCheckedIn;
    public boolean isDisplayAccessNavLink;
    public String lastUpdatedTime;
    @NonNull
    public final LoadingStatus loadingStatus;
    public final SegmentCardStatus segmentCardStatus;
    public final TransitAreaDisplayStatus transitAreaDisplayStatus;

    /**
     * Every argument is positional, and many neighbouring ones share a type (String or boolean).
     * Swapping two of them still compiles but shows the wrong value on the card, so callers must
     * follow this exact order. purchaseDeadlineInfo sits right after
     * shouldDisplayPurchaseDeadline, and the mutable fields are mixed in with the final ones.
     */
    public DomesticReservationSegmentViewModel(String flightId, String operationCarrierCode, String waitlistingMessage, String departureDate,
                                               String departureTime, String departureAirportName, String departureSmallAirportName, String departureIATACode,
                                               String arrivalAirportName, String arrivalSmallAirportName, String arrivalIATACode, String arrivalTime,
                                               boolean hasDetails, Status flightStatus, boolean shouldShowDelayArea, String estimatedDepartureTime,
                                               String estimatedArrivalTime, String seat, String departureGate, String departureTerminal, String arrivalTerminal,
                                               String securityGate, boolean shouldDisplaySecurityGateWaitingTimeButton, String cost, boolean shouldDisplayCost,
                                               @StringRes int ticketClass, String fare, boolean shouldDisplayTimelineButton, boolean isPurchasedFlight,
                                               boolean shouldDisplayPurchaseDeadline, PurchaseDeadlineInfo purchaseDeadlineInfo, String remainingSecurityCheckTime,
                                               boolean isSkipEnabled, boolean isWiFiServiceAvailable, boolean isCheckedIn, boolean isDisplayAccessNavLink,
                                               String lastUpdatedTime, LoadingStatus loadingStatus, SegmentCardStatus segmentCardStatus,
                                               TransitAreaDisplayStatus transitAreaDisplayStatus, ReservationCardMenuTypeEnum cardMenuType,
                                               boolean shouldDisplayDeleteButton, DomesticCheckinPattern checkinPattern,
                                               DomesticBoardingPassPattern boardingPassPattern, DomesticSeatPattern seatPattern,
                                               MostImportantActionPattern actionPattern, String actionText, boolean isFlightsOperatedByNH, boolean isAirportWithABD, boolean isIATACodeInListABK,
                                               LoungeBoothReservationPattern shouldDisplayLoungeBoothReservation,
                                               boolean shouldShowAsterisk, boolean receiptIssueEnabledFlg, boolean ckiEnabledFlg, RemarksInfoViewModel remarksInfoViewModel) {
        // Plain field copies with no validation, trimming or defaulting, so empty or null strings
        // reach the getters exactly as passed.
        this.flightId = flightId;
        this.operationCarrierCode = operationCarrierCode;
        this.waitlistingMessage = waitlistingMessage;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.departureAirportName = departureAirportName;
        this.departureSmallAirportName = departureSmallAirportName;
        this.departureIATACode = departureIATACode;
        this.arrivalAirportName = arrivalAirportName;
        this.arrivalSmallAirportName = arrivalSmallAirportName;
        this.arrivalIATACode = arrivalIATACode;
        this.arrivalTime = arrivalTime;
        this.hasDetails = hasDetails;
        this.flightStatus = flightStatus;
        this.shouldShowDelayArea = shouldShowDelayArea;
        this.estimatedDepartureTime = estimatedDepartureTime;
        this.estimatedArrivalTime = estimatedArrivalTime;
        this.seat = seat;
        this.departureGate = departureGate;
        this.departureTerminal = departureTerminal;
        this.arrivalTerminal = arrivalTerminal;
        this.securityGate = securityGate;
        this.shouldDisplaySecurityGateWaitingTimeButton = shouldDisplaySecurityGateWaitingTimeButton;
        this.cost = cost;
        this.shouldDisplayCost = shouldDisplayCost;
        this.ticketClass = ticketClass;
        this.fare = fare;
        this.shouldDisplayTimelineButton = shouldDisplayTimelineButton;
        this.isPurchasedFlight = isPurchasedFlight;
        this.shouldDisplayPurchaseDeadline = shouldDisplayPurchaseDeadline;
        // Stored by reference; the constructor makes no copy, so later changes made through the
        // caller's reference show up here.
        this.purchaseDeadlineInfo = purchaseDeadlineInfo;
        this.remainingSecurityCheckTime = remainingSecurityCheckTime;
        this.isSkipEnabled = isSkipEnabled;
        this.isWiFiServiceAvailable = isWiFiServiceAvailable;
        this.isCheckedIn = isCheckedIn;
        this.isDisplayAccessNavLink = isDisplayAccessNavLink;
        this.lastUpdatedTime = lastUpdatedTime;
        // Assigned without a null check even though the field is marked @NonNull.
        this.loadingStatus = loadingStatus;
        this.segmentCardStatus = segmentCardStatus;
        this.transitAreaDisplayStatus = transitAreaDisplayStatus;
        this.cardMenuType = cardMenuType;
        this.shouldDisplayDeleteButton = shouldDisplayDeleteButton;
        this.checkinPattern = checkinPattern;
        this.boardingPassPattern = boardingPassPattern;
        this.seatPattern = seatPattern;
        this.actionPattern = actionPattern;
        this.actionText = actionText;
        this.isFlightsOperatedByNH = isFlightsOperatedByNH;
        this.isAirportWithABD = isAirportWithABD;
        this.isIATACodeInListABK = isIATACodeInListABK;
        this.shouldDisplayLoungeBoothReservation = shouldDisplayLoungeBoothReservation;
        this.shouldShowAsterisk = shouldShowAsterisk;
        this.receiptIssueEnabledFlg = receiptIssueEnabledFlg;
        this.ckiEnabledFlg = ckiEnabledFlg;
        this.remarksInfoViewModel = remarksInfoViewModel;
    }

    /**
     * A fixed true: this class only ever stands for a domestic segment, so code that branches on
     * the interface can tell it apart without a type check.
     */
    @Override
    public boolean isDomestic() {
        return true;
    }

    /**
     * Returns a constant false for every domestic card; the stored seat string plays no part in
     * this answer.
     */
    @Override
    public boolean isSeatAssigned() {
        return false;
    }

    @NonNull
    @Override
    public ReservationCardMenuTypeEnum getCardMenuType() {
        return cardMenuType;
    }

    /**
     * Nullable, so callers must handle a card that has no check-in pattern.
     */
    @Nullable
    @Override
    public DomesticCheckinPattern getCheckinPattern() {
        return checkinPattern;
    }

    /**
     * Always returns null for domestic cards; no field backs it, so callers must be ready for the
     * missing value.
     */
    @Nullable
    @Override
    public BoardingPatternInfo getBoardingPatternInfo() {
        return null;
    }

    @Nullable
    @Override
    public DomesticBoardingPassPattern getBoardingPassPattern() {
        return boardingPassPattern;
    }

    @Nullable
    @Override
    public DomesticSeatPattern getSeatPattern() {
        return seatPattern;
    }


    /**
     * Another fixed false for domestic segments, given without reading any field.
     */
    @Override
    public boolean isHLSegmentStatus() {
        return false;
    }

    @Nullable
    @Override
    public Status getFlightStatus() {
        return flightStatus;
    }

    /**
     * Constant false; no field in this class controls the self reaccommodation option.
     */
    @Override
    public boolean getShouldDisplaySelfReacc() {
        return false;
    }

    /**
     * Returns the final field set at construction, so the asterisk choice cannot change for the
     * life of the instance.
     */
    @Override
    public boolean getShouldShowAsterisk() {
        return shouldShowAsterisk;
    }

    @Override
    public boolean getShouldDisplaySecurityGateWaitingTimeButton() {
        return shouldDisplaySecurityGateWaitingTimeButton;
    }

    /**
     * Hands back the stored status object itself, not a copy.
     */
    @NonNull
    @Override
    public SegmentCardStatus getSegmentCardStatus() {
        return segmentCardStatus;
    }

    /**
     * Reads a mutable field, so the returned text reflects any assignment made to lastUpdatedTime
     * after construction.
     */
    @NonNull
    @Override
    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    @NonNull
    @Override
    public String getSeat() {
        return seat;
    }

    @NonNull
    @Override
    public String getSecurityGate() {
        return securityGate;
    }

    @NonNull
    @Override
    public String getDepartureIATACode() {
        return departureIATACode;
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

    /**
     * Reads a mutable public field, so its answer can change between calls if other code reassigns
     * isDisplayAccessNavLink.
     */
    @Override
    public boolean isDisplayAccessNavLink() {
        return isDisplayAccessNavLink;
    }


    /**
     * A value-style equality over every field, so a new instance with the same data counts as
     * unchanged.
     */
    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut, which skips comparing all the fields.
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals an instance
        // of this class, which keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        DomesticReservationSegmentViewModel that = (DomesticReservationSegmentViewModel) o;
        // Primitive flags come first because they are the cheapest to test; strings and nested
        // models go through Objects.equals, which treats two nulls as equal. Statuses, patterns
        // and the menu type are compared with ==, so they match only by reference.
        return hasDetails == that.hasDetails &&
                shouldShowDelayArea == that.shouldShowDelayArea &&
                shouldDisplaySecurityGateWaitingTimeButton == that.shouldDisplaySecurityGateWaitingTimeButton &&
                shouldDisplayCost == that.shouldDisplayCost &&
                ticketClass == that.ticketClass &&
                shouldDisplayTimelineButton == that.shouldDisplayTimelineButton &&
                isPurchasedFlight == that.isPurchasedFlight &&
                shouldDisplayPurchaseDeadline == that.shouldDisplayPurchaseDeadline &&
                isSkipEnabled == that.isSkipEnabled &&
                isWiFiServiceAvailable == that.isWiFiServiceAvailable &&
                isCheckedIn == that.isCheckedIn &&
                isDisplayAccessNavLink == that.isDisplayAccessNavLink &&
                shouldDisplayDeleteButton == that.shouldDisplayDeleteButton &&
                isFlightsOperatedByNH == that.isFlightsOperatedByNH &&
                isAirportWithABD == that.isAirportWithABD &&
                isIATACodeInListABK == that.isIATACodeInListABK &&
                shouldShowAsterisk == that.shouldShowAsterisk &&
                receiptIssueEnabledFlg == that.receiptIssueEnabledFlg &&
                ckiEnabledFlg == that.ckiEnabledFlg &&
                Objects.equals(flightId, that.flightId) &&
                Objects.equals(operationCarrierCode, that.operationCarrierCode) &&
                Objects.equals(waitlistingMessage, that.waitlistingMessage) &&
                Objects.equals(departureDate, that.departureDate) &&
                Objects.equals(departureTime, that.departureTime) &&
                Objects.equals(departureAirportName, that.departureAirportName) &&
                Objects.equals(departureSmallAirportName, that.departureSmallAirportName) &&
                Objects.equals(departureIATACode, that.departureIATACode) &&
                Objects.equals(arrivalAirportName, that.arrivalAirportName) &&
                Objects.equals(arrivalSmallAirportName, that.arrivalSmallAirportName) &&
                Objects.equals(arrivalIATACode, that.arrivalIATACode) &&
                Objects.equals(arrivalTime, that.arrivalTime) &&
                flightStatus == that.flightStatus &&
                Objects.equals(estimatedDepartureTime, that.estimatedDepartureTime) &&
                Objects.equals(estimatedArrivalTime, that.estimatedArrivalTime) &&
                Objects.equals(seat, that.seat) &&
                Objects.equals(departureGate, that.departureGate) &&
                Objects.equals(departureTerminal, that.departureTerminal) &&
                Objects.equals(arrivalTerminal, that.arrivalTerminal) &&
                Objects.equals(securityGate, that.securityGate) &&
                Objects.equals(cost, that.cost) &&
                Objects.equals(fare, that.fare) &&
                Objects.equals(purchaseDeadlineInfo, that.purchaseDeadlineInfo) &&
                Objects.equals(remainingSecurityCheckTime, that.remainingSecurityCheckTime) &&
                Objects.equals(lastUpdatedTime, that.lastUpdatedTime) &&
                loadingStatus == that.loadingStatus &&
                Objects.equals(segmentCardStatus, that.segmentCardStatus) &&
                Objects.equals(transitAreaDisplayStatus, that.transitAreaDisplayStatus) &&
                cardMenuType == that.cardMenuType &&
                checkinPattern == that.checkinPattern &&
                boardingPassPattern == that.boardingPassPattern &&
                seatPattern == that.seatPattern &&
                actionPattern == that.actionPattern &&
                Objects.equals(actionText, that.actionText) &&
                shouldDisplayLoungeBoothReservation == that.shouldDisplayLoungeBoothReservation &&
                Objects.equals(remarksInfoViewModel, that.remarksInfoViewModel);
    }

    /**
     * Covers the same fields as equals, so equal instances hash the same. Changing a mutable field
     * after insertion into a HashMap or HashSet leaves the entry under its old hash, and lookups
     * can no longer find it.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes each primitive into a new array on every call, so the cost grows with
        // the field count each time the hash is requested.
        return Objects.hash(flightId, operationCarrierCode, waitlistingMessage, departureDate, departureTime, departureAirportName,
                departureSmallAirportName, departureIATACode, arrivalAirportName, arrivalSmallAirportName, arrivalIATACode,
                arrivalTime, hasDetails, flightStatus, shouldShowDelayArea, estimatedDepartureTime, estimatedArrivalTime,
                seat, departureGate, departureTerminal, arrivalTerminal, securityGate, shouldDisplaySecurityGateWaitingTimeButton,
                cost, shouldDisplayCost, ticketClass, fare, shouldDisplayTimelineButton, isPurchasedFlight, shouldDisplayPurchaseDeadline,
                purchaseDeadlineInfo, remainingSecurityCheckTime, isSkipEnabled, isWiFiServiceAvailable, isCheckedIn,
                isDisplayAccessNavLink, lastUpdatedTime, loadingStatus, segmentCardStatus, transitAreaDisplayStatus,
                cardMenuType, shouldDisplayDeleteButton, checkinPattern, boardingPassPattern, seatPattern,
                actionPattern, actionText, isFlightsOperatedByNH, isAirportWithABD, isIATACodeInListABK, shouldDisplayLoungeBoothReservation, shouldShowAsterisk,
                receiptIssueEnabledFlg, ckiEnabledFlg, remarksInfoViewModel);
    }

    /**
     * Lists every field in declaration order, meant for logging and debugging.
     */
    @Override
    @NonNull
    public String toString() {
        // String fields are wrapped in single quotes and other values are printed bare. A null
        // string therefore appears as 'null' in quotes, which tells it apart from a null object
        // field printed as null.
        return "DomesticReservationSegmentViewModel{" +
                "flightId='" + flightId + '\'' +
                ", operationCarrierCode='" + operationCarrierCode + '\'' +
                ", waitlistingMessage='" + waitlistingMessage + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureSmallAirportName='" + departureSmallAirportName + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalSmallAirportName='" + arrivalSmallAirportName + '\'' +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", arrivalTime='" + arrivalTime + '\'' +
                ", hasDetails=" + hasDetails +
                ", flightStatus=" + flightStatus +
                ", shouldShowDelayArea=" + shouldShowDelayArea +
                ", estimatedDepartureTime='" + estimatedDepartureTime + '\'' +
                ", estimatedArrivalTime='" + estimatedArrivalTime + '\'' +
                ", seat='" + seat + '\'' +
                ", departureGate='" + departureGate + '\'' +
                ", departureTerminal='" + departureTerminal + '\'' +
                ", arrivalTerminal='" + arrivalTerminal + '\'' +
                ", securityGate='" + securityGate + '\'' +
                ", shouldDisplaySecurityGateWaitingTimeButton=" + shouldDisplaySecurityGateWaitingTimeButton +
                ", cost='" + cost + '\'' +
                ", shouldDisplayCost=" + shouldDisplayCost +
                ", ticketClass=" + ticketClass +
                ", fare='" + fare + '\'' +
                ", shouldDisplayTimelineButton=" + shouldDisplayTimelineButton +
                ", isPurchasedFlight=" + isPurchasedFlight +
                ", shouldDisplayPurchaseDeadline=" + shouldDisplayPurchaseDeadline +
                ", purchaseDeadlineInfo=" + purchaseDeadlineInfo +
                ", remainingSecurityCheckTime='" + remainingSecurityCheckTime + '\'' +
                ", isSkipEnabled=" + isSkipEnabled +
                ", isWiFiServiceAvailable=" + isWiFiServiceAvailable +
                ", isCheckedIn=" + isCheckedIn +
                ", isDisplayAccessNavLink=" + isDisplayAccessNavLink +
                ", lastUpdatedTime='" + lastUpdatedTime + '\'' +
                ", loadingStatus=" + loadingStatus +
                ", segmentCardStatus=" + segmentCardStatus +
                ", transitAreaDisplayStatus=" + transitAreaDisplayStatus +
                ", cardMenuType=" + cardMenuType +
                ", shouldDisplayDeleteButton=" + shouldDisplayDeleteButton +
                ", checkinPattern=" + checkinPattern +
                ", boardingPassPattern=" + boardingPassPattern +
                ", seatPattern=" + seatPattern +
                ", actionPattern=" + actionPattern +
                ", actionText='" + actionText + '\'' +
                ", isFlightsOperatedByNH=" + isFlightsOperatedByNH +
                ", isAirportWithABD=" + isAirportWithABD +
                ", isIATACodeInListABK=" + isIATACodeInListABK +
                ", shouldDisplayLoungeBoothReservation=" + shouldDisplayLoungeBoothReservation +
                ", shouldShowAsterisk=" + shouldShowAsterisk +
                ", receiptIssueEnabledFlg=" + receiptIssueEnabledFlg +
                ", ckiEnabledFlg=" + ckiEnabledFlg +
                ", remarksInfoViewModel=" + remarksInfoViewModel +
                '}';
    }
}
