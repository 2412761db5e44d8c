/*
 * Keeps the user's mobile boarding tickets as an in-memory list that mirrors a single SessionStore
 * entry holding a Jackson-serialized JSON array. Instances come only from load, which reads the
 * stored array, or from the empty-cache factory, which clears both the list and the entry.
 * getMobileTickets rereads storage on every call and replaces the list contents. save, delete,
 * update and replaceBackgroundImage change the list as it stands and then rewrite the whole array.
 * updateMobileTicketViewModel walks a reservation's segments, finds the stored ticket for each,
 * and replaces it when the extensions report a changed gate or time.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import analytics2.AnalyticsTracker;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.session.SessionStore;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class MobileTicketRegistrationManager {
    private final SessionStore fileStorage;
    private final MobileTicketInfoRepository mobileTicketInfoRepository;
    private final AnalyticsTracker analytics;
    /**
     * Every write serializes this whole list, so its contents at the moment of writing replace
     * whatever was stored before.
     */
    private final List<MobileTicketViewModel> mobileTickets = new ArrayList<>();
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Storage key under which the JSON array of tickets is read, written and deleted.
     */
    public static final String MOBILE_TICKETS = "mobileTickets";

    /**
     * Copies a domestic ticket field by field through the builder and changes only the user name,
     * which loses a trailing " 様"; fields not listed here are not carried into the copy.
     */
    private MobileTicketViewModel buildDomesticMobileTicketViewModel(MobileTicketViewModel domesticTicket) {
        return MobileTicketViewModel.mobileTicketViewModelBuilder()
                .qrCodeInfo(domesticTicket.qrCodeInfo)
                .userName(formattedUserName(domesticTicket.userName))
                .flightId(domesticTicket.flightId)
                .departureDate(domesticTicket.departureDate)
                .departureTime(domesticTicket.departureTime)
                .departureAirportName(domesticTicket.departureAirportName)
                .departureIATACode(domesticTicket.departureIATACode)
                .arrivalAirportName(domesticTicket.arrivalAirportName)
                .arrivalIATACode(domesticTicket.arrivalIATACode)
                .registrationDateTime(domesticTicket.registrationDateTime)
                .updateDateTime(domesticTicket.updateDateTime)
                .backgroundImagePath(domesticTicket.backgroundImagePath)
                .seat(domesticTicket.seat)
                .memberStatus(domesticTicket.memberStatus)
                .boardingNumber(domesticTicket.boardingNumber)
                .boardingGate(domesticTicket.boardingGate)
                .boardingGroup(domesticTicket.boardingGroup)
                .standbyNumber(domesticTicket.standbyNumber)
                .build();
    }

    /**
     * Empties the list and removes the stored entry, so a later load finds nothing and the list
     * stays empty.
     */
    private void deleteAll() {
        mobileTickets.clear();
        fileStorage.delete(MOBILE_TICKETS);
    }

    /**
     * Builds a manager and empties both its list and the stored entry before returning it.
     */
    public static MobileTicketRegistrationManager deleteCacheAndGetEmptyMobileTicketRegistrationManager(
            SessionStore fileStorage,
            MobileTicketInfoRepository mobileTicketInfoRepository,
            AnalyticsTracker analytics) {

        MobileTicketRegistrationManager manager = new MobileTicketRegistrationManager(fileStorage, mobileTicketInfoRepository, analytics);
        manager.deleteAll();

        return manager;
    }

    /**
     * Strips a space plus 様 (two characters), e.g. "ABC 様" becomes "ABC"; "ABC様" without the
     * space, or null, comes back unchanged.
     */
    private String formattedUserName(String userName) {
        if (userName == null) return null;

        // Remove the honorific suffix
        return userName.endsWith(" 様") ? userName.substring(0, userName.length() - 2) : userName;
    }

    /**
     * Builds a manager and fills its list from storage; if nothing is stored or parsing fails, the
     * list starts empty.
     */
    public static MobileTicketRegistrationManager load(
            SessionStore fileStorage,
            MobileTicketInfoRepository mobileTicketInfoRepository,
            AnalyticsTracker analytics) {

        MobileTicketRegistrationManager manager = new MobileTicketRegistrationManager(fileStorage, mobileTicketInfoRepository, analytics);
        manager.loadMobileTickets();
        return manager;
    }

    /**
     * When no entry exists, or the JSON fails to parse, the list is left as it was rather than
     * cleared, and the parse error is only logged.
     */
    private void loadMobileTickets() {
        try {
            SimpleOptional<String> mobileTicketsString = fileStorage.read(MOBILE_TICKETS);

            if (mobileTicketsString.isPresent()) {
                List<MobileTicketViewModel> tickets = objectMapper.readValue(mobileTicketsString.get(), new TypeReference<List<MobileTicketViewModel>>(){});
                // Domestic tickets are normalized on every load, so names stored with the suffix
                // come back without it.
                tickets = this.recreateMobileTicketViewModels(tickets);

                // Clearing happens only after a successful parse, so a failed read keeps the
                // previous contents.
                mobileTickets.clear();
                mobileTickets.addAll(tickets);
            }
        } catch (IOException e) {
            Log.e("MobileTicket", "Error when loading mobile tickets", e);
        }
    }

    /**
     * Returns a new list in the same order: domestic tickets are rebuilt through
     * buildDomesticMobileTicketViewModel, and all others are kept as the same objects.
     */
    @NonNull
    private List<MobileTicketViewModel> recreateMobileTicketViewModels(List<MobileTicketViewModel> tickets) {
        List<MobileTicketViewModel> formattedTickets  = new ArrayList<>();

        for (MobileTicketViewModel ticket : tickets) {
            if (ticket.isDomestic()) {
                formattedTickets.add(buildDomesticMobileTicketViewModel(ticket));
            } else {
                formattedTickets.add(ticket);
            }
        }
        return formattedTickets;
    }

    /**
     * Removes the first ticket equal to the argument from the in-memory list without reloading
     * first, and rewrites the stored array even when nothing was removed.
     */
    public void delete(MobileTicketViewModel mobileTicket) throws IOException {
        mobileTickets.remove(mobileTicket);
        fileStorage.write(MOBILE_TICKETS, objectMapper.writeValueAsString(mobileTickets));
    }

    /**
     * Reloads the list through getMobileTickets, then keeps tickets whose departure date, flight
     * id and user name all match by null-safe equality. Among several matches it returns the one
     * with the greatest registration timestamp, and null when none match.
     */
    @VisibleForTesting
    public MobileTicketViewModel findIssuedDomesticMobileTicketInCache(MobileTicketViewModel mobileTicket) {
        return getMobileTickets().stream().filter(tk -> Objects.equals(tk.departureDate, mobileTicket.departureDate)
                        && Objects.equals(tk.flightId, mobileTicket.flightId)
                        && Objects.equals(tk.userName, mobileTicket.userName))
                .max(Comparator.comparing(MobileTicketViewModel::getRegistrationDateTime)).orElse(null);
    }

    /**
     * International counterpart of the lookup above: it matches only the international departure
     * date and flight id, so the passenger name plays no part.
     */
    @VisibleForTesting
    public MobileTicketViewModel findIssuedInternationalMobileTicketInCache(MobileTicketViewModel mobileTicket) {
        return getMobileTickets().stream().filter(tk -> Objects.equals(tk.internationalDepartureDate, mobileTicket.internationalDepartureDate)
                        && Objects.equals(tk.internationalFlightId, mobileTicket.internationalFlightId))
                .max(Comparator.comparing(MobileTicketViewModel::getRegistrationDateTime)).orElse(null);
    }

    /**
     * Each call creates a new extensions object bound to the given time source and context.
     */
    public MobileTicketRegistrationManagerExtensions getMobileTicketRegistrationManagerExtensions(TimeSource timeSource, Context context) {
        return new MobileTicketRegistrationManagerExtensions(timeSource, context);
    }

    /**
     * Rereads storage before returning the manager's own list, not a copy, so its elements are
     * freshly deserialized objects. References taken from an earlier call may no longer be
     * elements of it.
     */
    public List<MobileTicketViewModel> getMobileTickets() {
        loadMobileTickets();
        return mobileTickets;
    }

    /**
     * Looks up an earlier ticket for the same flight and, if one is found, carries its background
     * image over to the new ticket. A non-null result is an element of the freshly loaded list, so
     * passing it to save as oldMobileTicket removes it.
     */
    public MobileTicketViewModel prepareToSave(MobileTicketViewModel mobileTicket, boolean isDomestic) {
        MobileTicketViewModel preIssuedMobileTicket = isDomestic ?
                findIssuedDomesticMobileTicketInCache(mobileTicket) :
                findIssuedInternationalMobileTicketInCache(mobileTicket);

        if (preIssuedMobileTicket != null) {
            takeOverRegisteredImagePath(mobileTicket, preIssuedMobileTicket);
        }

        return preIssuedMobileTicket;
    }

    /**
     * Sets the image path on the first list element equal to the argument and rewrites storage,
     * without reloading first. With no match it throws an IOException without a message and writes
     * nothing.
     */
    public void replaceBackgroundImage(MobileTicketViewModel mobileTicket, String backgroundImagePath) throws IOException {
        for (MobileTicketViewModel tk :
            mobileTickets) {
            if (tk.equals(mobileTicket)) {
                tk.backgroundImagePath = backgroundImagePath;
                fileStorage.write(MOBILE_TICKETS, objectMapper.writeValueAsString(mobileTickets));
                return;
            }
        }

        throw new IOException();
    }

    /**
     * Stamps the new ticket's registration time, removes the old ticket if one is given (stamping
     * an update time as well), appends the new ticket and rewrites storage. The yyyyMMddHHmmssSSS
     * pattern gives 17 fixed-width digits from year down to millisecond, so comparing these stamps
     * as text orders them by time.
     */
    public void save(MobileTicketViewModel newMobileTicket, TimeSource timeSource, MobileTicketViewModel oldMobileTicket) throws IOException {
        DateTime now = timeSource.now();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");

        // The registration time is reset even when an existing ticket is being replaced.
        newMobileTicket.registrationDateTime  = formatter.print(now);

        if (oldMobileTicket != null) {
            mobileTickets.remove(oldMobileTicket);
            newMobileTicket.updateDateTime = formatter.print(now);
        }

        mobileTickets.add(newMobileTicket);

        fileStorage.write(MOBILE_TICKETS, objectMapper.writeValueAsString(mobileTickets));

    }

    /**
     * Copies the earlier ticket's image path only when it has one, so a null path never overwrites
     * a path already set on the new ticket.
     */
    @VisibleForTesting
    public void takeOverRegisteredImagePath(MobileTicketViewModel newMobileTicket, MobileTicketViewModel issuingMobileTicket) {
        if (issuingMobileTicket.backgroundImagePath != null) {
            newMobileTicket.backgroundImagePath = issuingMobileTicket.backgroundImagePath;
        }
    }

    /**
     * Stamps the update time, passes the ticket and both flags to the repository, then swaps the
     * new ticket into the list in place of the old one and rewrites storage. The repository call
     * comes first, so if it throws, neither the list nor the stored array changes.
     */
    public void update(MobileTicketViewModel updatingMobileTicket, MobileTicketViewModel mobileTicket, TimeSource timeSource, boolean shouldUpdateTime, boolean shouldUpdateGate) throws IOException {
        DateTime now = timeSource.now();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
        updatingMobileTicket.updateDateTime = formatter.print(now);
        mobileTicketInfoRepository.updateOrAddMobileTicketInfo(updatingMobileTicket, shouldUpdateTime, shouldUpdateGate);

        // Adding before removing puts the new ticket at the end of the list, not at the old
        // ticket's position.
        mobileTickets.add(updatingMobileTicket);
        mobileTickets.remove(mobileTicket);

        fileStorage.write(MOBILE_TICKETS, objectMapper.writeValueAsString(mobileTickets));
    }

    /**
     * Refreshes the stored tickets from the reservation's current flight data, one segment at a
     * time.
     */
    public void updateMobileTicketViewModel(Reservation reservationRecord, TimeSource timeSource, Context context) throws IOException {
        // Get mobile tickets info
        MobileTicketRegistrationManagerExtensions extensions = getMobileTicketRegistrationManagerExtensions(timeSource, context);
        // This is the manager's own list, so a replacement made for one segment is already visible
        // when the next segment is matched.
        List<MobileTicketViewModel> tickets = getMobileTickets();

        boolean isDomestic = reservationRecord.isDomestic();
        // Objects.equals treats a null isMultiplePax as false.
        boolean hasFellowPassengers = Objects.equals(reservationRecord.isMultiplePax, true);

        for (ReservationSegment segment : reservationRecord.segments) {
            // The extensions must be initialized with each segment before its past-flight and
            // update checks are asked.
            extensions.initialize(segment);

            if (extensions.isPastFlight()) continue;

            // Domestic tickets must match name, departure date, flight id and seat, while
            // international ones match only the international date and flight id. Ties go to the
            // greatest registration timestamp.
            MobileTicketViewModel matchedTicket = (isDomestic) ?
                    tickets.stream()
                            .filter(tk -> BoardingPassUtilityKt.isSameNameForDomestic(tk.userName, reservationRecord.paxFirstName, reservationRecord.paxLastName)
                            && BoardingPassUtilityKt.isSameDepartureDate(tk.departureDate, segment.departureDateTime, context)
                            && BoardingPassUtilityKt.isSameFlightIdForDomestic(tk.flightId, segment.flightId)
                            && Objects.equals(tk.seat, segment.details.seat))
                            .max(Comparator.comparing(MobileTicketViewModel::getRegistrationDateTime)).orElse(null) :
                    tickets.stream()
                            .filter(tk -> BoardingPassUtilityKt.isSameDepartureDate(tk.internationalDepartureDate, segment.departureDateTime, context)
                            && BoardingPassUtilityKt.isSameFlightIdForInternational(tk.internationalFlightId, segment.flightId))
                            .max(Comparator.comparing(MobileTicketViewModel::getRegistrationDateTime)).orElse(null);

            if (matchedTicket == null) continue;

            // Check flight status
            boolean shouldUpdateGate = extensions.shouldUpdateGate(matchedTicket, isDomestic);
            // Domestic tickets follow the departure time, international ones the boarding time.
            boolean shouldUpdateTime = (isDomestic) ? extensions.shouldUpdateDepTime(matchedTicket) : extensions.shouldUpdateBoardingTime(matchedTicket);

            // A ticket with neither change is left untouched, and nothing is written for it.
            if (!shouldUpdateTime && !shouldUpdateGate) continue;

            // Recreate mobile ticket
            MobileTicketViewModel updatingTicket;

            if (isDomestic) {
                // Fellow passengers' tickets are recreated and replaced with the same flags as the
                // matched ticket, before the matched ticket itself is replaced.
                if (hasFellowPassengers) {
                    for (MobileTicketViewModel fellowTicket: extensions.getFellowPassengerBoardingPassList(tickets)) {
                        MobileTicketViewModel updatingFellowTicket = extensions.recreateDomesticMobileTicketViewModel(fellowTicket, shouldUpdateTime, shouldUpdateGate);
                        update(updatingFellowTicket, fellowTicket, timeSource, shouldUpdateTime, shouldUpdateGate);
                    }
                }

                updatingTicket = extensions.recreateDomesticMobileTicketViewModel(matchedTicket, shouldUpdateTime, shouldUpdateGate);
            } else {
                updatingTicket = extensions.recreateInternationalMobileTicketViewModel(matchedTicket, shouldUpdateTime, shouldUpdateGate);
            }

            // The event fires once per updated segment, not once per fellow ticket.
            analytics.trackEvent(R.string.analytics_rich_boarding_pass_update_bp_flight_status);

            // Update mobile tickets info
            update(updatingTicket, matchedTicket, timeSource, shouldUpdateTime, shouldUpdateGate);
        }
    }

    /**
     * Private, so instances come only from load or the empty-cache factory; the list starts empty
     * until one of them fills or clears it.
     */
    private MobileTicketRegistrationManager(
            SessionStore fileStorage,
            MobileTicketInfoRepository mobileTicketInfoRepository,
            AnalyticsTracker analytics) {

        this.fileStorage = fileStorage;
        this.mobileTicketInfoRepository = mobileTicketInfoRepository;
        this.analytics = analytics;
    }
}
