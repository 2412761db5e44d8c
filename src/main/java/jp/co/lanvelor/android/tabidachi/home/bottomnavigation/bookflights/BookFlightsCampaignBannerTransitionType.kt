/*
 * Lists the kinds of screen transition that tapping a campaign banner can trigger.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

enum class BookFlightsCampaignBannerTransitionType {

  /**
   * ブラウザを開く
   */
  BROWSER,

  /**
   * Webview で画面遷移させる
   */
  WEB_VIEW,

  /**
   * Chrome Custom Tabs(ブラウザの動的UI拡張)
   * 開いたURL先と連携したレイアウトを行うことができる
   */
  CUSTOM_TABS,

  /**
   * 該当項目なし
   */
  NONE;

  companion object {

    /**
     * Maps the integer from the response: 0, 1 and 2 select the three real kinds, and any other
     * value, negatives included, yields NONE.
     */
    fun fromValue(
      transitionType: Int
    ): BookFlightsCampaignBannerTransitionType = when (transitionType) {
      0 -> BROWSER
      1 -> WEB_VIEW
      2 -> CUSTOM_TABS
      else -> NONE
    }
  }
}
