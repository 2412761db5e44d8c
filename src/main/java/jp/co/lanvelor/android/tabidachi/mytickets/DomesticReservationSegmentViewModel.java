/*
 * Holds display-ready values for one domestic flight segment, mostly preformatted strings and
 * flags plus a string resource id, all set once through the constructor. The equals and hashCode
 * methods cover every field, so two instances match only when every shown value matches. Four
 * fields are not final (purchaseDeadlineInfo, isSkipEnabled, isWiFiServiceAvailable,
 * lastUpdatedTime); changing one after construction changes equality and the hash code. The class
 * is Serializable, so serializing it also requires Status, LoadingStatus and PurchaseDeadlineInfo
 * instances to be serializable.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.support.annotation.StringRes;

import java.io.Serializable;

import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Status;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding, removing
 * or retyping a field makes earlier serialized instances fail to deserialize.
 */
public class DomesticReservationSegmentViewModel implements Serializable {
    public final String flightId;
    public final String reservationNumber;

    public final String departureDate;
    public final String departureTime;
    public final String departureAirportName;
    public final String departureIATACode;
    public final String arrivalAirportName;
    public final String arrivalIATACode;
    public final String arrivalTime;
    public final boolean hasDetails;
    public final Status status;
    public final boolean hasDelayTimes;
    public final String estimatedDepartureTime, estimatedArrivalTime;
    public final String seat;
    public final String gate;
    public final String securityGate;
    public final String purchaseStatus;
    public final String cost;
    public final boolean shouldDisplayCost;
    /**
     * This is an R.string id, not text; equals, hashCode and toString all use the raw int, so the
     * same wording under two ids counts as different.
     */
    @StringRes
    public final int ticketClass;
    public final String fare;
    public final boolean shouldDisplayDelayReason;
    public final String delayReason;
    public final boolean shouldDisplayPurchaseDeadline;
    /**
     * This field is not final, unlike its neighbours, so it can be replaced after construction;
     * equals and hashCode read its current value.
     */
    public PurchaseDeadlineInfo purchaseDeadlineInfo;
    public final String remainingSecurityCheckTime;
    public boolean isSkipEnabled;
    public boolean isWiFiServiceAvailable;
    /**
     * This field is also mutable and takes part in hashCode, so changing it while the object sits
     * in a HashSet or HashMap leaves it filed under its old hash.
     */
    public String lastUpdatedTime;
    public final LoadingStatus loadingStatus;

