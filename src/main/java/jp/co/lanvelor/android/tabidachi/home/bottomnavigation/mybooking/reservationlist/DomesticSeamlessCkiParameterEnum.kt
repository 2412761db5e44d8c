/*
 * Maps each seamless check-in entry to the CKI and CNFLG query text it adds, and picks one through
 * resolveParameter. CKI selects the flow, and CNFLG, present only on non-member entries, is 1 for
 * a booking found by confirmation number and 0 otherwise.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

enum class DomesticSeamlessCkiParameterEnum(val parameter: String) {
    /**
     * Adds nothing to the URL, and resolveParameter never returns it or any DETAILS or STANDBY
     * entry.
     */
    RESERVATION_DETAILS(""),

    AMC_MEMBER_CHECKIN_DETAILS("&CKI=0"),
    NON_MEMBER_CHECKIN_DETAILS("&CKI=0&CNFLG=0"),
    NON_MEMBER_CHECKIN_DETAILS_FOR_CONFIRMATION_NUMBER("&CKI=0&CNFLG=1"),

    AMC_MEMBER_STANDBY_CHECKIN_FLOW("&CKI=2"),
    NON_MEMBER_STANDBY_CHECKIN_FLOW("&CKI=2&CNFLG=0"),
    NON_MEMBER_STANDBY_CHECKIN_FLOW_FOR_CONFIRMATION_NUMBER("&CKI=2&CNFLG=1"),

    AMC_MEMBER_CHECKIN_FLOW("&CKI=1"),
    NON_MEMBER_CHECKIN_FLOW("&CKI=1&CNFLG=0"),
    NON_MEMBER_CHECKIN_FLOW_FOR_CONFIRMATION_NUMBER("&CKI=1&CNFLG=1"),

    AMC_MEMBER_SEAT_REGISTRATION_FLOW("&CKI=3"),
    NON_MEMBER_SEAT_REGISTRATION_FLOW("&CKI=3&CNFLG=0"),
    NON_MEMBER_SEAT_REGISTRATION_FLOW_FOR_CONFIRMATION_NUMBER("&CKI=3&CNFLG=1");

    companion object {
        /**
         * Only the check-in-flow (CKI=1) and seat-registration (CKI=3) entries can come out,
         * chosen by isCheckinFlow.
         */
        fun resolveParameter(
            isAmcMember: Boolean,
            reservationRepository: ReservationRepository,
            segment: ReservationSegment,
            isCheckinFlow: Boolean
        ): DomesticSeamlessCkiParameterEnum {
            // Members are decided first, so the repository is never read for them.
            if (isAmcMember) {
                return if (isCheckinFlow) {
                    AMC_MEMBER_CHECKIN_FLOW
                } else {
                    AMC_MEMBER_SEAT_REGISTRATION_FLOW
                }
            }

            // 非会員
            val fetchList = reservationRepository.fetchSearchedConfirmationNumberPnrList()
            // A non-member whose PNR locator is in the repository's list of confirmation-number
            // searches gets CNFLG=1; for example, isCheckinFlow true yields &CKI=1&CNFLG=1, and a
            // locator not in the list yields &CKI=1&CNFLG=0.
            return if (fetchList.contains(segment.parentReservation.pnrRecordLocator)) {
                // 非会員でConfirmation番号経由のアカウント
                if (isCheckinFlow) NON_MEMBER_CHECKIN_FLOW_FOR_CONFIRMATION_NUMBER else NON_MEMBER_SEAT_REGISTRATION_FLOW_FOR_CONFIRMATION_NUMBER
            } else {
                // 非会員で予約番号経由のアカウント
                if (isCheckinFlow) NON_MEMBER_CHECKIN_FLOW else NON_MEMBER_SEAT_REGISTRATION_FLOW
            }
        }
    }
}
