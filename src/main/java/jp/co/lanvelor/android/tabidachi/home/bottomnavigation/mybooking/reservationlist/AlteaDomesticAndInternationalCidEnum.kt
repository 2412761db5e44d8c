/*
 * Holds fixed `cid` query fragments in `parameter`, one per screen or button that opens a guide or
 * booking page. The constants are grouped as domestic home/reservation-list pairs, the domestic
 * guide screen, domestic card and seat buttons, the baggage-tag kiosk trio, international buttons
 * and cards, international home/list pairs, the international guide screen, and flight-status
 * airport guides. The enum has no methods. A caller picks a constant and reads its string, so each
 * entry point needs its own constant.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

/**
 *  cid列挙クラス（国内/国際案内画面用）
 */
enum class AlteaDomesticAndInternationalCidEnum(val parameter: String) {
    // 国内
    /* 各種変更 */
    FROM_GUIDE_VARIOUS_CHANGE("&cid=anasmpapp_passenger_guide_reservation_details"),
    /* 支払い */
    FROM_HOME_PAYMENT("&cid=anasmpapp_passenger_guide_home_payment"),
    /**
     * Each home and reservation-list pair differs only in the middle token, `_home_` versus
     * `_my_trips_`; for example payment gives `..._guide_home_payment` and
     * `..._guide_my_trips_payment`. Rename both together.
     */
    FROM_RESERVATION_LIST_PAYMENT("&cid=anasmpapp_passenger_guide_my_trips_payment"),
    /* LLP運航 座席未指定 */
    FROM_HOME_LLP_OPERATION_SEAT_UNASSIGNED("&cid=anasmpapp_passenger_guide_home_seat"),
    /**
     * Within every pair in this enum, both constants use the same prefix, `&cid=` or bare `cid=`.
     * The prefix does vary from group to group.
     */
    FROM_RESERVATION_LIST_LLP_OPERATION_SEAT_UNASSIGNED("&cid=anasmpapp_passenger_guide_my_trips_seat"),
    /* 支払い済み */
    FROM_HOME_ALREADY_PAYMENT("cid=anasmpapp_passenger_guide_home_ocki_guide"),
    /**
     * These values start with bare `cid=` rather than `&cid=`. Appending `parameter` straight onto
     * the same URL therefore joins differently here than for the `&` pairs above.
     */
    FROM_RESERVATION_LIST_ALREADY_PAYMENT("cid=anasmpapp_passenger_guide_my_trips_ocki_guide"),
    /* 未チェックイン（出発24時間前〜20分前） */
    FROM_HOME_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE("&cid=anasmpapp_passenger_guide_home_ocki"),
    /**
     * The time window in the comment is not checked here; choosing this constant is left entirely
     * to the caller.
     */
    FROM_RESERVATION_LIST_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE("&cid=anasmpapp_passenger_guide_my_trips_ocki"),
    /* ABD */
    FROM_HOME_ABD("cid=anasmpapp_passenger_guide_home_abd"),
    /**
     * The ABD pair uses bare `cid=`.
     */
    FROM_RESERVATION_LIST_ABD("cid=anasmpapp_passenger_guide_my_trips_abd"),
    /* 手荷物機内持ち込みサイズ */
    FROM_HOME_BAGGAGE_SIZE("cid=anasmpapp_passenger_guide_home_baggage_size"),
    /**
     * The baggage-size pair uses bare `cid=`, like the ABD pair.
     */
    FROM_RESERVATION_LIST_BAGGAGE_SIZE("cid=anasmpapp_passenger_guide_my_trips_baggage_size"),
    /* 機内サービス */
    FROM_HOME_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_home_in_flight_service"),
    /**
     * The in-flight service pair also uses bare `cid=`.
     */
    FROM_RESERVATION_LIST_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_my_trips_in_flight_service"),
    /* コードシェア便 */
    FROM_HOME_CODE_SHARE("cid=anasmpapp_passenger_guide_home_code_share"),
    /**
     * The code-share pair also uses bare `cid=`.
     */
    FROM_RESERVATION_LIST_CODE_SHARE("cid=anasmpapp_passenger_guide_my_trips_code_share"),
    /* 非運航便 */
    FROM_HOME_FLIGHT_CANCELLED("&cid=anasmpapp_passenger_guide_home_cancel"),
    /**
     * Spelled CANCELLED here; the international constants below use CANCELED, so search for both
     * spellings.
     */
    FROM_RESERVATION_LIST_FLIGHT_CANCELLED("&cid=anasmpapp_passenger_guide_my_trips_cancel"),
    /* チェックイン済み かつ Q400機材 */
    FROM_HOME_CHECKED_IN_AND_Q400_AIRCRAFT("cid=anasmpapp_passenger_guide_home_q400"),
    /**
     * The Q400 pair uses bare `cid=`, while its neighbours use `&`.
     */
    FROM_RESERVATION_LIST_CHECKED_IN_AND_Q400_AIRCRAFT("cid=anasmpapp_passenger_guide_my_trips_q400"),
    /* インターネットでの空席待ち */
    FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET("&cid=anasmpapp_passenger_guide_home_waitlist"),
    /**
     * The waitlist pair uses `&`.
     */
    FROM_RESERVATION_LIST_STANDBY_SEAT_AT_THE_INTERNET("&cid=anasmpapp_passenger_guide_my_trips_waitlist"),
    /* インターネットでの空席待ち 割り当てなし */
    FROM_HOME_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION("&cid=anasmpapp_passenger_guide_home_waitlist_unavailable"),
    /**
     * The unallocated waitlist appends `_unavailable` to the waitlist token, so the two values
     * share a common beginning.
     */
    FROM_RESERVATION_LIST_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION("&cid=anasmpapp_passenger_guide_my_trips_waitlist_unavailable"),
    /* 空港待機 */
    FROM_HOME_STANDBY_AT_THE_AIRPORT("cid=anasmpapp_passenger_guide_home_standby_requested"),
    /**
     * The airport-standby request uses bare `cid=`, but the seat-secured pair below uses `&`.
     */
    FROM_RESERVATION_LIST_STANDBY_AT_THE_AIRPORT("cid=anasmpapp_passenger_guide_my_trips_standby_requested"),
    /* 空港待機席確保 */
    FROM_HOME_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION("&cid=anasmpapp_passenger_guide_home_standby_secured"),
    /**
     * Standby pairs end in `standby_requested` or `standby_secured`, with the rest of the text the
     * same.
     */
    FROM_RESERVATION_LIST_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION("&cid=anasmpapp_passenger_guide_my_trips_standby_secured"),
    /* 自動振替 */
    FROM_HOME_AUTO_EXCHANGED("&cid=anasmpapp_passenger_guide_home_autoexchanged"),
    /**
     * The auto-exchange pair uses `&`.
     */
    FROM_RESERVATION_LIST_AUTO_EXCHANGED("&cid=anasmpapp_passenger_guide_my_trips_autoexchanged"),
    /* 搭乗券未発行 */
    FROM_HOME_BOARDING_PASS_NOT_ISSUED("&cid=anasmpapp_passenger_guide_home_issue_bp"),
    /**
     * This is the last domestic pair. The guide-screen constants that follow drop both `_home_`
     * and `_my_trips_`.
     */
    FROM_RESERVATION_LIST_BOARDING_PASS_NOT_ISSUED("&cid=anasmpapp_passenger_guide_my_trips_issue_bp"),

