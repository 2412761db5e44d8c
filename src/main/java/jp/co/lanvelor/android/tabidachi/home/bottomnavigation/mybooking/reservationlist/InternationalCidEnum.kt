/*
 * Maps each place in the app that opens an international passenger guide page to a fixed query
 * fragment carrying a cid value. The enum holds no logic: a caller picks an entry and reads
 * parameter, which is returned exactly as written. Entries are grouped by where the tap started:
 * home shortcut buttons, cards, home and reservation-list pairs per guide topic, links inside the
 * guide, and support links.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

/**
 * 国際線ガイド画面用enum
 */
enum class InternationalCidEnum(val parameter: String) {
    /**
     * Three home shortcut buttons (seat, online check-in, boarding pass); their values use the
     * anasmpapp_home_int_ prefix, unlike the passenger guide entries further down.
     */
    FROM_THREE_BUTTON_SEAT("&cid=anasmpapp_home_int_seat"),
    FROM_THREE_BUTTON_CHECK_IN("&cid=anasmpapp_home_int_ocki"),
    FROM_THREE_BUTTON_BP("&cid=anasmpapp_home_int_bp"),

    /**
     * The same card is told apart by its source screen, home or my_trips, only through the cid
     * text.
     */
    FROM_HOME_CARD("&cid=anasmpapp_home_int_card"),
    FROM_RESERVATION_LIST_CARD("&cid=anasmpapp_my_trips_int_card"),

    /**
     * From here entries come in pairs, FROM_HOME_ then FROM_RESERVATION_LIST_, for one topic; the
     * home value has _home_ and the reservation-list value has _my_trips_ at the same spot, so a
     * new topic should add both entries in that pattern.
     */
    FROM_HOME_MOST_PAYMENT("&cid=anasmpapp_int_passenger_guide_home_payment"),
    FROM_RESERVATION_LIST_MOST_PAYMENT("&cid=anasmpapp_int_passenger_guide_my_trips_payment"),
    FROM_HOME_MOST_SEAT("&cid=anasmpapp_int_passenger_guide_home_seat"),
    FROM_RESERVATION_LIST_MOST_SEAT("&cid=anasmpapp_int_passenger_guide_my_trips_seat"),
    /**
     * Some values start with cid= and others with &cid=; since parameter is handed out unchanged,
     * the leading character of each entry must be kept as it is for whatever code joins it to a
     * URL.
     */
    FROM_HOME_MOST_DUTY_FREE("cid=anasmpapp_int_passenger_guide_home_pre_order_service"),
    FROM_RESERVATION_LIST_MOST_DUTY_FREE("cid=anasmpapp_int_passenger_guide_my_trips_pre_order_service"),
    FROM_HOME_MOST_PREPAID("cid=anasmpapp_int_passenger_guide_home_pre_paid_extra_baggage"),
    FROM_RESERVATION_LIST_MOST_PREPAID("cid=anasmpapp_int_passenger_guide_my_trips_pre_paid_extra_baggage"),
    FROM_HOME_MOST_BAGGAGE_DROP("cid=anasmpapp_int_passenger_guide_home_self_baggage_drop_machines"),
    FROM_RESERVATION_LIST_MOST_BAGGAGE_DROP("cid=anasmpapp_int_passenger_guide_my_trips_self_baggage_drop_machines"),
    FROM_HOME_MOST_SERVICE_AVAILABLE("cid=anasmpapp_int_passenger_guide_home_ana_inflight_services"),
    FROM_RESERVATION_LIST_MOST_SERVICE_AVAILABLE("cid=anasmpapp_int_passenger_guide_my_trips_ana_inflight_services"),
    FROM_HOME_MOST_FLIGHT_CANCELED("&cid=anasmpapp_int_passenger_guide_home_confirm_cancel_flight_procedure"),
    FROM_RESERVATION_LIST_MOST_FLIGHT_CANCELED("&cid=anasmpapp_int_passenger_guide_my_trips_confirm_cancel_flight_procedure"),
    FROM_HOME_MOST_FIRST_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_home_first_class_pre_order_meal"),
    FROM_RESERVATION_LIST_MOST_FIRST_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_my_trips_first_class_pre_order_meal"),
    FROM_HOME_MOST_BUSINESS_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_home_business_class_pre_order_meal"),
    FROM_RESERVATION_LIST_MOST_BUSINESS_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_my_trips_business_class_pre_order_meal"),
    FROM_HOME_MOST_SPECIAL_MEAL("cid=anasmpapp_int_passenger_guide_home_special_meals"),
    FROM_RESERVATION_LIST_MOST_SPECIAL_MEAL("cid=anasmpapp_int_passenger_guide_my_trips_special_meals"),
    FROM_HOME_MOST_START_CKI("&cid=anasmpapp_int_passenger_guide_home_start_cki"),
    FROM_RESERVATION_LIST_MOST_START_CKI("&cid=anasmpapp_int_passenger_guide_my_trips_start_cki"),
    FROM_HOME_MOST_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION("&cid=anasmpapp_int_passenger_guide_home_register_related_coronavirus_immigration"),
    FROM_RESERVATION_LIST_MOST_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION("&cid=anasmpapp_int_passenger_guide_my_trips_register_related_coronavirus_immigration"),
    FROM_HOME_MOST_ISSUE_BP("&cid=anasmpapp_int_passenger_guide_home_issue_bp"),
    FROM_RESERVATION_LIST_MOST_ISSUE_BP("&cid=anasmpapp_int_passenger_guide_my_trips_issue_bp"),
    FROM_HOME_MOST_ALTERNATIVE_FLIGHTS_PROVIDED("&cid=anasmpapp_int_passenger_guide_home_alternative_flights_provided"),
    FROM_RESERVATION_LIST_MOST_ALTERNATIVE_FLIGHTS_PROVIDED("&cid=anasmpapp_int_passenger_guide_my_trips_alternative_flights_provided"),
    FROM_HOME_MOST_OTHER_CARRIER("cid=anasmpapp_int_passenger_guide_home_other_carrier"),
    FROM_RESERVATION_LIST_MOST_OTHER_CARRIER("cid=anasmpapp_int_passenger_guide_my_trips_other_carrier"),


