/*
 * Holds one boarding pass, domestic or international, as a flat set of strings and flags that is
 * built through the nested Builder and ordered for display by compareTo. The isInternational flag
 * decides which fields a comparison reads: departureDate with departureTime, or
 * internationalDepartureDate with internationalBoardingTime. compareTo turns those into Joda
 * DateTime values through formatJapanese or formatEnglish, picked by whether the date text
 * contains 年. It then places upcoming flights before past ones relative to the day in
 * currentDateTime, and the numeric registrationDateTime breaks ties. Comparing also writes
 * isPastFlightFlag on both instances, and equals, hashCode and toString read that flag, so a sort
 * can change their results.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Jackson writes the properties in alphabetical order because of this annotation. Most fields are
 * public and read directly. The non-final ones (isPastFlightFlag, currentDateTime,
 * backgroundImagePath, the registration and update times, and the whole international group) can
 * still be changed after construction.
 */
@JsonPropertyOrder(alphabetic = true)
public class MobileTicketViewModel implements Serializable, Comparable {

    /**
     * QR code string for domestic BP
     */
    public final String qrCodeInfo;
    /**
     * User name
     */
    @Nullable
    public final String userName;
    /**
     * Flight Number
     */
    @Nullable
    public final String flightId;

    /**
     * Departure Date, in Japanese (e.g. yyyy年M月d日 E) or English format
     */
    @Nullable
    public final String departureDate;
    /**
     * Departure time
     */
    public final String departureTime;
    /**
     * Departure Airport Name
     */
    public final String departureAirportName;
    /**
     * Departure Airport IATA Code
     */
    public final String departureIATACode;
    /**
     * Arrival Airport Name
     */
    public final String arrivalAirportName;
    /**
     * Arrival Airport IATA Code
     */
    public final String arrivalIATACode;
    /**
     * Path of BP background image
     */
    @Nullable
    public String backgroundImagePath;
    /**
     * Seat Number
     */
    @Nullable
    public final String seat;
    /**
     * Tier status
     */
    @Nullable
    public final String memberStatus;
    /**
     * Boarding Number
     */
    @Nullable
    public final String boardingNumber;
    /**
     * Boarding gate
     */
    @Nullable
    public final String boardingGate;
    /**
     * Boarding group
     */
    @Nullable
    public final String boardingGroup;
    /**
     * Standby number
     */
    @Nullable
    public final String standbyNumber;
    /**
     * Past-flight flag
     */
    public boolean isPastFlightFlag;
    /**
     * Current date, starting with yyyyMMdd
     */
    @Nullable
    public String currentDateTime;
    /**
     * Numeric text parsed with Long.parseLong by both registration comparisons. It breaks ties
     * between equal departure moments, so it must hold only digits within long range whenever two
     * tickets can tie.
     */
    public String registrationDateTime;
    /**
     * Carried through equals, hashCode and toString, but no comparison reads it.
     */
    @Nullable
    public String updateDateTime;
    /**
     * QR code string for international BP
     */
    public String internationalQrCodeString;
    /**
     * TSA-Pre flag
     */
    public boolean internationalIsTsaPre;
    /**
     * FFP carrier code
     */
    public String internationalFfpCarrierCode;
    /**
     * FFP number
     */
    public String internationalFfpNumber;
    /**
     * FFP tier status
     */
    public String internationalFfpTierLevel;
    /**
     * Lounge name for international BP
     */
    public String internationalLoungeName;
    /**
     * VIP flag
     */
    public boolean internationalIsVip;
    /**
     * Passenger name for international BP
     */
    public String internationalPassengerName;
    /**
     * Ticket number for international BP
     */
    public String internationalTicketNumber;
    /**
     * Flight Number
     */
    public String internationalFlightId;
    /**
     * International Departure Airport Code (IATA Code)
     */
    public String internationalDepartureAirportCode;
    /**
     * International Departure Airport Name
     */
    public String internationalDepartureAirportName;
    /**
     * International Arrival Airport Code (IATA Code)
     */
    public String internationalArrivalAirportCode;
    /**
     * International Arrival Airport Name
     */
    public String internationalArrivalAirportName;
    /**
     * Departure Date
     */
    public String internationalDepartureDate;
    /**
     * International Service Class
     */
    public String internationalCompartmentClass;
    /**
     * International Seat number
     */
    public String internationalSeatNumber;
    /**
     * Boarding Time, e.g.11:30
     */
    public String internationalBoardingTime;
    /**
     * Boarding Gate
     */
    public String internationalBoardingGate;
    /**
     * Boarding Priority
     */
    public String internationalBoardingPriority;
    /**
     * Departure Terminal
     */
    public String internationalDepartureTerminal;
    /**
     * Security Barcode No.
     */
    public String internationalSecurityNumber;
    /**
     * Selects which field group compareTo and isJapanese read; false means the domestic fields.
     * isDomestic returns its negation.
     */
    public boolean isInternational;

