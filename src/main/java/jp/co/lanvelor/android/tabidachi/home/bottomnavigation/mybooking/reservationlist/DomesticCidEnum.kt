/*
 * Holds fixed query fragments, each a cid=anasmpapp_… value, that mark which screen, button or
 * sheet a link was opened from. Each constant keeps its text in parameter together with its own
 * leading separator: & to extend an existing query, ? to begin one, or none at all. Most
 * passenger-guide entries come in sets whose ids differ only by what follows passenger_guide_:
 * home_ for the home screen, my_trips_ for the reservation list, and nothing for the guide itself.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

enum class DomesticCidEnum(val parameter: String) {
    /**
     * The first three ids share the anasmpapp_home_dom_ stem and differ only in their last word.
     */
    FROM_ONLINE_CHECKIN_BUTTON("&cid=anasmpapp_home_dom_ocki"),
    FROM_BOARDING_PASS_BUTTON("&cid=anasmpapp_home_dom_issue_bp"),
    FROM_SEAT_BUTTON("&cid=anasmpapp_home_dom_seat"),
    FROM_OTHER("&cid=anasmpapp_dmsbe_booking"),

    //案内CID チェックリスト
    FROM_GUIDE_PAYMENT("&cid=anasmpapp_passenger_guide_payment"),
    FROM_GUIDE_SEAT("&cid=anasmpapp_passenger_guide_seat"),

    FROM_GUIDE_CKI("&cid=anasmpapp_passenger_guide_cki"),

    /**
     * From here through the checked-in/Q400 entry the text has no leading &, so the fragment
     * carries no separator; keep each entry's prefix as written when editing.
     */
    FROM_GUIDE_ABD("cid=anasmpapp_passenger_guide_abd"),
    FROM_GUIDE_BAGGAGE_SIZE("cid=anasmpapp_passenger_guide_baggage_size"),
    FROM_GUIDE_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_in_flight_service"),
    FROM_GUIDE_CODE_SHARE("cid=anasmpapp_passenger_guide_code_share"),
    FROM_GUIDE_CANCEL("cid=anasmpapp_passenger_guide_cancel"),
    FROM_GUIDE_CHECKED_IN_AND_Q400_AIRCRAFT("cid=anasmpapp_passenger_guide_q400"),

    FROM_GUIDE_SUPPORT_PAYMENT("&cid=anasmpapp_passenger_guide_support_payment"),
    FROM_GUIDE_SUPPORT_SEAT("&cid=anasmpapp_passenger_guide_support_seat"),
    FROM_GUIDE_SUPPORT_OCKI("&cid=anasmpapp_passenger_guide_support_ocki"),
    FROM_GUIDE_SUPPORT_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_support_in_flight_service"),
    FROM_GUIDE_SUPPORT_TRANSIT_MCT("cid=anasmpapp_passenger_guide_support_transit_mct"),
    /**
     * Only these two start with ?, the separator that opens a query string rather than extending
     * one.
     */
    FROM_GUIDE_SUPPORT_TRANSIT_AIRPORT_MAP("?cid=anasmpapp_passenger_guide_support_transit_airport_map"),
    FROM_GUIDE_SUPPORT_TRANSIT_AIRPORT_HND("?cid=anasmpapp_passenger_guide_support_transit_airport_hnd"),
    FROM_GUIDE_SUPPORT_RECEIPT("&cid=anasmpapp_passenger_guide_support_receipt"),
    FROM_GUIDE_SUPPORT_BOARDING_CERTIFICATE("&cid=anasmpapp_passenger_guide_support_boarding_certificate"),

    /**
     * The id ends in reservation_details rather than in wording taken from the constant's name.
     */
    FROM_GUIDE_VARIOUS_CHANGE("&cid=anasmpapp_passenger_guide_reservation_details"),

    /**
     * Home and reservation-list pairs: FROM_HOME_PAYMENT gives …_guide_home_payment and
     * FROM_RESERVATION_LIST_PAYMENT gives …_guide_my_trips_payment, while the card pair uses
     * home_dom_card and my_trips_dom_card outside the passenger_guide_ stem.
     */
    FROM_HOME_CARD("&cid=anasmpapp_home_dom_card"),
    FROM_RESERVATION_LIST_CARD("&cid=anasmpapp_my_trips_dom_card"),
    FROM_HOME_PAYMENT("&cid=anasmpapp_passenger_guide_home_payment"),
    FROM_RESERVATION_LIST_PAYMENT("&cid=anasmpapp_passenger_guide_my_trips_payment"),
    FROM_HOME_ABD("cid=anasmpapp_passenger_guide_home_abd"),
    FROM_RESERVATION_LIST_ABD("cid=anasmpapp_passenger_guide_my_trips_abd"),
    FROM_HOME_BAGGAGE_SIZE("cid=anasmpapp_passenger_guide_home_baggage_size"),
    FROM_RESERVATION_LIST_BAGGAGE_SIZE("cid=anasmpapp_passenger_guide_my_trips_baggage_size"),
    FROM_HOME_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_home_in_flight_service"),
    FROM_RESERVATION_LIST_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_my_trips_in_flight_service"),
    FROM_HOME_CODE_SHARE("cid=anasmpapp_passenger_guide_home_code_share"),
    FROM_RESERVATION_LIST_CODE_SHARE("cid=anasmpapp_passenger_guide_my_trips_code_share"),
    FROM_HOME_CHECKED_IN_AND_Q400_AIRCRAFT("cid=anasmpapp_passenger_guide_home_q400"),
    FROM_RESERVATION_LIST_CHECKED_IN_AND_Q400_AIRCRAFT("cid=anasmpapp_passenger_guide_my_trips_q400"),

    /**
     * From here on most sets add a guide entry with no screen part, and some add a bottom-sheet
     * entry built on the anasmpapp_bottomsheet_ stem instead.
     */
    FROM_HOME_AUTO_EXCHANGED("&cid=anasmpapp_passenger_guide_home_autoexchanged"),
    FROM_RESERVATION_LIST_AUTO_EXCHANGED("&cid=anasmpapp_passenger_guide_my_trips_autoexchanged"),
    FROM_GUIDE_AUTO_EXCHANGED("&cid=anasmpapp_passenger_guide_autoexchanged"),
    FROM_BOTTOM_SHEET_AUTO_EXCHANGED("&cid=anasmpapp_bottomsheet_auto_exchanged"),

    FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET("&cid=anasmpapp_passenger_guide_home_waitlist"),
    FROM_RESERVATION_LIST_STANDBY_SEAT_AT_THE_INTERNET("&cid=anasmpapp_passenger_guide_my_trips_waitlist"),

    FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION("&cid=anasmpapp_passenger_guide_home_waitlist_unavailable"),
    FROM_RESERVATION_LIST_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION("&cid=anasmpapp_passenger_guide_my_trips_waitlist_unavailable"),
    FROM_BOTTOM_SHEET_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION("&cid=anasmpapp_bottomsheet_standby_seat_secured"),

    FROM_HOME_STANDBY_AT_THE_AIRPORT("cid=anasmpapp_passenger_guide_home_standby_requested"),
    FROM_RESERVATION_LIST_STANDBY_AT_THE_AIRPORT("cid=anasmpapp_passenger_guide_my_trips_standby_requested"),
    FROM_GUIDE_STANDBY_AT_THE_AIRPORT("cid=anasmpapp_passenger_guide_standby_requested"),

    FROM_HOME_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION("&cid=anasmpapp_passenger_guide_home_standby_secured"),
    FROM_RESERVATION_LIST_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION("&cid=anasmpapp_passenger_guide_my_trips_standby_secured"),
    FROM_GUIDE_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION("&cid=anasmpapp_passenger_guide_standby_secured"),

    FROM_HOME_BOARDING_PASS_NOT_ISSUED("&cid=anasmpapp_passenger_guide_home_issue_bp"),
    FROM_RESERVATION_LIST_BOARDING_PASS_NOT_ISSUED("&cid=anasmpapp_passenger_guide_my_trips_issue_bp"),
    FROM_GUIDE_BOARDING_PASS_NOT_ISSUED("&cid=anasmpapp_passenger_guide_issue_bp"),

    FROM_HOME_FLIGHT_CANCELLED("&cid=anasmpapp_passenger_guide_home_cancel"),
    FROM_RESERVATION_LIST_FLIGHT_CANCELLED("&cid=anasmpapp_passenger_guide_my_trips_cancel"),
    /**
     * Same id as FROM_GUIDE_CANCEL, differing only by the leading &, so the cid text alone does
     * not single out one constant.
     */
    FROM_GUIDE_FLIGHT_CANCELLED("&cid=anasmpapp_passenger_guide_cancel"),

    FROM_HOME_ALREADY_PAYMENT("cid=anasmpapp_passenger_guide_home_ocki_guide"),
    FROM_RESERVATION_LIST_ALREADY_PAYMENT("cid=anasmpapp_passenger_guide_my_trips_ocki_guide"),
    FROM_GUIDE_ALREADY_PAYMENT("cid=anasmpapp_passenger_guide_ocki_guide"),

    /**
     * ocki is the same suffix that FROM_ONLINE_CHECKIN_BUTTON's id ends in.
     */
    FROM_HOME_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE("&cid=anasmpapp_passenger_guide_home_ocki"),
    FROM_RESERVATION_LIST_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE("&cid=anasmpapp_passenger_guide_my_trips_ocki"),
    FROM_GUIDE_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE("&cid=anasmpapp_passenger_guide_ocki"),

    FROM_HOME_LLP_OPERATION_SEAT_UNASSIGNED("cid=anasmpapp_passenger_guide_home_seat"),
    FROM_RESERVATION_LIST_LLP_OPERATION_SEAT_UNASSIGNED("cid=anasmpapp_passenger_guide_my_trips_seat"),
    FROM_GUIDE_LLP_OPERATION_SEAT_UNASSIGNED("cid=anasmpapp_passenger_guide_seat"),

    /**
     * In these constant names MY_TRIP and PASSENGER_GUIDE take the place of RESERVATION_LIST and
     * GUIDE, though the ids still follow the home_, my_trips_ and bare pattern.
     */
    FROM_HOME_RESERVATION_BAGGAGE_TAG_KIOSK("cid=anasmpapp_passenger_guide_home_abk"),
    FROM_MY_TRIP_RESERVATION_BAGGAGE_TAG_KIOSK("cid=anasmpapp_passenger_guide_my_trips_abk"),
    FROM_PASSENGER_GUIDE_RESERVATION_BAGGAGE_TAG_KIOSK("cid=anasmpapp_passenger_guide_abk"),

}