    /**
     * Links opened inside the international guide carry no home or my_trips segment in their cid,
     * so these values do not record which screen the guide came from.
     */
    FROM_INT_GUIDE_MOST_PAYMENT("&cid=anasmpapp_int_passenger_guide_payment"),
    FROM_INT_GUIDE_MOST_SEAT("&cid=anasmpapp_int_passenger_guide_seat"),
    FROM_INT_GUIDE_MOST_DUTY_FREE("cid=anasmpapp_int_passenger_guide_pre_order_service"),
    FROM_INT_GUIDE_MOST_PREPAID("cid=anasmpapp_int_passenger_guide_pre_paid_extra_baggage"),
    FROM_INT_GUIDE_MOST_BAGGAGE_DROP("cid=anasmpapp_int_passenger_guide_self_baggage_drop_machines"),
    FROM_INT_GUIDE_MOST_SERVICE_AVAILABLE("cid=anasmpapp_int_passenger_guide_ana_inflight_services"),
    FROM_INT_GUIDE_MOST_FLIGHT_CANCELED("&cid=anasmpapp_int_passenger_guide_confirm_cancel_flight_procedure"),
    FROM_INT_GUIDE_MOST_FIRST_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_first_class_pre_order_meal"),
    FROM_INT_GUIDE_MOST_BUSINESS_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_business_class_pre_order_meal"),
    FROM_INT_GUIDE_MOST_SPECIAL_MEAL("cid=anasmpapp_int_passenger_guide_special_meals"),
    FROM_INT_GUIDE_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION("&cid=anasmpapp_int_passenger_guide_register_related_coronavirus_immigration"),
    FROM_INT_GUIDE_ALTERNATIVE_FLIGHTS_PROVIDED("&cid=anasmpapp_int_passenger_guide_alternative_flights_provided"),
    FROM_INT_GUIDE_MOST_START_CKI("&cid=anasmpapp_int_passenger_guide_start_cki"),
    /**
     * The entry name ends in BP while its value ends in issue_bp, matching the
     * FROM_HOME_MOST_ISSUE_BP family rather than FROM_THREE_BUTTON_BP.
     */
    FROM_INT_GUIDE_MOST_BP("&cid=anasmpapp_int_passenger_guide_issue_bp"),
    FROM_INT_GUIDE_MOST_OTHER_CARRIER("cid=anasmpapp_int_passenger_guide_other_carrier"),
    /**
     * The entry name and its cid text, reservation_details, share no word, so look up by value
     * when tracing a cid back to its entry.
     */
    FROM_INT_GUIDE_VARIOUS_CHANGE("&cid=anasmpapp_int_passenger_guide_reservation_details"),

    /**
     * Support-area links inside the guide; every value in this group shares the _support_ segment.
     */
    FROM_INT_GUIDE_SUPPORT_PAYMENT("&cid=anasmpapp_int_passenger_guide_support_payment"),
    FROM_INT_GUIDE_SUPPORT_SEAT("&cid=anasmpapp_int_passenger_guide_support_seat"),
    /**
     * Departure and arrival airport guides are separate entries, each with its own cid, so both
     * must be handled when one changes.
     */
    FROM_INT_GUIDE_SUPPORT_AIRPORT_GUIDE_DEPARTURE("cid=anasmpapp_int_passenger_guide_support_departure_airport_guide"),
    FROM_INT_GUIDE_SUPPORT_AIRPORT_GUIDE_ARRIVAL("cid=anasmpapp_int_passenger_guide_support_arrival_airport_guide"),
    FROM_INT_GUIDE_SUPPORT_FLIGHT_CONNECTION_ANCHOR("cid=anasmpapp_int_passenger_guide_support_flight_connection"),
    FROM_INT_GUIDE_SUPPORT_CHECK_IN("&cid=anasmpapp_int_passenger_guide_support_ocki"),
}