    /**
     * Assigns each Builder field once. Later changes to the builder do not reach this instance,
     * because the values are copied into fields rather than read through the builder.
     */
    public MobileTicketViewModel(@NonNull MobileTicketViewModel.Builder builder) {
        isInternational = builder.isInternational;
        currentDateTime = builder.currentDateTime;
        isPastFlightFlag = builder.isPastFlightFlag;
        registrationDateTime = builder.registrationDateTime;
        updateDateTime = builder.updateDateTime;

        qrCodeInfo = builder.qrCodeInfo;
        userName = builder.userName;
        flightId = builder.flightId;
        departureDate = builder.departureDate;
        departureTime = builder.departureTime;
        departureAirportName = builder.departureAirportName;
        departureIATACode = builder.departureIATACode;
        arrivalAirportName = builder.arrivalAirportName;
        arrivalIATACode = builder.arrivalIATACode;
        backgroundImagePath = builder.backgroundImagePath;
        seat = builder.seat;
        memberStatus = builder.memberStatus;
        boardingNumber = builder.boardingNumber;
        boardingGate = builder.boardingGate;
        boardingGroup = builder.boardingGroup;
        standbyNumber = builder.standbyNumber;

        internationalQrCodeString = builder.internationalQrCodeString;
        internationalIsTsaPre = builder.internationalIsTsaPre;
        internationalFfpCarrierCode = builder.internationalFfpCarrierCode;
        internationalFfpNumber = builder.internationalFfpNumber;
        internationalFfpTierLevel = builder.internationalFfpTierLevel;
        internationalLoungeName = builder.internationalLoungeName;
        internationalIsVip = builder.internationalIsVip;
        internationalPassengerName = builder.internationalPassengerName;
        internationalTicketNumber = builder.internationalTicketNumber;
        internationalFlightId = builder.internationalFlightId;
        internationalDepartureAirportCode = builder.internationalDepartureAirportCode;
        internationalDepartureAirportName = builder.internationalDepartureAirportName;
        internationalArrivalAirportCode = builder.internationalArrivalAirportCode;
        internationalArrivalAirportName = builder.internationalArrivalAirportName;
        internationalDepartureDate = builder.internationalDepartureDate;
        internationalCompartmentClass = builder.internationalCompartmentClass;
        internationalSeatNumber = builder.internationalSeatNumber;
        internationalBoardingTime = builder.internationalBoardingTime;
        internationalBoardingGate = builder.internationalBoardingGate;
        internationalBoardingPriority = builder.internationalBoardingPriority;
        internationalDepartureTerminal = builder.internationalDepartureTerminal;
        internationalSecurityNumber = builder.internationalSecurityNumber;
    }

    /**
     * Starts from an empty Builder, so every string is null and every flag is false. With a null
     * departureDate and isInternational false, compareTo treats such an instance as equal to any
     * other.
     */
    public MobileTicketViewModel() {
        this(new Builder());
    }

    /**
     * Used when no valid current day is known. It gives plain chronological order by departure
     * moment, and equal moments are ordered by registrationDateTime descending, so the ticket
     * registered later comes first.
     */
    private int compareDepartureDateWithoutDivided(@NonNull MobileTicketViewModel item, DateTime dateTime1, DateTime dateTime2) {
        // DateTime comparison is by instant. Seconds are never parsed, so two departures in the
        // same minute on the same day are equal here.
        if (dateTime1.compareTo(dateTime2) == 0) {
            return compareRegistrationDateTimeWithoutDivided(item);
        }
        return dateTime1.compareTo(dateTime2);
    }

