/*
 * Maps one-letter cabin codes to cabin classes, and each class carries the Android string resource
 * id of its label.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

import jp.co.lanvelor.android.tabidachi.R

enum class CompartmentClass(val stringId: Int) {
    ECONOMY(R.string.online_checkin_class_economy),
    PREMIUM_ECONOMY(R.string.online_checkin_class_premium_economy),
    BUSINESS(R.string.online_checkin_class_business),
    FIRST(R.string.online_checkin_class_first),
    NONE(R.string.online_checkin_class_none);

    companion object {
        fun fromCode(code: String): CompartmentClass {
            // Matching is exact and case-sensitive, so "y", "" or any other code gives NONE.
            return when (code) {
                "Y" -> ECONOMY
                "E" -> PREMIUM_ECONOMY
                "C" -> BUSINESS
                "F" -> FIRST
                else -> NONE
            }
        }
    }
}
