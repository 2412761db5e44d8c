/*
 * Defines the recommended travel areas shown on the booking top screen. Each entry pairs a
 * display-name string resource with the code string used in requests. The first ten entries are
 * domestic and the last eight are overseas. The companion object turns a request code back into an
 * entry and tells whether an entry is domestic.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.annotation.StringRes
import jp.co.lanvelor.android.tabidachi.R

/**
 * おすすめエリアEnum
 */
enum class TopRecommendAreaEnum(
    @StringRes
    override val displayNameResourceId: Int,
    val requestParameter: String
) : DisplayNamed {
    // 国内
    HOKKAIDO(R.string.recommend_area_hokkaido, "A001"),
    TOUHOKU(R.string.recommend_area_touhoku, "A002"),
    KANTOU(R.string.recommend_area_kantou, "A003"),
    HOKURIKU(R.string.recommend_area_hokuriku, "A004"),
    TOUKAI(R.string.recommend_area_toukai, "A005"),
    KANSAI(R.string.recommend_area_kansai, "A006"),
    CHUGOKU(R.string.recommend_area_chugoku, "A007"),
    SIKOKU(R.string.recommend_area_sikoku, "A008"),
    KYUSYU(R.string.recommend_area_kyusyu, "A009"),
    OKINAWA(R.string.recommend_area_okinawa, "A010"),

    // 海外
    EU(R.string.recommend_area_eu, "A011"),
    HAWAII(R.string.recommend_area_hawaii, "A012"),
    AFRICA(R.string.recommend_area_africa, "A013"),
    ASIA(R.string.recommend_area_asia, "A014"),
    OSEANIA(R.string.recommend_area_oseania, "A015"),
    HOKUBEI(R.string.recommend_area_hokubei, "A016"),
    CHUNANBEI(R.string.recommend_area_chunanbei, "A017"),
    CHUKINTOU(R.string.recommend_area_chukintou, "A018");

    companion object {
        /**
         * Compares the input with each entry's code in this fixed order and returns the first
         * match, so "A003" gives KANTOU. Any code not listed, such as "A099", falls back to
         * HOKKAIDO. A new entry needs its own branch here, or its code will also resolve to
         * HOKKAIDO.
         */
        fun fromRequestParameter(requestParameter: String): TopRecommendAreaEnum {
            return when(requestParameter) {
                HOKKAIDO.requestParameter -> HOKKAIDO
                TOUHOKU.requestParameter -> TOUHOKU
                KANTOU.requestParameter -> KANTOU
                HOKURIKU.requestParameter -> HOKURIKU
                TOUKAI.requestParameter -> TOUKAI
                KANSAI.requestParameter -> KANSAI
                CHUGOKU.requestParameter -> CHUGOKU
                SIKOKU.requestParameter -> SIKOKU
                KYUSYU.requestParameter -> KYUSYU
                OKINAWA.requestParameter -> OKINAWA
                EU.requestParameter -> EU
                HAWAII.requestParameter -> HAWAII
                AFRICA.requestParameter -> AFRICA
                ASIA.requestParameter -> ASIA
                OSEANIA.requestParameter -> OSEANIA
                HOKUBEI.requestParameter -> HOKUBEI
                CHUNANBEI.requestParameter -> CHUNANBEI
                CHUKINTOU.requestParameter -> CHUKINTOU
                else -> HOKKAIDO
            }
        }

        /**
         * 有効なエリアが日本であるかを判定します。
         *
         * @param recommendArea オススメエリア
         * @return 日本の場合true、それ以外false
         */
        @JvmStatic
        fun isJapanEnum(recommendArea: TopRecommendAreaEnum): Boolean {
            // The list is rebuilt on every call, and it is the only place that marks an entry as
            // domestic, so a new domestic area must be added here.
            val japanList: List<TopRecommendAreaEnum> = listOf(
                HOKKAIDO, TOUHOKU, KANTOU, HOKURIKU,
                TOUKAI, KANSAI, CHUGOKU, SIKOKU,
                KYUSYU, OKINAWA
            )
            // Uses enum equality, so OKINAWA returns true and HAWAII returns false.
            return japanList.contains(recommendArea)
        }
    }
}