    // 予約案内画面
    /* 支払い */
    FROM_GUIDE_PAYMENT("&cid=anasmpapp_passenger_guide_payment"),
    /* LLP運航 座席未指定 */
    FROM_GUIDE_LLP_OPERATION_SEAT_UNASSIGNED("&cid=anasmpapp_passenger_guide_seat"),
    /* 支払い済み */
    FROM_GUIDE_ALREADY_PAYMENT("cid=anasmpapp_passenger_guide_ocki_guide"),
    /* 未チェックイン（出発24時間前〜20分前） */
    FROM_GUIDE_UNCHECKED_IN_AND_24_HOURS_TO_20_MINUTES_BEFORE("&cid=anasmpapp_passenger_guide_ocki"),
    /* ABD */
    FROM_GUIDE_ABD("cid=anasmpapp_passenger_guide_abd"),
    /* 手荷物機内持ち込みサイズ */
    FROM_GUIDE_BAGGAGE_SIZE("cid=anasmpapp_passenger_guide_baggage_size"),
    /* 機内サービス */
    FROM_GUIDE_IN_FLIGHT_SERVICE("cid=anasmpapp_passenger_guide_in_flight_service"),
    /* コードシェア便を案内 */
    FROM_GUIDE_CODE_SHARE("cid=anasmpapp_passenger_guide_code_share"),
    /* 非運航便 */
    FROM_GUIDE_FLIGHT_CANCELLED("&cid=anasmpapp_passenger_guide_cancel"),
    /* 「ANA Q400 機材を案内」*/
    FROM_GUIDE_CHECKED_IN_AND_Q400_AIRCRAFT("cid=anasmpapp_passenger_guide_q400"),
    /* 空港待機を案内 */
    FROM_GUIDE_STANDBY_AT_THE_AIRPORT("cid=anasmpapp_passenger_guide_standby_requested"),
    /* 空港待機席確保 */
    FROM_GUIDE_STANDBY_AT_THE_AIRPORT_SEAT_ALLOCATION("&cid=anasmpapp_passenger_guide_standby_secured"),
    /* 自動振替 */
    FROM_GUIDE_AUTO_EXCHANGED("&cid=anasmpapp_passenger_guide_autoexchanged"),
    /* 搭乗券未発行 */
    FROM_GUIDE_BOARDING_PASS_NOT_ISSUED("&cid=anasmpapp_passenger_guide_issue_bp"),
    /* サポート：搭乗証明 */
    FROM_GUIDE_SUPPORT_BOARDING_CERTIFICATE("&cid=anasmpapp_passenger_guide_support_boarding_certificate"),
    /* サポート：支払い */
    FROM_GUIDE_SUPPORT_PAYMENT("&cid=anasmpapp_passenger_guide_support_payment"),
    /* サポート：座席変更 */
    FROM_GUIDE_SUPPORT_SEAT("&cid=anasmpapp_passenger_guide_support_seat"),
    /* サポート：チェックイン */
    FROM_GUIDE_SUPPORT_OCKI("&cid=anasmpapp_passenger_guide_support_ocki"),

