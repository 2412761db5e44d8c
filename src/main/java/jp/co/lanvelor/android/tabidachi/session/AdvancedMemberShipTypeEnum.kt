/*
 * Maps a one-letter membership status code to the name, icon and link string resources shown for
 * that tier.
 */
package jp.co.lanvelor.android.tabidachi.session

import jp.co.lanvelor.android.tabidachi.R

/**
 * Each constant holds resource ids, not text, so callers must resolve them through a Context;
 * statusWebViewUrl is a string resource id, not a URL.
 */
enum class AdvancedMemberShipTypeEnum(
    val statusNameResourceId: Int,
    val statusImageResourceId: Int,
    val statusWebViewUrl: Int
) {
    BRONZE(
        R.string.ffp_bronze,
        R.drawable.icon_ffp_bronze,
        R.string.WEBVIEW_AMC_STATUS_DIALOG_BRONZE_PRIVILEGE_LINK
    ),
    PLATINUM(
        R.string.ffp_platinum,
        R.drawable.icon_ffp_platinum,
        R.string.WEBVIEW_AMC_STATUS_DIALOG_PLATINUM_PRIVILEGE_LINK
    ),
    DIAMOND(
        R.string.ffp_diamond,
        R.drawable.icon_ffp_diamond,
        R.string.WEBVIEW_AMC_STATUS_DIALOG_DIAMOND_PRIVILEGE_LINK
    );

    companion object {
        /**
         * The match is exact and case-sensitive, so "b", an empty string or any other value
         * returns null.
         */
        fun fromCode(statusString: String): AdvancedMemberShipTypeEnum? {
            return when (statusString) {
                "B" -> BRONZE
                "P" -> PLATINUM
                "D" -> DIAMOND
                else -> null
            }
        }
    }
}
