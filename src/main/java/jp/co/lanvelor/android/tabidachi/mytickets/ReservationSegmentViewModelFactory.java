/*
 * Converts one ReservationSegment into the domestic or international view model that the booking
 * cards display. It covers formatted times, spaced airport names, codes, seat, gate, status, cost,
 * purchase deadline, security-check countdown and the last-update label. When segment details are
 * absent, a placeholder with UNKNOWN status and ticket class stands in, so the accessors below
 * need no null checks. String and color resources come from the context. The TimeSource supplies
 * "now" for the check-in badge, the deadline visibility and the security countdown.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationDetails;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails;
import jp.co.lanvelor.android.tabidachi.reservations.Status;
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.util.CustomDateTimeFormatter;
import jp.co.lanvelor.android.tabidachi.util.GateCodeConverter;
import jp.co.lanvelor.android.tabidachi.util.Locale;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReservationSegmentViewModelFactory {

    private Context context;
    private final TimeSource timeSource;
    private final DateTimeFormatter timeFormatter;

    public ReservationSegmentViewModelFactory(Context context, TimeSource timeSource) {
        this.context = context;
        this.timeSource = timeSource;
        // Parsed once per factory and shared by the departure, arrival and estimated-time fields.
        this.timeFormatter = DateTimeFormat.forPattern(context.getString(R.string.time_format));
    }

    /**
     * Arguments are passed positionally to the view-model constructor, and many of them are
     * Strings. Reordering them here or in that constructor would compile but put values in the
     * wrong fields.
     */
    public DomesticReservationSegmentViewModel getDomesticViewModel(ReservationDetails reservationDetails, ReservationSegment reservationSegment) {
        ReservationSegmentDetails details = detailsOrEmptyDetails(reservationSegment.maybeDetails());
        // Drives three fields together: hasDelayTimes, the formatted estimated departure and the
        // estimated arrival. The last two become "" when no estimate exists.
        SimpleOptional<DateTime> estimatedDeparture = details.estimatedDepartureDateTime();
        return new DomesticReservationSegmentViewModel(
                reservationSegment.flightId,
                getDomesticReservationNumber(reservationSegment),
                CustomDateTimeFormatter.formatDateTimeToString(reservationSegment.departureDateTime),
                timeFormatter.print(reservationSegment.departureDateTime),
                processedAirportName(reservationSegment.departureAirportName),
                convertIATACode(reservationSegment.departureIATACode),
                processedAirportName(reservationSegment.arrivalAirportName),
                convertIATACode(reservationSegment.arrivalIATACode),
                timeFormatter.print(reservationSegment.arrivalDateTime),
                hasDetails(reservationSegment),
                getStatus(details),
                hasDelayTimes(estimatedDeparture),
                formatTime(estimatedDeparture),
                estimatedArrival(reservationSegment, estimatedDeparture),
                details.maybeSeat().orElse(context.getString(R.string.seat_unassigned)),
                getGateString(details.maybeGate()),
                details.maybeSecurityGate().orElse(context.getString(R.string.full_width_hyphen)),
                getTicketStatusString(reservationDetails),
                cost(reservationDetails),
                shouldDisplayCost(reservationDetails),
                details.ticketClass.resId,
                details.fare,
                details.maybeDelayReason().isPresent(),
                details.maybeDelayReason().orElse(""),
                shouldDisplayPurchaseDeadline(reservationSegment, reservationDetails),
                getPurchaseDeadlineInfo(reservationSegment, reservationDetails),
                getRemainingSecurityCheckTime(reservationSegment),
                details.isSkipEnabled,
                details.isWiFiServiceAvailable,
                lastUpdatedTime(reservationSegment),
                reservationSegment.parentReservation.loadingStatus
        );
    }

    /**
     * Returns "" when the parent has no timestamp. Otherwise the stored string is parsed with
     * Joda's ISO parser, which throws IllegalArgumentException on text it cannot read.
     */
    private String lastUpdatedTime(ReservationSegment reservationSegment) {
        if (reservationSegment.parentReservation.lastUpdatedTime == null) {
            return "";
        }

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(context.getString(R.string.refresh_time_dateformatter_pattern));
        String lastUpdatedTime = DateTime.parse(reservationSegment.parentReservation.lastUpdatedTime).toString(dateTimeFormatter);
        String updatedJa = context.getString(R.string.updated);
        // Word order depends on language: Japanese gives "<time> <updated>", others "<updated>
        // <time>".
        return Locale.currentLanguageIsJapanese() ? lastUpdatedTime + " " + updatedJa : updatedJa + " " + lastUpdatedTime;
    }

    /**
     * Only the domestic model uses this mapping; the international model passes codes unchanged.
     * The code must be non-null because equals is called on it.
     */
    private String convertIATACode(String iataCode) {
        if (iataCode.equals("SPK")) {
            return "CTS";
        }
        return iataCode;
    }

    private PurchaseDeadlineInfo getPurchaseDeadlineInfo(ReservationSegment reservationSegment, ReservationDetails reservationDetails) {
        String purchaseDeadline = getPurchaseDeadline(reservationSegment, reservationDetails);
        // The color is the alert color whatever the text, including when the text is empty.
        int textColor = ColorManager.color(R.color.alert, context);
        return new PurchaseDeadlineInfo(purchaseDeadline, textColor);
    }

    private String processedAirportName(String airportName) {
        // Matches an ASCII letter directly followed by "(". Once any such spot exists, every "("
        // in the name gets a space before it, e.g. "Tokyo(Haneda)" becomes "Tokyo (Haneda)". A
        // name like "Tokyo (Haneda)" does not match and is returned as is.
        final Pattern p = Pattern.compile("[a-zA-Z]\\(");
        final Matcher m = p.matcher(airportName);
        if (m.find()) {
            // Insert space
            return airportName.replaceAll("\\(", " \\(");
        }
        return airportName;
    }

    /**
     * Needs no ReservationDetails. A missing reservation number shows as "----" after the label.
     */
    public InternationalReservationSegmentViewModel getInternationalViewModel(ReservationSegment reservationSegment) {
        ReservationSegmentDetails details = detailsOrEmptyDetails(reservationSegment.maybeDetails());
        return new InternationalReservationSegmentViewModel(
                shouldDisplayGaldeVanOpen(reservationSegment),
                getGaldeVanOpenInfo(),
                reservationSegment.flightId,
                getInternationalReservationNumber(reservationSegment.maybeReservationNumber().orElse("----")),
                CustomDateTimeFormatter.formatDateTimeToString(reservationSegment.departureDateTime),
                timeFormatter.print(reservationSegment.departureDateTime),
                processedAirportName(reservationSegment.departureAirportName),
                reservationSegment.departureIATACode,
                processedAirportName(reservationSegment.arrivalAirportName),
                reservationSegment.arrivalIATACode,
                timeFormatter.print(reservationSegment.arrivalDateTime),
                details.maybeSeat().orElse(context.getString(R.string.seat_unassigned)),
                lastUpdatedTime(reservationSegment),
                reservationSegment.parentReservation.loadingStatus
        );
    }

    private GaldeVanOpenInfo getGaldeVanOpenInfo() {
        String label = context.getString(R.string.online_check_in_open);
        int color = ColorManager.color(R.color.accent, context);
        return new GaldeVanOpenInfo(label, color);
    }

    /**
     * The check-in badge requires operator code "NH" and the 24-hour window. A null operator code
     * short-circuits to false before equals is reached.
     */
    private boolean shouldDisplayGaldeVanOpen(ReservationSegment reservationSegment) {
        return reservationSegment.operationCompanyId != null &&
                reservationSegment.operationCompanyId.equals("NH") &&
                isWithin24HoursBeforeDeparture(reservationSegment);
    }

    private boolean isWithin24HoursBeforeDeparture(ReservationSegment reservationSegment) {
        // The default zone's raw offset (daylight saving excluded) is subtracted from the gap
        // between departure and localNow. With a +9h offset, a departure 30h after localNow gives
        // 21h, which falls inside the window.
        long timeBeforeDepartureMillis = reservationSegment.departureDateTime.getMillis() - timeSource.localNow().getMillis() - (long) TimeZone.getDefault().getRawOffset();
        // The window excludes 0 and includes exactly 86,400,000 ms; that product fits in an int.
        return 0 < timeBeforeDepartureMillis && timeBeforeDepartureMillis <= 24 * 60 * 60 * 1000;
    }

    private String getDomesticReservationNumber(ReservationSegment segment) {
        // "HL" and "UC" replace the number with waitlist texts. The literal-first equals sends a
        // null actionCode to the reservation-number branch.
        if ("HL".equals(segment.actionCode)) {
            return context.getString(R.string.waitlisting);
        } else if ("UC".equals(segment.actionCode)) {
            return context.getString(R.string.waitlisting_not_available);
        } else {
            String reservationNumberString = segment.maybeReservationNumber().orElse("----");
            return context.getString(R.string.reservation_number) + " " + reservationNumberString;
        }
    }

    private String getInternationalReservationNumber(String reservationNumberString) {
        return context.getString(R.string.reservation_number) + " " + reservationNumberString;
    }

    private Status getStatus(ReservationSegmentDetails details) {
        return details.status;
    }

    private String getGateString(SimpleOptional<String> optionalGate) {
        return GateCodeConverter.convert(optionalGate);
    }

    @NonNull
    private String getTicketStatusString(ReservationDetails reservationDetails) {
        TicketStatusApi ticketStatusApi = new TicketStatusApi();
        HashMap<String, Integer> hash = ticketStatusApi.getTicketStatusHash();
        String key = ticketStatusApi.getHashKeyFromPurchaseStatus(reservationDetails.purchaseStatus);
        return context.getString(hash.get(key));
    }

    private boolean hasDetails(ReservationSegment segment) {
        return segment.maybeDetails().isPresent();
    }

    private boolean hasDelayTimes(SimpleOptional<DateTime> estimatedDeparture) {
        return estimatedDeparture.isPresent();
    }

    private String cost(ReservationDetails reservationDetails) {
        if (shouldDisplayCost(reservationDetails)) {
            // Formats the cost into R.string.price; "-" is shown when there is no cost.
            // shouldDisplayCost is also passed separately so the view can hide the field.
            return context.getString(R.string.price, reservationDetails.maybeCost().get());
        } else {
            return "-";
        }
    }

    private boolean shouldDisplayCost(ReservationDetails reservationDetails) {
        return reservationDetails.maybeCost().isPresent();
    }

    private ReservationSegmentDetails detailsOrEmptyDetails(SimpleOptional<ReservationSegmentDetails> maybeDetails) {
        // The placeholder sets status and ticket class to UNKNOWN so that details.status and
        // details.ticketClass.resId stay readable. Other fields hold whatever the builder leaves.
        return maybeDetails.isPresent() ? maybeDetails.get() : ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                .status(Status.UNKNOWN)
                .ticketClass(TicketClass.UNKNOWN)
                .build();
    }

    private String formatTime(SimpleOptional<DateTime> time) {
        if (time.isPresent()) {
            return timeFormatter.print(time.get());
        } else {
            return "";
        }
    }

    private String estimatedArrival(ReservationSegment reservationSegment, SimpleOptional<DateTime> estimatedDeparture) {
        if (estimatedDeparture.isPresent()) {
            // The delay is estimated departure minus scheduled departure, and the scheduled
            // arrival is shifted by it. A 10:00 departure estimated at 10:45 moves a 12:00 arrival
            // to 12:45.
            DateTime originalTimeDifference = estimatedDeparture.get().minus(reservationSegment.departureDateTime.getMillis());
            DateTime estimatedArrival = reservationSegment.arrivalDateTime.plus(originalTimeDifference.getMillis());
            return timeFormatter.print(estimatedArrival);
        } else {
            return "";
        }
    }

    private boolean shouldDisplayPurchaseDeadline(ReservationSegment reservationSegment, ReservationDetails reservationDetails) {
        // Past segments and waitlist codes never show the deadline. Otherwise the decision
        // compares resolved resource text against yet_to_pay, which the map assigns to AT, TL and
        // NT.
        if (!reservationSegment.isUpcoming(this.timeSource)) return false;
        if ("HL".equals(reservationSegment.actionCode) || "UC".equals(reservationSegment.actionCode)) {
            return false;
        } else {
            TicketStatusApi statusAPI = new TicketStatusApi();
            HashMap<String, Integer> hash = statusAPI.getTicketStatusHash();
            String key = new TicketStatusApi().getHashKeyFromPurchaseStatus(reservationDetails.purchaseStatus);
            String ticketStatus = context.getString(hash.get(key));

            if (ticketStatus.equals(context.getString(R.string.yet_to_pay))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * An explicit deadline date is shown even when shouldDisplayPurchaseDeadline is false. Without
     * one, the boarding-date fallback text appears only when display applies; otherwise the result
     * is "".
     */
    private String getPurchaseDeadline(ReservationSegment reservationSegment, ReservationDetails reservationDetails) {
        if (reservationDetails.maybePurchaseDeadline().isPresent()) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(context.getString(R.string.payment_deadline_date_format));
            String dateString = formatter.print(reservationDetails.maybePurchaseDeadline().get());
            return context.getString(R.string.payment_deadline) + " " + dateString;
        } else if (shouldDisplayPurchaseDeadline(reservationSegment, reservationDetails)) {
            return context.getString(R.string.payment_deadline) + " " + context.getString(R.string.payment_deadline_boarding_date);
        } else {
            return "";
        }
    }

    private String getRemainingSecurityCheckTime(ReservationSegment segment) {
        // A new presenter is made per call, so the countdown reflects timeSource at bind time.
        return new SecurityCheckTimePresenter(this.timeSource, segment).timeLeft();
    }
}