    /* TOPの国内:予約一覧 */
    /* 予約カードをタップ */
    FROM_HOME_CARD_DOM("&cid=anasmpapp_home_dom_card"),
    /**
     * Card taps use `_dom_card` without `passenger_guide`, unlike the guide entries.
     */
    FROM_RESERVATION_LIST_CARD_DOM("&cid=anasmpapp_my_trips_dom_card"),
    /* 座席指定 */
    FROM_SEAT_BUTTON("&cid=anasmpapp_home_dom_seat"),
    /**
     * This has the same text as FROM_GUIDE_LLP_OPERATION_SEAT_UNASSIGNED. A lookup by `parameter`
     * can't tell the two apart. A scan of `values()` finds the LLP constant first, because it is
     * declared earlier.
     */
    FROM_GUIDE_SEAT("&cid=anasmpapp_passenger_guide_seat"),

    /* 受託手荷物のタグ発行 予約 */
    FROM_HOME_RESERVATION_BAGGAGE_TAG_KIOSK("cid=anasmpapp_passenger_guide_home_abk"),
    /**
     * The name says MY_TRIP rather than RESERVATION_LIST, but the text follows the same
     * `_my_trips_` pattern.
     */
    FROM_MY_TRIP_RESERVATION_BAGGAGE_TAG_KIOSK("cid=anasmpapp_passenger_guide_my_trips_abk"),
    /**
     * This is the guide-screen member of the kiosk trio; all three use bare `cid=`.
     */
    FROM_PASSENGER_GUIDE_RESERVATION_BAGGAGE_TAG_KIOSK("cid=anasmpapp_passenger_guide_abk"),

