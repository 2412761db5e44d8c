/*
 * Holds the display-ready values for one international flight segment and gives them value
 * semantics. Every field is final and assigned once in the constructor, so no field reference
 * changes after creation. The view holder reads the fields directly and writes most of the strings
 * into text views unchanged, so any formatting must already be done by whoever builds the model.
 * equals and hashCode use the same fourteen fields in the same order, so two models built from
 * identical inputs are interchangeable, and toString lists all of them for logging.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import java.io.Serializable;

import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;

/**
 * Immutable display values for one international flight segment. It is Serializable, so every
 * field type, including GaldeVanOpenInfo, must itself be serializable. Otherwise writing the
 * object out throws NotSerializableException.
 */
public class InternationalReservationSegmentViewModel implements Serializable {
    /**
     * When true, the view holder shows the ticket alert using the text and color from
     * galdeVanOpenInfo. When false, it hides that alert.
     */
    public final boolean shouldDisplayGaldeVanOpen;
    /**
     * Read only when shouldDisplayGaldeVanOpen is true, and it must be non-null in that case.
     * Otherwise it may be null.
     */
    public final GaldeVanOpenInfo galdeVanOpenInfo;
    public final String flightId;
    public final String reservationNumber;
    public final String departureDate;
    public final String departureTime;
    public final String departureAirportName;
    /**
     * Written into the large departure text view, while departureAirportName goes into the small
     * one. The arrival pair follows the same split.
     */
    public final String departureIATACode;
    public final String arrivalAirportName;
    public final String arrivalIATACode;
    public final String arrivalTime;
    /**
     * The view holder compares this with the seat_unassigned string resource to pick the text
     * size, so it must be non-null when the model is displayed.
     */
    public final String seat;
    /**
     * Shown as given. The view holder hides it while loadingStatus is REAL.
     */
    public final String lastUpdatedTime;
    /**
     * Drives the progress bar and the update button in the view holder, with separate cases for
     * REAL and DUMMY and one shared case for anything else. It must be non-null there, because a
     * switch on a null enum throws NullPointerException.
     */
    public final LoadingStatus loadingStatus;

    /**
     * Stores each argument as passed, with no validation or copying, so callers are responsible
     * for pairing shouldDisplayGaldeVanOpen with a non-null galdeVanOpenInfo.
     */
    public InternationalReservationSegmentViewModel(
            boolean shouldDisplayGaldeVanOpen,
            GaldeVanOpenInfo galdeVanOpenInfo,
            String flightId,
            String reservationNumber,
            String departureDate,
            String departureTime,
            String departureAirportName,
            String departureIATACode,
            String arrivalAirportName,
            String arrivalIATACode,
            String arrivalTime,
            String seat,
            String lastUpdatedTime,
            LoadingStatus loadingStatus
    ) {
        this.shouldDisplayGaldeVanOpen = shouldDisplayGaldeVanOpen;
        this.galdeVanOpenInfo = galdeVanOpenInfo;
        this.flightId = flightId;
        this.reservationNumber = reservationNumber;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.departureAirportName = departureAirportName;
        this.departureIATACode = departureIATACode;
        this.arrivalAirportName = arrivalAirportName;
        this.arrivalIATACode = arrivalIATACode;
        this.arrivalTime = arrivalTime;
        this.seat = seat;
        this.lastUpdatedTime = lastUpdatedTime;
        this.loadingStatus = loadingStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass is never equal to
        // a plain instance, and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        InternationalReservationSegmentViewModel that = (InternationalReservationSegmentViewModel) o;

        if (shouldDisplayGaldeVanOpen != that.shouldDisplayGaldeVanOpen) return false;
        // Every reference field uses the same null-tolerant test: two nulls match, one null fails,
        // and otherwise the field's own equals decides.
        if (galdeVanOpenInfo != null ? !galdeVanOpenInfo.equals(that.galdeVanOpenInfo) : that.galdeVanOpenInfo != null)
            return false;
        if (flightId != null ? !flightId.equals(that.flightId) : that.flightId != null)
            return false;
        if (reservationNumber != null ? !reservationNumber.equals(that.reservationNumber) : that.reservationNumber != null)
            return false;
        if (departureDate != null ? !departureDate.equals(that.departureDate) : that.departureDate != null)
            return false;
        if (departureTime != null ? !departureTime.equals(that.departureTime) : that.departureTime != null)
            return false;
        if (departureAirportName != null ? !departureAirportName.equals(that.departureAirportName) : that.departureAirportName != null)
            return false;
        if (departureIATACode != null ? !departureIATACode.equals(that.departureIATACode) : that.departureIATACode != null)
            return false;
        if (arrivalAirportName != null ? !arrivalAirportName.equals(that.arrivalAirportName) : that.arrivalAirportName != null)
            return false;
        if (arrivalIATACode != null ? !arrivalIATACode.equals(that.arrivalIATACode) : that.arrivalIATACode != null)
            return false;
        if (arrivalTime != null ? !arrivalTime.equals(that.arrivalTime) : that.arrivalTime != null)
            return false;
        if (seat != null ? !seat.equals(that.seat) : that.seat != null)
            return false;
        if (lastUpdatedTime != null ? !lastUpdatedTime.equals(that.lastUpdatedTime) : that.lastUpdatedTime != null)
            return false;
        // LoadingStatus is switched on as an enum, so identity comparison is enough, and it also
        // treats two nulls as equal.
        return loadingStatus == that.loadingStatus;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
        // models hash equally. Example: flag true, galdeVanOpenInfo null and flightId null give 1,
        // then 31, then 961. Later steps overflow and wrap silently, which is harmless for a hash.
        int result = (shouldDisplayGaldeVanOpen ? 1 : 0);
        result = 31 * result + (galdeVanOpenInfo != null ? galdeVanOpenInfo.hashCode() : 0);
        result = 31 * result + (flightId != null ? flightId.hashCode() : 0);
        result = 31 * result + (reservationNumber != null ? reservationNumber.hashCode() : 0);
        result = 31 * result + (departureDate != null ? departureDate.hashCode() : 0);
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (departureAirportName != null ? departureAirportName.hashCode() : 0);
        result = 31 * result + (departureIATACode != null ? departureIATACode.hashCode() : 0);
        result = 31 * result + (arrivalAirportName != null ? arrivalAirportName.hashCode() : 0);
        result = 31 * result + (arrivalIATACode != null ? arrivalIATACode.hashCode() : 0);
        result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
        result = 31 * result + (seat != null ? seat.hashCode() : 0);
        result = 31 * result + (lastUpdatedTime != null ? lastUpdatedTime.hashCode() : 0);
        // Enum hashCode is identity based, so this value is stable within one process but can
        // differ between runs. It should not be persisted.
        result = 31 * result + (loadingStatus != null ? loadingStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null string prints as null inside
        // those quotes.
        return "InternationalReservationSegmentViewModel{" +
                "shouldDisplayGaldeVanOpen=" + shouldDisplayGaldeVanOpen +
                ", galdeVanOpenInfo=" + galdeVanOpenInfo +
                ", flightId='" + flightId + '\'' +
                ", reservationNumber='" + reservationNumber + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", arrivalTime='" + arrivalTime + '\'' +
                ", seat='" + seat + '\'' +
                ", lastUpdatedTime='" + lastUpdatedTime + '\'' +
                ", loadingStatus=" + loadingStatus +
                '}';
    }
}
