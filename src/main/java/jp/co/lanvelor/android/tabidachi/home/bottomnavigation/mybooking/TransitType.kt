package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

/**
 * 乗り継ぎの種別
 */
internal enum class TransitType constructor() {

    /**
     * ANA → ANA
     */
    ANA_ANA,

    /**
     * ANA → 他社
     */
    ANA_OTHERCARRIER,

    /**
     * 他社 → ANA
     */
    OTHERCARRIER_ANA,

    /**
     * 他社 → 他社
     */
    OTHERCARRIER_OTHERCARRIER
}