    // 国際
    /* 3ボタン */
    /* .座席指定をタップ */
    FROM_THREE_BUTTON_SEAT("&cid=anasmpapp_home_int_seat"),
    /* .チェックインをタップ */
    FROM_THREE_BUTTON_CHECK_IN("&cid=anasmpapp_home_int_ocki"),
    /* .Web搭乗券をタップ */
    FROM_THREE_BUTTON_BP("&cid=anasmpapp_home_int_bp"),

    /* .TOPの国際予約一覧         .予約カードをタップ */
    FROM_HOME_CARD("&cid=anasmpapp_home_int_card"),
    /**
     * Here `int` comes after the origin token (`_my_trips_int_card`). In the pairs below, `_int_`
     * comes right after `anasmpapp`.
     */
    FROM_RESERVATION_LIST_CARD("&cid=anasmpapp_my_trips_int_card"),

    /* TOP・予約一覧 */
    /* 支払い */
    FROM_HOME_MOST_PAYMENT("&cid=anasmpapp_int_passenger_guide_home_payment"),
    /**
     * International values read `anasmpapp_int_passenger_guide_`, then `home_` or `my_trips_`,
     * then the topic. For example: `anasmpapp_int_passenger_guide_my_trips_payment`.
     */
    FROM_RESERVATION_LIST_MOST_PAYMENT("&cid=anasmpapp_int_passenger_guide_my_trips_payment"),
    /* 座席指定 */
    FROM_HOME_MOST_SEAT("&cid=anasmpapp_int_passenger_guide_home_seat"),
    /**
     * The text differs from the domestic seat pair only by `_int_`, so swapping a domestic
     * constant for an international one changes only that token.
     */
    FROM_RESERVATION_LIST_MOST_SEAT("&cid=anasmpapp_int_passenger_guide_my_trips_seat"),
    /* 免税品サービス */
    FROM_HOME_MOST_DUTY_FREE("cid=anasmpapp_int_passenger_guide_home_pre_order_service"),
    /**
     * The name says DUTY_FREE but the text says `pre_order_service`, so search by the text.
     */
    FROM_RESERVATION_LIST_MOST_DUTY_FREE("cid=anasmpapp_int_passenger_guide_my_trips_pre_order_service"),
    /* 追加手荷物の事前購入サービス */
    FROM_HOME_MOST_PREPAID("cid=anasmpapp_int_passenger_guide_home_pre_paid_extra_baggage"),
    /**
     * The name says PREPAID, while the text reads `pre_paid_extra_baggage`.
     */
    FROM_RESERVATION_LIST_MOST_PREPAID("cid=anasmpapp_int_passenger_guide_my_trips_pre_paid_extra_baggage"),
    /* セルフバゲッジドロップ機 */
    FROM_HOME_MOST_BAGGAGE_DROP("cid=anasmpapp_int_passenger_guide_home_self_baggage_drop_machines"),
    /**
     * The text reads `self_baggage_drop_machines`; the pair uses bare `cid=`.
     */
    FROM_RESERVATION_LIST_MOST_BAGGAGE_DROP("cid=anasmpapp_int_passenger_guide_my_trips_self_baggage_drop_machines"),
    /*  機内サービス */
    FROM_HOME_MOST_SERVICE_AVAILABLE("cid=anasmpapp_int_passenger_guide_home_ana_inflight_services"),
    /**
     * The name says SERVICE_AVAILABLE, while the text reads `ana_inflight_services`.
     */
    FROM_RESERVATION_LIST_MOST_SERVICE_AVAILABLE("cid=anasmpapp_int_passenger_guide_my_trips_ana_inflight_services"),
    /* 欠航時の手続き */
    FROM_HOME_MOST_FLIGHT_CANCELED("&cid=anasmpapp_int_passenger_guide_home_confirm_cancel_flight_procedure"),
    /**
     * The flight-cancellation pair uses `&`, matching the domestic cancellation pair.
     */
    FROM_RESERVATION_LIST_MOST_FLIGHT_CANCELED("&cid=anasmpapp_int_passenger_guide_my_trips_confirm_cancel_flight_procedure"),
    /* ファーストクラス 機内食事前予約の案内 */
    FROM_HOME_MOST_FIRST_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_home_first_class_pre_order_meal"),
    /**
     * The first-class meal pair uses bare `cid=`.
     */
    FROM_RESERVATION_LIST_MOST_FIRST_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_my_trips_first_class_pre_order_meal"),
    /* ビジネスクラス 機内食事前予約の案内 */
    FROM_HOME_MOST_BUSINESS_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_home_business_class_pre_order_meal"),
    /**
     * This differs from the first-class pair only by `business` in the name and text.
     */
    FROM_RESERVATION_LIST_MOST_BUSINESS_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_my_trips_business_class_pre_order_meal"),
    /* 特別機食  */
    FROM_HOME_MOST_SPECIAL_MEAL("cid=anasmpapp_int_passenger_guide_home_special_meals"),
    /**
     * The special-meal pair uses bare `cid=`.
     */
    FROM_RESERVATION_LIST_MOST_SPECIAL_MEAL("cid=anasmpapp_int_passenger_guide_my_trips_special_meals"),
    /* チェックイン開始 */
    FROM_HOME_MOST_START_CKI("&cid=anasmpapp_int_passenger_guide_home_start_cki"),
    /**
     * The check-in start pair uses `&`.
     */
    FROM_RESERVATION_LIST_MOST_START_CKI("&cid=anasmpapp_int_passenger_guide_my_trips_start_cki"),
    /* コロナウイルスとの関わりを登録 */
    FROM_HOME_MOST_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION("&cid=anasmpapp_int_passenger_guide_home_register_related_coronavirus_immigration"),
    /**
     * These are the longest values in the enum, and they use `&`.
     */
    FROM_RESERVATION_LIST_MOST_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION("&cid=anasmpapp_int_passenger_guide_my_trips_register_related_coronavirus_immigration"),
    /* 搭乗券再発行 */
    FROM_HOME_MOST_ISSUE_BP("&cid=anasmpapp_int_passenger_guide_home_issue_bp"),
    /**
     * The text differs from FROM_HOME_BOARDING_PASS_NOT_ISSUED only by the `_int_` token.
     */
    FROM_RESERVATION_LIST_MOST_ISSUE_BP("&cid=anasmpapp_int_passenger_guide_my_trips_issue_bp"),
    /* 代替便の手配 */
    FROM_HOME_MOST_ALTERNATIVE_FLIGHTS_PROVIDED("&cid=anasmpapp_int_passenger_guide_home_alternative_flights_provided"),
    /**
     * The alternative-flights pair uses `&`.
     */
    FROM_RESERVATION_LIST_MOST_ALTERNATIVE_FLIGHTS_PROVIDED("&cid=anasmpapp_int_passenger_guide_my_trips_alternative_flights_provided"),
    /* 他社運送 */
    FROM_HOME_MOST_OTHER_CARRIER("cid=anasmpapp_int_passenger_guide_home_other_carrier"),
    /**
     * This is the last international pair. The guide-screen group after it drops the `home_` and
     * `my_trips_` tokens.
     */
    FROM_RESERVATION_LIST_MOST_OTHER_CARRIER("cid=anasmpapp_int_passenger_guide_my_trips_other_carrier"),

