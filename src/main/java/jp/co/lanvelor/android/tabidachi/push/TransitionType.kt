/*
 * Maps a numeric appFlag to where an opened push leads; fromCode sends every value outside 1 to 3
 * to WEB_VIEW.
 */
package jp.co.lanvelor.android.tabidachi.push

/**
 * プッシュを開いた時の遷移先制御
 * appFlagの値0〜3に順番に対応する
 */
enum class TransitionType {
    /** 0 or other */
    WEB_VIEW,
    CUSTOM_TABS,
    BROWSER,
    HTML;

    companion object {
        fun fromCode(appFlag: Int): TransitionType = when (appFlag) {
            1 -> CUSTOM_TABS
            2 -> BROWSER
            3 -> HTML
            else -> WEB_VIEW
        }
    }
}