    /**
     * All arguments are positional and many are adjacent Strings, so swapping two still compiles;
     * callers must follow this exact order, which matches the field order.
     */
    public DomesticReservationSegmentViewModel(String flightId, String reservationNumber,
                                               String departureDate, String departureTime, String departureAirportName,
                                               String departureIATACode, String arrivalAirportName,
                                               String arrivalIATACode, String arrivalTime, boolean hasDetails,
                                               Status status, boolean hasDelayTimes,
                                               String estimatedDepartureTime, String estimatedArrivalTime,
                                               String seat, String gate, String securityGate,
                                               String purchaseStatus, String cost,
                                               boolean shouldDisplayCost, @StringRes int ticketClass,
                                               String fare,
                                               boolean shouldDisplayDelayReason, String delayReason,
                                               boolean shouldDisplayPurchaseDeadline, PurchaseDeadlineInfo purchaseDeadlineInfo,
                                               String remainingSecurityCheckTime,
                                               boolean isSkipEnabled,
                                               boolean isWiFiServiceAvailable,
                                               String lastUpdatedTime,
                                               LoadingStatus loadingStatus) {
        // References are stored as given with no null checks; nulls are allowed, and equals,
        // hashCode and toString all handle them.
        this.flightId = flightId;
        this.reservationNumber = reservationNumber;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.departureAirportName = departureAirportName;
        this.departureIATACode = departureIATACode;
        this.arrivalAirportName = arrivalAirportName;
        this.arrivalIATACode = arrivalIATACode;
        this.arrivalTime = arrivalTime;
        this.hasDetails = hasDetails;
        this.status = status;
        this.hasDelayTimes = hasDelayTimes;
        this.estimatedDepartureTime = estimatedDepartureTime;
        this.estimatedArrivalTime = estimatedArrivalTime;
        this.seat = seat;
        this.gate = gate;
        this.securityGate = securityGate;
        this.purchaseStatus = purchaseStatus;
        this.cost = cost;
        this.shouldDisplayCost = shouldDisplayCost;
        this.ticketClass = ticketClass;
        this.fare = fare;
        this.shouldDisplayDelayReason = shouldDisplayDelayReason;
        this.delayReason = delayReason;
        this.shouldDisplayPurchaseDeadline = shouldDisplayPurchaseDeadline;
        this.purchaseDeadlineInfo = purchaseDeadlineInfo;
        this.remainingSecurityCheckTime = remainingSecurityCheckTime;
        this.isSkipEnabled = isSkipEnabled;
        this.isWiFiServiceAvailable = isWiFiServiceAvailable;
        this.lastUpdatedTime = lastUpdatedTime;
        this.loadingStatus = loadingStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        DomesticReservationSegmentViewModel viewModel = (DomesticReservationSegmentViewModel) o;

        // Primitive fields are checked first because they are cheap and end most mismatches early.
        if (hasDetails != viewModel.hasDetails) return false;
        if (hasDelayTimes != viewModel.hasDelayTimes) return false;
        if (shouldDisplayCost != viewModel.shouldDisplayCost) return false;
        if (ticketClass != viewModel.ticketClass) return false;
        if (shouldDisplayDelayReason != viewModel.shouldDisplayDelayReason) return false;
        if (shouldDisplayPurchaseDeadline != viewModel.shouldDisplayPurchaseDeadline)
            return false;
        if (isSkipEnabled != viewModel.isSkipEnabled) return false;
        if (isWiFiServiceAvailable != viewModel.isWiFiServiceAvailable) return false;
        // Null-safe pattern repeated for each object field: two nulls are equal, one null against
        // a value is not, otherwise String.equals decides.
        if (flightId != null ? !flightId.equals(viewModel.flightId) : viewModel.flightId != null)
            return false;
        if (reservationNumber != null ? !reservationNumber.equals(viewModel
                .reservationNumber) : viewModel.reservationNumber != null) return false;
        if (departureDate != null ? !departureDate.equals(viewModel.departureDate) : viewModel
                .departureDate != null)
            return false;
        if (departureTime != null ? !departureTime.equals(viewModel.departureTime) : viewModel
                .departureTime != null)
            return false;
        if (departureAirportName != null ? !departureAirportName.equals(viewModel
                .departureAirportName) : viewModel.departureAirportName != null) return false;
        if (departureIATACode != null ? !departureIATACode.equals(viewModel.departureIATACode) :
                viewModel.departureIATACode != null) return false;
        if (arrivalAirportName != null ? !arrivalAirportName.equals(viewModel
                .arrivalAirportName) : viewModel.arrivalAirportName != null) return false;
        if (arrivalIATACode != null ? !arrivalIATACode.equals(viewModel.arrivalIATACode) :
                viewModel.arrivalIATACode != null) return false;
        if (arrivalTime != null ? !arrivalTime.equals(viewModel.arrivalTime) : viewModel
                .arrivalTime != null)
            return false;
        // Status is compared by reference, so two separately created but equal-looking Status
        // objects would not match.
        if (status != viewModel.status) return false;
        if (estimatedDepartureTime != null ? !estimatedDepartureTime.equals(viewModel
                .estimatedDepartureTime) : viewModel.estimatedDepartureTime != null) return false;
        if (estimatedArrivalTime != null ? !estimatedArrivalTime.equals(viewModel
                .estimatedArrivalTime) : viewModel.estimatedArrivalTime != null) return false;
        if (seat != null ? !seat.equals(viewModel.seat) : viewModel.seat != null) return false;
        if (gate != null ? !gate.equals(viewModel.gate) : viewModel.gate != null) return false;
        if (securityGate != null ? !securityGate.equals(viewModel.securityGate) : viewModel
                .securityGate != null) return false;
        if (purchaseStatus != null ? !purchaseStatus.equals(viewModel.purchaseStatus) :
                viewModel.purchaseStatus != null) return false;
        if (cost != null ? !cost.equals(viewModel.cost) : viewModel.cost != null) return false;
        if (fare != null ? !fare.equals(viewModel.fare) : viewModel.fare != null) return false;
        if (delayReason != null ? !delayReason.equals(viewModel.delayReason) : viewModel
                .delayReason != null) return false;
        // This comparison relies on PurchaseDeadlineInfo's own equals; without an override it
        // falls back to identity.
        if (purchaseDeadlineInfo != null ? !purchaseDeadlineInfo.equals(viewModel
                .purchaseDeadlineInfo) : viewModel.purchaseDeadlineInfo != null) return false;
        if (remainingSecurityCheckTime != null ? !remainingSecurityCheckTime.equals(viewModel
                .remainingSecurityCheckTime) : viewModel.remainingSecurityCheckTime != null)
            return false;
        if (lastUpdatedTime != null ? !lastUpdatedTime.equals(viewModel.lastUpdatedTime) :
                viewModel.lastUpdatedTime != null) return false;
        // LoadingStatus is compared by reference as the last check, after every other field has
        // matched.
        return loadingStatus == viewModel.loadingStatus;

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, in the same order, so equal objects get
        // equal hashes. For example, a null flightId gives 0; a reservationNumber hashing to 7
        // then gives 31*0+7 = 7; a null departureDate after that gives 31*7+0 = 217.
        int result = flightId != null ? flightId.hashCode() : 0;
        result = 31 * result + (reservationNumber != null ? reservationNumber.hashCode() : 0);
        result = 31 * result + (departureDate != null ? departureDate.hashCode() : 0);
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (departureAirportName != null ? departureAirportName.hashCode() : 0);
        result = 31 * result + (departureIATACode != null ? departureIATACode.hashCode() : 0);
        result = 31 * result + (arrivalAirportName != null ? arrivalAirportName.hashCode() : 0);
        result = 31 * result + (arrivalIATACode != null ? arrivalIATACode.hashCode() : 0);
        result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
        // Booleans count as 1 or 0; because each step multiplies by 31, the same flag in a
        // different position changes the hash.
        result = 31 * result + (hasDetails ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (hasDelayTimes ? 1 : 0);
        result = 31 * result + (estimatedDepartureTime != null ? estimatedDepartureTime.hashCode
                () : 0);
        result = 31 * result + (estimatedArrivalTime != null ? estimatedArrivalTime.hashCode() : 0);
        result = 31 * result + (seat != null ? seat.hashCode() : 0);
        result = 31 * result + (gate != null ? gate.hashCode() : 0);
        result = 31 * result + (securityGate != null ? securityGate.hashCode() : 0);
        result = 31 * result + (purchaseStatus != null ? purchaseStatus.hashCode() : 0);
        result = 31 * result + (cost != null ? cost.hashCode() : 0);
        result = 31 * result + (shouldDisplayCost ? 1 : 0);
        // The resource id is added directly as an int; overflow past int range simply wraps, which
        // hashing tolerates.
        result = 31 * result + ticketClass;
        result = 31 * result + (fare != null ? fare.hashCode() : 0);
        result = 31 * result + (shouldDisplayDelayReason ? 1 : 0);
        result = 31 * result + (delayReason != null ? delayReason.hashCode() : 0);
        result = 31 * result + (shouldDisplayPurchaseDeadline ? 1 : 0);
        result = 31 * result + (purchaseDeadlineInfo != null ? purchaseDeadlineInfo.hashCode() : 0);
        result = 31 * result + (remainingSecurityCheckTime != null ? remainingSecurityCheckTime
                .hashCode() : 0);
        result = 31 * result + (isSkipEnabled ? 1 : 0);
        result = 31 * result + (isWiFiServiceAvailable ? 1 : 0);
        result = 31 * result + (lastUpdatedTime != null ? lastUpdatedTime.hashCode() : 0);
        // The last field folded in; a null loadingStatus contributes 0.
        result = 31 * result + (loadingStatus != null ? loadingStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field for logging. String fields are wrapped in single quotes, so a null
        // string prints as 'null' inside quotes, and ticketClass prints as its numeric resource
        // id.
        return "DomesticReservationSegmentViewModel{" +
                "flightId='" + flightId + '\'' +
                ", reservationNumber='" + reservationNumber + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", arrivalTime='" + arrivalTime + '\'' +
                ", hasDetails=" + hasDetails +
                ", status=" + status +
                ", hasDelayTimes=" + hasDelayTimes +
                ", estimatedDepartureTime='" + estimatedDepartureTime + '\'' +
                ", estimatedArrivalTime='" + estimatedArrivalTime + '\'' +
                ", seat='" + seat + '\'' +
                ", gate='" + gate + '\'' +
                ", securityGate='" + securityGate + '\'' +
                ", purchaseStatus='" + purchaseStatus + '\'' +
                ", cost='" + cost + '\'' +
                ", shouldDisplayCost=" + shouldDisplayCost +
                ", ticketClass=" + ticketClass +
                ", fare='" + fare + '\'' +
                ", shouldDisplayDelayReason=" + shouldDisplayDelayReason +
                ", delayReason='" + delayReason + '\'' +
                ", shouldDisplayPurchaseDeadline=" + shouldDisplayPurchaseDeadline +
                ", purchaseDeadlineInfo=" + purchaseDeadlineInfo +
                ", remainingSecurityCheckTime='" + remainingSecurityCheckTime + '\'' +
                ", isSkipEnabled=" + isSkipEnabled +
                ", isWiFiServiceAvailable=" + isWiFiServiceAvailable +
                ", lastUpdatedTime='" + lastUpdatedTime + '\'' +
                ", loadingStatus=" + loadingStatus +
                '}';
    }
}
