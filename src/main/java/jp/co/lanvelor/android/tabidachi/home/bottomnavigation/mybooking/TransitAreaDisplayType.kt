package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

/**
 * 乗り継ぎエリアの表示種別
 */
internal enum class TransitAreaDisplayType constructor() {

    /**
     * 非表示
     */
    NOT_DISPLAY,

    /**
     * 主要8空港 / タイプA
     */
    TOP_8_AIRPORTS_A,

    /**
     * 主要8空港 / タイプC
     */
    TOP_8_AIRPORTS_C,

    /**
     * 主要8空港 / タイプD
     */
    TOP_8_AIRPORTS_D,

    /**
     * 複数
     */
    MULTI
}