    /**
     * Ascending numeric order of registrationDateTime, used for ties inside the past group or the
     * upcoming group. For example, "120" against "95" compares 120 with 95 and returns 1, where a
     * plain string comparison would put "120" first.
     */
    private int compareRegistrationDateTime(@NonNull MobileTicketViewModel item) {
        long dateTime1 = Long.parseLong(registrationDateTime);
        long dateTime2 = Long.parseLong(item.registrationDateTime);
        if (dateTime1 < dateTime2)
            return -1;
        else if (dateTime1 > dateTime2)
            return 1;
        return 0;
    }

    /**
     * The reverse of compareRegistrationDateTime: the smaller number returns 1, so the ticket
     * registered later sorts first.
     */
    private int compareRegistrationDateTimeWithoutDivided(@NonNull MobileTicketViewModel item) {
        long dateTime1 = Long.parseLong(registrationDateTime);
        long dateTime2 = Long.parseLong(item.registrationDateTime);
        if (dateTime1 < dateTime2)
            return 1;
        else if (dateTime1 > dateTime2)
            return -1;
        return 0;
    }

    /**
     * Normalises a time before it is appended to a date in the two parse methods. The pattern
     * accepts one or two digits on each side of a colon, so "9:05" and "09:30" pass unchanged.
     * Null, "0930" or "09:30:00" all become "00:00", which makes the ticket depart at midnight.
     */
    @NonNull
    private String formatDepartureTimeString(String departureTime) {
        if (departureTime == null) {
            return "00:00";
        }
        if (departureTime.matches("^([0-9]|[0-9][0-9]):([0-9]|[0-9][0-9])$")) {
            return departureTime;
        }
        return "00:00";
    }

    /**
     * Static entry point for chained construction; it is the same as calling new Builder().
     */
    public static Builder mobileTicketViewModelBuilder() {
        return new Builder();
    }

