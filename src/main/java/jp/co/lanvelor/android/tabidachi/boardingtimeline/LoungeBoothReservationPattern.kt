/*
 * Names three states of the lounge and shower booth button: enabled with a bottom sheet, disabled
 * with a bottom sheet, or hidden. The states carry no data.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

/**
 * ラウンジ・シャワー・ブースへの予約リンクをするパターンを表す列挙型
 *
 * ボタンを押すとBottomSheetに内容が表示される
 *
 * - DISPLAY_BUTTON_ENABLE_BOTTOM_SHEET ボタンを有効にしBottomSheetを表示するパターン
 * - DISPLAY_BUTTON_DISABLE_BOTTOM_SHEET ボタンを非活性にしてBottomSheetを表示するパターン
 * - NOT_DISPLAY_BUTTON ボタン自体を非表示にするパターン
 */
enum class LoungeBoothReservationPattern {
    DISPLAY_BUTTON_ENABLE_BOTTOM_SHEET,
    DISPLAY_BUTTON_DISABLE_BOTTOM_SHEET,
    NOT_DISPLAY_BUTTON
}
