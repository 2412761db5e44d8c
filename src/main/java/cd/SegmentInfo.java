/*
 * Declares read-only accessors for one flight segment card: domestic flags, flight status, gates,
 * terminal and departure airport code, seat and whether it is assigned, the check-in, seat and
 * boarding-pass patterns, menu type, card status and several display flags. The interface holds no
 * state; each implementation derives these from its own data.
 */
package cd;

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticBoardingPassPattern;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticCheckinPattern;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticSeatPattern;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.SegmentCardStatus;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum;
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo;
import jp.co.lanvelor.android.tabidachi.reservations.Status;

/**
 * A segment card's state as the card views read it, whichever reservation system the segment
 * came from (AlteaSegmentViewModel is one).
 */
public interface SegmentInfo {
    boolean isDomestic();
    Status getFlightStatus();
    String getSecurityGate();
    DomesticCheckinPattern getCheckinPattern();
    String getDepartureGate();
    boolean isSeatAssigned();
    String getSeat();
    ReservationCardMenuTypeEnum getCardMenuType();
    DomesticSeatPattern getSeatPattern();
    DomesticBoardingPassPattern getBoardingPassPattern();
    boolean isHLSegmentStatus();
    boolean isJapanDomesticFlight();
    String getDepartureIATACode();
    String getDepartureTerminal();
    BoardingPatternInfo getBoardingPatternInfo();
    boolean getShouldShowAsterisk();
    SegmentCardStatus getSegmentCardStatus();
    /**
     * Both times come back as strings, so any formatting is already done by the implementation.
     */
    String getLastUpdatedTime();
    String getRemainingSecurityCheckTime();
    boolean getShouldDisplaySecurityGateWaitingTimeButton();
    boolean getShouldDisplaySelfReacc();
}
