/*
 * Maps each way of showing the ANA lounge reservation button to the resources its button and
 * bottom sheet read: link, title, button text, sheet text, analytics keys, an enabled flag and a
 * visibility value. Every field except isEnabled is an Int: isVisible holds an android.view.View
 * visibility constant, not a Boolean, and the others are string resource IDs. Four entries show
 * the button, split by suite lounge or lounge and by enabled or disabled. The fifth hides the
 * button.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.view.View

import jp.co.lanvelor.android.tabidachi.R

/**
 * 現地のANAラウンジに予約する方法は、【ANA SUITE LOUNGE】への府遺品とBottomSheetでの表示内容の
 * パターン分けに利用します
 */
enum class AnaLoungePattern(
        val url: Int,
        val title: Int,
        val buttonText: Int,
        val bottomSheetText: Int,
        val isEnabled: Boolean,
        val isVisible: Int,
        val analyticsButton: Int,
        val analyticsBottomSheet: Int
) {
    /**
     * Suite lounge, button enabled: opens WEBVIEW_BOARDING_TIMELINE_ANA_SUITE_LOUNGE_LINK and logs
     * separate analytics keys for the button tap and for the bottom sheet reservation.
     */
    DISPLAY_ANA_SUITE_LOUNGE_BUTTON_ENABLE_BOTTOM_SHEET(
            R.string.WEBVIEW_BOARDING_TIMELINE_ANA_SUITE_LOUNGE_LINK,
            R.string.international_boarding_timeline_lounge_shower,
            R.string.international_boarding_timeline_ana_suite_lounge_sub_text,
            R.string.international_boarding_timeline_ana_suite_lounge_bottom_sheet_text,
            true,
            // ボタンが有効のときに表示されるView
            View.VISIBLE,
            R.string.analytics_passenger_int_passenger_guide_support_suitelounge_showerbooth,
            R.string.analytics_passenger_int_passenger_guide_support_suitelounge_showerbooth_reservation
    ),
    /**
     * Shares title and texts with the enabled suite entry, so the bottom sheet looks the same. url
     * and analyticsBottomSheet become R.string.blank, and the button logs the advance_notice key
     * instead.
     */
    DISPLAY_ANA_SUITE_LOUNGE_BUTTON_DISABLE_BOTTOM_SHEET(
            R.string.blank,
            R.string.international_boarding_timeline_lounge_shower,
            R.string.international_boarding_timeline_ana_suite_lounge_sub_text,
            R.string.international_boarding_timeline_ana_suite_lounge_bottom_sheet_text,
            false,
            // ボタンが無効のときに表示されるView
            View.VISIBLE,
            R.string.analytics_passenger_int_passenger_guide_support_suitelounge_showerbooth_advance_notice,
            R.string.blank
    ),
    /**
     * Same shape as the suite entry, with the ANA lounge link, sub text, sheet text and analytics
     * keys.
     */
    DISPLAY_ANA_LOUNGE_BUTTON_ENABLE_BOTTOM_SHEET(
            R.string.WEBVIEW_BOARDING_TIMELINE_ANA_LOUNGE_LINK,
            R.string.international_boarding_timeline_lounge_shower,
            R.string.international_boarding_timeline_ana_lounge_sub_text,
            R.string.international_boarding_timeline_ana_lounge_bottom_sheet_text,
            true,
            // ボタンが有効のときに表示されるView
            View.VISIBLE,
            R.string.analytics_passenger_int_passenger_guide_support_lounge_showerbooth,
            R.string.analytics_passenger_int_passenger_guide_support_lounge_showerbooth_reservation
    ),
    /**
     * Disabled counterpart of the lounge entry, changed in the same way as the disabled suite
     * entry.
     */
    DISPLAY_ANA_LOUNGE_BUTTON_DISABLE_BOTTOM_SHEET(
            R.string.blank,
            R.string.international_boarding_timeline_lounge_shower,
            R.string.international_boarding_timeline_ana_lounge_sub_text,
            R.string.international_boarding_timeline_ana_lounge_bottom_sheet_text,
            false,
            // ボタンが無効のときに表示されるView
            View.VISIBLE,
            R.string.analytics_passenger_int_passenger_guide_support_lounge_showerbooth_advance_notice,
            R.string.blank
    ),
    /**
     * Every resource field is R.string.blank and isEnabled is false, so View.GONE is the only
     * value here that affects what is drawn.
     */
    NOT_DISPLAY_ANA_LOUNGE_BUTTON(
            R.string.blank,
            R.string.blank,
            R.string.blank,
            R.string.blank,
            false,
            // ボタン自体を非表示にする
            View.GONE,
            R.string.blank,
            R.string.blank
    )
}
