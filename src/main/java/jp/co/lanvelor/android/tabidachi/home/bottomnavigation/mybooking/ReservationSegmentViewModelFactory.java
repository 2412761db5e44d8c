/*
 * Builds the display models for reservation segment cards. It turns a flight segment, its details,
 * its reservation and the injected clock's current time into enum patterns, formatted strings and
 * flags. createDomesticViewModel and createInternationalViewModel drive the rest. Each one
 * substitutes an UNKNOWN placeholder when details are missing, resolves the effective status,
 * works out the transit area, and then uses that transit type to choose a most-important-action
 * pattern whose text is looked up afterwards. Nearly every time window is measured from the
 * effective departure, which is the estimated time when present and the scheduled time otherwise.
 * Choosing the domestic action can also record the segment with the auto-exchanged delegate, so
 * building a model is not free of side effects.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.AnaLoungePattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalMostImportantActionPattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.LoungeBoothReservationPattern;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.MostImportantActionPattern;
import jp.co.lanvelor.android.tabidachi.calendar.DateTimeExtensionKt;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateLastUpdateTime;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalTransitAreaDisplayType;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType;
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo;
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationDetails;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails;
import jp.co.lanvelor.android.tabidachi.reservations.Status;
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass;
import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;
import jp.co.lanvelor.android.tabidachi.util.SeatLabelFormatter;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import airport.AirportUtilsKt;
import app.booking.ConnectingGateLastUpdate;
import app.booking.ReservationSegmentUtils2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReservationSegmentViewModelFactory {

    /**
     * Source of every string resource and format pattern used below; the constructor also reads
     * the time format and preferences through it.
     */
    private Context context;
    private final UserSession session;
    private final TimeSource clock;
    private final DisplayAutoExchangedSegmentIdentifierDelegate autoExchangedDelegate;
    /**
     * Built once from the time_format resource in the constructor and reused for every printed
     * hour/minute value, including the security-check limit and estimated times.
     */
    private final DateTimeFormatter timeFormatter;
    /**
     * Read each time a view model is built to get the NON_MEMBER_MODE flag, which defaults to
     * false when the key has never been written.
     */
    private final SharedPreferences preferences;
    /**
     * Only consulted by boardingPassPattern: a matching mobile ticket turns an otherwise eligible
     * segment into the "display" boarding-pass state.
     */
    private final MobileTicketMatcher reservationSource;

    public ReservationSegmentViewModelFactory(Context context, TimeSource clock, MobileTicketMatcher reservationSource, UserSession session, DisplayAutoExchangedSegmentIdentifierDelegate autoExchangedDelegate) {
        this.context = context;
        this.clock = clock;
        this.reservationSource = reservationSource;
        this.session = session;
        this.autoExchangedDelegate = autoExchangedDelegate;
        this.timeFormatter = DateTimeFormat.forPattern(context.getString(R.string.time_format));
        this.preferences = SharedPreferencesProvider.Companion.getPreferences(context);
    }

    /**
     * Chooses the domestic transfer panel for a segment and the one after it. Non-candidates get
     * NOT_DISPLAY with every other field null or false. Otherwise the code matches the next
     * segment's departure airport against this segment's arrival airport, and the first match
     * wins. A same-airport transfer gets a TOP_8_AIRPORTS_* type with a null TransitType. A
     * transfer between two different airports of a listed pair or group gets MULTI plus the
     * carrier combination. Example: arrive NRT, depart HND gives MULTI, TransitAirport.HND.
     */
    public TransitAreaDisplayStatus buildDomesticTransitArea(ReservationSegment original, @Nullable ReservationSegment next) {
        if (!isTransitCandidate(original, next)) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.NOT_DISPLAY, null, false, false, null, null);
        }

        // Only reported to the view; differing locators do not stop the panel from showing.
        boolean hasDiffPNR = hasDifferentPnr(original, next);
        // True when an estimate exists at all, not when it differs from the schedule. The next
        // segment's estimated arrival is not looked at.
        boolean estimatedTimeChanged = hasEstimatedChange(original, next);
        TransitType transitType = transitType(original, next);

        // Safe to dereference next only after the candidate check above has rejected null. The
        // value is computed for every candidate but dropped when no airport pair below matches.
        String limitTime = timeFormatter.print(next.securityCheckLimit());

        // Each block keys on where the next flight leaves from. Airports without a same-airport
        // row here, such as UKB, HIJ, IWK, KKJ and HSG, only ever produce MULTI.
        if (next.departureIATACode.equals("HND")) {
            if (original.arrivalIATACode.equals("HND")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_D, TransitAirport.HND, estimatedTimeChanged, hasDiffPNR, null, limitTime);
            } else if (original.arrivalIATACode.equals("NRT")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.HND, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
            }
        }

        if (next.departureIATACode.equals("NRT")) {
            if (original.arrivalIATACode.equals("HND")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.NRT, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
            }
        }

        if (next.departureIATACode.equals("ITM")) {
            if (original.arrivalIATACode.equals("ITM")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_A, TransitAirport.ITM, estimatedTimeChanged, hasDiffPNR, null, limitTime);
            } else if (original.arrivalIATACode.equals("KIX") || original.arrivalIATACode.equals("UKB")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.ITM, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
            }
        }

        if (next.departureIATACode.equals("KIX")) {
            if (original.arrivalIATACode.equals("KIX")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_A, TransitAirport.KIX, estimatedTimeChanged, hasDiffPNR, null, limitTime);
            } else if (original.arrivalIATACode.equals("ITM") || original.arrivalIATACode.equals("UKB")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.KIX, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
            }
        }

        if (next.departureIATACode.equals("UKB")) {
            if (original.arrivalIATACode.equals("ITM") || original.arrivalIATACode.equals("KIX")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.UKB, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
            }
        }

        // The segment code SPK maps to TransitAirport.CTS rather than to a member of the same
        // name.
        if (next.departureIATACode.equals("SPK") && original.arrivalIATACode.equals("SPK")) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_C, TransitAirport.CTS, estimatedTimeChanged, hasDiffPNR, null, limitTime);
        }

        if (next.departureIATACode.equals("NGO") && original.arrivalIATACode.equals("NGO")) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_D, TransitAirport.NGO, estimatedTimeChanged, hasDiffPNR, null, limitTime);
        }

        if (next.departureIATACode.equals("FUK")) {
            if (original.arrivalIATACode.equals("FUK")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_C, TransitAirport.FUK, estimatedTimeChanged, hasDiffPNR, null, limitTime);
            } else if (original.arrivalIATACode.equals("KKJ") || original.arrivalIATACode.equals("HSG")) {
                return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.FUK, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
            }
        }

        if (next.departureIATACode.equals("OKA") && original.arrivalIATACode.equals("OKA")) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_A, TransitAirport.OKA, estimatedTimeChanged, hasDiffPNR, null, limitTime);
        }

        if (next.departureIATACode.equals("HIJ") && original.arrivalIATACode.equals("IWK")) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.HIJ, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
        }

        if (next.departureIATACode.equals("IWK") && original.arrivalIATACode.equals("HIJ")) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.IWK, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
        }

        if (next.departureIATACode.equals("KKJ") && (original.arrivalIATACode.equals("FUK") || original.arrivalIATACode.equals("HSG"))) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.KKJ, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
        }

        if (next.departureIATACode.equals("HSG") && (original.arrivalIATACode.equals("FUK") || original.arrivalIATACode.equals("KKJ"))) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.MULTI, TransitAirport.HSG, estimatedTimeChanged, hasDiffPNR, transitType, limitTime);
        }

        if (next.departureIATACode.equals("NGS") && original.arrivalIATACode.equals("NGS")) {
            return new TransitAreaDisplayStatus(TransitAreaDisplayType.TOP_8_AIRPORTS_C, TransitAirport.NGS, estimatedTimeChanged, hasDiffPNR, null, limitTime);
        }
        // Reached by any candidate pair not listed above, for example arriving at ITM and leaving
        // from NGO. The computed flags and limit time are discarded, so the result matches the
        // non-candidate case exactly.
        return new TransitAreaDisplayStatus(TransitAreaDisplayType.NOT_DISPLAY, null, false, false, null, null);
    }

    /**
     * Carrier combination from isAnaFlight on each flight id. Example: original true and next
     * false gives ANA_OTHERCARRIER; both false gives OTHERCARRIER_OTHERCARRIER.
     */
    public TransitType transitType(ReservationSegment original, ReservationSegment next) {
        boolean originalIsAna = ReservationSegmentUtils2.isAnaFlight(original.flightId);
        boolean nextIsAna = ReservationSegmentUtils2.isAnaFlight(next.flightId);
        if (originalIsAna) {
            return nextIsAna ? TransitType.ANA_ANA : TransitType.ANA_OTHERCARRIER;
        } else {
            return nextIsAna ? TransitType.OTHERCARRIER_ANA : TransitType.OTHERCARRIER_OTHERCARRIER;
        }
    }

    private boolean isDetailsPresent(ReservationSegment segment) {
        return segment.maybeDetails().isPresent();
    }

    /**
     * flightStatus overrides the booking status whenever it is set. Example: status UNKNOWN with
     * flightStatus CANCELLED yields CANCELLED. With flightStatus null, the stored status is
     * returned unchanged.
     */
    private Status effectiveStatus(ReservationSegmentDetails reservationSegmentDetails) {
        if (reservationSegmentDetails.flightStatus == null) {
            return reservationSegmentDetails.status;
        }
        return reservationSegmentDetails.flightStatus;
    }

    /**
     * A new formatter is created per call with the shared clock, so the countdown text is fixed at
     * the moment the model is built.
     */
    private String segmentLabel(ReservationSegment segment) {
        return new CheckInCountdownFormatter(clock, segment).formatTimeRemaining();
    }

    /**
     * Reservation-level loading wins whenever it is anything other than NONE. Only then does the
     * per-segment connecting-gate status count, with null read as NONE.
     */
    public LoadingStatus loadingStatus(ReservationSegment segment) {
        LoadingStatus reservationLoadingStatus = segment.parentReservation.loadingStatus;
        if (reservationLoadingStatus != LoadingStatus.NONE) {
            return reservationLoadingStatus;
        }

        LoadingStatus transitLoadingStatus = segment.connectingGateLoadingStatus;
        if (transitLoadingStatus == null || transitLoadingStatus.equals(LoadingStatus.NONE)) {
            return LoadingStatus.NONE;
        }

        return transitLoadingStatus;
    }

    /**
     * At HND only a known terminal other than "1" qualifies. A null terminal at HND falls through
     * to the list, which lacks HND, and gives false. isDomesticTerminalDeparture treats the same
     * null as true.
     */
    public boolean hasTerminalBoardingArea(String departureIATACode, String departureTerminalNumber) {
        if (departureIATACode.equals("HND") && departureTerminalNumber != null && !departureTerminalNumber.equals("1")) {
            return true;
        }
        List<String> otherTerminalAirportCode = Arrays.asList("SPK", "FUK", "ITM", "OKA");
        return otherTerminalAirportCode.contains(departureIATACode);
    }

    /**
     * Plain membership test on four codes; a null code is simply not contained and gives false.
     */
    public boolean isTransitLoungeAirport(String departureIATACode) {
        List<String> transitAirportCode = Arrays.asList("MMY", "ISG", "NGO", "KIX");
        return transitAirportCode.contains(departureIATACode);
    }

    /**
     * The operating company id is preferred. When it is null, the flight id is searched for "NH"
     * anywhere in it, so "NH123" counts.
     */
    public boolean isAnaOperated(ReservationSegment segment) {
        if (segment.operationCompanyId == null) {
            return segment.flightId.contains("NH");
        }

        return segment.operationCompanyId.equals("NH");
    }

    /**
     * Requires both a null operator and "ANA" inside the flight id. Any non-null operator, even
     * "NH", gives false.
     */
    public boolean isAnaFlightWithoutOperator(String flightId, String operatedBy) {
        return operatedBy == null && flightId.contains("ANA");
    }

    /**
     * Compares this segment's departure airport with the next segment's arrival airport. It is
     * true when the next flight returns to the starting airport, or to a partner airport in the
     * pairs and groups below. isTransitCandidate uses a true result to suppress the transfer
     * panel. Example: HND to ITM followed by ITM to NRT gives true through the HND/NRT rule.
     */
    public boolean isSameAirportTransit(ReservationSegment original, ReservationSegment next) {
        if (original.departureIATACode.equals(next.arrivalIATACode)) {
            return true;
        }

        if (original.departureIATACode.equals("HND") && next.arrivalIATACode.equals("NRT")) {
            return true;
        }

        if (original.departureIATACode.equals("NRT") && next.arrivalIATACode.equals("HND")) {
            return true;
        }

        // ITM, KIX and UKB match each other in every direction. There is no rule linking this
        // group to HND or NRT.
        if (original.departureIATACode.equals("ITM")) {
            if (next.arrivalIATACode.equals("KIX")) {
                return true;
            }
            if (next.arrivalIATACode.equals("UKB")) {
                return true;
            }
        }

        if (original.departureIATACode.equals("KIX")) {
            if (next.arrivalIATACode.equals("ITM")) {
                return true;
            }
            if (next.arrivalIATACode.equals("UKB")) {
                return true;
            }
        }

        if (original.departureIATACode.equals("UKB")) {
            if (next.arrivalIATACode.equals("ITM")) {
                return true;
            }
            if (next.arrivalIATACode.equals("KIX")) {
                return true;
            }
        }

        // HIJ and IWK form a two-way pair.
        if (original.departureIATACode.equals("HIJ") && next.arrivalIATACode.equals("IWK")) {
            return true;
        }

        if (original.departureIATACode.equals("IWK") && next.arrivalIATACode.equals("HIJ")) {
            return true;
        }

        // FUK, KKJ and HSG form a fully connected group, just like the ITM/KIX/UKB group above.
        if (original.departureIATACode.equals("FUK")) {
            if (next.arrivalIATACode.equals("KKJ")) {
                return true;
            }
            if (next.arrivalIATACode.equals("HSG")) {
                return true;
            }
        }

        if (original.departureIATACode.equals("KKJ")) {
            if (next.arrivalIATACode.equals("FUK")) {
                return true;
            }
            if (next.arrivalIATACode.equals("HSG")) {
                return true;
            }
        }

        if (original.departureIATACode.equals("HSG")) {
            if (next.arrivalIATACode.equals("FUK")) {
                return true;
            }
            if (next.arrivalIATACode.equals("KKJ")) {
                return true;
            }
        }

        // Reached by every pair not listed, including any mix of airports from different groups.
        return false;
    }

    /**
     * && binds tighter than ||, so the terminal "3" test applies only to HND, while NRT and HKG
     * qualify whatever the terminal. Details are read only when the airport is HND, because of
     * short-circuiting.
     */
    public boolean hasSelfServiceBaggageDrop(ReservationSegment segment) {
        return segment.departureIATACode.equals("HND") && "3".equals(segment.details.departureTerminalNumber) ||
                segment.departureIATACode.equals("NRT") ||
                segment.departureIATACode.equals("HKG");
    }

    /**
     * The window opens strictly after effective departure plus 5 minutes and closes strictly
     * before effective arrival. Example: departure 10:00 and arrival 11:30 give true from
     * 10:05:00.001 to 11:29:59.999. withZone changes only the zone, not the instant, so the
     * comparisons are unaffected.
     */
    public boolean isWifiAvailable(ReservationSegment segment) {
        DateTime currentDateTime = clock.now();
        DateTime departureDateTime = effectiveDepartureTime(segment).plusMinutes(5).withZone(DateTimeZone.UTC);
        DateTime arrivalDateTime = effectiveArrivalTime(segment).withZone(DateTimeZone.UTC);

        return segment.details.isWiFiServiceAvailable &&
                currentDateTime.isAfter(departureDateTime) &&
                currentDateTime.isBefore(arrivalDateTime);
    }

    /**
     * An empty string when the reservation has never been refreshed. If the connecting-gate data
     * is outdated, the reservation's own refresh time is shown. Otherwise the latest successful
     * connecting-gate update is shown, or an empty string when there is none. A malformed
     * lastUpdatedTime makes DateTime.parse throw, and nothing here catches it.
     */
    public String lastUpdatedDisplayText(ReservationSegment segment) {
        if (segment.parentReservation.lastUpdatedTime == null) {
            return "";
        }

        DateTimeFormatter refreshTimeFormatter = DateTimeFormat.forPattern(context.getString(R.string.refresh_time_dateformatter_pattern));
        String formattedTime;

        if (ConnectingGateLastUpdate.isLastUpdateOutdated(segment)) {
            DateTime refreshTime = DateTime.parse(segment.parentReservation.lastUpdatedTime);
            formattedTime = refreshTime.toString(refreshTimeFormatter);
        } else {
            ConnectingGateLastUpdateTime connectingGateLastUpdateTime = ConnectingGateLastUpdate.findLatestSuccessfulUpdate(segment);

            if (connectingGateLastUpdateTime == null) {
                return "";
            }

            DateTime lastUpdated = connectingGateLastUpdateTime.getLastUpdateTime();
            formattedTime = lastUpdated.toString(refreshTimeFormatter);
        }

        String updated = context.getString(R.string.updated);

        // In a Japanese locale the time comes before the "updated" label; in every other locale
        // the label comes first.
        return LocaleUtil.isJapaneseLocale() ? (formattedTime + " " + updated) : (updated + " " + formattedTime);
    }


    /**
     * Same formatting as lastUpdatedDisplayText, except it always uses the reservation refresh
     * time and ignores connecting-gate updates. Only the international model uses it.
     */
    public String lastUpdatedText(ReservationSegment segment) {
        if (segment.parentReservation.lastUpdatedTime == null) {
            return "";
        }

        DateTime refreshTime = DateTime.parse(segment.parentReservation.lastUpdatedTime);
        DateTimeFormatter refreshTimeFormatter = DateTimeFormat.forPattern(context.getString(R.string.refresh_time_dateformatter_pattern));
        String formattedTime = refreshTime.toString(refreshTimeFormatter);
        String updated = context.getString(R.string.updated);

        return LocaleUtil.isJapaneseLocale() ? (formattedTime + " " + updated) : (updated + " " + formattedTime);
    }

    /**
     * Four outcomes from login state and an "HK" action code. Logged in: calendar only, or no
     * menu. Logged out: calendar and delete, or delete only. A null action code would throw at
     * equals.
     */
    public ReservationCardMenuTypeEnum cardMenuType(ReservationSegment segment) {
        boolean isHken = segment.actionCode.equals("HK");
        if (session.isLoggedIn()) {
            if (isHken) {
                return ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_CALENDAR_BUTTON;
            } else {
                return ReservationCardMenuTypeEnum.NOT_DISPLAY_CARD_MENU;
            }
        } else {
            if (isHken) {
                return ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_CALENDAR_AND_DELETE_BUTTON;
            } else {
                return ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_DELETE_BUTTON;
            }
        }
    }

    /**
     * The suite lounge takes precedence over the regular lounge, and both need the current time to
     * be before the effective departure. The threshold is one week before departure with hour and
     * minute reset to zero; seconds and milliseconds are kept. Example: departure Friday 14:30:15
     * means disabled before the previous Friday 00:00:15 and enabled from then until departure.
     */
    public AnaLoungePattern anaLoungePattern(ReservationSegment segment) {
        boolean isAnaSuiteLounge = ReservationSegmentUtils2.isAnaSuiteLoungeAvailable(segment, session);
        boolean isAnaLounge = ReservationSegmentUtils2.isAnaLoungeAvailable(segment, session);
        DateTime departureTime = effectiveDepartureTime(segment);
        DateTime enableThresholdDate = departureTime.minusWeeks(1)
                .withHourOfDay(0)
                .withMinuteOfHour(0);
        DateTime currentTime = clock.now();

        if (isAnaSuiteLounge && currentTime.isBefore(departureTime)) {
            if (currentTime.isBefore(enableThresholdDate)) {
                return AnaLoungePattern.DISPLAY_ANA_SUITE_LOUNGE_BUTTON_DISABLE_BOTTOM_SHEET;
            } else {
                return AnaLoungePattern.DISPLAY_ANA_SUITE_LOUNGE_BUTTON_ENABLE_BOTTOM_SHEET;
            }
        } else if (isAnaLounge && currentTime.isBefore(departureTime)) {
            if (currentTime.isBefore(enableThresholdDate)) {
                return AnaLoungePattern.DISPLAY_ANA_LOUNGE_BUTTON_DISABLE_BOTTOM_SHEET;
            } else {
                return AnaLoungePattern.DISPLAY_ANA_LOUNGE_BUTTON_ENABLE_BOTTOM_SHEET;
            }
        }
        return AnaLoungePattern.NOT_DISPLAY_ANA_LOUNGE_BUTTON;
    }

    /**
     * Any single estimate among the three checked fields makes this true, even one equal to the
     * schedule.
     */
    public boolean hasEstimatedChange(ReservationSegment first, ReservationSegment second) {
        return first.details.estimatedDepartureDateTime != null
                || first.details.estimatedArrivalDateTime != null
                || second.details.estimatedDepartureDateTime != null;
    }

    public DateTime effectiveArrivalTime(ReservationSegment segment) {
        DateTime arrivalTime = segment.details.estimatedArrivalDateTime;
        if (arrivalTime == null) {
            return segment.arrivalDateTime;
        } else {
            return arrivalTime;
        }
    }

    /**
     * Matches cardMenuType for a non-"HK" segment. The international model uses it, so its menu
     * never depends on the action code.
     */
    public ReservationCardMenuTypeEnum defaultCardMenuType() {
        if (session.isLoggedIn()) {
            return ReservationCardMenuTypeEnum.NOT_DISPLAY_CARD_MENU;
        } else {
            return ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_DELETE_BUTTON;
        }
    }

    /**
     * Ineligible segments get no button. For eligible ones the button shows as disabled until
     * midnight starting the day before departure, enabled from then until one hour after
     * departure, and hidden afterwards. The calendar fields come from the departure time, but the
     * five-argument DateTime constructor builds midnight in the JVM default zone. Example:
     * departure Tuesday 09:00 gives enabled from Monday 00:00 until Tuesday 10:00.
     */
    public LoungeBoothReservationPattern loungeBoothPattern(ReservationSegment segment) {
        if (!ReservationSegmentUtils2.isSeamlessEligible(segment, session)) {
            return LoungeBoothReservationPattern.NOT_DISPLAY_BUTTON;
        }
        DateTime departureDate = effectiveDepartureTime(segment);
        DateTime enableThresholdDate = new DateTime(departureDate.minusDays(1).getYear(), departureDate.minusDays(1).getMonthOfYear(), departureDate.minusDays(1).getDayOfMonth(), 0, 0)
                .withZone(DateTimeZone.UTC);
        DateTime baseDisplayStopDate = effectiveDepartureTime(segment)
                .plusHours(1)
                .withZone(DateTimeZone.UTC);
        DateTime currentTime = clock.now();
        if (currentTime.isBefore(enableThresholdDate)) {
            return LoungeBoothReservationPattern.DISPLAY_BUTTON_DISABLE_BOTTOM_SHEET;
        } else if (currentTime.isBefore(baseDisplayStopDate)) {
            return LoungeBoothReservationPattern.DISPLAY_BUTTON_ENABLE_BOTTOM_SHEET;
        } else {
            return LoungeBoothReservationPattern.NOT_DISPLAY_BUTTON;
        }
    }

    /**
     * Only records whether the current time is past arrival, as decided by
     * ReservationSegmentUtils.
     */
    public SegmentCardStatus cardStatus(@NonNull ReservationSegment segment) {
        return new SegmentCardStatus(ReservationSegmentUtils.isAfterArrivalTime(segment, clock.now()));
    }

    /**
     * Needs a supported code at either end together with an NH-style flight id; either airport
     * alone is enough.
     */
    public Boolean hasInternationalAirportPair(ReservationSegment segment) {
        return (AirportUtilsKt.isSupportedAirportCode(segment.arrivalIATACode) || AirportUtilsKt.isSupportedAirportCode(segment.departureIATACode)) &&
                ReservationSegmentUtils2.isNhFlightId(segment.flightId);
    }

    /**
     * A DELAYED status always uses the estimated indicator. Otherwise the planned indicator is
     * used when the flag is true and the current one when it is false.
     * createInternationalViewModel passes whether planned times exist as that flag.
     */
    public Integer dayChangeIndicator(ReservationSegment segment, Status status, boolean isNotAfterDeparture) {
        Integer indicatorValue = isNotAfterDeparture ? segment.plannedDayChangeIndicator : segment.dayChangeIndicator;
        return status == Status.DELAYED ? segment.details.estimatedDayChangeIndicator : indicatorValue;
    }

    /**
     * Base for every departure-relative window in this class: the estimate when set, otherwise the
     * scheduled departure.
     */
    public DateTime effectiveDepartureTime(ReservationSegment segment) {
        DateTime departureTime = segment.details.estimatedDepartureDateTime;
        if (departureTime == null) {
            return segment.departureDateTime;
        } else {
            return departureTime;
        }
    }

    /**
     * Objects.equals tolerates a null terminal, so HND with no terminal number counts as true;
     * only an explicit "1" excludes it.
     */
    public Boolean isDomesticTerminalDeparture(ReservationSegment segment) {
        return (segment.departureIATACode.equals("HND") && !Objects.equals(segment.details.departureTerminalNumber, "1")) ||
                segment.departureIATACode.equals("OKA") ||
                segment.departureIATACode.equals("FUK") ||
                segment.departureIATACode.equals("SPK") ||
                segment.departureIATACode.equals("NGO") ||
                segment.departureIATACode.equals("ITM");
    }

    /**
     * Operators flagged by isLlpFlight, and segments waiting for seat allocation, are always
     * inactive. An active state needs a checked-in flag on both details and segment details, an
     * "HK" action code and a status other than cancelled. The ticket test comes before the
     * departure test, so an issued ticket still shows after departure. Without one, the button
     * offers issue until departure and is inactive afterwards.
     */
    public DomesticBoardingPassPattern boardingPassPattern(ReservationSegment segment, ReservationSegmentDetails details) {
        if (OperationCarrierCode.isLlpFlight(segment.operationCompanyId) || details.isWaitingSeatAllocation) {
            return DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_INACTIVE;
        }
        DateTime currentDateTime = clock.now();
        DateTime departureTime = effectiveDepartureTime(segment);
        Status status = effectiveStatus(details);
        if (details.checkedInSegmentExistFlg && segment.details.isCheckedIn && segment.actionCode.equals("HK") && status != Status.CANCELLED) {
            if (reservationSource.hasMatchingTicket(segment)) {
                return DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_DISPLAY;
            } else if (currentDateTime.isAfter(departureTime)) {
                return DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_INACTIVE;
            } else {
                return DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_ISSUE;
            }
        } else {
            return DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_INACTIVE;
        }
    }

    public DomesticCheckinPattern checkinPattern(ReservationSegment segment, ReservationSegmentDetails details) {
        // LLPはチェックイン対象外
        if (OperationCarrierCode.isLlpFlight(segment.operationCompanyId) || details.isWaitingSeatAllocation) {
            return DomesticCheckinPattern.DOMESTIC_CHECKIN_INACTIVE;
        }
        DateTime currentDateTime = clock.now();
        // Check-in opens 24 hours before and closes 20 minutes before effective departure.
        // Example: departure 10:00 means inactive up to and including 10:00 the day before, active
        // from just after that through 09:40, and inactive after 09:40.
        DateTime checkInStartDateTime = effectiveDepartureTime(segment).minusHours(24).withZone(DateTimeZone.UTC);
        DateTime checkInEndDateTime = effectiveDepartureTime(segment).minusMinutes(20).withZone(DateTimeZone.UTC);
        // True while the opening moment has not yet passed, including the exact moment, so the
        // active branch below requires it to be false.
        boolean isCheckInPeriod = currentDateTime.isBefore(checkInStartDateTime) || currentDateTime.isEqual(checkInStartDateTime);
        // Both flags must be set for the "completed" variants; otherwise the plain start or
        // inactive state is returned.
        boolean isCheckinAfterSelectedError = details.checkedInSegmentExistFlg && segment.details.isCheckedIn;
        Status status = effectiveStatus(details);
        if (!isCheckInPeriod && segment.actionCode.equals("HK") && !details.isNotPurchased && status != Status.CANCELLED) {
            if (currentDateTime.isAfter(checkInEndDateTime)) {
                return isCheckinAfterSelectedError
                        ? DomesticCheckinPattern.DOMESTIC_CHECKIN_INACTIVE_COMPLETED
                        : DomesticCheckinPattern.DOMESTIC_CHECKIN_INACTIVE;
            } else {
                return isCheckinAfterSelectedError
                        ? DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_COMPLETED
                        : DomesticCheckinPattern.DOMESTIC_CHECKIN_ACTIVE_START;
            }
        } else {
            return DomesticCheckinPattern.DOMESTIC_CHECKIN_INACTIVE;
        }
    }

    /**
     * Seat selection is inactive when the flight is cancelled, the action code is not "HK", the
     * segment awaits seat allocation, or it is past 20 minutes before effective departure. Unlike
     * check-in there is no opening time and no isLlpFlight exclusion. When active, the result
     * depends only on whether a seat is present.
     */
    public DomesticSeatPattern seatPattern(ReservationSegment segment, ReservationSegmentDetails details) {
        DateTime currentDateTime = clock.now();
        DateTime seatSelectedEndDateTime = effectiveDepartureTime(segment).minusMinutes(20).withZone(DateTimeZone.UTC);
        Status status = effectiveStatus(details);
        if (status == Status.CANCELLED ||
                !segment.actionCode.equals("HK") ||
                details.isWaitingSeatAllocation ||
                currentDateTime.isAfter(seatSelectedEndDateTime)) {
            return DomesticSeatPattern.DOMESTIC_SEAT_INACTIVE;
        } else {
            return segment.details.maybeSeat().isPresent()
                    ? DomesticSeatPattern.DOMESTIC_SEAT_ACTIVE_ASSIGNED
                    : DomesticSeatPattern.DOMESTIC_SEAT_ACTIVE_UN_ASSIGNED;
        }
    }

    /**
     * Computes the transit area first because the action choice needs its type. The boarding-pass
     * pattern is computed once and shared between the action choice and the model, so the two
     * always agree. A null next segment yields NOT_DISPLAY. splitAirportName must return at least
     * two parts for each airport, or get(1) throws.
     */
    public DomesticReservationSegmentViewModel createDomesticViewModel(ReservationDetails reservationDetails, ReservationSegment segment, @Nullable ReservationSegment nextSegment) {
        ReservationSegmentDetails details = detailsOrDefault(segment.maybeDetails());
        ArrayList<String> departureName = ReservationSegmentUtils2.splitAirportName(segment.departureAirportName);
        ArrayList<String> arrivalName = ReservationSegmentUtils2.splitAirportName(segment.arrivalAirportName);
        // Missing key reads as false, meaning member mode.
        boolean nonMemberMode = preferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.NON_MEMBER_MODE.name(), false);

        TransitAreaDisplayStatus transitArea = buildDomesticTransitArea(segment, nextSegment);
        Status status = effectiveStatus(details);
        DomesticBoardingPassPattern boardingPassPattern = boardingPassPattern(segment, details);
        // Null when no estimate exists; hasEstimatedTimes is passed separately and needs both
        // estimates.
        String estimatedDepartureDateTime = details.estimatedDepartureDateTime().isPresent() ? ReservationSegmentUtils2.formatEstimatedTime(details.estimatedDepartureDateTime().get(), timeFormatter) : null;
        String estimatedArrivalDateTime = details.estimatedArrivalDateTime().isPresent() ? ReservationSegmentUtils2.formatEstimatedTime(details.estimatedArrivalDateTime().get(), timeFormatter) : null;
        // May call addIdentifierList on the auto-exchanged delegate, so each build of the same
        // segment records it again.
        MostImportantActionPattern mostImportantActionPattern = domesticMostImportantAction(segment, reservationDetails, transitArea.getTransitAreaDisplayType(), status, boardingPassPattern);
        BaseRemarksStatusPolicy remarksInfo = new SegmentRemarksInfo(details);

        // Arguments are positional and must follow the constructor's order. Date and times are
        // printed from the scheduled values, with estimates passed separately. A missing seat
        // shows the seat_unassigned text, and a missing security gate shows the half_width_hyphen
        // text. The waiting number is the argument used to fill the airport-standby text.
        return new DomesticReservationSegmentViewModel(
                segment.flightId,
                segment.operationCompanyId,
                waitlistingLabel(segment.actionCode),
                DateFormatUtil.formatFullDate(segment.departureDateTime),
                timeFormatter.print(segment.departureDateTime),
                departureName.get(0),
                departureName.get(1),
                segment.departureIATACode,
                arrivalName.get(0),
                arrivalName.get(1),
                segment.arrivalIATACode,
                timeFormatter.print(segment.arrivalDateTime),
                isDetailsPresent(segment),
                status,
                hasEstimatedTimes(details),
                estimatedDepartureDateTime,
                estimatedArrivalDateTime,
                details.maybeSeat().orElse(context.getString(R.string.seat_unassigned)),
                gateText(details),
                details.departureTerminalNumber,
                details.arrivalTerminalNumber,
                details.maybeSecurityGate().orElse(context.getString(R.string.half_width_hyphen)),
                isDomesticTerminalDeparture(segment),
                formatPrice(reservationDetails),
                hasCost(reservationDetails),
                details.ticketClass.resId,
                details.fare,
                isPurchased(segment),
                !segment.details.isNotPurchased,
                isUpcomingPurchasable(segment, reservationDetails),
                ReservationSegmentUtils2.createPurchaseDeadlineInfo(reservationDetails, context, isUpcomingPurchasable(segment, reservationDetails)),
                segmentLabel(segment),
                details.isSkipEnabled,
                details.isWiFiServiceAvailable,
                details.isCheckedIn,
                ReservationSegmentUtils2.isAnaFlight(segment.flightId),
                lastUpdatedDisplayText(segment),
                loadingStatus(segment),
                cardStatus(segment),
                transitArea,
                cardMenuType(segment),
                nonMemberMode,
                checkinPattern(segment, details),
                boardingPassPattern,
                seatPattern(segment, details),
                mostImportantActionPattern,
                domesticMostImportantActionText(reservationDetails, mostImportantActionPattern, details.waitingNumber),
                isAnaFlightWithoutOperator(segment.flightId, segment.operationCompanyId),
                hasTerminalBoardingArea(segment.departureIATACode, segment.details.departureTerminalNumber),
                isTransitLoungeAirport(segment.departureIATACode),
                loungeBoothPattern(segment),
                !ConnectingGateLastUpdate.isLastUpdateOutdated(segment),
                reservationDetails.receiptIssueEnabledFlg,
                reservationDetails.ckiEnabledFlg,
                remarksInfo.createRemarksInfo()
        );
    }

    /**
     * The next segment comes from ReservationSegmentUtils2 rather than from the caller, and
     * anything failing isValidConnection gets NO_INTERNATIONAL_TRANSIT. A supported first segment
     * gives DOM_*_INT for an HND or NRT departure, and a supported next segment gives INT_*_DOM.
     * Other cases fall through to the generic rules below. Example: original supported and next
     * leaving from a third airport gives OTHER_AIRPORTS.
     */
    public InternationalTransitAreaDisplayStatus buildInternationalTransitArea(ReservationSegment original) {
        ReservationSegment next = ReservationSegmentUtils2.getNextSegment(original);
        if (!isValidConnection(original, next)) {
            return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.NO_INTERNATIONAL_TRANSIT, false);
        }

        // The operator flag always describes the next segment, not the one the card is built for.
        boolean anaOperated = isAnaOperated(next);
        if (AirportUtilsKt.isSupportedSegment(original)) {
            if (next.departureIATACode.equals("HND")) {
                return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.DOM_HND_INT, anaOperated);
            } else if (next.departureIATACode.equals("NRT")) {
                return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.DOM_NRT_INT, anaOperated);
            }
        } else if (AirportUtilsKt.isSupportedSegment(next)) {
            if (next.departureIATACode.equals("HND")) {
                return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.INT_HND_DOM, anaOperated);
            } else if (next.departureIATACode.equals("NRT")) {
                return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.INT_NRT_DOM, anaOperated);
            }
        } else if (isUsAirport(original.departureIATACode) && next.departureIATACode.equals("NRT")) {
            return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.US_INT_NRT_INT, anaOperated);
        }
        if (next.departureIATACode.equals("HND")) {
            return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.INT_HND_INT, anaOperated);
        } else if (next.departureIATACode.equals("NRT")) {
            return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.INT_NRT_INT, anaOperated);
        } else {
            return new InternationalTransitAreaDisplayStatus(InternationalTransitAreaDisplayType.OTHER_AIRPORTS, anaOperated);
        }
    }

    /**
     * Displayed times use the planned times when ReservationSegmentUtils2 reports them, and the
     * scheduled times otherwise. Supported segments get SegmentRemarksInfo, while others get
     * SegmentRemarksInfo2 fed with those displayed times. The flight status passed to the model is
     * the raw flightStatus; the effective status is used only for the action choice and the
     * day-change indicator.
     */
    public InternationalReservationSegmentViewModel createInternationalViewModel(ReservationSegment segment) {
        ReservationSegmentDetails details = detailsOrDefault(segment.maybeDetails());
        boolean nonMemberMode = preferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.NON_MEMBER_MODE.name(), false);
        Status status = effectiveStatus(details);
        InternationalTransitAreaDisplayStatus transitAreaDisplayStatus = buildInternationalTransitArea(segment);
        InternationalMostImportantActionPattern mostImportantActionPattern = internationalMostImportantAction(segment, status, transitAreaDisplayStatus.getInternationalTransitAreaDisplayType());
        // An empty string means either no deadline or one that failed to parse; the model's
        // deadline flag is derived from that emptiness.
        String formattedTTL = formatPurchaseDeadline(details.purchaseDeadline);
        boolean isPlannedTimesPresent = ReservationSegmentUtils2.hasPlannedDateTimes(segment);
        // get() is called only after hasPlannedDateTimes returned true, which this code relies on
        // to mean both planned optionals are present.
        DateTime segmentDepartureTime = isPlannedTimesPresent ? segment.plannedDepartureDateTime().get() : segment.departureDateTime;
        DateTime segmentArrivalTime = isPlannedTimesPresent ? segment.plannedArrivalDateTime().get() : segment.arrivalDateTime;
        Integer segmentDayChangeIndicator = isPlannedTimesPresent ? segment.plannedDayChangeIndicator : segment.dayChangeIndicator;

        BaseRemarksStatusPolicy remarkStatusPolicy = AirportUtilsKt.isSupportedSegment(segment) ?
                new SegmentRemarksInfo(details) :
                new SegmentRemarksInfo2(segmentDepartureTime, segmentArrivalTime, segmentDayChangeIndicator, context.getString(R.string.time_format), details);

        // Positional arguments in constructor order. The loading status is the reservation's own
        // and does not use the connecting-gate fallback in loadingStatus, and the card menu
        // ignores the action code.
        return new InternationalReservationSegmentViewModel(
                segment.flightId,
                segment.details.flightStatus,
                hasEstimatedTimes(details),
                DateFormatUtil.formatFullDate(segmentDepartureTime),
                timeFormatter.print(segmentDepartureTime),
                ReservationSegmentUtils2.formatEstimatedDateIfChanged(segmentDepartureTime, segment.details.estimatedDepartureDateTime),
                formatOptionalTime(segment.details.estimatedDepartureDateTime()),
                spaceBeforeParenthesis(segment.departureAirportName),
                segment.departureIATACode,
                spaceBeforeParenthesis(segment.arrivalAirportName),
                segment.arrivalIATACode,
                timeFormatter.print(segmentArrivalTime),
                dayChangeIndicator(segment, status, isPlannedTimesPresent),
                formatOptionalTime(segment.details.estimatedArrivalDateTime()),
                details.maybeSeat().orElse(context.getString(R.string.seat_unassigned)),
                details.maybeSeat().isPresent(),
                lastUpdatedText(segment),
                segment.parentReservation.loadingStatus,
                segment.details.boardingPatternInfo,
                gateText(segment.details),
                segment.details.departureTerminalNumber,
                segment.details.arrivalTerminalNumber,
                isPurchased(segment),
                hasInternationalAirportPair(segment),
                nonMemberMode,
                cardStatus(segment),
                defaultCardMenuType(),
                segment.details.isSelfReacc,
                segment.details.isUnSegmentStatus,
                isAnaOperated(segment),
                segment.details.isRequiredCertificateOfTestingForCOVID19,
                !segment.details.isNotPurchased,
                hasSelfServiceBaggageDrop(segment),
                mostImportantActionPattern,
                internationalMostImportantActionText(mostImportantActionPattern, formattedTTL),
                segment.bookingClass,
                isCheckinWindowOpen(segment.details.boardingPatternInfo),
                transitAreaDisplayStatus,
                loungeBoothPattern(segment),
                segment.details.isHLSegmentStatus,
                !formattedTTL.isEmpty(),
                remarkStatusPolicy.createRemarksInfo(),
                anaLoungePattern(segment)
        );
    }

    /**
     * Maps each international pattern to its string resource. Patterns with no case, such as
     * FLIGHT_LEG_CHANGED_FOR_INTERNATIONAL, fall to default and return an empty string.
     */
    public String internationalMostImportantActionText(InternationalMostImportantActionPattern mostImportantActionPattern, String ttl) {
        switch (mostImportantActionPattern) {
            case SEAT_SPECIFY:
                return context.getString(R.string.international_most_important_action_area_select_seats);
            case PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS:
                return context.getString(R.string.international_most_important_action_area_pre_order_the_in_flight_duty_free_items);
            case PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE:
                return context.getString(R.string.international_most_important_action_area_pre_order_the_in_flight_duty_free_items_until_today);
            case REGISTER_DOCUMENTS_RELATED_TO_COVID19:
                return context.getString(R.string.international_most_important_action_area_register_your_documents_related_to_covid_19);
            case THANK_YOU_FOR_FLYING_WITH_US:
                return context.getString(R.string.international_most_important_action_area_thank_you_for_flying_with_us);
            case FLIGHT_CONNECTION:
                return context.getString(R.string.international_most_important_action_area_flight_connection);
            case FLIGHT_CANCELLED_FOR_INTERNATIONAL:
                return context.getString(R.string.international_most_important_action_area_cancelled_flights);
            case ONLINE_CHECKED_IN_NOT_AVAILABLE_CHECK_AT_AIRPORT:
                return context.getString(R.string.international_most_important_action_area_checkin_at_airport);
            case USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES:
                return context.getString(R.string.international_most_important_action_area_use_self_service_baggage_drop_machines);
            case SERVICE_AVAILABLE_ON_BOARD:
                return context.getString(R.string.international_most_important_action_area_check_the_services_available_on_board);
            case ONLINE_CHECK_IN_AVAILABLE:
                return context.getString(R.string.international_most_important_action_area_checkin_online);
            case ISSUE_MOBILE_BOARDING_PASS:
                return context.getString(R.string.international_most_important_action_area_issue_mobile_boarding_pass);
            case USE_PRE_PAID_EXTRA_BAGGAGE:
                return context.getString(R.string.international_most_important_action_area_prepaid_extra_baggage);
            case PRE_ORDER_FIRST_CLASS_MEAL_SERVICE:
                return context.getString(R.string.international_most_important_action_area_pre_order_first_class_meal_service);
            case PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE:
                return context.getString(R.string.international_most_important_action_area_pre_order_business_class_meal_service);
            case REQUEST_A_SPECIAL_MEAL:
                return context.getString(R.string.international_most_important_action_area_request_a_special_meal);
            case PURCHASE_BY_DEADLINE:
                // With a formatted deadline the shared payment guide string is filled with it; an
                // empty deadline gets the generic purchase text.
                if (ttl.isEmpty()) {
                    return context.getString(R.string.international_most_important_action_area_purchase_by_deadline);
                } else {
                    return context.getString(R.string.most_important_action_area_payment_guide_text, ttl);
                }
            case CHECK_YOUR_OPERATING_COMPANY_SERVICE:
                return context.getString(R.string.international_most_important_action_area_check_your_operating_company_service);
            case AUTO_EXCHANGED_FOR_INTERNATIONAL:
                return context.getString(R.string.international_most_important_action_area_auto_exchanged);
            case STANDBY_SEAT_AT_THE_INTERNET_FOR_INTERNATIONAL:
                return context.getString(R.string.international_most_important_action_area_standby_at_the_internet);
            default:
                return "";
        }
    }

    /**
     * A priority chain where the first match wins: leg change, standby with seat allocation, the
     * delegate's standby priority, auto-exchanged and not checked in, cancelled, "HL", "UC",
     * unpurchased, and then time-based rules. Example: a cancelled segment whose status reads
     * LEG_CHANGED returns FLIGHT_LEG_CHANGED, because only one status is compared here.
     */
    public MostImportantActionPattern domesticMostImportantAction(ReservationSegment segment, ReservationDetails reservation, TransitAreaDisplayType transitAreaDisplayType, Status segmentStatus, DomesticBoardingPassPattern boardingPassPattern) {
        if (segmentStatus == Status.LEG_CHANGED) {
            return MostImportantActionPattern.FLIGHT_LEG_CHANGED;
        } else if (segment.details.isWaitingFlightEntry && segment.details.isWaitingSeatAllocation) {
            return MostImportantActionPattern.STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION;
        } else if (autoExchangedDelegate.isPrioritizeStandbyAtTheAirport(segment)) {
            return MostImportantActionPattern.STANDBY_AT_THE_AIRPORT;
        } else if (!segment.details.isCheckedIn && segment.details.isAutoExchanged) {
            // The identifier is recorded before returning, and only on this branch.
            autoExchangedDelegate.addIdentifierList(segment);
            return MostImportantActionPattern.AUTO_EXCHANGED;
        } else if (segmentStatus == Status.CANCELLED) {
            return MostImportantActionPattern.FLIGHT_CANCELLED;
        } else if (segment.actionCode.equals("HL")) {
            return MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET;
        } else if (segment.actionCode.equals("UC")) {
            return MostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION;
        } else if (segment.details.isNotPurchased) {
            // Chooses TTL only when a deadline exists; domesticMostImportantActionText calls get()
            // on that deadline for this pattern and depends on this check.
            if (reservation.maybePurchaseDeadline().isPresent()) {
                return MostImportantActionPattern.PAYMENT_DEADLINE_TTL;
            } else {
                return MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE;
            }

        } else {
            DateTime currentTime = clock.now();
            // departureTime here is already 20 minutes before effective departure, so each
            // isAfter(departureUTCTime) below tests the 20-minute cut-off.
            DateTime departureTime = effectiveDepartureTime(segment).minusMinutes(20);
            DateTime departureUTCTime = departureTime.withZone(DateTimeZone.UTC);

            if (ReservationSegmentUtils2.isLowCostCarrier(segment.operationCompanyId)) {
                // For low-cost operators, being past the cut-off or having any seat gives the same
                // pattern; no other time check is made.
                if (currentTime.isAfter(departureUTCTime) || segment.details.maybeSeat().isPresent()) {
                    return MostImportantActionPattern.LLP_OPERATION_AND_WITHIN_24_HOURS;
                } else {
                    return MostImportantActionPattern.LLP_OPERATION_SEAT_UNASSIGNED;
                }

            } else if (segment.details.isWaitingFlightEntry) {
                return MostImportantActionPattern.STANDBY_AT_THE_AIRPORT;

            } else {
                DateTime beforeDepartureDateTime = effectiveDepartureTime(segment).minusHours(24).withZone(DateTimeZone.UTC);
                // isMultiplePax is a boxed Boolean tested for null first, so an unknown value
                // behaves like a single passenger.
                boolean isSelectedSegmentErrorAndCheckedInSegment = segment.parentReservation.isMultiplePax != null && segment.parentReservation.isMultiplePax && !segment.details.checkedInSegmentExistFlg;
                // Not checked in, or multi-passenger without a checked-in segment flag. Example:
                // departure 10:00 gives the 20-minute pattern after 09:40, and between 10:00 the
                // day before and 09:40 it gives the online check-in guide when ckiEnabledFlg is
                // set, or the counter guide when it is not. Earlier than that, a multi-passenger
                // booking with a seat gets its own guide, and everything else gets
                // ALREADY_PAYMENT.
                if (!segment.details.isCheckedIn || isSelectedSegmentErrorAndCheckedInSegment) {
                    if (currentTime.isAfter(departureUTCTime)) {
                        return MostImportantActionPattern.UNCHECKED_IN_AND_20_MINUTES_PAST_DEPARTURE;
                    } else if (currentTime.isAfter(beforeDepartureDateTime)) {
                        return reservation.ckiEnabledFlg ? MostImportantActionPattern.UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE : MostImportantActionPattern.COUNTER_GUIDE;
                    } else if (segment.details.maybeSeat().isPresent() && segment.parentReservation.isMultiplePax != null && segment.parentReservation.isMultiplePax) {
                        return MostImportantActionPattern.MORE_THAN_24_HOURS_BEFORE_MULTIPLE_PAX_DEPARTURE;
                    } else {
                        return MostImportantActionPattern.ALREADY_PAYMENT;
                    }

                } else {
                    // For checked-in passengers, an active in-flight Wi-Fi window takes
                    // precedence; then a checkedInType of "O" means boarded, with the transit
                    // variant used whenever a transfer panel is shown.
                    if (isWifiAvailable(segment)) {
                        return MostImportantActionPattern.WIFI_CONNECTION;
                    }
                    if (segment.details.checkedInType != null && segment.details.checkedInType.equals("O")) {
                        if (!transitAreaDisplayType.equals(TransitAreaDisplayType.NOT_DISPLAY)) {
                            return MostImportantActionPattern.ALREADY_BOARDED_AND_TRANSIT;
                        }
                        return MostImportantActionPattern.ALREADY_BOARDED;
                    }

                    boolean hasTerminalBoardingArea = hasTerminalBoardingArea(segment.departureIATACode, segment.details.departureTerminalNumber);
                    boolean isAnaFlightWithoutOperator = isAnaFlightWithoutOperator(segment.flightId, segment.operationCompanyId);
                    // Multi-passenger with any boarding-pass state other than ACTIVE_ISSUE.
                    boolean isSelectedSegmentErrorAndNotCheckedInSegment = segment.parentReservation.isMultiplePax != null && segment.parentReservation.isMultiplePax && boardingPassPattern != DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_ISSUE;
                    DateTime departureUTCDate = effectiveDepartureTime(segment).withZone(DateTimeZone.UTC);

                    // Past the 20-minute cut-off but before the actual effective departure, a
                    // multi-passenger booking gets the gate guide. Otherwise the result depends on
                    // the operator test.
                    if (currentTime.isAfter(departureUTCTime)) {
                        if (isSelectedSegmentErrorAndNotCheckedInSegment && currentTime.isBefore(departureUTCDate)) {
                            return MostImportantActionPattern.WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE;
                        }
                        if (isAnaFlightWithoutOperator) {
                            return MostImportantActionPattern.AFTER_20_MINUTES_BEFORE_DEPARTURE;
                        } else {
                            return MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE;
                        }
                    } else if (boardingPassPattern == DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_ISSUE) {
                        return MostImportantActionPattern.BOARDING_PASS_NOT_ISSUED;
                    } else if (isSelectedSegmentErrorAndNotCheckedInSegment) {
                        return MostImportantActionPattern.WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE;
                    } else {
                        // Objects.equals keeps a null model code from throwing. The Q84 case
                        // requires isAnaFlightWithoutOperator and is checked before the terminal
                        // rules.
                        boolean isQ400Aircraft = Objects.equals(segment.details.modelCode, "Q84");
                        if (isAnaFlightWithoutOperator && isQ400Aircraft) {
                            return MostImportantActionPattern.CHECKED_IN_AND_Q400_AIRCRAFT;
                        }
                        // Order matters: an airport satisfying hasTerminalBoardingArea never
                        // reaches the isTransitLoungeAirport test, although the two lists share no
                        // code at present.
                        if (hasTerminalBoardingArea) {
                            return MostImportantActionPattern.CHECKED_IN_AND_ELIGIBLE_FOR_ABD;
                        }
                        if (isTransitLoungeAirport(segment.departureIATACode)) {
                            return MostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK;
                        }
                        if (isAnaFlightWithoutOperator) {
                            return MostImportantActionPattern.CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD;
                        } else {
                            return MostImportantActionPattern.CHECKED_IN_AND_CODE_SHARE;
                        }
                    }
                }
            }
        }
    }

    public InternationalMostImportantActionPattern internationalMostImportantAction(ReservationSegment segment, Status segmentStatus, InternationalTransitAreaDisplayType internationalTransitAreaDisplayType) {
        // Departure is converted into the clock's zone so that the calendar-day cut-offs below use
        // that zone's dates; the instant is unchanged.
        DateTime currentTime = clock.now();
        DateTime departureDateTime = effectiveDepartureTime(segment).withZone(clock.zone());
        if (segmentStatus == Status.LEG_CHANGED) {
            return InternationalMostImportantActionPattern.FLIGHT_LEG_CHANGED_FOR_INTERNATIONAL;
        } else if (segment.details.isSelfReacc) {
            return segment.details.isUnSegmentStatus
                    ? InternationalMostImportantActionPattern.FLIGHT_CANCELLED_FOR_INTERNATIONAL
                    : InternationalMostImportantActionPattern.AUTO_EXCHANGED_FOR_INTERNATIONAL;
        } else if (segmentStatus == Status.CANCELLED) {
            return InternationalMostImportantActionPattern.FLIGHT_CANCELLED_FOR_INTERNATIONAL;
        } else if (segment.details.isHLSegmentStatus) {
            return InternationalMostImportantActionPattern.STANDBY_SEAT_AT_THE_INTERNET_FOR_INTERNATIONAL;
        } else if (segment.details.isNotPurchased) {
            return InternationalMostImportantActionPattern.PURCHASE_BY_DEADLINE;
        } else if (!isAnaOperated(segment)) {
            return InternationalMostImportantActionPattern.CHECK_YOUR_OPERATING_COMPANY_SERVICE;
        } else if (isCheckinWindowOpen(segment.details.boardingPatternInfo)) {
            if (segment.details.isRequiredCertificateOfTestingForCOVID19 && !segment.details.hasADOC) { // isRequiredでかつHasADOCが存在しない時
                return InternationalMostImportantActionPattern.REGISTER_DOCUMENTS_RELATED_TO_COVID19;
            } else if (isMobileBoardingPassIssuable(segment.details.boardingPatternInfo)) {
                return InternationalMostImportantActionPattern.ISSUE_MOBILE_BOARDING_PASS;
            } else if (isBeforeSixHoursBefore(currentTime, departureDateTime)) {
                return InternationalMostImportantActionPattern.USE_PRE_PAID_EXTRA_BAGGAGE;
            } else if (isBeforeThreeHoursBefore(currentTime, departureDateTime) && hasSelfServiceBaggageDrop(segment)) {
                return InternationalMostImportantActionPattern.USE_SELF_SERVICE_BAGGAGE_DROP_MACHINES;
            } else {
                return InternationalMostImportantActionPattern.SERVICE_AVAILABLE_ON_BOARD;
            }
        } else if (isBeforeFourDaysCutoff(currentTime, departureDateTime)) {
            return segment.details.maybeSeat().isPresent()
                    ? InternationalMostImportantActionPattern.PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS
                    : InternationalMostImportantActionPattern.SEAT_SPECIFY;
        } else if (isBeforeThreeDaysCutoff(currentTime, departureDateTime)) {
            return InternationalMostImportantActionPattern.PRE_ORDER_IN_FLIGHT_DUTY_FREE_ITEMS_WHEN_3_DAYS_BEFORE;
        } else if (isAfterTime(currentTime, departureDateTime)) {
            return !internationalTransitAreaDisplayType.equals(InternationalTransitAreaDisplayType.NO_INTERNATIONAL_TRANSIT)
                    ? InternationalMostImportantActionPattern.FLIGHT_CONNECTION
                    : InternationalMostImportantActionPattern.THANK_YOU_FOR_FLYING_WITH_US;
        } else if (isWithinLast75Minutes(currentTime, departureDateTime)) {
            return InternationalMostImportantActionPattern.SERVICE_AVAILABLE_ON_BOARD;
        } else if (isWithinLast24Hours(currentTime, departureDateTime)) {
            if (isGaldeVanAvailable(segment.details.boardingPatternInfo)) {
                return InternationalMostImportantActionPattern.ONLINE_CHECK_IN_AVAILABLE;
            } else if (isGaldeVanUnavailable(segment.details.boardingPatternInfo)) {
                return InternationalMostImportantActionPattern.ONLINE_CHECKED_IN_NOT_AVAILABLE_CHECK_AT_AIRPORT;
            } else {
                return InternationalMostImportantActionPattern.SERVICE_AVAILABLE_ON_BOARD;
            }
        } else if (segment.bookingClass == null) {
            return InternationalMostImportantActionPattern.REQUEST_A_SPECIAL_MEAL;
        } else {
            // Matching is case-sensitive, so any other letter, including lowercase forms, takes
            // the default special-meal pattern.
            switch (segment.bookingClass) {
                // A, F, Oはファーストクラス
                case "A":
                case "F":
                case "O":
                    return InternationalMostImportantActionPattern.PRE_ORDER_FIRST_CLASS_MEAL_SERVICE;
                // C, J, D, I, P, Zはビジネスクラスの機内食
                case "C":
                case "J":
                case "D":
                case "I":
                case "P":
                case "Z":
                    return InternationalMostImportantActionPattern.PRE_ORDER_BUSINESS_CLASS_MEAL_SERVICE;
                default:
                    return InternationalMostImportantActionPattern.REQUEST_A_SPECIAL_MEAL;
            }
        }
    }

    /**
     * Maps each domestic pattern to its string resource. Patterns with no case here, such as
     * FLIGHT_LEG_CHANGED, return an empty string.
     */
    public String domesticMostImportantActionText(ReservationDetails reservation, MostImportantActionPattern pattern, String seatNumberString) {
        switch (pattern) {
            case FLIGHT_CANCELLED:
                return context.getString(R.string.most_important_action_area_flight_canceled);
            case STANDBY_SEAT_AT_THE_INTERNET:
                return context.getString(R.string.most_important_action_area_standby_at_the_internet);
            case STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION:
                return context.getString(R.string.most_important_action_area_standby_at_the_internet_un_allocation);
            case PAYMENT_DEADLINE_TTL:
                // Calls get() on the purchase deadline without a check; it relies on
                // domesticMostImportantAction returning this pattern only when the deadline is
                // present.
                return context.getString(R.string.most_important_action_area_payment_guide_text, DateTimeFormat.forPattern(context.getString(R.string.most_important_action_payment_deadline_date_format)).print(reservation.maybePurchaseDeadline().get()));
            case PAYMENT_DEADLINE_BOARDING_DATE:
                return context.getString(R.string.most_important_action_area_payment_guide_text, context.getString(R.string.payment_deadline_boarding_date));
            case LLP_OPERATION_SEAT_UNASSIGNED:
                return context.getString(R.string.most_important_action_area_seat_assigned_guide_text);
            case MORE_THAN_24_HOURS_BEFORE_MULTIPLE_PAX_DEPARTURE:
                return context.getString(R.string.most_important_action_area_multiple_pax_boarding_pass_save_guide_text);
            case ALREADY_PAYMENT:
                return context.getString(R.string.most_important_action_area_information_online_checkin_guide_text);
            case UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE:
                return context.getString(R.string.most_important_action_area_online_checkin_guide_text);
            case WITHIN_24_HOURS_UNTIL_MULTIPLE_PAX_DEPARTURE:
                return context.getString(R.string.most_important_action_area_multiple_pax_guide_pass_through_gate_text);
            case COUNTER_GUIDE:
                return context.getString(R.string.most_important_action_area_counter_guide_text);
            case CHECKED_IN_AND_ELIGIBLE_FOR_ABD:
                return context.getString(R.string.most_important_action_area_automatic_baggage_guide_text);
            case CHECKED_IN_AND_NOT_ELIGIBLE_FOR_ABD:
                return context.getString(R.string.most_important_action_area_check_baggage_size_guide_text);
            case AFTER_20_MINUTES_BEFORE_DEPARTURE:
                return context.getString(R.string.most_important_action_area_inflight_service_guide_text);
            case UNCHECKED_IN_AND_20_MINUTES_PAST_DEPARTURE:
                return context.getString(R.string.most_important_action_area_unchecked_in_and_twenty_minutes_before_departure_guide_text);
            case WIFI_CONNECTION:
                return context.getString(R.string.most_important_action_area_wifi_connection_text);
            case ALREADY_BOARDED:
                return context.getString(R.string.most_important_action_area_thank_you_letter_text);
            case CHECKED_IN_AND_CODE_SHARE:
                return context.getString(R.string.most_important_action_area_tchecked_in_and_code_share_text);
            case LLP_OPERATION_AND_WITHIN_24_HOURS:
                return context.getString(R.string.most_important_action_area_llp_and_within_24_hours_text);
            case ALREADY_BOARDED_AND_TRANSIT:
                return context.getString(R.string.most_important_action_area_transit_guide_text);
            case CHECKED_IN_AND_Q400_AIRCRAFT:
                return context.getString(R.string.most_important_action_area_propeller_aircraft_reservations);
            case STANDBY_AT_THE_AIRPORT:
                // The third parameter is the waiting number passed in by createDomesticViewModel;
                // a null value selects the text with no number.
                if (seatNumberString != null) {
                    return context.getString(R.string.most_important_action_area_standby_at_the_airport_exists_waiting_number, seatNumberString);
                } else {
                    return context.getString(R.string.most_important_action_area_standby_at_the_airport_not_exists_waiting_number);
                }
            case STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION:
                return context.getString(R.string.most_important_action_area_standby_at_the_airport_seat_allocation);
            case AUTO_EXCHANGED:
                return context.getString(R.string.most_important_action_area_auto_exchanged);
            case BOARDING_PASS_NOT_ISSUED:
                return context.getString(R.string.most_important_action_area_boarding_pass_issue);
            case USE_SELF_SERVICE_BAGGAGE_TAG_KIOSK:
                return context.getString(R.string.most_important_action_baggage_kiosk);
            default:
                return "";
        }
    }

    /**
     * Null input gives an empty string. A value shorter than six characters gets exactly one
     * leading zero, so a five-character value becomes six characters while a four-character one
     * stays at five. The value is parsed with the ddMMyy resource pattern and reprinted with the
     * payment-deadline resource pattern. Any exception during parsing or formatting also yields an
     * empty string.
     */
    public String formatPurchaseDeadline(String purchaseDeadLine) {
        if (purchaseDeadLine == null) return "";
        try {
            String deadLine = purchaseDeadLine.length() < 6 ? "0" + purchaseDeadLine : purchaseDeadLine;
            Date date = (new SimpleDateFormat(context.getString(R.string.ddMMyy))).parse(deadLine);
            return (new SimpleDateFormat(context.getString(R.string.most_important_action_payment_deadline_date_format))).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    private boolean hasDifferentPnr(ReservationSegment original, ReservationSegment next) {
        return !original.parentReservation.pnrRecordLocator.equals(next.parentReservation.pnrRecordLocator);
    }

    /**
     * Absent details become a placeholder whose status and ticket class are UNKNOWN; every other
     * field keeps the builder's default, so later checks read it as an ordinary segment.
     */
    private ReservationSegmentDetails detailsOrDefault(SimpleOptional<ReservationSegmentDetails> details) {
        if (details.isPresent()) {
            return details.get();
        }
        return ReservationSegmentDetails
                .reservationSegmentDetailsBuilder()
                .status(Status.UNKNOWN)
                .ticketClass(TicketClass.UNKNOWN)
                .build();
    }

    /**
     * Null instead of an empty string when no value is present, so the model can tell "no
     * estimate" apart.
     */
    private String formatOptionalTime(SimpleOptional<DateTime> optional) {
        if (optional.isPresent()) {
            return timeFormatter.print(optional.get());
        }
        return null;
    }

    /**
     * Null info reads as false. The code sets here, in isGaldeVanAvailable and in
     * isCheckinWindowOpen don't overlap, so at most one of the three holds.
     */
    private boolean isGaldeVanUnavailable(BoardingPatternInfo boardingPatternInfo) {
        if (boardingPatternInfo == null) {
            return false;
        } else {
            int checkin = boardingPatternInfo.getCheckin();
            return checkin == 2 || checkin == 9;
        }
    }

    private boolean isGaldeVanAvailable(BoardingPatternInfo boardingPatternInfo) {
        if (boardingPatternInfo == null) {
            return false;
        } else {
            int checkin = boardingPatternInfo.getCheckin();
            return checkin == 4 || checkin == 6 || checkin == 16;
        }
    }

    private Boolean isCheckinWindowOpen(BoardingPatternInfo boardingPatternInfo) {
        if (boardingPatternInfo == null) {
            return false;
        } else {
            int checkin = boardingPatternInfo.getCheckin();
            return checkin == 3 || checkin == 5;
        }
    }

    private boolean isPurchased(ReservationSegment segment) {
        return !segment.details.isNotPurchased;
    }

    /**
     * The window is 12 hours when isUnitedOperated(next) holds and 24 hours otherwise. It runs
     * from scheduled arrival to the next scheduled departure, inclusive. Example: arrival 08:00
     * with a 24-hour window accepts a departure up to 08:00 the next day.
     */
    private boolean isWithinTransferWindow(ReservationSegment original, ReservationSegment next) {
        int hours = isUnitedOperated(next) ? 12 : 24;
        DateTime threshold = original.arrivalDateTime.plusHours(hours).withZone(clock.zone());
        DateTime nextDateTime = next.departureDateTime.withZone(clock.zone());
        return nextDateTime.isBefore(threshold) || nextDateTime.isEqual(threshold);
    }

    /**
     * Rejections are checked in this order: no next segment, a domestic next reservation, a
     * different record locator, a return to the original departure airport, and a gap where
     * arrival and next departure airports differ. A pair that passes still needs neither effective
     * status to be cancelled and must fit the transfer window.
     */
    private boolean isValidConnection(ReservationSegment original, ReservationSegment next) {
        if (next == null) {
            return false;
        }

        if (next.parentReservation.isDomestic()) {
            return false;
        }

        if (!original.parentReservation.pnrRecordLocator.equals(next.parentReservation.pnrRecordLocator)) {
            return false;
        }

        if (original.departureIATACode.equals(next.arrivalIATACode)) {
            return false;
        }

        if (!original.arrivalIATACode.equals(next.departureIATACode)) {
            return false;
        }

        ReservationSegmentDetails originalDetails = detailsOrDefault(original.maybeDetails());
        ReservationSegmentDetails nextDetails = detailsOrDefault(next.maybeDetails());

        return effectiveStatus(originalDetails) != Status.CANCELLED &&
                effectiveStatus(nextDetails) != Status.CANCELLED &&
                isWithinTransferWindow(original, next);
    }

    /**
     * Rejects a missing next segment, an international next reservation, and pairs that return to
     * the start as judged by isSameAirportTransit. Both effective departures must also fall on the
     * same date. Cancellation here reads details.flightStatus directly rather than
     * effectiveStatus, so a null flightStatus never blocks the panel.
     */
    private boolean isTransitCandidate(ReservationSegment original, @Nullable ReservationSegment next) {
        if (next == null) {
            return false;
        }

        if (next.parentReservation.isInternational) {
            return false;
        }

        if (isSameAirportTransit(original, next)) {
            return false;
        }

        // 同日の出発同士のみ乗り継ぎ対象
        if (!DateTimeExtensionKt.isDateEqualTo(effectiveDepartureTime(original), effectiveDepartureTime(next))) {
            return false;
        }

        Status flightStatus = original.details.flightStatus;
        return flightStatus != Status.CANCELLED && next.details.flightStatus != Status.CANCELLED;
    }

    /**
     * Same fallback rule as isAnaOperated: the operator id when set, otherwise a search for "UA"
     * anywhere in the flight id.
     */
    private boolean isUnitedOperated(ReservationSegment segment) {
        if (segment.operationCompanyId == null) {
            return segment.flightId.contains("UA");
        }

        return segment.operationCompanyId.equals("UA");
    }

    private boolean isUsAirport(String code) {
        List<String> usAirportCodes = Arrays.asList("LAX", "JFK", "SFO", "SAN", "SEA", "IAD", "IAH", "ORD", "HNL");
        return usAirportCodes.contains(code);
    }

    private boolean isAfterTime(DateTime currentTime, DateTime departureTime) {
        return currentTime.isAfter(departureTime);
    }

    /**
     * Strictly after the 24-hour mark; the exact instant itself does not count.
     */
    private boolean isWithinLast24Hours(DateTime currentTime, DateTime departureTime) {
        return currentTime.isAfter(departureTime.minusHours(24));
    }

    /**
     * Strictly after 75 minutes before departure.
     */
    private boolean isWithinLast75Minutes(DateTime currentTime, DateTime departureTime) {
        return currentTime.isAfter(departureTime.minusMinutes(75));
    }

    private boolean isBeforeThreeDaysCutoff(DateTime currentTime, DateTime departureTime) {
        // End of the departure's calendar day in the clock zone, at 23:59:59 with zero
        // milliseconds. Being at or before that moment three days earlier counts as before the
        // cut-off.
        DateTime departureDate = new DateTime(departureTime.getYear(), departureTime.getMonthOfYear(), departureTime.getDayOfMonth(), 23, 59, 59, clock.zone());
        DateTime threeDaysBeforeCutoff = departureDate.minusDays(3);
        return currentTime.isBefore(threeDaysBeforeCutoff) || currentTime.isEqual(threeDaysBeforeCutoff);
    }

    /**
     * Inclusive: exactly three hours before departure still counts as before.
     */
    private boolean isBeforeThreeHoursBefore(DateTime currentDateTime, DateTime departureDateTime) {
        DateTime threeHoursBeforeDepartureCutoff = departureDateTime.minusHours(3);
        return currentDateTime.isBefore(threeHoursBeforeDepartureCutoff) || currentDateTime.isEqual(threeHoursBeforeDepartureCutoff);
    }

    private boolean isMobileBoardingPassIssuable(BoardingPatternInfo boardingPatternInfo) {
        // Null info gives false, just as it does for the check-in code helpers.
        if (boardingPatternInfo == null) {
            return false;
        } else {
            int boardingPassType = boardingPatternInfo.getBoardingPass();
            return boardingPassType == 5 || boardingPassType == 10 || boardingPassType == 20;
        }
    }

    /**
     * Same construction as the three-day cut-off, moved one more day back; being at the cut-off
     * moment still counts as before it.
     */
    private boolean isBeforeFourDaysCutoff(DateTime currentTime, DateTime departureTime) {
        DateTime departureDate = new DateTime(departureTime.getYear(), departureTime.getMonthOfYear(), departureTime.getDayOfMonth(), 23, 59, 59, clock.zone());
        DateTime fourDaysBeforeCutoff = departureDate.minusDays(4);
        return currentTime.isBefore(fourDaysBeforeCutoff) || currentTime.isEqual(fourDaysBeforeCutoff);
    }

    /**
     * Inclusive: exactly six hours before departure still counts as before.
     */
    private boolean isBeforeSixHoursBefore(DateTime currentDateTime, DateTime departureDateTime) {
        DateTime sixHoursBeforeDepartureCutoff = departureDateTime.minusHours(6);
        return currentDateTime.isBefore(sixHoursBeforeDepartureCutoff) || currentDateTime.isEqual(sixHoursBeforeDepartureCutoff);
    }

    /**
     * The departure gate takes precedence whenever it is set; otherwise the generic gate is
     * formatted. Both pass through SeatLabelFormatter.
     */
    private String gateText(ReservationSegmentDetails details) {
        if (details.departureGate == null) {
            return SeatLabelFormatter.formatSeatLabelParts(details.maybeGate());
        } else {
            return SeatLabelFormatter.formatSeatLabelParts(details.maybeDepartureGate());
        }
    }

    /**
     * "-" when there is no cost; otherwise the price resource is filled with the cost value.
     */
    private String formatPrice(ReservationDetails reservationDetails) {
        if (hasCost(reservationDetails)) {
            return context.getString(R.string.price, reservationDetails.maybeCost().get());
        }
        return "-";
    }

    private boolean hasCost(ReservationDetails details) {
        return details.maybeCost().isPresent();
    }

    /**
     * Only upcoming segments whose action code is neither "HL" nor "UC" qualify. The purchase
     * status, after stripTrailingFlightInfo removes a trailing flight suffix, must then be "AT",
     * "TL" or "NT". A null status gives false.
     */
    private boolean isUpcomingPurchasable(ReservationSegment segment, ReservationDetails details) {
        if (!segment.isUpcoming(clock)) {
            return false;
        }

        if ("HL".equals(segment.actionCode) || "UC".equals(segment.actionCode)) {
            return false;
        }

        String purchaseStatus = stripTrailingFlightInfo(details.purchaseStatus);

        if (purchaseStatus == null) {
            return false;
        }

        return purchaseStatus.equals("AT") || purchaseStatus.equals("TL") || purchaseStatus.equals("NT");
    }

    /**
     * If a run of whitespace, two digits, whitespace and three capital letters appears anywhere,
     * the last seven characters, the length of such a run, are cut off. Example: "TL 12 ABC"
     * becomes "TL". Text without such a run is returned unchanged, and null stays null.
     */
    @Nullable
    public String stripTrailingFlightInfo(String text) {
        if (text == null) {
            return null;
        }

        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("\\s[0-9]{2}\\s[A-Z]{3}");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            return text.substring(0, text.length() - 7);
        }

        return text;
    }

    /**
     * Once any letter sits directly before "(", every "(" in the name gets a space before it.
     * Example: "Abc(Def)" becomes "Abc (Def)". Names with no such letter are returned as they are.
     */
    private String spaceBeforeParenthesis(String airportName) {
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("[a-zA-Z]\\(");
        Matcher m = p.matcher(airportName);
        if (m.find()) {
            return airportName.replaceAll("\\(", " \\(");
        } else {
            return airportName;
        }

    }

    @Nullable
    private String waitlistingLabel(@Nullable String actionCode) {
        if (actionCode == null) {
            return null;
        }

        switch (actionCode) {
            case "HL":
                return context.getString(R.string.waitlisting);

            case "UC":
                return context.getString(R.string.waitlisting_not_available);

            default:
                return null;
        }
    }

    /**
     * Both estimates must be present, which is stricter than hasEstimatedChange, where any one
     * estimate is enough.
     */
    private boolean hasEstimatedTimes(ReservationSegmentDetails details) {
        return details.estimatedDepartureDateTime().isPresent() && details.estimatedArrivalDateTime().isPresent();
    }
}