    /**
     * When currentDateTime holds a day, upcoming departures come first in ascending order and past
     * ones follow in descending order, so the most recent past flight sits next to the upcoming
     * group. Without a usable current day it falls back to the undivided chronological order. The
     * argument must be a MobileTicketViewModel, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {

        MobileTicketViewModel item = ((MobileTicketViewModel) o);

        // A domestic ticket with no departureDate compares equal to any ticket, on either side of
        // the call, before any parsing is tried.
        if ((!isInternational && departureDate == null) ||
                (!item.isInternational && item.departureDate == null)) return 0;

        DateTime dateTime1;
        DateTime dateTime2;

        // Each side picks its parser on its own, so a Japanese-format ticket can be compared with
        // an English-format one. International tickets pair the departure date with the boarding
        // time rather than with a departure time.
        if (isJapanese(this)) {
            dateTime1 = formatJapanese(isInternational ? internationalDepartureDate : departureDate, isInternational ? internationalBoardingTime : departureTime);
        } else {
            dateTime1 = formatEnglish(isInternational ? internationalDepartureDate : departureDate, isInternational ? internationalBoardingTime : departureTime);
        }

        if (isJapanese(item)) {
            dateTime2 = formatJapanese(item.isInternational ? item.internationalDepartureDate : item.departureDate, item.isInternational ? item.internationalBoardingTime : item.departureTime);
        } else {
            dateTime2 = formatEnglish(item.isInternational ? item.internationalDepartureDate : item.departureDate, item.isInternational ? item.internationalBoardingTime : item.departureTime);
        }

        if (dateTime1 == null || dateTime2 == null) {
            return 0;
        }

        // A null currentDateTime skips the split into past and upcoming entirely.
        if (currentDateTime == null) {
            return compareDepartureDateWithoutDivided(item, dateTime1, dateTime2);
        }

        // currentDateTime is read as yyyyMMdd from its first eight characters. Shorter text or
        // non-digits throw and land in the catch, which uses the undivided order.
        try {
            // The cutoff is midnight at the start of the current day, so any departure on that day
            // counts as upcoming and only departures on earlier days are past. A date that failed
            // to parse comes back as the epoch fallback from the parse methods and so falls in the
            // past group for any later current day.
            DateTime currentTime = new DateTime(
                    Integer.parseInt(currentDateTime.substring(0, 4)),
                    Integer.parseInt(currentDateTime.substring(4, 6)),
                    Integer.parseInt(currentDateTime.substring(6, 8)),
                    0, 0);

            // Computed once before the branches, because both the past group and the upcoming
            // group use it, with opposite signs.
            int dateCompare = dateTime1.compareTo(dateTime2);

            // This ticket is past. It is flagged, and if the other ticket is upcoming, this one
            // sorts after it.
            if (dateTime1.isBefore(currentTime)) {
                // Flags are only ever set to true in this method, never cleared, so a ticket stays
                // flagged even if a later comparison uses a different current day.
                isPastFlightFlag = true;

                if (!dateTime2.isBefore(currentTime)) {
                    return 1;
                } else {
                    // The other ticket is flagged only once both are known to be past. When this
                    // ticket is past and the other is upcoming, the early return above leaves the
                    // other's flag untouched.
                    item.isPastFlightFlag = true;
                }

                // Both past: the order is by departure descending because dateCompare is negated,
                // so a departure two days ago comes before one five days ago. Equal past
                // departures fall back to ascending registration.
                if (dateCompare != 0) {
                    return dateCompare * -1;
                } else {
                    return compareRegistrationDateTime(item);
                }
            } else {
                // This ticket is upcoming. If the other is past, the other is flagged and this one
                // sorts first.
                if (dateTime2.isBefore(currentTime)) {
                    item.isPastFlightFlag = true;
                    return -1;
                }

                // Both upcoming: ascending by departure, then ascending registration on a tie.
                if (dateCompare != 0) {
                    return dateCompare;
                } else {
                    return compareRegistrationDateTime(item);
                }
            }
        } catch (Exception e) {
            // Any exception in the split path, including a malformed currentDateTime, reverts to
            // the order used when no current day is set.
            return compareDepartureDateWithoutDivided(item, dateTime1, dateTime2);
        }
    }

    /**
     * Compares every field except currentDateTime and backgroundImagePath, the same set that
     * hashCode hashes, so equal instances hash alike. isPastFlightFlag is included, so two tickets
     * that differ only in whether a sort flagged them are unequal. The getClass check keeps a
     * subclass instance from ever equalling a base instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MobileTicketViewModel that = (MobileTicketViewModel) obj;
        //noinspection SimplifiableIfStatement
        if ((this.isInternational != that.isInternational) ||
                (this.internationalIsTsaPre != that.internationalIsTsaPre) ||
                (this.internationalIsVip != that.internationalIsVip) ||
                (this.isPastFlightFlag != that.isPastFlightFlag) ||
                !Objects.equals(qrCodeInfo, that.qrCodeInfo) ||
                !Objects.equals(userName, that.userName) ||
                !Objects.equals(flightId, that.flightId) ||
                !Objects.equals(departureDate, that.departureDate) ||
                !Objects.equals(departureTime, that.departureTime) ||
                !Objects.equals(departureAirportName, that.departureAirportName) ||
                !Objects.equals(departureIATACode, that.departureIATACode) ||
                !Objects.equals(arrivalAirportName, that.arrivalAirportName) ||
                !Objects.equals(arrivalIATACode, that.arrivalIATACode) ||
                !Objects.equals(registrationDateTime, that.registrationDateTime) ||
                !Objects.equals(updateDateTime, that.updateDateTime) ||
                !Objects.equals(seat, that.seat) ||
                !Objects.equals(memberStatus, that.memberStatus) ||
                !Objects.equals(boardingNumber, that.boardingNumber) ||
                !Objects.equals(boardingGate, that.boardingGate) ||
                !Objects.equals(boardingGroup, that.boardingGroup) ||
                !Objects.equals(standbyNumber, that.standbyNumber) ||
                !Objects.equals(internationalQrCodeString, that.internationalQrCodeString) ||
                !Objects.equals(internationalFfpCarrierCode, that.internationalFfpCarrierCode) ||
                !Objects.equals(internationalFfpNumber, that.internationalFfpNumber) ||
                !Objects.equals(internationalFfpTierLevel, that.internationalFfpTierLevel) ||
                !Objects.equals(internationalLoungeName, that.internationalLoungeName) ||
                !Objects.equals(internationalPassengerName, that.internationalPassengerName) ||
                !Objects.equals(internationalTicketNumber, that.internationalTicketNumber) ||
                !Objects.equals(internationalFlightId, that.internationalFlightId) ||
                !Objects.equals(internationalDepartureAirportCode, that.internationalDepartureAirportCode) ||
                !Objects.equals(internationalDepartureAirportName, that.internationalDepartureAirportName) ||
                !Objects.equals(internationalArrivalAirportCode, that.internationalArrivalAirportCode) ||
                !Objects.equals(internationalArrivalAirportName, that.internationalArrivalAirportName) ||
                !Objects.equals(internationalDepartureDate, that.internationalDepartureDate) ||
                !Objects.equals(internationalCompartmentClass, that.internationalCompartmentClass) ||
                !Objects.equals(internationalSeatNumber, that.internationalSeatNumber) ||
                !Objects.equals(internationalBoardingTime, that.internationalBoardingTime) ||
                !Objects.equals(internationalBoardingGate, that.internationalBoardingGate) ||
                !Objects.equals(internationalBoardingPriority, that.internationalBoardingPriority) ||
                !Objects.equals(internationalDepartureTerminal, that.internationalDepartureTerminal) ||
                !Objects.equals(internationalSecurityNumber, that.internationalSecurityNumber))
            return false;
        return true;
    }

    /**
     * Parses an English date in the form 'E, MMM d, yyyy', followed directly by the normalised
     * 'HH:mm' with no separator, using US month and weekday names. Any failure is recorded and
     * replaced by midnight at the epoch in the default zone, so the result is never null. That
     * includes a null date, which concatenates as the text "null".
     */
    public DateTime formatEnglish(String date, String time) {
        DateTime dateTime1 = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, MMM d, yyyyHH:mm", Locale.US);
            Date formatDate1 = simpleDateFormat.parse(date + formatDepartureTimeString(time));
            dateTime1 = new DateTime(formatDate1);
        } catch (Exception e) {
            // Wrapped in a new Exception so the report names the method. Only the original
            // exception's toString is carried, not its stack trace.
            FirebaseCrashlytics.getInstance().recordException(new Exception("MobileTicketViewModel#formatEnglish: " + e));
            dateTime1 = new DateTime(1970, 1, 1, 0, 0);
        }
        return dateTime1;
    }

    /**
     * Keeps only the text before the first whitespace of the date, so a trailing weekday as in the
     * field's 'yyyy年M月d日 E' form is dropped. It then appends the normalised time and parses with
     * Japanese locale rules. A null date throws on split and, like any parse failure, is recorded
     * and replaced by the same epoch fallback as formatEnglish.
     */
    public DateTime formatJapanese(String date, String time) {
        DateTime dateTime1 = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日HH:mm", Locale.JAPAN);
            Date formatDate1 = simpleDateFormat.parse(date.split("\\s")[0] + formatDepartureTimeString(time));
            dateTime1 = new DateTime(formatDate1);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("MobileTicketViewModel#formatJapanese: " + e));
            dateTime1 = new DateTime(1970, 1, 1, 0, 0);
        }
        return dateTime1;
    }

    public String getRegistrationDateTime() {
        return registrationDateTime;
    }

    /**
     * Hashes the same field set that equals compares. Because isPastFlightFlag is part of it,
     * compareTo can change the hash of an instance already stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(qrCodeInfo, userName, flightId, departureDate, departureTime, departureAirportName, departureIATACode, arrivalAirportName, arrivalIATACode, registrationDateTime, updateDateTime, seat, memberStatus, boardingNumber, boardingGate, boardingGroup, standbyNumber, isInternational, internationalQrCodeString, internationalIsTsaPre, internationalFfpCarrierCode, internationalFfpNumber, internationalFfpTierLevel, internationalLoungeName, internationalIsVip, internationalPassengerName, internationalTicketNumber, internationalFlightId, internationalDepartureAirportCode, internationalDepartureAirportName, internationalArrivalAirportCode, internationalArrivalAirportName, internationalDepartureDate, internationalCompartmentClass, internationalSeatNumber, internationalBoardingTime, internationalBoardingGate, internationalBoardingPriority, internationalDepartureTerminal, internationalSecurityNumber, isPastFlightFlag);
    }

    /**
     * Excluded from JSON, so it does not appear as an extra "domestic" property beside
     * isInternational.
     */
    @JsonIgnore
    public boolean isDomestic() {
        return !isInternational;
    }

    /**
     * Treats a date as Japanese when it contains 年, reading internationalDepartureDate for
     * international tickets and departureDate otherwise. The chosen date must be non-null, since
     * contains is called on it. It takes the ticket as an argument rather than reading this, so
     * compareTo can test both sides with one method.
     */
    public boolean isJapanese(MobileTicketViewModel item) {
        return item.isInternational ?
                item.internationalDepartureDate.contains("年") :
                item.departureDate.contains("年");
    }

    /**
     * True only when flightId exactly equals the literal, case included; a null flightId gives
     * false.
     */
    @JsonIgnore
    public boolean isOpenBp() {
        return Objects.equals(flightId, "ANAOPEN");
    }

    /**
     * A standby pass is recognised by having a standby number but no flight number, so a ticket
     * with both is not standby.
     */
    @JsonIgnore
    public boolean isStandbyBp() {
        return flightId == null && standbyNumber != null;
    }

    /**
     * Lists the same fields that equals compares. currentDateTime and backgroundImagePath are left
     * out.
     */
    @NonNull
    @Override
    public String toString() {
        return "MobileTicketViewModel{" +
                "qrCodeInfo='" + qrCodeInfo + '\'' +
                ", userName='" + userName + '\'' +
                ", flightId='" + flightId + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", registrationDateTime='" + registrationDateTime + '\'' +
                ", updateDateTime='" + updateDateTime + '\'' +
                ", seat='" + seat + '\'' +
                ", memberStatus='" + memberStatus + '\'' +
                ", boardingNumber='" + boardingNumber + '\'' +
                ", boardingGate='" + boardingGate + '\'' +
                ", boardingGroup='" + boardingGroup + '\'' +
                ", standbyNumber='" + standbyNumber + '\'' +
                ", isInternational=" + isInternational +
                ", internationalQrCodeString='" + internationalQrCodeString + '\'' +
                ", internationalIsTsaPre=" + internationalIsTsaPre +
                ", internationalFfpCarrierCode='" + internationalFfpCarrierCode + '\'' +
                ", internationalFfpNumber='" + internationalFfpNumber + '\'' +
                ", internationalFfpTierLevel='" + internationalFfpTierLevel + '\'' +
                ", internationalLoungeName='" + internationalLoungeName + '\'' +
                ", internationalIsVip=" + internationalIsVip +
                ", internationalPassengerName='" + internationalPassengerName + '\'' +
                ", internationalTicketNumber='" + internationalTicketNumber + '\'' +
                ", internationalFlightId='" + internationalFlightId + '\'' +
                ", internationalDepartureAirportCode='" + internationalDepartureAirportCode + '\'' +
                ", internationalDepartureAirportName='" + internationalDepartureAirportName + '\'' +
                ", internationalArrivalAirportCode='" + internationalArrivalAirportCode + '\'' +
                ", internationalArrivalAirportName='" + internationalArrivalAirportName + '\'' +
                ", internationalDepartureDate='" + internationalDepartureDate + '\'' +
                ", internationalCompartmentClass='" + internationalCompartmentClass + '\'' +
                ", internationalSeatNumber='" + internationalSeatNumber + '\'' +
                ", internationalBoardingTime='" + internationalBoardingTime + '\'' +
                ", internationalBoardingGate='" + internationalBoardingGate + '\'' +
                ", internationalBoardingPriority='" + internationalBoardingPriority + '\'' +
                ", internationalDepartureTerminal='" + internationalDepartureTerminal + '\'' +
                ", internationalSecurityNumber='" + internationalSecurityNumber + '\'' +
                ", isPastFlightFlag=" + isPastFlightFlag +
                '}';
    }

    /**
     * Mutable holder for every constructor input. Each setter stores its argument and returns the
     * same builder for chaining, and the public fields can also be assigned directly. build may be
     * called more than once, and each call produces a separate instance from the values held at
     * that moment.
     */
    public static class Builder {
        public boolean isInternational;
        /**
         * Expected to start with yyyyMMdd, since compareTo reads only its first eight characters.
         * Leaving it null selects the undivided order.
         */
        public String currentDateTime;
        public boolean isPastFlightFlag;
        /**
         * Must be numeric text when set, because both tie-breaks parse it with Long.parseLong.
         */
        public String registrationDateTime;
        public String updateDateTime;
        public String qrCodeInfo;
        public String userName;
        public String flightId;
        public String departureDate;
        public String departureTime;
        public String departureAirportName;
        public String departureIATACode;
        public String arrivalAirportName;
        public String arrivalIATACode;
        public String backgroundImagePath;
        public String seat;
        public String memberStatus;
        public String boardingNumber;
        public String boardingGate;
        public String boardingGroup;
        public String standbyNumber;
        public String internationalQrCodeString;
        public boolean internationalIsTsaPre;
        public String internationalFfpCarrierCode;
        public String internationalFfpNumber;
        public String internationalFfpTierLevel;
        public String internationalLoungeName;
        public boolean internationalIsVip;
        public String internationalPassengerName;
        public String internationalTicketNumber;
        public String internationalFlightId;
        public String internationalDepartureAirportCode;
        public String internationalDepartureAirportName;
        public String internationalArrivalAirportCode;
        public String internationalArrivalAirportName;
        public String internationalDepartureDate;
        public String internationalCompartmentClass;
        public String internationalSeatNumber;
        public String internationalBoardingTime;
        public String internationalBoardingGate;
        public String internationalBoardingPriority;
        public String internationalDepartureTerminal;
        public String internationalSecurityNumber;

        public Builder arrivalAirportName(String arrivalAirportName) {
            this.arrivalAirportName = arrivalAirportName;
            return this;
        }

        public Builder arrivalIATACode(String arrivalIATACode) {
            this.arrivalIATACode = arrivalIATACode;
            return this;
        }

        public Builder backgroundImagePath(String backgroundImagePath) {
            this.backgroundImagePath = backgroundImagePath;
            return this;
        }

        public Builder boardingGate(String boardingGate) {
            this.boardingGate = boardingGate;
            return this;
        }

        public Builder boardingGroup(String boardingGroup) {
            this.boardingGroup = boardingGroup;
            return this;
        }

        public Builder boardingNumber(String boardingNumber) {
            this.boardingNumber = boardingNumber;
            return this;
        }

        /**
         * Reads the builder's fields at call time with no validation, so a missing date or time
         * shows up only later, in compareTo or the parse methods.
         */
        public MobileTicketViewModel build() {
            return new MobileTicketViewModel(this);
        }

        public Builder currentDateTime(String currentDateTime) {
            this.currentDateTime = currentDateTime;
            return this;
        }


        public Builder departureAirportName(String departureAirportName) {
            this.departureAirportName = departureAirportName;
            return this;
        }

        /**
         * Text containing 年 selects the Japanese parser in compareTo. Other text must match the
         * English pattern, or it becomes the epoch fallback.
         */
        public Builder departureDate(String departureDate) {
            this.departureDate = departureDate;
            return this;
        }

        public Builder departureIATACode(String departureIATACode) {
            this.departureIATACode = departureIATACode;
            return this;
        }

        /**
         * Only one or two digits, a colon, then one or two digits survive
         * formatDepartureTimeString; anything else is read as midnight.
         */
        public Builder departureTime(String departureTime) {
            this.departureTime = departureTime;
            return this;
        }

        /**
         * Leaving this null while setting standbyNumber makes isStandbyBp true.
         */
        public Builder flightId(String flightId) {
            this.flightId = flightId;
            return this;
        }

        public Builder internationalArrivalAirportCode(String internationalArrivalAirportCode) {
            this.internationalArrivalAirportCode = internationalArrivalAirportCode;
            return this;
        }

        public Builder internationalArrivalAirportName(String internationalArrivalAirportName) {
            this.internationalArrivalAirportName = internationalArrivalAirportName;
            return this;
        }

        public Builder internationalBoardingGate(String internationalBoardingGate) {
            this.internationalBoardingGate = internationalBoardingGate;
            return this;
        }

        public Builder internationalBoardingPriority(String internationalBoardingPriority) {
            this.internationalBoardingPriority = internationalBoardingPriority;
            return this;
        }

        /**
         * For international tickets, compareTo pairs this with the departure date instead of a
         * departure time, with the same midnight fallback.
         */
        public Builder internationalBoardingTime(String internationalBoardingTime) {
            this.internationalBoardingTime = internationalBoardingTime;
            return this;
        }

        public Builder internationalCompartmentClass(String internationalCompartmentClass) {
            this.internationalCompartmentClass = internationalCompartmentClass;
            return this;
        }

        public Builder internationalDepartureAirportCode(String internationalDepartureAirportCode) {
            this.internationalDepartureAirportCode = internationalDepartureAirportCode;
            return this;
        }

        public Builder internationalDepartureAirportName(String internationalDepartureAirportName) {
            this.internationalDepartureAirportName = internationalDepartureAirportName;
            return this;
        }

        /**
         * Compared like departureDate for international tickets, in either Japanese or English
         * form.
         */
        public Builder internationalDepartureDate(String internationalDepartureDate) {
            this.internationalDepartureDate = internationalDepartureDate;
            return this;
        }

        public Builder internationalDepartureTerminal(String internationalDepartureTerminal) {
            this.internationalDepartureTerminal = internationalDepartureTerminal;
            return this;
        }

        public Builder internationalFfpCarrierCode(String internationalFfpCarrierCode) {
            this.internationalFfpCarrierCode = internationalFfpCarrierCode;
            return this;
        }

        public Builder internationalFfpNumber(String internationalFfpNumber) {
            this.internationalFfpNumber = internationalFfpNumber;
            return this;
        }

        public Builder internationalFfpTierLevel(String internationalFfpTierLevel) {
            this.internationalFfpTierLevel = internationalFfpTierLevel;
            return this;
        }

        public Builder internationalFlightId(String internationalFlightId) {
            this.internationalFlightId = internationalFlightId;
            return this;
        }

        public Builder internationalIsTsaPre(boolean internationalIsTsaPre) {
            this.internationalIsTsaPre = internationalIsTsaPre;
            return this;
        }

        public Builder internationalIsVip(boolean internationalIsVip) {
            this.internationalIsVip = internationalIsVip;
            return this;
        }

        public Builder internationalLoungeName(String internationalLoungeName) {
            this.internationalLoungeName = internationalLoungeName;
            return this;
        }

        public Builder internationalPassengerName(String internationalPassengerName) {
            this.internationalPassengerName = internationalPassengerName;
            return this;
        }

        public Builder internationalQrCodeString(String internationalQrCodeString) {
            this.internationalQrCodeString = internationalQrCodeString;
            return this;
        }

        public Builder internationalSeatNumber(String internationalSeatNumber) {
            this.internationalSeatNumber = internationalSeatNumber;
            return this;
        }

        public Builder internationalSecurityNumber(String internationalSecurityNumber) {
            this.internationalSecurityNumber = internationalSecurityNumber;
            return this;
        }

        public Builder internationalTicketNumber(String internationalTicketNumber) {
            this.internationalTicketNumber = internationalTicketNumber;
            return this;
        }

        /**
         * Decides which date and time fields compareTo and isJapanese read.
         */
        public Builder isInternational(boolean isInternational) {
            this.isInternational = isInternational;
            return this;
        }

        /**
         * Sets the starting flag. compareTo may later set it to true but never back to false.
         */
        public Builder isPastFlightFlag(boolean isPastFlightFlag) {
            this.isPastFlightFlag = isPastFlightFlag;
            return this;
        }

        public Builder memberStatus(String memberStatus) {
            this.memberStatus = memberStatus;
            return this;
        }

        public Builder qrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
            return this;
        }

        public Builder registrationDateTime(String registrationDateTime) {
            this.registrationDateTime = registrationDateTime;
            return this;
        }

        public Builder seat(String seat) {
            this.seat = seat;
            return this;
        }

        public Builder standbyNumber(String standbyNumber) {
            this.standbyNumber = standbyNumber;
            return this;
        }

        public Builder updateDateTime(String updateDateTime) {
            this.updateDateTime = updateDateTime;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}