    /* 国際予約案内画面 */
    /* 支払い */
    FROM_INT_GUIDE_MOST_PAYMENT("&cid=anasmpapp_int_passenger_guide_payment"),
    /* 座席指定 */
    FROM_INT_GUIDE_MOST_SEAT("&cid=anasmpapp_int_passenger_guide_seat"),
    /* 免税品サービス */
    FROM_INT_GUIDE_MOST_DUTY_FREE("cid=anasmpapp_int_passenger_guide_pre_order_service"),
    /* 追加手荷物の事前購入サービス */
    FROM_INT_GUIDE_MOST_PREPAID("cid=anasmpapp_int_passenger_guide_pre_paid_extra_baggage"),
    /* セルフバゲッジドロップ機 */
    FROM_INT_GUIDE_MOST_BAGGAGE_DROP("cid=anasmpapp_int_passenger_guide_self_baggage_drop_machines"),
    /*  機内サービス */
    FROM_INT_GUIDE_MOST_SERVICE_AVAILABLE("cid=anasmpapp_int_passenger_guide_ana_inflight_services"),
    /* 欠航時の手続き */
    FROM_INT_GUIDE_MOST_FLIGHT_CANCELED("&cid=anasmpapp_int_passenger_guide_confirm_cancel_flight_procedure"),
    /* ファーストクラス 機内食事前予約の案内 */
    FROM_INT_GUIDE_MOST_FIRST_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_first_class_pre_order_meal"),
    /* ビジネスクラス 機内食事前予約の案内 */
    FROM_INT_GUIDE_MOST_BUSINESS_CLASS_MEAL_SERVICE("cid=anasmpapp_int_passenger_guide_business_class_pre_order_meal"),
    /* 特別機食  */
    FROM_INT_GUIDE_MOST_SPECIAL_MEAL("cid=anasmpapp_int_passenger_guide_special_meals"),
    /* コロナウイルスとの関わりを登録 */
    FROM_INT_GUIDE_REGISTER_RELATED_CORONAVIRUS_IMMIGRATION("&cid=anasmpapp_int_passenger_guide_register_related_coronavirus_immigration"),
    /* 代替便の手配 */
    FROM_INT_GUIDE_ALTERNATIVE_FLIGHTS_PROVIDED("&cid=anasmpapp_int_passenger_guide_alternative_flights_provided"),
    /* チェックイン開始 */
    FROM_INT_GUIDE_MOST_START_CKI("&cid=anasmpapp_int_passenger_guide_start_cki"),
    /* 搭乗券再発行 */
    FROM_INT_GUIDE_MOST_BP("&cid=anasmpapp_int_passenger_guide_issue_bp"),
    /* 他社運送 */
    FROM_INT_GUIDE_MOST_OTHER_CARRIER("cid=anasmpapp_int_passenger_guide_other_carrier"),
    /* 各種変更 */
    FROM_INT_GUIDE_VARIOUS_CHANGE("&cid=anasmpapp_int_passenger_guide_reservation_details"),
    /* サポート：支払い */
    FROM_INT_GUIDE_SUPPORT_PAYMENT("&cid=anasmpapp_int_passenger_guide_support_payment"),
    /* サポート：座席指定 */
    FROM_INT_GUIDE_SUPPORT_SEAT("&cid=anasmpapp_int_passenger_guide_support_seat"),
    /* サポート：空港案内 */
    FROM_INT_GUIDE_SUPPORT_AIRPORT_GUIDE_DEPARTURE("cid=anasmpapp_int_passenger_guide_support_departure_airport_guide"),
    /**
     * Departure and arrival are separate constants whose text differs only by `departure` versus
     * `arrival`.
     */
    FROM_INT_GUIDE_SUPPORT_AIRPORT_GUIDE_ARRIVAL("cid=anasmpapp_int_passenger_guide_support_arrival_airport_guide"),
    /* サポート：乗り継ぎ */
    FROM_INT_GUIDE_SUPPORT_FLIGHT_CONNECTION_ANCHOR("cid=anasmpapp_int_passenger_guide_support_flight_connection"),
    /* サポート：チェックイン */
    FROM_INT_GUIDE_SUPPORT_CHECK_IN("&cid=anasmpapp_int_passenger_guide_support_ocki"),
    /* 空港案内 */
    FROM_INT_FLIGHT_STATUS_AIRPORT_GUIDE_DEPARTURE("cid=anasmpapp_int_flight_status_details_airport_guide_departure"),
    /**
     * This last constant has no trailing comma, so adding another entry needs one here. Adding
     * functions or properties to the enum also needs a semicolon after the final entry.
     */
    FROM_INT_FLIGHT_STATUS_AIRPORT_GUIDE_ARRIVAL("cid=anasmpapp_int_flight_status_details_airport_guide_arrival")
}
